/*
 * Passes the seek bar position to a callback as a fraction, but only when the user lifts the
 * finger. Progress changes while dragging and the start of tracking are ignored.
 */
package net.valterix.nightlight;

import kotlin.Unit;

import android.widget.SeekBar;

import kotlin.jvm.functions.Function1;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Function1<Float, Unit> onProgressCallback;

    public SeekBarChangeListener(Function1<? super Float, Unit> callback) {
        onProgressCallback = (Function1<Float, Unit>) callback;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Scale the seek bar progress (0..255) to 0..1
        float progress = (float) seekBar.getProgress() / (float) 255;
        // Example: progress 128 becomes 128/255, about 0.502.
        onProgressCallback.invoke(progress);
    }
}
