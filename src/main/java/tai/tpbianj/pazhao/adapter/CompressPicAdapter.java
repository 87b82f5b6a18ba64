/*
 * Binds each chosen MediaModel to an item_compress_pic row: Glide loads the file at its path into
 * iv_item and centerCrop fills the view. This adapter sets up no click handling.
 */
package tai.tpbianj.pazhao.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;

import tai.tpbianj.pazhao.R;

/**
 * Pictures chosen for compression; iv_item2 is the delete mark.
 */
public class CompressPicAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public CompressPicAdapter() {
        super(R.layout.item_compress_pic);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        ImageView image = holder.getView(R.id.iv_item);
        Glide.with(getContext()).load(item.getPath()).centerCrop().into(image);
    }
}
