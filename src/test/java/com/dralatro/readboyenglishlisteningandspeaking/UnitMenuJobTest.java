package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.bean.speakpractice.BookSaveExtra;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitMenuSelectFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestBookApi;

import com.google.gson.Gson;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test support: the way from the app's start to a row of the unit menu (as TextbookUnitTest
 * reaches it): the account's last chosen unit of book 1204 (as an earlier session left it on the
 * server), MainActivity's learning-centre tab, its unit entry, the menu of SpeakPracticeActivity.
 * The device's player plays every sound in 0.3 s. The screens a test opens are closed after it.
 */
abstract class UnitMenuJobTest extends LoggedInTest<Activity> {

    protected final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
        ShadowAudioRecord.clearSource();
    }

    /** From the start to the unit menu of the unit of book 1204; the menu once its rows are shown. */
    protected RecyclerView unitMenu(long unitId, String unitName) throws InterruptedException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        TextbookUnitTest.chooseOnServer(unitId, unitName);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(main);
        waitFor("the splash to go", () -> main.get().binding.rlLunchPage.getVisibility() == View.GONE);
        MainFragment tab = (MainFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment).findFirst().get();
        waitFor("the chosen unit on the tab", () -> unitName.equals(tab.binding.tvUnitName.getText().toString()));
        userPause();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tab.binding.rlIntoUnitPractice.performClick();
        SpeakPracticeActivity practice = startNext(SpeakPracticeActivity.class);
        waitFor("the unit menu", () -> top(practice) instanceof UnitMenuSelectFragment);
        RecyclerView menu = top(practice).requireView().findViewById(R.id.rv_menu);
        waitFor("the menu's rows", () -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 0);
        userPause();
        return menu;
    }

    /** The shown row of the menu (or list) whose text view {@code id} reads {@code name}. */
    protected static View row(RecyclerView list, int id, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && name.equals(text(holder.itemView, id))) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps a view once the fast-click guards have expired, and lets the app answer. */
    protected static void tap(View view) throws InterruptedException {
        userPause();
        view.performClick();
        userPause();
    }

    /** Starts the screen that the app's last startActivity call named. */
    protected <T extends Activity> T startNext(Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        userPause();
        return c.get();
    }

    protected static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fcv_container);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Real time passes and the main looper's clock keeps pace (replies arrive, sounds play, guards expire). */
    protected static void pause(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    protected static void userPause() throws InterruptedException {
        pause(1000);
    }

    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 750) {
                throw new AssertionError("timed out waiting for " + what);
            }
            pause(20);
        }
    }

    /** The microphone hears a 220 Hz voice-like tone. */
    protected static void voice() {
        ReadAloudTest.microphone(true);
    }
}
