package net.valterix.nightlight;

import android.widget.SeekBar;

import c1.l_2;

/**
 * The value is reported only when the user releases the thumb. Changes during dragging are
 * ignored.
 */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final l_2<Float, w0.e_2> onProgressCallback;

    public SeekBarChangeListener(l_2<? super Float, w0.e_2> callback) {
        onProgressCallback = (l_2<Float, w0.e_2>) callback;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int marker = SetupActivity.initMarker;
        // Scale the seek bar progress (0..255) to 0..1
        float progress = (float) seekBar.getProgress() / (float) 255;
        // For example, progress 128 is passed on as about 0.502.
        onProgressCallback.c(progress);
    }
}
