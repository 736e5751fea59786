/*
 * Holds a pad account's session and profile fields, can be seeded from an EBagMappingResult, and
 * copies itself into a UserInfo through additionalUserInfo. That method takes one of two paths.
 * With relate_user null it maps this object's own school, grade, name and gender fields; otherwise
 * it copies the linked RelateUser's fields and attaches this object to the UserInfo. Both paths
 * rewrite the UserInfo login mode, so the resulting mode shows which path ran. The class is
 * Parcelable and writes and reads every field except relate_user in one fixed order.
 */
package com.dralatro.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.user.Region;
import com.dralatro.user.UserInfo;

public class PadUserInfo implements Parcelable {

    /**
     * A long, written with writeLong and read back with readLong, so its type and its parcel calls
     * must change together.
     */
    public long access_expire;
    public String access_token;
    public String avatar;
    public String country_code;
    public String email;
    public String forbidden;
    public String mobile;
    /**
     * realname_limit and school_limit are ints and go through writeInt/readInt; changing either
     * type means changing both Parcel methods.
     */
    public int realname_limit;
    public String realname_tips;
    public int school_limit;
    public String school_tips;
    public String uid;
    public String username;

    /**
     * All of this second group are strings and are parceled in exactly this declaration order,
     * right after username.
     */
    public String address;
    public String bean;
    public String birth_d;
    public String birth_m;
    public String birth_y;
    public String bloodtype;
    public String city_id;
    public String constellation;
    public String district_id;
    public String experience;
    public String explain;
    /**
     * Passed as-is to setUserGender when relate_user is null; the other path takes gender from
     * relate_user instead.
     */
    public String gender;
    /**
     * Numeric text, parsed to an int in additionalUserInfo and used only as a fallback when
     * user_grade_id is 0.
     */
    public String grade;
    public String height;
    public String lastlogin;
    public String level;
    public String logincount;
    public String money;
    public String province_id;
    public String qq;
    /**
     * Becomes the UserInfo user name on the path without relate_user; the username field is not
     * used there.
     */
    public String realname;
    public String regdate;
    /**
     * Fallback school name, used only when user_school_name is null or empty.
     */
    public String school;
    public String sign;
    public String weibo;
    public String weight;
    public String weixin;
    public String zodiac;

    /**
     * Selects the branch in additionalUserInfo. It is not written to the Parcel, so an unparceled
     * copy always has it null and takes the first branch.
     */
    public RelateUser relate_user;
    /**
     * JSON text of a Region, parsed with Gson in additionalUserInfo only when it is non-empty.
     */
    public String user_school_district;
    /**
     * Copied to the UserInfo unconditionally, so an unset value writes 0.
     */
    public long user_school_id;
    public String user_school_name;
    /**
     * When this is 0, a positive grade string takes its place; any other value wins over grade.
     */
    public int user_grade_id;

    /**
     * Leaves every field null or zero for the caller to fill through setters or the public fields.
     */
    public PadUserInfo() {}

    /**
     * Copies only five fields. Everything else stays at its default, including relate_user as
     * null, so additionalUserInfo on such an object takes the first branch and writes school id 0,
     * grade id 0 and a null user name.
     */
    public PadUserInfo(EBagMappingResult eBagMappingResult) {
        uid = eBagMappingResult.getUid();
        access_token = eBagMappingResult.getAccess_token();
        access_expire = eBagMappingResult.getAccess_expire();
        forbidden = eBagMappingResult.getForbidden();
        username = eBagMappingResult.getUsername();
    }

