/*
 * Renders one section of word extension data (phrases, example sentences, synonyms or
 * discriminations, chosen by mDataTag) as a vertical list. Each row is built from one or more
 * GetWordTextView children added to the row's LinearLayout. Every such text view reports word
 * picks back to onGetWord, which debounces them and cleans the pick with filterWord. It then
 * either warns that the word is already shown or opens the word's detail view. For the
 * discrimination tag the rows come from mDiscrimination, for the others from mData, where each row
 * is a list whose entries 0 and 1 are joined into the displayed text.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.R;
import com.dralatro.activity.GetWordDetailInfoActivity;
import com.dralatro.data.WordExtendsData;
import com.dralatro.general.bean.YoudaoBean;
import com.dralatro.utils.ToastUtil;
import com.dralatro.utils.Utils;
import com.dralatro.wordexplain.GetWordTextView;
import com.dralatro.wordexplain.WordBaseView;

import java.util.ArrayList;

public class WordExtendsListAdapyerNew extends RecyclerView.Adapter<WordExtendsListAdapyerNew.ViewHolder> implements GetWordTextView.OnGetWordLinester{
    Context mContext;
    /**
     * Text highlighted in example sentences.
     */
    String mKeyWord = "";
    WordExtendsData mWordExtendsData;

    public WordExtendsListAdapyerNew(Context contex, String keyWord, WordExtendsData wordExtendsData) {
        mContext = contex;
        mWordExtendsData = wordExtendsData;
        mKeyWord = keyWord;
    }

    public void setEnglishWordView(WordBaseView englishWordView) {
        mEnglishWordView = englishWordView;
    }

    @Override
    public int getItemCount() {
        // A null data object yields 0 rows; "discrimination" counts mDiscrimination and every
        // other tag counts mData, the same split the binders read from.
        if (mWordExtendsData == null) {
            return 0;
        } else if (mWordExtendsData.mDataTag.equals("discrimination")) {
            return mWordExtendsData.mDiscrimination.size();
        } else {
            return mWordExtendsData.mData.size();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_word_extends_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A tag matching none of the four branches leaves the holder's layout untouched.
        if (mWordExtendsData.mDataTag.equals("phrase")) {
            setPhrase(holder.mContent, mWordExtendsData, position);
        } else if (mWordExtendsData.mDataTag.equals("sentence")) {
            setSentence(holder.mContent, mWordExtendsData, position);
        } else if (mWordExtendsData.mDataTag.equals("synonym")) {
            setSynonym(holder.mContent, mWordExtendsData, position);
        } else if (mWordExtendsData.mDataTag.equals("discrimination")) {
            setDiscrimination(holder.mContent, mWordExtendsData, position);
        }
    }

    /*只保留开头连续的英文字符，再去掉首尾的"-"和"'"，返回待查询的word
     */
    String filterWord(String word) {

        // Builds the result from the leading run of characters for which Utils.isEnglish holds,
        // stopping at the first one that fails.
        String queryWord = "";

        for (int i = 0; i < word.length(); i++) {
            String letter = word.substring(i, i + 1);

            if (!Utils.isEnglish(letter)) {
                break;
            }

            queryWord = queryWord + letter;
        }

        // Strips one leading or trailing "-" or "'" per pass, leading first: a prefix "-well'"
        // becomes "well'" and then "well". A string made only of these marks, such as "--", ends
        // empty.
        while (!TextUtils.isEmpty(queryWord)) {
            if (queryWord.startsWith("-") || queryWord.startsWith("'")) {
                queryWord = queryWord.substring(1);
            } else if (queryWord.endsWith("-") || queryWord.endsWith("'")) {
                queryWord = queryWord.substring(0, queryWord.length() - 1);
            } else {
                break;
            }
        }

        return queryWord;
    }

    final static boolean IS_CAN_GET_WORD = true;
    WordBaseView mEnglishWordView;
    /**
     * Time of the last accepted pick, used to drop picks that arrive within 600 ms of it.
     */
    long mLastGetWordTime = 0L;
    @Override
    public void onGetWord(String word) {
        // Math.abs lets a clock set backwards still count as a gap; a pick 300 ms after the last
        // accepted one is ignored.
        if (Math.abs(System.currentTimeMillis() - mLastGetWordTime) < 600) {
            return;
        }
        // The timestamp is updated before filtering, so even a pick that filters to nothing starts
        // a new 600 ms window.
        mLastGetWordTime = System.currentTimeMillis();

        word = filterWord(word);
        if (!TextUtils.isEmpty(word)) {
            if (mEnglishWordView != null && !TextUtils.isEmpty(mEnglishWordView.getWord())
                    && word.equalsIgnoreCase(mEnglishWordView.getWord())) {
                    ToastUtil.showToast(mContext, word + "已在当前界面显示");
            } else {
                if (mEnglishWordView != null) {
                    mEnglishWordView.onPause();
                }
                // Inside a GetWordDetailInfoActivity, the word is added to that screen after its
                // playback and recording are paused. From any other context, a new activity is
                // started with Start.
                if (mContext instanceof GetWordDetailInfoActivity) {
                    ((GetWordDetailInfoActivity) mContext).pausePlayAndRecord();
                    ((GetWordDetailInfoActivity) mContext).addFragment(word);
                }else {
                    GetWordDetailInfoActivity.Start(mContext, word);
                }
            }
        }
    }

    //短语
    private void setPhrase(final LinearLayout layout, WordExtendsData data, int position) {
        // Clears views left by the holder's previous binding before adding new ones.
        layout.removeAllViews();

        final int i = position;
        ArrayList<ArrayList<String>> datas = data.mData;
        try {
            // Only the last row gets the extra bottom padding from main_content_bottom2; the
            // others get 0. With 4 rows, position 3 is padded.
            int paddingBottom = i == getItemCount() - 1 ? mContext.getResources().getDimensionPixelSize(R.dimen.main_content_bottom2) : 0;
            // Double spaces are removed from the row's second entry before it is joined to the
            // first with a run of spaces.
            String chineseStr = datas.get(i).get(1).replace("  ", "");
            GetWordTextView tView = new GetWordTextView(mContext);
            tView.setOnGetWordLinester(this);
            tView.setTextColor(Color.rgb(51, 51, 51));
            tView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tView.setLineSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.wordspellviewnew_phrase_linespacing), 1);
            int topDimen = i == 0 ? R.dimen.wordspellviewnew_phrase_paddingtop1 : R.dimen.wordspellviewnew_phrase_paddingtop2;
            tView.setPadding(0, mContext.getResources().getDimensionPixelSize(topDimen), 0, paddingBottom);
            String str = datas.get(i).get(0) + "            " + chineseStr;
            String deleteTag = str;
            // The whole string is passed as the tag, in the same 51,51,51 colour as the text.
            SpannableString hightStr = Utils.getHightLightTag(str, deleteTag, 51, 51, 51);
            tView.setTextCtn(str, hightStr);
            layout.addView(tView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //例句
    private void setSentence(final LinearLayout layout, WordExtendsData data, int position) {
        layout.removeAllViews();

        final int i = position;
        ArrayList<ArrayList<String>> datas = data.mData;
        try {
            int paddingBottom = i == getItemCount() - 1 ? mContext.getResources().getDimensionPixelSize(R.dimen.main_content_bottom2) : 0;
            GetWordTextView tView = new GetWordTextView(mContext);
            tView.setOnGetWordLinester(this);
            tView.setTextColor(Color.rgb(51, 51, 51));
            tView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tView.setLineSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.wordspellviewnew_phrase_linespacing), 1);
            // The first row and later rows use different top-padding dimensions, as in the other
            // binders.
            int topDimen = i == 0 ? R.dimen.wordspellviewnew_sentence_paddingtop1 : R.dimen.wordspellviewnew_sentence_paddingtop2;
            tView.setPadding(0, mContext.getResources().getDimensionPixelSize(topDimen), 0, paddingBottom);
            // Entry 0 and entry 1 are shown on two lines, with mKeyWord highlighted in colour
            // 50,154,255.
            String str = datas.get(i).get(0) + "\n" +  datas.get(i).get(1);
            SpannableString hightStr = Utils.getHightLightTag(str, mKeyWord, 50, 154, 255);
            tView.setTextCtn(str, hightStr);
            layout.addView(tView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //近义词
    private void setSynonym(final LinearLayout layout, WordExtendsData data, int position) {
        layout.removeAllViews();

        final int i = position;
        ArrayList<ArrayList<String>> datas = data.mData;
        try {
            int paddingBottom = i == getItemCount() - 1 ? mContext.getResources().getDimensionPixelSize(R.dimen.main_content_bottom2) : 0;
            GetWordTextView tView = new GetWordTextView(mContext);
            tView.setOnGetWordLinester(this);
            tView.setTextColor(Color.rgb(51, 51, 51));
            tView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tView.setLineSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.wordspellviewnew_synonym_linespacing), 1);
            int topDimen = i == 0 ? R.dimen.wordspellviewnew_synonym_paddingtop1 : R.dimen.wordspellviewnew_synonym_paddingtop2;
            tView.setPadding(0, mContext.getResources().getDimensionPixelSize(topDimen), 0, paddingBottom);
            // Adds four spaces after each comma, e.g. "big,large" becomes "big,    large"; that
            // spaced line is then the highlighted part.
            String synonym = datas.get(i).get(1).replace(",", ",    ");
            String str = datas.get(i).get(0) + "\n" + synonym;
            SpannableString hightStr = Utils.getHightLightTag(str, synonym, 50, 154, 255);
            tView.setTextCtn(str, hightStr);
            layout.addView(tView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //近义辨词
    private void setDiscrimination(final LinearLayout layout, WordExtendsData data, int position) {
        layout.removeAllViews();

        final int i = position;
        ArrayList<YoudaoBean.Discrimination> discriminations = data.mDiscrimination;

        try {
            YoudaoBean.Discrimination dis = discriminations.get(i);
            // Only a discrimination with a non-empty title list and a non-empty explain list is
            // drawn; otherwise the row stays empty after removeAllViews.
            if (dis.title != null && !dis.title.isEmpty() && dis.explain != null && !dis.explain.isEmpty()) {
                GetWordTextView tView = new GetWordTextView(mContext);
                tView.setOnGetWordLinester(this);
                tView.setTextColor(Color.rgb(33, 33, 33));
                tView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tView.setLineSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.wordspellviewnew_phrase_linespacing), 1);
                int topDimen = i == 0 ? R.dimen.wordspellviewnew_discrimination_title_paddingtop1 : R.dimen.wordspellviewnew_discrimination_title_paddingtop2;
                tView.setPadding(0, mContext.getResources().getDimensionPixelSize(topDimen), 0, 0);
                // Only the first title entry is used, with each comma turned into five spaces.
                String title = dis.title.get(0).replace(",", "     ");
                SpannableString titleSpan = Utils.getHightLightTag(title, title, 33, 33, 33);
                tView.setTextCtn(title, titleSpan);
                layout.addView(tView);

                int paddingBottom = 0;
                for(int j = 0; j < dis.explain.size(); j++) {
                    // Bottom padding goes only to the last explanation of the last row, so the
                    // list ends with one gap; every other explanation gets 0.
                    paddingBottom = i == getItemCount() - 1 && j == dis.explain.size() - 1 ? mContext.getResources().getDimensionPixelSize(R.dimen.main_content_bottom2) : 0;
                    tView = new GetWordTextView(mContext);
                    tView.setOnGetWordLinester(this);
                    tView.setTextColor(Color.rgb(51, 51, 51));
                    tView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tView.setLineSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.wordspellviewnew_phrase_linespacing), 1);
                    topDimen = j == 0 ? R.dimen.wordspellviewnew_discrimination_explain_paddingtop1 : R.dimen.wordspellviewnew_discrimination_explain_paddingtop2;
                    tView.setPadding(0, mContext.getResources().getDimensionPixelSize(topDimen), 0, paddingBottom);
                    // Entry 0 of each explanation is joined to entry 1 by two spaces, and entry 0
                    // alone is highlighted.
                    String str = dis.explain.get(j).get(0) + "  " + dis.explain.get(j).get(1);
                    SpannableString spannableString = Utils.getHightLightTag(str,  dis.explain.get(j).get(0), 50, 154, 255);
                    tView.setTextCtn(str, spannableString);
                    layout.addView(tView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mContent;
        public ViewHolder(View itemView) {
            super(itemView);
            // Each row's layout is a container that the binders fill with GetWordTextView
            // children.
            mContent = (LinearLayout) itemView.findViewById(R.id.content);
        }
    }

    public void onPause() {
    }
}
