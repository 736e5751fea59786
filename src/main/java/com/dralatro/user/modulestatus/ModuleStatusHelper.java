/*
 * Tracks which app modules are restricted for the user's class, in a static ModuleStatusList that
 * all callers share. updateBlackList checks the network, the account state and a one-minute
 * throttle, then requests the list for the class id. On success it stores the list in the database
 * and in memory, and it reports the outcome to the listener passed in. resetModuleStatusList
 * reloads the list from the database or clears it. isBan and getStatus read only the in-memory
 * list, so they see whatever the last fetch or reload left there.
 */
package com.dralatro.user.modulestatus;

import com.orhanobut.logger.Logger;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.RequestBlackList;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ModuleStatusHelper {
    private static final String TAG = "ModuleStatusHelper";
    private static final String BlackListLastUpdateTime = "BlackListLastUpdateTime";
    private static ModuleStatusHelper helper = null;
    /**
     * Shared by all callers. Null means that nothing is restricted, so isBan returns false.
     */
    private static ModuleStatusList moduleStatusList = null;
    private long lastUpdateTime = 0;
    private OnModuleStatusUpdateListener listener;

    private ModuleStatusHelper() {
        // The list is loaded from the database at startup, so restrictions saved by an earlier
        // fetch apply before any network call.
        resetModuleStatusList(true);
    }

    public static ModuleStatusHelper getInstance() {
        if (helper == null) {
            helper = new ModuleStatusHelper();
        }
        return helper;
    }

    public void updateBlackList(boolean isThrough) {
        updateBlackList(isThrough, null);
    }

    public void updateBlackList(boolean isThrough, OnModuleStatusUpdateListener listener) {
        Logger.i("updateBlackList: immediate " + isThrough);
        // With no network the current list is kept and the call counts as a pass.
        if (!NetWorkUtil.isNetworkAvailable()) {
            Logger.i("updateBlackList: fail  no net");
            if (listener != null) {
                listener.onPass();
            }
            return;
        }

        // When MachineHelper reports isK1, only isBindingEBag decides. Otherwise the user must be
        // logged in, have a UserInfo and use a login mode other than 1. In each rejected case the
        // listener is told before the list is cleared.
        if (MachineHelper.getInstance().isK1()) {
            if (!UserInfoHelper.getInstance().isBindingEBag()) {
                if (listener != null) {
                    listener.onPass();
                }
                resetModuleStatusList(false);
                return;
            }
        } else {
            if (UserInfoHelper.getInstance().getUserInfo() == null
                    || !UserInfoHelper.getInstance().isUserLogin()) {
                Logger.i("updateBlackList: fail  user no login");
                if (listener != null) {
                    listener.onPass();
                }
                resetModuleStatusList(false);
                return;
            } else {
                if (UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 1) {
                    if (listener != null) {
                        listener.onPass();
                    }
                    resetModuleStatusList(false);
                    return;
                }
            }
        }

        // Example: after an update at time t, a call with isThrough false at t plus 30 seconds
        // returns here with onPass. Passing isThrough true skips this check.
        if (!isThrough && System.currentTimeMillis() - lastUpdateTime < 60 * 1000) {
            Logger.i("updateBlackList: fail  false");
            if (listener != null) {
                listener.onPass();
            }
            return;
        }

        // The time is stamped before the request, so further calls in the next minute are
        // throttled even if this request fails.
        lastUpdateTime = System.currentTimeMillis();
        UserInfo userInfo = UserInfoHelper.getInstance().getUserInfoForHomeWork();
        if (userInfo == null) {
            Logger.i("updateBlackList: userInfo is null");
            if (listener != null) {
                listener.onPass();
            }
            return;
        }
        String class_id = userInfo.getUserClassId();
        MyRetrofit.getInstance().createRequest(RequestBlackList.class)
                .getModuleStatus(class_id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<ModuleStatusList>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.e(e, "onError: updateUserBlackList " + "  " + e.getMessage());
                        // After an error, the list is reloaded from the database, so the last
                        // stored restrictions still apply.
                        resetModuleStatusList(true);
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(BackData<ModuleStatusList> backData) {
                        Logger.i("onNext: ");
                        // Only errno 0 counts as success. Any other value reloads from the
                        // database and reports failure.
                        if (backData.getErrno() == 0) {
                            lastUpdateTime = System.currentTimeMillis();
                            moduleStatusList = backData.getData();
                            ModuleStatusDataBaseHelper.getInstance().updateModuleStatus(moduleStatusList.list);
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            resetModuleStatusList(true);
                            if (listener != null) {
                                listener.onFailure();
                            }
                        }
                    }
                });
    }

    /**
     * With true, the list is reloaded for the logged-in user's class, and an empty result becomes
     * null. If no user is logged in, the list is left as it was. With false, the list is cleared.
     */
    private void resetModuleStatusList(boolean isSetNull) {
        if (isSetNull) {
            if (UserInfoHelper.getInstance().isUserLogin()) {
                String class_id = UserInfoHelper.getInstance().getUserInfo().getUserClassId();
                if (moduleStatusList == null) {
                    moduleStatusList = new ModuleStatusList();
                }
                moduleStatusList.list = ModuleStatusDataBaseHelper.getInstance().getModuleStatusByClassId(class_id);
                if (moduleStatusList.list == null || moduleStatusList.list.isEmpty()) {
                    moduleStatusList = null;
                }
            }
        } else {
            moduleStatusList = null;
        }
    }


    public boolean isBan(int module_id) {
        return isBan(module_id, true);
    }

    /**
     * Returns true at the first row with a matching id and status 1; other status values do not
     * restrict. Example: with row {module 7, status 1}, isBan(7) shows a toast and returns true,
     * while isBan(7, false) returns true silently.
     */
    public boolean isBan(int module_id, boolean isToast) {
        //空就放行
        if (moduleStatusList == null || moduleStatusList.list == null) {
            return false;
        }
        for (ModuleStatus moduleStatus : moduleStatusList.list) {
            if (moduleStatus.module_id == module_id && moduleStatus.status == 1) {
                if (isToast) {
                    ToastUtil.showShortTip("该功能已被老师管控");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Status of the first row whose module id reads as module_id, 0 when there is none.
     */
    public int getStatus(String module_id) {
        if (moduleStatusList == null || moduleStatusList.list == null) {
            return 0;
        }
        for (ModuleStatus moduleStatus : moduleStatusList.list) {
            // Compares decimal text, so "7" matches id 7 but "07" or " 7" do not.
            if (String.valueOf(moduleStatus.module_id).equals(module_id)) {
                return moduleStatus.status;
            }
        }
        return 0;
    }

    public void setListener(OnModuleStatusUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * onPass means the update was skipped. onSuccess means the data was fetched with errno 0.
     * onFailure means the request failed or the reply had a nonzero errno.
     */
    public interface OnModuleStatusUpdateListener {
        void onPass();

        void onSuccess();

        void onFailure();
    }

    /**
     * Told once the update has ended, whichever way it ended.
     */
    public interface OnUpdateListener extends OnModuleStatusUpdateListener {
        /**
         * Implementers supply only this method, because the defaults below send all three outcomes
         * to it.
         */
        void onUpdateComplete();

        default void onPass() {
            onUpdateComplete();
        }

        default void onSuccess() {
            onUpdateComplete();
        }

        default void onFailure() {
            onUpdateComplete();
        }
    }
}
