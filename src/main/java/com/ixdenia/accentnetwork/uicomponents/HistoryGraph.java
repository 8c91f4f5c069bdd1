/*
 * Each onDraw rebuilds the path from the whole sample list given to setSamples. It draws the grid,
 * then the curve and its translucent fill, then the optional average line, and last the left
 * border over the fill. The scale field persists between draws, and only the growth step below
 * changes it, always upward. As a result, a single spike leaves the axis stretched for every later
 * draw.
 */
package com.ixdenia.accentnetwork.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Plots a five-sample moving average of the throughput samples, one pixel apart.
 * The vertical scale grows when the curve reaches the top of the view.
 */
public class HistoryGraph extends View
{
    /**
     * Value units per pixel. The top label reads (height - 10) * scale, so 0.1 on a 510-pixel view
     * labels the top 50 M.
     */
    private float scale = 0.1F;
    private ArrayList samples = new ArrayList();
    private final Path path = new Path();
    private final Paint averagePaint = new Paint();
    private final Paint averageTextPaint = new Paint();
    private final Paint gridPaint = new Paint();
    private final Paint labelPaint = new Paint();
    /**
     * The last five samples, oldest first, once full; reused across draws and refilled from the
     * first sample on each draw.
     */
    float[] window = new float[5];
    private float averageThroughput = 0.0F;
    private final Paint linePaint = new Paint();
    
    public HistoryGraph(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    
        linePaint.setAntiAlias(true);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(4);
    
        averagePaint.setAntiAlias(true);
        averagePaint.setStyle(Paint.Style.STROKE);
        averagePaint.setStrokeJoin(Paint.Join.ROUND);
        averagePaint.setColor(Color.GREEN);
        averagePaint.setAlpha(180);
        averagePaint.setStrokeWidth(4);
    
        averageTextPaint.setAntiAlias(true);
        averageTextPaint.setStyle(Paint.Style.FILL);
        averageTextPaint.setStrokeJoin(Paint.Join.ROUND);
        averageTextPaint.setColor(Color.GREEN);
        averageTextPaint.setStrokeWidth(20);
        averageTextPaint.setTextSize(40);
    
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeJoin(Paint.Join.ROUND);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(2);
    
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setStrokeJoin(Paint.Join.ROUND);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setStrokeWidth(20);
        labelPaint.setTextSize(30);
    }
    
    private void drawGrid(Canvas canvas, int numberOfPasses)
    {
        // Pass 1, before the curve, draws the frame and labels; any other pass only redraws the
        // left border so the fill cannot cover it.
        if (numberOfPasses == 1)
        {
            canvas.drawLine(5, 5, getWidth() - 100, 5, gridPaint);
            canvas.drawLine(5, getHeight() - 5, getWidth() - 100, getHeight() - 5, gridPaint);
            canvas.drawLine(getWidth() - 100, 5, getWidth() - 100, getHeight() - 5, gridPaint);
            canvas.drawText(String.format(Locale.US, "%.0f M", ((((float) getHeight() - 5 - 5))) * scale), getWidth() - 90, 25, labelPaint);
            canvas.drawText("0 M", getWidth() - 90, getHeight() - 5, labelPaint);
            int height = (getHeight() - 10) / 5;
            
            for (int n = 1; n < 5; n += 1)
            {
                int offset = height * n;
                canvas.drawLine(5, offset, getWidth() - 100, offset, gridPaint);
                // Row n reads the top value minus n row heights: at scale 0.1 with 100-pixel rows
                // the labels are 40, 30, 20 and 10 M.
                canvas.drawText(String.format(Locale.US, "%.0f M", (((float) (getHeight() - 5 - 5)) * scale) - (((float) height) * scale * ((float) n))), getWidth() - 90,
                        offset + 10, labelPaint);
            }
        }
        else
        {
            canvas.drawLine(5, 5, 5, getHeight() - 5, gridPaint);
        }
    }
    
