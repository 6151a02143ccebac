package app.bindings;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import d1.f_2;
import d1.g_2;

import c1.l_2;

import net.valterix.nightlight.SetupActivity;
import net.valterix.nightlight.settings.MiscellaneousSettingsLayout;

import w0.e_2;

/**
 * Applies the home-screen toggle in three steps: it switches components, may warn, then stores the
 * value.
 */
public final class HomeScreenToggleAction extends g_2 implements l_2 {
    public final MiscellaneousSettingsLayout layout;

    public HomeScreenToggleAction(MiscellaneousSettingsLayout layout) {
        this.layout = layout;
    }

    @Override // c1.l_2
    public final Object c(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int defaultValue = MiscellaneousSettingsLayout.defaultValue;
        MiscellaneousSettingsLayout layout = this.layout;
        layout.getClass();
        Log.d("MiscellaneousSettings", "Updating showMainActivityOnHomeScreen setting: " + booleanValue);
        ComponentName componentName = new ComponentName(layout.getContext(), SetupActivity.class);
        ComponentName componentName2 = new ComponentName(layout.getContext(), "net.valterix.nightlight.explicit.MainActivity");
        ComponentName componentName3 = new ComponentName(layout.getContext(), "net.valterix.nightlight.explicit.SetupActivity");
        PackageManager packageManager = layout.getContext().getPackageManager();
        // State 1 enables and state 2 disables a component; flag 1 leaves the app running.
        if (booleanValue) {
            // The two branches mirror each other. True disables SetupActivity and enables both
            // explicit aliases, and false does the reverse. Every component is set explicitly each
            // time, so repeating the same value changes nothing.
            packageManager.setComponentEnabledSetting(componentName, 2, 1);
            packageManager.setComponentEnabledSetting(componentName2, 1, 1);
            packageManager.setComponentEnabledSetting(componentName3, 1, 1);
        } else {
            packageManager.setComponentEnabledSetting(componentName, 1, 1);
            packageManager.setComponentEnabledSetting(componentName3, 2, 1);
            packageManager.setComponentEnabledSetting(componentName2, 2, 1);
        }
        Context context = layout.getContext();
        f_2.e(context, "this.context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("GeneralPreferences", 0);
        // The warning appears on both on and off unless the stored do-not-display flag is true. A
        // missing flag counts as false, so the warning shows.
        if (true ^ sharedPreferences.getBoolean("doNotDisplayDisabledAppChangeBehaviorWarning", false)) {
            Context context2 = layout.getContext();
            f_2.e(context2, "this.context");
            t1.e_2 alertBuilder = new t1.e_2(context2);
            DisableWarningDialogBuilder instance = DisableWarningDialogBuilder.instance;
            Context context3 = alertBuilder.c();
            u1.a_2 internals = u1.a_2.a;
            t1.h_2 contentView = new t1.h_2<>(context3, context3);
            instance.c(contentView);
            alertBuilder.f(contentView.b());
            alertBuilder.h(17039370, OkDialogAction.instance);
            alertBuilder.a();
        }
        // The component changes above are already applied. A null settings object throws here
        // without saving the new value.
        SetupActivity.Settings settings = layout.settings;
        if (settings == null) {
            f_2.k("settings");
            throw null;
        }
        settings.showMainActivityOnHomeScreen = booleanValue;
        settings.save();
        return e_2.a;
    }
}
