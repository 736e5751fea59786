package com.dralatro.general.retrofit.EnglishListening;

import com.dralatro.general.DataCell.WebUrl;
import com.dralatro.general.retrofit.backdata.ActivityNotificationList;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.BookEditionCopyRightList;
import com.dralatro.general.retrofit.backdata.FBackData;
import com.dralatro.general.retrofit.backdata.PointReadingBookChangeData;
import com.dralatro.general.retrofit.result.ComplaintTypeResult;
import com.dralatro.user.bean.EBagMappingResult;
import com.dralatro.user.bean.PadLoginFBack;
import com.dralatro.user.bean.PadUserInfo;
import com.dralatro.user.bean.RelateCenterInfoCallBack;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * @function 用户相关的请求
 */
public interface RequestUser {

    /**
     * @param userName  用户名
     * @param ciphertext 密文
     */
    @FormUrlEncoded
    @POST("api/account/login")
    Observable<FBackData> userLogin(@Field("userType") String userType,
                                    @Field("platform") String platform,
                                    @Field("userAccount") String userName,
                                    @Field("password") String ciphertext);

    /**
     * Same request as userLogin, but returned as a Call that the caller can run with execute() on
     * the current thread or enqueue, with no subscription needed.
     */
    @FormUrlEncoded
    @POST("api/account/login")
    Call<FBackData> getToken(@Field("userType") String userType,
                             @Field("platform") String platform,
                             @Field("userAccount") String userName,
                             @Field("password") String ciphertext);

    /**
     * 登录，开放接口
     * @param sn    机身码
     * @param username  用户名
     * @param password  密码
     * @param deviceId  设备id
     */
    @FormUrlEncoded
    @POST("api/account/crypto/center_login")
    Observable<PadLoginFBack> cryptoLoginPad(@Query("sn") String sn,
                                       @Query("username") String username,
                                       @Field("password") String password,
                                       @Query("device_id") String deviceId,
                                       @Query("encrypt") int encrypt,
                                       @Header("X_Secret_Key_Identifier") String secretIdentifier);

    /**
     * 开放接口
     * @param sn    机身码
     * @param username  用户名
     * @param password  密码
     * @param deviceId  设备id
     */
    @FormUrlEncoded
    @POST("api/account/crypto/center_login")
    Call<PadLoginFBack> getTokenPad(@Query("sn") String sn,
                                       @Query("username") String username,
                                       @Field("password") String password,
                                       @Query("device_id") String deviceId,
                                       @Query("encrypt") int encrypt,
                                       @Header("X_Secret_Key_Identifier") String secretIdentifier);

    /**
     * Unlike cryptoLoginPad, sn and device_id go in the form body and bind_uid is added; the form
     * sn field is what BaseParamInterceptor looks for in POST bodies.
     */
    @FormUrlEncoded
    @POST("api/account/crypto/center_login")
    Observable<PadLoginFBack> bindPhone(@Field("sn") String sn,
                                        @Query("username") String username,
                                        @Field("password") String password,
                                        @Field("device_id") String deviceId,
                                        @Field("bind_uid") String bindUid,
                                        @Query("encrypt") int encrypt,
                                        @Header("X_Secret_Key_Identifier") String secretIdentifier);


    /**
     * Plain centre login without the encrypt flag or secret-key header; sn as a query still keeps
     * BaseParamInterceptor from adding its parameters.
     */
    @FormUrlEncoded
    @POST("api/account/center_login")
    Observable<PadLoginFBack> loginPad(@Query("sn") String sn,
                                       @Query("username") String username,
                                       @Field("password") String password,
                                       @Query("device_id") String deviceId);

    /**
     * The access token is sent as a form field named ACCESSTOKEN rather than as a header, and the
     * Java parameter userName is sent as userId.
     */
    @FormUrlEncoded
    @POST("api/account/logout")
    Observable<FBackData> userLogout(@Field("ACCESSTOKEN") String accessToken,
                                     @Field("userType") String userType,
                                     @Field("userId") String userName);

