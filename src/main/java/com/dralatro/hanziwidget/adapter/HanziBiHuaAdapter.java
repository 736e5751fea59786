/*
 * Binds a list of StrokeInfo items to rows. Each row shows a 1-based number, a stroke name taken
 * from BiHuaName.BIHUANAMES, and a HanziBihuaView. The adapter holds the character's whole stroke
 * array and a name string. For each row, convert passes these and the item's list position to the
 * holder through set, then calls init, which reads them, so set must run first.
 */
package com.dralatro.hanziwidget.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralatro.depict.model.StrokeInfo;
import com.dralatro.hanziwidget.R;
import com.dralatro.hanziwidget.ui.view.HanziBihuaView;
import com.dralatro.hanziwidget.util.BiHuaName;

import java.util.ArrayList;
import java.util.List;

public class HanziBiHuaAdapter extends BaseQuickAdapter<StrokeInfo, HanziBiHuaAdapter.HanziBiHuaHolder> {

    /**
     * 每个汉字的笔画信息
     */
    private StrokeInfo[] strokeInfos;

    /**
     * 笔画名
     */
    private String strokeName;

    private Handler handler;

    public HanziBiHuaAdapter(int layoutResId, List<StrokeInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Uses the stroke item layout; info and name are shared by every row, while infos supplies the
     * rows themselves.
     */
    public HanziBiHuaAdapter(Handler handler, StrokeInfo[] info, String name, ArrayList<StrokeInfo> infos) {
        this(R.layout.layout_hanzibihua_item, infos);

        this.strokeName = name;
        this.strokeInfos = info;
        this.handler = handler;
    }

    public HanziBiHuaAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void onViewAttachedToWindow(HanziBiHuaHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null) {
            // As each row attaches, focus moves to its stroke-name text; a row without that view
            // is skipped.
            TextView tv = (TextView) holder.getView(R.id.hanzibihuaname1);
            if (tv != null) {
                tv.requestFocus();
            }
        }
    }

    @Override
    protected void convert(HanziBiHuaHolder helper, StrokeInfo item) {
        // The position comes from indexOf, which finds the first equal item, so duplicates share
        // the earlier index and an absent item gives -1.
        helper.set(strokeInfos, strokeName, getData().indexOf(item));
        helper.init(item);
    }

    private void convertViewStub(HanziBiHuaHolder helper, StrokeInfo item) {
        getData().indexOf(item);
    }

    public static class HanziBiHuaHolder extends BaseViewHolder {

        /**
         * 每个汉字的笔画信息
         */
        private StrokeInfo[] strokeInfos;

        /**
         * 笔画名
         */
        private String strokeName;

        /**
         * 显示在相同笔画开头的序号
         */
        private int index;

        public HanziBiHuaHolder(View view) {
            super(view);
        }

        public void set(StrokeInfo[] info, String name, int index) {
            this.strokeInfos = info;
            this.strokeName = name;
            this.index = index;
        }

        public void init(StrokeInfo item) {
            final int pos = index;

            TextView biHuaIndex = (TextView) getView(R.id.hanzibihuaindex1);
            TextView biHuaName = (TextView) getView(R.id.hanzibihuaname1);

            // The shown number is the index plus one, so index 0 displays 1 and index -1 displays
            // 0.
            biHuaIndex.setText(String.valueOf(pos + 1));

            int strokeSerial = item.serialNumber;
            // Serial numbers are 1-based into BIHUANAMES, so serial 1 reads entry 0. A serial that
            // is zero, negative or past the array's end leaves the name text as it was.
            if (strokeSerial > 0 && (strokeSerial - 1) < BiHuaName.BIHUANAMES.length) {
                biHuaName.setText(BiHuaName.BIHUANAMES[strokeSerial - 1]);
            }

            HanziBihuaView biHuaWidget = (HanziBihuaView) getView(R.id.hanzibihuaview);
            // Every row's view gets the same stroke array and name, plus its own index pos.
            biHuaWidget.info = strokeInfos;
            biHuaWidget.infoString = strokeName;
            biHuaWidget.index = pos;
        }


    }

}
