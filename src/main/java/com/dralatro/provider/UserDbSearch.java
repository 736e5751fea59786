/*
 * Reads the signed-in user's profile, avatar, tokens, textbook selection and VIP state from
 * another app's content providers, and writes the class token and VIP state back. For getUserIcon
 * and getUserInfo, the installed version code of the personal-setting package picks the source:
 * below 300 they read legacy files on disk, parsing an encrypted key=value text file through a
 * JSONObject; from 300 on they query the provider. A lazily created singleton keeps the first
 * Context it is given for its instance queries, while the static helpers take a Context on each
 * call. Queries read only the cursor's first row. Debug logging stays off until
 * setShowDebugInfo(true) is called.
 */
package com.dralatro.provider;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dralatro.encrypt.EncryptReader;
import com.dralatro.provider.mhc.info.BookClassInfo;
import com.dralatro.provider.mhc.info.DbConstants;
import com.dralatro.provider.mhc.info.UserBaseInfo;
import com.dralatro.provider.mhc.info.UserInfoVipConstant;
import com.dralatro.provider.zsc.info.OldDbConstants;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDbSearch {

	final String TAG = "----UserInfoDb----";

	private Context mContext;
	/**
	 * Created on the first getInstance call; the Context passed to any later call is ignored.
	 */
	private static UserDbSearch userInfoDb;
	/**
	 * Version code threshold: a personal-setting package below this keeps user data in files, and
	 * one at or above it exposes the data through its provider.
	 */
	private static final int NEW_PERSONALINFO_VERSION = 300;
	/**
	 * Twelve grade labels, indexes 0 to 11; getGradeFromIntToStr looks them up with the index that
	 * gradeDbIdToId produces.
	 */
	private String[] gradeStr = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级", "高一", "高二", "高三"};
	
	/**
	 * Read by LogD; false by default, so nothing is logged until setShowDebugInfo(true) is called.
	 */
	private boolean showDebugInfo = false;

	private UserDbSearch(Context context) {
		mContext = context;
	}

	/**
	 * Returns the shared instance, whose mContext is fixed by the first caller's context.
	 */
	public static UserDbSearch getInstance(Context context) {
		if (null == userInfoDb) {
			userInfoDb = new UserDbSearch(context);
		}
		return userInfoDb;
	}


	public Bitmap getUserIcon() {
		Bitmap bmp = null;

		// getPersonalInfoVersionCode returns 1 when the package is missing, so an uninstalled
		// package also takes the legacy-file branch.
		if (NEW_PERSONALINFO_VERSION > getPersonalInfoVersionCode()) {

			final File file = new File(OldDbConstants.ICONPATH + ".jpg");
			// Yields null rather than failing when the legacy image file is absent; decodeFile
			// itself returns null for bytes it cannot decode.
			bmp = file.exists() ? BitmapFactory.decodeFile(OldDbConstants.ICONPATH + ".jpg") : null;


		} else {
			bmp = getUserIconFromDb();
		}



		return bmp;
	}


	public UserBaseInfo getUserInfo() {
		// As for the icon: below version 300 of the personal-setting package the info is in its
		// encrypted files, from 300 on in its provider.
		if (NEW_PERSONALINFO_VERSION > getPersonalInfoVersionCode()) {
			// Passes whether all three legacy files exist; getUserInfoFromFile returns null when
			// they do not.
			return getUserInfoFromFile(isPersonalFileExit());
		}
		return getUserInfoFromDatabase();
	}

	/**
	 * Reads the column named by T_TOKEN from row _id=1. It returns null when the resolver gives no
	 * cursor, and an empty string when any exception occurs, such as a missing column from
	 * getColumnIndexOrThrow, so callers must handle both values.
	 */
	public String getToken()
	{
		String userToken = OldDbConstants.T_TOKEN;
		try {
			Uri personalUri = Uri.parse("content://com.dralatro.personal.personalProvider/PersonalProvider");
			Cursor personalCursor = mContext.getContentResolver().query(personalUri,
					new String[]{userToken}, "_id=?", new String[]{"1"}, null);
			if (personalCursor == null) {
				return null;
			}
			personalCursor.moveToFirst();
			String token = personalCursor.getString(personalCursor.getColumnIndexOrThrow(userToken));
			personalCursor.close();

			return token;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * A null token is stored as an empty string. The method only inserts; how the provider treats
	 * an existing row is decided on the provider side.
	 */
	public static void writeClassToken(Context mContext, String classToken){
		ContentValues cv = new ContentValues();
		if(classToken == null){
			classToken = "";
		}
		cv.put("classToken", classToken);
		mContext.getContentResolver().insert(DbConstants.USER_INFO_CONTENT_URI, cv);
	}

	/**
	 * Returns an empty string when the cursor is null or has no rows; otherwise it returns the
	 * first row's classToken value.
	 */
	public static String getClassToken(Context mContext)
	{
		String classToken = "";
		Uri personalUri = DbConstants.USER_INFO_CONTENT_URI;
		Cursor personalCursor = mContext.getContentResolver().query(personalUri,
				null, null, null, null);
		if (personalCursor != null && personalCursor.moveToFirst()) {
			int columnIndex = personalCursor.getColumnIndex("classToken");
			classToken = personalCursor.getString(columnIndex);
			personalCursor.close();
			return classToken;
		}
		if(personalCursor != null){
			personalCursor.close();
		}

		return classToken;
	}

	/**
	 * Returns null when there is no row. An exception from getString, for example for a column
	 * index of -1, is caught and also leaves null.
	 */
	public static String getAccessToken(Context mContext)
	{
		String token = null;
		Uri personalUri = DbConstants.USER_INFO_CONTENT_URI;
		Cursor personalCursor = mContext.getContentResolver().query(personalUri,
				null, null, null, null);
		if (personalCursor != null && personalCursor.moveToFirst()) {
			int columnIndex = personalCursor.getColumnIndex("accessToken");
			try {
				token = personalCursor.getString(columnIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
			personalCursor.close();
			return token;
		}
		if(personalCursor != null){
			personalCursor.close();
		}

		return token;
	}

	/**
	 * Same pattern as getAccessToken but for a long; 0 means no row or a failed read.
	 */
	public static long getAccessTokenExpire(Context mContext)
	{
		long tokenExpire = 0;
		Uri personalUri = DbConstants.USER_INFO_CONTENT_URI;
		Cursor personalCursor = mContext.getContentResolver().query(personalUri,
				null, null, null, null);
		if (personalCursor != null && personalCursor.moveToFirst()) {
			final int columnIndex = personalCursor.getColumnIndex("accessTokenExpire");
			try {
				tokenExpire = personalCursor.getLong(columnIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
			personalCursor.close();
			return tokenExpire;
		}
		if(personalCursor != null){
			personalCursor.close();
		}

		return tokenExpire;
	}

	/**
	 * Loads the avatar blob from row _id=1 of the user info provider. It returns null when there
	 * is no row or the blob is null; decodeByteArray also returns null for bytes it cannot decode.
	 */
	private Bitmap getUserIconFromDb() {
		Bitmap bitmap = null;
		byte[] in = null;

		Uri personalUri = DbConstants.USER_INFO_CONTENT_URI;
		final Cursor personalCursor = mContext.getContentResolver().query(personalUri,
				new String[] { "imageStr" }, "_id=?", new String[] { 1 + "" }, null);
		if (personalCursor != null && personalCursor.moveToFirst()) {
			in = personalCursor.getBlob(personalCursor.getColumnIndexOrThrow("imageStr"));
			personalCursor.close();
		} else {
			if (null != personalCursor) {
				personalCursor.close();
			}
			return null;
		}
		if (in == null) {
			return null;
		}
		bitmap = BitmapFactory.decodeByteArray(in, 0, in.length);
		return bitmap;

	}




	/**
	 * Builds a UserBaseInfo from the first row of the user info provider, then fills in the
	 * textbook and school fields from a second table. It returns null only when the first query
	 * gives no row.
	 */
	private UserBaseInfo getUserInfoFromDatabase() {
		LogD(TAG, "mhc----------getUserInfoF\tromDatabase()");

		UserBaseInfo userInfo = null;

		Uri personalUri = DbConstants.USER_INFO_CONTENT_URI;
		Cursor personalCursor = mContext.getContentResolver().query(personalUri,
				null, null, null, null);
		if (personalCursor != null && personalCursor.moveToFirst()) {
			userInfo = new UserBaseInfo();
			final int uidIndex = personalCursor.getColumnIndex("uid");
			final int usernameIndex = personalCursor.getColumnIndex("username");
			final int realnameIndex = personalCursor.getColumnIndex("realname");
			final int passwordIndex = personalCursor.getColumnIndex("password");
			final int accessTokenIndex = personalCursor.getColumnIndex("accessToken");
			final int accessTokenExpireIndex = personalCursor.getColumnIndex("accessTokenExpire");
			final int classTokenIndex = personalCursor.getColumnIndex("classToken");
			final int photoUriIndex = personalCursor.getColumnIndex("photoUri");
			final int genderIndex = personalCursor.getColumnIndex("gender");
			final int genderStrIndex = personalCursor.getColumnIndex("genderStr");
			final int birthYearIndex = personalCursor.getColumnIndex("birth_y");
			final int birthMonthIndex = personalCursor.getColumnIndex("birth_m");
			final int birthDayIndex = personalCursor.getColumnIndex("birth_d");
			final int moneyIndex = personalCursor.getColumnIndex("money");
			final int beanIndex = personalCursor.getColumnIndex("bean");
			final int mobileIndex = personalCursor.getColumnIndex("mobile");
			final int regdateIndex = personalCursor.getColumnIndex("regdate");
			final int uid_strIndex = personalCursor.getColumnIndex("uid_str");
			final int uid_parentIndex = personalCursor.getColumnIndex("uid_parent");
			final int grade_orgIndex = personalCursor.getColumnIndex("grade_org");


			// getColumnIndex returns -1 for a column the provider does not expose, so each field
			// is read only when its column exists and otherwise keeps its default value. This lets
			// provider versions with fewer columns still work.
			if (regdateIndex >= 0){
				userInfo.regdate = personalCursor.getLong(regdateIndex);
			}
			if (uid_strIndex >= 0){
				userInfo.uidStr = personalCursor.getString(uid_strIndex);
			}
			if (uid_parentIndex >= 0){
				userInfo.uidParent = personalCursor.getString(uid_parentIndex);
			}
			if (grade_orgIndex >= 0){
				userInfo.gradeOrg = personalCursor.getInt(grade_orgIndex);
			}
			if (uidIndex >= 0) {
				userInfo.uid = personalCursor.getInt(uidIndex);
			}

			if (usernameIndex >= 0) {
				userInfo.userName = personalCursor.getString(usernameIndex);
			}

			if (realnameIndex >= 0) {
				userInfo.realName = personalCursor.getString(realnameIndex);
			}

			if (passwordIndex >= 0) {
				userInfo.passWord = personalCursor.getString(passwordIndex);
			}

			if (accessTokenIndex >= 0) {
				userInfo.token = personalCursor.getString(accessTokenIndex);
			}
			if (accessTokenExpireIndex >= 0) {
				// Only this read is wrapped in a try, so a failed expiry read leaves tokenExpire
				// at its default and the rest of the row is still used.
				try {
					userInfo.tokenExpire = personalCursor.getLong(accessTokenExpireIndex);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (classTokenIndex >= 0) {
				userInfo.class_token = personalCursor.getString(classTokenIndex);
			}
			if (photoUriIndex >= 0) {
				userInfo.photoUri = personalCursor.getString(photoUriIndex);
			}
			if (genderIndex >= 0) {
				userInfo.gender = personalCursor.getInt(genderIndex);
			}
			if (genderStrIndex >= 0) {
				userInfo.genderStr = personalCursor.getString(genderStrIndex);
			}
			if (birthYearIndex >= 0) {
				userInfo.birthYear = personalCursor.getInt(birthYearIndex);
			}
			if (birthMonthIndex >= 0) {
				userInfo.birthMonth = personalCursor.getInt(birthMonthIndex);
			}
			if (birthDayIndex >= 0) {
				userInfo.birthDay = personalCursor.getInt(birthDayIndex);
			}
			if (moneyIndex >= 0) {
				userInfo.money = personalCursor.getInt(moneyIndex);
			}
			if (beanIndex >= 0) {
				userInfo.bean = personalCursor.getInt(beanIndex);
			}
			if (mobileIndex >= 0) {
				userInfo.mobile = personalCursor.getString(mobileIndex);
			}
			// The cursor is closed before the second query is made.
			personalCursor.close();

			// Fills the same object in place and returns it, so the profile fields set above are
			// kept.
			userInfo = getUserBooksFromDatabase(userInfo);

			return userInfo;
		}

		if ( null != personalCursor) {
			personalCursor.close();
		}

		return userInfo;
	}


	/**
	 * Copies stage, grade, school and region ids and names from the first row of the user-books
	 * table onto the given object. With no row, the object is returned unchanged.
	 */
	private UserBaseInfo getUserBooksFromDatabase(UserBaseInfo userInfo) {

		Uri personalUri = Uri.parse("content://com.dralatro.personal.personalProvider/mhc_user_books_data");
		Cursor personalCursor = mContext.getContentResolver().query(personalUri,
				null, null, null, null);
		if (personalCursor != null && personalCursor.moveToFirst()) {
			final int stageIndex = personalCursor.getColumnIndex("stage");
			final int gradeInIndex = personalCursor.getColumnIndex("grade");
			final int gradeStrIndex = personalCursor.getColumnIndex("gradeStr");

			final int schoolIdIndex = personalCursor.getColumnIndex("schoolId");
			final int schoolNameIndex = personalCursor.getColumnIndex("schoolName");

			final int provinceIndex = personalCursor.getColumnIndex("provinceId");
			final int cityIndex = personalCursor.getColumnIndex("cityId");
			final int districtIndex = personalCursor.getColumnIndex("districtId");

			final int provStrIndex = personalCursor.getColumnIndex("provStr");
			final int cityStrIndex = personalCursor.getColumnIndex("cityStr");
			final int districtStrIndex = personalCursor.getColumnIndex("districtStr");


			if (stageIndex >= 0){
				userInfo.stage = personalCursor.getInt(stageIndex);
			}

			if (gradeInIndex >= 0){
				userInfo.gradeInt = personalCursor.getInt(gradeInIndex);
			}

			if (gradeStrIndex >= 0){
				userInfo.gradeStr = personalCursor.getString(gradeStrIndex);
			}
			if (schoolIdIndex >= 0){
				userInfo.schoolId = personalCursor.getInt(schoolIdIndex);
			}
			if (schoolNameIndex >= 0){
				userInfo.schoolName = personalCursor.getString(schoolNameIndex);
			}

			if (provinceIndex >= 0){
				userInfo.provId = personalCursor.getInt(provinceIndex);
			}


			if (cityIndex >= 0){
				userInfo.cityId = personalCursor.getInt(cityIndex);
			}
			if (districtIndex >= 0){
				userInfo.districtId = personalCursor.getInt(districtIndex);
			}
			if (provStrIndex >= 0){
				userInfo.provStr = personalCursor.getString(provStrIndex);
			}
			if (cityStrIndex >= 0){
				userInfo.cityStr = personalCursor.getString(cityStrIndex);
			}
			if (districtStrIndex >= 0){
				userInfo.districtStr = personalCursor.getString(districtStrIndex);
			}

			personalCursor.close();
			return userInfo;
		}

		if ( null != personalCursor) {
			personalCursor.close();
		}

		return userInfo;
	}



	public BookClassInfo getBookClassInfo(int bookId) {
		// Only book ids 1 to 10 are queried; any other value returns null without touching the
		// provider.
		if (bookId < 1 || bookId > 10){
			return null;
		}
		Uri bookClassUri = Uri.parse("content://com.dralatro.personal.personalProvider/mhc_book_class_data");
		// Appends the id as a path segment, so bookId 3 queries the row URI ending in /3.
		Uri bookUri = ContentUris.withAppendedId(bookClassUri, bookId);
		Cursor gstCursor = mContext.getContentResolver().query(bookUri, null, null, null, null);
		if (gstCursor != null && gstCursor.moveToFirst()) {
			BookClassInfo bookClass = new BookClassInfo();

			final int idIndex = gstCursor.getColumnIndex("id");
			final int bookIdIndex = gstCursor.getColumnIndex("bookId");
			final int bookNameIndex = gstCursor.getColumnIndex("bookName");
			final int semesterIdIndex = gstCursor.getColumnIndex("semesterId");
			final int chapterIdIndex = gstCursor.getColumnIndex("chapterId");
			final int chapterIndexIndex = gstCursor.getColumnIndex("chapterIndex");
			final int chapterNameIndex = gstCursor.getColumnIndex("chapterName");
			final int sectionIdIndex = gstCursor.getColumnIndex("sectionId");
			final int sectionIndexIndex = gstCursor.getColumnIndex("sectionIndex");
			final int sectionNameIndex = gstCursor.getColumnIndex("sectionName");
			final int bookGradeIdIndex = gstCursor.getColumnIndex("bookGradeId");
			final int bookSubIdIndex = gstCursor.getColumnIndex("bookSubId");
			final int editionIdIndex = gstCursor.getColumnIndex("editionId");
			final int editionNameIndex = gstCursor.getColumnIndex("editionName");
			final int publishIdIndex = gstCursor.getColumnIndex("publishId");
			final int publishNameIndex = gstCursor.getColumnIndex("publishName");
			final int subjectVisibleIndex = gstCursor.getColumnIndex("subjectVisible");
			final int coverPathIndex = gstCursor.getColumnIndex("coverPath");
			final int classIdIndex = gstCursor.getColumnIndex("classId");
			final int classNameIndex = gstCursor.getColumnIndex("className");

			// The helpers fill columns missing from the cursor with defaults: 0 for ints, an empty
			// string for strings, or the third argument where one is given.
			bookClass.subjectId = getCursorIntValue(idIndex, gstCursor, 1);
			bookClass.bookId = getCursorIntValue(bookIdIndex, gstCursor);
			bookClass.bookName = getCursorStringValue(bookNameIndex, gstCursor);

			bookClass.semesterId = getCursorIntValue(semesterIdIndex, gstCursor);
			bookClass.chapterId = getCursorIntValue(chapterIdIndex, gstCursor);
			bookClass.chapterIndex = getCursorIntValue(chapterIndexIndex, gstCursor);
			bookClass.chapterName = getCursorStringValue(chapterNameIndex, gstCursor);

			bookClass.sectionId = getCursorIntValue(sectionIdIndex, gstCursor);
			bookClass.sectionIndex = getCursorIntValue(sectionIndexIndex, gstCursor);
			bookClass.sectionName = getCursorStringValue(sectionNameIndex, gstCursor);

			bookClass.gradeId = getCursorIntValue(bookGradeIdIndex, gstCursor);
			// When the bookSubId column is missing, the default here is 1 rather than 0.
			bookClass.subjectId = getCursorIntValue(bookSubIdIndex, gstCursor, 1);

			bookClass.editionId = getCursorIntValue(editionIdIndex, gstCursor);
			bookClass.editionName = getCursorStringValue(editionNameIndex, gstCursor);
			bookClass.pressId = getCursorIntValue(publishIdIndex, gstCursor);
			bookClass.pressName = getCursorStringValue(publishNameIndex, gstCursor);

			bookClass.subjectVisible = getCursorIntValue(subjectVisibleIndex, gstCursor, 0);
			bookClass.coverPath = getCursorStringValue(coverPathIndex, gstCursor);
			bookClass.classId = getCursorStringValue(classIdIndex, gstCursor);
			bookClass.className = getCursorStringValue(classNameIndex, gstCursor);

			gstCursor.close();
			return bookClass;
		}

		if ( null != gstCursor) {
			gstCursor.close();
		}

		return null;
	}

	/**
	 * Delegates with a default of 0.
	 */
	public int getCursorIntValue(int index, Cursor cursor) {
		return getCursorIntValue(index, cursor, 0);
	}

	/**
	 * The default is used only when the column is absent (index -1) or the cursor is null. A NULL
	 * value in a column that exists is returned as the cursor reports it, not replaced by the
	 * default.
	 */
	public int getCursorIntValue(int index, Cursor cursor, int defaultValue) {
		if (index > -1 && cursor != null) {
			return cursor.getInt(index);
		}
		return defaultValue;
	}

	/**
	 * Delegates with an empty-string default.
	 */
	public String getCursorStringValue(int index, Cursor cursor) {
		return getCursorStringValue(index, cursor, "");
	}

	/**
	 * Same rule as the int version: a present column with a NULL value can return null instead of
	 * the default.
	 */
	public String getCursorStringValue(int index, Cursor cursor, String defaultValue) {
		if (index > -1 && cursor != null) {
			return cursor.getString(index);
		}
		return defaultValue;
	}

	/**
	 * 获取书本封面
	 */
	public Bitmap getBookCoverFromDb(int bookClassId) {
		// Uses the same blob-and-decode steps as getUserIconFromDb, but selects the book class row
		// whose _id equals bookClassId. It returns null when there is no row, the blob is null, or
		// the bytes cannot be decoded.
		Bitmap bitmap = null;
		byte[] in = null;

		final Uri personalUri = Uri.parse("content://com.dralatro.personal.personalProvider/mhc_book_class_data");
		final Cursor personalCursor = mContext.getContentResolver().query(personalUri,
				new String[] { "imageStr" }, "_id=?", new String[] { bookClassId + "" }, null);
		if (personalCursor != null && personalCursor.moveToFirst()) {
			in = personalCursor.getBlob(personalCursor.getColumnIndexOrThrow("imageStr"));
			personalCursor.close();
		} else {
			if ( null != personalCursor) {
				personalCursor.close();
			}
			return null;
		}
		if (in == null) {
			return null;
		}
		bitmap = BitmapFactory.decodeByteArray(in, 0, in.length);
		return bitmap;
	}

	/**
	 * True only when the user info file, the subject file and the user info .txt file all exist.
	 */
	private boolean isPersonalFileExit() {
		File personalInfoFile = new File(OldDbConstants.USERINFOPATH);
		File personalSubFile = new File(OldDbConstants.SUBJECTPATH);
		File personalTextFile = new File(OldDbConstants.USERINFOPATH + ".txt");

		return personalInfoFile.exists() && personalSubFile.exists() && personalTextFile.exists();
	}

	/**
	 * Returns the versionCode of the installed personal-setting package, or 1 when it is not
	 * installed; 1 is below 300, so callers fall back to the legacy files.
	 */
	private int getPersonalInfoVersionCode() {

		PackageManager pm = mContext.getPackageManager();
		int versionCode;

		try {
			versionCode = pm.getPackageInfo("com.dralatro.personalsetting", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			versionCode = 1;
			e.printStackTrace();

		}
		LogD(TAG, "个人中心的版本是" + versionCode);
		return versionCode;
	}

	/**
	 * When the flag is false, the method logs and returns null. When it is true, it checks the
	 * files again, decrypts the text file, and turns each line into a key=value JSON entry before
	 * copying fields.
	 */
	private UserBaseInfo getUserInfoFromFile(boolean isPersonalFileExit) {

		if (!isPersonalFileExit) {
			LogD(TAG, "mhc----------getUserInfoFromFile()");

			if (!isPersonalFileExit()) {
				LogD(TAG, "mhc----------!isPersonalFileExit()");
			}

			UserBaseInfo emptyUserInfo = null;
			return emptyUserInfo;
		}

		LogD(TAG, "mhc----------getUserInfoFromFile()");
		if (!isPersonalFileExit()) {
			LogD(TAG, "mhc----------!isPersonalFileExit()");
			return null;
		}
		String s = readTxtInfo();
		if (s == null) {
			return null;
		}
		String[] sArr = s.split("\\n");
		JSONObject jb = new JSONObject();
		for (int i = 0; i < sArr.length; i++) {
			// Lines without exactly one '=' are skipped. For example, "a=b=c" gives three parts,
			// "uid=" gives one part because split drops trailing empty strings, and "=x" gives an
			// empty key.
			String[] temp = sArr[i].split("=");
			if (temp.length != 2) {
				continue;
			}
			if (temp[0] == null || temp[0].isEmpty()) {
				continue;
			}
			if (temp[1] == null) {
				continue;
			}
			try {
				jb.put(temp[0], temp[1]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		LogD("zsc", "jb = " + jb.toString());
		UserBaseInfo user = new UserBaseInfo();
		// All reads share one try, so the first missing or non-numeric key stops the rest. If
		// "grade" is missing, for example, the grade, school and region fields keep their
		// defaults, but the user object is still returned with a token.
		try {
			user.uid = jb.getInt("uid");
			user.userName = jb.getString("username");
			user.realName = jb.getString("realname");
			user.gradeInt = jb.getInt("grade");

			// Values below 513 become index 0. Larger values go through gradeDbIdToId, so 515
			// becomes 2 and 770 becomes 10, and only results from 0 to 11 have a label in
			// gradeStr.
			if(user.gradeInt < 513){
				user.gradeInt = 0;
			}else{
				user.gradeInt = gradeDbIdToId(user.gradeInt);
			}

			user.gradeStr = getGradeFromIntToStr(user.gradeInt);

			user.schoolName = jb.getString("schoolStr");
			user.schoolId = jb.getInt("school");

			user.provStr = jb.getString("provStr");
			user.cityStr = jb.getString("cityStr");
			user.provId = jb.getInt("province");
			user.cityId = jb.getInt("city");


		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The token is still read from the provider on this legacy-file path, and it can be null
		// or an empty string as getToken describes.
		user.token = getToken();

		return user;
	}

	/**
	 * Indexes gradeStr directly, so gradeInt must be between 0 and 11.
	 */
	private String getGradeFromIntToStr(int gradeInt) {
		return gradeStr[gradeInt];
	}


	/**
	 * Reads available() bytes in one read and decodes them as GBK. It returns an empty string when
	 * the file reports zero bytes and null on an IOException.
	 */
	private String readTxtInfo() {
		EncryptReader textReader = null;
		String str = "";
		try {
			textReader = new EncryptReader(OldDbConstants.USERINFOPATH + ".txt");
			int length = textReader.available();
			if (length > 0) {
				final byte[] buffer = new byte[length];
				textReader.read(buffer);
				str = new String(buffer, "gbk");
				LogD("encryption", str);
			}
			textReader.close();
			return str;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * 设置是否显示调试信息
	 */
	public void setShowDebugInfo(boolean show) {
		showDebugInfo = show;
	}

	/**
	 * Logs only when showDebugInfo is set; the TAG parameter shadows the field, so callers can
	 * pass other tags.
	 */
	private void LogD(String TAG, String msg) {
		if (showDebugInfo) {
			Log.d(TAG, msg);
		}

	}


	/**
	 * A user counts as VIP when uid is above 0 and either vip_status is "2", with no expiry check,
	 * or vip_status is "1" and end_time in seconds, times 1000, is later than the current time. An
	 * end_time of "0" or an unparsable value gives 0 ms, so status "1" then counts as expired.
	 */
	public boolean isVipUser(Context context) {
		Cursor cursor = null;
		boolean isVipUser = false;
		try {
			cursor = context.getContentResolver().query(UserInfoVipConstant.USER_INFO_VIP_CONTENT_URI, null, null, null, null);
			if (cursor.moveToFirst()) {
				final int vuid = cursor.getInt(cursor.getColumnIndex("uid"));
				final String vipStatus = cursor.getString(cursor.getColumnIndex("vip_status"));
				final String endTimeStr = cursor.getString(cursor.getColumnIndex("end_time"));

				boolean isVipUser1 = "1".equals(vipStatus);
				boolean isVipUser2 = "2".equals(vipStatus);
				if (vuid > 0 && (isVipUser2
						|| (isVipUser1 && (changeVipEndTimeMills(endTimeStr) - System.currentTimeMillis()) > 0))) {
					isVipUser = true;
				}
			}
		} catch (Exception e) {
			// Any exception, including one from a null cursor or a missing column, leaves the
			// result false.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isVipUser;
	}

	/**
	 * 获取VIP过期时间，单位为毫秒
	 */
	public long getVipEndTimeMills(Context context) {
		// Returns end_time converted to milliseconds, or 0 when there is no row, the value does
		// not parse, or the query fails.
		Cursor cursor = null;
		long endTimeMills = 0;
		try {
			cursor = context.getContentResolver().query(UserInfoVipConstant.USER_INFO_VIP_CONTENT_URI, null, null, null, null);
			if (cursor.moveToFirst()) {
				final String endTimeStr = cursor.getString(cursor.getColumnIndex("end_time"));
				endTimeMills = changeVipEndTimeMills(endTimeStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return endTimeMills;
	}

	public long getVipEndTimeSecond(Context context) {
		// Same as getVipEndTimeMills but returns the parsed seconds unscaled; it is 0 on the same
		// failures.
		Cursor cursor = null;
		long endTimeSecond = 0;
		try {
			cursor = context.getContentResolver().query(UserInfoVipConstant.USER_INFO_VIP_CONTENT_URI, null, null, null, null);
			if (cursor.moveToFirst()) {
				final String endTimeStr = cursor.getString(cursor.getColumnIndex("end_time"));
				endTimeSecond = changeVipEndTimeSecond(endTimeStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return endTimeSecond;
	}

	/**
	 * True when Build.MODEL, lowercased, contains "dream"; a null or empty model gives false.
	 */
	public static boolean isVipDreamMachine() {
		String model = Build.MODEL;
		if (!TextUtils.isEmpty(model)) {
			model = model.toLowerCase();
		}
		return !TextUtils.isEmpty(model) && model.contains("dream");
	}

	/**
	 * Like isVipDreamMachine, but models containing "dream6" are excluded: "Dream7" gives true and
	 * "DREAM6S" gives false.
	 */
	public static boolean isSupportVip() {
		String model = Build.MODEL;
		if (!TextUtils.isEmpty(model)) {
			model = model.toLowerCase();
		}
		boolean supportVip = !TextUtils.isEmpty(model) && !model.contains("dream6") && model.contains("dream");
		return supportVip;
	}

	public boolean startPersonalsetting(Context context) {
		// Opens the landing screen without the VIP view flag.
		return startPersonalsetting(context, false);
	}

	/**
	 * Starts the personal-setting landing activity through an explicit component, passing
	 * isViewVipView as an extra. FLAG_ACTIVITY_NEW_TASK is required when the context is not an
	 * Activity. It returns false if startActivity throws, for example when the package is not
	 * installed.
	 */
	public boolean startPersonalsetting(Context context, boolean isViewVip) {
		String packageName = "com.dralatro.personalsetting";
		String classFullName = "com.dralatro.personalsetting.activity.LandingActivity";
		ComponentName cn = new ComponentName(packageName, classFullName);
		Intent intent = new Intent();
		intent.setComponent(cn);
		intent.putExtra("isViewVipView", isViewVip);
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * Returns 0 without writing or broadcasting when the context is null or uid is not positive.
	 */
	public static int updateVipStatus(Context context, int uid, long endTimeMills, int vipStatus) {
		int updateCount = 0;
		if (context == null || uid <= 0) {
			return updateCount;
		}
		ContentValues values = new ContentValues();
		// end_time and vip_status are stored as strings, which matches the readers' use of
		// getString and Long.parseLong.
		values.put("end_time", "" + endTimeMills);
		values.put("uid", uid);
		values.put("vip_status", "" + vipStatus);
		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = UserInfoVipConstant.USER_INFO_VIP_CONTENT_URI;
		try {
			// A non-null result counts as one row written; a null result is not retried.
			Uri insert = contentResolver.insert(uri, values);
			if (insert != null) {
				updateCount = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// Runs only when insert throws. The update has no selection, so it applies to
				// every row of the VIP table and returns the provider's row count.
				updateCount = contentResolver.update(uri, values, null, null);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		try {
			// Sent with the plain action "update" after any write attempt, whether the write
			// succeeded or not.
			Intent intent = new Intent();
			intent.setAction("update");
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateCount;
	}

	/**
	 * 将以秒为单位的过期时间字符串转换为毫秒，解析失败时为0
	 */
	private long changeVipEndTimeMills(String endTime) {
		// For example, "90" becomes 90000; a null or non-numeric string becomes 0.
		long mills;
		long time = 0;
		try {
			time = Long.parseLong(endTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mills = time * 1000;
		return mills;
	}

	/**
	 * 将以秒为单位的过期时间字符串解析为秒数，解析失败时为0
	 */
	private long changeVipEndTimeSecond(String endTimeStr) {
		// For example, "90" returns 90; a null or non-numeric string returns 0.
		long time = 0;
		try {
			time = Long.parseLong(endTimeStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	//年级数据库ID转换为年级下标
	public int gradeDbIdToId(int dbGradeId){
		// Values from 769 up have 760 subtracted, so 769 maps to 9 and 771 to 11. Lower values
		// have 513 subtracted, so 513 maps to 0 and 520 to 7.
		if( dbGradeId >= 769 ){
			return dbGradeId - 760;
		}else{
			return dbGradeId - 513;
		}
	}

}
