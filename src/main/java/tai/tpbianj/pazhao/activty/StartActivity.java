/*
 * Entry screen that sends the user on to LauncherActivity, going through StartDialog first when
 * that dialog is needed.
 */
package tai.tpbianj.pazhao.activty;

import android.content.Intent;

import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.base.AppBaseActivity;
import tai.tpbianj.pazhao.view.StartDialog;

public class StartActivity extends AppBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initView() {
        // showIfNeeded reports whether the dialog appeared. If it did, confirming opens
        // LauncherActivity and cancelling only closes this screen.
        boolean shown = StartDialog.showIfNeeded(this, new StartDialog.Callback() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(context, LauncherActivity.class);

                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        // No dialog, so go to LauncherActivity at once and finish so this screen does not stay in
        // the back stack.
        if(!shown) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
