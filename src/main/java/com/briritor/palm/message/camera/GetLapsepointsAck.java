package com.briritor.palm.message.camera;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取航点列表应答。
 *
 */
public final class GetLapsepointsAck extends MessageAck {

    /**
     * Starts empty, not null, so callers can take its size without a check.
     */
    private List<LapsePoints> lapsePoints = new ArrayList<>();

    GetLapsepointsAck(int tag) {
        super(tag);
    }

    public List<LapsePoints> getLapsePoints() {
        return lapsePoints;
    }

    void setLapsePoints(List<LapsePoints> lapsePoints) {
        this.lapsePoints = lapsePoints;
    }

    /**
     * One point of the list, parsed from JSON; only the count of points is used.
     */
    public static class LapsePoints {

        public LapsePoints() {
        }
    }

}