    public void setSamples(ArrayList samples)
    {
        this.samples = samples;
        invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        
        // Clip to the outside of the paint for the axes
        canvas.clipRect(5, 0, getWidth(), getHeight());
        drawGrid(canvas, 1);
        
        // Path from the moving average of the Float samples
        float sample = 0.0F;
        float lastSample = 0.0F;
        float yvalue = 0.0F;
        path.reset();
        
        int xpos = 0;
        int n = 1;
        Iterator sampleIterator = samples.iterator();
        if (sampleIterator.hasNext())
        {
            sample = ((Float) sampleIterator.next()).floatValue();
            // The first sample is plotted raw at x = 0, not averaged, and seeds window[0].
            path.moveTo(0, (float) (getHeight() - 5) - (sample / scale + 0.0F));
            window[0] = sample;
            xpos += 1;
        }
        
        while (sampleIterator.hasNext())
        {
            sample = ((Float) sampleIterator.next()).floatValue();
            // n counts the samples held in window and stops growing at 5.
            if (n < 5)
            {
                // Window not yet full: average over the samples collected so far
                window[n] = sample;
                float total = 0.0F;
                
                for (int j = 0; j <= n; ++j)
                {
                    total += window[j];
                }
                
                lastSample = total / (n + 1);
                ++n;
            }
            else
            {
                // The running mean adds the new fifth and drops the oldest, and it must run before
                // the shift discards window[0]. For example, a window of 1, 2, 3, 4, 5 has mean 3;
                // a new sample of 10 gives 3 + 2 - 0.2 = 4.8, the mean of 2, 3, 4, 5, 10.
                lastSample = lastSample + sample / 5.0F - window[0] / 5.0F;
                System.arraycopy(window, 1, window, 0, 4);
                window[4] = sample;
            }
            
            // A mean of 20 at scale 0.1 sits 200 pixels above the bottom line at height - 5.
            yvalue = (float) (getHeight() - 5) - (lastSample / scale + 0.0F);
            path.lineTo(xpos, yvalue);
            xpos += 1;
            
            // Growth needs the curve at or above the top line, more than five points and scale
            // under the cap. Points already in the path keep the old scale, and the labels were
            // drawn earlier, so the axis matches only from the next draw.
            if (yvalue <= 5.0F && xpos > 5 && scale < 300000.0F)
            {
                scale = (float) ((double) scale * 1.5);
            }
        }
    
        linePaint.setAlpha(255);
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, linePaint);
        // The stroked curve is then extended down to the bottom line and back left, and filled at
        // alpha 120.
        path.rLineTo(0.0F, (float) (getHeight() - 5) - yvalue);
        path.lineTo((float) 8, (float) (getHeight() - 5));
        linePaint.setAlpha(120);
        linePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, linePaint);
        
        if (averageThroughput > 0.0F) {
            // Uses this draw's final scale, so the line matches the axis labels only when no
            // growth happened during the draw.
            float avgYValue = (float) (getHeight() - 5) - (averageThroughput / scale + 0.0F);
            canvas.drawLine(5, avgYValue, getWidth() - 101, avgYValue, averagePaint);
            canvas.drawText(String.format(Locale.US, "%.2f Mbps", averageThroughput), 10, avgYValue - 5, averageTextPaint);
        }
        
        drawGrid(canvas, 2);
    }
    
    /**
     * Sets the colour of both the curve and its fill; onDraw overwrites the alpha each draw, so
     * any alpha in color is ignored.
     */
    public void setColor(int color)
    {
        linePaint.setColor(color);
    }
    
    public int getRightInset()
    {
        // Matches the 100-pixel label column reserved by drawGrid.
        return 100;
    }
    
    public void setAverageThroughput(float throughput)
    {
        // Requests no redraw; the line appears or moves at the next draw.
        averageThroughput = throughput;
    }
}
