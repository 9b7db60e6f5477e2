/*
 * Acknowledgement of a reset request, holding only the tag and report.
 */
package com.briritor.gh4.message.camera;

public final class ResetAck extends MessageAck {

    ResetAck(int tag) {

        super(tag);
    }

}
