/*
 * Stores the user's grade, ranking, history and book-version choices in one private
 * SharedPreferences file. Setters write with apply, which commits in the background. Getters fall
 * back to defaults, and getSelectBookVersionInfo also consults getCurrentSelectGrade.
 */
package com.dralatro.aiconversation.utils

import android.content.Context
import android.content.SharedPreferences
import com.dralatro.general.bean.aiconversation.BookVersion
import com.dralatro.provider.UserDbSearch
import org.json.JSONObject

object SPUtils {

    private fun getSP(context: Context): SharedPreferences =
        context.getSharedPreferences("ai_english_data", Context.MODE_PRIVATE)

    fun setCurrentSelectGrade(context: Context, select: Int) {
        getSP(context).edit()
            .putInt("selectGrade", select)
            .apply()
    }

    /**
     * 未选择过年级时，默认取用户年级的下一年级（1~6），无用户时取三年级
     */
    fun getCurrentSelectGrade(context: Context): Int {
        // -1 marks a missing value. The computed default is not saved, so it is worked out again
        // on each call until a grade is set.
        val grade = getSP(context).getInt("selectGrade", -1)
        if (grade == -1) {//第一次
            val userInfo = UserDbSearch.getInstance(context).userInfo
            return if (userInfo == null) {
                //无用户，使用三年级
                3
            } else if (userInfo.gradeInt < 6) {
                // E.g. gradeInt 0 gives 1, 4 gives 5 and 5 gives 6, while 6 or more reaches the
                // last branch and gives 6.
                if (userInfo.gradeInt < 1) {
                    1
                } else {
                    //使用用户年级的下一年级
                    userInfo.gradeInt + 1
                }
            } else {
                //六年级及以上使用6
                6
            }
        }
        return grade
    }

    fun setRankListGrade(context: Context, grade: Int) {
        getSP(context).edit().putInt("rankGrade", grade).apply()
    }

    fun getRankListGrade(context: Context): Int {
        return getSP(context).getInt("rankGrade", 6)
    }

    fun setHistoryRecordGrade(context: Context, grade: Int) {
        getSP(context).edit().putInt("recordGrade", grade).apply()
    }

    fun getHistoryRecordGrade(context: Context): Int {
        return getSP(context).getInt("recordGrade", 0)
    }

    fun setHistoryRecordProgress(context: Context, state: Int) {
        getSP(context).edit().putInt("recordProgressState", state).apply()
    }

    fun getHistoryRecordProgress(context: Context): Int {
        return getSP(context).getInt("recordProgressState", 0)
    }

    fun setSelectBookVersionInfo(context: Context, version: BookVersion, grade: Int) {
        // Keyed per grade, e.g. grade 3 uses "3_DialogSelectBookVersion", so each grade keeps its
        // own choice.
        getSP(context).edit().putString("${grade}_DialogSelectBookVersion", version.toString())
            .apply()
    }

    fun getSelectBookVersionInfo(context: Context, grade: Int): BookVersion {
        val bookInfo = getSP(context).getString(
            "${grade}_DialogSelectBookVersion",
            BookVersion().toString()
        )
        // The stored or default string is parsed as JSON, so this throws JSONException if that
        // string is not a JSON object. grade is then replaced by the current selected grade, not
        // by the grade argument.
        return BookVersion(JSONObject(bookInfo!!)).apply {
            this.grade = getCurrentSelectGrade(context)
        }
    }
}
