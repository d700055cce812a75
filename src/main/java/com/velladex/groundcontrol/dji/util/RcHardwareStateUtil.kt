/*
 * Turns the remote controller's shutter and record button clicks on Mavic 2 family aircraft into
 * camera actions. A click resets the failure budget, asynchronously fetches the camera mode,
 * switches to photo or video mode when needed, and then installs a one-shot system state callback
 * that decides from the live camera state whether to start or stop shooting or recording. Failed
 * camera commands raise failureCount and retry through the same path until maxFailures is reached.
 * refresh tries to attach the RC callback whenever it is not yet attached.
 */
package com.velladex.groundcontrol.dji.util

import android.util.Log
import com.velladex.groundcontrol.dji.DjiManager
import dji.common.camera.SettingsDefinitions.CameraMode
import dji.common.camera.SystemState
import dji.common.error.DJIError
import dji.common.product.Model
import dji.common.remotecontroller.HardwareState
import dji.common.remotecontroller.HardwareState.HardwareStateCallback
import dji.common.util.CommonCallbacks
import dji.sdk.base.BaseProduct
import dji.sdk.products.Aircraft

class RcHardwareStateUtil(private val djiManager: DjiManager) : StateUtilBase() {
    /**
     * True only once the RC callback was registered on a supported model with a remote controller;
     * while false, each refresh tries to attach again.
     */
    private var rcCallbackAttached:Boolean = false
    
    /**
     * Reset to 0 on every RC button click and raised on each failed camera command. Once it
     * reaches maxFailures (5), the retry paths stop.
     */
    private var failureCount = 0
    
    private val maxFailures = 5
    
    private fun checkCameraModeForRecordVideo(cameraMode: CameraMode?) {
        if (cameraMode == CameraMode.RECORD_VIDEO) {
            observeRecordVideoState()
            return
        }
        
        // The mode switch is asynchronous, so observation waits for it to succeed; if it fails,
        // the click is dropped after logging.
        setCameraMode(CameraMode.RECORD_VIDEO){
            observeRecordVideoState()
        }
    }
    
    private fun checkCameraModeForShootPhoto(cameraMode: CameraMode) {
        if (cameraMode == CameraMode.SHOOT_PHOTO) {
            observeShootPhotoState()
            return
        }
        
        setCameraMode(CameraMode.SHOOT_PHOTO){
            observeShootPhotoState()
        }
    }
    
    /**
     * The state callback, not this method, issues the shutter command, because the action depends
     * on whether interval or burst shooting is already running.
     */
    private fun observeShootPhotoState(){
        if (!djiManager.hasCamera) {
            return
        }
        val product = djiManager.getProduct() ?: return
        product.camera.setSystemStateCallback(CameraStateCallback(product, this))
    }
    
    /**
     * The callback runs only on success with a non-null mode; a failed read is logged and the
     * click goes no further.
     */
    private fun fetchCameraMode(callback: (CameraMode) -> Unit) {
        if (!djiManager.hasCamera) {
            return
        }
        val product = djiManager.getProduct() ?: return
        val camera = product.camera ?: return
        camera.getMode(object : CommonCallbacks.CompletionCallbackWith<CameraMode> {
            override fun onSuccess(cameraMode: CameraMode?) {
                cameraMode?.let { callback(it) }
            }
            
            override fun onFailure(error: DJIError?) {
                error?.let {
                    Log.e(tag, "Error when getting camera mode: " + it.getDescription())
                }
            }
        })
    }
    
