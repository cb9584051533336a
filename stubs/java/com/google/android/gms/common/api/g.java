// Stand-in for Google Play services' Api.Client (named common.api.g as the code names it): what
// an API's client builder makes when the client connects.
package com.google.android.gms.common.api;

public interface g {
}
