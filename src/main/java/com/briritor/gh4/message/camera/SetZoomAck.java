/*
 * Acknowledgement of a zoom request, carrying only tag and report.
 */
package com.briritor.gh4.message.camera;

public class SetZoomAck extends MessageAck {
    SetZoomAck(int tag) {

        super(tag);
    }
}
