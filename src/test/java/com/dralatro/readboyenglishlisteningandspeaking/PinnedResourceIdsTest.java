/*
 * Checks under Robolectric that the R classes of the auth and word-recognition packages carry the
 * same ids as the app's own R for one string, three view ids and one layout. It also checks that
 * the layout id resolves back to its entry name through the running app's resources.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The hand-written R classes hold fixed values; aapt must give the app's resources the same ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinnedResourceIdsTest {

    @Test
    public void handWrittenRValuesNameTheAppsResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.string.app_name, com.dralatro.auth.R.string.app_name);
        assertEquals(R.string.app_name, com.dralatro.wanimation.wordrecognition.R.string.app_name);
        assertEquals(R.id.recognition, com.dralatro.wanimation.wordrecognition.R.id.recognition);
        assertEquals(R.id.result, com.dralatro.wanimation.wordrecognition.R.id.result);
        assertEquals(R.id.writeView, com.dralatro.wanimation.wordrecognition.R.id.writeView);
        assertEquals(R.layout.activity_wordrecognition,
                com.dralatro.wanimation.wordrecognition.R.layout.activity_wordrecognition);
        // Equal ids alone could still point at some other resource; asking the live resources for
        // the entry name shows the id is really registered as activity_wordrecognition.
        assertEquals("activity_wordrecognition", context.getResources().getResourceEntryName(
                com.dralatro.wanimation.wordrecognition.R.layout.activity_wordrecognition));
    }
}
