/*
 * A single test stores each value type that putData accepts under its own key and reads each back
 * with a default of the same type. It then round-trips a DTO and a list of DTOs through saveObject
 * and saveListObject, and checks that remove and clear delete keys. It runs against the shared
 * singleton, so it clears the store first.
 */
package com.briritor.support.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briritor.support.application.BaseApplication;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;
import com.briritor.support.store.shared.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SharedPreferencesManagerTest {

    @Test
    public void storesAndReadsEveryTypeItSupports() {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance();
        prefs.clear();
        prefs.putData("s", "text");
        prefs.putData("i", 7);
        prefs.putData("b", true);
        prefs.putData("f", 1.5f);
        prefs.putData("l", 1L << 40);
        // A StringBuilder has no type of its own in the store; the test expects it back as the
        // string "other".
        prefs.putData("o", new StringBuilder("other"));
        assertEquals("text", prefs.getData("s", ""));
        assertEquals(7, prefs.getData("i", 0));
        assertEquals(true, prefs.getData("b", false));
        assertEquals(1.5f, prefs.getData("f", 0f));
        assertEquals(1L << 40, prefs.getData("l", 0L));
        assertEquals("other", prefs.getData("o", null));
        // A missing key yields the default that was passed in.
        assertEquals(0, prefs.getData("absent", 0));

        UpFirewareDto dto = new UpFirewareDto();
        dto.setSysName("cam.bin");
        dto.setLogicVersion(300);
        prefs.saveObject("obj", dto);
        UpFirewareDto read = prefs.getObject("obj", UpFirewareDto.class);
        assertEquals("cam.bin", read.getSysName());
        assertEquals(300, read.getLogicVersion());
        // The same DTO twice: both entries come back, in a list typed only as List<?>.
        prefs.saveListObject("list", Arrays.asList(dto, dto));
        List<?> list = prefs.getListObject("list", UpFirewareDto.class);
        assertEquals(2, list.size());
        assertEquals("cam.bin", ((UpFirewareDto) list.get(1)).getSysName());

        prefs.remove("s");
        assertFalse(prefs.contain("s"));
        assertTrue(prefs.contain("i"));
        prefs.clear();
        assertFalse(prefs.contain("i"));
        // After clear, getObject gives null rather than an empty object.
        assertNull(prefs.getObject("obj", UpFirewareDto.class));
    }
}
