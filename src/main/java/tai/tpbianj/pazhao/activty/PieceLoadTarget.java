/*
 * Receives one Glide bitmap per image into a list shared by every target in the same batch. When
 * the list size equals the layout's j() count, it hides loading and passes the whole list to the
 * puzzle view's k. A failed load adds a bitmap decoded from R.mipmap.ic_qs, so the count still
 * advances.
 */
package tai.tpbianj.pazhao.activty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import java.util.ArrayList;

import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.ViewIds;

public final class PieceLoadTarget extends CustomTarget<Bitmap> {

    /**
     * Shared with the other targets in the batch and never copied, so every target appends to the
     * same list.
     */
    final ArrayList<Bitmap> pieces;
    final JigsawActivity activity;

    PieceLoadTarget(ArrayList<Bitmap> pieces, JigsawActivity activity) {
        this.pieces = pieces;
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // The resource bitmap takes the failed image's slot, so a single bad load does not stop
        // the list from reaching j().
        Bitmap transparent = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_qs);
        pieces.add(transparent);
        if (pieces.size() == JigsawActivity.getPuzzleLayout(activity).j()) {
            JigsawActivity.hideLoading(activity);
            ((SquarePuzzleView) activity.findViewById(ViewIds.puzzleView)).k(pieces);
        }
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        pieces.add(resource);
        // The check is equality, not >=, so the hand-off runs once, on the load that brings the
        // count to exactly j().
        if (pieces.size() == JigsawActivity.getPuzzleLayout(activity).j()) {
            JigsawActivity.hideLoading(activity);
            ((SquarePuzzleView) activity.findViewById(ViewIds.puzzleView)).k(pieces);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
