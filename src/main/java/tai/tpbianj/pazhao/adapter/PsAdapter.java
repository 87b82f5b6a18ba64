/*
 * Binds each TypeModel to an item_ps row: its icon resource goes into qib_item and its name into
 * tv_item. The list passed in becomes the adapter's data, and no clicks are handled here.
 */
package tai.tpbianj.pazhao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.entity.TypeModel;

/**
 * PsActivity's editors: icon button (qib_item, the child that is clicked) and name.
 */
public class PsAdapter extends BaseQuickAdapter<TypeModel, BaseViewHolder> {

    public PsAdapter(List<TypeModel> list) {
        super(R.layout.item_ps, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TypeModel item) {
        holder.setImageResource(R.id.qib_item, item.icon);
        holder.setText(R.id.tv_item, item.name);
    }
}
