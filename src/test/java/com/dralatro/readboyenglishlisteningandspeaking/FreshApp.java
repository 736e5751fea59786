package com.dralatro.readboyenglishlisteningandspeaking;

import android.app.Application;

import androidx.room.RoomDatabase;

import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.room.BaseDBHelper;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.modulestatus.ModuleStatusHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Test support. Robolectric gives each test a new Application with its own data directory, but the
 * app keeps some state in static fields that outlive it within the shared sandbox: the Room database
 * (BaseDBHelper.DB, opened in the first test's data directory), the user helper that holds its DAO
 * and the cached user (UserInfoHelper.userInfoHelper), and the SharedPreferences
 * (AppSharedPreferencesHelper.SP), and the teacher's ban list of the last user's class
 * (ModuleStatusHelper). {@link #reset()} drops them so that the app binds them again to
 * this test's Application, as a freshly started process would.
 */
final class FreshApp {

    private FreshApp() {
    }

    /** Call in @Before: a freshly installed app, nobody logged in, terms not yet accepted. */
    static void reset() {
        try {
            clearStatic(BaseDBHelper.class, "DB");
            clearStatic(UserInfoHelper.class, "userInfoHelper");
            clearStatic(AppSharedPreferencesHelper.class, "SP");
            clearStatic(ModuleStatusHelper.class, "helper");
            clearStatic(ModuleStatusHelper.class, "moduleStatusList");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Call in @After: this test's Application leaves the process-wide EventBus. */
    static void release() {
        Application app = RuntimeEnvironment.getApplication();
        if (EventBus.getDefault().isRegistered(app)) {
            EventBus.getDefault().unregister(app);
        }
    }

    private static void clearStatic(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
