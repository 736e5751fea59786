/*
 * Shows an article as a RecyclerView whose position 0 is a header with the title, translated title
 * and optional mind-map images, followed by one row per paragraph. Each row can play its audio
 * through the shared MediaPlayerManger singleton and can be expanded to show a translation and key
 * words built at runtime, each key word with UK and US sound marks that play their own audio.
 * currentPlayPosition, lastPlayPosition and playingAnimaTag track playback: a click records the
 * old and new row, starts playback and sends the old row a String payload so the partial bind
 * stops its animations, and the completion callback clears this state and refreshes the finished
 * row. The constructor registers the player listener, so removeListener must be called when the
 * adapter is discarded.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.manger.MediaPlayerManger;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemPerusalArticleParagraphBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemPerusalArticleParagraphHeaderBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.Explanation;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.KeyWord;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ParagraphsDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticleDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.SoundMark;

import java.util.ArrayList;
import java.util.List;

/**
 *  阅读美文列表适配器
 */
public class PerusalArticleAdapter extends BaseBindingAdapter {

    private final Context context;

    /**
     * Expand state per paragraph, indexed by adapter position minus HEADER_COUNT; it is built once
     * in the constructor and does not follow later changes to articleDetail.
     */
    private List<State> stateList = new ArrayList<>();

    public ReadArticleDetail articleDetail;

    /**
     * Number of header rows before the paragraph rows.
     */
    private static final int HEADER_COUNT = 1;

    /**
     * View type of the header; paragraph rows use the base adapter's type, which must differ from
     * it.
     */
    private static final int HEADER  = -1;

    /**
     * Adapter position of the row whose audio is playing, or -1 when nothing is playing.
     */
    private int currentPlayPosition = -1;

    /**
     * Row that was playing before the latest click; it receives the payload that stops its
     * animations.
     */
    private int lastPlayPosition = -1;

    /**
     * Tag of the view animated by the last click: the row position as a string for a paragraph
     * speaker, or a sound-mark tag such as "3uk"; empty once playback completes.
     */
    private String playingAnimaTag = "";


