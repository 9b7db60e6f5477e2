/*
 * Mirrors camera Wi-Fi settings, SD card state and space, camera and gimbal versions, product
 * type, serial number and battery details as live data for a settings screen. Each value starts
 * from the device's cached value and is then written by change events from two observers, one on
 * the camera and one on the gimbal. Both observers are subscribed in the constructor and removed
 * in onCleared. All requests go to the camera. A Wi-Fi get writes nothing from its reply. A Wi-Fi
 * set writes the SSID and key from the reply or rolls them back. An SD command reports its outcome
 * through an optional callback.
 */
package com.briritor.palm.view.home.model.popup.setting;

import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.device.Camera;
import com.briritor.palm.device.Device;
import com.briritor.palm.device.Gimbal;
import com.briritor.palm.message.camera.GetWIFIReq;
import com.briritor.palm.message.camera.MessageAck;
import com.briritor.palm.message.camera.SDCommandReq;
import com.briritor.palm.message.camera.SetWIFIAck;
import com.briritor.palm.message.camera.SetWIFIReq;
import com.briritor.palm.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SettingModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(SettingModel.class);

    /**
     * The camera wifi ssid.
     */
    private final MutableLiveData<String> wifiSsid = new MutableLiveData<>(camera.getWifiSsid());

    /**
     * The camera wifi key.
     */
    private final MutableLiveData<String> wifiKey = new MutableLiveData<>(camera.getWifiKey());

    /**
     * The camera sd card state.
     */
    private final MutableLiveData<Integer> sdCardState = new MutableLiveData<>(camera.getSDCardState());

    /**
     * The camera sd card free space.
     */
    private final MutableLiveData<Long> sdCardFreeSpace = new MutableLiveData<>(camera.getSDCardFreeSpace());

    /**
     * The camera sd card total space.
     */
    private final MutableLiveData<Long> sdCardTotalSpace = new MutableLiveData<>(camera.getSDCardTotalSpace());

    /**
     * The camera version.
     */
    private final MutableLiveData<String> cameraVersionStr = new MutableLiveData<>(camera.getVersionStr());

    /**
     * The gimbal version.
     */
    private final MutableLiveData<String> gimbalVersionStr = new MutableLiveData<>(gimbal.getVersionStr());

    /**
     * The camera product type.
     */
    private final MutableLiveData<String> productType = new MutableLiveData<>(camera.getProductType());

    /**
     * The camera serial number.
     */
    private final MutableLiveData<String> serialNum = new MutableLiveData<>(camera.getSerialNum());

    /**
     * The camera battery type.
     */
    private final MutableLiveData<String> batteryType = new MutableLiveData<>(camera.getBatteryType());

    /**
     * The camera battery capacity.
     */
    private final MutableLiveData<String> capacity = new MutableLiveData<>(camera.getCapacity());

    /**
     * Camera observer.
     */
    private Camera.ObserverAdapter cameraObserver = new Camera.ObserverAdapter() {

        @Override
        public void onWifiSsidChanged(Camera camera, String value) {
            SettingModel.this.wifiSsid.setValue(value);
        }

        @Override
        public void onWifiKeyChanged(Camera camera, String value) {
            SettingModel.this.wifiKey.setValue(value);
        }

        @Override
        public void onSdCardStateChanged(Camera camera, int value) {
            SettingModel.this.sdCardState.setValue(value);
        }

        @Override
        public void onSdCardFreeSpaceChanged(Camera camera, long value) {
            SettingModel.this.sdCardFreeSpace.setValue(value);
        }

        @Override
        public void onSdCardTotalSpaceChanged(Camera camera, long value) {
            SettingModel.this.sdCardTotalSpace.setValue(value);
        }

        // This override takes a Device rather than a Camera and feeds cameraVersionStr; the gimbal
        // observer's override of the same name feeds gimbalVersionStr.
        @Override
        public void onVersionStrChanged(Device device, String value) {
            SettingModel.this.cameraVersionStr.setValue(value);
        }

        @Override
        public void onProductTypeChanged(Camera camera, String value) {
            SettingModel.this.productType.setValue(value);
        }

        @Override
        public void onSerialNumChanged(Camera camera, String value) {
            SettingModel.this.serialNum.setValue(value);
        }

        @Override
        public void onBatteryTypeChanged(Camera camera, String value) {
            SettingModel.this.batteryType.setValue(value);
        }

        @Override
        public void onCapacityChanged(Camera camera, String value) {
            SettingModel.this.capacity.setValue(value);
        }
    };

    /**
     * Gimbal observer.
     */
    private Gimbal.ObserverAdapter gimbalObserver = new Gimbal.ObserverAdapter() {

        @Override
        public void onVersionStrChanged(Device device, String value) {
            // gimbalVersionStr is the only value fed by this observer, which is why a second
            // subscription exists at all.
            SettingModel.this.gimbalVersionStr.setValue(value);
        }
    };

    public SettingModel() {
        // Both observers call setValue, which must run on the main thread, so mainHandler must
        // belong to it.
        camera.subscribe(mainHandler, cameraObserver);
        gimbal.subscribe(mainHandler, gimbalObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Each unsubscribe pairs with a subscribe in the constructor; dropping either leaves that
        // observer writing a cleared model's live data.
        camera.unsubscribe(cameraObserver);
        gimbal.unsubscribe(gimbalObserver);
    }

    /**
     * Request get wifi.
     */
    public void requestGetWIFI() {
        Device.SendFinish<MessageAck> sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int result, MessageAck ack) {
                // The reply writes no live data; a failure (result not 1, or a nonzero report) is
                // only logged, and the success branch is empty.
                if (1 != result || ack.getReport() != 0) {
                    LOG.debug("Request get wifi info failed");
                } else {
                    //nothing to do.
                }
            }
        };
        GetWIFIReq request = new GetWIFIReq();
        camera.send(request, mainHandler, sendFinish);
        LOG.debug("Request get cur wifi info");
    }

    /**
     * Request set wifi.
     */
    public void requestSetWIFI(final String ssid, final String key) {
        Device.SendFinish<MessageAck> sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int result, MessageAck ack) {
                // Failure restores both SSID and key from the camera's cached values, so neither
                // keeps what the caller requested.
                if (1 != result || ack.getReport() != 0) {
                    LOG.debug("Request set wifi info failed, ssid: {}", ssid);
                    wifiSsid.setValue(camera.getWifiSsid());
                    wifiKey.setValue(camera.getWifiKey());
                } else {
                    // On success the values come from the reply, not from the arguments. An ack
                    // that is not a SetWIFIAck leaves both live data unchanged even though the
                    // request succeeded.
                    if (!(ack instanceof SetWIFIAck)) return;
                    SetWIFIAck setAck = (SetWIFIAck) ack;
                    wifiSsid.setValue(setAck.getSsid());
                    wifiKey.setValue(setAck.getKey());
                }
            }
        };
        SetWIFIReq request = new SetWIFIReq();
        // The request always enables Wi-Fi and reuses the camera's current secret mode, so only
        // SSID and key come from the caller.
        request.setEnable(true);
        request.setSsid(ssid);
        request.setKey(key);
        request.setSecretMode(camera.getWifiSecretMode());
        camera.send(request, mainHandler, sendFinish);
        // Only the SSID is logged; the key appears in neither log line.
        LOG.debug("Request set cur wifi info, ssid: {}", ssid);
    }

    /**
     * Callback.
     */
    public interface Callback {
        void call(boolean result);
    }

    /**
     * Request sd command.
     *
     * @param callback Which will be called when req finish.
     *                 @a callback is nullable.If @a callback is null,nothing will happen
     */
    public void requestSDCommand(final Callback callback) {
        Device.SendFinish<MessageAck> sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int result, MessageAck ack) {
                // True needs result 1 and report 0; otherwise false is passed. Either way the
                // callback is called once per reply, or skipped if null.
                if (1 == result && ack.getReport() == 0) {
                    if (callback != null) {
                        callback.call(true);
                    }
                } else {
                    LOG.debug("Request SD command failed");
                    if (callback != null) {
                        callback.call(false);
                    }
                }
            }
        };
        SDCommandReq request = new SDCommandReq();
        camera.send(request, mainHandler, sendFinish);
        LOG.debug("Request SD command");
    }

    /**
     * These getters return MutableLiveData, so callers may write it; the next observer event or
     * Wi-Fi set reply overwrites such writes.
     */
    public MutableLiveData<String> getWifiSsid() {
        return wifiSsid;
    }

    public MutableLiveData<String> getWifiKey() {
        return wifiKey;
    }

    public MutableLiveData<Integer> getSdCardState() {
        return sdCardState;
    }

    public MutableLiveData<Long> getSdCardFreeSpace() {
        return sdCardFreeSpace;
    }

    public MutableLiveData<Long> getSdCardTotalSpace() {
        return sdCardTotalSpace;
    }

    public MutableLiveData<String> getCameraVersionStr() {
        return cameraVersionStr;
    }

    public MutableLiveData<String> getGimbalVersionStr() {
        return gimbalVersionStr;
    }

    public MutableLiveData<String> getProductType() {
        return productType;
    }

    public MutableLiveData<String> getSerialNum() {
        return serialNum;
    }

    public MutableLiveData<String> getBatteryType() {
        return batteryType;
    }

    public MutableLiveData<String> getCapacity() {
        return capacity;
    }
}
