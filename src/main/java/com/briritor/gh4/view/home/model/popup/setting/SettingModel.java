/*
 * Exposes the camera's Wi-Fi, SD card, version and identity details, plus the gimbal version, as
 * LiveData. It also sends Wi-Fi get and set requests and an SD command to the camera. Every
 * LiveData except wifiUpdateSucceed is seeded from the device's cached value and then updated by a
 * camera or gimbal observer; both observers are subscribed in the constructor and removed in
 * onCleared. The Wi-Fi set reply writes the acknowledged SSID and key and publishes success or
 * failure through wifiUpdateSucceed. The SD command reports through a Callback, and a separate
 * regex helper checks input.
 */
package com.briritor.gh4.view.home.model.popup.setting;

import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.device.Camera;
import com.briritor.gh4.device.Device;
import com.briritor.gh4.device.Gimbal;
import com.briritor.gh4.message.camera.GetWIFIReq;
import com.briritor.gh4.message.camera.MessageAck;
import com.briritor.gh4.message.camera.SDCommandReq;
import com.briritor.gh4.message.camera.SetWIFIAck;
import com.briritor.gh4.message.camera.SetWIFIReq;
import com.briritor.gh4.view.home.model.BaseModel;

import java.io.File;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SettingModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(SettingModel.class);

    /**
     * One or more ASCII letters or digits, anchored at both ends. Used with inputRegEx, "Cam01"
     * matches, while "my cam" and an empty string do not.
     */
    public final String nameRegEx = "^[A-Za-z0-9]+$";

    /**
     * These initialisers read the inherited camera and gimbal, which BaseModel must have set
     * before subclass fields are initialised.
     */
    private final MutableLiveData<String> wifiSsid = new MutableLiveData<>(camera.getWifiSsid());
    private final MutableLiveData<String> wifiKey = new MutableLiveData<>(camera.getWifiKey());
    /**
     * Has no initial value, so observers see null until the first set-Wi-Fi reply writes true or
     * false.
     */
    private final MutableLiveData<Boolean> wifiUpdateSucceed = new MutableLiveData<>();
    private final MutableLiveData<Integer> sdCardState = new MutableLiveData<>(camera.getSDCardState());
    private final MutableLiveData<Long> sdCardFreeSpace = new MutableLiveData<>(camera.getSDCardFreeSpace());
    private final MutableLiveData<Long> sdCardTotalSpace = new MutableLiveData<>(camera.getSDCardTotalSpace());
    private final MutableLiveData<String> cameraVersionStr = new MutableLiveData<>(camera.getVersionStr());
    /**
     * Derived from the same camera version string as cameraVersionStr, and kept in step with it by
     * onVersionStrChanged.
     */
    private final MutableLiveData<String> audioVersionStr = new MutableLiveData<>(audioVersionOf(camera.getVersionStr()));
    private final MutableLiveData<String> gimbalVersionStr = new MutableLiveData<>(gimbal.getVersionStr());
    private final MutableLiveData<String> productType = new MutableLiveData<>(camera.getProductType());
    private final MutableLiveData<String> serialNum = new MutableLiveData<>(camera.getSerialNum());
    private final MutableLiveData<String> batteryType = new MutableLiveData<>(camera.getBatteryType());
    private final MutableLiveData<String> capacity = new MutableLiveData<>(camera.getCapacity());
    private Camera.ObserverAdapter cameraObserver = new Camera.ObserverAdapter() {
        @Override
        public void onWifiSsidChanged(Camera camera, final String ssid) {
            wifiSsid.setValue(ssid);
        }

        @Override
        public void onWifiKeyChanged(Camera camera, final String key) {
            wifiKey.setValue(key);
        }

        @Override
        public void onSdCardStateChanged(Camera camera, final int state) {
            sdCardState.setValue(state);
        }

        @Override
        public void onSdCardFreeSpaceChanged(Camera camera, final long freeSpace) {
            sdCardFreeSpace.setValue(freeSpace);
        }

        @Override
        public void onSdCardTotalSpaceChanged(Camera camera, final long totalSpace) {
            sdCardTotalSpace.setValue(totalSpace);
        }

        // Declared with Device. The camera's version string also carries the audio version.
        @Override
        public void onVersionStrChanged(Device device, final String versionStr) {
            cameraVersionStr.setValue(versionStr);
            audioVersionStr.setValue(audioVersionOf(versionStr));
        }

        @Override
        public void onProductTypeChanged(Camera camera, final String productType) {
            // SettingModel.this is needed because the parameter shadows the field of the same
            // name.
            SettingModel.this.productType.setValue(productType);
        }

        @Override
        public void onSerialNumChanged(Camera camera, final String serialNum) {
            SettingModel.this.serialNum.setValue(serialNum);
        }

        @Override
        public void onBatteryTypeChanged(Camera camera, final String batteryType) {
            SettingModel.this.batteryType.setValue(batteryType);
        }

        @Override
        public void onCapacityChanged(Camera camera, final String capacity) {
            SettingModel.this.capacity.setValue(capacity);
        }
    };
    /**
     * Only the version callback is overridden, and it feeds gimbalVersionStr alone.
     */
    private Gimbal.ObserverAdapter gimbalObserver = new Gimbal.ObserverAdapter() {
        @Override
        public void onVersionStrChanged(Device device, final String versionStr) {
            gimbalVersionStr.setValue(versionStr);
        }
    };

    /**
     * Both observers use mainHandler because their callbacks call LiveData.setValue, which must
     * run on the main thread.
     */
    public SettingModel() {
        camera.subscribe(mainHandler, cameraObserver);
        gimbal.subscribe(mainHandler, gimbalObserver);
    }

    /**
     * GH4_PRO cameras report "camera/audio" in one version string (see Camera), so "A/B" gives
     * "B". A string without File.separator is returned whole, as the device page shows it.
     */
    private static String audioVersionOf(String versionStr) {
        // Only the first separator splits, so "A/B/C" gives "B/C". A null versionStr throws
        // NullPointerException, including while the field initialisers run.
        return versionStr.substring(versionStr.indexOf(File.separator) + 1);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        camera.unsubscribe(cameraObserver);
        gimbal.unsubscribe(gimbalObserver);
    }

    public void requestGetWIFI() {
        Device.SendFinish<MessageAck> sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int resultCode, MessageAck ack) {
                // Success writes nothing here, so wifiSsid and wifiKey change only through the
                // camera observer. A result code other than 1 skips reading the ack.
                if (1 == resultCode && ack.getReport() == 0) {

                    return;
                }
                LOG.debug("Request get wifi info failed");
            }
        };
        GetWIFIReq request = new GetWIFIReq();
        camera.send(request, mainHandler, sendFinish);
        LOG.debug("Request get cur wifi info");
    }

    public void requestSetWIFI(final String ssid, final String key) {
        Device.SendFinish<MessageAck> sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int resultCode, MessageAck ack) {
                if (1 == resultCode && ack.getReport() == 0) {
                    // An ack of another type returns without setting wifiUpdateSucceed, so no
                    // outcome is published for that reply.
                    if (!(ack instanceof SetWIFIAck)) {

                        return;
                    }
                    SetWIFIAck setWifiAck = (SetWIFIAck) ack;
                    // The acknowledged SSID and key are stored rather than the requested ones, so
                    // the LiveData holds what the camera reports.
                    wifiSsid.setValue(setWifiAck.getSsid());
                    wifiKey.setValue(setWifiAck.getKey());
                    wifiUpdateSucceed.setValue(true);
                } else {
                    // Only the SSID is logged; the key stays out of the log.
                    LOG.debug("Request set wifi info failed, ssid: {}", ssid);
                    wifiUpdateSucceed.setValue(false);
                }
            }
        };
        SetWIFIReq request = new SetWIFIReq();
        request.setSsid(ssid);
        request.setKey(key);
        camera.send(request, mainHandler, sendFinish);
        LOG.debug("Request set cur wifi info, ssid: {}", ssid);
    }

    /**
     * Sends an SD command with no parameters. Success means result code 1 and report 0.
     */
    public void requestSDCommand(final Callback callback) {
        Device.SendFinish<MessageAck> sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int resultCode, MessageAck ack) {
                if (1 == resultCode && ack.getReport() == 0) {
                    // A null callback is allowed, and then the outcome is only logged on failure.
                    if (null != callback)
                        callback.call(true);
                } else {
                    LOG.debug("Request SD command failed");
                    if (null != callback)
                        callback.call(false);
                }
            }
        };
        SDCommandReq request = new SDCommandReq();
        camera.send(request, mainHandler, sendFinish);
        LOG.debug("Request SD command");
    }

    /**
     * Compiles regEx on every call with CASE_INSENSITIVE, and requires the whole input to match
     * rather than a substring. A null input throws.
     */
    public boolean inputRegEx(String regEx, String input) {
        return Pattern.compile(regEx, Pattern.CASE_INSENSITIVE).matcher(input).matches();
    }

    /**
     * These getters hand out the MutableLiveData itself, so callers can also write to it.
     */
    public MutableLiveData<String> getWifiSsid() {
        return wifiSsid;
    }

    public MutableLiveData<String> getWifiKey() {
        return wifiKey;
    }

    public MutableLiveData<Boolean> getWifiUpdateSucceed() {
        return wifiUpdateSucceed;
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

    public MutableLiveData<String> getAudioVersionStr() {
        return audioVersionStr;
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

    public interface Callback {
        void call(boolean isSuccess);
    }

}
