/*
 * Base type for camera replies. It keeps the tag of the request that produced it and a report code
 * that stays REPORT_SUCCESS unless a parser sets another. Subclasses add the decoded fields. The
 * CGIInterface.Message methods here return null, because an ack is a result, not something that is
 * sent.
 */
package com.briritor.gh4.message.camera;

import com.briritor.common.interfaces.cgi.CGIInterface;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import okhttp3.Request;
import okhttp3.Response;

public class MessageAck implements CGIInterface.Message {
    public static final int REPORT_SUCCESS = 0;             //结果返回成功
    public static final int REPORT_EXECUTE_FAILED = 1;      //执行失败
    public static final int REPORT_UNREGISTER = 2;          //未注册
    public static final int REPORT_TYPE_ERROR = 3;          //参数类型错误
    public static final int REPORT_PARSING_ERROR = 4;       //解析错误
    public static final int REPORT_SD_IS_FULL = 5;          //SD卡满
    public static final int REPORT_UNKNOWN = 6;             //未知
    /**
     * Source-only marker for the REPORT_ constants; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Report {}

    /**
     * Each parser copies this from MessageReq.getTag(), so a caller can match a reply to its
     * request.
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

    /**
     * Package-private, so only the request classes in this package can change the code.
     * fetchReport, for instance, maps "-2222" to REPORT_EXECUTE_FAILED.
     */
    void setReport(int report) {
        this.report = report;
    }

    @Override
    public int getMessageType() {
        // Returns the same value as MessageReq.getMessageType().
        return 7;
    }

    @Override
    public Request request() {
        return null;
    }

    @Override
    public MessageAck response(IOException exception) {
        return null;
    }

    @Override
    public MessageAck response(Response response) {
        return null;
    }
}
