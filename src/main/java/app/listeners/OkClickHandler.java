/*
 * Shared OK button action for the update alert. It only checks its DialogInterface argument and
 * returns Unit, so clicking OK does nothing extra.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import runtime.LambdaBase;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.DialogInterface;

public final class OkClickHandler extends LambdaBase implements Function1 {
    public static final OkClickHandler instance = new OkClickHandler();

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((DialogInterface) obj, "it");
        return Unit.INSTANCE;
    }
}
