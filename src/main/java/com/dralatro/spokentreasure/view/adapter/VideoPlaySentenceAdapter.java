/*
 * Shows a list of sentences, with their lengths and scores, in a RecyclerView, where the item at
 * curPosition is drawn as the selected card with reference-audio, record and playback buttons. Two
 * adapter-wide states drive every item: mStatus decides which control rows and scores appear, and
 * mIconStatus decides which button shows its playing background and which progress bar follows the
 * item's progress. Callers change these through the setters, which rebind every item, or through
 * changeItemView, changeItemScore, disableItem and enableItem, which post string payloads that the
 * payload overload of onBindViewHolder handles without a full rebind. Taps are not acted on here
 * but passed to the OnAdapterListener, which is called without a null check and so must be set
 * before items are tapped or scored.
 */
package com.dralatro.spokentreasure.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.bean.EvaluateResultBean;
import com.dralatro.spokentreasure.bean.VideoDetailsBean;
import com.dralatro.spokentreasure.manager.UserInfoManager;
import com.dralatro.spokentreasure.util.CommonUtil;
import com.dralatro.spokentreasure.util.LogUtil;
import com.dralatro.spokentreasure.view.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoPlaySentenceAdapter extends RecyclerView.Adapter<VideoPlaySentenceAdapter.MyViewHolder> {
    private static final String TAG = "VideoPlaySentenceAdapte";
    /**
     * Starts empty so getItemCount returns 0 before setData; setData stores the caller's list
     * reference, and every bind reads that list.
     */
    private List<EvaluateResultBean> mEvaluateResultBeans = new ArrayList<>();
    /**
     * Static so the static MyViewHolder can read it; each constructor call overwrites it, so
     * holders can only be created once an adapter has been constructed.
     */
    private static Context mContext;
    private OnAdapterListener mOnAdapterListener;
    private int roleIdx = -1;
    /**
     * Assigned only by the six-argument setData.
     */
    private List<VideoDetailsBean.RoleListBean> roles;
    private boolean single;
    private long uid;
    private String avatarUri;//自录头像地址

    private Boolean isRecord = true;
    private ItemStatus mStatus = ItemStatus.EVALUATE_NO_RECORD;
    private IconStatus mIconStatus = IconStatus.NONE;
    /**
     * isStart, isAudioComplete, isRecordComplete and isUpload are initialized from this value, so
     * all of them start false.
     */
    private Boolean isPlay = false;
    private Boolean isStart = isPlay;
    private Boolean isAudioComplete = isStart;
    private Boolean isRecordComplete = isStart;
    private Boolean isUpload = isStart;

    /**
     * -1 means no card is selected; every bind compares its own position with this value to choose
     * the selected or unselected look.
     */
    private int curPosition = -1;

    /**
     * Time of the last accepted tap on a card; it stays null until the first tap, so that tap is
     * never dropped.
     */
    private Date lastClickTime;
    private Bitmap bmp;

    public VideoPlaySentenceAdapter(Context context) {
        VideoPlaySentenceAdapter.mContext = context;
        bmp = UserInfoManager.getUserHeadPic(mContext);
    }

    public ItemStatus getmStatus() {
        return mStatus;
    }

    /**
     * Rebinds only the selected card, with an empty-string payload; that payload matches no named
     * case in the payload bind, so it reaches the icon-status branch, where a true flag under
     * ACOUSTIC starts playback of the recording.
     */
    public void setAudioComplete(Boolean audioComplete) {
        isAudioComplete = audioComplete;

        if (curPosition >= 0) {
            notifyItemChanged(curPosition, "");
        }
    }

    /**
     * Rebinds every card through the full bind rather than with a payload.
     */
    public void setRecordComplete(Boolean recordComplete) {
        isRecordComplete = recordComplete;
        notifyDataSetChanged();
    }

    public void setData(List<EvaluateResultBean> mEvaluateResultBeans) {
        this.mEvaluateResultBeans = mEvaluateResultBeans;
        notifyDataSetChanged();
    }

    /**
     * Stores the list and the role, user and avatar details; the list is shown through a full
     * rebind.
     */
    public void setData(List<EvaluateResultBean> mEvaluateResultBeans, int roleIdx, List<VideoDetailsBean.RoleListBean> roles, boolean single, long uid, String avatarUri) {
        this.mEvaluateResultBeans = mEvaluateResultBeans;
        notifyDataSetChanged();
        this.roleIdx = roleIdx;
        this.roles = roles;
        this.single = single;
        this.uid = uid;
        this.avatarUri = avatarUri;
    }

    /**
     * Both rebinds run on the next layout pass, after curPosition has been updated, so each
     * compares against the new value. Example: with curPosition 2 and position 5, card 2 is
     * redrawn unselected and card 5 selected; with position 2, only card 2 is rebound.
     */
    public void changeItemView(int position) {
        if (position != curPosition) {
            notifyItemChanged(curPosition, "changeItem");
            curPosition = position;
        }
        notifyItemChanged(position, "changeItem");
    }

    /**
     * Besides restyling the score, the score payload shows the playback row and calls onPlayClick
     * for this position.
     */
    public void changeItemScore(int position) {
        notifyItemChanged(position, "score");
    }

    public void disableItem(int position) {
        notifyItemChanged(position, "disable");
    }

    /**
     * enable has no branch of its own in the payload bind, so it only refreshes the three buttons
     * and progress bars from mIconStatus; the grey score and hidden controls set by disableItem
     * remain until a changeItem payload or a full bind redraws them.
     */
    public void enableItem(int position) {
        notifyItemChanged(position, "enable");
    }

    /**
     * Every card uses the same layout, inflated against the parent for its layout params but not
     * attached, which RecyclerView requires.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapt_evaluate_sentence_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Changes the selection without notifying, so cards show it only at their next bind;
     * changeItemView both sets the selection and rebinds.
     */
    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    /**
     * Data and listeners use the holder's binding position, and every listener captures that
     * index, so the listeners are replaced on each bind to stay in step with recycled holders.
     */
    @Override
    //Full bind of an item's views and click listeners
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final int pos = holder.getBindingAdapterPosition();
        Log.i(TAG, "onBindViewHolder: xxxxxxx1 " + pos);

        // isAudioComplete is cleared and the icon state set to ACOUSTIC before the 200 ms check,
        // so a quick second tap still does both; only its onSentenceClick call is dropped.
        // Example: taps at 0, 150 and 250 ms reach the listener at 0 and 250, because
        // lastClickTime moves only on accepted taps and 250 minus 0 is not under 200.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View itemView) {
                isAudioComplete = false;
                setIconStatus(IconStatus.ACOUSTIC);
                if (lastClickTime != null) {
                    if ((new Date().getTime() - lastClickTime.getTime()) < 200) {
                        return;
                    }
                }
                lastClickTime = new Date();
                mOnAdapterListener.onSentenceClick(pos);
            }
        });

        holder.sentenceScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnAdapterListener.onScoreClick(pos);
            }
        });

        // A tap while the recording plays (PLAY_RECORD) stops it and returns the icons to NONE; in
        // any other state the listener is asked to play the recording. The payload bind's
        // performClick also lands here.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAudioComplete = false;
                if (mIconStatus == IconStatus.PLAY_RECORD) {
                    setIconStatus(IconStatus.NONE);
                    mOnAdapterListener.onStopClick(position);
                } else {
                    mOnAdapterListener.onPlayClick(pos);
                }
            }
        });
        // When already recording, the icons return to NONE first; onRecordClick is called in both
        // cases.
        holder.record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAudioComplete = false;
                if (mIconStatus == IconStatus.RECORD) {
                    setIconStatus(IconStatus.NONE);
                }
                mOnAdapterListener.onRecordClick(pos);
            }
        });
        // Toggles the reference audio: a tap while it plays stops it, otherwise the icons switch
        // to ACOUSTIC and the listener starts it.
        holder.acoustic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAudioComplete = false;
                if (mIconStatus == IconStatus.ACOUSTIC) {
                    setIconStatus(IconStatus.NONE);
                    mOnAdapterListener.onStopClick(pos);
                } else {
                    setIconStatus(IconStatus.ACOUSTIC);
                    mOnAdapterListener.onAcousticClick(pos);
                }
            }
        });
        // Numbering is 1-based: the first of 12 sentences shows 1/12.
        holder.sentenceNum.setText((pos + 1) + "/" + mEvaluateResultBeans.size());

        // The trimmed sentence must not be empty because charAt(0) is read. Only one leading dash
        // is removed: "-Hello" becomes "Hello", while "- Hello" keeps the space after the dash.
        String target = mEvaluateResultBeans.get(pos).getEngSentence().trim();
        if (target.charAt(0) == '-') { //如果句子以‘-’开头，就自动剔除第一个字符（‘-’）
            target = target.substring(1);
        }
        // The SPANNABLE buffer lets getEachWord cast the text to Spannable and attach word spans
        // to it.
        holder.sentenceContent.setText(target, TextView.BufferType.SPANNABLE);

        // The duration is in milliseconds and is shown in seconds with two decimals in the default
        // locale's format: 1500 becomes "1.50s".
        holder.progressTxt.setText(String.format("%.2f", mEvaluateResultBeans.get(pos).getSentenceDuration() / 1000D) + "s");

        // The score is hidden when the sentence has neither an evaluation nor an md5, when the
        // score is negative, or when the status is EVALUATE_NO_RECORD. An evaluated score of 65
        // under any other status is shown.
        if (((!mEvaluateResultBeans.get(pos).isEvaluated() && TextUtils.isEmpty(mEvaluateResultBeans.get(pos).getMd5())) || mEvaluateResultBeans.get(pos).getEntiretyScore() < 0) || mStatus == ItemStatus.EVALUATE_NO_RECORD) {
            holder.sentenceScore.setText("");
            holder.sentenceScore.setVisibility(View.GONE);
            holder.sentenceScore.setTextColor(mContext.getResources().getColor(R.color.video_player_sentence_none));
            // setCompoundDrawables draws with the drawable's existing bounds, which the holder
            // constructor sets for this grey arrow.
            holder.sentenceScore.setCompoundDrawables(null, null, holder.arrowGrayDrawable, null);
            holder.sentenceScore.setEnabled(false);

        } else {
            // 80 is the pass mark: 79 shows "79分>" in the fail color with no icon, while 80 shows
            // "80分" in the pass color with the arrow icon.
            if (mEvaluateResultBeans.get(pos).getEntiretyScore() < 80) {
                holder.sentenceScore.setTextColor(mContext.getResources().getColor(R.color.video_player_sentence_score_fail));
                holder.sentenceScore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                holder.sentenceScore.setText(mEvaluateResultBeans.get(pos).getEntiretyScore() + "分>");

            } else {
                holder.sentenceScore.setTextColor(mContext.getResources().getColor(R.color.video_player_sentence_score));
                holder.sentenceScore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mContext.getDrawable(R.drawable.score_arrow_small), null);
                holder.sentenceScore.setText(mEvaluateResultBeans.get(pos).getEntiretyScore() + "分");
            }
            holder.sentenceScore.setVisibility(View.VISIBLE);
            holder.sentenceScore.setEnabled(true);
        }
        // In the full bind, the start-record row of the selected card appears only while
        // EVALUATING, and the playback row appears for any score of 0 or more.
        if (curPosition == pos) {
            holder.itemView.setBackgroundResource(R.drawable.fillet_bg_sentence_card_selected);

            if (mStatus == ItemStatus.EVALUATE_NO_RECORD) {
                holder.videoPlayerRoot.setVisibility(View.GONE);
            } else {
                holder.videoPlayerRoot.setVisibility(View.VISIBLE);
            }
            if (mStatus == ItemStatus.EVALUATING) {
                holder.startRecordRoot.setVisibility(View.VISIBLE);
            } else {
                holder.startRecordRoot.setVisibility(View.GONE);
            }

            if (mEvaluateResultBeans.get(pos).getEntiretyScore() >= 0) {
                holder.playRoot.setVisibility(View.VISIBLE);
            } else {
                holder.playRoot.setVisibility(View.GONE);
            }

            holder.sentenceContent.setTextColor(mContext.getResources().getColor(R.color.video_player_sentence));
            // LinkMovementMethod lets the word spans react to taps, so only the selected card's
            // words are tappable; unselected cards clear it.
            holder.sentenceContent.setMovementMethod(LinkMovementMethod.getInstance());
            CommonUtil.setViewZoom(holder.play,holder.record,holder.acoustic);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.fillet_bg_sentence_card);
            holder.videoPlayerRoot.setVisibility(View.GONE);
            holder.sentenceContent.setMovementMethod(null);
            holder.sentenceContent.setTextColor(mContext.getResources().getColor(R.color.video_player_sentence_none));
        }
        // Applies to every bound card, not only the selected one. Each branch puts the playing
        // background on one button and the item's progress on that button's bar, and zeroes the
        // other two bars; PLAY_RECORD also shows the playback row even when a negative score hid
        // it above.
        if (mIconStatus == IconStatus.ACOUSTIC) {
            holder.acoustic.setBackgroundResource(R.drawable.evaluate_btns_playing);
            holder.acousticProgressBar.setProgress(mEvaluateResultBeans.get(pos).getProgress());

            holder.evalprogressBar.setProgress(0);
            holder.playProgressBar.setProgress(0);

            holder.record.setBackgroundResource(R.drawable.evaluate_btns_start_record);
            holder.play.setBackgroundResource(R.drawable.evaluate_btns_play_record);
        } else if (mIconStatus == IconStatus.RECORD) {
            holder.acoustic.setBackgroundResource(R.drawable.evaluate_btns_play_audio);
            holder.record.setBackgroundResource(R.drawable.evaluate_btns_playing);
            holder.evalprogressBar.setProgress(mEvaluateResultBeans.get(pos).getProgress());
            holder.acousticProgressBar.setProgress(0);
            holder.playProgressBar.setProgress(0);
            holder.play.setBackgroundResource(R.drawable.evaluate_btns_play_record);
        } else if (mIconStatus == IconStatus.PLAY_RECORD) {
            holder.playRoot.setVisibility(View.VISIBLE);
            holder.acoustic.setBackgroundResource(R.drawable.evaluate_btns_play_audio);
            holder.record.setBackgroundResource(R.drawable.evaluate_btns_start_record);
            holder.play.setBackgroundResource(R.drawable.evaluate_btns_playing);
            holder.playProgressBar.setProgress(mEvaluateResultBeans.get(pos).getProgress());
            holder.evalprogressBar.setProgress(0);
            holder.acousticProgressBar.setProgress(0);
        } else {
            holder.acoustic.setBackgroundResource(R.drawable.evaluate_btns_play_audio);
            holder.record.setBackgroundResource(R.drawable.evaluate_btns_start_record);
            holder.play.setBackgroundResource(R.drawable.evaluate_btns_play_record);
            holder.acousticProgressBar.setProgress(0);
            holder.evalprogressBar.setProgress(0);
            holder.playProgressBar.setProgress(0);
        }
    }

    /**
     * Attaches one tap span per space-separated word of the view's text. The cleaned copy replaces
     * punctuation with spaces and " -" with two spaces, which keeps its length, so its space
     * positions line up with the text as long as trimming removes nothing from the front. Example:
     * "Go now." cleans to "Go now", the only space is at 2, and the spans cover "Go" (0 to 2) and
     * "now." (3 to 7).
     */
    public void getEachWord(TextView tv_word) {
        Spannable s = (Spannable) tv_word.getText();
        String str = tv_word.getText().toString().trim().replaceAll("[,.?!:]", " ")
                .replaceAll(" -", "  ");
        str = str.trim();
        Integer[] indices = getIndices(str, ' ');
        int start = 0;
        int end = 0;
        // Runs one step more than there are spaces; the last span ends at the full text length, so
        // trailing punctuation falls inside the last word and is stripped later by the span's
        // click handler.
        for (int i = 0; i <= indices.length; i++) {
            ClickableSpan clickableSpan = getClickableSpan();
            end = (i < indices.length ? indices[i] : s.length());
            s.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = end + 1;
        }
    }

    /**
     * Each word gets its own span instance, because one span object can be attached only once per
     * text.
     */
    private ClickableSpan getClickableSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // LinkMovementMethod selects the tapped span's bounds on touch, so the selection
                // is the tapped word.
                TextView tv = (TextView) widget;
                //返回textView高亮部分开始和结束的编码
                int start = tv.getSelectionStart();
                int end = tv.getSelectionEnd();
                //如果长度为0，直接返回
                if (start == end) return;
                // Quotes, commas, periods, question and exclamation marks are removed and the word
                // is lowercased: "Now." is passed on as "now".
                String str = tv.getText().subSequence(start, end).toString().replaceAll("[\",.?!]", "").toLowerCase();
                if (mOnAdapterListener != null) {
                    mOnAdapterListener.onWordClick(str);
                }
                widget.invalidate();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the link color is not applied either, and the words keep
                // the TextView's own color.
                ds.setUnderlineText(false); //去掉下划线
            }
        };
    }

    /**
     * Returns every position of c in ascending order, or an empty array when c is absent. Each
     * search resumes one past the last match, so adjacent separators all count: "a  b" gives [1,
     * 2], and "a b c" gives [1, 3].
     */
    public static Integer[] getIndices(String s, char c) {
        int pos = s.indexOf(c, 0);
        List<Integer> indices = new ArrayList<Integer>();
        while (pos != -1) {
            indices.add(pos);
            pos = s.indexOf(c, pos + 1);
        }
        return indices.toArray(new Integer[0]);
    }

    /**
     * An empty payload list falls back to super, which runs the full bind. Only the first payload
     * is read, and it is cast to String, so every payload posted to this adapter must be a String
     * even when RecyclerView merges several into one list.
     */
    @Override
    //Partial rebind of an item driven by the payload type
    public void onBindViewHolder(final MyViewHolder holder, int position, List<Object> payloads) {
        int pos = holder.getBindingAdapterPosition();
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, pos, payloads);
            return;
        }
        // Read once here for the score and changeItem branches.
        int score = mEvaluateResultBeans.get(pos).getEntiretyScore();
        String payloadType = (String) payloads.get(0);
        if ("score".equals(payloadType)) {
            if (score < 80) {
                holder.sentenceScore.setTextColor(mContext.getResources().getColor(R.color.video_player_sentence_score_fail));
                holder.sentenceScore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                holder.sentenceScore.setText(mEvaluateResultBeans.get(pos).getEntiretyScore() + "分>");

            } else {
                holder.sentenceScore.setTextColor(mContext.getResources().getColor(R.color.video_player_sentence_score));
                holder.sentenceScore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mContext.getDrawable(R.drawable.score_arrow_small), null);
                holder.sentenceScore.setText(mEvaluateResultBeans.get(pos).getEntiretyScore() + "分");
            }
            Log.i(TAG, "onBindViewHolder: xxxxxxxxxxxxx" + pos);
            holder.sentenceScore.setVisibility(View.VISIBLE);
            holder.playRoot.setVisibility(View.VISIBLE);
            // This asks the listener to play a freshly scored recording, whatever the current
            // icon status.
            isAudioComplete = false;
            mOnAdapterListener.onPlayClick(pos);
        } else if ("changeItem".equals(payloadType)) {
            // The selected card shows the start-record row unless the status is EVALUATE_FINISH.
            // The score's color and text are set but not its visibility, so a score hidden by the
            // last full bind stays hidden.
            if (curPosition == pos) {
                if (mStatus == ItemStatus.EVALUATE_NO_RECORD) {
                    holder.videoPlayerRoot.setVisibility(View.GONE);
                } else {
                    holder.videoPlayerRoot.setVisibility(View.VISIBLE);
                }
                if (mStatus == ItemStatus.EVALUATE_FINISH) {
                    holder.startRecordRoot.setVisibility(View.GONE);
                } else {
                    holder.startRecordRoot.setVisibility(View.VISIBLE);
                }

                if (score < 80) {
                    holder.sentenceScore.setTextColor(mContext.getResources().getColor(R.color.video_player_sentence_score_fail));
                    holder.sentenceScore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    holder.sentenceScore.setText(mEvaluateResultBeans.get(pos).getEntiretyScore() + "分>");

                } else {
                    holder.sentenceScore.setTextColor(mContext.getResources().getColor(R.color.video_player_sentence_score));
                    holder.sentenceScore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mContext.getDrawable(R.drawable.score_arrow_small), null);
                    holder.sentenceScore.setText(mEvaluateResultBeans.get(pos).getEntiretyScore() + "分");
                }

                holder.sentenceScore.setEnabled(true);
                holder.sentenceContent.setMovementMethod(LinkMovementMethod.getInstance());
                CommonUtil.setViewZoom(holder.play,holder.record,holder.acoustic);
            } else {
                holder.videoPlayerRoot.setVisibility(View.GONE);
                holder.sentenceScore.setTextColor(mContext.getResources().getColor(R.color.video_player_sentence_none));
                holder.sentenceScore.setCompoundDrawables(null, null, holder.arrowGrayDrawable, null);
                holder.sentenceScore.setEnabled(false);
                holder.sentenceContent.setTextColor(mContext.getResources().getColor(R.color.video_player_sentence_none));
                holder.sentenceContent.setMovementMethod(null);
            }
        } else if ("disable".equals(payloadType)) {
            holder.videoPlayerRoot.setVisibility(View.GONE);
            holder.sentenceScore.setTextColor(mContext.getResources().getColor(R.color.video_player_sentence_none));
            holder.sentenceScore.setCompoundDrawables(null, null, holder.arrowGrayDrawable, null);
            holder.sentenceScore.setEnabled(false);
            holder.sentenceContent.setTextColor(mContext.getResources().getColor(R.color.video_player_sentence_none));
            holder.sentenceContent.setMovementMethod(null);

        } else {
            LogUtil.d(TAG, "progress:" + mEvaluateResultBeans.get(pos).getProgress());
            LogUtil.d(TAG, "status:" + mIconStatus.name());
            if (mIconStatus == IconStatus.ACOUSTIC) {
                holder.acoustic.setBackgroundResource(R.drawable.evaluate_btns_playing);
                holder.acousticProgressBar.setProgress(mEvaluateResultBeans.get(pos).getProgress());

                holder.evalprogressBar.setProgress(0);
                holder.playProgressBar.setProgress(0);

                holder.record.setBackgroundResource(R.drawable.evaluate_btns_start_record);
                holder.play.setBackgroundResource(R.drawable.evaluate_btns_play_record);
                LogUtil.d(TAG, "progress+acoustic:" + mEvaluateResultBeans.get(pos).getProgress());

                // Auto-play: setAudioComplete(true) rebinds the selected card, and this click runs
                // the play listener, which clears isAudioComplete and, since the state is ACOUSTIC
                // rather than PLAY_RECORD, calls onPlayClick. Clearing the flag keeps later
                // rebinds from clicking again. Skipped while EVALUATING.
                if (isAudioComplete && mStatus != ItemStatus.EVALUATING) {
                    holder.play.performClick();
                }
            } else if (mIconStatus == IconStatus.RECORD) {
                holder.acoustic.setBackgroundResource(R.drawable.evaluate_btns_play_audio);
                holder.record.setBackgroundResource(R.drawable.evaluate_btns_playing);
                Log.i(TAG, "onBindViewHolder: xxxx  " + mEvaluateResultBeans.get(pos).getProgress());
                holder.evalprogressBar.setProgress(mEvaluateResultBeans.get(pos).getProgress());
                holder.acousticProgressBar.setProgress(0);
                holder.playProgressBar.setProgress(0);
                holder.play.setBackgroundResource(R.drawable.evaluate_btns_play_record);
            } else if (mIconStatus == IconStatus.PLAY_RECORD) {
                holder.playRoot.setVisibility(View.VISIBLE);
                holder.acoustic.setBackgroundResource(R.drawable.evaluate_btns_play_audio);
                holder.record.setBackgroundResource(R.drawable.evaluate_btns_start_record);
                holder.play.setBackgroundResource(R.drawable.evaluate_btns_playing);
                holder.playProgressBar.setProgress(mEvaluateResultBeans.get(pos).getProgress());
                holder.evalprogressBar.setProgress(0);
                holder.acousticProgressBar.setProgress(0);
            } else {
                holder.acoustic.setBackgroundResource(R.drawable.evaluate_btns_play_audio);
                holder.record.setBackgroundResource(R.drawable.evaluate_btns_start_record);
                holder.play.setBackgroundResource(R.drawable.evaluate_btns_play_record);
                holder.acousticProgressBar.setProgress(0);
                holder.evalprogressBar.setProgress(0);
                holder.playProgressBar.setProgress(0);
            }

        }
    }


    /**
     * Follows the current list, so it is 0 before setData or after an empty list.
     */
    @Override
    public int getItemCount() {
        return mEvaluateResultBeans.size();
    }

    public void setOnAdapterListener(OnAdapterListener mOnAdapterListener) {
        this.mOnAdapterListener = mOnAdapterListener;
    }

    /**
     * The lock covers only the field write; the rebind still redraws every card in full, replacing
     * all their listeners.
     */
    public synchronized void setItemStatus(ItemStatus status) {
        this.mStatus = status;
        notifyDataSetChanged();
    }

    public IconStatus getmIconStatus() {
        return mIconStatus;
    }

    /**
     * Also called from the card's click listeners, so each such tap rebinds every card in full,
     * not only the tapped one.
     */
    public synchronized void setIconStatus(IconStatus status) {
        this.mIconStatus = status;
        notifyDataSetChanged();
    }

    /**
     * Static, so it reaches the adapter's context only through the static mContext field.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView sentenceNum, sentenceScore, sentenceContent, progressTxt;
        View root;
        ViewGroup videoPlayerRoot;
        View play;
        ViewGroup playRoot;

        public View record;
        ViewGroup startRecordRoot;
        public View acoustic;
        ImageView headPic, promptBoxImageView;
        RoundProgressBar acousticProgressBar, evalprogressBar, playProgressBar;
        Drawable arrowGrayDrawable;

        public MyViewHolder(View itemView) {
            super(itemView);
            sentenceNum = itemView.findViewById(R.id.item_video_player_sentence_number);
            sentenceScore = itemView.findViewById(R.id.item_video_player_score);
            sentenceContent = itemView.findViewById(R.id.item_video_player_sentence_content);
            evalprogressBar = itemView.findViewById(R.id.evaluate_progress_bars);
            playProgressBar = itemView.findViewById(R.id.play_record_progress_bars);
            acousticProgressBar = itemView.findViewById(R.id.acoustic_progress_bars);
            progressTxt = itemView.findViewById(R.id.item_video_player_sentence_progress_txt);
            root = itemView.findViewById(R.id.video_player_sentence_root);
            videoPlayerRoot = itemView.findViewById(R.id.item_video_player);
            // The three buttons and the playback and start-record rows are looked up inside the
            // player container, so hiding that container hides them all.
            play = videoPlayerRoot.findViewById(R.id.evaluate_play_record);
            playRoot = videoPlayerRoot.findViewById(R.id.evaluate_play_record_root);
            record = videoPlayerRoot.findViewById(R.id.iv_evaluate_start_record_anim);
            startRecordRoot = videoPlayerRoot.findViewById(R.id.start_record_root);
            acoustic = videoPlayerRoot.findViewById(R.id.evaluate_play_acoustic);
            headPic = itemView.findViewById(R.id.item_video_player_sentence_head_pic);

            // The arrow is copied from its constant state and mutated so that tinting it grey does
            // not change other uses of the same resource; explicit bounds are set because
            // setCompoundDrawables uses the bounds as they are.
            arrowGrayDrawable = mContext.getResources().getDrawable(R.drawable.score_arrow_small);
            arrowGrayDrawable = arrowGrayDrawable.getConstantState().newDrawable().mutate();
            DrawableCompat.setTint(arrowGrayDrawable, mContext.getResources().getColor(R.color.video_player_sentence_none));
            arrowGrayDrawable.setBounds(0, 0, arrowGrayDrawable.getMinimumWidth(), arrowGrayDrawable.getMinimumHeight());
        }
    }

    /**
     * Positions passed here are the binding positions captured at bind time; onWordClick receives
     * the tapped word stripped of punctuation and lowercased.
     */
    public interface OnAdapterListener {
        void onPlayClick(int position);

        void onAcousticClick(int position);

        void onRecordClick(int position);

        void onStopClick(int position);

        void onSentenceClick(int position);

        void onWordClick(String str);

        void onScoreClick(int position);
    }

    /**
     * EVALUATE_NO_RECORD hides scores and the player controls; EVALUATING shows the start-record
     * row in the full bind; EVALUATE_FINISH hides that row in a changeItem rebind.
     */
    public enum ItemStatus {
        EVALUATE_NO_RECORD,
        EVALUATE_HAS_RECORD,
        EVALUATING,
        EVALUATE_FINISH
    }

    /**
     * Picks which of the acoustic, record and play buttons shows the playing background and the
     * item's progress; NONE shows none of them.
     */
    public enum IconStatus{
        NONE,
        ACOUSTIC,
        RECORD,
        PLAY_RECORD
    }
}
