/*
 * Requests a list through getpanolist.cgi, filtered by the "-name" query parameter, and returns
 * the matching file paths in a GetPanoListAck. The reply is split on semicolons, and each entry
 * that looks like a file name is kept with its first "/app/" removed.
 */
package com.briritor.gh4.message.camera;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

public final class GetPanoListReq extends MessageReq {
    private static final Pattern CHECK_PATTERN = Pattern.compile("[^/]+\\..+");

    /**
     * Empty by default, so the request still carries "-name", just with an empty value.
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
        String [] array = body.split(";");
        for (String item : array) {
            Matcher matcher = CHECK_PATTERN.matcher(item);
            if (matcher.find()) {
                // For example "/app/x/y.jpg" becomes "x/y.jpg"; entries that have no "/app/" are
                // kept unchanged.
                files.add(item.replaceFirst("/app/", ""));
            }
        }
        ack.setFiles(files.toArray(new String[]{}));
        return ack;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
