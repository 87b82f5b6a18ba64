/*
 * Lets the user pick images, choose one of three compression modes and an output format, and then
 * hands each picked image, with the chosen settings and a new output path, to the pickmedialib
 * helpers on a background thread. The picker result fills CompressPicAdapter, and startCompress
 * loops over that same list, so tapping a thumbnail's remove view also drops it from the work. The
 * radio group, the two seek bars and the format popup only set view state and the compressFormat
 * field, which startCompress reads when it runs. Work starts only from the compress button: it
 * checks the input, then gives startCompress to PermissionHelper as the callback. After the last
 * image, the activity finishes.
 */
package tai.tpbianj.pazhao.activty

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.quexin.pickmedialib.t
import com.quexin.pickmedialib.u
import com.quexin.pickmedialib.w
import com.quexin.pickmedialib.MediaPickerContract
import com.quexin.pickmedialib.MediaPickerParameter

import com.qmuiteam.qmui.util.QMUIDisplayHelper

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_fun_compress.*

import tai.tpbianj.pazhao.App
import tai.tpbianj.pazhao.R
import tai.tpbianj.pazhao.ad.BaseActivity
import tai.tpbianj.pazhao.adapter.CompressPicAdapter
import tai.tpbianj.pazhao.adapter.FormatAdapter
import tai.tpbianj.pazhao.util.PermissionHelper

/**
 * 图片压缩页面
 */
class CompressActivity : BaseActivity() {

    /**
     * Holds the picked images; its data list is the input for startCompress, and its item count
     * drives both the "no image" check and the count label.
     */
    private var adapter: CompressPicAdapter? = null
    private var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>? = null
    /**
     * Starts as JPEG and changes only when an entry is chosen in the format popup; it stays
     * separate from the extension text shown in tv_compress_pic.
     */
    private var compressFormat = Bitmap.CompressFormat.JPEG
    /**
     * Created the first time it is needed, in createFormatPopup, and then reused for every later
     * tap.
     */
    private var popupWindow: QMUIPopup? = null

    override fun getLayoutId(): Int = R.layout.activity_fun_compress

    override fun initView() {
        qtb.setTitle("压缩")
        qtb.addLeftBackImageButton().setOnClickListener { finish() }
        showBannerAd(fl_ad)
        setupRecycler()
        setupListeners()
    }

