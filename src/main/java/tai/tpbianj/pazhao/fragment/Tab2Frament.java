/*
 * Ad-capable tab that only titles its top bar. dispatchPendingAction() is empty, so any dispatch
 * scheduled on this tab does nothing.
 */
package tai.tpbianj.pazhao.fragment;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.ad.AdFragment;

public class Tab2Frament extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("明星");
    }


    @Override
    protected void dispatchPendingAction() {

    }
}
