package com.qx.wz.dj.rtcm;

import java.util.List;

/**
 * 用于描述坐标系
 */
public class CoordinateSystem {

    /**
     * Filled by the native side (Ndk.getCoordinateSystem).
     */
    private int type;
    private List<PortInfo> ports;

    /**
     * 坐标系类型
     */
    public int getType() {
        return type;
    }

    public List<PortInfo> getPorts() {
        return ports;
    }
}
