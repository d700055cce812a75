// Stand-in for the DJI Mobile SDK: the pilot's vendor account; logging in needs the network (no
// local data mode) and is a sign-in service, so it answers for the pilot at once. Logged out, the
// account has no state (neither of the two the app counts as known).
package dji.sdk.useraccount;

import android.content.Context;

import dji.common.error.DJIError;
import dji.common.useraccount.UserAccountState;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.common.util.CommonCallbacks.CompletionCallbackWith;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.sdk.sim.Sim;

public class UserAccountManager {
    private static UserAccountManager instance = new UserAccountManager();
    private UserAccountState state;

    public static UserAccountManager getInstance() { return instance; }

    /** Hook for Sim.reset(): logged out. */
    public static void reset() { instance = new UserAccountManager(); }

    public UserAccountState getUserAccountState() { return state; }

    /**
     * Context and showDialog are ignored: the state turns AUTHORIZED at once, where the DJI SDK
     * shows its sign-in page.
     */
    public void logIntoDJIUserAccount(Context context, CompletionCallbackWith<UserAccountState> cb, boolean showDialog) {
        if (DJISDKManager.getInstance().getLDMManager().isLDMEnabled()) {
            Sim.fail(cb, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }
        state = UserAccountState.AUTHORIZED;
        Sim.post(() -> cb.onSuccess(state));
    }

    public void logoutOfDJIUserAccount(CompletionCallback<DJIError> cb) {
        state = null;
        Sim.done(cb, null);
    }
}
