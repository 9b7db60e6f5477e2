/*
 * Holds the photo and video work modes reported by getallworkmode.cgi, as bit sets indexed by mode
 * value.
 */
package com.briritor.gh4.message.camera;

import java.util.BitSet;

public final class GetAllWorkModeAck extends MessageAck
{
    private BitSet photoModes;
    private BitSet videoModes;

    GetAllWorkModeAck(int tag)
    {
        super(tag);
    }

    public BitSet getPhotoModes()
    {
        // Hands out a clone so callers cannot alter the stored set; the result is null when that
        // list was never set.
        return (null != photoModes) ? ((BitSet)photoModes.clone()) : null;
    }

    public BitSet getVideoModes()
    {
        return (null != videoModes) ? ((BitSet)videoModes.clone()) : null;
    }

    void setPhotoModes(BitSet modes)
    {
        photoModes = modes;
    }

    void setVideoModes(BitSet modes)
    {
        videoModes = modes;
    }
}
