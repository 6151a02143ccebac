/*
 * Shared Kotlin function object for a dialog cancel event that checks its argument is non-null,
 * logs the cancellation under the TimerSettingsGroup tag and returns Unit.
 */
package app.bindings;

import android.content.DialogInterface;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import runtime.LambdaBase;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class DialogCancelAction extends LambdaBase implements Function1 {
    public static final DialogCancelAction instance = new DialogCancelAction();

    @Override // Function1
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((DialogInterface) obj, "it");
        Log.d("TimerSettingsGroup", "Dialog got canceled");
        return Unit.INSTANCE;
    }
}
