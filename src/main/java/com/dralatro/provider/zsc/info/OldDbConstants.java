/*
 * Holds names for stored user profile data. These are file paths under a hidden folder on external
 * storage, a content URI on the same authority SemesterUtil uses, and the users table's column
 * names.
 */
package com.dralatro.provider.zsc.info;

import android.net.Uri;
import android.os.Environment;

public class OldDbConstants {
	/**
	 * Concatenating with an empty string turns the external storage File into its path text,
	 * evaluated once when the class loads.
	 */
	public static final String ROOTFILE = ""
			+ Environment.getExternalStorageDirectory();
	public static final String FILEROOTPATH = ROOTFILE + "/.dralatro/profile";
	public static final String ICONPATH = FILEROOTPATH + "/img";
	public static final String USERINFOPATH = FILEROOTPATH + "/userInfo";
	public static final String SUBJECTPATH = FILEROOTPATH + "/subjectInfo";
	public static final String IMGTYPE = ".jpg";
	public static String IMAGESTRING = "file://" + ROOTFILE + "/personalImage/";

	public static final String AUTHORITY = "com.dralatro.personal.personalProvider";
	public static final String USERINFO_TABLE = "userinfo_data";
	/**
	 * Built from AUTHORITY with the fixed path segment PersonalProvider.
	 */
	public static final Uri USER_INFO_CONTENT_URI = Uri
			.parse("content://" + AUTHORITY + "/" + "PersonalProvider");

	// users表
	public static String T_ID = "_id";
	/**
	 * Each column name keeps its leading underscore as the stored name; like T_ID, these fields
	 * are not final.
	 */
	public static String T_BLOB = "_imageStr";
	public static String T_USERNAME = "_userName";
	public static String T_REALNAME = "_realName";
	public static String T_GRADE = "_grade";
	public static String T_PW = "_password";
	public static String T_UID = "_uid";
	public static String T_PROVINCEID = "_provinceId";
	public static String T_CITYID = "_cityId";
	public static String T_DISTRICT = "_districtId";
	public static String T_PROVSTR = "_provStr";
	public static String T_CITYSTR = "_cityStr";
	public static String T_SCHSTR = "_schoolStr";
	public static String T_SCHID = "_schoolId";
	public static String T_CHIID = "_chinessPubId";
	public static String T_MATH = "_mathPubId";
	public static String T_ENGLISH = "_englishPubId";
	public static String T_PHYSICS = "_phyPubId";
	public static String T_CHMI = "_chmPubId";
	public static String T_GEO = "_geoPubId";
	public static String T_HIS = "_hisPubId";
	public static String T_BIO = "_bioPubId";
	public static String T_POLI = "_poliId";
	public static String T_SCIEN = "_scienId";
	public static String T_TOKEN = "_accessToken";
}
