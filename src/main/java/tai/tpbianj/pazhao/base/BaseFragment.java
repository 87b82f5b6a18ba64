/*
 * Subclasses get a view inflated from getLayoutResId with ButterKnife bindings, and then initViews
 * and initTopBarAndButtons run in that order inside onViewCreated. At most one tip is tracked:
 * showTip replaces any tip still up and schedules its own dismissal on mainHandler. onDestroyView
 * tears this down: it drops pending dismissals, closes the tip and unbinds the views.
 */
package tai.tpbianj.pazhao.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Root of the app's fragments: inflates the layout, binds the views, then runs initViews and
 * initTopBarAndButtons once the view exists (registerForActivityResult is still allowed there).
 */
public abstract class BaseFragment extends Fragment {
    private static final long TIP_DURATION = 1500;

    /**
     * The host activity, set in onAttach.
     */
    protected FragmentActivity activity;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Unbinder unbinder;
    private QMUITipDialog tipDialog;

    protected abstract int getLayoutResId();

    protected void initViews() {
    }

    /**
     * Runs after initViews; getView() is set by then.
     */
    protected void initTopBarAndButtons() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is already set when onAttach runs, so activity is available before onCreateView
        // and every hook after it.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // The Unbinder is kept because the fragment can outlive its view. onDestroyView releases
        // the bindings, and a new view gets new ones.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initTopBarAndButtons();
    }

    @Override
    public void onDestroyView() {
        mainHandler.removeCallbacksAndMessages(null);
        dismissTip();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Shows an info tip for 1.5 s. The anchor is the view the tip is about; it may be null.
     */
    public void showTip(View anchor, String text) {
        runOnMain(() -> {
            // getContext() is null once the fragment is detached, for example when a post from
            // another thread arrives late; in that case no tip is shown.
            Context context = getContext();
            if (context == null) {
                return;
            }
            dismissTip();
            final QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                    .setTipWord(text)
                    .create();
            tipDialog = dialog;
            dialog.show();
            // This lambda holds this dialog, not tipDialog, so a delayed dismissal closes only the
            // tip it was scheduled for, even after a newer tip replaced it.
            mainHandler.postDelayed(() -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }, TIP_DURATION);
        });
    }

    private void runOnMain(Runnable action) {
        // Calls from other threads are posted to the main looper, because dialogs must be built
        // and shown on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    private void dismissTip() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = null;
    }
}
