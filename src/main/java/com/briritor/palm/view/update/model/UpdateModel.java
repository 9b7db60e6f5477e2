/*
 * Drives a firmware update of the camera's device modules and publishes its progress as a LiveData
 * value from 0 to 100. requestUpload0x02 starts the chain. A good 0x02 reply builds the merged
 * package file on a background thread, and 0x03 announces the file's size and CRC32. Its reply
 * opens a TCP link, and state 5 on that link starts UpdateRunnable, which streams the file in
 * 1024-byte chunks for the first 50 points and then sends 0x05. Device 0x06 reports, handled by
 * observerAdapter, carry progress from 50 to 100 and fill firmwareInfos with per-module results,
 * while a repeating timer fails the update when the camera leaves state 2 or progress stalls.
 */
package com.briritor.palm.view.update.model;

import androidx.lifecycle.MutableLiveData;

import com.briritor.common.foundation.Timer;
import com.briritor.common.interfaces.tcp.TCPInterface;
import com.briritor.firmwaredownload.buildpack.FirmwareBuildPack;
import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.firmwaredownload.entity.FirmwareInfo;
import com.briritor.firmwaredownload.entity.LocalFirmwareEntity;
import com.briritor.firmwaredownload.utils.ByteHexHelper;
import com.briritor.firmwaredownload.utils.FileUtil;
import com.briritor.firmwaredownload.utils.ThreadUtils;
import com.briritor.palm.device.Camera;
import com.briritor.palm.device.Device;
import com.briritor.palm.message.gimbal.FMLinkMessage;
import com.briritor.palm.message.gimbal.UpdateMessage0x02;
import com.briritor.palm.message.gimbal.UpdateMessage0x03;
import com.briritor.palm.message.gimbal.UpdateMessage0x05;
import com.briritor.palm.message.gimbal.UpdateMessage0x06;
import com.briritor.palm.view.update.entity.UpdateCurrentProgressEntity;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Besides the outputs a view reads (updateProgress, isSuccess, updateEnd, firmwareName,
 * firmwareInfos), the fields carry state between the send callbacks, the upload thread and the
 * timer.
 */
public class UpdateModel extends BaseModel {
    private static final Logger LOG = LoggerFactory.getLogger(UpdateModel.class);
    /**
     * Points 0 to 50 come from bytes sent over TCP and 50 to 100 from 0x06 reports; a reset to 0,
     * together with isSuccess false, marks failure.
     */
    private MutableLiveData<Integer> updateProgress =new MutableLiveData<>(0);
    private boolean isSuccess =true;
    /**
     * Counts timer ticks since updateProgress last changed; at 120 the update ends as failed.
     */
    private int updateTimeoutAddTime =0;
    /**
     * Firmware chosen by toFirmwareInfo; it gives names and versions for the module ids in 0x06
     * reports, and its size divides the device-side progress.
     */
    private List<FirmwareInfo> fwInfoList;
    /**
     * Transfer progress from the upload thread, which only raises it; onUpdate0x06 pins it at 50
     * as the base for device-side progress.
     */
    private int progress;
    private String firmwareName;
    private byte[] fileBytes;
    private TCPInterface tcpInterface;
    private int  aggregateProgress =0;
    /**
     * Device-side share, added on top of progress when publishing.
     */
    private volatile int  notifyProgress;
    private Thread updateThread;
    private boolean updateEnd;
    /**
     * Progress value seen at the previous timer tick, compared with the current one to detect a
     * stall.
     */
    private int updateTimeoutProgress;

