/*
 * Declares the article server endpoints as Retrofit methods that each return the tagged Call, plus
 * static helpers that fill in default arguments. Each helper in ArticleApiDefaults reads a bit
 * mask in which a set bit replaces the matching argument with its default, then forwards to the
 * interface method on the instance it is given. A non-null superCall always throws.
 */
package com.galrezo.finance.api;

import com.galrezo.base.util.DeviceInfo;
import com.galrezo.finance.bean.ArticleDetailBean;
import com.galrezo.finance.bean.AuthorDetailBean;
import com.galrezo.finance.bean.InfoListBean;
import com.galrezo.finance.bean.RecommendListBean;
import com.galrezo.finance.bean.ResultBean;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

/**
 * 获取最新快讯 php api
 */
public interface ArticleApi {

    /**
     * A null categoryId or maxTime leaves that parameter out of the URL.
     */
    @GET("api/v1/articles/index/refresh")
    Call<ResultBean<InfoListBean>> refreshArticles(@Query("categoryId") String categoryId,
                                                   @Query("maxTime") Long maxTime);

    /**
     * pageSize is a primitive, so it is always sent; the two nullable parameters are dropped from
     * the URL when null.
     */
    @GET("api/v1/articles/index/loading")
    Call<ResultBean<InfoListBean>> loadMoreArticles(@Query("categoryId") String categoryId,
                                                    @Query("minTime") Long minTime,
                                                    @Query("pageSize") int pageSize);

    /**
     * The id is substituted into the path, so 42 gives api/v1/articles/42/content relative to the
     * base URL.
     */
    @GET("api/v1/articles/{id}/content")
    Call<ResultBean<ArticleDetailBean>> getArticleDetail(@Path("id") int id);

    @GET("api/v1/authors/{id}/profile")
    Call<ResultBean<AuthorDetailBean>> getAuthorProfile(@Path("id") int id);

    @GET("api/v1/authors/{id}/article")
    Call<ResultBean<InfoListBean>> getAuthorArticles(@Path("id") int id, @Query("page") int page);


    /**
     * Form-encoded POST: deviceId is sent as userIden and platform as platForm.
     */
    @FormUrlEncoded
    @POST("api/v1/recommendRefresh")
    Call<ResultBean<List<RecommendListBean>>> recommendRefresh(@Field("userIden") String deviceId,@Field("platForm") String platform);

    @FormUrlEncoded
    @POST("api/v1/recommendPaging")
    Call<ResultBean<List<RecommendListBean>>> recommendPaging(@Field("userIden") String deviceId,@Field("platForm") String platform);



    final class ArticleApiDefaults {
        /**
         * Mask bit 1 nulls categoryId, bit 2 nulls minTime, and bit 4 sets pageSize to 10. For
         * example, mask 5 sends no categoryId, keeps the given minTime, and uses pageSize 10.
         */
        public static Call loadMoreArticles(ArticleApi Api,String categoryId, Long minTime, int pageSize,int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loading");
            }

            if((mask & 1) != 0) {
                categoryId = (String)null;
            }

            if((mask & 2) != 0) {
                minTime = (Long)null;
            }

            if((mask & 4) != 0) {
                pageSize = 10;
            }
            return Api.loadMoreArticles(categoryId,minTime,pageSize);
        }

        /**
         * Bits 1 and 2 null out categoryId and maxTime, which removes them from the query; mask 3
         * refreshes with neither parameter.
         */
        public static Call refreshArticles(ArticleApi Api,String categoryId, Long maxTime, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refresh");
            }

            if((mask & 1) != 0) {
                categoryId = (String)null;
            }

            if((mask & 2) != 0) {
                maxTime = (Long)null;
            }
            return Api.refreshArticles(categoryId,maxTime);
        }


        /**
         * Bit 1 substitutes the device UUID from DeviceInfo and bit 2 the platform value "2"; mask
         * 3 sends both defaults.
         */
        public static Call recommendRefresh(ArticleApi Api,String deviceId, String platform,int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: recommendRefresh");
            }

            if((mask & 1) != 0) {
                deviceId = DeviceInfo.INSTANCE.getUuid();
            }

            if((mask & 2) != 0) {
                platform = "2";
            }

            return Api.recommendRefresh(deviceId,platform);

        }

        /**
         * Same defaults as recommendRefresh; only the target endpoint differs.
         */
        public static Call recommendPaging(ArticleApi Api,String deviceId, String platform,int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: recommendPaging");
            }

            if((mask & 1) != 0) {
                deviceId = DeviceInfo.INSTANCE.getUuid();
            }

            if((mask & 2) != 0) {
                platform = "2";
            }
             return Api.recommendPaging(deviceId,platform);

        }


    }
}
