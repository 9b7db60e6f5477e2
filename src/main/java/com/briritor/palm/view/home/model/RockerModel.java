/*
 * Streams joystick speeds to the gimbal. While either speed is nonzero, a repeating timer sends
 * the latest pitch and yaw. When both return to zero, one final message is sent and the timer
 * stops.
 */
package com.briritor.palm.view.home.model;

import com.briritor.common.foundation.Timer;
import com.briritor.palm.message.gimbal.GimbalMessage0x8A;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RockerModel extends BaseModel {

    private final static Logger LOG = LoggerFactory.getLogger(RockerModel.class);

    /**
     * Sends without a completion callback, so a dropped message is not reported; the next tick
     * sends the current speeds again.
     */
    private Runnable sendSpeedCallback = new Runnable() {
        @Override
        public void run() {
            LOG.debug("Send rocker speed, pitch: {}, yaw: {}", pitchSpeed, yawSpeed);

            GimbalMessage0x8A message = new GimbalMessage0x8A();
            message.setPitchSpeed(pitchSpeed);
            message.setYawSpeed(yawSpeed);
            gimbal.send(message);
        }
    };

    /**
     * Volatile because setRockerSpeed writes these fields and the timer callback reads them, and
     * that callback is not posted through mainHandler.
     */
    private volatile float pitchSpeed;
    private volatile float yawSpeed;
    private Timer sendSpeedTimer;

    @Override
    protected void onCleared() {
        super.onCleared();

        // The timer callback is not posted through mainHandler, so BaseModel's handler cleanup
        // does not stop it; it must be cancelled here.
        if (null != sendSpeedTimer) {
            sendSpeedTimer.cancel();
            sendSpeedTimer = null;
        }
    }

    public void setRockerSpeed(float pitch, float yaw) {

        pitchSpeed = pitch;
        yawSpeed = yaw;

        // Sending the zero speeds once before cancelling stops the gimbal; with no timer running,
        // nothing is sent. For example, (5, 0) starts the timer, (3, -2) only changes what the
        // next tick sends, and (0, 0) sends 0/0 and stops.
        if ((0 == pitchSpeed) && (0 == yawSpeed)) {
            if (null != sendSpeedTimer) {
                sendSpeedCallback.run();

                sendSpeedTimer.cancel();
                sendSpeedTimer = null;
            }
        } else {
            // Created only once; later nonzero calls just update the fields, and ticks repeat at a
            // 0.1 period.
            if (null == sendSpeedTimer) {
                sendSpeedTimer = Timer.newBuilder()
                        .delay(0).period(0.1)
                        .repeatForever(true)
                        .callback(null, sendSpeedCallback).build();
            }
        }
    }
}
