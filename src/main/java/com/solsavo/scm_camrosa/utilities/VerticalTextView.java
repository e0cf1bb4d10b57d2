/*
 * Shows a TextView rotated a quarter turn: it measures and lays out with width and height swapped,
 * then rotates the canvas before the normal drawing. topDown is always false, so the text reads
 * bottom to top.
 */
package com.solsavo.scm_camrosa.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalTextView extends TextView {
    final boolean topDown;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getGravity();
        topDown = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Keeps the left and top edges but swaps the size; a frame 100 wide and 30 tall becomes 30
        // wide and 100 tall.
        return super.setFrame(l, t, l + (b - t), t + (r - l));
    }

    @Override
    public void draw(Canvas canvas) {
        if (topDown) {
            canvas.translate(getHeight(), 0f);
            canvas.rotate(90f);
        } else {
            canvas.translate(0, getWidth());
            canvas.rotate(-90f);
        }

        canvas.clipRect(0, 0, getWidth(), getHeight(),
                Region.Op.REPLACE);

        super.draw(canvas);
    }

}
