/*
 * Robolectric tests of the screens reached from the main screen's second tab, and of the about and
 * article screens. Each test builds a real activity, clicks its views, runs the work posted to the
 * main looper, then reads the intent the click started and builds that screen. Tips are read back
 * from the dialogs Robolectric records as shown. The article test serves a page from a local HTTP
 * server, then points a second screen at a port where nothing listens, so the load fails.
 */
package tai.tpbianj.pazhao.activty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpServer;

import java.net.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import tai.tpbianj.pazhao.*;
import tai.tpbianj.pazhao.entity.ArticleModel;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /**
     * Casts without a check, so an id missing from the tree or a view that is not a TextView fails
     * the test at once.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the title from the QMUI top bar with id topbar under the given root.
     */
    private static String title(View root) {
        return ((QMUITopBarLayout) root.findViewById(R.id.topbar)).getTitleView().getText().toString();
    }

    /**
     * The idle step runs posted click work before the started intent is read; returns null when
     * the click started nothing.
     */
    private static Activity open(Activity main, int id) throws Exception {
        main.findViewById(id).performClick();
        TestUtil.idle();
        return TestUtil.startNext(main);
    }

    /**
     * Joins the content of every shown tip dialog that is still showing, so an empty result means
     * no tip is visible. Two visible tips would run together with no separator.
     */
    private static String tips() {
        String s = "";
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            s += d.isShowing() ? text(d.getWindow().getDecorView(), R.id.qmui_tip_content_id) : "";
        }
        return s;
    }

    @Test
    public void mineTabOpensPrivacyAgreementAndFeedback() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(1);
        // The parent of the policy row holds the tab's own top bar, so this checks that tab 1 is
        // the page on screen.
        assertEquals("我的", title((View) main.findViewById(R.id.policy).getParent()));
        int[] ids = {R.id.layoutPrivacy, R.id.policy};
        String[] titles = {"隐私政策", "用户协议"};
        // Type 0 opens through layoutPrivacy and type 1 through policy. Each page must carry that
        // number as its "type" extra, show the matching title, and start its body with the title
        // and a blank line.
        for (int type = 0; type < 2; type++) {
            Activity page = open(main, ids[type]);
            assertEquals(type, page.getIntent().getIntExtra("type", -1));
            View root = page.getWindow().getDecorView();
            assertEquals(titles[type], title(root));
            assertTrue(text(root, R.id.tv_content).startsWith(titles[type] + "\n\n"));
            root.findViewById(R.id.qmui_topbar_item_left_back).performClick();
            assertTrue(page.isFinishing());
        }

        // The first visit is closed by the top bar's right button. The second submits text and
        // must show the success tip, clear the input and finish.
        Activity feedback = open(main, R.id.feedback);
        feedback.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(feedback.isFinishing());
        feedback = open(main, R.id.feedback);
        TextView input = feedback.findViewById(R.id.etContent);
        input.setText("好用");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals("提交成功", tips());
        assertEquals(0, input.length());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheVersion() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View root = about.getWindow().getDecorView();
        assertEquals("关于我们", title(root));
        assertEquals("V1.1", text(root, R.id.version));
        root.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(about.isFinishing());
    }

    /**
     * The model's url points at path /a on the loopback address, at the given port.
     */
    private static Activity article(int port) {
        ArticleModel model = new ArticleModel();
        model.url = "http://127.0.0.1:" + port + "/a";
        return Robolectric.buildActivity(ArticleDetailActivity.class, new Intent().putExtra("model", model)).setup().get();
    }

    @Test
    public void articleShowsTheCleanedBodyOrItsErrorTip() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The expected body keeps only the inside of the single-content div. It drops the outer
        // menu paragraph, the reply-read div and the link's href, and replaces the image's style
        // with width 100% and height auto.
        byte[] page = ("<p>menu</p><div class='single-content'><p>Hi<a href='/x'>link</a></p><img style='width:9px'>"
                + "<div class='reply-read'>reply</div></div>").getBytes();
        server.createContext("/a", e -> {
            e.sendResponseHeaders(200, page.length);
            e.getResponseBody().write(page);
            e.close();
        });
        server.start();
        Activity activity = article(server.getAddress().getPort());
        WebView web = activity.findViewById(R.id.webView);
        // The page is fetched off the main thread and the result is posted back, so the test polls
        // until the WebView has received its data.
        TestUtil.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        server.stop(0);
        assertEquals("<p>Hi<a>link</a></p><img width=\"100%\" height=\"auto\">",
                shadowOf(web).getLastLoadDataWithBaseURL().data.replace("\n", ""));
        assertEquals("", tips());

        // Opening a server socket on a free port and closing it yields a port where nothing is
        // listening, so the second screen's request fails and the error tip shows.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        article(closed.getLocalPort());
        TestUtil.waitFor(() -> tips().equals("加载失败，请重试！"));
    }
}
