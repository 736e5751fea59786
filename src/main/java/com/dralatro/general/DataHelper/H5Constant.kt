/*
 * Builds the web page addresses the app opens for its H5 screens. baseHost picks a host from
 * Constant.isTest and isInnerRelease, and each URL_ value joins that host with a fixed route.
 * getHelpCenterUrl uses its own hosts and adds the signed-in user's session data as a query
 * parameter.
 */
package com.dralatro.general.DataHelper

import com.orhanobut.logger.Logger
import com.dralatro.user.UserInfoHelper

import java.net.URLEncoder

import org.json.JSONObject

object H5Constant {
    private const val isInnerRelease = false

    private const val BASE_HOST = "https://listen-speak-h5.example"
    private const val BASE_HOST_TEST = "https://listen-speak-h5-test.example"

    private const val Inner_Release_Host = "https://listen-speak-h5-release.example"

    /**
     * With isInnerRelease false, both the test and the non-test branch yield BASE_HOST; only a
     * test build with isInnerRelease true gets Inner_Release_Host.
     */
    private val baseHost: String
        get() = if (Constant.isTest) {
            if (isInnerRelease) Inner_Release_Host else BASE_HOST
        } else BASE_HOST

    /**
     * These vals are computed once, when the object is first initialized, so a later change to
     * Constant.isTest does not alter them.
     */
    @JvmStatic
    val URL_EXAM_SCORE = baseHost + "/teacher-app/#/newCheckExamLogin"
    @JvmStatic
    val URL_STUDENT_ANALYSIS = baseHost + "/parent-app/#/studentAnalysis?form=student-app"

    @JvmStatic
    fun getHelpCenterUrl(): String {
        var userInfoStr = ""
        try {
            val userInfo = UserInfoHelper.getInstance().userInfo
            val jsonObject = JSONObject()
            jsonObject.put("sessionId", userInfo.sessionId)
            jsonObject.put("userId", userInfo.userId)
            // The JSON holding sessionId and userId is URL-encoded so its braces and quotes
            // survive inside the query string; any failure leaves userInfoStr empty and is only
            // logged.
            userInfoStr = URLEncoder.encode(jsonObject.toString(), "UTF-8")
        } catch (e: Exception) {
            Logger.e(e, "getHelpCenterUrl")
        }

        if (Constant.isTest) {
            if (isInnerRelease) {
                return "https://english-listening-speaking-inner-release.example/student/#/helpCenter?bigQueType=1&userInfo=$userInfoStr"
            }
        }
        return "https://english-listening-speaking.example/student/#/helpCenter?bigQueType=1&userInfo=$userInfoStr"
    }

    @JvmStatic
    val URL_DRAW_BOOK = "$baseHost/student-app/#/learn/picture-book"

    @JvmStatic
    val URL_CHINESE_STORY = "$baseHost/picture-book-reading/#/chineseStory"

    @JvmStatic
    val URL_CHINESE_STORY_HOMEWORK = "$baseHost/picture-book-reading/#/storyBrief"

    @JvmStatic
    val URL_LEVEL_READING = "$baseHost/picture-book-reading/#/gradedReading"

    @JvmStatic
    val URL_LEVEL_READING_HOMEWORK = "$baseHost/picture-book-reading/#/briefIndex"

    @JvmStatic
    val URL_BOOK_POINT_READ = "$baseHost/picture-book-reading/#/pbookBrief"

}
