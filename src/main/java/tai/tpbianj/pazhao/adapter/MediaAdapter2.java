/*
 * Binds each MediaModel by loading the file at its path into iv_media with Glide. centerCrop
 * scales the picture to fill the view and trims what overflows, so every cell keeps the same
 * shape.
 */
package tai.tpbianj.pazhao.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;

import tai.tpbianj.pazhao.R;

/**
 * Saved pictures as square thumbnails.
 */
public class MediaAdapter2 extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public MediaAdapter2() {
        super(R.layout.item_media2);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        ImageView image = holder.getView(R.id.iv_media);
        Glide.with(getContext()).load(item.getPath()).centerCrop().into(image);
    }
}
