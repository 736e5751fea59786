/*
 * Checks that Auth can be created with the Robolectric application and that
 * Auth.getParameters("sn") then returns nothing.
 */
package com.dralatro.auth;

import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** libauth is a device licence: here its stand-in loads and always refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthTest {

    @Test
    public void loadsAndGivesNoSignature() {
        Auth.getInstance(RuntimeEnvironment.getApplication());
        // TextUtils.isEmpty treats both null and "" as empty, so either result passes.
        assertTrue(TextUtils.isEmpty(Auth.getParameters("sn")));
    }
}
