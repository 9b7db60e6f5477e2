// Stand-in for Qiniu's short-video SDK PLWatermarkSetting: keeps the watermark image, size and position (nothing is drawn).
package com.qiniu.pili.droid.shortvideo;

public class PLWatermarkSetting {

    private int resourceId;
    private float width;
    private float height;
    private float x;
    private float y;

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
