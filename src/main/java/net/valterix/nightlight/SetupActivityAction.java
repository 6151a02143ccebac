/*
 * Callback object tied to one setup activity. Each call to a refreshes that activity's state and
 * returns a shared constant from another class.
 */
package net.valterix.nightlight;

import c1.a_2;

import d1.g_2;

public final class SetupActivityAction extends g_2 implements a_2 {
    public final SetupActivity activity;

    public SetupActivityAction(SetupActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object a() {
        int marker = SetupActivity.initMarker;
        this.activity.refreshState();
        return w0.e_2.a;
    }
}
