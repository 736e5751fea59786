/*
 * Shows a list of video labels in a wrap-content popup and passes a tapped row's position to a
 * listener. The content view, RecyclerView and adapter are built only when setData runs, so
 * setData must come before the popup is shown. setOnDialogItemClick should be set before any row
 * can be tapped.
 */
package com.dralatro.spokentreasure.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.bean.VideoLabelBean;
import com.dralatro.spokentreasure.view.adapter.VideoScreenKeyListAdapt;

import java.util.List;

public class LabelDialog extends PopupWindow {
    final String TAG = LabelDialog.class.toString();
    Context context;
    RecyclerView labelList;
    int width;
    VideoScreenKeyListAdapt videoScreenKeyListAdapt;
    public OnDialogItemClick onDialogItemClick;
    List<VideoLabelBean.TypesBean> types;
    public LabelDialog(Context context){
        super(context);
        this.context = context;
    }
    public void setOnDialogItemClick(OnDialogItemClick onDialogItemClick){
        this.onDialogItemClick = onDialogItemClick;
    }
    /**
     * Each call rebuilds the content view and creates a new adapter rather than updating the
     * existing list.
     */
    public void setData(List<VideoLabelBean.TypesBean> types){
        this.types = types;
        init();
    }
    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_label_menu, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setContentView(view);
        labelList = (RecyclerView) view.findViewById(R.id.label_key_list);
        videoScreenKeyListAdapt = new VideoScreenKeyListAdapt(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        labelList.setAdapter(videoScreenKeyListAdapt);
        labelList.setLayoutManager(linearLayoutManager);
        // The adapter receives the same list reference passed to setData.
        videoScreenKeyListAdapt.setData(types);
        videoScreenKeyListAdapt.setItemClickListener(new VideoScreenKeyListAdapt.ItemClickListener() {
            @Override
            public void itemOnClick(int point) {
                // Forwards the position reported by the adapter unchanged to the popup's listener.
                onDialogItemClick.itemOnclick(point);
            }
        });
    }

    public interface OnDialogItemClick{
        public void itemOnclick(int position);
    }
}
