/*
 * Shows a plain PopupWindow holding a vertical RecyclerView of strings and reports taps by index.
 * Each setData call stores the list and runs init, which inflates a fresh content view, makes the
 * window outside-touchable with no background drawable, and builds a new adapter. Subclasses such
 * as LabelDialog override init to size the window. Rows are bound through adapterOnBindViewHolder,
 * which highlights the row at lastChoose, and resize with calculatePopWindowSize caps the window
 * at a requested width or height based on the measured content.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.dialog;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemLabelBinding;

import java.util.List;

/**
 * 普通选择对话框
 */
public class BaseSelectDialog extends PopupWindow {

    final String TAG = LabelDialog.class.toString();
    RecyclerView labelList;
    LabelAdapter labelAdapter;
    List<String> types;
    public interface OnDialogItemClick{
        void itemOnclick(int position);
    }
    public OnDialogItemClick onDialogItemClick;
    /**
     * The value -1 selects no row; any other value marks the row at that index as selected when it
     * binds.
     */
    int lastChoose = -1;
    public void setOnDialogItemClick(OnDialogItemClick onDialogItemClick) {
        this.onDialogItemClick = onDialogItemClick;
    }
    public void setData(List<String> types){
        this.types = types;
        init();
    }
    public void setData(List<String> types,int lastChoose){
        this.types = types;
        this.lastChoose = lastChoose;
        init();
    }

    protected void init() {
        // Inflating again on every setData replaces the previous content view instead of reusing
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_label, null);
        setContentView(view);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        initAdapter(view);
    }
    protected void initAdapter(View view) {
        labelList = view.findViewById(R.id.label_key_list);
        labelAdapter = new LabelAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        labelList.setAdapter(labelAdapter);
        labelList.setLayoutManager( layoutManager);
    }
    public void resizeHeight(int height){
        resize(0,height);
    }
    public void resizeWidth(int width){
        resize(width,0);
    }
    /**
     * The content is measured first, using whatever width is currently set. Each side then follows
     * one rule: a request of zero or less gives WRAP_CONTENT, and a positive request is applied
     * only when the measured size reaches it. Example: a requested height of 300 with content
     * measuring 500 sets 300, while content measuring 200 stays WRAP_CONTENT.
     */
    public void resize(int width,int height){
        Point point = calculatePopWindowSize();
        setWidth(getContentView().getMeasuredWidth());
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
    //计算弹窗尺寸
    public Point calculatePopWindowSize() {
        // 初始值
        Point popSize = new Point();
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        int widthMeasureSpec = 0;
        int width = getWidth();
        // The width spec is exact for a fixed width and exact at the screen width for
        // MATCH_PARENT. Otherwise it stays 0, which means unspecified mode with size 0.
        if (width > 0) {
            // 若PopupWindow设置固定宽度
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        } else if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // 若PopupWindow的setWidth设置为ViewGroup.LayoutParams.MATCH_PARENT
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(windowWidth, View.MeasureSpec.EXACTLY);
        }

        // 获取实际高度
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The unspecified height spec lets the content report its full height, which resize then
        // compares against its cap.
        getContentView().measure(widthMeasureSpec, heightMeasureSpec);
        popSize.y = getContentView().getMeasuredHeight();

        popSize.x = getContentView().getMeasuredWidth();
        return popSize;
    }
    /**
     * Used for inflation and the layout manager; it is set in the constructor, before any setData
     * call can reach init.
     */
    Context context;
    public BaseSelectDialog(Context context) {
        super(context);
        this.context = context;
    }
    protected View adapterInflaterView(ViewGroup parent){
       return LayoutInflater.from(context).inflate(R.layout.item_label,parent,false);
    }
    /**
     * 可以继承然后重写
     * @param holder
     * @param position
     * @param dataList
     */
    public void adapterOnBindViewHolder(BindingViewHolder holder, int position,List<String> dataList){
        // tPosition is read from the holder at bind time and captured by the click handler below.
        int tPosition = holder.getBindingAdapterPosition();
        ItemLabelBinding binding = (ItemLabelBinding) holder.binding;
        binding.labelTxt.setText(dataList.get(tPosition));
        binding.labelTxt.setSelected(tPosition == lastChoose);
        binding.getRoot().setOnClickListener(v->{
            // The highlight moves only when a listener is set: lastChoose is updated, the callback
            // fires, and then every row rebinds to redraw the selection.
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
            // Zero rows when no list has been set.
            return types == null ? 0 : types.size();
        }
    }
    public List<String> getTypes() {
        return types;
    }
}
