/*
 * Plays one video whose title and id arrive as the "title" and "rawId" extras, with a banner below
 * it. start builds that intent. initView runs initPlayer, which sets the top bar, hands the id to
 * the player, attaches a controller showing the same title and starts playback. The view fields
 * are filled by SimplePlayer_ViewBinding. The player may take back presses first, and onDestroy
 * calls f_2.a().b() before the base teardown.
 */
package tai.tpbianj.pazhao.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.f_2;

import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.ad.BaseActivity;

/**
 * 视频播放界面
 */
public class SimplePlayer extends BaseActivity {
    /**
     * Assigned by SimplePlayer_ViewBinding. initPlayer dereferences these fields, so they must be
     * bound before initView runs.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");

        topBar.setTitle(title);
        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(view -> onBackClicked(view));

        videoPlayer.setPlayerType(222);
        videoPlayer.l(rawId, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        // The controller is attached before start() so playback begins with it in place.
        videoPlayer.setController(controller);
        videoPlayer.start();

        showBanner(bannerView);
    }

    private void onBackClicked(View view) {
        finish();
    }

    public static void start(Context context, String title, String rawId) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("rawId", rawId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initView() {
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        f_2.a().b();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // When the player's b() check is true, c() is called and the press is consumed without
        // closing the screen. Otherwise the base class handles it.
        if (videoPlayer != null && videoPlayer.b()) {
            videoPlayer.c();
            return;
        }
        super.doOnBackPressed();
    }
}
