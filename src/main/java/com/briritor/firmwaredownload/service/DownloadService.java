/*
 * Android service that downloads a list of firmware files one at a time. onStartCommand builds the
 * list from the intent extra and resets the shared index checkingTaskCount. downFirmware then
 * takes the item at that index: it skips the item when a local file's MD5 already matches, and
 * otherwise hands it to DownloadManager with dataHandle as the callback. The callbacks record a
 * result per item, work out overall progress, move the index on and call downFirmware again. Each
 * update goes to the observers held in DownloadNoticeManage. The download state is static and is
 * tied to DisposeDataHandle.isStop through setState.
 */
package com.briritor.firmwaredownload.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.firmwaredownload.entity.FirmwareDownloadInfo;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;
import com.briritor.support.network.okhttp.listener.DisposeDataHandle;
import com.briritor.support.network.okhttp.listener.DisposeDownloadListener;
import com.briritor.support.network.okhttp.manager.DownloadManager;
import com.briritor.support.network.okhttp.utils.MD5Util;
import com.briritor.support.utils.DirectoryUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 固件下载服务
 */

public class DownloadService extends Service {

    private List<UpFirewareDto> needDownDto;
    /**
     * Static, so every service instance and every caller of getState sees one state; the callbacks
     * below assign it directly, without going through setState.
     */
    private static DownState state = DownState.UnStart;
    private static final int PROGRESS_MAX = 100;
    private DownloadManager downloadManager = new DownloadManager();
    /**
     * Index of the current item in needDownDto, and also the count of items already passed; the
     * progress formula depends on both meanings.
     */
    public static volatile int checkingTaskCount;

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    public static DownState getState() {
        return state;
    }

