/*
 * Opens the social page or the dialer chosen by the "CONNECT_ME" argument. onCreateView sets up
 * the WebView for JavaScript, DOM storage, app cache and zoom. It then compares the argument
 * case-insensitively with FACEBOOK, YOUTUBE, TWITTER, LINKEDIN and CALL: the first four load a
 * page, and CALL starts a dial intent. MyWebViewClient then keeps every followed link inside the
 * same WebView.
 */
package com.solsavo.scm_camrosa.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.Constant;

public class Connectme_webview_Fragment extends Fragment {

	WebView webviewfacebook;
	String idvalue;
	String selectedTopic = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		View view = inflater.inflate(
				R.layout.fragment_connectme_webview, container, false);

		webviewfacebook = (WebView) view.findViewById(R.id.webviewfacebook);
		webviewfacebook.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webviewfacebook.getSettings().setAppCacheEnabled(true);
		webviewfacebook.getSettings().setAppCacheMaxSize(1);
		webviewfacebook.getSettings().setDomStorageEnabled(true);
		webviewfacebook.getSettings().setJavaScriptEnabled(true);
		webviewfacebook.getSettings().setBuiltInZoomControls(true);
		webviewfacebook.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// Colour 0 is fully transparent, so whatever lies behind the WebView shows through until
		// the page paints.
		webviewfacebook.setBackgroundColor(0);
		webviewfacebook.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			selectedTopic = bundle.getString("TOPICNAME");
			idvalue = bundle.getString("CONNECT_ME");
			
		}
		// An argument that matches none of the five values loads nothing, and the WebView stays
		// blank.
		if (idvalue.equalsIgnoreCase("FACEBOOK")) {
			webviewfacebook.loadUrl(Constant.FacebookUrl);
		} else if (idvalue.equalsIgnoreCase("YOUTUBE")) {
			webviewfacebook.loadUrl(Constant.YoutubeUrl);
		} else if (idvalue.equalsIgnoreCase("TWITTER")) {
			webviewfacebook.loadUrl(Constant.TwitterUrl);
		} else if (idvalue.equalsIgnoreCase("LINKEDIN")) {			
			webviewfacebook.loadUrl("http://www.linkedin.com/company/example-company");
		} else if (idvalue.equalsIgnoreCase("CALL")) {		
			
			// ACTION_DIAL opens the dialer with the number from the tel: URI filled in, and the
			// user still places the call. The WebView itself stays empty in this case.
			String uri = "tel:" +Constant.CustomerServiceNumber;
			Intent callIntent = new Intent(Intent.ACTION_DIAL);
			callIntent.setData(Uri.parse(uri));
			startActivity(callIntent);
			
		}

		// The client is set after the first loadUrl, so it governs the links followed from the
		// loaded page.
		webviewfacebook.setWebViewClient(new MyWebViewClient());

		return view;
	}

	/**
	 * Loading the URL itself and returning true keeps navigation in this WebView instead of
	 * handing links to another app.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

}
