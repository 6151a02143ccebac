package net.valterix.nightlight

import android.annotation.SuppressLint
import android.app.Activity
import android.app.TimePickerDialog
import android.app.backup.BackupManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.google.android.flexbox.FlexboxLayout
import java.io.Serializable
import java.sql.Time
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt
import net.valterix.nightlight.debug.isDeveloperMode
import net.valterix.nightlight.helper.GeneralBehaviorWarningHelper
import net.valterix.nightlight.helper.HtmlTextView
import net.valterix.nightlight.helper.InterceptTouchLinearLayout
import net.valterix.nightlight.helper.InterceptedUrlSpan
import net.valterix.nightlight.helper.MissedWakeupSettingHelper
import net.valterix.nightlight.helper.SettingWarningIndicationHandler
import net.valterix.nightlight.helper.WizardHelper
import net.valterix.nightlight.settings.DimmerSettingsLayout
import net.valterix.nightlight.settings.GeneralSettingsLayout
import net.valterix.nightlight.settings.MiscellaneousSettingsLayout
import net.valterix.nightlight.settings.ScreenTouchSettingsLayout
import net.valterix.nightlight.settings.TimerSettingsGroup
import net.valterix.nightlight.wizard.WelcomeActivity
import net.valterix.nightlight.wizard.WizardManager
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip

/**
 * Preferences are written with commit, which is synchronous, so the values are stored before the
 * next step reads them.
 */
@SuppressLint("ApplySharedPref")
class SetupActivity : AppCompatActivity() {

	private val checks = mutableListOf<SetupCheck>()

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
	{
		Log.i(
			"SetupActivity",
			"Received activity result: requestCode: $requestCode, resultCode: $resultCode, data: $data"
		)

		// The remaining options are offered only on API 23 and above, and only until the user has
		// sent the email.
		val refresh = {
			findViewById<TimerSettingsGroup>(R.id.timerSettingsLayout).hasMissedWakeupRemainingErrorHandlingOptions = (
				!getSharedPreferences("BabyNightLight", Context.MODE_PRIVATE).getBoolean("userHasSentEmail", false)
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
			)
		}

		when (requestCode)
		{

			// Missed wakeup: request to ignore battery optimizations
			3452 ->
			{

				// Battery optimizations do not exist below API 23, so older devices count as
				// allowed.
				val isAllowedToIgnoringBatteryOptimizations = when
				{

					Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
					{

						(getSystemService(Context.POWER_SERVICE) as PowerManager)
							.isIgnoringBatteryOptimizations(packageName)

					}

					else -> true

				}

				Log.d(
					"MissedWakeupSettingHelp",
					"Received result for request to ignore battery optimizations (result code: ${when (resultCode)
					{

						Activity.RESULT_OK -> "RESULT_OK"
						Activity.RESULT_CANCELED -> "RESULT_CANCELED"
						else -> "$resultCode"

					}}, isAllowedToIgnoringBatteryOptimizations: $isAllowedToIgnoringBatteryOptimizations)"
				)

				// Three outcomes: allowed now ends the handling; RESULT_OK without permission
				// records the accepted request and moves to the next step; anything else stops.
				if (isAllowedToIgnoringBatteryOptimizations)
				{
					Log.d(
						"MissedWakeupSettingHelp",
						"Is now allowed to ignore battery optimizations, finishing error handling"
					)
				}
				else if (resultCode == Activity.RESULT_OK)
				{
					Log.d(
						"MissedWakeupSettingHelp",
						"Is still not allowed to ignore battery optimizations even with RESULT_OK, continuing with error handling"
					)

					MissedWakeupSettingHelper.setUserFlag(this, "userHasAcceptedBatteryOptimizationsRequest")
					MissedWakeupSettingHelper.continueErrorHandling(this)
				}
				else
				{
					Log.d("MissedWakeupSettingHelp", "User canceled, stopping further error handling")
				}

				refresh()

			}
			// Missed wakeup: battery optimizations list
			3453 ->
			{

				Log.d("MissedWakeupSettingHelp", "Returned from battery optimizations list")
				MissedWakeupSettingHelper.setUserFlag(this, "userHasCheckedBatteryOptimizationsList")
				alert(MissedWakeupSettingHelper.batteryOptimizationsListReturnDialog(refresh, this)).show()

			}
			// Missed wakeup: app details settings
			3454 ->
			{

				Log.d("MissedWakeupSettingHelp", "Returned from general settings")
				MissedWakeupSettingHelper.setUserFlag(this, "userHasCheckedGeneralSettings")
				alert(MissedWakeupSettingHelper.generalSettingsReturnDialog(refresh, this)).show()

			}
			// Missed wakeup: mail
			3455 ->
			{

				Log.d("MissedWakeupSettingHelp", "Returned from general settings")
				MissedWakeupSettingHelper.setUserFlag(this, "userHasSentEmail")
				refresh()

			}

