/*
 * Sends camera requests that add or delete a timelapse point or fetch the point list, and
 * publishes each outcome through LiveData. Add and delete results become true or false flags, and
 * the fetch result becomes the number of points, with 0 on failure. Each request passes
 * mainHandler to the send call, and the reply callbacks write the LiveData. No request is sent on
 * construction, so every value stays at its default until a caller triggers one.
 */
package com.briritor.palm.view.home.model.content;

import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.device.Device;
import com.briritor.palm.message.camera.AddLapsePointReq;
import com.briritor.palm.message.camera.DeleteLapsePointReq;
import com.briritor.palm.message.camera.GetLapsepointsAck;
import com.briritor.palm.message.camera.GetLapsepointsReq;
import com.briritor.palm.message.camera.MessageAck;
import com.briritor.palm.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoTimelapseModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(VideoTimelapseModel.class);

    /**
     * True after the latest add request succeeded, and false after a failure or before any
     * request. setValue notifies active observers even when the value is unchanged, so each reply
     * is seen.
     */
    private final MutableLiveData<Boolean> addLapsePoint;

    /**
     * Follows the same true or false rule as addLapsePoint, but for delete requests.
     */
    private final MutableLiveData<Boolean> deleteLapsePoint;

    /**
     * Holds only the number of points, not the points themselves.
     */
    private final MutableLiveData<Integer> lapsePoints;

    public VideoTimelapseModel() {
        addLapsePoint = new MutableLiveData<>(false);
        deleteLapsePoint = new MutableLiveData<>(false);
        lapsePoints = new MutableLiveData<>(0);
    }

    public void requestAddLapsePoint() {
        Device.SendFinish sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int reason, MessageAck ack) {
                // Reason must be 1 and report 0; since && short-circuits, the ack is read only
                // when reason is 1.
                if (1 == reason && 0 == ack.getReport()) {
                    addLapsePoint.setValue(true);
                } else {
                    addLapsePoint.setValue(false);
                }
            }
        };
        AddLapsePointReq addLapsePointReq = new AddLapsePointReq();
        camera.send(addLapsePointReq, mainHandler, sendFinish);
    }

    public void requestDeleteLapsePoint() {
        Device.SendFinish sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int reason, MessageAck ack) {
                if (1 == reason && 0 == ack.getReport()) {
                    deleteLapsePoint.setValue(true);
                } else {
                    deleteLapsePoint.setValue(false);
                }
            }
        };
        DeleteLapsePointReq deleteLapsePointReq = new DeleteLapsePointReq();
        camera.send(deleteLapsePointReq, mainHandler, sendFinish);
    }

    public void requestGetLapsepoints() {
        Device.SendFinish sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int reason, MessageAck ack) {
                if (1 == reason && 0 == ack.getReport()) {
                    // On success the ack is read as a GetLapsepointsAck and only the size of its
                    // point list is kept, so a reply listing three points publishes 3.
                    GetLapsepointsAck getLapsepointsAck = (GetLapsepointsAck) ack;
                    LOG.debug("Pat lapsePoints:" + getLapsepointsAck.getLapsePoints().size());
                    lapsePoints.setValue(getLapsepointsAck.getLapsePoints().size());
                } else {
                    // Any failure publishes 0, the same value as an empty list, so observers
                    // cannot tell the two apart.
                    lapsePoints.setValue(0);
                }
            }
        };
        GetLapsepointsReq getLapsepointsReq = new GetLapsepointsReq();
        camera.send(getLapsepointsReq, mainHandler, sendFinish);
    }

    public MutableLiveData<Boolean> getAddLapsePoint() {
        return addLapsePoint;
    }

    public MutableLiveData<Boolean> getDeleteLapsePoint() {
        return deleteLapsePoint;
    }

    public MutableLiveData<Integer> getLapsePoints() {
        return lapsePoints;
    }

}
