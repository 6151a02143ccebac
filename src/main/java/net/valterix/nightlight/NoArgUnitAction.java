package net.valterix.nightlight;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import runtime.LambdaBase;

/**
 * Stateless action that does nothing and returns Unit.INSTANCE. It is shared through INSTANCE.
 */
public final class NoArgUnitAction extends LambdaBase implements Function0 {
    public static final NoArgUnitAction INSTANCE = new NoArgUnitAction();

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
