/*
 * Keeps an undo/redo history of edited versions of one picture, whose path arrives as the
 * "Picture" intent extra. Glide loads that picture as the first entry of recordBitmaps, and index
 * marks the entry on screen. Tapping a grid item puts the current entry in BitmapStore.editBitmap
 * and opens one of three editors through turnLauncher. When an editor returns RESULT_OK, its
 * BitmapStore.editBitmap is appended to the history and any redo entries are dropped. Undo and
 * redo move index and switch the buttons on or off at the ends of the history, and save writes the
 * current entry to the pictures path and closes.
 */
package tai.tpbianj.pazhao.activty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaUtils;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.List;

import tai.tpbianj.pazhao.App;
import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.ViewIds;
import tai.tpbianj.pazhao.ad.BaseActivity;
import tai.tpbianj.pazhao.adapter.PsAdapter;
import tai.tpbianj.pazhao.entity.TypeModel;
import tai.tpbianj.pazhao.init.BitmapStore;

public final class PsActivity extends BaseActivity {

    /**
     * Position in recordBitmaps of the bitmap shown in the photo view; it is 0 for the loaded
     * original and is moved only by undo, redo and onResultAdded.
     */
    private int index;

    /**
     * Assigned in initListeners, which initView calls after it has set up the adapter, and used by
     * startEditor to open each editor.
     */
    private ActivityResultLauncher<Intent> turnLauncher;

    /**
     * Entry 0 is the loaded picture and later entries are editor results in order; the list stays
     * empty until Glide delivers the picture.
     */
    private final ArrayList<Bitmap> recordBitmaps = new ArrayList<>();

    private PsAdapter adapter;

    /**
     * The only instance, because the constructor is private.
     */
    public static final Starter starter = new Starter();

    /**
     * Undo and redo start disabled because the history holds at most one entry at this point.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        ((QMUIAlphaImageButton) findViewById(ViewIds.undoButton)).setEnabled(false);
        ((QMUIAlphaImageButton) findViewById(ViewIds.redoButton)).setEnabled(false);
        ((QMUIAlphaImageButton) findViewById(ViewIds.undoButton)).setOnClickListener(view -> onPrevClicked(this, view));
        ((QMUIAlphaImageButton) findViewById(ViewIds.redoButton)).setOnClickListener(view -> onNextClicked(this, view));
        ((QMUIAlphaImageButton) findViewById(ViewIds.compareButton)).setOnTouchListener(this::onPreviewTouch);
        turnLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> onResultAdded(this, result));
    }

    /**
     * Only onPrevClicked enables redo, and it leaves index below the last entry, so the
     * pre-increment stays in range. For example, with three entries and index 1, index becomes 2,
     * which equals size - 1, so redo is disabled.
     */
    private static final void onNextClicked(PsActivity psActivity,View view) {
        if (++psActivity.index == psActivity.recordBitmaps.size() - 1) {
            ((QMUIAlphaImageButton) psActivity.findViewById(ViewIds.redoButton)).setEnabled(false);
        }
        ((QMUIAlphaImageButton) psActivity.findViewById(ViewIds.undoButton)).setEnabled(true);
        ((PhotoView) psActivity.findViewById(ViewIds.photoView))
                .setImageBitmap(psActivity.recordBitmaps.get(psActivity.index));
    }

    /**
     * Mirrors onNextClicked: with index 1, index becomes 0 and undo is disabled, while redo is
     * enabled because a later entry now exists.
     */
    private static final void onPrevClicked(PsActivity psActivity,View view) {
        if (--psActivity.index == 0) {
            ((QMUIAlphaImageButton) psActivity.findViewById(ViewIds.undoButton)).setEnabled(false);
        }
        ((QMUIAlphaImageButton) psActivity.findViewById(ViewIds.redoButton)).setEnabled(true);
        ((PhotoView) psActivity.findViewById(ViewIds.photoView))
                .setImageBitmap(psActivity.recordBitmaps.get(psActivity.index));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps;
    }

