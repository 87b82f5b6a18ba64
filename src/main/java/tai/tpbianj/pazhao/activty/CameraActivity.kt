/*
 * Runs a camera screen whose lens, aspect mode, countdown and filter choice persist in an SpUtils
 * store named by spFileName. initView restores the stored settings into the layout, builds the
 * horizontal filter list, binds every control, then asks for the camera and storage permissions.
 * When checkPermissionAndStart's j_2.d check passes, startCamera puts a fresh MagicCameraView2
 * into the camera container and reapplies the stored lens and filter. The shutter either calls the
 * engine at once or hands off to the countdown view. The photo callback saves the bitmap and opens
 * PsActivity with the saved path. cameraView stays null until startCamera's posted block runs, so
 * every handler goes through null-safe calls on it.
 */
package tai.tpbianj.pazhao.activty

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.quexin.pickmedialib.MediaUtils
import com.zero.magicshow.core.widget.CameraFocusView
import com.zero.magicshow.core.widget.MagicCameraView2
import com.zero.magicshow.widget.CountdownView
import g.c.a.j_2
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import g.e.a.h.b.c.b
import tai.tpbianj.pazhao.App
import tai.tpbianj.pazhao.R
import tai.tpbianj.pazhao.ViewIds
import tai.tpbianj.pazhao.ad.BaseActivity
import tai.tpbianj.pazhao.c.FilterAdapter
import tai.tpbianj.pazhao.d.SpUtils

@SuppressLint("all")
class CameraActivity : BaseActivity() {
    /**
     * Built in initFilters and read again by startCamera's init-filter callback, so initFilters
     * must run before the camera starts.
     */
    private lateinit var mFilterAdapter: FilterAdapter
    /**
     * Aspect mode as stored under sizeKey: 0 is 9:16 (the default), 2 is 3:4 and 3 is 1:1; no
     * other value is written here.
     */
    private var sizeMode = 0
    /**
     * Either 0 (countdown off) or 3, as toggled by the countdown button and stored under
     * countdownKey.
     */
    private var countdownSeconds = 0
    private lateinit var mSpUtils: SpUtils
    /**
     * These keys name the stored entries; each read site supplies its own default.
     */
    private val spFileName = "sp_camear"
    private val sizeKey = "camera_size"
    private val backCameraKey = "camera_is_back"
    private val filterKey = "camera_filter"
    private val countdownKey = "camera_count_down"
    private var cameraView: MagicCameraView2? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    override fun initView() {
        applyStatusBarPadding(findViewById(ViewIds.rootContainer))
        // initData has to run first because it creates mSpUtils, and initFilters reads from it;
        // calling them the other way round would throw on the uninitialised lateinit.
        initData()
        initFilters()
        bindListeners()
        requestCameraPermissions(
            Manifest.permission.CAMERA,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE
        )
    }

    override fun startCamera() {
        super.startCamera()
        // The work is posted so that the containers have a laid-out size. The camera ratio is
        // height over width, so a 1080x1920 container gives about 1.78.
        findViewById<FrameLayout>(ViewIds.ratioContainer).post {
            // Clearing the container first means a repeated startCamera replaces the old camera
            // view instead of stacking a second one on top.
            findViewById<FrameLayout>(ViewIds.cameraContainer).removeAllViews()
            cameraView = MagicCameraView2(this)
            cameraView!!.setZOrderOnTop(false)
            cameraView!!.setRatio(
                findViewById<FrameLayout>(ViewIds.cameraContainer).height
                    .toFloat() / findViewById<FrameLayout>(ViewIds.cameraContainer).width
            )
            // The back lens is used when nothing has been stored yet.
            cameraView!!.setIsBackCamera(mSpUtils.getBoolean(backCameraKey, true))
            cameraView!!.setInitFilterListener {
                val pos = mSpUtils.getInt(filterKey, -1)
                // -1 means no filter. Otherwise the saved adapter position is looked up and
                // applied once the view calls back.
                if (pos != -1) cameraView?.setFilter(mFilterAdapter.getItem(pos) as b)
            }
            // Flash reset and UI updates are posted to the UI thread, while saveBitmap runs on
            // whichever thread calls this listener, between the two posts.
            cameraView!!.setTakePhotoListener { bitmap ->
                runOnUiThread {
                    findViewById<QMUIAlphaImageButton>(ViewIds.flashButton).setSelected(false)
                    findViewById<QMUIAlphaImageButton>(ViewIds.flashButton)
                        .setImageResource(R.mipmap.ic_camera_flash_off)
                }
                val path = MediaUtils.saveBitmap(
                    this,
                    bitmap,
                    App.getContext().getPicturesPath()
                )
                runOnUiThread {
                    // This re-enables the shutter that takePhoto disabled and restores the
                    // countdown label for the next shot.
                    findViewById<QMUIAlphaImageButton>(ViewIds.shutterButton).setClickable(true)
                    if (countdownSeconds > 0) {
                        findViewById<CountdownView>(ViewIds.countdownView).setSecond(countdownSeconds.toString())
                    }
                    PsActivity.starter.start(this, path)
                }
            }
            findViewById<FrameLayout>(ViewIds.cameraContainer).addView(cameraView)
        }
    }