    public PerusalArticleAdapter(Context context, ReadArticleDetail articleDetail) {
        this.context = context;
        this.articleDetail = articleDetail;

        stateList.clear();
        if (articleDetail.getParagraphs_detail() != null) {
            for (ParagraphsDetail paragraphsDetail : articleDetail.getParagraphs_detail()) {
                State state = new State();
                state.data = paragraphsDetail;
                state.isOpen = false;
                stateList.add(state);
            }
        }
        // Registers with the singleton player; removeListener undoes this.
        MediaPlayerManger.getInstance().setOnMediaPlayerListener(mediaPlayerListener);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER){
            View headerView = LayoutInflater.from(context).inflate(R.layout.item_perusal_article_paragraph_header, parent, false);
            return new BindingViewHolder(ItemPerusalArticleParagraphHeaderBinding.bind(headerView));
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_perusal_article_paragraph, parent, false);
            return new BindingViewHolder(ItemPerusalArticleParagraphBinding.bind(view));
        }
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {

        if (holder.getItemViewType() == HEADER){
            onBindHeaderHolder(holder,position);
            return;
        }

        ItemPerusalArticleParagraphBinding binding = (ItemPerusalArticleParagraphBinding)holder.binding;

        // Paragraph rows come after the header, so adapter position 3 maps to stateList index 2.
        int pos = holder.getBindingAdapterPosition() - HEADER_COUNT;
        State state = stateList.get(pos);
        ParagraphsDetail data = state.data;

        // The adapter position doubles as the playback tag passed to the player and stored in
        // currentPlayPosition.
        int tag = holder.getBindingAdapterPosition();

        // 设置item句子播放语音
        if (TextUtil.isNotEmpty(data.audio)) {
            String s = String.valueOf(tag);
            binding.iconSpeaker.setVisibility(View.VISIBLE);
            // This string tag is compared with the payload in the partial bind.
            binding.iconSpeaker.setTag(s);
            binding.iconSpeaker.setOnClickListener(v -> {
                // Playback is skipped with a toast when no network is available.
                if (!NetWorkUtil.isNetworkAvailable()){
                    ToastUtil.showShortTip("网络不可用,无法播放");
                    return;
                }

                // Remembers the previous row before switching so it can be told to stop.
                lastPlayPosition = currentPlayPosition;
                currentPlayPosition = tag;

                // data.audio is a path appended to the fixed base URL, or already a full URL.
                MediaPlayerManger.getInstance().play(data.audio.startsWith("http") ? data.audio : "https://contres.example" + data.audio, true, tag);
                binding.content.setTextColor(Color.parseColor("#3F87FF"));

                // Only when a different view was animating does this speaker start and the
                // previous row get a payload to stop its animations; repeated taps on the same
                // speaker restart playback but leave the animation alone.
                if (!s.equals(playingAnimaTag)){
                    binding.iconSpeaker.playAnimation();

                    notifyItemChanged(lastPlayPosition,s);
                }

                playingAnimaTag = s;
            });
        }else {
           binding.iconSpeaker.setVisibility(View.INVISIBLE);
        }


        // Restores the playing state on every full bind, so a recycled view animates the speaker
        // only for the current row; other rows rest on the last frame (progress 1).
        if (tag == currentPlayPosition){
            binding.iconSpeaker.playAnimation();
            binding.content.setTextColor(Color.parseColor("#3F87FF") );
        }else {
            binding.iconSpeaker.pauseAnimation();
            binding.iconSpeaker.setProgress(1f);
            binding.content.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        }

        binding.content.setHtml(data.content);

        // Updates the stored state as well as the views, so a recycled holder shows the right
        // expand state when it is bound again below.
        binding.btnExpand.setOnClickListener(v -> {
            if (state.isOpen) {
                // 展开->闭合
                state.isOpen = false;

                binding.btnExpand.setSelected(false);
                binding.btnExpandText.setText("点击展开");
                binding.btnExpandImg.setBackground(context.getDrawable(R.mipmap.blue_down));
                hideExplain(binding);
            } else {
                // 闭合->展开
                state.isOpen = true;
                binding.btnExpand.setSelected(true);
                binding.btnExpandText.setText("点击折叠");
                binding.btnExpandImg.setBackground(context.getDrawable(R.mipmap.blue_up));
                showExplain(tag,binding,data);
            }
        });

        // Expand state is reapplied on each bind because holders are reused across paragraphs.
        if (state.isOpen) {
            showExplain(tag,binding,data);
        } else {
            hideExplain(binding);
        }
    }

    /**
     * Hides the translation and key-word sections; the key-word views stay in keyWordParent and
     * are reused if the same paragraph is expanded again.
     */
    private void hideExplain(ItemPerusalArticleParagraphBinding binding){
        binding.iconTranslated.setVisibility(View.GONE);
        binding.translated.setVisibility(View.GONE);
        binding.iconKeyWord.setVisibility(View.GONE);
        binding.keyWordParent.setVisibility(View.GONE);
    }

    /**
     * pos is the adapter position; it is passed on as the row for the sound-mark views and their
     * playback.
     */
    private void showExplain(int pos,ItemPerusalArticleParagraphBinding binding,ParagraphsDetail data){
        // 设置中文解释
        if (TextUtil.isNotEmpty(data.translation)) {
            binding.iconTranslated.setVisibility(View.VISIBLE);
            binding.translated.setVisibility(View.VISIBLE);
            binding.translated.setHtml(data.translation);
        } else {
            binding.iconTranslated.setVisibility(View.GONE);
            binding.translated.setVisibility(View.GONE);
        }

        // 设置关键词
        if (data.keyWords == null || data.keyWords.isEmpty()) {
            binding.iconKeyWord.setVisibility(View.GONE);
            binding.keyWordParent.setVisibility(View.GONE);
        } else {
            binding.iconKeyWord.setVisibility(View.VISIBLE);
            binding.keyWordParent.setVisibility(View.VISIBLE);

            if (data.keyWords != null && !data.keyWords.isEmpty()) {
                binding.iconKeyWord.setVisibility(View.VISIBLE);
                binding.keyWordParent.setVisibility(View.VISIBLE);

                // 关键词视图每个段落只创建一次
                if (binding.keyWordParent.getChildCount() == 0 || binding.keyWordParent.getTag() != data) {
                    binding.keyWordParent.removeAllViews();
                    binding.keyWordParent.setTag(data);
                    for (int i = 0; i < data.keyWords.size(); i++) {
                        // Null key words are skipped, but i still advances, so numbering follows
                        // the list index: a null at index 1 leaves labels 1 and 3.
                        if (data.keyWords.get(i) == null) {
                            continue;
                        }
                        binding.keyWordParent.addView(getKeyWordView(pos,i,data.keyWords.get(i)));
                    }
                }
            }
        }
    }

    // 设置头部
    private void onBindHeaderHolder(BindingViewHolder holder, int position) {
        ItemPerusalArticleParagraphHeaderBinding binding = (ItemPerusalArticleParagraphHeaderBinding)holder.binding;

        binding.enTitle.setText(articleDetail.title);
        binding.cnTitle.setText(articleDetail.titleTranslation);

        // A null or empty list hides the mind-map section.
        if (articleDetail.mindMap == null || articleDetail.mindMap.isEmpty()){
            binding.iconMindMap.setVisibility(View.GONE);
            binding.mindMap.setVisibility(View.GONE);
        }else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < articleDetail.mindMap.size(); i++) {
                // Each URL becomes an img tag for setHtml; tags are joined by newlines with none
                // after the last, e.g. two URLs give "<img …>\n<img …>".
                sb.append(String.format("<img src=\"%s\" alt=\"Mind Map Image\">",articleDetail.mindMap.get(i)));
                if (i != articleDetail.mindMap.size() - 1 ){
                    sb.append("\n");
                }
            }
            binding.mindMap.setHtml(sb.toString());
            binding.iconMindMap.setVisibility(View.VISIBLE);
            binding.mindMap.setVisibility(View.VISIBLE);
        }


    }

    // 获取关键词View
    private LinearLayout getKeyWordView(int row,int col,KeyWord keyWord) {
        // Builds a vertical block: the numbered word, UK and then US sound-mark rows when present,
        // then three lines for each explanation (paraphrase, example sentence after "例：", its
        // translation), with a 10dp bottom margin.
        LinearLayout keyWordLayout = new LinearLayout(context);
        keyWordLayout.setOrientation(LinearLayout.VERTICAL);

        TextView ketWordTextView = getKetWordTextView((col + 1) + ". " + keyWord.getContent());
        keyWordLayout.addView(ketWordTextView);

        boolean hasSoundMark = false;
        if (keyWord.getUkSoundmark() != null) {
            addSoundMarkView(row,col,keyWord.getUkSoundmark(), keyWordLayout, true);
            hasSoundMark = true;
        }
        if (keyWord.getUsSoundmark() != null) {
            addSoundMarkView(row,col,keyWord.getUsSoundmark(), keyWordLayout, false);
            hasSoundMark = true;
        }

        // Adjust layout params if there is a sound mark
        if (hasSoundMark) {
            // With a sound mark below it, the word gets extra spacing; the cast holds because
            // getKetWordTextView always sets LinearLayout params.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ketWordTextView.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dpToPx(10f);
            ketWordTextView.setLayoutParams(layoutParams);
        }

        if (keyWord.getExplain() != null && !keyWord.getExplain().isEmpty()) {
            for (Explanation explain : keyWord.getExplain()) {
                keyWordLayout.addView(getKetWordTextView(explain.getParaphrase()));
                keyWordLayout.addView(getKetWordTextView("例：" + explain.getSentence()));
                keyWordLayout.addView(getKetWordTextView(explain.getSentenceTranslation()));
            }
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DensityUtil.dpToPx(10f);
        keyWordLayout.setLayoutParams(layoutParams);

        return keyWordLayout;
    }

    // 添加英式音标，美式音标
    private void addSoundMarkView(int row,int col,SoundMark soundMark, LinearLayout keyWordLayout, boolean isUk) {
        LinearLayout soundMarkView = getSoundMarkView(row,col,soundMark, isUk);
        keyWordLayout.addView(soundMarkView);

        // addView without params gives the child the vertical parent's default params (full
        // width), so after adding they are read back and narrowed to wrap content.
        LinearLayout.LayoutParams soundMarkParams = (LinearLayout.LayoutParams) soundMarkView.getLayoutParams();
        soundMarkParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        soundMarkParams.bottomMargin = DensityUtil.dpToPx(10f);
        soundMarkView.setLayoutParams(soundMarkParams);
    }

    private LinearLayout getSoundMarkView(int row,int col, SoundMark soundMark, boolean isUk) {
        // 音标布局
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // 喇叭
        LottieAnimationView horn = new LottieAnimationView(context);
        // col and row are added as integers before the suffix is appended, e.g. row 3, col 0, UK
        // gives "3uk".
        String tag = (col + row) + (isUk ? "uk" : "us");
        horn.setTag(tag);
        // The horn starts on its last frame and loops once started, using the bundled Lottie
        // assets.
        horn.setProgress(1f);
        horn.loop(true );
        horn.setAnimation("jsonanim/horn/icon_horn.json");
        horn.setImageAssetsFolder("jsonanim/horn/images");

        LinearLayout.LayoutParams hornParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(19), DensityUtil.dpToPx(15));
        hornParams.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(horn, hornParams);

        // 英美标记
        TextView ukusTextView = new TextView(context);
        ukusTextView.setTextColor(Color.parseColor("#FF6948"));
        ukusTextView.setTextSize(15);
        if (isUk) {
            ukusTextView.setText("英");
        } else {
            ukusTextView.setText("美");
        }
        int paddingHorizontal = DensityUtil.dpToPx(4);
        ukusTextView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        ukusTextView.setBackground(context.getDrawable(R.drawable.bg_uk_us_text));
        LinearLayout.LayoutParams ukusParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ukusParams.leftMargin = DensityUtil.dpToPx(14);
        ukusParams.rightMargin = DensityUtil.dpToPx(6.5f);
        layout.addView(ukusTextView, ukusParams);

        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#C5C5C5"));
        textView.setTextSize(15);
        textView.setText(soundMark.getContent());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(textView, textParams);
        layout.setOnClickListener(v -> {
            if (!NetWorkUtil.isNetworkAvailable()){
                ToastUtil.showShortTip("网络不可用,无法播放");
                return;
            }
            // A sound mark marks its whole row as current, so a full rebind of that row also
            // animates the paragraph speaker and highlights its text.
            lastPlayPosition = currentPlayPosition;
            currentPlayPosition = row;

            // Sound-mark audio always gets the fixed base prefix, unlike paragraph audio, which
            // may already be a full URL.
            MediaPlayerManger.getInstance().play("https://contres.example" + soundMark.getAudio(), true,row);
            // Same rule as the paragraph speaker: only a change of animating view starts this horn
            // and stops the previous row.
            if (!tag.equals(playingAnimaTag)){
                horn.playAnimation();
                notifyItemChanged(lastPlayPosition,tag);
            }

            playingAnimaTag = tag;
        });

        return layout;
    }

    private TextView getKetWordTextView(String str) {
        TextView textView = new TextView(context);
        textView.setText(str);
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#212121"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Mutable state of one paragraph; the expand click listener captures and changes it.
     */
    private class State {
        ParagraphsDetail data;
        boolean isOpen = false;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position, List<Object> payloads) {
        if (!payloads.isEmpty() && holder.getItemViewType() != HEADER) {
            if (payloads.get(0) instanceof String) {
                ItemPerusalArticleParagraphBinding binding = (ItemPerusalArticleParagraphBinding) holder.binding;
                String tag = (String) payloads.get(0);

                if (binding.iconSpeaker.getTag() != tag) {
                    binding.iconSpeaker.pauseAnimation();
                    binding.iconSpeaker.setProgress(1f);
                    binding.content.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                }

                final int childCount = binding.keyWordParent.getChildCount();
                if (childCount > 0) {
                    for (int m = 0; m < childCount; m++) {
                        LinearLayout linearLayout = (LinearLayout) binding.keyWordParent.getChildAt(m);

                        final int linearChildCount = linearLayout.getChildCount();
                        if (linearChildCount <= 0) {
                            continue;
                        }
                        for (int n = 0; n < linearChildCount; n++) {
                            View view = linearLayout.getChildAt(n);
                            // Only the sound-mark rows inside a key-word block are LinearLayouts;
                            // the text lines are skipped.
                            if (!(view instanceof LinearLayout)) {
                                continue;
                            }

                            LinearLayout childLinearLayout = (LinearLayout) view;

                            final int childLinearChildCount = childLinearLayout.getChildCount();
                            if (childLinearChildCount <= 0) {
                                continue;
                            }
                            for (int i = 0; i < childLinearChildCount; i++) {
                                View childView = childLinearLayout.getChildAt(i);
                                if (!(childView instanceof LottieAnimationView) || childView.getTag() == tag) {
                                    continue;
                                }

                                LottieAnimationView horn = (LottieAnimationView) childView;
                                horn.pauseAnimation();
                                horn.setProgress(1f);
                            }
                        }
                    }
                }
            }
        } else {
            // Empty payloads and the header go to the base implementation for a normal bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * 媒体播放监听
     */
    MediaPlayerManger.OnMediaPlayerListener mediaPlayerListener = new MediaPlayerManger.OnMediaPlayerListener() {
        @Override
        public void onMediaPlayPrepared(int tag, MediaPlayer mp) {

        }

        @Override
        public void onMediaPlayError(String msg) {

        }

        @Override
        public void onMediaPlayCompletion(int tag, MediaPlayer mp) {
            // Clears the playing state and sends the finished row an empty String payload, which
            // takes the partial bind and stops its animations.
            currentPlayPosition = -1;
            lastPlayPosition = tag;

            playingAnimaTag = "";
            notifyItemChanged(tag,"");
        }
    };

    @Override
    public int getItemViewType(int position) {
        // Positions below HEADER_COUNT, so only position 0, are the header.
        if (position < HEADER_COUNT){
            return HEADER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // +1代表头
        if (articleDetail == null) return 0;
        // A null article gives 0 rows, a null paragraph list gives only the header, and 5
        // paragraphs give 6 rows.
        return articleDetail.paragraphs_detail == null ? HEADER_COUNT: articleDetail.paragraphs_detail.size() + HEADER_COUNT;
    }

    /**
     * Unregisters the listener added by the constructor; it stays registered with the singleton
     * until this is called.
     */
    public void removeListener() {
        MediaPlayerManger.getInstance().removeOnMediaPlayerListener(mediaPlayerListener);
    }
}
