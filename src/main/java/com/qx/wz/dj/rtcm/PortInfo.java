/*
 * Holds one port entry of a CoordinateSystem; port has no getter and shows only through toString.
 */
package com.qx.wz.dj.rtcm;

public class PortInfo {

    private int index;
    private int port;
    private String name;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        StringBuilder ss= new StringBuilder();
        // For example, index 1, port 2 and name "a" give "index:1 port:2 name:a".
        ss.append("index:").append(index).append(" port:").append(port).append(" name:").append(name);
        return ss.toString();
    }
}
