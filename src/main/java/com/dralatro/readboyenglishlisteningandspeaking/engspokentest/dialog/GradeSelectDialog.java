/*
 * Shows a full-width drop-down window that lists grades grouped by stage, with one titled grid per
 * stage, and reports the grade the user taps. setData leads to addAllView, which clears the
 * container and adds a title and a RecyclerView grid for each stage; all grids share one click
 * listener. A tap stores the grade in selectGrade, refreshes every stage's adapter so the
 * highlight follows the new selection across all grids, and then calls the outside listener. show
 * dims the activity window while the popup is open and restores it on dismiss.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.FlavorParams;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.bean.paper.PaperGradeBean;
import com.dralatro.general.bean.paper.StageGrade;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemGradeBinding;

import java.util.ArrayList;

public class GradeSelectDialog extends PopupWindow {

    /**
     * Holds one adapter per stage grid, in stage order, so that a tap in one grid can refresh all
     * the others.
     */
    private ArrayList<GradeAdapter> gradeAdapterArrayList = new ArrayList<>();

    private Context mContext;

    private LinearLayout parentView;
    private OnGradeSelectListener onGradeSelectListener;
    private ArrayList<StageGrade> stageGradeList;
    /**
     * The current selection. Rows are matched to it by grade and volume rather than by object
     * identity, and null highlights nothing.
     */
    private PaperGradeBean selectGrade;

    /**
     * These are written only by setBelong and read through the getters below; they start at 0.
     */
    private long cid;
    private long pid;
    private long series;

    public GradeSelectDialog(Context context) {
        super(context);
        this.mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_grade_select, null);
        parentView = contentView.findViewById(R.id.parent_view);
        contentView.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());

        setContentView(contentView);
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DensityUtil.dpToPx(500));
        setAnimationStyle(R.style.WindowPopupAnim);
    }

    private void setBelong(long cid, long pid, long series) {
        this.cid = cid;
        this.pid = pid;
        this.series = series;
    }

    public long getCid() {
        return cid;
    }

    public long getPid() {
        return pid;
    }

    public long getSeries() {
        return series;
    }

    /**
     * Rebuilds all stage views from the new list; a null list leaves any existing views in place.
     */
    public void setData(ArrayList<StageGrade> stageGradeList) {
        this.stageGradeList = stageGradeList;
        initView();
    }

    protected void initView() {
        if (stageGradeList == null) {
            return;
        }
        addAllView();
    }

    /**
     * The dismiss listener is installed before showing, so the activity window's alpha returns to
     * 1 when the popup closes. While it is open, the activity window is dimmed to 0.6.
     */
    public void show(Activity mActivity, View anchor) {
        setOnDismissListener(() -> {
            WindowManager.LayoutParams wlBackgrounds = mActivity.getWindow().getAttributes();
            wlBackgrounds.alpha = 1f; //透明度
            mActivity.getWindow().setAttributes(wlBackgrounds);
        });
        showAsDropDown(anchor, 0, 0, Gravity.BOTTOM);
        WindowManager.LayoutParams wlBackground = mActivity.getWindow().getAttributes();
        wlBackground.alpha = 0.6f; //透明度
        mActivity.getWindow().setAttributes(wlBackground);
    }

    protected void addAllView() {
        if (null == parentView) {
            return;
        }
        if (stageGradeList == null) {
            return;
        }
        // Clearing both the views and the adapter list keeps repeated setData calls from stacking
        // duplicate grids or notifying stale adapters.
        parentView.removeAllViews();
        gradeAdapterArrayList.clear();

        // Shared by every stage grid: it records the selection, refreshes all grids so the old
        // highlight clears, and then notifies the listener.
        OnItemClickListener itemClickListener = grade -> {
            selectGrade = grade;
            notifyAllAdapter();
            if (null != onGradeSelectListener) {
                onGradeSelectListener.onGradeSelect(grade);
            }
        };

        for (StageGrade stageGrade : stageGradeList) {
            addStageView(stageGrade, itemClickListener);
        }

        if (MachineHelper.getInstance().isDictionaryPen()) {
            // The cast requires parent_view to sit in a FrameLayout. The extra 40dp bottom margin
            // applies only on the dictionary pen.
            FrameLayout.LayoutParams tabParams = (FrameLayout.LayoutParams) parentView.getLayoutParams();
            tabParams.bottomMargin = DensityUtil.dpToPx(40);
            parentView.setLayoutParams(tabParams);
        }
    }

    private void notifyAllAdapter() {
        if (null == parentView) {
            return;
        }
        if (!gradeAdapterArrayList.isEmpty()) {
            for (GradeAdapter gradeAdapter : gradeAdapterArrayList) {
                gradeAdapter.notifyDataSetChanged();
            }
        }
    }

    protected void addStageView(StageGrade stageGrade, OnItemClickListener itemClickListener) {
        // Null stages are skipped, adding neither a title nor a grid.
        if (null == stageGrade) {
            return;
        }

        TextView stageTitle = new TextView(mContext);
        stageTitle.setTextSize(18);
        stageTitle.setTextColor(mContext.getResources().getColor(R.color.default_text_color));
        stageTitle.setText(stageGrade.getStage_name());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dpToPx(15);
        stageTitle.setLayoutParams(layoutParams);

        parentView.addView(stageTitle);

        // Uses 7 columns on tablets, 2 on small-size builds and 3 otherwise; the tablet check wins
        // when both apply.
        int spanCount = 3;
        if (MachineHelper.getInstance().isTablet()) {
            spanCount = 7;
        } else if (FlavorParams.isSmallSize()) {
            spanCount = 2;
        }

        int itemTopMargin = DensityUtil.dpToPx(10);
        // An effectively final copy, so the anonymous decoration below can read the column count.
        int finalSpanCount = spanCount;
        RecyclerView gradeListView = new RecyclerView(mContext);
        gradeListView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        gradeListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Adds a 10dp top gap to every item past the first row. Example with 3 columns:
                // positions 0 to 2 get no gap, and positions 3 onward get the gap.
                if (parent.getChildAdapterPosition(view) >= finalSpanCount) {
                    outRect.top = itemTopMargin;
                }
            }
        });
        GradeAdapter gradeAdapter = new GradeAdapter();
        gradeAdapter.setData(stageGrade.getGrade_list());
        gradeAdapter.setOnItemClickListener(itemClickListener);
        gradeAdapterArrayList.add(gradeAdapter);
        gradeListView.setAdapter(gradeAdapter);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = DensityUtil.dpToPx(10);
        gradeListView.setLayoutParams(contentParams);
        parentView.addView(gradeListView);
    }

    /**
     * Only stores the grade without notifying the adapters, so rows already drawn keep their old
     * look until they rebind.
     */
    public void setSelectGrade(PaperGradeBean selectGrade) {
        this.selectGrade = selectGrade;
    }

    class GradeAdapter extends BaseBindingAdapter {
        private ArrayList<PaperGradeBean> gradeList;
        private OnItemClickListener onItemClickListener;

        @NonNull
        @Override
        public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BindingViewHolder(ItemGradeBinding.bind(LayoutInflater.from(mContext).inflate(R.layout.item_grade, parent, false)));
        }

        @Override
        public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {

            ItemGradeBinding binding = (ItemGradeBinding) holder.binding;
            // The position is read from the holder, and the click handler captures the bean bound
            // here.
            int tPosition = holder.getBindingAdapterPosition();
            PaperGradeBean gradeBean = gradeList.get(tPosition);
            binding.text.setText(gradeBean.getName());

            binding.getRoot().setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(gradeBean);
                }
            });

            // A row is highlighted when both its grade and its volume compare equal to those of
            // selectGrade.
            if (null != selectGrade && selectGrade.getGrade() == gradeBean.getGrade() && selectGrade.getVolume() == gradeBean.getVolume()) {
                binding.text.setBackground(mContext.getDrawable(R.drawable.bg_paper_grade_select));
                binding.text.setTextColor(Color.parseColor("#3F87FF"));
            } else {
                binding.text.setBackground(mContext.getDrawable(R.drawable.bg_paper_grade_unselect));
                binding.text.setTextColor(mContext.getColor(R.color.default_text_color));
            }

            // Caps the label width at 85dp on the dictionary pen.
            if (MachineHelper.getInstance().isDictionaryPen()) {
                binding.text.setMaxWidth(DensityUtil.dpToPx(85));
            }
        }

        @Override
        public int getItemCount() {
            // Zero items until setData supplies a list.
            return gradeList == null ? 0 : gradeList.size();
        }

        /**
         * Replaces the list and redraws all items; the list is kept by reference, not copied.
         */
        public void setData(ArrayList<PaperGradeBean> gradeList) {
            this.gradeList = gradeList;
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

    }

    public void setOnGradeSelectListener(OnGradeSelectListener onGradeSelectListener) {
        this.onGradeSelectListener = onGradeSelectListener;
    }

    /**
     * The internal hook from each grid to the shared handler built in addAllView.
     */
    interface OnItemClickListener {
        void onItemClick(PaperGradeBean gradeBean);
    }

    public interface OnGradeSelectListener {

        void onGradeSelect(PaperGradeBean grade);

    }

}
