/*
 * Backs a popup list of format names. getCount and getItem read the list passed in, and getView
 * fills tv_format in an item_format row.
 */
package tai.tpbianj.pazhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tai.tpbianj.pazhao.R;

/**
 * Output formats for the compress screen's popup list.
 */
public class FormatAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> formats;

    public FormatAdapter(Context context, List<String> formats) {
        this.context = context;
        // The list is kept as passed in, not copied, so later changes by the caller appear on the
        // next getView.
        this.formats = formats;
    }

    @Override
    public int getCount() {
        return formats.size();
    }

    @Override
    public String getItem(int position) {
        return formats.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than the format itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a row inflated earlier and offered again for reuse. Reusing it avoids
        // inflating item_format for every row that scrolls into view.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_format, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_format)).setText(getItem(position));
        return view;
    }
}