    /**
     * Only StopDown sets isStop to true; any other state clears it.
     */
    public static void setState(DownState state) {
        DownloadService.state = state;
        //停止下载
        DisposeDataHandle.isStop=(state==DownState.StopDown);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The boolean argument tells getNeedDownFw whether the intent carried no list.
            List<FirmwareDownloadInfo> downResponseList = (List<FirmwareDownloadInfo>) intent.getSerializableExtra(FirmwareConstant.FIRMWARE_DOWNLOAD_INFO);
            if (downResponseList != null) {
                needDownDto = FirmwareConstant.getNeedDownFw(false, downResponseList);
            } else {
                needDownDto = FirmwareConstant.getNeedDownFw(true, downResponseList);
            }
            FirmwareConstant.setDownList(needDownDto);
            // Going through setState clears any earlier stop flag before the first download
            // starts; the index is then reset so the run begins at the first item.
            setState(DownState.Start);
            checkingTaskCount = 0;
            downFirmware();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 启动检验任务
     */
    private synchronized void startCheckingTask() {
        checkingTaskCount++;
    }

    public DisposeDataHandle dataHandle=new DisposeDataHandle(new DisposeDownloadListener() {
        /**
         * @param progress 当前下载固件的进度
         */
        @Override
        public void onProgress(int progress, int total) {
            //总进度 = (已完成任务数 * 100 + 当前任务进度) / 总任务数
            int allProgress = (checkingTaskCount * PROGRESS_MAX + progress) / needDownDto.size();
            //当前任务是否下载完成
            if (progress==100){
                if (FirmwareConstant.getDownList()!=null && FirmwareConstant.getDownList().size()>checkingTaskCount)
                    FirmwareConstant.getDownList().get(checkingTaskCount).setDownResult("0");
            }else {
                state = DownState.Downing;
            }
            //所有任务是否完成
            if (allProgress == PROGRESS_MAX) {
                state = DownState.Finish;
            }
            //判断是否停止下载
            if (DisposeDataHandle.isStop) {
                state = DownState.StopDown;
            }
            //通知 ui 当前任务下载进度
            reportProgress(state, allProgress, needDownDto.get(checkingTaskCount).getSysName());
            // The index is not advanced here. downFirmware re-checks the same item, and its MD5
            // match is what moves checkingTaskCount past the finished file.
            if (progress==100){
                //下载下一个任务
                downFirmware();
            }

        }

        @Override
        public void onSuccess(Object responseObj) {
            if (FirmwareConstant.getDownList()!=null && FirmwareConstant.getDownList().size()>checkingTaskCount)
                FirmwareConstant.getDownList().get(checkingTaskCount).setDownResult("0");
            //是否下载完成
            if (needDownDto == null || needDownDto.size() < 1 || checkingTaskCount == needDownDto.size()) {
                state = DownState.Finish;
            }
            int allProgress = (checkingTaskCount * PROGRESS_MAX  ) / needDownDto.size();
            reportProgress(state, allProgress, "");
        }

        @Override
        public void onFailure(Object responseObj) {
            // Progress is the completed fraction. The failed task is then skipped, not
            // retried.
            int allProgress = (checkingTaskCount * PROGRESS_MAX ) / needDownDto.size();
            // Result "1" marks the item failed; "0" is written for items that completed.
            if (FirmwareConstant.getDownList()!=null && FirmwareConstant.getDownList().size()>checkingTaskCount){
                FirmwareConstant.getDownList().get(checkingTaskCount).setDownResult("1");
            }else {
                allProgress=(checkingTaskCount * PROGRESS_MAX ) / needDownDto.size();
            }
             state = DownState.DownFail;
            reportProgress(state, allProgress, "");
            startCheckingTask();
            downFirmware();
        }
    });
    /**
     * 正在下载固件
     */
    private void downFirmware() {
        // Stops the chain of calls once every item has been handled, and also for a missing or
        // empty list.
        if (needDownDto == null || needDownDto.size() < 1 || checkingTaskCount >= needDownDto.size()) {
            return;
        }
        String downloadDir = DirectoryUtil.getFirmwareDir("Palm").getAbsolutePath();
        UpFirewareDto upFirewareDto = needDownDto.get(checkingTaskCount);
        String downloadFileMD5 = null;
        try {
            // The expected local file is named by the item's sysName inside the "Palm" firmware
            // directory; an IOException leaves the MD5 null, which forces a download.
            downloadFileMD5 = MD5Util.getFileMD5String(new File(downloadDir, upFirewareDto.getSysName()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        //校验成功，不用下载
        if(downloadFileMD5!=null && downloadFileMD5.equalsIgnoreCase(upFirewareDto.getFileEncode())){
            startCheckingTask();
            downFirmware();
            return;
        }

        //下载固件、下载保存路径、进度回调接口
        downloadManager.downloadFireware(needDownDto.get(checkingTaskCount),downloadDir,dataHandle );
    }

    /**
     * 固件下载进度回调其他组件
     * @param state down固件下载状态
     * @param progress 当前下载进度
     * @param targetName  当前固件名
     */
    private void reportProgress(DownState state, int progress, String targetName) {
        //如果下载被暂停了，则不执行后面的
        if (this.state.equals(DownState.StopDown)) {
            return;
        }
        //下载进度通知到所有需要观察的对象
        CopyOnWriteArrayList<ObserverAdapter> observerAdapterList = DownloadNoticeManage.getDownNoticManger().getNoticeList();
        if (observerAdapterList != null && observerAdapterList.size() > 0) {
            for (ObserverAdapter observerAdapter : observerAdapterList) {
                observerAdapter.onProgress(state, progress, targetName);
            }
        }

    }

    /**
     * 固件下载状态
     */
    public enum DownState {
        UnStart, Start, Downing, Finish, DownFail, StopDown
    }

    /**
     * 下载进度观察者
     */
    public interface ObserverAdapter {
        /**
         * all_progress is the overall percentage across all items, from 0 to 100; targetName is
         * empty on success and failure reports.
         */
        void onProgress(DownState downState, int all_progress, String targetName);
    }

}
