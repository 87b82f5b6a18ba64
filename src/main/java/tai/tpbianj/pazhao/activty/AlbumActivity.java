/*
 * Shows the pictures in the app's Pictures folder as a four-column grid with a banner ad.
 * initViews wires the adapter and grid, then builds a j_2 request for MANAGE_EXTERNAL_STORAGE. Its
 * callback loads media only when all is true and otherwise shows a denial message with a button
 * that calls j_2.l. Loading passes App's Pictures path to w.m, whose callback replaces the
 * adapter's list and refreshes the empty view. Each adapter access checks the field first and
 * throws Kotlin's uninitialized-property error if initViews has not set it.
 */
package tai.tpbianj.pazhao.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.w;

import g.c.a.d_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import tai.tpbianj.pazhao.App;
import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.ViewIds;
import tai.tpbianj.pazhao.ad.AdActivity;
import tai.tpbianj.pazhao.adapter.MediaAdapter2;

public final class AlbumActivity extends AdActivity {

    /**
     * Set once in initViews; the grid, the click handler and the load callback all read this same
     * instance.
     */
    private MediaAdapter2 adapter;

    private static final void onBackClick(AlbumActivity albumActivity, View view) {
        albumActivity.finish();
    }

    // Opens the tapped image in the image viewer.
    private static final void onItemClick(AlbumActivity albumActivity, com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
        f.a.a.a picker = f.a.a.a.l();
        picker.F(albumActivity.context);
        MediaAdapter2 mediaAdapter2 = albumActivity.adapter;
        if (mediaAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // position indexes the adapter's current list, so this is the path of the tapped cell; the
        // remaining f.a.a.a calls use fixed arguments.
        picker.G(((MediaModel) mediaAdapter2.getItem(position)).getPath());
        picker.H(true);
        picker.I(500);
        picker.J();
    }

    /**
     * With no items, the message is built from the activity title.
     */
    private final void updateEmptyView() {
        // With the title set in initViews, an empty list shows 暂无我的作品; a non-empty one hides the
        // empty view and makes the grid visible.
        MediaAdapter2 mediaAdapter2 = this.adapter;
        if (mediaAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else if (mediaAdapter2.getItemCount() > 0) {
            ((QMUIEmptyView) findViewById(ViewIds.emptyView)).hide();
            ((RecyclerView) findViewById(ViewIds.recyclerView)).setVisibility(View.VISIBLE);
        } else {
            ((QMUIEmptyView) findViewById(ViewIds.emptyView)).show(false, "暂无" + getTitle(), null, null, null);
        }
    }

    private final void loadMedia() {
        // Each call passes the current Pictures path; the result arrives through onMediaLoaded,
        // whose setList replaces rather than appends, so repeated loads from
        // onResumeCheckPermission do not duplicate items.
        w.m(this, App.getContext().getPicturesPath(), false, list -> onMediaLoaded(this, list));
    }

    private static final void onMediaLoaded(AlbumActivity albumActivity, ArrayList arrayList) {
        MediaAdapter2 mediaAdapter2 = albumActivity.adapter;
        if (mediaAdapter2 != null) {
            mediaAdapter2.setList(arrayList);
            albumActivity.updateEmptyView();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    public static final void onPermissionDenied(AlbumActivity albumActivity) {
        albumActivity.showPermissionDenied();
    }

    public static final void onPermissionGranted(AlbumActivity albumActivity) {
        albumActivity.loadMedia();
    }

    /**
     * The message embeds the title, giving 未授予访问存储权限，无法访问本地我的作品！, with an empty detail line and a
     * button wired to onGrantClick.
     */
    private final void showPermissionDenied() {
        ((QMUIEmptyView) findViewById(ViewIds.emptyView)).show(false, "未授予访问存储权限，无法访问本地" + getTitle() + "！", "", "去授权", view -> onGrantClick(this, view));
    }

    private static final void onGrantClick(AlbumActivity albumActivity, View view) {
        g.c.a.j_2.l(albumActivity, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).setTitle("我的作品");
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> onBackClick(this, view));
        // Created before the click listener and grid are wired, so the null check right after it
        // cannot trip.
        this.adapter = new MediaAdapter2();
        MediaAdapter2 mediaAdapter2 = this.adapter;
        if (mediaAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        mediaAdapter2.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(this, baseAdapter, view, position));
        ((RecyclerView) findViewById(ViewIds.recyclerView)).setLayoutManager(new GridLayoutManager(this, 4));
        // The four-column layout manager is set just before the adapter.
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.recyclerView);
        MediaAdapter2 listAdapter = this.adapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView.setAdapter(listAdapter);
        // The request runs from initViews; a with all true loads media, while a with all false and
        // b both show the denial message, b doing so whatever never holds.
        g.c.a.j_2 permissionRequest = g.c.a.j_2.m(this);
        permissionRequest.g("android.permission.MANAGE_EXTERNAL_STORAGE");
        permissionRequest.h(new d_2() {
            @Override
            public void a(List<String> list, boolean all) {
                if (all) {
                    AlbumActivity.onPermissionGranted(AlbumActivity.this);
                } else {
                    AlbumActivity.onPermissionDenied(AlbumActivity.this);
                }
            }

            @Override
            public void b(List<String> list, boolean never) {
                AlbumActivity.onPermissionDenied(AlbumActivity.this);
            }
        });
        showBanner((FrameLayout) findViewById(ViewIds.bannerContainer));
    }

    @Override
    protected void onResumeCheckPermission() {
        super.onResumeCheckPermission();
        if (g.c.a.j_2.d(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ((QMUIEmptyView) findViewById(ViewIds.emptyView)).show(true, "正在加载...", null, null, null);
            loadMedia();
        }
    }
}
