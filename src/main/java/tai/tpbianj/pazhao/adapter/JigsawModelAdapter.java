/*
 * Lists every layout from g_2.getAllPuzzleLayouts, copied into a new ArrayList, each shown in a
 * SquarePuzzleView inside fl_item. checkedPosition, which starts at -1, holds the single checked
 * data index: convert selects fl_item on the matching row, updateCheck moves the index, and
 * getCheckedItem returns the layout there.
 */
package tai.tpbianj.pazhao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.SquarePuzzleView;
import com.xiaopo.flying.puzzle.g_2;

import java.util.ArrayList;

import tai.tpbianj.pazhao.R;

/**
 * Every puzzle template as a preview; one can be checked (its frame is selected).
 */
public class JigsawModelAdapter extends BaseQuickAdapter<PuzzleLayout, BaseViewHolder> {
    private int checkedPosition = -1;

    public JigsawModelAdapter() {
        super(R.layout.item_jigsaw_model, new ArrayList<>(g_2.getAllPuzzleLayouts()));
    }

    @Override
    protected void convert(BaseViewHolder holder, PuzzleLayout item) {
        // The layout position includes header rows, so subtracting the header count gives the data
        // index. With one header, layout position 3 is data index 2.
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        holder.getView(R.id.fl_item).setSelected(position == checkedPosition);
        SquarePuzzleView preview = holder.getView(R.id.puzzle_item);
        preview.setPuzzleLayout(item);
    }

    /**
     * The checked template, or null when none is.
     */
    public PuzzleLayout getCheckedItem() {
        if (checkedPosition < 0 || checkedPosition >= getData().size()) {
            return null;
        }
        return getData().get(checkedPosition);
    }

    /**
     * Checks the template at position (unchecking the previous one).
     */
    public void updateCheck(int position) {
        if (position == checkedPosition) {
            return;
        }
        // Only the old row and the new row are refreshed, each shifted by the header count.
        // updateCheck(-1) only clears the old row.
        int old = checkedPosition;
        checkedPosition = position;
        if (old >= 0) {
            notifyItemChanged(old + getHeaderLayoutCount());
        }
        if (position >= 0) {
            notifyItemChanged(position + getHeaderLayoutCount());
        }
    }
}
