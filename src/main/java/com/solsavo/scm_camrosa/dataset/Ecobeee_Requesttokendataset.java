/*
 * Pairs an access token with a refresh token, both strings stored as given and null until set.
 */
package com.solsavo.scm_camrosa.dataset;

public class Ecobeee_Requesttokendataset {
	private String Access_token;
	private String Refresh_token;

	public String getAccess_token() {
		return Access_token;
	}

	public void setAccess_token(String access_token) {
		Access_token = access_token;
	}

	public String getRefresh_token() {
		return Refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		Refresh_token = refresh_token;
	}
}
