/*
 * OkHttp interceptor that checks 200 responses for an expired-session code and, when it can get a
 * new session, sends the request once more with it. When F_responseNo is Not_Logged_In or
 * Already_Logged_In_Elsewhere, it picks a refresh path. For the student-card flavor,
 * getStudentCardToken asks the card token endpoint. Otherwise, getToken logs in again with the
 * stored account and password. Both save the new sessionId through UserInfoHelper and rebuild the
 * original request with the new F_accesstoken. Both are static synchronized, so concurrent
 * refreshes run one at a time.
 */
package com.dralatro.general.retrofit.interceptor;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestUser;
import com.dralatro.general.retrofit.TokenInvalidEvent;
import com.dralatro.general.retrofit.backdata.FBackData;
import com.dralatro.general.utils.AuthParamUtil;
import com.dralatro.user.Region;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 获取 E包同步 的 accessToken
 */
public class EbagTokenInterceptor implements Interceptor {

    /**
     * Also passed as the source of every TokenInvalidEvent posted here.
     */
    public static final String TAG = EbagTokenInterceptor.class.getName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Logger.i("intercept: code=" + response.code());

        // Non-200 replies and replies without a readable body pass through untouched, so only
        // successful replies are checked for a session code.
        if (response.code() != 200 || response.body() == null || response.body().source() == null
                || response.body().source().getBuffer() == null) {
            return response;
        }
        // Buffers the whole body so that copy() can read it without consuming the source, which
        // leaves the caller the full body.
        response.body().source().request(Long.MAX_VALUE);
        String bodyString = response.body().source().getBuffer().copy().readUtf8();
        Logger.d("intercept: response=" + bodyString);
        if (TextUtil.isEmpty(bodyString)) {
            return response;
        }
        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            if (jsonObject.has("F_responseNo") &&
                    (jsonObject.getInt("F_responseNo") == FBackData.Not_Logged_In ||
                            jsonObject.getInt("F_responseNo") == FBackData.Already_Logged_In_Elsewhere)
            ) {
                Logger.i("F_accesstoken无效或过期");
                UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
                //如果是学生卡需要自来获取学生卡的token
                if ("dralatro".equals(FlavorParams.StudentCardFlavor.NAME)) {
                    Request studentRequest = getStudentCardToken(response);
                    if (studentRequest != null) {
                        // The first response is closed before the chain proceeds a second time, so
                        // its body is released before the retried request runs.
                        response.close();
                        return chain.proceed(studentRequest);
                    }
                } else {
                    // getToken needs both the account and the encoded password to log in again.
                    // Without them no refresh is possible, so the user is signed out through the
                    // event.
                    if (userInfo != null && !TextUtil.isEmpty(userInfo.getUserAccount())
                            && !TextUtil.isEmpty(userInfo.getEncodePassword())) {
                        Logger.i("intercept: getToken");
                        Request newRequest = getToken(response);
                        if (newRequest != null) {
                            response.close();
                            return chain.proceed(newRequest);
                        }
                    } else { // 无账号信息，则直接登出
                        EventBus.getDefault().post(new TokenInvalidEvent(TAG));
                        return response;
                    }
                }
            } else if (UserInfoHelper.getInstance().isGetFromEBag()) { //若存在则置失效为false
                UserInfoHelper.getInstance().setEBagTokenExpire(false);
            }
        } catch (JSONException e) {
            // A body that is not JSON, or whose F_responseNo is not an int, lands here, and the
            // response is returned unchanged.
            Logger.e(e, TAG);
        }
        return response;
    }

    /**
     * Returns null when there is no user info, when login does not succeed, or when an IOException
     * is thrown. A non-successful HTTP reply or a non-Success code posts TokenInvalidEvent, while
     * an IOException posts nothing.
     */
    private static synchronized Request getToken(Response response) {
        if (UserInfoHelper.getInstance().getUserInfo() == null) {
            return null;
        }
        String account = UserInfoHelper.getInstance().getUserInfo().getUserAccount();
        String encodePassword = UserInfoHelper.getInstance().getUserInfo().getEncodePassword();
        // The stored password is the Base64 form of the plain password and is decoded here for the
        // login call.
        final String password = new String(Base64.decode(encodePassword, Base64.DEFAULT));
        Call<FBackData> call = MyRetrofit.getInstance()
                .createRequest(RequestUser.class)
                .getToken("1", AuthParamUtil.getPlatform(), account, password);
        try {
            retrofit2.Response<FBackData> retrofitResponse = call.execute();
            if (retrofitResponse.isSuccessful()) {
                FBackData backData = retrofitResponse.body();
                if (backData.getResponseNo() == FBackData.Success) {//token获取成功
                    UserInfo info = backData.getData();
                    info.setUserSchoolDistrict(info.getUserSchoolDistrict().replaceAll("\"", "\""));
                    // The school district field holds JSON, which is parsed into a Region.
                    Region region = new Gson().fromJson(info.getUserSchoolDistrict(), Region.class);
                    info.setRegion(region);
                    // The new info keeps the encoded password so that the next expiry can log in
                    // again.
                    info.setEncodePassword(encodePassword);
                    info.setLoginMode(0);
                    UserInfoHelper.getInstance().setNeedGetFromEBag(false); //E包获取token成功 置是否需要重新获取false
                    UserInfoHelper.getInstance().setEBagTokenExpire(false); //E包获取token成功 置失效token的检测为false
                    UserInfoHelper.getInstance().upDateUserInfo(info, false);
                    // Every existing F_accesstoken query parameter is removed before the new one
                    // is added, so the retried URL holds exactly one. For example,
                    // ?a=1&F_accesstoken=old becomes ?a=1&F_accesstoken=new.
                    HttpUrl url = response.request().url().newBuilder()
                            .removeAllEncodedQueryParameters("F_accesstoken")
                            .addEncodedQueryParameter("F_accesstoken", info.getSessionId())
                            .build();
                    return response.request().newBuilder().addHeader("F_accesstoken", info.getSessionId()).url(url).build();
                }
                //token获取失败  也视同E包token失效
                EventBus.getDefault().post(new TokenInvalidEvent(TAG));
                return null;
            }
            EventBus.getDefault().post(new TokenInvalidEvent(TAG));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the card token URL from Constant.DOMAIN, the account and the platform. Any exception
     * is caught and returns null without posting an event, including missing user info or a
     * missing JSON field.
     */
    private static synchronized Request getStudentCardToken(Response response) {
        try {
            OkHttpClient client = new OkHttpClient();
            String url = Constant.DOMAIN + "v1/card/ebag/token";
            String urlWithParams = url + "?F_account=" + UserInfoHelper.getInstance().getUserInfo().getUserAccount();
            String urlParams = urlWithParams + "&platform=" + AuthParamUtil.getPlatform();
            Request request = new Request.Builder()
                    .url(urlParams)
                    .build();
            Response studentCardResponse = client.newCall(request).execute();
            // string() reads the body once, so the later parse uses this saved text.
            String bodyString = studentCardResponse.body().string();
            Log.d(TAG, "onResponse: token response received");
            if (!response.isSuccessful() || response.body() == null) {
                EventBus.getDefault().post(new TokenInvalidEvent(TAG));
                return null;
            }
            JSONObject data = new JSONObject(bodyString);
            Log.i(TAG, "getStudentCardToken: F_responseNo=" + data.optInt("F_responseNo"));
            // getInt throws when F_responseNo is absent, and the catch below then returns null.
            if (data.getInt("F_responseNo") != FBackData.Success) {
                //token获取失败  也视同E包token失效
                EventBus.getDefault().post(new TokenInvalidEvent(TAG));
                return null;
            }
            JSONObject info = data.getJSONObject("student_info");
            String sessionId = info.getString("sessionId");
            // An empty sessionId returns null with no event, which keeps the original response.
            if (!TextUtils.isEmpty(sessionId)) {
                UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
                Log.d(TAG, "onResponse: sessionId updated");
                userInfo.setSessionId(sessionId);
                UserInfoHelper.getInstance().upDateUserInfo(userInfo, false);
                HttpUrl url1 = response.request().url().newBuilder()
                        .removeAllEncodedQueryParameters("F_accesstoken")
                        .addEncodedQueryParameter("F_accesstoken", userInfo.getSessionId())
                        .build();
                return response.request().newBuilder().addHeader("F_accesstoken", userInfo.getSessionId()).url(url1).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
