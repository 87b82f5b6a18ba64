/*
 * Feedback screen with a text field and a top bar whose right button closes it. Submitting shows a
 * success tip anchored to the field, clears the field and finishes the activity.
 */
package tai.tpbianj.pazhao.activty;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        this.topBar.setTitle("建议反馈");
        this.topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(view -> onBackClick(view));
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClick(View view) {
        // The binding routes only the submit button here; the id check ignores any other view
        // passed in.
        if (view.getId() != R.id.btnSubmit) {
            return;
        }
        showSuccessTip(this.etContent, "提交成功");
        this.etContent.setText("");
        finish();
    }
}
