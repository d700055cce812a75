/*
 * Relays the aircraft's battery charge percentages and its dual-battery pairing status to
 * DjiManager as events. KeyManager listeners push changes: the pairing listener re-runs
 * onPairingChanged, which rebuilds the charge listeners so battery 2 is only watched while paired,
 * and refresh reads the current values once. start must run before updates flow, and stop detaches
 * all three listeners. The pairing state is read again on every charge update, so routing follows
 * the latest pairing value rather than a cached one.
 */
package com.velladex.groundcontrol.dji.util

import android.util.Log
import com.velladex.groundcontrol.dji.DjiManager
import dji.common.battery.PairingState
import dji.keysdk.BatteryKey
import dji.keysdk.KeyManager
import dji.keysdk.callback.KeyListener

/**
 * When paired, battery 1 charge goes out as a dual-battery-1 event and battery 2 as a dual-battery-2
 * event. When unpaired, battery 1 goes out as an overall-battery event.
 */
class BatteryMonitor(val djiManager: DjiManager) : StateUtilBase() {
    
    private val pairingStateKey:BatteryKey = BatteryKey.create(BatteryKey.PAIRING_STATE)
    
    private val pairingListener:KeyListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            Log.d(tag, "Battery pairing state changed from " + oldValue + " to " + newValue)
            onPairingChanged()
        }
    }
    
    private val chargeKey:BatteryKey = BatteryKey.create(BatteryKey.CHARGE_REMAINING_IN_PERCENT)
    
    private val chargeListener:KeyListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            Log.d(tag, "Battery changed from " + oldValue + " to " + newValue)
            // Values that are not an Int are dropped without posting anything.
            val charge = newValue as? Int ?: return
            if (isPaired()) {
                djiManager.postDualBattery1Event(charge)
            } else {
                djiManager.postOverallBatteryEvent(charge)
            }
        }
    }
    
    /**
     * Index 1 selects the second battery; chargeKey uses the default index and so reports battery
     * 1.
     */
    private val batteryTwoKey:BatteryKey = BatteryKey.create(BatteryKey.CHARGE_REMAINING_IN_PERCENT, 1)
    
    private val batteryTwoListener:KeyListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            Log.d(tag, "Battery 2 changed from $oldValue to $newValue")
            (newValue as? Int)?.let { djiManager.postDualBattery2Event(it) }
        }
    }
    
    override fun start() {
        // The pairing listener is added before the first onPairingChanged so that any later
        // pairing switch also rebuilds the charge listeners.
        KeyManager.getInstance()?.addListener(pairingStateKey, pairingListener)
        
        onPairingChanged()
        
        // Listeners only report changes, so refresh posts the current levels right away instead of
        // waiting for the first change.
        refresh()
    }
    
    override fun stop() {
        KeyManager.getInstance()?.removeListener(pairingListener)
        KeyManager.getInstance()?.removeListener(chargeListener)
        KeyManager.getInstance()?.removeListener(batteryTwoListener)
    }
    
    override fun refresh() {
        refreshBatteryLevel()
    }
    
    fun isPaired():Boolean {
        val pairingStateObj = KeyManager.getInstance()?.getValue(pairingStateKey)
        
        // Only PAIRED counts as paired; a missing, unpaired or unknown state does not.
        return pairingStateObj == PairingState.PAIRED
    }
    
    fun updateSecondBattery() {
        val twoBatteryObj = KeyManager.getInstance()?.getValue(batteryTwoKey)
        
        if (twoBatteryObj != null) {
            djiManager.postDualBattery2Event(twoBatteryObj as Int)
        }
    }
    
    fun onPairingChanged() {
        // Both charge listeners are removed first so that only the set chosen by the current
        // pairing state stays attached.
        KeyManager.getInstance()?.removeListener(chargeListener)
        KeyManager.getInstance()?.removeListener(batteryTwoListener)
        
        if (isPaired()) {
            djiManager.postDualBatteryInfoEvent(true)
            KeyManager.getInstance()?.addListener(chargeKey, chargeListener)
            KeyManager.getInstance()?.addListener(batteryTwoKey, batteryTwoListener)
        } else {
            // Unpaired, only battery 1 is watched, and its updates go out as overall-battery
            // events.
            djiManager.postDualBatteryInfoEvent(false)
            KeyManager.getInstance()?.addListener(chargeKey, chargeListener)
        }
    }
    
    fun refreshBatteryLevel() {
        val paired = isPaired()
        djiManager.postDualBatteryInfoEvent(paired)
        val chargeObj = KeyManager.getInstance()?.getValue(chargeKey)
        
        // The pairing info event above is still posted even when no charge value is available yet.
        if (chargeObj == null) return
        
        if (paired) {
            djiManager.postDualBattery1Event(chargeObj as Int)
            // Paired example: battery 1 at 80 and battery 2 at 75 post a dual-battery-1 event with
            // 80, then a dual-battery-2 event with 75; a missing battery 2 value posts nothing for
            // it.
            updateSecondBattery()
        } else {
            djiManager.postOverallBatteryEvent(chargeObj as Int)
        }
    }
}
