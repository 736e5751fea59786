/*
 * Static entry points that call the account and content services through MyRetrofit's RequestUser
 * interface or a plain OkHttp post, then update shared state held by UserInfoHelper,
 * LocalDataHelper and AppSharedPreferencesHelper. Network work runs on the Rx IO scheduler.
 * Subscribers passed in by callers get results on the main thread; the internal e-bag mapping and
 * web_url subscribers handle answers on the IO thread, and the OkHttp password changes call back
 * on OkHttp's own thread. fakeLogin chains the login calls with the stored credentials to renew a
 * token. A terms page address comes from the last web_url answer, its saved copy, or a fixed
 * static page.
 */
package com.dralatro.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.ImageDialog;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.dialog.UserTermDialog;
import com.dralatro.general.DataCell.WebUrl;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.JumpHelper;
import com.dralatro.general.helper.LocalDataHelper;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestUser;
import com.dralatro.general.retrofit.backdata.ActivityNotification;
import com.dralatro.general.retrofit.backdata.ActivityNotificationList;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.BookEditionCopyRightList;
import com.dralatro.general.retrofit.backdata.FBackData;
import com.dralatro.general.retrofit.backdata.PointReadingBookChangeData;
import com.dralatro.general.utils.AuthParamUtil;
import com.dralatro.general.utils.MD5Util;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.user.bean.EBagMappingResult;
import com.dralatro.user.bean.PadLoginFBack;
import com.dralatro.user.bean.PadUserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import kotlin.Pair;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户服务: logins (student account = E包, phone account = 平板/个人中心), the silent re-login that
 * renews a token, password changes, the terms pages, the regional textbook-edition list, the
 * point-reading book changes and the activity notifications.
 * Results reach the callers' callbacks on the main thread.
 */
public class UserInfoServiceManager {
    /**
     * Prefix of every Logger message in this class, followed by the method name.
     */
    private static final String TAG = "UserInfoServiceManager";

    /** 学生账号登录的 userType */
    private static final String EBAG_USER_TYPE = "1";

    /**
     * Terms pages served as static pages; used where the server's web_url answer has no address
     * for the page. Index = the type of toTermsFragment.
     */
    private static final String STATIC_PAGE_HOST = "https://apps.publisher.example/static_page/";
    /**
     * Indexed by the type of toTermsFragment, and each entry is appended to STATIC_PAGE_HOST, so
     * type 3 opens STATIC_PAGE_HOST + "privacy_summary_listenspeak". Its seven entries make 0 to 6
     * the only valid types, and their order must follow the type numbers in toTermsFragment's
     * javadoc.
     */
    private static final String[] STATIC_TERMS_PAGES = {
            "useragreement_listenspeak",        // 0 使用条款
            "privacy_policy_listenspeak",       // 1 隐私协议
            "children_privacy_listenspeak",     // 2 儿童隐私政策
            "privacy_summary_listenspeak",      // 3 隐私协议摘要
            "personal_info_list_listenspeak",   // 4 收集个人信息清单
            "third_party_list_listenspeak",     // 5 第三方信息共享清单
            "buyagreement_listenspeak"          // 6 购买协议
    };

    /** The last web_url answer of this run; the saved copy holds only three of its addresses. */
    private static WebUrl webUrl;

    /**
     * The last dialog showUserTermDialog created; it is read only to avoid showing a second one
     * over the same activity while the first is still showing.
     */
    private static UserTermDialog userTermDialog;

    /**
     * Callback of fakeLogin: onSuccess gets the renewed token, onFail a text message.
     */
    public interface OnResultListener {
        /**
         * @param token 当前用户的 token
         */
        void onSuccess(String token);

        void onFail(String msg);
    }

    /* ---------------------------------------------------------------- 登录 */

