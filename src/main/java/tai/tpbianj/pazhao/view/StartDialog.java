package tai.tpbianj.pazhao.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.activty.PrivacyActivity;
import tai.tpbianj.pazhao.d.SpUtils;

/**
 * The privacy consent dialog shown at start until the user agrees. The answer is kept in
 * SharedPreferences.
 */
public final class StartDialog {
    private static final String SP_NAME = "sp_start";
    private static final String KEY_AGREED = "privacy_agreed";

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    private StartDialog() {
    }

    /**
     * Returns false when the user agreed before (no dialog). Otherwise shows the dialog, which
     * cannot be cancelled, and returns true: agree saves the answer and calls onConfirm, disagree
     * calls onCancel.
     */
    public static boolean showIfNeeded(final Activity activity, final Callback callback) {
        final SpUtils spUtils = new SpUtils(activity, SP_NAME);
        if (spUtils.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_start);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView content = dialog.findViewById(R.id.tv_content);
        content.setText(buildContent(activity));
        content.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            spUtils.putBoolean(KEY_AGREED, true);
            dialog.dismiss();
            callback.onConfirm();
        });
        dialog.findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onCancel();
        });
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // The layout draws its own card; the window only sizes it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = Math.round(activity.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return true;
    }

    /**
     * The consent text; 《用户协议》 and 《隐私政策》 open PrivacyActivity (1 and 0).
     */
    private static CharSequence buildContent(final Activity activity) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("欢迎使用").append(activity.getString(R.string.app_name))
                .append("！在使用前，请您仔细阅读");
        appendLink(text, activity, "《用户协议》", 1);
        text.append("和");
        appendLink(text, activity, "《隐私政策》", 0);
        text.append("。图片只在本机处理和保存。点击“同意”即表示您已阅读并同意上述条款。");
        return text;
    }

    private static void appendLink(SpannableStringBuilder text, final Activity activity, String label, final int type) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(activity, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
