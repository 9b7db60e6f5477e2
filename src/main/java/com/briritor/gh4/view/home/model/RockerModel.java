/*
 * Turns rocker speed pairs into a stream of gimbal speed messages. setRockerSpeed stores the
 * latest pitch and yaw and starts a repeating Timer that sends them; a zero pair sends one last
 * message and stops it.
 */
package com.briritor.gh4.view.home.model;

import com.briritor.common.foundation.Timer;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8A;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RockerModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(RockerModel.class);

    @Override
    protected void onCleared() {
        super.onCleared();

        // This send timer is separate from BaseModel's update timer, so it needs its own cancel.
        if (null != sendSpeedTimer) {
            sendSpeedTimer.cancel();
            sendSpeedTimer = null;
        }
    }

    public void setRockerSpeed(float pitchSpeed, float yawSpeed) {
        this.pitchSpeed = pitchSpeed;
        this.yawSpeed = yawSpeed;
        // Example: (0.3, 0) starts the timer, (0.5, 0) only updates the fields so the next tick
        // sends 0.5, and (0, 0) sends zeros at once, then cancels; (0, 0) with no timer sends
        // nothing.
        if (0.0f == pitchSpeed && 0.0f == yawSpeed) {
            if (null != sendSpeedTimer) {
                sendSpeedCallback.run();
                sendSpeedTimer.cancel();
                sendSpeedTimer = null;
            }
        } else {
            if (null == sendSpeedTimer) {
                sendSpeedTimer = Timer.newBuilder()
                        .delay(0.0).period(0.1).repeatForever(true)
                        .callback(null, sendSpeedCallback)
                        .build();
            }
        }
    }

    /**
     * Volatile because the timer callback, registered without a Handler, reads these while
     * setRockerSpeed writes them.
     */
    private volatile float pitchSpeed;
    private volatile float yawSpeed;
    private Timer sendSpeedTimer;
    private Runnable sendSpeedCallback = new Runnable() {
        @Override
        public void run() {
            LOG.debug("Send rocker speed, pitch: {}, yaw: {}", pitchSpeed, yawSpeed);
            GimbalMessage0x8A msg = new GimbalMessage0x8A();
            msg.setPitchSpeed(pitchSpeed);
            msg.setYawSpeed(yawSpeed);
            gimbal.send(msg);
        }
    };

}
