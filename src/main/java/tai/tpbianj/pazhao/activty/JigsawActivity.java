/*
 * Builds a photo collage screen from the images and layout numbers passed in the launching intent,
 * then lets the user edit pieces, lines, corner radian and background before the puzzle view is
 * drawn into a bitmap. Companion.start packs four extras, and initViews checks them, builds a
 * PuzzleLayout through g_2 and hands it to the SquarePuzzleView. Once the view has been posted to,
 * one Glide load per image goes to a PieceLoadTarget, and all of them share one list. Border and
 * radian modes share one DegreeSeekBar. The selected state of their buttons, set in onClick,
 * decides which property the bar's a(int) callback changes.
 */
package tai.tpbianj.pazhao.activty;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaPickerContract;
import com.quexin.pickmedialib.MediaPickerParameter;
import com.quexin.pickmedialib.MediaUtils;
import com.xiaopo.flying.puzzle.DegreeSeekBar;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.SquarePuzzleView;
import com.xiaopo.flying.puzzle.g_2;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;

import tai.tpbianj.pazhao.App;
import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.ViewIds;
import tai.tpbianj.pazhao.ad.BaseActivity;
import tai.tpbianj.pazhao.init.BitmapStore;
import tai.tpbianj.pazhao.util.PermissionHelper;
import tai.tpbianj.pazhao.view.ColorPickerView;

/**
 * Implements OnClickListener itself, so one onClick handles all seven tool buttons by comparing
 * the clicked view.
 */
