// Stand-in for the DJI Mobile SDK: result of KeyManager.setValue.
package dji.keysdk.callback;

import dji.common.error.DJIError;

public interface SetCallback {
    void onSuccess();

    void onFailure(DJIError error);
}