    private fun initData() {
        mSpUtils = SpUtils(this, spFileName)
        sizeMode = mSpUtils.getInt(sizeKey, sizeMode)
        // Mode 0 keeps the layout's own 9:16 setup. cameraView is still null here, so applyRatio
        // only changes the layout and the icon.
        when (sizeMode) {
            2 -> applyRatio(3, 4, R.mipmap.ic_camera_size2)
            3 -> applyRatio(1, 1, R.mipmap.ic_camera_size3)
        }
        countdownSeconds = mSpUtils.getInt(countdownKey, countdownSeconds)
        // The label is only shown for the value 3, which is the only non-zero value the countdown
        // toggle stores.
        if (countdownSeconds == 3) {
            findViewById<CountdownView>(ViewIds.countdownView).setSecond(countdownSeconds.toString())
        }
        // Tap to focus
        findViewById<FrameLayout>(ViewIds.cameraContainer)
            .setOnTouchListener(View.OnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Any touch on the preview hides the bottom panel, even before the camera
                    // exists.
                    setBottomPanelVisible(false)
                    if (cameraView == null) {
                        return@OnTouchListener false
                    }
                    // The focus view gets the touch point, then the engine gets the focus view's
                    // size and that point, with a callback that calls q on the same focus view.
                    findViewById<CameraFocusView>(ViewIds.focusView).t(event.x, event.y)
                    cameraView?.getCameraEngine2()?.l(
                        findViewById<CameraFocusView>(
                            ViewIds.focusView
                        ).width,
                        findViewById<CameraFocusView>(ViewIds.focusView).height,
                        event.x,
                        event.y
                    ) {
                        findViewById<CameraFocusView>(
                            ViewIds.focusView
                        ).q()
                    }
                }
                // The touch is never consumed, so the container's other touch handling still runs.
                false
            })
    }

    private fun bindListeners() {
        findViewById<QMUIAlphaImageButton>(ViewIds.ratioButton).setOnClickListener { v ->
            setBottomPanelVisible(false)
            // The popup is 60x70 dp with three entries; each entry dismisses it, ignores a re-pick
            // of the current mode, and otherwise stores and applies the new mode.
            val action = QMUIPopups.quickAction(
                mContext,
                QMUIDisplayHelper.dp2px(mContext, 60),
                QMUIDisplayHelper.dp2px(mContext, 70)
            )
            action.borderColor(Color.WHITE)
            action.bgColor(Color.WHITE)
            action.radius(QMUIDisplayHelper.dp2px(mContext, 5))
            action.skinManager(QMUISkinManager.defaultInstance(mContext))
            action.shadow(false)
            val item16 = QMUIQuickAction.Action()
            item16.icon(R.mipmap.ic_camera_size1)
            item16.text("9:16")
            item16.onClick { quickAction: QMUIQuickAction?, quickActionItem: QMUIQuickAction.Action?, position: Int ->
                quickAction!!.dismiss()
                if (sizeMode == 0) return@onClick
                sizeMode = 0
                mSpUtils.putInt(sizeKey, sizeMode)
                // 9:16 has its own method because it leaves the container anchored to the top only
                // instead of centred.
                applyRatio916()
            }
            action.addAction(item16)
            val item34 = QMUIQuickAction.Action()
            item34.icon(R.mipmap.ic_camera_size2)
            item34.text("3:4")
            item34.onClick { quickAction: QMUIQuickAction?, quickActionItem: QMUIQuickAction.Action?, position: Int ->
                quickAction!!.dismiss()
                if (sizeMode == 2) return@onClick
                sizeMode = 2
                mSpUtils.putInt(sizeKey, sizeMode)
                applyRatio(3, 4, R.mipmap.ic_camera_size2)
            }
            action.addAction(item34)
            val item11 = QMUIQuickAction.Action()
            item11.icon(R.mipmap.ic_camera_size3)
            item11.text("1:1")
            item11.onClick { quickAction: QMUIQuickAction?, quickActionItem: QMUIQuickAction.Action?, position: Int ->
                quickAction!!.dismiss()
                if (sizeMode == 3) return@onClick
                sizeMode = 3
                mSpUtils.putInt(sizeKey, sizeMode)
                applyRatio(1, 1, R.mipmap.ic_camera_size3)
            }
            action.addAction(item11)
            action.show(v)
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.countdownButton).setOnClickListener {
            setBottomPanelVisible(false)
            // Toggles between 0 and 3. An empty label hides the countdown digits while it is off.
            if (countdownSeconds == 0) {
                countdownSeconds = 3
                findViewById<CountdownView>(ViewIds.countdownView).setSecond("3")
            } else {
                countdownSeconds = 0
                findViewById<CountdownView>(ViewIds.countdownView).setSecond("")
            }
            mSpUtils.putInt(countdownKey, countdownSeconds)
        }
        findViewById<CountdownView>(ViewIds.countdownView)
            .setListener {
                // With a countdown set, this is the only place the shutter's engine call is made;
                // takePhoto hands off to the countdown view instead.
                cameraView?.getCameraEngine2()?.y()
            }
        findViewById<QMUIAlphaImageButton>(ViewIds.flashButton).setOnClickListener {
            setBottomPanelVisible(false)
            // The selected state comes from the engine's return value for the requested state.
            // With no camera view it falls to false, showing the flash as off.
            findViewById<QMUIAlphaImageButton>(ViewIds.flashButton).setSelected(
                cameraView?.getCameraEngine2()?.x(
                    !findViewById<QMUIAlphaImageButton>(ViewIds.flashButton).isSelected
                ) ?: false
            )
            if (findViewById<QMUIAlphaImageButton>(ViewIds.flashButton).isSelected) {
                findViewById<QMUIAlphaImageButton>(ViewIds.flashButton)
                    .setImageResource(R.mipmap.ic_camera_flash_on)
            } else {
                findViewById<QMUIAlphaImageButton>(ViewIds.flashButton)
                    .setImageResource(R.mipmap.ic_camera_flash_off)
            }
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.switchButton).setOnClickListener {
            // If the flash is on, performClick runs the flash handler, which requests the opposite
            // state and also hides the panel; otherwise only the panel is hidden.
            if (findViewById<QMUIAlphaImageButton>(ViewIds.flashButton).isSelected) {
                findViewById<QMUIAlphaImageButton>(ViewIds.flashButton).performClick()
            } else {
                setBottomPanelVisible(false)
            }
            // Stores the negation of p()'s result for the next startCamera. With no camera view
            // the stored value is true.
            mSpUtils.putBoolean(
                backCameraKey,
                !(cameraView?.p() ?: false)
            )
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.backButton).setOnClickListener { goBack() }
        findViewById<QMUIAlphaImageButton>(ViewIds.gridButton).setOnClickListener { v ->
            findViewById<ImageView>(ViewIds.gridImage).setVisibility(
                if (findViewById<ImageView>(ViewIds.gridImage).getVisibility() == View.VISIBLE) View.GONE else View.VISIBLE
            )
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.shutterButton).setOnClickListener { takePhoto() }
        findViewById<QMUIAlphaImageButton>(ViewIds.panelToggleButton).setOnClickListener {
            setBottomPanelVisible(
                findViewById<ConstraintLayout>(ViewIds.bottomPanel).getVisibility() != View.VISIBLE
            )
        }
    }

    override fun goBack() {
        // While the bottom panel is open, Back only closes it.
        if (findViewById<ConstraintLayout>(ViewIds.bottomPanel).getVisibility() == View.VISIBLE) {
            setBottomPanelVisible(false)
            return
        }
        super.goBack()
    }

    private fun setBottomPanelVisible(visible: Boolean) {
        findViewById<ConstraintLayout>(ViewIds.bottomPanel)
            .setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    private fun applyRatio(widthRatio: Int, heightRatio: Int, iconRes: Int) {
        if (cameraView != null) {
            // The camera takes height over width: 3:4 gives 4/3 ≈ 1.33 and 1:1 gives 1.0.
            cameraView!!.setRatio(heightRatio.toFloat() / widthRatio)
        }
        val params =
            findViewById<FrameLayout>(ViewIds.ratioContainer).getLayoutParams() as LayoutParams
        // Pinning both top and bottom centres the container vertically. A height of 0 (match
        // constraint) lets dimensionRatio work out the height from the width.
        params.topToTop = LayoutParams.PARENT_ID
        params.bottomToBottom = LayoutParams.PARENT_ID
        params.dimensionRatio = "$widthRatio:$heightRatio"
        params.height = 0
        findViewById<FrameLayout>(ViewIds.ratioContainer).setLayoutParams(params)
        findViewById<QMUIAlphaImageButton>(ViewIds.ratioButton).setImageResource(iconRes)
    }

    private fun applyRatio916() {
        if (cameraView != null) {
            cameraView!!.setRatio(16f / 9f)
        }
        val params =
            findViewById<FrameLayout>(ViewIds.ratioContainer).getLayoutParams() as LayoutParams
        params.topToTop = LayoutParams.PARENT_ID
        params.bottomToBottom = LayoutParams.UNSET
        params.dimensionRatio = "9:16"
        params.height = 0
        findViewById<FrameLayout>(ViewIds.ratioContainer).setLayoutParams(params)
        findViewById<QMUIAlphaImageButton>(ViewIds.ratioButton)
            .setImageResource(R.mipmap.ic_camera_size1)
    }

    private fun takePhoto() {
        setBottomPanelVisible(false)
        // The shutter stays disabled until the photo callback re-enables it, which blocks repeated
        // shots during a countdown or capture.
        findViewById<QMUIAlphaImageButton>(ViewIds.shutterButton).setClickable(false)
        if (countdownSeconds > 0) {
            // The countdown view is started with the configured seconds and the method returns
            // without calling the engine.
            findViewById<CountdownView>(ViewIds.countdownView).r(countdownSeconds)
            return
        }
        cameraView?.getCameraEngine2()?.y()
    }

    private fun initFilters() {
        val savedFilter = mSpUtils.getInt(filterKey, -1)
        // The adapter gets the saved position (-1 for none) so that its initial selection matches
        // the stored filter.
        mFilterAdapter = FilterAdapter(savedFilter)
        mFilterAdapter.setOnItemClickListener { _, _, position: Int ->
            if (mFilterAdapter.select(position)) {
                cameraView?.setFilter(mFilterAdapter.getItem(position) as b)
                findViewById<QMUIRadiusImageView2>(ViewIds.filterNoneMask)
                    .setVisibility(View.GONE)
                mSpUtils.putInt(filterKey, position)
            }
        }
        findViewById<RecyclerView>(ViewIds.filterList)
            .setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        (findViewById<RecyclerView>(ViewIds.filterList).getItemAnimator() as SimpleItemAnimator?)!!
            .setSupportsChangeAnimations(false)
        findViewById<RecyclerView>(ViewIds.filterList).setAdapter(mFilterAdapter)
        // The "none" mask starts visible and is only hidden when a saved filter exists.
        if (savedFilter != -1) {
            findViewById<QMUIRadiusImageView2>(ViewIds.filterNoneMask).setVisibility(View.GONE)
        }
        findViewById<QMUIRadiusImageView2>(ViewIds.filterNoneButton)
            .setOnClickListener { v ->
                findViewById<QMUIRadiusImageView2>(ViewIds.filterNoneMask)
                    .setVisibility(View.VISIBLE)
                // Clearing the adapter selection with -1, applying b.NONE and storing -1 keep the
                // list, the camera and the store consistent.
                mFilterAdapter.select(-1)
                cameraView?.setFilter(b.NONE)
                mSpUtils.putInt(filterKey, -1)
            }
    }

    override fun checkPermissionAndStart() {
        super.checkPermissionAndStart()
        // startCamera only runs when j_2.d returns true for both requested permissions.
        if (j_2.d(
                this,
                Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        ) {
            startCamera()
        }
    }
}
