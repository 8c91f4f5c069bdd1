/*
 * Draws a static legend of network generations: four equal-height colour bands in the left quarter
 * of the view, with a dark grey outline and a matching label beside each band. From top to bottom,
 * the bands are filled from the colour resources for 2G through 5G.
 */
package com.ixdenia.accentnetwork.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.signal2.ColorResources;

public final class SystemLegend extends View {
    private final Paint paint;

    public SystemLegend(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // A previous draw leaves the shared paint in stroke mode, so fill is restored before the
        // bands are painted.
        this.paint.setStyle(Paint.Style.FILL);
        // Passing a null theme to getColor resolves the colour without applying any theme.
        this.paint.setColor(
                getResources().getColor(ColorResources.network2gColor, null));
        canvas.drawRect(0.0f, 0.0f, (float) getWidth() / 4, (float) getHeight() / 4,
                this.paint);
        this.paint.setColor(
                getResources().getColor(ColorResources.network3gColor, null));
        canvas.drawRect(0.0f, (float) getHeight() / 4, (float) getWidth() / 4,
                (float) getHeight() / 4 * 2, this.paint);
        this.paint.setColor(
                getResources().getColor(ColorResources.network4gColor, null));
        canvas.drawRect(0.0f, (float) getHeight() / 4 * 2, (float) getWidth() / 4,
                (float) getHeight() / 4 * 3, this.paint);
        this.paint.setColor(
                getResources().getColor(ColorResources.network5gColor, null));
        canvas.drawRect(0.0f, (float) getHeight() / 4 * 3, (float) getWidth() / 4,
                (float) getHeight(), this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.DKGRAY);
        this.paint.setStrokeWidth(4.0f);
        // The 2-pixel inset keeps the 4-pixel stroke, which is centred on the edge, inside the
        // view on the left, top and bottom.
        canvas.drawRect(2.0f, 2.0f, (float) getWidth() / 4,
                (float) getHeight() - 2, this.paint);
        this.paint.setTextSize(36.0f);
        // Unlike the threshold legends, these labels are centred on their bands. Each baseline is
        // height / 8 times 1, 3, 5 or 7, plus 5 pixels, so a height of 400 puts the baselines at
        // 55, 155, 255 and 355.
        canvas.drawText("2G", ((float) getWidth() / 4) + 10,
                ((float) getHeight() / 8) + 5, this.paint);
        canvas.drawText("3G", ((float) getWidth() / 4) + 10,
                ((float) getHeight() / 8 * 3) + 5, this.paint);
        canvas.drawText("4G", ((float) getWidth() / 4) + 10,
                ((float) getHeight() / 8 * 5) + 5, this.paint);
        canvas.drawText("5G", ((float) getWidth() / 4) + 10,
                ((float) getHeight() / 8 * 7) + 5, this.paint);
    }
}
