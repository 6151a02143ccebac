/*
 * Wraps Context calls that depend on the Android API level, choosing a path from
 * Build.VERSION.SDK_INT. checkPermission answers the notification permission itself where the
 * platform lacks it, and passes every other request to Context.checkPermission. getDrawable picks
 * the themed call, the plain Resources call or a manual reference resolution, and only that last
 * path uses the shared sSync lock and the cached typedValue. The nested holders forward to Context
 * methods that exist only on newer levels, so callers must check the level first.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import notifications.NotificationAccess;
import platform.SdkLevel;

@SuppressLint("PrivateConstructorForUtilityClass")
public class ContextCompat {

  /**
   * Lock for typedValue, which every call on the oldest getDrawable path shares.
   */
  public static final Object sSync = new Object();
  /**
   * Created lazily under sSync and reused; read it only while holding that lock.
   */
  public static TypedValue typedValue;

  public static int checkPermission(Context context, String permission) {
    if (!SdkLevel.isNotificationPermissionSupported() && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
      // Without the runtime notification permission, report whether notifications are enabled
      NotificationAccess notificationAccess = new NotificationAccess(context);
      boolean enabled = true;
      // API 24 and up use the public check, 19 to 23 use app ops, and below 19 enabled stays true,
      // so the answer is granted.
      if (Build.VERSION.SDK_INT >= 24) {
        enabled = notificationAccess.notificationManager.areNotificationsEnabled();
      } else if (Build.VERSION.SDK_INT >= 19) {
        AppOpsManager appOpsManager = (AppOpsManager) context
            .getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
          // AppOpsManager.checkOpNoThrow and OP_POST_NOTIFICATION are hidden, so they are reached by reflection
          Class appOpsClass = Class.forName(AppOpsManager.class.getName());
          Class[] parameterTypes = new Class[3];
          parameterTypes[0] = Integer.TYPE;
          parameterTypes[1] = Integer.TYPE;
          parameterTypes[2] = String.class;
          Method checkOpMethod = appOpsClass.getMethod("checkOpNoThrow", parameterTypes);
          Object[] args = new Object[3];
          int op = ((Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
              .get(Integer.class)).intValue();
          args[0] = Integer.valueOf(op);
          args[1] = uid;
          args[2] = packageName;

          // Mode 0 counts as enabled and any other mode as disabled.
          int mode = ((Integer) checkOpMethod.invoke(appOpsManager, args));
          if (mode == 0) {
            enabled = true;
          } else {
            enabled = false;
          }
        } catch (ClassNotFoundException ignored) {
        } catch (NoSuchMethodException ignored) {
        } catch (NoSuchFieldException ignored) {
        } catch (InvocationTargetException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (RuntimeException ignored) {
          // Any failure in the reflective chain leaves enabled at its initial true, so the
          // permission is reported as granted.
          enabled = true;
        }
      }
      if (!enabled) {
        return PackageManager.PERMISSION_DENIED;
      }
      return PackageManager.PERMISSION_GRANTED;
    }
    // Other permissions, and this one where the runtime permission exists, go to the platform
    // check for this process's pid and uid.
    return context
        .checkPermission(permission, Process.myPid(), Process.myUid());
  }

  public static Drawable getDrawable(Context context, int resId) {
    if (Build.VERSION.SDK_INT >= 21) {
      return ContextDirs.getDrawable(context, resId);
    }
    if (Build.VERSION.SDK_INT >= 16) {
      return context.getResources().getDrawable(resId);
    }
    // Below API 16 the id goes through getValue with resolveRefs true, so an id that refers to
    // another resource is replaced by the final resource id before loading.
    synchronized (sSync) {
      if (typedValue == null) {
        typedValue = new TypedValue();
      }
      context.getResources().getValue(resId, typedValue, true);
      resId = typedValue.resourceId;
    }
    return context.getResources().getDrawable(resId);
  }


  public static final class ContextActivities {

    public static void startActivities(Context context,
        Intent[] intents,
        Bundle options) {
      context.startActivities(intents, options);
    }

    public static void startActivity(Context context, Intent intent,
        Bundle options) {
      context.startActivity(intent, options);
    }
  }

  /**
   * These Context methods exist from API 21; the outer getDrawable only calls here at that level.
   */
  public static final class ContextDirs {

    public static Drawable getDrawable(Context context, int resId) {
      return context.getDrawable(resId);
    }

    public static File getCodeCacheDir(Context context) {
      return context.getCodeCacheDir();
    }

    public static File getNoBackupFilesDir(Context context) {
      return context.getNoBackupFilesDir();
    }
  }

  /**
   * Context.getColor and the Class-based service lookups exist from API 23, so callers must check
   * the level first.
   */
  public static final class ContextServices {

    public static int getColor(Context context, int colorRes) {
      return context.getColor(colorRes);
    }

    public static <T> T getSystemService(Context context,
        Class<T> serviceClass) {
      return context.getSystemService(serviceClass);
    }

    public static String getSystemServiceName(Context context,
        Class<?> serviceClass) {
      return context.getSystemServiceName(serviceClass);
    }
  }
}
