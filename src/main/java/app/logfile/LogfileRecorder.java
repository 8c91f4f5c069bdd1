/*
 * Turns recording requests from an activity into calls on the activity-scoped LogfileViewModel.
 * Each method builds a fresh ViewModelLazy from three small suppliers over the same activity. They
 * all read one ViewModelStore, so every method reaches the same model instance. A boolean flag
 * gates the flow: startLogging sets it and starts or resumes a session, the two cell methods write
 * only while it is set, and stopLogging clears it and stops recording. The activity is held
 * weakly, and every method returns without effect once it is gone.
 */
package app.logfile;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.preference.PreferenceManager;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import app.logfile2.LogfileViewModel;
import app.signal2.StringResourceIds;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

public final class LogfileRecorder {
    /**
     * Weak so the recorder does not keep a destroyed activity alive; each call reads it again and
     * does nothing if it has been collected.
     */
    private final WeakReference activityRef;
    /**
     * Set by startLogging and cleared by stopLogging; the two cell-logging methods check it before
     * they touch the model.
     */
    private boolean logging;

    public LogfileRecorder(AppCompatActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * These static helpers just read the lazy, which creates the model on the first read or
     * fetches the stored one after that.
     */
    private static final LogfileViewModel logCellInfoModel(Lazy model) {
        return (LogfileViewModel) model.getValue();
    }

    private static final LogfileViewModel logCellInfoWithNeighborsModel(Lazy model) {
        return (LogfileViewModel) model.getValue();
    }

    private static final LogfileViewModel startLoggingModel(Lazy model) {
        return (LogfileViewModel) model.getValue();
    }

    /**
     * Dialog callback for "New", which passes false as the first argument to startRecording;
     * continueLogfile below passes true for the loaded session.
     */
    private static final void startNewLogfile(boolean indoorMode, boolean dualSim,
                                              Lazy model, DialogInterface dialog, int which) {
        startLoggingModel(model).startRecording(false, indoorMode, dualSim);
    }

    private static final void continueLogfile(boolean indoorMode, boolean dualSim,
                                              Lazy model, DialogInterface dialog, int which) {
        startLoggingModel(model).startRecording(true, indoorMode, dualSim);
    }

    private static final LogfileViewModel stopLoggingModel(Lazy model) {
        return (LogfileViewModel) model.getValue();
    }

    public final void logText(String text,
                        double latitude1, double longitude1, double latitude2, double longitude2) {
    }

    public final void addMarker(String name, String desc, String color, double latitude, double longitude) {
    }

    public final boolean isLogging() {
        return this.logging;
    }

    /**
     * Forwards one cell reading to logCellData only while logging is on; if the activity is gone
     * or logging is off, the reading is dropped.
     */
    public final void logCellInfo(String systemValueShort, Date currentTimeStamp,
                            double longitude, double latitude, String MCCValue, String MNCValue,
                            String RNCValue, String LACValue, String networkType,
                            String cellIDValue, String PSCValue, String logfileChannelValue,
                            int RSRQ, int RSRP, int RSSNR, List neighbors) {
        AppCompatActivity activity = (AppCompatActivity) this.activityRef.get();
        if (activity != null) {
            if (this.logging) {
                final ActivityFactorySupplier factoryProducer =
                        new ActivityFactorySupplier(activity);
                final Lazy model =
                        new ViewModelLazy(Reflection.getOrCreateKotlinClass(LogfileViewModel.class), new ActivityStoreSupplier(activity), factoryProducer, new ActivityExtrasSupplier(null, activity));
                logCellInfoModel(model).logCellData(systemValueShort, currentTimeStamp, latitude, longitude, MCCValue, MNCValue, RNCValue, LACValue, networkType, cellIDValue, PSCValue, logfileChannelValue, RSSNR, RSRP,
                        RSRQ, neighbors);
            }
        }
    }

    public final void reportEvent(String eventType, Date currentTimeStamp, double latitude, double longitude,
                            String networkType, String cellID, String PSC, String channel, String system) {
    }

    /**
     * Same gating as logCellInfo, but the reading goes to logCellAndCount on the shared model.
     */
    public final void logCellInfoWithNeighbors(String systemValueShort, Date currentTimeStamp,
                                                double latitude, double longitude, String MCCValue, String MNCValue,
                                                String RNCValue, String LACValue, String networkType,
                                                String cellIDValue, String PSCValue, String logfileChannelValue,
                                                int RSRQ, int RSRP, int RSSNR, List neighbors) {
        AppCompatActivity activity = (AppCompatActivity) this.activityRef.get();
        if (activity != null) {
            if (this.logging) {
                final EventFactorySupplier factoryProducer = new EventFactorySupplier(activity);
                final Lazy model = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LogfileViewModel.class), new EventStoreSupplier(activity), factoryProducer, new EventExtrasSupplier(null, activity));
                logCellInfoWithNeighborsModel(model).logCellAndCount(systemValueShort, currentTimeStamp, latitude, longitude, MCCValue, MNCValue, RNCValue, LACValue, networkType, cellIDValue, PSCValue, logfileChannelValue, RSSNR, RSRP, RSRQ, neighbors);
            }
        }
    }

    /**
     * Reads the indoor and dual-SIM choices from default shared preferences. It then starts a new
     * recording straight away, or, when the model already holds a session, asks the user whether
     * to continue that session or start a new one.
     */
    public final void startLogging() {
        final AppCompatActivity activity = (AppCompatActivity) this.activityRef.get();
        if (activity == null) {
            return;
        }
        if (!this.logging) {
            // Set before any dialog appears, so a second call while the question is still open
            // does nothing.
            this.logging = true;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            final boolean indoorMode = preferences.getBoolean("pref_key_indoor_mode", false);
            final boolean dualSim =
                    preferences.getBoolean(activity.getString(StringResourceIds.pref_key_force_cleanup), false);
            final SettingsFactorySupplier factoryProducer = new SettingsFactorySupplier(activity);
            final Lazy model = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LogfileViewModel.class), new SettingsStoreSupplier(activity), factoryProducer, new SettingsExtrasSupplier(null, activity));

            // a loaded logfile may be continued or replaced by a new one
            if (startLoggingModel(model).getCurrentSession() != null) {
                // The dialog cannot be cancelled, so the user has to pick one of the two buttons;
                // the lambdas capture the preference values read above.
                new MaterialAlertDialogBuilder(activity).setTitle("Continue logging?").
                        setMessage("There is already a logfile loaded, do you want to continue or start a new logfile?").
                        setNegativeButton("New", (dialog, which) ->
                                startNewLogfile(indoorMode, dualSim, model, dialog, which))
                        .setPositiveButton("Continue",
                                (dialog, which) ->
                                        continueLogfile(indoorMode, dualSim, model, dialog, which)).setCancelable(false).show();
            } else {
                // No session is loaded, so a new recording starts without asking.
                startLoggingModel(model).startRecording(false, indoorMode, dualSim);
            }
        }
    }

    /**
     * Does nothing when the activity is gone or logging is already off; otherwise it clears the
     * flag before stopping, so any later cell readings are ignored.
     */
    public final void stopLogging() {
        AppCompatActivity activity = (AppCompatActivity) this.activityRef.get();
        if (activity == null) {
            return;
        }
        if (!this.logging) {
            return;
        }
        this.logging = false;
        final StopFactorySupplier factoryProducer = new StopFactorySupplier(activity);
        final Lazy model = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LogfileViewModel.class), new StopStoreSupplier(activity), factoryProducer, new StopExtrasSupplier(null, activity));
        stopLoggingModel(model).stopRecording();
    }
}
