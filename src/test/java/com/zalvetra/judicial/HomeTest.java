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
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.zalvetra.judicial.activity.ChooseExamActivity;
import com.zalvetra.judicial.activity.HtmlActivity;
import com.zalvetra.judicial.activity.LoginActivity;
import com.zalvetra.judicial.activity.MainActivity;
import com.zalvetra.judicial.activity.MyNoteListActivity;
import com.zalvetra.judicial.activity.PaperListActivity;
import com.zalvetra.judicial.activity.SearchActivity;
import com.zalvetra.judicial.activity.TiKuKaoShiActivity;
import com.zalvetra.judicial.activity.ViewPagerActivity;
import com.zalvetra.judicial.bean.result.DirectoryListBean;
import com.zalvetra.judicial.utils.TGConfig;
import com.zalvetra.judicial.utils.TimeUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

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

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String OK = "{\"msgCode\":\"001\",\"info\":%s}";
    private MockWebServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void open(String... routes) throws Exception {
        server = TestSupport.serve(routes);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Logged in on subject 31 of exam 3, with the given banners. */
    private void openLoggedIn(String banners) throws Exception {
        TestSupport.login();
        TGConfig.setDirectoryID2(3);
        TGConfig.setDirectoryID3(31);
        TGConfig.setDirectoryName3("民法");
        open("/architecture/dostatistics", String.format(OK, "{\"totoalNum\":20,\"correctNum\":16,\"rate\":80,\"expected\":240}"),
                "/api/appbanner", String.format(OK, banners),
                "/HomePage/HomeAudition", String.format(OK, "[{\"classId\":5,\"className\":\"民法精讲\",\"learnCount\":12}]"),
                "/ExamArticle/AppCountDown", String.format(OK, "{\"dayNum\":120}"));
        TestSupport.waitUntil(() -> server.getRequestCount() == 4 && text(R.id.tv_exam_countdown).length() > 0
                && text(R.id.tv_datishu).length() > 0 && ((RecyclerView) activity.findViewById(R.id.rv_classes)).getAdapter().getItemCount() == 1);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        TestSupport.click(activity.findViewById(id));
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void loggedOutCoversHomeWithLoginPromptAndRequestsNothing() throws Exception {
        open();
        View page = ((FrameLayout) activity.findViewById(R.id.fl_content)).getChildAt(1);
        assertEquals(View.VISIBLE, page.getVisibility());
        TestSupport.waitUntil(() -> true);
        assertEquals(0, server.getRequestCount());
        page.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void loggedInShowsStatisticsBannerClassesAndCountdown() throws Exception {
        openLoggedIn("[{\"newImage\":\"http://x/1.png\",\"linkType\":0},{\"newImage\":\"\"},{\"newImage\":\"http://x/2.png\"}]");
        assertEquals(View.GONE, ((FrameLayout) activity.findViewById(R.id.fl_content)).getChildAt(1).getVisibility());
        assertEquals("民法", text(R.id.tv_title));
        assertEquals("20", text(R.id.tv_datishu));
        assertEquals("16", text(R.id.tv_zhengqueshu));
        assertEquals("80%", text(R.id.tv_zhengquelv));
        assertEquals("240", text(R.id.tv_score_predicted));
        assertEquals(2, ((Banner) activity.findViewById(R.id.home_banner)).getChildCount());
        RecyclerView classes = activity.findViewById(R.id.rv_classes);
        classes.measure(0, 0);
        classes.layout(0, 0, 1000, 2000);
        assertEquals("12人已听", ((TextView) classes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_renshu)).getText().toString());
        Spanned countdown = (Spanned) ((TextView) activity.findViewById(R.id.tv_exam_countdown)).getText();
        assertEquals("距离考试还有120天", countdown.toString());
        ForegroundColorSpan span = countdown.getSpans(0, countdown.length(), ForegroundColorSpan.class)[0];
        assertEquals(6, countdown.getSpanStart(span));
        assertEquals(9, countdown.getSpanEnd(span));
        for (int i = 0; i < 4; i++) {
            RecordedRequest request = server.takeRequest();
            String query = request.getRequestUrl().toString();
            assertTrue(query, query.contains(request.getPath().startsWith("/api/appbanner") ? "DirectoryId=3&" : "irectoryId=31"));
        }
        clickRow(classes, 0);
        Intent detail = next();
        assertEquals(5, detail.getIntExtra("classid", 0));
        assertEquals("民法精讲", detail.getStringExtra("classname"));
    }

    @Test
    public void studyDaysCountDistinctDaysOfTheWeek() throws Exception {
        open();
        assertEquals("本周学习1天", text(R.id.tv_study_time));
        controller.pause().resume();
        assertEquals("本周学习1天", text(R.id.tv_study_time));
        Calendar otherDay = Calendar.getInstance();
        otherDay.add(Calendar.DAY_OF_MONTH, otherDay.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? 1 : -1);
        TGConfig.setLastOpenTime(otherDay.getTimeInMillis());
        TGConfig.setThisWeekOpendays(3);
        controller.pause().resume();
        assertEquals("本周学习4天", text(R.id.tv_study_time));
        TGConfig.setLastOpenTime(System.currentTimeMillis() - 7 * 24 * 3600 * 1000L);
        controller.pause().resume();
        assertEquals("本周学习1天", text(R.id.tv_study_time));

        long monday = new GregorianCalendar(2025, Calendar.DECEMBER, 29, 0, 1).getTimeInMillis();
        long thursday = new GregorianCalendar(2026, Calendar.JANUARY, 1, 12, 0).getTimeInMillis();
        long sunday = new GregorianCalendar(2026, Calendar.JANUARY, 4, 23, 59).getTimeInMillis();
        long nextMonday = new GregorianCalendar(2026, Calendar.JANUARY, 5, 0, 1).getTimeInMillis();
        assertTrue(TimeUtils.isSameWeek(monday, thursday));
        assertTrue(TimeUtils.isSameWeek(sunday, monday));
        assertFalse(TimeUtils.isSameWeek(sunday, nextMonday));
        assertFalse(TimeUtils.isSameDay(sunday, nextMonday));
        assertTrue(TimeUtils.isSameDay(nextMonday, nextMonday + 3600 * 1000L));
    }

    @Test
    public void popupPicksASubjectOrChoosesAnotherExam() throws Exception {
        TestSupport.login();
        List<DirectoryListBean.InfoBean> subjects = new Gson().fromJson("[{\"directoryID\":31,\"directoryName\":\"民法\"},{\"directoryID\":32,\"directoryName\":\"刑法\"}]",
                new TypeToken<List<DirectoryListBean.InfoBean>>() {
                }.getType());
        TGConfig.setDirectoryList3(subjects);
        open();
        click(R.id.tv_title);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView rows = popup.getContentView().findViewById(R.id.recycler);
        assertEquals(3, rows.getAdapter().getItemCount());
        clickRow(rows, 1);
        assertFalse(popup.isShowing());
        assertEquals(32, TGConfig.getDirectoryID3());
        assertEquals("刑法", text(R.id.tv_title));
        TestSupport.waitUntil(() -> server.getRequestCount() >= 8);

        click(R.id.iv_xiala);
        clickRow(rows, 2);
        assertEquals("更多科目", ((TextView) rows.findViewHolderForAdapterPosition(2).itemView).getText().toString());
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChooseExamActivity.class.getName(), choose.getComponent().getClassName());
        assertFalse(popup.isShowing());
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void scoreSwitchAndShortcutsOpenTheirScreens() throws Exception {
        TestSupport.login();
        TGConfig.setDirectoryID3(31);
        open();
        click(R.id.rb_yucefen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_yucefen).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_fenshu).getVisibility());
        click(R.id.rb_xuexishuju);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_yucefen).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_fenshu).getVisibility());
        click(R.id.rl_yucefen);
        assertTrue(next().getStringExtra("webview_url").endsWith("/bk/sftest/scoreview_sf.html?uid=7&sid=31&appid=15"));
        click(R.id.tv_report);
        assertTrue(next().getStringExtra("webview_url").endsWith("/bk/sftest/learninfo_sf.html?uid=7&sid=31"));
        Object[][] shortcuts = {{R.id.iv_search, SearchActivity.class, null, null}, {R.id.tv_wodebiji, MyNoteListActivity.class, null, null},
                {R.id.tv_zhenti, PaperListActivity.class, "special_id", 2}, {R.id.tv_zhangjie, PaperListActivity.class, "special_id", 4},
                {R.id.tv_zhineng, TiKuKaoShiActivity.class, "tag", "intelligenBrush"}, {R.id.tv_wodecuoti, ViewPagerActivity.class, "TiKU_TYPE", 1},
                {R.id.tv_wodeshoucang, ViewPagerActivity.class, "TiKU_TYPE", 2}, {R.id.tv_datijilu, ViewPagerActivity.class, "TiKU_TYPE", 3}};
        for (Object[] shortcut : shortcuts) {
            click((Integer) shortcut[0]);
            Intent intent = next();
            assertEquals(((Class<?>) shortcut[1]).getName(), intent.getComponent().getClassName());
            assertEquals(shortcut[3], shortcut[2] == null ? null : intent.getExtras().get((String) shortcut[2]));
        }
    }

    @Test
    public void bannerLinkOpensItsPageWhenLoggedIn() throws Exception {
        openLoggedIn("[{\"newImage\":\"\",\"newSrc\":\"http://x/none\"},{\"newImage\":\"http://x/1.png\",\"linkType\":0,\"newSrc\":\"/act/1\",\"isShare\":1},"
                + "{\"newImage\":\"http://x/2.png\",\"linkType\":0,\"newSrc\":\"http://x/act/2\"}]");
        Banner banner = activity.findViewById(R.id.home_banner);
        banner.getChildAt(0).performClick();
        Intent page = next();
        assertTrue(page.getStringExtra("webview_url").endsWith("/mweb/act/1"));
        assertEquals("/act/1", page.getStringExtra("WEBVIEW_SHARE_URL"));
        banner.getChildAt(1).performClick();
        page = next();
        assertEquals("http://x/act/2", page.getStringExtra("webview_url"));
        assertNull(page.getStringExtra("WEBVIEW_SHARE_URL"));
        TGConfig.setIsLogin(false);
        banner.getChildAt(1).performClick();
        assertNull(next());
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals(" 访问前需要登录哦!", content.getText().toString());
    }

    @Test
    public void pdfBannerChecksNetworkAndLoginThenDownloadsSharesAndReuses() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        MockWebServer files = TestSupport.serve("/files/a.pdf", "%PDF-1.4 资料");
        String pdfUrl = files.url("/files/a.pdf").toString();
        openLoggedIn("[{\"newImage\":\"http://x/1.png\",\"linkType\":6,\"newTitle\":\"资料\",\"newSrc\":\"" + pdfUrl + "\"}]");
        View bannerImage = ((Banner) activity.findViewById(R.id.home_banner)).getChildAt(0);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        bannerImage.performClick();
        assertEquals("亲，请检查网络", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        TGConfig.setIsLogin(false);
        bannerImage.performClick();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("登录后可以免费下载独家学习资料", content.getText().toString());
        TGConfig.setIsLogin(true);
        bannerImage.performClick();
        TestSupport.waitUntil(() -> TGConfig.getPdf(pdfUrl).length() > 0);
        File pdf = new File(TGConfig.getPdf(pdfUrl));
        assertEquals("资料.pdf", pdf.getName());
        assertEquals("%PDF-1.4 资料", new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "UTF-8"));
        TestSupport.waitUntil(() -> true);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.zalvetra.judicial.fileprovider/"));
        bannerImage.performClick();
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        assertEquals(1, files.getRequestCount());
        files.shutdown();
    }
}
