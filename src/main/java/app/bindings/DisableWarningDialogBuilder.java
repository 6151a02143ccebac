package app.bindings;

import android.content.Context;
import android.view.View;
import android.view.ViewManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.listeners.CheckedChangeRouter;

import c1.l_2;

import d1.f_2;
import d1.g_2;

import net.valterix.nightlight.R;

import t1.a_2$a;
import t1.b_2$a;
import t1.b_2$b;
import t1.c_2$a;

import w0.e_2;

/**
 * Stateless shared instance that fills a custom dialog view. The result is a ScrollView holding a
 * padded vertical LinearLayout, which holds the description text and a do-not-show-again check
 * box.
 */
public final class DisableWarningDialogBuilder extends g_2 implements l_2 {
    public static final DisableWarningDialogBuilder instance = new DisableWarningDialogBuilder();

    @Override // c1.l_2
    public final Object c(Object obj) {
        ViewManager customView = (ViewManager) obj;
        f_2.f(customView, "$this$customView");
        t1.c_2.b.getClass();
        c_2$a scrollViewFactory = t1.c_2.a_5;
        u1.a_2.a.getClass();
        Context context = u1.a_2.b(customView);
        f_2.g(context, "ctx");
        // Each view is created from its parent's context before it is attached.
        View obtain = (View) scrollViewFactory.c(context);
        t1.j_2 scrollLayout = (t1.j_2) obtain;
        t1.a_2.b.getClass();
        a_2$a verticalLayoutFactory = t1.a_2.a_5;
        Context context2 = u1.a_2.b(scrollLayout);
        f_2.g(context2, "ctx");
        View obtain2 = (View) verticalLayoutFactory.c(context2);
        t1.i_2 verticalLayout = (t1.i_2) obtain2;
        int pixels = androidx.activity.j_2.k(verticalLayout.getContext(), 10);
        verticalLayout.setPadding(pixels, pixels, pixels, pixels);
        t1.b_2.c.getClass();
        b_2$b textViewFactory = t1.b_2.b_4;
        Context context3 = u1.a_2.b(verticalLayout);
        f_2.g(context3, "ctx");
        View obtain3 = (View) textViewFactory.c(context3);
        TextView textView = (TextView) obtain3;
        textView.setText(R.string.launcher_icon_disable_warning_dialog_description);
        // Children go into the vertical layout first. That layout then goes into the scroll view,
        // and the scroll view goes into customView last.
        u1.a_2.a(verticalLayout, obtain3);
        TextView text = (TextView) obtain3;
        b_2$a checkBoxFactory = t1.b_2.a_5;
        Context context4 = u1.a_2.b(verticalLayout);
        f_2.g(context4, "ctx");
        View obtain4 = (View) checkBoxFactory.c(context4);
        CheckBox checkBox = (CheckBox) obtain4;
        checkBox.setText(R.string.launcher_icon_disable_warning_dialog_do_not_show_again);
        // Every check change on the box goes to CheckedChangeRouter with mode 1 and the box
        // itself.
        checkBox.setOnCheckedChangeListener(new CheckedChangeRouter(1, checkBox));
        u1.a_2.a(verticalLayout, obtain4);
        CheckBox box1 = (CheckBox) obtain4;
        u1.a_2.a(scrollLayout, obtain2);
        LinearLayout linearLayout = (LinearLayout) obtain2;
        u1.a_2.a(customView, obtain);
        ScrollView scrollView = (ScrollView) obtain;
        return e_2.a;
    }
}
