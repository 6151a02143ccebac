/*
 * Works out, on each process start, whether this is a first start or an update. It reads the
 * version code stored by the previous run from "GeneralPreferences" and sets the static flags from
 * it. Then it stores 8 as the new code and tells the backup service that data changed. The static
 * fields are set in onCreate, so hasNoticeToShow sees their defaults if it is called earlier.
 * resetNoticeToShow clears only the update flag, so every later notice check in the process
 * returns false.
 */
package net.valterix.nightlight;

import android.app.Application;
import android.app.backup.BackupManager;
import android.content.SharedPreferences;
import android.util.Log;

public final class ApplicationBase extends Application {
  public static boolean isFirstStart;

  public static boolean isUpdate;

  public static boolean isWizardFinished;

  public static Integer lastVersionCode;

  /**
   * Whether this start is an update from a version below the given one, and its notice was not
   * shown yet.
   */
  public static boolean hasNoticeToShow(int version) {
    // Example: with a stored code of 5 and version 8 this returns true until resetNoticeToShow
    // runs. On a first start lastVersionCode is null, so it returns false.
    return isUpdate && lastVersionCode != null && lastVersionCode < version;
  }

  public static void resetNoticeToShow() {
    isUpdate = false;
  }

  @Override
  public final void onCreate() {
    int sharedPref = this.getSharedPreferences("GeneralPreferences", MODE_PRIVATE).getInt("lastInstalledVersionCode", -1);
    Integer storedVersion;
    Integer lastVersion;
    // A missing key gives -1, and zero or a negative stored value is also treated as no stored
    // version.
    if (sharedPref > 0) {
      storedVersion = sharedPref;
    } else {
      storedVersion = null;
    }

    // Installs from before the version code was stored count as version 1 once the wizard was finished
    if (storedVersion == null) {
      if (this.getSharedPreferences("GeneralPreferences", MODE_PRIVATE).getBoolean("hasFinishedWizard", false)) {
        lastVersion = 1;
      } else {
        lastVersion = null;
      }
    } else {
      lastVersion = storedVersion;
    }

    lastVersionCode = lastVersion;
    boolean flag;
    // Any previous version other than 8 marks an update, and this includes null. hasNoticeToShow
    // still rejects the null case through its own null check.
    if (lastVersion != null && lastVersion == 8) {
      flag = false;
    } else {
      flag = true;
    }

    isUpdate = flag;
    if (lastVersionCode != null) {
      flag = false;
    } else {
      flag = true;
    }

    isFirstStart = flag;
    SharedPreferences generalPreferences = this.getSharedPreferences("GeneralPreferences", MODE_PRIVATE);
    // commit writes synchronously, so the next start reads 8 and reports neither a first start nor
    // an update.
    generalPreferences.edit().putInt("lastInstalledVersionCode", 8).commit();
    BackupManager.dataChanged(this.getPackageName());
    StringBuilder message = (new StringBuilder()).append("Application start(current version: ").append(8).append(", last version: ").append(lastVersionCode).append(", isFirstStart: ").append(isFirstStart).append(", isUpdate: ").append(isUpdate).append(')');
    Log.i("ApplicationBase", message.toString());

    super.onCreate();
  }
}
