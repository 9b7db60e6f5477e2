package com.briritor.palm.message.camera;

/**
 * 获取设备属性应答。
 *
 */
public final class GetDeviceAttrAck extends MessageAck {

    /**
     * Every field starts empty, so a key absent from the response reads as "" and not null.
     */
    private String cameraVersion = "";
    private String gimbalVersion = "";
    private String productType = "";
    private String serialNum = "";
    private String batteryType = "";
    private String capacity = "";

    /**
     * 构造获取设备属性应答。
     *
     * @param tag 事务标识
     */
    GetDeviceAttrAck(int tag) {
        super(tag);
    }

    /**
     * 获取相机版本。
     *
     * @return 返回相机版本
     */
    public String getCameraVersion() {
        return cameraVersion;
    }

    /**
     * 获取云台版本。
     *
     * @return 返回云台版本
     */
    public String getGimbalVersion() {
        return gimbalVersion;
    }

    /**
     * 获取产品类型。
     *
     * @return 返回产品类型
     */
    public String getProductType() {
        return productType;
    }

    /**
     * 获取序列号。
     *
     * @return 返回序列号
     */
    public String getSerialNum() {
        return serialNum;
    }

    /**
     * 获取电池类型。
     *
     * @return 返回电池类型
     */
    public String getBatteryType() {
        return batteryType;
    }

    /**
     * 获取电池容量。
     *
     * @return 返回电池容量
     */
    public String getCapacity() {
        return capacity;
    }

    /**
     * 设置相机版本。
     *
     * @param version 相机版本
     */
    void setCameraVersion(String version) {
        // Stores the value as given, without trimming or parsing.
        cameraVersion = version;
    }

    /**
     * 设置云台版本。
     *
     * @param version 云台版本
     */
    void setGimbalVersion(String version) {
        gimbalVersion = version;
    }

    /**
     * 设置产品类型。
     *
     * @param type 产品类型
     */
    void setProductType(String type) {
        productType = type;
    }

    /**
     * 设置序列号。
     *
     * @param num 序列号
     */
    void setSerialNum(String num) {
        serialNum = num;
    }

    /**
     * 设置电池类型。
     *
     * @param type 电池类型
     */
    void setBatteryType(String type) {
        batteryType = type;
    }

    /**
     * 设置电池容量。
     *
     * @param capacity 电池容量
     */
    void setCapacity(String capacity) {
        this.capacity = capacity;
    }

}
