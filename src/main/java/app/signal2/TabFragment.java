/*
 * A Fragment that carries a name and three boolean flags set by its owner; the class does not act
 * on them itself, so their meaning lies with the callers.
 */
package app.signal2;

import androidx.fragment.app.Fragment;

/**
 * Setters only store the value. Nothing is saved or refreshed when a flag or the name changes.
 */
public class TabFragment extends Fragment {
    /**
     * Null until setName is called.
     */
    private String name;

    /**
     * All flags start false.
     */
    private boolean primaryFlag;
    private boolean secondaryFlag;
    private boolean tertiaryFlag;

    public final boolean isSecondaryFlag() {
        return this.secondaryFlag;
    }

    public final boolean isPrimaryFlag() {
        return this.primaryFlag;
    }

    public final void setName(String str) {
        name = str;
    }

    public final void setPrimaryFlag(boolean flag) {
        this.primaryFlag = flag;
    }

    public final void setSecondaryFlag(boolean flag) {
        this.secondaryFlag = flag;
    }

    public final void setTertiaryFlag(boolean flag) {
        this.tertiaryFlag = flag;
    }
}
