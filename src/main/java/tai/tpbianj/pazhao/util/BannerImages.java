/*
 * Returns the three banner mipmap ids in the order banner1, banner2, banner3, as a new list on
 * each call that the caller may change.
 */
package tai.tpbianj.pazhao.util;

import java.util.ArrayList;
import java.util.List;

import tai.tpbianj.pazhao.R;

/**
 * The home banner's pictures.
 */
public final class BannerImages {

    private BannerImages() {
    }

    public static List<Integer> getImages() {
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.banner1);
        images.add(R.mipmap.banner2);
        images.add(R.mipmap.banner3);
        return images;
    }
}
