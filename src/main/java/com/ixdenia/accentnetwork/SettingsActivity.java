/*
 * Hosts a preference screen that is inflated from an XML resource and then wired up field by
 * field. onCreatePreferences looks up five edit-text preferences by key. It sets the keyboard type
 * each one's dialog gets and attaches change listeners to the four limit fields. Those listeners
 * keep Limit 1 ≥ Limit 2 ≥ Limit 3 ≥ Limit 4, with Limit 1 at most -50 and Limit 4 at least -150,
 * by comparing a new value with the saved text of its neighbours. A refused value shows a long
 * toast and returns false, so the old value stays stored.
 */
package com.ixdenia.accentnetwork;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.signal2.ResourceIdsPrimary;
import app.signal2.ResourceIdsQuinary;
import app.signal2.ResourceIdsSecondary;
import app.signal2.StringResourceIds;
import kotlin.text.StringsKt;

public final class SettingsActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * The validators are static and get the fragment and the neighbouring preferences through the
     * lambdas built in onCreatePreferences. The fragment is used only for requireContext() when
     * showing toasts.
     */
    public static final class SettingsFragment extends PreferenceFragmentCompat {
        /**
         * The numeric_key field takes digits. The four limit fields also take a sign, so that "-"
         * can be typed.
         */
        private static final void setNumericInputType(EditText editText) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        private static final void setLimit1InputType(EditText editText) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }

        /**
         * Accepts a new Limit 1 only if it is an int, at most -50, and not below the stored Limit
         * 2. Example: -70 with Limit 2 saved as -80 passes, -40 fails the -50 rule, and -90 fails
         * as lower than Limit 2.
         */
        private static final boolean validateLimit1(SettingsFragment fragment, EditTextPreference limit2Preference, Preference preference, Object newValue) {
            // Text that is no int (an emptied field or an overlong number) is refused.
            String text = newValue.toString();
            if (StringsKt.toIntOrNull(text) == null) {
                Toast.makeText(fragment.requireContext(), "Must be a number", Toast.LENGTH_LONG).show();
                return false;
            }
            // The test is strict, so -50 itself is accepted.
            if (Integer.parseInt(text) > -50) {
                Toast.makeText(fragment.requireContext(), "Must be -50 or lower", Toast.LENGTH_LONG).show();
                return false;
            }
            int limit = Integer.parseInt(text);
            // getText() gives the last accepted Limit 2, not a value still being edited. When the
            // preference is absent or has no text, -50 is compared instead.
            String limit2Text = limit2Preference != null ? limit2Preference.getText() : null;
            if (limit2Text == null) {
                limit2Text = "-50";
            }
            // Equal values pass: with Limit 2 at -80, a Limit 1 of -80 is accepted and only -81 or
            // lower is refused.
            if (limit < Integer.parseInt(limit2Text)) {
                Toast.makeText(fragment.requireContext(), "Must be higher than Limit 2", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

        private static final void setLimit2InputType(EditText editText) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }

        /**
         * Limit 2 must lie between its neighbours, no higher than Limit 1 and no lower than Limit
         * 3, both inclusive, and it has no fixed bound of its own. Example: with Limit 1 at -60
         * and Limit 3 at -90, anything from -60 to -90 passes, -55 fails the first check and -95
         * the second.
         */
        private static final boolean validateLimit2(EditTextPreference limit1Preference, SettingsFragment fragment, EditTextPreference limit3Preference, Preference preference, Object newValue) {
            String text = newValue.toString();
            if (StringsKt.toIntOrNull(text) == null) {
                Toast.makeText(fragment.requireContext(), "Must be a number", Toast.LENGTH_LONG).show();
                return false;
            }
            int limit = Integer.parseInt(text);
            String limit1Text = limit1Preference != null ? limit1Preference.getText() : null;
            if (limit1Text == null) {
                limit1Text = "-50";
            }
            if (limit > Integer.parseInt(limit1Text)) {
                Toast.makeText(fragment.requireContext(), "Must be lower than Limit 1", Toast.LENGTH_LONG).show();
                return false;
            }
            String limit3Text = limit3Preference != null ? limit3Preference.getText() : null;
            if (limit3Text == null) {
                limit3Text = "-50";
            }
            if (limit < Integer.parseInt(limit3Text)) {
                Toast.makeText(fragment.requireContext(), "Must be higher than Limit 3", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

        private static final void setLimit3InputType(EditText editText) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }

        /**
         * Same two-sided check as validateLimit2, one step further down the chain. Example: with
         * Limit 2 at -80 and Limit 4 at -120, -100 passes, -70 is higher than Limit 2 and -130 is
         * lower than Limit 4.
         */
        private static final boolean validateLimit3(EditTextPreference limit2Preference, SettingsFragment fragment, EditTextPreference limit4Preference, Preference preference, Object newValue) {
            String text = newValue.toString();
            if (StringsKt.toIntOrNull(text) == null) {
                Toast.makeText(fragment.requireContext(), "Must be a number", Toast.LENGTH_LONG).show();
                return false;
            }
            int limit = Integer.parseInt(text);
            String limit2Text = limit2Preference != null ? limit2Preference.getText() : null;
            if (limit2Text == null) {
                limit2Text = "-50";
            }
            if (limit > Integer.parseInt(limit2Text)) {
                Toast.makeText(fragment.requireContext(), "Must be lower than Limit 2", Toast.LENGTH_LONG).show();
                return false;
            }
            String limit4Text = limit4Preference != null ? limit4Preference.getText() : null;
            if (limit4Text == null) {
                limit4Text = "-50";
            }
            if (limit < Integer.parseInt(limit4Text)) {
                Toast.makeText(fragment.requireContext(), "Must be higher than Limit 4", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

        private static final void setLimit4InputType(EditText editText) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }

        /**
         * Bottom of the chain: the value must not exceed Limit 3 and must be -150 or higher.
         * Example: with Limit 3 at -100, -120 passes, -90 fails the Limit 3 check and -160 fails
         * the floor.
         */
        private static final boolean validateLimit4(EditTextPreference limit3Preference, SettingsFragment fragment, Preference preference, Object newValue) {
            String text = newValue.toString();
            if (StringsKt.toIntOrNull(text) == null) {
                Toast.makeText(fragment.requireContext(), "Must be a number", Toast.LENGTH_LONG).show();
                return false;
            }
            int limit = Integer.parseInt(text);
            String limit3Text = limit3Preference != null ? limit3Preference.getText() : null;
            if (limit3Text == null) {
                limit3Text = "-50";
            }
            if (limit > Integer.parseInt(limit3Text)) {
                Toast.makeText(fragment.requireContext(), "Must be lower than Limit 3", Toast.LENGTH_LONG).show();
                return false;
            } else if (Integer.parseInt(text) < -150) {
                Toast.makeText(fragment.requireContext(), "Must be -150 or higher", Toast.LENGTH_LONG).show();
                return false;
            } else {
                return true;
            }
        }

        private static final void setPasswordInputType(EditText editText) {
            // The password variation masks the typed text.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Must run before any findPreference call, since the preferences exist only once the
            // resource has been inflated into this screen.
            setPreferencesFromResource(ResourceIdsQuinary.preferences, rootKey);
            // findPreference gives null for a key the resource lacks. Every listener below is set
            // only behind a null check, so a missing field is skipped rather than causing a
            // failure.
            EditTextPreference numericPreference = findPreference(getString(StringResourceIds.numeric_key));
            if (numericPreference != null) {
                numericPreference.setOnBindEditTextListener(editText -> SettingsActivity.SettingsFragment.setNumericInputType(editText));
            }
            // All four limits are looked up before any listener is set, because each change
            // listener captures its neighbours. The locals are final so the lambdas can capture
            // them.
            final EditTextPreference limit1Preference = findPreference(getString(StringResourceIds.limit1_key));
            final EditTextPreference limit2Preference = findPreference(getString(StringResourceIds.limit2_key));
            final EditTextPreference limit3Preference = findPreference(getString(StringResourceIds.limit3_key));
            final EditTextPreference limit4Preference = findPreference(getString(StringResourceIds.limit4_key));
            if (limit1Preference != null) {
                // The bind listener runs whenever the dialog's EditText is bound, so the input
                // type is applied each time the dialog opens.
                limit1Preference.setOnBindEditTextListener(editText -> SettingsActivity.SettingsFragment.setLimit1InputType(editText));
            }
            if (limit1Preference != null) {
                // Passes this fragment for toasts and Limit 2 for the ordering check. A false
                // result from the listener leaves the stored value unchanged.
                limit1Preference.setOnPreferenceChangeListener((preference, newValue) -> SettingsActivity.SettingsFragment.validateLimit1(this, limit2Preference, preference, newValue));
            }
            if (limit2Preference != null) {
                limit2Preference.setOnBindEditTextListener(editText -> SettingsActivity.SettingsFragment.setLimit2InputType(editText));
            }
            if (limit2Preference != null) {
                limit2Preference.setOnPreferenceChangeListener((preference, newValue) -> SettingsActivity.SettingsFragment.validateLimit2(limit1Preference, this, limit3Preference, preference, newValue));
            }
            if (limit3Preference != null) {
                limit3Preference.setOnBindEditTextListener(editText -> SettingsActivity.SettingsFragment.setLimit3InputType(editText));
            }
            if (limit3Preference != null) {
                limit3Preference.setOnPreferenceChangeListener((preference, newValue) -> SettingsActivity.SettingsFragment.validateLimit3(limit2Preference, this, limit4Preference, preference, newValue));
            }
            if (limit4Preference != null) {
                limit4Preference.setOnBindEditTextListener(editText -> SettingsActivity.SettingsFragment.setLimit4InputType(editText));
            }
            if (limit4Preference != null) {
                limit4Preference.setOnPreferenceChangeListener((preference, newValue) -> SettingsActivity.SettingsFragment.validateLimit4(limit3Preference, this, preference, newValue));
            }
            EditTextPreference passwordPreference = findPreference(getString(StringResourceIds.password_key));
            if (passwordPreference != null) {
                passwordPreference.setOnBindEditTextListener(editText -> SettingsActivity.SettingsFragment.setPasswordInputType(editText));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdsSecondary.settings_activity);
        // setContentView must come first so that the container with the settings id exists when
        // the transaction places the fragment into it.
        getSupportFragmentManager().beginTransaction().replace(ResourceIdsPrimary.settings, new SettingsFragment()).commit();
    }
}
