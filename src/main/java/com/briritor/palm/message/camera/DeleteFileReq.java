/*
 * Deletes one named file through deletefile.cgi, sending the name as the -name query parameter.
 * The name is copied into the DeleteFileAck, with report 0 on success or the parsed report code
 * otherwise.
 */
package com.briritor.palm.message.camera;

import okhttp3.Request;

/**
 * 删除文件请求。
 *
 */
public final class DeleteFileReq extends MessageReq {

    private String name = "";

    /**
     * 构造删除文件请求。
     */
    public DeleteFileReq() {
        addPathSegment("deletefile.cgi");
    }

    @Override
    public Request request() {
        // The name is read at this moment, so setName must be called before request().
        getHttpUrlBuilder().addQueryParameter("-name", name);
        return new Request.Builder().url(getHttpUrl()).build();
    }

    @Override
    protected MessageAck response(String body) {
        DeleteFileAck ack = new DeleteFileAck(getTag());
        // The ack carries the requested name so a caller can match the reply to its file.
        ack.setName(name);
        if (isSuccess(body)) {
            ack.setReport(0);
        } else {
            ack.setReport(fetchReport(body));
        }
        return ack;
    }

    /**
     * 获取文件名称。
     *
     * @return 返回文件名称
     */
    public String getName() {
        return name;
    }

    /**
     * 设置文件名称。
     *
     * @param name 文件名称
     */
    public void setName(String name) {
        this.name = name;
    }

}
