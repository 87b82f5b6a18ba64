/*
 * About screen: the top bar gets a title and a right-side image button that finishes the activity,
 * and the version label is set to a fixed text rather than read from package info.
 */
package tai.tpbianj.pazhao.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initViews() {
        this.topBar.setTitle("关于我们");
        this.topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(view -> onBackClick(view));
        this.version.setText("V1.1");
    }
}
