package com.briritor.firmwaredownload.buildpack;

import com.briritor.firmwaredownload.entity.FirmwareInfo;
import com.briritor.firmwaredownload.utils.ByteHexHelper;
import com.briritor.firmwaredownload.utils.FileUtil;
import com.briritor.support.utils.DirectoryUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Merges the downloaded firmware files into one update package, little-endian throughout:
 * <pre>
 * pack info (8 bytes)    [0-1] module count, [2-3] header length, [4-7] package size
 * one info per module    [0] type, [1] model, [2] fw type (force sign), [3] 0,
 *   (20 bytes)           [4-5] software version, [6-7] 0, [8-11] data offset in the package,
 *                        [12-15] data size, [16-19] CRC32 of the data (ByteHexHelper.CRC32Software)
 * data                   the module files in list order
 * </pre>
 * The device checks the whole package against the size and CRC32 announced in 0x03.
 */
public class FirmwareBuildPack implements IBuildPackInfo {
    private static final Logger LOG = LoggerFactory.getLogger(FirmwareBuildPack.class);
    private static final int PACK_INFO_LEN = 8;
    private static final int ONE_FW_INFO_LEN = 20;
    /**
     * Path of the merged package, set when a pack is built.
     */
    public static String PKG_UPDATE_FILE;

    private final MergFileListener listener;
    private final List<FirmwareInfo> fwInfoList;
    private final String firmwareDir;
    private int dataOffset;
    private boolean mergFailed;

    public FirmwareBuildPack(MergFileListener listener, List<FirmwareInfo> fwInfoList) {
        this.listener = listener;
        this.fwInfoList = fwInfoList;
        this.firmwareDir = DirectoryUtil.getFirmwareDir("Palm").getAbsolutePath();
        PKG_UPDATE_FILE = new File(DirectoryUtil.getFirmwareTempFilePath("Palm"), "update.pkg").getAbsolutePath();
    }

    private int headerLength() {
        return PACK_INFO_LEN + ONE_FW_INFO_LEN * fwInfoList.size();
    }

    private File fwFile(FirmwareInfo info) {
        return new File(firmwareDir, info.getSysName());
    }

    @Override
    public byte[] getFwInfo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        dataOffset = headerLength();
        for (FirmwareInfo info : fwInfoList) {
            byte[] one = getOneFwInfo(info);
            out.write(one, 0, one.length);
        }
        return out.toByteArray();
    }

    @Override
    public byte[] getPackCRC(String fileName) {
        byte[] data = FileUtil.getFileBytes(fileName);
        if (data == null) {
            return new byte[4];
        }
        return ByteHexHelper.intToFourHexBytes(ByteHexHelper.CRC32Software(data, data.length));
    }

    @Override
    public byte[] getfwPackInfo() {
        long size = headerLength();
        for (FirmwareInfo info : fwInfoList) {
            size += fwFile(info).length();
        }
        byte[] b = new byte[PACK_INFO_LEN];
        System.arraycopy(ByteHexHelper.shortToBytes((short) fwInfoList.size()), 0, b, 0, 2);
        System.arraycopy(ByteHexHelper.shortToBytes((short) headerLength()), 0, b, 2, 2);
        System.arraycopy(ByteHexHelper.intToFourHexBytes((int) size), 0, b, 4, 4);
        return b;
    }

    /**
     * Each call places the module after the previous one, starting from the offset getFwInfo sets.
     */
    @Override
    public byte[] getOneFwInfo(FirmwareInfo info) {
        File file = fwFile(info);
        int size = (int) file.length();
        byte[] b = new byte[ONE_FW_INFO_LEN];
        b[0] = info.getTypeId();
        b[1] = info.getModelId();
        b[2] = info.getFwType();
        System.arraycopy(ByteHexHelper.shortToBytes(info.getSoftwareVer()), 0, b, 4, 2);
        System.arraycopy(ByteHexHelper.intToFourHexBytes(dataOffset), 0, b, 8, 4);
        System.arraycopy(ByteHexHelper.intToFourHexBytes(size), 0, b, 12, 4);
        System.arraycopy(getPackCRC(file.getAbsolutePath()), 0, b, 16, 4);
        dataOffset += size;
        return b;
    }

    /**
     * Writes the header, appends every module file, then reports 0 to the listener, or 1 (with no
     * package left on disk) when a file is missing or cannot be written.
     */
    @Override
    public void createUpdatePkg() {
        File pkg = new File(PKG_UPDATE_FILE);
        pkg.delete();
        mergFailed = fwInfoList == null || fwInfoList.isEmpty();
        if (!mergFailed) {
            for (FirmwareInfo info : fwInfoList) {
                if (!fwFile(info).isFile()) {
                    LOG.debug("Firmware file missing: {}", info.getSysName());
                    mergFailed = true;
                }
            }
        }
        if (!mergFailed) {
            try (FileOutputStream out = new FileOutputStream(pkg)) {
                out.write(getfwPackInfo());
                out.write(getFwInfo());
            } catch (IOException e) {
                LOG.debug("Write package header failed", e);
                mergFailed = true;
            }
            for (FirmwareInfo info : fwInfoList) {
                if (!mergFailed) {
                    mergFwDataFile(fwFile(info).getAbsolutePath());
                }
            }
        }
        if (mergFailed) {
            pkg.delete();
        }
        LOG.debug("Update package {} size {}", PKG_UPDATE_FILE, pkg.length());
        listener.megResult(mergFailed ? 1 : 0);
    }

    /**
     * Appends the file at path data to the package.
     */
    @Override
    public void mergFwDataFile(String data) {
        byte[] bytes = FileUtil.getFileBytes(data);
        if (bytes == null) {
            mergFailed = true;
            return;
        }
        try (FileOutputStream out = new FileOutputStream(PKG_UPDATE_FILE, true)) {
            out.write(bytes);
        } catch (IOException e) {
            LOG.debug("Merge firmware file failed: {}", data, e);
            mergFailed = true;
        }
    }

    public interface MergFileListener {
        void megResult(int result);
    }
}
