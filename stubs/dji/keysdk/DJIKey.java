// Stand-in for the DJI Mobile SDK: a key naming one value of one part of the aircraft. Values of
// live state come from the simulated aircraft (live()); other values are settings the app made.
package dji.keysdk;

import java.util.Objects;

import dji.common.error.DJIError;
import dji.sdk.sim.Sim;

public abstract class DJIKey {
    protected static final Object SETTING = new Object();
    protected final String param, sub;
    protected final int index;

    protected DJIKey(String param, int index, String sub) {
        this.param = param;
        this.index = index;
        this.sub = sub;
    }

    /** The live value of this key, or SETTING when the value is a stored setting. */
    protected Object live() { return SETTING; }

    /** Performs an action key; null when it worked. */
    protected DJIError act(Object... args) { return DJIError.COMMON_UNSUPPORTED; }

    Object read() {
        Object v = live();
        return v == SETTING ? Sim.setting(param) : v;
    }

    DJIError write(Object value) {
        if (live() != SETTING) return DJIError.COMMON_UNSUPPORTED;
        Sim.settings.put(param, value);
        return null;
    }

    @Override public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) return false;
        DJIKey k = (DJIKey) o;
        return k.param.equals(param) && k.index == index && Objects.equals(k.sub, sub);
    }

    @Override public int hashCode() { return Objects.hash(getClass(), param, index, sub); }

    @Override public String toString() { return getClass().getSimpleName() + "/" + index + (sub != null ? "/" + sub : "") + "/" + param; }
}
