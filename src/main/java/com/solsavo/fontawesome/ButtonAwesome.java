package com.solsavo.fontawesome;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button drawn with the FontAwesome typeface from assets, so the R.string.fa_* glyph strings
 * show as icons.
 */
public class ButtonAwesome extends Button {

	private static final String FONT_FILE = "fontawesome-webfont.ttf";
	private static Typeface typeface;

	public ButtonAwesome(Context context) {
		super(context);
		init(context);
	}

	public ButtonAwesome(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ButtonAwesome(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The typeface is loaded once and shared by every button.
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), FONT_FILE);
		}
		setTypeface(typeface);
	}
}
