/*
 * Shows puzzle layout templates in a three-column grid, and the Next button reads three values
 * from the checked template and then opens the picture picker. The shared IntRefs carry those
 * values from the click handler to the picker result callback, which passes them with the picked
 * pictures to JigsawActivity and then finishes. Next must run before a result arrives, or the
 * values are still -1.
 */
package tai.tpbianj.pazhao.activty

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.quexin.pickmedialib.MediaPickerContract
import com.quexin.pickmedialib.MediaPickerParameter
import com.xiaopo.flying.puzzle.i.b.e_2

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_jigsaw_model.*

import tai.tpbianj.pazhao.R
import tai.tpbianj.pazhao.ad.BaseActivity
import tai.tpbianj.pazhao.adapter.JigsawModelAdapter

/**
 * 拼图模板页面
 */
class JigsawModelActivity : BaseActivity() {

    private lateinit var mAdapter: JigsawModelAdapter

    override fun getLayoutId(): Int = R.layout.activity_jigsaw_model

    override fun initView() {
        qtb.setTitle("拼图")
        qtb.addLeftBackImageButton().setOnClickListener { finish() }
        // IntRef boxes let both lambdas share and change the same ints; the -1 values stay in
        // place until Next fills them in.
        val puzzleType = Ref.IntRef()
        puzzleType.element = -1
        val puzzlePieceSize = Ref.IntRef()
        puzzlePieceSize.element = -1
        val puzzleThemeId = Ref.IntRef()
        puzzleThemeId.element = -1
        // Registered during initView and launched only from the Next button; an empty or cancelled
        // pick leaves this page open.
        val pickerPicture =
                registerForActivityResult(MediaPickerContract()) {
                    if (it.isPicked()) {
                        JigsawActivity::Companion.get().start(
                                this,
                                puzzleType.element,
                                puzzlePieceSize.element,
                                puzzleThemeId.element,
                                it.getResultData()
                        )
                        finish()
                    }
                }
        qtb.addRightTextButton("下一步", R.id.topbar_right_btn).setOnClickListener {
            // With no template checked, a tip asks for one and the handler returns before any
            // value is changed or the picker opens.
            val puzzleLayout =
                    mAdapter.getCheckedItem()
                            ?: run {
                                showErrorTip(qtb, "请先选择模板")
                                return@setOnClickListener
                            }
            // If the layout is neither type, puzzleThemeId keeps its earlier value, which is -1 on
            // the first click.
            when (puzzleLayout) {
                is com.xiaopo.flying.puzzle.i.a.a -> {
                    puzzleThemeId.element = puzzleLayout.u()
                }
                is e_2 -> {
                    puzzleThemeId.element = puzzleLayout.w()
                }
            }
            // For example, a d_2 layout gives type 0, and any other layout gives 1.
            puzzleType.element =
                    if (puzzleLayout is com.xiaopo.flying.puzzle.j.d_2) 0 else 1
            puzzlePieceSize.element = puzzleLayout.j()
            pickerPicture.launch(
                    MediaPickerParameter().apply {
                        picture()
                        j(puzzlePieceSize.element)
                        i(puzzlePieceSize.element)
                    }
            )
        }

        // The adapter is built inside post, so it is set up after the current layout pass;
        // mAdapter is assigned only here.
        rv_puzzle_jigsaw.post {
            mAdapter =
                    JigsawModelAdapter()
                            .apply {
                                // A tap only moves the check to that position; the checked item is
                                // read later by the Next button.
                                setOnItemClickListener { _, _, position -> mAdapter.updateCheck(position) }
                            }
            rv_puzzle_jigsaw.layoutManager = GridLayoutManager(this, 3)
            (rv_puzzle_jigsaw.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            rv_puzzle_jigsaw.adapter = mAdapter
        }
        showBannerAd(fl_ad)
    }
}
