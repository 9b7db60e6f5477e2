/*
 * Checks which server firmware entries getNeedDownFw picks, given installed versions saved before
 * each test: type 3 at version 200 and type 4 at 300, both model 7. Each case saves a list of
 * server entries with saveFirmwareDetail and compares the names of the picked entries, in order.
 * Force sign, model match and start/end version ranges decide each pick. isForceUpdate must report
 * true for a forced pick and false for a plain newer one.
 */
package com.briritor.firmwaredownload.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briritor.firmwaredownload.entity.LocalFirmwareEntity;
import com.briritor.support.application.BaseApplication;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * F-04: which server firmware the app picks for the installed versions (no file is on disk).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FirmwareConstantTest {

    @Before
    public void setUp() {
        // Clears first, so installed versions saved by an earlier test cannot change the picks.
        FirmwareConstant.clearLocalFirmwareEntity();
        FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(3, 7, 200));
        FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(4, 7, 300));
    }

    @Test
    public void forceSignZeroAndTwoTakeNewerOnlyAndOneAnyOther() {
        // Traced against 3/7 at 200 and 4/7 at 300: newer (300 > 200, sign 0) is picked, and same
        // (300 = 300) is not. older (250 < 300) is picked because sign 1 accepts a version other
        // than the installed one. forcedOlder (100, sign 2) is not, since sign 2 also needs a
        // newer version. otherModel has model 8, which nothing installed matches.
        UpFirewareDto newer = dto("newer", 3, 7, 300, "0", 0, 0);
        UpFirewareDto same = dto("same", 4, 7, 300, "0", 0, 0);
        UpFirewareDto older = dto("older", 4, 7, 250, "1", 0, 0);
        UpFirewareDto forcedOlder = dto("forcedOlder", 3, 7, 100, "2", 0, 0);
        UpFirewareDto otherModel = dto("otherModel", 3, 8, 900, "0", 0, 0);
        FirmwareConstant.saveFirmwareDetail(Arrays.asList(newer, same, older, forcedOlder, otherModel));

        assertEquals(Arrays.asList("newer", "older"), names(FirmwareConstant.getNeedDownFw()));

        // The new save replaces the earlier server list, as only forcedNewer comes back; 301 > 300
        // with sign 2 gets it picked.
        FirmwareConstant.saveFirmwareDetail(Arrays.asList(dto("forcedNewer", 4, 7, 301, "2", 0, 0)));
        List<UpFirewareDto> forced = FirmwareConstant.getNeedDownFw();
        assertEquals(Arrays.asList("forcedNewer"), names(forced));
        assertTrue(FirmwareConstant.isForceUpdate(forced));
        assertFalse(FirmwareConstant.isForceUpdate(Arrays.asList(newer)));
    }

    @Test
    public void versionRangeIsInclusiveAndReplacesPlainEntryOfSamePair() {
        // With a range set, the installed version must fall inside it, ends included. 200 lies in
        // 150..200, so inRange is picked at its upper bound, while 300 lies outside 100..250.
        UpFirewareDto inRange = dto("inRange", 3, 7, 400, "0", 150, 200);
        UpFirewareDto outOfRange = dto("outOfRange", 4, 7, 400, "0", 100, 250);
        FirmwareConstant.saveFirmwareDetail(Arrays.asList(inRange, outOfRange));
        assertEquals(Arrays.asList("inRange"), names(FirmwareConstant.getNeedDownFw()));

        UpFirewareDto plainSamePair = dto("plainSamePair", 3, 7, 300, "0", 0, 0);
        UpFirewareDto plainOtherPair = dto("plainOtherPair", 4, 7, 301, "0", 0, 0);
        // plainSamePair shares type 3 and model 7 with inRange and on its own would qualify (300 >
        // 200). It drops out because a ranged entry for the same pair is present. plainOtherPair,
        // for type 4, is unaffected (301 > 300).
        FirmwareConstant.saveFirmwareDetail(Arrays.asList(plainSamePair, plainOtherPair, inRange));
        assertEquals(Arrays.asList("plainOtherPair", "inRange"), names(FirmwareConstant.getNeedDownFw()));
    }

    private static UpFirewareDto dto(String name, int type, int model, long version, String forceSign,
                                     long start, long end) {
        UpFirewareDto dto = new UpFirewareDto();
        dto.setSysName(name);
        dto.setType(type);
        dto.setModel(model);
        dto.setLogicVersion(version);
        dto.setForceSign(forceSign);
        dto.setStartVersion(start);
        dto.setEndVersion(end);
        // File encoding is fixed at "0" in every entry; only the fields under test vary.
        dto.setFileEncode("0");
        return dto;
    }

    private static List<String> names(List<UpFirewareDto> list) {
        List<String> names = new ArrayList<>();
        for (UpFirewareDto dto : list) {
            names.add(dto.getSysName());
        }
        return names;
    }
}
