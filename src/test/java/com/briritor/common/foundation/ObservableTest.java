/*
 * Checks Observable's subscription rules with a stub observer that records what it hears.
 * Subscribing the same observer twice reports false the second time, and foreachObservers reaches
 * each subscribed observer once. An unsubscribed observer hears nothing more, unsubscribing it
 * again reports false, and unsubscribeAll silences everyone.
 */
package com.briritor.common.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObservableTest {
    /**
     * Has no callbacks of its own; the test writes into heard through the lambdas it passes to
     * foreachObservers.
     */
    static class Named implements Observable.Observer {
        final List<String> heard = new ArrayList<>();
    }

    @Test
    public void subscribedObserversAreNotifiedOnceAndUnsubscribedOnesNoMore() {
        Observable<Named> observable = new Observable<>();
        Named a = new Named();
        Named b = new Named();
        assertTrue(observable.subscribe(null, a));
        assertFalse(observable.subscribe(null, a));
        assertTrue(observable.subscribe(null, b));

        // Both the boolean form and the one-argument form of foreachObservers are used; each must
        // add exactly one entry per subscribed observer.
        observable.foreachObservers(true, o -> o.heard.add("one"));
        assertEquals(List.of("one"), a.heard);
        assertEquals(List.of("one"), b.heard);

        assertTrue(observable.unsubscribe(a));
        assertFalse(observable.unsubscribe(a));
        observable.foreachObservers(o -> o.heard.add("two"));
        assertEquals(List.of("one"), a.heard);
        assertEquals(List.of("one", "two"), b.heard);

        observable.unsubscribeAll();
        observable.foreachObservers(o -> o.heard.add("three"));
        assertEquals(List.of("one", "two"), b.heard);
    }
}
