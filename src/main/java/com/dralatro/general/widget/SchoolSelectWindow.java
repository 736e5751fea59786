/*
 * Shows a popup in which the user steps through province, city and county and, in school mode,
 * picks a school from a list fetched for the chosen county. The constructor registers on the
 * default EventBus, inflates the layout and requests the district list. That list is regrouped
 * into a province tree and handed to the province adapter on the main thread. Picks arrive as
 * EventMessage objects tagged with TAG, and handleEvent routes them by type to handleSchoolEvent
 * or handleDistrict. Each handler stores the chosen id, clears deeper ids, relabels the tab
 * buttons, swaps the list's adapter and notifies the matching Consumer. setSelectedDistrict
 * replays an earlier choice through the same state.
 */
package com.dralatro.general.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.R;
import com.dralatro.general.adapter.DistrictSelectAdapter;
import com.dralatro.general.adapter.SchoolSelectAdapter;
import com.dralatro.general.databinding.WindowSchoolSelectBinding;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.retrofit.PersonalApi;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.District;
import com.dralatro.general.retrofit.backdata.School;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolSelectWindow extends PopupWindow {

    /**
     * Serves two purposes: it is the tag that incoming EventMessage objects must carry to be
     * handled, and it is the key passed to isFastClick for the tab buttons.
     */
    public static final String TAG = SchoolSelectWindow.class.getCanonicalName();

    protected Context context;

    /**
     * Maps a province id to its province District. Each province's children hold its cities, and
     * each city's children hold its counties. It stays null until a district request succeeds, and
     * it is assigned on an IO thread.
     */
    protected Map<Long, District> districts;

    /**
     * Holds the current picks, where 0 means nothing is chosen at that level. Choosing a higher
     * level resets every lower id to 0. The province, city and county ids are sent as-is in the
     * school list query.
     */
    protected long selectProvinceId;

    protected long selectCityId;

    protected long selectCountryId;

    protected long selectSchoolId;

    /**
     * Each district adapter is built in initView with its level code (SELECT_PROVINCE, SELECT_CITY
     * or SELECT_COUNTY). The tab clicks and the event handlers swap these adapters into the single
     * RecyclerView.
     */
    protected DistrictSelectAdapter provinceAdapter;

    protected DistrictSelectAdapter cityAdapter;

    protected DistrictSelectAdapter countryAdapter;

    protected SchoolSelectAdapter schoolAdapter;

    protected WindowSchoolSelectBinding binding;

    /**
     * Holds the full school list from the last successful request. The search filter reads it but
     * never changes it, so clearing the search restores every entry.
     */
    private List<School> schools;

    /**
     * Optional callbacks. A null listener is skipped, and each one receives the District or School
     * taken from the event.
     */
    protected Consumer<School> schoolSelectListener;

    protected Consumer<District> provinceSelectListener;

    protected Consumer<District> citySelectListener;

    protected Consumer<District> countrySelectListener;

    /**
     * Value for the type field. handleEvent compares against it to decide whether selection
     * continues down to a school.
     */
    public static final int SELECT_TYPE_SCHOOL = 0;

    /**
     * Value for the type field. setType uses it to hide the school tab.
     */
    public static final int SELECT_TYPE_ONLY_DISTRICT = 1;

    /**
     * The initial value 4 is not SELECT_TYPE_SCHOOL, so handleEvent sends every event to
     * handleDistrict until setType(SELECT_TYPE_SCHOOL) is called.
     */
    protected int type = 4;

    /**
     * Read only when a school list is requested, where it is mapped to a school type. With the
     * one-argument constructor it stays 0 unless setGrade is called, which yields school type 1.
     */
    private int grade;

    /**
     * These codes are used both as EventMessage.code in the handlers' switch and as the level
     * argument given to the district adapters.
     */
    public static final int SELECT_PROVINCE = 1;

    public static final int SELECT_CITY = 2;

    public static final int SELECT_COUNTY = 3;

    public static final int SELECT_SCHOOL = 4;

    /**
     * EventBus registration comes before the list request, so events can be received as soon as
     * the window exists. The isRegistered guard is needed because EventBus throws if the same
     * subscriber registers twice.
     */
    public SchoolSelectWindow(Context context, int grade) {
        super(context);
        this.context = context;
        this.grade = grade;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before getDistrictList, because the district callback writes into
        // binding and provinceAdapter.
        initView();
        getDistrictList();
    }

    /**
     * Behaves like the grade constructor but leaves grade at 0.
     */
    public SchoolSelectWindow(Context context) {
        super(context);
        this.context = context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        getDistrictList();
    }

    /**
     * Builds the view tree, the adapters and the listeners once, and sets the popup to take focus
     * and close on outside touches. The layout is inflated with a null parent because a
     * PopupWindow supplies its own container.
     */
    protected void initView() {
        setBackgroundDrawable(null);
        View view = LayoutInflater.from(context).inflate(R.layout.window_school_select, null);
        binding = WindowSchoolSelectBinding.bind(view);
        binding.rvSelectList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Adds a bottom offset of 20dp converted to pixels below every row of the list.
        binding.rvSelectList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(20.0F);
            }
        });
        provinceAdapter = new DistrictSelectAdapter(context, new ArrayList<>(), SELECT_PROVINCE);
        cityAdapter = new DistrictSelectAdapter(context, new ArrayList<>(), SELECT_CITY);
        countryAdapter = new DistrictSelectAdapter(context, new ArrayList<>(), SELECT_COUNTY);
        schoolAdapter = new SchoolSelectAdapter(context, new ArrayList<>());
        // Must run after binding is assigned, because initEvent reads binding's views.
        initEvent();

        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.WindowPopupAnim);
    }

    /**
     * Moves the underline beneath the tab v by constraining the underline's start, end and top to
     * v's id. This only takes effect if v sits in the same ConstraintLayout as the underline.
     */
    protected void updateSelect(@NonNull View v) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.underline.getLayoutParams();
        lp.startToStart = v.getId();
        lp.endToEnd = v.getId();
        lp.topToBottom = v.getId();
        binding.underline.setLayoutParams(lp);
    }

    /**
     * Wires the close button and the four tabs. Each tab click only shows the data its adapter
     * already holds and does not reload it.
     */
    private void initEvent() {
        binding.btnClose.setOnClickListener(view -> dismiss());
        binding.btnSelectProvince.setOnClickListener(view -> {
            // A tap is ignored when isFastClick reports true for this class's TAG. The four tabs
            // share that key.
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // Only the school tab shows the search area, so each district tab hides it.
            binding.flSearchArea.setVisibility(View.GONE);
            binding.btnSelectProvince.setTextColor(Color.parseColor("#5192FF"));
            binding.btnSelectCity.setTextColor(context.getColor(R.color.primaryTextColorBlack));
            binding.btnSelectCountry.setTextColor(context.getColor(R.color.primaryTextColorBlack));
            binding.btnSelectSchool.setTextColor(context.getColor(R.color.primaryTextColorBlack));
            binding.rvSelectList.setAdapter(provinceAdapter);
            updateSelect(view);
        });

        binding.btnSelectCity.setOnClickListener(view -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            binding.flSearchArea.setVisibility(View.GONE);
            binding.btnSelectCity.setTextColor(Color.parseColor("#5192FF"));
            binding.btnSelectProvince.setTextColor(context.getColor(R.color.primaryTextColorBlack));
            binding.btnSelectCountry.setTextColor(context.getColor(R.color.primaryTextColorBlack));
            binding.btnSelectSchool.setTextColor(context.getColor(R.color.primaryTextColorBlack));
            binding.rvSelectList.setAdapter(cityAdapter);
            updateSelect(view);
        });

        binding.btnSelectCountry.setOnClickListener(view -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            binding.flSearchArea.setVisibility(View.GONE);
            binding.btnSelectCountry.setTextColor(Color.parseColor("#5192FF"));
            binding.btnSelectCity.setTextColor(context.getColor(R.color.primaryTextColorBlack));
            binding.btnSelectProvince.setTextColor(context.getColor(R.color.primaryTextColorBlack));
            binding.btnSelectSchool.setTextColor(context.getColor(R.color.primaryTextColorBlack));
            binding.rvSelectList.setAdapter(countryAdapter);
            updateSelect(view);
        });

        binding.btnSelectSchool.setOnClickListener(view -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // The search box is shown only while the school list is on screen.
            binding.flSearchArea.setVisibility(View.VISIBLE);
            binding.btnSelectSchool.setTextColor(Color.parseColor("#5192FF"));
            binding.btnSelectCity.setTextColor(context.getColor(R.color.primaryTextColorBlack));
            binding.btnSelectCountry.setTextColor(context.getColor(R.color.primaryTextColorBlack));
            binding.btnSelectProvince.setTextColor(context.getColor(R.color.primaryTextColorBlack));
            binding.rvSelectList.setAdapter(schoolAdapter);
            updateSelect(view);
        });

        binding.inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Filters the school list by case-sensitive substring match on the trimmed input. For
            // example, with schools North High and South Primary, typing " High " keeps only North
            // High. Whitespace-only input restores the full list. Nothing happens before any
            // schools have loaded, and schools with an empty name never match.
            @Override
            public void afterTextChanged(Editable editable) {
                String search = editable.toString().trim();
                if (schoolAdapter == null || schools == null || schools.isEmpty()) {
                    return;
                }
                if (TextUtil.isNotEmpty(search)) {
                    List<School> list = new ArrayList<>();
                    for (School school : schools) {
                        if (TextUtil.isNotEmpty(school.name)) {
                            if (school.name.contains(search)) {
                                list.add(school);
                            }
                        }
                    }
                    schoolAdapter.setData(list);
                } else {
                    schoolAdapter.setData(schools);
                }
            }
        });
    }

    /**
     * Entry point for loading districts. It is protected so subclasses can route the request
     * differently. Here it always uses getEbagDistrictList.
     */
    protected void getDistrictList() {
        getEbagDistrictList();
    }

    /**
     * Requests the same three-level district list as getEbagDistrictList and builds the same tree,
     * but sends it to Constant.PERSONAL_HOST with the TiKu signature.
     */
    private void getPadDistrictList() {
        Map<String, Object> params = new HashMap<>();
        params.put("level", 3);
        SpeakRetrofit.getInstance().createRequest(Constant.PERSONAL_HOST, PersonalApi.class)
                .getDistrictList(params, SpeakRetrofit.getTiKuApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<List<District>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getDistrictList onError: ", e);
                        e.printStackTrace();
                        // A network or parse failure only shows a toast. The province list stays
                        // empty.
                        ToastUtil.showShortTip("获取地区信息异常");
                    }

                    @Override
                    public void onNext(BackData<List<District>> result) {
                        Log.d(TAG, "getDistrictList onNext: " + result.getMsg());
                        if (result.getOk() == 1) {
                            List<District> districts = result.getData();
                            Map<Long, District> provinces = new HashMap<>();
                            Map<Long, District> cities = new HashMap<>();
                            Map<Long, District> countries = new HashMap<>();
                            // Entries are first bucketed by level into id-keyed maps, so parents
                            // can be found whatever order the response uses. Entries whose level
                            // is not 1, 2 or 3 are dropped.
                            for (District district : districts) {
                                if (district.level == 1) {
                                    provinces.put(district.id, district);
                                } else if (district.level == 2) {
                                    cities.put(district.id, district);
                                } else if (district.level == 3) {
                                    countries.put(district.id, district);
                                }
                            }
                            // Links each city to its province and each county to its city through
                            // pid. For example, province 1, city 10 with pid 1 and county 100 with
                            // pid 10 become 1 → children [10 → children [100]].
                            for (District city : cities.values()) {
                                District province = provinces.get(city.pid);
                                province.children.add(city);
                            }
                            for (District country : countries.values()) {
                                District city = cities.get(country.pid);
                                city.children.add(country);
                            }

                            // Only provinces are kept at the top level, because cities and
                            // counties are reachable through children.
                            SchoolSelectWindow.this.districts = provinces;
                            BaseApplication.getInstance().getMainHandler().post(() -> {
                                if (binding == null) {
                                    return;
                                }
                                binding.btnSelectProvince.setEnabled(true);
                                binding.btnSelectProvince.setText("请选择");
                                // The provinces come from HashMap values, so the list order is not
                                // the response order.
                                provinceAdapter.setData("", new ArrayList<>(SchoolSelectWindow.this.districts.values()));
                                binding.rvSelectList.setAdapter(provinceAdapter);
                            });
                        } else {
                            ToastUtil.showShortTip(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests the district list down to level 3 from the default host, signed with the
     * SpeakRecord signature. It then builds the same province → city → county tree as
     * getPadDistrictList.
     */
    private void getEbagDistrictList() {
        Map<String, Object> params = new HashMap<>();
        params.put("level", 3);
        SpeakRetrofit.getInstance().createRequest(PersonalApi.class)
                .getEbagDistrictList(params, SpeakRetrofit.getSpeakRecordApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<List<District>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getDistrictList onError: ", e);
                        e.printStackTrace();
                        ToastUtil.showShortTip("获取地区信息异常");
                    }

                    @Override
                    public void onNext(BackData<List<District>> result) {
                        Log.d(TAG, "getDistrictList onNext: " + result.getMsg());
                        if (result.getOk() == 1) {
                            List<District> districts = result.getData();
                            Map<Long, District> provinces = new HashMap<>();
                            Map<Long, District> cities = new HashMap<>();
                            Map<Long, District> countries = new HashMap<>();
                            // Bucketing by level before linking means a city listed before its
                            // province still finds its parent.
                            for (District district : districts) {
                                if (district.level == 1) {
                                    provinces.put(district.id, district);
                                } else if (district.level == 2) {
                                    cities.put(district.id, district);
                                } else if (district.level == 3) {
                                    countries.put(district.id, district);
                                }
                            }
                            // Each county is attached to the city named by its pid, so the tree is
                            // complete before it is published to the districts field.
                            for (District city : cities.values()) {
                                District province = provinces.get(city.pid);
                                province.children.add(city);
                            }
                            for (District country : countries.values()) {
                                District city = cities.get(country.pid);
                                city.children.add(country);
                            }

                            // The field is assigned on the IO thread, and the posted runnable
                            // reads it afterwards on the main thread.
                            SchoolSelectWindow.this.districts = provinces;
                            // The main handler is needed because onNext runs on an IO thread. The
                            // binding null check guards the runnable, which runs later.
                            BaseApplication.getInstance().getMainHandler().post(() -> {
                                if (binding == null) {
                                    return;
                                }
                                binding.btnSelectProvince.setEnabled(true);
                                binding.btnSelectProvince.setText("请选择");
                                provinceAdapter.setData("", new ArrayList<>(SchoolSelectWindow.this.districts
                                        .values()));
                                binding.rvSelectList.setAdapter(provinceAdapter);
                            });
                        } else {
                            // A non-success result shows the server's message instead of any data.
                            ToastUtil.showShortTip(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Public trigger, called after a county is chosen. It always uses getPadSchoolList.
     */
    public void getSchoolList() {
        getPadSchoolList();
    }

    private void getPadSchoolList() {
        Map<String, Object> params = new HashMap<>();
        // Maps grade to the school type sent to the server. Grades 7 to 9 give 2, grades 10 to 12
        // give 3, and any other value, including 0, gives 1. For example, grade 8 produces type 2.
        int schoolType = 1;
        if (grade >= 7 && grade <= 9) {
            schoolType = 2;
        } else if (grade >= 10 && grade <= 12) {
            schoolType = 3;
        }
        // Any level not yet chosen is sent as 0.
        params.put("province", selectProvinceId);
        params.put("city", selectCityId);
        params.put("district", selectCountryId);
        params.put("type", schoolType);
        SpeakRetrofit.getInstance().createRequest(Constant.PERSONAL_HOST, PersonalApi.class)
                .getSchoolList(params, SpeakRetrofit.getTiKuApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<List<School>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getSchoolList onError: ", e);
                        e.printStackTrace();
                        ToastUtil.showShortTip("获取学校列表异常");
                    }

                    @Override
                    public void onNext(BackData<List<School>> result) {
                        Log.d(TAG, "getSchoolList onNext: " + result.getMsg());
                        if (result.getOk() == 1 && result.getData() != null) {
                            if (binding == null) {
                                return;
                            }
                            // schools must be assigned before the search text is cleared. Clearing
                            // fires afterTextChanged, which then shows the new list instead of the
                            // old one.
                            schools = result.getData();
                            binding.inputSearch.setText("");
                            binding.flSearchArea.setVisibility(View.VISIBLE);
                            schoolAdapter.setData(schools);
                            // The list switches to schools only when this response arrives. Until
                            // then the county list stays visible.
                            binding.rvSelectList.setAdapter(schoolAdapter);
                            binding.btnSelectSchool.setText("请选择");
                        } else {
                            // A success code with null data also falls through to this toast.
                            ToastUtil.showShortTip(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Performs the same school request and update as getPadSchoolList, but sends it to the default
     * host through getEbagSchoolList.
     */
    private void getEbagSchoolList() {
        Map<String, Object> params = new HashMap<>();
        int schoolType = 1;
        if (grade >= 7 && grade <= 9) {
            schoolType = 2;
        } else if (grade >= 10 && grade <= 12) {
            schoolType = 3;
        }
        params.put("province", selectProvinceId);
        params.put("city", selectCityId);
        params.put("district", selectCountryId);
        params.put("type", schoolType);
        SpeakRetrofit.getInstance().createRequest(PersonalApi.class)
                .getEbagSchoolList(params, SpeakRetrofit.getTiKuApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<List<School>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getSchoolList onError: ", e);
                        e.printStackTrace();
                        ToastUtil.showShortTip("获取学校列表异常");
                    }

                    @Override
                    public void onNext(BackData<List<School>> result) {
                        Log.d(TAG, "getSchoolList onNext: " + result.getMsg());
                        if (result.getOk() == 1 && result.getData() != null) {
                            if (binding == null) {
                                return;
                            }
                            // Assigned before the search text is reset, for the same reason as in
                            // getPadSchoolList.
                            schools = result.getData();
                            binding.inputSearch.setText("");
                            binding.flSearchArea.setVisibility(View.VISIBLE);
                            schoolAdapter.setData(schools);
                            binding.rvSelectList.setAdapter(schoolAdapter);
                            binding.btnSelectSchool.setText("请选择");
                        } else {
                            ToastUtil.showShortTip(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Called from handleSchoolEvent with the picked School, after selectSchoolId has been set.
     */
    public void setSchoolSelectListener(Consumer<School> l) {
        schoolSelectListener = l;
    }

    /**
     * Called before selectProvinceId changes, so the listener still sees the previous ids in this
     * window.
     */
    public void setProvinceSelectListener(Consumer<District> l) {
        provinceSelectListener = l;
    }

    public void setCitySelectListener(Consumer<District> l) {
        citySelectListener = l;
    }

    public void setCountrySelectListener(Consumer<District> l) {
        countrySelectListener = l;
    }

    /**
     * Affects only school requests made after this call. A list already shown is not reloaded.
     */
    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * dismiss unregisters from EventBus, so showing again re-registers. This lets a dismissed
     * window keep receiving selection events after it is reopened.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * Unregistering here stops a closed window from handling later selection events. It runs for
     * the close button and for a county pick in district-only mode.
     */
    @Override
    public void dismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    /**
     * The MAIN thread mode lets both handlers touch views directly. Only SELECT_TYPE_SCHOOL takes
     * the school path, and every other value, including the default 4, takes the district path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage em) {
        if (type == SELECT_TYPE_SCHOOL) {
            handleSchoolEvent(em);
        } else {
            handleDistrict(em);
        }
    }

    /**
     * Advances the school-mode chain one level per event. Events with another tag, or arriving
     * when there is no binding, are ignored.
     */
    public void handleSchoolEvent(EventMessage em) {
        if (!SchoolSelectWindow.TAG.equals(em.tag) || binding == null) {
            return;
        }
        District district;
        switch (em.code) {
            // A new province clears the city, county and school picks and their labels, fills the
            // city adapter from the province's children, and makes the city tab the active prompt.
            case SELECT_PROVINCE: {
                district = (District) em.data;
                if (provinceSelectListener != null) {
                    provinceSelectListener.accept(district);
                }
                selectProvinceId = district.id;
                selectCityId = 0;
                selectCountryId = 0;
                selectSchoolId = 0;
                binding.flSearchArea.setVisibility(View.GONE);
                binding.btnSelectSchool.setText("");
                binding.btnSelectCountry.setText("");
                binding.btnSelectCity.setText("请选择");
                binding.btnSelectCity.setTextColor(Color.parseColor("#5192FF"));
                binding.btnSelectProvince.setText(district.name);
                binding.btnSelectProvince.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                cityAdapter.setData(district.name, district.children);
                binding.rvSelectList.setAdapter(cityAdapter);
                updateSelect(binding.btnSelectCity);
                break;
            }

            // A new city clears the county and school picks and fills the county adapter from the
            // city's children.
            case SELECT_CITY: {
                district = (District) em.data;
                if (citySelectListener != null) {
                    citySelectListener.accept(district);
                }
                selectCityId = district.id;
                selectCountryId = 0;
                selectSchoolId = 0;
                binding.flSearchArea.setVisibility(View.GONE);
                binding.btnSelectSchool.setText("");
                binding.btnSelectCountry.setText("请选择");
                binding.btnSelectCountry.setTextColor(Color.parseColor("#5192FF"));
                binding.btnSelectCity.setText(district.name);
                binding.btnSelectCity.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                countryAdapter.setData(district.name, district.children);
                binding.rvSelectList.setAdapter(countryAdapter);
                updateSelect(binding.btnSelectCountry);
                break;
            }

            // A county pick starts the asynchronous school request. The list changes to schools
            // only when that request succeeds.
            case SELECT_COUNTY: {
                district = (District) em.data;
                if (countrySelectListener != null) {
                    countrySelectListener.accept(district);
                }
                selectCountryId = district.id;
                selectSchoolId = 0;
                binding.flSearchArea.setVisibility(View.GONE);
                binding.btnSelectCountry.setText(district.name);
                binding.btnSelectCountry.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                binding.btnSelectSchool.setTextColor(Color.parseColor("#5192FF"));
                getSchoolList();
                updateSelect(binding.btnSelectSchool);
                break;
            }

            // A school pick updates the label and notifies the listener. The window stays open.
            case SELECT_SCHOOL: {
                School school = (School) em.data;
                selectSchoolId = school.id;
                if (schoolSelectListener != null) {
                    schoolSelectListener.accept(school);
                }
                binding.btnSelectSchool.setText(school.name);
                binding.btnSelectCountry.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                binding.btnSelectSchool.setTextColor(Color.parseColor("#5192FF"));
                updateSelect(binding.btnSelectSchool);
                break;
            }
        }
    }

    /**
     * Same chain as handleSchoolEvent for province and city. A county pick ends selection by
     * closing the window, and SELECT_SCHOOL codes are ignored.
     */
    public void handleDistrict(EventMessage em) {
        if (!SchoolSelectWindow.TAG.equals(em.tag) || binding == null) {
            return;
        }
        District district;
        switch (em.code) {
            case SELECT_PROVINCE: {
                district = (District) em.data;
                if (provinceSelectListener != null) {
                    provinceSelectListener.accept(district);
                }
                selectProvinceId = district.id;
                selectCityId = 0;
                selectCountryId = 0;
                selectSchoolId = 0;
                binding.flSearchArea.setVisibility(View.GONE);
                binding.btnSelectSchool.setText("");
                binding.btnSelectCountry.setText("");
                binding.btnSelectCity.setText("请选择");
                binding.btnSelectCity.setTextColor(Color.parseColor("#5192FF"));
                binding.btnSelectProvince.setText(district.name);
                binding.btnSelectProvince.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                cityAdapter.setData(district.name, district.children);
                binding.rvSelectList.setAdapter(cityAdapter);
                updateSelect(binding.btnSelectCity);
                break;
            }

            case SELECT_CITY: {
                district = (District) em.data;
                if (citySelectListener != null) {
                    citySelectListener.accept(district);
                }
                selectCityId = district.id;
                selectCountryId = 0;
                selectSchoolId = 0;
                binding.flSearchArea.setVisibility(View.GONE);
                binding.btnSelectSchool.setText("");
                binding.btnSelectCountry.setText("请选择");
                binding.btnSelectCountry.setTextColor(Color.parseColor("#5192FF"));
                binding.btnSelectCity.setText(district.name);
                binding.btnSelectCity.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                countryAdapter.setData(district.name, district.children);
                binding.rvSelectList.setAdapter(countryAdapter);
                updateSelect(binding.btnSelectCountry);
                break;
            }

            case SELECT_COUNTY: {
                district = (District) em.data;
                if (countrySelectListener != null) {
                    countrySelectListener.accept(district);
                }
                selectCountryId = district.id;
                selectSchoolId = 0;
                binding.flSearchArea.setVisibility(View.GONE);
                binding.btnSelectCountry.setText(district.name);
                binding.btnSelectCountry.setTextColor(Color.parseColor("#5192FF"));
                updateSelect(binding.btnSelectCountry);
                // dismiss also unregisters, so no further events reach this window until it is
                // shown again.
                dismiss();
                break;
            }
        }
    }

    /**
     * binding is already set by the constructor's initView, so this can be called right after
     * construction. Only SELECT_TYPE_ONLY_DISTRICT hides the school tab.
     */
    public void setType(int t) {
        type = t;
        if (type == SELECT_TYPE_ONLY_DISTRICT) {
            binding.btnSelectSchool.setVisibility(View.GONE);
        } else {
            binding.btnSelectSchool.setVisibility(View.VISIBLE);
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Replays a known selection on the main thread and applies each non-null level in order
     * province, city, county. A later level overrides the earlier level's tab colors and visible
     * adapter. Registration is repeated because this may run after dismiss has unregistered the
     * window.
     */
    public void setSelectedDistrict(District province, District city, District country) {
        BaseApplication.getInstance().getMainHandler().post(() -> {
            if (binding == null) {
                return;
            }
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            if (province != null) {
                selectProvinceId = province.id;
                selectCityId = 0;
                selectCountryId = 0;
                selectSchoolId = 0;
                binding.flSearchArea.setVisibility(View.GONE);
                binding.btnSelectSchool.setText("");
                binding.btnSelectCountry.setText("");
                binding.btnSelectCity.setText("请选择");
                binding.btnSelectCity.setTextColor(Color.parseColor("#5192FF"));
                binding.btnSelectProvince.setText(province.name);
                binding.btnSelectProvince.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                cityAdapter.setData(province.name, province.children);
                binding.rvSelectList.setAdapter(cityAdapter);
                // Marks the province in its adapter so the row shows as chosen when the province
                // tab is opened.
                provinceAdapter.select(province.getId());
                binding.btnSelectProvince.setTextColor(Color.parseColor("#5192FF"));
                binding.btnSelectCity.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                updateSelect(binding.btnSelectCity);
            }
            if (city != null) {
                selectCityId = city.id;
                selectCountryId = 0;
                selectSchoolId = 0;
                binding.flSearchArea.setVisibility(View.GONE);
                binding.btnSelectSchool.setText("");
                binding.btnSelectCity.setText(city.name);
                binding.btnSelectCity.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                // A city with no counties leaves the county tab blank and keeps the city list
                // visible.
                if (city.children == null || city.children.isEmpty()) {
                    binding.btnSelectCountry.setText("");
                } else {
                    binding.btnSelectCountry.setText("请选择");
                    binding.btnSelectCountry.setTextColor(Color.parseColor("#5192FF"));
                    countryAdapter.setData(city.name, city.children);
                    binding.rvSelectList.setAdapter(countryAdapter);
                }
                cityAdapter.select(city.getId());
                binding.btnSelectProvince.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                updateSelect(binding.btnSelectCountry);
            }
            if (country != null) {
                selectCountryId = country.id;
                selectSchoolId = 0;
                binding.flSearchArea.setVisibility(View.GONE);
                binding.btnSelectSchool.setText("");
                binding.btnSelectCountry.setText(country.name);
                binding.btnSelectCity.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                binding.btnSelectCountry.setText(country.name);
                // In school mode the county is replayed as an event so handleSchoolEvent runs its
                // normal path, including the listener and the school request.
                if (type == SELECT_TYPE_SCHOOL) {
                    binding.btnSelectCountry.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                    binding.btnSelectSchool.setText("请选择");
                    binding.btnSelectSchool.setTextColor(Color.parseColor("#5192FF"));
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                    EventMessage em = new EventMessage(TAG);
                    em.data = country;
                    // The event code follows the District's own level: 2 gives SELECT_CITY, 3
                    // gives SELECT_COUNTY, and any other value gives SELECT_PROVINCE. For example,
                    // a level 3 district leads to getSchoolList.
                    if (country.level == 2) {
                        em.code = SELECT_CITY;
                    } else if (country.level == 3) {
                        em.code = SELECT_COUNTY;
                    } else {
                        em.code = SELECT_PROVINCE;
                    }
                    // Posted from the main thread to a MAIN-mode subscriber, so EventBus delivers
                    // it immediately inside this runnable.
                    EventBus.getDefault().post(em);
                } else {
                    // In district-only mode the county list is rebuilt from the city's children.
                    // Without a city there is nothing to fill it from, so the method stops there.
                    if (city == null) {
                        return;
                    }
                    binding.btnSelectCountry.setTextColor(Color.parseColor("#5192FF"));
                    countryAdapter.setData(city.name, city.children);
                    binding.rvSelectList.setAdapter(countryAdapter);
                    countryAdapter.select(country.getId());
                    updateSelect(binding.btnSelectCountry);
                }
            }
        });
    }

    /**
     * Same as the three-argument form with no county, so the replay stops at the city level.
     */
    public void setSelectedDistrict(District province, District city) {
        setSelectedDistrict(province, city, null);
    }

    public int getGrade() {
        return grade;
    }

}
