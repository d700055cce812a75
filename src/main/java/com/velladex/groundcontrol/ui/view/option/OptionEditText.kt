package com.velladex.groundcontrol.ui.view.option

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * Listeners may receive the same value more than once, since Done, focus loss and back release
 * each report it independently.
 */
class OptionEditText(context: Context, attrs: AttributeSet) : EditText(context, attrs) {

    internal var valueUpdateListener: ValueUpdateListener? = null
        private set

    fun interface ValueUpdateListener {
        fun onValueConfirmed(value: String)
    }

    init {
        // Keeps the keyboard out of fullscreen mode and shows the "Done" action.
        imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_ACTION_DONE

        setOnEditorActionListener(OptionEditTextActionListener(this))
        setOnFocusChangeListener(OptionEditTextFocusListener(this))

        // Don't save or restore the text with the view's instance state.
        isSaveEnabled = false
    }

    /**
     * Reports the current value when the back key is released, before the input method handles it.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null) {
            // Only the release is checked, so one back press reports once rather than on both down
            // and up.
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                valueUpdateListener?.onValueConfirmed(text.toString())
            }
        }
        // The event is never consumed here, so the input method still gets the back key.
        return super.onKeyPreIme(keyCode, event)
    }

    /**
     * The listener receives the value when the Done action is performed, the view loses focus,
     * or the back key is released.
     */
    fun setOnValueUpdateListener(listener: ValueUpdateListener?) {
        valueUpdateListener = listener
    }
}
