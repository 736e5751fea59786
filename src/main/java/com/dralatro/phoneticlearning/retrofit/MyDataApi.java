/*
 * Retrofit endpoint declarations for the phonetic exercise service: reading average scores and
 * exercise lists, posting exercise results as form fields, uploading files as multipart parts, and
 * looking up video details by id. Responses are decoded into the bean wrappers by the converter of
 * whichever Retrofit creates this interface.
 */
package com.dralatro.phoneticlearning.retrofit;

import com.dralatro.general.bean.other.VideoDetailInfo;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.BackListData;
import com.dralatro.general.retrofit.backdata.FileUrl;
import com.dralatro.phoneticlearning.bean.PObjectBean;
import com.dralatro.phoneticlearning.bean.PhoneticNetBean;
import com.dralatro.phoneticlearning.bean.ResponseData;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface MyDataApi {


    @GET("api/v1/phonetic_exercise/avg_overall")
    Observable<ResponseData<PObjectBean>> getAvfScore();

    /**
     * keyWord is sent as a query parameter; Retrofit omits it when the argument is null.
     */
    @GET("api/v1/phonetic_exercise/list")
    Observable<ResponseData<PhoneticNetBean>> getPhoneticExercise(@Query("keyWord") String keyWord);

    /**
     * Each map entry becomes one form-encoded field in the body.
     */
    @FormUrlEncoded
    @POST("api/v1/phonetic_exercise/add")
    Observable<BackData> upLoadPhoneticExercise(@FieldMap Map<String,String> data);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL.
     */
    @Multipart
    @POST("/api/v1/file_upload")
    Observable<BackData<FileUrl>> upLoadFile(@Part List<MultipartBody.Part> parts);


    /**
     * Entries in auth become query parameters; if they include sn or userAccount,
     * BaseParamInterceptor leaves the request unchanged.
     */
    @GET("ids")
    Observable<BackListData<VideoDetailInfo>> getVideoInfo(@Query("ids") String ids, @QueryMap Map<String, Object> auth);



}
