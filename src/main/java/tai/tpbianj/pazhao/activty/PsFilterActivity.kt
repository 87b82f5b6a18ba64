/*
 * Lets the user apply filters from a horizontal list to a bitmap shown in a MagicImageView, then
 * save or return the result. With a "Picture" extra, Glide loads the image, which becomes entry 0
 * of recordBitmaps; prev/next step through that history, a compare button reveals the unfiltered
 * image, and saving writes to the pictures path. Without the extra, it edits
 * BitmapStore.editBitmap and hands the result back through that field and RESULT_OK. Positions 0
 * to 2 apply at once, while later ones are remembered in pendingFilterIndex, a video ad is shown,
 * and the filter is applied in onResumeRestore.
 */
package tai.tpbianj.pazhao.activty

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.MediaUtils
import com.zero.magicshow.core.widget.MagicImageView
import g.e.a.h.b.c.b
import org.jetbrains.anko.startActivity
import tai.tpbianj.pazhao.App
import tai.tpbianj.pazhao.R
import tai.tpbianj.pazhao.ViewIds
import tai.tpbianj.pazhao.ad.BaseActivity
import tai.tpbianj.pazhao.c.FilterAdapter2
import tai.tpbianj.pazhao.init.BitmapStore
import kotlin.concurrent.thread

@SuppressLint("CheckResult")
class PsFilterActivity : BaseActivity() {
    /**
     * Set in loadPicture. It picks the branch of saveImage and decides whether initViews sets up
     * the image view at once.
     */
    private var hasInputPicture = false // 标记是否通过参数传递图片

    private lateinit var filterAdapter : FilterAdapter2

    /**
     * -1 means no locked filter is waiting. It holds the clicked position (3 or above) while the
     * ad plays and is reset by restoreFilter.
     */
    private var pendingFilterIndex = -1 // 记录当前看广告是为哪个滤镜
    /**
     * Only filled in the "Picture" mode, where index 0 is the loaded original. In the other mode
     * it stays empty.
     */
    private val recordBitmaps = arrayListOf<Bitmap>() // 记录当前所有打上了历史标记的图片
    /**
     * Position in recordBitmaps currently shown. The prev/next enabled states keep it between 0
     * and size - 1.
     */
    private var historyIndex = 0

    /**
     * Each of these getters calls findViewById on every access instead of caching the view.
     */
    private val topBar: QMUITopBarLayout get() = findViewById(ViewIds.topBar)
    private val magicImage: MagicImageView get() = findViewById(ViewIds.magicImage)
    private val compare: QMUIAlphaImageButton get() = findViewById(ViewIds.compare)
    private val prev: QMUIAlphaImageButton get() = findViewById(ViewIds.prev)
    private val next: QMUIAlphaImageButton get() = findViewById(ViewIds.next)
    private val container: FrameLayout get() = findViewById(ViewIds.container)
    private val originalImage: ImageView get() = findViewById(ViewIds.originalImage)
    private val filterList: RecyclerView get() = findViewById(ViewIds.filterList)
    private val adContainer: FrameLayout get() = findViewById(ViewIds.adContainer)

