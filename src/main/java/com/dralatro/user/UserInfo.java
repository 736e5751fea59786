/*
 * Holds the logged-in user's profile and session, and passes it between Android components as a
 * Parcelable. Most public constructors map one login source onto the same fields: a provider base
 * record, a login response, a pad login reply, pad user info, or an IC record. Where the source
 * implies a login mode, the constructor also sets loginMode. Some getters normalise stored values
 * in place, so calling them changes what writeToParcel sends later. The private Parcel
 * constructor, reached through CREATOR, must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.dralatro.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.provider.mhc.info.UserBaseInfo;
import com.dralatro.user.bean.PadLoginFBack;
import com.dralatro.user.bean.PadUserInfo;
import com.dralatro.user.modulestatus.ModuleStatusList;
import com.dralatro.user.pocket.ICUserInfo;
import com.dralatro.user.pocket.PersonalProviderUtil;

public class UserInfo implements Parcelable {

    /**
     * Values for loginMode. A constructor that does not set loginMode leaves it at EBag_Login
     * through the field initializer.
     */
    public static final int Pad_Login = 1;
    public static final int Unknown = -1;
    public static final int EBag_Login = 0;

    /**
     * Pad绑定eBag登陆
     */
    public static final int Pad_BingEBag_Login = 2;
    /**
     * No constructor here assigns this value; it can only arrive through setLoginMode, a parcel or
     * direct field access.
     */
    public static final int EBag_BingPad_Login = 3;

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch would shift every
     * later value into the wrong field. EncodePassword is not in the parcel, so an instance
     * rebuilt this way has it null.
     */
    private UserInfo(Parcel in) {
        sessionName = in.readString();
        unionId = in.readString();
        sessionId = in.readString();
        userId = in.readString();
        userAccount = in.readString();
        userNo = in.readString();
        userSchoolName = in.readString();
        userSchoolId = in.readLong();
        userClassName = in.readString();
        userClassId = in.readString();
        userAvatar = in.readString();
        userName = in.readString();
        userGender = in.readString();
        userGradeId = in.readInt();
        // A null userGradeIds written with writeIntArray comes back as null here.
        userGradeIds = in.createIntArray();
        userRole = in.readString();
        userRule = in.readInt();
        client = in.readInt();
        paid = in.readInt();
        active = in.readInt();
        deadline = in.readString();
        match = in.readInt();
        userStage = in.readString();
        isPublic = in.readInt();
        userSchoolDistrict = in.readString();
        region = in.readParcelable(Region.class.getClassLoader());
        blackList = in.readParcelable(ModuleStatusList.class.getClassLoader());
        loginMode = in.readInt();
        padUserInfo = in.readParcelable(PadUserInfo.class.getClassLoader());
    }

    /**
     * Starts userId as an empty string instead of null; every other field keeps its Java default.
     */
    public UserInfo() {
        userId = "";
    }

    public UserInfo(String userId) {
        this.userId = userId;
    }

    /**
     * Maps a provider base record. A null record is logged and returns early, leaving every field
     * at its default and loginMode at EBag_Login.
     */
    public UserInfo(UserBaseInfo userBaseInfo,int loginMode){
        if (userBaseInfo == null) {
            Logger.w("UserInfo: userBaseInfo is null");
            return;
        }
        sessionId = userBaseInfo.token;
        // Prefers the string uid; the numeric uid is used only when uidStr is null or empty.
        if(TextUtils.isEmpty(userBaseInfo.uidStr)) {
            userId = String.valueOf(userBaseInfo.uid);
        }else{
            userId = userBaseInfo.uidStr;
        }
        // String.valueOf turns a null userName into the text "null" rather than leaving the field
        // null.
        userAccount= String.valueOf(userBaseInfo.userName);
        if (!TextUtils.isEmpty(userBaseInfo.passWord)) {
            // Encodes with the platform charset and Base64.DEFAULT, which can add line breaks, so
            // any reader must decode with matching settings. An empty password leaves
            // EncodePassword null.
            EncodePassword = Base64.encodeToString(userBaseInfo.passWord.getBytes(), Base64.DEFAULT);
        }
        userSchoolName = userBaseInfo.schoolName;
        userSchoolId = userBaseInfo.schoolId;
        userAvatar = userBaseInfo.photoUri;
        userName = userBaseInfo.realName;
        userGender = userBaseInfo.genderStr;
        userGradeId = userBaseInfo.gradeInt;
        userStage = String.valueOf(userBaseInfo.stage);
        userSchoolDistrict = userBaseInfo.districtStr;
        // Region is built from the separate id and name fields. dname takes the same districtStr
        // that is stored in userSchoolDistrict.
        region = new Region();
        region.pid = userBaseInfo.provId;
        region.pname = userBaseInfo.provStr;
        region.cid = userBaseInfo.cityId;
        region.cname = userBaseInfo.cityStr;
        region.did = userBaseInfo.districtId;
        region.dname = userBaseInfo.districtStr;
        this.loginMode = loginMode;
        // Fields the base record lacks are set to empty strings or zero here rather than left
        // null; userGradeIds is the exception and stays null.
        sessionName = "";
        unionId = "";
        userNo = "";
        userClassName = "";
        userClassId = "";
        userGradeIds = null;
        userRole = "";
        userRule = 0;
        client = 0;
        paid = 0;
        active = 0;
        deadline = "";
        match = 0;
        isPublic = 0;
    }

    /**
     * Maps a login response, and loginUserInfo must not be null. loginMode and userName are never
     * set, so they stay EBag_Login and null.
     */
    public UserInfo(LoginInResp.LoginUserInfo loginUserInfo) {
        sessionName = loginUserInfo.getSessionName();
        sessionId = loginUserInfo.getSessionId();
        unionId = loginUserInfo.getUnionId();
        userId = loginUserInfo.getStudentId();
        userAccount = loginUserInfo.getUserAccount();
        userNo = loginUserInfo.getUserNo();
        userAvatar = loginUserInfo.getStudentAvatar();
        userSchoolName = loginUserInfo.getUserSchoolName();
        userSchoolId = loginUserInfo.getUserSchoolId();
        userClassName = loginUserInfo.getUserClassName();
        userClassId = loginUserInfo.getUserClassId();
        userGender = loginUserInfo.getUserGender();
        userGradeId = loginUserInfo.getUserGradeId();
        userStage = loginUserInfo.getUserStage();
        userRole = loginUserInfo.getUserRole();
        userRule = loginUserInfo.getUseRule();
        client = loginUserInfo.getClientMachineType();
        paid = loginUserInfo.getPaidTag();
        active = loginUserInfo.getActiveTag();
        deadline = loginUserInfo.getAccountDeadline();
        match = loginUserInfo.getRightMachine();
        // userSchoolDistrict comes from a fixed literal, not from loginUserInfo.
        userSchoolDistrict = "{\\\"pid\\\":\\\"440000\\\",\\\"pname\\\":\\\"广东省\\\",\\\"cid\\\":\\\"442000\\\"," +
                "\\\"cname\\\":\\\"中山市\\\",\\\"did\\\":\\\"442001006\\\",\\\"dname\\\":\\\"五桂山街道\\\",\\\"type\\\":1}";
        // unescape the quotes so that the text is valid JSON
        userSchoolDistrict = ("{\\\"pid\\\":\\\"440000\\\",\\\"pname\\\":\\\"广东省\\\",\\\"cid\\\":\\\"442000\\\"," +
                "\\\"cname\\\":\\\"中山市\\\",\\\"did\\\":\\\"442001006\\\",\\\"dname\\\":\\\"五桂山街道\\\",\\\"type\\\":1}")
                .replaceAll("\\\\\"","\"");
        // Gson parses the unescaped text into region, so region and userSchoolDistrict describe
        // the same place.
        region = new Gson().fromJson(userSchoolDistrict, Region.class);
    }

    /**
     * Maps a pad login reply by setting only four fields, with username filling both userName and
     * userAccount. loginMode stays EBag_Login.
     */
    public UserInfo(PadLoginFBack padLoginFBack) {
        userName = padLoginFBack.getUsername();
        userAccount = padLoginFBack.getUsername();
        userId = padLoginFBack.getUid();
        sessionId = padLoginFBack.getAccess_token();
    }

    /**
     * Constructs UserInfo from Pad user information; a related eBag user takes precedence.
     *
     * @param info The Pad user information
     */
    public UserInfo(PadUserInfo info) {
        // With a related user present, every profile and session field comes from that user and
        // loginMode becomes Pad_BingEBag_Login. info itself must not be null.
        if (info.relate_user != null) {
            loginMode = Pad_BingEBag_Login;
            userId = info.relate_user.user_id;
            userName = info.relate_user.user_name;
            userAccount = info.relate_user.user_account;
            userAvatar = info.relate_user.user_avatar;
            userGender = info.relate_user.user_gender;
            userSchoolId = info.relate_user.user_school_id;
            userSchoolName = info.relate_user.user_school_name;
            userSchoolDistrict = info.relate_user.user_school_district;
            // Gson returns null for a null JSON string, so region can be null when the related
            // user has no district.
            region = new Gson().fromJson(userSchoolDistrict,Region.class);
            userGradeId = info.relate_user.user_grade_id;
            userClassId = info.relate_user.user_class_id;
            userClassName = info.relate_user.user_class_name;
            sessionId = info.relate_user.session_id;
        } else {
            loginMode = Pad_Login;
            userName = info.realname;
            userAccount = info.username;
            userId = info.uid;
            sessionId = info.access_token;
            userAvatar = info.avatar;
            userGender = info.gender;
            // Uses the district JSON when present. Otherwise region is built from the numeric ids,
            // and Long.parseLong throws NumberFormatException if any id is null or not a number.
            if (TextUtil.isNotEmpty(info.user_school_district)) {
                region = new Gson().fromJson(info.user_school_district,Region.class);
            } else {
                region = new Region(Long.parseLong(info.city_id), Long.parseLong(info.province_id),
                        Long.parseLong(info.district_id));
            }
            // Prefers user_school_name and falls back to school otherwise.
            if (TextUtil.isNotEmpty(info.user_school_name)) {
                userSchoolName = info.user_school_name;
            } else {
                userSchoolName = info.school;
            }
            userGradeId = info.user_grade_id;
            userSchoolId = info.user_school_id;
        }
        // Keeps the source object in both branches, so getPadUserInfo and the parcel carry it.
        padUserInfo = info;
    }


    /**
     * Maps an IC record; a null record is logged and leaves every field at its default. Class
     * name, school name, user name, gender and district text pass through fixMojibakeIfNeeded
     * before they are stored.
     */
    public UserInfo(ICUserInfo icUserInfo){
        if (icUserInfo == null) {
            Logger.w("UserInfo: icUserInfo is null");
            return;
        }
        userClassId = icUserInfo.getUserClassId();
        userClassName = PersonalProviderUtil.fixMojibakeIfNeeded(icUserInfo.getUserClassName());
        sessionName = icUserInfo.getSessionName();
        unionId = "";
        sessionId = icUserInfo.getSessionId();
        userId = icUserInfo.getUserId();
        userAccount = icUserInfo.getUserAccount();
        EncodePassword = "";
        userNo = icUserInfo.getUserNo();
        userSchoolName = PersonalProviderUtil.fixMojibakeIfNeeded(icUserInfo.getUserSchoolName());
        userSchoolId = icUserInfo.getUserSchoolId();
        userAvatar = icUserInfo.getUserAvatar();
        userName = PersonalProviderUtil.fixMojibakeIfNeeded(icUserInfo.getUserName());
        userGender = PersonalProviderUtil.fixMojibakeIfNeeded(icUserInfo.getUserGender());
        userGradeId = icUserInfo.getUserGradeId();
        userGradeIds = null;
        userRole = icUserInfo.getUserRole();
        // An empty rule, client or match string leaves the int at 0. Text that is not numeric
        // makes Integer.parseInt throw NumberFormatException; for example "2" gives 2 but "a"
        // throws.
        if (!TextUtils.isEmpty(icUserInfo.getUserRule())) {
            userRule = Integer.parseInt(icUserInfo.getUserRule());
        }
        if (!TextUtils.isEmpty(icUserInfo.getClient())) {
            client = Integer.parseInt(icUserInfo.getClient());
        }
        paid = icUserInfo.getPaid();
        active = icUserInfo.getActive();
        deadline = icUserInfo.getDeadline();
        if (!TextUtils.isEmpty(icUserInfo.getMatch())) {
            match = Integer.parseInt(icUserInfo.getMatch());
        }
        userStage = icUserInfo.getUserStage();
        isPublic = 0;
        // A null district stays null, and Gson then returns a null region. Otherwise
        // backslash-quote pairs become plain quotes before parsing, so \"pid\" turns into "pid".
        String district = icUserInfo.getUserSchoolDistrict() == null ? null
                : PersonalProviderUtil.fixMojibakeIfNeeded(icUserInfo.getUserSchoolDistrict());
        userSchoolDistrict = district == null ? null : district.replaceAll("\\\\\"","\"");
        region = new Gson().fromJson(userSchoolDistrict,Region.class);
    }

    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel; it hands each Parcel
     * to the private constructor.
     */
    public static final UserInfoCreator CREATOR = new UserInfoCreator();

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUserSchoolName() {
        return userSchoolName;
    }

    public void setUserSchoolName(String userSchoolName) {
        this.userSchoolName = userSchoolName;
    }

    public long getUserSchoolId() {
        return userSchoolId;
    }

    public void setUserSchoolId(long userSchoolId) {
        this.userSchoolId = userSchoolId;
    }

    public String getUserClassName() {
        return userClassName;
    }

    public void setUserClassName(String userClassName) {
        this.userClassName = userClassName;
    }

    public String getEncodePassword() {
        return EncodePassword;
    }

    public void setEncodePassword(String encodePassword) {
        EncodePassword = encodePassword;
    }

    public String getUserClassId() {
        return userClassId;
    }

    public void setUserClassId(String userClassId) {
        this.userClassId = userClassId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Maps the stored code in place: "0" or null becomes 男 and "1" becomes 女, while any other text
     * is returned unchanged. The field is overwritten, so writeToParcel afterwards sends the
     * mapped text instead of the code.
     */
    public String getUserGender() {
        if (userGender != null) {
            if (userGender.equals("0")) {
                userGender = "男";
            } else if (userGender.equals("1")) {
                userGender = "女";
            }
        } else {
            userGender = "男";
        }
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    /*
    * 判断年级
    * */
    public int getUserGradeId() {
        // Decodes the stored grade in place. Values from 256 to 512 become 0, and values from 513
        // to 768 lose 512, so 520 gives 8. Values above 768 lose 768 and then gain 9, so 770 gives
        // 11. Values below 256 pass through unchanged. The field is overwritten, so later calls
        // and the parcel see the decoded value.
        if (userGradeId >= 256 && userGradeId <= 512) {
            userGradeId = 0;
        } else if (userGradeId > 512 && userGradeId <= 768) {
            userGradeId = userGradeId - 512;
        } else if (userGradeId > 768) {
            userGradeId = userGradeId - 768;
            userGradeId = userGradeId + 9;
        }
        return userGradeId;
    }

    public void setUserGradeId(int userGradeId) {
        this.userGradeId = userGradeId;
    }

    public int[] getUserGradeIds() {
        return userGradeIds;
    }

    public void setUserGradeIds(int[] userGradeIds) {
        this.userGradeIds = userGradeIds;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public int getUserRule() {
        return userRule;
    }

    public void setUserRule(int userRule) {
        this.userRule = userRule;
    }

    public int getClient() {
        return client;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public int getMatch() {
        return match;
    }

    public void setMatch(int match) {
        this.match = match;
    }

    public String getUserStage() {
        // Only when no stage is stored does it derive one from the decoded grade: 1 to 6 gives
        // XiaoXue, 7 to 9 gives ChuZhong and 10 to 12 gives GaoZhong. For example, a stored grade
        // of 770 decodes to 11 and yields GaoZhong. The derived value is saved back into the
        // field.
        if (TextUtil.isEmpty(userStage)) {
            // Calling getUserGradeId here also rewrites userGradeId as a side effect.
            int mUserGradeId = getUserGradeId();
            if (mUserGradeId >= 1 && mUserGradeId <= 6) {
                userStage = XiaoXue;
            } else if (mUserGradeId >= 7 && mUserGradeId <= 9) {
                userStage = ChuZhong;
            } else if (mUserGradeId >= 10 && mUserGradeId <= 12) {
                userStage = GaoZhong;
            }
            if (null == userStage) {
                userStage = "";
            }
        }
        // Any remaining null is stored as an empty string, so this getter never returns null; a
        // grade outside 1 to 12 leaves the stage empty.
        if (null == userStage) {
            userStage = "";
        }
        return userStage;
    }

    public void setUserStage(String userStage) {
        this.userStage = userStage;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public String getUserSchoolDistrict() {
        return userSchoolDistrict;
    }

    public void setUserSchoolDistrict(String userSchoolDistrict) {
        this.userSchoolDistrict = userSchoolDistrict;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the same order the Parcel constructor reads them, so adding a field
        // means changing both places together. EncodePassword is not written.
        dest.writeString(sessionName);
        dest.writeString(unionId);
        dest.writeString(sessionId);
        dest.writeString(userId);
        dest.writeString(userAccount);
        dest.writeString(userNo);
        dest.writeString(userSchoolName);
        dest.writeLong(userSchoolId);
        dest.writeString(userClassName);
        dest.writeString(userClassId);
        dest.writeString(userAvatar);
        dest.writeString(userName);
        dest.writeString(userGender);
        dest.writeInt(userGradeId);
        dest.writeIntArray(userGradeIds);
        dest.writeString(userRole);
        dest.writeInt(userRule);
        dest.writeInt(client);
        dest.writeInt(paid);
        dest.writeInt(active);
        dest.writeString(deadline);
        dest.writeInt(match);
        dest.writeString(userStage);
        dest.writeInt(isPublic);
        dest.writeString(userSchoolDistrict);
        // writeParcelable records each nested object's class, which is why the reading side passes
        // a class loader for each of them.
        dest.writeParcelable(region, 0);
        dest.writeParcelable(blackList, 0);
        dest.writeInt(loginMode);
        dest.writeParcelable(padUserInfo, 0);
    }

    String sessionName;
    String unionId;
    String sessionId;
    String userId;
    String userAccount;
    String userNo;
    String userSchoolName;
    long userSchoolId;
    String userClassName;
    String userClassId;
    String userAvatar;
    String userName;
    String userGender;
    int userGradeId;
    int[] userGradeIds;
    String userRole;
    int userRule;
    int client;
    int paid,active;
    String deadline;
    int match;
    String userStage;
    int isPublic;
    String userSchoolDistrict;//用户所在地址json格式信息
    private Region region;//地址信息bean,userSchoolDistrict的bean格式
    @Deprecated
    ModuleStatusList blackList; // 该功能已弃用
    /**
     * The initializer runs before every constructor body, so any source that does not set
     * loginMode gets EBag_Login.
     */
    int loginMode = EBag_Login;
    /**
     * Set by the PadUserInfo constructor, the setter or a parcel; the other constructors leave it
     * null.
     */
    PadUserInfo padUserInfo;

    /**
     * Base64 text of the password. It is filled by the UserBaseInfo constructor or
     * setEncodePassword, set to empty by the ICUserInfo constructor, and not carried through a
     * parcel.
     */
    String EncodePassword;

    /**
     * Creator used by CREATOR. newArray returns an array of nulls of the requested size.
     */
    public static class UserInfoCreator implements Parcelable.Creator<UserInfo> {

        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    }

    public int getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public PadUserInfo getPadUserInfo() {
        return padUserInfo;
    }

    public void setPadUserInfo(PadUserInfo padUserInfo) {
        this.padUserInfo = padUserInfo;
    }

    /**
     * Stage codes that getUserStage derives from the grade when no stage is stored.
     */
    public static final String XiaoXue = "xiaoxue";
    public static final String ChuZhong = "chuzhong";
    public static final String GaoZhong = "gaozhong";
}
