/*
 * Carries a failure and whether it is fatal, plus a value slot that can be set after construction
 * through the ValueHolder2 methods.
 */
package unnamed;

public class ErrorValueHolder implements ValueHolder2 {
    public final Throwable error;
    public Object value;
    public final boolean fatal;

    /**
     * Errors built this way are non-fatal.
     */
    public ErrorValueHolder(Throwable error) {
        this(error, false);
    }

    public ErrorValueHolder(Throwable error, boolean fatal) {
        this.error = error;
        this.fatal = fatal;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isFatal() {
        return fatal;
    }
}
