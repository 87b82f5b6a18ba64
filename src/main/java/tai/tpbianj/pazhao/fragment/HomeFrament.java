/*
 * Builds the home screen: an image banner, two grids of video entries and seven tool buttons, all
 * feeding one deferred dispatcher. A tap only records an action code in pendingAction (plus the
 * adapter position for grid taps) and calls scheduleDispatch(). dispatchPendingAction() later
 * reads those fields and opens a screen, plays a video, or asks for storage permission and then
 * launches the media picker. The picker's result comes back to the callback registered in
 * initViews(), which opens an editor with the first picked path. initViews() must run before any
 * dispatch, since it creates the launcher and fills both adapters.
 */
package tai.tpbianj.pazhao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.quexin.pickmedialib.a0;
import com.quexin.pickmedialib.MediaPickerContract;
import com.quexin.pickmedialib.MediaPickerParameter;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.activty.AlbumActivity;
import tai.tpbianj.pazhao.activty.CompressActivity;
import tai.tpbianj.pazhao.activty.JigsawModelActivity;
import tai.tpbianj.pazhao.activty.PsActivity;
import tai.tpbianj.pazhao.activty.PsCropActivity;
import tai.tpbianj.pazhao.activty.PsFilterActivity;
import tai.tpbianj.pazhao.activty.PsGraffitiActivity;
import tai.tpbianj.pazhao.activty.SimplePlayer;
import tai.tpbianj.pazhao.ad.AdFragment;
import tai.tpbianj.pazhao.adapter.MediaAdapter;
import tai.tpbianj.pazhao.entity.VideoModel;
import tai.tpbianj.pazhao.util.BannerImages;
import tai.tpbianj.pazhao.util.PermissionHelper;

