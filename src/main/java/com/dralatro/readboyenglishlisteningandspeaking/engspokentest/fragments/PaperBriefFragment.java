/*
 * Shows a summary of one test paper (name, number of parts, total score and a list of its parts)
 * and lets the user start it in exam or practice mode. A tap on a mode passes a network check and
 * a fast-click check. In scan mode, scanVipCheck first asks the scan service whether the user's
 * scan count allows entry. btnStartExamExerciseEvent then takes the locally cached paper detail,
 * refreshing it from the server when it is old, and passes it to startExamExercise. That method
 * either fetches a missing detail and calls itself again, or loads resources and flow and switches
 * ExamActivity to the answer page for the chosen mode. The fields selectMode, type and
 * testPaperByCity are set on the main path and read later inside asynchronous callbacks.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.JumpVipDialog;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataBase.DatabaseHelper;
import com.dralatro.general.DataBase.DatabaseManager;
import com.dralatro.general.DataCell.TestPaperByCity;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataHelper.EventBusUtil;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.PaperFlowHelper;
import com.dralatro.general.helper.PaperResourceHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.NumberUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentPaperBriefBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.scan.ScanPaperRes;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.dialog.DescriptionDialog;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.helper.RequestHelper;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter.SubjectBriefAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.retrofit_http.ScanApi;
import com.dralatro.user.vip.VipInfoHelper;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Implements OnClickListener itself, so one onClick serves the back, exam, practice and
 * description views, dispatching on view id.
 */
public class PaperBriefFragment extends BaseFragment<FragmentPaperBriefBinding> implements View.OnClickListener {

    /**
     * selectMode is written in onClick before any request starts and read only later in the
     * resource-load callback, so it holds whichever mode was tapped last; moduleId falls back to 6
     * when the argument is absent.
     */
    private int moduleId,selectMode = 0; //0 代表考试进入 1 代表练习进入
    /**
     * Read from the arguments; only SCAN turns on the VIP scan check, the logo banner and
     * GlobalSettings.isScan.
     */
    private int type = DEFAULT; // SCAN 代表扫描进入
    /**
     * The paper passed in the arguments; every button handler and onEvent reads this same
     * instance.
     */
    TestPaperByCity testPaperByCity;
    /**
     * Scan code sent to getScanPaperInfo; it becomes an empty string when the fragment was built
     * with the overload that takes no code.
     */
    String code;
    /**
     * Created on first use and reused afterwards, so repeated taps never stack several description
     * dialogs.
     */
    private DescriptionDialog descriptionDialog;

    /**
     * Created lazily on the UI thread the first time a non-VIP user reaches the scan limit, then
     * reused.
     */
    private JumpVipDialog jumpDialog;

    public static final int DEFAULT = 0;
    public static final int SCAN = 1;


