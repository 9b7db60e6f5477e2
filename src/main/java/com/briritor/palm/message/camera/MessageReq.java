package com.briritor.palm.message.camera;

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

public class MessageReq implements CGIInterface.Message {

    /**
     * Shared by all request types; the first request gets tag 1, the next 2, and so on.
     */
    private static int baseTag;

    private static final Pattern VALUE_PATTERN;
    private static final Pattern SUCCESS_PATTERN;
    private static final Pattern REPORT_PATTERN;
    static {
        // matches lines of the form: var name="value";
        VALUE_PATTERN = Pattern.compile("var\\s+([A-Za-z0-9_$]+)\\s*=\\s*\"(.*?)\"\\s*;");
        SUCCESS_PATTERN = Pattern.compile("Success", Pattern.CASE_INSENSITIVE);
        // Captures the text inside the quotes after SvrFuncResult=, e.g. SvrFuncResult="-3333"
        // gives "-3333".
        REPORT_PATTERN = Pattern.compile("SvrFuncResult\\s*=\\s*\"\\s*(.*)?\\s*\"", Pattern.CASE_INSENSITIVE);
    }


    protected static final Logger LOG = LoggerFactory.getLogger(MessageReq.class);


    private final int tag;
    /**
     * Built once per request and changed by later calls, so the parameters added in request() stay
     * on it.
     */
    private final HttpUrl.Builder httpUrlBuilder;


    public MessageReq() {
        // Pre-increment makes the tags start at 1, so 0 is never a request's tag.
        tag = ++baseTag;
        httpUrlBuilder = new HttpUrl.Builder().scheme("http").
                host(com.briritor.palm.interfaces.InterfaceManager.IP_ADRESS).addPathSegment("cgi-bin").
                addPathSegment("hi3510");
    }


    @Override
    public Request request() {
        return new Request.Builder().url(getHttpUrl()).build();
    }


    @Override
    public MessageAck response(Response response) {
        MessageAck ack = null;
        String body = fetchBody(response);
        try {
            // The subclass parses the body; a parse that throws, e.g. on a null body from
            // fetchBody, is logged and the result is a null ack.
            ack = response(body);
        } catch (Exception e) {
            LOG.debug("Response exception", e);
        }
        return ack;
    }


    @Override
    public MessageAck response(IOException e) {
        // A transport failure produces no ack.
        return null;
    }


    protected MessageAck response(String body) {
        // Subclasses override this; the base returns null.
        return null;
    }


    protected final Map<String, String> fetchValues(String body) {
        // Stays null when nothing matches, which callers read as "no values, check for an error
        // report".
        Map<String, String> values = null;
        if (body != null && !body.isEmpty()) {
            Matcher matcher = VALUE_PATTERN.matcher(body);
            int index = 0;
            while (matcher.find(index)) {
                index = matcher.end();
                // The pattern has two groups, so this runs once per match with the name in group 1
                // and the value in group 2.
                for (int group = 1; group <= matcher.groupCount(); group += 2) {
                    if (values == null) {
                        values = new HashMap<>();
                    }
                    // Names keep their case, so callers lower-case the keys. A repeated name keeps
                    // its last value; e.g. var links="3"; puts links→"3".
                    values.put(matcher.group(group), matcher.group(group + 1));
                }
            }
        }
        return values;
    }


    protected final int fetchReport(String body) {
        // Anything unrecognised, including a null or empty body or no marker, stays
        // REPORT_UNKNOWN.
        int report = MessageAck.REPORT_UNKNOWN;
        if (body != null && !body.isEmpty()) {
            Matcher matcher = REPORT_PATTERN.matcher(body);
            if (matcher.find()) {
                String code = matcher.group(1);
                // Maps the four numeric result codes to REPORT_EXECUTE_FAILED, REPORT_UNREGISTER,
                // REPORT_TYPE_ERROR and REPORT_PARSING_ERROR, and the exact text "sd is full" to
                // REPORT_SD_IS_FULL.
                if (code.toLowerCase().equals("-2222")) {
                    report = MessageAck.REPORT_EXECUTE_FAILED;
                } else if (code.equals("-3333")) {
                    report = MessageAck.REPORT_UNREGISTER;
                } else if (code.equals("-4444")) {
                    report = MessageAck.REPORT_TYPE_ERROR;
                } else if (code.equals("-5555")) {
                    report = MessageAck.REPORT_PARSING_ERROR;
                } else if (code.equals("sd is full")) {
                    report = MessageAck.REPORT_SD_IS_FULL;
                }
            }
        }
        return report;
    }


    protected final boolean isSuccess(String body) {
        // True if "Success" appears anywhere in the body, in any case.
        return body != null && !body.isEmpty() && SUCCESS_PATTERN.matcher(body).find();
    }


    protected final boolean addPathSegment(String segment) {
        if (segment != null) {
            // Segments are appended in call order, after cgi-bin/hi3510.
            httpUrlBuilder.addPathSegment(segment);
            return true;
        } else {
            return false;
        }
    }


    private String fetchBody(Response response) {
        String body = null;
        try {
            // A non-2xx response or a missing body gives "" rather than null. Null is returned
            // only when reading the body throws.
            if (response.isSuccessful() && response.body() != null) {
                body = response.body().string();
            } else {
                body = "";
            }
        } catch (Exception e) {
            LOG.debug("Fetch body exception", e);
        }
        return body;
    }


    public final int getTag() {
        return tag;
    }


    protected final HttpUrl.Builder getHttpUrlBuilder() {
        return httpUrlBuilder;
    }


    protected final HttpUrl getHttpUrl() {
        // Builds from the current builder state, so query parameters must be added before this is
        // called.
        return httpUrlBuilder.build();
    }


    @Override
    public int getMessageType() {
        return 7;
    }

}
