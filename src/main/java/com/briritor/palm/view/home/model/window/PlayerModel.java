package com.briritor.palm.view.home.model.window;

import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.device.Camera;
import com.briritor.palm.device.Device;
import com.briritor.palm.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PlayerModel extends BaseModel {
    private final static Logger LOG = LoggerFactory.getLogger(PlayerModel.class);

    //region 常规变量
    private final MutableLiveData<String> rtspUri = new MutableLiveData<>("");
    //endregion 常规变量

    //region 相机数据监听器
    private Camera.ObserverAdapter cameraObserver = new Camera.ObserverAdapter() {
        @Override
        public void onStateChanged(Device device, int state) {
            // Only state 2 publishes the stream address; every other state clears it to an empty
            // string.
            String value = 2 == state ? Camera.RTSP_URL : "";
            // LiveData notifies on every setValue even when equal, so repeats are skipped.
            if (!value.equals(rtspUri.getValue())) {
                rtspUri.setValue(value);
            }
        }
    };
    //endregion 相机数据监听器

    //region 初始化
    public PlayerModel() {
        // Subscribing replays the camera's current state (Device.onDidSubscribe), so a model made
        // while the camera streams gets the address at once.
        camera.subscribe(mainHandler, cameraObserver);
    }
    //endregion 初始化

    //region 事件处理
    @Override
    protected void onCleared() {
        super.onCleared();
        camera.unsubscribe(cameraObserver);
    }
    //endregion 事件处理

    //region 属性读写
    public MutableLiveData<String> getRtspUri() {
        return rtspUri;
    }
    //endregion 属性读写
}
