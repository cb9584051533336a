// Stand-in for Google Play services' Api.ClientKey (named common.api.i as the code names it): the
// key an API's built client is kept under.
package com.google.android.gms.common.api;

public final class i {
}
