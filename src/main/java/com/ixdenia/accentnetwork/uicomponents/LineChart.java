/*
 * Plots one point per label as a circle on a 0..100 percentage axis and fills the area under each
 * segment between neighbouring points. It uses the same frame and slot layout as BarChart. By
 * default there are nine points labelled by levels from -110 to 0, coloured from the fourth level
 * at the left to the first at the right. onDraw draws the axes, then walks the points left to
 * right, carrying the previous point to build each segment. setData redraws; the other setters
 * apply at the next draw.
 */
package com.ixdenia.accentnetwork.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.signal2.ColorResources;

public class LineChart extends View
{
    /**
     * Its length sets the number of points; data, fillColors and strokeColors need at least as
     * many entries or drawing throws ArrayIndexOutOfBoundsException.
     */
    private String[] labels;
    private float[] data;
    private int[] fillColors;
    private int[] strokeColors;
    private Paint paint;
    private boolean drawXLabels = true;
    
    public LineChart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        fillColors = new int[] {
            ContextCompat.getColor(getContext(), ColorResources.level4Fill),
            ContextCompat.getColor(getContext(), ColorResources.level4Fill),
            ContextCompat.getColor(getContext(), ColorResources.level3Fill),
            ContextCompat.getColor(getContext(), ColorResources.level3Fill),
            ContextCompat.getColor(getContext(), ColorResources.level2Fill),
            ContextCompat.getColor(getContext(), ColorResources.level2Fill),
            ContextCompat.getColor(getContext(), ColorResources.level1Fill),
            ContextCompat.getColor(getContext(), ColorResources.level1Fill),
            ContextCompat.getColor(getContext(), ColorResources.level1Fill)
        };
        strokeColors = new int[] {
            ContextCompat.getColor(getContext(), ColorResources.level4Stroke),
            ContextCompat.getColor(getContext(), ColorResources.level4Stroke),
            ContextCompat.getColor(getContext(), ColorResources.level3Stroke),
            ContextCompat.getColor(getContext(), ColorResources.level3Stroke),
            ContextCompat.getColor(getContext(), ColorResources.level2Stroke),
            ContextCompat.getColor(getContext(), ColorResources.level2Stroke),
            ContextCompat.getColor(getContext(), ColorResources.level1Stroke),
            ContextCompat.getColor(getContext(), ColorResources.level1Stroke),
            ContextCompat.getColor(getContext(), ColorResources.level1Stroke)
        };
        data = new float[] {0, 0, 0, 0, 0, 0, 0, 0, 0};
        
        // Each level becomes a label prefixed with <=, from <= -110 to <= 0.
        int[] levels = new int[] {-110, -105, -100, -95, -90, -85, -80, -75, 0};
        setLevels(levels);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(20);
        paint.setTextSize(30);
    }
    
    private void drawLines(Canvas canvas)
    {
        paint.setTextAlign(Paint.Align.CENTER);
        Paint drawingPaint = new Paint();
        drawingPaint.setAntiAlias(true);
        drawingPaint.setStrokeJoin(Paint.Join.ROUND);
        drawingPaint.setStrokeWidth(4);
        
        int prevxpos=0;
        int prevtick=0;
        for (int n = 0; n < labels.length; n += 1)
        {
            // Values are percentages on a 0..100 axis
            float dataValue = data[n];
            // Same mapping as the bar tops: a 575-pixel view with value 20 gives 500 - 100 + 5 =
            // 405.
            int tick = (getHeight() - 75) - (Math.round(dataValue / 100 * (getHeight() - 75)));
            int tickoffset = 5;
            tick += tickoffset;
            int radius = 10;
            
            // Nine labels on a 985-pixel view give half-slots of 900 / 18 = 50, so points sit at
            // 130, 230 and so on, every 100 pixels.
            int xpos = 80 + (n * 2 + 1) * (getWidth() - 85) / (labels.length * 2);
            
            drawingPaint.setStyle(Paint.Style.FILL);
            // No colour has been set yet in this pass, so the segment area takes strokeColors[n -
            // 1], left on the paint by the previous point's outline. The first point has no
            // segment.
            if (n > 0) {
                // Fill the area under the segment from the previous point
                Path path = new Path();
                path.moveTo(prevxpos, getHeight() - 70);
                path.lineTo(prevxpos, prevtick);
                path.lineTo(xpos, tick);
                path.lineTo(xpos, getHeight() - 70);
                path.lineTo(prevxpos, getHeight() - 70);
                canvas.drawPath(path, drawingPaint);
            }
            // Drawn after the area so the circle sits over it.
            drawingPaint.setColor(fillColors[n]);
            canvas.drawCircle(xpos, tick, radius, drawingPaint);
            drawingPaint.setStyle(Paint.Style.STROKE);
            drawingPaint.setColor(strokeColors[n]);
            canvas.drawCircle(xpos, tick, radius, drawingPaint);
            if (drawXLabels)
            {
                canvas.drawText(labels[n], xpos, getHeight() - 35, paint);
            }
            
            // Carried to the next pass as the left end of its segment.
            prevtick=tick;
            prevxpos=xpos;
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
        canvas.drawRect(80, 5, getWidth() - 5, getHeight() - 70, linePaint);
        canvas.drawText(String.valueOf(100), 70, 25, paint);
        canvas.drawText(String.valueOf(0), 70, getHeight() - 70, paint);
        
        // Inner lines at fifths are labelled 80, 60, 40 and 20.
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
        drawLines(canvas);
    }
    
    public void setData(float[] data)
    {
        this.data = data;
        invalidate();
    }
    
    public void setLevels(int[] levels)
    {
        // Builds fresh labels and sets the point count to levels.length without redrawing; the
        // data and colour arrays must be at least that long.
        this.labels = new String[levels.length];
        for (int i = 0; i < levels.length; i++)
        {
            this.labels[i] = "<= " + levels[i];
        }
    }

    public void setCategories(String[] labels)
    {
        // Uses the caller's strings as labels unchanged, without the <= prefix.
        this.labels = labels;
    }

    public void setDrawXLabels(boolean value)
    {
        // When false, points keep their slots but no labels are drawn below the axis.
        this.drawXLabels = value;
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
