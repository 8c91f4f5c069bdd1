/*
 * Draws a legend whose colour bands follow four user-set thresholds, stored as integer strings in
 * the default shared preferences. The constructor parses all four into fields and registers a
 * listener. When one of those keys changes, updateThreshold re-parses just that value and
 * invalidates the view. onDraw then paints five bands with SignalColors.colorForLevel, using a
 * fixed level for the top band and one threshold for each band below it. The text labels do not
 * come from those fields: onDraw re-reads the stored strings on every draw, through the
 * preferences field.
 */
package com.ixdenia.accentnetwork.uicomponents;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceManager;

import app.signal.SignalColors;

import kotlin.jvm.internal.Intrinsics;

import app.signal2.StringResourceIds;

public final class SignalStrengthLegend extends View {
    private final Paint paint;
    /**
     * Held in a field because SharedPreferences keeps only a weak reference to registered
     * listeners. Without this field, the listener could be garbage-collected and threshold updates
     * would stop.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    /**
     * Starts as the default shared preferences and can be replaced through setSharedPreferences.
     * After construction only onDraw's label lookups and the getter read it, while the listener
     * stays on the default preferences.
     */
    private SharedPreferences preferences;
    /**
     * Cached parsed values, used only for band colours: threshold1 colours the second band from
     * the top and threshold4 the bottom one.
     */
    private int threshold1;
    private int threshold2;
    private int threshold3;
    private int threshold4;

    public SignalStrengthLegend(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // Unlike the other legends, this one rejects a null attribute set, so the view cannot be
        // created without an AttributeSet.
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
        this.preferences = sharedPreferences;
        this.paint = new Paint();
        // Each threshold is read the same way. The key and the default are resource strings, and a
        // null result from getString falls back to the default. parseInt throws
        // NumberFormatException if the stored text is not a plain integer, which makes
        // construction fail.
        String threshold1Text = sharedPreferences.getString(
                context.getString(StringResourceIds.threshold1Key),
                context.getString(StringResourceIds.threshold1Default));
        if (threshold1Text == null) {
            threshold1Text = context.getString(StringResourceIds.threshold1Default);
        }
        this.threshold1 = Integer.parseInt(threshold1Text);
        String threshold2Text = this.preferences.getString(
                context.getString(StringResourceIds.threshold2Key),
                context.getString(StringResourceIds.threshold2Default));
        if (threshold2Text == null) {
            threshold2Text = context.getString(StringResourceIds.threshold2Default);
        }
        this.threshold2 = Integer.parseInt(threshold2Text);
        String threshold3Text = this.preferences.getString(
                context.getString(StringResourceIds.threshold3Key),
                context.getString(StringResourceIds.threshold3Default));
        if (threshold3Text == null) {
            threshold3Text = context.getString(StringResourceIds.threshold3Default);
        }
        this.threshold3 = Integer.parseInt(threshold3Text);
        String threshold4Text = this.preferences.getString(
                context.getString(StringResourceIds.threshold4Key),
                context.getString(StringResourceIds.threshold4Default));
        if (threshold4Text == null) {
            threshold4Text = context.getString(StringResourceIds.threshold4Default);
        }
        this.threshold4 = Integer.parseInt(threshold4Text);
        // Keeps the thresholds in sync with the preference values.
        this.preferenceListener = (changedPreferences, key) -> updateThreshold(context, this,
                changedPreferences, key);
        // Registered on a fresh lookup of the default preferences, not on the preferences field,
        // so replacing that field later does not move the listener.
        PreferenceManager.getDefaultSharedPreferences(context)
                .registerOnSharedPreferenceChangeListener(this.preferenceListener);
    }

