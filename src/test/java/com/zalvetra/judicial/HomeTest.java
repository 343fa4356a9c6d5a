/*
 * Robolectric tests drive the home screen of MainActivity against a MockWebServer that TestSupport
 * fills with path-to-reply routes. They check what the screen shows, which requests it sends and
 * which screens each tap starts. Each test calls open or openLoggedIn first, because those set
 * server, controller and activity, and tearDown shuts whichever server the field holds at the end.
 * Login state and the chosen exam and subject live in TGConfig, so tests set them before the
 * activity is built and change them mid-test to move the screen between the logged-in and
 * logged-out paths. Started activities are read back from the Robolectric shadow one at a time
 * through next.
 */
package com.zalvetra.judicial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvetra.judicial.activity.MainActivity;
import com.zalvetra.judicial.utils.TGConfig;
import com.zalvetra.judicial.utils.TimeUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Success envelope with msgCode 001; String.format puts each route's JSON payload in place of
     * %s as info.
     */
    private static final String OK = "{\"msgCode\":\"001\",\"info\":%s}";
    private MockWebServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void tearDown() throws Exception {
        // Only the server held at the end is shut here, so a test that swaps servers shuts the old
        // one itself first.
        server.shutdown();
    }

    /**
     * Routes alternate path and reply. The server starts before setup so that requests made while
     * the activity is created and resumed find their routes.
     */
    private void open(String... routes) throws Exception {
        server = TestSupport.serve(routes);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Logged in on subject 31 of exam 3, with the given banners. */
    private void openLoggedIn(String banners) throws Exception {
        // Login and the exam id 3 and subject id 31 are stored before the activity is built, so
        // its first loads already use them.
        TestSupport.login();
        TGConfig.setDirectoryID2(3);
        TGConfig.setDirectoryID3(31);
        TGConfig.setDirectoryName3("民法");
        open("/architecture/dostatistics", String.format(OK, "{\"totoalNum\":20,\"correctNum\":16,\"rate\":80,\"expected\":240}"),
                "/api/appbanner", String.format(OK, banners),
                "/HomePage/HomeAudition", String.format(OK, "[{\"classId\":5,\"className\":\"精讲\",\"learnCount\":12}]"),
                "/ExamArticle/AppCountDown", String.format(OK, "{\"dayNum\":120}"));
        // The replies arrive asynchronously, so the wait also covers the bound countdown, the
        // statistics and the first class row; a request count alone could finish before the views
        // are filled.
        TestSupport.waitUntil(() -> server.getRequestCount() == 4 && text(R.id.tv_exam_countdown).length() > 0
                && text(R.id.tv_datishu).length() > 0 && row(R.id.rv_classes, 0) != null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        TestSupport.click(activity.findViewById(id));
    }

    private View row(int listId, int position) {
        // Lists shown in a popup are not in the activity window, so when the lookup finds nothing
        // there the latest popup's content view is searched instead.
        RecyclerView list = activity.getWindow().getDecorView().getRootView().findViewById(listId);
        if (list == null) {
            list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
        }
        // Measuring and laying out at 1000 by 2000 pixels makes the RecyclerView create holders
        // for visible positions; otherwise rows that were never drawn have no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null means the position is not bound yet, which openLoggedIn's wait relies on.
        return holder == null ? null : holder.itemView;
    }

    private Intent next() {
        // Each call consumes one started intent and gives null when none is left, so asserts must
        // take intents in launch order.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String started() {
        return next().getComponent().getShortClassName();
    }

    private View defaultPage() {
        // Child 1 of the content frame is the cover shown over the home page while logged out; the
        // tests tap its child 0 to reload.
        return ((ViewGroup) activity.findViewById(R.id.fl_content)).getChildAt(1);
    }

    @Test
    public void loggedOutCoversHomeWithLoginPromptAndRequestsNothingUntilRefreshedLoggedIn() throws Exception {
        open();
        assertEquals(View.VISIBLE, defaultPage().getVisibility());
        TestSupport.click(defaultPage().findViewById(R.id.btn_login));
        assertEquals(".activity.LoginActivity", started());
        // While logged out this tap sends nothing, as the zero request count after it shows.
        TestSupport.click(((ViewGroup) defaultPage()).getChildAt(0));
        assertEquals(0, server.getRequestCount());
        TestSupport.login();
        // After login the same tap loads all four home routes and the cover is hidden.
        TestSupport.click(((ViewGroup) defaultPage()).getChildAt(0));
        TestSupport.waitUntil(() -> server.getRequestCount() == 4);
        assertEquals(View.GONE, defaultPage().getVisibility());
    }

    @Test
    public void loggedInShowsTheRepliesAndBannerLinksMatchTheirImages() throws Exception {
        // Three banners: one without an image, one relative link marked for sharing, and one
        // absolute link.
        openLoggedIn("[{\"newImage\":\"\",\"newSrc\":\"http://x/none\"},{\"newImage\":\"http://x/1.png\",\"newSrc\":\"/act/1\",\"isShare\":1},"
                + "{\"newImage\":\"http://x/2.png\",\"newSrc\":\"http://x/act/2\"}]");
        assertEquals(View.GONE, defaultPage().getVisibility());
        // The title shows the subject name, and the four statistics views show totoalNum 20,
        // correctNum 16, rate 80 with a percent sign, and expected 240, all joined with spaces.
        assertEquals("民法 20 16 80% 240", text(R.id.tv_title) + " " + text(R.id.tv_datishu) + " " + text(R.id.tv_zhengqueshu)
                + " " + text(R.id.tv_zhengquelv) + " " + text(R.id.tv_score_predicted));
        Spanned countdown = (Spanned) ((TextView) activity.findViewById(R.id.tv_exam_countdown)).getText();
        assertEquals("距离考试还有120天", countdown.toString());
        ForegroundColorSpan span = countdown.getSpans(0, countdown.length(), ForegroundColorSpan.class)[0];
        // The colour span covers offsets 6 to 9, which are the three digits of 120 after the six
        // leading characters.
        assertEquals("6-9", countdown.getSpanStart(span) + "-" + countdown.getSpanEnd(span));
        for (int i = 0; i < 4; i++) {
            RecordedRequest request = server.takeRequest();
            // The banner request carries the exam id 3 and the other three carry the subject id
            // 31; matching on "irectoryId" accepts either case of the first letter.
            assertTrue(request.getPath(), request.getPath().contains(request.getPath().startsWith("/api/appbanner") ? "DirectoryId=3&" : "irectoryId=31&"));
        }
        assertEquals("12人已听", ((TextView) row(R.id.rv_classes, 0).findViewById(R.id.tv_renshu)).getText().toString());
        row(R.id.rv_classes, 0).performClick();
        Intent detail = next();
        // Tapping the class row passes the reply's classId 5 and className as extras.
        assertEquals(5 + "精讲", detail.getIntExtra("classid", 0) + detail.getStringExtra("classname"));

        ViewGroup banner = activity.findViewById(R.id.home_banner);
        // The banner without an image is not shown, so three entries give two pages.
        assertEquals(2, banner.getChildCount());
        banner.getChildAt(0).performClick();
        Intent page = next();
        // A relative newSrc becomes a web URL ending in /mweb plus the path, and because isShare
        // is 1 the raw path also goes out as the share URL. The absolute link below is used
        // unchanged and has no share URL.
        assertTrue(page.getStringExtra("webview_url").endsWith("/mweb/act/1"));
        assertEquals("/act/1", page.getStringExtra("WEBVIEW_SHARE_URL"));
        banner.getChildAt(1).performClick();
        page = next();
        assertEquals("http://x/act/2", page.getStringExtra("webview_url"));
        assertNull(page.getStringExtra("WEBVIEW_SHARE_URL"));
        server.shutdown();
        // The new server returns an empty class list; pausing and resuming fetches it again and
        // the list is hidden.
        server = TestSupport.serve("/HomePage/HomeAudition", String.format(OK, "[]"));
        controller.pause().resume();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.rv_classes).getVisibility() == View.GONE);
        // Once logged out, a banner tap starts nothing and shows the login dialog instead.
        TGConfig.setIsLogin(false);
        banner.getChildAt(1).performClick();
        assertNull(next());
        assertEquals(" 访问前需要登录哦!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void studyDaysCountDistinctDaysOfTheWeek() throws Exception {
        open();
        // A first open counts only today, and resuming on the same day does not count it again.
        assertEquals("本周学习1天", text(R.id.tv_study_time));
        controller.pause().resume();
        assertEquals("本周学习1天", text(R.id.tv_study_time));
        Calendar otherDay = Calendar.getInstance();
        // Moves one day within the current week: forward from a Monday and back from any other
        // day, so the day stays in a Monday-based week.
        otherDay.add(Calendar.DAY_OF_MONTH, otherDay.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? 1 : -1);
        TGConfig.setLastOpenTime(otherDay.getTimeInMillis());
        // With three days stored and the last open on another day of this week, resuming adds
        // today, giving 4.
        TGConfig.setThisWeekOpendays(3);
        controller.pause().resume();
        assertEquals("本周学习4天", text(R.id.tv_study_time));
        // A last open seven days back falls in an earlier week, so the count restarts at 1.
        TGConfig.setLastOpenTime(System.currentTimeMillis() - 7 * 24 * 3600 * 1000L);
        controller.pause().resume();
        assertEquals("本周学习1天", text(R.id.tv_study_time));

        // Monday 00:01 and Sunday 23:59 of one week count as the same week, and two minutes after
        // that Sunday is the next Monday, which is both a new day and a new week.
        long monday = new GregorianCalendar(2025, Calendar.DECEMBER, 29, 0, 1).getTimeInMillis();
        long sunday = new GregorianCalendar(2026, Calendar.JANUARY, 4, 23, 59).getTimeInMillis();
        assertTrue(TimeUtils.isSameWeek(sunday, monday));
        assertFalse(TimeUtils.isSameWeek(sunday, sunday + 120000));
        assertFalse(TimeUtils.isSameDay(sunday, sunday + 120000));
        assertTrue(TimeUtils.isSameDay(monday, monday + 3600000));
    }

    @Test
    public void popupPicksASubjectOrChoosesAnotherExam() throws Exception {
        TestSupport.login();
        // Two subjects are stored before the screen opens so the popup has rows to pick.
        TGConfig.setDirectoryList3(new Gson().fromJson("[{\"directoryID\":31,\"directoryName\":\"民法\"},{\"directoryID\":32,\"directoryName\":\"刑法\"}]",
                new TypeToken<java.util.List<com.zalvetra.judicial.bean.result.DirectoryListBean.InfoBean>>() {
                }.getType()));
        open();
        click(R.id.tv_title);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // After the two subjects the popup lists a third fixed row at position 2.
        assertEquals("更多科目", ((TextView) row(R.id.recycler, 2)).getText().toString());
        row(R.id.recycler, 1).performClick();
        assertFalse(popup.isShowing());
        // Picking row 1 stores subject 32 and shows its name in the title.
        assertEquals(32 + "刑法", TGConfig.getDirectoryID3() + text(R.id.tv_title));
        // Requests are taken repeatedly until one carries the new subject id.
        TestSupport.waitUntil(() -> TestSupport.take(server).getPath().contains("directoryId=32"));

        // The arrow view opens the same popup. Its row 2 closes the popup and starts
        // ChooseExamActivity for a result, and an OK result opens the popup again.
        click(R.id.iv_xiala);
        row(R.id.recycler, 2).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(".activity.ChooseExamActivity", choose.getComponent().getShortClassName());
        assertFalse(popup.isShowing());
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, null);
        assertTrue(popup.isShowing());
    }

    @Test
    public void scoreSwitchAndShortcutsOpenTheirScreens() throws Exception {
        TestSupport.login();
        TGConfig.setDirectoryID3(31);
        open();
        // The two radio buttons switch between the rl_yucefen and ll_fenshu panels, so one is
        // visible while the other is gone.
        click(R.id.rb_yucefen);
        assertEquals(View.VISIBLE + "" + View.GONE, activity.findViewById(R.id.rl_yucefen).getVisibility() + "" + activity.findViewById(R.id.ll_fenshu).getVisibility());
        click(R.id.rb_xuexishuju);
        assertEquals(View.GONE + "" + View.VISIBLE, activity.findViewById(R.id.rl_yucefen).getVisibility() + "" + activity.findViewById(R.id.ll_fenshu).getVisibility());
        click(R.id.rl_yucefen);
        // Both web pages carry the user id and the subject id 31 in their query.
        assertTrue(next().getStringExtra("webview_url").endsWith("/bk/sftest/scoreview_sf.html?uid=7&sid=31&appid=15"));
        click(R.id.tv_report);
        assertTrue(next().getStringExtra("webview_url").endsWith("/bk/sftest/learninfo_sf.html?uid=7&sid=31"));
        // Each row holds a view id, the started activity's name without the Activity suffix, and
        // optionally an extra key and its expected value; rows with a null key check only the
        // activity.
        Object[][] shortcuts = {{R.id.iv_search, "Search", null}, {R.id.tv_wodebiji, "MyNoteList", null},
                {R.id.tv_zhenti, "PaperList", "special_id", 2}, {R.id.tv_zhangjie, "PaperList", "special_id", 4},
                {R.id.tv_zhineng, "TiKuKaoShi", "tag", "intelligenBrush"}, {R.id.tv_wodecuoti, "ViewPager", "TiKU_TYPE", 1},
                {R.id.tv_wodeshoucang, "ViewPager", "TiKU_TYPE", 2}, {R.id.tv_datijilu, "ViewPager", "TiKU_TYPE", 3}};
        for (Object[] shortcut : shortcuts) {
            click((Integer) shortcut[0]);
            Intent intent = next();
            assertEquals(".activity." + shortcut[1] + "Activity", intent.getComponent().getShortClassName());
            if (shortcut[2] != null) {
                assertEquals(shortcut[3], intent.getExtras().get((String) shortcut[2]));
            }
        }
    }

    @Test
    public void pdfBannerChecksNetworkAndLoginThenDownloadsSharesAndReuses() throws Exception {
        // FileProvider keeps its path lookups in a static cache between tests; clearing it makes
        // the provider build them afresh for this test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        MockWebServer files = new MockWebServer();
        // The file server answers the first download with 404 and the second with the PDF body, in
        // that order.
        files.enqueue(new MockResponse().setResponseCode(404));
        files.enqueue(new MockResponse().setBody("%PDF-1.4"));
        String pdfUrl = files.url("/a.pdf").toString();
        // linkType 6 makes the banner a file download, named after newTitle.
        openLoggedIn("[{\"newImage\":\"http://x/1.png\",\"linkType\":6,\"newTitle\":\"资料\",\"newSrc\":\"" + pdfUrl + "\"}]");
        View banner = ((ViewGroup) activity.findViewById(R.id.home_banner)).getChildAt(0);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the tap only shows a toast; the saved NetworkInfo is put back
        // afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        banner.performClick();
        assertEquals("亲，请检查网络", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        TGConfig.setIsLogin(false);
        // When logged out, the tap shows a login dialog and downloads nothing.
        banner.performClick();
        assertEquals("登录后可以免费下载独家学习资料", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        TGConfig.setIsLogin(true);
        banner.performClick();
        // The first logged-in tap gets the 404, and the wait ends once the latest dialog is gone.
        TestSupport.waitUntil(() -> files.getRequestCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        // The second tap downloads the body, saves it as the title plus .pdf and opens a share
        // chooser.
        banner.performClick();
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        File pdf = new File(TGConfig.getPdf(pdfUrl));
        assertEquals("资料.pdf %PDF-1.4", pdf.getName() + " " + new String(Files.readAllBytes(pdf.toPath())));
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The file is shared as a content URI under the app's FileProvider authority rather than
        // as a file path.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.zalvetra.judicial.fileprovider/"));
        // A third tap reuses the saved file: the chooser opens again, but the file server still
        // counts only two requests.
        banner.performClick();
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        assertEquals(2, files.getRequestCount());
        files.shutdown();
    }
}
