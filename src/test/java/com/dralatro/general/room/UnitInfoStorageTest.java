/*
 * Round trips through SpeakRecordHelper for LocalUnitInfo and LocalUnitWord. Each test inserts
 * rows, queries them by unit id and then deletes them, checking that the query comes back empty
 * afterwards.
 */
package com.dralatro.general.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralatro.general.room.bookspeak.LocalUnitInfo;
import com.dralatro.general.room.bookspeak.LocalUnitWord;
import com.dralatro.general.room.helper.SpeakRecordHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The chosen unit is kept in the app's Room database (MyDataBase) and read back. */
@RunWith(RobolectricTestRunner.class)
public class UnitInfoStorageTest {

    @Test
    public void unitInfoRoundTripsAndIsClearedOnAppUpdate() {
        LocalUnitInfo unit = new LocalUnitInfo();
        unit.id = "501";
        unit.book_id = "50";
        unit.name = "Unit 1 Hello";
        unit.update_time = 1700000000L;
        unit.words = Arrays.asList("hello", "goodbye");
        // update_time is a long and words is a list, and both must come back equal after the
        // query.
        SpeakRecordHelper.insertUnitInfo(unit);

        List<LocalUnitInfo> found = SpeakRecordHelper.queryUnitInfo("501");
        // Exactly one row is found for id "501".
        assertEquals(1, found.size());
        assertEquals("Unit 1 Hello", found.get(0).name);
        assertEquals(1700000000L, found.get(0).update_time);
        assertEquals(Arrays.asList("hello", "goodbye"), found.get(0).words);
        // Another id finds nothing.
        assertTrue(SpeakRecordHelper.queryUnitInfo("502").isEmpty());

        // deleteALLUnitInfo removes every unit row, so the earlier id is empty too.
        SpeakRecordHelper.deleteALLUnitInfo();
        assertTrue(SpeakRecordHelper.queryUnitInfo("501").isEmpty());
    }

    @Test
    public void aUnitsWordsAreDeletedBeforeItIsLoadedAgain() {
        LocalUnitWord word = new LocalUnitWord();
        word.word_key = "601-hello";
        word.word = "hello";
        word.book_id = "60";
        word.unit_id = "601";
        // A one-element batch. The row is keyed by word_key and found through unit_id.
        SpeakRecordHelper.insertUnitWordBatch(Arrays.asList(word));
        assertEquals(1, SpeakRecordHelper.queryUnitWords("601").size());

        // Deleting by unit id removes that unit's words.
        SpeakRecordHelper.deleteUnitWords("601");
        assertTrue(SpeakRecordHelper.queryUnitWords("601").isEmpty());
    }
}
