/*
 * Shows a list of paper types filtered by region, series and grade, and opens SelectPaperFragment
 * when one is tapped. At start it reads the saved filters from AppSharedPreferencesHelper, adjusts
 * them to the user's stage or the device type, saves them back and loads the list. The three
 * pickers each fetch their options from RequestPaper, are built lazily and kept in fields. Each
 * pick saves the new value to preferences and reloads the list. upDatePaperTypeList reads the
 * grade from preferences rather than taking it as an argument, so callers must save a changed
 * grade before they reload.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.bean.paper.PaperGradeBean;
import com.dralatro.general.bean.paper.PaperSeriesBean;
import com.dralatro.general.bean.paper.PaperTypeList;
import com.dralatro.general.bean.paper.StageGrade;
import com.dralatro.general.bean.paper.StageGradeList;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestPaper;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.District;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.TimeUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.widget.DistrictSelectWindow;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentPaperTypeBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.dialog.BaseBottomSelectDialog;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.dialog.GradeSelectDialog;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter.PaperTypeAdapter;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.Region;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 控制PaperTypeFragment和SelectPaperFragment的切换<br>
 * {@link PaperTypeAdapter}
 */

public class PaperTypeFragment extends BaseFragment<FragmentPaperTypeBinding> implements View.OnClickListener {

    /**
     * Created empty in init and filled only through upDatePaperTypeList responses, which either
     * replace its data or clear it.
     */
    private PaperTypeAdapter paperTypeAdapter;
    /**
     * Built on the first area response that has entries and then reused, so later region taps can
     * show it without a new request.
     */
    DistrictSelectWindow districtSelectWindow;
    /**
     * Built on the first series response and reused while the district, grade and volume it was
     * loaded for still match the saved ones.
     */
    BelongSelectWindow belongSelectWindow;
    /**
     * Built on the first successful grade response. Its pick listener reads series and district
     * from preferences when a grade is picked, so the cached listener always uses the current
     * filters.
     */
    GradeSelectDialog gradeSelectDialog;

    public PaperTypeFragment() {

    }

    public static PaperTypeFragment newInstance() {
        return new PaperTypeFragment();
    }

    @Override
    public void init(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        // No initial data. The first content comes from the request that initFilterData starts
        // further down.
        paperTypeAdapter = new PaperTypeAdapter(requireContext(), null);
        paperTypeAdapter.setOnItemClickListener((position, paperTypeBean) -> {
            // The 300 ms debounce uses its own key, so a tap on a list item is not suppressed by a
            // recent tap on a filter button, which uses a different key.
            if (SettingsApp.getInstance().isFastClick("SpecialSubject", 300L)) {
                return;
            }
            if (!BaseApplication.getInstance().isNetworkAvailable()) {
                ToastUtil.showTip("网络不可用，请检查网络后再试", Toast.LENGTH_LONG);
                return;
            }
            // The tapped type replaces this fragment in the test_content_fragment container, which
            // is how the list and the paper selection screen switch.
            switchFragment(R.id.test_content_fragment, SelectPaperFragment.newInstance(paperTypeBean), true, false);
        });
        binding.paperTypeRecycler.setAdapter(paperTypeAdapter);
        binding.paperTypeRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A single Paint is shared by every onDraw call of the decoration below, so each pass does
        // not allocate a new one.
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#EDF1F6"));
        binding.paperTypeRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // Despite its name, this holds the number of child views currently laid out, not a
                // position.
                int checkInboxPosition;
                int top = 0;
                float bottom;
                int left;
                int right;
                checkInboxPosition = parent.getChildCount();
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                // The loop stops before the last child. With three visible children it draws a 1
                // dp line at the very top, then one under the first child and one under the
                // second, but none under the third. With a single child nothing is drawn.
                for (int i = 0; i < checkInboxPosition - 1; i++) {
                    if (i == 0) {
                        // Only on the first pass, while top is still 0, a line is drawn across the
                        // top edge of the list.
                        c.drawRect(left, top, right, DensityUtil.dpToPx(requireContext(), 1.0F), paint);
                    }
                    final View child = parent.getChildAt(i);
                    // Each separator starts at the child's bottom edge and is 1 dp tall, drawn
                    // over the area between that item and the next one.
                    top = child.getBottom();
                    bottom = top + DensityUtil.dpToPx(requireContext(), 1.0F);
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        });
        binding.paperTypeRecycler.setAnimation(null);