    /**
     * Field initializers, including observerAdapter and tcpObserver declared further down, run
     * before this body, so observerAdapter is already set when it is subscribed here.
     */
    public UpdateModel() {
        camera.subscribe(mainHandler, observerAdapter);
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                // Any camera state other than 2 counts as disconnected and fails the update on
                // this tick, without waiting for the stall count.
                boolean isConnection= getCameraState().getValue()== 2;
                if (updateTimeoutProgress != updateProgress.getValue() && isConnection) {
                    updateTimeoutProgress = updateProgress.getValue();
                    updateTimeoutAddTime = 0;
                } else {
                    updateTimeoutAddTime++;
                    // Because the test is equality, the stall branch runs once at tick 120 and not
                    // again until a progress change resets the counter; a lost connection fails
                    // the update on every tick.
                    if (updateTimeoutAddTime == 1 * 60 * 2||!isConnection) {
                        // Setting updateFileEnd stops the upload loop at its next check.
                        updateFileEnd=true;
                        isSuccess=false;
                        updateEnd =true;
                        updateProgress.setValue(0);
                    }
                }
            }
        };
        // Runs the stall check through mainHandler with no delay and a period of 1.0; the timer is
        // cancelled when progress reaches 100 or in onCleared.
        updateOutTimer = Timer.newBuilder().delay(0.0d).period(1.0d).repeatForever(true).callback(mainHandler, runnable).build();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        camera.unsubscribe(observerAdapter);
        mainHandler.removeCallbacksAndMessages(null);
        if(tcpObserver!=null&&tcpInterface!=null){
            tcpInterface.unsubscribe(tcpObserver);
        }
        if(tcpInterface!=null&&tcpInterface.isStart()){
            tcpInterface.stop();
        }
        if(updateOutTimer!=null){
            updateOutTimer.cancel();
            updateOutTimer=null;
        }
        if(updateThread!=null){
            updateThread.interrupt();
        }

    }

    /**
     * Receives the device's 0x06 reports, which arrive after the transfer or after
     * requestUpload0x06.
     */
    private Camera.ObserverAdapter observerAdapter=new Camera.ObserverAdapter(){
        @Override
        public void onUpdate0x06(UpdateMessage0x06 updateMessage0x06) {
            if (updateMessage0x06 == null) return;
            LOG.debug("Request get updateMessage0x06" + updateMessage0x06.getDeviceNumber());
            // A report of 0 carries progress; any other report fails the update and resets
            // progress to 0.
            if (updateMessage0x06.getReport() == 0) {
                if (fwInfoList == null || fwInfoList.size() == 0) return;
                int size = fwInfoList.size();
                // Once device reports arrive, the transfer half is fixed at 50, wherever the
                // upload thread left it.
                if (UpdateModel.this.progress !=50) {
                    UpdateModel.this.progress =50;
                }
                UpdateCurrentProgressEntity updateCurrentProgressEntity = updateMessage0x06.getUpdateCurrentProgressEntity();
                LOG.debug("progress:"+progress+"notifyProgress"+notifyProgress+"aggregateProgress:"+aggregateProgress);
                if (updateCurrentProgressEntity.getProgress() != 0) {
                    // Integer division over the module count; with two modules, a first module at
                    // 40 gives (0+40)/2/2 = 10, so 60 is shown, and after its 100 is stored, the
                    // second at 100 gives (100+100)/2/2 = 50, so 100 is shown.
                    notifyProgress = (aggregateProgress + updateCurrentProgressEntity.getProgress()) / size / 2;
                }
                isSuccess=true;
                // A reported 0 leaves notifyProgress as it was, so the shown value does not drop
                // back.
                updateProgress.setValue(progress +notifyProgress);
                if (updateCurrentProgressEntity.getProgress() == 100) {
                    aggregateProgress = updateCurrentProgressEntity.getProgress();
                    FirmwareInfo fwInfo = new FirmwareInfo();
                    int devModule = updateCurrentProgressEntity.getDevModule();
                    int devType = updateCurrentProgressEntity.getDevType();
                    fwInfo.setModelId((byte) devModule);
                    fwInfo.setTypeId((byte) devType);
                    fwInfo.setSysName(getSysName(fwInfo.getModelId(), fwInfo.getTypeId()));
                    fwInfo.setUpdateResult("0");
                    fwInfo.setSoftwareVer(getSoftwareVer(fwInfo.getModelId(), fwInfo.getTypeId()));
                    // isAdd keeps one entry per module and, on success, also sets an existing
                    // entry's result to "0".
                    if (isAdd(fwInfo, true)) {
                        firmwareInfos.add(fwInfo);
                    }
                } else if (updateCurrentProgressEntity.getProgress() == 0) {
                    // A module reporting 0 gets result "1" and its name in firmwareName; a later
                    // 100 for the same module turns that entry to "0" through isAdd.
                    FirmwareInfo fwInfo = new FirmwareInfo();
                    int devModule = updateCurrentProgressEntity.getDevModule();
                    int devType = updateCurrentProgressEntity.getDevType();
                    fwInfo.setModelId((byte) devModule);
                    fwInfo.setTypeId((byte) devType);
                    fwInfo.setSysName(getSysName(fwInfo.getModelId(), fwInfo.getTypeId()));
                    fwInfo.setUpdateResult("1");
                    fwInfo.setSoftwareVer(getSoftwareVer(fwInfo.getModelId(), fwInfo.getTypeId()));
                    if (isAdd(fwInfo, false)) {
                        firmwareInfos.add(fwInfo);
                    }
                    firmwareName = getSysName(devModule, devType);
                }
                // Only a combined value of exactly 100 ends the update, and the timer is cancelled
                // so it cannot mark a stall afterwards.
                if(updateProgress.getValue()==100){
                    if(updateOutTimer!=null){
                        updateOutTimer.cancel();
                        updateOutTimer=null;
                    }
                    updateEnd=true;
                    isSuccess=true;
                    updateProgress.setValue(100);
                }

            } else {
                isSuccess=false;
                updateProgress.setValue(0);
            }

        }
    };

    /**
     * Builds the merged package off the main thread and moves on to 0x03 from the merge callback.
     * The builder gets its own list from toFirmwareInfo, built from the same qualifying firmware
     * as fwInfoList. The merge result code is not checked, and requestUpload0x03 returns without
     * sending if fileBytes is null.
     */
    private void firmwareBuildPack() {
        fwInfoList = toFirmwareInfo();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                FirmwareBuildPack firmwareBuildPack = new FirmwareBuildPack(new FirmwareBuildPack.MergFileListener() {
                    @Override
                    public void megResult(int result) {
                        fileBytes= FileUtil.getFileBytes(FirmwareBuildPack.PKG_UPDATE_FILE);
                        requestUpload0x03();
                    }
                }, toFirmwareInfo());
                /*
                 * @brief 创建合并文件的方法
                 */
                firmwareBuildPack.createUpdatePkg();
            }
        });
    }

    /**
     * Entry point of a fresh update: firmwareBuildPack runs only when the send finishes with
     * status 1, the report is 0 and the reply is an UpdateMessage0x02; otherwise the chain stops
     * after a log line.
     */
    public void  requestUpload0x02(){
        Device.SendFinish<FMLinkMessage> onSendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int i, FMLinkMessage message) {
                if (1 == i && message.getReport() == 0) {
                    if (message instanceof UpdateMessage0x02) {
                        firmwareBuildPack();
                    }
                } else {
                    LOG.debug("Request get UpdateMessage0x02 failed");
                }

            }
        };
        UpdateMessage0x02 updateMessage0x02=new UpdateMessage0x02();
        camera.send(updateMessage0x02, mainHandler,onSendFinish);
        LOG.debug("Request get UpdateMessage0x02");
    }


    /**
     * Announces the package by byte length and CRC32. A good reply opens the TCP link on port
     * 51516 and subscribes tcpObserver, which starts the upload when the link reaches state 5. The
     * max offset in the reply is only logged, so UpdateRunnable starts at offset 0.
     */
    private  void requestUpload0x03(){
        Device.SendFinish<FMLinkMessage> onSendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int i, FMLinkMessage message) {
                if (1 == i && message.getReport() == 0 && message instanceof UpdateMessage0x03) {
                    LOG.debug("Request get UpdateMessage0x03 max ");
                    tcpInterface = TCPInterface.newBuilder()
                            .name("update tcp")
                            .connect(com.briritor.palm.interfaces.InterfaceManager.IP_ADRESS,51516)
                            .printSend(true)
                            .printRecv(true).build();
                    tcpInterface.start();
                    tcpInterface.subscribe(mainHandler,tcpObserver);
                    UpdateMessage0x03 ioTMessageRes = (UpdateMessage0x03) message;
                    LOG.debug("Request get UpdateMessage0x03 max "+ioTMessageRes.getMaxOffset());
                } else {
                    LOG.debug("Request get UpdateMessage0x03 failed");
                }

            }
        };
        UpdateMessage0x03 updateMessage0x03=new UpdateMessage0x03();
        // Without package bytes nothing is sent, and the chain stops here.
        if(fileBytes==null) return;
        int crc=ByteHexHelper.CRC32Software(fileBytes,fileBytes.length);
        updateMessage0x03.setFileSize(fileBytes.length);
        updateMessage0x03.setFileCrc(crc);
        camera.send(updateMessage0x03, mainHandler,onSendFinish);
        LOG.debug("Request get UpdateMessage0x03"+fileBytes.length);
    }
    /**
     * Sent by the upload thread after the last chunk; a nonzero report fails the update and stores
     * the code followed by error_code in firmwareName.
     */
    private void requestUpload0x05(){
        Device.SendFinish<FMLinkMessage> onSendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int i, FMLinkMessage message) {
                if (1 == i && message instanceof UpdateMessage0x05) {
                    UpdateMessage0x05 ioTMessageRes = (UpdateMessage0x05) message;
                    LOG.debug("Request get UpdateMessage0x05 stop"+ioTMessageRes.getReport());
                    if(ioTMessageRes.getReport()!=0){
                        firmwareName =ioTMessageRes.getReport()+"error_code";
                        isSuccess =false;
                        updateProgress.setValue(0);
                    }
                } else {
                    LOG.debug("Request get UpdateMessage0x05 failed");
                }

            }
        };
        UpdateMessage0x05 updateMessage0x05=new UpdateMessage0x05();
        camera.send(updateMessage0x05, mainHandler,onSendFinish);
        LOG.debug("Request get UpdateMessage0x05");
    }

    /**
     * Asks the device for 0x06 progress without a transfer; the reports come in through
     * observerAdapter, and this callback only logs.
     */
    public void requestUpload0x06(){
        // A resumed update gets no merge, so the progress reports are matched against the list here.
        fwInfoList = toFirmwareInfo();
        Device.SendFinish<FMLinkMessage> onSendFinish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int i, FMLinkMessage message) {
                if (1 == i && message.getReport() == 0) {
                    if (message instanceof UpdateMessage0x06) {
                        LOG.debug("Request get UpdateMessage0x06 success");
                    }
                } else {
                    LOG.debug("Request get UpdateMessage0x06 failed");
                }

            }
        };
        UpdateMessage0x06 updateMessage0x06=new UpdateMessage0x06();
        camera.send(updateMessage0x06, mainHandler,onSendFinish);
        LOG.debug("Request get UpdateMessage0x06");
    }

    /**
     * Returns the name of the last fwInfoList entry that matches both ids, or an empty string when
     * the list is null or nothing matches.
     */
    private String getSysName(int modelId, int typeId) {
        String sysName = "";
        if (fwInfoList == null) return sysName;
        for (FirmwareInfo fd : fwInfoList) {
            if (fd.getModelId() == modelId
                    && fd.getTypeId() == typeId) {
                sysName = fd.getSysName();
            }
        }
        return sysName;
    }

    /**
     * Same lookup as getSysName, but for the version; 0 when the list is null or nothing matches.
     */
    private short getSoftwareVer(byte modelId, byte typeId) {
        short softwareVer = 0;
        if (fwInfoList == null) return softwareVer;
        for (FirmwareInfo fd : fwInfoList) {
            if (fd.getModelId() == modelId
                    && fd.getTypeId() == typeId) {
                softwareVer = fd.getSoftwareVer();
            }
        }
        return softwareVer;
    }
    /**
     * Returns true when firmwareInfos has no entry with the same model and type ids. With the
     * parameter true, which shadows the field of the same name, every matching entry's result is
     * set to "0".
     */
    private boolean isAdd(FirmwareInfo firmwareInfo, boolean isSuccess) {
        boolean isAdd = false;
        for (FirmwareInfo fwInfo : firmwareInfos) {
            boolean isMatch = fwInfo.getModelId() == firmwareInfo.getModelId() && fwInfo.getTypeId() == firmwareInfo.getTypeId();
            isAdd = isAdd || isMatch;
            if (isSuccess && isMatch) {
                fwInfo.setUpdateResult("0");
            }
        }
        return !isAdd;
    }
    private Timer updateOutTimer;

    /**
     * Resets the stop flag and starts a new upload thread; tcpObserver calls it each time the link
     * enters state 5.
     */
    private void uploadFwFile() {
        updateFileEnd = false;
        updateThread = new Thread(new UpdateRunnable());
        updateThread.start();
    }
    /**
     * Streams the package file over TCP in 1024-byte chunks and maps the bytes sent to progress 0
     * to 50. After the final partial chunk it waits 2000 ms, stops TCP and sends 0x05.
     */
    private class  UpdateRunnable implements Runnable{

        @Override
        public void run() {
            double i=0;
            try {
                RandomAccessFile rFile = new RandomAccessFile(new File(FirmwareBuildPack.PKG_UPDATE_FILE), "r");
                // m is the file length, k the number of full 1024-byte chunks and a the leftover
                // byte count.
                long m=(int) rFile.length();
                long t=1024;
                int  k = (int) (m/t);
                int  a = (int) (m %t);
                while (!updateFileEnd&&!Thread.interrupted()) {
                    if(i<=m){
                        // For m = 2500, k = 2 and a = 452: offsets 0 and 1024 send full chunks,
                        // with progress 20 then 40 (50*1024/2500 = 20.48, 50*2048/2500 = 40.96),
                        // and offset 2048 takes the final branch, giving 50.
                        if((i/1024)!=k) {
                            rFile.seek((long) i);
                            byte[] b = new byte[1024];
                            rFile.read(b, 0, 1024);
                            sendUpdateFileContent(b);
                            i = i + 1024;
                            double sendSize=50*i/m;
                            if (sendSize >= progress) {
                                progress=(int) (sendSize);
                                isSuccess=true;
                                setUpdateProgress(progress);
                            }
                        } else if((i/1024)==k){
                            // When the length is a multiple of 1024, a is 0 and this branch sends
                            // an empty array before finishing.
                            byte[] b = new byte[a];
                            rFile.seek(k*1024);
                            rFile.read(b, 0, a);
                            sendUpdateFileContent(b);
                            i = i + a;
                            double sendSize=50*i/m;
                            if (sendSize >= progress) {
                                progress=(int) (sendSize);
                                isSuccess=true;
                                setUpdateProgress(progress);
                            }
                            // Waits 2000 ms before closing the link; the 0x05 request goes out
                            // only after TCP is stopped.
                            Thread.sleep(2000);
                            updateFileEnd =true;
                            tcpInterface.stop();
                            requestUpload0x05();
                        }
                           // A 3 ms pause between chunks paces the sends.
                           Thread.sleep(3);
                    }
                }
                rFile.close();
            } catch (Exception e) {
                // An I/O error, or an interrupt during either sleep, fails the update and posts
                // progress 0.
                e.printStackTrace();
                isSuccess=false;
                setUpdateProgress(0);
                updateThread.interrupt();
            }
        }
    }


    /**
     * Starts the file upload when the TCP link reports state 5; other states are ignored.
     */
    private TCPInterface.Observer tcpObserver = new TCPInterface.ObserverAdapter() {
        @Override
        public void onStateChanged(TCPInterface tcpInterface, int newState) {
            if (newState == 5) {
                uploadFwFile();
            }
        }
    };

    private void sendUpdateFileContent(byte[] data) {
        // Sends a chunk only while the link is in state 5; otherwise the chunk is skipped, though
        // UpdateRunnable still moves its offset on.
        if (tcpInterface.getState() == 5) {
            tcpInterface.send(new TCPInterface.Message(data));
        }
    }

    public MutableLiveData<Integer> getUpdateProgress() {
        return updateProgress;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public boolean isUpdateEnd() {
        return updateEnd;
    }

    /**
     * Returns the live list that the 0x06 handler appends to, not a copy.
     */
    public List<FirmwareInfo> getFirmwareInfos() {
        return firmwareInfos;
    }

    /**
     * Per-module results built from 0x06 reports: result "0" comes with progress 100 and "1" with
     * progress 0.
     */
    private volatile List<FirmwareInfo> firmwareInfos=new ArrayList<>();
    /**
     * Posts through mainHandler because LiveData.setValue must run on the main thread, not on the
     * upload thread that calls this.
     */
    private void setUpdateProgress(final int pro) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateProgress.setValue(pro);
            }
        });
    }

    /**
     * Set by the upload thread, the timer and uploadFwFile; true stops the upload loop.
     */
    private volatile boolean updateFileEnd =false;


    /**
     * Keeps the downloaded firmware entries with model 7 and type 3 or 4 that a local entry of the
     * same model and type qualifies, each added at most once.
     */
    public static List<UpFirewareDto> getUpFirmwareDtos(){
        List<UpFirewareDto> upFirewareDtos = FirmwareConstant.getDownZoneFinishedFw();
        List<UpFirewareDto> upFirewareDtoSave = new ArrayList<UpFirewareDto>();
        List<LocalFirmwareEntity> localFirmwareEntities = FirmwareConstant.getLocalFirmwareEntices();
        if (upFirewareDtos.size() > 0) {
            for (UpFirewareDto upFirewareDto : upFirewareDtos) {
                if (localFirmwareEntities.size() > 0) {
                    if (((upFirewareDto.getType() == 3 && upFirewareDto.getModel() == 7)||
                            (upFirewareDto.getType() == 4 && upFirewareDto.getModel() == 7))) {
                        for (LocalFirmwareEntity lff : localFirmwareEntities) {
                            if (((lff.getType() == 3 && lff.getModel() == 7)||
                                    (lff.getType() == 4 && lff.getModel() == 7))&&
                                    lff.getType() == upFirewareDto.getType() && lff.getModel() == upFirewareDto.getModel()) {
                                // Force signs "0" and "2" need the download to be newer than the
                                // local version, while "1" needs only a different version.
                                boolean isVersion0 = lff.getLogicVersion() < upFirewareDto.getLogicVersion() && "0".equals(upFirewareDto.getForceSign());
                                boolean isVersion2 = lff.getLogicVersion() < upFirewareDto.getLogicVersion() && "2".equals(upFirewareDto.getForceSign());
                                boolean isVersion1 = lff.getLogicVersion() != upFirewareDto.getLogicVersion() && "1".equals(upFirewareDto.getForceSign());
                                boolean isVersionResult = true;
                                // An end version of 0 means no range; otherwise the local version
                                // must lie within start to end, so local 10 with range 5 to 11
                                // passes and local 12 fails.
                                if (upFirewareDto.getEndVersion() != 0) {
                                    isVersionResult = lff.getLogicVersion() > upFirewareDto.getEndVersion() || lff.getLogicVersion() < upFirewareDto.getStartVersion() ? false : true;
                                }
                                if ((isVersion0 || isVersion2 || isVersion1)
                                        && (isVersionResult)) {
                                    upFirewareDtoSave.add(upFirewareDto);
                                    // The first qualifying local entry adds the download once and
                                    // ends the inner search.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return upFirewareDtoSave;
    }

    /**
     * Maps each qualifying download to a FirmwareInfo, narrowing ids and version by casts;
     * Byte.parseByte throws NumberFormatException when forceSign is not a decimal byte.
     */
    private static List<FirmwareInfo> toFirmwareInfo() {
        ArrayList<FirmwareInfo> list = new ArrayList<FirmwareInfo>();
        List<UpFirewareDto> upFirewareDtos = getUpFirmwareDtos();
        for (UpFirewareDto upFirewareDto : upFirewareDtos) {
            FirmwareInfo fwInfo = new FirmwareInfo();
            fwInfo.setModelId((byte) upFirewareDto.getModel());
            fwInfo.setTypeId((byte) upFirewareDto.getType());
            fwInfo.setFwType(Byte.parseByte(upFirewareDto.getForceSign()));
            fwInfo.setSysName(upFirewareDto.getSysName());
            fwInfo.setSoftwareVer((short) upFirewareDto.getLogicVersion());
            list.add(fwInfo);
        }
        return list;
    }
    /**
     * True when any qualifying download carries force sign "2".
     */
    public static boolean isForceUpdate() {
        List<UpFirewareDto> upFirewareDtoSave=getUpFirmwareDtos();
        boolean isForce = false;
        if (upFirewareDtoSave.size() > 0) {
            for (UpFirewareDto upFwInfo : upFirewareDtoSave) {
                if ("2".equalsIgnoreCase(upFwInfo.getForceSign())) {
                    isForce = true;
                    break;
                }
            }
        }
        return isForce;
    }


}
