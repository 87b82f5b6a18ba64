/*
 * Binds each VideoModel: its name goes into tv_name, and Glide loads its cover into iv_cover,
 * center-cropped.
 */
package tai.tpbianj.pazhao.adapter;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.entity.VideoModel;

/**
 * Tutorial videos: cover and title.
 */
public class MediaAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {
    /**
     * Opaque light grey, shown while the cover loads and left in place if loading fails, so the
     * cell is never unfilled. A new ColorDrawable is built for each bind.
     */
    private static final int PLACEHOLDER_COLOR = 0xFFE0E0E0;

    public MediaAdapter() {
        super(R.layout.item_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoModel item) {
        holder.setText(R.id.tv_name, item.name);
        ImageView cover = holder.getView(R.id.iv_cover);
        Glide.with(getContext())
                .load(item.cover)
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .error(new ColorDrawable(PLACEHOLDER_COLOR))
                .centerCrop()
                .into(cover);
    }
}
