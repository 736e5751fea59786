/*
 * Shows one result row per scored PhoneticBean. Each row has an overall score badge, the text
 * coloured per unit, and buttons to replay the reference audio or the user's own recording. All
 * holders share one Sound player, one AnimationDrawable and adapter-level lists of bound play
 * buttons and progress rings, so starting any playback can first reset the icons and rings of
 * every row. Rows whose text contains a space use the sentence layout with integrity, accuracy and
 * fluency scores, and other rows use the word layout with phonetic brackets. Positions 0 and 6 get
 * special handling for both audio sources.
 */
package com.dralatro.phoneticlearning.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.room.phonetic.PhoneticBean;
import com.dralatro.general.utils.Config;
import com.dralatro.general.widget.TimingCircleProgressBar;
import com.dralatro.phoneticlearning.R;
import com.dralatro.phoneticlearning.utils.Sound;
import com.dralatro.phoneticlearning.utils.Utils;
import com.dralatro.rbvoicereview.RBSingEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompleteAdapter extends RecyclerView.Adapter<CompleteAdapter.MyHolder> {
    String TAG = "CompleteAdapter";
    Context context;
    String keyWord;
    List<PhoneticBean> list;
    Sound sound;
    /**
     * Animation of whichever reference play button was started last, shared by all holders so
     * stopView and stopPlay can halt it from any row.
     */
    AnimationDrawable animationDrawable;
    /**
     * Views are added to these lists on every bind, so stopView and stopPlay can walk them and
     * reset all rows at once.
     */
    List<ImageView> ivp;
    List<ImageView> imp;
    List<TimingCircleProgressBar> tcpb;

    public CompleteAdapter(Context context, String key, List<PhoneticBean> list, Sound sound) {
        this.context = context;
        this.keyWord = key;
        this.list = list;
        this.sound = sound;
        animationDrawable = new AnimationDrawable();
        ivp = new ArrayList<>();
        imp = new ArrayList<>();
        tcpb = new ArrayList<>();
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.init(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public class MyHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_word;
        RelativeLayout rl_sen;
        RelativeLayout rl_detail;
        TextView tv_word, tv_score, tv_word_score, tv_integrity, tv_accuracy, tv_fluency;
        ImageView iv_voice_play;
        ImageView iv_my_play;
        TimingCircleProgressBar iv_my_play_time;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            rl_detail = itemView.findViewById(R.id.rl_detail);
            rl_word = itemView.findViewById(R.id.rl_word);
            rl_sen = itemView.findViewById(R.id.rl_sen);
            tv_word = itemView.findViewById(R.id.tv_word);
            tv_score = itemView.findViewById(R.id.tv_score);
            tv_word_score = itemView.findViewById(R.id.tv_word_score);
            tv_accuracy = itemView.findViewById(R.id.tv_accuracy);
            tv_fluency = itemView.findViewById(R.id.tv_fluency);
            tv_integrity = itemView.findViewById(R.id.tv_integrity);
            iv_voice_play = itemView.findViewById(R.id.iv_voice_play);
            iv_my_play = itemView.findViewById(R.id.iv_my_play);
            iv_my_play_time = itemView.findViewById(R.id.iv_my_play_time);
        }


        /**
         * Binds a row in this order: registers its views in the shared lists, points the shared
         * player's completion callback at stopPlay, and wires both play buttons with the position
         * and bean captured at bind time. It then colours the score and picks the sentence or word
         * layout.
         */
        public void init(int position) {
            ivp.add(iv_voice_play);
            imp.add(iv_my_play);
            tcpb.add(iv_my_play_time);
            sound.setOnCompletionListener(mediaPlayer -> {
                stopPlay();
            });
            Log.w(TAG, "jng_init: " + list.size() + "  " + list.get(position));
            PhoneticBean bean = list.get(position);
            // Stops any playback, loads and starts the reference audio, then clears every row's
            // ring and my-voice icon before starting this button's frame animation. The background
            // must be set before getBackground is cast to AnimationDrawable.
            iv_voice_play.setOnClickListener(v -> {
                sound.stop();
                // items 0 and 6 are played from a copy of the bundled asset
                sound.setDataSource22(position == 0 || position == 6 ? Utils.copyAssetGetFilePath(bean.getPath(), context) : bean.getPath());
                sound.start();
                stopView();
                iv_voice_play.setBackgroundResource(R.drawable.btn_voice_play);
                animationDrawable = (AnimationDrawable) iv_voice_play.getBackground();
                animationDrawable.start();
            });

            // Resets all rows and stops the player before playing the user's recording, then shows
            // the pause icon on this button only.
            iv_my_play.setOnClickListener(v -> {
                stopView();
                stopPlay();
                playMyVoice(position, bean);
                iv_my_play.setBackgroundResource(R.drawable.icon_my_pause);
            });


            Utils.setTextColor(bean.getOverall(), tv_score);
            setOverAllTextColor(bean.getOverall());

            // Any space marks a sentence, so "good morning" takes the sentence layout while "good"
            // takes the word layout.
            if (bean.getText().contains(" ")) {
                setSenText(bean);
            } else {
                setWordText(bean, position);
            }
        }

        public void setSenText(PhoneticBean bean) {
            rl_word.setVisibility(View.GONE);
            rl_sen.setVisibility(View.VISIBLE);

            Utils.setTextColor(bean.getIntegrity(), tv_integrity);
            Utils.setTextColor(bean.getAccuracy(), tv_accuracy);
            Utils.setTextColor(bean.getFluency(), tv_fluency);
            tv_word.setText(Utils.getScoreColorSpannable22(bean.getText(), bean.getSenDetailList()));
        }

        /**
         * Builds HTML for the word layout. At position 0 it holds only the bracketed keyword
         * phonetic, coloured by the overall score. Elsewhere it holds the word spelled by its
         * coloured ph2alpha fragments, or the plain text if none is non-empty, followed by each
         * detail's phonetic in brackets coloured by its own score. Every fragment from
         * Utils.setHtmlText is followed by a closing font tag.
         */
        public void setWordText(PhoneticBean bean, int position) {
            rl_word.setVisibility(View.VISIBLE);
            rl_sen.setVisibility(View.GONE);
            Utils.setTextColor(bean.getAccuracy(), tv_word_score);
            boolean flag = false;
            StringBuilder builder = new StringBuilder();
            if (position != 0 && bean.getSenDetailList() != null && bean.getSenDetailList().size() != 0) {
                for (PhoneticBean.SenDetail s : bean.getSenDetailList()) {
                    if (TextUtil.isNotEmpty(s.getPh2alpha())) {
                        flag = true;
                        builder.append(Utils.setHtmlText(s.getPh2alpha(), s.getScore())).append("</font>");
                    }
                }

            }
            if (!flag && position != 0) builder.append(bean.getText());
            builder.append(" [");
            if (position == 0) {
                builder.append(Utils.setHtmlText(Config.phTransform(bean.getKeyWord()), (int) bean.getOverall())).append("</font>");
            } else {
                if (bean.getSenDetailList() != null && bean.getSenDetailList().size() != 0) {
                    for (PhoneticBean.SenDetail s : bean.getSenDetailList()) {
                        builder.append(Utils.setHtmlText(Config.phTransform(s.getChars()), s.getScore())).append("</font>");
                    }
                }
            }

            builder.append("]");
            tv_word.setText(HtmlCompat.fromHtml(builder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));

        }


        /**
         * A score of 59.9 gives the red circle, 60 up to 79.9 gives the origin circle, and 80 or
         * more gives green, the same bands PhoneticAdapter uses.
         */
        public void setOverAllTextColor(float score) {
            if (score < 60) {
                tv_score.setBackgroundResource(R.drawable.ic_red_circle);
            } else if (score < 80) {
                tv_score.setBackgroundResource(R.drawable.ic_origin_circle);
            } else {
                tv_score.setBackgroundResource(R.drawable.ic_green_circle);
            }
        }


        /**
         * Builds the expected recording path under the app files directory, in a folder named
         * after the keyword with colons removed. For example, keyword "a:" gives folder "a" and
         * file a_sen.<type> at position 6, a.<type> at position 0, or <row text>.<type> otherwise.
         */
        private void playMyVoice(int position, PhoneticBean bean) {
            File file;
            String name = keyWord.replaceAll(":", "");
            if (position == 6) {
                file = new File(context.getFilesDir().toString() + "/" + name + "/"
                        + name + "_sen." + RBSingEngine.getAudioType().getValue());
            } else {
                if (position == 0) {
                    file = new File(context.getFilesDir().toString() + "/" + name + "/"
                            + name + "." + RBSingEngine.getAudioType().getValue());
                } else {
                    file = new File(context.getFilesDir().toString() + "/" + name + "/"
                            + list.get(position).getText() + "." + RBSingEngine.getAudioType().getValue());
                }
            }

            Log.w(TAG, "playMyVoice  file:    " + file.exists() + bean.getMyAudio() + "  " + list.get(position).getText());
            // A non-empty myAudio path on the bean takes priority for playback, yet the progress
            // ring is always timed from the constructed file's duration.
            sound.setDataSource22(TextUtil.isNotEmpty(bean.getMyAudio()) ? bean.getMyAudio() : file.getPath());
            sound.start();
            iv_my_play_time.startProgress(sound.getWavFileDuration(file.getPath()));

        }

        /**
         * Resets the visuals of all rows without stopping the player, and stops the reference
         * animation only if it is running.
         */
        private void stopView() {
            for (TimingCircleProgressBar time : tcpb) {
                time.clear();
            }
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
            for (ImageView f : imp) {
                f.setBackgroundResource(R.drawable.icon_my);
            }
        }

        /**
         * Used as the completion handler and before my-voice playback; unlike stopView it also
         * stops the player, and it stops the animation whenever one exists.
         */
        private void stopPlay() {
            sound.stop();
            for (TimingCircleProgressBar time : tcpb) {
                time.clear();
            }
            if (animationDrawable != null) {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
            for (ImageView f : imp) {
                f.setBackgroundResource(R.drawable.icon_my);
            }
        }

    }
}
