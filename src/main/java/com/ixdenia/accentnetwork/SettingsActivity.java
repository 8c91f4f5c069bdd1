package com.ixdenia.accentnetwork;

import android.os.Bundle;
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
    public static final class SettingsFragment extends PreferenceFragmentCompat {
        /**
         * Input type 2 is InputType.TYPE_CLASS_NUMBER, used by the numeric_key field. The four limit
         * fields add TYPE_NUMBER_FLAG_SIGNED (4096), so that 4098 lets "-" be typed.
         */
        private static final void setLimit1InputType(EditText editText) {
            editText.setInputType(2);
        }

        private static final void setLimit2InputType(EditText editText) {
            editText.setInputType(4098);
        }

        /**
         * Checks a new limit1_key value: at most -50 and not below the limit2_key text. With
         * limit2 at -80, -60 passes and -90 fails.
         */
        private static final boolean validateLimit2(SettingsFragment fragment, EditTextPreference editTextPreference, Preference preference, Object newValue) {
            // Text that is no int (an emptied field or an overlong number) is refused.
            String valueOf = newValue.toString();
            if (StringsKt.toIntOrNull(valueOf) == null) {
                Toast.makeText(fragment.requireContext(), "Must be a number", 1).show();
                return false;
            }
            if (Integer.parseInt(valueOf) > -50) {
                Toast.makeText(fragment.requireContext(), "Must be -50 or lower", 1).show();
                return false;
            }
            int parseInt = Integer.parseInt(valueOf);
            // A missing preference or unset text counts as "-50", so with limit2 unset only -50
            // itself passes.
            String J0 = editTextPreference != null ? editTextPreference.getText() : null;
            if (J0 == null) {
                J0 = "-50";
            }
            if (parseInt < Integer.parseInt(J0)) {
                Toast.makeText(fragment.requireContext(), "Must be higher than Limit 2", 1).show();
                return false;
            }
            return true;
        }

        private static final void setLimit3InputType(EditText editText) {
            editText.setInputType(4098);
        }

        /**
         * Checks a new limit2_key value against limit1_key above and limit3_key below. Both bounds
         * are inclusive, and each defaults to -50 when missing or unset.
         */
        private static final boolean validateLimit3(EditTextPreference editTextPreference, SettingsFragment fragment, EditTextPreference editTextPreference2, Preference preference, Object newValue) {
            String valueOf = newValue.toString();
            if (StringsKt.toIntOrNull(valueOf) == null) {
                Toast.makeText(fragment.requireContext(), "Must be a number", 1).show();
                return false;
            }
            int parseInt = Integer.parseInt(valueOf);
            String J0 = editTextPreference != null ? editTextPreference.getText() : null;
            if (J0 == null) {
                J0 = "-50";
            }
            if (parseInt > Integer.parseInt(J0)) {
                Toast.makeText(fragment.requireContext(), "Must be lower than Limit 1", 1).show();
                return false;
            }
            int parseInt2 = Integer.parseInt(valueOf);
            String J02 = editTextPreference2 != null ? editTextPreference2.getText() : null;
            if (J02 == null) {
                J02 = "-50";
            }
            if (parseInt2 < Integer.parseInt(J02)) {
                Toast.makeText(fragment.requireContext(), "Must be higher than Limit 3", 1).show();
                return false;
            }
            return true;
        }

        private static final void setLimit4InputType(EditText editText) {
            editText.setInputType(4098);
        }

        /**
         * Same rule for a limit3_key value, bounded by limit2_key above and limit4_key below.
         */
        private static final boolean validateLimit4(EditTextPreference editTextPreference, SettingsFragment fragment, EditTextPreference editTextPreference2, Preference preference, Object newValue) {
            String valueOf = newValue.toString();
            if (StringsKt.toIntOrNull(valueOf) == null) {
                Toast.makeText(fragment.requireContext(), "Must be a number", 1).show();
                return false;
            }
            int parseInt = Integer.parseInt(valueOf);
            String J0 = editTextPreference != null ? editTextPreference.getText() : null;
            if (J0 == null) {
                J0 = "-50";
            }
            if (parseInt > Integer.parseInt(J0)) {
                Toast.makeText(fragment.requireContext(), "Must be lower than Limit 2", 1).show();
                return false;
            }
            int parseInt2 = Integer.parseInt(valueOf);
            String J02 = editTextPreference2 != null ? editTextPreference2.getText() : null;
            if (J02 == null) {
                J02 = "-50";
            }
            if (parseInt2 < Integer.parseInt(J02)) {
                Toast.makeText(fragment.requireContext(), "Must be higher than Limit 4", 1).show();
                return false;
            }
            return true;
        }

        private static final void setLimit5InputType(EditText editText) {
            editText.setInputType(4098);
        }

        /**
         * Checks a new limit4_key value: not above limit3_key (default -50) and not below -150.
         */
        private static final boolean validateLimit5(EditTextPreference editTextPreference, SettingsFragment fragment, Preference preference, Object newValue) {
            String valueOf = newValue.toString();
            if (StringsKt.toIntOrNull(valueOf) == null) {
                Toast.makeText(fragment.requireContext(), "Must be a number", 1).show();
                return false;
            }
            int parseInt = Integer.parseInt(valueOf);
            String J0 = editTextPreference != null ? editTextPreference.getText() : null;
            if (J0 == null) {
                J0 = "-50";
            }
            if (parseInt > Integer.parseInt(J0)) {
                Toast.makeText(fragment.requireContext(), "Must be lower than Limit 3", 1).show();
                return false;
            } else if (Integer.parseInt(valueOf) < -150) {
                Toast.makeText(fragment.requireContext(), "Must be -150 or higher", 1).show();
                return false;
            } else {
                return true;
            }
        }

        private static final void setPasswordInputType(EditText editText) {
            // 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, which masks the typed text.
            editText.setInputType(129);
        }

        @Override
        public void onCreatePreferences(Bundle bundle, String str) {
            setPreferencesFromResource(ResourceIdsQuinary.preferences, str);
            EditTextPreference editTextPreference2 = (EditTextPreference) findPreference(getString(StringResourceIds.numeric_key));
            if (editTextPreference2 != null) {
                editTextPreference2.setOnBindEditTextListener(editText -> SettingsActivity.SettingsFragment.setLimit1InputType(editText));
            }
            // All four are looked up before any listener is set, because each listener captures
            // its neighbours.
            final EditTextPreference editTextPreference3 = (EditTextPreference) findPreference(getString(StringResourceIds.limit1_key));
            final EditTextPreference editTextPreference4 = (EditTextPreference) findPreference(getString(StringResourceIds.limit2_key));
            final EditTextPreference editTextPreference5 = (EditTextPreference) findPreference(getString(StringResourceIds.limit3_key));
            final EditTextPreference editTextPreference6 = (EditTextPreference) findPreference(getString(StringResourceIds.limit4_key));
            if (editTextPreference3 != null) {
                editTextPreference3.setOnBindEditTextListener(editText -> SettingsActivity.SettingsFragment.setLimit2InputType(editText));
            }
            if (editTextPreference3 != null) {
                // Neighbour text is read when a change happens. A null neighbour preference just
                // makes that bound -50.
                editTextPreference3.setOnPreferenceChangeListener((preference, obj) -> SettingsActivity.SettingsFragment.validateLimit2(this, editTextPreference4, preference, obj));
            }
            if (editTextPreference4 != null) {
                editTextPreference4.setOnBindEditTextListener(editText -> SettingsActivity.SettingsFragment.setLimit3InputType(editText));
            }
            if (editTextPreference4 != null) {
                editTextPreference4.setOnPreferenceChangeListener((preference, obj) -> SettingsActivity.SettingsFragment.validateLimit3(editTextPreference3, this, editTextPreference5, preference, obj));
            }
            if (editTextPreference5 != null) {
                editTextPreference5.setOnBindEditTextListener(editText -> SettingsActivity.SettingsFragment.setLimit4InputType(editText));
            }
            if (editTextPreference5 != null) {
                editTextPreference5.setOnPreferenceChangeListener((preference, obj) -> SettingsActivity.SettingsFragment.validateLimit4(editTextPreference4, this, editTextPreference6, preference, obj));
            }
            if (editTextPreference6 != null) {
                editTextPreference6.setOnBindEditTextListener(editText -> SettingsActivity.SettingsFragment.setLimit5InputType(editText));
            }
            if (editTextPreference6 != null) {
                editTextPreference6.setOnPreferenceChangeListener((preference, obj) -> SettingsActivity.SettingsFragment.validateLimit5(editTextPreference5, this, preference, obj));
            }
            EditTextPreference editTextPreference = (EditTextPreference) findPreference(getString(StringResourceIds.password_key));
            if (editTextPreference != null) {
                editTextPreference.setOnBindEditTextListener(editText -> SettingsActivity.SettingsFragment.setPasswordInputType(editText));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdsSecondary.settings_activity);
        // A new SettingsFragment is attached to the settings container each time onCreate runs.
        getSupportFragmentManager().beginTransaction().replace(ResourceIdsPrimary.settings, new SettingsFragment()).commit();
    }
}
