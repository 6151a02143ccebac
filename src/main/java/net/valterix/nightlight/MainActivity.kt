/*
 * Full-screen night-light activity that paints the window in the configured colour and brightness,
 * keeps the screen on and shows over the lock screen. It can optionally run a dimmer and react to
 * touches by exiting, resetting the dimmer or briefly jumping to full brightness. The live
 * instance is published in the companion's current field, so the auto-stop receiver can release
 * its screen lock. Any pause later than one second after start finishes it. Auto-start and
 * auto-stop intents clear their stored schedule keys, and the schedule is refreshed from the
 * effective settings.
 */
package net.valterix.nightlight

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.os.PowerManager.WakeLock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import net.valterix.nightlight.helper.AutomaticStartAndStopHelper
import app.base.BaseActivity
import app.compat.KeyguardHelper
import app.listeners.FinishOnTouchListener
import app.listeners.ScreenDimmer

class MainActivity : BaseActivity() {
  /**
   * Only set when the settings enable dimming; onPause removes its pending task.
   */
  private var dimmerHandler: ScreenDimmer? = null
  /**
   * Acquired with a 10 s timeout in onCreate; releaseScreenLock releases it if still held and
   * nulls it.
   */
  private var wakeLock: WakeLock? = null
  /**
   * Set near the end of onCreate; onPause measures its one-second grace period from here.
   */
  private var startTime: Long = 0
  /**
   * Null until the first maximum-brightness touch; while it is less than the configured duration
   * old, setBrightness only records values instead of applying them.
   */
  private var lastTouchTime: Long? = null
  /**
   * Brightness to return to after a touch boost; non-null means a boost is active.
   */
  private var savedBrightness: Float? = null
  private lateinit var settings: SetupActivity.LightningSettings
  /**
   * Last value actually written to the window.
   */
  private var brightness = 1f
  private var isTest = false

  /**
   * Stops by releasing the running instance's screen lock rather than finishing it; once the
   * screen turns off, the resulting pause makes onPause finish the activity.
   */
  class AutomaticAppShutDownListener : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
      Log.i("MainActivity", "Received automatic stop request ($intent)")
      var message: String
      when (intent?.action) {
        "net.valterix.nightlight.ACTION_AUTO_STOP_APP" -> {
          // Copied to a local so the null check and the call use the same instance.
          val currentActivity = current
          if (currentActivity == null) {
            Log.i("MainActivity", "Activity is not running, will be ignored")
          } else {
            Log.d("MainActivity", "Triggering stop of activity")
            currentActivity.releaseScreenLock()
          }

          Log.d("AutomaticStartAndStopH", "Automatic stop happened")

          // Clear the scheduled stop time from preferences
          val sharedPreferences = context.getSharedPreferences("BabyNightLight", Context.MODE_PRIVATE)

          // commit writes synchronously before the receiver returns.
          sharedPreferences.edit().apply {
            remove("scheduledAppStopTime")
            commit()
          }

          return
        }
        "net.valterix.nightlight.ACTION_AUTO_START_APP" -> {
          // Start broadcasts are not acted on here; automatic starts arrive as activity intents
          // handled in onCreate and onNewIntent.
          message = "start will be ignored"
          Log.i("MainActivity", message)
          return
        }
        else -> message = "Unknown intent received ($intent)"
      }
      // Reached only for unknown actions, including a null intent.
      Log.i("MainActivity", message)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    Log.i("MainActivity", "main activity created ($this, intent: $intent)")