    @SuppressLint("SetTextI18n")
    private fun setupListeners() {
        // Shows only the settings panel that matches the checked mode, so l_type1, l_type2 and
        // l_type3 are never visible together.
        rg_type.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_type1 -> {
                    l_type1.visibility = View.VISIBLE
                    l_type2.visibility = View.GONE
                    l_type3.visibility = View.GONE
                }
                R.id.rb_type2 -> {
                    l_type1.visibility = View.GONE
                    l_type2.visibility = View.VISIBLE
                    l_type3.visibility = View.GONE
                }
                R.id.rb_type3 -> {
                    l_type1.visibility = View.GONE
                    l_type2.visibility = View.GONE
                    l_type3.visibility = View.VISIBLE
                }
            }
        }

        sb_width.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The label adds 10 to the raw progress, so progress 0 reads 10; startCompress
                // applies the same offset when it reads the value.
                tv_width.text = (progress + 10).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        sb_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // For example, progress 40 shows "50%", which startCompress later passes on as
                // quality 50 / 100f = 0.5.
                tv_size.text = (progress + 10).toString() + "%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        l_pick.setOnClickListener {
            pickerLauncher?.launch(
                    MediaPickerParameter().apply {
                        picture()
                        i(100)
                        k(adapter?.data)
                    }
            )
        }

        l_compress_pic.setOnClickListener {
            // Builds the popup on first use only; later taps show the same instance anchored to
            // tv_compress_pic.
            if (popupWindow == null) {
                createFormatPopup()
            }
            popupWindow?.show(tv_compress_pic)
        }

        tv_compress.setOnClickListener {
            val msg =
                    when {
                        // Elvis binds tighter than <=, so this reads (itemCount or 0) <= 0; a null
                        // adapter counts as no images.
                        adapter?.itemCount ?: 0 <= 0 -> "请选择图片"
                        rb_type1.isChecked -> {
                            when {
                                // Only the fixed-size mode needs the two text fields, and they are
                                // checked for emptiness only before the request.
                                et_width.text.toString().isEmpty() -> "请输入压缩宽"
                                et_height.text.toString().isEmpty() -> "请输入压缩高"
                                else -> {
                                    // Returns an empty message after handing startCompress to the
                                    // permission request, so the error tip below is skipped on
                                    // this path.
                                    PermissionHelper.requestPermissions(
                                            this,
                                            { startCompress() },
                                            "android.permission.MANAGE_EXTERNAL_STORAGE"
                                    )
                                    ""
                                }
                            }
                        }
                        else -> {
                            PermissionHelper.requestPermissions(
                                    this,
                                    { startCompress() },
                                    "android.permission.MANAGE_EXTERNAL_STORAGE"
                            )
                            ""
                        }
                    }
            // Shows a tip only for validation failures; the empty string marks the paths that went
            // on to the permission request.
            if (msg.isNotEmpty()) showErrorTip(qtb, msg)
        }
    }

    private fun createFormatPopup() {
        // The list order matters, because the selection handler maps position 2 ("webp") to WEBP
        // and positions 0 and 1 to JPEG.
        val list = mutableListOf("jpg", "jpeg", "webp")
        val adapter = FormatAdapter(this, list)

        // The popup is sized and offset with dp values converted to pixels.
        popupWindow =
                QMUIPopups.listPopup(this, QMUIDisplayHelper.dpToPx(97), QMUIDisplayHelper.dpToPx(100), adapter) { _, _, position, _ ->
                    tv_compress_pic.text = adapter.getItem(position)
                    compressFormat =
                            if (position == 2) Bitmap.CompressFormat.WEBP
                            else Bitmap.CompressFormat.JPEG
                    // Closes the popup right after a choice; popupWindow is already set by the
                    // time a click can reach this line.
                    popupWindow?.dismiss()
                }
                        .bgColor(Color.WHITE)
                        .radius(QMUIDisplayHelper.dpToPx(8))
                        .arrow(true)
                        .offsetYIfBottom(QMUIDisplayHelper.dpToPx(15))
                        .offsetYIfTop(QMUIDisplayHelper.dpToPx(15))
                        .edgeProtection(QMUIDisplayHelper.dpToPx(16))
    }

    private fun setupRecycler() {

        // AndroidX allows this registration only before the activity reaches STARTED; the l_pick
        // click launches it later.
        pickerLauncher =
                registerForActivityResult(MediaPickerContract()) {
                    if (it.isPicked()) {
                        // Replaces the whole list with the picker result rather than appending to
                        // it, then refreshes the count label.
                        adapter?.setList(it.getResultData())
                        updateSelectedCount()
                    }
                }

        adapter = CompressPicAdapter()
        // Only taps on the item view with id iv_item2 reach the listener below, which removes that
        // image and updates the count.
        adapter?.addChildClickViewIds(R.id.iv_item2)
        adapter?.setOnItemChildClickListener { _, _, position ->
            adapter?.removeAt(position)
            updateSelectedCount()
        }

        rv_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_list.adapter = adapter
        (rv_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun updateSelectedCount() {
        val count = adapter?.itemCount ?: 0
        // The label is cleared at zero, and three images show "已选择3张图片".
        tv_selected_count.text = if (count > 0) "已选择${count}张图片" else ""
    }

    /**
     * Runs the loop off the main thread; each image gets its own output path made from the
     * pictures folder and the extension text shown at that moment.
     */
    private fun startCompress() {
        showLoading("正在压缩...")
        thread {
            // The fixed-size mode passes the typed width and height as floats; only their
            // emptiness was checked before this call.
            if (rb_type1.isChecked) {
                adapter?.data?.forEach {
                    val filePath =
                            "${App.getContext().getPicturesPath()}/${t.c()}.${tv_compress_pic.text}"
                    u.c(
                            it.getPath(),
                            et_width.text.toString().toFloat(),
                            et_height.text.toString().toFloat(),
                            compressFormat,
                            filePath
                    )
                    w.o(this, filePath)
                }
            } else {
                // In mode 2 quality stays 100 (1.0f) and size comes from sb_width; in mode 3 size
                // keeps its default of 90 and quality comes from sb_size.
                var quality = 100
                var size = 90
                if (rb_type2.isChecked) {
                    size = sb_width.progress + 10
                } else {
                    // Same offset as the percentage shown next to the seek bar
                    quality = sb_size.progress + 10
                }
                adapter?.data?.forEach {
                    val filePath =
                            "${App.getContext().getPicturesPath()}/${t.c()}.${tv_compress_pic.text}"
                    u.b(
                            it.getPath(),
                            quality / 100f,
                            compressFormat,
                            size,
                            filePath
                    )
                    w.o(this, filePath)
                }
            }
            // Hiding the loader, the toast and finish must run on the main thread, so they are
            // posted back only after every image has been processed.
            runOnUiThread {
                hideLoading()
                Toast.makeText(this, "压缩完成~", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}
