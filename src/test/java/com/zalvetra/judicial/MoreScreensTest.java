package com.zalvetra.judicial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.judicial.activity.*;
import com.zalvetra.judicial.utils.TGConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
    private static final String OK = "{\"msgCode\":\"001\"}";
    private MockWebServer server;
    private Activity a;

    @Before
    public void setUp() {
        TestSupport.login();
    }

    private void open(Class<? extends Activity> c, Intent i, String... routes) throws Exception {
        server = TestSupport.serve(routes);
        a = Robolectric.buildActivity(c, i.setClass(org.robolectric.RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    private TextView v(int id) {
        return a.findViewById(id);
    }

    // ButterKnife ignores a click until the looper has run after the previous one.
    private void click(int id) {
        v(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void toast(String s) throws Exception {
        TestSupport.waitUntil(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String body() throws Exception {
        return server.takeRequest().getBody().readUtf8();
    }

    private RecordedRequest take() throws Exception {
        return server.takeRequest();
    }

    @Test
    public void addNoteLoadsUploadsAndSaves() throws Exception {
        open(AddNoteActivity.class, new Intent().putExtra("sbjId", 3),
                "/Pharmacist/NoteDetails", "{\"msgCode\":\"001\",\"info\":{\"noteId\":5,\"content\":\"旧\",\"images\":[\"a.png\"]}}",
                "/api/uploadFiles", "{\"msgCode\":\"001\",\"info\":[\"b.png\"]}", "/Pharmacist/AddNote", OK);
        TestSupport.waitUntil(() -> v(R.id.et_first).getText().toString().equals("旧"));
        assertEquals("3", take().getRequestUrl().queryParameter("SbiId"));
        click(R.id.btn_first);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File f = File.createTempFile("pic", ".png");
        Files.write(f.toPath(), "PNGDATA".getBytes());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        TestSupport.waitUntil(() -> v(R.id.tv_info).getText().toString().equals("图片2张"));
        assertTrue(body().contains("PNGDATA"));
        click(R.id.btn_second);
        toast("保存成功");
        assertTrue(a.isFinishing());
        assertTrue(body().contains("\"noteId\":5,\"content\":\"旧\",\"images\":[\"a.png\",\"b.png\"]"));
    }

    @Test
    public void checkSmsCodeResendsAndChecks() throws Exception {
        open(CheckSmsCodeActivity.class, new Intent(), "/UserInfo/SMSLogin", OK,
                "/api/APIService.aspx/", "{\"result\":\"true\",\"message\":\"\"}");
        v(R.id.et_first).setText("13800000000");
        v(R.id.et_second).setText("1234");
        click(R.id.btn_second);
        toast("验证码已发送");
        assertEquals("Mobile=13800000000&Type=4", body());
        click(R.id.btn_first);
        TestSupport.waitUntil(() -> v(R.id.tv_info).getText().toString().equals("验证成功"));
        RecordedRequest r = take();
        assertEquals("Android.Auth.CheckCode", r.getRequestUrl().queryParameter("method"));
        String req = new String(Base64.getDecoder().decode(r.getRequestUrl().queryParameter("req")), "GBK");
        assertTrue(req.contains("\"Mobile\":\"13800000000\",\"Code\":\"1234\""));
    }

    @Test
    public void checkSmsCodeWrongShowsDialog() throws Exception {
        open(CheckSmsCodeActivity.class, new Intent(), "/api/APIService.aspx/", "{\"result\":\"false\",\"message\":\"验证码错误\"}");
        click(R.id.btn_first);
        TestSupport.waitUntil(() -> "验证码错误".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void closeAccountLogsOut() throws Exception {
        open(CloseAccountActivity.class, new Intent(), "/api/AccountCancel", OK);
        click(R.id.btn_first);
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("UserId=7", body());
        assertTrue(!TGConfig.getIsLogin() && TGConfig.getUserID() == 0);
    }

    @Test
    public void closeAccountRefusedKeepsLogin() throws Exception {
        open(CloseAccountActivity.class, new Intent(), "/api/AccountCancel", "{\"msgCode\":\"002\",\"errMsg\":\"不能注销\"}");
        click(R.id.btn_first);
        toast("不能注销");
        assertTrue(TGConfig.getIsLogin() && !a.isFinishing());
    }

    @Test
    public void correctSends() throws Exception {
        TGConfig.setUserName("张三");
        open(CorrectActivity.class, new Intent().putExtra("sbjId", 3).putExtra("sbjType", 1), "/ZalveTraClassApp/SpecialExam", OK);
        v(R.id.et_first).setText("答案错误");
        v(R.id.et_second).setText("应为B");
        click(R.id.btn_first);
        toast("提交成功");
        assertTrue(a.isFinishing());
        assertTrue(Uri.decode(take().getPath()).startsWith("/ZalveTraClassApp/SpecialExam?UserID=7&UserName=张三&SbjId=3&SbjType=1&Scope=答案错误&Describe=应为B&"));
    }
}
