package app.pinlock;

/**
 * Runnable that performs one of several deferred actions, chosen by mode;
 * mode 0 resets the PIN entry.
 */
public final class DeferredAction implements Runnable {
    public final int mode;
    public final Object target;

    public DeferredAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        // Mode 0 needs a PinEntryView target. Any other mode casts the target to a different type,
        // so a mismatched pair throws ClassCastException.
        switch (mode) {
            case 0:
                ((PinEntryView) target).resetEntry();
                break;
            default:
                ((y4.f_2) target).t(true);
                break;
        }
    }
}