    /**
     * 学生账号（E包）登录: the password is sent as typed.
     */
    public static void eBagLogin(String account, String password, Subscriber<FBackData> subscriber) {
        // EBAG_USER_TYPE and the platform value go with the account and the password as typed; the
        // call runs on the IO scheduler, and the caller's subscriber gets the FBackData or the
        // error on the main thread.
        MyRetrofit.getInstance().createRequest(RequestUser.class)
                .userLogin(EBAG_USER_TYPE, AuthParamUtil.getPlatform(), account, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 手机账号（平板/个人中心）登录, through the encrypted center_login.
     *
     * @param isMD5 true when password is already the lower-case MD5 of the password
     */
    public static void padLogin(String account, String password, boolean isMD5, Subscriber<PadLoginFBack> subscriber) {
        // Auth parameters use the pad sign version with empty user id and session; only their sn
        // and device_id are sent, with the password passed through toMD5.
        AuthParamUtil.AuthParam authParam = AuthParamUtil.getAuthParam(AuthParamUtil.padSignVersion, "", "");
        MyRetrofit.getInstance().createRequest(RequestUser.class)
                .cryptoLoginPad(authParam.sn, account, toMD5(password, isMD5), authParam.device_id,
                        1, AuthParamUtil.Pad_Sec_Name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 学生账号绑定手机账号: logs the phone account in with bind_uid set to the student's id.
     *
     * @param isMD5 true when password is already the lower-case MD5 of the password
     */
    public static void bindPhone(String account, String password, boolean isMD5, String bindUid,
                                 Subscriber<PadLoginFBack> subscriber) {
        // Same parameters as padLogin, with bindUid added after device_id.
        AuthParamUtil.AuthParam authParam = AuthParamUtil.getAuthParam(AuthParamUtil.padSignVersion, "", "");
        MyRetrofit.getInstance().createRequest(RequestUser.class)
                .bindPhone(authParam.sn, account, toMD5(password, isMD5), authParam.device_id, bindUid,
                        1, AuthParamUtil.Pad_Sec_Name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Returns null as null and an MD5 value unchanged; otherwise it hashes and lower-cases the
     * text. So "abc" with isMD5 false and its lower-case MD5 with isMD5 true send the same string.
     */
    private static String toMD5(String password, boolean isMD5) {
        if (isMD5 || password == null) {
            return password;
        }
        return MD5Util.createMD5(password).toLowerCase();
    }

    /**
     * 获取手机账号的详细资料（含关联的学生账号）
     */
    public static void requestPadDetailData(Subscriber<BackData<PadUserInfo>> subscriber) {
        // No credentials are passed here; the caller's subscriber gets the answer on the main
        // thread.
        MyRetrofit.getInstance().createRequest(RequestUser.class)
                .getPadUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取学生账号映射的手机账号, and keeps it in the current user info.
     */
    public static void handleEBagMapping() {
        UserInfoHelper helper = UserInfoHelper.getInstance();
        // Without a logged-in user there is no id to check, so nothing is requested.
        if (!helper.isUserLogin(false)) {
            return;
        }
        UserInfo userInfo = helper.getUserInfo();
        // Signed with the default sign version, the current user's id and session; userInfo is
        // captured now for the comparison in onNext.
        AuthParamUtil.AuthParam authParam = AuthParamUtil.getAuthParam(AuthParamUtil.defaultSignVersion,
                userInfo.getUserId(), userInfo.getSessionId());
        // Observed on the IO scheduler, so onNext and onError run off the main thread and touch
        // only the helper and the log.
        MyRetrofit.getInstance().createRequest(RequestUser.class)
                .EBagCheck(userInfo.getUserId(), authParam.sn)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<EBagMappingResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, TAG + " handleEBagMapping");
                    }

                    @Override
                    public void onNext(EBagMappingResult result) {
                        // Only a mapping for the user still logged in is kept.
                        if (result.getErrno() == 0 && TextUtil.isNotEmpty(result.getUid())
                                && helper.isUserLogin(false)
                                && userInfo.getUserId().equals(helper.getUserId())) {
                            // Stored only when all four checks pass; any failed check only logs
                            // errno and errmsg.
                            helper.seteBagMappingResult(result);
                        } else {
                            Logger.i(TAG + " handleEBagMapping: " + result.getErrno() + " " + result.getErrmsg());
                        }
                    }
                });
    }

    public static void fakeLogin(OnResultListener listener) {
        // The machine check decides whether the user may come from this machine's e-bag app.
        fakeLogin(MachineHelper.getInstance().isEBagMachine(), listener);
    }

    /**
     * 静默登录: renews the current user's token by logging in again with the stored account and
     * password, keeping the login mode. Accounts that another app on the device keeps (the e-bag,
     * the K1 personal center, the student card) are read again instead.
     *
     * @param isEBagMachine the user may come from the e-bag app of this machine
     */
    public static void fakeLogin(boolean isEBagMachine, OnResultListener listener) {
        UserInfoHelper helper = UserInfoHelper.getInstance();
        // On a K1, when FlavorParams.StudentCardFlavor.NAME equals the checked string, or for an
        // e-bag user on an e-bag machine, nothing is requested. The update time is reset and the
        // token already held is reported, or a failure when there is none.
        if (MachineHelper.getInstance().isK1()
                || "dralatro".equals(FlavorParams.StudentCardFlavor.NAME)
                || (isEBagMachine && helper.isGetFromEBag())) {
            helper.resetUpdateTime();
            if (helper.isUserLogin(false) && TextUtil.isNotEmpty(helper.getToken())) {
                listener.onSuccess(helper.getToken());
            } else {
                listener.onFail("用户未登录");
            }
            return;
        }
        // Every other case logs in again, which needs a logged-in user.
        if (!helper.isUserLogin(false)) {
            listener.onFail("用户未登录");
            return;
        }
        UserInfo userInfo = helper.getUserInfo();
        String encodePassword = userInfo.getEncodePassword();
        // Both the account and the Base64 password must be non-empty; a blank one ends in onFail
        // with no request.
        if (TextUtil.isEmpty(userInfo.getUserAccount()) || TextUtil.isEmpty(encodePassword)) {
            listener.onFail("没有保存的账号密码");
            return;
        }
        // The saved password is Base64 text, decoded with Base64.DEFAULT and turned into a String
        // with the platform charset.
        String password = new String(Base64.decode(encodePassword, Base64.DEFAULT));
        // The login mode picks the service: the two pad modes go through padLogin, and any other
        // mode goes through eBagLogin. The mode is also copied into the renewed record.
        int loginMode = userInfo.getLoginMode();
        if (loginMode == UserInfo.Pad_Login || loginMode == UserInfo.Pad_BingEBag_Login) {
            // Phone accounts: the stored password is its MD5. With a linked student account the
            // user's account is the student's, and the phone account is in padUserInfo.
            String account = userInfo.getUserAccount();
            if (loginMode == UserInfo.Pad_BingEBag_Login && userInfo.getPadUserInfo() != null
                    && TextUtil.isNotEmpty(userInfo.getPadUserInfo().getUsername())) {
                // Example: in Pad_BingEBag_Login with a non-empty padUserInfo username, that
                // username replaces the student account; with it missing or empty, the stored
                // account is sent.
                account = userInfo.getPadUserInfo().getUsername();
            }
            padLogin(account, password, true, new Subscriber<PadLoginFBack>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Logger.e(e, TAG + " fakeLogin pad");
                    listener.onFail("登录失败，" + e.getMessage());
                }

                @Override
                public void onNext(PadLoginFBack padLoginFBack) {
                    // Counts as success only when errno is 0 and errmsg is null; otherwise errmsg,
                    // possibly null, goes to onFail.
                    if (padLoginFBack.getErrno() == 0 && padLoginFBack.getErrmsg() == null) {
                        // The old record is kept, with only its session id replaced by the new
                        // access token, and it is handed to upDateUserInfo before the details are
                        // requested.
                        userInfo.setSessionId(padLoginFBack.getAccess_token());
                        helper.setEBagTokenExpire(false);
                        helper.upDateUserInfo(userInfo, false);
                        // The details bring the linked student account and its token again.
                        helper.requestPadDetailData(listener);
                    } else {
                        listener.onFail(padLoginFBack.getErrmsg());
                    }
                }
            });
        } else {
            // The student account logs in with the decoded password unchanged, the same plain form
            // eBagLogin sends.
            eBagLogin(userInfo.getUserAccount(), password, new Subscriber<FBackData>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Logger.e(e, TAG + " fakeLogin eBag");
                    listener.onFail("登录失败，" + e.getMessage());
                }

                @Override
                public void onNext(FBackData fBackData) {
                    // Success needs FBackData.Success and a non-null UserInfo; any other answer
                    // passes its response message to onFail.
                    if (fBackData.getResponseNo() == FBackData.Success && fBackData.getData() != null) {
                        UserInfo info = fBackData.getData();
                        // The school district arrives as a JSON string and is parsed with Gson
                        // into a Region only when it is non-empty.
                        if (TextUtil.isNotEmpty(info.getUserSchoolDistrict())) {
                            info.setRegion(new Gson().fromJson(info.getUserSchoolDistrict(), Region.class));
                        }
                        // The new record takes the saved Base64 password, the login mode and the
                        // linked pad info from the old record, so a later fakeLogin can take the
                        // same path.
                        info.setEncodePassword(encodePassword);
                        info.setLoginMode(loginMode);
                        info.setPadUserInfo(userInfo.getPadUserInfo());
                        // Both flags are cleared before upDateUserInfo and before the new session
                        // id reaches onSuccess.
                        helper.setNeedGetFromEBag(false);
                        helper.setEBagTokenExpire(false);
                        helper.upDateUserInfo(info, false);
                        listener.onSuccess(info.getSessionId());
                    } else {
                        listener.onFail(fBackData.getResponseMsg());
                    }
                }
            });
        }
    }

    /* ---------------------------------------------------------------- 修改密码 */

    /**
     * 修改手机账号密码. The answer is JSON {errno, errmsg}; passwords travel as their MD5.
     */
    public static void changePadPassWord(String account, String oldPassword, String newPassword, Callback callback) {
        // Signed with the pad sign version and no user; sn, device_id and t go in the form, and
        // both passwords pass through toMD5 with isMD5 false, so plain text is expected.
        AuthParamUtil.AuthParam authParam = AuthParamUtil.getAuthParam(AuthParamUtil.padSignVersion, "", "");
        FormBody body = new FormBody.Builder()
                .add("sn", authParam.sn)
                .add("device_id", authParam.device_id)
                .add("t", authParam.t)
                .add("username", account)
                .add("old_password", toMD5(oldPassword, false))
                .add("password", toMD5(newPassword, false))
                .build();
        // The answer reaches callback on an OkHttp background thread, not the main thread, so
        // callers must switch threads before touching views.
        post(Constant.SAVE_DATA_URL + "api/account/center_change_password", body, callback);
    }

    /**
     * 修改学生账号密码. The answer is an FBackData; passwords travel as typed, as at login.
     */
    public static void changeEBagPassWord(String userId, String oldPassword, String newPassword, String token, Callback callback) {
        // A null token or user id is sent as an empty string; userType is the same value eBagLogin
        // sends.
        FormBody body = new FormBody.Builder()
                .add("ACCESSTOKEN", token == null ? "" : token)
                .add("userType", EBAG_USER_TYPE)
                .add("userId", userId == null ? "" : userId)
                .add("oldPassword", oldPassword)
                .add("newPassword", newPassword)
                .build();
        post(Constant.SAVE_DATA_URL + "api/account/change_password", body, callback);
    }

    /**
     * Builds a POST of the form body and enqueues it on a new OkHttpClient, so each call gets its
     * own client; network failures go to callback.onFailure.
     */
    private static void post(String url, FormBody body, Callback callback) {
        Request request = new Request.Builder().url(url).post(body).build();
        new OkHttpClient().newCall(request).enqueue(callback);
    }

    /* ---------------------------------------------------------------- 协议 */

    /**
     * 更新协议地址 (使用条款、隐私协议、儿童隐私政策、购买协议 ...)
     */
    public static void updateWebUrl() {
        // Uses getNewAuthParam with no user and sends its device_id, t and sn as a map.
        AuthParamUtil.AuthParam params = AuthParamUtil.getNewAuthParam(AuthParamUtil.defaultSignVersion, "", "");
        Map<String, Object> map = new HashMap<>();
        map.put("device_id", params.device_id);
        map.put("t", params.t);
        map.put("sn", params.sn);
        // Observed on the IO scheduler. Only an answer with errno 0 and data replaces the static
        // webUrl and the saved copy, so a failure keeps the previous addresses.
        MyRetrofit.getInstance().createRequest(RequestUser.class)
                .getWebUrl(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<WebUrl>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, TAG + " updateWebUrl");
                    }

                    @Override
                    public void onNext(BackData<WebUrl> backData) {
                        if (backData.getErrno() == 0 && backData.getData() != null) {
                            webUrl = backData.getData();
                            AppSharedPreferencesHelper.saveWebUrl(webUrl);
                        }
                    }
                });
    }

    /**
     * 打开协议页面
     *
     * @param type 0 使用条款, 1 隐私协议, 2 儿童隐私政策, 3 隐私协议摘要, 4 收集个人信息清单,
     *             5 第三方信息共享清单, 6 购买协议
     * @param name 页面标题
     */
    public static void toTermsFragment(int type, String name) {
        // This run's answer wins. Before any answer arrives the saved copy is used, and with
        // neither, every valid type falls back to its static page.
        WebUrl urls = webUrl != null ? webUrl : AppSharedPreferencesHelper.getWebUrl();
        String url = null;
        if (urls != null) {
            // Types 3 and 5 have no case, so their url stays null and they always open the static
            // page.
            switch (type) {
                case 0:
                    url = urls.getUseragreement();
                    break;
                case 1:
                    url = urls.getPrivacy_policy();
                    break;
                case 2:
                    url = urls.getChildren_privacy();
                    break;
                case 4:
                    url = urls.getPersonal_useragreement();
                    break;
                case 6:
                    url = urls.getBuyagreement();
                    break;
            }
        }
        // An empty or missing address uses the static page for the type, while a type outside 0 to
        // 6 is only logged. Example: type 1 with an empty privacy address opens STATIC_PAGE_HOST +
        // "privacy_policy_listenspeak", and type 9 opens nothing.
        if (TextUtil.isEmpty(url)) {
            if (type < 0 || type >= STATIC_TERMS_PAGES.length) {
                Logger.w(TAG + " toTermsFragment: unknown type " + type);
                return;
            }
            url = STATIC_PAGE_HOST + STATIC_TERMS_PAGES[type];
        }
        // url and name reach LoginActivity's term view through JumpHelper as a parameter map.
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("name", name);
        JumpHelper.toLoginActivity(LoginActivity.SHOW_TERM_VIEW, params);
    }

    /**
     * A link to a terms page: clicking it runs listener (the caller's own click handling of the
     * text) and opens the page.
     */
    public static class MyClickableSpan extends ClickableSpan {
        /**
         * type and name go unchanged to toTermsFragment; listener may be null.
         */
        private final int type;
        private final String name;
        private final View.OnClickListener listener;

        public MyClickableSpan(int type, String name, View.OnClickListener listener) {
            this.type = type;
            this.name = name;
            this.listener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call applies the default link style first; then the color and underline
            // are set and any shadow removed.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#3FA0FF"));
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }

        @Override
        public void onClick(View widget) {
            // The caller's listener runs before the page opens.
            if (listener != null) {
                listener.onClick(widget);
            }
            toTermsFragment(type, name);
        }
    }

    /**
     * 用户协议弹窗: agreeing saves the choice and calls consumer with true; disagreeing closes
     * the activity.
     */
    public static void showUserTermDialog(Activity activity, Consumer<Boolean> consumer) {
        // A second call for the same activity while its dialog is showing does nothing; another
        // activity, or a dismissed dialog, gets a new one.
        if (userTermDialog != null && userTermDialog.isShowing() && userTermDialog.getOwnerActivity() == activity) {
            return;
        }
        UserTermDialog dialog = new UserTermDialog(activity);
        // Not cancelable, so back presses and outside taps cannot close it; only the two buttons
        // do.
        dialog.setCancelable(false);
        dialog.setListener(new TipsDialog.OnButtonClickListener() {
            @Override
            public void OnNegativeClick() {
                dialog.dismiss();
                // Disagreeing closes the activity and never calls consumer.
                activity.finish();
            }

            @Override
            public void OnPositiveClick() {
                // The choice is saved before consumer runs, so anything consumer starts already
                // sees the terms as agreed.
                AppSharedPreferencesHelper.setFirstUserAndDisagreementTerm(false);
                dialog.dismiss();
                if (consumer != null) {
                    consumer.accept(true);
                }
            }
        });
        // Remembered before show so the check at the top of this method sees it.
        userTermDialog = dialog;
        dialog.show();
    }

    /* ---------------------------------------------------------------- 教材版权 */

    /**
     * 更新本地区的教材版本版权列表, saves it for the current user and hands the answer on.
     */
    public static void updateBookEditionCopyRightList(Subscriber<BackData<BookEditionCopyRightList>> subscriber) {
        // doOnNext sits before observeOn, so the save runs on the IO thread and finishes before
        // the caller's subscriber sees the answer on the main thread. It saves only a successful
        // answer while someone is logged in.
        MyRetrofit.getInstance().createRequest(RequestUser.class)
                .getBookEditionCopyRightList()
                .subscribeOn(Schedulers.io())
                .doOnNext(backData -> {
                    if (backData != null && backData.getErrno() == 0 && backData.getData() != null
                            && UserInfoHelper.getInstance().isUserLogin(false)) {
                        LocalDataHelper.saveBookEditionCopyrightList(backData.getData());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The saved edition list of the user's region, or null when none was saved for the current
     * user.
     */
    public static ArrayList<BookEditionCopyRightList.BookEditionCopyRight> getBookEditionCopyRightList() {
        // The saved list records the user it was saved for.
        BookEditionCopyRightList saved = LocalDataHelper.getBookEditionCopyrightList();
        if (saved == null) {
            return null;
        }
        String userId = UserInfoHelper.getInstance().isUserLogin(false) ? UserInfoHelper.getInstance().getUserId() : null;
        // The saved owner must match the current user. Logged out matches only a list saved with a
        // null user id, and user "1" does not match a list saved for user "2", so another user's
        // list is never returned.
        if (userId == null ? saved.userId != null : !userId.equals(saved.userId)) {
            return null;
        }
        return saved.getList();
    }

    public static boolean isFilteredBook(long editionId, String editionName) {
        // Checks against the current user's saved list, or against none.
        return isFilteredBook(editionId, editionName, getBookEditionCopyRightList());
    }

    /**
     * 教材是否被过滤（不显示）: an edition on the region's list without copyright (is_copyright
     * other than 1) is filtered; editions not on the list, or no list at all, are not. The edition
     * matches by id, or by name when a name is given.
     */
    public static boolean isFilteredBook(long editionId, String editionName,
                                         ArrayList<BookEditionCopyRightList.BookEditionCopyRight> list) {
        // With no list nothing is filtered.
        if (list == null) {
            return false;
        }
        for (BookEditionCopyRightList.BookEditionCopyRight edition : list) {
            // Id 0 never matches by id and an empty name never matches by name; the first edition
            // matching either way decides. Example: id 0 with the name of an edition whose
            // is_copyright is 0 returns true, and with is_copyright 1 it returns false.
            if ((editionId != 0 && edition.getEdition_id() == editionId)
                    || (TextUtil.isNotEmpty(editionName) && editionName.equals(edition.getEdition_name()))) {
                return edition.is_copyright != 1;
            }
        }
        return false;
    }

    /* ---------------------------------------------------------------- 点读书 */

    /**
     * 老师对点读书的变更 (removed and newly opened books): tells the user about them and hands them
     * to consumer; consumer gets null when there is nothing to ask for or the request fails.
     */
    public static void checkPointReadingBookChange(Context context, Consumer<PointReadingBookChangeData> consumer) {
        // Without a logged-in user in a class, no request is made and consumer gets null at once.
        UserInfo userInfo = classUserInfo();
        if (userInfo == null) {
            consumer.accept(null);
            return;
        }
        MyRetrofit.getInstance().createRequest(RequestUser.class)
                .getPointReadingBookChangeData(userInfo.getUserSchoolId(), userInfo.getUserGradeId(), userInfo.getUserClassId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<PointReadingBookChangeData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, TAG + " checkPointReadingBookChange");
                        consumer.accept(null);
                    }

                    @Override
                    public void onNext(BackData<PointReadingBookChangeData> backData) {
                        // An error code or empty data also ends in null, with no dialog.
                        if (backData.getErrno() != 0 || backData.getData() == null) {
                            consumer.accept(null);
                            return;
                        }
                        // The dialog opens, when it can, before consumer runs; consumer gets the
                        // data either way.
                        showPointReadingBookChange(context, backData.getData());
                        consumer.accept(backData.getData());
                    }
                });
    }

    private static void showPointReadingBookChange(Context context, PointReadingBookChangeData data) {
        // Builds one line per opened book, then one per removed book, each ending in a newline.
        StringBuilder tips = new StringBuilder();
        if (data.getActive_books() != null) {
            for (PointReadingBookChangeData.BookData book : data.getActive_books()) {
                tips.append(book.getTeacher_name()).append("老师为你开通了点读书《").append(book.getBook_name()).append("》\n");
            }
        }
        if (data.getDel_books() != null) {
            for (PointReadingBookChangeData.BookData book : data.getDel_books()) {
                tips.append(book.getTeacher_name()).append("老师取消了点读书《").append(book.getBook_name()).append("》\n");
            }
        }
        // Nothing is shown for an empty text, a non-Activity context or a finishing activity; trim
        // drops the last newline.
        if (tips.length() == 0 || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        TipsDialog dialog = new TipsDialog(context, tips.toString().trim());
        dialog.setTitle("点读书变更");
        // The negative button is hidden, and the positive one only closes the dialog.
        dialog.setNegativeVisibility(View.GONE);
        dialog.setPositive("我知道了");
        dialog.setListener(new TipsDialog.OnButtonClickListener() {
            @Override
            public void OnNegativeClick() {
                dialog.dismiss();
            }

            @Override
            public void OnPositiveClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 更新学生可用的点读书, saved per user. When it cannot be fetched, consumer gets the saved
     * list (null when there is none, or no user is logged in).
     */
    public static void updateStudentPointReadingBookData(Consumer<ArrayList<PointReadingBookChangeData.SimpleBookData>> consumer) {
        // Logged out gives null and no request.
        if (!UserInfoHelper.getInstance().isUserLogin(false)) {
            consumer.accept(null);
            return;
        }
        // A user with no class id gets the saved list instead of a request.
        UserInfo userInfo = classUserInfo();
        if (userInfo == null) {
            consumer.accept(LocalDataHelper.INSTANCE.getMyPointReadingBookList());
            return;
        }
        MyRetrofit.getInstance().createRequest(RequestUser.class)
                .getStudentPointReadingBookData(userInfo.getUserSchoolId(), userInfo.getUserGradeId(), userInfo.getUserClassId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<ArrayList<PointReadingBookChangeData.SimpleBookData>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, TAG + " updateStudentPointReadingBookData");
                        // Network errors fall back to the saved list.
                        consumer.accept(LocalDataHelper.INSTANCE.getMyPointReadingBookList());
                    }

                    @Override
                    public void onNext(BackData<ArrayList<PointReadingBookChangeData.SimpleBookData>> backData) {
                        // A non-zero errno also falls back to the saved list and leaves it
                        // unchanged.
                        if (backData.getErrno() != 0) {
                            consumer.accept(LocalDataHelper.INSTANCE.getMyPointReadingBookList());
                            return;
                        }
                        // A success with null data counts as an empty list, which is saved and
                        // replaces any stored books.
                        ArrayList<PointReadingBookChangeData.SimpleBookData> list =
                                backData.getData() == null ? new ArrayList<>() : backData.getData();
                        LocalDataHelper.INSTANCE.setStudentPointReadingBookList(list);
                        consumer.accept(list);
                    }
                });
    }

    /**
     * The logged-in user that belongs to a class (the student account on K1), or null.
     */
    private static UserInfo classUserInfo() {
        // Needs both a logged-in user and a non-empty class id on the homework user info;
        // otherwise it returns null.
        if (!UserInfoHelper.getInstance().isUserLogin(false)) {
            return null;
        }
        UserInfo userInfo = UserInfoHelper.getInstance().getUserInfoForHomeWork();
        if (userInfo == null || TextUtil.isEmpty(userInfo.getUserClassId())) {
            return null;
        }
        return userInfo;
    }

    /* ---------------------------------------------------------------- 活动通知 */

    /**
     * 活动通知: shows the picture of the first running activity (act_status 1) of the user that may
     * still be shown (each at most `rate` times, at least once, and once a day); a click opens its
     * page.
     */
    public static void checkActivityNotification(Activity activity) {
        if (!UserInfoHelper.getInstance().isUserLogin(false)) {
            return;
        }
        // The id is read before the request, and the same id keys the show counts later.
        String uid = UserInfoHelper.getInstance().getUserId();
        MyRetrofit.getInstance().createRequest(RequestUser.class)
                .getUserActivityNotificationList(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<ActivityNotificationList>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, TAG + " checkActivityNotification");
                    }

                    @Override
                    public void onNext(BackData<ActivityNotificationList> backData) {
                        // An error code, a missing list, or an activity that is finishing or
                        // destroyed drops the answer without a dialog.
                        if (backData.getErrno() != 0 || backData.getData() == null
                                || backData.getData().getList() == null
                                || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        showActivityNotification(activity, uid, backData.getData().getList());
                    }
                });
    }

    private static void showActivityNotification(Activity activity, String uid, List<ActivityNotification> list) {
        // Show counts are kept per key uid + "_" + notification id as (times shown, last show time
        // in ms); a missing map starts empty.
        HashMap<String, Pair<Integer, Long>> showCount = LocalDataHelper.INSTANCE.getActivityNotificationShowCount();
        if (showCount == null) {
            showCount = new HashMap<>();
        }
        long now = System.currentTimeMillis();
        for (ActivityNotification notification : list) {
            // Only running notifications (act_status 1) with an image are considered, in list
            // order.
            if (notification.getAct_status() != 1 || TextUtil.isEmpty(notification.getImg_url())) {
                continue;
            }
            String key = uid + "_" + notification.getId();
            Pair<Integer, Long> shown = showCount.get(key);
            int count = shown == null ? 0 : shown.getFirst();
            long lastTime = shown == null ? 0L : shown.getSecond();
            // A rate of 0 or less counts as 1. Example: with rate 3, shown twice and last shown
            // yesterday, it shows now and is stored as (3, now); the next day 3 >= 3 skips it. A
            // second try on the same day is skipped whatever the count.
            if (count >= Math.max(notification.getRate(), 1) || isSameDay(lastTime, now)) {
                continue;
            }
            // The new count is saved before the dialog shows, so the showing counts even if the
            // dialog is closed right away.
            showCount.put(key, new Pair<>(count + 1, now));
            LocalDataHelper.INSTANCE.saveActivityNotificationShowCount(showCount);

            ImageDialog dialog = new ImageDialog(activity, notification.getImg_url());
            dialog.setOnClickListener((imageDialog, view) -> {
                imageDialog.dismiss();
                // Tapping the image always closes the dialog; it opens the web page only for a
                // non-zero jump type with a non-empty jump url.
                if (notification.getJump_type() != 0 && TextUtil.isNotEmpty(notification.getJump_url())) {
                    JumpHelper.toWeb(notification.getJump_url());
                }
            });
            dialog.show();
            // At most one notification is shown per call; the rest wait for a later call.
            return;
        }
    }

    /**
     * Compares year and day of year in the default time zone; a lastTime of 0 falls on a long-past
     * day, so a never-shown notification passes.
     */
    private static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