public final class JigsawActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Single shared instance, and callers open the screen through Companion.start, which supplies
     * every extra that initViews requires.
     */
    public static final Companion Companion = new Companion();
    /**
     * Cyan (0, 255, 255) is applied both to the puzzle view and as the middle stop of the shade
     * picker, so the two agree before the user picks a colour.
     */
    private final int defaultBackgroundColor = Color.rgb(0, 255, 255);
    /**
     * Set once in initViews, and PieceLoadTarget reads it through getPuzzleLayout to learn how
     * many images to wait for.
     */
    private PuzzleLayout puzzleLayout;
    /**
     * Registered during initViews, before the activity is started, as registerForActivityResult
     * requires. Only the replace button launches it.
     */
    private ActivityResultLauncher<MediaPickerParameter> pickMediaLauncher;

    /**
     * Static accessor so PieceLoadTarget, a separate class in this package, can read the private
     * layout field.
     */
    public static final PuzzleLayout getPuzzleLayout(JigsawActivity activity) {
        return activity.puzzleLayout;
    }

    /**
     * Static bridge that lets PieceLoadTarget end the loading indicator that loadPuzzleImages
     * started.
     */
    public static final void hideLoading(JigsawActivity activity) {
        activity.hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jigsaw;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).setTitle("快速拼图");
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> finish());
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener(v -> PermissionHelper.requestPermissions(JigsawActivity.this,
                JigsawActivity.this::startSave, Manifest.permission.MANAGE_EXTERNAL_STORAGE));
        // 处理可能没有的数据
        int type = getIntent().getIntExtra("Type", -1);
        int pieceSize = getIntent().getIntExtra("PieceSize", -1);
        int themeId = getIntent().getIntExtra("ThemeId", -1);
        ArrayList<MediaModel> mediaList = getIntent().getParcelableArrayListExtra("MediaModel");
        // Any int extra left at its -1 default, or a null or empty media list, closes the screen.
        // It returns before the banner, launcher registration and layout setup, so none of those
        // run on bad input.
        if (mediaList == null || mediaList.isEmpty() || type == -1 || pieceSize == -1 || themeId == -1) {
            finish();
            return;
        }
        loadBannerAd(findViewById(ViewIds.bannerContainer));
        // 注册选择图片的结果回调
        pickMediaLauncher = registerForActivityResult(new MediaPickerContract(), result -> {
            // Only the first picked item is used. Its bitmap goes to the view's F with an empty
            // string as the second argument.
            if (result.isPicked()) {
                RequestBuilder<Bitmap> builder = Glide.with(JigsawActivity.this).asBitmap();
                builder.load(((MediaModel) result.getResultData().get(0)).getPath());
                builder.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).F(resource, "");
                    }

                    // Left empty, because this anonymous target keeps no reference of its own that
                    // would need releasing.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        });
        // The layout is chosen by the three intent ints. It is set on the view before any image
        // loads, because PieceLoadTarget compares its list size against this layout's j().
        puzzleLayout = g_2.getPuzzleLayout(type, pieceSize, themeId);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setPuzzleLayout(puzzleLayout);
        // 图片设置
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).post(() -> loadPuzzleImages(mediaList));
        // 调整View的设置
        ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setCurrentDegrees(((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getLineSize());
        ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).d(0, 30);
        ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setScrollingListener(new DegreeSeekBar.a() {
            // Only a(int) acts on scrolling, and b and c are left empty.
            @Override
            public void b() {

            }

            @Override
            public void c() {

            }

            // Applies the bar value to whichever of border or radian mode is selected. onClick
            // keeps the two modes from both being selected, so at most one branch runs, and with
            // neither selected the value is ignored.
            @Override
            public void a(int degrees) {
                // Negative values are clamped to 0, so neither line size nor radian is ever given
                // a negative number.
                if (degrees < 0) {
                    degrees = 0;
                }
                if (findViewById(ViewIds.borderButton).isSelected()) {
                    // A value of 0 turns both inner and outer lines off instead of keeping them at
                    // size 0. For example, 0 gives drawLine false, and 5 turns lines on with size
                    // 5.
                    boolean drawLine = degrees > 0;
                    ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setNeedDrawLine(drawLine);
                    ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setNeedDrawOuterLine(drawLine);
                    ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setLineSize(degrees);
                }
                if (findViewById(ViewIds.radianButton).isSelected()) {
                    ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setPieceRadian(degrees);
                }
            }
        });
        setupClickListeners();
    }

    @Override
    protected void onPostStart() {
        super.onPostStart();
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).post(this::saveBitmap);
    }

    private void setupClickListeners() {
        // 返回成功时关闭页面
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Only RESULT_OK closes this screen, and any other result code leaves it open.
            if (result.getResultCode() == RESULT_OK) {
                finish();
            }
        });
        // All seven buttons share this activity as listener, and onClick tells them apart by view
        // identity.
        findViewById(ViewIds.replaceButton).setOnClickListener(this);
        findViewById(ViewIds.rotateButton).setOnClickListener(this);
        findViewById(ViewIds.mirrorButton).setOnClickListener(this);
        findViewById(ViewIds.flipButton).setOnClickListener(this);
        findViewById(ViewIds.borderButton).setOnClickListener(this);
        findViewById(ViewIds.radianButton).setOnClickListener(this);
        findViewById(ViewIds.backgroundButton).setOnClickListener(this);
        ((ColorPickerView) findViewById(ViewIds.colorHuePicker)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            // A hue change rebuilds the shade picker's black to hue to white stops, then applies
            // the shade picker's current colour, not the raw hue, to the puzzle background.
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                ((ColorPickerView) findViewById(ViewIds.colorShadePicker)).setColors(Color.BLACK, color, Color.WHITE);
                ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setBackgroundColor(((ColorPickerView) findViewById(ViewIds.colorShadePicker)).getColor());

            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {

            }
        });
        // 设置初始颜色
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setBackgroundColor(defaultBackgroundColor);
        ((ColorPickerView) findViewById(ViewIds.colorShadePicker)).setColors(Color.BLACK, defaultBackgroundColor, Color.WHITE);
        ((ColorPickerView) findViewById(ViewIds.colorShadePicker)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {

            // Shade changes go straight to the background without touching the hue picker.
            @Override
            public void onColorChanged(ColorPickerView picker, @ColorInt int color) {
                ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setBackgroundColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {
            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {

            }
        });
    }

    /**
     * Starts one asynchronous Glide load per media item. Each result is appended when its load
     * finishes, so the list follows completion order, which need not be the order of mediaList.
     */
    private void loadPuzzleImages(ArrayList<MediaModel> mediaList) {
        // The indicator stays up until a PieceLoadTarget sees the shared list reach the layout's
        // j() count.
        showLoading("正在加载图片...");
        // One list for the whole batch, passed to every target, is the only place results are
        // collected.
        ArrayList<Bitmap> pieces = new ArrayList<>();
        for (MediaModel mediaModel : mediaList) {
            RequestBuilder<Bitmap> builder = Glide.with(JigsawActivity.this).asBitmap();
            builder.load(mediaModel.getPath());
            builder.into(new PieceLoadTarget(pieces, this));
        }
    }

    /**
     * The view is drawn into a bitmap of its current size, so width or height 0 makes createBitmap
     * throw. The bitmap is kept in BitmapStore.saveBitmap as well as written to the image path, and
     * the screen closes afterwards.
     */
    private void saveBitmap() {
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).n();
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).invalidate();
        // ARGB_8888 stores 4 bytes per pixel, so a 1080 by 1080 view needs 1080 × 1080 × 4 =
        // 4,665,600 bytes.
        Bitmap bitmap = Bitmap.createBitmap(((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getWidth(), ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).draw(canvas);
        // The static BitmapStore.saveBitmap field holds this same bitmap object, and it outlives
        // the activity after finish runs.
        BitmapStore.saveBitmap = bitmap;
        // Written under the pictures path supplied by App's context object.
        MediaUtils.saveBitmap(this, bitmap, App.getContext().getPicturesPath());
        Toast.makeText(JigsawActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
        // Closes the screen straight after the toast is queued.
        finish();
    }

    @Override
    public void onClick(View v) {
        // View does not override equals, so each test is an identity match with exactly one
        // button, and an unmatched view does nothing.
        if (v.equals(findViewById(ViewIds.replaceButton))) {
            // The replace, rotate, mirror and flip branches each need a selected piece. When
            // getHandlingPiece is null, a tip anchored to the top bar is shown instead.
            if (((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece() != null) {
                MediaPickerParameter parameter = new MediaPickerParameter();
                parameter.picture();
                pickMediaLauncher.launch(parameter);
            } else {
                showTip((QMUITopBarLayout) findViewById(ViewIds.topBar), "请先选中要替换的图片");
            }
        } else if (v.equals(findViewById(ViewIds.rotateButton))) {
            if (((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece() != null) {
                ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).I(90.0F);
            } else {
                showTip((QMUITopBarLayout) findViewById(ViewIds.topBar), "请先选中要旋转的图片");
            }
        } else if (v.equals(findViewById(ViewIds.mirrorButton))) {
            if (((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece() != null) {
                ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).z();
            } else {
                showTip((QMUITopBarLayout) findViewById(ViewIds.topBar), "请先选中要镜像的图片");
            }
        } else if (v.equals(findViewById(ViewIds.flipButton))) {
            if (((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece() != null) {
                ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).A();
            } else {
                showTip((QMUITopBarLayout) findViewById(ViewIds.topBar), "请先选中要翻转的图片");
            }
        } else if (v.equals(findViewById(ViewIds.borderButton))) {
            // Border and radian share one seek bar, so choosing border clears radian and closes an
            // open background panel first.
            findViewById(ViewIds.radianButton).setSelected(false);
            if (findViewById(ViewIds.backgroundButton).isSelected()) {
                findViewById(ViewIds.colorPanel).setVisibility(View.GONE);
                findViewById(ViewIds.backgroundButton).setSelected(false);
            }
            // A second tap on an active border hides the bar (INVISIBLE keeps its layout space)
            // and deselects it. Otherwise the bar is shown, refilled from getLineSize and given
            // d(0, 30). For example, with radian active, a border tap deselects radian and lands
            // in the else branch.
            if (findViewById(ViewIds.borderButton).isSelected() && ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).getVisibility() == View.VISIBLE) {
                ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setVisibility(View.INVISIBLE);
                findViewById(ViewIds.borderButton).setSelected(false);
            } else {
                ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setVisibility(View.VISIBLE);
                ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setCurrentDegrees(((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getLineSize());
                ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).d(0, 30);
                findViewById(ViewIds.borderButton).setSelected(true);
            }
        } else if (v.equals(findViewById(ViewIds.radianButton))) {
            findViewById(ViewIds.borderButton).setSelected(false);
            if (findViewById(ViewIds.backgroundButton).isSelected()) {
                findViewById(ViewIds.colorPanel).setVisibility(View.GONE);
                findViewById(ViewIds.backgroundButton).setSelected(false);
            }

            // Mirrors the border branch, but the bar is refilled from getPieceRadian cast to int,
            // so 12.7 shows as 12, and it gets d(0, 100).
            if (findViewById(ViewIds.radianButton).isSelected() && ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).getVisibility() == View.VISIBLE) {
                ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setVisibility(View.INVISIBLE);
                findViewById(ViewIds.radianButton).setSelected(false);
            } else {
                ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setCurrentDegrees((int) ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getPieceRadian());
                ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setVisibility(View.VISIBLE);
                ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).d(0, 100);
                findViewById(ViewIds.radianButton).setSelected(true);
            }
        } else if (v.equals(findViewById(ViewIds.backgroundButton))) {
            // A visible seek bar is set GONE here, which frees its space, and both modes are
            // cleared, so a later a(int) changes nothing.
            if (((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).getVisibility() == View.VISIBLE) {
                ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setVisibility(View.GONE);
                findViewById(ViewIds.borderButton).setSelected(false);
                findViewById(ViewIds.radianButton).setSelected(false);
            }
            // Toggles background mode, and the colour panel's visibility follows the new state.
            findViewById(ViewIds.backgroundButton).setSelected(!findViewById(ViewIds.backgroundButton).isSelected());
            findViewById(ViewIds.colorPanel).setVisibility(findViewById(ViewIds.backgroundButton).isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A null context does nothing and throws nothing.
         */
        public final void start(Context context, int type, int pieceSize, int themeId, ArrayList<MediaModel> model) {
            if (context != null) {
                // These keys must match the ones initViews reads: Type, PieceSize, ThemeId and
                // MediaModel.
                AnkoInternals.internalStartActivity(context, JigsawActivity.class,
                        new Pair[]{TuplesKt.to("Type", type), TuplesKt.to("PieceSize", pieceSize), TuplesKt.to("ThemeId", themeId), TuplesKt.to("MediaModel", model)});
            }
        }
    }
}
