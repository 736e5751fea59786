/*
 * Shows a word explanation dialog when the main screen's button is pressed, always for the fixed
 * word "spontaneous". The dialog is built with this activity and the pick-word frame from the
 * layout, and the activity keeps the current dialog in a field. That field blocks a second dialog
 * while one is showing, and the dismiss callback clears it. The listener logs phonetic clicks and
 * hides the frame on dismiss.
 */
package com.dralatro.englishwidget;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.orhanobut.logger.Logger;
import com.dralatro.englishwidget.data.WordInfo;
import com.dralatro.englishwidget.ui.WordExplainDialog;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

	private static final String TAG = "MainActivity";

	private FrameLayout mPickWordDialogContainer;

	private WordExplainDialog mWordExplainDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_main);

		mPickWordDialogContainer = findViewById(R.id.layout_pick_word_dialog);
		AppCompatButton button = findViewById(R.id.btn);
		button.setOnClickListener(v -> showWordExplainDialog("spontaneous"));
	}

	private void showWordExplainDialog(String word) {
		Logger.d(TAG + "showWordExplainDialog: 选中了: " + word);
		// A dialog that is still showing blocks a new one, while a dialog that is no longer
		// showing is replaced by a fresh instance.
		if (mWordExplainDialog != null && mWordExplainDialog.isShowing()) {
			return;
		}
		try {
			mWordExplainDialog = new WordExplainDialog(this, mPickWordDialogContainer, word);
			mWordExplainDialog.setOnWordExplainClickListener(new WordExplainDialog.OnWordExplainClickListener() {
				@Override
				public void onYinBiaoClick(String path) {
					Logger.i("onYinBiaoClick: path=" + path);
				}

				@Override
				public void onMarkWord(String word, boolean checked) {
					if (checked) {
						ArrayList<String> reciteWords = new ArrayList<>();
						reciteWords.add(word);
					}
				}

				@Override
				public void onChnWordClick(String chnWord) {
				}

				@Override
				public void onNetWordClick(String netWord) {
				}

				@Override
				public void onPinduClick(Object obj) {
				}

				@Override
				public void onAnimClick(WordInfo info) {
				}

				@Override
				public void onDismiss() {
					// Hiding the frame and nulling the field lets the next button press build a
					// new dialog instead of stopping at the showing check.
					mPickWordDialogContainer.setVisibility(View.GONE);
					mWordExplainDialog = null;
				}
			});
			mWordExplainDialog.show();
		} catch (Exception e) {
			// Errors from building, wiring or showing the dialog are only logged, so the activity
			// keeps running.
			Logger.e(e, "showWordExplainDialog: 处理取词结果时发生错误: ", e);
		}

	}
}