    companion object Launcher {
        // A null context does nothing. The picture string is passed as the "Picture" extra that
        // loadPicture hands to Glide.
        fun start(context: Context?, picture: String) {
            context?.run {
                startActivity<PsFilterActivity>("Picture" to picture)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_ps_filter

    override fun initViews() {
        topBar.setTitle("滤镜")
        // The back icon is added as a right-side button and only finishes the screen.
        topBar.addRightImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener { finish() }
        topBar.addRightTextButton("保存", R.id.qmui_dialog_edit_right_icon).setOnClickListener { saveImage() }

        loadPicture() // 加载图片
        // Without the "Picture" extra the caller must have filled BitmapStore.editBitmap beforehand;
        // with it, the image view is set up after the load completes.
        if (!hasInputPicture) { // 无输入图片
            if (BitmapStore.editBitmap == null) {
                finish()
                return
            } else {
                setupImageView() // 设置magicview显示layout
            }
        }

        filterAdapter = FilterAdapter2()
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.getCheckPosition() == position) return@setOnItemClickListener
            // Tapping position 5, for example, leaves the check on the previous filter until the
            // ad returns and restoreFilter applies it.
            if (position < 3) { // 免费滤镜
                filterAdapter.setCheckPosition(position)
                magicImage.setFilter(filterAdapter.getItem(position))
            } else {
                pendingFilterIndex = position
                showVideoAd()
            }
        }
        filterList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (filterList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        filterList.adapter = filterAdapter

        showBannerAd(adContainer)
    }

    /**
     * Acts only when a locked filter is pending, and defers restoreFilter to a later main-thread
     * message through topBar.post.
     */
    override fun onResumeRestore() {
        super.onResumeRestore()
        if (pendingFilterIndex == -1) return
        topBar.post {
            restoreFilter()
        }
    }

    private fun loadPicture() {
        val picture = intent.getStringExtra("Picture")
        // An empty string counts the same as a missing extra.
        hasInputPicture = !picture.isNullOrEmpty()

        if (hasInputPicture) {
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
            // The loading indicator stays up until either onLoadFailed or onResourceReady hides
            // it.
            showLoading("")
            Glide.with(this)
                .asBitmap()
                .load(picture)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        hideLoading()
                        showErrorTip(topBar, "图片错误")
                    }

                    // The delivered bitmap lives on in BitmapStore and recordBitmaps, so nothing
                    // is released here.
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        hideLoading()
                        BitmapStore.editBitmap = resource // 作为原图保存
                        recordBitmaps.add(resource) // 记录原图

                        // 找到几个控件，显示出来，并且布局调整一下
                        setupButtons()
                        setupImageView()
                    }
                })
        }
    }

    private fun saveImage() {
        if (!hasInputPicture) {
            if (magicImage.getFilterType() != b.NONE) { // 需要处理
                showLoading("")
                // The worker thread calls magicImage.h(), waits a fixed second, then reads
                // getBitmap() before finishing on the UI thread.
                thread {
                    magicImage.h()
                    Thread.sleep(1000)
                    // Without an input picture the result goes back to the caller through
                    // BitmapStore.editBitmap and RESULT_OK rather than to storage.
                    BitmapStore.editBitmap = magicImage.getBitmap()
                    runOnUiThread {
                        hideLoading()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            } else {
                finish()
            }
        } else {
            // Blocks saving before Glide has delivered the image, or after the load failed.
            if (recordBitmaps.isEmpty()) return // 图片未加载成功
            if (magicImage.getFilterType() != b.NONE) { // 需要处理
                showLoading("")
                thread {
                    hideLoading()
                    magicImage.h()
                    Thread.sleep(1000)
                    // The filtered bitmap becomes a new history entry, which moves historyIndex
                    // onto it, so the saved bitmap is the filtered one.
                    runOnUiThread {
                        val bitmap = magicImage.getBitmap()
                        addToHistory(bitmap)
                        BitmapStore.saveBitmap = recordBitmaps[historyIndex] // 按照缓存的来
                        MediaUtils.saveBitmap(this, BitmapStore.saveBitmap!!, App.getContext().getPicturesPath())
                        val successToast = Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT)
                        successToast.show()
                        finish()
                    }
                }
            } else {
                // With no filter set, whichever entry prev/next currently shows is saved, for
                // example the original at index 0.
                BitmapStore.saveBitmap = recordBitmaps[historyIndex]
                MediaUtils.saveBitmap(this, BitmapStore.saveBitmap!!, App.getContext().getPicturesPath())
                val successToast = Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT)
                successToast.show()
                finish()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupButtons() {
        compare.visibility = View.VISIBLE
        prev.visibility = View.VISIBLE
        next.visibility = View.VISIBLE
        // Ends the container above the view with id qib_contrast so the newly visible buttons have
        // room below it.
        val layoutParams = container.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomToTop = R.id.qib_contrast
        container.layoutParams = layoutParams

        // Both start disabled because history holds only the original.
        prev.isEnabled = false
        next.isEnabled = false
        prev.setOnClickListener {
            // Prev is enabled only when historyIndex > 0, so this never goes below 0.
            historyIndex--
            if (historyIndex == 0) {
                prev.isEnabled = false
            }
            next.isEnabled = true
            // show recordBitmaps[historyIndex]
            magicImage.setImageBitmap(recordBitmaps[historyIndex])
            magicImage.g()
        }
        next.setOnClickListener {
            // Trace: with 3 entries at index 1, this moves to 2, which equals size - 1, so next is
            // disabled.
            historyIndex++
            if (historyIndex == recordBitmaps.size - 1) {
                next.isEnabled = false
            }
            prev.isEnabled = true
            // show recordBitmaps[historyIndex]
            magicImage.setImageBitmap(recordBitmaps[historyIndex])
            magicImage.g()
        }

        // 事件：按下时显示，松开时隐藏
        compare.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> originalImage.visibility =
                    View.VISIBLE

                MotionEvent.ACTION_UP -> originalImage.visibility =
                    View.GONE

            }
            false
        }
    }

    private fun setupImageView() {
        magicImage.setZOrderOnTop(false)
        // The post waits until the container has been measured, because layoutImage reads its
        // width and height.
        container.post {
            layoutImage()
        }
    }

    private fun layoutImage() {
        // Requires BitmapStore.editBitmap to be set; both callers only reach here once it is.
        val layoutParams = magicImage.layoutParams
        // 调整图像尺寸
        val aspectRatio = BitmapStore.editBitmap!!.width.toFloat() / BitmapStore.editBitmap!!.height
        // Fits the bitmap inside the container. A 2000x1000 bitmap (ratio 2.0) in a 1000x1500
        // container (0.667) becomes 1000x500. A 1000x2000 bitmap (0.5) becomes 750x1500.
        if (aspectRatio > container.width.toFloat() / container.height) {
            layoutParams.width = container.width
            layoutParams.height = (container.width / aspectRatio).toInt()
        } else {
            layoutParams.width = (aspectRatio * container.height).toInt()
            layoutParams.height = container.height
        }
        magicImage.layoutParams = layoutParams
        magicImage.setImageBitmap(BitmapStore.editBitmap)

        // Gives originalImage the same size so the compare overlay lines up exactly with the
        // filtered image.
        val layoutParams2 = originalImage.layoutParams
        layoutParams2.width = layoutParams.width
        layoutParams2.height = layoutParams.height
        originalImage.layoutParams = layoutParams2
        originalImage.setImageBitmap(BitmapStore.editBitmap)
    }

    /**
     * Branching history: with [A, B, C] at index 0, adding D drops B and C, leaving [A, D] at
     * index 1.
     */
    private fun addToHistory(bitmap : Bitmap) {
        if (historyIndex < recordBitmaps.size - 1) {
            val futureBitmaps = recordBitmaps.subList(historyIndex + 1, recordBitmaps.size)
            recordBitmaps.removeAll(futureBitmaps)
        }
        recordBitmaps.add(bitmap)
        historyIndex = recordBitmaps.size - 1
        prev.isEnabled = true
        next.isEnabled = false
    }

    /**
     * Checks and applies the remembered position, then clears it to -1 so later resumes do not
     * apply it again.
     */
    private fun restoreFilter() {
        filterAdapter.setCheckPosition(pendingFilterIndex)
        magicImage.setFilter(filterAdapter.getItem(pendingFilterIndex))
        pendingFilterIndex = -1
    }

}
