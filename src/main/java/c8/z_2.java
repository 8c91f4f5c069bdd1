package c8;

import kotlinx.coroutines.DebugStringsKt;

public abstract class z_2 {
    /**
     * Subclasses inherit the toString below and only supply a(Object).
     */
    public abstract Object a(Object value);

    @Override
    public String toString() {
        return DebugStringsKt.getClassSimpleName(this) + "@" + DebugStringsKt.getHexAddress(this);
    }
}