			// Other requests
			430 ->
				Log.i("SetupActivity", "Returned from requesting doze whitelisting dialog")
			432 ->
				Log.i("SetupActivity", "Returned from doze whitelist settings page")
			else ->
				Log.i("SetupActivity", "Unexpected activity request code")

		}

		super.onActivityResult(requestCode, resultCode, data)

	}

	override fun onCreate(savedInstanceState: Bundle?)
	{

		Log.i("SetupActivity", "Starting setup activity")

		Log.d("SetupActivity", "Screen size: ${getScreenSizeName(this)}")
		Log.d("SetupActivity", "Data: ${intent?.data}")

		super.onCreate(savedInstanceState)

		// The wizard is marked active before WelcomeActivity is started, so another onCreate in
		// the meantime does not start a second wizard. Returning skips all setup below for this
		// finishing instance.
		if (!WizardHelper.isFinishingWizard(this) && !WizardManager.activeWizard)
		{

			WizardManager.activeWizard = true
			startActivity(Intent(this, WelcomeActivity::class.java))
			finish()
			return

		}
		else
		{
			Log.i("WizardManager", "Wizard already finished")
		}

		val sharedPreferences = getSharedPreferences("BabyNightLight", Context.MODE_PRIVATE)
		// Both values are read before the commit below overwrites them, so they describe the
		// previous start.
		val isFirstAppStart = sharedPreferences.getBoolean("isFirstAppStart", true)
		val lastAppVersion = sharedPreferences.getInt("lastAppVersion", -1)

		// Save that an app was started
		sharedPreferences.edit(commit = true) {

			putBoolean("isFirstAppStart", false)
			putInt("lastAppVersion", 7)

		}

		setContentView(R.layout.activity_setup)

		Log.d("SetupActivity", "Last app version: $lastAppVersion")

		// Logging settings
		Log.d("SetupActivity", "Settings:")
		// First access to settings, which loads it lazily after setContentView; a failed load
		// resets and saves the defaults here.
		Log.d("SetupActivity", "backgroundColor: ${settings.backgroundColor}")
		Log.d("SetupActivity", "screenDimmerIsInUse: ${settings.screenDimmerIsInUse}")
		Log.d("SetupActivity", "screenDimmerDuration: ${settings.screenDimmerDuration}")
		Log.d("SetupActivity", "screenDimmerFinalBrightness: ${settings.screenDimmerFinalBrightness}")
		Log.d("SetupActivity", "screenBrightness: ${settings.screenBrightness}")
		Log.d("SetupActivity", "screenTouchUseMaximumBrightness: ${settings.screenTouchUseMaximumBrightness}")
		Log.d("SetupActivity", "screenTouchMaximumBrightnessDuration: ${settings.screenTouchMaximumBrightnessDuration}")
		Log.d("SetupActivity", "screenTouchResetDimmer: ${settings.screenTouchResetDimmer}")
		Log.d("SetupActivity", "screenTouchExit: ${settings.screenTouchExit}")
		Log.d("SetupActivity", "automaticStartAt: ${settings.automaticStartAt}")
		Log.d("SetupActivity", "automaticStopAt: ${settings.automaticStopAt}")

		// Applying the stored settings to the views in the sum up part
		findViewById<View>(R.id.sumUpBackgroundColorIndication).setBackgroundColor(settings.backgroundColor)
		findViewById<SeekBar>(R.id.sumUpBrightnessIndication).also {

			// 255 matches the range of toBrightnessValue. Removing the thumb leaves the bar as a
			// display-only level indicator.
			it.max = 255
			it.progress = toBrightnessValue(settings.screenBrightness)
			it.thumb = null

		}
		if (!settings.screenDimmerIsInUse)
		{
			findViewById<FlexboxLayout>(R.id.sumUpDimmerGroup).visibility = View.GONE
		}
		else
		{

			// Use the respective hours/minutes from the settings
			val dimmerDurationHours = settings.screenDimmerDuration.hours
			findViewById<TextView>(R.id.sumUpDimmerTimeHours).also {

				// Examples: 1:30 shows "1 hour and 30 minutes", 0:45 hides the hours and the
				// "and", and 2:00 hides the minutes and the "and".
				if (dimmerDurationHours > 0)
				{

					it.text = SpannableString(
						resources.getQuantityString(
							R.plurals.setup_screen_hours,
							dimmerDurationHours,
							dimmerDurationHours
						)
					).also { spanString -> spanString.setSpan(UnderlineSpan(), 0, spanString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE) }

				}
				else
				{

					// Hide the text view as well as the "and" that is supposed to separate the hours and minutes
					it.visibility = View.GONE
					findViewById<TextView>(R.id.sumUpDimmerTimeAnd).visibility = View.GONE

				}

			}
			val dimmerDurationMinutes = settings.screenDimmerDuration.minutes
			if (dimmerDurationMinutes > 0)
			{

				findViewById<TextView>(R.id.sumUpDimmerTimeMinutes).text = SpannableString(
					resources.getQuantityString(
						R.plurals.setup_screen_minutes,
						dimmerDurationMinutes,
						dimmerDurationMinutes
					)
				).also { it.setSpan(UnderlineSpan(), 0, it.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE) }

			}
			else
			{

				// Hide the text view as well as the "and" that is supposed to separate the hours and minutes
				findViewById<TextView>(R.id.sumUpDimmerTimeMinutes).visibility = View.GONE
				findViewById<TextView>(R.id.sumUpDimmerTimeAnd).visibility = View.GONE

			}

			// If both are zero, only a dash is shown
			if (dimmerDurationHours <= 0 && dimmerDurationMinutes <= 0)
			{
				findViewById<TextView>(R.id.sumUpDimmerTimeHours).text = "-"
				findViewById<TextView>(R.id.sumUpDimmerTimeHours).visibility = View.VISIBLE
				findViewById<TextView>(R.id.sumUpDimmerTimeMinutes).visibility = View.GONE
				findViewById<TextView>(R.id.sumUpDimmerTimeAnd).visibility = View.GONE
			}

			findViewById<SeekBar>(R.id.sumUpDimmerTargetBrightnessIndication).also {

				it.max = 255
				it.progress = toBrightnessValue(settings.screenDimmerFinalBrightness)
				it.thumb = null

			}

			// Hide this information when the setting to actually exit the app after the dimmer is disabled
			if (!settings.screenDimmerSwitchOffAfterwards)
			{
				findViewById<HtmlTextView>(R.id.sumUpDimmerWillExit).visibility = View.GONE
			}

		}
		findViewById<TextView>(R.id.sumUpTouchDescription).also {

			val touchDescriptionPrefix = getHtmlString(resources, R.string.setup_screen_sum_up_screen_touch_value_prefix)

			// Collect the description parts depending on the settings
			val touchDescriptionList = listOf(
				if (settings.screenTouchUseMaximumBrightness)
				{

					// A duration matching a preset uses the preset's minutes. Any other value is
					// truncated to whole minutes, so 90000 ms shows as 1 minute.
					val durationInMinutes = TimeOutPreset.values().firstOrNull { preset -> preset.millis == settings.screenTouchMaximumBrightnessDuration }?.minutes
						?: (settings.screenTouchMaximumBrightnessDuration / 1000L / 60L).toInt()
					getHtmlString(
						resources, R.string.setup_screen_sum_up_screen_touch_value_part_screen_highlight_format_string,
						resources.getQuantityString(
							R.plurals.setup_screen_minutes,
							durationInMinutes,
							durationInMinutes
						)
					)

				}
				else null,
				if (settings.screenTouchResetDimmer)
					getHtmlString(resources, R.string.setup_screen_sum_up_screen_touch_value_part_dimmer_reset)
				else null,
				if (settings.screenTouchExit)
					getHtmlString(resources, R.string.setup_screen_sum_up_screen_touch_value_part_exit_app)
				else null
			).filterNotNull().takeUnless { it.isEmpty() } // Hide the description if there are no interactions at all

			// For each description part, append it to the already existing part, always separating these by a ", "
			if (touchDescriptionList != null)
			{

				var touchDescription: CharSequence = touchDescriptionPrefix
				for (descriptionPart: CharSequence in touchDescriptionList)
				{
					// The parts follow the prefix, so two enabled actions read as "prefix, A, B".
					touchDescription = TextUtils.concat(touchDescription, ", ", descriptionPart)
				}
				it.text = touchDescription

			}
			else
			{
				it.visibility = View.GONE
			}

		}

		if (settings.automaticStartAt != null)
		{
			val time = ViewBinder.timeFormatFor(this).format(settings.automaticStartAt)
			findViewById<TextView>(R.id.sumUpTimerStart).text = getHtmlString(
				resources, R.string.setup_screen_sum_up_timer_start,
				time
			)
		}
		else
		{
			findViewById<TextView>(R.id.sumUpTimerStart).visibility = View.GONE
		}

		if (settings.automaticStopAt != null)
		{
			val time = ViewBinder.timeFormatFor(this).format(settings.automaticStopAt)
			findViewById<TextView>(R.id.sumUpTimerStop).text = getHtmlString(
				resources, R.string.setup_screen_sum_up_timer_stop,
				time
			)
		}
		else
		{
			findViewById<TextView>(R.id.sumUpTimerStop).visibility = View.GONE
		}

		// Switches from the sum up to the set up part
		findViewById<InterceptTouchLinearLayout>(R.id.sumUpGroup).setOnClickListener {
			viewModel.showFlipper = true
			showSetUpPart()
		}

		// Update all settings views to represent the loaded settings
		updateSettingViews()

		// The view model survives configuration changes, so the set-up part stays shown, for
		// example after rotation. Null means the sum up part stays visible.
		if (viewModel.showFlipper == true)
		{
			findViewById<ViewAnimator>(R.id.sumUpSetUpFlipper).displayedChild = 1
		}

		// Check whether a scheduled automatic start was missed
		val hasMissedWakeup = when
		{

			// Only check for a missed wakeup if a wakeup was scheduled
			!sharedPreferences.contains("scheduledAppStartTime") -> {

				Log.d("AutomaticStartAndStopH", "Checking for missed start (no start was scheduled)")
				false

			}

			// Checking if the app was started too late. If it was, then the app did not start at the regularly scheduled time
			else -> {

				val currentTime = System.currentTimeMillis()
				// The stored time is removed as soon as it is read, so each scheduled start is
				// judged as missed at most once. Any later onCreate falls into the branch above
				// and reports no missed start.
				val scheduledTime = sharedPreferences.getLong("scheduledAppStartTime", currentTime).also {

					sharedPreferences.edit(commit = true) {
						remove("scheduledAppStartTime")
					}

				}
				(scheduledTime < currentTime).also {
					Log.d(
						"AutomaticStartAndStopH",
						"Checking for missed start (scheduledTime: $scheduledTime, currentTime: $currentTime, hasMissedStart: $it)"
					)
				}

			}

		}

		findViewById<TimerSettingsGroup>(R.id.timerSettingsLayout).hasMissedWakeup = hasMissedWakeup

		// Error handling continues only after a missed start. Its result decides whether the
		// remaining options are offered.
		val missedWakeupRemainingErrorHandlingOptionsAvailability =
			if (hasMissedWakeup) MissedWakeupSettingHelper.continueErrorHandling(this) else false

		findViewById<TimerSettingsGroup>(R.id.timerSettingsLayout).hasMissedWakeupRemainingErrorHandlingOptions = (
			missedWakeupRemainingErrorHandlingOptionsAvailability
		)

		Log.d(
			"MissedWakeupSettingHelp",
			"Missed wakeup check (result: $missedWakeupRemainingErrorHandlingOptionsAvailability, hasMissedWakeup: $hasMissedWakeup, hasAdditionalErrorHandlingOptions: $missedWakeupRemainingErrorHandlingOptionsAvailability)"
		)

		// Show the update notice if it is pending
		if (ApplicationBase.hasNoticeToShow(4))
		{
			showUpdateDialog()
			// Reset after showing, so the notice appears once.
			ApplicationBase.resetNoticeToShow()
		}

		// Check for general warnings
		if (!getSharedPreferences("GeneralPreferences", Context.MODE_PRIVATE).getBoolean("hasAcceptedGeneralBehaviorWarnings", false))
		{

			ContextThemeWrapper(this@SetupActivity, android.R.style.Theme_DeviceDefault_Dialog)
			alert(GeneralBehaviorWarningHelper.warningDialog(this)).show()

		}

	}

	fun openAboutDialog(view: View)
	{

		alert {

			titleResource = R.string.about_dialog_title
			val textView = TextView(this@SetupActivity)
			val description = resources.getString(
				R.string.about_dialog_description,
				resources.getString(R.string.general_website_address),
				resources.getString(R.string.general_website_name),
				resources.getString(R.string.general_support_email),
				resources.getString(R.string.general_support_forum),
				"(v${BuildConfig.VERSION_NAME})"
			)
			@Suppress("DEPRECATION")
			textView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(description)
			textView.movementMethod = LinkClickMovementMethod()
			textView.setPadding(dip(20), dip(20), dip(20), 0)
			textView.gravity = Gravity.CENTER
			customView = textView
			positiveButton(android.R.string.ok) {}

		}.show()

	}

	fun startMainActivity(view: View)
	{

		// The snapshot is taken from the current settings. MainActivity receives the values as
		// they are at this click.
		finish()
		MainActivity.start(this, settings.toSnapshot(), false)

	}

	/**
	 * Shows the set up part instead of the sum up part
	 */
	private fun showSetUpPart()
	{
		findViewById<ViewAnimator>(R.id.sumUpSetUpFlipper).displayedChild = 1
	}

	override fun onNewIntent(intent: Intent?)
	{

		Log.i("SetupActivity", "Received new intent (data: ${intent?.data})")

		super.onNewIntent(intent)

	}

	override fun onResume()
	{

		super.onResume()

		runChecks()

	}

	private fun runChecks()
	{

		Log.i("SetupActivity", "Checking validities")

		checks.filter { it.isSatisfied(this@SetupActivity) }

	}

	/**
	 * Reloads the views to represent the current state of the settings
	 */
	private fun updateSettingViews()
	{

		// Update the warning indications
		findViewById<SettingWarningIndicationHandler>(R.id.sumUpOverallWarnings).bindSettings(settings)
		findViewById<SettingWarningIndicationHandler>(R.id.overallWarnings).bindSettings(settings)

		// Request loading of the sub settings layouts
		findViewById<GeneralSettingsLayout>(R.id.generalSettingsLayout).setSettings(settings)
		findViewById<DimmerSettingsLayout>(R.id.dimmerSettingsLayout).setLayout(settings)
		findViewById<ScreenTouchSettingsLayout>(R.id.screenTouchSettingsLayout).setLayout(settings)
		findViewById<TimerSettingsGroup>(R.id.timerSettingsLayout).setup(this, settings)
		findViewById<MiscellaneousSettingsLayout>(R.id.miscellaneousSettingsLayout).setLayout(settings)

	}

	val settings by lazy {

		Settings.loadFromPreferences(
			this@SetupActivity
		) {

			runChecks()

		}

	}

	val viewModel by lazy { ViewModelProviders.of(this@SetupActivity).get(SetupActivityViewModel::class.java) }

	fun showUpdateDialog()
	{

		var dialog: DialogInterface? = null
		// Declared before it is assigned so the link handler can dismiss it. The handler only runs
		// after a link is clicked, by which time the dialog is assigned.
		dialog = alert {

			titleResource = R.string.update_dialog_1_0_2_title
			val textView = TextView(this@SetupActivity)
			val description = resources.getString(R.string.update_dialog_1_0_2_description)

			// Closes the dialog before the link is followed
			val linkClickHandler = { span: URLSpan ->
				dialog?.dismiss()
				span.onClick(textView)
			}

			@Suppress("DEPRECATION")
			val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(description)

			// Replace the links with ones that pass the clicks to the handler
			val builder = SpannableStringBuilder(spanned)
			// Each link is swapped for an InterceptedUrlSpan at the same start, end and flags, so
			// the text looks the same but a click closes the dialog first.
			for (span in builder.getSpans(0, spanned.length, URLSpan::class.java))
			{
				val spanStart = builder.getSpanStart(span)
				val spanEnd = builder.getSpanEnd(span)
				val spanFlags = builder.getSpanFlags(span)
				builder.setSpan(InterceptedUrlSpan(linkClickHandler, span), spanStart, spanEnd, spanFlags)
				builder.removeSpan(span)
			}

			textView.text = builder
			textView.movementMethod = LinkMovementMethod.getInstance()
			textView.setPadding(dip(20), dip(20), dip(20), 0)
			textView.gravity = Gravity.LEFT
			customView = textView
			positiveButton(android.R.string.ok) {}

		}.show()

	}

	/**
	 * Abstract class used for declaring arbitrary runtime checks
	 *
	 * They are executed when the activity is resumed and when the settings change
	 */
	abstract class SetupCheck
	{
		abstract fun isSatisfied(context: Context): Boolean
	}

	/**
	 * Keeps whether the set up part of the flipper is shown
	 */
	class SetupActivityViewModel : ViewModel()
	{
		/**
		 * Null until the user opens the set-up part; only true keeps it shown.
		 */
		var showFlipper: Boolean? = null
	}

	companion object Misc
	{

		/**
		 * Returns the brightness value of 0-255 from the given relative brightness value 0-1
		 *
		 * @param relativeBrightness The relative brightness value, where 0 is the minimum brightness (dark) and 1 is
		 * the maximum brightness (bright), 0.5 is half the brightness and so on
		 * @return The actual brightness value between 0 (dark) and 255 (bright) brightness steps which represents the
		 * same relative brightness level as the given [relativeBrightness] in the 256 brightness steps system
		 */
		fun toBrightnessValue(relativeBrightness: Float) = (relativeBrightness * 255).roundToInt()
		// Inverse of toBrightnessValue up to rounding: 128 gives about 0.502, not exactly 0.5.
		fun toBrightnessFraction(brightnessValue: Int) = brightnessValue.toFloat() / 255.toFloat()

		@Suppress("DEPRECATION")
		fun getHtmlString(resources: Resources, @StringRes resId: Int, vararg formatArgs: Any?): Spanned = resources.getString(
			resId, *formatArgs.map {

				// String arguments are HTML-escaped so Html.fromHtml shows them as plain text.
				// Other argument types are passed through unchanged.
				if (it is String) TextUtils.htmlEncode(it) else it

			}.toTypedArray()
		).let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(it) }

		fun getScreenSizeName(context: Context) = when (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK)
		{
			Configuration.SCREENLAYOUT_SIZE_SMALL -> "small"
			Configuration.SCREENLAYOUT_SIZE_NORMAL -> "normal"
			Configuration.SCREENLAYOUT_SIZE_LARGE -> "large"
			Configuration.SCREENLAYOUT_SIZE_XLARGE -> "xlarge"
			else -> "undefined"
		}

	}

	/**
	 * Presets for the duration of the maximum brightness after the screen was touched
	 */
	enum class TimeOutPreset(val minutes: Int, val millis: Long)
	{
		/**
		 * millis is minutes × 60 × 1000; TWO_MINUTES is 120000, the default touch duration.
		 */
		ONE_MINUTE(1, (60 * 1 * 1000).toLong()),
		TWO_MINUTES(2, (60 * 2 * 1000).toLong()),
		FIVE_MINUTES(5, (60 * 5 * 1000).toLong()),
		TEN_MINUTES(10, (60 * 10 * 1000).toLong())
	}

	/**
	 * Initializes the bindings of the items to the data
	 */
	object ViewBinder
	{

		/**
		 * Binds the given [spinner] with the possible [values], sets the initial [currentValue] as the currently selected value
		 * and the given [updateHandler] handles further updates to the value
		 */
		fun <T> bindSpinner(spinner: Spinner, values: List<Pair<T, String>>, currentValue: T, updateHandler: (updatedValue: T) -> Unit)
		{

			// Initialize spinner
			spinner.also {
				it.adapter = ArrayAdapter(
					it.context,
					android.R.layout.simple_spinner_dropdown_item,
					values.map { pair -> pair.second })
				// indexOfFirst gives -1 when currentValue is not among values.
				it.setSelection(values.indexOfFirst { pair -> pair.first == currentValue }, false)
				it.onItemSelectedListener = object: AdapterView.OnItemSelectedListener
				{

					override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
					{
						// An out-of-range position reports the initial currentValue instead of
						// throwing.
						updateHandler.invoke(
							try
							{
								values[position].first
							}
							catch (exception: Exception)
							{

								Log.e("SetupActivity", "Invalid position in use: $position (${exception.message})")
								currentValue

							}
						)
					}
					override fun onNothingSelected(parent: AdapterView<*>?) {}

				}

			}

		}

		/**
		 * Binds the given [checkBox] with the possible [value] and the given [updateHandler] handles further updates to
		 * the [value]. The [checkBox] can also be toggled by tapping its parent view
		 */
		fun bindCheckBoxWithClick(checkBox: CheckBox, value: () -> Boolean, updateHandler: (value: Boolean) -> Unit)
		{

			(checkBox.parent as? View)?.setOnClickListener { checkBox.performClick() }
			bindCheckBox(checkBox, value, updateHandler)

		}

		/**
		 * Binds the given [checkBox] with the possible [value] and the given [updateHandler] handles further updates to
		 * the [value]
		 */
		fun bindCheckBox(checkBox: CheckBox, value: () -> Boolean, updateHandler: (value: Boolean) -> Unit)
		{

			checkBox.also {
				// The initial state is set before the new listener is attached, so loading the
				// value is not reported to updateHandler.
				it.isChecked = value.invoke()
				it.setOnCheckedChangeListener { _, isChecked -> updateHandler(isChecked) }
			}

		}

		private var timeFormat: SimpleDateFormat? = null
		// The pattern is read from the first context passed in and cached for the whole process.
		// Later contexts do not change it, and the locale is always Locale.US.
		fun timeFormatFor(context: Context): SimpleDateFormat
		{
			if (timeFormat == null)
				timeFormat = SimpleDateFormat(context.getString(R.string.format_for_time_of_day), Locale.US)

			return timeFormat!!
		}

		/**
		 * Binds the given [button] with the possible [time]
		 */
		fun bindTimeButton(start: Boolean, button: Button, time: Time?, updateHandler: (Time?) -> Unit)
		{

			button.also {

				it.text = when (time)
				{
					null -> button.resources.getString(R.string.setup_screen_field_automatic_start_stop_not_in_use)
					else -> timeFormatFor(button.context).format(time)
				}

				button.setOnClickListener {

					Log.i("SetupActivity", "Showing time picker dialog")

					// Set when the user chose not to use a time, so that a following time selection is ignored
					var userSelected = false

					val dialog = TimePickerDialog(
						button.context,
						{

								_, hourOfDay, minute ->

							Log.i("SetupActivity", "Time was selected ($hourOfDay : $minute)")

							// A time-set callback arriving after "do not use" was chosen must not
							// store a time over the null already saved.
							if (userSelected)
							{
								Log.i("SetupActivity", "Skipping as user actually selected (never)")
							}
							else
							{

								Time(hourOfDay, minute, 0).also {

									updateHandler.invoke(it)
									// Rebinding refreshes the label and the click listener, so the
									// next picker opens at the newly chosen time.
									bindTimeButton(start, button, it, updateHandler)

								}

							}

						},
						time?.hours ?: (if (start) 18 else 22),
						time?.minutes ?: 0,
						button.resources.getBoolean(R.bool.uses_24_hour_clock)
					)

					// First dialog button that is not in use yet
					val freeButton = listOf(
						DialogInterface.BUTTON_NEUTRAL,
						DialogInterface.BUTTON_NEGATIVE,
						DialogInterface.BUTTON_POSITIVE
					).firstOrNull { buttonId -> dialog.getButton(buttonId) == null }

					// No hours and minutes selected
					val noTimeSelected = {

						Log.i("SetupActivity", "No time was selected")

						userSelected = true

						// This also updates the button to represent that this time is not used anymore
						updateHandler.invoke(null)
						bindTimeButton(start, button, null, updateHandler)

					}

					if (freeButton != null)
					{
						dialog.setButton(freeButton, button.resources.getString(R.string.setup_screen_field_automatic_start_stop_time_picker_dialog_action_do_not_use), { _, _ -> noTimeSelected.invoke() })
					}
					else
					{
						// With no free button, cancelling the dialog is the only way to clear the
						// time.
						dialog.setOnCancelListener {
							noTimeSelected.invoke()
						}
					}

					dialog.show()

				}

			}

		}

	}

	/**
	 * Snapshot of the settings
	 */
	data class LightningSettings(
		val backgroundColor: Int,
		val screenBrightness: Float,
		val screenDimmerIsInUse: Boolean,
		val screenDimmerDuration: Time,
		val screenDimmerFinalBrightness: Float,
		val screenDimmerSwitchOffAfterwards: Boolean,
		val screenTouchUseMaximumBrightness: Boolean,
		val screenTouchMaximumBrightnessDuration: Long,
		val screenTouchResetDimmer: Boolean,
		val screenTouchExit: Boolean,
		val automaticStartAt: Time?,
		val automaticStopAt: Time?,
		val miscellaneousShowMainActivityOnHomeScreen: Boolean
	): Serializable
	{

		companion object
		{
			// Loads with a no-op callback and returns an immutable copy of the values.
			fun loadFromPreferences(context: Context) = Settings.loadFromPreferences(context) {}.toSnapshot()
			fun createDefaults(context: Context) = LightningSettings(
				backgroundColor = ContextCompat.getColor(context, R.color.main_default_background_color),
				screenBrightness = 0.5f,
				screenDimmerIsInUse = true,
				screenDimmerDuration = Time(1, 0, 0),
				screenDimmerFinalBrightness = 0.0f,
				screenDimmerSwitchOffAfterwards = true,
				screenTouchUseMaximumBrightness = true,
				screenTouchMaximumBrightnessDuration = TimeOutPreset.TWO_MINUTES.millis,
				screenTouchResetDimmer = false,
				screenTouchExit = false,
				automaticStartAt = null,
				automaticStopAt = null,
				miscellaneousShowMainActivityOnHomeScreen = false
			)
		}

	}

	/**
	 * Stores the settings
	 *
	 * @param backgroundColor The color of the background
	 * @param screenBrightness The brightness of the screen, value between 0 and 1
	 * @param screenDimmerIsInUse Whether the screen dimmer is in use
	 * @param screenDimmerDuration The time the dimmer runs its process
	 * @param screenDimmerFinalBrightness The brightness after the dimming process is finished
	 * @param screenDimmerSwitchOffAfterwards Whether the app should exit when the timed screen dimmer is completed
	 * @param screenTouchUseMaximumBrightness Whether the brightness should be the maximum brightness after the screen
	 *  was touched
	 * @param screenTouchMaximumBrightnessDuration The duration in milliseconds for which the screen will remain the
	 *  maximum brightness
	 * @param screenTouchResetDimmer Whether the dimmer should reset when the screen was touched
	 * @param screenTouchExit Whether the app should exit when the screen is touched
	 * @param automaticStartAt The time of day where the app should be started automatically
	 * @param automaticStopAt The time of day where the app should be closed automatically
	 * @param miscellaneousShowMainActivityOnHomeScreen Whether the main activity is shown on the home screen
	 * @param settingChangedCallback The callback that is called when the preferences were saved
	 */
	class Settings(
		private val context: Context,
		var backgroundColor: Int,
		var screenBrightness: Float,
		var screenDimmerIsInUse: Boolean,
		screenDimmerDuration: Time,
		var screenDimmerFinalBrightness: Float,
		var screenDimmerSwitchOffAfterwards: Boolean,
		var screenTouchUseMaximumBrightness: Boolean,
		var screenTouchMaximumBrightnessDuration: Long,
		var screenTouchResetDimmer: Boolean,
		var screenTouchExit: Boolean,
		var automaticStartAt: Time?,
		var automaticStopAt: Time?,
		var miscellaneousShowMainActivityOnHomeScreen: Boolean,
		settingChangedCallback: () -> Unit
	)
	{

		companion object
		{
			fun loadFromPreferences(
				context: Context,
				settingChangedCallback: () -> Unit
			): Settings
			{

				val defaults = LightningSettings.createDefaults(context)
				val preferences = context.getSharedPreferences("BabyNightLight", Context.MODE_PRIVATE)

				return try
				{

					Settings(
						context,
						backgroundColor = preferences.getInt("backgroundColor", defaults.backgroundColor),
						screenBrightness = preferences.getFloat("screenBrightness", defaults.screenBrightness),
						screenDimmerIsInUse = preferences.getBoolean("screenDimmerIsInUse", defaults.screenDimmerIsInUse),
						screenDimmerDuration = preferences.getString("screenDimmerDuration", null)?.let { Time.valueOf(it) } ?: defaults.screenDimmerDuration,
						screenDimmerFinalBrightness = preferences.getFloat("screenDimmerFinalBrightness", defaults.screenDimmerFinalBrightness),
						screenDimmerSwitchOffAfterwards = preferences.getBoolean(
							"screenDimmerSwitchOffAfterwards",
							defaults.screenDimmerSwitchOffAfterwards
						),
						screenTouchUseMaximumBrightness = preferences.getBoolean(
							"screenTouchUseMaximumBrightness",
							defaults.screenTouchUseMaximumBrightness
						),
						screenTouchMaximumBrightnessDuration = preferences.getLong(
							"screenTouchMaximumBrightnessDuration",
							defaults.screenTouchMaximumBrightnessDuration
						),
						screenTouchResetDimmer = preferences.getBoolean("screenTouchResetDimmer", defaults.screenTouchResetDimmer),
						screenTouchExit = preferences.getBoolean("screenTouchExit", defaults.screenTouchExit),
						automaticStartAt = preferences.getString("automaticStartAt", null)?.let { Time.valueOf(it) },
						automaticStopAt = preferences.getString("automaticStopAt", null)?.let { Time.valueOf(it) },
						miscellaneousShowMainActivityOnHomeScreen = preferences.getBoolean(
							"miscellaneousShowMainActivityOnHomeScreen",
							defaults.miscellaneousShowMainActivityOnHomeScreen
						),
						settingChangedCallback = settingChangedCallback
					)

				}
				catch (exception: Throwable)
				{

					// When in developer mode, we do not hide the error
					if (isDeveloperMode())
						// Outside developer mode, any failure while reading (a stored value of
						// another type, or a time string Time.valueOf cannot parse) makes every
						// setting fall back to its default.
						throw exception

					Log.e("SetupActivity", "Exception when loading preferences, will get reset")

					// Return default settings
					Settings(
						context,
						backgroundColor = defaults.backgroundColor,
						screenBrightness = defaults.screenBrightness,
						screenDimmerIsInUse = defaults.screenDimmerIsInUse,
						screenDimmerDuration = defaults.screenDimmerDuration,
						screenDimmerFinalBrightness = defaults.screenDimmerFinalBrightness,
						screenDimmerSwitchOffAfterwards = defaults.screenDimmerSwitchOffAfterwards,
						screenTouchUseMaximumBrightness = defaults.screenTouchUseMaximumBrightness,
						screenTouchMaximumBrightnessDuration = defaults.screenTouchMaximumBrightnessDuration,
						screenTouchResetDimmer = defaults.screenTouchResetDimmer,
						screenTouchExit = defaults.screenTouchExit,
						automaticStartAt = defaults.automaticStartAt,
						automaticStopAt = defaults.automaticStopAt,
						miscellaneousShowMainActivityOnHomeScreen = defaults.miscellaneousShowMainActivityOnHomeScreen,
						settingChangedCallback = settingChangedCallback
					).also {

						// Writing the defaults replaces the values that failed to load, so the
						// next load succeeds. This also runs the change callbacks, before the
						// caller receives the instance.
						it.savePreferences()

					}

				}

			}
		}

		/**
		 * Declared above the init block on purpose, since property initializers and init blocks
		 * run in source order. The list must exist before init adds the callback, and
		 * activeWarnings must exist before init calls updateWarnings.
		 */
		val changeCallbacks = mutableListOf<() -> Unit>()

		/**
		 * The timed dimmer duration, setting it saves the preferences and tells the callbacks about this change
		 */
		var screenDimmerDuration: Time = screenDimmerDuration
			set(value)
			{

				field = value
				savePreferences()

			}

		/**
		 * The currently active warnings
		 */
		@JvmField val activeWarnings = mutableSetOf<Warning>()

		init
		{

			changeCallbacks.add(settingChangedCallback)
			updateWarnings()

		}

		fun toSnapshot() = LightningSettings(
			backgroundColor,
			screenBrightness,
			screenDimmerIsInUse,
			screenDimmerDuration,
			screenDimmerFinalBrightness,
			screenDimmerSwitchOffAfterwards,
			screenTouchUseMaximumBrightness,
			screenTouchMaximumBrightnessDuration,
			screenTouchResetDimmer,
			screenTouchExit,
			automaticStartAt,
			automaticStopAt,
			miscellaneousShowMainActivityOnHomeScreen
		)

		/**
		 * Values of all warnings that are covered by this class
		 */
		enum class Warning(@JvmField val flag: Int, @JvmField @StringRes val textResId: Int)
		{

			/**
			 * Indicates that the dimmer has no time to dim the screen specified
			 */
			DIMMER_EMPTY_TIME(
				1,
				R.string.setup_screen_warning_dimmer_empty_time
			),

			/**
			 * Indicates that the final brightness of the dimmer is higher than the screen brightness
			 */
			DIMMER_BRIGHTNESS_INCREASE(
				2,
				R.string.setup_screen_warning_dimmer_brightness_increase
			),

			/**
			 * Indicates that the app exits when touching the screen but the maximum brightness after a touch or the
			 * setting to reset the dimmer when touching the screen is enabled
			 */
			SCREEN_TOUCH_EXIT_COMBINED(
				4,
				R.string.setup_screen_warning_screen_touch_exit_combined
			),

			;
			companion object
			{

				/**
				 * Returns all warnings corresponding to the given [bitmask], or all warnings if none corresponds
				 */
				fun fromBitmask(bitmask: Int): Set<Warning> =
					(if (bitmask <= 0) emptySet() else values().filter { (bitmask and it.flag) > 0 }.toSet())
						.takeUnless { it.isEmpty() } ?: values().toSet()

			}

		}

		fun updateWarnings()
		{

			// Warnings are recomputed from scratch, so a resolved conflict disappears on the next
			// save.
			activeWarnings.clear()

			// Add warnings if there are any
			if (screenDimmerIsInUse)
			{

				// Critical warning: If the dimmer is enabled, check that the duration is not zero
				if ((screenDimmerDuration.hours + screenDimmerDuration.minutes + screenDimmerDuration.seconds) == 0)
					activeWarnings.add(Warning.DIMMER_EMPTY_TIME)

				// Hint for higher brightness level
				if (screenDimmerFinalBrightness > screenBrightness)
					activeWarnings.add(Warning.DIMMER_BRIGHTNESS_INCREASE)

			}
			if (screenTouchExit)
			{

				// Exiting on touch conflicts with the other screen touch actions
				if (screenTouchUseMaximumBrightness || screenTouchResetDimmer)
					activeWarnings.add(Warning.SCREEN_TOUCH_EXIT_COMBINED)

			}

		}

		/**
		 * Saves the preferences and tells the callbacks about this change
		 */
		fun savePreferences()
		{

			Log.d("SetupActivity", "Updating preferences")

			context.getSharedPreferences("BabyNightLight", Context.MODE_PRIVATE)
				.edit(commit = true) {

					putInt("backgroundColor", backgroundColor)
					putFloat("screenBrightness", screenBrightness)
					putBoolean("screenDimmerIsInUse", screenDimmerIsInUse)
					// Time.toString gives "hh:mm:ss", the same form Time.valueOf parses in
					// loadFromPreferences, so a saved duration loads back unchanged.
					putString("screenDimmerDuration", "$screenDimmerDuration")
					putFloat("screenDimmerFinalBrightness", screenDimmerFinalBrightness)
					putBoolean("screenDimmerSwitchOffAfterwards", screenDimmerSwitchOffAfterwards)
					putBoolean("screenTouchUseMaximumBrightness", screenTouchUseMaximumBrightness)
					putLong("screenTouchMaximumBrightnessDuration", screenTouchMaximumBrightnessDuration)
					putBoolean("screenTouchResetDimmer", screenTouchResetDimmer)
					putBoolean("screenTouchExit", screenTouchExit)
					// Putting a null string removes the key, so an unused start or stop time loads
					// back as null.
					putString("automaticStartAt", automaticStartAt?.toString())
					putString("automaticStopAt", automaticStopAt?.toString())
					putBoolean(
						"miscellaneousShowMainActivityOnHomeScreen",
						miscellaneousShowMainActivityOnHomeScreen
					)

			}

			// The preferences changed, so make sure this gets backed up
			BackupManager.dataChanged(context.packageName)

			// Update warnings after setting have changed
			updateWarnings()

			// Runs last, so callbacks see the stored preferences and the recomputed
			// activeWarnings.
			changeCallbacks.forEach { it.invoke() }

		}

	}

}
