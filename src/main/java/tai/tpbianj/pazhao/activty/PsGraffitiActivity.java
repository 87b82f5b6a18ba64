/*
 * Lets the user paint or erase over a bitmap and write the merged result back to
 * BitmapStore.editBitmap. initView wires the top bar first. loadPicture then either fetches the
 * path with Glide into that field or leaves the screen to use what is already stored. Once a
 * bitmap is present, scheduleFitCanvas sizes the image and the GraffitiView to match. initControls
 * connects the hue picker, shade picker, size bar, undo button and brush/eraser radio group to the
 * GraffitiView, whose color, widths and eraser mode form the shared drawing state. The hasPicture
 * flag set during loading later decides whether saveDrawing, reached from the onStopSave override,
 * writes a file or returns RESULT_OK.
 */
package tai.tpbianj.pazhao.activty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.BitmapUtils;
import com.quexin.pickmedialib.MediaUtils;
import com.zero.magicshow.widget.GraffitiView;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

import tai.tpbianj.pazhao.App;
import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.ViewIds;
import tai.tpbianj.pazhao.ad.BaseActivity;
import tai.tpbianj.pazhao.init.BitmapStore;
import tai.tpbianj.pazhao.view.ColorPickerView;

/**
 * Drawing screen over the bitmap in BitmapStore.editBitmap, which is either loaded from the
 * "Picture" path extra or must already be in that field.
 */
