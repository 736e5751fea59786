/*
 * Collects a user's nickname, sex, grade, region and school after sign-in or registration, saves
 * them to the server, and then either goes back or signs the user in. The constructors copy
 * identity, token and password into fields and into the arguments, and onCreate reads them back.
 * init wires the listeners and calls getUserInfo, whose reply fills the fields in onNext before
 * onCompleted pushes them into the views. The sex, grade, region and school pickers each write the
 * shared fields and call updateChangeButton, which enables saving only when all five values are
 * set. Saving runs updateUserInfoData, which refreshes the cached UserInfo and then either returns
 * (canBack) or calls login, which stores a fresh UserInfo and posts an EventBus message.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.util.Consumer;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.District;
import com.dralatro.general.retrofit.backdata.School;
import com.dralatro.general.utils.AuthParamUtil;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.MD5Util;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.widget.PrimaryMiddleGradeSelectWindow;
import com.dralatro.general.widget.SchoolSelectWindow;
import com.dralatro.general.widget.SexSelectWindow;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUserLoginInfoBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.RegisterResult;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.UserAccountApi;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.UserInfoData;
import com.dralatro.richtextview.htmltext.span.CustomBulletSpan;
import com.dralatro.user.Region;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;
import com.dralatro.user.bean.PadLoginFBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserLoginInfoFragment extends BaseFragment<FragmentUserLoginInfoBinding> {

    /**
     * Used as the fast-click key for every button and as a prefix in log lines.
     */
    public final String TAG = UserLoginInfoFragment.class.getName();

    private String userId;
    private String token;
    /**
     * account and password are kept only to be passed to login. On the UserInfo path the password
     * is plain text decoded from Base64; on the RegisterResult path it is the lowercase MD5 of the
     * registered password.
     */
    private String account;
    private String password;
    private String name;

    /**
     * The picker's current province, city and county choices. A new higher level clears the lower
     * ones, and they are copied into district only once a county is chosen.
     */
    private District provinceSelect, citySelect, countrySelect;

    /**
     * Shown and sent as the school name whenever no School object has been picked.
     */
    private String defaultSchoolName = "";
    /**
     * The last popup shown; each show method dismisses it first, so only one picker is open at a
     * time.
     */
    private PopupWindow showingWindow;

    /**
     * Region saved with the user. It comes from UserInfo, from the server reply, or from a
     * completed county choice in the picker.
     */
    private Region district;
    private School mSelectSchool;
    /**
     * -1 means unset, 1 is shown with the female label, and any other value with the male label.
     */
    private int mSelectSex = -1;
    /**
     * 0 means no grade; updateChangeButton requires a value above 0.
     */
    private int mSelectGrade = 0;

    /**
     * Chooses between the back and skip buttons, and decides whether a successful save goes back
     * or signs in.
     */
    private boolean canBack;

    /**
     * Built lazily by initSchoolSelectWindow and shared by the region and school rows.
     */
    private SchoolSelectWindow schoolSelectWindow;

    /**
     * Used when the system recreates the fragment; the fields are then filled from the arguments
     * in onCreate.
     */
    public UserLoginInfoFragment() {
    }

    public UserLoginInfoFragment(UserInfo userInfo, boolean canBack, String message) {
        this.userId = userInfo.getUserId();
        this.token = userInfo.getSessionId();
        this.account = userInfo.getUserAccount();
        // Stored passwords are Base64 text, so this yields the plain string that login sends and
        // later encodes again.
        this.password = new String(android.util.Base64.decode(userInfo.getEncodePassword(), android.util.Base64.DEFAULT));
        this.name = userInfo.getUserName();
        this.defaultSchoolName = userInfo.getUserSchoolName();
        this.district = userInfo.getRegion();
        this.canBack = canBack;
        // An empty gender counts as the male value 0. A gender matching neither label leaves -1,
        // so the user has to pick a sex before saving.
        if (TextUtil.isEmpty(userInfo.getUserGender()) || userInfo.getUserGender().equals("男")) {
            mSelectSex = 0;
        } else if (userInfo.getUserGender().equals("女")) {
            mSelectSex = 1;
        }

        // The toast appears as soon as the fragment is constructed, before it is attached.
        if (TextUtil.isNotEmpty(message)) {
            ToastUtil.showShortTip(message);
        }
        // Called last so the Bundle holds the final field values, including the mapped sex.
        saveArguments();
    }

    public UserLoginInfoFragment(RegisterResult info, boolean canBack) {
        this.userId = info.getUid();
        this.token = info.getAccess_token();
        this.account = info.account;
        // Name, school and region stay unset here, so only the server reply or the pickers can
        // fill them.
        this.password = MD5Util.getMd5(info.password).toLowerCase();
        this.canBack = canBack;
        saveArguments();
    }

    /**
     * Keeps the constructor's data in the arguments, so a fragment that the system recreates with
     * the no-argument constructor reads it back in onCreate.
     */
    private void saveArguments() {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("token", token);
        args.putString("account", account);
        args.putString("password", password);
        args.putString("name", name);
        args.putString("defaultSchoolName", defaultSchoolName);
        args.putParcelable("district", district);
        args.putBoolean("canBack", canBack);
        args.putInt("selectSex", mSelectSex);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString("userId");
            token = args.getString("token");
            account = args.getString("account");
            password = args.getString("password");
            name = args.getString("name");
            defaultSchoolName = args.getString("defaultSchoolName");
            district = args.getParcelable("district");
            canBack = args.getBoolean("canBack");
            // The -1 default keeps sex unset if the key is missing.
            mSelectSex = args.getInt("selectSex", -1);
        }
    }

    public static UserLoginInfoFragment newInstance(UserInfo userInfo, boolean canBack) {
        // A null message means no toast is shown.
        return new UserLoginInfoFragment(userInfo, canBack, null);
    }

    public static UserLoginInfoFragment newInstance(UserInfo userInfo, boolean canBack, String message) {
        return new UserLoginInfoFragment(userInfo, canBack, message);
    }

    public static UserLoginInfoFragment newInstance(RegisterResult info, boolean canBack) {
        return new UserLoginInfoFragment(info, canBack);
    }

    @Override
    public void init(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        // Exactly one of back or skip is visible, depending on canBack.
        binding.btnBack.setVisibility(canBack ? View.VISIBLE : View.GONE);
        binding.btnSkip.setVisibility(canBack ? View.GONE : View.VISIBLE);
        // Runs before any data arrives, so the button starts disabled because grade is still 0.
        updateChangeButton();
        // Asynchronous: the fields change in onNext and the views are refreshed afterwards in
        // onCompleted.
        getUserInfo();

        binding.inputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a name of only spaces becomes empty and disables the
                // button. setText in updateUserInfoView also passes through this watcher.
                name = s.toString().trim();
                updateChangeButton();
            }
        });

        binding.btnBack.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            requireActivity().onBackPressed();
        });
        binding.llSexArea.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            showSexWindow();
        });
        binding.llGradeArea.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            showGradeWindow();
        });

        binding.llRegion.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            showRegionWindow();
        });
        binding.llSchoolArea.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            showSchoolWindow();
        });

        binding.btnChange.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            updateUserInfoData();
        });
        binding.btnSkip.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // Skip signs in with the stored credentials and does not save the profile.
            login(account, password);
        });
    }

    /**
     * Needs all five values. For example, name "Tom", sex 0, a region and grade 3 but no school
     * object still leave the button disabled.
     */
    public void updateChangeButton() {
        if (!TextUtil.isEmpty(name)
                && mSelectSex >= 0
                && district != null
                && mSelectSchool != null
                && mSelectGrade > 0) {
            binding.btnChange.setEnabled(true);
        } else {
            binding.btnChange.setEnabled(false);
        }
    }

    /**
     * Only fills views whose value is present, so any other view keeps its current text.
     */
    public void updateUserInfoView() {
        if (TextUtil.isNotEmpty(name)) binding.inputName.setText(name);

        if (district != null) {
            String value = "";
            // The province, city and county names are joined with no separator, and empty parts
            // are skipped.
            if (!TextUtil.isEmpty(district.getPname())) {
                value = value + district.getPname();
            }
            if (!TextUtil.isEmpty(district.getCname())) {
                value = value + district.getCname();
            }
            if (!TextUtil.isEmpty(district.getDname())) {
                value = value + district.getDname();
            }
            if (TextUtil.isNotEmpty(value))
                binding.tvRegion.setText(value);
        }

        if (mSelectGrade != 0)
            binding.tvGrade.setText(TextUtil.getGradeName(mSelectGrade));
        if (TextUtil.isNotEmpty(defaultSchoolName))
            binding.tvSchool.setText(defaultSchoolName);
        if (mSelectSex >= 0) {
            binding.tvSex.setText(mSelectSex == 1 ? "女生" : "男生");
        }
    }

    private void showSexWindow() {
        if (showingWindow != null) {
            showingWindow.dismiss();
        }
        // The window opens with the current sex preselected, and on a choice the listener below
        // updates the field, label and button.
        int sex = mSelectSex;
        SexSelectWindow window = new SexSelectWindow(requireContext(), sex);
        window.setWidth(binding.getRoot().getWidth());
        window.setHeight(DensityUtil.dpToPx(180));

        window.setSelectListener(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                mSelectSex = integer;
                binding.tvSex.setText(mSelectSex == 1 ? "女生" : "男生");
                window.dismiss();
                updateChangeButton();
            }
        });
        animateShowWindow(window);
    }

    private void showGradeWindow() {
        if (showingWindow != null) {
            showingWindow.dismiss();
        }
        // The window opens with the current grade preselected.
        int gradeId = mSelectGrade;
        PrimaryMiddleGradeSelectWindow window = new PrimaryMiddleGradeSelectWindow(requireContext(), gradeId);
        window.setWidth(binding.getRoot().getWidth());
        window.setHeight(DensityUtil.dpToPx(500));
        window.setSelectListener(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                mSelectGrade = integer;
                binding.tvGrade.setText(TextUtil.getGradeName(mSelectGrade));
                // A grade below 1 hides the school row and drops the chosen school, which keeps
                // the button disabled.
                if (mSelectGrade < 1) {
                    binding.llSchoolArea.setVisibility(View.GONE);
                    mSelectSchool = null;
                } else {
                    binding.llSchoolArea.setVisibility(View.VISIBLE);
                }
                window.dismiss();
                updateChangeButton();
            }
        });
        animateShowWindow(window);
    }

    private void showSchoolWindow() {
        if (showingWindow != null) {
            showingWindow.dismiss();
        }
        initSchoolSelectWindow();
        // The school row uses type 0 and the region row uses type 1. After a switch back from
        // region mode, the current area choices are handed over again. Otherwise the school list
        // is reloaded only when the grade has changed since the window last used it.
        if (schoolSelectWindow.getType() != 0) {
            schoolSelectWindow.setType(0);
            schoolSelectWindow.setSelectedDistrict(provinceSelect, citySelect,
                    countrySelect);
        } else {
            if (schoolSelectWindow.getGrade() != mSelectGrade) {
                schoolSelectWindow.setGrade(mSelectGrade);
                schoolSelectWindow.getSchoolList();
            }
        }
        animateShowWindow(schoolSelectWindow);
    }

    private void showRegionWindow() {
        if (showingWindow != null) {
            showingWindow.dismiss();
        }
        initSchoolSelectWindow();
        // Always switches to type 1 and passes the current area choices and grade, so the window
        // reopens where the user left it.
        schoolSelectWindow.setType(1);
        schoolSelectWindow.setSelectedDistrict(provinceSelect, citySelect,
                countrySelect);
        schoolSelectWindow.setGrade(mSelectGrade);
        animateShowWindow(schoolSelectWindow);
    }

    private void initSchoolSelectWindow() {
        // The listeners are registered once. They read and write the fragment's fields directly,
        // so later changes to those fields are seen.
        if (schoolSelectWindow == null) {
            schoolSelectWindow = new SchoolSelectWindow(requireContext(), mSelectGrade);
            schoolSelectWindow.setWidth(binding.getRoot().getWidth());
            schoolSelectWindow.setHeight(DensityUtil.dpToPx(500));

            schoolSelectWindow.setSchoolSelectListener(new Consumer<School>() {
                @Override
                public void accept(School school) {
                    mSelectSchool = school;
                    // The label shows the picked school's name, and the button is rechecked after
                    // the window closes.
                    binding.tvSchool.setText(school.name);
                    schoolSelectWindow.dismiss();
                    updateChangeButton();
                }
            });
            schoolSelectWindow.setProvinceSelectListener(new Consumer<District>() {
                @Override
                public void accept(District district) {
                    // A new province clears city, county and school, and the school label goes
                    // back to its placeholder. Because mSelectSchool is now null, the next button
                    // check fails.
                    provinceSelect = district;
                    citySelect = null;
                    countrySelect = null;
                    mSelectSchool = null;
                    binding.tvSchool.setText("请选择");
                }
            });
            schoolSelectWindow.setCitySelectListener(new Consumer<District>() {
                @Override
                public void accept(District district) {
                    // A new city clears the county and school in the same way.
                    citySelect = district;
                    countrySelect = null;
                    mSelectSchool = null;
                    binding.tvSchool.setText("请选择");
                }
            });
            schoolSelectWindow.setCountrySelectListener(new Consumer<District>() {
                @Override
                public void accept(District district) {
                    // Only a county choice completes the region. Its three levels are copied into
                    // district, reusing the existing Region or creating one.
                    countrySelect = district;
                    mSelectSchool = null;
                    binding.tvSchool.setText("请选择");

                    if (UserLoginInfoFragment.this.district == null) {
                        UserLoginInfoFragment.this.district = new Region();
                    }

                    UserLoginInfoFragment.this.district.setPid(provinceSelect.id);
                    UserLoginInfoFragment.this.district.setPname(provinceSelect.name);
                    UserLoginInfoFragment.this.district.setCid(citySelect.id);
                    UserLoginInfoFragment.this.district.setCname(citySelect.name);
                    UserLoginInfoFragment.this.district.setDid(countrySelect.id);
                    UserLoginInfoFragment.this.district.setDname(countrySelect.name);

                    // The region label is updated only when all three levels are present.
                    if (provinceSelect != null && citySelect != null && countrySelect != null) {
                        binding.tvRegion.setText(provinceSelect.name + citySelect.name + countrySelect.name);
                    }
                    updateChangeButton();
                }
            });
        }
    }

    private void animateShowWindow(PopupWindow window) {
        // The dismiss listener is set before showing, so every way of closing the popup restores
        // full window opacity.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams attributes = requireActivity().getWindow().getAttributes();
                attributes.alpha = 1.0f;
                requireActivity().getWindow().setAttributes(attributes);
            }
        });
        window.showAsDropDown(binding.getRoot(), 0, 0, Gravity.BOTTOM);
        final WindowManager.LayoutParams attributes = requireActivity().getWindow().getAttributes();
        // The activity window is dimmed to 0.6 alpha while the popup is open.
        attributes.alpha = 0.6f;
        requireActivity().getWindow().setAttributes(attributes);
        showingWindow = window;
    }

    /**
     * Signs the request with AuthParam values built from userId and token. The subscription ends
     * at DESTROY_VIEW, so its callbacks do not arrive after the view is gone.
     */
    public void getUserInfo() {
        Map<String, Object> params = new HashMap<>();

        AuthParamUtil.AuthParam authParam = AuthParamUtil.getAuthParam(AuthParamUtil.padSignVersion, userId, token);

        params.put("device_id", authParam.device_id);
        params.put("t", authParam.t);
        params.put("sn", authParam.sn);
        params.put("token", token);

        MyRetrofit.getInstance().createRequest(UserAccountApi.class).getUserInfo(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Subscriber<BackData<UserInfoData>>() {
                    @Override
                    public void onCompleted() {
                        // Views are touched only while the binding exists.
                        if (binding != null) {
                            updateUserInfoView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "getUserInfo");
                        ToastUtil.showShortTip("获取用户信息错误");
                    }

                    @Override
                    public void onNext(BackData<UserInfoData> uploadWrongProblemResultBackData) {
                        // errno 0 means success. Any other value is logged and shown with the
                        // server's errmsg.
                        if (uploadWrongProblemResultBackData.getErrno() == 0) {
                            UserInfoData data = uploadWrongProblemResultBackData.getData();
                            if (data == null) {
                                return;
                            }
                            if (TextUtil.isNotEmpty(data.getUser_nick_name())) {
                                name = data.getUser_nick_name();
                            }
                            if (TextUtil.isNotEmpty(data.getUser_gender())) {
                                // "女" or "1" maps to 1, any other non-empty value to 0, and an
                                // empty gender keeps the current value.
                                if (data.getUser_gender().equals("女") || data.getUser_gender().equals("1")) {
                                    mSelectSex = 1;
                                } else {
                                    mSelectSex = 0;
                                }
                            }
                            // A server grade of 0 keeps the local grade.
                            if (data.getUser_grade_id() != 0) {
                                mSelectGrade = data.getUser_grade_id();
                            }
                            if (TextUtil.isNotEmpty(data.getUser_school_name())) {
                                defaultSchoolName = data.getUser_school_name();
                            }
                            // The school region arrives as a JSON string that Gson parses into a
                            // Region. A School is then rebuilt from the region ids and the school
                            // id and name, so a returning user can save without reopening the
                            // picker.
                            if (TextUtil.isNotEmpty(data.getUser_school_district())) {
                                Region region = new Gson().fromJson(data.getUser_school_district(), Region.class);
                                if (region != null) {
                                    UserLoginInfoFragment.this.district = region;
                                    final School school = new School();

                                    school.id = data.getUser_school_id();
                                    school.type = region.getType();
                                    school.province_id = region.getPid();
                                    school.city_id = region.getCid();
                                    school.district_id = region.getDid();
                                    school.name = data.getUser_school_name();

                                    mSelectSchool = school;
                                }
                            }
                            // Builds one line per hint word and puts a bullet span on each line's
                            // first character. For example, ["ab","c"] gives "ab\nc\n" with points
                            // (0,1) and (3,4), and dropping the last newline leaves "ab\nc". The
                            // isEmpty check keeps the substring end from going negative.
                            if (binding != null && data.getHint_word() != null && !data.getHint_word().isEmpty()) {
                                StringBuilder builder = new StringBuilder();
                                List<Point> points = new ArrayList<>();
                                for (String s : data.getHint_word()) {
                                    points.add(new Point(builder.length(), builder.length() + 1));
                                    builder.append(s).append("\n");
                                }
                                SpannableString string = new SpannableString(builder.substring(0, builder.length() - 1));
                                for (Point point : points) {
                                    string.setSpan(new CustomBulletSpan(DensityUtil.dpToPx(10), Color.BLACK, DensityUtil.dpToPx(5)), point.x, point.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                binding.tips.setText(string);
                            }
                        } else {
                            Logger.i("getUserInfo wrong  " + uploadWrongProblemResultBackData.getErrno() + "    " + uploadWrongProblemResultBackData.getErrmsg());
                            ToastUtil.showShortTip("获取用户信息失败," + uploadWrongProblemResultBackData.getErrmsg());
                        }
                    }
                });

    }

    /**
     * Sends the nickname and the sex label, plus the grade only when it is non-zero. The school id
     * and name come from the picked school, or just the name from defaultSchoolName. The region is
     * sent as Gson JSON, and the same auth fields are added as in getUserInfo.
     */
    public void updateUserInfoData() {
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", name);
        params.put("gender", mSelectSex == 1 ? "女" : "男");
        if (mSelectGrade != 0) {
            params.put("grade", mSelectGrade);
        }
        if (mSelectSchool != null) {
            params.put("school_id", mSelectSchool.id);
            params.put("school_name", mSelectSchool.name);
        } else if (TextUtil.isNotEmpty(defaultSchoolName)) {
            params.put("school_name", defaultSchoolName);
        }
        if (district != null) {
            params.put("school_district", new Gson().toJson(district));
        }

        AuthParamUtil.AuthParam authParam = AuthParamUtil.getAuthParam(AuthParamUtil.padSignVersion, userId, token);

        params.put("device_id", authParam.device_id);
        params.put("t", authParam.t);
        params.put("sn", authParam.sn);
        params.put("token", token);

        // Unlike getUserInfo, this request has no lifecycle binding. The getActivity check below
        // guards the back navigation.
        MyRetrofit.getInstance().createRequest(UserAccountApi.class).updateCenterAccount(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "updateUserInfoData");
                        ToastUtil.showShortTip("编辑信息错误");
                    }

                    @Override
                    public void onNext(BackData backData) {
                        if (backData.getErrno() == 0) {
                            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
                            // The cached user is updated only when its login mode is 1, so the
                            // stored profile matches what was just saved.
                            if (userInfo != null && userInfo.getLoginMode() == 1) {
                                userInfo.setUserName(name);
                                userInfo.setUserGender(mSelectSex == 1 ? "女" : "男");
                                userInfo.setUserGradeId(mSelectGrade);
                                if (mSelectSchool != null) {
                                    userInfo.setUserSchoolName(mSelectSchool.name);
                                    userInfo.setUserSchoolId(mSelectSchool.id);
                                } else if (TextUtil.isNotEmpty(defaultSchoolName)) {
                                    userInfo.setUserSchoolName(defaultSchoolName);
                                }
                                if (UserLoginInfoFragment.this.district != null) {
                                    userInfo.setRegion(UserLoginInfoFragment.this.district);
                                }
                                UserInfoHelper.getInstance().upDateUserInfo(userInfo);
                            }

                            // With canBack the screen confirms and returns. Otherwise it signs in
                            // with the stored credentials to finish the flow.
                            if (canBack) {
                                ToastUtil.showShortTip("修改成功");
                                if (getActivity() != null) {
                                    requireActivity().onBackPressed();
                                }
                            } else {
                                login(account, password);
                            }
                        } else {
                            Logger.w("updateUserInfoData wrong " + backData.getErrno() + "  " + backData.getErrmsg());
                            ToastUtil.showShortTip("编辑信息失败");
                        }
                    }
                });
    }

    /**
     * Errors are posted to the main handler so the toasts run on the main thread.
     */
    private void login(String account, String password) {
        UserInfoServiceManager.padLogin(account, password, true, new Subscriber<PadLoginFBack>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e, "onError: ");
                // Four HTTP codes map to fixed messages, and any other code shows a generic
                // message with the exception text. Errors that are not HTTP errors show a network
                // hint instead.
                if (e instanceof HttpException) {
                    int errCode = ((HttpException) e).code();
                    BaseApplication.getInstance().getMainHandler().post(() -> {
                        switch (errCode) {
                            case 12403:
                                ToastUtil.showShortTip("登录失败");
                                break;
                            case 12101:
                                ToastUtil.showShortTip("账号或者密码不正确");
                                break;
                            case 12103:
                                ToastUtil.showShortTip("用户账号格式不正确");
                                break;
                            case 12105:
                                ToastUtil.showShortTip("请重新登录");
                                break;
                            default:
                                ToastUtil.showShortTip("登录失败，" + e.getMessage());
                        }
                    });
                } else {
                    BaseApplication.getInstance().getMainHandler().post(() -> ToastUtil.showShortTip("登录失败，请检查网络后再试"));
                }
            }

            @Override
            public void onNext(PadLoginFBack padLoginFBack) {
                // Success needs errno 0 and a null errmsg; anything else shows errmsg as a toast.
                if (padLoginFBack.getErrno() == 0 && padLoginFBack.getErrmsg() == null) {
                    UserInfo userInfo = new UserInfo(padLoginFBack);
                    // The password is stored as Base64 of the same string used to sign in, which
                    // matches the decode in the UserInfo constructor.
                    userInfo.setEncodePassword(Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
                    userInfo.setLoginMode(1);
                    // The two flags are cleared before the new user is saved.
                    UserInfoHelper.getInstance().setNeedGetFromEBag(false);
                    UserInfoHelper.getInstance().setEBagTokenExpire(false);
                    UserInfoHelper.getInstance().upDateUserInfo(userInfo);
                    // On success this posts an EventMessage tagged with LoginActivity.TAG and code
                    // 10001. On failure it clears the stored user by passing null.
                    UserInfoHelper.getInstance().requestPadDetailData(new UserInfoServiceManager.OnResultListener() {
                        @Override
                        public void onSuccess(String message) {
                            BaseApplication.getInstance().getMainHandler().post(() -> ToastUtil.showShortTip("登录成功"));
                            EventMessage eventMessage = new EventMessage(LoginActivity.TAG);
                            eventMessage.code = 10001;
                            EventBus.getDefault().post(eventMessage);
                        }

                        @Override
                        public void onFail(String message) {
                            UserInfoHelper.getInstance().upDateUserInfo(null);
                            ToastUtil.showShortTip(message);
                            Logger.w(TAG + "padLogin: onFail " + message);
                        }
                    });

                } else {
                    ToastUtil.showShortTip(padLoginFBack.getErrmsg());
                    Logger.i(TAG + "padLogin: onNext " + padLoginFBack.getErrno() + "  " + padLoginFBack.getErrmsg());
                }
            }
        });
    }

    @Override
    public FragmentUserLoginInfoBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        // The binding is inflated without a parent container.
        return FragmentUserLoginInfoBinding.inflate(inflater);
    }

    @Override
    public boolean needEventBus() {
        // The fragment only posts to EventBus, so the base class is told it needs no subscription.
        return false;
    }

    @Override
    public void onDestroyView() {
        // The school picker registers on the EventBus when it is built; dismiss() takes it off.
        if (schoolSelectWindow != null) {
            schoolSelectWindow.dismiss();
        }
        super.onDestroyView();
    }
}
