/*
 * Shows a list of special subjects filtered by a stored district, paper series and grade, and lets
 * the user change each filter through a picker that queries the server again. init first adjusts
 * the saved grade and district to the user's stage or device type and saves them back, then
 * requestSpecialSubjectList fills the subject adapter. Each later filter change calls that request
 * again. The region, series and grade pickers are built on first use from their own network
 * requests and kept in fields. The series and grade pickers are rebuilt when the stored district,
 * series or grade no longer matches what they were built with. Shared preferences carry state
 * between the pickers: each listener saves its choice, and requestSpecialSubjectList reads series
 * and grade back from preferences.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.bean.paper.PaperGradeBean;
import com.dralatro.general.bean.paper.PaperSeriesBean;
import com.dralatro.general.bean.paper.StageGrade;
import com.dralatro.general.bean.paper.StageGradeList;
import com.dralatro.general.bean.specialsubject.SpecialSubject;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestPaper;
import com.dralatro.general.retrofit.EnglishListening.RequestSpecialSubject;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.District;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.TimeUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.widget.DistrictSelectWindow;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentSpecialSubjectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.dialog.GradeSelectDialog;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter.RegionAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter.SpecialSubjectAdapter;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.Region;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Hosts the subject list and three filter controls (region, series, grade); the picker fields
 * below start null and are filled by the network replies that first need them.
 */
public class SpecialSubjectFragment extends BaseFragment<FragmentSpecialSubjectBinding> implements View.OnClickListener {

    /**
     * Series picker; besides its items it records the cid, pid, grade and volume it was built for,
     * which showBelongWindow compares with the stored values.
     */
    PaperTypeFragment.BelongSelectWindow belongSelectWindow;
    /**
     * Region picker, built once by initDistrictSelectWindow from the first non-empty region reply
     * and dismissed in onDestroyView.
     */
    DistrictSelectWindow districtSelectWindow;
    /**
     * Grade dialog, created on the first successful grade reply; showGradeWindow reuses it only
     * while its series, cid and pid match the stored ones.
     */
    GradeSelectDialog gradeSelectDialog;
    private SpecialSubjectAdapter specialSubjectAdapter;
    private RegionAdapter regionAdapter;

    public static SpecialSubjectFragment newInstance() {
        return new SpecialSubjectFragment();
    }

