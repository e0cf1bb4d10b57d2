// Stand-in for html-textview (org.sufficientlysecure.htmltextview, 1.x API): not served by any
// registry here. Written from the app's own calls.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows HTML text.
 */
public class HtmlTextView extends TextView {

	public HtmlTextView(Context context) {
		super(context);
	}

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Shows the HTML; images are asked of imageGetter. */
	public void setHtmlFromString(String html, Html.ImageGetter imageGetter) {
		setText(Html.fromHtml(html, imageGetter, null));
	}

	/**
	 * Image getter for images inside the app. The stand-in has no image loading, so each image is a
	 * small grey placeholder.
	 */
	public static class LocalImageGetter implements Html.ImageGetter {

		public LocalImageGetter() {
		}

		@Override
		public Drawable getDrawable(String source) {
			Drawable placeholder = new ColorDrawable(Color.LTGRAY);
			placeholder.setBounds(0, 0, 24, 24);
			return placeholder;
		}
	}
}
