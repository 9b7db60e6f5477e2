/*
 * Checks the Service lifecycle with a probe that logs each doStart and doStop call, along with the
 * name of the thread running doStart. start runs doStart on a thread named after the service, and
 * a repeated start while running adds nothing. stop runs doStop and clears the running handler. A
 * subscribed observer hears the state current at subscription, then one call per change; a second
 * start/stop pair shows the service can be restarted.
 */
package com.briritor.common.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceTest {
    static class Probe extends Service<Probe, Service.ObserverAdapter<Probe>> {
        final List<String> calls = new CopyOnWriteArrayList<>();
        Probe() {
            super("probe");
        }
        @Override protected void doStart() {
            calls.add("start on " + Thread.currentThread().getName());
        }
        @Override protected void doStop() {
            calls.add("stop");
            // Calls the base doStop as well, so Service's own stop handling still runs behind the
            // probe's logging.
            super.doStop();
        }
    }

    @Test
    public void startAndStopRunOnTheServiceThreadAndObserversHearEachChange() {
        Probe probe = new Probe();
        List<Boolean> heard = new CopyOnWriteArrayList<>();
        probe.subscribe(null, new Service.ObserverAdapter<Probe>() {
            @Override public void onStartChanged(Probe service, boolean start) {
                heard.add(start);
            }
        });
        probe.start();
        // The second start while already running must not run doStart again, which the two-entry
        // calls list below confirms.
        probe.start();
        assertTrue(probe.isStart());
        assertNotNull(probe.getRunningHandler());
        probe.stop();
        assertFalse(probe.isStart());
        assertNull(probe.getRunningHandler());
        assertEquals(List.of("start on Service(probe)", "stop"), probe.calls);
        // the current state on subscribing, then one call per change
        assertEquals(List.of(false, true, false), heard);

        probe.start();
        assertTrue(probe.isStart());
        probe.stop();
        // The restart adds one start and one stop entry to the two already there: 2 + 2 = 4.
        assertEquals(4, probe.calls.size());
    }
}
