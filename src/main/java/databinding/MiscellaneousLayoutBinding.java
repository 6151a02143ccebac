package databinding;

import android.view.View;
import android.widget.CheckBox;
import net.valterix.nightlight.settings.MiscellaneousSettingsLayout;

import binding.ContentBinding;

import net.valterix.nightlight.R;

/**
 * Binds the views of a settings section by looking up their ids below the given view.
 */
public final class MiscellaneousLayoutBinding extends ContentBinding {
    public final MiscellaneousSettingsLayout layout;
    public final CheckBox showOnHomeScreen;

    private MiscellaneousLayoutBinding(View view) {
        layout = view.findViewById(R.id.miscellaneousSettingsLayout);
        showOnHomeScreen = view.findViewById(R.id.showMainActivityOnHomeScreen);
    }

    public static MiscellaneousLayoutBinding bind(View view) {
        return new MiscellaneousLayoutBinding(view);
    }
}
