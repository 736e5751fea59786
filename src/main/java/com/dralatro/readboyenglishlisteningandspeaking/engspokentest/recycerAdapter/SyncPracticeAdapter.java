/*
 * Lists synchronized-practice resources in a RecyclerView with two row shapes: an entry without
 * children gets one base row, and an entry with children gets a parent row whose children are
 * inflated into a container. setData stores the list, numbers every leaf entry, attaches each
 * leaf's progress record by matching paper id, and posts a full refresh. Each row is filled by
 * handleDataAndView, which sets the type icon, a status text built from progress, a difficulty tag
 * that falls back to the parent's, and a VIP lock chosen by mode type. Taps go to the listener:
 * onItemClick for the row, onPracticeClick for the status of a finished practice.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.room.syncpractice.SyncPracticeProgress;
import com.dralatro.general.utils.AnimaUtil;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemSyncPracticeBaseBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemSyncPracticeParentBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice.ExexData;
import com.dralatro.user.vip.VipInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class SyncPracticeAdapter extends BaseBindingAdapter {

    private static final int LISTEN_SYNC = 0;//听说同步
    private static final int READ_SYNC = 1;//阅读同步

    private final Activity mContext;
    /**
     * Defaults to 5; handleDataAndView maps 5 to VIP module 17 and any other value to 18, and a
     * change takes effect on the next bind.
     */
    private int modeType = 5;

    private onItemClickListener onItemClickListener;
    private ArrayList<ExexData> exexDataList;//列表资源

    /**
     * Shared by all rows: 0 until a bound row has been laid out, then half of that row's width in
     * pixels, used as the maximum width of every type name.
     */
    private int ItemWidth = 0;//资源类型名称的最大宽度

    public SyncPracticeAdapter(Activity context) {
        mContext = context;

    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LISTEN_SYNC) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_sync_practice_base, parent, false);
            return new BindingViewHolder(ItemSyncPracticeBaseBinding.bind(view));
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_sync_practice_parent, parent, false);
            return new BindingViewHolder(ItemSyncPracticeParentBinding.bind(view));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Dispatches on the view type, so the holder's binding is always cast to the class created
        // for that type in onCreateViewHolder.
        if (holder.getItemViewType() == LISTEN_SYNC) {
            onListenSyncBindViewHolder(holder, position);
        } else {
            onReadSyncBindViewHolder(holder, position);
        }

    }

    //听力同步item布局加载数据
    private void onListenSyncBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemSyncPracticeBaseBinding binding = (ItemSyncPracticeBaseBinding) holder.binding;
        ExexData data = exexDataList.get(position);
        handleDataAndView(binding, data, data.getLevelDifficulty());
    }

    //阅读同步item布局加载数据
    private void onReadSyncBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemSyncPracticeParentBinding binding = (ItemSyncPracticeParentBinding) holder.binding;
        ExexData data = exexDataList.get(position);
        binding.modeName.setText(data.getName());
        // Holders are recycled, so child rows added for an earlier entry are removed before this
        // entry's children are added; otherwise they would pile up.
        binding.childContainer.removeAllViews();
        if (data.getChildren_detail() == null) {
            return;
        }
        for (ExexData data1 : data.getChildren_detail()) {
            // Children take the parent's difficulty when their own is 0.
            View view = handleDataAndChildView(data1, data.getLevelDifficulty());
            binding.childContainer.addView(view);
        }
    }

    //阅读同步子布局加载数据
    private View handleDataAndChildView(ExexData data, int parentLevelDiff) {
        // Inflated with no parent, so no layout parameters come from the XML; the params set below
        // give each child full width, a height of 105dp and 4dp top and bottom margins.
        View view = LinearLayout.inflate(mContext, R.layout.item_sync_practice_base, null);
        ItemSyncPracticeBaseBinding binding = ItemSyncPracticeBaseBinding.bind(view);
        handleDataAndView(binding, data, parentLevelDiff);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(105f));
        params.topMargin = DensityUtil.dpToPx(4);
        params.bottomMargin = DensityUtil.dpToPx(4);
        binding.getRoot().setLayoutParams(params);
        return view;
    }

    //处理数据和加载布局
    private void handleDataAndView(ItemSyncPracticeBaseBinding binding, ExexData data, int parentLevelDiff) {
        //设置子资源数据
        binding.iconType.setBackground(mContext.getDrawable(getTypeImgId(data.getName())));
        binding.typeName.setText(data.getName());
        // The width is unknown before layout, so the first bind posts a task that reads it
        // afterwards; rows bound before that task runs also see 0 and post their own.
        if (ItemWidth == 0) {
            binding.getRoot().post(() -> {
                ItemWidth = (int) (binding.getRoot().getWidth() * 0.5f);
                binding.typeName.setMaxWidth(ItemWidth);
            });
        } else {
            binding.typeName.setMaxWidth(ItemWidth);
        }

        if (data.getProgress() == null) {//未开始练习
            binding.textState.setText("还没开始学习");
            // No record to open: a tap on the text reaches the row, as on a new row.
            binding.textState.setOnClickListener(null);
            binding.textState.setClickable(false);
        } else {
            SyncPracticeProgress syncPracticeProgress = data.getProgress();
            if (syncPracticeProgress.getUnfinished() == 1) {
                // Progress is a fraction: 0.456 becomes (int) 45.6 = 45, shown as 已练习45%, where %%
                // prints a literal percent sign.
                int completed = ((int) (syncPracticeProgress.getProgress() * 100f));
                binding.textState.setText(String.format("已练习%d%%", completed));
                // Clears a listener that this recycled holder may still carry from a finished
                // entry it showed before.
                binding.textState.setOnClickListener(null);
            } else {//已完成,设置分数
                if (data.getName().equals("书面表达")) {
                    binding.textState.setText("已学习");
                } else {
                    float stuScore = syncPracticeProgress.getScore_data().getTotalScore();
                    // Uses the displayed exam total when it is positive, otherwise the exam total
                    // score.
                    float totalScore = syncPracticeProgress.getScore_data().getShow_exam_total_score() > 0f ? syncPracticeProgress.getScore_data().getShow_exam_total_score() :
                            syncPracticeProgress.getScore_data().getExamTotalScore();

                    String textTip = "";
                    textTip += "最近练习";
                    String score = " " + TextUtil.getShowScore(stuScore / 10f) + "分";
                    // Marks where the student score ends: the 4 characters of 最近练习 plus the score
                    // part. If TextUtil.getShowScore gives "8.5", the score part is " 8.5分", 5
                    // characters, so lastPosition is 9.
                    int lastPosition = textTip.length() + score.length();
                    String totalScoreTip = textTip + score + "/" + TextUtil.getShowScore(totalScore / 10f) + "分";
                    SpannableString stringBuffer = new SpannableString(totalScoreTip);

                    ForegroundColorSpan span;

                    double percent = 0.6;
                    // The score is colored as bad below 60% of the total: 55 of 100 is below 60
                    // and gets COLOR_BAD, while 60 gets COLOR_GREAT.
                    if (stuScore < totalScore * percent) {
                        span = new ForegroundColorSpan(Constant.COLOR_BAD);
                    } else {
                        span = new ForegroundColorSpan(Constant.COLOR_GREAT);
                    }
                    // Index 4 is the length of 最近练习, so the color covers only the leading space
                    // and the score.
                    stringBuffer.setSpan(span, 4, lastPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    // The remaining "/total分" part is drawn 5 units smaller than the current size,
                    // taking the text size through DensityUtil.pxToDp and passing true so the
                    // value is read as dip.
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.pxToDp(binding.textState.getTextSize()) - 5, true);
                    stringBuffer.setSpan(absoluteSizeSpan, lastPosition, totalScoreTip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    binding.textState.setText(stringBuffer);
                }
                // Only finished entries, 书面表达 included, open their record through onPracticeClick
                // when the status text is tapped.
                binding.textState.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        AnimaUtil.doPressAnimation(v);
                        onItemClickListener.onPracticeClick(data);
                    }
                });
            }
        }

        int difficulty = data.getLevelDifficulty();
        // A difficulty of 0 is treated as unset and the parent's is used; for a base row the
        // parent value passed in is the entry's own, so it stays 0 and shows 基础.
        if (difficulty == 0) {
            difficulty = parentLevelDiff;
        }
        // 2 shows 提升, 3 shows 培优, and any other value, 0 and 1 included, shows 基础.
        switch (difficulty) {
            case 2:
                binding.iconDifficulty.setBackground(mContext.getDrawable(R.mipmap.tag_up));
                binding.textDifficulty.setText("提升");
                break;
            case 3:
                binding.iconDifficulty.setBackground(mContext.getDrawable(R.mipmap.tag_optimal));
                binding.textDifficulty.setText("培优");
                break;
            default:
                binding.iconDifficulty.setBackground(mContext.getDrawable(R.mipmap.tag_basics));
                binding.textDifficulty.setText("基础");
                break;
        }
        //处理Vip样式
        try {
            // Reads the VIP flag of the first content of the first resource; a null or empty list
            // there throws, and the catch below then shows the row unlocked.
            boolean canUse = VipInfoHelper.getInstance().canUseModule(modeType == 5 ? 17 : 18,
                    data.getResource_detail().get(0).getContent().get(0).isVipRes());
            if (!canUse) {
                // A locked row hides the status text, and a tap on it opens the VIP dialog instead
                // of calling the listener.
                binding.iconVipLock.setVisibility(View.VISIBLE);
                binding.textState.setVisibility(View.GONE);//Vip的资源展示购买提示 :不显示 开始练习
                binding.getRoot().setOnClickListener(v -> {
                    AnimaUtil.doPressAnimation(v);
                    VipInfoHelper.getInstance().showJumpVipDialog(mContext, null);
                });
            } else {
                binding.iconVipLock.setVisibility(View.GONE);
                binding.textState.setVisibility(View.VISIBLE);
                binding.getRoot().setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        AnimaUtil.doPressAnimation(v);
                        onItemClickListener.onItemClick(data);
                    }
                });
            }
        } catch (Exception e) {
            // After logging, the row gets the unlocked layout and the normal row tap.
            Logger.e(e, "数据错误");
            binding.iconVipLock.setVisibility(View.GONE);
            binding.textState.setVisibility(View.VISIBLE);
            binding.getRoot().setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    AnimaUtil.doPressAnimation(v);
                    onItemClickListener.onItemClick(data);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return exexDataList == null ? 0 : exexDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Entries with a non-empty children list use the parent layout; a null list or a position
        // past the end falls back to the base class's view type.
        if (exexDataList != null && exexDataList.size() - 1 >= position) {
            ExexData exexData = exexDataList.get(position);
            if (exexData.getChildren() != null && exexData.getChildren().size() > 0) {
                return READ_SYNC;
            } else {
                return LISTEN_SYNC;
            }
        }
        return super.getItemViewType(position);
    }

    //设置监听
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //设置适配器数据
    public void setData(ArrayList<ExexData> exexDataList, List<SyncPracticeProgress> syncPracticeProgress) {
        // A null or empty list is ignored, and the previous list and rows stay as they are.
        if (exexDataList == null || exexDataList.isEmpty()) return;
        this.exexDataList = exexDataList;
        setData(syncPracticeProgress);
    }

    //进度数据更新后设置适配器数据
    public void setData(List<SyncPracticeProgress> syncPracticeProgress) {
        if (exexDataList != null && !exexDataList.isEmpty()) {
            // Numbers leaf entries in display order across parents: A with no children_detail, B
            // with children b1 and b2, then C give A 0, b1 1, b2 2, C 3, and B itself gets no
            // number.
            int position = 0;
            for (ExexData parentExexData : exexDataList) {
                if (parentExexData.getChildren_detail() != null) {
                    for (ExexData exexData : parentExexData.getChildren_detail()) {
                        exexData.setPosition(position);
                        position++;
                        handleExexData(exexData, syncPracticeProgress);
                    }
                } else {
                    parentExexData.setPosition(position);
                    position++;
                    handleExexData(parentExexData, syncPracticeProgress);
                }
            }
            // The refresh is posted to the handler from SettingsApp, so it runs after this loop
            // has finished, on that handler's thread.
            SettingsApp.getInstance().getMainHandler().post(this::notifyDataSetChanged);
        }
    }

    //处理数据
    private void handleExexData(ExexData exexData, List<SyncPracticeProgress> syncPracticeProgress) {
        // With no records at all, entries keep whatever progress they already had.
        if (syncPracticeProgress == null || syncPracticeProgress.isEmpty()) {
            return;
        }
        if (exexData == null || exexData.getResource_detail() == null || exexData.getResource_detail().isEmpty() || exexData.getResource_detail().get(0) == null
                || exexData.getResource_detail().get(0).getContent() == null || exexData.getResource_detail().get(0).getContent().isEmpty()
                || exexData.getResource_detail().get(0).getContent().get(0) == null) {
            return;
        }
        // Records are matched by the paper id of the first content of the first resource. The
        // first record with that id wins, and a leaf with no match keeps its old progress.
        long paper_id = exexData.getResource_detail().get(0).getContent().get(0).getPaperId();
        for (SyncPracticeProgress item : syncPracticeProgress) {
            if (item.getPaper_id() == paper_id) {
                //有记录
                exexData.setProgress(item);
                break;
            }
        }
    }

    //通过类型名称判断资源类型图标
    private int getTypeImgId(String typeName) {
        int img;
        // Any name not listed gets icon_sync_paper.
        switch (typeName) {
            case "听力强化":
                img = R.mipmap.icon_sync_listen;
                break;
            case "听说突破":
                img = R.mipmap.icon_sync_hear;
                break;
            case "句型专练":
                img = R.mipmap.icon_sync_sentence;
                break;
            case "综合提升":
                img = R.mipmap.icon_sync_synthesis;
                break;
            case "书面表达":
                img = R.mipmap.icon_sync_write;
                break;
            case "阅读理解":
                img = R.mipmap.icon_sync_read;
                break;
            case "完形填空":
                img = R.mipmap.icon_sync_cloze;
                break;
            case "基础巩固":
                img = R.mipmap.icon_sync_basics;
                break;
            case "词汇专练":
                img = R.mipmap.icon_sync_vocabulary;
                break;
            case "语法专练":
                img = R.mipmap.icon_sync_grammar;
                break;
            default:
                img = R.mipmap.icon_sync_paper;
        }
        return img;
    }

    //获取模式
    public int getModeType() {
        return modeType;
    }

    //模式赋值
    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    //adapter列表item点击接口
    public interface onItemClickListener {
        //item点击事件,进去练习
        void onItemClick(ExexData exexData);

        //练习状态点击事件
        void onPracticeClick(ExexData exexData);
    }
}