    /**
     * Builds a fragment without a scan code; the paper travels as a Serializable in the arguments
     * bundle and is read back in init.
     */
    public static PaperBriefFragment newInstance(int moduleId, TestPaperByCity testPaperByCity,int type) {
        PaperBriefFragment fragment = new PaperBriefFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("moduleId", moduleId);
        bundle.putSerializable("testPaperByCity", testPaperByCity);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the overload above but also stores the scan code, which scanVipCheck needs when type
     * is SCAN.
     */
    public static PaperBriefFragment newInstance(int moduleId, TestPaperByCity testPaperByCity,int type,String code) {
        PaperBriefFragment fragment = new PaperBriefFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("moduleId", moduleId);
        bundle.putSerializable("testPaperByCity", testPaperByCity);
        bundle.putInt("type", type);
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        String paperName = "";
        // Arguments are expected from one of the newInstance factories; without them the page goes
        // back and shows a toast.
        if (getArguments() != null) {
            testPaperByCity = (TestPaperByCity) getArguments().getSerializable("testPaperByCity");
            moduleId = getArguments().getInt("moduleId", 6);
            type = getArguments().getInt("type", DEFAULT);
            code = getArguments().getString("code", "");
        } else {
            requireActivity().onBackPressed();
            ToastUtil.showLongTip("获取数据失败！");
        }
        //试卷没有题目部分时提示数据错误
        if (testPaperByCity.getChildren() == null || testPaperByCity.getChildren().size() == 0 ) {
            // A paper without parts cannot be opened; its name is used only to make the error
            // toast more specific.
            if (testPaperByCity!= null && TextUtil.isNotEmpty(testPaperByCity.getName())) {
                paperName = testPaperByCity.getName();
            }
            // With no name to show, the page leaves at once; with a name, it stays open and shows
            // the name so the user can see which paper failed.
            if (TextUtil.isEmpty(paperName)) {
                ToastUtil.showLongTip("数据错误，无法打开试卷");
                Logger.i(TAG + "init: data is null");
                requireActivity().onBackPressed();
            } else {
                ToastUtil.showLongTip("数据错误，无法打开试卷:" + paperName);
                Logger.i(TAG + "init: data is null");
                binding.paperName.setText(testPaperByCity.getName());
            }
            // On the error path only the back button gets a listener, so the mode buttons do
            // nothing and init stops before the list is built.
            binding.buttonBack.setOnClickListener(this);
            return;
        }
        binding.paperName.setText(testPaperByCity.getName());
        // The part count is written in Chinese numerals by NumberUtil; for example, three children
        // give a count text built from the Chinese numeral for three.
        String subjectNumText = String.format("共%s个部分", NumberUtil.int2chineseNum(testPaperByCity.getChildren().size()));
        binding.subjectNumber.setText(subjectNumText);
        // The stored score is ten times the displayed one; a stored 1000 is passed to getShowScore
        // as 100.
        binding.totalScore.setText(TextUtil.getShowScore(testPaperByCity.getScore() / 10));
        SubjectBriefAdapter subjectBriefAdapter = new SubjectBriefAdapter(requireContext(), testPaperByCity.getChildren());
        binding.subjectRecycler.setAdapter(subjectBriefAdapter);
        // Spacing rule: the first item gets 30dp on top and every other item 15dp, and each item
        // gets 15dp below. Two neighbouring items are therefore 15 + 15 = 30dp apart.
        binding.subjectRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) { //第一项 距顶部30dp
                    outRect.top = DensityUtil.dpToPx(30f);
                } else {
                    outRect.top = DensityUtil.dpToPx(15f); // 间距为15dp
                }
                outRect.bottom = DensityUtil.dpToPx(15f);
            }
        });
        // A vertical LinearLayoutManager lists the parts one under another in the order of
        // getChildren().
        binding.subjectRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.examMode.setOnClickListener(this);
        binding.practiceMode.setOnClickListener(this);
        binding.modeDescription.setOnClickListener(this);
        binding.buttonBack.setOnClickListener(this);
        // An empty listener makes the part-count text consume taps without doing anything, so they
        // never reach this fragment's onClick.
        binding.subjectNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The banner appears only for scanned papers whose company info has a non-empty logo path.
        // The path is appended to a fixed host, and Glide shows placeholder images while loading
        // and on failure.
        if (type == SCAN && testPaperByCity.getCompany_info() != null && TextUtil.isNotEmpty(testPaperByCity.getCompany_info().getLogo())) {
            binding.textbookBanner.setVisibility(View.VISIBLE);
            String logoRes = "https://contres.example" + testPaperByCity.getCompany_info().getLogo();
            Logger.i("logoRes: " + logoRes);
            Glide.with(requireContext())
                    .load(logoRes)
                    .placeholder(R.mipmap.image_placeholder_loading)
                    .error(R.mipmap.image_placeholder_fail)
                    .into(binding.textbookBanner);
        }

        //词典笔
        if (MachineHelper.getInstance().isDictionaryPen()) {
            // On dictionary-pen devices the two mode buttons are re-anchored. Practice is tied to
            // the parent's start with a 50dp bottom margin. Exam is tied to the parent's end and
            // placed above practice with a 30dp margin.
            ConstraintLayout.LayoutParams practiceParams = ((ConstraintLayout.LayoutParams) binding.practiceMode.getLayoutParams());
            practiceParams.bottomMargin = DensityUtil.dpToPx(50f);
            practiceParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
            practiceParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.practiceMode.setLayoutParams(practiceParams);

            ConstraintLayout.LayoutParams examParams = ((ConstraintLayout.LayoutParams) binding.examMode.getLayoutParams());
            examParams.bottomMargin = DensityUtil.dpToPx(30f);
            examParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
            examParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            examParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            examParams.bottomToTop = binding.practiceMode.getId();
            binding.examMode.setLayoutParams(examParams);
        }
    }

    @Override
    public FragmentPaperBriefBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching to the container; BaseFragment receives the binding from this
        // method.
        return FragmentPaperBriefBinding.inflate(inflater, container, false);
    }

    @Override
    public void onClick(View v) {
        // This check runs before the switch, so without a network even the back button and the
        // mode description are blocked.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            ToastUtil.showShortTip("网络不可用，请检查网络后再试");
            return;
        }
        // Clicks are throttled under the key "PaperBrief"; a rejected click only shows a toast.
        if (BaseApplication.getInstance().isFastClick("PaperBrief")) {
            ToastUtil.showShortTip("您操作太快了，请稍后重试!");
            return;
        }
        switch (v.getId()) {
            case R.id.button_back:
                // Going back is delegated only when the host is ExamActivity; with another host
                // the tap does nothing.
                if (requireActivity() instanceof ExamActivity) {
                    ((ExamActivity) requireActivity()).onBackPressed();
                }
                break;
            case R.id.exam_mode:
                // The mode is recorded before the scan check because the check completes
                // asynchronously and later reads selectMode through startExamExercise.
                selectMode = 0;
                // In scan mode the check returns true after issuing its request, and its callback
                // calls btnStartExamExerciseEvent itself, so returning here prevents a second
                // start.
                if (scanVipCheck(testPaperByCity)) return;
                btnStartExamExerciseEvent(testPaperByCity);
                break;
            case R.id.practice_mode:
                selectMode = 1;
                if (scanVipCheck(testPaperByCity)) return;
                btnStartExamExerciseEvent(testPaperByCity);
                break;
            case R.id.mode_description:
                // The dialog is reused, and show is skipped while it is already visible.
                if (descriptionDialog == null) {
                    descriptionDialog = new DescriptionDialog(requireContext());
                }
                if (!descriptionDialog.isShowing()) {
                    descriptionDialog.show();
                }
                break;
        }
    }

    /**
     * 开始考试或练习
     * 本地试卷详情超过8小时后，重新请求试卷详情：
     * 如果试卷详情没有修改，则直接加载本地详情的资源；
     * 如果试卷详情有修改，则清空本地数据和文件后重新获取
     *
     * @param testPaperByCity 选择的试卷
     */
    public void btnStartExamExerciseEvent(TestPaperByCity testPaperByCity) {
        //涉及网络请求，显示dialog
        PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);

        //查询本地该试卷数据
        TestPaperDetail testPaperDetail = DatabaseManager.getInstance().queryTestPaperDetail(testPaperByCity.getId());

        //本地有数据，判断是否满足下载条件
        if (testPaperDetail != null && testPaperDetail.getChildren() != null && testPaperDetail.getChildren().size() != 0) {
            //当前时间戳减去本地数据缓存时间如果超过8小时，则从服务器更新数据，再判断下载文件。
            long currentTime = System.currentTimeMillis() / 1000;
            // Both times are in seconds, since currentTime is divided by 1000, and 28800 seconds
            // is 8 hours. A detail stored at t and opened at t + 30000 is refreshed; at t + 20000
            // the cache is used as is.
            if ((currentTime - testPaperDetail.getDetail_updatetime()) >= 28800) {
                //从服务器获取
                TestPaperDetail finalTestPaperDetail = testPaperDetail;
                // Fetches the current detail to compare its updateTime with the cached copy
                // captured in finalTestPaperDetail.
                RequestHelper.requestTestPaperDetailData(testPaperByCity, new Subscriber<BackData<TestPaperDetail>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the method posts a failed DownloadResourceEvent with the
                        // paper id and 0, closes the loading dialog and shows a toast; the cached
                        // detail stays unchanged.
                        e.printStackTrace();
                        Logger.e(e, "onError: " + e.getMessage());
                        //获取服务器数据失败，发送事件告知，下载资源失败。
                        EventBus.getDefault().post(new EventBusUtil.DownloadResourceEvent(false, testPaperByCity.getId(),0));
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showShortTip("获取试卷数据失败");
                    }

                    @Override
                    public void onNext(BackData<TestPaperDetail> testPaperDetailBackData) {
                        if (testPaperDetailBackData != null && testPaperDetailBackData.getData() != null) {
                            // Only a strictly newer server updateTime counts as a change; an equal
                            // or older one keeps the local copy.
                            if (testPaperDetailBackData.getData().getUpdateTime() > finalTestPaperDetail.getUpdateTime()) {
                                //试卷本地数据与服务器不一致，则清空本地数据和文件后重新获取
                                DatabaseManager.getInstance().updateOrInsertTestPaperDetail(testPaperByCity, null);
                                // The paper's download folder, PAPER_FOLDER_PATH plus the paper
                                // id, is removed together with the database row cleared just
                                // above, so no files from the old version remain for the new
                                // detail.
                                BaseApplication.getInstance().deleteDir(new File(DatabaseHelper.PAPER_FOLDER_PATH + testPaperByCity.getId())); //删除本地文件
                                // Passing null makes startExamExercise treat the data as missing
                                // and fetch the detail again.
                                startExamExercise(testPaperByCity, null);
                            } else {
                                //试卷本地数据与服务器一致，则直接加载资源
                                DatabaseManager.getInstance().updateOrInsertTestPaperDetail(testPaperByCity, finalTestPaperDetail); //更新表数据
                                // The unchanged local detail is written back and used directly for
                                // resource loading.
                                startExamExercise(testPaperByCity, finalTestPaperDetail);
                            }
                        } else {
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                            ToastUtil.showShortTip("获取试卷数据失败");
                        }
                    }
                });
            } else {
                // The cache is younger than 8 hours, so no server request is made before loading
                // resources.
                Logger.i(TAG + "btnStartExamExerciseEvent: 111");
                //在8个小时以内，直接加载本地详情的资源
                startExamExercise(testPaperByCity, testPaperDetail);
            }
        } else {
            // There is no usable local detail (none stored, or no parts), so startExamExercise
            // receives it as is and does the fetch.
            Logger.i(TAG + "btnStartExamExerciseEvent: 111");
            //本地无数据，由startExamExercise请求服务器获取试卷数据
            startExamExercise(testPaperByCity, testPaperDetail);
        }

    }


    /**
     * Returns true at once in scan mode, with the real decision made later in the request
     * callback. It returns false otherwise, and the caller then starts the paper synchronously.
     */
    private boolean scanVipCheck(TestPaperByCity testPaperByCity) {
        if (type == SCAN) {
            // The loading dialog opens before the request; every branch of onNext and onError
            // below posts DisMissDialog to close it.
            PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);
            ScanApi.getScanPaperInfo(code, bindToLifecycle(), new Subscriber<BackData<ScanPaperRes>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Logger.e("getScanPaperInfo onError: " + e.getMessage());
                    ToastUtil.showShortTip("获取试卷资源错误");
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                }

                @Override
                public void onNext(BackData<ScanPaperRes> paperResBackData) {
                    // The response is used only when errno is 0 and data is present; anything else
                    // falls to the generic error branch.
                    if (paperResBackData.getErrno() == 0 && paperResBackData.getData() != null) {
                        if (paperResBackData.getData().getPaper_info() != null) {
                            Logger.i("PaperBriefFragment get paper src success");
                            //获取vip相关信息
                            AppSharedPreferencesHelper.getBoolean("scan_count_test_open", false);
                            long scanCount = paperResBackData.getData().getScan_count();
                            boolean haveScanConfig = paperResBackData.getData().getScan_config() != null;
                            // Without a scan config the limit becomes Integer.MAX_VALUE, which a
                            // non-VIP user in practice never reaches. With a limit of 5, a scan
                            // count of 5 is blocked and 4 proceeds; a real VIP always proceeds.
                            long configScanCount = haveScanConfig ? paperResBackData.getData().getScan_config().getScan_count() : Integer.MAX_VALUE;
                            boolean isVip = VipInfoHelper.getInstance().isRealVip();

                            Logger.i("scanCount: " + scanCount + "  configScanCount: " + configScanCount + " isVip: " + isVip);
                            //判断是否满足vip条件
                            if (!isVip && scanCount >= configScanCount) {
                                Logger.i("scanCount > configScanCount");
                                //弹出vip窗口并阻止接下来的操作
                                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                // The VIP dialog is shown through runOnUiThread, so it works
                                // whichever thread delivers onNext.
                                requireActivity().runOnUiThread(() -> {
                                    if (jumpDialog == null) {
                                        jumpDialog = new JumpVipDialog(requireContext());
                                    }
                                    jumpDialog.show();
                                });
                                //跳出方法
                                return;
                            }
                            //满足条件，开始请求数据并进入考试页面
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                            // Calls btnStartExamExerciseEvent directly rather than going through
                            // onClick, so the scan check is not repeated; that method opens its
                            // own loading dialog again.
                            btnStartExamExerciseEvent(testPaperByCity);//拉取数据下载文件和进入界面
                        } else if(paperResBackData.getData().getPaper_info() == null){
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                            ToastUtil.showShortTip("获取试卷资源失败，无试卷资源");
                            Logger.d(paperResBackData);
                        }
                    } else {
                        // A non-zero errno or empty data ends the flow with a generic error toast;
                        // the errno is logged.
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showShortTip("内部错误，请重试");
                        Logger.i("getScanPaperInfo " + paperResBackData.getErrno());
                    }
                }
            });
            // Tells onClick not to start the paper itself; the callback above decides.
            return true;
        }
        return false;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * 开始考试或者练习
     * 试卷详情无效时先从服务器获取，有效时加载试卷资源后进入考试或练习页面
     */
    private void startExamExercise(TestPaperByCity testPaperByCity, final TestPaperDetail testPaperDetail) {
        // The detail counts as valid only when it is non-null and has at least one part; otherwise
        // it is fetched from the server.
        boolean isDataError = false;
        if (testPaperDetail != null) {
            if (testPaperDetail.getChildren() != null && testPaperDetail.getChildren().size() != 0) {//检查数据是否正常
                isDataError = false;
            } else {
                isDataError = true;
            }
        } else {
            isDataError = true;
        }

        if (isDataError) {
            // Fetch path: a valid response calls this method again with the fetched detail, which
            // then goes to the resource-loading branch.
            RequestHelper.requestTestPaperDetailData(testPaperByCity, new Subscriber<BackData<TestPaperDetail>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Logger.e(e, "onError: " + e.getMessage());
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    ToastUtil.showShortTip("获取试卷数据失败");
                }

                @Override
                public void onNext(BackData<TestPaperDetail> testPaperDetailBackData) {
                    // Logs the raw response before any checks, to help trace fetch results.
                    Logger.i(TAG + "==dev01=============onNext===testPaperDetailBackData" + testPaperDetailBackData);
                    if (testPaperDetailBackData != null) {
                        try {
                            if (testPaperDetailBackData.getData() != null) {
                                TestPaperDetail testPaperDetail = testPaperDetailBackData.getData();
                                if (testPaperDetail != null) {
                                    // initReset runs on the fetched detail before the parts check
                                    // and before it is used or stored.
                                    testPaperDetail.initReset();
                                    if (testPaperDetail.getChildren() == null || testPaperDetail.getChildren().size() == 0) {
                                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                        ToastUtil.showShortTip("获取试卷数据失败");
                                        return;
                                    }
                                    // The recursive call starts resource loading first; the
                                    // database write on the next line happens after the call
                                    // returns.
                                    startExamExercise(testPaperByCity, testPaperDetail);

                                    DatabaseManager.getInstance().updateOrInsertTestPaperDetail(testPaperByCity, testPaperDetail);
                                }
                            } else {
                                // The response is present but has no data, so the loading dialog
                                // is closed and the start is abandoned.
                                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                ToastUtil.showShortTip("获取试卷数据失败");
                            }
                        } catch (Exception e) {
                            // Exceptions in this callback are only printed, so the paper is not
                            // started.
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // Valid detail: the resources and flow are loaded, and onComplete reports each outcome
            // as a state code.
            PaperResourceLoadHelper rlvHelper = new PaperResourceLoadHelper(requireContext());
            rlvHelper.loadPaperResource(requireActivity(), testPaperDetail, true, new PaperResourceLoadHelper.OnPaperResourceLoadListener() {
                @Override
                public void onComplete(TestPaperDetail testPaperDetail, int testpaper_file_state, int flow_state) {
                    // A file state of 1 is handled as a failed resource download and stops here
                    // before any global state changes.
                    if (testpaper_file_state == 1) {
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showTip("下载试卷资源失败，请重试", Toast.LENGTH_LONG);
                        return;
                    }
                    // A flow state of 1 is handled as a failed flow fetch and likewise stops
                    // before navigation.
                    if (flow_state == 1) {
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showTip("获取试卷流程失败，请重试", Toast.LENGTH_LONG);
                        return;
                    }

                    // Shares the loaded detail through PaperCacheDataHelper for the next page.
                    // GlobalSettings is reset before the flags are set, so an isScan left from an
                    // earlier scanned paper is cleared for normal entry.
                    PaperCacheDataHelper.getInstance().setTestPaperDetail(testPaperDetail);
                    GlobalSettings.reset();
                    GlobalSettings.isPaper = true;
                    if(type == SCAN){
                        GlobalSettings.isScan = true;
                    }
                    // Exam mode sets current mode 0 and switches to the exam answer page through
                    // the main handler.
                    if (selectMode == 0) {
                        PaperCacheDataHelper.getInstance().setCurrentMode(0);
                        SettingsApp.getInstance().getMainHandler().post(() -> {
                            ExamUserAnswerPaperFragment examUserAnswerPaperFragment
                                    = ExamUserAnswerPaperFragment.getInstance(moduleId, true);
                            ((ExamActivity) requireActivity()).switchFragment(examUserAnswerPaperFragment, true, false);
                        });

                    } else {
                        //初始化测评需要的练习数据
                        PaperCacheDataHelper.getInstance().initTestPaperNetAnswerDetail(testPaperDetail);
                        // Practice mode first prepares the answer-detail data and then sets mode
                        // 1. The fragment switch is skipped when the state is already saved,
                        // because a transaction then is not allowed.
                        PaperCacheDataHelper.getInstance().setCurrentMode(1);//测评
                        SettingsApp.getInstance().getMainHandler().post(() -> {
                            if (!isStateSaved()) {
                                ExerciseUserAnswerPaperFragment exerciseUserAnswerPaperFragment
                                        = ExerciseUserAnswerPaperFragment.getInstance(moduleId, true);
                                ((ExamActivity) requireActivity()).switchFragment(exerciseUserAnswerPaperFragment, true, false);
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * 需要在开始考试接收到事件后的所有资源流程都下载成功后，执行
     * @param event 流程和资源下载完成事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtil.FlowDownloadOkNextStep event) {
        // Errors here are only printed, so a failing readiness check silently does not start the
        // paper.
        try {
            Logger.i(TAG + "onEvent: ");
            //再次判读是否准备就绪
            if (checkStartExamExerciseDataReadySucess(testPaperByCity)) {
                Logger.i(TAG + "onEvent: 11");
                //开始考试或练习
                btnStartExamExerciseEvent(testPaperByCity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 检查开始考试练习的本地数据和文件是否都准备就绪
     * @param testPaperByCity 考试试卷
     * @return 数据、资源和流程都就绪时返回true
     */
    public boolean checkStartExamExerciseDataReadySucess(TestPaperByCity testPaperByCity) {
        //查询本地该试卷数据
        TestPaperDetail testPaperDetail = DatabaseManager.getInstance().queryTestPaperDetail(testPaperByCity.getId());
        // Readiness needs a stored detail with at least one part plus both checks below; a missing
        // or empty detail returns false without calling them.
        if (testPaperDetail != null
                && testPaperDetail.getChildren() != null
                && testPaperDetail.getChildren().size() != 0) {
            //检查资源和流程是否就绪
            boolean testPaperDataPrepare = PaperResourceHelper.isTestPaperDataPrepareSucess(testPaperDetail);
            // Flow readiness is checked separately from resource readiness, and both must be true.
            boolean testPaperDataFlowReady = PaperFlowHelper.isTestPaperDataFlowReady(testPaperDetail);
            // Returns true only when both checks pass; onEvent then restarts through
            // btnStartExamExerciseEvent, which re-reads the same stored detail.
            if (testPaperDataPrepare && testPaperDataFlowReady) {
                return true;
            }
        }
        return false;

    }


}
