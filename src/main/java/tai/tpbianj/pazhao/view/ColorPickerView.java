/*
 * Draws a horizontal gradient bar with a round indicator and turns a touch drag into a colour.
 * onSizeChanged lays out barRect and builds the shader, and onDraw paints the bar and the
 * indicator. Touches go through moveTo, which clamps the fraction position, redraws and notifies
 * the listener. Drawing and getColor share the colors array and position, and colorAt spaces the
 * stops evenly, just as LinearGradient does with null positions, so the reported colour matches
 * the pixels under the indicator. Until a layout gives the bar a positive width, no shader is set
 * and drawing and touch are skipped.
 */
package tai.tpbianj.pazhao.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal colour bar: a gradient through the given colours (a hue rainbow by default) with a
 * round indicator. getColor() is the colour under the indicator, which starts in the middle; a drag
 * moves it and reports the colour to the listener.
 */
public class ColorPickerView extends View {

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }

    /**
     * The first and last stops are both red, so the default bar runs through the whole hue circle
     * and both ends give the same colour.
     */
    private int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    /**
     * Indicator position along the bar, 0 (left) to 1 (right).
     */
    private float position = 0.5f;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private OnColorPickerChangeListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ring stroke is 2dp; onDraw also uses it to shrink the indicator and to space the
        // outer ring.
        indicatorPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the gradient (at least one colour); the indicator stays where it is.
     */
    public void setColors(int... colors) {
        if (colors == null || colors.length == 0) {
            return;
        }
        // A single colour is doubled because LinearGradient needs at least two colours. The array
        // is cloned so that later changes to the caller's array do not alter the bar.
        this.colors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors.clone();
        updateShader();
        invalidate();
    }

    /**
     * The colour under the indicator.
     */
    public int getColor() {
        return colorAt(position);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Used as the height when the parent does not fix it, capped by an AT_MOST limit; with
        // xhdpi density 2 this is 48px.
        int defaultHeight = Math.round(24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar is half the content height thick and is inset by half the height at each end, so
        // the indicator circle fits at both extremes. Example: h=48, no padding, w=300: radius 24,
        // barHalf 12, centerY 24, barRect spans 24..276 across and 12..36 down.
        float height = h - getPaddingTop() - getPaddingBottom();
        float radius = height / 2f;
        float barHalf = height / 4f;
        float centerY = getPaddingTop() + radius;
        barRect.set(getPaddingLeft() + radius, centerY - barHalf, w - getPaddingRight() - radius, centerY + barHalf);
        updateShader();
    }

    private void updateShader() {
        // Before the first layout the width is zero and no gradient can be built; onSizeChanged
        // calls this again once the size is known.
        if (barRect.width() > 0) {
            barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, colors, null, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (barRect.width() <= 0) {
            return;
        }
        float barHalf = barRect.height() / 2f;
        canvas.drawRoundRect(barRect, barHalf, barHalf, barPaint);
        float x = barRect.left + position * barRect.width();
        float y = barRect.centerY();
        // barHalf*2 equals the radius from onSizeChanged, a quarter of the bar's rect height times
        // two. With h=48 and density 2 the stroke is 4, so the fill radius is 24-8=16 and the grey
        // ring sits at 20.
        float radius = barHalf * 2f - 2 * indicatorPaint.getStrokeWidth();
        // The fill uses the colour under the indicator, then a white ring and a light grey ring
        // one stroke width further out outline it.
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(getColor());
        canvas.drawCircle(x, y, radius, indicatorPaint);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, radius, indicatorPaint);
        indicatorPaint.setColor(Color.LTGRAY);
        canvas.drawCircle(x, y, radius + indicatorPaint.getStrokeWidth(), indicatorPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN makes the view receive none of the gesture's later
        // events.
        if (!isEnabled() || barRect.width() <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag; ACTION_UP and ACTION_CANCEL
                // release this again.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        // The x coordinate becomes a fraction of the bar, clamped to 0..1. Example: left 24, width
        // 252, x=150 gives 0.5; x=10 gives 0.
        position = Math.max(0f, Math.min(1f, (x - barRect.left) / barRect.width()));
        invalidate();
        if (listener != null) {
            listener.onColorChanged(this, getColor());
        }
    }

    /**
     * The gradient's colour at fraction p, the colours being evenly spaced as in the shader.
     */
    private int colorAt(float p) {
        // p>=1 must return early, because at p=1 the index i would be last and i+1 would run past
        // the array.
        int last = colors.length - 1;
        if (p <= 0f) {
            return colors[0];
        }
        if (p >= 1f) {
            return colors[last];
        }
        // Example with the seven default colours: last=6. p=0.25 gives scaled 1.5, i=1, f=0.5,
        // half-way from yellow (255,255,0) to green (0,255,0), which gives (128,255,0). p=0.5
        // lands exactly on cyan.
        float scaled = p * last;
        int i = (int) scaled;
        float f = scaled - i;
        int from = colors[i];
        int to = colors[i + 1];
        return Color.argb(
                mix(Color.alpha(from), Color.alpha(to), f),
                mix(Color.red(from), Color.red(to), f),
                mix(Color.green(from), Color.green(to), f),
                mix(Color.blue(from), Color.blue(to), f));
    }

    private static int mix(int from, int to, float f) {
        // Linear mix of one channel, rounded to the nearest integer; 255 to 0 at f=0.5 gives
        // round(127.5)=128.
        return Math.round(from + (to - from) * f);
    }
}
