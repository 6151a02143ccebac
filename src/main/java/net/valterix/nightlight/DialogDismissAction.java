package net.valterix.nightlight;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import runtime.LambdaBase;

/**
 * Ignores the dialog argument and returns Unit.INSTANCE. It is shared through INSTANCE.
 */
public final class DialogDismissAction extends LambdaBase implements Function1 {
    public static final DialogDismissAction INSTANCE = new DialogDismissAction();

    @Override
    public final Object invoke(Object dialog) {
        return Unit.INSTANCE;
    }
}
