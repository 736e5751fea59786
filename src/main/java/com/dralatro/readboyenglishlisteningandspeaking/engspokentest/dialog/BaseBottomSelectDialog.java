/*
 * Shows a window with an optional title and close button above a vertical RecyclerView of strings,
 * and reports taps by index. setData stores the list and builds a new adapter on the window's
 * content view, and each row is bound through adapterOnBindViewHolder, which highlights the row
 * equal to lastChoose. A tap records its index in lastChoose, calls the item listener, then
 * rebinds every row so the highlight moves. resize and calculatePopWindowSize measure the content
 * so the window can be capped at a requested width or height.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.dialog;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.widget.BaseBottomShowWindow;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemLabelBinding;

import java.util.List;

/**
 * 普通选择对话框
 */
public class BaseBottomSelectDialog extends BaseBottomShowWindow {

    final String TAG = LabelDialog.class.toString();
    RecyclerView labelList;
    LabelAdapter labelAdapter;
    List<String> types;
    public interface OnDialogItemClick{
        void itemOnclick(int position);
    }
    public BaseSelectDialog.OnDialogItemClick onDialogItemClick;
    /**
     * Index of the highlighted row. The default of -1 highlights nothing because bound positions
     * start at 0; setData(types, lastChoose) and taps change it.
     */
    int lastChoose = -1;
    public void setOnDialogItemClick(BaseSelectDialog.OnDialogItemClick onDialogItemClick) {
        this.onDialogItemClick = onDialogItemClick;
    }
    public void setData(List<String> types){
        this.types = types;
        // Each call creates a fresh LabelAdapter over the stored list, so replacing the list needs
        // no separate notify.
        initAdapter(mContentView);
    }
    public void setData(List<String> types,int lastChoose){
        this.types = types;
        this.lastChoose = lastChoose;
        initAdapter(mContentView);
    }
    public BaseBottomSelectDialog(String title,Activity context) {
        super(context);
        //可自行定义dialog布局，但是注意点击关闭和标题和relativelayout的设置
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base_bottom_select_dialog, null);
        this.setContentView(view);
        RelativeLayout relativeLayout = view.findViewById(R.id.btn_close);
        relativeLayout.setOnClickListener(v->dismiss());
        TextView titleTxt = view.findViewById(R.id.title);
        // The title text and the close button are shown or hidden together, depending only on
        // whether the title is empty.
        if(TextUtil.isNotEmpty(title)){
            titleTxt.setText(title);
            titleTxt.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.VISIBLE);
        }else {
            titleTxt.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
        }
    }
    protected void initAdapter(View view) {
        labelList = view.findViewById(R.id.label_key_list);
        labelAdapter = new LabelAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        labelList.setAdapter(labelAdapter);
        labelList.setLayoutManager( layoutManager);
    }
    public void resizeHeight(int height){
        resize(0,height);
    }
    public void resizeWidth(int width){
        resize(width,0);
    }
    @Override
    public void resize(int width,int height){
        // The content is measured before any new size is set, so the measurement uses the width
        // the window already has.
        Point point = calculatePopWindowSize();
        setWidth(getContentView().getMeasuredWidth());
        // Each side follows one rule. A request of zero or less gives WRAP_CONTENT, and a positive
        // request acts as a cap that is applied only when the measured content reaches it.
        // Example: content 800px high with a requested height of 600 gives 600, while content
        // 400px high stays WRAP_CONTENT.
        if(width <= 0){
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }else {
            if(point.x >= width){
                setWidth(width);
            }else {
                setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        if(height <= 0){
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }else {
            if(point.y >= height){
                setHeight(height);
            }else {
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
    public int calculatePopWindowHeight() {
        // 获取PopupWindow实际高度
        return calculatePopWindowSize().y;
    }
    //重写计算高度
    @Override
    public Point calculatePopWindowSize() {
        // 初始值
        Point popSize = new Point();
        int windowWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int widthMeasureSpec = 0;
        int width = getWidth();
        // A positive width measures the content at exactly that width, and MATCH_PARENT measures
        // at the screen width. Any other width leaves the spec at 0, which is size 0 in
        // UNSPECIFIED mode, so the content picks its own width.
        if (width > 0) {
            // 若PopupWindow设置固定宽度
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        } else if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // 若PopupWindow的setWidth设置为ViewGroup.LayoutParams.MATCH_PARENT
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(windowWidth, View.MeasureSpec.EXACTLY);
        }

        // 获取实际高度
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The height is always unspecified, so y is the full content height even when that is
        // taller than the screen.
        getContentView().measure(widthMeasureSpec, heightMeasureSpec);
        popSize.y = getContentView().getMeasuredHeight();

        popSize.x = getContentView().getMeasuredWidth();
        return popSize;
    }

    protected View adapterInflaterView(ViewGroup parent){
       return LayoutInflater.from(mContext).inflate(R.layout.item_label,parent,false);
    }
    /**
     * 可以继承然后重写
     * @param holder
     * @param position
     * @param dataList
     */
    public void adapterOnBindViewHolder(BindingViewHolder holder, int position,List<String> dataList){
        // The holder's current adapter position is used instead of the position argument; the
        // click handler below keeps the index read here at bind time.
        int tPosition = holder.getBindingAdapterPosition();
        ItemLabelBinding binding = (ItemLabelBinding) holder.binding;
        // Left gravity and zero padding are applied on every bind, so recycled rows keep this
        // alignment.
        binding.getRoot().setGravity(Gravity.LEFT);
        binding.labelTxt.setText(dataList.get(tPosition));
        binding.labelTxt.setSelected(tPosition == lastChoose);
        binding.labelTxt.setPadding(0,0,0,0);
        binding.getRoot().setOnClickListener(v->{
            // Without a listener a tap changes nothing, not even the highlight. With one,
            // lastChoose is updated before the callback, and all rows are then rebound so only the
            // tapped row stays selected.
            if(onDialogItemClick != null){
                lastChoose = tPosition;
                onDialogItemClick.itemOnclick(tPosition);
                labelAdapter.notifyDataSetChanged();
            }
        });
    }
    public class LabelAdapter extends BaseBindingAdapter {
        @Override
        public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BindingViewHolder(ItemLabelBinding.bind(adapterInflaterView(parent)));
        }
        @Override
        public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
            adapterOnBindViewHolder(holder,position,types);

        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows instead of failing.
            return types == null ? 0 : types.size();
        }
    }
    public List<String> getTypes() {
        return types;
    }
}
