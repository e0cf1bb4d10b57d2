/*
 * Builds one tutorial page from an image file on disk rather than from a packaged resource.
 * newInstance stores the step name in the arguments. onCreateView strips "STEP" from that name to
 * get the number, adds the landscape suffix for the current orientation and decodes the file only
 * when it exists.
 */
package com.solsavo.scm_camrosa.fragments;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;

import java.io.File;

/**
 * One tutorial page: the help image scm_N.png (scm_N_landscape.png in landscape) that
 * ImageDownload saved in GlobalAccess.file_path. "STEP1".."STEP4" give N = 1..4.
 */
public class Fragment_Tutorial extends Fragment {

	private static final String KEY_CONTENT = "TutorialFragment:Content";
	/**
	 * Used only when the fragment has no arguments, which selects image 1.
	 */
	private String mContent = "STEP1";
	ImageView iv_tutorial;

	public static Fragment_Tutorial newInstance(String content) {
		Fragment_Tutorial fragment = new Fragment_Tutorial();
		Bundle args = new Bundle();
		args.putString(KEY_CONTENT, content);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
		iv_tutorial = (ImageView) view.findViewById(R.id.iv_tutorial);
		if (getArguments() != null) {
			// newInstance always puts this key, so a page made through it gets the step it was
			// given.
			mContent = getArguments().getString(KEY_CONTENT);
		}

		String imagename = "scm_" + mContent.replace("STEP", "");
		// Orientation is read each time the view is created, so a rotation that recreates the view
		// loads the other image.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			imagename = imagename + "_landscape";
		}
		File file = new File(GlobalAccess.file_path, imagename + ".png");
		// A failed download leaves no file, so nothing is shown.
		if (file.exists()) {
			iv_tutorial.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
		}
		return view;
	}
}
