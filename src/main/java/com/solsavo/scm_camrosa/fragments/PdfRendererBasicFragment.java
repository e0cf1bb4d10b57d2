package com.solsavo.scm_camrosa.fragments;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm_camrosa.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows the PDF last downloaded to the cache as download.pdf (a bill or a message attachment), one
 * page at a time with previous and next buttons. Uses PdfRenderer, so the callers open it only
 * from API 21 on.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PdfRendererBasicFragment extends Fragment implements View.OnClickListener {

	ParcelFileDescriptor fileDescriptor;
	PdfRenderer pdfRenderer;
	PdfRenderer.Page currentPage;
	ImageView iv_pdfpage;
	Button btn_previous, btn_next;
	TextView tv_pagenumber;
	int pageIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pdf_renderer_basic, container, false);
		iv_pdfpage = (ImageView) view.findViewById(R.id.iv_pdfpage);
		btn_previous = (Button) view.findViewById(R.id.btn_previous);
		btn_next = (Button) view.findViewById(R.id.btn_next);
		tv_pagenumber = (TextView) view.findViewById(R.id.tv_pagenumber);
		btn_previous.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			File file = new File(getActivity().getCacheDir() + "/download.pdf");
			fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			pdfRenderer = new PdfRenderer(fileDescriptor);
			showPage(pageIndex);
		} catch (Exception e) {
			// A missing or unreadable file leaves the page empty and both buttons off.
			e.printStackTrace();
			btn_previous.setEnabled(false);
			btn_next.setEnabled(false);
		}
	}

	@Override
	public void onStop() {
		try {
			if (currentPage != null) {
				currentPage.close();
				currentPage = null;
			}
			if (pdfRenderer != null) {
				pdfRenderer.close();
				pdfRenderer = null;
			}
			if (fileDescriptor != null) {
				fileDescriptor.close();
				fileDescriptor = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	/**
	 * Renders the page at index into a bitmap of the page's own size on a white background. Only
	 * one page may be open at a time, so the previous one is closed first.
	 */
	private void showPage(int index) {
		if (currentPage != null) {
			currentPage.close();
		}
		currentPage = pdfRenderer.openPage(index);
		Bitmap bitmap = Bitmap.createBitmap(currentPage.getWidth(), currentPage.getHeight(),
				Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
		iv_pdfpage.setImageBitmap(bitmap);
		pageIndex = index;
		int pageCount = pdfRenderer.getPageCount();
		tv_pagenumber.setText((index + 1) + " / " + pageCount);
		btn_previous.setEnabled(index > 0);
		btn_next.setEnabled(index + 1 < pageCount);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_previous) {
			showPage(currentPage.getIndex() - 1);
		} else if (v == btn_next) {
			showPage(currentPage.getIndex() + 1);
		}
	}
}
