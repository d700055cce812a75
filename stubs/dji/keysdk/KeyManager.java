// Stand-in for the DJI Mobile SDK: reads and writes key values of the simulated aircraft and tells
// listeners when a value changes (checked on every tick and after each write).
package dji.keysdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import dji.common.error.DJIError;
import dji.keysdk.callback.ActionCallback;
import dji.keysdk.callback.KeyListener;
import dji.keysdk.callback.SetCallback;
import dji.sdk.sim.Sim;

public class KeyManager {
    private static KeyManager instance = new KeyManager();
    private final Map<DJIKey, List<KeyListener>> listeners = new LinkedHashMap<>();
    private final Map<DJIKey, Object> last = new HashMap<>();

    public static KeyManager getInstance() { return instance; }

    /** Hook for Sim.reset(): no listeners. */
    public static void reset() { instance = new KeyManager(); }

    public Object getValue(DJIKey key) { return Sim.connected || key instanceof ProductKey ? key.read() : null; }

    public void setValue(DJIKey key, Object value, SetCallback cb) {
        DJIError e = Sim.connected ? key.write(value) : DJIError.COMMON_DISCONNECTED;
        Sim.post(() -> {
            poll();
            if (cb != null) { if (e == null) cb.onSuccess(); else cb.onFailure(e); }
        });
    }

    public void performAction(DJIKey key, ActionCallback cb, Object... args) {
        DJIError e = Sim.connected ? key.act(args) : DJIError.COMMON_DISCONNECTED;
        Sim.post(() -> {
            poll();
            if (cb != null) { if (e == null) cb.onSuccess(); else cb.onFailure(e); }
        });
    }

    public void addListener(DJIKey key, KeyListener listener) {
        List<KeyListener> list = listeners.get(key);
        if (list == null) {
            listeners.put(key, list = new ArrayList<>());
            last.put(key, getValue(key));
        }
        if (!list.contains(listener)) list.add(listener);
    }

    public void removeListener(KeyListener listener) {
        for (List<KeyListener> list : listeners.values()) list.remove(listener);
        listeners.values().removeIf(List::isEmpty);
        last.keySet().retainAll(listeners.keySet());
    }

    /** Compares every listened key with its last value and reports the changes (while unlinked, only
     *  the product's own keys change). */
    public void poll() {
        for (Map.Entry<DJIKey, List<KeyListener>> e : new ArrayList<>(listeners.entrySet())) {
            if (!Sim.connected && !(e.getKey() instanceof ProductKey)) continue;
            Object before = last.get(e.getKey()), now = getValue(e.getKey());
            if (Objects.equals(before, now)) continue;
            last.put(e.getKey(), now);
            for (KeyListener l : new ArrayList<>(e.getValue())) l.onValueChange(before, now);
        }
    }
}