    /**
     * Only the field whose key changed is updated. Keys are compared with the resolved key
     * strings, and any other key, including null, leaves every threshold unchanged. A changed
     * value that is not an integer makes parseInt throw inside the callback. The legend is
     * redrawn after any change.
     */
    private static final void updateThreshold(
            Context context, SignalStrengthLegend signalStrengthLegend,
            SharedPreferences sharedPreferences, String key) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(signalStrengthLegend, "this$0");
        // The key strings are resolved from resources on every callback and compared by equality,
        // so at most one branch runs per change.
        if (Intrinsics.areEqual(key, context.getString(StringResourceIds.threshold1Key))) {
            // Reads back the changed key from the preferences object that reported the change.
            String text = sharedPreferences.getString(key,
                    context.getString(StringResourceIds.threshold1Default));
            if (text == null) {
                text = context.getString(StringResourceIds.threshold1Default);
            }
            signalStrengthLegend.threshold1 = Integer.parseInt(text);
        } else if (Intrinsics.areEqual(key, context.getString(StringResourceIds.threshold2Key))) {
            String text = sharedPreferences.getString(key,
                    context.getString(StringResourceIds.threshold2Default));
            if (text == null) {
                text = context.getString(StringResourceIds.threshold2Default);
            }
            signalStrengthLegend.threshold2 = Integer.parseInt(text);
        } else if (Intrinsics.areEqual(key, context.getString(StringResourceIds.threshold3Key))) {
            String text = sharedPreferences.getString(key,
                    context.getString(StringResourceIds.threshold3Default));
            if (text == null) {
                text = context.getString(StringResourceIds.threshold3Default);
            }
            signalStrengthLegend.threshold3 = Integer.parseInt(text);
        } else if (Intrinsics.areEqual(key, context.getString(StringResourceIds.threshold4Key))) {
            String text = sharedPreferences.getString(key,
                    context.getString(StringResourceIds.threshold4Default));
            if (text == null) {
                text = context.getString(StringResourceIds.threshold4Default);
            }
            signalStrengthLegend.threshold4 = Integer.parseInt(text);
        }
        signalStrengthLegend.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // A previous draw leaves the shared paint in stroke mode, so fill must be set again.
        this.paint.setStyle(android.graphics.Paint.Style.FILL);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The top band uses the fixed level -50 rather than a threshold, so its colour is the only
        // one that never follows the preferences.
        this.paint.setColor(SignalColors.colorForLevel(context, -50));
        // Bands are height / 5 tall in a column width / 4 wide; for a height of 500 they span 0 to
        // 100, 100 to 200, 200 to 300, 300 to 400 and 400 to 500.
        canvas.drawRect(0.0f, 0.0f, (float) getWidth() / 4, (float) getHeight() / 5, this.paint);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.paint.setColor(SignalColors.colorForLevel(context2, this.threshold1));
        canvas.drawRect(0.0f, (float) getHeight() / 5, (float) getWidth() / 4,
                (float) getHeight() / 5 * 2, this.paint);
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        this.paint.setColor(SignalColors.colorForLevel(context3, this.threshold2));
        canvas.drawRect(0.0f, (float) getHeight() / 5 * 2, (float) getWidth() / 4,
                (float) getHeight() / 5 * 3, this.paint);
        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        this.paint.setColor(SignalColors.colorForLevel(context4, this.threshold3));
        canvas.drawRect(0.0f, (float) getHeight() / 5 * 3, (float) getWidth() / 4,
                (float) getHeight() / 5 * 4, this.paint);
        Context context5 = getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        this.paint.setColor(SignalColors.colorForLevel(context5, this.threshold4));
        canvas.drawRect(0.0f, (float) getHeight() / 5 * 4, (float) getWidth() / 4,
                (float) getHeight(), this.paint);
        this.paint.setStyle(android.graphics.Paint.Style.STROKE);
        this.paint.setColor(Color.DKGRAY);
        this.paint.setStrokeWidth(4.0f);
        // The 2-pixel inset keeps the 4-pixel stroke, which is centred on the edge, inside the
        // view on the left, top and bottom.
        canvas.drawRect(2.0f, 2.0f, (float) getWidth() / 4,
                (float) getHeight() - 2, this.paint);
        this.paint.setTextSize(36.0f);
        // Labels draw the stored string itself, not the parsed integer, and are looked up again on
        // every draw through the preferences field.
        String label1 = this.preferences.getString(
                getContext().getString(StringResourceIds.threshold1Key),
                getContext().getString(StringResourceIds.threshold1Default));
        if (label1 == null) {
            label1 = getContext().getString(StringResourceIds.threshold1Default);
        }
        // Each label is placed 15 pixels below the top of the band its threshold colours. With a
        // height of 500 the baselines fall at 115, 215, 315 and 415, and x is width / 4 + 10.
        canvas.drawText(label1, ((float) getWidth() / 4) + 10,
                ((float) getHeight() / 5) + 15, this.paint);
        String label2 = this.preferences.getString(
                getContext().getString(StringResourceIds.threshold2Key),
                getContext().getString(StringResourceIds.threshold2Default));
        if (label2 == null) {
            label2 = getContext().getString(StringResourceIds.threshold2Default);
        }
        canvas.drawText(label2, ((float) getWidth() / 4) + 10,
                ((float) getHeight() / 5 * 2) + 15, this.paint);
        String label3 = this.preferences.getString(
                getContext().getString(StringResourceIds.threshold3Key),
                getContext().getString(StringResourceIds.threshold3Default));
        if (label3 == null) {
            label3 = getContext().getString(StringResourceIds.threshold3Default);
        }
        canvas.drawText(label3, ((float) getWidth() / 4) + 10,
                ((float) getHeight() / 5 * 3) + 15, this.paint);
        String label4 = this.preferences.getString(
                getContext().getString(StringResourceIds.threshold4Key),
                getContext().getString(StringResourceIds.threshold4Default));
        if (label4 == null) {
            label4 = getContext().getString(StringResourceIds.threshold4Default);
        }
        canvas.drawText(label4, ((float) getWidth() / 4) + 10,
                ((float) getHeight() / 5 * 4) + 15, this.paint);
    }

    /**
     * Returns the object onDraw reads its labels from, which is the default preferences unless
     * setSharedPreferences replaced it.
     */
    public final SharedPreferences getSharedPreferences() {
        return this.preferences;
    }

    public final void setSharedPreferences(SharedPreferences sharedPreferences) {
        // Null is rejected. The new object affects only the labels, because the threshold fields
        // keep following the default preferences the listener was registered on.
        Intrinsics.checkNotNullParameter(sharedPreferences, "<set-?>");
        this.preferences = sharedPreferences;
    }
}
