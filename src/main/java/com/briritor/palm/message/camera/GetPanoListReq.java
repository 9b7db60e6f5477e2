/*
 * Lists the files of a panorama, picked by the name query parameter, and returns their paths on a
 * GetPanoListAck with the first "/app/" removed. It uses the same entry filter as the file list
 * request.
 */
package com.briritor.palm.message.camera;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Request;

public final class GetPanoListReq extends MessageReq {

    private static final Pattern CHECK_PATTERN;
    static {
        CHECK_PATTERN = Pattern.compile("[^/]+\\..+");
    }


    /**
     * Starts as "", so an unset name is still sent, as an empty "-name" parameter.
     */
    private String name = "";


    public GetPanoListReq() {
        addPathSegment("getpanolist.cgi");
    }


    @Override
    public Request request() {
        getHttpUrlBuilder().addQueryParameter("-name", name);
        return new Request.Builder().url(getHttpUrl()).build();
    }


    @Override
    protected MessageAck response(String body) {
        GetPanoListAck ack = new GetPanoListAck(getTag());
        List<String> files = new ArrayList<>();
        // A null body throws here; the base response(Response) catches the exception and returns a
        // null ack.
        String[] paths = body.split(";");
        for (String path : paths) {
            if (CHECK_PATTERN.matcher(path).find()) {
                // replaceFirst removes the first "/app/" found anywhere in the entry, so
                // "/app/p/1.jpg" becomes "p/1.jpg".
                files.add(path.replaceFirst("/app/", ""));
            }
        }
        ack.setFiles(files.toArray(new String[0]));
        return ack;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

}
