/*
 * Wizard step that shows a help-hint layout with no bound views and sets which action buttons the
 * base activity shows: skip is visible, while next and finish are hidden. Passing null to the base
 * constructor gives it no following step class, ending the chain that links back to
 * WelcomeActivity.
 */
package net.valterix.nightlight.wizard;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;


import app.wizard.WizardBaseActivity;

import net.valterix.nightlight.R;

import binding.ContentBinding;

public final class HelpHintActivity extends WizardBaseActivity<ContentBinding> {
    /**
     * Set to true in the constructor and never changed, so isSkipActionVisible always returns
     * true.
     */
    public final boolean hintShown;

    public HelpHintActivity() {
        super(null);

        hintShown = true;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        Log.i("HelpHintActivity", "Starting help hint wizard activity");

        super.onCreate(savedInstanceState);
    }

    @Override
    public final ContentBinding inflateContent(
            final LinearLayout container) {

        getLayoutInflater().inflate(R.layout.activity_wizard_content_help_hint, container);

        // The layout is inflated into container but not bound; a plain ContentBinding is returned instead.
        return new ContentBinding();
    }

    @Override
    public final boolean isSkipActionVisible() {
        return hintShown;
    }

    @Override
    public final boolean isNextActionVisible() {
        return false;
    }

    @Override
    public final boolean isFinishActionVisible() {
        return false;
    }
}
