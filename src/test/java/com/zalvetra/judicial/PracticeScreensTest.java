package com.zalvetra.judicial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.judicial.activity.PaperListActivity;
import com.zalvetra.judicial.activity.SearchActivity;
import com.zalvetra.judicial.activity.TiKuKaoShiActivity;
import com.zalvetra.judicial.activity.ViewPagerActivity;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PracticeScreensTest {
    private static final String QS = "{\"msgCode\":\"001\",\"info\":[{\"sbjId\":5,\"sbjContent\":\"题一\",\"options\":[\"A. 甲\",\"B. 乙\"]},{\"sbjId\":6,\"sbjContent\":\"题二\",\"options\":[\"A. 丙\"]}]}";

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        TestSupport.login();
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the list, then returns the text of row i (clicking it when asked). */
    private static String row(Activity a, int i, boolean click) throws Exception {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        TestSupport.waitUntil(() -> rv.getAdapter() != null);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        TextView v = (TextView) rv.findViewHolderForAdapterPosition(i).itemView;
        if (click) {
            v.performClick();
        }
        return v.getText().toString();
    }

    private static String query(MockWebServer s, String path, String name) throws Exception {
        RecordedRequest r = s.takeRequest();
        assertEquals(path, r.getRequestUrl().encodedPath());
        return r.getRequestUrl().queryParameter(name);
    }

    @Test
    public void paperListOpensPaper() throws Exception {
        MockWebServer s = TestSupport.serve("/api/paperList", "{\"msgCode\":\"001\",\"info\":[{\"paperId\":9,\"paperName\":\"卷一\",\"subjectNum\":3}]}");
        PaperListActivity a = open(PaperListActivity.class, new Intent().putExtra("special_id", 4));
        assertEquals("卷一 3题", row(a, 0, true));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TiKuKaoShiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("paperId", 0));
        assertEquals("4", query(s, "/api/paperList", "specialID"));
    }

    @Test
    public void brushAnswersCollectsAndSubmits() throws Exception {
        MockWebServer s = TestSupport.serve("/architecture/brushProblem", QS, "/architecture/addSubjectsCollection", "{\"msgCode\":\"001\"}",
                "/architecture/submitProblem", "{\"msgCode\":\"001\",\"info\":{\"rightNum\":1,\"totalNum\":2}}");
        TiKuKaoShiActivity a = open(TiKuKaoShiActivity.class, new Intent().putExtra("tag", "intelligenBrush"));
        row(a, 1, true);
        assertEquals("1/2 题一\n已选B", text(a, R.id.tv_info));
        a.findViewById(R.id.btn_first).performClick();
        TestSupport.waitUntil(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.btn_second).performClick();
        assertEquals("交卷", text(a, R.id.btn_second));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife ignores a second click before the looper runs
        a.findViewById(R.id.btn_second).performClick();
        TestSupport.waitUntil(() -> text(a, R.id.tv_info).equals("答对1/2题"));
        assertEquals("7", query(s, "/architecture/brushProblem", "userId"));
        assertEquals("{\"catalogId\":5,\"userId\":7,\"collectType\":1,\"levelId\":0}", s.takeRequest().getBody().readUtf8());
        assertEquals("{\"userId\":7,\"paperId\":0,\"directoryId\":0,\"answers\":[{\"sbjId\":5,\"answer\":\"B\"}]}", s.takeRequest().getBody().readUtf8());
    }

    @Test
    public void paperPracticeLoadsPaper() throws Exception {
        MockWebServer s = TestSupport.serve("/architecture/paperSubjects", QS);
        TiKuKaoShiActivity a = open(TiKuKaoShiActivity.class, new Intent().putExtra("paperId", 9));
        assertEquals("A. 甲", row(a, 0, false));
        assertEquals("1/2 题一", text(a, R.id.tv_info));
        assertEquals("9", query(s, "/architecture/paperSubjects", "paperId"));
    }

    @Test
    public void searchShowsQuestions() throws Exception {
        MockWebServer s = TestSupport.serve("/api/SearchResult", QS);
        SearchActivity a = open(SearchActivity.class, new Intent());
        ((TextView) a.findViewById(R.id.et_first)).setText("刑法");
        a.findViewById(R.id.btn_first).performClick();
        assertEquals("题二", row(a, 1, false));
        assertEquals("刑法", query(s, "/api/SearchResult", "text"));
    }

    @Test
    public void searchRefusesEmptyText() throws Exception {
        MockWebServer s = TestSupport.serve();
        open(SearchActivity.class, new Intent()).findViewById(R.id.btn_first).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.getRequestCount());
    }

    @Test
    public void viewPagerShowsEachList() throws Exception {
        String list = "{\"msgCode\":\"001\",\"info\":[{\"name\":\"刑法\",\"num\":2,\"paperName\":\"卷一\",\"rightNum\":1,\"totalNum\":2,\"addTime\":\"今天\"}]}";
        MockWebServer s = TestSupport.serve("/architecture/myWrongProblem", list, "/api/donePaper", list, "/architecture/studyRecord", list);
        String[] paths = {"/architecture/myWrongProblem", "/api/donePaper", "/architecture/studyRecord"};
        String[] rows = {"刑法 (2)", "刑法 (2)", "卷一 答对1/2 今天"};
        for (int t = 1; t <= 3; t++) {
            ViewPagerActivity a = open(ViewPagerActivity.class, new Intent().putExtra("TiKU_TYPE", t));
            assertEquals(rows[t - 1], row(a, 0, false));
            assertEquals("1", query(s, paths[t - 1], t == 3 ? "typeId" : "pageIndex"));
        }
    }
}
