/*
 * Applies the "show main activity on home screen" choice by switching which launcher components
 * are enabled, optionally warning the user, and saving the choice in the layout's settings. When
 * true, SetupActivity is disabled and the two explicit components are enabled; when false, the
 * reverse. The warning dialog is built from DisableWarningDialogBuilder and OkDialogAction and is
 * skipped once the GeneralPreferences flag is set.
 */
package app.bindings;

import android.widget.FrameLayout;
import dialogs.AlertDialogConfig;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import runtime.LambdaBase;

import kotlin.jvm.functions.Function1;

import net.valterix.nightlight.SetupActivity;
import net.valterix.nightlight.settings.MiscellaneousSettingsLayout;

import kotlin.Unit;

public final class HomeScreenToggleAction extends LambdaBase implements Function1 {
    public final MiscellaneousSettingsLayout layout;

    public HomeScreenToggleAction(MiscellaneousSettingsLayout layout) {
        this.layout = layout;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean; null fails on unboxing and any other type fails
        // on the cast.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        MiscellaneousSettingsLayout layout = this.layout;
        Log.d("MiscellaneousSettings", "Updating showMainActivityOnHomeScreen setting: " + booleanValue);
        ComponentName componentName = new ComponentName(layout.getContext(), SetupActivity.class);
        ComponentName componentName2 = new ComponentName(layout.getContext(), "net.valterix.nightlight.explicit.MainActivity");
        ComponentName componentName3 = new ComponentName(layout.getContext(), "net.valterix.nightlight.explicit.SetupActivity");
        PackageManager packageManager = layout.getContext().getPackageManager();
        if (booleanValue) {
            // DONT_KILL_APP keeps the running process alive while each component state changes.
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(componentName2, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(componentName3, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } else {
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(componentName3, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(componentName2, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
        Context context = layout.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "this.context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("GeneralPreferences", Context.MODE_PRIVATE);
        // The flag defaults to false, so the warning keeps appearing until something stores true
        // under this key.
        if (!sharedPreferences.getBoolean("doNotDisplayDisabledAppChangeBehaviorWarning", false)) {
            Context context2 = layout.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "this.context");
            AlertDialogConfig alertBuilder = new AlertDialogConfig(context2);
            DisableWarningDialogBuilder instance = DisableWarningDialogBuilder.instance;
            Context context3 = alertBuilder.getContext();
            // The builder fills this FrameLayout with the scrolling warning content, which then
            // becomes the dialog's custom view.
            FrameLayout contentView = new FrameLayout(context3);
            instance.invoke(contentView);
            alertBuilder.setCustomView(contentView);
            alertBuilder.positiveButton(android.R.string.ok, OkDialogAction.instance);
            alertBuilder.show();
        }
        // The component states are already switched by this point, so an uninitialized settings
        // throws here after the launcher change but before the choice is saved.
        SetupActivity.Settings settings = layout.settings;
        if (settings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settings");
            throw null;
        }
        settings.setMiscellaneousShowMainActivityOnHomeScreen(booleanValue);
        // The new value is set first so that savePreferences stores it.
        settings.savePreferences();
        return Unit.INSTANCE;
    }
}
