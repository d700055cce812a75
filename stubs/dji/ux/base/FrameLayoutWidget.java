// Stand-in for the UX SDK: base of key-driven widgets. On the first attach it calls the subclass hooks
// initView and initKey (after the subclass is built), then follows the dependent keys: each value that
// arrives goes through transformValue and updateWidget.
package dji.ux.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.KeyListener;
import dji.ux.model.base.BaseWidgetAppearances;

public abstract class FrameLayoutWidget extends FrameLayout {
    private final AttributeSet attrs;
    private final int defStyle;
    private final List<DJIKey> keys = new ArrayList<>();
    private final List<KeyListener> listeners = new ArrayList<>();
    private boolean initialised;

    public FrameLayoutWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attrs = attrs;
        this.defStyle = defStyle;
    }

    public void initView(Context context, AttributeSet attrs, int defStyle) {
        BaseWidgetAppearances a = getWidgetAppearances();
        if (a != null) inflate(context, a.getMainAppearance().getResId(), this);
    }

    public abstract void initKey();

    public abstract void transformValue(Object value, DJIKey key);

    public abstract void updateWidget(DJIKey key);

    protected BaseWidgetAppearances getWidgetAppearances() { return null; }

    public void addDependentKey(DJIKey key) { if (key != null) keys.add(key); }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialised) {
            initialised = true;
            initView(getContext(), attrs, defStyle);
            initKey();
        }
        if (isInEditMode()) return;
        for (DJIKey key : keys) {
            KeyListener l = (before, now) -> show(now, key);
            listeners.add(l);
            KeyManager.getInstance().addListener(key, l);
            show(KeyManager.getInstance().getValue(key), key);
        }
    }

    @Override protected void onDetachedFromWindow() {
        for (KeyListener l : listeners) KeyManager.getInstance().removeListener(l);
        listeners.clear();
        super.onDetachedFromWindow();
    }

    private void show(Object value, DJIKey key) {
        if (value == null) return;
        transformValue(value, key);
        updateWidget(key);
    }
}