public final class PsGraffitiActivity
        extends BaseActivity {
    // true when the screen was opened with a picture path
    private boolean hasPicture;
    /**
     * Cyan. It is the shade picker's middle stop at start and the brush color set once the canvas
     * is fitted.
     */
    private final int defaultColor = Color.rgb(0, 255, 255);

    /**
     * Must run after the views exist. Every listener looks its views up again through
     * findViewById, so nothing is cached between events.
     */
    private final void initControls() {
        ((ColorPickerView) findViewById(ViewIds.colorPicker)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView colorPickerView, int color) {
                ((ColorPickerView) findViewById(ViewIds.colorShadePicker)).setColors(Color.BLACK, color, Color.WHITE);
                ((GraffitiView) findViewById(ViewIds.graffitiView)).setColor(((ColorPickerView) findViewById(ViewIds.colorShadePicker)).getColor());
            }

            @Override
            public void onStopTrackingTouch(ColorPickerView colorPickerView) {
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView colorPickerView) {
            }
        });
        ((ColorPickerView) findViewById(ViewIds.colorShadePicker)).setColors(Color.BLACK, this.defaultColor, Color.WHITE);
        ((ColorPickerView) findViewById(ViewIds.colorShadePicker)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView colorPickerView, int color) {
                ((GraffitiView) findViewById(ViewIds.graffitiView)).setColor(color);
            }

            @Override
            public void onStopTrackingTouch(ColorPickerView colorPickerView) {
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView colorPickerView) {
            }
        });
        ((SeekBar) findViewById(ViewIds.sizeSeekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint({"SetTextI18n"})
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((TextView) findViewById(ViewIds.sizeText)).setText(String.valueOf(progress + 5));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Widths change only when the drag ends, and only for the current mode. With the
                // eraser on, progress 15 sets the eraser width to 20.0; otherwise the same value
                // goes to the brush width.
                if (((GraffitiView) findViewById(ViewIds.graffitiView)).isEraser()) {
                    ((GraffitiView) findViewById(ViewIds.graffitiView)).setEraserWidth(((SeekBar) findViewById(ViewIds.sizeSeekBar)).getProgress() + 5.0F);
                } else {
                    ((GraffitiView) findViewById(ViewIds.graffitiView)).setGraffitiWidth(((SeekBar) findViewById(ViewIds.sizeSeekBar)).getProgress() + 5.0F);
                }
            }
        });
        ((QMUIAlphaImageButton) findViewById(ViewIds.undoButton)).setOnClickListener(v -> {
            ((GraffitiView) findViewById(ViewIds.graffitiView)).undo();
        });
        ((RadioGroup) findViewById(ViewIds.radioGroup)).setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // Each mode keeps its own width, and switching moves the bar to that width minus 5,
            // the inverse of the +5 offset. A brush width of 20.0 puts the bar at 15. A
            // programmatic setProgress updates the label but fires no onStopTrackingTouch, so the
            // stored widths stay unchanged.
            switch (checkedId) {
                case R.id.rb_graffiti1:
                    ((ColorPickerView) findViewById(ViewIds.colorPicker)).setVisibility(View.VISIBLE);
                    ((ColorPickerView) findViewById(ViewIds.colorShadePicker)).setVisibility(View.VISIBLE);
                    ((GraffitiView) findViewById(ViewIds.graffitiView)).setEraser(false);
                    ((SeekBar) findViewById(ViewIds.sizeSeekBar)).setProgress((int) ((GraffitiView) findViewById(ViewIds.graffitiView)).getGraffitiWidth() - 5);
                    break;
                case R.id.rb_graffiti2:
                    ((ColorPickerView) findViewById(ViewIds.colorPicker)).setVisibility(View.INVISIBLE);
                    ((ColorPickerView) findViewById(ViewIds.colorShadePicker)).setVisibility(View.INVISIBLE);
                    ((GraffitiView) findViewById(ViewIds.graffitiView)).setEraser(true);
                    ((SeekBar) findViewById(ViewIds.sizeSeekBar)).setProgress((int) ((GraffitiView) findViewById(ViewIds.graffitiView)).getEraserWidth() - 5);
                    break;
            }
        });
    }

    /**
     * Posted so it runs after layout, once the container has a real size. BitmapStore.editBitmap
     * must be non-null with nonzero height. The image is fitted inside the container with its
     * aspect ratio kept. For example, a 2000x1000 bitmap (ratio 2) in a 1000x1500 container (ratio
     * 0.67) is wider, so it gets width 1000 and height 500.
     */
    private final void scheduleFitCanvas() {
        ((FrameLayout) findViewById(ViewIds.canvasContainer)).post(()-> {
            ViewGroup.LayoutParams layoutParams = ((ImageView) findViewById(ViewIds.imageView)).getLayoutParams();
            // Both ratios are float divisions. With int division a 1000x1500 container would give
            // 0 instead of 0.67.
            if ((float) BitmapStore.editBitmap.getWidth() / BitmapStore.editBitmap.getHeight() > (float) ((FrameLayout) findViewById(ViewIds.canvasContainer)).getWidth() / ((FrameLayout) findViewById(ViewIds.canvasContainer)).getHeight()) {
                layoutParams.width = ((FrameLayout) findViewById(ViewIds.canvasContainer)).getWidth();
                // Wider image: fill the container width and divide it by the ratio to get the
                // height.
                layoutParams.height = (int) (((FrameLayout) findViewById(ViewIds.canvasContainer)).getWidth() / ((float) BitmapStore.editBitmap.getWidth() / BitmapStore.editBitmap.getHeight()));
            } else {
                // Taller or equal ratio: fill the height. A 1000x2000 bitmap (ratio 0.5) in a
                // 1000x1500 container gets width 750 and height 1500.
                layoutParams.width = (int) ((float) BitmapStore.editBitmap.getWidth() / BitmapStore.editBitmap.getHeight() * ((FrameLayout) findViewById(ViewIds.canvasContainer)).getHeight());
                layoutParams.height = ((FrameLayout) findViewById(ViewIds.canvasContainer)).getHeight();
            }
            ((ImageView) findViewById(ViewIds.imageView)).setLayoutParams(layoutParams);
            ((ImageView) findViewById(ViewIds.imageView)).setImageBitmap(BitmapStore.editBitmap);
            // The GraffitiView gets the exact size of the shown image so strokes line up with it.
            // It is made visible only after this sizing.
            ViewGroup.LayoutParams layoutParams2 = ((GraffitiView) findViewById(ViewIds.graffitiView)).getLayoutParams();
            layoutParams2.width = layoutParams.width;
            layoutParams2.height = layoutParams.height;
            ((GraffitiView) findViewById(ViewIds.graffitiView)).setLayoutParams(layoutParams2);
            ((GraffitiView) findViewById(ViewIds.graffitiView)).setVisibility(View.VISIBLE);
            ((GraffitiView) findViewById(ViewIds.graffitiView)).setColor(this.defaultColor);
        });
    }

    private final void loadPicture() {
        String pth = getIntent().getStringExtra("Picture");
        // An empty or missing extra counts as no picture. The flag is read again when saving.
        this.hasPicture = !TextUtils.isEmpty(pth);
        if (this.hasPicture) {
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            finish();
                        }
                    }
            );
            // The loading indicator stays until onResourceReady or onLoadFailed dismisses it.
            showLoading("");
            // Glide.with(this) ties the load to this activity's lifecycle. The path is decoded as
            // a Bitmap and delivered to the CustomTarget below.
            RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap();
            builder.load(pth);
            builder.into(new CustomTarget<Bitmap>() {
                // Runs with the loaded bitmap. The canvas is only sized once editBitmap holds it.
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    dismissProgress();
                    BitmapStore.editBitmap = bitmap;
                    scheduleFitCanvas();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    dismissProgress();
                    // On failure editBitmap is not set and scheduleFitCanvas is not called, so the
                    // canvas is never sized from this load.
                    showErrorMessage((QMUITopBarLayout) findViewById(ViewIds.topBar), "图片错误");
                }

                // Nothing is released here, and editBitmap keeps its reference to the loaded
                // bitmap.
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_graffiti;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).setTitle("涂鸦");
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addRightImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> {
            finish();
        });
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addRightTextButton("保存", R.id.qmui_dialog_edit_right_icon).setOnClickListener(v ->{
            // Nothing drawn means nothing to save, so the screen just closes.
            if (((GraffitiView) findViewById(ViewIds.graffitiView)).hasDrawing()) {
                showAd();
            } else {
                finish();
            }
        });

        // Runs first because it sets hasPicture, which the check below reads.
        loadPicture();
        // Without a path, a bitmap must already be in BitmapStore.editBitmap. If it is null, the
        // screen closes before any control is wired.
        if(hasPicture == false) {
            if (BitmapStore.editBitmap == null) {
                finish();
                return;
            }
            scheduleFitCanvas();
        }
        initControls();
        showBanner(((FrameLayout) findViewById(ViewIds.bannerView)));
    }

    @Override
    protected void onStopSave() {
        // Saving runs after the base class's own work in this hook.
        super.onStopSave();
        this.saveDrawing();
    }

    /**
     * Runs on the top bar's message queue. The drawing is merged onto editBitmap in both branches.
     * Without a picture path, the caller gets RESULT_OK. The screen always closes afterwards.
     */
    private void saveDrawing()
    {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).post(()->{
            if (hasPicture) {
                BitmapStore.editBitmap = BitmapUtils.mergeBitmap(BitmapStore.editBitmap, ((GraffitiView) findViewById(ViewIds.graffitiView)).getPaintBit());
                // saveBitmap and editBitmap now point at the same merged bitmap, which is then
                // written under the app's pictures path.
                BitmapStore.saveBitmap = BitmapStore.editBitmap;
                MediaUtils.saveBitmap(this, BitmapStore.saveBitmap, App.getContext().getPicturesPath());
                Toast makeText = Toast.makeText(PsGraffitiActivity.this, "保存成功", Toast.LENGTH_SHORT);
                makeText.show();
            }else {
                BitmapStore.editBitmap = BitmapUtils.mergeBitmap(BitmapStore.editBitmap, ((GraffitiView) findViewById(ViewIds.graffitiView)).getPaintBit());
                // No file is written in this branch. The merged bitmap stays in editBitmap for the
                // screen that started this one.
                setResult(Activity.RESULT_OK);
            }
            finish();
        });
    }

    /**
     * Single static holder for the launch helper, reached as PsGraffitiActivity.companion.
     */
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, String path) {
            // A null context is ignored. The path goes in as the "Picture" extra, and an empty
            // path makes the screen use the bitmap already in editBitmap.
            if (context != null) {
                AnkoInternals.internalStartActivity(context, PsGraffitiActivity.class, new Pair[]{TuplesKt.to("Picture", path)});
            }
        }
    }
}