    private fun setCameraMode(cameraMode: CameraMode, callback: () -> Unit) {
        if (!djiManager.hasCamera) {
            return
        }
        val product = djiManager.getProduct() ?: return
        val camera = product.camera ?: return
        camera.setMode(cameraMode, object : CommonCallbacks.CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                error?.let {
                    Log.e(tag, "Error when settings camera mode to " + cameraMode.name + ": " + it.getDescription())
                    // Returning here skips the callback, so a failed mode change never leads to
                    // shooting or recording.
                    return
                }
                callback()
            }
        })
    }
    
    private fun setRcHardwareStateCallback() {
        if (!djiManager.isAircraft()) {
            return
        }
        // The cast relies on the isAircraft check above; a null product returns instead.
        val aircraft = (djiManager.getProduct() ?: return) as Aircraft
        val model = aircraft.model
        when (model) {
            // Only these Mavic 2 models get the RC callback; for any other model the flag stays
            // false and refresh keeps retrying.
            Model.MAVIC_2_ZOOM, Model.MAVIC_2_PRO, Model.MAVIC_2, Model.MAVIC_2_ENTERPRISE, Model.MAVIC_2_ENTERPRISE_DUAL -> {
                if (!djiManager.hasRemoteController) {
                    return
                }
                
                rcCallbackAttached = true
                
                aircraft.remoteController?.setHardwareStateCallback(object : HardwareStateCallback {
                    override fun onUpdate(hardwareState: HardwareState) {
                        // A button click restores the full budget of maxFailures retries for
                        // that button action.
                        if (hardwareState.shutterButton?.isClicked == true || hardwareState.recordButton?.isClicked == true) failureCount = 0
                        
                        // Shutter takes precedence: if both buttons report a click in the same
                        // update, the return below skips the record button.
                        if (hardwareState.shutterButton!!.isClicked) {
                            Log.d(tag, "Shutter button has been clicked.")
                            fetchCameraMode {cameraMode ->
                                checkCameraModeForShootPhoto(cameraMode)
                            }
                            return
                        }
                        
                        if (hardwareState.recordButton!!.isClicked) {
                            Log.d(tag, "Record button has been clicked.")
                            fetchCameraMode {cameraMode ->
                                checkCameraModeForRecordVideo(cameraMode)
                            }
                        }
                    }
                })
            }
            else -> {}
        }
    }
    
    /**
     * Retries on each error until the budget runs out. Starting from 0, five consecutive errors
     * raise failureCount to 5, and the sixth call returns before sending a command, so at most
     * five attempts are made per click.
     */
    private fun startShootPhoto() {
        if (!djiManager.hasCamera) {
            return
        }
        val product = djiManager.getProduct() ?: return
        if (failureCount >= maxFailures) return
        product.camera.startShootPhoto(object : CommonCallbacks.CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                error?.let {
                    Log.e(tag, "Error when start shooting photo " + it.getDescription())
                    failureCount++
                    startShootPhoto()
                }
            }
        })
    }
    
    /**
     * Shares failureCount with the other retry paths, so failures from any of them use up the same
     * budget.
     */
    private fun stopShootPhoto() {
        if (!djiManager.hasCamera) {
            return
        }
        val product = djiManager.getProduct() ?: return
        if (failureCount >= maxFailures) return
        product.camera.stopShootPhoto(object : CommonCallbacks.CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                error?.let {
                    Log.e(tag, "Error when stop shooting photo " + it.getDescription())
                    failureCount++
                    stopShootPhoto()
                }
            }
        })
    }
    
    private fun observeRecordVideoState() {
        if (!djiManager.hasCamera) {
            return
        }
        val product = djiManager.getProduct() ?: return
        // Retries from the recording callbacks come back here, so the camera state is read afresh
        // before the next attempt, and this budget check ends the loop.
        if (failureCount >= maxFailures) return
        product.camera.setSystemStateCallback(RecordVideoCallback(product, this))
    }
    
    override fun start() {
        setRcHardwareStateCallback()
    }
    
    override fun stop() {
        // Only the flag is cleared, so the next refresh registers the RC callback again.
        rcCallbackAttached = false
    }
    
    override fun refresh() {
        if (rcCallbackAttached) return
        setRcHardwareStateCallback()
    }
    
    
    /**
     * Handles a single camera state update: interval or burst shooting in progress is stopped,
     * otherwise a shot is started.
     */
    private class CameraStateCallback(private val product: BaseProduct, private val util: RcHardwareStateUtil) :
        SystemState.Callback {
        
        override fun onUpdate(cameraState: SystemState) {
            if (cameraState.isShootingIntervalPhoto || cameraState.isShootingBurstPhoto) {
                util.stopShootPhoto()
            } else {
                util.startShootPhoto()
            }
            
            // The callback removes itself right after issuing the command, so later state updates
            // do not repeat the action; it does not wait for the command's result.
            product.camera?.setSystemStateCallback(null)
        }
    }
    
    /**
     * Toggles video recording from one camera state update: recording stops it, not recording
     * starts it.
     */
    private class  RecordVideoCallback(private val product: BaseProduct, private val util: RcHardwareStateUtil) :
        SystemState.Callback {
        
        override fun onUpdate(cameraState: SystemState) {
            if (cameraState.isRecording) {
                product.camera?.stopRecordVideo(object : CommonCallbacks.CompletionCallback<DJIError?> {
                    override fun onResult(error: DJIError?) {
                        error?.let {
                            Log.e(util.tag, "Error when stop recording video: " + it.getDescription())
                            // Each failure costs one retry; observeRecordVideoState reinstalls
                            // this callback to read the state again, until failureCount reaches
                            // maxFailures.
                            util.failureCount++
                            util.observeRecordVideoState()
                        }
                    }
                })
                
            } else {
                product.camera?.startRecordVideo(object : CommonCallbacks.CompletionCallback<DJIError?> {
                    override fun onResult(error: DJIError?) {
                        error?.let {
                            Log.e(util.tag, "Error when start recording video: " + it.getDescription())
                            util.failureCount++
                            util.observeRecordVideoState()
                        }
                    }
                })
            }
            
            // Removed after the first update so each click toggles recording only once.
            product.camera?.setSystemStateCallback(null)
        }
    }
}
