/*
 * Checks Mid's device id: it is made once, then returned unchanged, and a set MidProvider
 * overrides it until the provider is cleared.
 */
package com.app.mid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device id behind the analytics report: made once, then kept; a provider takes over. */
@RunWith(RobolectricTestRunner.class)
public class MidTest {

    @Test
    public void idIsKeptAndAProviderReplacesIt() {
        Application app = RuntimeEnvironment.getApplication();
        String mid = Mid.getMid(app);
        // The generated id is expected to be exactly 20 digits.
        assertTrue(mid.matches("\\d{20}"));
        assertEquals(mid, Mid.getMid(app));
        Mid.setMid(new MidProvider() {
            @Override
            public String provideMid(Context context) {
                return "given";
            }
        });
        assertEquals("given", Mid.getMid(app));
        // Setting null removes the provider, and the stored id returns unchanged.
        Mid.setMid(null);
        assertEquals(mid, Mid.getMid(app));
    }
}
