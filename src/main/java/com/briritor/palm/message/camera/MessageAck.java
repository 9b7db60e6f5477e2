/*
 * Base result type for camera requests: it carries the tag of the request that produced it and a
 * report code, which is REPORT_SUCCESS unless parsing sets another. Subclasses add the parsed
 * fields, and their package-private setters let only the request classes in this package fill
 * them.
 */
package com.briritor.palm.message.camera;

import com.briritor.common.interfaces.cgi.CGIInterface;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import okhttp3.Request;
import okhttp3.Response;

public class MessageAck implements CGIInterface.Message {

    /**
     * Codes 1 to 5 are set by MessageReq.fetchReport from the reply's result marker.
     * REPORT_UNKNOWN covers any reply that cannot be read.
     */
    public static final int REPORT_SUCCESS = 0;
    public static final int REPORT_EXECUTE_FAILED = 1;
    public static final int REPORT_UNREGISTER = 2;
    public static final int REPORT_TYPE_ERROR = 3;
    public static final int REPORT_PARSING_ERROR = 4;
    public static final int REPORT_SD_IS_FULL = 5;
    public static final int REPORT_UNKNOWN = 6;


    /**
     * Retained only in source, so it leaves no trace in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Report {}


    /**
     * Copied from the request's tag, so a caller can pair a reply with the request that produced
     * it.
     */
    private final int tag;
    private int report = REPORT_SUCCESS;


    MessageAck(int tag) {
        this.tag = tag;
    }


    public final int getTag() {
        return tag;
    }


    public final int getReport() {
        return report;
    }


    void setReport(int report) {
        this.report = report;
    }


    @Override
    public int getMessageType() {
        // Returns the same value as MessageReq.getMessageType.
        return 7;
    }


    @Override
    public Request request() {
        // An ack is not sent as a request, so no HTTP request is built for it.
        return null;
    }


    @Override
    public MessageAck response(Response response) {
        return null;
    }


    @Override
    public MessageAck response(IOException e) {
        return null;
    }

}
