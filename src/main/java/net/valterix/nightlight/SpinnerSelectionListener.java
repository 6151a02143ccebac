package net.valterix.nightlight;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import c1.l_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a selected spinner position to the value of the item at that position and passes the value
 * to the callback.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final List<w0.a_2<Object, String>> items;
    public final Object defaultValue;
    public final l_2<Object, w0.e_2> onSelectedCallback;

    public SpinnerSelectionListener(ArrayList items, Number defaultValue, l_2 onSelectedCallback) {
        this.items = items;
        this.defaultValue = defaultValue;
        this.onSelectedCallback = onSelectedCallback;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View carry, int childIndex, long id) {
        Object value;
        try {
            value = this.items.get(childIndex).b;
        } catch (Exception e) {
            Log.e("SetupActivity", "Invalid position in use: " + childIndex + " (" + e.getMessage() + ")");
            value = this.defaultValue;
        }

        this.onSelectedCallback.c(value);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {}
}
