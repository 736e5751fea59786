/*
 * Keeps one process-wide VipInfo for the signed-in user and decides from it whether modules and
 * functions may be used. A read that finds no VipInfo calls initVipInfo and returns a fallback
 * answer, so the state fills itself in lazily. initVipInfo throttles by owner and time and
 * activates the device when no activation flag is stored, then fetches status. It also starts a
 * 30-minute refresh and a network listener that refetches on reconnect and stops the refresh on
 * disconnect. Responses arrive on IO threads and pass through setVipInfo, which posts a
 * VipUpdateEvent; callers learn outcomes through onVipInfoUpdateListener and LoadingDialog
 * dismissal events.
 */
package com.dralatro.user.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.JumpVipDialog;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.eventbus.VipUpdateEvent;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.retrofit.vip.FreePolicyResult;
import com.dralatro.general.retrofit.vip.RequestVipApi;
import com.dralatro.general.retrofit.vip.VipRetrofit;
import com.dralatro.general.retrofit.vip.VipStatusResult;
import com.dralatro.general.rxjava.RetryWhenFunction;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class VipInfoHelper {

    public static final String TAG = "com.dralatro.user.vip.VipInfoHelper";

    private static VipInfoHelper instance;

    /**
     * Shared VIP state; it stays null until setVipInfo stores a response, and setVipInfo replaces
     * it whole.
     */
    private static VipInfo vipInfo;

    /**
     * Time of the last fetch start or success. Together with interval, it lets initVipInfo run at
     * most one fetch per 30 seconds for the same owner; resetUpdateTime sets it to 0 so the next
     * call goes through.
     */
    private long lastUpdateTIme = 0;

    private final long interval = 30 * 1000;

    /**
     * owner -- 当前 vip 信息所属的用户id
     */
    private String owner;

    /**
     * 周期性的向服务器请求 vip 信息
     */
    Disposable disposable;

    /**
     * Only one jump dialog is kept; showJumpVipDialog cancels the previous one before showing
     * another.
     */
    private Dialog jumpDialog = null;

    private VipInfoHelper() {
        // On reconnect the throttle is cleared so the current user's status is refetched at once.
        // On disconnect the periodic refresh is disposed, and the next initVipInfo that passes the
        // throttle and login checks restarts it.
        onNetWorkStateChangeListener = connected -> {
            if (connected) {
                resetUpdateTime();
                initVipInfo(UserInfoHelper.getInstance().getUserId());
            } else {
                if (disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }
            }
        };
    }

    /**
     * Assigned once in the constructor; keeping the same instance lets
     * addNetWorkStateChangeListener detect that it is already registered.
     */
    private final NetWorkUtil.OnNetWorkStateChangeListener onNetWorkStateChangeListener;

    /**
     * Lazily created singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized VipInfoHelper getInstance() {
        if (instance == null) {
            instance = new VipInfoHelper();
        }
        return instance;
    }

    /**
     * Synchronized because IO-thread callbacks call it. Before the info is published, each policy
     * without extra_data gets a default detail derived from its usability. A null vi clears the
     * state, but the owner is still recorded.
     */
    public synchronized void setVipInfo(String owner, VipInfo vi) {
        Logger.i("setVipInfo  " + owner + "  " + (vi == null));
        this.owner = owner;
        if (vi != null && vi.policies != null) {
            for (FreePolicy policy : vi.policies) {
                if (policy.extra_data == null) {
                    policy.extra_data = getDefaultFreePolicyDetail(policy.usability);
                }
            }
        }
        vipInfo = vi;
        // Subscribers are notified after every call, including one that clears the state.
        EventBus.getDefault().post(new VipUpdateEvent());
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    /**
     * When the flavor does not use VIP, everyone counts as VIP. Otherwise a user in control time
     * also counts, unlike isRealVip. With no info yet, a fetch is started and false is returned.
     */
    public boolean isVip() {
        if (FlavorParams.canUseVip()) {
            if (vipInfo != null) {
                final boolean isVip = vipInfo.isVip();
                final boolean inControlTime = isInControlTime();
                return isVip || inControlTime;
            } else {
                initVipInfo(UserInfoHelper.getInstance().getUserId());
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Same as isVip but ignores control time.
     */
    public boolean isRealVip() {
        if (FlavorParams.canUseVip()) {
            if (vipInfo != null) {
                return vipInfo.isVip();
            } else {
                initVipInfo(UserInfoHelper.getInstance().getUserId());
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * With no info loaded, starts a fetch and reports not in control time.
     */
    public boolean isInControlTime() {
        if (vipInfo == null) {
            initVipInfo(UserInfoHelper.getInstance().getUserId());
            return false;
        }
        return vipInfo.isInControlTime();
    }

    public boolean hasVipInfo() {
        return vipInfo != null;
    }

    public void initVipInfo(String owner) {
        initVipInfo(owner, null);
    }

    /**
     * Does nothing when the flavor does not use VIP. An empty owner, or the same owner within 30
     * seconds of the last update, is treated as success with no request: the loading dialog is
     * dismissed and onSuccess is called.
     */
    public void initVipInfo(String owner, onVipInfoUpdateListener listener) {
        if (!FlavorParams.canUseVip()) {
            return;
        }
        if (TextUtil.isEmpty(owner)
                || (owner.equals(this.owner)
                && System.currentTimeMillis() - lastUpdateTIme < interval)) {
            Logger.i("initVipInfo: 当前用户vip信息更新间隔时间不足10s，不进行更新！");
            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        // Owner and timestamp are set before the login check, so a later call for the same owner
        // within 30 seconds returns early even when this one stops at that check.
        this.owner = owner;
        lastUpdateTIme = System.currentTimeMillis();

        Logger.i(String.format("initVipInfo: 初始化用户%s的vip信息", owner));

        if (!UserInfoHelper.getInstance().isUserLogin()) {
            Logger.i("initVipInfo: 未登录，不进行vip信息获取！");
            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
            if (listener != null) {
                listener.onFail();
            }
            return;
        }

        // The activation flag is saved only after activation answers with errno 0 or 7202, so
        // until then every initVipInfo tries activation again. activeVip fetches the status itself
        // once activation answers.
        if (!hasActiveVipByDevice()) {
            Logger.i("initVipInfo: 设备没有激活记录，尝试设备激活！");
            activeVip(listener);
        } else {
            Logger.i("initVipInfo: 设备已经激活，从服务器更新vip数据！");
            updateVipInfo(true, listener);
        }

        // Both calls repeat harmlessly: the refresh starts only if none is live, and the listener
        // is added only once.
        startPeriodicTask();

        addNetWorkStateChangeListener();
    }

    /**
     * Registers the network receiver once, then adds this helper's listener only if it is not
     * already present.
     */
    private void addNetWorkStateChangeListener() {
        if (!NetWorkUtil.isRegister) {
            NetWorkUtil.registerReceiver();
        }
        if (!NetWorkUtil.isOnNewWorkStateChangeListenerAdd(onNetWorkStateChangeListener)) {
            NetWorkUtil.addOnNewWorkStateChangeListener(onNetWorkStateChangeListener);
        }
    }

    public void updateVipInfo() {
        updateVipInfo(true, null);
    }

    /**
     * Builds the signed parameter map, adding school_id only when it is non-zero and imei as the
     * device code or an empty string. Without user info it fails at once. disMissDialog controls
     * whether the loading dialog is dismissed; the periodic refresh passes false.
     */
    public void updateVipInfo(boolean disMissDialog, final onVipInfoUpdateListener listener) {
        String code = BaseApplication.getInstance().getDeviceCode();
        Map<String, Object> map = VipRetrofit.getSpeakRecordApiSignature();
        UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
        if (userInfo == null) {
            Logger.i("updateVipInfo: 用户信息为null");
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        if (userInfo.getUserSchoolId() != 0) {
            map.put("school_id", userInfo.getUserSchoolId());
        }
        map.put("imei", TextUtil.emptyIfNull(code));

        VipRetrofit.getInstance().createRequest(RequestVipApi.class)
                .getVipStatus(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<RequestResult<VipStatusResult>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("updateVipInfo onError: ", e);
                        if (listener != null) {
                            listener.onFail();
                        }
                        if (disMissDialog) {
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        }
                    }

                    @Override
                    public void onNext(RequestResult<VipStatusResult> result) {
                        Logger.i("updateVipInfo onNext: " +
                                String.format("errno=%d，msg=%s", result.errno, result.errmsg));
                        // Only errno 0 with data replaces the state and refreshes the throttle
                        // time. Any other response keeps the previous info and calls neither
                        // listener method.
                        if (result.errno == 0 && result.data != null) {
                            setVipInfo(owner, result.data.toVipInfo());
                            lastUpdateTIme = System.currentTimeMillis();
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                        if (disMissDialog) {
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        }
                    }
                });
    }

    /**
     * 周期性的向服务器请求 vip 信息
     */
    private void startPeriodicTask() {
        // A live subscription is kept as is; a disposed one is dropped and replaced.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // First tick after 30 minutes, then every 30 minutes. Each tick only starts an
        // asynchronous updateVipInfo, so request errors reach that method's subscriber rather than
        // this chain. Stream errors are retried by RetryWhenFunction and then swallowed, and
        // repeat resubscribes after completion.
        disposable = Observable.interval(30, 30, TimeUnit.MINUTES)
                .flatMapCompletable(new Function<Long, Completable>() {
                    @Override
                    public Completable apply(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        return Completable.fromAction(() -> updateVipInfo(false, null));
                    }
                })
                .retryWhen(new RetryWhenFunction())
                .onErrorResumeNext(e -> {
                    Logger.i("VipInfo PeriodicTask Error encountered: " + e.getMessage());
                    return Completable.complete();
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .repeat()
                .subscribe(
                        () -> Logger.i("VipInfo PeriodicTask Completed successfully"),
                        e -> Logger.e(e, "VipInfo PeriodicTask")
                );
    }

    /**
     * Returns 0 when no info is loaded, after starting a fetch.
     */
    public int getControlPriority() {
        if (vipInfo == null) {
            initVipInfo(UserInfoHelper.getInstance().getUserId());
            return 0;
        }
        return vipInfo.control_priority;
    }

    /**
     * 区分module_id，远程可控
     */
    public boolean isFunctionControl(int moduleId, int funId) {
        // Before info is loaded, every function reads as not controlled.
        if (vipInfo == null) {
            initVipInfo(UserInfoHelper.getInstance().getUserId());
            return false;
        }
        return vipInfo.isFunctionControl(moduleId, funId);
    }

    private void activeVip() {
        activeVip(null);
    }

    /**
     * Without a device code, activation is skipped and the status is fetched directly, without
     * dismissing the loading dialog.
     */
    private void activeVip(final onVipInfoUpdateListener listener) {
        String code = BaseApplication.getInstance().getDeviceCode();
        if (TextUtil.isEmpty(code)) {
            Logger.i("activeVip: 获取设备码失败！");
            updateVipInfo(false, listener);
            return;
        }
        Map<String, Object> map = VipRetrofit.getSpeakRecordApiSignature();
        VipRetrofit.getInstance().createRequest(RequestVipApi.class)
                .activeVipByDeviceCode(code, map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<RequestResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("activeVip onError: ", e);
                        if (listener != null) {
                            listener.onFail();
                        }
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    }

                    @Override
                    public void onNext(RequestResult result) {
                        Logger.i("activeVip onNext: " +
                                String.format("errno=%d，msg=%s", result.errno, result.errmsg));
                        // The status fetch runs on the thread pool for any activation response. It
                        // is also what dismisses the loading dialog on this path.
                        BaseApplication.THREAD_POOL.execute(() -> {
                            updateVipInfo(true, listener);
                        });
                        if (result.errno == 0
                                || result.errno == 7202) {
                            AppSharedPreferencesHelper.saveBoolean("device_try_active_vip", true);
                        }
                    }
                });
    }

    /**
     * Fetches the free policies for a school, and only errno 0 with data is applied. A null list
     * becomes empty. A usability 2 policy without detail gets a free count of 1, matching
     * createDefaultPolicyDetail. The list then replaces policies through setVipFreePolicy, and
     * errors are only logged.
     */
    private void requestVipFreePolicy(long id) {
        Map<String, Object> map = VipRetrofit.getSpeakRecordApiSignature();
        map.put("school_id", id);
        VipRetrofit.getInstance().createRequest(RequestVipApi.class)
                .getNormalModule(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<RequestResult<FreePolicyResult>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("requestVipFreePolicy onError: ", e);
                    }

                    @Override
                    public void onNext(RequestResult<FreePolicyResult> result) {
                        Logger.i("requestVipFreePolicy onNext: " +
                                String.format("errno=%d，msg=%s", result.errno, result.errmsg));
                        if (result.errno == 0 && result.data != null) {
                            if (result.data.package_list == null) {
                                result.data.package_list = new ArrayList<>();
                            }
                            for (FreePolicy policy : result.data.package_list) {
                                if (policy.usability == 2) {
                                    if (policy.extra_data == null) {
                                        FreePolicyDetail detail = new FreePolicyDetail();
                                        detail.free_count = 1;
                                        policy.extra_data = detail;
                                    }
                                }
                            }
                            setVipFreePolicy(result.data.package_list);
                        }
                    }
                });
    }

    /**
     * While no info is loaded, this falls back to a usability 2 default with a free count of 1.
     * That is stricter than the unlimited default VipInfo uses for unknown modules.
     */
    public FreePolicy getVipFreePolicy(int id) {
        if (vipInfo != null) {
            return vipInfo.getPolicyByModuleId(id);
        } else {
            initVipInfo(UserInfoHelper.getInstance().getUserId());
            return getDefaultFreePolicy();
        }
    }

    private void resetUpdateTime() {
        lastUpdateTIme = 0;
    }

    private FreePolicy getDefaultFreePolicy() {
        FreePolicy policy = new FreePolicy();
        policy.id = 0;
        policy.permit_Diy = true;
        policy.module_id = 0;
        policy.usability = 2;
        policy.module_name = "默认策略";
        policy.extra_data = getDefaultFreePolicyDetail(policy.usability);
        return policy;
    }

    private FreePolicyDetail getDefaultFreePolicyDetail(int usability) {
        return VipInfo.createDefaultPolicyDetail(usability);
    }

    /**
     * Stores the list as given, without the extra_data defaulting that setVipInfo does. When no
     * info is loaded, the list is not kept and a fetch is started.
     */
    public void setVipFreePolicy(List<FreePolicy> policys) {
        if (vipInfo != null) {
            vipInfo.policies = policys;
        } else {
            initVipInfo(UserInfoHelper.getInstance().getUserId());
        }
    }

    /**
     * Persisted flag written by activeVip and read on each initVipInfo that passes the throttle
     * and login checks.
     */
    public boolean hasActiveVipByDevice() {
        return AppSharedPreferencesHelper.getBoolean("device_try_active_vip", false);
    }

    /**
     * 判断是否能够使用当前模块
     */
    public boolean canUseModule(int moduleId) {
        // VIPs pass; others are blocked when the policy's usability equals Partial_Limitation or
        // Total_Restriction.
        if (isVip()) {
            return true;
        } else {
            FreePolicy policy = getVipFreePolicy(moduleId);
            return !(policy.usability == FreePolicy.Partial_Limitation
                    || policy.usability == FreePolicy.Total_Restriction);
        }
    }

    /**
     * 判断是否能够使用当前模块第 position 个条目
     */
    public boolean canUseModule(int moduleId, int position) {
        if (isVip()) {
            return true;
        } else {
            FreePolicy policy = getVipFreePolicy(moduleId);
            // Usability 3 blocks everything, and usability 2 allows only positions below
            // free_count. Example: a free count of 1 allows position 0 and blocks position 1. Any
            // other usability allows every position.
            if (policy.usability == 3) {
                return false;
            } else if (policy.usability == 2) {
                if (policy.extra_data.free_count <= position) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 判断是否能够使用当前模块
     *
     * @param isVipRes 当前资源是否是VIP资源
     */
    public boolean canUseModule(int moduleId, boolean isVipRes) {
        // Modules 6, 7, 17 and 18 are judged per resource: under partial limitation, only VIP
        // resources need VIP. Other modules reduce to whether position 0 is usable, and isVipRes
        // is ignored there.
        FreePolicy policy = getVipFreePolicy(moduleId);
        boolean isUserVip = isVip();
        if (moduleId == 6
                || moduleId == 7
                || moduleId == 17
                || moduleId == 18) {
            if (policy.usability == FreePolicy.Limitless) {
                return true;
            } else if (policy.usability == FreePolicy.Partial_Limitation) {
                return isUserVip || !isVipRes;
            } else if (policy.usability == FreePolicy.Total_Restriction) {
                return isUserVip;
            }
            return true;
        } else {
            return canUseModule(moduleId, 0);
        }
    }

    public void showJumpVipDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        try {
            // Cancels any earlier dialog and ignores exceptions from doing so, then shows a new
            // one bound to this activity.
            if (jumpDialog != null) {
                jumpDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        jumpDialog = new JumpVipDialog(activity);
        jumpDialog.setOnDismissListener(listener);
        jumpDialog.show();
    }

    public String getOwner() {
        return owner;
    }

    /**
     * onSuccess is also called when initVipInfo skips a throttled request. onFail covers a missing
     * login, missing user info and request errors.
     */
    public interface onVipInfoUpdateListener {
        void onSuccess();

        void onFail();
    }
}
