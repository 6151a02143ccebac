/*
 * Base for the wizard screens. It inflates a shared frame with a top and a bottom action bar, puts
 * each subclass's content inside it, and shows or hides the bar buttons from overridable flags.
 * Each step names the next activity class, or null when it is the last. Next and Skip open that
 * class and close the current screen. Finishing records completion in the preferences, requests a
 * backup, and opens the setup activity, with a second component name as fallback.
 */
package app.wizard

import android.app.backup.BackupManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import databinding.WizardBaseBinding
import androidx.appcompat.app.AppCompatActivity
import kotlin.reflect.KClass
import net.valterix.nightlight.R
import net.valterix.nightlight.SetupActivity
import binding.ContentBinding

/**
 * activityClass is the step that navigateToNext opens. Null makes this screen the final step, so
 * Next and Skip end the wizard instead.
 */
abstract class WizardBaseActivity<SubViewBinding : ContentBinding>(val activityClass: KClass<out WizardBaseActivity<*>>?) : AppCompatActivity() {

    /**
     * Built on first access by WizardBindingProvider, which receives this activity.
     */
    @JvmField val setupSettings = lazy(WizardBindingProvider(this))
    /**
     * Assigned in onCreate through an unchecked cast, so inflateContent must return a
     * SubViewBinding. Because the type parameter is erased, a mismatch only fails later, where
     * subBinding is used.
     */
    lateinit var subBinding: SubViewBinding
    /**
     * Set in onCreate before setContentView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseBinding: WizardBaseBinding

    // By default, the top, next and skip actions are visible, the finish actions are hidden
    open val isTopActionsVisible = true
    open val isFinishActionVisible = false
    open val isNextActionVisible = true
    open val isSkipActionVisible = true

    // This method must be overridden, in order to provide the sub-class implementation
    abstract fun inflateContent(parentView: LinearLayout): ContentBinding

    /**
     * Subclasses that override onCreate can rely on baseBinding and subBinding only after this
     * implementation has run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG, "Starting wizard activity")
        super.onCreate(savedInstanceState)

        // Inflate main wizard and fill the base content with slot binding
        val layout = layoutInflater.inflate(R.layout.activity_wizard_base, null, false)

        // Look up the views of the base layout; the id looked up last is reported if one is missing
        var missingId = R.id.actionFinish
        // return@lookup leaves only this run block, so the elvis below can throw. For example, a
        // layout lacking bottomActions stops there with missingId = R.id.bottomActions, and the
        // message carries that resource name.
        val binding = run lookup@{
            val actionFinish: Button = layout.findViewById(missingId) ?: return@lookup null
            missingId = R.id.actionFinishBottom
            val actionFinishBottom: Button = layout.findViewById(missingId) ?: return@lookup null
            missingId = R.id.actionNext
            val actionNext: Button = layout.findViewById(missingId) ?: return@lookup null
            missingId = R.id.actionNextBottom
            val actionNextBottom: Button = layout.findViewById(missingId) ?: return@lookup null
            missingId = R.id.actionSkip
            val actionSkip: Button = layout.findViewById(missingId) ?: return@lookup null
            missingId = R.id.actionSkipBottom
            val actionSkipBottom: Button = layout.findViewById(missingId) ?: return@lookup null
            missingId = R.id.bottomActions
            val bottomActions: LinearLayout = layout.findViewById(missingId) ?: return@lookup null
            missingId = R.id.topActions
            val topActions: LinearLayout = layout.findViewById(missingId) ?: return@lookup null
            missingId = R.id.wizardContent
            val wizardContent: LinearLayout = layout.findViewById(missingId) ?: return@lookup null
            // The inflated root itself must be a ScrollView; any other root type makes this cast
            // throw ClassCastException.
            WizardBaseBinding(
                layout as ScrollView,
                actionFinish,
                actionFinishBottom,
                actionNext,
                actionNextBottom,
                actionSkip,
                actionSkipBottom,
                bottomActions,
                topActions,
                wizardContent
            )
        } ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(missingId))

        baseBinding = binding

        // inflateContent runs before setContentView, so the subclass views are already inside
        // wizardContent when the frame is shown.
        @Suppress("UNCHECKED_CAST")
        this.subBinding = inflateContent(binding.wizardContent) as SubViewBinding

        // Render the root
        setContentView(binding.root)

        // Handle top actions visibility
        if (isTopActionsVisible) {
            // Exactly one bar is shown: the top bar when isTopActionsVisible is true, otherwise
            // the bottom bar. The button flags below set the matching buttons in both bars alike.
            binding.topActions.visibility = View.VISIBLE
            binding.bottomActions.visibility = View.GONE
        } else {
            binding.topActions.visibility = View.GONE
            binding.bottomActions.visibility = View.VISIBLE
        }

        // Handle finish actions visibility
        if (isFinishActionVisible) {
            binding.actionFinishBottom.visibility = View.VISIBLE
            binding.actionFinish.visibility = View.VISIBLE
        } else {
            binding.actionFinishBottom.visibility = View.GONE
            binding.actionFinish.visibility = View.GONE
        }

        // Handle next actions visibility
        if (isNextActionVisible) {
            binding.actionNext.visibility = View.VISIBLE
            binding.actionNextBottom.visibility = View.VISIBLE
        } else {
            binding.actionNext.visibility = View.GONE
            binding.actionNextBottom.visibility = View.GONE
        }

        // Handle skip actions visibility
        if (isSkipActionVisible) {
            binding.actionSkip.visibility = View.VISIBLE
            binding.actionSkipBottom.visibility = View.VISIBLE
        } else {
            binding.actionSkip.visibility = View.GONE
            binding.actionSkipBottom.visibility = View.GONE
        }
    }

    /**
     * Next and Skip both lead to navigateToNext. The View argument is ignored and only gives these
     * methods a click-handler signature.
     */
    fun handleActionNext(v: View) {
        navigateToNext()
    }

