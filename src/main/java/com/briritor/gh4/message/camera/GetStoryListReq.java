/*
 * Requests a list of short-recording files through getshortlist.cgi, optionally narrowed by a
 * four-digit number taken from the name. The reply is split into lines, and the entries that look
 * like file names are kept. Each kept entry has its first "/app/" removed and goes into a
 * GetStoryListAck.
 */
package com.briritor.gh4.message.camera;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

public final class GetStoryListReq extends MessageReq {
    private static final Pattern CHECK_PATTERN = Pattern.compile("[^/]+\\..+");
    /**
     * Takes exactly four digits after "SHOR", so "SHOR0012" yields "0012"; a fifth digit is
     * ignored.
     */
    private static final Pattern FILE_NUMBER_PATTERN = Pattern.compile("SHOR(\\d{4})");

    private String name = "";

    public GetStoryListReq() {
        addPathSegment("getshortlist.cgi");
    }

    @Override
    public Request request() {
        Matcher matcher = FILE_NUMBER_PATTERN.matcher(name);
        // If the name does not match, no "-FileNum" parameter is sent at all.
        if (matcher.find()) {
            getHttpUrlBuilder().addQueryParameter("-FileNum", matcher.group(1));
        }
        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String body) {
        GetStoryListAck ack = new GetStoryListAck(getTag());
        List<String> files = new ArrayList<>();
        // Unlike the file and pano lists, this reply is split on line breaks rather than
        // semicolons.
        String [] array = body.split("\n");
        for (String item : array) {
            Matcher matcher = CHECK_PATTERN.matcher(item);
            if (matcher.find()) {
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
