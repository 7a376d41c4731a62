/*
 * Draws a flat progress bar. It uses two colors from the preferences: the background fills the
 * whole view, and the foreground covers the part for pages reached. setState stores the page
 * position and asks for a redraw.
 */
package com.calldorado.optin.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calldorado.optin.PreferencesManager;

/**
 * A bar across the top of the opt-in that fills up to the page on screen: page 0 of 3 fills a
 * third.
 */
public class StateProgressBar extends View {

    private final Paint paint = new Paint();
    private int index = 0;
    private int count = 0;

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * invalidate schedules onDraw, so the new position shows on the next frame.
     */
    public void setState(int index, int count) {
        this.index = index;
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colors are read again on every draw, so a change in the preferences shows at the
        // next redraw.
        PreferencesManager preferences = PreferencesManager.getInstance(getContext());
        paint.setColor(Color.parseColor(preferences.getProgressBarBackgroundColor()));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // With a count of 0, only the background is drawn.
        if (count > 0) {
            paint.setColor(Color.parseColor(preferences.getProgressBarForegroundColor()));
            // The index counts from zero. For example, index 0 of 3 on a 900-pixel width fills 300
            // pixels, and index 2 fills all 900.
            canvas.drawRect(0, 0, getWidth() * (index + 1f) / count, getHeight(), paint);
        }
    }
}
