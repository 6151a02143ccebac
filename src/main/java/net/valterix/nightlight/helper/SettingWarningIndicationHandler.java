/*
 * Shows one text row for each warning that the bound settings report as active. Only warnings
 * allowed by a bit mask in the view's XML attributes are shown. The constructor turns the mask
 * into the allowed set. bindSettings stores the settings, draws once and registers a callback, so
 * each settings change redraws. refreshWarnings reads the settings field, so bindSettings has to
 * run before it.
 */
package net.valterix.nightlight.helper;

import runtime.LambdaBase;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import net.valterix.nightlight.SetupActivity;

import inflation.LayoutInflaterLoader;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class SettingWarningIndicationHandler extends LinearLayout {
  /**
   * Fixed at construction. Its iteration order sets the order of the rows, because the shown set
   * is built by walking it.
   */
  public final Set<SetupActivity.Settings.Warning> allowedWarnings;

  public final Lazy layoutInflaterProvider;

  /**
   * Starts empty, so the first refresh that finds any active warning builds rows.
   */
  public Set<? extends SetupActivity.Settings.Warning> shownWarnings;

  public SetupActivity.Settings settings;

  public static final int DEFAULT_FLAGS;

  public SettingWarningIndicationHandler(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    // The inflater is created on the first access, which is when the first row is inflated.
    this.layoutInflaterProvider = LazyKt.lazy(new LayoutInflaterLoader(this));
    Set emptySet = Collections.emptySet();
    this.shownWarnings = emptySet;
    TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, net.valterix.nightlight.R.styleable.SettingWarningIndicationHandler, 0, 0);
    // Bit mask of the warnings this view may show
    int flags = attributes.getInt(0, -1);
    Set selected = null;
    Set configured;
    // A missing attribute gives -1 and a mask of zero selects nothing. Both cases are treated as
    // having no mask.
    if (flags <= 0) {
      configured = emptySet;
    } else {
      SetupActivity.Settings.Warning[] warnings = SetupActivity.Settings.Warning.values();
      ArrayList matching = new ArrayList<>();

      for (SetupActivity.Settings.Warning warning : warnings) {
        // A warning is kept when its flag shares any bit with the mask. For example, mask 5 keeps
        // flags 1 and 4 and drops flag 2.
        if ((warning.flag & flags) <= 0) {
          warning = null;
        }

        if (warning != null) {
          matching.add(warning);
        }
      }

      configured = CollectionsKt.toSet(matching);
    }

    // A mask that matches no warning also falls back to allowing all of them.
    if (!configured.isEmpty()) {
      selected = configured;
    }

    // Without a usable mask all warnings are allowed
    if (selected == null) {
      SetupActivity.Settings.Warning[] allWarnings = SetupActivity.Settings.Warning.values();
      Set allSet = emptySet;
      // Builds an empty set, a singleton or an insertion-ordered set, so the allowed warnings keep
      // enum order.
      switch (allWarnings.length) {
      case 0:
        break;
      case 1:
        allSet = Collections.singleton(allWarnings[0]);
        break;
      default:
        LinkedHashSet linked = new LinkedHashSet<>(MapsKt.mapCapacity(allWarnings.length));
        int length = allWarnings.length;
        for (int index = 0; index < length; index++) {
          linked.add(allWarnings[index]);
        }
        allSet = linked;
      }

      selected = allSet;
    }

    this.allowedWarnings = selected;
    // The attributes are recycled only after the mask has been read.
    attributes.recycle();
    this.setOrientation(LinearLayout.VERTICAL);
  }

  public final void bindSettings(SetupActivity.Settings settings) {
    this.settings = settings;
    this.refreshWarnings();
    final class WarningsRefreshAction extends LambdaBase implements Function0 {
      @Override
      public final Object invoke() {
        SettingWarningIndicationHandler.this.refreshWarnings();
        return Unit.INSTANCE;
      }
    }
    // Each call adds one more callback, so binding twice refreshes twice for each change.
    settings.getChangeCallbacks().add(new WarningsRefreshAction());

  }

  public final void refreshWarnings() {
    ArrayList active = new ArrayList<>();
    Iterator<SetupActivity.Settings.Warning> iterator = this.allowedWarnings.iterator();

    while (iterator.hasNext()) {
      SetupActivity.Settings.Warning warning = iterator.next();
      SetupActivity.Settings currentSettings = this.settings;
      // Reads the bound settings, so calling this before bindSettings fails with a null
      // dereference.
      if (currentSettings.activeWarnings.contains(warning)) {
        active.add(warning);
      }
    }

    Set activeSet = CollectionsKt.toSet(active);
    Set<? extends SetupActivity.Settings.Warning> previous = this.shownWarnings;
    boolean containsAll = previous.containsAll(activeSet);
    // The sets are compared by mutual containment, so a change in order alone does not rebuild the
    // rows.
    if (containsAll && activeSet.containsAll(previous)) {
      Log.d("SettingWarning", "No change in warnings");
      return;
    }

    this.shownWarnings = activeSet;
    // Rows are rebuilt from scratch, and the previous ones are dropped.
    this.removeAllViews();

    for (SetupActivity.Settings.Warning warning : this.shownWarnings) {
      View view = this.getLayoutInflater()
          .inflate(net.valterix.nightlight.R.layout.setup_warning_indication, null, false);
      TextView text = (TextView) view.findViewById(net.valterix.nightlight.R.id.text);
      if (text == null) {
        String resourceName = view.getResources().getResourceName(net.valterix.nightlight.R.id.text);
        // Fails early, naming the missing view's resource ID, when the row layout lacks the text
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      LinearLayout layout = (LinearLayout) view;
      text.setText(warning.textResId);
      this.addView(layout);
    }

    int visibility;
    if (this.getChildCount() != 0) {
      visibility = View.VISIBLE;
    } else {
      // A handler with no rows takes no space.
      visibility = View.GONE;
    }

    this.setVisibility(visibility);
  }

  private final LayoutInflater getLayoutInflater() {
    Object inflater = this.layoutInflaterProvider.getValue();
    return (LayoutInflater) inflater;
  }

  static {
    DEFAULT_FLAGS = 0;
  }
}
