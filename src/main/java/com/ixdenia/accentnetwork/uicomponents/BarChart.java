/*
 * Draws a framed 0..100 percentage axis and one filled, outlined bar per category, each centred in
 * an equal slot between x = 80 and the right margin. onDraw draws the axes first and the bars over
 * them. Both steps share one text Paint, and each sets its alignment before drawing labels.
 * setData triggers a redraw; the other setters take effect only at the next draw.
 */
package com.ixdenia.accentnetwork.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.signal2.ColorResources;

public class BarChart extends View
{
    /**
     * Its length sets how many bars are drawn, so data, fillColors and strokeColors need at least
     * as many entries or drawing throws ArrayIndexOutOfBoundsException.
     */
    private String[] categories = new String[]{"N/A", "GSM", "WCDMA", "LTE"};
    private float[] data;
    private int[] fillColors;
    private int[] strokeColors;
    /**
     * Fixed width in pixels, independent of the slot width, so wide bars in a narrow view overlap.
     */
    private int barWidth = 100;
    private Paint paint;
    
    public BarChart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    
        fillColors = new int[] {
            ContextCompat.getColor(getContext(), ColorResources.naFill),
            ContextCompat.getColor(getContext(), ColorResources.gsmFill),
            ContextCompat.getColor(getContext(), ColorResources.wcdmaFill),
            ContextCompat.getColor(getContext(), ColorResources.lteFill)
        };
        strokeColors = new int[] {
            ContextCompat.getColor(getContext(), ColorResources.naStroke),
            ContextCompat.getColor(getContext(), ColorResources.gsmStroke),
            ContextCompat.getColor(getContext(), ColorResources.wcdmaStroke),
            ContextCompat.getColor(getContext(), ColorResources.lteStroke)
        };
        data = new float[] {0, 0, 0, 0};
    
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(20);
        paint.setTextSize(30);
    }
    
    private void drawBars(Canvas canvas)
    {
        paint.setTextAlign(Paint.Align.CENTER);
        Paint drawingPaint = new Paint();
        drawingPaint.setAntiAlias(true);
        drawingPaint.setStrokeJoin(Paint.Join.ROUND);
        drawingPaint.setStrokeWidth(4);
        
        for (int n = 0; n < categories.length; n += 1)
        {
            // Values are percentages on a 0..100 axis
            float dataValue = data[n];
            // Bar top in pixels: a 575-pixel view has a plot 500 high, so 50 gives 500 - 250 + 5 =
            // 255, and 100 reaches the frame top at 5. Values above 100 rise past the frame.
            int tick = (getHeight() - 75) - (Math.round(dataValue / 100 * (getHeight() - 75)));
            int tickoffset = 5;
            tick += tickoffset;
            
            // Slot centre: a width of 885 with four categories gives half-slots of 800 / 8 = 100,
            // so the bars centre at 180, 380, 580 and 780.
            int xpos = 80 + (n * 2 + 1) * (getWidth() - 85) / (categories.length * 2);
            drawingPaint.setStyle(Paint.Style.FILL);
            drawingPaint.setColor(fillColors[n]);
            canvas.drawRect(xpos - barWidth / 2, tick, xpos + barWidth / 2, getHeight() - 70, drawingPaint);
            drawingPaint.setStyle(Paint.Style.STROKE);
            drawingPaint.setColor(strokeColors[n]);
            // The same rectangle is drawn again as a 4-pixel outline in the stroke colour, over
            // the fill.
            canvas.drawRect(xpos - barWidth / 2, tick, xpos + barWidth / 2, getHeight() - 70, drawingPaint);
            canvas.drawText(categories[n], xpos, getHeight() - 35, paint);
        }
    }
    
    private void drawAxes(Canvas canvas)
    {
        paint.setTextAlign(Paint.Align.RIGHT);
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2);
        // The frame covers the plot area the bars use: left 80, top 5, right width - 5, bottom
        // height - 70.
        canvas.drawRect(80, 5, getWidth() - 5, getHeight() - 70, linePaint);
        canvas.drawText(String.valueOf(100), 70, 25, paint);
        canvas.drawText(String.valueOf(0), 70, getHeight() - 70, paint);
        
        // Inner lines split the plot into fifths labelled 80, 60, 40 and 20, matching the
        // percentage scale in drawBars.
        int height = (getHeight() - 75) / 5;
        for (int n = 1; n < 5; n += 1)
        {
            int offset = height * n;
            canvas.drawLine(80, offset + 5, getWidth() - 5, offset + 5, linePaint);
            canvas.drawText(String.valueOf(100 - (20 * n)), 70, offset + 16, paint);
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        drawAxes(canvas);
        drawBars(canvas);
    }
    
    public void setData(float[] data)
    {
        // Keeps the caller's array, so later writes to it show at the next redraw.
        this.data = data;
        invalidate();
    }
    
    public void setBarWidth(int width)
    {
        barWidth = width;
    }
    
    public void setCategories(String[] categories)
    {
        this.categories = categories;
    }
    
    public void setFillColors(int[] fillColors)
    {
        this.fillColors = fillColors;
    }
    
    public void setStrokeColors(int[] strokeColors)
    {
        this.strokeColors = strokeColors;
    }
}
