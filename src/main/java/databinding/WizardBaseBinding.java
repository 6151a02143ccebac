/*
 * Holds the views of the wizard frame: a scrolling root, and Finish, Next and Skip buttons that
 * each have a Bottom counterpart. It also holds the top and bottom action rows and the content
 * area. Unlike the section bindings, it does no lookup of its own and takes views that were
 * already found.
 */
package databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The views of activity_wizard_base.
 */
public final class WizardBaseBinding {
    public final ScrollView root;
    public final Button actionFinish;
    public final Button actionFinishBottom;
    public final Button actionNext;
    public final Button actionNextBottom;
    public final Button actionSkip;
    public final Button actionSkipBottom;
    public final LinearLayout bottomActions;
    public final LinearLayout topActions;
    public final LinearLayout wizardContent;

    /**
     * Stores each argument in the field of the same name without checking it. The caller must pass
     * the views in this order, because several neighbouring arguments share a type and would be
     * silently swapped.
     */
    public WizardBaseBinding(ScrollView root, Button actionFinish, Button actionFinishBottom, Button actionNext, Button actionNextBottom,
            Button actionSkip, Button actionSkipBottom, LinearLayout bottomActions, LinearLayout topActions, LinearLayout wizardContent) {
        this.root = root;
        this.actionFinish = actionFinish;
        this.actionFinishBottom = actionFinishBottom;
        this.actionNext = actionNext;
        this.actionNextBottom = actionNextBottom;
        this.actionSkip = actionSkip;
        this.actionSkipBottom = actionSkipBottom;
        this.bottomActions = bottomActions;
        this.topActions = topActions;
        this.wizardContent = wizardContent;
    }
}
