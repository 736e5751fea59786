/*
 * Keeps the signed-in user's UserInfo in a process-wide singleton and refreshes it from the source
 * the device selects. On K1 it reads a pocket-machine provider, in the student card flavor the
 * card JSON, on e-bag machines a content provider, on homework pads and dictionary pens the system
 * user database, and otherwise the Room table behind userInfoDao. Reads go through getUserInfo,
 * which reloads at most once per updateInterval, tracked in lastUpdateTime. Updates and logout
 * change the cached object, the table and the shared-preference default account together, then
 * send a throttled broadcast.
 */
package com.dralatro.user;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestUser;
import com.dralatro.general.retrofit.TokenInvalidEvent;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.FBackData;
import com.dralatro.general.room.BaseDBHelper;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.provider.UserDbSearch;
import com.dralatro.provider.mhc.info.UserBaseInfo;
import com.dralatro.user.bean.EBagMappingResult;
import com.dralatro.user.bean.PadUserInfo;
import com.dralatro.user.bean.StudentCardBean;
import com.dralatro.user.modulestatus.ModuleStatusHelper;
import com.dralatro.user.pocket.ICUserInfo;
import com.dralatro.user.pocket.PersonalProviderUtil;
import com.dralatro.user.vip.VipInfoHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UserInfoHelper extends BaseDBHelper {

    public static final String TAG = "UserInfoHelper";

    private static final String AUTHORITY = "cn.dream.ebag.BagMainInfoProvider";
    private static final String TABLE_NAME = "bag_main_info";
    private static final String COLUMN_USER_INFO = "user_info";
    /**
     * Queried by getUserInfoFormEBag, whose user_info column holds a JSON string with nested JSON
     * strings inside it.
     */
    private final Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
    private Context context;

    private static UserInfoHelper userInfoHelper;
    private UserInfoDao userInfoDao;
    /**
     * userInfo is the cached current user. pocketUserInfo and pocketEBagUserInfo are filled only
     * on K1 by getUserInfoFromPocketMachine, the second one for e-bag or bound logins.
     */
    private UserInfo userInfo, pocketUserInfo, pocketEBagUserInfo;
    private boolean getFromEBag = false;//true:从读小宝获取的用户信息；false:从数据库获取的用户信息
    /**
     * Cleared when a newly read e-bag session differs from the cached one; otherwise it changes
     * only through setEBagTokenExpire.
     */
    private boolean isEBagTokenExpire = false;
    /**
     * Shared by the general reload, the K1 path and the student card path, so a refresh by any of
     * them throttles all three.
     */
    private long lastUpdateTime;
    /**
     * Throttles sendUpdateBroadcast separately from reloads, using the same interval.
     */
    private long lastSendBroadcastTime;
    /**
     * In milliseconds: 30 seconds by default, lowered to 10 seconds on K1 by the static block
     * below.
     */
    private static long updateInterval = 30 * 1000;
    /**
     * 首次进入app是否需要从读小宝获取用户信息
     */
    private boolean needGetFromEBag;
    private boolean isInitPocketUserInfo = false;

    /**
     * Stays -1 until the first K1 load and is then compared against the PersonalProviderUtil login
     * constants.
     */
    private int loginMode = -1;

    static {
        if (MachineHelper.getInstance().isK1()) {
            updateInterval = 10 * 1000;
        }
    }

    private UserInfoHelper() {
        init(BaseApplication.getInstance());
    }

    private UserInfoHelper(Context context) {
        init(context);
    }

    private void init(Context context) {
        // needGetFromEBag starts true only on e-bag machines, so the first reload there reads the
        // content provider.
        userInfoDao = getDB(context).userInfoDao();
        this.context = context;
        needGetFromEBag = MachineHelper.getInstance().isEBagMachine(context);
    }

    /**
     * Lazy singleton; the first caller of either getInstance creates it, and a Context passed to a
     * later call is ignored.
     */
    public synchronized static UserInfoHelper getInstance() {
        if (userInfoHelper == null) {
            userInfoHelper = new UserInfoHelper();
        }
        return userInfoHelper;
    }

    public synchronized static UserInfoHelper getInstance(Context context) {
        if (userInfoHelper == null) {
            userInfoHelper = new UserInfoHelper(context);
        }
        return userInfoHelper;
    }

    public synchronized boolean isUserLogin() {
        return isUserLogin(true);
    }

    /**
     * On K1 the answer comes from loginMode and needToLogin is ignored. Elsewhere a user counts as
     * logged in only with a non-empty userId.
     */
    public synchronized boolean isUserLogin(boolean needToLogin) {
        if (MachineHelper.getInstance().isK1()) {
            updateUserInfoByPocketMachine();
            return loginMode != PersonalProviderUtil.NO_LOGIN;
        }
        UserInfo userInfo = getUserInfo(needToLogin);
        return (userInfo != null && !TextUtils.isEmpty(userInfo.userId));
    }

    /**
     * Passing null also clears the VIP info under this helper's tag.
     */
    public void setUserInfo(UserInfo ui) {
        userInfo = ui;
        if(ui == null){
            VipInfoHelper.getInstance().setVipInfo(TAG,null);
        }
    }

    /**
     * On K1 an e-bag or bound login returns the e-bag user, and an unbound pad returns the cached
     * pad user. NO_LOGIN and any other mode return null.
     */
    public UserInfo getUserInfo() {
        if (MachineHelper.getInstance().isK1()) {
            updateUserInfoByPocketMachine();
            if (loginMode == PersonalProviderUtil.LOGIN_EBAG || loginMode == PersonalProviderUtil.LOGIN_PAD_BINDING) {
                return pocketEBagUserInfo;
            } else if (loginMode == PersonalProviderUtil.LOGIN_PAD_NO_BINDING) {
                return getUserInfo(true);
            }
            return null;
        }
        return getUserInfo(true);
    }

    /**
     * Because lastUpdateTime starts at 0, the first call always reloads. With the 30 s interval, a
     * call 20 s after a reload returns the cache, and one at 31 s reloads. If no user is found and
     * needToLogin is true, a TokenInvalidEvent is posted before returning null.
     */
    private synchronized UserInfo getUserInfo(boolean needToLogin) {
        if (System.currentTimeMillis() - lastUpdateTime > updateInterval) {
            updateMyUserInfo();
        }
        if (needToLogin && userInfo == null) {
            EventBus.getDefault().post(new TokenInvalidEvent(TAG));
            return null;
        }
        return userInfo;
    }

    /**
     * Sources are tried in a fixed order: K1, then student card flavor, then device type, then the
     * local table as the fallback.
     */
    private synchronized void updateMyUserInfo(){
        //k1的用户登录信息从数据库获取
        if(MachineHelper.getInstance().isK1()){
            updateUserInfoByPocketMachine();
            return;
        }
        //学生卡版本从学生卡信息获取用户信息
        if("dralatro".equals(FlavorParams.StudentCardFlavor.NAME)){
            updateUserInfoByStudentCard();
            return;
        }
        // Stamped here only for the remaining paths; the K1 and student card methods stamp
        // lastUpdateTime themselves.
        lastUpdateTime = System.currentTimeMillis();
        if(MachineHelper.getInstance().isEBagMachine()) {
            // Once the e-bag fetch is switched off, the cached user is kept as is and the table is
            // not consulted.
            if (!needGetFromEBag) {
                getFromEBag = false;
                setUserInfo(userInfo);
                return;
            }

            UserInfo ui = getUserInfoFormEBag();
            // Incomplete provider data falls through to the table fallback below.
            if (ui == null || TextUtil.isEmpty(ui.userId) || TextUtil.isEmpty(ui.getSessionId())) {
                //do nothing
            } else {
                // A new e-bag session clears the expired flag.
                if (userInfo != null && userInfo.getSessionId() != null
                        && !userInfo.getSessionId().equals(ui.sessionId)) {
                    isEBagTokenExpire = false;
                }
                setUserInfo(ui);
                getFromEBag = true;
                // The default account and mode are written only when none is stored or the stored
                // account differs from the e-bag one.
                if(AppSharedPreferencesHelper.getString("userAccount") == null){
                    AppSharedPreferencesHelper.saveString("userAccount", ui.userAccount);//从读小宝获取的用户都设置成用户账号
                    AppSharedPreferencesHelper.saveInt("loginMode", ui.loginMode);
                }else if(AppSharedPreferencesHelper.getString("userAccount") != null && !AppSharedPreferencesHelper.getString("userAccount").equals(ui.userAccount)){//当两个账号不一样的时候 更新默认账号
                    AppSharedPreferencesHelper.saveString("userAccount",ui.userAccount);
                    AppSharedPreferencesHelper.saveInt("loginMode",ui.loginMode);
                }
                // An e-bag user is not kept in the table, so a later table fallback finds no stale
                // local user.
                userInfoDao.deleteAll();
                return;
            }
        } else if (MachineHelper.getInstance().isHomeWorkPad() || MachineHelper.getInstance().isDictionaryPen()) {
            UserBaseInfo info = UserDbSearch.getInstance(BaseApplication.getInstance()).getUserInfo();
            if (info == null) {
                setUserInfo(null);
            } else {
                setUserInfo(new UserInfo(info, 1));
            }
            return;
        }
        getFromEBag = false;
        // updateDataBaseInfo deletes all rows before inserting, so this class writes at most one
        // row; the first row is the user.
        List<UserInfo> userInfoList = userInfoDao.getAllUserInfo();
        if (userInfoList == null || userInfoList.size() < 1) {
            setUserInfo(null);
        } else {
            setUserInfo(userInfoList.get(0));
        }
    }

    /**
     * Each getUserInfo call here may trigger a reload, as with getToken below.
     */
    public String getUserId() {
        if (getUserInfo() == null) {
            return null;
        }
        return getUserInfo().userId;
    }

    public String getToken() {
        if (getUserInfo() == null) {
            return null;
        }
        return getUserInfo().sessionId;
    }

    /**
     * Writes onto the cached userInfo, so a user must be cached first.
     */
    public void seteBagMappingResult(EBagMappingResult eBagMappingResult) {
        userInfo.padUserInfo = new PadUserInfo(eBagMappingResult);
        upDateUserInfo(userInfo, false);
    }

    public synchronized void upDateUserInfo(UserInfo userInfo) {
        upDateUserInfo(userInfo, false);
    }

    /**
     * The cache is set before the table write because updateDataBaseInfo inserts the field
     * userInfo, not the argument. The blacklist refresh runs only for a non-null user.
     */
    public synchronized void upDateUserInfo(UserInfo userInfo, boolean updateStudyCardHomework) {
        setUserInfo(userInfo);
        updateDataBase(userInfo);
        if (userInfo != null) {
            ModuleStatusHelper.getInstance().updateBlackList(updateStudyCardHomework);
        }
    }

    /**
     * Users from the student card flavor or from the e-bag provider are never written to the
     * table.
     */
    private synchronized void updateDataBase(UserInfo userInfo){
        //学生卡版本不写入数据库
        if("dralatro".equals(FlavorParams.StudentCardFlavor.NAME)){
            return;
        }
        if (!isGetFromEBag()) {
                updateDataBaseInfo();
                // For login mode 2 the pad username becomes the default account, and nothing is
                // written if padUserInfo is null. loginMode is saved in every case.
                if(userInfo.getLoginMode() == 2) {
                    if(userInfo.padUserInfo != null){
                        AppSharedPreferencesHelper.saveString("userAccount", userInfo.padUserInfo.getUsername());
                    }
                }else{
                    AppSharedPreferencesHelper.saveString("userAccount", userInfo.userAccount);
                }
                AppSharedPreferencesHelper.saveInt("loginMode", userInfo.loginMode);
        }
    }

    /**
     * The current account is saved as the default before the user is cleared. On e-bag machines
     * the next reload reads the provider again.
     */
    public void userLogout() {
        UserInfo userInfo = this.userInfo;
        if(userInfo != null) {
            String account = "";
            if(this.userInfo.getLoginMode() == 2){
                account = this.userInfo.padUserInfo != null?this.userInfo.padUserInfo.getUsername():"";
            }else{
                account = this.userInfo.userAccount;
            }
            updateDefaultLoginAccount(this.userInfo.loginMode,account);
        }
        if(MachineHelper.getInstance().isEBagMachine()){
            needGetFromEBag = true;
        }
        setUserInfo(null);
        deleteDataBaseInfo();
    }

    /**
     * Only login modes 0 and 3 notify the server. The token and user id are read while the call is
     * built, before userLogout clears them. The request runs on an io thread, and its result is
     * only logged. The local logout does not wait for it.
     */
    public void userLogoutWithInterface(){
        UserInfo currentUserInfo = getInstance().getUserInfo();
        int loginMode = currentUserInfo != null ? currentUserInfo.getLoginMode() : -1;
        if(loginMode == 0 || loginMode == 3) {
            MyRetrofit.getInstance().createRequest(RequestUser.class)
                    .userLogout(getInstance().getToken(), "1", getInstance().getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<FBackData>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e, "userLogout onError: " + e.getMessage());
                        }

                        @Override
                        public void onNext(FBackData s) {
                            Logger.i("userLogout onNext: " + s.getResponseNo());
                        }
                    });
        }
        userLogout();
    }

    private void deleteDataBaseInfo() {
        userInfoDao.deleteAll();
        sendUpdateBroadcast();
    }

    /**
     * Replaces the table contents with the cached field userInfo.
     */
    private void updateDataBaseInfo() {
        userInfoDao.deleteAll();
        userInfoDao.insertUserInfo(userInfo);
        sendUpdateBroadcast();
    }

    /**
     * Dropped broadcasts are not resent later. With a 30 s interval, a broadcast at 0 s is sent,
     * one at 20 s is dropped, and one at 31 s is sent.
     */
    private void sendUpdateBroadcast() {
        long time = System.currentTimeMillis();
        if (time - lastSendBroadcastTime > updateInterval) {
            lastSendBroadcastTime = time;
            if (context != null) {
                Intent intent = new Intent("com.dralatro.readboyenglishlisteningandspeaking.update_user_info");
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Stores the account and mode that later logins read as the default.
     */
    public void updateDefaultLoginAccount(int loginMode,String account){
        AppSharedPreferencesHelper.saveString("userAccount", account);
        AppSharedPreferencesHelper.saveInt("loginMode", loginMode);
    }

    /**
     * Reads the first provider row. Top-level keys give the id, token, class and school, then the
     * login_info string overwrites these and adds profile fields, and the login_account string
     * gives the account and password. A missing key, bad JSON, or an empty cursor (getString fails
     * after moveToFirst) is caught, and null is returned.
     */
    public UserInfo getUserInfoFormEBag() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) return null;
            cursor.moveToFirst();
            String s = cursor.getString(cursor.getColumnIndex(COLUMN_USER_INFO));
            JSONObject loginInfo = new JSONObject(s);
            UserInfo ui = new UserInfo();
            ui.setUserId(loginInfo.getString("studentId"));
            ui.setSessionId(loginInfo.getString("accessToken"));
            ui.setUserClassId(loginInfo.getString("class_id"));
            ui.setUserSchoolId(loginInfo.getLong("school_id"));

            // An empty top-level id or token returns null before the nested strings are parsed.
            if (TextUtil.isEmpty(ui.userId) || TextUtil.isEmpty(ui.getSessionId())) return null;

            JSONObject mainInfo = loginInfo;
            s = loginInfo.getString("login_info");
            loginInfo  = new JSONObject(s);
            ui.setDeadline(loginInfo.getString("deadline"));
            ui.setActive(loginInfo.getInt("active"));
            ui.setClient(loginInfo.getInt("client"));
            ui.setPaid(loginInfo.getInt("paid"));
            ui.setMatch(loginInfo.getInt("match"));
            // Values inside login_info replace the top-level sessionId, userId, class id and
            // school id set above.
            ui.setSessionId(loginInfo.getString("sessionId"));
            ui.setUserAvatar(loginInfo.getString("userAvatar"));
            ui.setUserId(loginInfo.getString("userId"));
            ui.setUserName(loginInfo.getString("userName"));
            ui.setUserRule(loginInfo.getInt("userRule"));
            ui.setUserClassId(loginInfo.getString("userClassId"));
            ui.setUserGender(loginInfo.getString("userGender"));
            ui.setUserGradeId(loginInfo.getInt("userGradeId"));
            ui.setUserRole(loginInfo.getString("userRole"));
            ui.setUserSchoolId( loginInfo.getLong("userSchoolId"));
            ui.setUserSchoolName(loginInfo.getString("userSchoolName"));
            ui.setUserStage( loginInfo.getString("userStage"));

            s = mainInfo.getString("login_account");
            loginInfo = new JSONObject(s);
            ui.setUserAccount(loginInfo.getString("userAccount"));
            // The password is stored Base64-encoded with the DEFAULT flag, which appends a line
            // break.
            ui.setEncodePassword(Base64.encodeToString(loginInfo.getString("password").getBytes(),Base64.DEFAULT));

            cursor.close();

            return ui;
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            // Runs on every exit path, including the early null returns.
            if (cursor != null) cursor.close();
        }
        return null;
    }

    public boolean isGetFromEBag() {
        return getFromEBag;
    }

    public boolean isEBagTokenExpire() {
        return isEBagTokenExpire;
    }

    public void setEBagTokenExpire(boolean EBagTokenExpire) {
        isEBagTokenExpire = EBagTokenExpire;
    }

    public boolean isNeedGetFromEBag() {
        return needGetFromEBag;
    }

    public void setNeedGetFromEBag(boolean needGetFromEBag) {
        this.needGetFromEBag = needGetFromEBag;
    }

    /**
     * Runs a full provider query and parse on each call.
     */
    public boolean isEBagLogin() {
        return getUserInfoFormEBag() != null;
    }

    /**
     * Unlike getUserInfo, an unbound pad on K1 yields null here. Other K1 modes fall through to
     * getUserInfo.
     */
    public UserInfo getUserInfoForHomeWork() {
        if (MachineHelper.getInstance().isK1()) {
            updateUserInfoByPocketMachine();
            if (loginMode == PersonalProviderUtil.LOGIN_EBAG || loginMode == PersonalProviderUtil.LOGIN_PAD_BINDING) {
                return pocketEBagUserInfo;
            } else if(loginMode == PersonalProviderUtil.LOGIN_PAD_NO_BINDING){
                return null;
            }
        }
        return getUserInfo();
    }

    /**
     * The first call always attempts a load. Later calls load only after the interval has passed.
     */
    private void updateUserInfoByPocketMachine() {
        if (!isInitPocketUserInfo) {
            Logger.i("updateUserInfoByPocketMachine: 111");
            isInitPocketUserInfo = true;
            getUserInfoFromPocketMachine();
            return;
        }
        if (System.currentTimeMillis() - lastUpdateTime > updateInterval) {
            Logger.i("updateUserInfoByPocketMachine: 222");
            getUserInfoFromPocketMachine();
        }
    }

    /**
     * Rechecks the interval inside the lock and stamps the time before reading, so concurrent
     * callers load only once per interval.
     */
    private synchronized void getUserInfoFromPocketMachine() {
        if (System.currentTimeMillis() - lastUpdateTime <= updateInterval) return;
        lastUpdateTime = System.currentTimeMillis();
        loginMode = PersonalProviderUtil.getLoginMode(BaseApplication.getInstance());
        if (loginMode == PersonalProviderUtil.NO_LOGIN) {
            pocketUserInfo = null;
            setUserInfo(null);
        } else if (loginMode == PersonalProviderUtil.LOGIN_PAD_NO_BINDING) {
            UserBaseInfo info = UserDbSearch.getInstance(BaseApplication.getInstance()).getUserInfo();
            // An unbound pad keeps only the pad user and drops any e-bag user.
            pocketUserInfo = new UserInfo(info, 1);
            pocketEBagUserInfo = null;
            setUserInfo(pocketUserInfo);
            VipInfoHelper.getInstance().initVipInfo(pocketUserInfo.userId);
        } else if (loginMode == PersonalProviderUtil.LOGIN_PAD_BINDING) {
            UserBaseInfo info = UserDbSearch.getInstance(BaseApplication.getInstance()).getUserInfo();
            // A bound login caches the pad user as userInfo, but VIP info and getUserInfo use the
            // e-bag user.
            pocketUserInfo = new UserInfo(info, 2);
            ICUserInfo eBagUserInfo = PersonalProviderUtil.getICUserInfoFromDatabase(BaseApplication.getInstance());
            pocketEBagUserInfo = new UserInfo(eBagUserInfo);
            setUserInfo(pocketUserInfo);
            ModuleStatusHelper.getInstance().updateBlackList(false);
            VipInfoHelper.getInstance().initVipInfo(pocketEBagUserInfo.userId);
        } else if (loginMode == PersonalProviderUtil.LOGIN_EBAG) {
            ICUserInfo eBagUserInfo = PersonalProviderUtil.getICUserInfoFromDatabase(BaseApplication.getInstance());
            pocketEBagUserInfo = new UserInfo(eBagUserInfo);
            setUserInfo(pocketEBagUserInfo);
            ModuleStatusHelper.getInstance().updateBlackList(false);
            VipInfoHelper.getInstance().initVipInfo(pocketEBagUserInfo.userId);
        }
    }

    /**
     * True for every mode except LOGIN_PAD_NO_BINDING and NO_LOGIN.
     */
    public boolean isEBagUserLoginFromPocket() {
        updateUserInfoByPocketMachine();
        return loginMode != PersonalProviderUtil.LOGIN_PAD_NO_BINDING && loginMode != PersonalProviderUtil.NO_LOGIN;
    }

    public boolean isBindingEBag() {
        updateUserInfoByPocketMachine();
        Logger.i("isBindingEBag: " + loginMode + "  " + (loginMode == PersonalProviderUtil.LOGIN_PAD_BINDING || loginMode == PersonalProviderUtil.LOGIN_EBAG));
        return loginMode == PersonalProviderUtil.LOGIN_PAD_BINDING || loginMode == PersonalProviderUtil.LOGIN_EBAG;
    }

    /**
     * A zero stamp makes the elapsed time exceed any interval, so the next read reloads.
     */
    public void resetUpdateTime() {
        lastUpdateTime = 0;
    }

    /**
     * 请求获取绑定后的用户信息
     */
    public void requestPadDetailData(UserInfoServiceManager.OnResultListener listener) {
        // Fails at once without a logged-in user, and isUserLogin may post a TokenInvalidEvent.
        if (!isUserLogin() || UserInfoHelper.getInstance().getUserInfo() == null) {
            Logger.w("requestPadDetailData: userInfo is null");
            listener.onFail("userInfo is null");
            return;
        }
        UserInfoServiceManager.requestPadDetailData(new Subscriber<BackData<PadUserInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.onFail(e.getMessage());
            }

            @Override
            public void onNext(BackData<PadUserInfo> androidBackDataMsBean) {
                // On errno 0 the pad details are merged into the current user, saved, and its
                // session id is passed to the listener. Otherwise a toast is shown and the
                // listener gets getMsg.
                if (androidBackDataMsBean.getErrno() == 0) {
                    PadUserInfo padUserInfo = androidBackDataMsBean.getData();
                    UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
                    padUserInfo.additionalUserInfo(userInfo);
                    UserInfoHelper.getInstance().upDateUserInfo(userInfo, false);
                    listener.onSuccess(userInfo.getSessionId());
                } else {
                    Logger.i("requestPadDetailData   onResponse: " + androidBackDataMsBean.getErrmsg());
                    ToastUtil.showShortTip("获取用户详细信息失败，" + androidBackDataMsBean.getErrmsg());
                    listener.onFail(androidBackDataMsBean.getMsg());
                }
            }
        });
    }

    /**
     * Uses the same interval stamp as the other reloads. Rebuilding from the card keeps any
     * session token cached earlier and forces loginMode 0.
     */
    public void updateUserInfoByStudentCard(){
        if (System.currentTimeMillis() - lastUpdateTime <= updateInterval) return;
        lastUpdateTime = System.currentTimeMillis();

        Logger.i("updateUserInfoByStudentCard: ");

        String json = CardPersonalUtil.getJsonString(BaseApplication.getInstance());
        // Gson returns null for null or empty JSON, which takes the else branch.
        StudentCardBean bean = new Gson().fromJson(json, StudentCardBean.class);
        String token = null;
        if(bean != null && !TextUtils.isEmpty(bean.getmStudentId())) {
            if(userInfo != null && TextUtil.isNotEmpty(userInfo.sessionId)) {
                token = userInfo.getSessionId();
            }
            userInfo = bean.toUserInfo();
            userInfo.loginMode = 0;
            if(TextUtil.isNotEmpty(token)){
                userInfo.sessionId = token;
            }
            upDateUserInfo(userInfo);
        }else {
            // Clears the field directly, without setUserInfo, so VIP info is not cleared here.
            userInfo = null;
        }
    }
}
