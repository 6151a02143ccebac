package net.valterix.nightlight;

import c1.a_2;

import d1.g_2;

/**
 * Stateless action that does nothing and returns w0.e_2.a. It is shared through INSTANCE.
 */
public final class NoArgUnitAction extends g_2 implements a_2 {
    public static final NoArgUnitAction INSTANCE = new NoArgUnitAction();

    @Override
    public final Object a() {
        return w0.e_2.a;
    }
}
