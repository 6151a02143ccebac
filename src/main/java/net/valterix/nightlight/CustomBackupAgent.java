/*
 * Backs up and restores the "BabyNightLight" and "GeneralPreferences" files through helpers
 * registered in onCreate. The backup and restore callbacks only log and then delegate to the base
 * helper logic. After a restore, onRestoreFinished makes the warning acknowledgements count as not
 * given and removes the stored schedule times. It then rewrites the home-screen preference from
 * the setup component's current enabled state. That state lives in the package manager, not in the
 * restored preference files.
 */
package net.valterix.nightlight;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FullBackupDataOutput;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;

public final class CustomBackupAgent extends BackupAgentHelper {
  @Override
  public final void onRestoreFinished() {
    Log.i("CustomBackupAgent", "onRestoreFinished()");
    super.onRestoreFinished();
    SharedPreferences preferences = this.getSharedPreferences("GeneralPreferences", MODE_PRIVATE);
    // Setting these flags to false makes the screen-off and general behaviour warnings count as
    // unseen and unaccepted after a restore.
    preferences.edit().putBoolean("hasSeenScreenOffBehaviorWarning", false).putBoolean("hasAcceptedGeneralBehaviorWarnings", false).putBoolean("doNotDisplayDisabledAppChangeBehaviorWarning", false).commit();
    preferences = this.getSharedPreferences("BabyNightLight", MODE_PRIVATE);
    // Removing these keys means no start or stop times from the backed-up install survive the
    // restore.
    preferences.edit().remove("scheduledAppStartTime").remove("scheduledAppStopTime").remove("automaticStartAt").remove("automaticStopAt").commit();
    // The component is named by a string, so it has to match the activity class declared in the
    // manifest.
    ComponentName component = new ComponentName(this, "net.valterix.nightlight.explicit.SetupActivity");
    boolean secondIconEnabled;
    // The default state counts as disabled.
    if (this.getPackageManager().getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
      secondIconEnabled = true;
    } else {
      secondIconEnabled = false;
    }

    StringBuilder message = (new StringBuilder()).append("Updating secondIconIsEnabled setting (").append(secondIconEnabled).append(')');
    Log.d("CustomBackupAgent", message.toString());

    preferences = this.getSharedPreferences("BabyNightLight", MODE_PRIVATE);
    // The restored value of this preference is overwritten, so it matches the component state on
    // this device.
    preferences.edit().putBoolean("miscellaneousShowMainActivityOnHomeScreen", secondIconEnabled).commit();
  }

  @Override
  public final void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
    Log.i("CustomBackupAgent", "onBackup()");
    super.onBackup(oldState, data, newState);
  }

  @Override
  public final void onCreate() {
    Log.i("CustomBackupAgent", "onCreate()");
    // These keys name the data sets inside the backup, so renaming one stops earlier backups from
    // restoring into that file.
    this.addHelper("night_light_preferences", new SharedPreferencesBackupHelper(this, "BabyNightLight"));
    this.addHelper("general_preferences", new SharedPreferencesBackupHelper(this, "GeneralPreferences"));
  }

  @Override
  public final void onFullBackup(FullBackupDataOutput data) throws IOException {
    Log.i("CustomBackupAgent", "onFullBackup()");
    super.onFullBackup(data);
  }

  @Override
  public final void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
    StringBuilder message = (new StringBuilder()).append("onRestore(").append(appVersionCode).append(')');
    Log.i("CustomBackupAgent", message.toString());

    super.onRestore(data, appVersionCode, newState);
  }

  @Override
  public final void onRestore(BackupDataInput data, long appVersionCode, ParcelFileDescriptor newState) throws IOException {
    StringBuilder message = (new StringBuilder()).append("onRestore(").append(appVersionCode).append(')');
    Log.i("CustomBackupAgent", message.toString());

    super.onRestore(data, appVersionCode, newState);
  }
}
