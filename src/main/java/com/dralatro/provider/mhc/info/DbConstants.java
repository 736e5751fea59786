/*
 * Declares the content-provider authority, the user-info content URI, and the table and column
 * names used for user, school and textbook records. Every member is a string or URI constant, so
 * the class only fixes the names that readers and writers of these tables must agree on. Column
 * names repeat across sections: "id" appears in T_ID, S_ID and B_ID, "imageStr" in T_BLOB and
 * B_BLOB, and "provStr", "cityStr" and "grade" in both the user and school sections, so a query
 * must pick the right table.
 */
package com.dralatro.provider.mhc.info;

import android.net.Uri;

public class DbConstants {

    /**
     * Kept separate from AUTHORITY; the authority string does not contain this package name.
     */
    public static final String PKGNAME = "com.dralatro.personalsetting"; //包名
    /**
     * USER_INFO_CONTENT_URI is built from this once, when the class loads, so changing it changes
     * the URI every caller uses.
     */
    public static final String AUTHORITY = "com.dralatro.personal.personalProvider";   //uri名

    // ******************************************************************************************
    //      用户基本信息
    // ******************************************************************************************
    // content provider
    public static final Uri USER_INFO_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/mhc_user_info_data");

    /**
     * Local primary key, distinct from the server-side ids stored in T_UID and T_UID_STR.
     */
    public static final String T_ID = "id";             // 用户ID(PK)
    public static final String T_UID = "uid";           // webID
    public static final String T_UID_STR = "uid_str";   // webID(字符串)
    /**
     * UserBaseInfo.getUidParent falls back to the user's own uid when this is empty, so a main
     * account reports itself as its own parent.
     */
    public static final String T_UID_PARENT = "uid_parent";//父账号，为空则为主账号，不为空，则为子账号，内容为父账号uid
    public static final String T_USERNAME = "username"; // 用户名（本地）
    public static final String T_PW = "password";		//用户密码
    public static final String T_TOKEN = "accessToken"; // 用户token
    /**
     * Goes with T_TOKEN; the matching UserBaseInfo field is a long.
     */
    public static final String T_TOKEN_EXPIRE = "accessTokenExpire";
    public static final String T_REGDATE = "regdate";   // 注册时间
    public static final String T_REALNAME = "realname"; // 用户姓名
    /**
     * Stored together with T_GENDERSTR, so the int and the text are two separate columns and
     * updating one does not change the other.
     */
    public static final String T_GENDER = "gender";		// 性别(Int,1:男，0:女)
    public static final String T_GENDERSTR = "genderStr";// 性别(字符串)
    public static final String T_BEAN = "bean";			//移动端币
    public static final String T_MONEY = "money";		// 激励经验
    /**
     * Birthday is split into three integer columns instead of one date value.
     */
    public static final String T_BIRTH_YEAR = "birth_y";// 生日（年）
    public static final String T_BIRTH_MONTH = "birth_m";// 生日（月）
    public static final String T_BIRTH_DAY = "birth_d"; // 生日（日）
    public static final String T_MOBILE = "mobile";     // 联系方式
    /**
     * Each place id has a name column next to it (T_PROVSTR, T_CITYSTR, T_SCHSTR); writing an id
     * does not update the name.
     */
    public static final String T_PROVINCEID = "province";// 省ID
    public static final String T_PROVSTR = "provStr";	// 省名
    public static final String T_CITYID = "city";		// 市ID
    public static final String T_CITYSTR = "cityStr";	// 市名
    /**
     * Only the district id has a column in this section, while the school section below has both
     * S_DISTRICTID and S_DISTRICTSTR.
     */
    public static final String T_DISTRICT = "district";	// 县ID
    public static final String T_SCHID = "school";		// 学校ID
    public static final String T_SCHSTR = "schoolStr";  // 学校名称
    public static final String T_GRADE = "grade";       // 用户年级（整数）
    /**
     * Holds the value that UserBaseInfo.isPreGrade range-checks.
     */
    public static final String T_GRADE_ORG = "grade_org";//原始年级(用于转学用)
    public static final String T_CLASS_TOKEN = "classToken";
    public static final String T_BLOB = "imageStr";     // 用户头像网络路径
    public static final String T_PHOTO_URI = "photoUri";// 用户头像uri

    // 用户基本信息表
    public static final String USERINFO_TABLE = "mhc_user_info_data";

    // ******************************************************************************************
    //      用户学校信息
    // ******************************************************************************************
    public static final String S_ID = "id";
    /**
     * Same column name as T_UID, which lets school rows be matched to user rows by uid.
     */
    public static final String S_UID = "uid";
    public static final String S_STAGE = "stage";
    public static final String S_GRADE = "grade";
    public static final String S_GRADESTR = "gradeStr";
    public static final String S_PROVINCEID = "provinceId";
    public static final String S_PROVINCESTR = "provStr";
    public static final String S_CITYID = "cityId";
    public static final String S_CITYSTR = "cityStr";
    public static final String S_DISTRICTID = "districtId";
    public static final String S_DISTRICTSTR = "districtStr";
    public static final String S_SCHOOLID = "schoolId";
    public static final String S_SCHOOLNAME = "schoolName";

    // ******************************************************************************************
    //      用户课本信息
    // ******************************************************************************************
    public static final String B_ID = "id";
    public static final String B_PUBID = "publishId";
    public static final String B_PUBNAME = "publishName";
    /**
     * Per this column's own comment, 0 means the user has no class.
     */
    public static final String B_CLASSID = "classId";				//班级id，没有班级置为0
    public static final String B_CLASSNAME = "className";		    //班级名
    /**
     * Holds BookClassInfo.SUBJECT_VISIBLE or SUBJECT_GONE when it mirrors that field.
     */
    public static final String B_SUBJECT_VISIBLE = "subjectVisible";//显示/隐藏科目
    public static final String B_BOOK_SUB_ID = "bookSubId";         //书科目ID
    public static final String B_BOOK_NAME = "bookName";            //书名
    /**
     * The book, chapter, section, edition, cover and class column names match the BookClassInfo
     * field names.
     */
    public static final String B_BOOK_ID = "bookId";                //书ID
    public static final String B_SEMESTER_ID = "semesterId";        //学期ID
    public static final String B_CHAPTER_ID = "chapterId";          //当前课数ID
    public static final String B_CHAPTER_NAME = "chapterName";      //当前课数名
    public static final String B_CHAPTER_INDEX = "chapterIndex";    //当前课数序号，在后台编辑
    public static final String B_SECTION_ID = "sectionId";          //当前课时ID
    public static final String B_SECTION_NAME = "sectionName";      //当前课时名
    public static final String B_SECTION_INDEX = "sectionIndex";    //当前课时序号，在后台编辑
    public static final String B_BOOK_GRADE_ID = "bookGradeId";     //年段ID
    public static final String B_EDITION_ID = "editionId";          //版本ID
    public static final String B_EDITION_NAME = "editionName";      //版本名
    /**
     * Paired with B_BLOB: one column is the local file path and the other the network path of the
     * same cover.
     */
    public static final String B_COVER_PATH = "coverPath";          //封面本地路径
    public static final String B_BLOB = "imageStr";                 //封面网络路径

    // 用户课本信息表
    public static final String BOOK_CLASS_TABLE = "mhc_book_class_data";

    // ******************************************************************************************
    //      用户在线书本课文
    // ******************************************************************************************
    // 用户在线书本课文表
    public static final String USER_BOOKS_TABLE = "mhc_user_books_data";

}
