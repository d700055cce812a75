/*
 * Wraps the DJI UserAccountManager singleton. The properties read the current account state on
 * every access instead of caching it. login and logout forward to the manager, and
 * showLocalDataInfo shows an info dialog built from string resources. The class keeps no state
 * besides its log tag.
 */
package com.velladex.groundcontrol.dji.account

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import dji.common.error.DJIError
import dji.common.useraccount.UserAccountState
import dji.common.util.CommonCallbacks
import dji.sdk.sdkmanager.DJISDKManager
import dji.sdk.useraccount.UserAccountManager

class UserAccountHelper {
    private val tag: String = javaClass.simpleName

    /**
     * True only for NOT_AUTHORIZED. Unknown or other states give false, unlike isNotAuthorized.
     */
    val isUnauthorized: Boolean
    get() = UserAccountManager.getInstance().userAccountState == UserAccountState.NOT_AUTHORIZED
    val isAuthorized: Boolean
        get() = UserAccountManager.getInstance().userAccountState == UserAccountState.AUTHORIZED
    /**
     * Checks SDK registration first, so before registration this gives false without reading the
     * account state. After registration, only AUTHORIZED or NOT_AUTHORIZED count as known.
     */
    val isAccountStateKnown: Boolean
        get() {
            if (!DJISDKManager.getInstance().hasSDKRegistered())
                return false
            val userAccountAuthorizationState = UserAccountManager.getInstance().userAccountState
            return userAccountAuthorizationState == UserAccountState.NOT_AUTHORIZED || userAccountAuthorizationState == UserAccountState.AUTHORIZED
        }
    /**
     * True for every state other than AUTHORIZED, including states that are not yet known.
     */
    val isNotAuthorized: Boolean
        get() = UserAccountManager.getInstance().userAccountState != UserAccountState.AUTHORIZED

    /**
     * showDialog is passed through to the manager, and the resulting state or error arrives on the
     * given callback.
     */
    fun login(showDialog: Boolean, context: Context, callback: CommonCallbacks.CompletionCallbackWith<UserAccountState>) {
        UserAccountManager.getInstance().logIntoDJIUserAccount(context, callback, showDialog)
    }

    /**
     * Failures are only logged under the class tag. The caller gets no result either way.
     */
    fun logout() {
        UserAccountManager.getInstance()
            .logoutOfDJIUserAccount(object : CommonCallbacks.CompletionCallback<DJIError?> {
                override fun onResult(djiError: DJIError?) {
                    djiError?.also {
                        Log.e(tag,"Dji account logout error: ${it.description}")
                    }
                }
            })
    }

    /**
     * The dialog is shown on the given fragment manager under the tag "info_dialog".
     */
    fun showLocalDataInfo(context: Context, fragmentManager: FragmentManager) {
        val title = context.getString(R.string.user_menu_local_data_is_on_title)
        val text = context.getString(R.string.user_menu_local_data_is_on_text)
        val dialog = InfoDialogFragment()
        dialog.setTitle(title)
        dialog.setText(text)
        dialog.show(fragmentManager, "info_dialog")
    }
}
