/*
 * Reads a page of the camera's file list, from a start index to an end index, and turns the
 * semicolon-separated reply into an array of file paths. request() sends both indexes as query
 * parameters, and response() copies them into the GetFileListAck so a reply can be matched to its
 * page.
 */
package com.briritor.palm.message.camera;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Request;

public final class GetFileListReq extends MessageReq {

    /**
     * Keeps an entry only if it has a non-slash run, a dot and at least one more character, so
     * "sd/a.mp4" is kept and "sd/" is dropped.
     */
    private static final Pattern CHECK_PATTERN;
    static {
        CHECK_PATTERN = Pattern.compile("[^/]+\\..+");
    }


    private int start;
    private int end;


    public GetFileListReq() {
        addPathSegment("getfilelist.cgi");
    }


    @Override
    public Request request() {
        // Each call adds the parameters again to the shared builder, so call this once per
        // request.
        getHttpUrlBuilder().addQueryParameter("-start", String.valueOf(start));
        getHttpUrlBuilder().addQueryParameter("-end", String.valueOf(end));
        return new Request.Builder().url(getHttpUrl()).build();
    }


    @Override
    protected MessageAck response(String body) {
        GetFileListAck ack = new GetFileListAck(getTag());
        List<String> files = new ArrayList<>();
        // An empty body splits to [""], which fails the pattern, so the result is an empty array
        // rather than null.
        String[] paths = body.split(";");
        for (String path : paths) {
            if (CHECK_PATTERN.matcher(path).find()) {
                files.add(path);
            }
        }
        ack.setStart(start);
        ack.setEnd(end);
        ack.setFiles(files.toArray(new String[0]));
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
