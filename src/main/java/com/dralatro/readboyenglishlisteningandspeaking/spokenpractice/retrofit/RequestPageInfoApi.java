/*
 * Declares two GETs under qj. One fetches a unit's tutor content, which arrives in a BackListData
 * wrapper instead of BackData. The other fetches the content of one page.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit;

import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.BackListData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageContent;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.TutorData.TutorUnitBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RequestPageInfoApi {

    @GET("qj/exex")
    Observable<BackListData<TutorUnitBean>> getTutorUnitContent(@QueryMap Map<String, Object> query);

    /**
     * pageId fills the {id} segment and Retrofit URL-encodes it, so a slash inside it is encoded
     * and does not split the path.
     */
    @GET("qj/pages/{id}")
    Observable<BackData<PageContent>> getPageContent(@Path("id") String pageId, @QueryMap Map<String, Object> query);
}
