/*
 * Tab that titles its top bar and binds a RecyclerView named list. initViews() gives the list no
 * adapter or layout manager, and the empty dispatchPendingAction() ignores any scheduled action.
 */
package tai.tpbianj.pazhao.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.ad.AdFragment;

public class Tab3Frament extends AdFragment {


    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("壁纸");
    }

    @Override
    protected void dispatchPendingAction() {

    }
}
