/*
 * Binds HanziBean tab items and marks as selected the one whose list position equals selectPos.
 * With the grid tab layout, the item's text is split into one inflated child view per character
 * inside the holder's text group, and a separator is shown after every item but the last. With any
 * other layout, the whole text goes into a single TextView. Child views are reused across binds,
 * each found through the TextItemHolder stored as its tag.
 */
package com.dralatro.hanziwidget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralatro.hanziwidget.R;
import com.dralatro.hanziwidget.bean.HanziBean;
import com.dralatro.hanziwidget.ui.view.holder.BaseHolder;
import com.dralatro.hanziwidget.util.ViewUtil;

import java.util.List;

public class HanziTabAdapter extends BaseQuickAdapter<HanziBean, HanziTabAdapter.HanziTabHolder> {

    private boolean isHanziGridType;
    /**
     * selectPos starts at 0 in every constructor, so the first item is selected until setSelectPos
     * is called.
     */
    private int selectPos;

    private LayoutInflater mInflater;

    public HanziTabAdapter(int layoutResId, List<HanziBean> data) {
        super(layoutResId, data);
        // Grid mode is chosen by this exact layout only; the list-only constructor passes the
        // dialog layout and so binds in text mode.
        isHanziGridType = layoutResId == R.layout.layout_hanzi_tab_item;
    }

    public HanziTabAdapter(List<HanziBean> data) {
        this(R.layout.layout_hanzi_dialog_tab_item, data);
    }

    public HanziTabAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(HanziTabHolder helper, HanziBean item) {
        String text = item.getText();

        // The position is looked up with indexOf on each bind; an item equal to an earlier one
        // takes that earlier position.
        boolean isSelect = (selectPos == getPosition(item));

        if (isHanziGridType) {
            helper.getView(R.id.hanzi_dialog_tab_item_root).setSelected(isSelect);
            int position = getPosition(item);
            // The separator shows only with two or more items and never after the last: with 3
            // items, positions 0 and 1 show it and position 2 hides it.
            helper.getView(R.id.hanzi_dialog_tab_item_holder).setVisibility(getItemCount() > 1
                    && position != (getItemCount() - 1) ? View.VISIBLE : View.GONE);

            setPharse(helper, text, isSelect);
        } else {
            helper.getView(R.id.hanzi_dialog_tab_item_text).setSelected(isSelect);
            helper.getView(R.id.hanzi_dialog_tab_item_root).setSelected(isSelect);
            helper.setText(R.id.hanzi_dialog_tab_item_text, text);
        }
    }

    public class TextItemHolder extends BaseHolder {
        private TextView textView;
        private View holder;

        public TextItemHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.hanzi_dialog_tab_item_text);
            holder = view.findViewById(R.id.hanzi_dialog_tab_item_text_holder);
        }

    }

    public void setPharse(HanziTabHolder holder, String text, boolean selected) {
        ViewGroup view = holder.mTextGroup;
        Context mContext = view.getContext();

        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }

        if (text != null) {
            int length = text.length();

            // Children are only ever added here, so the group keeps as many as the longest text
            // bound so far; binding "ab" after "abcd" keeps four.
            while (view.getChildCount() < length) {
                View v = mInflater.inflate(R.layout.layout_hanzi_tab_text_item, null, false);
                TextItemHolder holderItem = new TextItemHolder(v);
                holderItem.getItemView().setTag(holderItem);
                view.addView(holderItem.getItemView());
            }

            // Runs over every child, including spare ones beyond the current text length.
            for (int i = 0; i < view.getChildCount(); i++) {
                View v = view.getChildAt(i);
                // The cast depends on each child's tag having been set to its TextItemHolder when
                // the child was added above.
                TextItemHolder textItemHolder = (TextItemHolder) view.getChildAt(i).getTag();
                if (i < text.length()) {
                    v.setVisibility(View.VISIBLE);
                    textItemHolder.textView.setTypeface(ViewUtil.mKaitiTypeface);
                    textItemHolder.textView.setText("" + text.charAt(i));

                    // The per-character holder view shows between characters but not after the
                    // last one.
                    textItemHolder.holder.setVisibility(i < text.length() - 1 ? View.VISIBLE : View.GONE);
                } else {
                    // Spare children go to BaseHolder's toggle(false); their selection state is
                    // still updated below.
                    textItemHolder.toggle(false);
                }

                textItemHolder.textView.setSelected(selected);

            }
        }

    }

    public static class HanziTabHolder extends BaseViewHolder {
        private ViewGroup mTextGroup;

        public HanziTabHolder(View view) {
            super(view);
            mTextGroup = (ViewGroup) view.findViewById(R.id.hanzi_dialog_tab_item_text_root);
        }
    }

    @Override
    public HanziBean getItem(int position) {
        // Returns null when the list is null or empty or when the position is at or past its end.
        if (getData() != null && getData().size() > 0 && position < getData().size()) {
            return getData().get(position);
        }
        return null;
    }

    public int getPosition(HanziBean item) {
        // indexOf compares with equals and gives -1 when the item is absent.
        return getData().indexOf(item);
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        // Only stores the value and does not notify the adapter; rows pick it up when they are
        // next bound.
        this.selectPos = selectPos;
    }
}
