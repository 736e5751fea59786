/*
 * Checks repeat listening on the word and text follow-read screens by recording which sound files
 * Robolectric's media player is handed. A media info provider, registered before each row is
 * tapped, collects file names into played, and the tests compare that order with what the chosen
 * mode should play. The settings dialog is found by its fragment tag; a mode checkbox and its
 * value are set, and the play state is read from the RepeatListenController singleton. A third
 * test recreates the word screen twice, the second time with the settings dialog open.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitSpeakPhaseSelectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordPreBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitSpeakPhaseSelectFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordPreFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.RepeatListenController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Repeat listening ("早晚听") from the unit menu of book 1204 (student01): the unit's words
 * played in turn, each the chosen number of times, and the text's sentences played for a chosen
 * time until the stop_repeat_listen broadcast stops them.
 */
@RunWith(RobolectricTestRunner.class)
public class RepeatListenTest extends UnitMenuJobTest {

    /** The names of the sound files the device's player was given, in order. */
    private final List<String> played = Collections.synchronizedList(new ArrayList<>());

    /**
     * ShadowMediaPlayer asks this provider for each data source set. The path is read from
     * DataSource's private dataSource field by reflection; only .mp3 names are kept. Each source
     * is reported as 300 ms long with no preparation delay, so a round of plays finishes quickly.
     */
    private void listenToThePlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                Field path = DataSource.class.getDeclaredField("dataSource");
                path.setAccessible(true);
                String name = new File(String.valueOf(path.get(source))).getName();
                if (name.endsWith(".mp3")) {
                    played.add(name);
                }
            } catch (ReflectiveOperationException e) {
                // A reflection failure fails the test instead of recording nothing.
                throw new AssertionError(e);
            }
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    /** Opens the settings dialog of the screen, chooses the mode with its value and starts. */
    private static void startRepeatListen(FragmentActivity screen, View entry, int modeCheckbox, int input, String value)
            throws InterruptedException {
        tap(entry);
        // The dialog belongs to a DialogFragment tagged RepeatListenSettingsDialog, so it is
        // reached through the fragment manager rather than ShadowDialog.
        Dialog dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("RepeatListenSettingsDialog")).getDialog();
        tap(dialog.findViewById(modeCheckbox));
        ((EditText) dialog.findViewById(input)).setText(value);
        tap(dialog.findViewById(R.id.btn_ensure));
    }

    @Test
    public void wordsArePlayedInTurnEachTheChosenNumberOfTimes() throws Exception {
        RecyclerView menu = unitMenu(120401L, "Unit 1 My classroom");
        listenToThePlayer();
        tap(row(menu, R.id.tv_menu_name, "单词跟读"));
        WordSpeakActivity words = startNext(WordSpeakActivity.class);
        waitFor("the word list", () -> top(words) instanceof UnitWordPreFragment && top(words).getView() != null);
        FragmentUnitWordPreBinding pre = FragmentUnitWordPreBinding.bind(top(words).requireView());
        // Count mode with 2 plays each word twice before the next.
        startRepeatListen(words, pre.btnRepeatListen, R.id.count_checkbox, R.id.input_count, "2");
        assertTrue(RepeatListenController.getInstance().isPlaying());
        assertEquals(View.VISIBLE, pre.pauseBtn.getVisibility());

        // The controller returns to STOP once every word has had its count of plays.
        waitFor("all words played", () -> RepeatListenController.getInstance().getState() == RepeatListenController.State.STOP);
        userPause();
        // The expected list is derived from the first name played by putting each word in place of
        // classroom and adding it twice, once per play; six words give twelve names.
        List<String> expected = new ArrayList<>();
        for (String w : new String[]{"classroom", "window", "blackboard", "light", "picture", "door"}) {
            expected.add(played.get(0).replace("classroom", w));
            expected.add(played.get(0).replace("classroom", w));
        }
        assertEquals(expected, played);
        // Once stopped, the play button returns and the pause button is hidden.
        assertEquals(View.VISIBLE, pre.playBtn.getVisibility());
        assertEquals(View.GONE, pre.pauseBtn.getVisibility());
    }

    @Test
    public void sentencesPlayUntilTheStopBroadcast() throws Exception {
        RecyclerView menu = unitMenu(120401L, "Unit 1 My classroom");
        listenToThePlayer();
        tap(row(menu, R.id.tv_menu_name, "课文跟读"));
        SentenceSpeakActivity text = startNext(SentenceSpeakActivity.class);
        waitFor("the text's parts", () -> top(text) instanceof UnitSpeakPhaseSelectFragment && top(text).getView() != null);
        FragmentUnitSpeakPhaseSelectBinding phases = FragmentUnitSpeakPhaseSelectBinding.bind(top(text).requireView());
        // Time mode with 10 keeps the sentences repeating; the broadcast below stops them.
        startRepeatListen(text, phases.btnRepeatListen, R.id.time_checkbox, R.id.input_time, "10");
        // A fourth name means the text's three sentences were played and a second round began.
        waitFor("the three sentences and a second round", () -> played.size() > 3);
        // Index 3 is the first play of the second round.
        assertEquals("the second round starts again with the first sentence", played.get(0), played.get(3));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("stop_repeat_listen"));
        userPause();
        assertEquals(RepeatListenController.State.STOP, RepeatListenController.getInstance().getState());
        // The count taken after the stop must not grow over the next two seconds.
        int heard = played.size();
        pause(2000);
        assertEquals("nothing more is played", heard, played.size());
    }

    @Test
    public void wordListComesBackAfterARotation() throws Exception {
        tap(row(unitMenu(120401L, "Unit 1 My classroom"), R.id.tv_menu_name, "单词跟读"));
        WordSpeakActivity words = startNext(WordSpeakActivity.class);
        waitFor("the word list", () -> top(words) instanceof UnitWordPreFragment && top(words).getView() != null);
        // the device turns: the screen and the fragment it shows are made again
        screens.get(screens.size() - 1).recreate();
        // recreate() replaces the held activity, so the new instance is read from the controller.
        WordSpeakActivity again = (WordSpeakActivity) screens.get(screens.size() - 1).get();
        UnitWordPreFragment restored = (UnitWordPreFragment) again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UnitWordPreFragment).findFirst().get();
        waitFor("the restored list", () -> restored.getView() != null);
        // The restored fragment must list all six unit 1 words again.
        assertEquals(6, FragmentUnitWordPreBinding.bind(restored.requireView()).rvWords.getAdapter().getItemCount());
        // the repeat settings, open while the device turns again, come back with the same words
        tap(FragmentUnitWordPreBinding.bind(restored.requireView()).btnRepeatListen);
        screens.get(screens.size() - 1).recreate();
        userPause();
        DialogFragment settings = (DialogFragment) ((WordSpeakActivity) screens.get(screens.size() - 1).get())
                .getSupportFragmentManager().findFragmentByTag("RepeatListenSettingsDialog");
        // The recreated settings dialog must list the same six words.
        assertEquals(6, ((RecyclerView) settings.getDialog().findViewById(R.id.list_content)).getAdapter().getItemCount());
    }
}
