// Stand-in for Qiniu's short-video SDK PLVideoEditSetting: the source and destination files of an edit.
package com.qiniu.pili.droid.shortvideo;

public class PLVideoEditSetting {

    private String sourceFilepath;
    private String destFilepath;

    public PLVideoEditSetting setSourceFilepath(String path) {
        this.sourceFilepath = path;
        return this;
    }

    public PLVideoEditSetting setDestFilepath(String path) {
        this.destFilepath = path;
        return this;
    }

    String getSourceFilepath() {
        return sourceFilepath;
    }

    String getDestFilepath() {
        return destFilepath;
    }
}