    /**
     * Fills the given UserInfo in place and returns nothing; which fields are written depends only
     * on whether relate_user is null.
     */
    public void additionalUserInfo(UserInfo userInfo) {
        // A null argument is replaced locally with a new UserInfo before any setter runs.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }

        if (relate_user == null) {
            // When the district text is null or empty, setRegion is not called and the UserInfo
            // keeps whatever region it already had.
            if (TextUtil.isNotEmpty(user_school_district)) {
                userInfo.setRegion(new Gson().fromJson(user_school_district, Region.class));
            }
            // Example: user_school_name "" with school "A" writes "A"; with both empty, school's
            // value (null or empty) is written.
            if (TextUtil.isNotEmpty(user_school_name)) {
                userInfo.setUserSchoolName(user_school_name);
            } else {
                userInfo.setUserSchoolName(school);
            }
            userInfo.setUserSchoolId(user_school_id);
            try {
                // Starting at 0 means a missing grade can never override user_grade_id.
                int padGrade = 0;
                if (TextUtil.isNotEmpty(grade)) {
                    padGrade = Integer.parseInt(grade);
                }
                // Traced: grade "3" with user_grade_id 0 gives 3; grade "3" with user_grade_id 5
                // gives 5; grade "-1" with user_grade_id 0 gives 0.
                if (user_grade_id == 0 && padGrade > 0) {
                    userInfo.setUserGradeId(padGrade);
                } else {
                    userInfo.setUserGradeId(user_grade_id);
                }
            } catch (Exception e) {
                Logger.e(e, "padGrade");
                userInfo.setUserGradeId(user_grade_id);
            }

            userInfo.setUserName(realname);
            // Modes 0 and 3 become 0 and every other mode becomes 1; for example, 2 becomes 1.
            if (userInfo.getLoginMode() == 3
                    || userInfo.getLoginMode() == 0) {
                userInfo.setLoginMode(0);
            } else {
                userInfo.setLoginMode(1);
            }
            userInfo.setUserGender(gender);
        } else {
            // Copies the linked user's identity, school, class and session fields; user_nike_name,
            // relate_uid, mobile and account_type are not carried over.
            userInfo.setUserId(relate_user.user_id);
            userInfo.setUserName(relate_user.user_name);
            userInfo.setUserAccount(relate_user.user_account);
            userInfo.setUserAvatar(relate_user.user_avatar);
            userInfo.setUserGender(relate_user.user_gender);
            userInfo.setUserSchoolId(relate_user.user_school_id);
            userInfo.setUserSchoolName(relate_user.user_school_name);
            userInfo.setUserSchoolDistrict(relate_user.user_school_district);
            // Parses the district text just set, without the emptiness check used on the other
            // path.
            userInfo.setRegion(new Gson().fromJson(userInfo.getUserSchoolDistrict(), Region.class));
            userInfo.setUserGradeId(relate_user.user_grade_id);
            userInfo.setUserClassId(relate_user.user_class_id);
            userInfo.setUserClassName(relate_user.user_class_name);
            userInfo.setSessionId(relate_user.session_id);
            // Only this path stores a reference to this PadUserInfo in the UserInfo.
            userInfo.setPadUserInfo(this);
            // Modes 0 and 3 become 3 and every other mode becomes 2. Repeated calls are stable (3
            // stays 3, 2 stays 2), while switching paths moves 1 to 2 and 2 to 1.
            if (userInfo.getLoginMode() == 3
                    || userInfo.getLoginMode() == 0) {
                userInfo.setLoginMode(3);
            } else {
                userInfo.setLoginMode(2);
            }
        }
    }

    /**
     * The accessors from here on read and write the public fields directly, with no checks or
     * conversion.
     */
    public long getAccess_expire() {
        return access_expire;
    }