    private static final void onEditResult(PsActivity psActivity,ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            psActivity.finish();
        }
    }

    private static final void onBackClicked(PsActivity psActivity,View view) {
        psActivity.onBackPressed();
    }

    private static final void onSaveClicked(PsActivity psActivity,View view) {
        // Nothing to save while the picture is still loading or after its load failed.
        if (psActivity.recordBitmaps.isEmpty()) return;
        // The entry at index is the one saved, so after an undo the earlier version is written,
        // not the newest.
        BitmapStore.saveBitmap = Bitmap.createBitmap(psActivity.recordBitmaps.get(psActivity.index));
        MediaUtils.saveBitmap(psActivity, BitmapStore.saveBitmap, App.getContext().getPicturesPath());
        Toast
                .makeText(psActivity, "\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT)
                .show();
        psActivity.finish();
    }

    // Shows the original image while the compare button is held down.
    private boolean onPreviewTouch(View view, MotionEvent motionEvent) {
        // The attacher is updated before the views swap; when the button is released, the
        // PhotoView is shown again.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ((PhotoView) findViewById(ViewIds.photoView)).getAttacher().update();
            ((ImageView) findViewById(ViewIds.originalImageView)).setVisibility(View.VISIBLE);
            ((PhotoView) findViewById(ViewIds.photoView)).setVisibility(View.GONE);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ((ImageView) findViewById(ViewIds.originalImageView)).setVisibility(View.GONE);
            ((PhotoView) findViewById(ViewIds.photoView)).setVisibility(View.VISIBLE);
        }
        // Returning false leaves the event to the button's own touch handling, so the release
        // still reaches this listener and restores the views.
        return false;
    }

    /**
     * start passes the path under the "Picture" key, which initView reads back, and it does
     * nothing when context is null.
     */
    public static final class Starter {
        private Starter() {
        }
        public final void start(Context context,String picture) {
            if (context != null)  AnkoInternals.internalStartActivity(context, PsActivity.class, new Pair[]{
                    TuplesKt.to("Picture",picture)
            });
        }
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).setTitle("\u56fe\u7247\u7f8e\u5316");
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addLeftBackImageButton()
                .setOnClickListener(view -> onBackClicked(this, view));
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onEditResult(this, result));
        ((QMUITopBarLayout) findViewById(ViewIds.topBar))
                .addRightTextButton("\u4fdd\u5b58", R.id.qmui_dialog_edit_right_icon)
                .setOnClickListener(view -> onSaveClicked(this, view));
        // Each grid cell's qib_item reports its position, and startEditor maps positions 0, 1 and
        // 2 to the three editors.
        adapter = new PsAdapter(TypeModel.getmodels());
        adapter.addChildClickViewIds(R.id.qib_item);
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            startEditor(position);
        });
        ((RecyclerView) findViewById(ViewIds.recyclerView))
                .setLayoutManager(new GridLayoutManager(this, 3));
        ((RecyclerView) findViewById(ViewIds.recyclerView))
                .setAdapter(adapter);
        // A missing or empty path closes the screen before the image load, the listeners and the
        // banner ad are set up.
        String picture = getIntent().getStringExtra("Picture");
        if (picture == null || picture.length() == 0) {
            finish();
            return;
        }
        RequestBuilder<Bitmap> mBitmapRequest = Glide.with(this).asBitmap();
        mBitmapRequest.load(picture);
        mBitmapRequest.into(new CustomTarget<Bitmap>() {

            @Override
            public void onLoadCleared(Drawable drawable) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // index is still 0 here, so the original view and the photo view both show the
                // entry that was just added.
                recordBitmaps.add(resource);
                ((ImageView) findViewById(ViewIds.originalImageView))
                        .setImageBitmap(recordBitmaps.get(index));
                ((PhotoView) findViewById(ViewIds.photoView))
                        .setImageBitmap(recordBitmaps.get(index));
            }
        });
        initListeners();
        loadBannerAd((FrameLayout) findViewById(ViewIds.adContainer));
    }

    /**
     * The result is ignored unless it is RESULT_OK and BitmapStore.editBitmap is set. For example,
     * with history [A, B, C] and index 0, result D clears subList(1, 3), leaving [A, D] with index
     * 1.
     */
    private static final void onResultAdded(PsActivity psActivity,ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            if (BitmapStore.editBitmap != null) {
                // Drop the redo history after the current step before appending the new result.
                if (psActivity.index < psActivity.recordBitmaps.size() - 1) {
                    ArrayList<Bitmap> mRecordBitmap = psActivity.recordBitmaps;
                    List<Bitmap> mBitmaps = mRecordBitmap.subList(
                            psActivity.index + 1,
                            mRecordBitmap.size()
                    );
                    // Clearing the subList view removes those entries from recordBitmaps itself.
                    mBitmaps.clear();
                }
                psActivity.recordBitmaps.add(BitmapStore.editBitmap);
                psActivity.index = psActivity.recordBitmaps.size() - 1;
                ((PhotoView) psActivity.findViewById(ViewIds.photoView)).setImageBitmap(psActivity.recordBitmaps.get(psActivity.index));
                ((QMUIAlphaImageButton) psActivity.findViewById(ViewIds.undoButton)).setEnabled(true);
                ((QMUIAlphaImageButton) psActivity.findViewById(ViewIds.redoButton)).setEnabled(false);
            }
        }
    }

    /**
     * Does nothing until the picture has loaded. The editors read the current entry from
     * BitmapStore.editBitmap, and a position above 2 sets it without opening any editor.
     */
    private void startEditor(int position) {
        if (recordBitmaps.isEmpty()) return;
        BitmapStore.editBitmap = Bitmap.createBitmap(recordBitmaps.get(index));

        if (position == 0) {
            turnLauncher.launch(new Intent(this, PsGraffitiActivity.class));
        }

        else if (position == 1) {
            turnLauncher.launch(new Intent(this, PsFilterActivity.class));
        }

        else if (position == 2) {
            turnLauncher.launch(new Intent(this, PsCropActivity.class));
        }
    }
}
