package app.wakeup;

import callbacks.VoidCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import runtime.LambdaBase;
import types.UnitValue;

/**
 * Ends the missed wakeup handling by running the refresh it was given.
 */
public final class FinishErrorHandlingCallback extends LambdaBase implements VoidCallback<UnitValue> {
    public final Function0<Unit> refresh;

    public FinishErrorHandlingCallback(Function0<Unit> refresh) {
        this.refresh = refresh;
    }

    @Override
    public final UnitValue invoke() {
        this.refresh.invoke();
        return null;
    }
}
