/*
 * Runs the practice screens (paper list, question answering, search and the tabbed record lists)
 * under Robolectric against a MockWebServer that TestSupport.serve points the app at. Each test
 * opens an activity as a logged-in user, waits for list rows to appear and checks the shown text
 * together with the paths and bodies the app sent. The helpers below share one flow: open logs in
 * first, row waits for the adapter and lays the list out, and sent checks the server's requests in
 * the order they arrived.
 */
package com.zalvetra.judicial;

import static com.zalvetra.judicial.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.judicial.activity.*;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PracticeScreensTest {
    /**
     * Shared question reply: the first question has sbjId 5 and options A and B, while the second
     * has only its content. It also serves as the collect and search reply.
     */
    static String QS = """
            {"msgCode":"001","info":[{"sbjId":5,"sbjContent":"q1","options":["A","B"]},{"sbjContent":"q2"}]}""";

    /**
     * Logging in first gives every screen user id 7, which appears as userId=7 in the expected
     * queries.
     */
    static Activity open(Class<? extends Activity> c, Intent i) {
        login();
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ButterKnife drops clicks until the looper runs
    static void click(Activity a, int id) {
        ShadowLooper.idleMainLooper();
        a.findViewById(id).performClick();
    }

    /**
     * The adapter is set only after the reply arrives, so the helper waits for it. Rows exist only
     * after the RecyclerView has been measured and laid out, so it gives the list a fixed size
     * first. It expects each row's item view to be a TextView.
     */
    static String row(Activity a, int i, boolean click) throws Exception {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        waitUntil(() -> rv.getAdapter() != null);
        rv.layout(0, 0, 1000, 2000);
        TextView v = (TextView) rv.findViewHolderForAdapterPosition(i).itemView;
        if (click) {
            v.performClick();
        }
        return v.getText().toString();
    }

    /**
     * Requests are taken in arrival order, so calls must follow the order in which the app sends
     * them. Only the start of the path and query is compared.
     */
    static void sent(MockWebServer s, String p) throws Exception {
        assertTrue(TestSupport.take(s).getPath().startsWith(p));
    }

    @Test
    public void paperListOpensPaperPractice() throws Exception {
        MockWebServer s = serve("/api/paperList", """
                {"info":[{"paperId":9,"paperName":"p1","subjectNum":3}]}""", "/architecture/paperSubjects", QS);
        Activity a = open(PaperListActivity.class, new Intent().putExtra("special_id", 4));
        // The row joins paperName p1 with subjectNum 3.
        assertEquals("p1 3题", row(a, 0, true));
        sent(s, "/api/paperList?specialID=4&parentSpecialID=0&pageSize=20&pageIndex=1&userId=7");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(".activity.TiKuKaoShiActivity", next.getComponent().getShortClassName());
        Activity b = open(TiKuKaoShiActivity.class, next);
        // Row 0 shows option "A" and tv_info shows "1/2 q1", so the two together read "A1/2 q1".
        assertEquals("A1/2 q1", row(b, 0, false) + text(b, R.id.tv_info));
        sent(s, "/architecture/paperSubjects?userId=7&appId=15&paperId=9");
    }

    @Test
    public void brushAnswersCollectsSubmits() throws Exception {
        MockWebServer s = serve("/architecture/brushProblem", QS, "/architecture/addSubjectsCollection", QS,
                "/architecture/submitProblem", "{\"msgCode\":\"001\",\"info\":{\"rightNum\":1,\"totalNum\":2}}");
        Activity a = open(TiKuKaoShiActivity.class, new Intent().putExtra("tag", "intelligenBrush"));
        // Clicking row 1 picks option B, which tv_info then reports as 已选B.
        row(a, 1, true);
        assertEquals("1/2 q1\n已选B", text(a, R.id.tv_info));
        click(a, R.id.btn_first);
        waitUntil(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        click(a, R.id.btn_second);
        assertEquals("交卷", text(a, R.id.btn_second));
        // The button now reads 交卷, so this click submits. The reply's rightNum 1 and totalNum 2
        // appear as 答对1/2题.
        click(a, R.id.btn_second);
        waitUntil(() -> text(a, R.id.tv_info).equals("答对1/2题"));
        sent(s, "/architecture/brushProblem?deviceId=android&userId=7");
        // The collect body comes before the submit body. Its catalogId 5 is the first question's
        // sbjId, and the submitted answer B is the option picked above.
        assertEquals("""
            {"catalogId":5,"userId":7,"collectType":1,"levelId":0}{"userId":7,"paperId":0,"directoryId":0,"answers":[{"sbjId":5,"answer":"B"}]}""",
                TestSupport.take(s).getBody().readUtf8() + TestSupport.take(s).getBody().readUtf8());
    }

    @Test
    public void searchRefusesEmptyThenFinds() throws Exception {
        MockWebServer s = serve("/api/SearchResult", QS);
        Activity a = open(SearchActivity.class, new Intent());
        click(a, R.id.btn_first);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // No request was counted, so the empty query was stopped before any network call.
        assertEquals(0, s.getRequestCount());
        ((TextView) a.findViewById(R.id.et_first)).setText("xf");
        click(a, R.id.btn_first);
        assertEquals("q2", row(a, 1, false));
        sent(s, "/api/SearchResult?pageSize=20&pageindex=1&userid=7&text=xf");
    }

    @Test
    public void viewPagerTypes() throws Exception {
        String l = """
            {"info":[{"name":"x","num":2,"paperName":"p","rightNum":1,"totalNum":2,"addTime":"t"}]}""";
        // Entries alternate between a path and its expected title plus first row. For t = 2,
        // TiKU_TYPE is 2, the path is /api/donePaper and the expected text is 收藏x (2).
        String[] p = {"/architecture/myWrongProblem", "错题x (2)", "/api/donePaper", "收藏x (2)", "/architecture/studyRecord", "答题记录p 答对1/2 t"};
        MockWebServer s = serve(p[0], l, p[2], l, p[4], l);
        for (int t = 0; t < 6; t += 2) {
            Activity a = open(ViewPagerActivity.class, new Intent().putExtra("TiKU_TYPE", t / 2 + 1));
            assertEquals(p[t + 1], a.getTitle() + row(a, 0, false));
            sent(s, p[t]);
        }
    }
}
