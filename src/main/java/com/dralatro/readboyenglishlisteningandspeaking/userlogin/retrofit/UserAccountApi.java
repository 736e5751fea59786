/*
 * Declares account endpoints for Retrofit, each returning an RxJava 1 Observable and resolved
 * against the base URL of the Retrofit instance that builds the interface. The four mobile/ and
 * center_register calls all take a free-form query map, an encrypt query flag and an
 * X_Secret_Key_Identifier header, and each has its own result type. The api/ calls return
 * BackData, typed for user info, join-class results or pad account data where a payload is
 * expected. Form-encoded POSTs send their map as the request body.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit;

import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.user.bean.PadEbagInfo;
import com.dralatro.user.bean.PadUserInfo;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface UserAccountApi {

    /**
     * Every entry in maps becomes a query parameter, and encrypt is appended as its own parameter.
     */
    @GET("mobile/verify2")
    Observable<MobileVerifyResult> queryMobileVerify(@QueryMap Map<String, Object> maps, @Query("encrypt") int encrypt,
                                                     @Header("X_Secret_Key_Identifier") String secretKeyIdentifier);

    @GET("api/account/crypto/center_register")
    Observable<RegisterResult> telephoneRegisterNew(@QueryMap Map<String, Object> maps, @Query("encrypt") int encrypt,
                                                    @Header("X_Secret_Key_Identifier") String secretKeyIdentifier);

    @GET("mobile/resetpwd")
    Observable<RetrievePasswordResult> resetTelephonePassword(@QueryMap Map<String, Object> maps, @Query("encrypt") int encrypt,
                                                              @Header("X_Secret_Key_Identifier") String secretKeyIdentifier);

    @GET("mobile/unregister")
    Observable<CancellationResult> cancellationPadAccount(@QueryMap Map<String, Object> maps, @Query("encrypt") int encrypt,
                                                          @Header("X_Secret_Key_Identifier") String secretKeyIdentifier);

    /**
     * Both getUserInfo overloads hit the same path; this one sends no query parameters.
     */
    @GET("api/account/user_info")
    Observable<BackData<UserInfoData>> getUserInfo();

    @GET("api/account/user_info")
    Observable<BackData<UserInfoData>> getUserInfo(@QueryMap Map<String, Object> map);

    /**
     * The activation code is sent in the query string, so this POST has no body.
     */
    @POST("api/v1/book_paper/active")
    Observable<BackData> bindBook(@Query("active_code") String code);

    @FormUrlEncoded
    @POST("api/v1/class_code/join")
    Observable<BackData<JoinClassResult>> joinClass(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/account/update_center_account")
    Observable<BackData> updateCenterAccount(@FieldMap Map<String, Object> map);

    /**
     * map is sent as the form body and params as the query string of the same request.
     */
    @FormUrlEncoded
    @POST("api/account/bind_account_2")
    Observable<BackData<PadUserInfo>> bindEbag(@FieldMap Map<String, Object> map, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/account/unbind_account")
    Observable<BackData<PadEbagInfo>> unbindEbag(@FieldMap Map<String, Object> map, @QueryMap Map<String, Object> params);
}
