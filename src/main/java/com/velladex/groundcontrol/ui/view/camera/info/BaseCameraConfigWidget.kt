/*
 * Base for the camera info widgets: it inflates a title and value text layout, subscribes to the
 * product connection key and tracks whether the product is connected. Subclasses call
 * super.initKey and super.transformValue before their own handling so the connection key and flag
 * stay current. After writing the value text they call updateTextColorIfNeed. A changed value
 * turns green, and a single timer turns it back to white.
 */
package com.velladex.groundcontrol.ui.view.camera.info

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.velladex.groundcontrol.R
import dji.keysdk.DJIKey
import dji.keysdk.ProductKey
import dji.ux.base.f
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

open class BaseCameraConfigWidget(context: Context, attrs: AttributeSet) :
    f(context, attrs, 0) {
    private var connectionKey: ProductKey? = null
    private var connected = false
    /**
     * Seconds the green highlight lasts before the timer resets the color.
     */
    private val refreshIntervalSeconds = 4L
    protected var whiteColor: Int = ContextCompat.getColor(this.context, R.color.white)
    protected var greenColor: Int = ContextCompat.getColor(this.context, R.color.drone_status_bar_green)
    protected val subscriptions = CompositeDisposable()

    protected fun setTextColorWhite() {
        valueText.setTextColor(whiteColor)
    }

    // Shows a changed value in green, then returns it to white after a delay.
    protected fun updateTextColorIfNeed(oldText: String) {
        // When disconnected, the value just written by the subclass is overwritten with the not
        // available text.
        if (!connected) {
            valueText.setText(R.string.not_available)
            valueText.setTextColor(whiteColor)
            return
        }

        if (oldText != valueText.text) {
            valueText.setTextColor(greenColor)
            // Clearing drops any pending timer, so rapid changes restart the 4 second window
            // instead of an older timer turning the text white early.
            subscriptions.clear()

            subscriptions.add(Completable
                .timer(
                    refreshIntervalSeconds,
                    TimeUnit.SECONDS,
                    AndroidSchedulers.mainThread()
                ).subscribe(::setTextColorWhite))
        }
    }

    override fun initKey() {
        connectionKey = ProductKey.create(ProductKey.CONNECTION)
        addDependentKey(connectionKey)
    }

    override fun initView(context: Context, attrs: AttributeSet, defStyleAttr: Int) {
        View.inflate(this.context, R.layout.widget_camera_info, this)
        titleText = findViewById(R.id.TextView_camera_info_title)
        valueText = findViewById(R.id.TextView_camera_info_value)
        titleText.setText(title)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a pending color timer so it does not touch the view after detach.
        subscriptions.clear()
    }

    override fun updateWidget(key: DJIKey) {}

    override fun transformValue(value: Any, key: DJIKey) {
        if (key == connectionKey && value is Boolean) {
            connected = value
        }
    }

    override fun getTitle(): String {
        return ""
    }
}
