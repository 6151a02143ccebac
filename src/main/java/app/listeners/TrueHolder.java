package app.listeners;

public final class TrueHolder {
    public static final w0.c_2 trueValue;

    static {
        // The initializer handed to trueValue always returns Boolean.TRUE.
        TrueHolder$trueValue$1 initializer = TrueHolder$trueValue$1.INSTANCE;
        trueValue = new w0.c_2<>(initializer);
    }
}
