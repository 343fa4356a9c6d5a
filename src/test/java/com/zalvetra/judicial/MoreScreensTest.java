/*
 * Robolectric tests open single screens after login, each against a MockWebServer, and check the
 * requests the screens send, the text they show, their toasts and whether they finish. Routes and
 * replies are written with single quotes, which open turns into double quotes, and req turns
 * double quotes back so the asserts can stay single-quoted. Extras for a screen go into the shared
 * intent in before open builds the activity with it.
 */
package com.zalvetra.judicial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zalvetra.judicial.R.id.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvetra.judicial.activity.*;
import com.zalvetra.judicial.utils.TGConfig;

import java.nio.file.Files;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
    /**
     * Bare success reply without info, written with single quotes like every route here.
     */
    static final String OK = "{'msgCode':'001'}";
    MockWebServer server;
    Activity a;
    final Intent in = new Intent();

    void open(Class<? extends Activity> c, String... routes) throws Exception {
        TestSupport.login();
        // Routes are joined on newlines, their quotes swapped, then split again, so no route or
        // reply may contain a newline.
        server = TestSupport.serve(String.join("\n", routes).replace('\'', '"').split("\n"));
        a = Robolectric.buildActivity(c, in).setup().get();
    }

    void see(TextView v, String s) throws Exception {
        TestSupport.waitUntil(() -> v.getText().toString().equals(s));
    }

    void type(String... s) {
        int[] ids = {et_first, et_second, et_third};
        // Fills the first, second and third fields in that order; passing fewer strings leaves the
        // later fields as they are.
        for (int k = 0; k < s.length; k++) v(ids[k]).setText(s[k]);
    }

    TextView v(int id) {
        return a.findViewById(id);
    }

    void click(int id) {
        v(id).performClick();
        // Idling runs the work the click posted to the main looper before the test checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void toast(String s) throws Exception {
        TestSupport.waitUntil(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    void done(String s) throws Exception {
        toast(s);
        assertTrue(a.isFinishing());
    }

    String req() throws Exception {
        RecordedRequest r = TestSupport.take(server);
        // The path is URL-decoded and the body appended, so one string can be matched against both
        // query and JSON fields.
        return (Uri.decode(r.getPath()) + r.getBody().readUtf8()).replace('"', '\'');
    }

    @Test
    public void addNote() throws Exception {
        in.putExtra("sbjId", 3);
        // The stored note starts with image a, and the upload route answers with b.
        open(AddNoteActivity.class, "/Pharmacist/NoteDetails", "{'info':{'noteId':5,'content':'x','images':['a']}}", "/api/uploadFiles", "{'info':['b']}", "/Pharmacist/AddNote", OK);
        see(v(et_first), "x");
        assertTrue(req().contains("SbiId=3"));
        click(btn_first);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri f = Uri.fromFile(Files.write(Files.createTempFile("p", ""), "PNG".getBytes()).toFile());
        // -1 is RESULT_OK. The picked file is uploaded with its bytes in the request body, and the
        // image count becomes two.
        shadowOf(a).receiveResult(pick, -1, new Intent().setData(f));
        see(v(tv_info), "图片2张");
        assertTrue(req().contains("PNG"));
        click(btn_second);
        done("保存成功");
        // Saving sends both the stored image and the uploaded one.
        assertTrue(req().contains("'noteId':5,'content':'x','images':['a','b']"));
    }

    @Test
    public void sms() throws Exception {
        open(CheckSmsCodeActivity.class, "/UserInfo/SMSLogin", OK, "/api/APIService.aspx/", "{'result':'true'}");
        type("138", "1234");
        click(btn_second);
        toast("验证码已发送");
        // Asking for a code posts type 4.
        assertTrue(req().endsWith("Mobile=138&Type=4"));
        click(btn_first);
        see(v(tv_info), "验证成功");
        Uri u = Uri.parse(TestSupport.take(server).getPath());
        assertEquals("Android.Auth.CheckCode", u.getQueryParameter("method"));
        // The check goes to the old service, with phone and code inside the Base64 GBK req.
        assertTrue(new String(Base64.decode(u.getQueryParameter("req"), 0), "GBK").contains("\"Mobile\":\"138\",\"Code\":\"1234\""));
    }

    @Test
    public void smsWrong() throws Exception {
        open(CheckSmsCodeActivity.class, "/api/APIService.aspx/", "{'result':'false','message':'bad'}");
        click(btn_first);
        // A false result shows the server's message in an alert dialog.
        TestSupport.waitUntil(() -> "bad".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void close() throws Exception {
        open(CloseAccountActivity.class, "/api/AccountCancel", OK);
        click(btn_first);
        TestSupport.waitUntil(a::isFinishing);
        assertTrue(req().endsWith("UserId=7"));
        // A successful close logs the user out and resets the user id to 0.
        assertTrue(!TGConfig.getIsLogin() && TGConfig.getUserID() == 0);
    }

    @Test
    public void closeRefused() throws Exception {
        open(CloseAccountActivity.class, "/api/AccountCancel", "{'msgCode':'002','errMsg':'no'}");
        click(btn_first);
        toast("no");
        // A refused close shows errMsg as a toast and keeps the user logged in.
        assertTrue(TGConfig.getIsLogin() && !a.isFinishing());
    }

    @Test
    public void correct() throws Exception {
        TGConfig.setUserName("Z");
        in.putExtra("sbjId", 3).putExtra("sbjType", 1);
        open(CorrectActivity.class, "/ZalveTraClassApp/SpecialExam", OK);
        type("t", "d");
        click(btn_first);
        done("提交成功");
        // The fields go into the query in this order, with the scope and description taken from
        // the two typed fields.
        assertTrue(req().contains("?UserID=7&UserName=Z&SbjId=3&SbjType=1&Scope=t&Describe=d&"));
    }

    @Test
    public void feedBack() throws Exception {
        open(FeedBackActivity.class, "/SkyTurtleClass/AppFeedback", OK);
        click(btn_first);
        // An empty description is refused on the screen itself, and nothing is sent.
        toast("请填写问题描述");
        assertEquals(0, server.getRequestCount());
        type("c", "w", "e");
        click(btn_first);
        done("提交成功");
        // The first, second and third fields map to content, mobile and email, with classId and
        // classType 0.
        assertTrue(req().endsWith("{'mobile':'w','classId':0,'classType':0,'content':'c','email':'e'}"));
    }

    TextView row() throws Exception {
        ViewGroup rv = a.findViewById(rv_list);
        // Rows arrive asynchronously, and each one is a plain TextView.
        TestSupport.waitUntil(() -> rv.getChildCount() > 0);
        return (TextView) rv.getChildAt(0);
    }

    @Test
    public void find() throws Exception {
        open(FindActivity.class, "/architecture/liveTime", "{'info':[{'liveName':'L','startTime':'1','endTime':'2'}]}");
        see(row(), "L 1-2");
    }

    @Test
    public void liveClass() throws Exception {
        TGConfig.setDirectoryID2(4);
        open(LiveClassActivity.class, "/api/LiveClassList", "{'info':[{'liveId':'9','liveName':'M','startTime':'1'}]}");
        see(row(), "M 1");
        assertTrue(req().contains("DirectoryId=4"));
        row().performClick();
        // Intent has no value equality, so the URI forms are compared instead.
        assertEquals(new Intent(a, LiveActivity.class).putExtra("liveId", "9").toUri(0), shadowOf(a).getNextStartedActivity().toUri(0));
    }

    @Test
    public void liveOffline() throws Exception {
        // With no liveId and no matching routes the screen must not crash; an uncaught exception
        // on this thread becomes an assertion failure.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> {
            throw new AssertionError(e);
        });
        open(LiveActivity.class, "/x", "{}");
        // After the two start-up requests, late callbacks get half a second and are run before the
        // handler is removed.
        TestSupport.waitUntil(() -> server.getRequestCount() == 2);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    @Test
    public void live() throws Exception {
        in.putExtra("liveId", "9");
        open(LiveActivity.class, "/api/LiveRoom", "{}", "/SkyTurtleClass/AppFeedback", OK, "/api/LiveClassMultiple", "{'info':{'liveName':'M','viewNum':5}}");
        see(v(tv_info), "M 5人观看");
        // The two start-up requests may come in either order, so both are read and searched
        // together.
        assertTrue((req() + req()).contains("{'mobile':'13800000000','liveId':'9'}"));
        type("k");
        click(btn_first);
        toast("反馈成功");
        // Feedback from the live screen sends the live id as classId, with classType 2.
        assertTrue(req().endsWith("{'mobile':'13800000000','classId':9,'classType':2,'content':'k','email':''}"));
    }
}
