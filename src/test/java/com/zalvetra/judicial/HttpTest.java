/*
 * Robolectric tests call the app's HTTP models directly against a MockWebServer and check both the
 * parsed reply and the request that went out. call swaps in a fresh single-route server,
 * subscribes to the model's Observable and waits for its first item, after which request reads
 * what was sent. Two reply shapes are served: OK for the newer API, keyed by msgCode and info, and
 * OLD for the APIService.aspx endpoint, keyed by result and message, whose packed req field oldReq
 * unpacks. failure sends one call through TGSubscriber to read the error text it reports for each
 * kind of failure.
 */
package com.zalvetra.judicial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.zalvetra.judicial.bean.request.TiKuTiJiao;
import com.zalvetra.judicial.http.TGOnHttpCallBack;
import com.zalvetra.judicial.http.TGSubscriber;
import com.zalvetra.judicial.mvp.model.MainModel;
import com.zalvetra.judicial.mvp.model.MessageModel;
import com.zalvetra.judicial.mvp.model.ModifyNickNameModel;
import com.zalvetra.judicial.mvp.model.NoteDetailModel;
import com.zalvetra.judicial.mvp.model.PaperListModel;
import com.zalvetra.judicial.mvp.model.PasswordSettingModel;
import com.zalvetra.judicial.mvp.model.PersonalModel;
import com.zalvetra.judicial.mvp.model.RegisterModel;
import com.zalvetra.judicial.mvp.model.SettingModel;
import com.zalvetra.judicial.mvp.model.TestExplainModel;
import com.zalvetra.judicial.mvp.model.TestReportModel;
import com.zalvetra.judicial.mvp.model.TiWrongExerciseModel;
import com.zalvetra.judicial.utils.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.functions.Func0;

