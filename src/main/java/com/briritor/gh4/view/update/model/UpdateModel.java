/*
 * Runs a firmware update on a camera in two halves, both reported through updateProgress: 0 to 50
 * for the file transfer and 50 to 100 for the device's own install reports. The caller starts with
 * requestUpload0x02; when it is accepted, the package is merged on a worker thread and
 * requestUpload0x03 sends the package size and CRC. A TCP connection then opens, and when its
 * state reaches 5 the upload thread streams the file and sends 0x05. onUpdate0x06 then maps each
 * module's reports onto the bar. A main-handler timer fails the update when progress stalls or the
 * camera disconnects, and the UI reads isSuccess, updateEnd, firmwareName and firmwareInfos.
 */
package com.briritor.gh4.view.update.model;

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
import com.briritor.gh4.device.Camera;
import com.briritor.gh4.device.Device;
import com.briritor.gh4.message.gimbal.FMLinkMessage;
import com.briritor.gh4.message.gimbal.UpdateMessage0x02;
import com.briritor.gh4.message.gimbal.UpdateMessage0x03;
import com.briritor.gh4.message.gimbal.UpdateMessage0x05;
import com.briritor.gh4.message.gimbal.UpdateMessage0x06;
import com.briritor.gh4.view.update.entity.UpdateCurrentProgressEntity;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * update update firmware
 */
