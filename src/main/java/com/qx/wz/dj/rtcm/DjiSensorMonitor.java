package com.qx.wz.dj.rtcm;

/**
 * DJI Sensor Status 定义 
 */

public interface DjiSensorMonitor  {
	
	/**
     * <p>状态回调</p>
     *
     * @param code    状态码
     * @param message 状态描述
     */
    void onStatusChanged2(int code, String message);

}
