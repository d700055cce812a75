/*
 * Tells the owning OptionEditText's value listener its current text whenever the input method's
 * Done action fires.
 */
package com.velladex.groundcontrol.ui.view.option

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * Reports the value when the Done editor action is performed.
 */
internal class OptionEditTextActionListener (
        private val editText: OptionEditText) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            editText.valueUpdateListener?.onValueConfirmed(editText.text.toString())
        }
        // Returning false leaves the action unhandled, so the platform's default Done handling
        // still runs afterwards.
        return false
    }

}
