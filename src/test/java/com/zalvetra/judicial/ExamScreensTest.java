package com.zalvetra.judicial;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.judicial.activity.*;
import com.zalvetra.judicial.http.ActiveInterface;
import com.zalvetra.judicial.utils.TGConfig;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamScreensTest {
    private static final String OK = "{\"msgCode\":\"001\"}";

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static RecyclerView rows(Activity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        TestSupport.waitUntil(() -> rv.getAdapter() != null);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    private static void click(Activity a, int row) throws Exception {
        rows(a).findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void press(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    @Test
    public void examPickStoresItsSubjects() throws Exception {
        MockWebServer s = TestSupport.serve("/SupervisingEngineer/Supervising", "{\"msgCode\":\"001\",\"info\":[{\"directoryID\":2,\"directoryName\":\"法考\",\"childList\":[{\"directoryID\":31,\"directoryName\":\"刑法\"}]}]}");
        ChooseExamActivity a = open(ChooseExamActivity.class, null);
        click(a, 0);
        assertEquals("15", s.takeRequest().getRequestUrl().queryParameter("AppId"));
        assertEquals(2, TGConfig.getDirectoryID2());
        assertEquals(31, TGConfig.getDirectoryID3());
        assertEquals("刑法", TGConfig.getDirectoryName3());
        assertEquals(1, TGConfig.getDirectoryList3().size());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void freeClassShowsLessonsRecordsAndSendsFeedback() throws Exception {
        TestSupport.login();
        TGConfig.setDirectoryID3(31);
        MockWebServer s = TestSupport.serve("/SkyTurtleClass/GetDianBoDetail", "{\"msgCode\":\"001\",\"info\":{\"className\":\"刑法精讲\",\"introduce\":\"简介\",\"lessons\":[{\"lessonId\":9,\"lessonName\":\"第一课\"}]}}",
                "/XueXi/Learn", OK, "/SkyTurtleClass/GetWhetherFeedback", "{\"msgCode\":\"001\",\"info\":false}", "/SkyTurtleClass/AppFeedback", OK);
        Intent i = new Intent().putExtra("classid", 5).putExtra("classname", "刑法精讲").putExtra("class_type", 1);
        FreeClassDetailActivity a = open(FreeClassDetailActivity.class, i);
        click(a, 0);
        assertEquals("刑法精讲\n简介", text(a, R.id.tv_info));
        assertTrue(s.takeRequest().getPath().contains("/SkyTurtleClass/GetDianBoDetail?ClassId=5&UserTableId=7&DirectoryId=31&"));
        assertEquals("{\"userId\":7,\"classId\":5,\"lessonId\":9}", s.takeRequest().getBody().readUtf8());
        type(a, R.id.et_first, "好课");
        press(a, R.id.btn_first);
        assertTrue(s.takeRequest().getPath().contains("/SkyTurtleClass/GetWhetherFeedback?Mobile=13800000000&ClassId=5&ClassType=1&"));
        assertEquals("{\"mobile\":\"13800000000\",\"classId\":5,\"classType\":1,\"content\":\"好课\",\"email\":\"\"}", s.takeRequest().getBody().readUtf8());
    }

    @Test
    public void htmlLoadsThePageAndSharesIt() throws Exception {
        HtmlActivity a = open(HtmlActivity.class, new Intent().putExtra("webview_url", "http://x/a.html").putExtra("WEBVIEW_SHARE_URL", "http://x/s"));
        WebView web = (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://x/a.html", shadowOf(web).getLastLoadedUrl());
        ((ActiveInterface) shadowOf(web).getJavascriptInterface("android")).ToLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        RoboMenu menu = new RoboMenu();
        a.onCreateOptionsMenu(menu);
        assertEquals("分享", menu.getItem(0).getTitle());
        a.onOptionsItemSelected(menu.getItem(0));
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(" http://x/s", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void loginSendsCodeThenStoresUser() throws Exception {
        MockWebServer s = TestSupport.serve("/UserInfo/SMSLogin", OK, "/UserInfo/Login/LoginOrRegister",
                "{\"msgCode\":\"001\",\"info\":{\"userID\":8,\"userName\":\"张三\",\"mobile\":\"13900000000\",\"userAuthKey\":\"k\"}}");
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.et_first, "13900000000");
        press(a, R.id.btn_first);
        TestSupport.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Mobile=13900000000&Type=4", s.takeRequest().getBody().readUtf8());
        type(a, R.id.et_second, "1234");
        press(a, R.id.btn_second);
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("{\"mobile\":\"13900000000\",\"code\":\"1234\",\"appId\":15}", s.takeRequest().getBody().readUtf8());
        assertTrue(TGConfig.getIsLogin());
        assertEquals(8, TGConfig.getUserID());
        assertEquals("张三", TGConfig.getUserName());
        assertEquals("k", TGConfig.getUserAuthKey());
    }

    @Test
    public void loginRefusesEmptyMobileAndCode() throws Exception {
        MockWebServer s = TestSupport.serve();
        LoginActivity a = open(LoginActivity.class, null);
        press(a, R.id.btn_first);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_first, "13900000000");
        press(a, R.id.btn_second);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.getRequestCount());
    }

    @Test
    public void loginErrorReplyIsShown() throws Exception {
        TestSupport.serve("/UserInfo/Login/LoginOrRegister", "{\"msgCode\":\"002\",\"errMsg\":\"验证码错误\"}");
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.et_first, "13900000000");
        type(a, R.id.et_second, "1");
        press(a, R.id.btn_second);
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing() || TGConfig.getIsLogin());
    }

    @Test
    public void notesListShowsNotes() throws Exception {
        TestSupport.login();
        MockWebServer s = TestSupport.serve("/Pharmacist/myNotelist", "{\"msgCode\":\"001\",\"info\":[{\"content\":\"要点\",\"addTime\":\"2024-05-01\"}]}");
        MyNoteListActivity a = open(MyNoteListActivity.class, null);
        RecyclerView rv = rows(a);
        assertEquals("要点\n2024-05-01", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        RecordedRequest r = s.takeRequest();
        assertEquals("7", r.getRequestUrl().queryParameter("userId"));
        assertEquals("1", r.getRequestUrl().queryParameter("pageIndex"));
    }
}