public class HomeFrament extends AdFragment {


    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.lin2)
    View secondRow;
    @BindView(R.id.qib1)
    QMUIAlphaImageButton imageButtonOne;
    @BindView(R.id.qib2)
    QMUIAlphaImageButton imageButtonTwo;
    @BindView(R.id.qtv1)
    QMUIAlphaTextView textItemOne;
    @BindView(R.id.qtv2)
    QMUIAlphaTextView textItemTwo;
    @BindView(R.id.qtv3)
    QMUIAlphaTextView textItemThree;
    @BindView(R.id.qtv4)
    QMUIAlphaTextView textItemFour;
    @BindView(R.id.qtv5)
    QMUIAlphaTextView textItemFive;
    @BindView(R.id.rv)
    RecyclerView featuredList;
    @BindView(R.id.rv1)
    RecyclerView listView;
    @BindView(R.id.spjx)
    TextView videoTipView;
    @BindView(R.id.wfjc)
    TextView photoTipView;

    /**
     * Picker requests go out through this launcher, and their results come back to the callback
     * registered in initViews().
     */
    private ActivityResultLauncher<MediaPickerParameter> pickLauncher;
    /**
     * Action code shared by the click handlers and dispatchPendingAction(). Codes 0 to 6 come from
     * the tool views, and 7 and 8 come from the two grids. The initial -1 matches no case, so a
     * dispatch before any tap does nothing.
     */
    int pendingAction = -1;
    /**
     * Adapter position used only by actions 7 and 8. It is never reset, so it keeps the last grid
     * tap.
     */
    int pendingPosition = -1;
    /**
     * Each grid has its own adapter, so a tapped position indexes only that grid's list.
     */
    MediaAdapter featuredAdapter = new MediaAdapter();
    MediaAdapter listAdapter = new MediaAdapter();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        // Banner items are drawable resource ids, so binding is just setImageResource on the
        // holder's image view. addBannerLifecycleObserver(this) ties the banner to this fragment's
        // lifecycle.
        banner.setAdapter(new BannerImageAdapter<Integer>(BannerImages.getImages()) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                holder.imageView.setImageResource(data);
            }
        })
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(activity));
        // AndroidX requires registerForActivityResult to be called before the fragment reaches
        // STARTED, so initViews() has to run earlier than that.
        pickLauncher = registerForActivityResult(new MediaPickerContract(), new ActivityResultCallback<a0>() {
            @Override
            public void onActivityResult(a0 result) {
                // Nothing happens when the picker returns without a selection.
                if (result.isPicked()) {
                    // Only the first picked item's path is used, even if more items came back.
                    String path = result.getResultData().get(0).getPath();
                    // result.b() chooses the editor: 0 opens PsActivity, 1 the graffiti screen, 2
                    // the filter screen, and both 3 and 4 open PsCropActivity. Any other value is
                    // ignored.
                    switch (result.b()) {
                        case 0:
                            PsActivity.starter.start(activity, path);
                            break;
                        case 1:
                            PsGraffitiActivity.companion.start(activity, path);
                            break;
                        case 2:
                            PsFilterActivity.Launcher.start(activity, path);
                            break;
                        case 3:
                            PsCropActivity.starter.start(activity, path);
                            break;
                        case 4:
                            PsCropActivity.starter.start(activity, path);
                            break;
                    }
                }
            }
        });
        // The featured grid lays items out six per row, and the lower grid two per row.
        featuredList.setLayoutManager(new GridLayoutManager(activity, 6));
        listView.setLayoutManager(new GridLayoutManager(activity, 2));
        featuredList.setAdapter(featuredAdapter);
        listView.setAdapter(listAdapter);
        // Actions 7 and 8 later read entries back from these two lists by position.
        featuredAdapter.setList(VideoModel.getVideos1());
        listAdapter.setList(VideoModel.getVideos());
        // The position is the adapter position of the tapped item. It is read back with
        // featuredAdapter.getItem(...) when action 7 runs.
        featuredAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                pendingAction = 7;
                pendingPosition = position;
                scheduleDispatch();
            }
        });
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Action 8 reads from listAdapter, so this position indexes the lower grid's data,
                // not the featured one.
                pendingAction = 8;
                pendingPosition = position;
                scheduleDispatch();
            }
        });
    }

    @Override
    protected void dispatchPendingAction() {
        // Posting to imageButtonOne runs the switch later on the UI thread. pendingAction and
        // pendingPosition are read when it runs, not when it was posted, so a tap in between
        // replaces the action that runs.
        imageButtonOne.post(new Runnable() {
            @Override
            public void run() {
                switch (pendingAction) {
                    case 0:
                        // Actions 0, 2, 3 and 4 launch the picker only from the granted callback.
                        // They differ only in the value given to request.m(...): 0, 1, 2 and 3.
                        PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                MediaPickerParameter request = new MediaPickerParameter();
                                request.picture();
                                request.m(0);
                                pickLauncher.launch(request);
                            }
                        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                        break;
                    case 1:
                        startActivity(new Intent(activity, AlbumActivity.class));
                        break;
                    case 2:
                        PermissionHelper.requestPermissions(activity, () -> {
                            MediaPickerParameter request = new MediaPickerParameter();
                            request.picture();
                            request.m(1);
                            pickLauncher.launch(request);
                        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                        break;
                    case 3:
                        PermissionHelper.requestPermissions(activity, () -> {
                            MediaPickerParameter request = new MediaPickerParameter();
                            request.picture();
                            request.m(2);
                            pickLauncher.launch(request);
                        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                        break;
                    case 4:
                        PermissionHelper.requestPermissions(activity, () -> {
                            MediaPickerParameter request = new MediaPickerParameter();
                            request.picture();
                            request.m(3);
                            pickLauncher.launch(request);
                        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                        break;
                    case 5:
                        startActivity(new Intent(activity, CompressActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(activity, JigsawModelActivity.class));
                        break;
                    case 7:
                        // Action 7 looks the tapped entry up in featuredAdapter and passes its
                        // name and rawId to SimplePlayer. Action 8 does the same with listAdapter.
                        SimplePlayer.start(activity, featuredAdapter.getItem(pendingPosition).name, featuredAdapter.getItem(pendingPosition).rawId);
                        break;
                    case 8:
                        SimplePlayer.start(activity, listAdapter.getItem(pendingPosition).name, listAdapter.getItem(pendingPosition).rawId);
                        break;

                }
            }
        });
    }


    // The chosen action is kept in pendingAction and handled in dispatchPendingAction()
    @OnClick({R.id.qib1, R.id.qib2, R.id.qtv1, R.id.qtv2, R.id.qtv3, R.id.qtv4, R.id.qtv5})
    public void onClick(View view) {
        // Example: tapping qtv3 stores 4. Dispatch then requests permission and launches the
        // picker with m(3).
        switch (view.getId()) {
            case R.id.qib1:
                pendingAction = 0;
                break;
            case R.id.qib2:
                pendingAction = 1;
                break;
            case R.id.qtv1:
                pendingAction = 2;
                break;
            case R.id.qtv2:
                pendingAction = 3;
                break;
            case R.id.qtv3:
                pendingAction = 4;
                break;
            case R.id.qtv4:
                pendingAction = 5;
                break;
            case R.id.qtv5:
                pendingAction = 6;
                break;
            // Any other id returns before scheduleDispatch(), leaving pendingAction as it was.
            default:
                return;
        }
        scheduleDispatch();
    }


}
