/*
 * Drives the settings screen under Robolectric to check that signal limits are validated and reach
 * the colour code, the legend and the bar, and that every expected preference key is on the
 * screen. Setup stores Limit 2 as -80 before the activity starts, so checks on Limit 1 have a
 * known lower neighbour. Tests either go through the real dialog, using openDialog or enter, or
 * call a preference's change listener directly, then read shared preferences and the latest toast.
 * RecordingCanvas captures what a view draws so texts and fill colours can be compared by index.
 * The main looper is idled after each click so fragment transactions and listeners run before any
 * assertion.
 */
package com.ixdenia.accentnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.TwoStatePreference;

import com.ixdenia.accentnetwork.uicomponents.HorisontalBarView;
import com.ixdenia.accentnetwork.uicomponents.SignalStrengthLegend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.signal.SignalColors;
import app.signal2.ColorResources;
import app.signal2.StringResourceIds;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private Context context;
    private SharedPreferences prefs;
    private SettingsActivity.SettingsFragment fragment;

    /** Records the texts and the fill colours a view draws. */
    private static final class RecordingCanvas extends Canvas {
        /**
         * Texts in the order drawText was called, so index 0 is the first text the view drew.
         */
        final List<String> texts = new ArrayList<>();
        /**
         * Colours of filled rectangles in drawing order; tests pick a band by its index here.
         */
        final List<Integer> fills = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Only records; nothing is drawn, so no bitmap is needed behind the canvas.
            texts.add(text);
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // Only plain FILL paints count, so outlines drawn with STROKE (or FILL_AND_STROKE) do
            // not shift the indices the tests rely on.
            if (paint.getStyle() == Paint.Style.FILL) fills.add(paint.getColor());
        }
    }

    @Before
    public void openSettingsWithLimit2AtMinus80() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously and runs before the activity is built, so the screen reads
        // -80 from the start; this is why -90 for Limit 1 is refused later.
        prefs.edit().putString(context.getString(R.string.limit2_key), "-80").commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Lets the fragment transaction finish so findFragmentById below finds the settings
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (SettingsActivity.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    private String limit1() {
        // Null means Limit 1 was never stored.
        return prefs.getString(context.getString(R.string.limit1_key), null);
    }

    /** Opens the preference's dialog the way a tap does and returns it. */
    private AlertDialog openDialog(String key) {
        Preference preference = fragment.findPreference(key);
        preference.performClick();
        // The click only schedules the dialog fragment; idling adds it under the tag
        // androidx.preference uses for preference dialogs.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialogFragment = (DialogFragment) fragment.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        return (AlertDialog) dialogFragment.getDialog();
    }

    /**
     * Types text into the preference dialog and presses OK, so the value passes the change
     * listener; a refused value leaves the stored one unchanged and shows a toast.
     */
    private void enter(String key, String text) {
        AlertDialog dialog = openDialog(key);
        EditText edit = dialog.findViewById(android.R.id.edit);
        edit.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the listener, the save and the toast run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void limit1IsCheckedAgainstMinus50AndLimit2() {
        String key = context.getString(R.string.limit1_key);
        AlertDialog dialog = openDialog(key);
        EditText edit = dialog.findViewById(android.R.id.edit);
        // the limit field must let a minus sign be typed
        assertNull(((InputFilter) edit.getKeyListener())
                .filter("-60", 0, 3, new SpannableStringBuilder(), 0, 0));
        // -60 lies between the -50 ceiling and Limit 2 at -80, so it is accepted and saved.
        edit.setText("-60");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-60", limit1());

        // -40 is above -50 and -90 is below Limit 2 (-80); both are refused, so -60 stays stored.
        enter(key, "-40");
        assertEquals("Must be -50 or lower", ShadowToast.getTextOfLatestToast());
        enter(key, "-90");
        assertEquals("Must be higher than Limit 2", ShadowToast.getTextOfLatestToast());
        assertEquals("-60", limit1());
    }

    @Test
    public void acceptedLimitReachesSignalColorsLegendAndBar() {
        SignalStrengthLegend legend =
                new SignalStrengthLegend(context, Robolectric.buildAttributeSet().build());
        RecordingCanvas before = new RecordingCanvas();
        legend.draw(before);
        // Before any edit, the legend's first text is -70 and -65 gets this colour.
        assertEquals("-70", before.texts.get(0));
        assertEquals(Color.argb(200, 0, 215, 54), SignalColors.colorForLevel(context, -65));

        // With Limit 1 moved to -60, -65 is no longer at or above it, so its colour changes.
        enter(context.getString(R.string.limit1_key), "-60");

        assertEquals(Color.argb(200, 0, 255, 0), SignalColors.colorForLevel(context, -65));
        RecordingCanvas after = new RecordingCanvas();
        // The same legend instance now draws -60, so it picks up the new limit without being
        // recreated.
        legend.draw(after);
        assertEquals("-60", after.texts.get(0));
        // a bar made now colours -65 in the second band
        HorisontalBarView bar =
                new HorisontalBarView(context, Robolectric.buildAttributeSet().build());
        bar.setCurrentValue(-65);
        RecordingCanvas barCanvas = new RecordingCanvas();
        bar.draw(barCanvas);
        // Index 1 is the second filled rectangle the bar drew.
        assertEquals(context.getColor(ColorResources.level2Fill), (int) barCanvas.fills.get(1));
    }

    @Test
    public void neighbourLimitsAndRangeEndsAreRefused() {
        EditTextPreference limit2 = fragment.findPreference(context.getString(R.string.limit2_key));
        // callChangeListener runs only the validation and stores nothing; it returns false when a
        // value is refused.
        assertFalse(limit2.callChangeListener("-65"));
        assertEquals("Must be lower than Limit 1", ShadowToast.getTextOfLatestToast());
        assertFalse(limit2.callChangeListener("-105"));
        assertEquals("Must be higher than Limit 3", ShadowToast.getTextOfLatestToast());
        EditTextPreference limit4 = fragment.findPreference(context.getString(R.string.limit4_key));
        assertFalse(limit4.callChangeListener("-160"));
        assertEquals("Must be -150 or higher", ShadowToast.getTextOfLatestToast());
        // The -150 floor is inclusive: -150 passes while -160 is refused.
        assertTrue(limit4.callChangeListener("-150"));
    }

    @Test
    public void emptiedLimitIsRefusedWithoutACrash() {
        String key = context.getString(R.string.limit1_key);
        enter(key, "-60");
        // An empty field gets the "Must be a number" toast instead of failing to parse, and the
        // earlier -60 is kept.
        enter(key, "");
        assertEquals("Must be a number", ShadowToast.getTextOfLatestToast());
        assertEquals("-60", limit1());
        for (int limit : new int[] {R.string.limit2_key, R.string.limit3_key, R.string.limit4_key}) {
            EditTextPreference preference = fragment.findPreference(context.getString(limit));
            // The other three limits refuse an empty value the same way.
            assertFalse(preference.callChangeListener(""));
        }
    }

    @Test
    public void ftpPasswordIsMaskedAndStoredUnderTheKeyTheUploadReads() {
        AlertDialog dialog = openDialog("pref_key_ftp_server_password");
        EditText edit = dialog.findViewById(android.R.id.edit);
        // The dialog's field masks what is typed.
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        edit.setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The typed text is stored as a plain string under the same literal key.
        assertEquals("secret", prefs.getString("pref_key_ftp_server_password", null));
    }

    @Test
    public void screenHoldsEveryKeyTheAppReads() {
        // Keys are given as literals or resource strings; a key missing from the screen, or bound
        // to another preference type, fails instanceof with the key as message.
        String[] switches = {"pref_key_auto_map_follow", "pref_key_servingcell_line",
                "pref_key_handover_lines", "pref_key_use_old_api_serving_cell",
                context.getString(StringResourceIds.prefKeyShowAdvanced)};
        for (String key : switches) {
            assertTrue(key, fragment.findPreference(key) instanceof TwoStatePreference);
        }
        String[] texts = {"pref_key_max_markers", "pref_key_ftp_server_path",
                "pref_key_ftp_server_username", context.getString(R.string.pref_key_speedtest_upload_url),
                context.getString(R.string.pref_key_speedtest_download_url),
                context.getString(R.string.pref_key_speedtest_ping_host)};
        for (String key : texts) {
            assertTrue(key, fragment.findPreference(key) instanceof EditTextPreference);
        }
        assertTrue(fragment.findPreference("pref_key_cellid_format") instanceof ListPreference);
        assertTrue(fragment.findPreference("pref_key_point_style") instanceof ListPreference);
        // the dual-SIM switch is one preference under all its names
        String dualSim = context.getString(R.string.pref_key_enable_dual_sim);
        // All three resource ids must resolve to the same string, so one switch serves every
        // reader.
        assertEquals(dualSim, context.getString(StringResourceIds.pref_key_dual_sim));
        assertEquals(dualSim, context.getString(StringResourceIds.dualSimPreferenceKey));
        assertNotNull(fragment.<TwoStatePreference>findPreference(dualSim));
    }
}
