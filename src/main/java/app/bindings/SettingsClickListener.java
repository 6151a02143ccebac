package app.bindings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import d1.f_2;

import net.valterix.nightlight.MainActivity;
import net.valterix.nightlight.SetupActivity;
import net.valterix.nightlight.settings.GeneralSettingsLayout;

/**
 * Click handler whose mode picks the action: 0 and 1 both open the color chooser on the clicked
 * view, and any other value launches a test run.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final GeneralSettingsLayout settingsLayout;

    public SettingsClickListener(GeneralSettingsLayout layout, int mode) {
        this.mode = mode;
        this.settingsLayout = layout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int defaultValue = GeneralSettingsLayout.defaultValue;
        int mode = this.mode;
        GeneralSettingsLayout layout = this.settingsLayout;
        switch (mode) {
            case 0:
                f_2.f(layout, "this$0");
                f_2.e(view, "it");
                layout.showColorChooser(view);
                break;
            case 1:
                f_2.f(layout, "this$0");
                f_2.e(view, "it");
                layout.showColorChooser(view);
                break;
            default:
                f_2.f(layout, "this$0");
                f_2.e(view, "it");
                MainActivity mainActivity = MainActivity.current;
                Context context = layout.getContext();
                f_2.e(context, "this.context");
                SetupActivity.Settings settings = layout.settings;
                // A missing settings object throws before any intent is built, so nothing is
                // launched.
                if (settings == null) {
                    f_2.k("settings");
                    throw null;
                }
                SetupActivity.LightningSettings lightningSettings = settings.toLightningSettings();
                // MainActivity gets the converted settings and isTest set to true. It is started
                // from the layout's context with no new-task flag, so that context needs to be an
                // Activity.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("lightningSettings", lightningSettings);
                intent.putExtra("isTest", true);
                context.startActivity(intent);
                break;
        }
    }
}