    // Keep the screen on with a timed wake lock while the activity starts
    val pm = getSystemService(POWER_SERVICE) as PowerManager
    wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, application.packageName + ".SCREEN_ON_LOCK")
    wakeLock?.let {
      try {
        // The timeout lets the lock lapse after 10 s even without releaseScreenLock;
        // FLAG_KEEP_SCREEN_ON keeps the screen on after that. A failure is printed, and startup
        // continues.
        it.acquire(10000L)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    // Try load settings from the intent, else from the stored settings
    settings = intent.getSerializableExtra("lightningSettings")
        // Used when the extra is absent or not of this type.
        as? SetupActivity.LightningSettings ?: SetupActivity.LightningSettings.loadFromPreferences(this)
    isTest = intent.getBooleanExtra("isTest", isTest)
    // lastTouchTime is still null here, so the value goes straight to the window.
    setBrightness(settings.screenBrightness)

    // Start ScreenDimmerHandler if enabled
    if (settings.screenDimmerIsInUse) {
      val dimmer = ScreenDimmer(this, settings)
      val startBrightness = dimmer.settings.screenBrightness
      Log.i("ScreenDimmerHandler", "Dimmer handler started")
      dimmer.startDimming(startBrightness)
      dimmerHandler = dimmer
    }

    // Set up system UI and window flags
    super.onCreate(savedInstanceState)
    // The mask equals the flag, so only the fullscreen bit changes.
    window.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    ) // Fullscreen mode

    window.addFlags(
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
    ) // Keep screen on

    // From API 27, these Activity methods replace the window flags used in the else branch.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      setTurnScreenOn(true) // Turn screen on
      setShowWhenLocked(true) // Show over lock screen

      KeyguardHelper.requestDismissKeyguard(getSystemService(KEYGUARD_SERVICE) as KeyguardManager, this)
    } else {
      @Suppress("DEPRECATION")
      window.addFlags(
          WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or // Turn the screen on
          WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or // Dismiss non secure keyguard
          WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED // Show over lock screen
      )
    }

    // Set background color
    val backgroundColor = settings.backgroundColor
    window.setBackgroundDrawable(ColorDrawable(backgroundColor))

    // Hide navigation bar and action bar
    window.decorView.systemUiVisibility =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
              View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
              View.SYSTEM_UI_FLAG_FULLSCREEN
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    actionBar?.hide()

    // Set up touch listener for tests

    if (isTest) {
      // Show the test screen toast
      Toast.makeText(this, R.string.test_screen_toast, Toast.LENGTH_SHORT).show()
      // In test mode, touches on the decor view also go to this listener.
      window.decorView.setOnTouchListener(FinishOnTouchListener(this))
    }

    startTime = System.currentTimeMillis()
    // Cleared again in onDestroy.
    current = this

    // Check if the intent is an automatic start and remove the stored preference
    if (intent?.action == "net.valterix.nightlight.ACTION_AUTO_START_APP") {
      Log.d("AutomaticStartAndStopH", "Automatic start happened")

      // Clear the scheduled start time from preferences
      val sharedPreferences = getSharedPreferences("BabyNightLight", MODE_PRIVATE)
      sharedPreferences.edit().apply {
        remove("scheduledAppStartTime")
        commit()
      }
    }

    // Runs on every creation, with whichever settings were loaded above.
    AutomaticStartAndStopHelper.updateSchedule(this, settings)
  }

  /**
   * Only the auto-start action is handled; settings are not reloaded from the new intent, so the
   * schedule uses those from onCreate.
   */
  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)

    Log.i("MainActivity", "New intent received ($intent)")
    // Check if the intent is an automatic start and remove the stored preference
    if (intent?.action == "net.valterix.nightlight.ACTION_AUTO_START_APP") {
      Log.d("AutomaticStartAndStopH", "Automatic start happened")

      // Clear the scheduled start time from preferences
      val sharedPreferences = getSharedPreferences("BabyNightLight", MODE_PRIVATE)
      sharedPreferences.edit().apply {
        remove("scheduledAppStartTime")
        commit()
      }
      AutomaticStartAndStopHelper.updateSchedule(this, settings)
    }
  }

  override fun onResume() {
    Log.i("MainActivity", "onResume()")
    super.onResume()
  }

  override fun onPause() {
    Log.i("MainActivity", "onPause()")
    super.onPause()

    // Pauses within the first second after start do not stop the app
    if (System.currentTimeMillis() - startTime > 1000L) {
      Log.i("MainActivity", "Stopping app on pause")
      dimmerHandler?.let {
        Log.i("ScreenDimmerHandler", "Dimmer handler stopped")
        it.handler.removeCallbacks(it.dimmerTask)
      }
      finish()
    } else {
      Log.i("MainActivity", "Skipping app shutdown because within exclusion time")
    }
  }

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    if (event?.action == MotionEvent.ACTION_DOWN) {
      Log.d("MainActivity", "Handling touch down event")
      // Exit takes precedence; the reset and boost options apply only when exit is off.
      if (settings.screenTouchExit) {
        Log.d("MainActivity", "Finishing app")
        finish()
      } else {
        if (settings.screenTouchResetDimmer) {
          Log.d("MainActivity", "Resetting dimmer")
          // Restarts dimming from the configured brightness, not the current one.
          dimmerHandler?.let { it.startDimming(it.settings.screenBrightness) }
        }
        if (settings.screenTouchUseMaximumBrightness) {
          Log.d("MainActivity", "Setting screen to maximum brightness (timeout: ${settings.screenTouchMaximumBrightnessDuration})")
          // lastTouchTime is set after setBrightness(1f), because setting it first would make
          // setBrightness skip the jump to full brightness.
          // Only the first touch saves the brightness; a later one inside the timeout would save 1f.
          if (savedBrightness == null) {
            savedBrightness = brightness // Save the current brightness level
            setBrightness(1f)
          }
          lastTouchTime = System.currentTimeMillis()
          // Each touch posts its own restore, and restoreBrightness acts only once the duration
          // has passed since the latest touch. With 5000 ms and touches at 0 and 3000, the run at
          // 5000 sees 2000 ms and does nothing; the run at 8000 restores.
          Handler().postDelayed({
            restoreBrightness()
          }, settings.screenTouchMaximumBrightnessDuration)
        }
      }
    }
    return super.onTouchEvent(event)
  }

  private fun restoreBrightness() {
    val currentTime = System.currentTimeMillis()
    // A null lastTouchTime counts as 0, so the elapsed time is then always large enough.
    if (savedBrightness != null && currentTime - (lastTouchTime ?: 0) >= settings.screenTouchMaximumBrightnessDuration) {
      Log.d("MainActivity", "Restoring saved brightness")
      // Elapsed time is at least the duration, so setBrightness applies this value instead of
      // deferring it.
      setBrightness(savedBrightness!!)
      savedBrightness = null
    }
  }
  override fun finish() {
    Log.d("MainActivity", "Activity gets finished")
    super.finish()
  }

  override fun onDestroy() {
    Log.d("MainActivity", "Destroying activity")
    super.onDestroy()
    current = null
  }

  override fun onStart() {
    Log.i("MainActivity", "onStart()")
    super.onStart()
  }

  override fun onStop() {
    Log.i("MainActivity", "onStop()")
    super.onStop()
  }

  companion object {
    /**
     * Static reference read by AutomaticAppShutDownListener; null when no instance is alive.
     */
    @JvmField var current: MainActivity? = null

    fun start(context: Context, settings: SetupActivity.LightningSettings, isTest: Boolean) {
      // The settings travel as a Serializable extra that onCreate reads back.
      context.startActivity(Intent(context, MainActivity::class.java).putExtra("lightningSettings", settings).putExtra("isTest", isTest))
    }
  }

  /**
   * Does not finish the activity; it only lets the screen time out.
   */
  fun releaseScreenLock() {
    Log.d("MainActivity", "Activity stop was requested, waiting for screen going off...")
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    // The isHeld check skips a lock that has already lapsed through its 10 s timeout, because
    // releasing an unheld lock throws.
    if (wakeLock != null && wakeLock!!.isHeld) {
      try {
        wakeLock!!.release()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    wakeLock = null
  }

  // Brightness control function
  fun setBrightness(value: Float) {
    val currentTime = System.currentTimeMillis()
    // Example: with a 5000 ms duration and a touch at t=10000, a call at 12000 with 0.3 is
    // deferred; savedBrightness becomes 0.3, and the later restore applies it.
    val skipBrightnessUpdate = lastTouchTime?.let { currentTime - it < settings.screenTouchMaximumBrightnessDuration } ?: false

    if (skipBrightnessUpdate) {
      Log.d("MainActivity", "Skipping brightness update")
      savedBrightness = value // Save the brightness level for later restoration
    } else {
      brightness = value
      Log.d("MainActivity", "Updating brightness: $brightness")
      // Window changes take effect only when the attributes are assigned back to the window.
      window.attributes = window.attributes.apply { screenBrightness = brightness }
    }
  }
}
