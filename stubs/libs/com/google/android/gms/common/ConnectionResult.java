// Stand-in for Google Play services base (common.ConnectionResult): the Play services umbrella the app
// was built against is not served by any registry here, and the maps stand-in needs a check that says
// the (stand-in) services are there. Written from the app's own calls.
package com.google.android.gms.common;

/**
 * Result codes of the Play services availability check.
 */
public class ConnectionResult {

	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
	public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
}
