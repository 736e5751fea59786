/*
 * Engine callback for one read-aloud attempt whose recording is stored at path, driving the UI of
 * EntiretyReadAloudFragment. When recording begins it starts the progress ring and a Timer that
 * runs ReadAloudProgressTask to stop recording when time is up. A result writes the scores and the
 * raw JSON into the fragment's phaseCompat and shows the scored text. A failure or a stop resets
 * the record controls. View changes are posted onto view queues, and the fragment's timer field is
 * shared by every callback and cancelled whenever an attempt finishes.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.text.Spannable;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.manger.MediaPlayerManger;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.rbvoicereview.constraint.ResultBody;
import com.dralatro.rbvoicereview.util.RecordResultUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentEntiretyReadAloudBinding;
import com.dralatro.user.ModuleControlHelper;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

class EntiretyReadAloudResultListener implements SingEngineUtils.MyResultListener {

    final EntiretyReadAloudFragment readAloudFragment;

    /**
     * File path of this attempt's recording, copied into the fragment only when a result arrives.
     */
    final String path;

    EntiretyReadAloudResultListener(EntiretyReadAloudFragment readAloudFragment, String path) {
        this.readAloudFragment = readAloudFragment;
        this.path = path;
    }

    @Override
    public void onPlayCompeleted() {
        // do nothing
    }

    @Override
    public void onRecoedBegin() {
        // Posting to bottomView runs these view changes on that view's UI thread.
        readAloudFragment.binding.bottomView.post(() -> {
            readAloudFragment.binding.progressRecord.setBackground(readAloudFragment.getResources().getDrawable(R.mipmap.playing));
            readAloudFragment.binding.soundTips.setText("停止跟读");

            // Allows 1000 ms per piece returned by splitEngSentence, capped at 298000 ms. For
            // example, 5 pieces give 5000 ms, and 400 pieces are cut to 298000 ms.
            long finalDuration = TextUtil.splitEngSentence(readAloudFragment.enText).length * 1000L;
            finalDuration = finalDuration > 298000 ? 298000 : finalDuration;
            readAloudFragment.binding.progressRecord.startProgress(finalDuration, 360, 0);

            // Any timer left from an earlier attempt is cancelled first, so only one progress task
            // ticks at a time.
            if (readAloudFragment.timer != null) {
                readAloudFragment.timer.cancel();
                readAloudFragment.timer = null;
            }
            readAloudFragment.timer = new Timer();
            // The task first runs after 34 ms and then every 34 ms. That step must match the 34 it
            // adds to its own counter.
            readAloudFragment.timer.schedule(
                    new ReadAloudProgressTask(this, finalDuration),
                    34,
                    34);

        });
    }

    @Override
    public void onResult(JSONObject resultBody) {
        // A null binding means the views are gone, so the result is dropped. The check happens
        // only here, not inside the posted block.
        if (readAloudFragment.binding == null) {
            return;
        }

        (readAloudFragment.binding.getRoot()).post(() -> {
            readAloudFragment.mPath = path;

            readAloudFragment.phaseCompat.my_sound_path = path;

            // The single result is wrapped in a one-element JSON array before being stored as a
            // string on phaseCompat.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(resultBody);
            readAloudFragment.phaseCompat.setmJSONObjectStr(jsonArray.toString());

            int total = RecordResultUtil.getOverAll(resultBody);

            // The casts truncate, so an integrity of 87.9 becomes 87.
            int complete = (int) RecordResultUtil.getIntegrity(resultBody);

            int accuracy = (int) RecordResultUtil.getPron(resultBody);

            int fluencyScore = 0;

            int fluency = (int) RecordResultUtil.getFluency(resultBody);

            // Only fluency is capped: 104 becomes 100, while the other scores are stored as the
            // engine returns them.
            fluencyScore = fluency > 100 ? 100 : fluency;

            Logger.w("onResult" + "  fluencyScore: " + fluencyScore);

            readAloudFragment.phaseCompat.my_sound_path = path;

            readAloudFragment.phaseCompat.score = total;

            readAloudFragment.phaseCompat.complete_score = complete;

            readAloudFragment.phaseCompat.accuracy_score = accuracy;

            readAloudFragment.phaseCompat.fluency_score = fluencyScore;

            Spannable spannable;
            // With module function 2 allowed, the text is colored by score using pointList;
            // otherwise the plain text is used. Both paths go through getChangeNameSpannable.
            if (ModuleControlHelper.canUseFunction(readAloudFragment.moduleId, 2)) {
                spannable = readAloudFragment.phaseCompat.getScoreColorSpannable(readAloudFragment.enText, readAloudFragment.pointList);
                spannable = readAloudFragment.getChangeNameSpannable(spannable);
            } else {
                spannable = readAloudFragment.getChangeNameSpannable(readAloudFragment.enText);
            }

            readAloudFragment.showScoreView(total, complete, accuracy, fluencyScore);
            readAloudFragment.binding.myView.setVisibility(View.VISIBLE);
            readAloudFragment.binding.myText.setVisibility(View.VISIBLE);
            readAloudFragment.binding.textRecording.setVisibility(View.GONE);
            readAloudFragment.binding.progressMy.clear();
            // Releases the shared media player so no earlier playback continues over the new
            // result.
            MediaPlayerManger.getInstance().release();
            readAloudFragment.binding.enText.setText(spannable);
            readAloudFragment.binding.btnHomeworkSubmit.setVisibility(View.VISIBLE);
            readAloudFragment.binding.progressRecord.setBackground(readAloudFragment.getResources().getDrawable(R.mipmap.icon_sound));
            readAloudFragment.binding.progressRecord.clear();
            readAloudFragment.binding.soundTips.setText("重新跟读");

            // Nulling the field lets the next onRecoedBegin start cleanly.
            if (readAloudFragment.timer != null) {
                readAloudFragment.timer.cancel();
                readAloudFragment.timer = null;
            }
        });
    }

    @Override
    public void onEnd(ResultBody resultBody) {
        // The log and the toast run on the calling thread; only the view reset below is posted.
        Logger.i("EntiretyReadAloud" + "   errorNo: " + resultBody.getCode() + "   resultBody.getMessage()" + resultBody.getMessage());
        ToastUtil.showShortTip("语音评测失败," + resultBody.getMessage());

        if (readAloudFragment.binding != null) {
            readAloudFragment.binding.progressRecord.post(() -> {
                readAloudFragment.binding.progressRecord.setBackground(readAloudFragment.getResources().getDrawable(R.mipmap.icon_sound));
                readAloudFragment.binding.progressRecord.clear();
                readAloudFragment.binding.soundTips.setText("重新跟读");
                readAloudFragment.binding.myView.setVisibility(View.GONE);
                readAloudFragment.binding.myText.setVisibility(View.GONE);
                readAloudFragment.binding.textRecording.setVisibility(View.GONE);
            });
        }
        // Stops the progress task but leaves the cancelled Timer in the field; onRecoedBegin
        // cancels it again and replaces it.
        if (readAloudFragment.timer != null) {
            readAloudFragment.timer.cancel();
        }
    }

    @Override
    public void onRecordStop(boolean isCancel) {
        if (readAloudFragment.binding != null) {
            (readAloudFragment.binding.getRoot()).post(() -> {
                if (isCancel) {
                    if (readAloudFragment.phaseCompat.score != -1) {
                        readAloudFragment.binding.myView.setVisibility(View.VISIBLE);
                        readAloudFragment.binding.myText.setVisibility(View.VISIBLE);
                        readAloudFragment.binding.textRecording.setVisibility(View.GONE);
                    } else {
                        readAloudFragment.binding.myView.setVisibility(View.GONE);
                        readAloudFragment.binding.myText.setVisibility(View.GONE);
                        readAloudFragment.binding.textRecording.setVisibility(View.GONE);
                    }

                    readAloudFragment.binding.progressMy.clear();
                    readAloudFragment.binding.progressRecord.setBackground(readAloudFragment.getResources().getDrawable(R.mipmap.icon_sound));
                    readAloudFragment.binding.progressRecord.clear();
                    readAloudFragment.binding.soundTips.setText("重新跟读");

                    if (readAloudFragment.timer != null) {
                        readAloudFragment.timer.cancel();
                        readAloudFragment.timer = null;
                    }
                } else {
                    readAloudFragment.binding.myView.setVisibility(View.GONE);
                    readAloudFragment.binding.myText.setVisibility(View.GONE);
                    readAloudFragment.binding.textRecording.setVisibility(View.VISIBLE);
                    readAloudFragment.binding.textRecording.setText("语音评测中");
                }
            });
        }
    }
}
