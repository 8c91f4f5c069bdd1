/*
 * Holds an indoor-mode flag as LiveData so observers see each change; the value is null until
 * first set.
 */
package app.cellmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MapViewModel extends ViewModel {
    private final MutableLiveData indoorMode = new MutableLiveData();

    public final LiveData getIndoorMode() {
        return this.indoorMode;
    }

    public final void setIndoorMode(boolean enabled) {
        this.indoorMode.setValue(Boolean.valueOf(enabled));
    }
}
