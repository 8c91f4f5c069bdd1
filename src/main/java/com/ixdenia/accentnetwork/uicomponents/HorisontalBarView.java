/*
 * Shows one value as a bar filled from the left in proportion to its place between minValue and
 * maxValue, which default to -150 and -50. setCurrentValue picks background and fill colours from
 * three thresholds, then redraws. The thresholds are read once from the default shared
 * preferences. onDraw paints the background, the fill and, when enabled, the value as text.
 */
package com.ixdenia.accentnetwork.uicomponents;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import java.util.Arrays;
import java.util.Locale;

import app.signal2.ColorResources;
import app.signal2.StringResourceIds;

public final class HorisontalBarView extends View
{
    private Paint backgroundPaint;
    private Paint fillPaint;
    
    private SharedPreferences sharedPreferences;
    
    private int minValue;
    private int maxValue;
    /**
     * Kept equal to maxValue - minValue by both range setters; onDraw divides by it.
     */
    private int range;
    
    private int level1;
    private int level2;
    private int level3;
    
    private float currentValue;
    private boolean printText;
    private Paint textPaint;
    
    public HorisontalBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences = preferences;

        minValue = -150;
        maxValue = -50;
        range = maxValue - minValue;

        String levelString = preferences.getString(context.getString(StringResourceIds.level1Key), context.getString(StringResourceIds.level1Default));
        // Thresholds are stored as strings, and the resource default is used when null comes back.
        // A non-numeric stored value makes parseInt throw NumberFormatException, which fails
        // construction.
        level1 = Integer.parseInt(levelString == null ? context.getString(StringResourceIds.level1Default) : levelString);

        levelString = sharedPreferences.getString(context.getString(StringResourceIds.level2Key), context.getString(StringResourceIds.level2Default));
        level2 = Integer.parseInt(levelString == null ? context.getString(StringResourceIds.level2Default) : levelString);

        levelString = sharedPreferences.getString(context.getString(StringResourceIds.level3Key), context.getString(StringResourceIds.level3Default));
        level3 = Integer.parseInt(levelString == null ? context.getString(StringResourceIds.level3Default) : levelString);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.rgb(100, 100, 100));
        
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.rgb(200, 200, 200));

        // Left unstyled until setPrintText configures it.
        textPaint = new Paint();
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawRect(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(), backgroundPaint);
        // The fill's right edge is the value's fraction of the width, less 1 for the border. With
        // the default range, -100 is 0.5 of a 400-pixel view, so the fill ends at 199.
        canvas.drawRect(1.0F, 1.0F, ((this.currentValue - (float)this.minValue) / (float)this.range) * (float)this.getWidth() - 1.0F, (float)this.getHeight() - 1.0F, this.fillPaint);
        if (this.printText) {
            // Printed with no decimals, so -97.4 shows as -97.
            String text = String.format(Locale.US, "%.0f", Arrays.copyOf(new Object[]{this.currentValue}, 1));
            canvas.drawText(text, 9.0F + 1.0F, (float)this.getHeight() - 12.0F, this.textPaint);
        }

    }
    
    public final void setCurrentValue(float value)
    {
        // Out-of-range values are ignored and the last value and colours stay, except for the
        // sentinel handled below.
        if (value >= minValue && value <= maxValue) {
            this.currentValue = value;
            // Bands are tested top-down with strict comparisons, so they only nest when level1 >=
            // level2 >= level3. With levels -85, -95 and -105, a value of -95 is not above level2,
            // so it takes the third colours.
            if (value > level1) {
                backgroundPaint.setColor(Color.rgb(0, 100, 0));
                fillPaint.setColor(ContextCompat.getColor(this.getContext(), ColorResources.level1Fill));
            } else if (value > level2) {
                backgroundPaint.setColor(Color.rgb(100, 100, 0));
                fillPaint.setColor(ContextCompat.getColor(this.getContext(), ColorResources.level2Fill));
            } else if (value > level3) {
                backgroundPaint.setColor(Color.rgb(100, 50, 0));
                fillPaint.setColor(ContextCompat.getColor(this.getContext(), ColorResources.level3Fill));
            } else {
                backgroundPaint.setColor(Color.rgb(100, 0, 0));
                fillPaint.setColor(ContextCompat.getColor(this.getContext(), ColorResources.level4Fill));
            }
            this.invalidate();
        } else if ((float) Integer.MAX_VALUE == value) {
            // No value available: draw a full grey bar
            this.currentValue = (float) maxValue;
            backgroundPaint.setColor(Color.rgb(100, 100, 100));
            fillPaint.setColor(Color.rgb(200, 200, 200));
            this.invalidate();
        }
    }
    
    /**
     * Restyles the text on each call and resets its size to 16 sp, so setTextSize must be called
     * after this to take effect.
     */
    public final void setPrintText(boolean value)
    {
        printText = value;

        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(2f);

        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16F, getResources().getDisplayMetrics());
        textPaint.setTextSize(fontSize);
        textPaint.setColor(Color.rgb(232,232,232));
        textPaint.setShadowLayer(1.0F, 2.0F, 2.0F, Color.BLACK);
    }
    
    public final void setTextSize(int size)
    {
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        textPaint.setTextSize(fontSize);
        // Sizes of 20 sp and up get a thicker stroke and a wider shadow offset; smaller sizes keep
        // whatever stroke and shadow were set before.
        if (size >= 20) {
            textPaint.setStrokeWidth(3F);
            textPaint.setShadowLayer(1.0F, 5.0F, 5.0F, Color.BLACK);
        }
    }
    
    public final SharedPreferences getSharedPreferences()
    {
        return this.sharedPreferences;
    }
    
    public final void setLevel1(int level1)
    {
        // New thresholds only recolour the bar at the next setCurrentValue.
        this.level1 = level1;
    }
    
    public final void setLevel2(int level2)
    {
        this.level2 = level2;
    }
    
    public final void setLevel3(int level3)
    {
        this.level3 = level3;
    }
    
    public final void setMaxValue(int maxValue)
    {
        // Neither range setter redraws or re-checks currentValue against the new bounds.
        this.maxValue = maxValue;
        this.range = this.maxValue - this.minValue;
    }
    
    public final void setMinValue(int minValue)
    {
        this.minValue = minValue;
        this.range = this.maxValue - this.minValue;
    }
    
    public final void setSharedPreferences(SharedPreferences sharedPreferences)
    {
        // The stored preferences are only read in the constructor; replacing them does not reload
        // the thresholds.
        this.sharedPreferences = sharedPreferences;
    }
}
