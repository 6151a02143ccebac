package app.listeners;

import runtime.LambdaBase;
import kotlin.jvm.functions.Function0;

/**
 * Shared stateless singleton that returns Boolean.TRUE on every call.
 */
public final class TrueHolder$trueValue$1 extends LambdaBase implements Function0 {
    public static final TrueHolder$trueValue$1 INSTANCE = new TrueHolder$trueValue$1();

    @Override
    public final Object invoke() {
        return Boolean.TRUE;
    }
}
