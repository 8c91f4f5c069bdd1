/*
 * Draws a fixed legend: the left quarter of the view holds four equal-height colour bands with a
 * dark grey outline, and three threshold numbers are written beside them. From the top, the bands
 * use SignalColors.dbmColor for 0, then for the high, medium and low thresholds.
 */
package com.ixdenia.accentnetwork.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.signal.SignalColors;

import kotlin.jvm.internal.Intrinsics;

public final class SignalQualityLegend extends View {
    private final Paint paint;
    /**
     * Set only in the constructor, so every draw shows the same three values.
     */
    private int lowThreshold;
    private int mediumThreshold;
    private int highThreshold;

    public SignalQualityLegend(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.paint = new Paint();
        this.lowThreshold = -20;
        this.mediumThreshold = -12;
        this.highThreshold = -8;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // A previous draw leaves the shared paint in stroke mode, so fill has to be restored
        // before the bands are painted.
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(SignalColors.dbmColor(0));
        canvas.drawRect(0.0f, 0.0f, (float) getWidth() / 4, (float) getHeight() / 4, this.paint);
        this.paint.setColor(SignalColors.dbmColor(highThreshold));
        canvas.drawRect(0.0f, (float) getHeight() / 4, (float) getWidth() / 4, (float) getHeight() / 2, this.paint);
        this.paint.setColor(SignalColors.dbmColor(mediumThreshold));
        canvas.drawRect(0.0f, (float) getHeight() / 4 * 2, (float) getWidth() / 4, (float) getHeight() / 4 * 3, this.paint);
        this.paint.setColor(SignalColors.dbmColor(lowThreshold));
        canvas.drawRect(0.0f, (float) getHeight() / 4 * 3, (float) getWidth() / 4, (float) getHeight(), this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.DKGRAY);
        this.paint.setStrokeWidth(4F);
        // The 2-pixel inset on the left, top and bottom keeps the 4-pixel stroke, which is centred
        // on the edge, fully inside the view.
        canvas.drawRect(2, 2, (float) getWidth() / 4, (float) getHeight() - 2, this.paint);
        this.paint.setTextSize(36);
        // Each label sits 15 pixels below a band boundary, so it marks the top of the band drawn
        // in its colour. For a height of 400, the labels draw at y 115, 215 and 315, and at x =
        // width / 4 + 10.
        canvas.drawText(String.valueOf(highThreshold), (float) getWidth() / 4 + 10, (float) getHeight() / 4 + 15, this.paint);
        canvas.drawText(String.valueOf(mediumThreshold), (float) getWidth() / 4 + 10, (float) getHeight() / 4 * 2 + 15, this.paint);
        canvas.drawText(String.valueOf(lowThreshold), (float) getWidth() / 4 + 10, (float) getHeight() / 4 * 3 + 15, this.paint);
    }
}
