/*
 * Acknowledgement of a setpoi.cgi request, carrying only tag and report.
 */
package com.briritor.gh4.message.camera;

public class SetPoiAck extends MessageAck {
    SetPoiAck(int tag) {

        super(tag);
    }
}
