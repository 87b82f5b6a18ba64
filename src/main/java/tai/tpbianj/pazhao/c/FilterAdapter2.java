package tai.tpbianj.pazhao.c;

/**
 * The filter list of PsFilterActivity: the same items, none checked at first.
 */
public class FilterAdapter2 extends FilterAdapter {

    public FilterAdapter2() {
        super(-1);
    }

    public void setCheckPosition(int position) {
        select(position);
    }
}
