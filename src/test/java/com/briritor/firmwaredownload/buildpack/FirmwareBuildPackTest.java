/*
 * Checks FirmwareBuildPack against real files written to the firmware directory. Two files listed
 * by their FirmwareInfo entries must be merged into one package file, with the result callback
 * reporting 0. When a listed file is missing, the callback reports 1 and no package file is left
 * behind. The assertions pin down the package layout field by field.
 */
package com.briritor.firmwaredownload.buildpack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.briritor.firmwaredownload.entity.FirmwareInfo;
import com.briritor.firmwaredownload.utils.ByteHexHelper;
import com.briritor.firmwaredownload.utils.FileUtil;
import com.briritor.support.application.BaseApplication;
import com.briritor.support.utils.DirectoryUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The merge UpdateModel runs before 0x03: two downloaded firmware files become one package whose
 * size and CRC32 UpdateModel announces and then streams.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FirmwareBuildPackTest {

    @Test
    public void mergesTwoFirmwareFilesIntoOnePackage() throws Exception {
        // Odd sizes and different seeds make the two files' bytes differ, so a swapped or
        // misplaced copy fails the comparison.
        byte[] gimbal = fill(3001, 1);
        byte[] camera = fill(4202, 7);
        File dir = DirectoryUtil.getFirmwareDir("Palm");
        Files.write(new File(dir, "g.bin").toPath(), gimbal);
        Files.write(new File(dir, "c.bin").toPath(), camera);
        // A one-slot array lets the callback lambda store the result code; -1 shows the callback
        // never ran.
        int[] result = {-1};
        new FirmwareBuildPack(r -> result[0] = r,
                Arrays.asList(info("g.bin", 3, 7, 300), info("c.bin", 4, 7, 301))).createUpdatePkg();

        assertEquals(0, result[0]);
        byte[] pkg = FileUtil.getFileBytes(FirmwareBuildPack.PKG_UPDATE_FILE);
        // An 8-byte header followed by one 20-byte entry per file: 8 + 2 × 20 = 48 bytes before
        // the first file's data.
        int header = 8 + 2 * 20;
        // 48 + 3001 + 4202 = 7251 bytes: the header, then both files, with nothing between or
        // after them.
        assertEquals(header + gimbal.length + camera.length, pkg.length);
        ByteBuffer b = ByteBuffer.wrap(pkg).order(ByteOrder.LITTLE_ENDIAN);
        // All header fields are little-endian: offset 0 holds the file count, offset 2 the header
        // length and offset 4 the total package length.
        assertEquals(2, b.getShort(0));
        assertEquals(header, b.getShort(2));
        assertEquals(pkg.length, b.getInt(4));
        byte[][] files = {gimbal, camera};
        for (int i = 0; i < 2; i++) {
            // Entry i starts at 8 + 20 × i; within it, offset 8 holds where the file's data
            // starts, 12 its size and 16 its CRC32.
            int entry = 8 + 20 * i;
            int offset = b.getInt(entry + 8);
            int size = b.getInt(entry + 12);
            assertEquals(files[i].length, size);
            // Checks that the bytes at the stored offset are this file's own, in order.
            assertArrayEquals(files[i], Arrays.copyOfRange(pkg, offset, offset + size));
            assertEquals(ByteHexHelper.CRC32Software(files[i], size), b.getInt(entry + 16));
        }
        // The first entry's first two bytes carry type id 3 and model id 7, and its offset 12 the
        // software version 300, all taken from info("g.bin", 3, 7, 300).
        assertEquals(3, b.get(8));
        assertEquals(7, b.get(9));
        assertEquals(300, b.getShort(12));
    }

    @Test
    public void missingFirmwareFileReportsFailureAndLeavesNoPackage() {
        int[] result = {-1};
        List<FirmwareInfo> infos = Arrays.asList(info("absent.bin", 3, 7, 300));
        new FirmwareBuildPack(r -> result[0] = r, infos).createUpdatePkg();

        assertEquals(1, result[0]);
        // A failed build must not leave a package at the fixed path.
        assertFalse(new File(FirmwareBuildPack.PKG_UPDATE_FILE).exists());
    }

    private static FirmwareInfo info(String name, int type, int model, int version) {
        FirmwareInfo info = new FirmwareInfo();
        info.setSysName(name);
        info.setTypeId((byte) type);
        info.setModelId((byte) model);
        // The firmware type is fixed at 2 for every entry; the tests vary only name, type, model
        // and version.
        info.setFwType((byte) 2);
        info.setSoftwareVer((short) version);
        return info;
    }

    private static byte[] fill(int size, int seed) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // i * 31 + seed wraps modulo 256 in the byte cast, giving a varying, seed-dependent
            // pattern.
            data[i] = (byte) (i * 31 + seed);
        }
        return data;
    }
}
