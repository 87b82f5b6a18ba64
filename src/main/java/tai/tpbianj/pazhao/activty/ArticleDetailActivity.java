/*
 * Shows one article in a web view alongside a banner ad. initViews reads the ArticleModel from the
 * intent and passes its url to loadArticle. loadArticle fetches and parses the page with Jsoup on
 * a new thread and posts the result back through the top bar. There the loading indicator is
 * hidden and either the cleaned HTML is loaded or an error tip is shown.
 */
package tai.tpbianj.pazhao.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.ad.AdActivity;
import tai.tpbianj.pazhao.entity.ArticleModel;
import tai.tpbianj.pazhao.view.ProgressWebView;

public class ArticleDetailActivity extends AdActivity {
    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;

    // Fetches the article page, strips styles, links and replies, and shows its content.
    private void loadArticle(final String url) {
        showLoading("加载中...");
        // A separate thread keeps network I/O off the main thread, where Android throws
        // NetworkOnMainThreadException.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Element document = Jsoup.connect(url).get();
                    // Only these single-content elements are rendered; the image and link edits
                    // below run over the whole document and show up through them.
                    Elements elementsByClass = document.getElementsByClass("single-content");
                    for (Element element : document.getElementsByTag("img")) {
                        element.removeAttr("style");
                        // Inline styles are dropped so fixed sizes cannot override the 100% width,
                        // letting images scale to the view.
                        element.attr("width", "100%").attr("height", "auto");
                    }
                    Iterator<Element> it = document.getElementsByTag("a").iterator();
                    while (it.hasNext()) {
                        it.next().removeAttr("href");
                    }
                    Elements elementsByClass2 = document.getElementsByClass("reply-read");
                    // Removing the reply-read elements keeps them out of the extracted HTML; an
                    // empty selection removes nothing.
                    if (elementsByClass2 != null) {
                        elementsByClass2.remove();
                    }
                    // html() joins the inner HTML of every matched element; with no match, the web
                    // view gets an empty page.
                    final String html = elementsByClass.html();
                    // Views may only be touched on the UI thread, so results go back through post.
                    ArticleDetailActivity.this.topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            ArticleDetailActivity.this.hideLoading();
                            // With a null base URL, relative links and image paths in the page do
                            // not resolve against the article's site.
                            ArticleDetailActivity.this.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        }
                    });
                } catch (IOException e) {
                    ArticleDetailActivity.this.topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            ArticleDetailActivity.this.hideLoading();
                            ArticleDetailActivity.this.showErrorTip(ArticleDetailActivity.this.topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void initViews() {
        this.topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleDetailActivity.this.finish();
            }
        });
        // Precondition: the starting intent carries a serializable ArticleModel under the key
        // model, whose url is used below.
        ArticleModel model = (ArticleModel) getIntent().getSerializableExtra("model");
        this.topBar.setTitle("详情");
        loadArticle(model.url);
        showBanner(this.bannerView);
    }
}
