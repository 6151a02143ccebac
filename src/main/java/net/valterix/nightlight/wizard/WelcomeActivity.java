/*
 * Wizard step that inflates the welcome layout without binding any views and reports its top
 * actions as not visible. The Kotlin class of GeneralBehaviorActivity is passed to the base
 * constructor, linking this step to the general-behavior step.
 */
package net.valterix.nightlight.wizard;

import android.widget.LinearLayout;


import app.wizard.WizardBaseActivity;

import kotlin.jvm.JvmClassMappingKt;

import net.valterix.nightlight.R;

import binding.ContentBinding;

public final class WelcomeActivity extends WizardBaseActivity<ContentBinding> {
    public WelcomeActivity() {
        super(JvmClassMappingKt.getKotlinClass(GeneralBehaviorActivity.class));
    }

    @Override
    public final ContentBinding inflateContent(final LinearLayout container) {
        getLayoutInflater().inflate(R.layout.activity_wizard_content_welcome, container);

        return new ContentBinding();
    }

    @Override
    public final boolean isTopActionsVisible() {
        return false;
    }
}
