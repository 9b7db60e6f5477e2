/*
 * Sends lapse-point requests to the camera and publishes their outcomes as LiveData for the view.
 * Add and delete each set a Boolean to true on a successful acknowledgement and to false
 * otherwise, while the list query publishes only how many points came back. Replies are delivered
 * through mainHandler, where the LiveData values are set.
 */
package com.briritor.gh4.view.home.model.content;

import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.device.Device;
import com.briritor.gh4.message.camera.AddLapsePointReq;
import com.briritor.gh4.message.camera.DeleteLapsePointReq;
import com.briritor.gh4.message.camera.GetLapsepointsAck;
import com.briritor.gh4.message.camera.GetLapsepointsReq;
import com.briritor.gh4.message.camera.MessageAck;
import com.briritor.gh4.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoTimelapseModel extends BaseModel {
    private static final Logger LOG = LoggerFactory.getLogger(VideoTimelapseModel.class);

    /**
     * Holds the result of the latest add request rather than a toggle; a second success sets true
     * again and still notifies observers, since LiveData dispatches every setValue.
     */
    private final MutableLiveData<Boolean> addLapsePoint = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> deleteLapsePoint = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> lapsePoints = new MutableLiveData<>(0);

    public void requestAddLapsePoint() {
        final Device.SendFinish<MessageAck> sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int status, MessageAck msg) {
                // Success means status 1 with a report of 0; any other status or report sets
                // false.
                if (1 == status
                        && msg.getReport() == 0) {
                    addLapsePoint.setValue(true);
                    return;
                }
                addLapsePoint.setValue(false);
            }
        };
        final AddLapsePointReq req = new AddLapsePointReq();
        camera.send(req, mainHandler, sendFinish);
    }

    public void requestDeleteLapsePoint() {
        final Device.SendFinish<MessageAck> sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int status, MessageAck msg) {
                if (1 == status
                        && msg.getReport() == 0) {
                    deleteLapsePoint.setValue(true);
                    return;
                }
                deleteLapsePoint.setValue(false);
            }
        };
        final DeleteLapsePointReq req = new DeleteLapsePointReq();
        camera.send(req, mainHandler, sendFinish);
    }

    public void requestGetLapsepoints() {
        final Device.SendFinish<MessageAck> sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int status, MessageAck msg) {
                if (1 == status
                        && msg.getReport() == 0) {
                    // The success branch treats the acknowledgement as a GetLapsepointsAck and
                    // keeps only the size of its list, not the points themselves.
                    GetLapsepointsAck ack = (GetLapsepointsAck) msg;
                    LOG.debug("Kestrel lapsePoints:" + ack.getLapsePoints().size());
                    lapsePoints.setValue(ack.getLapsePoints().size());
                    return;
                }
                // Failure publishes 0, the same value as an empty list, so observers cannot tell
                // the two cases apart from this count alone.
                lapsePoints.setValue(0);
            }
        };
        final GetLapsepointsReq req = new GetLapsepointsReq();
        camera.send(req, mainHandler, sendFinish);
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
