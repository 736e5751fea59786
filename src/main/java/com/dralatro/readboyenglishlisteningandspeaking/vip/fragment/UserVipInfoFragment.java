/*
 * Shows the VIP purchase screen: the user's name, avatar and membership state, a grid of privilege
 * descriptions, a list of purchase plans with the end date the chosen plan would give, and buttons
 * for orders, back, privilege comparison and paying. onCreate starts three server requests before
 * the view exists. Each callback runs on the main thread, stores its list in a field and fills the
 * views only if binding is set, while init builds adapters from whatever lists have already
 * arrived, so the screen fills whichever comes first. Membership views are refreshed by
 * updateAboutVip at init and on each VipUpdateEvent, and navigation goes out as EventMessage posts
 * tagged VipActivity.TAG.
 */
package com.dralatro.readboyenglishlisteningandspeaking.vip.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.ConfirmDialog;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.eventbus.VipUpdateEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.retrofit.vip.RequestVipApi;
import com.dralatro.general.retrofit.vip.VipCombo;
import com.dralatro.general.retrofit.vip.VipComboResult;
import com.dralatro.general.retrofit.vip.VipPrivilegeCompare;
import com.dralatro.general.retrofit.vip.VipPrivilegeCompareResult;
import com.dralatro.general.retrofit.vip.VipPrivilegeDescribe;
import com.dralatro.general.retrofit.vip.VipPrivilegeDescribeResult;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUserVipInfoBinding;
import com.dralatro.readboyenglishlisteningandspeaking.vip.VipActivity;
import com.dralatro.readboyenglishlisteningandspeaking.vip.adapter.VipComboAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.vip.adapter.VipPrivilegeAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.vip.dialog.VipPayCodeDialog;
import com.dralatro.readboyenglishlisteningandspeaking.vip.recyclerview.DiideLayoutManager;
import com.dralatro.readboyenglishlisteningandspeaking.vip.window.PayChannelWindow;
import com.dralatro.readboyenglishlisteningandspeaking.vip.window.VipCompareWindow;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;
import com.dralatro.user.vip.VipInfoHelper;
import com.dralatro.user.vip.VipStatus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserVipInfoFragment extends BaseFragment<FragmentUserVipInfoBinding> {
    /**
     * Serves both as the key passed to isFastClick and as the tag that handleOnMain requires on
     * incoming EventMessage objects.
     */
    public static final String TAG = UserVipInfoFragment.class.getName();
    /**
     * Message code that handleOnMain treats as a change of the selected plan, which triggers a new
     * end-date request.
     */
    public static final int SELECT_COMBO = 1;

    private VipPayCodeDialog mCodeDialog;

    private VipComboAdapter mComboAdapter;

    /**
     * Filled only by the network callbacks, and only with non-empty lists; each stays null until
     * then, and both init and the callbacks read them to build the views.
     */
    private List<VipCombo> mCombo;
    private List<VipPrivilegeDescribe> mPrivilegeDescribe;
    private List<VipPrivilegeCompare> mPrivilegeCompare;
    /**
     * Built on the first showCompareWindow call and reused afterwards, so it keeps the list and
     * size it was created with; reassigning mPrivilegeCompare later does not change the list this
     * window holds.
     */
    private VipCompareWindow mCompareWindow;

    /**
     * Asks for the comparison popup to open automatically one time; whichever of init or the
     * compare callback opens it clears the flag.
     */
    private boolean mShowCompareOnce = false;

    public UserVipInfoFragment() {
    }

    /**
     * When the system recreates a fragment it calls the no-argument constructor, so after
     * recreation this flag starts as false.
     */
    public UserVipInfoFragment(boolean showCompare) {
        this.mShowCompareOnce = showCompare;
    }

    public static UserVipInfoFragment newInstance() {
        return new UserVipInfoFragment();
    }

    public static UserVipInfoFragment newInstance(boolean showCompareOnce) {
        return new UserVipInfoFragment(showCompareOnce);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without network no request starts and the lists stay null; nothing in this class retries
        // later, so no plans or privileges appear until onCreate runs again.
        if (SettingsApp.getInstance().isNetworkAvailable()) {
            // The three requests do not depend on each other; each subscribes on the io scheduler
            // and observes on the main thread, so their callbacks touch views on the main thread
            // in whatever order the responses come back.
            SettingsApp.THREAD_POOL.execute(() -> {
                getVipPrivilegeDescribe();
                getVipCombo();
                getVipPrivilegeCompare();
            });
        } else {
            ToastUtil.showShortTip(getString(R.string.no_net_fail));
        }
    }

    @Override
    public void init(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        UserInfo info = UserInfoHelper.getInstance().getUserInfo();
        // Falls back to the account when the user name is empty.
        if (TextUtil.isEmpty(info.getUserName())) {
            binding.tvUserName.setText(info.getUserAccount());
        } else {
            binding.tvUserName.setText(info.getUserName());
        }

        // Only a gender equal to the male marker gets the boy avatar; an empty gender or any other
        // value gets the girl avatar.
        if (TextUtil.isNotEmpty(UserInfoHelper.getInstance().getUserInfo().getUserGender()) && UserInfoHelper.getInstance().getUserInfo().getUserGender().equals("男")) {
            binding.imgAvatar.setBackgroundResource(R.mipmap.avatar_boy);
        } else {
            binding.imgAvatar.setBackgroundResource(R.mipmap.avatar_girl);
        }

        updateAboutVip();

        // Handles comparison data that arrived before the view was created; if it arrives later,
        // getVipPrivilegeCompare opens the window instead. The call is posted with a half-second
        // delay rather than made directly, and showCompareWindow reads the root's width and
        // height, which are zero before layout.
        if (mShowCompareOnce && mPrivilegeCompare != null && mPrivilegeCompare.size() > 0) {
            mShowCompareOnce = false;
            binding.getRoot().postDelayed(this::showCompareWindow, 500);
        }

        // The third argument is half the item count rounded up: 7 items give (7+1)/2 = 4, 8 items
        // also give 4, and 9 give 5. If the list is still null here, the callback in
        // getVipPrivilegeDescribe installs the adapter later.
        if (mPrivilegeDescribe != null) {
            binding.rvFuncList.setAdapter(new VipPrivilegeAdapter(requireContext(), mPrivilegeDescribe));
            binding.rvFuncList.setLayoutManager(new DiideLayoutManager(requireContext(), 2, (mPrivilegeDescribe.size() + 1) / 2, DensityUtil.dpToPx(requireContext(), 120)));
        }
        // Added whether or not an adapter exists yet, so items get 11 dp of bottom space whether
        // they come from init or from the callback.
        binding.rvFuncList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(requireContext(), 11);
            }
        });

        // If plans have not arrived yet, getVipCombo creates mComboAdapter later; until then the
        // pay button opens nothing, because showPayChannelWindow needs a non-empty adapter.
        if (mCombo != null) {
            mComboAdapter = new VipComboAdapter(requireContext(), mCombo);
            binding.rvComboList.setAdapter(mComboAdapter);
        }
        // The plan list never scrolls by itself, and with one column each plan is a full-width
        // row.
        binding.rvComboList.setLayoutManager(new GridLayoutManager(this.requireContext(), 1, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.rvComboList.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(requireContext(), 9);
            }
        });
        setServiceText();

        // The agreement text is a 7-character prefix followed by the 6-character agreement title,
        // so start is 7 and end is 13, and the span covers just the title.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("我已阅读并同意");
        final int start = stringBuilder.length();
        stringBuilder.append("《购买协议》");
        final int end = stringBuilder.length();
        // Tapping the title flips termsButton's selected state, the same toggle its own click
        // listener performs; that selected state is the agreement flag that btnParentPay checks.
        stringBuilder.setSpan(new UserInfoServiceManager.MyClickableSpan(6, "《购买协议》",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.termsButton.setSelected(!binding.termsButton.isSelected());
                    }
                }), start, end, 0);
        //设置方法，必须设置，否则点击没有效果
        binding.termsButton.setMovementMethod(LinkMovementMethod.getInstance());
        //设置要显示的文字，转换为特殊格式的文字
        binding.termsButton.setText(stringBuilder);
        //去掉点击时的高亮背景
        binding.termsButton.setHighlightColor(getResources().getColor(android.R.color.transparent));

        binding.termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.termsButton.setSelected(!binding.termsButton.isSelected());
            }
        });

        // Opens the comparison only after its data has arrived as a non-empty list.
        binding.btnPopCompareDetail.setOnClickListener(v -> {
            if (SettingsApp.getInstance().isFastClick(TAG)) {
                return;
            }
            if (mPrivilegeCompare != null && mPrivilegeCompare.size() > 0) {
                showCompareWindow();
            }
        });

        // Orders and back are not handled here: each posts an EventMessage tagged VipActivity.TAG,
        // code 2 for orders and code 1 for back, for a subscriber of that tag to act on.
        binding.btnOrders.setOnClickListener(v -> {
            if (SettingsApp.getInstance().isFastClick(TAG)) {
                return;
            }
            EventMessage eventMessage = new EventMessage(VipActivity.TAG);
            eventMessage.code = 2;
            EventBus.getDefault().post(eventMessage);
        });

        binding.btnBack.setOnClickListener(v -> {
            if (SettingsApp.getInstance().isFastClick(TAG)) {
                return;
            }
            EventMessage eventMessage = new EventMessage(VipActivity.TAG);
            eventMessage.code = 1;
            EventBus.getDefault().post(eventMessage);
        });

        // Paying requires the agreement toggle to be selected. Users who are already real VIPs,
        // including the two trial statuses with their own wording, must confirm in a dialog before
        // the channel window opens; others go straight to it.
        binding.btnParentPay.setOnClickListener(v -> {
            if (SettingsApp.getInstance().isFastClick(TAG)) {
                return;
            }
            if (!binding.termsButton.isSelected()) {
                ToastUtil.showShortTip("请先阅读并同意《购买协议》");
                return;
            }

            if (VipInfoHelper.getInstance().isRealVip()) {

                final ConfirmDialog dialog = new ConfirmDialog(requireContext());
                dialog.setTitle("温馨提示");
                if (VipInfoHelper.getInstance().getVipInfo().status == VipStatus.SCHOOL_TRY || VipInfoHelper.getInstance().getVipInfo().status == VipStatus.DEVICE_TRY) {
                    dialog.setContent("你已经是体验会员了，还需要购买VIP会员套餐吗？");
                } else {
                    dialog.setContent("你已经是会员了，还需要继续购买套餐吗？");
                }
                dialog.setPosition("确定");
                dialog.setNegative("取消");
                dialog.setClickEvent(new ConfirmDialog.ClickEvent() {
                    @Override
                    public void onPositiveClicked() {
                        showPayChannelWindow();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClicked() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                showPayChannelWindow();
            }
        });
    }

    /**
     * Checks the network, then needs a plan adapter with at least one item, and hands its selected
     * plan to a PayChannelWindow as wide as this fragment's root. The activity window is dimmed to
     * alpha 0.4 while it shows, and the dismiss listener sets alpha back to 1.
     */
    final void showPayChannelWindow() {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ToastUtil.showShortTip(getString(R.string.no_net_fail));
            return;
        }
        if (mComboAdapter == null || mComboAdapter.getItemCount() < 1) {
            return;
        }
        final PayChannelWindow window = new PayChannelWindow(requireActivity(), mComboAdapter.getSelectItem());
        window.setWidth(binding.getRoot().getWidth());
        window.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, -window.getHeight());
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                requireActivity().getWindow().setAttributes(lp);
            }
        });
        WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        requireActivity().getWindow().setAttributes(lp);
    }

    /**
     * Makes only the phone number in the support line clickable: the prefix up to and including
     * the colon fills indices 0 to 15, so the span from 16 to 28 covers the twelve characters of
     * the number.
     */
    private void setServiceText() {
        String content = "对购买事宜如有疑问，请咨询客服：400-0000-000";
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (SettingsApp.getInstance().isFastClick(TAG)) {
                    return;
                }
                // The call button launches ACTION_DIAL, which only opens the dialer with the
                // number filled in. If no activity handles it, startActivity throws, the dialog
                // stays open and a toast says the device cannot make calls.
                final ConfirmDialog dialog = new ConfirmDialog(requireContext());
                dialog.setTitle("联系客服");
                dialog.setContent("400-0000-000");
                dialog.setNegative("取消");
                dialog.setPosition("呼叫");
                dialog.setClickEvent(new ConfirmDialog.ClickEvent() {
                    @Override
                    public void onPositiveClicked() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + "400-0000-000"));
                        try {
                            startActivity(intent);
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortTip("当前设备无法拨打电话");
                        }
                    }

                    @Override
                    public void onNegativeClicked() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the color is set; super.updateDrawState is not called, so the default link
                // underline is not applied.
                ds.setColor(Color.parseColor("#3F87FF"));
            }
        }, 16, 28, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvServiceTelephone.setMovementMethod(new LinkMovementMethod());
        // A highlight color of 0 is fully transparent, so tapping the number shows no highlight
        // box.
        binding.tvServiceTelephone.setHighlightColor(0);
        binding.tvServiceTelephone.setText(builder);
    }

    private void updateAboutVip() {
        // handleVipUpdate also calls this method, so it returns at once when there is no view
        // binding.
        if (binding == null) {
            return;
        }
        // The expiry tip shows only for EXPIRE or NONE: a trial-period message inside the control
        // time, otherwise an expired message. Every other status, and missing VIP info, hides it.
        if (VipInfoHelper.getInstance().hasVipInfo()) {
            if (VipInfoHelper.getInstance().getVipInfo().status == VipStatus.EXPIRE || VipInfoHelper.getInstance().getVipInfo().status == VipStatus.NONE) {
                if (VipInfoHelper.getInstance().getVipInfo().isInControlTime()) {
                    binding.tvVipExpireTip.setText("会员体验可用时间段内");
                } else {
                    binding.tvVipExpireTip.setText("VIP已到期，请尽快升级");
                }
                binding.tvVipExpireTip.setVisibility(View.VISIBLE);
            } else {
                binding.tvVipExpireTip.setVisibility(View.GONE);
            }
        } else {
            binding.tvVipExpireTip.setVisibility(View.GONE);
        }

        if (VipInfoHelper.getInstance().isRealVip()) {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // endTime is in seconds; multiplying by 1000L gives the milliseconds Date expects and
            // does the math in long, so large second values cannot overflow int arithmetic.
            binding.tvUserAccount.setText(String.format("有效期至%s", format.format(new Date(VipInfoHelper.getInstance().getVipInfo().endTime * 1000L))));
        } else {
            final UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
            // A not-logged-in label takes the place of the account when there is no user info.
            final String account = userInfo != null ? userInfo.getUserAccount() : "未登录";
            binding.tvUserAccount.setText(String.format("账号：%s", account));
        }

        if (VipInfoHelper.getInstance().getVipInfo() != null) {

            // Both trial statuses show all three badge views, OFFICIAL hides the side badge, and
            // NONE or EXPIRE hide the icons while imgVip becomes INVISIBLE so it keeps its space;
            // any status not listed leaves the views as they were.
            switch (VipInfoHelper.getInstance().getVipInfo().status) {
                case SCHOOL_TRY:
                case DEVICE_TRY:
                    binding.iconVip.setVisibility(View.VISIBLE);
                    binding.iconVipBeside.setVisibility(View.VISIBLE);
                    binding.imgVip.setVisibility(View.VISIBLE);
                    break;
                case OFFICIAL:
                    binding.iconVip.setVisibility(View.VISIBLE);
                    binding.iconVipBeside.setVisibility(View.GONE);
                    binding.imgVip.setVisibility(View.VISIBLE);
                    break;
                case NONE:
                case EXPIRE:
                    binding.iconVip.setVisibility(View.GONE);
                    binding.iconVipBeside.setVisibility(View.GONE);
                    binding.imgVip.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            binding.iconVip.setVisibility(View.GONE);
            binding.iconVipBeside.setVisibility(View.GONE);
            binding.imgVip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Needs the network and a selected plan; the dialog it shows is kept in mCodeDialog.
     */
    private void showPayCodeDialog() {
        if (!SettingsApp.getInstance().isNetworkAvailable()) {
            ToastUtil.showShortTip("当前网络不可用！");
            return;
        }
        if (mComboAdapter != null && mComboAdapter.getSelectItem() != null) {
            final VipCombo combo = mComboAdapter.getSelectItem();
            final VipPayCodeDialog dialog = new VipPayCodeDialog(requireContext(), combo);
            dialog.show();
            mCodeDialog = dialog;
        }
    }

    /**
     * The dismiss listener is attached only when the window is first built, and it restores alpha
     * 1 after every dismissal, while each show dims the activity to 0.6. The height is 65 percent
     * of the root, so a 1000-pixel root gives a 650-pixel window.
     */
    private void showCompareWindow() {
        if (mCompareWindow == null) {
            mCompareWindow = new VipCompareWindow(requireContext(), mPrivilegeCompare);
            mCompareWindow.setWidth(binding.getRoot().getWidth());
            mCompareWindow.setHeight((int) (binding.getRoot().getHeight() * 0.65));
            mCompareWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                requireActivity().getWindow().setAttributes(lp);
            });
        }
        mCompareWindow.showAsDropDown(binding.getRoot(), 0, 0, Gravity.BOTTOM);
        WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        requireActivity().getWindow().setAttributes(lp);
    }

    private void getVipPrivilegeDescribe() {
        // A nonzero errno, missing data or an empty list leaves mPrivilegeDescribe unchanged;
        // errors are only logged.
        Map<String, Object> signature = SpeakRetrofit.getSpeakRecordApiSignature();
        SpeakRetrofit.getInstance().createRequest(RequestVipApi.class)
                .getVipPrivilegeDescribe(signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RequestResult<VipPrivilegeDescribeResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: ", e);
                    }

                    @Override
                    public void onNext(RequestResult<VipPrivilegeDescribeResult> result) {
                        if (result.errno == 0) {
                            if (result.data != null) {
                                VipPrivilegeDescribeResult compareResult = result.data;
                                if (compareResult.benefits != null && compareResult.benefits.size() > 0) {
                                    mPrivilegeDescribe = compareResult.benefits;

                                    // When the view exists, the grid is rebuilt at once with a
                                    // fixed third argument of 4, the same value init computes for
                                    // 7 or 8 items.
                                    if (binding != null) {
                                        binding.rvFuncList.setAdapter(new VipPrivilegeAdapter(requireContext(), mPrivilegeDescribe));
                                        binding.rvFuncList.setLayoutManager(new DiideLayoutManager(requireContext(), 2, 4, DensityUtil.dpToPx(requireContext(), 120)));
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void getVipPrivilegeCompare() {
        Map<String, Object> signature = SpeakRetrofit.getSpeakRecordApiSignature();
        SpeakRetrofit.getInstance().createRequest(RequestVipApi.class)
                .getPrivilegeCompareDescribe(signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RequestResult<VipPrivilegeCompareResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: ", e);
                    }

                    @Override
                    public void onNext(RequestResult<VipPrivilegeCompareResult> result) {
                        // A nonzero errno, missing data or an empty list leaves mPrivilegeCompare
                        // unchanged, so the compare button stays inert.
                        if (result.errno == 0 && result.data != null) {
                            VipPrivilegeCompareResult compareResult = result.data;
                            if (compareResult.benefits != null && compareResult.benefits.size() > 0) {
                                mPrivilegeCompare = compareResult.benefits;
                                // If the auto-open flag is still set and the view exists, this
                                // path opens the comparison after the same half-second delay as
                                // init, and it clears the flag so the popup opens only once.
                                if (mShowCompareOnce && binding != null) {
                                    mShowCompareOnce = false;
                                    binding.getRoot().postDelayed(UserVipInfoFragment.this::showCompareWindow, 500);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Adds optional filters to the signature map: school and grade only when not 0, class only
     * when not empty, and each region id only when its matching name is non-empty. A region with a
     * province name but no city or district name therefore sends province_id alone.
     */
    private void getVipCombo() {
        Map<String, Object> signature = SpeakRetrofit.getSpeakRecordApiSignature();
        UserInfo info = UserInfoHelper.getInstance().getUserInfo();
        if (info.getUserSchoolId() != 0) {
            signature.put("school_id", info.getUserSchoolId());
        }
        if (TextUtil.isNotEmpty(info.getUserClassId())) {
            signature.put("class_id", info.getUserClassId());
        }
        if (info.getUserGradeId() != 0) {
            signature.put("grade", info.getUserGradeId());
        }
        if (info.getRegion() != null) {
            if (TextUtil.isNotEmpty(info.getRegion().getPname())) {
                signature.put("province_id", info.getRegion().getPid());
            }
            if (TextUtil.isNotEmpty(info.getRegion().getCname())) {
                signature.put("city_id", info.getRegion().getCid());
            }
            if (TextUtil.isNotEmpty(info.getRegion().getDname())) {
                signature.put("district_id", info.getRegion().getDid());
            }
        }
        SpeakRetrofit.getInstance().createRequest(RequestVipApi.class)
                .getVipPlansDescribe(signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RequestResult<VipComboResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: ", e);
                    }

                    @Override
                    public void onNext(RequestResult<VipComboResult> result) {
                        if (result.errno == 0 && result.data != null) {
                            VipComboResult comboResult = result.data;
                            if (comboResult.plan_list != null && comboResult.plan_list.size() > 0) {
                                // The new adapter replaces any earlier one, and the end date is
                                // requested at once for the plan the adapter reports as selected.
                                mCombo = comboResult.plan_list;
                                if (binding != null) {
                                    mComboAdapter = new VipComboAdapter(requireContext(), mCombo);
                                    binding.rvComboList.setAdapter(mComboAdapter);
                                    countVipComboTime(mComboAdapter.getSelectItem());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Hides the end-date text first, so while the request is pending, or after it fails, no date
     * from a previously selected plan stays visible.
     */
    private void countVipComboTime(VipCombo item) {
        binding.tvVipDeadline.setVisibility(View.GONE);
        Map<String, Object> signature = SpeakRetrofit.getSpeakRecordApiSignature();
        signature.put("plan_id", item.id);
        SpeakRetrofit.getInstance().createRequest(RequestVipApi.class)
                .countVipComboTime(signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RequestResult<Map<String, Object>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "计算会员套餐时长异常");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RequestResult<Map<String, Object>> result) {
                        // The cast to double requires the map value to be a Double; it is then
                        // narrowed to long seconds, and any fraction is dropped.
                        if (result.errno == 0 && result.data != null && result.data.get("end_timestamp") != null) {
                            double timestamp = (double) result.data.get("end_timestamp");
                            setPayButtonText((long) timestamp);
                        } else {
                            Logger.i("计算会员套餐时长失败，" + result.errmsg);
                        }
                    }
                });
    }

    /**
     * Turns server seconds into milliseconds and shows year, month and day in the device's default
     * time zone; Calendar.MONTH counts from 0, so the +1 shows January as 1.
     */
    private void setPayButtonText(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);

        binding.tvVipDeadline.setText(String.format("VIP有效期至%d年%d月%d日", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)));

        binding.tvVipDeadline.setVisibility(View.VISIBLE);
    }

    @Override
    public FragmentUserVipInfoBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentUserVipInfoBinding.inflate(inflater);
    }

    @Override
    public boolean needEventBus() {
        // Returns true; the two @Subscribe methods below receive events only while this object is
        // registered with EventBus.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVipUpdate(VipUpdateEvent event) {
        // Re-reads VIP state into the views, then posts a LoadingDialog.DisMissDialog event for
        // any subscriber to that event.
        updateAboutVip();
        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnMain(EventMessage em) {
        // Ignores messages carrying another tag and any that arrive when there is no view binding.
        if (!TAG.equals(em.tag) || binding == null) {
            return;
        }
        // SELECT_COMBO recomputes the end date for the adapter's current selection, and does so
        // only when the adapter holds at least one plan.
        if (em.code == SELECT_COMBO) {
            if (mComboAdapter != null && mComboAdapter.getItemCount() >= 1) {
                countVipComboTime(mComboAdapter.getSelectItem());
            }
        }
    }
}
