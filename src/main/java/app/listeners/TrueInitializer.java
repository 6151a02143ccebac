/*
 * Supplies the constant Boolean.TRUE as one shared Function0 instance, used by TrueHolder to
 * initialise its lazy value.
 */
package app.listeners;

import runtime.LambdaBase;
import kotlin.jvm.functions.Function0;

public final class TrueInitializer extends LambdaBase implements Function0 {
    public static final TrueInitializer INSTANCE = new TrueInitializer();

    @Override
    public final Object invoke() {
        return Boolean.TRUE;
    }
}
