/*
 * Fills a dialog's custom view area with a scrollable, padded column holding a warning text and a
 * "do not show again" check box. The shared instance is invoked with the container to fill, as
 * HomeScreenToggleAction does with a FrameLayout before handing it to the alert builder.
 */
package app.bindings;

import android.view.ViewGroup;

import android.content.Context;
import android.view.View;
import android.view.ViewManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.listeners.CheckedChangeRouter;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import runtime.LambdaBase;

import net.valterix.nightlight.R;

import org.jetbrains.anko.AlertsKt;

import kotlin.Unit;

public final class DisableWarningDialogBuilder extends LambdaBase implements Function1 {
    public static final DisableWarningDialogBuilder instance = new DisableWarningDialogBuilder();

    @Override // Function1
    public final Object invoke(Object obj) {
        ViewManager customView = (ViewManager) obj;
        Intrinsics.checkNotNullParameter(customView, "$this$customView");
        // The receiver is cast to View to read its context, so it must be a View as well as a
        // ViewManager, or a ClassCastException is thrown.
        Context context = ((View) customView).getContext();
        View obtain = new ScrollView(context);
        ScrollView scrollLayout = (ScrollView) obtain;
        Context context2 = scrollLayout.getContext();
        View obtain2 = new LinearLayout(context2);
        LinearLayout verticalLayout = (LinearLayout) obtain2;
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        // The value AlertsKt.dip returns for 10 pads all four sides equally.
        int pixels = AlertsKt.dip(verticalLayout.getContext(), 10);
        verticalLayout.setPadding(pixels, pixels, pixels, pixels);
        Context context3 = verticalLayout.getContext();
        View obtain3 = new TextView(context3);
        TextView textView = (TextView) obtain3;
        textView.setText(R.string.launcher_icon_disable_warning_dialog_description);
        verticalLayout.addView(obtain3);
        Context context4 = verticalLayout.getContext();
        View obtain4 = new CheckBox(context4);
        CheckBox checkBox = (CheckBox) obtain4;
        checkBox.setText(R.string.launcher_icon_disable_warning_dialog_do_not_show_again);
        // Check changes go to CheckedChangeRouter with selector 1 and the box itself.
        checkBox.setOnCheckedChangeListener(new CheckedChangeRouter(1, checkBox));
        verticalLayout.addView(obtain4);
        // ScrollView accepts only one direct child, so the text and check box sit in the
        // LinearLayout, which then becomes that single child.
        scrollLayout.addView(obtain2);
        // The scroll area takes the container's full width but only the height its content needs.
        customView.addView(obtain, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return Unit.INSTANCE;
    }
}
