/*
 * Base for operations given as a perform(Object) call; toString prints the simple class name and
 * the hex identity, in the form Name@1a2b.
 */
package c8;

import kotlinx.coroutines.DebugStringsKt;

public abstract class OpDescriptor {
    /**
     * Subclasses inherit the toString below and only supply perform(Object).
     */
    public abstract Object perform(Object value);

    @Override
    public String toString() {
        return DebugStringsKt.getClassSimpleName(this) + "@" + DebugStringsKt.getHexAddress(this);
    }
}
