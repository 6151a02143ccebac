/*
 * Click listener for the general settings layout whose behavior is picked by mode. Modes 0 and 1
 * open the color chooser, passing the clicked view. Any other value launches MainActivity as a
 * test using a snapshot of the current settings. The layout supplies the context, the settings and
 * the chooser.
 */
package app.bindings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import net.valterix.nightlight.MainActivity;
import net.valterix.nightlight.SetupActivity;
import net.valterix.nightlight.settings.GeneralSettingsLayout;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; every value other than 0 and 1 takes the test-launch path.
     */
    public final int mode;
    public final GeneralSettingsLayout settingsLayout;

    public SettingsClickListener(GeneralSettingsLayout layout, int mode) {
        this.mode = mode;
        this.settingsLayout = layout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        GeneralSettingsLayout layout = this.settingsLayout;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(layout, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                layout.showColorChooser(view);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(layout, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                layout.showColorChooser(view);
                break;
            default:
                Intrinsics.checkNotNullParameter(layout, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                MainActivity mainActivity = MainActivity.current;
                Context context = layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "this.context");
                // settings must be initialized before a test click, or an
                // UninitializedPropertyAccessException is thrown and nothing is launched.
                SetupActivity.Settings settings = layout.settings;
                if (settings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                }
                SetupActivity.LightningSettings lightningSettings = settings.toSnapshot();
                Intent intent = new Intent(context, MainActivity.class);
                // putExtra accepts the snapshot only because LightningSettings is Parcelable or
                // Serializable, so the snapshot travels inside the intent rather than as a shared
                // reference.
                intent.putExtra("lightningSettings", lightningSettings);
                intent.putExtra("isTest", true);
                context.startActivity(intent);
                break;
        }
    }
}
