/*
 * Shows wrong-answer questions in a RecyclerView, each row with a source tip and a plain-text
 * brief that is built once from the question content. With conquer at 0, a tap toggles a row's
 * selection, kept both as a flag on the item and as a list of positions capped at
 * MAX_SELECT_COUNT. With any other value rows cannot be selected, and a tap reports the question
 * through onRightQstClick. updateData appends filtered items and posts a full refresh, and
 * getSelectedWrongQst turns the stored positions back into items.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataPaperCell.QstDetail;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.bean.wrongqst.WrongQst;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemWrongQstBinding;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class WrongQstAdapter extends BaseBindingAdapter {

    private static final int MAX_SELECT_COUNT = 20;//最多选择题目数量

    private final Context context;
    /**
     * Holds positions in wrongQstList in the order they were selected, and isMax compares its size
     * with MAX_SELECT_COUNT. Being copy-on-write, it can be iterated while items are removed.
     */
    private final CopyOnWriteArrayList<Integer> selectedCountList = new CopyOnWriteArrayList<>();//已选中的index
    private CopyOnWriteArrayList<WrongQst> wrongQstList = new CopyOnWriteArrayList<>();//题目列表
    /**
     * 0 makes rows selectable and any other value shows them as conquered; it is read at bind
     * time, so a change shows after the next refresh.
     */
    private int conquer;//状态
    private OnItemClickListener onItemClickListener;

    public WrongQstAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wrong_qst, parent, false);
        return new BindingViewHolder(ItemWrongQstBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // This position is captured by the click listener below and is the value stored in
        // selectedCountList.
        final int position1 = holder.getBindingAdapterPosition();
        final WrongQst wrongQst = wrongQstList.get(position1);
        final ItemWrongQstBinding binding = (ItemWrongQstBinding) holder.binding;

        //设置描述
        final String tip = wrongQst.getQuestion_detail().getPaper_name() + "/"
                + String.format("做错%d次", wrongQst.getWrong_count()) + "/"
                + wrongQst.getAdd_time_text();
        binding.tip.setText(tip);

        //题目简述
        if (TextUtil.isEmpty(wrongQst.getBrief())) {
            // The brief is built once and stored on the item, so later binds reuse it.
            wrongQst.setBrief(getBrief(wrongQst.getQuestion_detail()));
        }
        binding.brief.setText(wrongQst.getBrief());

        //选择状态，待攻克状态进行设置
        if (conquer == 0) {
            //待攻克
            binding.iconCheck.setSelected(wrongQst.isSelect());
            binding.getRoot().setOnClickListener(v -> {
                if (wrongQst.isSelect()) {
                    //取消选择
                    for (int index : selectedCountList) {
                        if (index == position1) {
                            // The loop runs over a snapshot of the copy-on-write list, so removing
                            // inside it does not throw; the cast makes remove drop this value
                            // rather than the element at that index.
                            selectedCountList.remove((Integer) index);
                            break;
                        }
                    }
                    wrongQst.setSelect(false);
                    binding.iconCheck.setSelected(false);
                } else {
                    // Once 20 positions are held, another selection is refused with a toast and
                    // the row stays unselected.
                    if (!isMax()) {
                        //选择
                        selectedCountList.add(position1);
                        wrongQst.setSelect(true);
                        binding.iconCheck.setSelected(true);
                    } else {
                        ToastUtil.showTip("选择的题目太多了,现在去做题吧", Toast.LENGTH_LONG);
                    }
                }
                // The listener is notified after every tap, a refused selection included.
                if (onItemClickListener != null) {
                    onItemClickListener.onWrongQstClick();
                }
            });
        } else {
            //已攻克
            binding.iconCheck.setVisibility(View.GONE);
            binding.getRoot().setOnClickListener(null);
            binding.getRoot().setOnClickListener((v) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onRightQstClick(wrongQst);
                }
            });
        }
    }

    /**
     * 提取题目简述
     *
     * @param questionDetail 包含题目信息的QstDetail对象
     * @return 提取的简述字符串
     */
    private String getBrief(QstDetail questionDetail) {
        //题目简述
        StringBuilder brief = new StringBuilder();
        // For a question with a role, the brief joins the content of the role-1 sub-questions in
        // order and stops at the first one that contains an <img tag; if that gives nothing, the
        // main content is used unless it contains one too.
        if (questionDetail.getRole() != 0) {//只查阅题目的主题目做为简述
            if (questionDetail.getRole1Qst() == null || questionDetail.getRole1Qst().size() == 0) {
                // Fills the role-1 list through SubQst2Role1Qst when it is null or empty, before
                // the list is read.
                questionDetail.SubQst2Role1Qst();
            }
            for (QstDetailLevel2 qstDetail2 : questionDetail.getRole1Qst()) {
                if (qstDetail2.getQst_detail().getContent().contains("<img")) {
                    break;
                }
                brief.append(qstDetail2.getQst_detail().getContent());
            }
            if (TextUtil.isEmpty(brief.toString())) {
                if (!questionDetail.getContent().contains("<img")) {
                    brief.append(questionDetail.getContent());
                }
            }
        } else {
            brief = new StringBuilder(questionDetail.getContent());
        }
        // HtmlUtil.stripAll is applied to the result of every branch.
        brief = new StringBuilder(HtmlUtil.stripAll(brief.toString()));
        return brief.toString();
    }

    /**
     * 设置从指定位置开始的元素，直到已选择元素数目达到最大值
     *
     * @param start 开始设置的索引
     * @param end   最大设置元素的索引
     */
    public void setSelect(int start, int end) {
        // Negative bounds do nothing; end is inclusive and must be a valid index unless the cap
        // stops the loop first.
        if (start < 0 || end < 0) {
            return;
        }

        int lastPosition = start;
        for (int i = start; i <= end; i++) {
            // The cap is checked before each index, so the toast shows only when indices remain:
            // from 0 to 29 with nothing selected, 0 to 19 are selected and i = 20 triggers it,
            // while with end 19 the loop ends first and no toast appears.
            if (isMax()) {
                // 如果已经达到最大选择数量，则提醒用户并结束循环
                ToastUtil.showTip("选择的题目太多了,现在去做题吧", Toast.LENGTH_LONG);
                break;
            }
            // Items already selected are skipped, so no position is added twice.
            if (!wrongQstList.get(i).isSelect()) {
                // 只有在元素尚未被选择时才进行选择操作，同时将最后操作位置记录下来
                selectedCountList.add(i);
                wrongQstList.get(i).setSelect(true);
                lastPosition = i;
            }
        }

        // lastPosition is the last newly selected index, so the refresh covers start through it;
        // if nothing new was selected it stays at start and one row is refreshed. The count is
        // capped at getItemCount.
        int itemCount = (lastPosition - start) + 1;
        // 刷新选择范围内的项
        notifyItemRangeChanged(start, (start + itemCount) > getItemCount() ? getItemCount() : itemCount);
    }

    /**
     * 获取被选中的WrongQst列表
     *
     * @return ArrayList<WrongQst> 选中的WrongQst列表，若无任何WrongQst被选中则返回空列表
     */
    public ArrayList<WrongQst> getSelectedWrongQst() {
        // 初始化用于存放被选中WrongQst的列表
        ArrayList<WrongQst> wrongQstSelectedList = new ArrayList<>();

        // 遍历所有被选中的WrongQst索引，并添加到结果列表中
        for (int index : selectedCountList) {
            // Items come back in the order they were selected.
            wrongQstSelectedList.add(wrongQstList.get(index));
        }
        return wrongQstSelectedList;
    }

    public CopyOnWriteArrayList<WrongQst> getWrongQstList() {
        return wrongQstList;
    }

    public boolean isMax() {
        return selectedCountList.size() >= MAX_SELECT_COUNT;
    }

    @Override
    public int getItemCount() {
        return wrongQstList == null ? 0 : wrongQstList.size();
    }

    /**
     * 更新错题数据。
     * 此方法接收一个包含新的错题数据的列表，并将其添加到当前的错题列表中。在添加之前，它会从目标列表中移除无效的数据项。
     *
     * @param finishWrongQstList 需要更新到错题列表中的新数据列表
     */
    public void updateData(ArrayList<WrongQst> finishWrongQstList) {
        if (finishWrongQstList == null || finishWrongQstList.isEmpty()) {
            return;
        }
        if (wrongQstList == null) {
            wrongQstList = new CopyOnWriteArrayList<>();
        }
        // 过滤无效的数据项
        finishWrongQstList.removeIf(wrongQst -> wrongQst == null || wrongQst.getQuestion_detail() == null
                || wrongQst.getQuestion_detail().getStatus() == 4);

        // The filter above edits the caller's list in place, dropping null items, items with no
        // question detail and items whose status is 4. The rest are appended after the existing
        // items, whose selections are kept.
        wrongQstList.addAll(finishWrongQstList);
        // The refresh is posted to the handler from SettingsApp, so it runs later on that
        // handler's thread.
        SettingsApp.getInstance().getMainHandler().post(this::notifyDataSetChanged);
    }

    public int getConquer() {
        return conquer;
    }

    public void setConquer(int conquer) {
        this.conquer = conquer;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onRightQstClick(WrongQst wrongQst);

        void onWrongQstClick();
    }

}
