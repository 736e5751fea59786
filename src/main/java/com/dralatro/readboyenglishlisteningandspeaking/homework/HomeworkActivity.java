/*
 * Hosts the homework screens in one fragment container. The launch extras pick whether the
 * homework list or a single homework's item list is shown first. Later navigation arrives as
 * EventBus messages tagged with this class's name, for example from the homework list adapter.
 * Each forward step pushes a fragment transaction onto the back stack and increments a page
 * counter. Back presses decrement that counter and finish the activity once it drops below 1, so
 * the counter and the back stack must move together.
 */
package com.dralatro.readboyenglishlisteningandspeaking.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.retrofit.bean.Homework;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityHomeworkBinding;
import com.dralatro.readboyenglishlisteningandspeaking.homework.fragment.HomeworkItemListFragment;
import com.dralatro.readboyenglishlisteningandspeaking.homework.fragment.HomeworkListFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业MainActivity
 */
public class HomeworkActivity extends BaseActivity<ActivityHomeworkBinding> {

    public static final String TAG = HomeworkActivity.class.getName();
    /**
     * Message codes compared against EventMessage.code in handleEventOnMain;
     * INTO_HOMEWORK_ITEM_LIST_VIEW and OPEN_HOMEWORK_ITEM also serve as the "action" launch extra
     * read in initView.
     */
    public static final int BACK_VIEW = 10001;
    public static final int INTO_HOMEWORK_LIST_VIEW = 10002;
    public static final int INTO_HOMEWORK_ITEM_LIST_VIEW = 10003;
    public static final int OPEN_HOMEWORK_ITEM = 10004;
    /**
     * Values for the "scenario" extra and Homework.scenario; SCENARIO_MOBILE is also compared
     * against Homework.F_answer_scenario in the adapter.
     */
    public static final int SCENARIO_NORMAL = 0;
    public static final int SCENARIO_MOBILE = 2;

    public static void startAndOpenHomeworkList(Context context) {
        startAndOpenHomeworkList(context, SCENARIO_NORMAL);
    }

    /**
     * Sets no "action" extra, so initView reads -1 and takes the homework list branch.
     */
    public static void startAndOpenHomeworkList(Context context, int scenario) {
        Intent intent = new Intent(context, HomeworkActivity.class);
        intent.putExtra("scenario", scenario);
        context.startActivity(intent);
    }

    public static void startAndOpenHomeworkItemList(Context context, String homeworkId, int scenario) {
        Intent intent = new Intent(context, HomeworkActivity.class);
        intent.putExtra("action", INTO_HOMEWORK_ITEM_LIST_VIEW);
        intent.putExtra("homeworkId", homeworkId);
        intent.putExtra("scenario", scenario);
        context.startActivity(intent);
    }

    /**
     * Shares the item-list branch of initView, which passes itemId on to HomeworkItemListFragment;
     * the same fragment class serves both actions.
     */
    public static void startAndOpenHomeworkItem(Context context, String homeworkId, String itemId, int scenario) {
        Intent intent = new Intent(context, HomeworkActivity.class);
        intent.putExtra("action", OPEN_HOMEWORK_ITEM);
        intent.putExtra("homeworkId", homeworkId);
        intent.putExtra("itemId", itemId);
        intent.putExtra("scenario", scenario);
        context.startActivity(intent);
    }

    /**
     * Counts the pages the user can go back through, starting at 1 for the fragment added in
     * initView. That first fragment is also on the back stack, so back from it finishes the
     * activity instead of popping it and leaving the container empty.
     */
    private int mPageIndex = 1;

    /**
     * Caches the list fragment under its TAG, so initView reuses one instance if it runs again on
     * this activity object.
     */
    private Map<String, BaseFragment> mFragments = new HashMap<>();

    @Override
    public ActivityHomeworkBinding bindingInflater(LayoutInflater inflater) {
        return ActivityHomeworkBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        int action = getIntent().getIntExtra("action", -1);
        int scenario = getIntent().getIntExtra("scenario", SCENARIO_NORMAL);
        // Extras that the launchers here never set, such as isFromEBag and refreshLocalData, fall
        // back to false; itemId is null when only the item list was requested.
        if (action == INTO_HOMEWORK_ITEM_LIST_VIEW || action == OPEN_HOMEWORK_ITEM) {
            String homeworkId = getIntent().getStringExtra("homeworkId");
            String itemId = getIntent().getStringExtra("itemId");

            boolean isFromEBag = getIntent().getBooleanExtra("isFromEBag", false);
            boolean refreshLocalData = getIntent().getBooleanExtra("refreshLocalData", false);
            if (TextUtil.isEmpty(homeworkId)) {
                ToastUtil.showShortTip("打开页面失败，参数错误！");
                finish();
            }
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(),
                            HomeworkItemListFragment.newInstance(homeworkId, itemId, isFromEBag, refreshLocalData, scenario))
                    .commit();
        } else {
            if (mFragments.get(HomeworkListFragment.TAG) == null) {
                mFragments.put(HomeworkListFragment.TAG, HomeworkListFragment.newInstance(scenario));
            }
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(), mFragments.get(HomeworkListFragment.TAG))
                    .commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The counter is decremented before the check. For example, after one event-driven
        // navigation it is 2: the first back press makes it 1 and pops the fragment, and the next
        // makes it 0 and finishes.
        mPageIndex--;
        if (mPageIndex < 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventOnMain(EventMessage em) {
        if (em == null) {
            return;
        }
        // Only messages tagged with this class's name are handled; messages for other subscribers
        // on the same bus are ignored.
        if (TAG.equals(em.tag)) {
            switch (em.code) {
                case INTO_HOMEWORK_ITEM_LIST_VIEW:
                    Homework homework = (Homework) em.data;
                    // Replace swaps out the current fragment, but because the transaction is on
                    // the back stack, back restores the previous one.
                    getSupportFragmentManager().beginTransaction()
                            .addToBackStack(null)
                            .replace(binding.fcvContainer.getId(),
                                    HomeworkItemListFragment.newInstance(homework.F_homework_id, homework.scenario))
                            .commit();
                    mPageIndex++;
                    break;
                case OPEN_HOMEWORK_ITEM:
                    homework = (Homework) em.data;
                    // Opens the item list focused on the first resource's id, so em.data must be a
                    // Homework with a non-empty F_resource_list. Uses add, which keeps the list
                    // fragment underneath.
                    getSupportFragmentManager().beginTransaction()
                            .addToBackStack(null)
                            .add(binding.fcvContainer.getId(),
                                    HomeworkItemListFragment.newInstance(
                                            homework.F_homework_id, homework.F_resource_list.get(0).F_homework_resource_id,
                                            homework.scenario))
                            .commit();
                    mPageIndex++;
                    break;

                case BACK_VIEW:
                    if (TextUtil.isNotEmpty(em.text)) {
                        ToastUtil.showShortTip(em.text);
                    }
                    // Goes through this class's onBackPressed so the page counter stays in step
                    // and the activity finishes from the first page.
                    onBackPressed();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

}
