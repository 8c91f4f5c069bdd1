package c8;

public abstract class z_2 {
    /**
     * Subclasses inherit the toString below and only supply a(Object).
     */
    public abstract Object a(Object value);

    @Override
    public String toString() {
        return DebugStrings.getClassSimpleName(this) + "@" + DebugStrings.getHexAddress(this);
    }
}
