/*
 * Keeps the DJI manager's uplink and downlink signal-quality events current from six KeyManager
 * keys, one per link type and direction, each with its own listener. start() registers every
 * listener and then calls refresh(), which posts each key's cached value once, and stop() detaches
 * the same listener instances. If KeyManager.getInstance() returns null, every call here does
 * nothing.
 */
package com.velladex.groundcontrol.dji.util

import android.util.Log
import com.velladex.groundcontrol.dji.DjiManager
import dji.keysdk.AirLinkKey
import dji.keysdk.KeyManager
import dji.keysdk.callback.KeyListener

/**
 * Watches uplink and downlink signal quality on the OcuSync, WiFi and Lightbridge links. Every
 * uplink value goes to postUplinkSignalEvent and every downlink value goes to postDownlinkSignalEvent. All three
 * link types therefore share two outputs, and whichever link reported last sets the value.
 */
class AirLinkSignalMonitor(val djiManager: DjiManager) : StateUtilBase() {

    /**
     * Each key is built once and kept in a field, so addListener in start() and getValue in
     * readOcuSyncUplink() use the same OcuSync uplink key.
     */
    private val ocuSyncUplinkKey = AirLinkKey.createOcuSyncLinkKey(AirLinkKey.UPLINK_SIGNAL_QUALITY)
    /**
     * Listeners are kept as fields rather than created in start() because stop() removes them by
     * instance, and a new object passed to removeListener would not match the registered one.
     */
    private val ocuSyncUplinkListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            // A null or non-Int newValue fails the as? Int cast and is dropped without posting, so
            // only Int values reach postUplinkSignalEvent, while the log line still records the
            // raw value.
            Log.d(tag, "Upilnk ocu sync signal value changed from $oldValue to $newValue")
            (newValue as? Int)?.let { djiManager.postUplinkSignalEvent(it) }
        }

    }
    private val ocuSyncDownlinkKey = AirLinkKey.createOcuSyncLinkKey(AirLinkKey.DOWNLINK_SIGNAL_QUALITY)
    private val ocuSyncDownlinkListener = object : KeyListener {

        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            Log.d(tag,"Downlink ocu sync signal value changed from $oldValue to $newValue")
            (newValue as? Int)?.let { djiManager.postDownlinkSignalEvent(it) }
        }

    }

    private val wifiUplinkKey = AirLinkKey.createWiFiLinkKey(AirLinkKey.UPLINK_SIGNAL_QUALITY)
    private val wifiUplinkListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            Log.d(tag, "Upilnk wifi signal value changed from $oldValue to $newValue")
            (newValue as? Int)?.let { djiManager.postUplinkSignalEvent(it) }
        }

    }
    private val wifiDownlinkKey = AirLinkKey.createWiFiLinkKey(AirLinkKey.DOWNLINK_SIGNAL_QUALITY)
    private val wifiDownlinkListener = object : KeyListener {

        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            Log.d(tag,"Downlink wifi signal value changed from $oldValue to $newValue")
            (newValue as? Int)?.let { djiManager.postDownlinkSignalEvent(it) }
        }

    }

    private val lightbridgeUplinkKey = AirLinkKey.createLightbridgeLinkKey(AirLinkKey.UPLINK_SIGNAL_QUALITY)
    private val lightbridgeUplinkListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            Log.d(tag, "Upilnk lightbridge signal value changed from $oldValue to $newValue")
            (newValue as? Int)?.let { djiManager.postUplinkSignalEvent(it) }
        }

    }
    private val lightbridgeDownlinkKey = AirLinkKey.createLightbridgeLinkKey(AirLinkKey.DOWNLINK_SIGNAL_QUALITY)
    private val lightbridgeDownlinkListener = object : KeyListener {

        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            Log.d(tag,"Downlink lightbridge signal value changed from $oldValue to $newValue")
            (newValue as? Int)?.let { djiManager.postDownlinkSignalEvent(it) }
        }

    }

    /**
     * Listeners are added before refresh() runs, so a change that arrives right after the initial
     * read is still delivered. Without refresh() nothing would be posted until the first change.
     */
    override fun start() {
        KeyManager.getInstance()?.addListener(ocuSyncUplinkKey, ocuSyncUplinkListener)
        KeyManager.getInstance()?.addListener(ocuSyncDownlinkKey, ocuSyncDownlinkListener)
        KeyManager.getInstance()?.addListener(wifiUplinkKey, wifiUplinkListener)
        KeyManager.getInstance()?.addListener(wifiDownlinkKey, wifiDownlinkListener)
        KeyManager.getInstance()?.addListener(lightbridgeUplinkKey, lightbridgeUplinkListener)
        KeyManager.getInstance()?.addListener(lightbridgeDownlinkKey, lightbridgeDownlinkListener)
        refresh()
    }

    override fun stop() {
        KeyManager.getInstance()?.removeListener(ocuSyncUplinkListener)
        KeyManager.getInstance()?.removeListener(ocuSyncDownlinkListener)
        KeyManager.getInstance()?.removeListener(wifiUplinkListener)
        KeyManager.getInstance()?.removeListener(wifiDownlinkListener)
        KeyManager.getInstance()?.removeListener(lightbridgeUplinkListener)
        KeyManager.getInstance()?.removeListener(lightbridgeDownlinkListener)
    }

    /**
     * Reads run OcuSync, then WiFi, then Lightbridge, so among links with a cached value the later
     * one is posted last. For example, with OcuSync uplink 80 and Lightbridge uplink 40, the final
     * uplink post is 40.
     */
    override fun refresh() {
        readOcuSyncUplink()
        readOcuSyncDownlink()
        readWifiUplink()
        readWifiDownlink()
        readLightbridgeUplink()
        readLightbridgeDownlink()
    }

    /**
     * getValue yields null when the key has no cached value, and then nothing is posted. A
     * non-null value that is not an Int makes the as Int cast throw ClassCastException, whereas
     * the listeners skip such a value.
     */
    fun readOcuSyncUplink() {
        KeyManager.getInstance()?.getValue(ocuSyncUplinkKey)?.let { it ->
            djiManager.postUplinkSignalEvent(it as Int)
        }
    }

    fun readOcuSyncDownlink() {
        KeyManager.getInstance()?.getValue(ocuSyncDownlinkKey)?.let { it ->
            djiManager.postDownlinkSignalEvent(it as Int)
        }
    }

    fun readWifiUplink() {
        KeyManager.getInstance()?.getValue(wifiUplinkKey)?.let { it ->
            djiManager.postUplinkSignalEvent(it as Int)
        }
    }

    fun readWifiDownlink() {
        KeyManager.getInstance()?.getValue(wifiDownlinkKey)?.let { it ->
            djiManager.postDownlinkSignalEvent(it as Int)
        }
    }

    fun readLightbridgeUplink() {
        KeyManager.getInstance()?.getValue(lightbridgeUplinkKey)?.let { it ->
            djiManager.postUplinkSignalEvent(it as Int)
        }
    }

    fun readLightbridgeDownlink() {
        KeyManager.getInstance()?.getValue(lightbridgeDownlinkKey)?.let { it ->
            djiManager.postDownlinkSignalEvent(it as Int)
        }
    }
}