public class UpdateModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(UpdateModel.class);

    /**
     * Merged package bytes, read once the merge finishes; they are used only for the size and CRC
     * in the 0x03 request, while the upload thread rereads the package file itself.
     */
    private byte[] fileBytes;
    private TCPInterface tcpInterface;
    /**
     * Volatile because the timer writes it on the main thread while the upload thread polls it;
     * setting it true ends the send loop.
     */
    private volatile boolean updateFileEnd;
    private Timer updateOutTimer;
    /**
     * The progress value the timer saw last; a change resets the stall counter.
     */
    private int updateTimeoutProgress;
    private String firmwareName;
    /**
     * The transfer half of the bar, 0 to 50; it is pinned at 50 once device reports start
     * arriving.
     */
    private int progress;
    /**
     * Consecutive timer ticks with no progress change.
     */
    private int updateTimeoutAddTime = 0;
    /**
     * Sum of the 100 reports from finished modules, so each later module's report builds on the
     * modules already done.
     */
    private int aggregateProgress = 0;
    /**
     * The device-install half of the bar, 0 to 50, written on the main thread.
     */
    private volatile int notifyProgress;

    /**
     * Expected modules from toFirmwareInfo; onUpdate0x06 uses the list size as a divisor and looks
     * up names and versions in it.
     */
    private List<FirmwareInfo> fwInfoList;
    private MutableLiveData<Integer> updateProgress = new MutableLiveData<>(0);
    private boolean isSuccess = true;
    /**
     * Per-module results for the UI, keyed by model and type through isAdd.
     */
    private volatile List<FirmwareInfo> firmwareInfos = new ArrayList<>();
    private Thread updateThread;
    private boolean updateEnd;

    public UpdateModel() {
        camera.subscribe(mainHandler, observerAdapter);
        Runnable timerTask = new Runnable() {
            @Override
            public void run() {
                // Camera state 2 counts as connected; any other state fails the update on every
                // tick.
                boolean isConnection = getCameraState().getValue() == 2;
                // Example: progress stays at 30 while connected, and the counter climbs each tick
                // until the 120th tick fails the update and zeroes the bar.
                if (updateTimeoutProgress != updateProgress.getValue() && isConnection) {
                    updateTimeoutProgress = updateProgress.getValue();
                    updateTimeoutAddTime = 0;
                } else {
                    updateTimeoutAddTime++;
                    if (updateTimeoutAddTime == 120 || !isConnection) {
                        updateFileEnd = true;
                        isSuccess = false;
                        updateEnd = true;
                        updateProgress.setValue(0);
                    }
                }
            }
        };
        // The callback runs on mainHandler, so it shares a thread with the LiveData writes in
        // onUpdate0x06.
        updateOutTimer = Timer.newBuilder().delay(0).period(1).repeatForever(true).callback(mainHandler, timerTask).build();
    }


    private Camera.ObserverAdapter observerAdapter = new Camera.ObserverAdapter() {

        // Receives the device's per-module install reports on mainHandler after the transfer.
        public void onUpdate0x06(UpdateMessage0x06 updateMessage0x06) {
            if (updateMessage0x06 == null) {
                return;
            }
            LOG.debug("Request get updateMessage0x06" + updateMessage0x06.getDeviceNumber());
            // Report 0 carries progress; any other report marks failure and resets the bar to 0.
            if (updateMessage0x06.getReport() == 0) {
                // Without an expected module list there is no divisor for the progress formula, so
                // the report is dropped.
                if (fwInfoList == null || fwInfoList.size() == 0) {
                    return;
                }
                int totalFinish = fwInfoList.size();
                if (progress != 50) {
                    progress = 50;
                }
                UpdateCurrentProgressEntity entity = updateMessage0x06.getUpdateCurrentProgressEntity();

                LOG.debug("progress:" + progress + "notifyProgress" + notifyProgress + "aggregateProgress:" + aggregateProgress);
                if (entity.getProgress() != 0) {
                    // Maps device-side progress into the upper half of the bar, using integer
                    // division. aggregateProgress sums the finished modules: with two entries, one
                    // finished and a report of 40: (100 + 40) / 2 / 2 = 35, so 50 + 35 = 85 is shown. With one entry, a report of 100
                    // gives (0 + 100) / 1 / 2 = 50, so 100 is shown. A report of 0 leaves
                    // notifyProgress unchanged, so a failed module does not move the bar back.
                    notifyProgress = (aggregateProgress + entity.getProgress()) / totalFinish / 2;
                }

                isSuccess = true;
                updateProgress.setValue(progress + notifyProgress);
                // A report of 100 marks a module done: its 100 is added to aggregateProgress, and
                // a result of "0" is recorded, either as a new entry or by flipping an existing
                // one through isAdd.
                if (entity.getProgress() == 100) {
                    aggregateProgress += entity.getProgress();
                    //update success
                    FirmwareInfo info = new FirmwareInfo();
                    int devModule = entity.getDevModule();
                    int devType = entity.getDevType();
                    info.setModelId((byte) devModule);
                    info.setTypeId((byte) devType);
                    info.setSysName(getSysName(info.getModelId(), info.getTypeId()));
                    info.setUpdateResult("0");
                    info.setSoftwareVer(getSoftwareVer(info.getModelId(), info.getTypeId()));
                    if (isAdd(info, true)) {
                        firmwareInfos.add(info);
                    }
                } else if (entity.getProgress() == 0) {
                    //update error
                    FirmwareInfo info = new FirmwareInfo();
                    int devModule = entity.getDevModule();
                    int devType = entity.getDevType();
                    info.setModelId((byte) devModule);
                    info.setTypeId((byte) devType);
                    info.setSysName(getSysName(info.getModelId(), info.getTypeId()));
                    info.setUpdateResult("1");
                    info.setSoftwareVer(getSoftwareVer(info.getModelId(), info.getTypeId()));
                    if (isAdd(info, false)) {
                        firmwareInfos.add(info);
                    }
                    firmwareName = getSysName(devModule, devType);
                }
                // Reaching 100 cancels the stall timer so a later tick can't turn the finished
                // update into a failure.
                if (updateProgress.getValue()  == 100) {
                    if (updateOutTimer != null) {
                        updateOutTimer.cancel();
                        updateOutTimer = null;
                    }
                    updateEnd = true;
                    isSuccess = true;
                    updateProgress.setValue( 100);
                }
            } else {
                isSuccess = false;
                updateProgress.setValue(0);
            }
        }
    };

    private TCPInterface.Observer tcpObserver = new TCPInterface.ObserverAdapter() {
        @Override
        public void onStateChanged(TCPInterface tcpInterface, int state) {
            // State 5 is treated as connected; each notification with that state starts a new
            // upload thread.
            if (state == 5) {
                uploadFwFile();
            }
        }
    };

    @Override
    protected void onCleared() {
        super.onCleared();
        camera.unsubscribe(observerAdapter);
        mainHandler.removeCallbacksAndMessages(null);
        if (tcpObserver != null && tcpInterface != null)
            tcpInterface.unsubscribe(tcpObserver);

        if (tcpInterface != null && tcpInterface.isStart()) {
            tcpInterface.stop();
        }

        if (updateOutTimer != null) {
            updateOutTimer.cancel();
            updateOutTimer = null;
        }
        if (updateThread != null) {
            updateThread.interrupt();
        }
    }

    /**
     * Sets fwInfoList on the calling thread, then merges the package on a ThreadUtils worker; the
     * merge callback ignores its result code, reads the package file and sends 0x03.
     */
    private void firmwareBuildPack() {
        fwInfoList = toFirmwareInfo();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                FirmwareBuildPack firmwareBuildPack = new FirmwareBuildPack(new FirmwareBuildPack.MergFileListener() {
                    @Override
                    public void megResult(int result) {
                        fileBytes = FileUtil.getFileBytes(FirmwareBuildPack.PKG_UPDATE_FILE);
                        requestUpload0x03();
                    }
                }, toFirmwareInfo());
                firmwareBuildPack.createUpdatePkg();

            }
        });

    }

    /**
     * First step of the update; the merge starts only when the reply has result 1 and report 0 and
     * is an UpdateMessage0x02.
     */
    public void requestUpload0x02() {
        Device.SendFinish<FMLinkMessage> finish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int result, FMLinkMessage response) {
                if (1 == result && response.getReport() == 0) {
                    if (response instanceof UpdateMessage0x02) {
                        firmwareBuildPack();
                    }
                } else {
                    LOG.debug("Request get UpdateMessage0x02 failed");
                }
            }
        };
        UpdateMessage0x02 updateMessage0x02 = new UpdateMessage0x02();
        camera.send(updateMessage0x02, mainHandler, finish);
        LOG.debug("Request get UpdateMessage0x02");
    }

    /**
     * Sends the package size and CRC; if the merge produced no bytes it returns without sending,
     * and the update waits until the stall timer ends it.
     */
    private void requestUpload0x03() {
        Device.SendFinish<FMLinkMessage> finish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int result, FMLinkMessage response) {
                if (1 == result && response.getReport() == 0 && response instanceof UpdateMessage0x03) {
                    LOG.debug("Request get UpdateMessage0x03 max ");
                    // An accepted reply opens the data connection on port 51516, and tcpObserver
                    // begins the upload once the state reaches 5.
                    tcpInterface = TCPInterface.newBuilder()
                            .name("update tcp")
                            .connect(com.briritor.gh4.interfaces.InterfaceManager.IP_ADRESS, 51516)
                            .printSend(true)
                            .printRecv(true)
                            .build();
                    tcpInterface.start();
                    tcpInterface.subscribe(mainHandler, tcpObserver);
                    UpdateMessage0x03 updateMessage0x03 = (UpdateMessage0x03) response;
                    LOG.debug("Request get UpdateMessage0x03 max " + updateMessage0x03.getMaxOffset());
                } else {
                    LOG.debug("Request get UpdateMessage0x03 failed");
                }
            }
        };
        UpdateMessage0x03 updateMessage0x03 = new UpdateMessage0x03();
        if (fileBytes == null) return;
        // The CRC32 covers the whole package, the same bytes the upload thread later streams from
        // the file.
        int crc32 = ByteHexHelper.CRC32Software(fileBytes, fileBytes.length);
        int size = fileBytes.length;
        updateMessage0x03.setFileSize(size);
        updateMessage0x03.setFileCrc(crc32);
        camera.send(updateMessage0x03, mainHandler, finish);
        LOG.debug("Request get UpdateMessage0x03" + fileBytes.length);
    }

    /**
     * Sent from the upload thread after the last chunk; a nonzero report stores a name such as
     * "3error_code" for a report of 3 and fails the update.
     */
    private void requestUpload0x05() {
        Device.SendFinish<FMLinkMessage> finish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int result, FMLinkMessage response) {
                if (1 == result && response instanceof UpdateMessage0x05) {
                    UpdateMessage0x05 updateMessage0x05 = (UpdateMessage0x05) response;
                    LOG.debug("Request get UpdateMessage0x05 stop" + updateMessage0x05.getReport());
                    if (updateMessage0x05.getReport() != 0) {
                        firmwareName = updateMessage0x05.getReport() + "error_code";
                        isSuccess = false;
                        updateProgress.setValue(0);
                    }
                } else {
                    LOG.debug("Request get UpdateMessage0x05 failed");
                }
            }
        };
        UpdateMessage0x05 updateMessage0x05 = new UpdateMessage0x05();
        camera.send(updateMessage0x05, mainHandler, finish);
        LOG.debug("Request get UpdateMessage0x05");
    }

    /**
     * Asks the device for install progress; its reports arrive through onUpdate0x06.
     */
    public void requestUpload0x06() {
        // A resumed update gets no merge, so the progress reports are matched against the list here.
        fwInfoList = toFirmwareInfo();
        Device.SendFinish<FMLinkMessage> finish = new Device.SendFinish<FMLinkMessage>() {
            @Override
            public void call(int result, FMLinkMessage response) {
                if (1 == result && response.getReport() == 0) {
                    if (response instanceof UpdateMessage0x06) {
                        LOG.debug("Request get UpdateMessage0x06 success");
                    }
                } else {
                    LOG.debug("Request get UpdateMessage0x06 failed");
                }
            }
        };
        UpdateMessage0x06 updateMessage0x06 = new UpdateMessage0x06();
        camera.send(updateMessage0x06, mainHandler, finish);
        LOG.debug("Request get UpdateMessage0x06");
    }

    /**
     * Linear scan in which the last matching entry wins; returns "" when the list is null or
     * nothing matches.
     */
    private String getSysName(int module, int type) {
        String name = "";
        if (fwInfoList == null) return name;
        for (FirmwareInfo info : fwInfoList) {
            if (info.getModelId() == module && info.getTypeId() == type) {
                name = info.getSysName();
            }
        }
        return name;
    }

    /**
     * Same lookup as getSysName; returns 0 when nothing matches.
     */
    private short getSoftwareVer(byte model, byte type) {
        short ver = 0;
        if (fwInfoList == null) return ver;
        for (FirmwareInfo info : fwInfoList) {
            if (info.getModelId() == model && info.getTypeId() == type) {
                ver = info.getSoftwareVer();
            }
        }
        return ver;
    }

    /**
     * Returns true only when no entry with the same model and type exists. With isResult true,
     * every matching entry is also set to "0", so a module that failed earlier and then succeeds
     * is flipped to success, while a success is never downgraded.
     */
    private boolean isAdd(FirmwareInfo firmwareInfo, boolean isResult) {
        boolean isAdd = false;
        for (FirmwareInfo info : firmwareInfos) {
            boolean add = info.getModelId() == firmwareInfo.getModelId() && info.getTypeId() == (firmwareInfo.getTypeId());
            if (isResult && add) {
                info.setUpdateResult("0");
            }
            isAdd = isAdd || add;
        }

        return !isAdd;
    }


    private void uploadFwFile() {
        // Cleared so the new thread's loop runs; the timer or the last chunk sets it again.
        updateFileEnd = false;
        updateThread = new Thread(new UpdateRunnable());
        updateThread.start();
    }

    /**
     * Streams the merged package file in 1024-byte chunks and drives the transfer half of the bar.
     */
    private class UpdateRunnable implements Runnable {
        @Override
        public void run() {
            RandomAccessFile targetFile;
            try {
                double offset = 0;
                targetFile = new RandomAccessFile(new File(FirmwareBuildPack.PKG_UPDATE_FILE), "r");
                int fileSize = (int) targetFile.length();
                // block is the index of the last chunk and lastBlock is its size. For 2500 bytes:
                // block = 2499 / 1024 = 2 and lastBlock = 2500 - 2048 = 452. For exactly 2048
                // bytes: block = 1 and lastBlock = 1024.
                int block = (fileSize - 1) / 1024;
                int lastBlock = fileSize - block * 1024;
                double length = fileSize;
                // The loop ends when updateFileEnd is set, either by the last chunk or by a timer
                // failure, or when the thread is interrupted.
                while (!updateFileEnd && !Thread.interrupted()) {
                    if (offset < length) {
                        double s = offset / 1024;
                        // offset only grows in steps of 1024 before the last chunk, so the
                        // division is exact and equals block exactly when the final partial chunk
                        // is due.
                        if (s == block) {
                            byte[] bytes = new byte[lastBlock];
                            targetFile.seek(block * 1024);
                            targetFile.read(bytes, 0, lastBlock);
                            sendUpdateFileContent(bytes);
                            offset += lastBlock;
                            // For 2500 bytes the last chunk gives 50 * 2500 / 2500 = 50; values
                            // are posted only when they don't fall below the current progress.
                            double r = 50.0 * offset / length;
                            if (r >= progress) {
                                progress = (int) r;
                                isSuccess = true;
                                setUpdateProgress(progress);
                            }
                            // After a 2 s pause the loop is ended, the connection is stopped and
                            // 0x05 is sent from this worker thread.
                            Thread.sleep(2000);
                            updateFileEnd = true;
                            tcpInterface.stop();
                            requestUpload0x05();
                        } else {
                            byte[] bytes = new byte[1024];
                            targetFile.seek((long) offset);
                            targetFile.read(bytes, 0, 1024);
                            sendUpdateFileContent(bytes);
                            offset += 1024;
                            // Example: 2048 of 2500 bytes gives 40.96, truncated to 40 for the
                            // bar.
                            double r = 50.0 * offset / length;
                            if (r >= progress) {
                                progress = (int) r;
                                isSuccess = true;
                                setUpdateProgress(progress);
                            }
                        }
                        // A 3 ms pause paces the chunks sent over TCP.
                        Thread.sleep(3);
                    }
                }
                targetFile.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any I/O error or interrupt ends the upload thread and reports the failure.
                isSuccess = false;
                setUpdateProgress(0);
                updateThread.interrupt();
            }
        }
    }


    private void sendUpdateFileContent(byte[] content) {
        // Sends only in state 5; in any other state the chunk is dropped while the caller still
        // advances offset.
        if (tcpInterface.getState() == 5) {
            TCPInterface.Message message = new TCPInterface.Message(content);
            tcpInterface.send(message);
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

    public List<FirmwareInfo> getFirmwareInfos() {
        return firmwareInfos;
    }

    /**
     * LiveData.setValue must run on the main thread, so the upload thread posts the value through
     * mainHandler.
     */
    private void setUpdateProgress(final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateProgress.setValue(progress);
            }
        });
    }

    /**
     * Filters downloaded firmware to four model and type pairs (type 3 with model 8, type 4 with
     * model 8, type 3 with model 9, type 4 with model 10), each matched against the local entry
     * with the same pair.
     */
    public static List<UpFirewareDto> getUpFirmwareDtos() {
        List<UpFirewareDto> upFirewareDtos = FirmwareConstant.getDownZoneFinishedFw();
        List<UpFirewareDto> dtoList = new ArrayList<>();
        List<LocalFirmwareEntity> localFirmwareEntities = FirmwareConstant.getLocalFirmwareEntices();
        if( upFirewareDtos.size()>0) {
            for (UpFirewareDto dto : upFirewareDtos) {
                if (localFirmwareEntities.size() > 0 && ((dto.getType() == 3 && dto.getModel() == 8) || (dto.getType() == 4 && dto.getModel() == 8) || (dto.getType() == 3 && dto.getModel() == 9) || (dto.getType() == 4 && dto.getModel() == 10))) {
                    for (LocalFirmwareEntity entity : localFirmwareEntities) {
                        if (((entity.getType() == 3 && entity.getModel() == 8) || (entity.getType() == 4 && entity.getModel() == 8) || (entity.getType() == 3 && entity.getModel() == 9) || (entity.getType() == 4 && entity.getModel() == 10))
                                && (entity.getType() == dto.getType() && entity.getModel() == dto.getModel())) {
                            // Sign "0" (standard) and sign "2" (forced) need a newer server logic
                            // version, while sign "1" accepts any different version. isElse treats
                            // an end version of 0 as unbounded and otherwise needs the local
                            // version within start to end. Example: local 5, server 7, sign "0",
                            // range 3 to 6 gives a match.
                            boolean isStandard = entity.getLogicVersion() < dto.getLogicVersion() && "0".equals(dto.getForceSign());
                            boolean isForce = entity.getLogicVersion() < dto.getLogicVersion() && "2".equals(dto.getForceSign());
                            boolean isBack = entity.getLogicVersion() != dto.getLogicVersion() && "1".equals(dto.getForceSign());
                            boolean isElse = dto.getEndVersion() == 0 || (entity.getLogicVersion() <= dto.getEndVersion() && entity.getLogicVersion() >= dto.getStartVersion());
                            if ((isStandard || isForce || isBack) && isElse) {
                                dtoList.add(dto);
                                // The break adds each downloaded entry at most once, even if
                                // several local entries match.
                                break;
                            }
                        }
                    }
                }
            }
        }
        return  dtoList;
    }

    /**
     * Converts each eligible entry into a FirmwareInfo, narrowing model and type to byte and the
     * version to short; Byte.parseByte throws NumberFormatException on a non-numeric force sign.
     */
    private static List<FirmwareInfo> toFirmwareInfo() {
        List<FirmwareInfo> fwInfoList = new ArrayList<>();
        List<UpFirewareDto> upFirmwareDtos = getUpFirmwareDtos();
        for (UpFirewareDto dto : upFirmwareDtos) {
            FirmwareInfo firmwareInfo = new FirmwareInfo();
            firmwareInfo.setModelId((byte) dto.getModel());
            firmwareInfo.setTypeId((byte) dto.getType());
            firmwareInfo.setFwType(Byte.parseByte(dto.getForceSign()));
            firmwareInfo.setSysName(dto.getSysName());
            firmwareInfo.setSoftwareVer((short) dto.getLogicVersion());
            fwInfoList.add(firmwareInfo);
        }
        return fwInfoList;
    }
    /**
     * True when any eligible firmware carries force sign "2"; an empty list returns false.
     */
    public static boolean isForceUpdate() {
        List<UpFirewareDto> upFirmwareDtos = getUpFirmwareDtos();
        if (upFirmwareDtos.size() > 0) {
            for (UpFirewareDto up : upFirmwareDtos) {
                if ("2".equalsIgnoreCase(up.getForceSign())) {
                    return true;
                }
            }
        }

        return false;
    }

}
