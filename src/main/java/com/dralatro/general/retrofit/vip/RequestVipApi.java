package com.dralatro.general.retrofit.vip;

import com.dralatro.general.retrofit.result.RequestResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 会员与支付接口。路径都是相对路径，主机由创建它的 Retrofit 决定：
 * 会员状态、设备激活、免费策略、订单轮询走 {@link VipRetrofit}；
 * 权益、套餐、支付码、订单列表走 SpeakRetrofit 的默认主机；代付链接走 MyRetrofit（SAVE_DATA_URL）。
 * 每个请求都带调用方给的签名参数表。
 */
public interface RequestVipApi {

    /** 会员状态 {sig, school_id?, imei} */
    @GET("api/v1/vip/status")
    Observable<RequestResult<VipStatusResult>> getVipStatus(@QueryMap Map<String, Object> params);

    /** 以设备码开通设备试用会员；errno 7202 表示该设备已开通过 */
    @FormUrlEncoded
    @POST("api/v1/vip/device/activate")
    Observable<RequestResult> activeVipByDeviceCode(@Field("device_code") String deviceCode,
                                                    @QueryMap Map<String, Object> signature);

    /** 非会员可用的模块策略 {sig, school_id} */
    @GET("api/v1/vip/module/normal")
    Observable<RequestResult<FreePolicyResult>> getNormalModule(@QueryMap Map<String, Object> params);

    /** 订单是否已支付 {sig, order_flag} */
    @GET("api/v1/vip/order/poll")
    Observable<RequestResult<OrderPollResult>> getOrderPayInfoByFlag(@QueryMap Map<String, Object> params);

    /** 会员权益 */
    @GET("api/v1/vip/privilege/describe")
    Observable<RequestResult<VipPrivilegeDescribeResult>> getVipPrivilegeDescribe(@QueryMap Map<String, Object> signature);

    /** 会员与非会员权益对比 */
    @GET("api/v1/vip/privilege/compare")
    Observable<RequestResult<VipPrivilegeCompareResult>> getPrivilegeCompareDescribe(@QueryMap Map<String, Object> signature);

    /** 套餐列表 {sig, school_id?, class_id?, grade?, province_id?, city_id?, district_id?} */
    @GET("api/v1/vip/plans")
    Observable<RequestResult<VipComboResult>> getVipPlansDescribe(@QueryMap Map<String, Object> params);

    /** 购买套餐后的会员到期时间 {sig, plan_id} → data.end_timestamp（秒） */
    @GET("api/v1/vip/plans/count_time")
    Observable<RequestResult<Map<String, Object>>> countVipComboTime(@QueryMap Map<String, Object> params);

    /** 为套餐下单并取支付码 */
    @POST("api/v1/vip/plans/pay_code")
    Observable<RequestResult<VipPayCode>> getPlansPayCode(@Query("plan_id") long planId,
                                                          @QueryMap Map<String, Object> signature);

    /** 订单列表 */
    @GET("api/v1/vip/order/list")
    Observable<RequestResult<VipOrderResult>> getOrderList(@QueryMap Map<String, Object> signature);

    /** 代付链接 {selected_plan_id} */
    @GET("api/v1/vip/pay_share_url")
    Observable<RequestResult<PayShareUrl>> getPayShareUrl(@QueryMap Map<String, Object> params);
}
