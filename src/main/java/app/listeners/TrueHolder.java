/*
 * Holds a lazily computed Boolean.TRUE, which TrueInitializer produces the first time trueValue is
 * read.
 */
package app.listeners;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class TrueHolder {
    public static final Lazy trueValue;

    static {
        TrueInitializer initializer = TrueInitializer.INSTANCE;
        trueValue = LazyKt.lazy(initializer);
    }
}
