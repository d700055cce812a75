package com.velladex.groundcontrol.ui.view.option

import android.view.View

/**
 * This listener is invoked when the focus changes on the Edit Text. It only cares about if the
 * Edit Text loses focus.
 */
internal class OptionEditTextFocusListener (
        private val editText: OptionEditText) : View.OnFocusChangeListener {

    /**
     * Gaining focus reports nothing; every loss reports the full current text, changed or not.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            editText.valueUpdateListener?.onValueConfirmed(editText.text.toString())
        }
    }

}
