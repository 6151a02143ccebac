/*
 * Shared OK-button action, used by HomeScreenToggleAction, that only requires a non-null dialog
 * and returns Unit without acting on it.
 */
package app.bindings;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import runtime.LambdaBase;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class OkDialogAction extends LambdaBase implements Function1 {
    public static final OkDialogAction instance = new OkDialogAction();

    @Override // Function1
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((DialogInterface) obj, "it");
        return Unit.INSTANCE;
    }
}
