/*
 * Stores app data as JSON strings in the preference store mSP, which comes from BaseSPHelper,
 * under the name returned by getSPName. Each save method here turns its value into JSON with the
 * shared Gson from GsonInstance, commits it with apply(), and returns false when it fails. Each
 * read fetches the string and rebuilds the generic type through a TypeToken, returning null when
 * the key is absent or parsing throws. Point-reading book lists share one map keyed by user id, so
 * they depend on UserInfoHelper returning a current user.
 */
package com.dralatro.general.helper

import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.dralatro.general.retrofit.backdata.BookEditionCopyRightList
import com.dralatro.general.retrofit.backdata.PointReadingBookChangeData
import com.dralatro.user.UserInfoHelper

object LocalDataHelper : BaseSPHelper() {

    override fun getSPName(): String {
        return "readboyenglishlisteningandspeaking_LocalDataHelper"
    }

    const val ACTIVITY_NOTIFICATION_SHOW_COUNT = "activity_notification_show_count"

    /**
     * Replaces the whole stored map. Gson writes each Pair as an object with first and second
     * fields, and getActivityNotificationShowCount reads it back through the same generic type.
     */
    fun saveActivityNotificationShowCount(value: HashMap<String, Pair<Int, Long>>): Boolean {
        return try {
            val sp = mSP.edit()
            sp.putString(
                ACTIVITY_NOTIFICATION_SHOW_COUNT,
                GsonInstance.getInstance().getGson().toJson(value)
            )
            sp.apply()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns null both when nothing was saved and when the stored JSON cannot be parsed, so
     * callers cannot tell the two cases apart.
     */
    fun getActivityNotificationShowCount(): HashMap<String, Pair<Int, Long>>? {
        return try {
            val saved = mSP.getString(ACTIVITY_NOTIFICATION_SHOW_COUNT, null)
            saved?.run {
                GsonInstance.getInstance().getGson().fromJson(this, object :
                    TypeToken<HashMap<String, Pair<Int, Long>>>() {}.type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * DataStatisticsApi.updateNeedFilterWords writes a comma-joined word list under this key
     * through saveString, such as "a,b". The value is empty when the server sent no words.
     */
    const val NEED_FILTER_WORDS = "need_filter_words"

    const val STUDENT_POINT_READING_BOOK_LIST = "student_point_reading_book_list"

    /**
     * Picks the current user's list out of the per-user map. It returns null when the key was
     * never written, when there is no user, when that user has no entry, or when parsing fails.
     */
    fun getMyPointReadingBookList(): ArrayList<PointReadingBookChangeData.SimpleBookData>? {
        return try {
            if (mSP.getString(STUDENT_POINT_READING_BOOK_LIST,null) != null) {
                val list = getStudentPointReadingBookList()
                val userInfo = UserInfoHelper.getInstance().getUserInfo()
                if (userInfo != null && list != null) {
                    list[userInfo.userId]
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            Logger.e("LocalDataHelper", "getStudentPointReadingBookList: ${e.message}")
            null
        }
    }

    private fun getStudentPointReadingBookList(): HashMap<String, ArrayList<PointReadingBookChangeData.SimpleBookData>>? {
        return try {
            val saved = mSP.getString(STUDENT_POINT_READING_BOOK_LIST, null)
            saved?.run {
                GsonInstance.getInstance().getGson().fromJson(this, object :
                    TypeToken<HashMap<String, ArrayList<PointReadingBookChangeData.SimpleBookData>>>() {}.type)
            }
        } catch (e: Exception) {
            Logger.e("LocalDataHelper", "getStudentPointReadingBookList: ${e.message}")
            null
        }
    }

    /**
     * Loads the shared map, or starts an empty one, replaces only the current user's entry and
     * writes the whole map back. For example, stored {u1:[A]} plus a save of [B] by u2 gives
     * {u1:[A], u2:[B]}. If the stored JSON cannot be parsed, the new map loses the other users'
     * entries.
     */
    fun setStudentPointReadingBookList(value: ArrayList<PointReadingBookChangeData.SimpleBookData>): Boolean {
        return try {
            val sp = mSP.edit()
            val user =UserInfoHelper.getInstance().getUserInfo()
            return if (user != null) {
                val list = getStudentPointReadingBookList() ?: HashMap()
                list[user.userId] = value

                sp.putString(
                    STUDENT_POINT_READING_BOOK_LIST,
                    GsonInstance.getInstance().getGson().toJson(list)
                )
                sp.apply()
                return true
            } else {
                false
            }
        } catch (e: Exception) {
            Logger.e("LocalDataHelper", "setStudentPointReadingBookList: ${e.message}")
            false
        }
    }

    const val BOOK_EDITION_COPYRIGHT_LIST = "book_edition_copyright_list"

    /**
     * Returns the last saved object with the userId that was set when it was saved. It does not
     * check that id against the current user.
     */
    @JvmStatic
    fun getBookEditionCopyrightList(): BookEditionCopyRightList? {
        return try {
            mSP.getString(BOOK_EDITION_COPYRIGHT_LIST, null)?.let {
                GsonInstance.getInstance().getGson().fromJson(it, object : TypeToken<BookEditionCopyRightList>() {}.type)
            }
        } catch (e: Exception) {
            Logger.e("getBookEditionCopyrightList: ${e.message}")
            null
        }
    }

    @JvmStatic
    fun saveBookEditionCopyrightList(value: BookEditionCopyRightList): Boolean {
        return try {
            val sp = mSP.edit()
            val user = UserInfoHelper.getInstance().getUserInfo()
            // Sets the current user's id, or null when there is no user, on the caller's own
            // object before it is turned into JSON.
            value.userId = user?.userId
            sp.putString(BOOK_EDITION_COPYRIGHT_LIST, GsonInstance.getInstance().getGson().toJson(value))
            sp.apply()
            return true
        } catch (e: Exception) {
            Logger.e("setBookEditionCopyrightList: ${e.message}")
            false
        }
    }

}
