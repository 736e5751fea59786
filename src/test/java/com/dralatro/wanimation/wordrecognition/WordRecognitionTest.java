/*
 * Writes one three-point stroke on WordTestView through touch events, presses the recognition
 * button, and checks that the result text becomes empty and that the drawn points are cleared.
 */
package com.dralatro.wanimation.wordrecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The handwriting demo screen: a written stroke goes to the handwriting engine, whose stand-in
 * recognises nothing, so the screen shows an empty answer and clears the drawing.
 */
@RunWith(RobolectricTestRunner.class)
public class WordRecognitionTest {

    @Test
    public void writtenStrokeGetsTheEmptyAnswer() {
        WordRecognitionActivity activity = Robolectric.buildActivity(WordRecognitionActivity.class).setup().get();
        WordTestView writeView = activity.findViewById(R.id.writeView);
        TextView result = activity.findViewById(R.id.result);
        // Any non-empty value works here: it makes the later empty-text assertion prove that the
        // click set the result.
        result.setText("?");
        int[][] stroke = {{40, 60}, {80, 62}, {120, 64}};
        for (int i = 0; i < stroke.length; i++) {
            // The first point gets ACTION_DOWN, the last ACTION_UP and any point between
            // ACTION_MOVE; for these three points that gives DOWN, MOVE, UP, with event times of
            // 0, 1 and 2 ms.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            writeView.dispatchTouchEvent(MotionEvent.obtain(0, i, action, stroke[i][0], stroke[i][1], 0));
        }
        assertEquals(4, writeView.getPoints().size());

        activity.findViewById(R.id.recognition).performClick();
        assertEquals("", result.getText().toString());
        assertTrue("the drawing is cleared", writeView.getPoints().isEmpty());
    }
}
