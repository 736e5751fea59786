/*
 * Shows a paged list of test papers for a saved region, optionally narrowed by a paper type passed
 * in at creation, and starts an exam or exercise on one of them. init wires the list, its pull-up
 * paging and the filter button, then InitPaperListData fills in the region and loads page one; the
 * grade, year or region picker clears the list and reloads page one, while load-more fetches page
 * currentPage + 1. Each loaded page is followed by a request for the user's latest exam and
 * exercise records, which the adapter shows as scores. Network callbacks run on io threads, so
 * view changes are posted to the main handler. Starting a paper runs btnStartExamExerciseEvent,
 * then startExamExercise, then startPaper: refresh a stale or missing paper detail, load its
 * resources and any saved answers, then switch to the answer fragment.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dralatro.auth.Auth;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataBase.DatabaseHelper;
import com.dralatro.general.DataBase.DatabaseManager;
import com.dralatro.general.DataCell.FromAreaCell;
import com.dralatro.general.DataCell.TestPaperByCity;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataHelper.EventBusUtil;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.bean.paper.PaperGradeBean;
import com.dralatro.general.bean.paper.PaperGradeList;
import com.dralatro.general.bean.paper.PaperList;
import com.dralatro.general.bean.paper.PaperTypeBean;
import com.dralatro.general.bean.paper.PaperYearBean;
import com.dralatro.general.bean.paper.PaperYearList;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.eventbus.VipUpdateEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.retrofit.EngTest.EngTestRetrofit;
import com.dralatro.general.retrofit.EngTest.Request_ParperFromArea;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestPaper;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.District;
import com.dralatro.general.retrofit.backdata.UserAnswerList;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.widget.DistrictSelectWindow;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentSelectPaperBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.dialog.LabelDialog;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.helper.RequestHelper;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter.PaperListAdapter;
import com.dralatro.user.Region;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.vip.VipInfoHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own click handler for the back and filter buttons. Its region, grade and
 * year choices are kept in AppSharedPreferencesHelper, so they survive between visits; the fields
 * below only cache server lists and paging state.
 */
public class SelectPaperFragment extends BaseFragment<FragmentSelectPaperBinding> implements View.OnClickListener {

    /**
     * Minimum gap in milliseconds between two load-more requests. E.g. a load at 5000 ms and a
     * pull at 5600 ms gives 600 < 1000, so the footer is closed without a request.
     */
    private static final Long LOAD_TIME_INTERVAL = 1000L;
    /**
     * Time of the last load-more request that was actually sent; the starting value of 0 lets the
     * first pull through.
     */
    private long mLastLoadTime = 0;
    private PaperListAdapter paperListAdapter;

    /**
     * Type chosen before entering. When it is null, the code treats the list as all types: no
     * type_id is sent, and the filter button opens the region picker.
     */
    private PaperTypeBean paperTypeBean;

    /**
     * Grade and year choices from the server, fetched the first time their picker is opened and
     * reused on later openings.
     */
    private PaperGradeList paperGradeList;
    private PaperYearList paperYearList;

    private LabelDialog labelDialog;

    /**
     * Last page loaded into the list. Filter changes reset it to 1 before a page-one reload, and
     * only a non-empty load-more response moves it forward, so an empty or failed page can be
     * pulled for again.
     */
    private int currentPage = 1;

    /**
     * Puts the type under the key that init reads back; a fragment built without this has no
     * arguments and backs out in init.
     */
    public static SelectPaperFragment newInstance(PaperTypeBean paperTypeBean) {

        Bundle args = new Bundle();

        SelectPaperFragment fragment = new SelectPaperFragment();

        args.putParcelable("paperTypeBean", paperTypeBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FragmentSelectPaperBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment manager adds the root view itself.
        return FragmentSelectPaperBinding.inflate(inflater, container, false);
    }

    @Override
    public void init(LayoutInflater inflater, View parent, Bundle savedInstanceState) {

        // Without arguments the activity is asked to go back, but setup below still runs with
        // paperTypeBean null, which the rest of the code handles as all types.
        if(getArguments() != null) paperTypeBean = getArguments().getParcelable("paperTypeBean");
        else {
            requireActivity().onBackPressed();
            ToastUtil.showLongTip("获取数据失败！");
        }

        // The adapter starts with no data; requestTestPaperList fills it once the first page
        // arrives.
        paperListAdapter = new PaperListAdapter(requireActivity(), null);

        paperListAdapter.setOnItemClickListener(new PaperListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TestPaperByCity testPaperByCity) {//单击项，看看那个

                // All three item callbacks first require the network and share the fast-click key
                // paper_list_item, so a tap on any of them blocks a quick second tap on any other.
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtil.showShortTip("网络不可用，请检查网络后再试");
                    return;
                }

                if (BaseApplication.getInstance().isFastClick("paper_list_item")) {

                    ToastUtil.showShortTip("您操作太快了，请稍后重试!");

                    return;
                }

                ((ExamActivity)requireActivity()).toPaperBriefFragment(6, testPaperByCity,true, false,0);
            }

            @Override
            public void onExamScoreClick(TestPaperByCity testPaperByCity, TestPaperNetAnswerDetail lastExam) {
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtil.showShortTip("网络不可用，请检查网络后再试");
                    return;
                }

                if (BaseApplication.getInstance().isFastClick("paper_list_item")) {
                    ToastUtil.showShortTip("您操作太快了，请稍后重试!");
                    return;
                }

                // A record whose unfinished flag is 1 is resumed directly in mode 0 with that
                // record, skipping the answer page that a fresh attempt goes through.
                if (lastExam != null && lastExam.getUnfinished() == 1){//是未完成，继续答题
                    btnStartExamExerciseEvent(testPaperByCity, 0, lastExam);
                }
                else {//新的答题，先到答题剪贴页面
                    // GlobalSettings is reset and marked as a paper session before navigating, as
                    // startPaper also does; the exam callback passes true as the last argument
                    // where the exercise callback passes false.
                    GlobalSettings.reset();
                    GlobalSettings.isPaper = true;
                    ((ExamActivity)requireActivity()).toExamAnswerFragment(6, testPaperByCity,true);
                }
            }

