/*
 * Acknowledgement of the SD card command, carrying only tag and report.
 */
package com.briritor.gh4.message.camera;

public final class SDCommandAck extends MessageAck {

    SDCommandAck(int tag) {

        super(tag);
    }

}
