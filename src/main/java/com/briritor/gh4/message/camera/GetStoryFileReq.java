/*
 * Asks getlastshortrecord.cgi for the last short recording and returns its path, relative to
 * "/app/", in a GetStoryFileAck.
 */
package com.briritor.gh4.message.camera;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GetStoryFileReq extends MessageReq {
    /**
     * Captures the run of non-blank characters after the first "/app/", so "/app/a/b.mp4 x" gives
     * "a/b.mp4".
     */
    private static final Pattern CHECK_PATTERN = Pattern.compile("/app/(\\S+)");

    public GetStoryFileReq() {
        addPathSegment("getlastshortrecord.cgi");
    }

    @Override
    protected MessageAck response(String body) {
        GetStoryFileAck ack = new GetStoryFileAck(getTag());
        // A null body throws here; MessageReq.response(Response) catches it and returns null.
        Matcher matcher = CHECK_PATTERN.matcher(body);
        if (matcher.find()) {
            ack.setFile(matcher.group(1));
        }
        return ack;
    }
}
