/*
 * Test screen with four buttons that each launch the same media picker with a different request,
 * then show a tip about what came back. The launcher is registered in onAttach(), and the buttons
 * are wired once the view exists. Every result goes through onPickResult(), which turns result.b()
 * into a message and passes it, together with the top bar view, to showTip(). The static helpers
 * take the fragment explicitly and read its launcher field.
 */
package tai.tpbianj.pazhao.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.a0;
import com.quexin.pickmedialib.MediaPickerContract;
import com.quexin.pickmedialib.MediaPickerParameter;

import tai.tpbianj.pazhao.R;
import tai.tpbianj.pazhao.ViewIds;
import tai.tpbianj.pazhao.base.BaseFragment;

public final class TestFragment extends BaseFragment {

    /**
     * Set in onAttach() and read by the four pick helpers, which skip launching while it is still
     * null.
     */
    private ActivityResultLauncher<MediaPickerParameter> pickLauncher;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_test;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Every lookup goes through getView(), so this must only be called after the fragment's view
     * has been created. Each button's lambda passes this fragment and the tapped view to its
     * helper.
     */
    @Override
    protected void initTopBarAndButtons() {
        ((QMUITopBarLayout) getView().findViewById(ViewIds.topBar)).setTitle(R.string.app_name);

        ((Button) getView().findViewById(ViewIds.pickImageButton)).setOnClickListener(view -> pickImage(this, view));
        ((Button) getView().findViewById(ViewIds.pickVideosButton)).setOnClickListener(view -> pickVideos(this, view));
        ((Button) getView().findViewById(ViewIds.pickAudiosButton)).setOnClickListener(view -> pickAudios(this, view));
        ((Button) getView().findViewById(ViewIds.pickFilesButton)).setOnClickListener(view -> pickFiles(this, view));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering in onAttach() meets AndroidX's rule that registerForActivityResult runs
        // before the fragment is STARTED. Each result is forwarded to onPickResult().
        pickLauncher = registerForActivityResult(new MediaPickerContract(), result -> {
            onPickResult(TestFragment.this, result);
        });
    }

    private static final void pickImage(TestFragment fragment, View it) {
        ActivityResultLauncher<MediaPickerParameter> loader = fragment.pickLauncher;
        if (loader != null) {
            MediaPickerParameter request = new MediaPickerParameter();
            // Uses picture() with m(1) and no i(...) call; the other three helpers also call i(9).
            request.picture();
            request.m(1);
            loader.launch(request);
        }
    }

    private static final void pickVideos(TestFragment fragment, View it) {
        ActivityResultLauncher<MediaPickerParameter> loader = fragment.pickLauncher;
        if (loader != null) {
            MediaPickerParameter request = new MediaPickerParameter();
            request.picture();
            // Same picture() setup as pickImage, plus i(9), with m(2).
            request.i(9);
            request.m(2);
            loader.launch(request);
        }
    }

    private static final void pickAudios(TestFragment fragment, View it) {
        ActivityResultLauncher<MediaPickerParameter> loader = fragment.pickLauncher;
        if (loader != null) {
            MediaPickerParameter request = new MediaPickerParameter();
            // Calls n() instead of picture(), with i(9) and m(3).
            request.n();
            request.i(9);
            request.m(3);
            loader.launch(request);
        }
    }

    private static final void pickFiles(TestFragment fragment, View it) {
        ActivityResultLauncher<MediaPickerParameter> loader = fragment.pickLauncher;
        if (loader != null) {
            MediaPickerParameter request = new MediaPickerParameter();
            // Calls d() to set up this request, again with i(9), here with m(4).
            request.d();
            request.i(9);
            request.m(4);
            loader.launch(request);
        }
    }


    private static final void onPickResult(TestFragment fragment, a0 mediaData) {
        // A result with nothing picked shows no tip.
        if (mediaData.isPicked()) {
            View topBar = null;
            String text;
            // Value 1 shows the first item's path, while 2 to 4 show how many items came back. For
            // example, three items under value 3 give "选择了3个视频". Any other value returns with no
            // tip.
            switch (mediaData.b()) {
                case 1: {
                    // topBar stays null when the fragment has no view, and showTip() is still
                    // called with it.
                    View root = fragment.getView();
                    if (root != null) {
                        topBar = root.findViewById(ViewIds.topBar);
                    }
                    text = mediaData.getResultData().get(0).getPath();
                    break;
                }
                case 2: {
                    View root = fragment.getView();
                    if (root != null) {
                        topBar = root.findViewById(ViewIds.topBar);
                    }
                    text = "选择了" + mediaData.getResultData().size() + "张图片";
                    break;
                }
                case 3: {
                    View root = fragment.getView();
                    if (root != null) {
                        topBar = root.findViewById(ViewIds.topBar);
                    }
                    text = "选择了" + mediaData.getResultData().size() + "个视频";
                    break;
                }
                case 4: {
                    View root = fragment.getView();
                    if (root != null) {
                        topBar = root.findViewById(ViewIds.topBar);
                    }
                    text = "选择了" + mediaData.getResultData().size() + "个音频";
                    break;
                }
                default:
                    return;
            }
            fragment.showTip(topBar, text);
        }
    }
}
