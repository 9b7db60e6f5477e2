/*
 * Base for every camera CGI request. It builds an okhttp URL under "/cgi-bin/hi3510/", gives each
 * instance a sequence tag, and turns an okhttp Response into a MessageAck. Subclasses add their
 * CGI name in the constructor and may append query parameters in request(). They override
 * response(String), using fetchValues for replies made of var assignments and fetchReport for
 * error replies. Any exception while parsing becomes a null result.
 */
package com.briritor.gh4.message.camera;

import com.briritor.common.interfaces.cgi.CGIInterface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unused")
public class MessageReq implements CGIInterface.Message {
    /**
     * Matches text such as var links="2"; and captures the name and the quoted text. The lazy
     * group ends at the first quote that is followed by a semicolon.
     */
    private static final Pattern VALUE_PATTERN = Pattern.compile("var\\s+([A-Za-z0-9_$]+)\\s*=\\s*\"(.*?)\"\\s*;");
    private static final Pattern SUCCESS_PATTERN = Pattern.compile("Success", Pattern.CASE_INSENSITIVE);
    /**
     * Captures the quoted text after SvrFuncResult=, skipping leading blanks inside the quotes.
     */
    private static final Pattern REPORT_PATTERN = Pattern.compile("SvrFuncResult\\s*=\\s*\"\\s*(.*)?\\s*\"", Pattern.CASE_INSENSITIVE);

    /**
     * Shared by all requests. It is pre-incremented, so the first tag is 1, and it wraps to
     * negative after Integer.MAX_VALUE.
     */
    private static int baseTag;

    private final int tag;
    /**
     * Each instance owns its builder, so segments and parameters added by one request never reach
     * another.
     */
    private final HttpUrl.Builder httpUrlBuilder = new HttpUrl.Builder().scheme("http").host(com.briritor.gh4.interfaces.InterfaceManager.IP_ADRESS)
            .addPathSegment("cgi-bin").addPathSegment("hi3510");

    protected static final Logger LOG = LoggerFactory.getLogger(MessageReq.class);

    public MessageReq() {
        tag = ++baseTag;
    }

    @Override
    public Request request() {
        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    public MessageAck response(Response response) {
        String body = fetchBody(response);
        try {
            // Subclasses get "" for an unsuccessful status or a missing body, and null only if
            // reading the body failed.
            return response(body);
        } catch (Exception e) {
            LOG.debug("Response exception", e);
            return null;
        }
    }

    private String fetchBody(Response response) {
        String body;
        try {
            // A non-2xx status gives an empty body rather than an error, so parsers treat it like
            // an empty reply.
            body = response.isSuccessful() ? (response.body() == null ? "" : response.body().string()) : "";
        } catch (Exception e) {
            LOG.debug("Fetch body exception", e);
            body = null;
        }
        return body;
    }

    /**
     * Default parser that returns no result; subclasses override it.
     */
    protected MessageAck response(String body) {
        return null;
    }

    protected final Map<String, String> fetchValues(String body) {
        Map<String, String> result = null;
        if (null != body && !body.isEmpty()) {
            Matcher matcher = VALUE_PATTERN.matcher(body);
            int index = 0;
            // Each search resumes where the previous match ended, so every assignment is read
            // once, in order.
            while (matcher.find(index)) {
                index = matcher.end();
                // The pattern has two groups, so this loop runs once per match, with the name in
                // group 1 and the value in group 2. A repeated name keeps its last value.
                for (int groupIndex = 1; groupIndex <= matcher.groupCount(); groupIndex += 2) {
                    if (null == result) {
                        result = new HashMap<>();
                    }
                    result.put(matcher.group(groupIndex), matcher.group(groupIndex + 1));
                }
            }
        }
        // Returns null, not an empty map, when no assignment is found; callers treat that as an
        // error reply.
        return result;
    }

    protected final int fetchReport(String body) {
        if (null != body && !body.isEmpty()) {
            Matcher matcher = REPORT_PATTERN.matcher(body);
            if (matcher.find()) {
                String report = matcher.group(1);
                // Only these exact strings are mapped; for example SvrFuncResult="-3333" gives
                // REPORT_UNREGISTER. "SD is full" in any other casing does not match.
                if (report.toLowerCase().equals("-2222")) {
                    return MessageAck.REPORT_EXECUTE_FAILED;
                } else if (report.equals("-3333")) {
                    return MessageAck.REPORT_UNREGISTER;
                } else if (report.equals("-4444")) {
                    return MessageAck.REPORT_TYPE_ERROR;
                } else if (report.equals("-5555")) {
                    return MessageAck.REPORT_PARSING_ERROR;
                } else if (report.equals("sd is full")) {
                    return MessageAck.REPORT_SD_IS_FULL;
                }
            }
        }
        // Any other text, no match, or a null or empty body gives REPORT_UNKNOWN, so this method
        // never returns REPORT_SUCCESS.
        return MessageAck.REPORT_UNKNOWN;
    }

    protected final boolean isSuccess(String body) {
        // True when "success" appears anywhere in the body, in any casing.
        return null != body && !body.isEmpty() && SUCCESS_PATTERN.matcher(body).find();
    }

    protected final boolean addPathSegment(String segment) {
        // A null segment is ignored, and the method returns false to show that.
        if (null != segment) {
            httpUrlBuilder.addPathSegment(segment);
            return true;
        }
        return false;
    }

    public final int getTag() {
        return tag;
    }

    protected final HttpUrl.Builder getHttpUrlBuilder() {
        return httpUrlBuilder;
    }

    protected final HttpUrl getHttpUrl() {
        // Builds a new HttpUrl from the builder's current state on each call.
        return httpUrlBuilder.build();
    }

    @Override
    public int getMessageType() {
        return 7;
    }

    @Override
    public MessageAck response(IOException exception) {
        // A transport failure produces no ack.
        return null;
    }
}
