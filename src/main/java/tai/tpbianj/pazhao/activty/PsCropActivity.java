/*
 * Crops a picture in one of two modes, chosen by whether the "Picture" extra is non-empty. With a
 * path, Glide loads the picture into BitmapStore.editBitmap, and the crop is later saved to the
 * pictures path. Without one, it crops the bitmap that the caller left in BitmapStore.editBitmap,
 * puts the crop back there and returns RESULT_OK. fitCropView sizes the crop view to the bitmap's
 * aspect ratio, and the radio group switches between a free and a fixed crop ratio. The save
 * button calls showInterstitialAd, and the saving or returning of the crop happens in the
 * onLayoutReady override.
 */
package tai.tpbianj.pazhao.activty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaUtils;
import com.zero.magicshow.crop.CropImageView;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

import tai.tpbianj.pazhao.App;
import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.ViewIds;
import tai.tpbianj.pazhao.ad.BaseActivity;
import tai.tpbianj.pazhao.init.BitmapStore;

public final class PsCropActivity extends BaseActivity {

    /**
     * The only instance, because the constructor is private.
     */
    public static final Starter starter = new Starter();

    // True when started with a picture path; false when cropping the bitmap handed over in BitmapStore.
    private boolean hasPicture;

    /**
     * The back icon sits on the right side of the top bar but reuses the left-back item id.
     */
    private void initListeners() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar))
                .addRightImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(view -> onCancelClicked(this, view));
        ((QMUITopBarLayout) findViewById(ViewIds.topBar))
                .addRightTextButton("\u4fdd\u5b58", R.id.qmui_dialog_edit_right_icon)
                .setOnClickListener(view -> onSaveButton(this, view));
    }

    private static final void onCropResult(PsCropActivity psCropActivity,ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            psCropActivity.finish();
        }
    }

    /**
     * Finishing without setResult returns RESULT_CANCELED, so PsActivity keeps its history
     * unchanged.
     */
    private static final void onCancelClicked(PsCropActivity psCropActivity,View view) {
        psCropActivity.finish();
    }

    private static final void onSaveButton(PsCropActivity psCropActivity,View view) {
        psCropActivity.showInterstitialAd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_crop;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).setTitle("\u88c1\u526a");
        // loadPicture must run before the check below because it sets hasPicture.
        initListeners();
        loadPicture();
        // In the mode without a path, a bitmap must already be waiting in BitmapStore.editBitmap,
        // or the screen closes.
        if (!hasPicture) {
            if (BitmapStore.editBitmap == null) {
                finish();
                return;
            } else {
                fitCropView();
            }
        }
        ((RadioGroup) findViewById(ViewIds.cropRatioGroup))
                .setOnCheckedChangeListener((group, checkedId) -> {
                    // rb_crop1 frees the crop ratio; each other button fixes it and passes its own
                    // pair of numbers to the crop view.
                    switch (checkedId) {
                        case R.id.rb_crop1:
                            ((CropImageView) findViewById(ViewIds.cropImageView))
                                    .setFixedAspectRatio(false);
                            break;
                        case R.id.rb_crop2:
                            ((CropImageView) findViewById(ViewIds.cropImageView))
                                    .setFixedAspectRatio(true);
                            ((CropImageView) findViewById(ViewIds.cropImageView))
                                    .A(10, 10);
                            break;
                        case R.id.rb_crop3:
                            ((CropImageView) findViewById(ViewIds.cropImageView))
                                    .setFixedAspectRatio(true);
                            ((CropImageView) findViewById(ViewIds.cropImageView))
                                    .A(4, 3);
                            break;
                        case R.id.rb_crop4:
                            ((CropImageView) findViewById(ViewIds.cropImageView))
                                    .setFixedAspectRatio(true);
                            ((CropImageView) findViewById(ViewIds.cropImageView))
                                    .A(4, 5);
                            break;
                        case R.id.rb_crop5:
                            ((CropImageView) findViewById(ViewIds.cropImageView))
                                    .setFixedAspectRatio(true);
                            ((CropImageView) findViewById(ViewIds.cropImageView))
                                    .A(3, 2);
                            break;
                        case R.id.rb_crop6:
                            ((CropImageView) findViewById(ViewIds.cropImageView))
                                    .setFixedAspectRatio(true);
                            ((CropImageView) findViewById(ViewIds.cropImageView))
                                    .A(2, 1);
                            break;
                        default:
                            break;
                    }
                });
        loadBannerAd((FrameLayout) findViewById(ViewIds.adContainer));
    }

    // Sizes the crop view to fit the container while keeping the bitmap's aspect ratio.
    private final void fitCropView() {
        ((FrameLayout) findViewById(ViewIds.cropContainer)).post(() -> {
            ViewGroup.LayoutParams params = ((CropImageView) findViewById(ViewIds.cropImageView))
                    .getLayoutParams();
            float imageWH = (float) BitmapStore.editBitmap.getWidth()
                    / (float) BitmapStore.editBitmap.getHeight();
            if (imageWH > (float) ((FrameLayout) findViewById(ViewIds.cropContainer)).getWidth() /
                    ((FrameLayout) findViewById(ViewIds.cropContainer)).getHeight()) {
                int width = ((FrameLayout) findViewById(ViewIds.cropContainer)).getWidth();
                params.width = width;
                int height = (int) (((FrameLayout) findViewById(ViewIds.cropContainer)).getWidth() /
                        imageWH);
                params.height = height;
            } else {
                int width = (int) (
                        imageWH * (float) ((FrameLayout) findViewById(ViewIds.cropContainer))
                                .getHeight()
                );
                params.width = width;
                int height = ((FrameLayout) findViewById(ViewIds.cropContainer)).getHeight();
                params.height = height;
            }
            ((CropImageView) findViewById(ViewIds.cropImageView))
                    .setLayoutParams(params);
            ((CropImageView) findViewById(ViewIds.cropImageView))
                    .setImageBitmap(BitmapStore.editBitmap);
        });
    }

    /**
     * Overwrites BitmapStore.editBitmap with the loaded picture. A loading indicator stays up
     * until Glide succeeds or fails, and a failure shows an error tip without closing the screen.
     */
    private void loadPicture() {
        String str = getIntent().getStringExtra("Picture");
        hasPicture = !(str == null || str.length() == 0);
        if (hasPicture) {
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onCropResult(this, result));
            showLoading("");

            RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap();
            builder.load(str);
            builder.into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable drawable) {
                    super.onLoadFailed(drawable);
                    PsCropActivity.this.hideLoading();
                    PsCropActivity.this.showErrorTip((QMUITopBarLayout) PsCropActivity.this.findViewById(ViewIds.topBar), "\u56fe\u7247\u9519\u8bef");
                }

                @Override
                public void onLoadCleared(Drawable drawable) {
                }

                @Override
                public void onResourceReady(
                        Bitmap resource,
                        Transition<? super Bitmap> transition
                ) {
                    hideLoading();
                    BitmapStore.editBitmap = resource;
                    fitCropView();
                }
            });
        }
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).post(() -> {
            if (hasPicture) {
                BitmapStore.saveBitmap = ((CropImageView) findViewById(ViewIds.cropImageView))
                        .getCroppedImage();
                // No picture was loaded into the crop view, so there is nothing to save.
                if (BitmapStore.saveBitmap == null) return;
                MediaUtils.saveBitmap(this, BitmapStore.saveBitmap,
                        App.getContext().getPicturesPath()
                );
                Toast.makeText(this, "\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT).show();
            } else {
                BitmapStore.editBitmap = ((CropImageView) findViewById(ViewIds.cropImageView))
                        .getCroppedImage();
                // RESULT_OK is the value PsActivity checks before appending
                // BitmapStore.editBitmap.
                setResult(RESULT_OK);
            }
            finish();
        });
    }

    /**
     * start puts the path under the "Picture" key, which loadPicture reads, and it does nothing
     * when context is null.
     */
    public static final class Starter {
        private Starter() {
        }
        public final void start(Context context,String picture) {
            if (context != null) AnkoInternals.internalStartActivity(context, PsCropActivity.class, new Pair[]{
                    TuplesKt.to("Picture",picture)
            });
        }
    }
}
