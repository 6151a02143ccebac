package app.bindings;

/**
 * Callback that does nothing.
 */
public final class NoOpCallback implements Runnable {
    @Override
    public final void run() {
    }
}