    @Override
    public void init(LayoutInflater inflater, View root, Bundle savedInstanceState) {


        // The adapter must exist before initSpecialSubjectData runs, because that method starts
        // the list request whose reply writes into specialSubjectAdapter.
        specialSubjectAdapter = new SpecialSubjectAdapter(requireContext(), null);
        initSpecialSubjectData();
        specialSubjectAdapter.setOnItemClickListener((position, subject) -> {
            // Uses the same "SpecialSubject" key and 300 ms window as onClick, so subject taps and
            // filter taps share one fast-click check.
            if (SettingsApp.getInstance().isFastClick("SpecialSubject", 300)) {
                return;
            }
            if (!BaseApplication.getInstance().isNetworkAvailable()) {
                ToastUtil.showTip("网络不可用，请检查网络后再试", Toast.LENGTH_LONG);
                return;
            }
            // Reached only for a non-repeated tap while the network is up; the section screen
            // replaces the content of R.id.test_content_fragment and receives the tapped position
            // and subject.
            switchFragment(R.id.test_content_fragment, SelectSectionFragment.newInstance(position, subject), true, false);
        });
        binding.specialSubjectRecycler.setAdapter(specialSubjectAdapter);
        binding.specialSubjectRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));


        regionAdapter = new RegionAdapter(requireContext(), null);
        // The tapped district is used only for this request and is not written to preferences, so
        // the grade and series pickers still read the stored district.
        regionAdapter.setOnItemClickListener(district -> {
            requestSpecialSubjectList(false, district.getCityId(), district.getProvinceId(), district.getLevel());
            // The request is asynchronous, so the list is cleared right away and refilled later
            // when the reply arrives in onNext.
            specialSubjectAdapter.clearData();
        });
        binding.regionRecycler.setAdapter(regionAdapter);
        binding.regionRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView
                    parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a 15 dp gap, converted to pixels, above every region item, including the
                // first one.
                outRect.top = DensityUtil.dpToPx(15);
            }
        });
        binding.regionRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));

        //初始化选择类型的
        PaperSeriesBean selectPaperTypeSeries = AppSharedPreferencesHelper.getSelectPaperTypeSeries();
        // A series id of 0 or an empty series name both count as no series chosen and show the
        // fixed placeholder label.
        if (selectPaperTypeSeries.getId() == 0 || !TextUtil.isNotEmpty(selectPaperTypeSeries.getName())) {
            binding.selectBelongButton.setText("不限");
        } else {
            binding.selectBelongButton.setText(selectPaperTypeSeries.getName());
        }

        //初始化年级数据
        PaperGradeBean paperGradeBean = AppSharedPreferencesHelper.getPaperGradeBean();
        // In limited mode the grade is clamped to the user's stage: "xiaoxue" keeps it in 1–6 and
        // "chuzhong" in 7–9, while "gaozhong" forces it to -3. Any other stage leaves it
        // unchanged. The volume is always reset to 1 and the name is rebuilt and saved. Example:
        // saved grade 8 with stage "xiaoxue" becomes grade 6, volume 1.
        if (ModuleControlHelper.isLimitRegionalAndGrade()) {
            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
            if (userInfo != null) {
                int grade = paperGradeBean.getGrade();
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
                paperGradeBean.setVolume(1);
                paperGradeBean.setGrade(grade);
                paperGradeBean.setName(TextUtil.getGradeName(paperGradeBean.getGrade()) + TextUtil.getVolumeName(paperGradeBean.getVolume()));
                AppSharedPreferencesHelper.savePaperGradeBean(paperGradeBean);
            }
        } else if (MachineHelper.getInstance().isDictionaryPen()) {
            paperGradeBean.setVolume(0);
            paperGradeBean.setGrade(0);
            paperGradeBean.setName(TextUtil.getGradeName(paperGradeBean.getGrade()) + TextUtil.getVolumeName(paperGradeBean.getVolume()));
            AppSharedPreferencesHelper.savePaperGradeBean(paperGradeBean);
        } else if (paperGradeBean.getGrade() == 0 && paperGradeBean.getVolume() == 0) {
            int userGradeId = UserInfoHelper.getInstance().getUserInfo().getUserGradeId();
            if (userGradeId < 3) {
                paperGradeBean.setGrade(3);
                paperGradeBean.setVolume(1);
            } else {
                paperGradeBean.setGrade(userGradeId);
                paperGradeBean.setVolume(TimeUtil.getCurrentSemester());
            }
            paperGradeBean.setName(TextUtil.getGradeName(paperGradeBean.getGrade()) + TextUtil.getVolumeName(paperGradeBean.getVolume()));
            AppSharedPreferencesHelper.savePaperGradeBean(paperGradeBean);
        }
        // Shows the name as left by whichever branch ran; if none ran, it is the saved name
        // unchanged.
        binding.selectGradeButton.setText(paperGradeBean.getName());

        // Each filter has a label, a button and an icon, and all three route to the same picker
        // through the switch in onClick.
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

        // Dictionary pen hides grade and series controls, matching the grade 0 and volume 0 forced
        // above.
        if (MachineHelper.getInstance().isDictionaryPen()) {
            binding.textGrade.setVisibility(View.GONE);
            binding.selectGradeButton.setVisibility(View.GONE);
            binding.iconGrade.setVisibility(View.GONE);
            binding.textBelong.setVisibility(View.GONE);
            binding.selectBelongButton.setVisibility(View.GONE);
            binding.iconBelong.setVisibility(View.GONE);
        }

        // In limited mode the region controls are hidden and the region comes from the user
        // profile, set in initSpecialSubjectData. Otherwise the region list is fetched now without
        // opening the picker, so the first tap can show it at once.
        if (ModuleControlHelper.isLimitRegionalAndGrade()) {
            binding.textRegion.setVisibility(View.GONE);
            binding.selectRegionButton.setVisibility(View.GONE);
            binding.iconRegion.setVisibility(View.GONE);
        } else {
            requestRegionList(false);
        }
    }

    /**
     * 更新subject数据
     */
    private void initSpecialSubjectData() {
        // A district whose id and pid are both 0 is treated as never saved.
        District district = AppSharedPreferencesHelper.getDistrict();
        boolean isFirst = false;
        if (ModuleControlHelper.isLimitRegionalAndGrade()) {
            // isFirst is true only when no district had been saved yet. In
            // limited mode the district is overwritten from the user's region even when one was
            // saved.
            if (district.getId() == 0 && district.getPid() == 0) {
                isFirst = true;
            }
            // In limited mode the profile region always replaces the saved district, whether or
            // not one was saved before.
            Region region = UserInfoHelper.getInstance().getUserInfo().getRegion();
            if (region == null || TextUtil.isEmpty(region.getCname()) || TextUtil.isEmpty(region.getPname())) {
                // Fixed default district used when the profile has no region or lacks its city or
                // province name. Only this branch sets the level, to 2; the profile branch keeps
                // whatever level the district already had.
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
        } else {
            // Outside limited mode the profile region only seeds the district when none was saved;
            // a saved choice is kept as it is.
            if (district.getId() == 0 && district.getPid() == 0) {
                isFirst = true;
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
            }
        }
        // The request uses getCityId, getProvinceId and getLevel of the district just saved.
        requestSpecialSubjectList(isFirst, district.getCityId(), district.getProvinceId(), district.getLevel());

        // Label rules: two different names give "province-city" and equal names give the name
        // once. Only a name gives that name, and only a province name gives the province. Neither
        // gives the profile region's names joined by "-", or an empty string when the profile has
        // no region.
        String temp;
        String pName = district.pName;
        String name = district.getName();
        if (TextUtil.isNotEmpty(pName) && TextUtil.isNotEmpty(name)) {
            if (!pName.equals(name)) {
                temp = pName + "-" + name;
            } else {
                temp = name;
            }
        } else {
            if (!TextUtil.isNotEmpty(pName)) {
                if (TextUtil.isNotEmpty(name)) {
                    temp = name;
                } else {
                    Region region = UserInfoHelper.getInstance().getUserInfo().getRegion();
                    if (region != null) {
                        temp = region.getPname() + "-" + region.getCname();
                    } else {
                        temp = "";
                    }
                }
            } else {
                temp = pName;
            }
        }
        // Every occurrence of the characters "省" and "市" is removed, not only a suffix. Example:
        // province "A省" and city "B市" become "A-B".
        binding.selectRegionButton.setText(temp.replace("省", "").replace("市", ""));
    }

    /**
     * @param isFirst   是否为首次设置地区
     * @param cityId    城市id
     * @param proviceId 省份id，城市id为0时使用该id
     * @param level     地区等级
     */
    @SuppressLint("CheckResult")
    private void requestSpecialSubjectList(boolean isFirst, long cityId, long proviceId, int level) {
        // The loading view is hidden again in onNext or onError; an early return on a missing
        // context or binding leaves it as is.
        binding.loadingAnima.setVisibility(View.VISIBLE);
        // A city id of 0 falls back to the province id. Example: cityId 0 and province id 5 send
        // area_id 5; cityId 7 sends 7.
        long area_id = cityId == 0 ? proviceId : cityId;
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", level);
        params.put("area_id", area_id);
        // Series, grade and volume come from preferences, not from parameters, so a listener must
        // save its new choice before calling here; the grade and series listeners do so.
        long series = AppSharedPreferencesHelper.getSelectPaperTypeSeries().getId();
        params.put("series", series);
        PaperGradeBean paperGradeBean = AppSharedPreferencesHelper.getPaperGradeBean();
        params.put("grade", paperGradeBean.getGrade());
        params.put("volume", paperGradeBean.getVolume());
        if (MachineHelper.getInstance().isDictionaryPen()) {
            // The extra non_vip flag is sent only on the dictionary pen.
            params.put("non_vip", 1);
        }
        // Runs on the io scheduler and delivers on the main thread. The subscription ends at
        // fragment DESTROY, but the view can go earlier, hence the binding null checks in the
        // callbacks.
        MyRetrofit.getInstance().createRequest(RequestSpecialSubject.class)
                .getSpecialSubjectList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<BackData<ArrayList<SpecialSubject>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The reply can arrive after the view is destroyed but before the fragment
                        // is, so there may be no binding to update.
                        if (getContext() == null || binding == null) {
                            return;
                        }
                        // With no network a fixed message is shown; any other error shows the
                        // throwable's message.
                        if (!NetWorkUtil.isNetworkAvailable()) {
                            ToastUtil.showTip("获取数据失败,未连接网络", Toast.LENGTH_LONG);
                            Logger.i("requestSpecialSubjectList  onError: " + NetWorkUtil.isNetworkAvailable());
                            // The loading view is hidden by posting to the view's own
                            // thread. The binding is
                            // checked again because the view may be destroyed before the post
                            // runs.
                            binding.loadingAnima.post(() -> {
                                if (binding != null) {
                                    binding.loadingAnima.setVisibility(View.GONE);
                                }
                            });
                            return;
                        }
                        ToastUtil.showTip("获取数据失败, " + e.getMessage(), Toast.LENGTH_LONG);
                        binding.loadingAnima.post(() -> binding.loadingAnima.setVisibility(View.GONE));
                    }

                    @Override
                    public void onNext(BackData<ArrayList<SpecialSubject>> backData) {
                        if (getContext() == null || binding == null) {
                            return;
                        }
                        // errno 0 is success. A null or empty list clears the adapter and shows a
                        // notice. A nonzero errno shows the server message and leaves the previous
                        // list on screen.
                        if (backData.getErrno() == 0) {
                            ArrayList<SpecialSubject> subjectArrayList = backData.getData();
                            if (subjectArrayList != null && subjectArrayList.size() > 0) {
                                specialSubjectAdapter.setSubjectNameList(subjectArrayList);
                            } else {
                                specialSubjectAdapter.setSubjectNameList(null);
                                ToastUtil.showLongTip("暂无数据");
                                Logger.i("onNext: data is null");
                            }
                        } else {
                            ToastUtil.showLongTip("获取数据失败," + backData.getErrmsg());
                            Logger.i("onNext: err  " + backData.getErrmsg());
                        }
                        // The post runs later, so the binding is checked again inside it.
                        binding.loadingAnima.post(() -> {
                            if (binding != null) {
                                binding.loadingAnima.setVisibility(View.GONE);
                            }
                        });
                    }
                });
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public FragmentSpecialSubjectBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentSpecialSubjectBinding.inflate(inflater, container, false);
    }

    @Override
    public void onClick(View view) {
        // Back is handled before the fast-click and network checks, so it works even offline or on
        // a quick repeat tap.
        if (view.getId() == R.id.button_back) {
            requireActivity().onBackPressed();
            return;
        }
        if (SettingsApp.getInstance().isFastClick("SpecialSubject", 300)) {
            return;
        }
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            ToastUtil.showTip("网络不可用，请检查网络后再试", Toast.LENGTH_LONG);
            return;
        }
        // Ids not listed here fall through with no action.
        switch (view.getId()) {
            case R.id.text_grade:
            case R.id.select_grade_button:
            case R.id.icon_grade:
                showGradeWindow();
                break;
            case R.id.text_belong:
            case R.id.select_belong_button:
            case R.id.icon_belong:
                showBelongWindow();
                break;
            case R.id.text_region:
            case R.id.select_region_button:
            case R.id.icon_region:
                showRegionView();
                break;
        }
    }

    private void showRegionView() {
        // With no picker, or one with no districts, the list is fetched and the picker opens when
        // the reply arrives.
        if (districtSelectWindow == null || districtSelectWindow.getDistricts().isEmpty()) {
            requestRegionList(true);
            return;
        }
        binding.selectRegionButton.setSelected(true);
        districtSelectWindow.animateShowWindow(requireActivity(), binding.getRoot());
    }

    private void requestRegionList(boolean isShowWindow) {
        // No request is made when the region adapter already holds a list.
        if (regionAdapter != null && (regionAdapter.getRegionList() == null || regionAdapter.getRegionList().size() == 0)) {
            // bindToLifecycle ties the subscription to the fragment's lifecycle; a failed request
            // is only printed, so a tap that asked for the window gets no feedback.
            MyRetrofit.getInstance().createRequest(RequestSpecialSubject.class)
                    .getSpecialSubjectLevelRegionList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new Subscriber<BackData<ArrayList<District>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(BackData<ArrayList<District>> backData) {
                            // The errno is not read here; a null data list ends the handling
                            // without any message.
                            List<District> districtList = backData.getData();
                            if (districtList == null) {
                                return;
                            }
                            // Building or showing the window can throw, for example when the
                            // fragment has no activity any more; the exception is logged under TAG
                            // instead of reaching the subscriber.
                            try {
                                if (districtList.size() > 0) {
                                    // The picker is built only from the first non-empty reply;
                                    // later replies do not change its list.
                                    if (districtSelectWindow == null) {
                                        initDistrictSelectWindow(districtList);
                                    }
                                    if (isShowWindow) {
                                        binding.selectRegionButton.setSelected(true);
                                        districtSelectWindow.animateShowWindow(requireActivity(), binding.getRoot());
                                    }
                                }
                            } catch (Exception e) {
                                Logger.e(e, TAG);
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        // The region picker registers on the EventBus when it is built; dismiss() takes it off.
        if (districtSelectWindow != null) {
            // Dismissing here before the view goes stops the popup from outliving the view it is
            // anchored to.
            districtSelectWindow.dismiss();
        }
        super.onDestroyView();
    }

    private void initDistrictSelectWindow(List<District> districtList) {
        // An empty or null list leaves districtSelectWindow null, so the next region tap requests
        // the list again.
        if (districtList == null || districtList.isEmpty()) {
            return;
        }
        District bigProvince = null;
        District smallProvince = null;
        if (districtSelectWindow == null) {
            districtSelectWindow = new DistrictSelectWindow(requireContext());
            District district = AppSharedPreferencesHelper.getDistrict();
            // Looks for the stored district in the list to preselect it. The province matches on
            // provinceId. The child matches either as a level-1 entry whose id equals that
            // province id while the stored id is 0, or as a level-2 entry whose id equals the
            // stored id. Example: stored id 12, province 10 selects the level-2 child 12 under
            // province 10.
            if (district.getCityId() != 0 || district.getProvinceId() != 0) {
                for (District province : districtList) {
                    if (district.getProvinceId() == province.id) {
                        if (province.children != null && !province.children.isEmpty()) {
                            for (District city : province.children) {
                                if (city.level == 1 && city.id == district.getProvinceId() && district.id == 0
                                        || (city.level == 2 && city.id == district.getId())) {
                                    smallProvince = city;
                                    break;
                                }
                            }
                            bigProvince = province;
                            break;
                        } else {
                            // A matching province without children is recorded, but the loop goes
                            // on. Preselection needs both a province and a child, so it is skipped
                            // here.
                            bigProvince = province;
                        }
                    }
                }
            }
        }
        // The button is marked selected just before the window shows; this clears that mark
        // however the window is closed.
        districtSelectWindow.setOnDismissListener(
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        binding.selectRegionButton.setSelected(false);
                    }
                }
        );
        districtSelectWindow.updateDistrictList(districtList);
        if (bigProvince != null && smallProvince != null) {
            districtSelectWindow.setSelectedDistrict(bigProvince, smallProvince);
        }
        // Selecting a city requests the list, saves the district, updates the label and closes the
        // window. Example label: province "A省" and city "B市" give "A-B"; with no province name
        // only the city name is used.
        districtSelectWindow.setCitySelectListener(district -> {
            if (district == null || binding == null) {
                Logger.i("district is null");
                return;
            }
            requestSpecialSubjectList(false, district.getCityId(), district.getProvinceId(), district.getLevel());
            AppSharedPreferencesHelper.saveDistrict(district);
            String temp;
            if (TextUtil.isNotEmpty(district.pName)) {
                temp = district.pName + "-" + district.name;
            } else {
                temp = district.name;
            }
            binding.selectRegionButton.setText(temp.replace("省", "").replace("市", ""));
            districtSelectWindow.dismiss();
        });
    }

    /**
     * Fetches the grade list for a district and series. It fills the shared grade dialog, creating
     * it on first use, and shows it when isShowDialog is set.
     */
    protected void requestGrade(long cid, long pid, long series, boolean isShowDialog) {
        MyRetrofit.getInstance().createRequest(RequestPaper.class)
                .getGradesByPaperSeries(pid, cid, series)     //年级列表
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
                    public void onNext(BackData<StageGradeList> backData) {
                        if (binding == null || getContext() == null) {
                            return;
                        }
                        if (backData.getErrno() == 0) {
                            // The dialog and its listener are made once. The listener saves the
                            // grade before requesting the list, because requestSpecialSubjectList
                            // reads the grade from preferences.
                            if (gradeSelectDialog == null) {
                                gradeSelectDialog = new GradeSelectDialog(requireContext());
                                gradeSelectDialog.setSelectGrade(AppSharedPreferencesHelper.getPaperGradeBean());
                                gradeSelectDialog.setOnGradeSelectListener(
                                        grade -> {
                                            AppSharedPreferencesHelper.savePaperGradeBean(grade);
                                            District district = AppSharedPreferencesHelper.getDistrict();
                                            requestSpecialSubjectList(false, district.getCityId(), district.getProvinceId(), district.getLevel());
                                            binding.selectGradeButton.setText(grade.getName());
                                            gradeSelectDialog.dismiss();
                                        }
                                );
                            }
                            // In limited mode the reply list is changed in place so that only the
                            // user's stage remains. For "chuzhong" with user grade 6, two grade-6
                            // entries (volumes 1 and 2) are first put at the top of the matching
                            // stage's grade list.
                            ArrayList<StageGrade> arrayList = backData.getData().getStage_grades();
                            if (ModuleControlHelper.isLimitRegionalAndGrade()) {
                                UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
                                if (userInfo != null) {
                                    String filterStageName = null;
                                    if (userInfo.getUserStage().equalsIgnoreCase("xiaoxue")) {
                                        filterStageName = "小学";
                                    } else if (userInfo.getUserStage().equalsIgnoreCase("chuzhong")) {
                                        filterStageName = "初中";
                                        if (userInfo.getUserGradeId() == 6) {
                                            for (StageGrade stageGrade : arrayList) {
                                                if (stageGrade.getStage_name().equalsIgnoreCase("初中")) {
                                                    PaperGradeBean paperGradeBean = new PaperGradeBean();
                                                    paperGradeBean.setGrade(6);
                                                    paperGradeBean.setVolume(1);
                                                    paperGradeBean.setName("六年级上册");
                                                    stageGrade.getGrade_list().add(0, paperGradeBean);
                                                    paperGradeBean = new PaperGradeBean();
                                                    paperGradeBean.setGrade(6);
                                                    paperGradeBean.setVolume(2);
                                                    paperGradeBean.setName("六年级下册");
                                                    stageGrade.getGrade_list().add(1, paperGradeBean);
                                                    break;
                                                }
                                            }
                                        }
                                    } else if (userInfo.getUserStage().equalsIgnoreCase("gaozhong")) {
                                        filterStageName = "高中";
                                    }
                                    if (TextUtil.isNotEmpty(filterStageName)) {
                                        String estimateStageName = filterStageName;
                                        // Stage names are compared ignoring case; any stage that
                                        // differs from the chosen name is removed.
                                        arrayList.removeIf(stageGrade -> !stageGrade.getStage_name().equalsIgnoreCase(estimateStageName));
                                    }
                                }
                            }
                            // The dialog gets the new data on every successful reply, even when it
                            // is not shown.
                            gradeSelectDialog.setData(arrayList);
                            if (isShowDialog) {
                                gradeSelectDialog.show(requireActivity(), binding.getRoot());
                            }
                        } else {
                            Logger.w("errorNo: " + backData.getErrno() + "  errorMsg: " + backData.getErrmsg());
                            ToastUtil.showShortTip("获取年级数据失败");
                        }
                    }
                });
    }

    private void showGradeWindow() {
        District d = AppSharedPreferencesHelper.getDistrict();
        long series = AppSharedPreferencesHelper.getSelectPaperTypeSeries().getId();
        // A new request is made when there is no dialog yet or when the stored series or district
        // differs from what the dialog was built with; otherwise the cached dialog is shown.
        if (gradeSelectDialog == null || gradeSelectDialog.getSeries() != series
                || d.getCityId() != gradeSelectDialog.getCid() || d.getProvinceId() != gradeSelectDialog.getPid()) {
            requestGrade(d.getCityId(), d.getProvinceId(), series, true);
            return;
        }
        gradeSelectDialog.show(requireActivity(), binding.getRoot());
    }

    private void showBelongWindow() {
        District d = AppSharedPreferencesHelper.getDistrict();
        PaperGradeBean paperGradeBean = AppSharedPreferencesHelper.getPaperGradeBean();
        // The cached series picker is reused only when it has items and its district, grade and
        // volume all match the stored ones; otherwise the series are fetched and the picker opens
        // on reply.
        if (belongSelectWindow == null || belongSelectWindow.getTypes() == null || belongSelectWindow.getTypes().isEmpty()
                || d.getCityId() != belongSelectWindow.cid || d.getProvinceId() != belongSelectWindow.pid
                || paperGradeBean.getGrade() != belongSelectWindow.grade || paperGradeBean.getVolume() != belongSelectWindow.volume) {
            updatePaperSeries(d.getCityId(), d.getProvinceId(), true);
            return;
        }
        belongSelectWindow.show(binding.getRoot());
    }

    @SuppressLint("CheckResult")
    private void updatePaperSeries(long cid, long pid, boolean isShowWindow) {
        HashMap<String, Object> params = new HashMap<>();
        // The district ids come from the caller, while grade and volume come from preferences at
        // request time.
        params.put("province_id", pid);
        params.put("city_id", cid);
        PaperGradeBean paperGradeBean = AppSharedPreferencesHelper.getPaperGradeBean();
        params.put("grade", paperGradeBean.getGrade());
        params.put("volume", paperGradeBean.getVolume());
        MyRetrofit.getInstance().createRequest(RequestPaper.class)
                .getPaperSeries(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BackData<ArrayList<PaperSeriesBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortTip("获取归属错误，" + e.getMessage());
                        Logger.e(e, "获取归属错误");
                    }

                    @Override
                    public void onNext(BackData<ArrayList<PaperSeriesBean>> backData) {
                        if (binding == null) {
                            return;
                        }
                        if (backData.getErrno() == 0) {
                            // With isShowWindow false a successful reply changes nothing.
                            if (isShowWindow) {
                                // Stays -1 when the saved series id is not in the reply, so no
                                // item starts selected.
                                int selectItem = -1;
                                long series = AppSharedPreferencesHelper.getSelectPaperTypeSeries().getId();
                                if (belongSelectWindow == null) {
                                    belongSelectWindow = new PaperTypeFragment.BelongSelectWindow(requireActivity());
                                }
                                ArrayList<String> d = new ArrayList<>();
                                for (int i = 0; i < backData.getData().size(); i++) {
                                    PaperSeriesBean paperSeriesBean = backData.getData().get(i);
                                    d.add(paperSeriesBean.getName());
                                    if (paperSeriesBean.getId() == series) {
                                        selectItem = i;
                                    }
                                }
                                // These recorded values are what showBelongWindow compares against
                                // to decide whether to fetch again.
                                belongSelectWindow.cid = cid;
                                belongSelectWindow.pid = pid;
                                belongSelectWindow.grade = paperGradeBean.getGrade();
                                belongSelectWindow.volume = paperGradeBean.getVolume();
                                belongSelectWindow.setData(d, selectItem);
                                // position indexes the reply list directly; this works because the
                                // name list was built from it in the same order.
                                belongSelectWindow.setOnDialogItemClick(position -> {
                                    PaperSeriesBean paperSeriesBean = backData.getData().get(position);
                                    AppSharedPreferencesHelper.saveSelectPaperTypeSeries(paperSeriesBean);
                                    District district = AppSharedPreferencesHelper.getDistrict();
                                    requestSpecialSubjectList(false, district.getCityId(), district.getProvinceId(), district.getLevel());
                                    binding.selectBelongButton.setText(paperSeriesBean.getName());
                                    belongSelectWindow.dismiss();
                                });
                                belongSelectWindow.show(binding.getRoot());
                            }
                        } else {
                            ToastUtil.showShortTip("获取归属失败，" + backData.getErrmsg());
                            Logger.e(backData.getErrmsg());
                        }
                    }
                });
    }
}
