// Stand-in for the UX SDK: a camera panel that shows and hides on its control event.
package dji.ux.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import dji.common.bus.UXSDKEventBus;
import rx.Subscription;

public abstract class CameraPanel<E> extends LinearLayout {
    private final Class<E> event;
    private final AttributeSet attrs;
    private Subscription subscription;
    private boolean initialised;

    protected CameraPanel(Context context, AttributeSet attrs, Class<E> event) {
        super(context, attrs);
        this.attrs = attrs;
        this.event = event;
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    /** Builds the panel's content; called once, on the first attach. */
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TextView title = new TextView(context);
        title.setText(getClass().getSimpleName());
        addView(title);
    }

    protected abstract boolean shows(E e);

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialised) {
            initialised = true;
            initView(getContext(), attrs, 0);
        }
        subscription = UXSDKEventBus.getInstance().register(event).subscribe(e -> setVisibility(shows(e) ? VISIBLE : GONE));
    }

    @Override protected void onDetachedFromWindow() {
        subscription.unsubscribe();
        super.onDetachedFromWindow();
    }
}
