/*
 * Acknowledgement of an EV lock command, with only tag and report.
 */
package com.briritor.gh4.message.camera;

public class SetEVLockAck extends MessageAck {

    SetEVLockAck(int tag) {

        super(tag);
    }
}
