/*
 * Device description from getdeviceattr.cgi: camera, gimbal and audio versions, product type,
 * serial number, battery type and capacity, all kept as raw strings.
 */
package com.briritor.gh4.message.camera;

public final class GetDeviceAttrAck extends MessageAck
{
    /**
     * Every field starts as the empty string, so a getter returns "" rather than null for any
     * attribute the reply left out.
     */
    private String cameraVersion = "";
    private String gimbalVersion = "";
    private String audioVersion="";
    private String productType = "";
    private String serialNum = "";
    private String batteryType = "";
    /**
     * Capacity stays as text here, unlike the integer percent kept by the battery capacity ack.
     */
    private String capacity = "";

    GetDeviceAttrAck(int tag)
    {
        super(tag);
    }

    public String getCameraVersion()
    {
        return cameraVersion;
    }

    public String getGimbalVersion()
    {
        return gimbalVersion;
    }

    public String getProductType()
    {
        return productType;
    }

    public String getSerialNum()
    {
        return serialNum;
    }

    public String getBatteryType()
    {
        return batteryType;
    }

    public String getCapacity()
    {
        return capacity;
    }

    void setCameraVersion(String cameraVersion)
    {
        this.cameraVersion = cameraVersion;
    }

    void setGimbalVersion(String gimbalVersion)
    {
        this.gimbalVersion = gimbalVersion;
    }

    public String getAudioVersion()
    {
        return audioVersion;
    }

    /**
     * This setter is public while the others are package-private, so code outside the package can
     * change the audio version.
     */
    public void setAudioVersion(String audioVersion)
    {
        this.audioVersion = audioVersion;
    }

    void setProductType(String productType)
    {
        this.productType = productType;
    }

    void setSerialNum(String serialNum)
    {
        this.serialNum = serialNum;
    }

    void setBatteryType(String batteryType)
    {
        this.batteryType = batteryType;
    }

    void setCapacity(String capacity)
    {
        this.capacity = capacity;
    }
}
