/*
 * Keeps one graph line: a newest-first list of integer samples plus the Paint that draws it.
 * addValue inserts at the front and then drops one sample from the back whenever the size exceeds
 * capacity. The list is a CopyOnWriteArrayList, so code iterating getValues while samples are
 * added walks a stable snapshot.
 */
package app.signal2;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SignalGraphSeries {

    private final List values;
    private final Paint paint;
    private final int capacity;

    private int lastValue;
    private boolean active;

    public SignalGraphSeries(int initialValue, int colorOption, int capacity) {
        this.capacity = capacity;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);

        // Only options 0 and 1 set a color and width; any other value leaves the Paint's default
        // color and stroke width.
        switch (colorOption) {
            case 0:
                paint.setColor(randomColor());
                paint.setStrokeWidth(4);
                break;
            case 1:
                paint.setColor(Color.rgb(0xFF, 0x8A, 0x65));
                paint.setStrokeWidth(6);
                break;
        }

        values = new CopyOnWriteArrayList<>();
        values.add(initialValue);

        // lastValue starts at 0, not at initialValue, so getLastValue reports 0 until the first
        // real sample arrives.
        lastValue = 0;
        active = true;
    }

    private int randomColor() {
        // ceil of a value in [0, 255) gives 0 to 255 per channel.
        int r = (int) Math.ceil(Math.random() * 255);
        int g = (int) Math.ceil(Math.random() * 255);
        int b = (int) Math.ceil(Math.random() * 255);
        return Color.rgb(r, g, b);
    }

    public void start() {
        active = true;
    }

    public void addValue(int value) {
        // A -999 sample is still inserted, so missing samples take a place in the list and count
        // toward capacity.
        values.add(0, value);

        // -999 marks a missing sample and does not replace the last value
        if (value != -999) {
            lastValue = value;
        }

        // Example: capacity 3 holding [c, b, a]; adding d gives [d, c, b, a], then a is dropped.
        if (values.size() > capacity) {
            values.remove(values.size() - 1);
        }
    }

    public void stop() {
        active = false;
    }

    public int getColor() {
        return paint.getColor();
    }

    public int getLastValue() {
        return lastValue;
    }

    public Paint getPaint() {
        return paint;
    }

    public List getValues() {
        return values;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Drops the newest sample; does nothing on an empty list and leaves lastValue unchanged.
     */
    public void removeFirstValue() {
        if (values.size() > 0) {
            values.remove(0);
        }
    }
}