/** The HTTP layer, and the models that no screen uses, each against MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    /**
     * Newer API envelope: msgCode 001 with an empty errMsg, and the payload put in as info.
     */
    private static final String OK = "{\"msgCode\":\"001\",\"errMsg\":\"\",\"info\":%s}";
    /**
     * Older service envelope: result "true" and a message, with the payload put in as info.
     */
    private static final String OLD = "{\"result\":\"true\",\"message\":\"好\",\"info\":%s}";
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Serves reply at path, makes the call and returns its result; request() then gives what was sent. */
    private <T> T call(String path, String reply, Func0<Observable<T>> call) throws Exception {
        // Each call gets its own server so one test can use several routes in turn; the previous
        // server is shut first, and tearDown shuts the last one.
        if (server != null) {
            server.shutdown();
        }
        server = TestSupport.serve(path, reply);
        // The array lets the lambda store the item, and the wait ends only on a non-null item, so
        // a call that emits nothing or null keeps waiting.
        final Object[] result = new Object[1];
        call.call().subscribe(t -> result[0] = t);
        TestSupport.waitUntil(() -> result[0] != null);
        // Unchecked cast; the type comes from the Observable the caller passes.
        return (T) result[0];
    }

    private RecordedRequest request() throws Exception {
        // Requests are taken in arrival order, so right after one call this returns that call's
        // request.
        return server.takeRequest();
    }

    private static String query(RecordedRequest request, String name) {
        return request.getRequestUrl().queryParameter(name);
    }

    /** The old service's req: Base64 of GBK JSON, in the query or the form body. */
    private static JSONObject oldReq(RecordedRequest request) throws Exception {
        // GET calls carry req in the query. POST calls send it as the form body, where
        // substring(4) drops the field name and equals sign before URL-decoding.
        String req = query(request, "req");
        if (req == null) {
            req = URLDecoder.decode(request.getBody().readUtf8().substring(4), "UTF-8");
        }
        // The Base64 text decodes to bytes that are read as GBK to get the JSON.
        return new JSONObject(new String(Base64.decode(req, Base64.DEFAULT), "GBK"));
    }

    private String failure() throws Exception {
        final String[] message = new String[1];
        // Any model call would do; this one only serves to reach the error callback.
        new MessageModel().getMessageList(1, 1).subscribe(new TGSubscriber<>(new TGOnHttpCallBack<Object>() {
            @Override
            public void onSuccessful(Object entity) {
            }

            @Override
            public void onFaild(String state) {
                message[0] = state;
            }
        }));
        TestSupport.waitUntil(() -> message[0] != null);
        return message[0];
    }

    @Test
    public void requestsAreSignedOverSortedLowerCasedParameterNamesAndCarryAppIdAndEdition() throws Exception {
        assertEquals("新名", call("/api/Users", String.format(OK, "\"新名\""), () -> new ModifyNickNameModel().postNickName(7, "新名")).getInfo());
        RecordedRequest request = request();
        assertEquals("15", query(request, "AppId"));
        assertEquals("1.1.3", query(request, "Edition"));
        String timestamp = request.getHeader("timestamp");
        // The timestamp header is in Unix seconds and must be within a minute of now.
        assertTrue(Math.abs(Long.parseLong(timestamp) - System.currentTimeMillis() / 1000) < 60);
        // The signature is the MD5 of the timestamp, a fixed salt, and then the parameter names
        // lower-cased, sorted and joined: userID and userName give "useridusername". The AppId and
        // Edition added to every query are left out.
        assertEquals(StringUtils.md5(timestamp + "tianguieduapi" + "useridusername"), request.getHeader("signature"));
        assertEquals("{\"userID\":7,\"userName\":\"新名\"}", request.getBody().readUtf8());

        assertEquals("通知", call("/api/notice", String.format(OK, "[{\"title\":\"通知\"}]"), () -> new MessageModel().getMessageList(3, 2)).getInfo().get(0).getTitle());
        request = request();
        // The model's own parameters come first and AppId and Edition are appended, so appId
        // appears twice with different case.
        assertEquals("/api/notice?userId=3&appId=15&pageSize=10&pageIndex=2&AppId=15&Edition=1.1.3", request.getPath());
        // userId, appId, pageSize and pageIndex sort as appid, pageindex, pagesize, userid.
        assertEquals(StringUtils.md5(request.getHeader("timestamp") + "tianguieduapi" + "appidpageindexpagesizeuserid"), request.getHeader("signature"));
    }

    @Test
    public void oldServiceReqIsGbkJsonInBase64() throws Exception {
        assertEquals("true", call("/api/APIService.aspx/", String.format(OLD, "null"),
                () -> new PasswordSettingModel().getPasswordSetting("13800000000", "pw", "2", "渠道")).getResult());
        RecordedRequest request = request();
        // The old service takes the method name as a query parameter and the fields inside req.
        assertEquals("Android.Auth.Register", query(request, "method"));
        JSONObject req = oldReq(request);
        // The fourth argument is sent as Channel and the third as XiaoYanMa.
        assertEquals("渠道2", req.getString("Channel") + req.getString("XiaoYanMa"));
    }

    @Test
    public void subscriberHandsOnServerErrorRefusalAndTimeout() throws Exception {
        // A server with no routes makes the call fail with the server-error text.
        server = TestSupport.serve();
        assertEquals("服务器出错", failure());
        // With a QueueDispatcher, each enqueued response answers the next request in order.
        server.setDispatcher(new QueueDispatcher());
        server.enqueue(new MockResponse().setResponseCode(500));
        // A 500 gives the same server-error text as the missing route; for the three later cases
        // only the start of the text is compared.
        assertEquals("服务器出错", failure());
        server.enqueue(new MockResponse().setResponseCode(403));
        // A 403 is reported as an unknown error.
        assertTrue(failure().startsWith("发生未知错误"));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        // A server that never answers is reported as a timeout.
        assertTrue(failure().startsWith("网络连接超时"));
        server.shutdown();
        // Once the server is shut the connection fails and a disconnect text comes back.
        assertTrue(failure().startsWith("网络断开"));
    }

    @Test
    public void mainModel() throws Exception {
        assertEquals("2.0", call("/api/APIService.aspx/", String.format(OLD, "{\"edition\":\"2.0\"}"), () -> new MainModel().getVersion()).getInfo().getEdition());
        assertEquals("Android.Users.AppEdition", query(request(), "method"));
        assertEquals("公告", call("/api/popNotice", String.format(OK, "{\"title\":\"公告\"}"), () -> new MainModel().popNotice()).getInfo().getTitle());
    }

    @Test
    public void settingModel() throws Exception {
        assertEquals("2.0", call("/api/APIService.aspx/", String.format(OLD, "{\"edition\":\"2.0\"}"), () -> new SettingModel().getVersion()).getInfo().getEdition());
        // The version check sends the app edition 1.1.3 inside req.
        assertEquals("1.1.3", oldReq(request()).getString("Edition"));
    }

    @Test
    public void noteDetailModel() throws Exception {
        assertEquals("笔记", call("/Pharmacist/NoteDetails", String.format(OK, "{\"content\":\"笔记\"}"), () -> new NoteDetailModel().getNoteDetail(7, 31)).getInfo().getContent());
        // The subject id 31 goes out as the query parameter SbiId.
        assertEquals("31", query(request(), "SbiId"));
        assertEquals("001", call("/Pharmacist/DelNote", String.format(OK, "null"), () -> new NoteDetailModel().deleteNote(5)).getMsgCode());
        assertEquals("5", query(request(), "NoteId"));
    }

    @Test
    public void paperListModelHandsInThroughTheOldService() throws Exception {
        assertEquals("ok", call("/api/APIService.aspx/", String.format(OLD, "\"ok\""), () -> new PaperListModel().jiaojuan("12")).getInfo());
        RecordedRequest request = request();
        // Handing in posts, so its req is read from the form body.
        assertEquals("POST", request.getMethod());
        assertEquals("12", oldReq(request).getString("PaperID"));
    }

    @Test
    public void passwordSettingModelChangesThePassword() throws Exception {
        // Here the result read is the message field of the OLD reply.
        assertEquals("好", call("/api/APIService.aspx/", String.format(OLD, "null"), () -> new PasswordSettingModel().checkCode("138", "a", "b")).getMessage());
        RecordedRequest request = request();
        assertEquals("Android.Users.UpdateUserPwd", query(request, "method"));
        // The third argument is sent as ConfirmPwd.
        assertEquals("b", oldReq(request).getString("ConfirmPwd"));
    }

    @Test
    public void personalModelUploadsThePicture() throws Exception {
        // A one-byte PNG part named a.png under the form field file.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1}));
        assertEquals("http://x/a.png", call("/api/Upload", String.format(OK, "\"http://x/a.png\""), () -> new PersonalModel().uploadPicture(7, part)).getInfo());
        RecordedRequest request = request();
        assertEquals("7", query(request, "UserId"));
        // The file name is kept in the multipart body.
        assertTrue(request.getBody().readUtf8().contains("filename=\"a.png\""));
    }

    @Test
    public void registerModelAsksForACode() throws Exception {
        assertEquals("001", call("/UserInfo/SMSLogin", String.format(OK, "null"), () -> new RegisterModel().postSmsCode("138", 2)).getMsgCode());
        // The code request posts Mobile and Type as form fields.
        assertEquals("Mobile=138&Type=2", request().getBody().readUtf8());
    }

    @Test
    public void testExplainModel() throws Exception {
        String questions = String.format(OK, "[{\"sbjId\":9}]");
        // The same one-question list answers both question calls.
        assertEquals(9, call("/architecture/wrongAnalysis", questions, () -> new TestExplainModel().getWrongSubjectsExplain("r1", 7, 0, 1, 3, "d")).getInfo().get(0).getSbjId());
        assertEquals("r1", query(request(), "reportID"));
        assertEquals(1, call("/architecture/subjectsCollection", questions, () -> new TestExplainModel().getShouCang(4, 0)).getInfo().size());
        call("/architecture/addSubjectsCollection", String.format(OK, "null"), () -> new TestExplainModel().addCollect(1, 9, 4));
        // addCollect(1, 9, 4) sends collectType 1, catalogId 9 and levelId 4, with userId 0.
        assertEquals("{\"catalogId\":9,\"userId\":0,\"collectType\":1,\"levelId\":4}", request().getBody().readUtf8());
    }

    @Test
    public void testReportModel() throws Exception {
        assertEquals(80, call("/architecture/report", String.format(OK, "{\"rate\":80}"), () -> new TestReportModel().getReport("d", "r1", 4, 1, 7)).getInfo().getRate());
        assertEquals("r1", query(request(), "reportID"));
    }

    @Test
    public void tiWrongExerciseModel() throws Exception {
        assertEquals(1, call("/architecture/brushWrongProblem", String.format(OK, "[{}]"), () -> new TiWrongExerciseModel().getWrongProblem(4, 7, 2, 0)).getInfo().size());
        // The third argument goes out as paperId.
        assertEquals("2", query(request(), "paperId"));
        assertEquals(3, call("/architecture/submitProblem", String.format(OK, "{\"rightNum\":3}"),
                () -> new TiWrongExerciseModel().tikuSubmit(new TiKuTiJiao(7, 2, 4, new ArrayList<>()))).getInfo().getRightNum());
        assertEquals("001", call("/architecture/addSubjectsCollection", String.format(OK, "null"), () -> new TiWrongExerciseModel().addCollect(0, 9, 2)).getMsgCode());
    }
}
