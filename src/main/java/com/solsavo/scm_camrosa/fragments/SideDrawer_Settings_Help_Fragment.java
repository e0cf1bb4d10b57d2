/*
 * Loads Constant.HelpUrl into a WebView when the URL is set and the device has a network
 * connection; otherwise it hides the spinner and shows a network alert or a toast. The WebView is
 * published in a static field so the host activity can reach it. onDestroyView clears that field
 * only while it still points at this fragment's own view.
 */
package com.solsavo.scm_camrosa.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;

/**
 * Help page from the side drawer: Constant.HelpUrl (from GetAllURLInfoMob) in a WebView. Links open
 * in the same WebView, so the host's back walks its history first.
 */
public class SideDrawer_Settings_Help_Fragment extends Fragment {

	/**
	 * Read by Settings_Drawer_Activity for back navigation.
	 */
	public static WebView viewhelpwebview;
	/**
	 * Visible until a page finishes; each branch below that loads nothing hides it at once.
	 */
	ProgressBar progressBar;
	GlobalAccess globalvariables;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings_help, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		viewhelpwebview = (WebView) view.findViewById(R.id.viewhelpwebview);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

		viewhelpwebview.getSettings().setJavaScriptEnabled(true);
		viewhelpwebview.getSettings().setBuiltInZoomControls(true);
		viewhelpwebview.getSettings().setSupportZoom(true);
		viewhelpwebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this view and returning true keeps navigation inside the
				// WebView, which builds the history the host's back walks.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs for every finished page, link loads included.
				progressBar.setVisibility(View.GONE);
			}
		});

		// An empty HelpUrl means there is no address to load, so no request is tried.
		if (!Constant.HelpUrl.equalsIgnoreCase("")) {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				viewhelpwebview.loadUrl(Constant.HelpUrl);
			} else {
				progressBar.setVisibility(View.GONE);
				globalvariables.Networkalertmessage(getActivity());
			}
		} else {
			progressBar.setVisibility(View.GONE);
			Toast.makeText(getActivity(), "Help information not available.", Toast.LENGTH_LONG).show();
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		// The identity check stops the destruction of an older view from clearing a field that a
		// newer instance has already set; clearing drops the static reference to a WebView that is
		// being destroyed.
		if (getView() != null && viewhelpwebview == getView().findViewById(R.id.viewhelpwebview)) {
			viewhelpwebview = null;
		}
		super.onDestroyView();
	}
}