    /**
     * 退出登录（只发送用户登出请求，不作其他处理）
     */
    @POST("api/account/center_logout")
    Observable<BackData> padLogout();

    /**
     * EBagRegister below uses this same endpoint and query names; it differs only in passing a
     * phone number as ebagid.
     */
    @GET("ebag/check")
    Observable<EBagMappingResult> EBagCheck(@Query("ebagid") String eBagId, @Query("sn") String sn);

    @GET("ebag/check")
    Observable<EBagMappingResult> EBagRegister(@Query("ebagid") String phoneNumber, @Query("sn") String sn);

    /**
     * 学生设置性别
     */
    @FormUrlEncoded
    @PUT("api/v1/student/set_gender")
    Observable<BackData> changeGender(@FieldMap Map<String, Object> option);

    /**
     * 修改资料
     */
    @FormUrlEncoded
    @POST("api/account/modify_apply")
    Observable<BackData> applyChangeData(@FieldMap Map<String, Object> option);

    /**
     * 注销
     */
    @FormUrlEncoded
    @POST("api/account/unregister_apply")
    Observable<BackData> applyCancellation(@FieldMap Map<String, Object> option);

    /**
     * 获取用户活动通知列表
     */
    @FormUrlEncoded
    @POST("api/v1/act/user/list")
    Observable<BackData<ActivityNotificationList>> getUserActivityNotificationList(@Field("uid") String uid);

    /*区域教材版本与版权定制化*/

    @GET("api/v1/district_book/get_copyright_list")
    Observable<BackData<BookEditionCopyRightList>> getBookEditionCopyRightList();

    /**
     * class_id is a String while the school and grade ids are longs, so class_id is the only one a
     * caller can omit by passing null, since Retrofit skips null query values.
     */
    @GET("api/v1/point_reading/config/student/msgs")
    Observable<BackData<PointReadingBookChangeData>> getPointReadingBookChangeData(@Query("school_id") long schoolId,
                                                                                   @Query("grade_id") long gradeId,
                                                                                   @Query("class_id") String classId);

    /**
     * 开放接口获取用户信息
     */
    @GET("api/account/crypto/relate_center_info")
    Observable<BackData<RelateCenterInfoCallBack>> getRelateCenterInfo(
            @Query("encrypt") int encrypt,
            @Header("X_Secret_Key_Identifier") String secretIdentifier
    );

    /**
     * The caller sends nothing; when auth data is available, BaseParamInterceptor still appends
     * device_id, t, sn and any token.
     */
    @GET("api/account/center_profile")
    Observable<BackData<PadUserInfo>> getPadUserInfo();

    /**
     * Both overloads share this endpoint; the map form adds caller-chosen query parameters.
     */
    @GET("api/v1/web_url")
    Observable<BackData<WebUrl>> getWebUrl();

    @GET("api/v1/web_url")
    Observable<BackData<WebUrl>> getWebUrl(@QueryMap Map<String, Object> option);

    //获取问题类型
    @GET("api/v1/app_log_upload/config")
    Observable<BackData<ComplaintTypeResult>> getComplaintTypes();

    //提交问题
    @Multipart
    @POST("api/v1/app_log_upload/add")
    Observable<BackData> uploadQuestion(@Part MultipartBody.Part file,
                                        @PartMap Map<String, RequestBody> map);

    /**
     * Takes the same query parameters as getPointReadingBookChangeData, but calls a different
     * endpoint whose result is a list of SimpleBookData.
     */
    @GET("api/v1/point_reading/config/student/get")
    Observable<BackData<ArrayList<PointReadingBookChangeData.SimpleBookData>>>
    getStudentPointReadingBookData(@Query("school_id") long schoolId,
                                   @Query("grade_id") long gradeId,
                                   @Query("class_id") String classId);
}
