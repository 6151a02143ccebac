package app.listeners;

/**
 * Shared stateless singleton that returns Boolean.TRUE on every call.
 */
public final class TrueHolder$trueValue$1 extends d1.g_2 implements c1.a_2 {
    public static final TrueHolder$trueValue$1 INSTANCE = new TrueHolder$trueValue$1();

    @Override
    public final Object a() {
        return Boolean.TRUE;
    }
}
