/*
 * Turns a spinner selection index into the first element of the pair at that index and passes it
 * to a callback. When the index has no item, the error is logged and the default value is passed
 * instead. So the callback gets a value on every selection, and clearing the selection does
 * nothing.
 */
package net.valterix.nightlight;

import kotlin.Pair;
import kotlin.Unit;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final List<Pair<Object, String>> items;
    public final Object defaultValue;
    public final Function1<Object, Unit> onSelectedCallback;

    public SpinnerSelectionListener(ArrayList items, Number defaultValue, Function1 onSelectedCallback) {
        this.items = items;
        this.defaultValue = defaultValue;
        this.onSelectedCallback = onSelectedCallback;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int childIndex, long id) {
        Object value;
        try {
            // Example: index 3 in a three-item list throws IndexOutOfBoundsException. The general
            // catch handles it, so defaultValue reaches the callback.
            value = this.items.get(childIndex).getFirst();
        } catch (Exception e) {
            Log.e("SetupActivity", "Invalid position in use: " + childIndex + " (" + e.getMessage() + ")");
            value = this.defaultValue;
        }

        this.onSelectedCallback.invoke(value);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {}
}
