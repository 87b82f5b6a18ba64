package tai.tpbianj.pazhao.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Root of the app's screens: sets the layout, binds the views, runs the init hooks, and shows tips
 * and the loading dialog.
 */
public abstract class AppBaseActivity extends AppCompatActivity {
    private static final long TIP_DURATION = 1500;

    protected Context context;
    protected Context mContext;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    /**
     * Runs in onCreate after the views are bound, before initViews.
     */
    protected void initView() {
    }

    /**
     * Runs in onCreate right after initView.
     */
    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initViews();
    }

    /**
     * Drops pending tip dismissals. QMUI's dialogs no longer dismiss once the screen is finishing;
     * the system removes their windows with the screen.
     */
    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The anchor is the view the tip is about; it may be null. The tip goes away after 1.5 s.
     */
    public void showTip(View anchor, String text) {
        showTipDialog(QMUITipDialog.Builder.ICON_TYPE_INFO, text);
    }

    public void showErrorTip(View anchor, String text) {
        showTipDialog(QMUITipDialog.Builder.ICON_TYPE_FAIL, text);
    }

    public void showErrorMessage(View anchor, String text) {
        showTipDialog(QMUITipDialog.Builder.ICON_TYPE_FAIL, text);
    }

    public void showSuccessTip(View anchor, String text) {
        showTipDialog(QMUITipDialog.Builder.ICON_TYPE_SUCCESS, text);
    }

    /**
     * Shows the loading dialog (text may be empty) until hideLoading. Any thread may call it.
     */
    public void showLoading(final String text) {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            dismiss(loadingDialog);
            QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
            if (text != null && text.length() > 0) {
                builder.setTipWord(text);
            }
            loadingDialog = builder.create(false);
            loadingDialog.show();
        });
    }

    public void hideLoading() {
        runOnUiThread(() -> {
            dismiss(loadingDialog);
            loadingDialog = null;
        });
    }

    public void dismissProgress() {
        hideLoading();
    }

    private void showTipDialog(final int iconType, final String text) {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            dismiss(tipDialog);
            final QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                    .setIconType(iconType)
                    .setTipWord(text)
                    .create();
            tipDialog = dialog;
            dialog.show();
            mainHandler.postDelayed(() -> dismiss(dialog), TIP_DURATION);
        });
    }

    private static void dismiss(QMUITipDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
