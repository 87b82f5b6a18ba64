// Stand-in for the puzzle library's SquarePuzzleView (working): a square view showing one center-cropped
// piece per layout area, inset by lineSize / 2 so the background shows between them.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class SquarePuzzleView extends View {
    private PuzzleLayout layout;
    private PuzzlePiece[] pieces = new PuzzlePiece[0];
    private PuzzlePiece handling;
    private int lineSize = 4;
    private boolean needDrawLine = true;
    private boolean needDrawOuterLine = true;
    private float pieceRadian;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Path path = new Path();
    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        this.layout = layout;
        pieces = new PuzzlePiece[layout == null ? 0 : layout.j()];
        handling = null;
        invalidate();
    }

    /** Puts one bitmap in each free area, in order. */
    public void k(List<Bitmap> bitmaps) {
        int slot = 0;
        for (Bitmap bitmap : bitmaps) {
            while (slot < pieces.length && pieces[slot] != null) {
                slot++;
            }
            if (slot < pieces.length && bitmap != null) {
                pieces[slot] = new PuzzlePiece(bitmap);
            }
        }
        invalidate();
    }

    /** Replaces the selected piece's bitmap. */
    public void F(Bitmap bitmap, String path) {
        if (handling != null && bitmap != null) {
            handling.bitmap = bitmap;
            handling.orientation.reset();
            invalidate();
        }
    }

    public PuzzlePiece getHandlingPiece() {
        return handling;
    }

    public void I(float degrees) {
        transform(degrees, 1f, 1f);
    }

    public void z() {
        transform(0f, -1f, 1f);
    }

    public void A() {
        transform(0f, 1f, -1f);
    }

    public void n() {
        handling = null;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = Math.max(0, lineSize);
        invalidate();
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setPieceRadian(float pieceRadian) {
        this.pieceRadian = Math.max(0f, pieceRadian);
        invalidate();
    }

    private void transform(float degrees, float sx, float sy) {
        if (handling != null) {
            handling.orientation.postRotate(degrees);
            handling.orientation.postScale(sx, sy);
            invalidate();
        }
    }

    /**
     * Touches here only select the piece under the finger on release; the library's view also lets
     * pieces be dragged, zoomed and swapped, which this stub does not do.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean any = false;
        for (PuzzlePiece piece : pieces) {
            any |= piece != null;
        }
        if (!any) {
            // Template previews let the touch through to their list item.
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            handling = null;
            Region clip = new Region(0, 0, getWidth(), getHeight());
            Region region = new Region();
            for (int i = 0; i < pieces.length; i++) {
                if (buildPath(i) && region.setPath(path, clip)
                        && region.contains((int) event.getX(), (int) event.getY())) {
                    handling = pieces[i];
                }
            }
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < pieces.length; i++) {
            PuzzlePiece piece = pieces[i];
            if (!buildPath(i)) {
                continue;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFD0D0D0);
            if (piece == null) {
                canvas.drawPath(path, paint);
                continue;
            }
            // Scale so the area box, seen through the inverse turn, is covered by the bitmap.
            Bitmap bm = piece.bitmap;
            path.computeBounds(bounds, true);
            RectF box = new RectF(-bounds.width() / 2f, -bounds.height() / 2f, bounds.width() / 2f,
                    bounds.height() / 2f);
            Matrix inverse = new Matrix();
            piece.orientation.invert(inverse);
            inverse.mapRect(box);
            float scale = Math.max(box.width() / bm.getWidth(), box.height() / bm.getHeight());
            matrix.setTranslate(-bm.getWidth() / 2f, -bm.getHeight() / 2f);
            matrix.postScale(scale, scale);
            matrix.postConcat(piece.orientation);
            matrix.postTranslate(bounds.centerX(), bounds.centerY());
            canvas.save();
            canvas.clipPath(path);
            canvas.drawBitmap(bm, matrix, paint);
            canvas.restore();
            if (piece == handling) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(6f);
                paint.setColor(0xFF2196F3);
                canvas.drawPath(path, paint);
            }
        }
    }

    /** Sets path to area i in view pixels, inset by lineSize / 2 and rounded by the piece radian. */
    private boolean buildPath(int i) {
        path.reset();
        if (layout == null || i >= layout.areas.size() || getWidth() <= 0) {
            return false;
        }
        float[] p = layout.areas.get(i);
        int n = p.length / 2;
        float orientation = 0f;
        for (int k = 0; k < n; k++) {
            int j = (k + 1) % n;
            orientation += p[2 * k] * p[2 * j + 1] - p[2 * j] * p[2 * k + 1];
        }
        float sign = Math.signum(orientation);
        float d = needDrawLine || needDrawOuterLine ? lineSize / 2f : 0f;
        float size = getWidth();
        Path polygon = new Path();
        for (int k = 0; k < n; k++) {
            // Unit inward normals of the edges before (a) and after (b) vertex k.
            float[] a = normal(p, (k + n - 1) % n, k, sign);
            float[] b = normal(p, k, (k + 1) % n, sign);
            float f = d / (1f + a[0] * b[0] + a[1] * b[1]);
            float x = p[2 * k] * size + f * (a[0] + b[0]);
            float y = p[2 * k + 1] * size + f * (a[1] + b[1]);
            if (k == 0) {
                polygon.moveTo(x, y);
            } else {
                polygon.lineTo(x, y);
            }
        }
        polygon.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(pieceRadian > 0f ? new CornerPathEffect(pieceRadian) : null);
        paint.getFillPath(polygon, path);
        paint.setPathEffect(null);
        return true;
    }

    private static float[] normal(float[] p, int from, int to, float sign) {
        float ex = p[2 * to] - p[2 * from];
        float ey = p[2 * to + 1] - p[2 * from + 1];
        float len = (float) Math.hypot(ex, ey);
        return new float[]{-ey / len * sign, ex / len * sign};
    }
}
