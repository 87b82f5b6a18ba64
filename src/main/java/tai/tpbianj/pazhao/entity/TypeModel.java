package tai.tpbianj.pazhao.entity;

import java.util.ArrayList;
import java.util.List;

import tai.tpbianj.pazhao.R;

/**
 * An editor offered by PsActivity: its name and icon.
 */
public class TypeModel {
    public String name;
    public int icon;

    public TypeModel(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    /**
     * The editors in PsActivity's order: 0 graffiti, 1 filter, 2 crop.
     */
    public static List<TypeModel> getmodels() {
        List<TypeModel> list = new ArrayList<>();
        list.add(new TypeModel("涂鸦", R.mipmap.ic_ps_graffiti));
        list.add(new TypeModel("滤镜", R.mipmap.ic_ps_filter));
        list.add(new TypeModel("裁剪", R.mipmap.ic_ps_crop));
        return list;
    }
}
