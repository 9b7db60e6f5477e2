/*
 * Exposes the running download's state, percentage and task key as LiveData for the firmware
 * download screen. The values come from an observer that is registered with DownloadNoticeManage
 * when the model is built and removed in onCleared, so the model gets updates only while it lives.
 * It also builds display strings of failed and succeeded firmware names from the shared
 * FirmwareConstant download list, and checks name resolution with a bounded wait.
 */
package com.briritor.firmwaredownload.views.home.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.firmwaredownload.service.DownloadNoticeManage;
import com.briritor.firmwaredownload.service.DownloadService;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;
import com.briritor.support.network.okhttp.utils.DNSLookupThread;

public class FirmwareDownloadModel extends ViewModel {
    private MutableLiveData<Integer> downloadProgress;
    private MutableLiveData<String> downloadFileName;
    private MutableLiveData<DownloadService.DownState> downloadState;


    public FirmwareDownloadModel() {
        downloadProgress = new MutableLiveData<>(0);
        downloadFileName = new MutableLiveData<>("");
        downloadState = new MutableLiveData<>(DownloadService.DownState.UnStart);
        // The observerAdapter field initializer has already run at this point, because instance
        // field initializers execute before the constructor body, so the observer registered here
        // is never null.
        DownloadNoticeManage.getDownNoticManger().addDownNoticeList(observerAdapter);
    }


    private DownloadService.ObserverAdapter observerAdapter=new DownloadService.ObserverAdapter() {
        @Override
        public void onProgress(DownloadService.DownState state, int percentage, String runningTaskKey) {
            // Each value is set only when it differs, so observers are not notified of repeated
            // reports. LiveData.setValue works only on the main thread, so onProgress must be
            // called there.
            if(state!=downloadState.getValue()) {
                downloadState.setValue(state);
            }
            if(percentage!=downloadProgress.getValue().intValue()){
                downloadProgress.setValue(percentage);
            }
            // runningTaskKey must not be null, since equals is called on it.
            if(!runningTaskKey.equals(downloadFileName.getValue())){
                downloadFileName.setValue(runningTaskKey);
            }
        }
    };


    public MutableLiveData<Integer> getDownloadProgress() {
        return downloadProgress;
    }

    public MutableLiveData<String> getDownloadFileName() {
        return downloadFileName;
    }

    public MutableLiveData<DownloadService.DownState> getDownloadState() {
        return downloadState;
    }

    /**
     * Names of the firmware whose download failed, joined by an ideographic comma.
     */
    public String getDownloadFail(){
        StringBuilder builder=new StringBuilder();
        if(FirmwareConstant.getDownList()!=null&&FirmwareConstant.getDownList().size()>0)
            for (UpFirewareDto upFirewareDto:FirmwareConstant.getDownList()){
                // A download result of "1" counts as failed here, and "0" counts as succeeded in
                // getDownloadSuccess. For entries A failed, B succeeded and C failed, this returns
                // A and C with one separator between them.
                if("1".equals(upFirewareDto.getDownResult())){
                    builder.append(upFirewareDto.getSysName());
                    builder.append("\u3001");
                }
            }
        if(builder.length()>0){
            // Drops the trailing one-char separator. When no entry matched, the builder stays
            // empty and an empty string is returned.
            builder.deleteCharAt(builder.length()-1);
        }
        return builder.toString();
    }

    /**
     * Names of the firmware downloaded successfully, joined by an ideographic comma.
     */
    public String getDownloadSuccess(){
        StringBuilder builder=new StringBuilder();
        if(FirmwareConstant.getDownList()!=null&&FirmwareConstant.getDownList().size()>0)
            for (UpFirewareDto upFirewareDto:FirmwareConstant.getDownList()){
                if("0".equals(upFirewareDto.getDownResult())){
                    builder.append(upFirewareDto.getSysName());
                    builder.append("\u3001");
                }
            }
        if(builder.length()>0){
            builder.deleteCharAt(builder.length()-1);
        }
        return builder.toString();
    }

    // Checks whether DNS resolution works, waiting at most 500 ms
    public boolean isDSNSuceess(){
        DNSLookupThread dnsLookupThread = new DNSLookupThread("www.baidu.com");
        dnsLookupThread.start();
        try{
            // Blocks the caller for up to 500 ms. If the lookup has not finished by then, getIP is
            // read anyway and a null result counts as failure. An exception during join is ignored
            // and falls through to the same check.
            dnsLookupThread.join(500);
        }catch (Exception e){
        }
        if(dnsLookupThread.getIP() != null){
            return true;
        }
        return false;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        DownloadNoticeManage.getDownNoticManger().remioveDownNoticeList(observerAdapter);
    }
}
