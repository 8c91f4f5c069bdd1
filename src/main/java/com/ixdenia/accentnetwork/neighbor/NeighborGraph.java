/*
 * Draws a grid whose rows are labelled from -50 at the top to -140 at the bottom, with the labels
 * in an 80-pixel column on the right. It then draws one path for each entry of a sorted map of
 * SignalGraphSeries values. setSeries copies the map and requests a redraw. onDraw draws the grid
 * first and then each series in the map's key order, so later entries paint over earlier ones.
 * getHistorySize tells callers how many ten-pixel samples fit across the plot.
 */
package com.ixdenia.accentnetwork.neighbor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.concurrent.ConcurrentSkipListMap;

import app.signal2.SignalGraphSeries;

/**
 * Plots each series of integer values ten pixels apart, starting at the right edge of the graph.
 * A value of -999 marks a missing sample.
 */
public class NeighborGraph extends View
{
    /**
     * Raw map whose values onDraw casts to SignalGraphSeries; a value of any other type makes
     * drawing throw ClassCastException. Only setSeries replaces it, and it does so as a whole.
     */
    private SortedMap series = new ConcurrentSkipListMap();
    private final Path path = new Path();
    
    public NeighborGraph(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    private void drawGrid(Canvas canvas)
    {
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2);
    
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setColor(Color.GRAY);
        textPaint.setStrokeWidth(20);
        textPaint.setTextSize(30);
    
        int topAxis = -50;
        int bottomAxis = -140;
        int span = topAxis - bottomAxis;
        canvas.drawLine(0, 5, getWidth() - 80, 5, linePaint);
        canvas.drawLine(0, getHeight() - 5, getWidth() - 80, getHeight() - 5, linePaint);
        canvas.drawLine(getWidth() - 80, 5, getWidth() - 80, getHeight() - 5, linePaint);
        canvas.drawText(String.valueOf(topAxis), getWidth() - 70, 25, textPaint);
        canvas.drawText(String.valueOf(bottomAxis), getWidth() - 70, getHeight() - 5, textPaint);
    
        // Row height is a fifth of the space inside the 5-pixel margins, in whole pixels. For a
        // 510-pixel view it is 100, giving inner lines at 105, 205, 305 and 405, labelled -68,
        // -86, -104 and -122.
        int height = (getHeight() - 10) / 5;
        for (int n = 1; n < 5; n += 1)
        {
            int offset = height * n;
            canvas.drawLine(0, offset + 5, getWidth() - 80, offset + 5, linePaint);
            canvas.drawText(String.valueOf(topAxis - (span * n / 5)), getWidth() - 64, offset + 10, textPaint);
        }
    }
    
    public void setSeries(SortedMap series)
    {
        // The map is copied so later changes to the caller's map do not reach the view; the series
        // objects themselves are shared.
        this.series = new ConcurrentSkipListMap(series);
        invalidate();
    }
    
    public int getHistorySize()
    {
        // An 880-pixel view gives (880 - 80) / 10 = 80 samples; the floor of 1 covers a view not
        // yet laid out or narrower than the label column.
        return Math.max((getWidth() - 80) / 10, 1);
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    
        // Clip to the outside of the paint for the axes
        canvas.clipRect(10, 0, getWidth(), getHeight());
    
        drawGrid(canvas);
    
        for (Map.Entry trendSeries : (Set<Map.Entry>) series.entrySet())
        {
            // Path from absolute Integer values, mapping -50..-140 onto the view height
            SignalGraphSeries trend = (SignalGraphSeries) trendSeries.getValue();
            List<Integer> values = trend.getValues();
            Iterator<Integer> sampleIterator = values.iterator();
            path.reset();
    
            int xpos = getWidth() - 80;
            int previous = -999;
    
            // The first sample only places the pen, and a missing first sample falls back to the
            // series' last value. The loop below visits this sample again, which adds a
            // zero-length segment at the same point when the sample is present.
            if (sampleIterator.hasNext())
            {
                previous = sampleIterator.next();
                if (previous == -999)
                {
                    // y maps -50 to 0 and -140 to getHeight() - 10; with a 510-pixel view, -95
                    // lands at 500 * 45 / 90 = 250.
                    path.moveTo(xpos, (getHeight() - 10) * (-50.0F - trend.getLastValue()) / 90.0F);
                }
                else
                {
                    path.moveTo(xpos, (getHeight() - 10) * (-50.0F - previous) / 90.0F);
                }
            }
    
            for (int value : values)
            {
                if (value == -999)
                {
                    // Skip a missing value, leaving a gap in the path
                    path.rMoveTo(-10, 0);
                }
                else if (previous == -999)
                {
                    // A present sample after a missing one starts a new contour with an absolute
                    // move, so no line bridges the gap.
                    path.moveTo(xpos, (getHeight() - 10) * (-50.0F - value) / 90.0F);
                }
                else
                {
                    path.lineTo(xpos, (getHeight() - 10) * (-50.0F - value) / 90.0F);
                }
        
                previous = value;
                // x steps left for every sample, present or not, keeping it tied to the sample
                // index; points past the left edge fall outside the clip.
                xpos -= 10;
            }
    
            canvas.drawPath(path, trend.getPaint());
        }
    }
}
