package com.yc.mob.hlhx.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.yc.mob.hlhx.framework.core.Controller;
import com.yc.mob.hlhx.framework.manager.ServiceLocator;
import com.yc.mob.hlhx.framework.manager.impl.ServiceLocatorImpl;
import com.yc.mob.hlhx.framework.registry.ServiceEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceRegistryTest {

    static class Key extends Controller {
        int starts;
        @Override public void start() { starts++; }
        @Override public void stop() { }
    }

    static class Other extends Controller {
        @Override public void start() { }
        @Override public void stop() { }
    }

    @Test
    public void firstRegistrationWinsAndIsStarted() {
        ServiceLocator locator = ServiceLocatorImpl.getInstance();
        Key first = new Key();
        Key second = new Key();
        assertTrue(locator.registerService(ServiceEntry.create(Key.class, first)));
        assertFalse(locator.registerService(ServiceEntry.create(Key.class, second)));
        assertSame(first, locator.getService(Key.class));
        assertEquals(1, first.starts);
        assertEquals(0, second.starts);
        assertFalse(locator.registerService(ServiceEntry.create(Other.class, null)));
        assertNull(locator.getService(Other.class));
    }
}
