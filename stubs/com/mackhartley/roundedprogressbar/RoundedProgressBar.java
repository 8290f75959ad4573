package com.mackhartley.roundedprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the rounded progress bar library, which is not served here: a bar with round ends
 * that fills to the percentage set with setProgressPercentage(percent, animate). It draws at
 * once; animate is ignored.
 */
public class RoundedProgressBar extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double percent;

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(Color.parseColor("#D6DCE5"));
        fill.setColor(Color.parseColor("#2E7D32"));
    }

    public void setProgressPercentage(double percent, boolean animate) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public double getProgressPercentage() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, track);
        canvas.drawRoundRect(0, 0, (float) (getWidth() * percent / 100), getHeight(), radius, radius, fill);
    }
}