            @Override
            public void onExerciseScoreClick(TestPaperByCity testPaperByCity, TestPaperNetAnswerDetail lastExercise) {
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtil.showShortTip("网络不可用，请检查网络后再试");
                    return;
                }

                if (BaseApplication.getInstance().isFastClick("paper_list_item")) {
                    ToastUtil.showShortTip("您操作太快了，请稍后重试!");
                    return;
                }

                // Same flow as the exam callback, with mode 1 for resuming and false for a fresh
                // attempt.
                if (lastExercise != null && lastExercise.getUnfinished() == 1){//是未完成，继续答题
                    btnStartExamExerciseEvent(testPaperByCity, 1, lastExercise);
                }
                else {//新的答题，先到答题剪贴页面
                    GlobalSettings.reset();
                    GlobalSettings.isPaper = true;
                    ((ExamActivity)requireActivity()).toExamAnswerFragment(6, testPaperByCity,false);
                }

            }
        });

        binding.paperRecycler.setAdapter(paperListAdapter);

        // Gap in pixels above and below every item; the divider line is also placed using it.
        final int space = DensityUtil.dpToPx(requireContext(), 18.f);

        Paint paint = new Paint();
        // One Paint is shared by every divider draw rather than built per frame.
        paint.setColor(Color.parseColor("#F1F6FF"));

        binding.paperRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets the gap on both sides, so two neighbours are 2 × space apart and
                // the divider drawn below sits in the middle of that gap.
                outRect.top = space;
                outRect.bottom = space;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                final int childCount = parent.getChildCount();

                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                // The divider goes under every attached child but the last, at the child's bottom
                // + space, 1 dp tall, across the padded width. E.g. at density 2, space is 36 px,
                // so a child with bottom 200 gets a line from y 236 to 238.
                for(int i = 0;i < childCount - 1;i ++) {
                    View child = parent.getChildAt(i);
                    c.drawRect(left, space + child.getBottom(), right, space + child.getBottom() + DensityUtil.dpToPx(requireContext(), 1), paint);
                }
            }
        });

        binding.paperRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));

        // Only pull-up paging is used; pull-down refresh is switched off.
        binding.refreshLayout.setEnableRefresh(false);

        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));

        // Load-more chooses the request by filter. A year filter adds the saved year; other types
        // send only their type; no type sends -1 for both. Every case asks for page currentPage +
        // 1 with 20 items.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // A pull within the interval ends the footer as failed instead of queueing a request.
            if(System.currentTimeMillis() - mLastLoadTime < LOAD_TIME_INTERVAL) {
                onLoadSuccess(false);
                return;
            }
            mLastLoadTime = System.currentTimeMillis();

            // The region is read from preferences again on each pull, so paging follows any choice
            // the pickers have saved.
            FromAreaCell region = AppSharedPreferencesHelper.getRegion();
            if(paperTypeBean != null) {
                if (paperTypeBean.getFilter() == PaperTypeBean.GRADE) {
                    addTestPaperList(region.getCityId(), region.getProvinceId(), paperTypeBean.getId(), -1, currentPage + 1, 20);
                }
                else if(paperTypeBean.getFilter() == PaperTypeBean.YEAR) {
                    int year = AppSharedPreferencesHelper.getInt("eng_spoken_paper_year");
                    addTestPaperList(region.getCityId(), region.getProvinceId(), paperTypeBean.getId(), year, currentPage + 1, 20);
                }
                else {
                    addTestPaperList(region.getCityId(), region.getProvinceId(), paperTypeBean.getId(), -1, currentPage + 1, 20);
                }
            }
            else{
                addTestPaperList(region.getCityId(), region.getProvinceId(), -1, -1, currentPage + 1, 20);
            }
        });

        // Called once per view creation; it sets the button label and starts the asynchronous
        // page-one request.
        InitPaperListData();

        binding.selectRegionButton.setOnClickListener(this);
        binding.buttonBack.setOnClickListener(this);

        // On a dictionary pen the filter button is moved under the back button. -1 is
        // ConstraintLayout's UNSET and drops the bottom and end constraints, -2 is WRAP_CONTENT,
        // and 0 is PARENT_ID, which anchors its start to the parent.
        if (MachineHelper.getInstance().isDictionaryPen()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.selectRegionButton.getLayoutParams();
            layoutParams.bottomToBottom = -1;
            layoutParams.endToEnd = -1;
            layoutParams.width = -2;
            layoutParams.topToBottom = binding.buttonBack.getId();
            layoutParams.topMargin = DensityUtil.dpToPx(15);
            layoutParams.startToStart = 0;
            layoutParams.leftMargin = DensityUtil.dpToPx(20);

            // The changed params are set back on the view so a new layout pass picks them up.
            binding.selectRegionButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fills in a default region on first use, sets the filter button for the current type and
     * loads page one.
     */
    private void InitPaperListData() {

        FromAreaCell region = AppSharedPreferencesHelper.getRegion();

        // Both ids being 0 means no region has been saved. The user's profile region is used when
        // present, otherwise fixed default ids and name, and the result is saved so later reads
        // find it.
        if(region.getCityId() == 0 && region.getProvinceId() == 0) {//第一次进来设置默认值
            Region cityRegion = UserInfoHelper.getInstance().getUserInfo().getRegion();
            if(cityRegion == null) {
                region.setId(442000);
                region.setPid(440000);
                region.setName("中山市");
            }
            else {
                region.setId(cityRegion.getCid());
                region.setPid(cityRegion.getPid());
                region.setName(cityRegion.getCname());
            }
            AppSharedPreferencesHelper.saveRegion(region);
        }
        // Only a year filter keeps the button visible here; grade types and other types hide it.
        if(paperTypeBean != null) {//从栏目里边过来的
            binding.buttonBack.setText(paperTypeBean.getName());
            if (paperTypeBean.getFilter() == PaperTypeBean.YEAR) {
                int year = AppSharedPreferencesHelper.getInt("eng_spoken_paper_year");
                String yearName = AppSharedPreferencesHelper.getString("eng_spoken_paper_year_name");

                // An empty saved year name shows a fixed label instead of a year.
                if (TextUtil.isEmpty(yearName)) {
                    binding.selectRegionButton.setText("全部");
                } else {
                    binding.selectRegionButton.setText(yearName);
                }

                // The saved year is sent unchanged; the request leaves it out only when it equals
                // -1.
                updatePaperListByYear(region.getCityId(), region.getPid(), year);
            } else if (paperTypeBean.getFilter() == PaperTypeBean.GRADE) {
                binding.selectRegionButton.setVisibility(View.GONE);
                updatePaperListByGrade(region.getCityId(), region.getPid());
            }
            else {
                binding.selectRegionButton.setVisibility(View.GONE);
                updatePaperList(region.getCityId(), region.getPid());
            }

        } else {

            // Without a type, the button shows the saved city name, falling back to the city from
            // the user's profile region; if neither exists it keeps its layout text.
            String cityName = AppSharedPreferencesHelper.getString("city_name");
            if (!TextUtil.isEmpty(cityName)) {
                binding.selectRegionButton.setText(cityName);
            } else {
                Region userRegion = UserInfoHelper.getInstance().getUserInfo().getRegion();
                if (userRegion != null) binding.selectRegionButton.setText(userRegion.getCname());
            }
            updatePaperList(region.getCityId(), region.getPid());
        }

    }

    @Override
    public void onClick(View v) {

        // Back is handled before the fast-click and network checks, so it always responds.
        if (v.getId() == R.id.button_back) {
            requireActivity().onBackPressed();
            return;
        }

        // Taps on the filter button within 300 ms of the previous one are ignored without a
        // message.
        if (SettingsApp.getInstance().isFastClick("SelectPaper", 300)) {

            return;
        }

        if (!BaseApplication.getInstance().isNetworkAvailable()) {

            ToastUtil.showTip("网络不可用，请检查网络后再试", 1);
            return;

        }
        // The filter button opens the picker that matches the type: grade, year, or the region
        // picker when there is no type or the type has another filter.
        if (v.getId() == R.id.select_region_button) {

            if(paperTypeBean != null && paperTypeBean.getFilter() == PaperTypeBean.GRADE) {
                showSelectGradeView();
            }
            else if(paperTypeBean != null && paperTypeBean.getFilter() == PaperTypeBean.YEAR) {
                showSelectYearView();
            }
            else {
                showSelectRegionView();
            }
        }
    }

    /**
     * Opens the grade picker. When the grade list is not cached, it is fetched first;
     * requestPaperGrade calls back into this method once the list is stored, and that call takes
     * the else branch.
     */
    private void showSelectGradeView() {
        if(paperGradeList == null) {
            FromAreaCell region = AppSharedPreferencesHelper.getRegion();

            // Same default-region step as InitPaperListData, since the grade list is requested by
            // city and province.
            if(region.getCityId() == 0 && region.getProvinceId() == 0) {//第一次进来设置默认值
                Region cityRegion = UserInfoHelper.getInstance().getUserInfo().getRegion();
                if(cityRegion == null) {
                    region.setId(442000);
                    region.setPid(440000);
                    region.setName("中山市");
                }
                else {
                    region.setId(cityRegion.getCid());
                    region.setPid(cityRegion.getPid());
                    region.setName(cityRegion.getCname());
                }
                AppSharedPreferencesHelper.saveRegion(region);
            }

            // paperTypeBean is non-null here because onClick only calls this method for a grade
            // type.
            requestPaperGrade(true, region.getCityId(), region.getProvinceId(), paperTypeBean.getId());
        }
        else {
            // Posting to the button runs the dialog code on the main thread. This is needed when
            // this method is re-entered from requestPaperGrade's io-thread callback.
            binding.selectRegionButton.post(() -> {
                labelDialog = new LabelDialog(requireContext());
                List<String> strings = new ArrayList<>();
                // Stays -1 when no entry matches the saved grade and volume, so nothing is marked
                // in the dialog.
                int checked = -1;

                int grade = AppSharedPreferencesHelper.getInt("eng_spoken_paper_grade");
                int volume = AppSharedPreferencesHelper.getInt("eng_spoken_paper_volume");

                // Marks the entry whose grade and volume both match the saved pair; if several
                // match, the last one wins.
                for(int i = 0; i < paperGradeList.getPaper_grades().size(); i ++) {
                    PaperGradeBean gradeBean = paperGradeList.getPaper_grades().get(i);
                    if(grade == gradeBean.getGrade() && volume == gradeBean.getVolume()) checked = i;
                    strings.add(gradeBean.getName());
                }

                labelDialog.setData(strings, checked);

                labelDialog.setOnDialogItemClick(id -> {
                    // The dialog returns an index into the same list its labels were built from.
                    PaperGradeBean gradeBean = paperGradeList.getPaper_grades().get(id);

                    // Picking the entry that is already saved returns early, so the dialog stays
                    // open and nothing reloads.
                    if(gradeBean.getGrade() == grade && gradeBean.getVolume() == volume) return;

                    // A new grade restarts paging: page 1, new label, list cleared, then a
                    // page-one reload for the saved region.
                    currentPage = 1;
                    binding.selectRegionButton.setText(gradeBean.getName());

                    FromAreaCell fromAreaCell = AppSharedPreferencesHelper.getRegion();

                    paperListAdapter.clearData();

                    updatePaperListByGrade(fromAreaCell.getCityId(), fromAreaCell.getProvinceId());

                    labelDialog.dismiss();

                    // The choice is saved so later openings of the picker mark it and later
                    // requests read it.
                    AppSharedPreferencesHelper.saveInt("eng_spoken_paper_grade", gradeBean.getGrade());
                    AppSharedPreferencesHelper.saveInt("eng_spoken_paper_volume", gradeBean.getVolume());
                    AppSharedPreferencesHelper.saveString("eng_spoken_paper_grade_name", gradeBean.getName());
                });

                // The button stays selected while the dialog is up and is unselected when the
                // dialog closes by any path.
                labelDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        binding.selectRegionButton.setSelected(false);
                    }
                });
                binding.selectRegionButton.setSelected(true);
                labelDialog.show(binding.selectRegionButton);
            });
        }
    }

    /**
     * Year version of showSelectGradeView: a missing list is fetched through requestPaperYear,
     * which re-enters here, then the dialog is built on the main thread.
     */
    private void showSelectYearView() {
        if(paperYearList == null) {
            FromAreaCell region = AppSharedPreferencesHelper.getRegion();

            if(region.getCityId() == 0 && region.getProvinceId() == 0) {//第一次进来设置默认值
                Region cityRegion = UserInfoHelper.getInstance().getUserInfo().getRegion();
                if(cityRegion == null) {
                    region.setId(442000);
                    region.setPid(440000);
                    region.setName("中山市");
                }
                else {
                    region.setId(cityRegion.getCid());
                    region.setPid(cityRegion.getPid());
                    region.setName(cityRegion.getCname());
                }
                AppSharedPreferencesHelper.saveRegion(region);
            }

            requestPaperYear(true, region.getCityId(), region.getProvinceId(), paperTypeBean.getId());
        }
        else {
            binding.selectRegionButton.post(() -> {
                labelDialog = new LabelDialog(requireContext());
                List<String> strings = new ArrayList<>();

                int checked = -1;
                int year = AppSharedPreferencesHelper.getInt("eng_spoken_paper_year");

                // Marks the entry whose year equals the saved year; if several match, the last one
                // wins, and no match leaves checked at -1.
                for(int i = 0; i < paperYearList.getPaper_years().size(); i ++) {
                    PaperYearBean yearBean = paperYearList.getPaper_years().get(i);

                    strings.add(yearBean.getYear_name());

                    if(year == yearBean.getYear()) checked = i;
                }

                labelDialog.setData(strings, checked);

                labelDialog.setOnDialogItemClick(id -> {
                    PaperYearBean yearBean = paperYearList.getPaper_years().get(id);
                    // Picking the current year returns early, leaving the dialog open.
                    if(yearBean.getYear() == year) return;

                    // A new year restarts paging at 1, clears the list and reloads page one with
                    // that year passed in directly.
                    currentPage = 1;

                    binding.selectRegionButton.setText(yearBean.getYear_name());

                    FromAreaCell fromAreaCell = AppSharedPreferencesHelper.getRegion();

                    paperListAdapter.clearData();

                    updatePaperListByYear(fromAreaCell.getCityId(), fromAreaCell.getProvinceId(), yearBean.getYear());

                    labelDialog.dismiss();

                    // Saved so load-more and later visits use the same year and label.
                    AppSharedPreferencesHelper.saveInt("eng_spoken_paper_year", yearBean.getYear());
                    AppSharedPreferencesHelper.saveString("eng_spoken_paper_year_name", yearBean.getYear_name());
                });

                labelDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        binding.selectRegionButton.setSelected(false);
                    }
                });
                binding.selectRegionButton.setSelected(true);
                labelDialog.show(binding.selectRegionButton);
            });
        }
    }

    /**
     * Fetches districts and opens the window when no window exists or it holds no districts;
     * otherwise reopens the existing one.
     */
    private void showSelectRegionView() {
        if (districtSelectWindow == null || districtSelectWindow.getDistricts().isEmpty()) {
            requestTestFromArea(true);
        }
        else districtSelectWindow.animateShowWindow(requireActivity(), binding.getRoot());
    }

    /**
     * Loads page one with the current type, or -1 for all types, and no year.
     */
    private void updatePaperList(long cityId, long provinceId) {

        long typeId = -1;

        if(paperTypeBean != null) {
            typeId = paperTypeBean.getId();
        }

        updateTestPaperList(cityId, provinceId, typeId,-1);
    }

    /**
     * Same as updatePaperList but passes the given year on.
     */
    private void updatePaperListByYear(long cityId, long provinceId, int year) {

        long typeId = -1;

        if(paperTypeBean != null) {
            typeId = paperTypeBean.getId();
        }

        updateTestPaperList(cityId, provinceId, typeId, year);
    }

    /**
     * Sends no year; the grade and volume filter comes from the saved grade bean read inside
     * requestTestPaperList.
     */
    private void updatePaperListByGrade(long cityId, long provinceId) {

        long typeId = -1;

        if(paperTypeBean != null) {
            typeId = paperTypeBean.getId();
        }

        updateTestPaperList(cityId, provinceId, typeId, -1);
    }

    /**
     * Every page-one load goes through here.
     */
    private void updateTestPaperList(long cityId, long provinceId, long typeId, int year) {

        requestTestPaperList(cityId, provinceId, typeId, year);

    }

    /**
     * Loads one further page. Parameters equal to -1 are left out of the query; grade and volume
     * are always sent from the saved grade bean.
     */
    private void addTestPaperList(long cityId, long provinceId, long typeId, int year, int page, int page_size) {
        Map<String, Object> options = new HashMap<>();
        options.put("city_id", cityId);
        options.put("province_id", provinceId);
        if(typeId != -1) options.put("type_id", typeId);
        if(year != -1) options.put("year", year);
        PaperGradeBean paperGradeBean = AppSharedPreferencesHelper.getPaperGradeBean();

        options.put("grade", paperGradeBean.getGrade());
        options.put("volume", paperGradeBean.getVolume());

        if(page != -1) options.put("page", page);
        if(page_size != -1) options.put("page_size", page_size);

        // A dictionary pen sends non_vip=1; otherwise a non-VIP user sends sort_type=1; a VIP user
        // on another device sends neither.
        if (MachineHelper.getInstance().isDictionaryPen()) {
            options.put("non_vip", 1);
        } else if (!VipInfoHelper.getInstance().isVip()) {
            options.put("sort_type", 1);
        }

        // Both subscribeOn and observeOn use io, so every callback below runs off the main thread.
        // View work is posted to the main handler, and the footer is closed through onLoadSuccess.
        MyRetrofit.getInstance().createRequest(RequestPaper.class)
                .getPaperList(options)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<PaperList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showTip("获取数据失败", 1);
                        onLoadSuccess(false);
                    }

                    @Override
                    public void onNext(BackData<PaperList> backData) {

                        // A non-zero errno shows the server message and ends the load as failed.
                        if(backData.getErrno() != 0) {
                            ToastUtil.showTip("数据请求失败 " + backData.getErrmsg(), 1);
                            onLoadSuccess(false);
                            return;
                        }

                        // No data, no list or an empty list means there are no pages left.
                        // currentPage stays where it is.
                        if(backData.getData() == null || backData.getData().getPaper_list() == null || backData.getData().getPaper_list().size() == 0) {
                            ToastUtil.showTip("没有更多数据啦", 0);
                            onLoadSuccess(false);
                            return;
                        }
                        // The counter moves only after a non-empty page, so the next pull asks for
                        // the page after this one.
                        currentPage ++;
                        ArrayList<TestPaperByCity> testPaperByCities = backData.getData().getPaper_list();
                        // Adapter updates and the record lookup are posted to the main thread; the
                        // database write below stays on the io thread.
                        SettingsApp.getInstance().getMainHandler().post(() -> {
                            //刷新显示的界面
                            paperListAdapter.upDateData(testPaperByCities);
                            //刷新paperListAdapter的各个试卷，查询用户记录
                            upDateUserAnswer(testPaperByCities);
                        });
                        // The papers are also stored locally; the single-paper upDateUserAnswer
                        // later reads one back by id.
                        DatabaseManager.getInstance().updateOrInsertAllTestPaperByCity(testPaperByCities);
                        onLoadSuccess(true);

                    }
                });
    }

    //typeId == -1 就是全部
    private void requestTestPaperList(long cityId, long provinceId,long typeId, int year) {
        // Always asks for page 1 of 20 and leaves currentPage unchanged; callers that change a
        // filter reset it first.
        Map<String, Object> options = new HashMap<>();
        options.put("city_id", cityId);
        options.put("province_id", provinceId);
        if(typeId != -1) options.put("type_id", typeId);
        if(year != -1) options.put("year", year);

        PaperGradeBean paperGradeBean = AppSharedPreferencesHelper.getPaperGradeBean();

        options.put("grade", paperGradeBean.getGrade());
        options.put("volume", paperGradeBean.getVolume());

        options.put("page", 1);
        options.put("page_size", 20);

        if (MachineHelper.getInstance().isDictionaryPen()) {
            options.put("non_vip", 1);
        } else if (!VipInfoHelper.getInstance().isVip()) {
            options.put("sort_type", 1);
        }

        MyRetrofit.getInstance().createRequest(RequestPaper.class)
                .getPaperList(options)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<PaperList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showTip("获取数据失败", 1);
                        onLoadSuccess(false);
                    }

                    @Override
                    public void onNext(BackData<PaperList> backData) {

                        if(backData.getErrno() != 0) {
                            ToastUtil.showTip("数据请求失败 " + backData.getErrmsg(), 1);
                            onLoadSuccess(false);
                            return;
                        }

                        // An empty first page asks the user to try another filter and ends the
                        // footer as failed.
                        if(backData.getData() == null || backData.getData().getPaper_list() == null || backData.getData().getPaper_list().size() == 0) {
                            ToastUtil.showTip("没有数据哦，请切换其他看看", 1);
                            onLoadSuccess(false);
                            return;
                        }

                        // Handled the same way as a load-more page, but without touching
                        // currentPage.
                        ArrayList<TestPaperByCity> testPaperByCities = backData.getData().getPaper_list();
                        SettingsApp.getInstance().getMainHandler().post(() -> {
                            //刷新显示的界面
                            paperListAdapter.upDateData(testPaperByCities);
                            //刷新paperListAdapter的各个试卷，查询用户记录
                            upDateUserAnswer(testPaperByCities);
                        });
                        DatabaseManager.getInstance().updateOrInsertAllTestPaperByCity(testPaperByCities);
                        onLoadSuccess(true);

                    }
                });
    }



    @SuppressLint("CheckResult")
    private void upDateUserAnswer(ArrayList<TestPaperByCity> testPaperByCities) {

        // Joins the paper ids into a comma list, e.g. ids 12 and 34 give "12,34," and then the
        // trailing comma is removed. Both callers only pass lists they have checked are non-empty,
        // so the delete always removes a comma.
        StringBuilder builder = new StringBuilder();

        for(TestPaperByCity testPaperByCity : testPaperByCities) {
            builder.append(testPaperByCity.getId()).append(",");
        }

        int len = builder.length();
        builder.delete(len - 1, len);

        // One request returns the latest exam and exercise records for all papers in the list.
        RequestHelper.requestTestPaperNetAnswerSimpleList(builder.toString(), new Subscriber<BackData<UserAnswerList>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger.d("onError: " + e.getMessage());
            }

            @Override
            public void onNext(BackData<UserAnswerList> backData) {

                ArrayList<TestPaperNetAnswerDetail> exams = backData.getData().getLast_exam_list();
                ArrayList<TestPaperNetAnswerDetail> exercises = backData.getData().getLast_exercise_list();

                // For each paper, the first record with the same paper id is taken from each list.
                // A paper with none gets null, which is still passed to the adapter and the local
                // cache.
                for(TestPaperByCity testPaperByCity : testPaperByCities) {

                    TestPaperNetAnswerDetail exam = null;

                    for(TestPaperNetAnswerDetail e : exams) {
                        if(e.getPaper_id() == testPaperByCity.getId()) {
                            exam = e;
                            break;
                        }
                    }

                    TestPaperNetAnswerDetail exercise = null;

                    for(TestPaperNetAnswerDetail e : exercises) {
                        if(e.getPaper_id() == testPaperByCity.getId()) {
                            exercise = e;
                            break;
                        }
                    }

                    paperListAdapter.upDateUserScore(testPaperByCity.getId(), exam, exercise);

                    // The same records are also written to the local score cache.
                    PaperCacheDataHelper.updateScoreToLocal(testPaperByCity, exam, exercise);

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Detaching the paper list's adapter takes it off the EventBus (PaperListAdapter).
        binding.paperRecycler.setAdapter(null);
        // The region picker registers on the EventBus when it is built; dismiss() takes it off.
        if (districtSelectWindow != null) {
            districtSelectWindow.dismiss();
        }
        // super runs last, after the adapter and window are detached while the binding is still
        // set.
        super.onDestroyView();
    }

    @Override
    public boolean needEventBus() {
        // Opts this fragment into EventBus, which the two @Subscribe methods below rely on.
        return true;
    }

    /**
     * Built on the first successful district fetch and reused after that; dismissed in
     * onDestroyView.
     */
    DistrictSelectWindow districtSelectWindow;

    /**
     * Fetches the district tree for this device and, when isShowWindow is set, opens the picker.
     * Unlike the paper requests, this one is tied to the fragment lifecycle through
     * bindToLifecycle.
     */
    public void requestTestFromArea(final boolean isShowWindow) {

        // Starts from the app's base parameters and adds the device model and serial number.
        Map<String, Object> options = SettingsApp.getInstance().getBaseHashMap();

        options.put("device_type", Build.MODEL);

        String serialNum = Auth.getSerialNum();
        options.put("serial_number", serialNum);

        EngTestRetrofit.getInstance().createRequest(Request_ParperFromArea.class)
                .getPaperFromAreaListNew(options)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BackData<List<District>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.i("onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<List<District>> listBackData) {

                        Logger.i("requestTestFromArea" + listBackData);
                        List<District> districtList = listBackData.getData();

                        // A null list is ignored without a message; an empty list also shows
                        // nothing.
                        if (districtList != null) {

                            SettingsApp.getInstance().getMainHandler().post(() -> {
                                // The posted block can run after the fragment is detached, when
                                // requireActivity throws; the catch keeps that from crashing.
                                try {
                                    if (districtList.size() > 0) {
                                        // An existing window is kept, so a later fetch does not
                                        // replace its districts.
                                        if (districtSelectWindow == null) {
                                            initDistrictSelectWindow(districtList);
                                        }
                                        if (isShowWindow) {
                                            districtSelectWindow.animateShowWindow(requireActivity(), binding.getRoot());
                                        }
                                    }
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Fetches the grade list for the region and type. On success the list is cached and, with
     * needShow, the picker is opened from this io-thread callback.
     */
    private void requestPaperGrade(boolean needShow, long city_id, long province_id, long type_id) {
        MyRetrofit.getInstance().createRequest(RequestPaper.class)
                .getPaperGrades(city_id, province_id, type_id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<PaperGradeList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showTip("获取数据失败", 1);
                    }

                    @Override
                    public void onNext(BackData<PaperGradeList> bookList) {

                        // A non-zero errno or a missing grade list leaves the cache null, so the
                        // next tap fetches again.
                        if(bookList.getErrno() == 0 && bookList.getData().getPaper_grades() != null) {
                            paperGradeList = bookList.getData();
                            if(needShow) {
                                showSelectGradeView();
                            }
                        }
                        else {
                            ToastUtil.showTip("获取数据失败", 1);
                        }
                    }
                });
    }

    /**
     * Year version of requestPaperGrade, with the same caching and retry-on-next-tap behaviour.
     */
    private void requestPaperYear(boolean needShow, long city_id, long province_id, long type_id) {
        MyRetrofit.getInstance().createRequest(RequestPaper.class)
                .getPaperYears(city_id, province_id, type_id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<PaperYearList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showTip("获取数据失败", 1);
                    }

                    @Override
                    public void onNext(BackData<PaperYearList> bookList) {

                        if(bookList.getErrno() == 0 && bookList.getData().getPaper_years() != null) {
                            paperYearList = bookList.getData();
                            if(needShow) {
                                showSelectYearView();
                            }
                        }
                        else {
                            ToastUtil.showTip("获取数据失败", 1);
                        }
                    }
                });
    }

    /**
     * Builds the picker, restores the saved district as its selection and sets the city listener
     * that reloads the list.
     */
    private void initDistrictSelectWindow(List<District> districts) {
        if (districts == null || districts.isEmpty()) return;

        District parentDistrict = null;
        District childDistrict = null;

        // The preselection is worked out only when the window is created here. Its one caller
        // invokes this only when no window exists yet, so this branch runs on each call.
        if (districtSelectWindow == null) {
            districtSelectWindow = new DistrictSelectWindow(requireContext());

            District saveDistrict = AppSharedPreferencesHelper.getDistrict();

            // Both saved ids being 0 means nothing was saved, so there is no preselection.
            if (saveDistrict.getCityId() != 0 || saveDistrict.getProvinceId() != 0) {
                for (District district : districts) {
                    // Looks for the province whose id equals the saved province id.
                    if (saveDistrict.getProvinceId() == district.id) {

                        // A matching province without children is kept, but the loop continues.
                        // Without a child no selection is applied.
                        if (district.children == null || district.children.isEmpty()) {
                            parentDistrict = district;
                            continue;
                        }

                        for (District dr : district.children) {
                            // A child matches if it is a level-1 entry for the saved province and
                            // the saved id is 0, or a level-2 entry with the saved id. && binds
                            // tighter than ||, so these are two separate cases.
                            if (dr.level == 1 && dr.id == saveDistrict.getProvinceId() && saveDistrict.id == 0
                                    || dr.level == 2 && dr.id == saveDistrict.getId()) {
                                childDistrict = dr;
                                break;
                            }
                        }

                        // The province is kept even when no child matched, but setSelectedDistrict
                        // below still needs both.
                        parentDistrict = district;

                        break;
                    }
                }
            }

        }

        // The list is set on every call, before the selection that refers to its entries.
        districtSelectWindow.updateDistrictList(districts);
        if (parentDistrict != null && childDistrict != null) {
            districtSelectWindow.setSelectedDistrict(parentDistrict, childDistrict);
        }
        // Choosing a province does nothing; only a city choice reloads the list.
        districtSelectWindow.setProvinceSelectListener(new Consumer<District>() {
            @Override
            public void accept(District district) {

            }
        });

        // A city choice restarts paging at 1, clears the list and loads page one for that city and
        // province, then saves the district and shows its name.
        districtSelectWindow.setCitySelectListener(district -> {
            if (district == null) {
                Logger.i("district is null");
                return;
            }
            //根据选择的cityId和栏目id更新
            currentPage = 1;
            paperListAdapter.clearData();
            updatePaperList(district.getCityId(), district.getProvinceId());

            AppSharedPreferencesHelper.saveDistrict(district);
            binding.selectRegionButton.setText(district.getName());
        });
    }

    /**
     * Sticky, so an upload result posted before this fragment subscribed is still delivered. It
     * runs on a background thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventBusUtil.ZipFolderToUploadEvent event) {

        try {
            // Only status 2 refreshes a score, and is_exercise 0 marks the record as an exam. The
            // progress result's best score is passed on, or -1 when there is none, which tells
            // upDateUserAnswer to keep the server value.
            if (event.getRetStatus() == 2) {
                if (event.getProgressResult() != null) {
                    upDateUserAnswer(event.getTestPaperUpload().getIs_exercise() == 0, event.getTestPaperUpload().getPaper_id(), event.getProgressResult().getBest_score());
                } else {
                    upDateUserAnswer(event.getTestPaperUpload().getIs_exercise() == 0, event.getTestPaperUpload().getPaper_id(), -1);
                }
            }
        }
        catch (Exception e) {
            // Any exception while reading the event's fields is logged here, not thrown back into
            // EventBus.
            e.printStackTrace();
        }
    }


    //vip变化导致的
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVipUpdate(VipUpdateEvent vipEvent) {
        // Rebinds the visible rows only. The list is not fetched again, so VIP-dependent query
        // options take effect from the next request.
        if (paperListAdapter != null) paperListAdapter.notifyDataSetChanged();
    }

    @SuppressLint("CheckResult")
    private void upDateUserAnswer(boolean isExam, long paperId, float bestScore) {
        // Reads the local copy stored when the list was loaded; it is null if the paper was never
        // stored.
        TestPaperByCity testPaperByCity = DatabaseManager.getInstance().queryTestPaperByCity(paperId);
        // Fetches the latest exam and exercise records for this one paper.
        RequestHelper.requestTestPaperNetAnswerSimple(paperId, new Subscriber<BackData<UserAnswerList>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger.i("onError: " + e.getMessage());
            }

            @Override
            public void onNext(BackData<UserAnswerList> backData) {

                if (backData.getData() == null) {
                    return;
                }

                TestPaperNetAnswerDetail exam = backData.getData().getLast_exam() != null ?
                        backData.getData().getLast_exam() : null;
                TestPaperNetAnswerDetail exercise = backData.getData().getLast_exercise() != null ?
                        backData.getData().getLast_exercise() : null;

                // A best score of 0 or more replaces the fetched one on the record that matches
                // isExam; -1 keeps the server value. E.g. isExam true with bestScore 85 sets the
                // exam record's best score to 85.
                if (bestScore >= 0 && isExam && exam != null) {
                    exam.setBest_score(bestScore);
                } else if (bestScore >= 0 && !isExam && exercise != null) {
                    exercise.setBest_score(bestScore);
                }

                // The adapter is updated only when at least one record exists, but the local cache
                // is written whenever data came back.
                if (exam != null || exercise != null)
                    paperListAdapter.upDateUserScore(paperId, exam, exercise);
                PaperCacheDataHelper.updateScoreToLocal(testPaperByCity, exam, exercise);
            }
        });
    }

    /**
     * Closes the load-more footer on the main thread. The binding check covers responses that
     * arrive after the view is gone.
     */
    private void onLoadSuccess(boolean isSuccess) {
        SettingsApp.getInstance().getMainHandler().post(() -> {
            if(binding == null || binding.refreshLayout == null) return;
            binding.refreshLayout.finishLoadMore(isSuccess);
        });
    }

    //mode 0试卷 1练习
    public void btnStartExamExerciseEvent(TestPaperByCity testPaperByCity, int mode, TestPaperNetAnswerDetail netAnswerDetail) {

        // The progress dialog opened here is closed on each failure path below by posting
        // LoadingDialog.DisMissDialog.
        PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);

        // A cached detail with children decides whether the server is checked. An absent or empty
        // one goes straight to startExamExercise, which downloads it.
        final TestPaperDetail OldTestPaperDetail = DatabaseManager
                .getInstance()
                .queryTestPaperDetail(testPaperByCity.getId());

        // a cached detail older than eight hours is checked against the server
        if (OldTestPaperDetail != null
                && OldTestPaperDetail.getChildren() != null && OldTestPaperDetail.getChildren().size() != 0
                && (System.currentTimeMillis() / 1000) - OldTestPaperDetail.getDetail_updatetime() >= 28800L) {

            // E.g. a detail stored at 70000 s and checked at 100000 s is 30000 s old, which is at
            // least 28800, so the server copy is fetched here.
            RequestHelper.requestTestPaperDetailData(testPaperByCity, new Subscriber<BackData<TestPaperDetail>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Logger.i("onError: " + e.getMessage());

                    // On error nothing is started and the progress dialog is closed, as for a
                    // response with null data.
                    EventBus.getDefault().post(new EventBusUtil.DownloadResourceEvent(false, testPaperByCity.getId(), 0));
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    ToastUtil.showShortTip("获取试卷数据失败");
                }

                @Override
                public void onNext(BackData<TestPaperDetail> testPaperDetailBackData) {
                    if (testPaperDetailBackData != null && testPaperDetailBackData.getData() != null) {

                        // A newer server update time removes the stored detail and the paper
                        // folder, then passes null so startExamExercise downloads the detail
                        // again.
                        if (testPaperDetailBackData.getData().getUpdateTime() > OldTestPaperDetail.getUpdateTime()) {//已经更新过
                            DatabaseManager.getInstance().updateOrInsertTestPaperDetail(testPaperByCity, null);

                            //清除试卷内容
                            BaseApplication.getInstance().deleteDir(new File(DatabaseHelper.PAPER_FOLDER_PATH + testPaperByCity.getId()));

                            startExamExercise(testPaperByCity, null, mode, netAnswerDetail);
                        } else {///没有更新过的

                            // Unchanged on the server: the cached detail is stored again and used
                            // as is.
                            DatabaseManager.getInstance().updateOrInsertTestPaperDetail(testPaperByCity, OldTestPaperDetail);

                            startExamExercise(testPaperByCity, OldTestPaperDetail, mode, netAnswerDetail);
                        }
                    } else {
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showShortTip("获取试卷数据失败");
                    }
                }
            });
        } else {
            Logger.i("btnStartExamExerciseEvent: 111");

            startExamExercise(testPaperByCity, OldTestPaperDetail, mode, netAnswerDetail);
        }
    }

    /**
     * With no usable detail, downloads it and calls itself again with the new one. With a detail,
     * loads its resources, fetches any saved answer archive, then starts the paper.
     */
    private void startExamExercise(TestPaperByCity testPaperByCity, TestPaperDetail paperDetail, int mode, TestPaperNetAnswerDetail netAnswerDetail) {
        if (paperDetail == null || paperDetail.getChildren() == null || paperDetail.getChildren().size() == 0) {

            RequestHelper.requestTestPaperDetailData(testPaperByCity, new Subscriber<BackData<TestPaperDetail>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Logger.i("onError: " + e.getMessage());
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    ToastUtil.showShortTip("获取试卷数据失败");
                }

                @Override
                public void onNext(BackData<TestPaperDetail> testPaperDetailBackData) {
                    Logger.i("==divhee=============onNext===testPaperDetailBackData" + testPaperDetailBackData);
                    if (testPaperDetailBackData != null) {
                        try {
                            if (testPaperDetailBackData.getData() != null) {
                                TestPaperDetail newDetail = testPaperDetailBackData.getData();
                                if (newDetail != null) {

                                    newDetail.initReset();

                                    // Without this check, a detail with no children would send the
                                    // recursive call straight back into another download, so it is
                                    // reported as a failure.
                                    if (newDetail.getChildren() == null || newDetail.getChildren().size() == 0) {
                                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                        ToastUtil.showShortTip("获取试卷数据失败");
                                        return;
                                    }

                                    // The recursive call takes the resource branch, since the new
                                    // detail has children.
                                    startExamExercise(testPaperByCity, newDetail, mode, netAnswerDetail);

                                    // The detail is stored after the start begins, so the next
                                    // start can use it from the cache.
                                    DatabaseManager.getInstance().updateOrInsertTestPaperDetail(testPaperByCity, newDetail);
                                }
                            } else {
                                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                ToastUtil.showShortTip("获取试卷数据失败");
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        else {
            // The resource callback reports two flags, and 1 in either one means failure.
            PaperResourceLoadHelper resourceLoadHelper = new PaperResourceLoadHelper(requireContext());

            resourceLoadHelper.loadPaperResource(paperDetail, (detail, resourceStatus, netRequestStatus) -> {
                if (resourceStatus == 1) {
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    ToastUtil.showTip("下载试卷资源失败，请重试", 1);
                    return;
                }

                if (netRequestStatus == 1) {//下载更多数据失败
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    ToastUtil.showTip("获取试卷流程失败，请重试", 1);
                    return;
                }

                // With no saved record, or a record without an answer archive URL, the paper
                // starts fresh.
                if (netAnswerDetail == null || TextUtil.isEmpty(netAnswerDetail.getFile_url())) {//没有答题记录的
                    startPaper(mode, detail, netAnswerDetail);
                    return;
                }

                // Otherwise the saved answer archive is downloaded first; the paper starts whether
                // or not that download succeeded.
                RequestHelper.requestAnswerZipFileByPath(netAnswerDetail.getFile_url(), testPaperByCity.getId(),
                        UserInfoHelper.getInstance().getUserInfo().getUserId(), mode == 0, (success) -> {
                            startPaper(mode, detail, netAnswerDetail);
                        });
            });
        }
    }

    /**
     * Sets up the shared paper cache and global settings, then switches to the exam or exercise
     * answer fragment.
     */
    private void startPaper(int mode, TestPaperDetail detail, TestPaperNetAnswerDetail netAnswerDetail) {
        // User answers are rebuilt from the saved record, which may be null, before the detail
        // becomes the current one.
        PaperCacheDataHelper.reinitTestPaperUserAnswers(detail, netAnswerDetail);
        PaperCacheDataHelper.getInstance().setTestPaperDetail(detail);

        GlobalSettings.reset();
        GlobalSettings.isPaper = true;

        // Mode 0 opens the exam answer fragment; any other value sets up exercise storage and uses
        // mode 1.
        if (mode == 0) {
            PaperCacheDataHelper.getInstance().setCurrentMode(0);
            // The fragment switch is posted to the main thread because this method can be reached
            // from network and resource callbacks.
            SettingsApp.getInstance().getMainHandler().post(() -> {
                ExamUserAnswerPaperFragment userAnswerPaperFragment = ExamUserAnswerPaperFragment.getInstance(6, netAnswerDetail);
                ((ExamActivity)requireActivity()).switchFragment(userAnswerPaperFragment, true, false);
            });
        } else {
            //初始化存储练习的值
            PaperCacheDataHelper.getInstance().initTestPaperNetAnswerDetail(detail);
            PaperCacheDataHelper.getInstance().setCurrentMode(1);
            SettingsApp.getInstance().getMainHandler().post(() -> {
                ExerciseUserAnswerPaperFragment userAnswerPaperFragment = ExerciseUserAnswerPaperFragment.getInstance(6, netAnswerDetail);
                ((ExamActivity)requireActivity()).switchFragment(userAnswerPaperFragment, true, false);
            });
        }
    }
}