    public void setAccess_expire(long access_expire) {
        this.access_expire = access_expire;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getForbidden() {
        return forbidden;
    }

    public void setForbidden(String forbidden) {
        this.forbidden = forbidden;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getRealname_limit() {
        return realname_limit;
    }

    public void setRealname_limit(int realname_limit) {
        this.realname_limit = realname_limit;
    }

    public String getRealname_tips() {
        return realname_tips;
    }

    public void setRealname_tips(String realname_tips) {
        this.realname_tips = realname_tips;
    }

    public int getSchool_limit() {
        return school_limit;
    }

    public void setSchool_limit(int school_limit) {
        this.school_limit = school_limit;
    }

    public String getSchool_tips() {
        return school_tips;
    }

    public void setSchool_tips(String school_tips) {
        this.school_tips = school_tips;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBean() {
        return bean;
    }

    public void setBean(String bean) {
        this.bean = bean;
    }

    public String getBirth_d() {
        return birth_d;
    }

    public void setBirth_d(String birth_d) {
        this.birth_d = birth_d;
    }

    public String getBirth_m() {
        return birth_m;
    }

    public void setBirth_m(String birth_m) {
        this.birth_m = birth_m;
    }

    public String getBirth_y() {
        return birth_y;
    }

    public void setBirth_y(String birth_y) {
        this.birth_y = birth_y;
    }

    public String getBloodtype() {
        return bloodtype;
    }

    public void setBloodtype(String bloodtype) {
        this.bloodtype = bloodtype;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLogincount() {
        return logincount;
    }

    public void setLogincount(String logincount) {
        this.logincount = logincount;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public RelateUser getRelate_user() {
        return relate_user;
    }

    public void setRelate_user(RelateUser relate_user) {
        this.relate_user = relate_user;
    }

    public String getUser_school_district() {
        return user_school_district;
    }

    public void setUser_school_district(String user_school_district) {
        this.user_school_district = user_school_district;
    }

    public long getUser_school_id() {
        return user_school_id;
    }

    public void setUser_school_id(long user_school_id) {
        this.user_school_id = user_school_id;
    }

    public String getUser_school_name() {
        return user_school_name;
    }

    public void setUser_school_name(String user_school_name) {
        this.user_school_name = user_school_name;
    }

    public int getUser_grade_id() {
        return user_grade_id;
    }

    public void setUser_grade_id(int user_grade_id) {
        this.user_grade_id = user_grade_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.access_expire);
        dest.writeString(this.access_token);
        dest.writeString(this.avatar);
        dest.writeString(this.country_code);
        dest.writeString(this.email);
        dest.writeString(this.forbidden);
        dest.writeString(this.mobile);
        dest.writeInt(this.realname_limit);
        dest.writeString(this.realname_tips);
        dest.writeInt(this.school_limit);
        dest.writeString(this.school_tips);
        dest.writeString(this.uid);
        dest.writeString(this.username);
        dest.writeString(this.address);
        dest.writeString(this.bean);
        dest.writeString(this.birth_d);
        dest.writeString(this.birth_m);
        dest.writeString(this.birth_y);
        dest.writeString(this.bloodtype);
        dest.writeString(this.city_id);
        dest.writeString(this.constellation);
        dest.writeString(this.district_id);
        dest.writeString(this.experience);
        dest.writeString(this.explain);
        dest.writeString(this.gender);
        dest.writeString(this.grade);
        dest.writeString(this.height);
        dest.writeString(this.lastlogin);
        dest.writeString(this.level);
        dest.writeString(this.logincount);
        dest.writeString(this.money);
        dest.writeString(this.province_id);
        dest.writeString(this.qq);
        dest.writeString(this.realname);
        dest.writeString(this.regdate);
        dest.writeString(this.school);
        dest.writeString(this.sign);
        dest.writeString(this.weibo);
        dest.writeString(this.weight);
        dest.writeString(this.weixin);
        dest.writeString(this.zodiac);
        // These last four slots follow a different order from the field declarations; the Parcel
        // constructor reads them in this same order.
        dest.writeInt(this.user_grade_id);
        dest.writeString(this.user_school_district);
        dest.writeLong(this.user_school_id);
        dest.writeString(this.user_school_name);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; relate_user is never read and
     * stays null.
     */
    protected PadUserInfo(Parcel in) {
        this.access_expire = in.readLong();
        this.access_token = in.readString();
        this.avatar = in.readString();
        this.country_code = in.readString();
        this.email = in.readString();
        this.forbidden = in.readString();
        this.mobile = in.readString();
        this.realname_limit = in.readInt();
        this.realname_tips = in.readString();
        this.school_limit = in.readInt();
        this.school_tips = in.readString();
        this.uid = in.readString();
        this.username = in.readString();
        this.address = in.readString();
        this.bean = in.readString();
        this.birth_d = in.readString();
        this.birth_m = in.readString();
        this.birth_y = in.readString();
        this.bloodtype = in.readString();
        this.city_id = in.readString();
        this.constellation = in.readString();
        this.district_id = in.readString();
        this.experience = in.readString();
        this.explain = in.readString();
        this.gender = in.readString();
        this.grade = in.readString();
        this.height = in.readString();
        this.lastlogin = in.readString();
        this.level = in.readString();
        this.logincount = in.readString();
        this.money = in.readString();
        this.province_id = in.readString();
        this.qq = in.readString();
        this.realname = in.readString();
        this.regdate = in.readString();
        this.school = in.readString();
        this.sign = in.readString();
        this.weibo = in.readString();
        this.weight = in.readString();
        this.weixin = in.readString();
        this.zodiac = in.readString();
        this.user_grade_id = in.readInt();
        this.user_school_district = in.readString();
        this.user_school_id = in.readLong();
        this.user_school_name = in.readString();
    }

    /**
     * Android's Parcelable machinery looks up this static CREATOR to rebuild instances, and it
     * delegates to the Parcel constructor.
     */
    public static final Creator<PadUserInfo> CREATOR = new Creator<PadUserInfo>() {
        @Override
        public PadUserInfo createFromParcel(Parcel source) {
            return new PadUserInfo(source);
        }

        @Override
        public PadUserInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new PadUserInfo[size];
        }
    };
}