    fun handleActionSkip(v: View) {
        navigateToNext()
    }

    /**
     * Ends the wizard from any step, regardless of activityClass.
     */
    fun handleActionSkipAll(v: View) {
        finishWizard()
    }

    fun navigateToNext() {
        if (activityClass != null) {
            // finish() only schedules this screen to close, so startActivity still runs and the
            // next step replaces this one instead of stacking on it.
            finish()
            startActivity(Intent(this, activityClass.java))

        } else {
            finishWizard()
        }
    }

    fun finishWizard() {
        Log.i(TAG, "Finishing wizard")

        // Mark the wizard as finished
        getSharedPreferences("GeneralPreferences", MODE_PRIVATE).edit().apply {
            putBoolean("hasFinishedWizard", true)
            // commit writes to disk before returning, so the flag is stored before the backup
            // request and before the setup activity starts.
            commit()
        }

        // Request a backup of the changed preferences
        BackupManager.dataChanged(packageName)

        finish()

        try {
            val componentName = ComponentName(this, SetupActivity::class.java)
            val myIntent = Intent(this, SetupActivity::class.java)
            myIntent.component = componentName
            // CLEAR_TOP removes activities above an existing SetupActivity instance, and NEW_TASK
            // allows starting it as a task root.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(myIntent)
        } catch (exception: ActivityNotFoundException) {
            Log.w(TAG, "Could not start regular setup activity")
            // The fallback replaces the component with one named by this class string in this
            // app's package, so the class given to the Intent constructor has no effect here.
            val componentName = ComponentName(this, "net.valterix.nightlight.explicit.SetupActivity")
            val myIntent = Intent(this, SetupActivity::class.java)
            myIntent.component = componentName
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(myIntent)
        }
    }

    companion object {
        /**
         * Log tag shared by onCreate and finishWizard.
         */
        const val TAG = "WizardBaseActivity"
    }
}
