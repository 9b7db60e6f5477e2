/*
 * Acknowledgement of a clock set request, carrying only tag and report.
 */
package com.briritor.gh4.message.camera;

public final class SetSystimeAck extends MessageAck {

    SetSystimeAck(int tag) {

        super(tag);
    }

}
