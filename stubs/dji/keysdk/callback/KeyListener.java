// Stand-in for the DJI Mobile SDK: told when a key's value changes.
package dji.keysdk.callback;

public interface KeyListener { void onValueChange(Object oldValue, Object newValue); }
