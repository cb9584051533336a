// Stand-in for Google Play services' Api.ApiOptions (named common.api.f as the code names it):
// options handed to an API's client builder.
package com.google.android.gms.common.api;

public interface f {
}
