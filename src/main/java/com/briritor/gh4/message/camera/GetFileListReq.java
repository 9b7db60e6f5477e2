/*
 * Asks the camera for a range of files through getfilelist.cgi and turns the semicolon-separated
 * reply into a GetFileListAck. The caller sets start and end before request(), which writes them
 * as query parameters. response() then copies the same bounds into the ack, together with the
 * items that pass CHECK_PATTERN.
 */
package com.briritor.gh4.message.camera;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

public final class GetFileListReq extends MessageReq {
    /**
     * Used with find(), this needs at least one non-slash character, a dot and one more character
     * somewhere in the item. "dir/a.jpg" passes through its "a.jpg" part, while an empty item or
     * "dir/" is dropped.
     */
    private static final Pattern CHECK_PATTERN = Pattern.compile("[^/]+\\..+");

    private int start;
    private int end;

    public GetFileListReq() {
        addPathSegment("getfilelist.cgi");
    }

    @Override
    public Request request() {
        // Each call appends to the shared builder, so a second request() on the same instance
        // would send both parameters twice.
        getHttpUrlBuilder().addQueryParameter("-start", String.valueOf(start));
        getHttpUrlBuilder().addQueryParameter("-end", String.valueOf(end));
        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String body) {
        GetFileListAck ack = new GetFileListAck(getTag());
        List<String> files = new ArrayList<>();
        String [] array = body.split(";");
        for (String item : array) {
            Matcher matcher = CHECK_PATTERN.matcher(item);
            if (matcher.find()) {
                // The whole item is kept, directory part included, not just the part the pattern
                // matched.
                files.add(item);
            }
        }
        ack.setStart(start);
        ack.setEnd(end);
        ack.setFiles(files.toArray(new String[]{}));
        return ack;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
