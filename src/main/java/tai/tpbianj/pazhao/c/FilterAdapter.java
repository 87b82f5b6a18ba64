/*
 * Lists every b value except NONE, in declaration order, each with a tinted icon, its label and a
 * v_check mark on the checked row. checkedPosition is an index into this filtered list, not an
 * ordinal of b. select moves it and refreshes only the affected rows, and getCheckPosition reads
 * it back.
 */
package tai.tpbianj.pazhao.c;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import g.e.a.h.b.c.b;

import java.util.ArrayList;
import java.util.List;

import tai.tpbianj.pazhao.R;

/**
 * The filter types (all but NONE), one of them checked; -1 means none.
 */
public class FilterAdapter extends BaseQuickAdapter<b, BaseViewHolder> {
    private int checkedPosition;

    public FilterAdapter(int checkedPosition) {
        super(R.layout.item_filter, filterTypes());
        this.checkedPosition = checkedPosition;
    }

    private static List<b> filterTypes() {
        List<b> types = new ArrayList<>();
        for (b type : b.values()) {
            if (type != b.NONE) {
                types.add(type);
            }
        }
        return types;
    }

    @Override
    protected void convert(BaseViewHolder holder, b item) {
        // Subtracting the header count turns the layout position into the data index that
        // checkedPosition holds.
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        ImageView icon = holder.getView(R.id.iv_filter);
        icon.setImageResource(R.mipmap.ic_filter);
        icon.setColorFilter(tintOf(item), PorterDuff.Mode.MULTIPLY);
        holder.setText(R.id.tv_filter, item.label());
        holder.setVisible(R.id.v_check, position == checkedPosition);
    }

    /**
     * A hue of its own for each filter, so the icons tell them apart.
     */
    private static int tintOf(b type) {
        // Hues are spread evenly by ordinal. With five b values, ordinal 3 gets 360 × (3 − 1) / 4
        // = 180. Math.max(1, …) keeps the divisor at least 1 when b has only one value.
        float hue = 360f * (type.ordinal() - 1) / Math.max(1, b.values().length - 1);
        return Color.HSVToColor(new float[]{hue, 0.45f, 1f});
    }

    /**
     * Checks position (-1 unchecks). Returns false when it was checked already.
     */
    public boolean select(int position) {
        if (position == checkedPosition) {
            return false;
        }
        // Only the previous row and the new row are redrawn. select(-1) clears the mark and
        // returns true, unless nothing was checked.
        int old = checkedPosition;
        checkedPosition = position;
        if (old >= 0) {
            notifyItemChanged(old + getHeaderLayoutCount());
        }
        if (position >= 0) {
            notifyItemChanged(position + getHeaderLayoutCount());
        }
        return true;
    }

    public int getCheckPosition() {
        return checkedPosition;
    }
}
