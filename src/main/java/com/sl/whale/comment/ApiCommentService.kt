/*
 * Retrofit API for comments: adding, liking, deleting, paging comment lists and reply trees,
 * jumping to a comment, and searching users to mention. Each call returns an Observable of
 * BaseResp.
 */
package com.sl.whale.comment

import com.sl.whale.api.BaseResp
import com.sl.whale.comment.model.CommentPO
import com.sl.whale.comment.model.CommentResponse
import com.sl.whale.comment.model.JumpCommentResp
import com.sl.whale.comment.model.WhaleAtSearchUserItemResp

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiCommentService {

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it relative to
     * the base URL's path instead of the host root.
     */
    @GET("v2/UserComment/NewAddCommentWithAt")
    fun addComment(@Query("product_id") product_id: Int
                   , @Query("content") content: String
                   , @Query("replied_comment_id") replied_comment_id: String
                   , @Query("at_user_id") at_user_id: String
                   , @Query("text_extra") text_extra: String): Observable<BaseResp<CommentPO>>

    /**
     * Overload for a top-level comment: the same endpoint without replied_comment_id or
     * at_user_id.
     */
    @GET("/v2/UserComment/NewAddCommentWithAt")
    fun addComment(@Query("product_id") product_id: Int
                   , @Query("content") content: String
                   , @Query("text_extra") text_extra: String): Observable<BaseResp<CommentPO>>


    /**
     * A null comment_id makes Retrofit leave the query parameter out.
     */
    @GET("/v2/UserComment/ThumbUpComment")
    fun thumbupComment(@Query("comment_id") comment_id: Long?): Observable<BaseResp<Any>>

    @GET("/v2/UserComment/CommentTree")
    fun loadCommentTree(@Query("last_id") last_id: Int
                        ,@Query("comment_id") comment_id: Long
                        , @Query("length") length: Int): Observable<BaseResp<CommentResponse>>

    /**
     * Same endpoint as loadCommentTree, but it takes a Long last_id and a String comment_id.
     */
    @GET("/v2/UserComment/CommentTree")
    fun expandComment(@Query("last_id") last_id: Long
                      , @Query("comment_id") comment_id: String
                      , @Query("length") length: Int): Observable<BaseResp<CommentResponse>>

    @GET("/v2/UserComment/DelComment")
    fun deleteComment(@Query("comment_id") comment_id: String): Observable<BaseResp<Any>>


    @GET("/v2/UserComment/CommentList")
    fun loadComment(@Query("last_id") last_id: Long
                    ,@Query("product_id") product_id: String
                    , @Query("length") length: Int): Observable<BaseResp<CommentResponse>>

    /**
     * Unlike the other calls, this one sends its parameters as a form-encoded POST body, paged by
     * start and length.
     */
    @FormUrlEncoded
    @POST("/v2/UserFollow/SearchUserlist")
    fun searchUserList(@Field("keyword") keyword:String,
                       @Field("start") start: Int, @Field("length") length:Int): Observable<BaseResp<ArrayList<WhaleAtSearchUserItemResp>>>

    @GET("/v2/UserComment/JumpComment")
    fun jumpComment(@Query("comment_id") comment_id: String): Observable<BaseResp<JumpCommentResp>>

}
