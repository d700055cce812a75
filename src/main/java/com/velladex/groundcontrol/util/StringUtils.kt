/*
 * A companion helper called as StringUtils.linkify; the WEB_URLS mask links web addresses only,
 * not emails or phone numbers.
 */
package com.velladex.groundcontrol.util

import android.text.util.Linkify
import android.widget.TextView

class StringUtils {
    companion object {
        /**
         * Makes the web addresses in the label's text clickable.
         */
        fun linkify(textView: TextView) {
            Linkify.addLinks(textView, Linkify.WEB_URLS)
        }
    }
}
