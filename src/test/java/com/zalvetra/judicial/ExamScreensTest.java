/*
 * Robolectric tests that open real screens against a MockWebServer: each test registers path and
 * reply pairs, works the activity through its views, then checks the requests the app sent, its
 * toasts and what TGConfig stored. Routes and expected request parts use single quotes, which
 * become double quotes on the way to the server and back, so JSON needs no escaping. serve, take,
 * waitUntil and login come from TestSupport.
 */
package com.zalvetra.judicial;

import static com.zalvetra.judicial.TestSupport.*;
import static com.zalvetra.judicial.utils.TGConfig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.judicial.activity.*;
import com.zalvetra.judicial.http.ActiveInterface;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamScreensTest {
    /**
     * The current test's server; serve replaces it, and sent and loginRefusals read from it.
     */
    private MockWebServer s;

    private void serve(String... routes) throws Exception {
        // The routes are joined and split again on spaces, so no path or reply may hold a space;
        // "{'info':false}" is served as {"info":false}.
        s = TestSupport.serve(String.join(" ", routes).replace('\'', '"').split(" "));
    }

    private void sent(String part) throws Exception {
        var r = TestSupport.take(s);
        // The request line and body are joined and their double quotes turned into single quotes,
        // so "{'userId':7" matches the body {"userId":7,...}; on failure the message shows the
        // whole request.
        String got = (r.getRequestLine() + r.getBody().readUtf8()).replace('"', '\'');
        assertTrue(got, got.contains(part));
    }

    private void toast(String text) throws Exception {
        // Passes once the newest toast shows exactly this text.
        waitUntil(() -> text.equals(getTextOfLatestToast()));
    }

    private <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // screen is showing before the test touches it.
        return org.robolectric.Robolectric.buildActivity(c, i).setup().get();
    }

    private TextView row(Activity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Rows appear only after the reply arrives, so the test waits for a first child; the cast
        // expects each row to be a TextView.
        waitUntil(() -> rv.getChildCount() > 0);
        return (TextView) rv.getChildAt(0);
    }

    // idle() re-enables ButterKnife's clicks.
    private void press(Activity a, int input, String text, int button) {
        ((TextView) a.findViewById(input)).setText(text);
        // The text is set before the click, so the click handler reads the new value.
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void examPickIsStored() throws Exception {
        // One directory with id 2 that holds a child with id 3 named "x".
        serve("/SupervisingEngineer/Supervising", "{'info':[{'directoryID':2,'childList':[{'directoryID':3,'directoryName':'x'}]}]}");
        ChooseExamActivity a = open(ChooseExamActivity.class, null);
        row(a).performClick();
        // The string joins the stored values: 2 for the parent, 3 for the stored list's first
        // child, 3 as the chosen id and "x" as its name, giving "233x".
        assertEquals("233x", "" + getDirectoryID2() + getDirectoryList3().get(0).getDirectoryID() + getDirectoryID3() + getDirectoryName3());
        // The pick is also returned to the caller with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void freeClassLessonAndFeedback() throws Exception {
        // The screen's requests take the user from TGConfig, so login() and the stored directory 3
        // must come first.
        login();
        setDirectoryID3(3);
        // Four routes: class detail with lesson 9, the learning record, a feedback check that
        // answers false, and the feedback post.
        serve("/SkyTurtleClass/GetDianBoDetail", "{'info':{'className':'x','introduce':'y','lessons':[{'lessonId':9}]}}",
                "/XueXi/Learn", "{}", "/SkyTurtleClass/GetWhetherFeedback", "{'info':false}", "/SkyTurtleClass/AppFeedback", "{}");
        FreeClassDetailActivity a = open(FreeClassDetailActivity.class, new Intent().putExtra("classid", 5).putExtra("class_type", 1));
        row(a).performClick();
        // The info view puts className and introduce on two lines.
        assertEquals("x\ny", ((TextView) a.findViewById(R.id.tv_info)).getText().toString());
        // The detail query carries class 5 from the intent, user 7 and directory 3.
        sent("?ClassId=5&UserTableId=7&DirectoryId=3&");
        sent("{'userId':7,'classId':5,'lessonId':9}");
        // Typing "h" and pressing the first button sends feedback with content "h" and an empty
        // email.
        press(a, R.id.et_first, "h", R.id.btn_first);
        sent("?Mobile=13800000000&ClassId=5&ClassType=1&");
        sent("{'mobile':'13800000000','classId':5,'classType':1,'content':'h','email':''}");
    }

    @Test
    public void htmlLoadsAndShares() {
        // webview_url is the page loaded; WEBVIEW_SHARE_URL is the link that sharing sends.
        HtmlActivity a = open(HtmlActivity.class, new Intent().putExtra("webview_url", "u").putExtra("WEBVIEW_SHARE_URL", "s"));
        WebView web = (WebView) shadowOf(a).getContentView();
        assertEquals("u", shadowOf(web).getLastLoadedUrl());
        ((ActiveInterface) shadowOf(web).getJavascriptInterface("android")).ToLogin();
        assertTrue(shadowOf(a).getNextStartedActivity().toString().contains(".LoginActivity"));
        // Menu item 0 shares; the started activity is the chooser, and its EXTRA_INTENT holds the
        // send intent from UMShare.
        shadowOf(a).clickMenuItem(0);
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(" s", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void loginStoresUser() throws Exception {
        // The code request gets msgCode 001; the login reply gives user 8, name z, mobile 139 and
        // key k.
        serve("/UserInfo/SMSLogin", "{'msgCode':'001'}", "/UserInfo/Login/LoginOrRegister", "{'msgCode':'001','info':{'userID':8,'userName':'z','mobile':'139','userAuthKey':'k'}}");
        LoginActivity a = open(LoginActivity.class, null);
        press(a, R.id.et_first, "139", R.id.btn_first);
        toast("验证码已发送");
        sent("Mobile=139&Type=4");
        press(a, R.id.et_second, "1", R.id.btn_second);
        // A successful login finishes the screen, so the test waits for that before reading the
        // stored user.
        waitUntil(a::isFinishing);
        sent("{'mobile':'139','code':'1','appId':15}");
        // Joins isLogin, id, mobile, name and key: "true" + 8 + "139" + "z" + "k".
        assertEquals("true8139zk", "" + getIsLogin() + getUserID() + getMobile() + getUserName() + getUserAuthKey());
    }

    @Test
    public void loginRefusals() throws Exception {
        // Only the login route exists, and it refuses with msgCode 002 and errMsg "e".
        serve("/UserInfo/Login/LoginOrRegister", "{'msgCode':'002','errMsg':'e'}");
        LoginActivity a = open(LoginActivity.class, null);
        // An empty mobile is refused with a toast before any request.
        press(a, R.id.et_first, "", R.id.btn_first);
        toast("请输入手机号");
        // The mobile is filled but the code field is empty, so pressing login asks for the code.
        press(a, R.id.et_first, "139", R.id.btn_second);
        toast("请输入验证码");
        // Neither refusal reached the server.
        assertEquals(0, s.getRequestCount());
        press(a, R.id.et_second, "1", R.id.btn_second);
        // The server's errMsg becomes the toast.
        toast("e");
        // A refused login leaves the screen open and isLogin false.
        assertFalse(a.isFinishing() || getIsLogin());
    }

    @Test
    public void notesShown() throws Exception {
        login();
        // One note with content "n" and addTime "5-01".
        serve("/Pharmacist/myNotelist", "{'info':[{'content':'n','addTime':'5-01'}]}");
        assertEquals("n\n5-01", row(open(MyNoteListActivity.class, null)).getText().toString());
        // The first page of 20 notes for user 7.
        sent("?userId=7&pageSize=20&pageIndex=1&");
    }
}
