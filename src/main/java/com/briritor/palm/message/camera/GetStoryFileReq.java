/*
 * Asks for the last short recording and pulls its path out of the reply text into a
 * GetStoryFileAck.
 */
package com.briritor.palm.message.camera;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GetStoryFileReq extends MessageReq {

    private static final Pattern CHECK_PATTERN;
    static {
        // Captures the text after the first "/app/" up to the next whitespace; e.g. "x
        // /app/s/1.mp4" gives "s/1.mp4".
        CHECK_PATTERN = Pattern.compile("/app/(\\S+)");
    }


    public GetStoryFileReq() {
        addPathSegment("getlastshortrecord.cgi");
    }


    @Override
    protected MessageAck response(String body) {
        GetStoryFileAck ack = new GetStoryFileAck(getTag());
        Matcher matcher = CHECK_PATTERN.matcher(body);
        // No match leaves the file as "" and the report as REPORT_SUCCESS.
        if (matcher.find()) {
            ack.setFile(matcher.group(1));
        }
        return ack;
    }

}
