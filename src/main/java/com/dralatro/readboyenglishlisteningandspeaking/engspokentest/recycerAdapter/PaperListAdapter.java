/*
 * Adapts a list of test papers for a RecyclerView, showing each paper's last exam and exercise
 * result and letting the rows be narrowed by a filter. paperList holds every paper and filterList
 * the rows shown, and both hold the same bean objects, so a result written into a bean shows in
 * either. New papers arrive through upDateData, which posts an EventBus event that updatePaperList
 * handles on the main thread, while scores arrive through upDateUserScore. getFilter rebuilds
 * filterList from paperList for one of four states and remembers that state in filterState, so
 * refilter can run it again.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataBase.DatabaseManager;
import com.dralatro.general.DataCell.TestPaperAnswerResultLocal;
import com.dralatro.general.DataCell.TestPaperByCity;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.bean.paper.PaperListBean;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemSelectPaperBinding;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.vip.VipInfoHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaperListAdapter extends BaseBindingAdapter implements Filterable {

    /**
     * The four filter constraints that getFilter accepts, compared case-insensitively; any other
     * string leaves filterState as it is and yields an empty list.
     */
    public static final String ALL = "all";
    public static final String UNLEARNED = "unlearned";
    public static final String EXAM = "exam";
    public static final String EXERCISE = "exercise";
    /**
     * Last filter applied; it decides whether updatePaperList shows new papers at once and whether
     * syncUpDateUserScore redraws a row.
     */
    private String filterState = ALL;

    protected final Activity context;

    /**
     * Every paper held by the adapter; the count methods and the filter read from this list.
     */
    private CopyOnWriteArrayList<PaperListBean> paperList = new CopyOnWriteArrayList<>();
    /**
     * The rows actually shown; getItemCount and binding index into it, and publishResults replaces
     * it with a new list.
     */
    private CopyOnWriteArrayList<PaperListBean> filterList = new CopyOnWriteArrayList<>();
    private OnItemClickListener listener;

    private OnFilterFinishListener filterListener;
    /**
     * When false, every row gets the normal click handlers and no lock icon.
     */
    private boolean needCheckVip = true;

    /**
     * Builds one bean per paper, loading that paper's locally stored exam and exercise results for
     * the current user, and adds the same bean to both lists. A null list leaves the adapter empty
     * but still registered for update events.
     */
    public PaperListAdapter(Activity context, ArrayList<TestPaperByCity> paperList) {
        this.context = context;
        filterState = ALL;

        if (paperList != null) {
            for (TestPaperByCity testPaperByCity : paperList) {
                PaperListBean b = new PaperListBean(testPaperByCity);
                TestPaperAnswerResultLocal localAnsResult = DatabaseManager.getInstance().queryAnswerResultLocal(testPaperByCity.getId(), UserInfoHelper.getInstance().getUserId());
                if (localAnsResult != null) {
                    if (localAnsResult.getExamAnsRet() != null) {
                        b.setLastExam(localAnsResult.getExamAnsRet());
                    }
                    if (localAnsResult.getExerAnsRet() != null) {
                        b.setLastExercise(localAnsResult.getExerAnsRet());
                    }
                }
                this.paperList.add(b);
                filterList.add(b);
            }
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The constructor has already registered, and EventBus throws when a subscriber registers
        // twice, so this only registers again after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Until the adapter is attached again, events posted by upDateData no longer reach it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_paper,
                parent, false);
        return new BindingViewHolder(ItemSelectPaperBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        // Binds by the holder's current adapter position rather than the position passed in.
        onBindViewHolder((ItemSelectPaperBinding) holder.binding, holder.getBindingAdapterPosition());
    }

    /**
     * Fills one row from filterList. Each result view shows a score when that attempt is finished
     * and a percentage when it is not. It is hidden when there is no result or when a finished
     * attempt has a negative score.
     */
    public void onBindViewHolder(ItemSelectPaperBinding binding, int position) {
        PaperListBean paperListBean = filterList.get(position);
        TestPaperByCity testPaperByCity = paperListBean.getTestPaperByCity();
        binding.paperName.setText(testPaperByCity.getName());

        if (paperListBean.getLastExam() != null) {
            if (paperListBean.getLastExam().getUnfinished() == 0) {
                float examScore = paperListBean.getExamScore();
                if (examScore >= 0) {
                    binding.viewLastExam.setVisibility(View.VISIBLE);
                    // The score is held in tenths: 875 gives 875 % 10 = 5 and shows as 87.5 with
                    // the 分 suffix, while 900 divides evenly and shows as 90.
                    if ((examScore) % 10 != 0) {
                        binding.examScore.setText(String.format("%.1f分", examScore / 10.0f));
                    } else {
                        binding.examScore.setText(String.format("%d分", (int) (examScore / 10.0f)));
                    }
                } else {
                    binding.viewLastExam.setVisibility(View.GONE);
                }
            } else {
                binding.viewLastExam.setVisibility(View.VISIBLE);
                // Progress is a fraction: 0.42 shows as 42%, and the cast truncates, so 0.999
                // shows as 99%.
                binding.examScore.setText(String.format("%d%%", (int) (paperListBean.getLastExam().getProgress() * 100)));
            }
        } else {
            binding.viewLastExam.setVisibility(View.GONE);
        }

        if (paperListBean.getLastExercise() != null) {
            if (paperListBean.getLastExercise().getUnfinished() == 0) {
                float exerciseScore = paperListBean.getExerciseScore();
                if (exerciseScore >= 0) {
                    binding.viewLastExercise.setVisibility(View.VISIBLE);
                    if ((exerciseScore) % 10 != 0) {
                        binding.exerciseScore.setText(String.format("%.1f分", exerciseScore / 10.0f));
                    } else {
                        binding.exerciseScore.setText(String.format("%d分", (int) (exerciseScore / 10.0f)));
                    }
                } else {
                    binding.viewLastExercise.setVisibility(View.GONE);
                }
            } else {
                binding.viewLastExercise.setVisibility(View.VISIBLE);
                binding.exerciseScore.setText(String.format("%d%%", (int) (paperListBean.getLastExercise().getProgress() * 100)));
            }
        } else {
            binding.viewLastExercise.setVisibility(View.GONE);
        }

        // When both results are hidden, a tip is shown instead. When only the exercise result is
        // shown, it moves to the start; otherwise it sits 25 dp after the exam result.
        if (binding.viewLastExam.getVisibility() == View.GONE && binding.viewLastExercise.getVisibility() == View.GONE) {
            binding.noScoreTip.setVisibility(View.VISIBLE);
        } else if (binding.viewLastExam.getVisibility() == View.GONE && binding.viewLastExercise.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewLastExercise.getLayoutParams();
            layoutParams.setMarginStart(0);
            binding.viewLastExercise.setLayoutParams(layoutParams);
            binding.noScoreTip.setVisibility(View.GONE);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewLastExercise.getLayoutParams();
            layoutParams.setMarginStart(DensityUtil.dpToPx(25));
            binding.viewLastExercise.setLayoutParams(layoutParams);
            binding.noScoreTip.setVisibility(View.GONE);
        }

        // Holders are recycled, so each branch sets all three click handlers and the lock icon's
        // visibility on every bind. Leaving either out would let a row keep the previous paper's
        // handlers or lock state.
        if (needCheckVip) {
            if (VipInfoHelper.getInstance().canUseModule(6, testPaperByCity.isVipRes())) {
                setDefaultClickListener(binding, testPaperByCity, paperListBean);
            } else {
                // A locked row sends every tap, on either result or on the row, to the VIP dialog
                // instead of the item listener.
                binding.iconVipLock.setVisibility(View.VISIBLE);
                binding.viewLastExam.setOnClickListener(view -> {
                    VipInfoHelper.getInstance().showJumpVipDialog(context, null);
                });
                binding.viewLastExercise.setOnClickListener(view -> {
                    VipInfoHelper.getInstance().showJumpVipDialog(context, null);
                });
                binding.getRoot().setOnClickListener(view -> {
                    VipInfoHelper.getInstance().showJumpVipDialog(context, null);
                });
            }
        } else {
            setDefaultClickListener(binding, testPaperByCity, paperListBean);
        }
    }

    /**
     * Wires taps on the exam result, the exercise result and the row to the item listener, and
     * hides the lock icon. The listener and the bean's results are read at tap time, so a listener
     * set after binding, or results updated since, are used.
     */
    protected void setDefaultClickListener(ItemSelectPaperBinding binding, TestPaperByCity testPaperByCity, PaperListBean paperListBean) {
        binding.viewLastExam.setOnClickListener(view -> {
            if (listener != null) {
                listener.onExamScoreClick(testPaperByCity, paperListBean.getLastExam());
            }
        });
        binding.viewLastExercise.setOnClickListener(view -> {
            if (listener != null) {
                listener.onExerciseScoreClick(testPaperByCity, paperListBean.getLastExercise());
            }
        });
        binding.getRoot().setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(testPaperByCity);
            }
        });
        binding.iconVipLock.setVisibility(View.GONE);
    }

    /**
     * Takes effect on the next bind; rows already shown keep their handlers until they are bound
     * again.
     */
    public void setNeedCheckVip(boolean needCheckVip) {
        this.needCheckVip = needCheckVip;
    }

    /**
     * Runs on the UI thread, so the lists change on the same thread that lays out the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePaperList(UpdateDataEvent.UpDatePaperList event) {
        if (paperList == null) {
            paperList = new CopyOnWriteArrayList<>();
        }
        if (filterList == null) {
            filterList = new CopyOnWriteArrayList<>();
        }

        // While the adapter holds no papers, every incoming paper is added to both lists without
        // any id check.
        if (paperList.size() == 0) {
            for (TestPaperByCity temp : event.getPaperList()) {
                PaperListBean paperListBean = new PaperListBean(temp);
                paperList.add(paperListBean);
                filterList.add(paperListBean);
            }
        } else {
            // Otherwise a paper is added only if no held paper has the same id; papers added
            // earlier in this loop count too, so an id repeated in the event is added once. A new
            // paper is shown at once only under ALL; under other filters it waits for the next
            // filter run, such as refilter.
            for (TestPaperByCity temp : event.getPaperList()) {
                boolean isNewPaper = true;
                for (PaperListBean listBean : paperList) {
                    TestPaperByCity cacheTestPaperByCity = listBean.getTestPaperByCity();
                    if (temp.getId() == cacheTestPaperByCity.getId()) {
                        isNewPaper = false;
                        break;
                    }
                }
                if (isNewPaper) {
                    // Unlike the constructor, beans made here carry no locally stored results
                    // until syncUpDateUserScore sets them.
                    PaperListBean paperListBean = new PaperListBean(temp);
                    paperList.add(paperListBean);
                    if (Objects.equals(filterState, ALL)) {
                        filterList.add(paperListBean);
                    }
                }
            }
        }
        // Redraws every row, even when no new paper was added.
        MyNotifyDataSetChanged();
    }

    /**
     * Ignores a null or empty list. Otherwise the list reaches updatePaperList through EventBus,
     * so it is merged on the main thread by every registered PaperListAdapter.
     */
    public void upDateData(ArrayList<TestPaperByCity> paperList) {
        if (paperList == null || paperList.size() == 0) return;

        EventBus.getDefault().post(new UpdateDataEvent.UpDatePaperList(paperList));
    }

    /**
     * Runs syncUpDateUserScore on the UI thread, after the papers that upDateData posted before it
     * have joined the list.
     */
    public void upDateUserScore(long pid, TestPaperNetAnswerDetail last_exam, TestPaperNetAnswerDetail last_exercise) {
        context.runOnUiThread(() -> {
            syncUpDateUserScore(pid, last_exam, last_exercise);
        });
    }

    /**
     * Writes the new results into the first paper in paperList whose id is pid, then checks
     * whether that paper passes the current filter with them; an unknown pid changes nothing. Only
     * when the paper passes is filterList searched, and only its matching row is redrawn. A paper
     * that newly passes, such as one with a first exam result under EXAM, is not yet in filterList
     * and appears only after the next filter run.
     */
    public void syncUpDateUserScore(long pid, TestPaperNetAnswerDetail last_exam, TestPaperNetAnswerDetail last_exercise) {
        boolean isInFilterPaperList = false;
        int scorePaperIndex = -1;
        for (int i = 0; i < paperList.size(); i++) {
            PaperListBean paperListBean = paperList.get(i);
            if (paperListBean.getTestPaperByCity().getId() == pid) {
                paperListBean.setLastExam(last_exam);
                paperListBean.setLastExercise(last_exercise);

                switch (filterState) {
                    case ALL:
                        isInFilterPaperList = true;
                        break;
                    case UNLEARNED:
                        if (paperListBean.getLastExercise() == null && paperListBean.getLastExam() == null) {
                            isInFilterPaperList = true;
                        }
                        break;
                    case EXAM:
                        if (paperListBean.getLastExam() != null) {
                            isInFilterPaperList = true;
                        }
                        break;
                    case EXERCISE:
                        if (paperListBean.getLastExercise() != null) {
                            isInFilterPaperList = true;
                        }
                        break;
                }
                break;
            }
        }

        if (isInFilterPaperList && filterList != null) {
            for (int j = 0; j < filterList.size(); j++) {
                PaperListBean paperListBean = filterList.get(j);
                if (paperListBean.getTestPaperByCity().getId() == pid) {
                    paperListBean.setLastExam(last_exam);
                    paperListBean.setLastExercise(last_exercise);
                    scorePaperIndex = j;
                    break;
                }
            }
            if (scorePaperIndex >= 0) {
                MyNotifyItemChanged(scorePaperIndex);
            }
        }
    }

    /**
     * runOnUiThread runs at once when already on the UI thread and posts otherwise, so these
     * notify helpers can be called from any thread.
     */
    public void MyNotifyItemChanged(int position) {
        context.runOnUiThread(() -> {
            notifyItemChanged(position);
        });
    }

    public void MyNotifyDataSetChanged() {
        context.runOnUiThread(() -> {
            notifyDataSetChanged();
        });
    }

    public void MyNotifyItemRangeRemoved(int positionStart, int itemCount) {
        context.runOnUiThread(() -> {
            notifyItemRangeRemoved(positionStart, itemCount);
        });
    }

    /**
     * Counts every paper held, whatever filter is on.
     */
    public int getAllCount() {
        if (paperList != null && !paperList.isEmpty()) {
            return paperList.size();
        }

        return 0;
    }

    /**
     * A paper with both results is counted here and in getExerciseCount, so the two counts can add
     * up to more than getAllCount.
     */
    public int getExamCount() {
        int count = 0;
        if (paperList != null && !paperList.isEmpty()) {
            for (PaperListBean paperListBean : paperList) {
                if (paperListBean.getLastExam() != null) {
                    count = count + 1;
                }
            }
        }
        return count;
    }

    public int getExerciseCount() {
        int count = 0;
        if (paperList != null && !paperList.isEmpty()) {
            for (PaperListBean paperListBean : paperList) {
                if (paperListBean.getLastExercise() != null) {
                    count = count + 1;
                }
            }
        }
        return count;
    }

    /**
     * Uses the same test as the UNLEARNED filter, so it matches the row count that filter would
     * give from the same paperList.
     */
    public int getUnlearnedCount() {
        int count = 0;
        if (paperList != null && !paperList.isEmpty()) {
            for (PaperListBean paperListBean : paperList) {
                if (paperListBean.getLastExam() == null && paperListBean.getLastExercise() == null) {
                    count = count + 1;
                }
            }
        }
        return count;
    }

    public void clearData() {
        clearData(true);
    }

    /**
     * Empties both lists. The view is told about the removed rows only when isRefresh is true;
     * otherwise the caller is left to refresh it. filterState is kept.
     */
    public void clearData(boolean isRefresh) {
        if (paperList == null && filterList == null) return;
        if (paperList != null) {
            paperList.clear();
        }
        if (filterList != null) {
            int oldSize = filterList.size();
            filterList.clear();
            if (isRefresh) {
                MyNotifyItemRangeRemoved(0, oldSize);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the filtered list, not paperList.
        return filterList == null ? 0 : filterList.size();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter whose filtering step reads paperList and sets filterState.
        return new Filter() {
            //子线程
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                CopyOnWriteArrayList<PaperListBean> paperListBeans = new CopyOnWriteArrayList<>();

                // With no papers the result has null values, which publishResults turns into an
                // empty list.
                if (paperList == null || paperList.isEmpty()) {
                    return new FilterResults();
                }

                String filterStr = charSequence.toString();
                // An empty constraint, or "all" in any case, passes paperList itself;
                // publishResults copies it, so filterList never becomes the same list object as
                // paperList.
                if (TextUtil.isEmpty(filterStr) || filterStr.equalsIgnoreCase(ALL)) {
                    filterState = ALL;
                    paperListBeans = paperList;
                } else {
                    // Matching ignores case, so "Exam" selects EXAM; a constraint matching none of
                    // the four leaves filterState unchanged and returns an empty list.
                    if (filterStr.equalsIgnoreCase(EXAM)) {
                        filterState = EXAM;
                        for (PaperListBean paperListBean : paperList) {
                            if (paperListBean.getLastExam() != null) {
                                paperListBeans.add(paperListBean);
                            }
                        }
                    } else if (filterStr.equalsIgnoreCase(EXERCISE)) {
                        filterState = EXERCISE;
                        for (PaperListBean paperListBean : paperList) {
                            if (paperListBean.getLastExercise() != null) {
                                paperListBeans.add(paperListBean);
                            }
                        }
                    } else if (filterStr.equalsIgnoreCase(UNLEARNED)) {
                        filterState = UNLEARNED;
                        for (PaperListBean paperListBean : paperList) {
                            if (paperListBean.getLastExam() == null && paperListBean.getLastExercise() == null) {
                                paperListBeans.add(paperListBean);
                            }
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = paperListBeans;

                return filterResults;
            }

            //主线程
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces filterList with a new list rather than changing the old one in place.
                if (filterResults.values == null) {
                    PaperListAdapter.this.filterList = new CopyOnWriteArrayList<>();
                } else {
                    PaperListAdapter.this.filterList = new CopyOnWriteArrayList<>((Collection<PaperListBean>) filterResults.values);
                }
                // Redraws all rows and reports the filter state that was applied.
                PaperListAdapter.this.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyNotifyDataSetChanged();
                        if (filterListener != null) {
                            filterListener.onFilterFinish(filterState);
                        }
                    }
                });
            }
        };
    }

    /**
     * Runs the last filter again, for example to show papers that updatePaperList or
     * syncUpDateUserScore left out of filterList.
     */
    public void refilter() {
        getFilter().filter(filterState);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for a tap on a row, on its exam result and on its exercise result.
     */
    public interface OnItemClickListener {
        void onItemClick(TestPaperByCity testPaperByCity);

        void onExamScoreClick(TestPaperByCity testPaperByCity, TestPaperNetAnswerDetail testPaperNetAnswerDetail);

        void onExerciseScoreClick(TestPaperByCity testPaperByCity, TestPaperNetAnswerDetail testPaperNetAnswerDetail);
    }

    public void setFinishListener(OnFilterFinishListener finishListener) {
        filterListener = finishListener;
    }

    /**
     * Called after each filter run with the state that was applied.
     */
    public interface OnFilterFinishListener {
        void onFilterFinish(String filterState);
    }

    /**
     * Carries papers from upDateData to updatePaperList; EventBus routes it by its class to every
     * registered adapter.
     */
    static class UpdateDataEvent {
        static class UpDatePaperList {
            private ArrayList<TestPaperByCity> paperList;

            public UpDatePaperList(ArrayList<TestPaperByCity> paperList) {
                this.paperList = paperList;
            }

            public ArrayList<TestPaperByCity> getPaperList() {
                return paperList;
            }

            public void setPaperList(ArrayList<TestPaperByCity> paperList) {
                this.paperList = paperList;
            }
        }
    }
}
