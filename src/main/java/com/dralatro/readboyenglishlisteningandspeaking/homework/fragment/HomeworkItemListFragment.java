/*
 * Shows one homework or exam in detail. It fetches the detail from the homework service, fills in
 * the title, deadline, praise and criticism counts and teacher notes, and lists the items; a
 * submit bar appears once every item is finished. Arguments from newInstance are read in onCreate,
 * and onStart refetches every time the fragment starts. When an item id was passed, onStart also
 * jumps straight into that item, once. Submitting goes through a confirm dialog to either a reback
 * request or a plain commit, and results are broadcast over EventBus. A successful answer-upload
 * event triggers a refetch that may open the confirm dialog.
 */
package com.dralatro.readboyenglishlisteningandspeaking.homework.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.ConfirmDialog;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.HomeworkAnswerUploadCompleteEvent;
import com.dralatro.homework.HomeworkRetrofit;
import com.dralatro.homework.RequestHomeworkApi;
import com.dralatro.homework.retrofit.bean.EbagResult;
import com.dralatro.homework.retrofit.bean.HomeworkDetail;
import com.dralatro.homework.retrofit.bean.HomeworkResource;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentHomeworkItemListBinding;
import com.dralatro.readboyenglishlisteningandspeaking.homework.HomeworkActivity;
import com.dralatro.readboyenglishlisteningandspeaking.homework.adapter.HomeworkItemAdapter;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeworkItemListFragment extends BaseFragment<FragmentHomeworkItemListBinding>{

    /**
     * Also serves as the key for the fast-click guard on the expand button.
     */
    public static final String TAG = HomeworkItemListFragment.class.getCanonicalName();

    public HomeworkItemListFragment() {
    }

    /**
     * Bundle keys shared by the newInstance factories and onCreate; a key left out by a factory
     * reads back as null, false or 0.
     */
    private static final String HOMEWORK_ID = "homework_id";

    private static final String ITEM_ID = "item_id";

    private static final String FROM_EBAG = "isFromEBag";

    private static final String REFRESH_LOCAL_DATA = "refreshLocalData";

    private static final String SCENARIO = "scenario";

    /**
     * Used both for the detail request and as F_homework_id in both submit requests.
     */
    private String mHomeworkId;

    /**
     * Non-empty only when a factory was given an item id; onCreate turns that into isOpenItem.
     */
    private String mItemId;

    /**
     * Latest successful detail response, null until the first one arrives. The submit bar only
     * becomes visible after a successful fetch, so the confirm dialog can rely on it being set.
     */
    private HomeworkDetail mHomeworkDetail;

    private HomeworkItemAdapter mAdapter;

    /**
     * One-shot flag: onStart clears it after the first jump, so later starts refetch without
     * reopening the item.
     */
    private boolean isOpenItem = false;

    private boolean isFromEBag = false;

    /**
     * Forwarded unchanged to both eBagJump and the item adapter.
     */
    private boolean refreshLocalData = false;

    /**
     * True while the notes text is clamped to one line; the expand button flips it, and the
     * post-layout check reads it.
     */
    private boolean isFold = true;

    /**
     * Created in init, shown when the user confirms submission, and cancelled in both outcomes of
     * either submit request.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Plain entry: no item id, so no direct jump, and the e-bag and refresh flags read back as
     * false.
     */
    public static HomeworkItemListFragment newInstance(String homeworkId, int scenario) {
        HomeworkItemListFragment fragment = new HomeworkItemListFragment();
        Bundle args = new Bundle();
        args.putString(HOMEWORK_ID, homeworkId);
        args.putInt(SCENARIO, scenario);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Entry that also opens the given item right after the first fetch starts.
     */
    public static HomeworkItemListFragment newInstance(String homeworkId, String itemId, int scenario) {
        HomeworkItemListFragment fragment = new HomeworkItemListFragment();
        Bundle args = new Bundle();
        args.putString(HOMEWORK_ID, homeworkId);
        args.putString(ITEM_ID, itemId);
        args.putInt(SCENARIO, scenario);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Full entry, also carrying the e-bag and refresh flags that onStart and the adapter forward.
     */
    public static HomeworkItemListFragment newInstance(String homeworkId, String itemId,
                                                       boolean isFromEBag,
                                                       boolean refreshLocalData,
                                                       int scenario) {
        HomeworkItemListFragment fragment = new HomeworkItemListFragment();
        Bundle args = new Bundle();
        args.putString(HOMEWORK_ID, homeworkId);
        args.putString(ITEM_ID, itemId);
        args.putBoolean(FROM_EBAG, isFromEBag);
        args.putBoolean(REFRESH_LOCAL_DATA, refreshLocalData);
        args.putInt(SCENARIO, scenario);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 0 selects the homework wording ("作业") in every label and dialog text; any other value
     * selects the exam wording ("考试").
     */
    private int scenario;

    /**
     * Without arguments, every field keeps its default, so isOpenItem stays false and no jump
     * happens.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mHomeworkId = getArguments().getString(HOMEWORK_ID);
            mItemId = getArguments().getString(ITEM_ID);
            isFromEBag = getArguments().getBoolean(FROM_EBAG, false);
            refreshLocalData = getArguments().getBoolean(REFRESH_LOCAL_DATA, false);
            scenario = getArguments().getInt(SCENARIO);

            if (TextUtil.isNotEmpty(mItemId)) {
                isOpenItem = true;
            } else {
                isOpenItem = false;
            }
        }
    }

    /**
     * Wires the view listeners only; any content waits for the fetch started in onStart.
     */
    @Override
    public void init(LayoutInflater inflater, View rootview, Bundle savedInstanceState) {
        mLoadingDialog = new LoadingDialog(requireActivity());

        // Tapping the title posts code 10001 addressed to HomeworkActivity's tag, the same message
        // the reback dialog's button sends.
        binding.tvHomeworkTitle.setOnClickListener(v -> {
            EventMessage message = new EventMessage(HomeworkActivity.TAG);
            message.code = 10001;
            EventBus.getDefault().post(message);
        });

        binding.listHomeworkItem.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding.listHomeworkItem.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 20dp gap below every item row.
                outRect.bottom = DensityUtil.dpToPx(requireContext(), 20.0F);
            }
        });

        binding.btnHomeworkSubmit.setOnClickListener(v -> showCommitDialog());

        binding.btnExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so one tap is not toggled twice.
                if (BaseApplication.getInstance().isFastClick(TAG)) return;

                // Folded shows one line with the expand label "【展开】"; unfolded lifts the limit and
                // shows the collapse label "【收起】".
                if (isFold) {
                    isFold = false;

                    binding.tvHomeworkInfo.setMaxLines(Integer.MAX_VALUE);
                    binding.btnExpand.setText("【收起】");
                } else {
                    isFold = true;

                    binding.tvHomeworkInfo.setMaxLines(1);
                    binding.btnExpand.setText("【展开】");
                }
            }
        });

        // Hidden until a fetch decides whether to show the submit style, the completed style, or
        // nothing.
        binding.btnHomeworkSubmit.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread. It is skipped when the fragment is detached or the upload failed;
     * otherwise it refetches with the dialog allowed, so finishing the last item leads straight to
     * the submit prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeworkAnswerUploadComplete(HomeworkAnswerUploadCompleteEvent event) {
        if (getContext() == null) {
            return;
        }

        if (!event.isSuccess()) {
            return;
        }

        // The refetch is started from the pool thread; the Rx chain itself then moves the request
        // to the io scheduler and delivers results on the main thread.
        SettingsApp.THREAD_POOL.execute(() -> getHomeworkItems(true));
    }

    /**
     * The last flag drives both whether the button is enabled and whether the plane view shows. A
     * new rounded (8dp) background is built on every call, so the colour always matches the latest
     * style.
     */
    private void setBottomStyle(String text, int textColor, int bgColor, boolean enculable) {
        binding.btnHomeworkSubmit.setVisibility(View.VISIBLE);
        binding.btnHomeworkSubmit.setEnabled(enculable);
        binding.plane.setVisibility(enculable ? View.VISIBLE : View.GONE);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(8.0F));
        gradientDrawable.setColor(bgColor);
        binding.btnHomeworkSubmit.setBackground(gradientDrawable);
        binding.tvSubmit.setText(text);
        binding.tvSubmit.setTextColor(textColor);
    }

    /**
     * Active style: white text on blue, enabled, labelled e.g. "提交作业" for scenario 0.
     */
    private void setSubmitStyle() {
        setBottomStyle(String.format("提交%s", scenario == 0 ? "作业" : "考试"),
                Color.WHITE, Color.parseColor("#3F87FF"), true);
    }

    /**
     * Finished style: translucent grey text and background, disabled, labelled e.g. "考试已提交" for a
     * non-zero scenario.
     */
    private void setCompleteStyle() {
        setBottomStyle(String.format("%s已提交", scenario == 0 ? "作业" : "考试"),
                Color.parseColor("#33333333"),
                Color.parseColor("#1A333333"), false);
    }

    /**
     * Created lazily on first use and then reused. Its text depends only on scenario, which is
     * fixed after onCreate.
     */
    private ConfirmDialog confirmDialog;

    private void showCommitDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(requireContext());
            confirmDialog.setContent(String.format("%s已完成，是否提交？", scenario == 0 ? "作业" : "考试"));
            confirmDialog.setPosition("提交");
            confirmDialog.setNegative("取消");
            confirmDialog.setClickEvent(new ConfirmDialog.ClickEvent() {
                @Override
                public void onPositiveClicked() {
                    confirmDialog.dismiss();
                    mLoadingDialog.show();

                    // The detail decides the path: shouldReback sends the reback request,
                    // otherwise a normal commit. The loading dialog is shown first so both paths
                    // can cancel it.
                    if (mHomeworkDetail.shouldReback()) {
                        rebackHomework();
                    } else {
                        commitHomework();
                    }
                }

                @Override
                public void onNegativeClicked() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setCancelable(false);
        }

        // Refetches can call this again while the dialog is still open, so it is shown only if not
        // already visible.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * The resource ids are joined with commas and no trailing separator: ["a","b","c"] becomes
     * "a,b,c". An empty list leaves F_homework_resource_ids out of the request entirely.
     */
    private void rebackHomework() {
        Map<String, Object> params = new HashMap<>();
        params.put("F_homework_id", mHomeworkId);
        params.put("F_student_id", UserInfoHelper.getInstance().getUserInfoForHomeWork().getUserId());
        params.put("F_accesstoken", UserInfoHelper.getInstance().getUserInfoForHomeWork().getSessionId());
        List<String> rebackResourceIds = mHomeworkDetail.getRebackResourceIds();
        if (!rebackResourceIds.isEmpty()) {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < rebackResourceIds.size(); i++) {
                str.append(rebackResourceIds.get(i));
                if (i < rebackResourceIds.size() - 1) {
                    str.append(",");
                }
            }
            params.put("F_homework_resource_ids", str.toString());
        }

        HomeworkRetrofit.getInstance().createRequest(RequestHomeworkApi.class).rebackHomework(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EbagResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }

                        // Besides cancelling its own loading dialog, it posts DisMissDialog for
                        // any other loading dialog listening on the bus.
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showShortTip("作业提交异常！");
                    }

                    @Override
                    public void onNext(EbagResult emptyResult) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }

                        // 10000 is the success code checked by every request here. The same detail
                        // object is attached to the message and then F_return_num is decremented,
                        // so receivers see the reduced count. The reback dialog then shows the
                        // pass percent, and its button posts 10001 to the activity before
                        // dismissing.
                        if (emptyResult.F_responseNo == 10000) {
                            EventMessage message = new EventMessage(HomeworkListFragment.TAG);
                            message.code = 10002;
                            message.data = mHomeworkDetail;
                            mHomeworkDetail.F_return_num--;
                            EventBus.getDefault().post(message);

                            HomeWorkHelper.showRebackDialog(
                                    requireActivity(),
                                    mHomeworkDetail.F_options.F_return.F_pass_percent,
                                    dialog -> {
                                        EventMessage message1 = new EventMessage(HomeworkActivity.TAG);
                                        message1.code = 10001;
                                        EventBus.getDefault().post(message1);

                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            ToastUtil.showShortTip(String.format("提交作业失败：%s！", emptyResult.F_responseMsg));
                        }
                    }
                });
    }

    /**
     * The fetch runs before super.onStart. The confirm dialog is suppressed on the start that
     * jumps into an item, so it doesn't pop up over that item.
     */
    @Override
    public void onStart() {
        getHomeworkItems(!isOpenItem);

        if (isOpenItem) {
            isOpenItem = false;
            // The progress dialog goes up before eBagJump opens the item in the hosting activity
            // using the homework user's id and session.
            PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);
            HomeWorkHelper.eBagJump(isFromEBag,
                    refreshLocalData,
                    (AppCompatActivity) requireActivity(), mItemId,
                    UserInfoHelper.getInstance().getUserInfoForHomeWork().getUserId(),
                    UserInfoHelper.getInstance().getUserInfoForHomeWork().getSessionId());
        }

        super.onStart();
    }

    /**
     * The parameter only controls whether the confirm dialog may open when the response shows an
     * open detail whose items are all finished.
     */
    private void getHomeworkItems(boolean showCommitDialog) {
        // For the flavor named "dralatro", the user update time is reset before every fetch.
        if ("dralatro".equals(FlavorParams.KFlavor.NAME)) {
            UserInfoHelper.getInstance().resetUpdateTime();
        }

        // The fetch needs a logged-in user with user info present and a login mode other than 1.
        // Otherwise it only shows a toast and a warning log, and nothing on screen changes.
        if (UserInfoHelper.getInstance().isUserLogin() &&
                UserInfoHelper.getInstance().getUserInfo() != null &&
                UserInfoHelper.getInstance().getUserInfo().getLoginMode() != 1) {
            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfoForHomeWork();
            // The subscription is bound to the fragment's DESTROY event. The binding checks below
            // still cover callbacks that arrive after the view is gone.
            HomeworkRetrofit.getInstance().createRequest(RequestHomeworkApi.class)
                    .getHomeworkDetail(mHomeworkId, userInfo.getUserId(), userInfo.getSessionId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Subscriber<EbagResult<HomeworkDetail>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The binding is null once the view is destroyed, so errors after that
                            // point are dropped silently.
                            if (binding == null) return;

                            Logger.e(e, "getHomeworkItems");
                            ToastUtil.showShortTip("请求作业详情异常！");
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        }

                        @Override
                        public void onNext(EbagResult<HomeworkDetail> homeworkDetailEbagResult) {
                            Logger.d(TAG + "onNext: 请求作业详情返回！");

                            if (binding == null) return;

                            if (homeworkDetailEbagResult.F_responseNo == 10000 && homeworkDetailEbagResult.F_data != null) {
                                // When a refetch of the same homework returns a different status,
                                // code 10001 with the id is posted to the list fragment so its row
                                // can update. The first load posts nothing because there is no
                                // earlier detail to compare.
                                if (mHomeworkDetail != null &&
                                        mHomeworkDetail.F_homework_id.equals(homeworkDetailEbagResult.F_data.F_homework_id) &&
                                        mHomeworkDetail.F_status != homeworkDetailEbagResult.F_data.F_status) {
                                    // 更新该作业列表item中的status相应字段
                                    EventMessage message = new EventMessage(HomeworkListFragment.TAG);
                                    message.code = 10001;
                                    message.data = mHomeworkDetail.F_homework_id;
                                    EventBus.getDefault().post(message);
                                }
                                mHomeworkDetail = homeworkDetailEbagResult.F_data;

                                binding.tvHomeworkTitle.setText(TextUtil.emptyIfNull(mHomeworkDetail.F_title));
                                binding.tvHomeworkDeadline.setText("截止时间：" + mHomeworkDetail.F_end_datetime);

                                setPraiseCriticismInfo();

                                // With an empty item list it stops here. Title, deadline and
                                // counts are already updated, but the adapter, submit bar and
                                // notes keep whatever the previous fetch set.
                                if (mHomeworkDetail.F_list == null  ||  mHomeworkDetail.F_list.size() <= 0) {
                                    ToastUtil.showShortTip("作业详情列表为空！");
                                    return;
                                }

                                // A fresh adapter is built on every successful fetch. Its last
                                // argument is true only when F_expired_submit equals 0.
                                mAdapter = new HomeworkItemAdapter((AppCompatActivity) requireActivity(),
                                        mHomeworkDetail.F_list,
                                        mHomeworkDetail.F_end_datetime,
                                        mHomeworkDetail.F_expired_submit == 0);
                                mAdapter.setFromEBag(isFromEBag);
                                mAdapter.setRefreshLocalData(refreshLocalData);
                                binding.listHomeworkItem.setAdapter(mAdapter);

                                // Copies the parent's options, end time, answer scenario and
                                // multi-submit flag onto each item and marks the items that were
                                // sent back. Any item with status 0 clears the all-finished flag,
                                // e.g. statuses [1,0,1] give false.
                                boolean isAllFinished = true;
                                for (HomeworkResource item : mHomeworkDetail.F_list) {
                                    item.parentOption = mHomeworkDetail.F_options;
                                    item.parentEndTime = mHomeworkDetail.F_end_datetime;
                                    item.F_answer_scenario = mHomeworkDetail.F_answer_scenario;
                                    item.F_multi_submit = mHomeworkDetail.F_multi_submit;
                                    if (item.F_status == 0) {
                                        isAllFinished = false;
                                    }

                                    // 设置打回部分试题标识
                                    item.isReback = mHomeworkDetail.isItemReback(item);
                                }

                                // Detail status 0 means still open: all items finished gives the
                                // active submit bar (plus the dialog if allowed), otherwise the
                                // bar is hidden. Any other status gives the disabled finished
                                // style.
                                if (mHomeworkDetail.F_status == 0) {
                                    // 全部完成时显示提交按键
                                    if (isAllFinished) {
                                        setSubmitStyle();
                                        if (showCommitDialog) {
                                            showCommitDialog();
                                        }
                                    } else {
                                        binding.btnHomeworkSubmit.setVisibility(View.GONE);
                                    }
                                } else {
                                    //请求作业列表为完成状态时
                                    setCompleteStyle();
                                }

                                // Up to three labelled sections: message, comment, and sendback
                                // reason. A newline goes in only when earlier text exists. Content
                                // "A" plus reason "C" with no comment gives "留言：A\n打回原因：C".
                                StringBuilder info = new StringBuilder();
                                if (TextUtil.isNotEmpty(mHomeworkDetail.F_content)) {
                                    info.append("留言：" + mHomeworkDetail.F_content);
                                }
                                if (TextUtil.isNotEmpty(mHomeworkDetail.F_comment)) {
                                    if (TextUtil.isNotEmpty(info.toString())) {
                                        info.append("\n");
                                    }
                                    info.append("评语：" + mHomeworkDetail.F_comment);
                                }
                                if (TextUtil.isNotEmpty(mHomeworkDetail.F_sendback_reason)) {
                                    if (TextUtil.isNotEmpty(info.toString())) {
                                        info.append("\n");
                                    }
                                    info.append("打回原因：" + mHomeworkDetail.F_sendback_reason);
                                }

                                binding.tvHomeworkInfo.setText(info.toString());
                                // Posted so it runs after layout, when getLineCount reflects the
                                // new text. If the text is still folded and wraps to more than one
                                // line, it is clamped to one line and the expand button appears.
                                binding.tvHomeworkInfo.post(() -> {
                                    if (binding == null) return;

                                    int lineCount = binding.tvHomeworkInfo.getLineCount();
                                    if (isFold && lineCount > 1) {
                                        binding.tvHomeworkInfo.setMaxLines(1);
                                        binding.btnExpand.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else {
                                ToastUtil.showShortTip(String.format("请求作业详情失败：%s！",
                                        TextUtil.emptyIfNull(homeworkDetailEbagResult.F_responseMsg)));
                            }
                        }
                    });
        } else {
            ToastUtil.showShortTip("用户信息错误为空！");
            Logger.w("getHomeworkItems UserInfo is null");
        }
    }

    /**
     * Corner radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left. The
     * zeros in the fifth and sixth slots leave only the bottom-right corner square, with 7dp on
     * the rest.
     */
    private Drawable createStatusDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        int radius = DensityUtil.dpToPx(7.0F);
        gradientDrawable.setCornerRadii(new float[] { radius, radius, radius, radius, 0, 0, radius, radius });
        return gradientDrawable;
    }

    /**
     * Each count appears with a 13dp icon only when above zero. The framed area hides when both
     * are zero or less, and the divider shows only when both are positive. Praise 3 with criticism
     * 0 shows the area and "3" but no divider.
     */
    private void setPraiseCriticismInfo() {
        int compoundDrawableWidthAndHeight = DensityUtil.dpToPx(13.0F);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(DensityUtil.dpToPx(0.5f), Color.parseColor("#B2333333"));
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(3.0F));
        binding.appraiseArea.setBackground(gradientDrawable);

        if (mHomeworkDetail.F_praise_num > 0) {
            // setCompoundDrawables draws using the drawable's current bounds, so the bounds must
            // be set first or the icon takes no space.
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_praise_grey_bollow, null);
            drawable.setBounds(0, 0, compoundDrawableWidthAndHeight, compoundDrawableWidthAndHeight);
            binding.tvPraiseCount.setCompoundDrawables(drawable, null, null, null);
            binding.tvPraiseCount.setText(String.valueOf(mHomeworkDetail.F_praise_num));
            binding.tvPraiseCount.setVisibility(View.VISIBLE);
        } else {
            binding.tvPraiseCount.setVisibility(View.GONE);
        }

        if (mHomeworkDetail.F_criticism_num > 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_sad_face, null);
            drawable.setBounds(0, 0, compoundDrawableWidthAndHeight, compoundDrawableWidthAndHeight);
            binding.tvCriticismCount.setCompoundDrawables(drawable, null, null, null);
            binding.tvCriticismCount.setText(String.valueOf(mHomeworkDetail.F_criticism_num));
            binding.tvCriticismCount.setVisibility(View.VISIBLE);
        } else {
            binding.tvCriticismCount.setVisibility(View.GONE);
        }

        binding.appraiseArea.setVisibility((mHomeworkDetail.F_praise_num <= 0 && mHomeworkDetail.F_criticism_num <= 0) ? View.GONE : View.VISIBLE);
        binding.lineAppraise.setVisibility((mHomeworkDetail.F_praise_num > 0 && mHomeworkDetail.F_criticism_num > 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the homework id, student id and access token as F_homework_id, F_studentId and
     * F_accesstoken, then reports through the same success code as the reback path.
     */
    private void commitHomework() {
        Map<String, Object> params = new HashMap<>();
        params.put("F_homework_id", mHomeworkId);
        params.put("F_studentId", UserInfoHelper.getInstance().getUserInfoForHomeWork().getUserId());
        params.put("F_accesstoken", UserInfoHelper.getInstance().getUserInfoForHomeWork().getSessionId());
        HomeworkRetrofit.getInstance().createRequest(RequestHomeworkApi.class).uploadFinishedHomework(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EbagResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }

                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showShortTip("提交作业异常！");
                    }

                    @Override
                    public void onNext(EbagResult emptyResult) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }

                        // On success it posts code 10001 with the id so the list row can update,
                        // shows a toast, and leaves this screen through the activity's back
                        // handling.
                        if (emptyResult.F_responseNo == 10000) {
                            // 更新该作业列表item中的status相应字段
                            EventMessage message = new EventMessage(HomeworkListFragment.TAG);
                            message.code = 10001;
                            message.data = mHomeworkDetail.F_homework_id;
                            EventBus.getDefault().post(message);

                            ToastUtil.showShortTip("提交作业成功");
                            requireActivity().onBackPressed();
                        } else {
                            ToastUtil.showShortTip(String.format("提交作业失败：%s！", emptyResult.F_responseMsg));
                        }
                    }
                });
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public FragmentHomeworkItemListBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentHomeworkItemListBinding.inflate(inflater);
    }
}
