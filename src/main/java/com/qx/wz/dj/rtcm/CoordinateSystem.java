package com.qx.wz.dj.rtcm;

import java.util.List;

/**
 * 用于描述坐标系
 */
public class CoordinateSystem {

    /**
     * 坐标系类型
     */
    public int getType() {
        throw null;
    }

    public List<PortInfo> getPorts() {
        throw null;
    }
}
