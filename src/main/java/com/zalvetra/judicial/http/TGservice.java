/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method returns an rx Observable
 * that, with Retrofit's RxJava adapter, sends its request only when subscribed, and is meant to be
 * consumed through TGSubscriber so results reach a TGOnHttpCallBack. Relative paths resolve
 * against the Retrofit base URL. @Query values go into the query string, @Field values into a form
 * body, @Body objects through the configured converter, and @Part values into a multipart body.
 * When HttpParamInterceptor is on the client, it signs only the names it can see in the query
 * string or in a JSON-object body.
 */
package com.zalvetra.judicial.http;

import com.zalvetra.judicial.bean.request.AddNoteBean;
import com.zalvetra.judicial.bean.request.AddSubjectsRequest;
import com.zalvetra.judicial.bean.request.FeedbackRequest;
import com.zalvetra.judicial.bean.request.LearnRequest;
import com.zalvetra.judicial.bean.request.MobileRequest;
import com.zalvetra.judicial.bean.request.PostNickNameRequest;
import com.zalvetra.judicial.bean.request.SMSLoginRequest;
import com.zalvetra.judicial.bean.request.TiKuTiJiao;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.CountDownResult;
import com.zalvetra.judicial.bean.result.DirectoryListBean;
import com.zalvetra.judicial.bean.result.ErrorListBean;
import com.zalvetra.judicial.bean.result.FeedbackResult;
import com.zalvetra.judicial.bean.result.FreeClassDetailBean;
import com.zalvetra.judicial.bean.result.FreeClassListBean;
import com.zalvetra.judicial.bean.result.LearnRecordSigle;
import com.zalvetra.judicial.bean.result.LiveClassResult;
import com.zalvetra.judicial.bean.result.LiveTimeBean;
import com.zalvetra.judicial.bean.result.LoginResult;
import com.zalvetra.judicial.bean.result.LunBoBean;
import com.zalvetra.judicial.bean.result.MessageBean;
import com.zalvetra.judicial.bean.result.NoteDetailsBean;
import com.zalvetra.judicial.bean.result.NotesListResult;
import com.zalvetra.judicial.bean.result.NoticeBean;
import com.zalvetra.judicial.bean.result.PaperListBean;
import com.zalvetra.judicial.bean.result.PostNickNameBean;
import com.zalvetra.judicial.bean.result.StudyRecordListBean;
import com.zalvetra.judicial.bean.result.TestReportBean;
import com.zalvetra.judicial.bean.result.TgConfigBean;
import com.zalvetra.judicial.bean.result.TiKuJiXiBean;
import com.zalvetra.judicial.bean.result.TiKuKaoShiBean;
import com.zalvetra.judicial.bean.result.TiKuKaoShiBeanOld;
import com.zalvetra.judicial.bean.result.TiKuTiJiaoResult;
import com.zalvetra.judicial.bean.result.UploadFilesBean;
import com.zalvetra.judicial.bean.result.UploadPictureDataResult;
import com.zalvetra.judicial.bean.result.ZuoTiTongJi;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface TGservice {
    /**
     * method and v pick the server operation and req carries the whole request as one string; as a
     * query value it is percent-encoded by Retrofit.
     */
    @GET("api/APIService.aspx/")
    Observable<String> getData(@Query("method") String method, @Query("v") String v, @Query("req") String req);

    /**
     * Same operation as getData, but req travels in a form body, so the interceptor signs only the
     * names method and v.
     */
    @FormUrlEncoded
    @POST("api/APIService.aspx/")
    Observable<String> postData(@Query("method") String method, @Query("v") String v, @Field("req") String req);

    /**
     * Mobile and Type are form fields, so neither name enters the signature; only the AppId and
     * Edition the interceptor appends reach the URL.
     */
    @FormUrlEncoded
    @POST("UserInfo/SMSLogin")    //获取验证码
    Observable<BaseResult> postSmsCode(@Field("Mobile") String mobile, @Field("Type") int type);

    /**
     * The request object is written by the configured converter; if it becomes a JSON object, its
     * top-level keys join the signed names.
     */
    @POST("UserInfo/Login/LoginOrRegister")   //验证码登录
    Observable<LoginResult> SmsLogin(@Body SMSLoginRequest request);

    /**
     * appId, userName and password are all query parameters, so they become part of the request
     * URL and each name is signed.
     */
    @GET("api/login")
    Observable<LoginResult> login(@Query("appId") int appId, @Query("userName") String userName, @Query("password") String password);

    /**
     * Five int filters; because the interceptor appends its own AppId, the final URL carries two
     * AppId parameters.
     */
    @GET("api/LiveClassList")
    Observable<LiveClassResult> getOpenClassList(@Query("UserId") int userid, @Query("IsMyClass") int IsMyClass,
                                                 @Query("DirectoryId") int DirectoryId, @Query("AppId") int AppId, @Query("IsContainsCC") int IsContainsCC);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @GET("/HomePage/HomeAudition")
    Observable<FreeClassListBean> getFreeClassBean(@Query("DirectoryId") int DirectoryId, @Query("Level") int Level, @Query("PageIndex") int PageIndex, @Query("PageSize") int PageSize, @Query("appId") int appId);

    @GET("api/appbanner")
    Observable<LunBoBean> getLunBo(@Query("DirectoryId") int DirectoryId,@Query("Tag") String Tag,@Query("appId") int appId);

    /** 支持的书籍*/
    @GET("SupervisingEngineer/Supervising")
    Observable<DirectoryListBean> getDirectory(@Query("AppId") int AppId);

    /**
     * No parameters, so the signed name list is empty and the hash covers only the timestamp and
     * the fixed text.
     */
    @GET("api/config")
    Observable<TgConfigBean> getConfig();

    /**
     * Pages through results with pageIndex and pageSize. DirectoryID here and directoryId
     * elsewhere sign the same way, because the interceptor lowercases names.
     */
    @GET("api/donePaper")
    Observable<ErrorListBean> getMyCollectPaper(@Query("pageIndex") int pageIndex,@Query("pageSize") int pageSize,@Query("appId") int appId,@Query("DirectoryID") int directoryId,@Query("userId") int userId,@Query("doType") int doType);

    @GET("architecture/myWrongProblem")
    Observable<ErrorListBean> getMyWrongProblem(@Query("pageIndex") int pageIndex,@Query("pageSize") int pageSize,@Query("appId") int appId,@Query("directoryId") int directoryId,@Query("userId") int userId,@Query("typeId") int typeId);

    /**
     * text is percent-encoded by Retrofit, so search words with spaces or non-ASCII characters
     * reach the server intact.
     */
    @GET("api/SearchResult")
    Observable<TiKuKaoShiBeanOld> getSearchDate(@Query("pageSize") int pageSize, @Query("pageindex") int pageIndex, @Query("userid") int userId, @Query("text") String text, @Query("appId") int appId, @Query("directoryId") int directoryId);
    /**
     * 收藏的试题
     */
    @GET("architecture/subjectsCollection")
    Observable<TiKuJiXiBean> getShouCang(@Query("appId") int appId,@Query("paperId") int paperId,@Query("userId") int userId,@Query("typeId") int typeId);

    @GET("api/notice")
    Observable<MessageBean> getMessageList(@Query("userId") int id, @Query("appId") int appId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    @GET("api/popNotice")
    Observable<NoticeBean> popNotice(@Query("appId") int id);

    @GET("ExamArticle/AppCountDown")
    Observable<CountDownResult> getAppCountDown(@Query("appId") int appId, @Query("directoryId") int directoryId);

    @POST("SkyTurtleClass/AppFeedback")
    Observable<BaseResult> postAppFeedback(@Body FeedbackRequest request);

    /**
     * specialID and parentSpecialID pick the section; pageSize and pageIndex pick the page.
     */
    @GET("api/paperList")
    Observable<PaperListBean> getPaperList(@Query("specialID") int SpecialID,@Query("parentSpecialID") int ParentSpecialID, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex, @Query("userId") int userId, @Query("appId") int appId);

    @GET("architecture/liveTime")
    Observable<LiveTimeBean> getLiveTime(@Query("appId") int appId,@Query("IsContainsCC") int isContainsCC);

    /**
     * deviceId is a String, so a null value is left out of the query and its name out of the
     * signature.
     */
    @GET("architecture/brushProblem")
    Observable<TiKuKaoShiBean> getBrushProblem(@Query("deviceId") String deviceId,@Query("userId") int userId, @Query("directoryId") int directoryId);

    @GET("architecture/studyRecord")
    Observable<StudyRecordListBean> getStudyRecord(@Query("deviceId") String deviceId,@Query("appId") int appId, @Query("directoryId") int directoryId,@Query("userId") int userId,@Query("typeId") int typeId);

    /**
     * IsContinue is sent as an int flag next to the paper and user ids.
     */
    @GET("architecture/paperSubjects")
    Observable<TiKuKaoShiBean> getPaperProblem(@Query("userId") int  userId,@Query("appId") int appId,@Query("paperId") int  paperId,@Query("IsContinue") int IsContinue);

    /**
     * reportID is a String, unlike the int ids around it; the same reportID also feeds
     * getTestReport.
     */
    @GET("architecture/wrongAnalysis")
    Observable<TiKuJiXiBean> getWrongSubjectsExplain(@Query("reportID") String  reportID,@Query("userId") int userId,@Query("typeId") int typeId,@Query("IsWhole") int IsWhole,@Query("directoryId") int directoryId,@Query("deviceId") String deviceId);
    /**
     * The answer sheet is posted as a converted body, and its result type differs from the plain
     * BaseResult of the other posts.
     */
    @POST("architecture/submitProblem")
    Observable<TiKuTiJiaoResult> tikuSubmit(@Body TiKuTiJiao body);
    @POST("architecture/addSubjectsCollection")
    Observable<BaseResult> addCollection(@Body AddSubjectsRequest body);

    /**
     * Takes the same reportID, directoryId, typeId, userId and deviceId names as
     * getWrongSubjectsExplain, so both produce the same signed name list.
     */
    @GET("architecture/report")
    Observable<TestReportBean> getTestReport(@Query("deviceId") String deviceId,@Query("reportID") String  reportID,@Query("directoryId") int directoryId,@Query("typeId") int typeId,@Query("userId") int userId);

    @GET("architecture/brushWrongProblem")
    Observable<TiKuKaoShiBean> getWrongProblem(@Query("appId") int appId,@Query("directoryId") int directoryId, @Query("userId") int userId,@Query("paperId") int paperId,@Query("typeId") int typeId);

    @GET("architecture/dostatistics")
    Observable<ZuoTiTongJi> getTongji(@Query("appId") int appId,@Query("userId") int userId, @Query("directoryId") int directoryId);

    /**
     * XueXi/Learn serves both reading and writing a record; only the HTTP method, GET here and
     * POST below, tells them apart.
     */
    @GET("XueXi/Learn")
    Observable<LearnRecordSigle> getLearningRecoord(@Query("userId") int userId,@Query("lessonId") int lessonId);

    @POST("XueXi/Learn")
    Observable<BaseResult> postLearningRecord(@Body LearnRequest learnRequest);

    @GET("SkyTurtleClass/GetDianBoDetail")
    Observable<FreeClassDetailBean> getFreeClassDetail(@Query("ClassId") int ClassId,@Query("UserTableId") int userId,@Query("DirectoryId") int DirectoryId);

    @GET("SkyTurtleClass/GetWhetherFeedback")
    Observable<FeedbackResult> getFeedbackResult(@Query("Mobile") String Mobile,@Query("ClassId") int ClassId,@Query("ClassType") int ClassType);

    /**
     * Each MultipartBody.Part in the list becomes one part; a multipart body is not JSON, so none
     * of its names are signed.
     */
    @Multipart
    @POST("api/uploadFiles")
    Observable<UploadFilesBean> uploadFiles(@Part List<MultipartBody.Part> file);

    /**
     * Returns the raw response as a String rather than a bean, so the caller parses it.
     */
    @GET("api/LiveClassMultiple")
    Observable<String> getLiveMultiple(@Query("liveID") String liveID);

    @POST("Pharmacist/AddNote")
    Observable<BaseResult> addNote(@Body AddNoteBean body);

    @GET("Pharmacist/myNotelist")
    Observable<NotesListResult> getNoteList(@Query("userId") int userId,@Query("pageSize") int pageSize,@Query("pageIndex") int pageIndex,@Query("appId") int appId);

    /**
     * Deletion is a GET with NoteId in the query, so NoteId and appId are the signed names.
     */
    @GET("Pharmacist/DelNote")
    Observable<BaseResult> delNote(@Query("NoteId") int noteId,@Query("appId") int appId);

    @GET("Pharmacist/NoteDetails")
    Observable<NoteDetailsBean> getNoteDetails(@Query("UserID") int userID,@Query("SbiId") int subjectsId,@Query("appId") int appId);

    /**
     * Mixes query parameters with one multipart part: UserId and opType are signed, but the image
     * part is not.
     */
    @Multipart
    @POST("api/Upload")
    Observable<UploadPictureDataResult> postUploadPicture(@Query("UserId") int userID,@Query("opType") int opType, @Part MultipartBody.Part sbjImg);

    @POST("api/Users")
    Observable<PostNickNameBean> PostNickName(@Body PostNickNameRequest request);

    /**
     * All four values are form fields, so no body names are signed, and AppId travels both in the
     * form and in the interceptor's query parameter.
     */
    @FormUrlEncoded
    @POST("UserInfo/LoginAuth")   //一键登录
    Observable<LoginResult> oneClickLogin(@Field("AppToken") String appToken, @Field("AppId") int appid,@Field("ChannelName") String ChannelName,@Field("LikeCLass") int LikeCLass);

    /**
     * The mobile request goes as a converted body and the reply comes back as a raw String.
     */
    @POST("api/LiveRoom")
    Observable<String> sendUserPhone(@Body MobileRequest request);

    /**
     *  添加纠错申请
     */
    @GET("ZalveTraClassApp/SpecialExam")
    Observable<BaseResult> correctExam(@Query("UserID") int UserID, @Query("UserName")String UserName, @Query("SbjId")int SbjId, @Query("SbjType")int SbjType, @Query("Scope")String Scope, @Query("Describe")String Describe);

    /**
     * UserId is a form field, so the signature covers only the query names the interceptor adds.
     */
    @FormUrlEncoded
    @POST("api/AccountCancel")
    Observable<BaseResult> closeAccount(@Field("UserId")int userId);
}