        // Runs before the click listeners are attached. Besides filling in the filter labels, it
        // triggers the first list request.
        initFilterData();
        binding.textRegion.setOnClickListener(this);
        binding.selectRegionButton.setOnClickListener(this);
        binding.iconRegion.setOnClickListener(this);
        binding.buttonBack.setOnClickListener(this);
        binding.textBelong.setOnClickListener(this);
        binding.selectBelongButton.setOnClickListener(this);
        binding.iconBelong.setOnClickListener(this);
        binding.textGrade.setOnClickListener(this);
        binding.selectGradeButton.setOnClickListener(this);
        binding.iconGrade.setOnClickListener(this);
        // On a dictionary pen the grade and series filters are hidden. initFilterData has already
        // forced its grade and volume to 0 in that case.
        if (MachineHelper.getInstance().isDictionaryPen()) {
            binding.textGrade.setVisibility(View.GONE);
            binding.selectGradeButton.setVisibility(View.GONE);
            binding.iconGrade.setVisibility(View.GONE);
            binding.textBelong.setVisibility(View.GONE);
            binding.selectBelongButton.setVisibility(View.GONE);
            binding.iconBelong.setVisibility(View.GONE);
        }
        // In the regionally limited mode the district comes from the user's profile, so the region
        // picker is hidden. Otherwise the area list is fetched now with isNeedShow false, so the
        // picker is ready before the first tap.
        if (ModuleControlHelper.isLimitRegionalAndGrade()) {
            binding.textRegion.setVisibility(View.GONE);
            binding.selectRegionButton.setVisibility(View.GONE);
            binding.iconRegion.setVisibility(View.GONE);
        } else {
            requestTestFromArea(false);
        }
    }

    private void initFilterData() {
        PaperSeriesBean selectPaper = AppSharedPreferencesHelper.getSelectPaperTypeSeries();
        // A series id of 0 or a blank name is treated as no series chosen, and the placeholder
        // text is shown instead of a name.
        if (selectPaper.getId() == 0 || TextUtil.isEmpty(selectPaper.getName())) {
            binding.selectBelongButton.setText("不限");
        } else {
            binding.selectBelongButton.setText(selectPaper.getName());
        }

        PaperGradeBean gradeBean = AppSharedPreferencesHelper.getPaperGradeBean();
        // Exactly one of three branches adjusts the saved grade, and each saves it back, so the
        // list request made in InitPaperTypeData reads the adjusted value.
        if (ModuleControlHelper.isLimitRegionalAndGrade()) {
            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
            if (userInfo != null) {
                int grade = gradeBean.getGrade();
                // The stored grade is clamped into the user's stage. For example, "xiaoxue" with a
                // saved grade 8 becomes 6, and "chuzhong" with grade 3 becomes 7. "gaozhong"
                // always becomes -3, and any other stage keeps the grade unchanged.
                if (userInfo.getUserStage().equalsIgnoreCase("xiaoxue")) {
                    if (grade < 1) {
                        grade = 1;
                    } else if (grade > 6) {
                        grade = 6;
                    }
                } else if (userInfo.getUserStage().equalsIgnoreCase("chuzhong")) {
                    if (grade < 7) {
                        grade = 7;
                    } else if (grade > 9) {
                        grade = 9;
                    }
                } else if (userInfo.getUserStage().equalsIgnoreCase("gaozhong")) {
                    if (grade != -3) {
                        grade = -3;
                    }
                }
                // In the limited mode the volume is reset to 1 every time, whatever was stored.
                gradeBean.setVolume(1);
                gradeBean.setGrade(grade);
                gradeBean.setName(TextUtil.getGradeName(gradeBean.getGrade()) + TextUtil.getVolumeName(gradeBean.getVolume()));
                AppSharedPreferencesHelper.savePaperGradeBean(gradeBean);
            }
        } else if (MachineHelper.getInstance().isDictionaryPen()) {
            gradeBean.setVolume(0);
            gradeBean.setGrade(0);
            gradeBean.setName(TextUtil.getGradeName(gradeBean.getGrade()) + TextUtil.getVolumeName(gradeBean.getVolume()));
            AppSharedPreferencesHelper.savePaperGradeBean(gradeBean);
        } else if (gradeBean.getGrade() == 0 && gradeBean.getVolume() == 0) {
            int gradeId = UserInfoHelper.getInstance().getUserInfo().getUserGradeId();
            if (gradeId < 3) {
                gradeBean.setGrade(3);
                gradeBean.setVolume(1);
            } else {
                gradeBean.setGrade(gradeId);
                gradeBean.setVolume(TimeUtil.getCurrentSemester());
            }
            gradeBean.setName(TextUtil.getGradeName(gradeBean.getGrade()) + TextUtil.getVolumeName(gradeBean.getVolume()));
            AppSharedPreferencesHelper.savePaperGradeBean(gradeBean);
        }
        // Shows whatever name the bean ends with, including a name left untouched when none of the
        // branches above applied.
        binding.selectGradeButton.setText(gradeBean.getName());
        InitPaperTypeData();
    }

    private void InitPaperTypeData() {
        District district = AppSharedPreferencesHelper.getDistrict();
        // Stays false unless a branch below sets it. It is read only to pass on to
        // upDatePaperTypeList.
        boolean is1Region = false;
        if (ModuleControlHelper.isLimitRegionalAndGrade()) {
            // Evaluated before the district is overwritten, so it reflects whether a district had
            // been saved before.
            is1Region = district.getId() == 0 && district.getPid() == 0;
            // In the limited mode the saved district is always replaced, by the profile region
            // when it has both names, or else by a fixed default city and province.
            Region region = UserInfoHelper.getInstance().getUserInfo().getRegion();
            if (region == null || TextUtil.isEmpty(region.getCname()) || TextUtil.isEmpty(region.getPname())) {
                district.setId(442000);
                district.setPid(440000);
                district.setpName("广东省");
                district.setName("中山市");
                district.setLevel(2);
            } else {
                district.setId(region.getCid());
                district.setPid(region.getPid());
                district.setName(region.getCname());
                district.setpName(region.getPname());
            }
            AppSharedPreferencesHelper.saveDistrict(district);
        } else if (district.getCityId() == 0 && district.getProvinceId() == 0) {
            Region region = UserInfoHelper.getInstance().getUserInfo().getRegion();
            if (region == null || TextUtil.isEmpty(region.getCname()) || TextUtil.isEmpty(region.getPname())) {
                district.setId(442000);
                district.setPid(440000);
                district.setName("中山市");
                district.setpName("广东省");
                district.setLevel(2);
            } else {
                district.setId(region.getCid());
                district.setPid(region.getPid());
                district.setName(region.getCname());
                district.setpName(region.getPname());
                is1Region = true;
            }
            AppSharedPreferencesHelper.saveDistrict(district);
        }
        long series = AppSharedPreferencesHelper.getSelectPaperTypeSeries().getId();
        upDatePaperTypeList(district.getCityId(), district.getPid(), is1Region, series, false);
        // Builds the label shown on the region button. Both names present gives "province-city",
        // or just the city when the two names are equal. A single name is shown alone. With
        // neither name it falls back to the profile region, or an empty label when there is no
        // profile region.
        String pName = district.pName;
        String cName = district.getName();
        String region;
        if (TextUtil.isNotEmpty(pName) && TextUtil.isNotEmpty(cName)) {
            if (!pName.equals(cName)) {
                region = pName + "-" + cName;
            } else {
                region = cName;
            }
        } else if (!TextUtil.isNotEmpty(pName)) {
            if (!TextUtil.isNotEmpty(cName)) {
                Region region1 = UserInfoHelper.getInstance().getUserInfo().getRegion();
                if (region1 != null) {
                    region = region1.getPname() + "-" + region1.getCname();
                } else {
                    region = "";
                }
            } else {
                region = cName;
            }
        } else {
            region = pName;
        }
        binding.selectRegionButton.setText(region);
    }

    @Override
    public FragmentPaperTypeBinding bindingInflater(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentPaperTypeBinding.inflate(inflater, container, false);
    }

    /**
     * Sends one paper type request for the given city, province and series. Grade and volume are
     * read from preferences at call time. isManualRefresh is passed through to the adapter with
     * the result.
     */
    private void upDatePaperTypeList(long cid, long pid, boolean is1Region, long series, boolean isManualRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", cid);
        params.put("province_id", pid);
        params.put("series", series);
        PaperGradeBean paperGradeBean = AppSharedPreferencesHelper.getPaperGradeBean();
        // Grade and volume are only sent when a grade bean could be read. Otherwise the request
        // goes out with just the location and series.
        if (paperGradeBean != null) {
            params.put("grade", paperGradeBean.getGrade());
            params.put("volume", paperGradeBean.getVolume());
        }
        // Dictionary pens also send non_vip=1.
        if (MachineHelper.getInstance().isDictionaryPen()) {
            params.put("non_vip", 1);
        }
        MyRetrofit.getInstance().createRequest(RequestPaper.class).getPaperType(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BackData<PaperTypeList>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.showTip("获取数据失败", Toast.LENGTH_LONG);
                paperTypeAdapter.clearData();
            }

            @Override
            public void onNext(BackData<PaperTypeList> paperTypeListBackData) {
                // There are three outcomes. An error number clears the list. A successful response
                // with no data or no types shows the "no data" tip and hands the adapter an empty
                // list with the refresh flag. Otherwise the received types are shown.
                if (paperTypeListBackData.getErrno() == 0) {
                    if (paperTypeListBackData.getData() == null || paperTypeListBackData.getData().getPaper_types() == null || paperTypeListBackData.getData().getPaper_types().size() == 0) {
                        ToastUtil.showTip("暂无数据", Toast.LENGTH_LONG);
                        paperTypeAdapter.upDataData(new ArrayList<>(), isManualRefresh);
                    } else {
                        paperTypeAdapter.upDataData(paperTypeListBackData.getData().getPaper_types(), isManualRefresh);
                    }
                } else {
                    paperTypeAdapter.clearData();
                    ToastUtil.showTip("获取数据失败", Toast.LENGTH_LONG);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The back button is handled before the debounce and network checks, so it still works
        // offline or right after another tap.
        if (v.getId() == R.id.button_back) {
            requireActivity().onBackPressed();
            return;
        }
        // All filter taps share this one debounce key, so two different filters tapped within 300
        // ms count as one tap.
        if (SettingsApp.getInstance().isFastClick("SelectPaper", 300L)) {
            return;
        }
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            ToastUtil.showTip("网络不可用，请检查网络后再试", Toast.LENGTH_LONG);
            return;
        }
        // Each filter has a label, a button and an icon, and all three views open the same picker.
        switch (v.getId()) {
            case R.id.text_region:
            case R.id.select_region_button:
            case R.id.icon_region:
                showRegionView();
                break;
            case R.id.text_belong:
            case R.id.select_belong_button:
            case R.id.icon_belong:
                showBelongWindow();
                break;
            case R.id.text_grade:
            case R.id.select_grade_button:
            case R.id.icon_grade:
                showGradeWindow();
                break;
        }
    }

    private void showRegionView() {
        // If the picker is missing or has no districts yet, the areas are requested and the picker
        // opens once they arrive. Otherwise the cached picker is shown at once.
        if (districtSelectWindow == null || districtSelectWindow.getDistricts().isEmpty()) {
            requestTestFromArea(true);
        } else {
            districtSelectWindow.animateShowWindow(requireActivity(), binding.getRoot());
        }
    }

    /**
     * Fetches the area tree. isNeedShow decides whether the picker opens on arrival, or is only
     * prepared, as init does with false. The subscription is bound to the fragment lifecycle.
     */
    public void requestTestFromArea(boolean isNeedShow) {
        MyRetrofit.getInstance().createRequest(RequestPaper.class)
                .getArea()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BackData<List<District>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.e(e, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<List<District>> listBackData) {
                        List<District> districts = listBackData.getData();
                        // A null or empty district list leaves any existing picker unchanged, and
                        // nothing is shown.
                        if (districts != null) {
                            // requireActivity throws when the fragment is no longer attached.
                            // Catching here turns a late response into a log entry instead of a
                            // crash.
                            try {
                                if (districts.size() > 0) {
                                    // The picker is built only once. Later responses do not
                                    // refresh its list, they can only show it.
                                    if (districtSelectWindow == null) {
                                        initDistrictSelectWindow(districts);
                                    }
                                    if (isNeedShow) {
                                        districtSelectWindow.animateShowWindow(requireActivity(), binding.getRoot());
                                    }
                                }
                            } catch (Exception e) {
                                Logger.e(e, TAG);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The region picker registers on the EventBus when it is built; dismiss() takes it off.
        if (districtSelectWindow != null) {
            districtSelectWindow.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Builds the region picker, preselects the saved location if it can be found, and attaches the
     * handler that applies a new pick.
     */
    private void initDistrictSelectWindow(List<District> districts) {
        if (districts == null || districts.isEmpty()) {
            return;
        }
        District provinceSelect = null;
        District citySelect = null;
        if (districtSelectWindow == null) {
            districtSelectWindow = new DistrictSelectWindow(requireContext());
            //保存的地区索引
            District mlocation = AppSharedPreferencesHelper.getDistrict();
            // Preselection is attempted only when a city or a province was saved before.
            if (mlocation.getCityId() != 0 || mlocation.getProvinceId() != 0) {
                for (District d : districts) {
                    // Only the first province whose id matches is examined. The outer break ends
                    // the search there whether or not a child matched.
                    if (mlocation.getProvinceId() == d.id) {
                        // A matching province without children sets only the province. Since the
                        // city stays null, setSelectedDistrict below is skipped.
                        if (d.children == null || d.children.isEmpty()) {
                            provinceSelect = d;
                            break;
                        }
                        for (District dd : d.children) {
                            // A child matches either as a level 1 entry with the saved province id
                            // when the saved id is 0, or as a level 2 entry with the saved id.
                            if ((dd.level == 1 && dd.id == mlocation.getProvinceId() && mlocation.id == 0) ||
                                    (dd.level == 2 && dd.id == mlocation.getId())) {
                                citySelect = dd;
                                provinceSelect = d;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }
        districtSelectWindow.updateDistrictList(districts);
        if (provinceSelect != null && citySelect != null) {
            districtSelectWindow.setSelectedDistrict(provinceSelect, citySelect);
        }
        districtSelectWindow.setCitySelectListener(district -> {
            if (district == null || binding == null) {
                Logger.i("district is null");
                return;
            }
            // The list is reloaded for the new district with 0 as the series, instead of the saved
            // series id. The saved district is replaced right after the reload is sent.
            upDatePaperTypeList(district.getCityId(), district.getProvinceId(), false, 0, true);
            AppSharedPreferencesHelper.saveDistrict(district);
            String region;
            // The label is "province-name" when a province name is set, otherwise just the name.
            if (TextUtil.isNotEmpty(district.pName)) {
                region = district.pName + "-" + district.name;
            } else {
                region = district.name;
            }
            binding.selectRegionButton.setText(region);
            districtSelectWindow.dismiss();
        });
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    /**
     * Fetches the stages and grades for the given location and series, updates the grade dialog
     * with them, and optionally shows it. The subscription ends when the fragment is destroyed.
     */
    protected void requestGrade(long cid, long pid, long series, boolean isShow) {
        MyRetrofit.getInstance()
                .createRequest(RequestPaper.class).getGradesByPaperSeries(pid, cid, series)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<BackData<StageGradeList>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "requestGrade");
                        ToastUtil.showShortTip("获取年级数据错误");
                    }

                    @Override
                    public void onNext(BackData<StageGradeList> stageGradeListBackData) {
                        // A response that arrives after the view is gone or the fragment is
                        // detached is dropped.
                        if (binding == null || getContext() == null) {
                            return;
                        }
                        if (stageGradeListBackData.getErrno() == 0) {
                            if (gradeSelectDialog == null) {
                                gradeSelectDialog = new GradeSelectDialog(requireContext());
                                // The preselected grade is set only when the dialog is first
                                // created.
                                gradeSelectDialog.setSelectGrade(AppSharedPreferencesHelper.getPaperGradeBean());
                                gradeSelectDialog.setOnGradeSelectListener(gradeBean -> {
                                    AppSharedPreferencesHelper.savePaperGradeBean(gradeBean);
                                    long series1 = AppSharedPreferencesHelper.getSelectPaperTypeSeries().getId();
                                    District district = AppSharedPreferencesHelper.getDistrict();
                                    upDatePaperTypeList(district.getCityId(), district.getProvinceId(), false, series1, true);
                                    binding.selectGradeButton.setText(gradeBean.getName());
                                    gradeSelectDialog.dismiss();
                                });
                            }
                            ArrayList<StageGrade> gradeList = stageGradeListBackData.getData().getStage_grades();
                            // In the limited mode only the stage matching the user's stage is
                            // kept. Other stages, or the full list when the stage is unknown, are
                            // left as is.
                            if (ModuleControlHelper.isLimitRegionalAndGrade()) {
                                UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
                                if (userInfo != null) {
                                    String name = null;
                                    if (userInfo.getUserStage().equalsIgnoreCase("xiaoxue")) {
                                        name = "小学";
                                    } else if (userInfo.getUserStage().equalsIgnoreCase("chuzhong")) {
                                        name = "初中";
                                        // For a "chuzhong" user with grade id 6, two grade 6
                                        // entries, volume 1 and volume 2, are inserted at the
                                        // start of the first stage named 初中. That stage then
                                        // begins with these two entries, followed by the entries
                                        // from the server.
                                        if (userInfo.getUserGradeId() == 6) {
                                            for (StageGrade stageGrade : gradeList) {
                                                if (stageGrade.getStage_name().equalsIgnoreCase("初中")) {
                                                    PaperGradeBean g = new PaperGradeBean();
                                                    g.setGrade(6);
                                                    g.setVolume(1);
                                                    g.setName("六年级上册");
                                                    stageGrade.getGrade_list().add(0, g);
                                                    PaperGradeBean g1 = new PaperGradeBean();
                                                    g1.setGrade(6);
                                                    g1.setVolume(2);
                                                    g1.setName("六年级下册");
                                                    stageGrade.getGrade_list().add(1, g1);
                                                    break;
                                                }
                                            }
                                        }
                                    } else if (userInfo.getUserStage().equalsIgnoreCase("gaozhong")) {
                                        name = "高中";
                                    }
                                    if (TextUtil.isNotEmpty(name)) {
                                        String finalName = name;
                                        // finalName is a copy because the lambda needs an
                                        // effectively final variable, and name is assigned in
                                        // several branches.
                                        gradeList.removeIf(stageGrade -> !stageGrade.getStage_name().equalsIgnoreCase(finalName));
                                    }
                                }
                            }
                            gradeSelectDialog.setData(gradeList);
                            if (isShow) {
                                gradeSelectDialog.show(requireActivity(), binding.getRoot());
                            }
                        } else {
                            Logger.w("errorNo: " + stageGradeListBackData.getErrno() + "  errorMsg: " + stageGradeListBackData.getErrmsg());
                            ToastUtil.showShortTip("获取年级数据失败");
                        }
                    }
                });
    }

    private void showGradeWindow() {
        District district = AppSharedPreferencesHelper.getDistrict();
        long series = AppSharedPreferencesHelper.getSelectPaperTypeSeries().getId();
        // A new grade request is made when there is no dialog yet, or when the dialog's series,
        // city or province differ from the saved ones. Otherwise the existing dialog is shown
        // again.
        if (gradeSelectDialog == null || gradeSelectDialog.getSeries() != series || district.getCityId() != gradeSelectDialog.getCid() || district.getProvinceId() != gradeSelectDialog.getPid()) {
            requestGrade(district.getCityId(), district.getProvinceId(), series, true);
        } else {
            gradeSelectDialog.show(requireActivity(), binding.getRoot());
        }
    }

    /**
     * A bottom list dialog for picking a paper series. It is full width and 500 dp tall.
     */
    static class BelongSelectWindow extends BaseBottomSelectDialog {
        /**
         * cid, pid, grade and volume record the filter the current list was loaded for.
         * showBelongWindow compares them with the saved filter before reusing the list.
         */
        long cid;
        long pid;
        int grade;
        int volume;

        public BelongSelectWindow(Activity activity) {
            super("选择归属", activity);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(DensityUtil.dpToPx(500.0F));
        }
    }

    private void showBelongWindow() {
        District district = AppSharedPreferencesHelper.getDistrict();
        PaperGradeBean gradeBean = AppSharedPreferencesHelper.getPaperGradeBean();
        // The series list is fetched again when there is no window or no entries, or when the
        // saved city, province, grade or volume differ from those recorded at the last load.
        if (belongSelectWindow == null || belongSelectWindow.getTypes() == null
                || belongSelectWindow.getTypes().isEmpty() || (
                district.getCityId() != belongSelectWindow.cid
                        || district.getProvinceId() != belongSelectWindow.pid
                        || (gradeBean.getGrade() != belongSelectWindow.grade
                        || gradeBean.getVolume() != belongSelectWindow.volume))) {
            updatePaperSeries(district.getCityId(), district.getProvinceId(), true);
        } else {
            belongSelectWindow.show(binding.getRoot());
        }
    }

    /**
     * Requests the series available for a location and for the saved grade and volume. On success,
     * and only when isShow is true, it fills and shows the series window. The one caller passes
     * true.
     */
    private void updatePaperSeries(final long cid, final long pid, final boolean isShow) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("province_id", pid);
        params.put("city_id", cid);
        PaperGradeBean paperGradeBean = AppSharedPreferencesHelper.getPaperGradeBean();
        params.put("grade", paperGradeBean.getGrade());
        params.put("volume", paperGradeBean.getVolume());
        MyRetrofit.getInstance().createRequest(RequestPaper.class).getPaperSeries(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<BackData<ArrayList<PaperSeriesBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShortTip("获取归属错误，" + e.getMessage());
                Logger.e(e, "获取归属错误");
            }

            @Override
            public void onNext(BackData<ArrayList<PaperSeriesBean>> series) {
                // Results that arrive after the view is destroyed are ignored.
                if (binding == null) {
                    return;
                }
                if (series.getErrno() == 0) {
                    if (isShow) {
                        // Stays -1 when the saved series id is not among the returned series.
                        int selectIndex = -1;
                        long id = AppSharedPreferencesHelper.getSelectPaperTypeSeries().getId();
                        if (belongSelectWindow == null) {
                            belongSelectWindow = new BelongSelectWindow(requireActivity());
                        }
                        ArrayList<String> types = new ArrayList<>();
                        // The names are added in the same order as the response, so a clicked
                        // position maps directly back to the same PaperSeriesBean.
                        for (int i = 0; i < series.getData().size(); i++) {
                            PaperSeriesBean bean = series.getData().get(i);
                            types.add(bean.getName());
                            if (bean.getId() == id) {
                                selectIndex = i;
                            }
                        }
                        // Records the location and the grade and volume read when the request was
                        // built. showBelongWindow uses these to decide whether this list can be
                        // reused.
                        belongSelectWindow.cid = cid;
                        belongSelectWindow.pid = pid;
                        belongSelectWindow.grade = paperGradeBean.getGrade();
                        belongSelectWindow.volume = paperGradeBean.getVolume();
                        belongSelectWindow.setData(types, selectIndex);
                        // A pick saves the series, reloads the list for this response's city and
                        // province with the new series id, updates the label, and closes the
                        // window.
                        belongSelectWindow.setOnDialogItemClick(position -> {
                            PaperSeriesBean bean = series.getData().get(position);
                            AppSharedPreferencesHelper.saveSelectPaperTypeSeries(bean);
                            upDatePaperTypeList(cid, pid, false, bean.getId(), true);
                            binding.selectBelongButton.setText(bean.getName());
                            belongSelectWindow.dismiss();
                        });
                        belongSelectWindow.show(binding.getRoot());
                    }
                } else {
                    ToastUtil.showShortTip("获取归属失败，" + series.getErrmsg());
                    Logger.e(series.getErrmsg());
                }
            }
        });
    }
}
