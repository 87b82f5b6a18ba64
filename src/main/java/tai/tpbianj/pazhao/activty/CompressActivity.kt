package tai.tpbianj.pazhao.activty

import android.annotation.SuppressLint
import android.graphics.Bitmap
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
import com.quexin.pickmedialib.y
import com.quexin.pickmedialib.z

import g.d.a.p.e_2

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_fun_compress.*

import tai.tpbianj.pazhao.App
import tai.tpbianj.pazhao.R
import tai.tpbianj.pazhao.ad.BaseActivity
import tai.tpbianj.pazhao.adapter.CompressPicAdapter
import tai.tpbianj.pazhao.adapter.FormatAdapter
import tai.tpbianj.pazhao.util.PermissionUtils

/**
 * 图片压缩页面
 */
class CompressActivity : BaseActivity() {

    private var adapter: CompressPicAdapter? = null
    private var pickerLauncher: ActivityResultLauncher<z>? = null
    private var compressFormat = Bitmap.CompressFormat.JPEG
    private var popupWindow: QMUIPopup? = null

    override fun getLayoutId(): Int = R.layout.activity_fun_compress

    override fun initView() {
        qtb.v("压缩")
        qtb.g().setOnClickListener { finish() }
        showBannerAd(fl_ad)
        setupRecycler()
        setupListeners()
    }

    @SuppressLint("SetTextI18n")
    private fun setupListeners() {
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
                // The label shows progress plus 10, so the minimum is 10; the same offset is
                // applied to the width value in startCompress (progress 0 shows 10).
                tv_width.text = (progress + 10).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        sb_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tv_size.text = (progress + 10).toString() + "%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        l_pick.setOnClickListener {
            pickerLauncher?.launch(
                    z().apply {
                        l()
                        i(100)
                        k(adapter?.p())
                    }
            )
        }

        l_compress_pic.setOnClickListener {
            // The popup is built on first tap and reused afterwards.
            if (popupWindow == null) {
                createFormatPopup()
            }
            popupWindow?.X(tv_compress_pic)
        }

        tv_compress.setOnClickListener {
            val msg =
                    when {
                        adapter?.itemCount ?: 0 <= 0 -> "请选择图片"
                        rb_type1.isChecked -> {
                            when {
                                et_width.text.toString().isEmpty() -> "请输入压缩宽"
                                et_height.text.toString().isEmpty() -> "请输入压缩高"
                                else -> {
                                    // Returning an empty message skips the error tip; compression
                                    // starts only from the permission callback.
                                    PermissionUtils.requestPermission(
                                            this,
                                            { startCompress() },
                                            "android.permission.MANAGE_EXTERNAL_STORAGE"
                                    )
                                    ""
                                }
                            }
                        }
                        else -> {
                            PermissionUtils.requestPermission(
                                    this,
                                    { startCompress() },
                                    "android.permission.MANAGE_EXTERNAL_STORAGE"
                            )
                            ""
                        }
                    }
            // An empty message means a permission request was made instead of showing an error.
            if (msg.isNotEmpty()) showErrorTip(qtb, msg)
        }
    }

    private fun createFormatPopup() {
        val list = mutableListOf("jpg", "jpeg", "webp")
        val adapter = FormatAdapter(this, list)

        popupWindow =
                QMUIPopups.listPopup(this, e_2.b(97), e_2.b(100), adapter) { _, _, position, _ ->
                    tv_compress_pic.text = adapter.getItem(position)
                    // Only the third entry, "webp", selects WEBP; "jpg" and "jpeg" both use JPEG.
                    // The file extension comes from this label, so format and extension change
                    // together.
                    compressFormat =
                            if (position == 2) Bitmap.CompressFormat.WEBP
                            else Bitmap.CompressFormat.JPEG
                    popupWindow?.b()
                }
                        .E(-1)
                        .R(e_2.b(8))
                        .D(true)
                        .N(e_2.b(15))
                        .O(e_2.b(15))
                        .J(e_2.b(16))
    }

    private fun setupRecycler() {

        pickerLauncher =
                registerForActivityResult(y()) {
                    // Nothing changes when the picker returns without a result.
                    if (it.d()) {
                        adapter?.L(it.c())
                        updateSelectedCount()
                    }
                }

        adapter = CompressPicAdapter()
        adapter?.e(R.id.iv_item2)
        // Each removal refreshes the count so the label matches the list.
        adapter?.N { _, _, position ->
            adapter?.J(position)
            updateSelectedCount()
        }

        rv_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_list.adapter = adapter
        (rv_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun updateSelectedCount() {
        val count = adapter?.itemCount ?: 0
        // With no images, the count label is cleared rather than showing zero.
        tv_selected_count.text = if (count > 0) "已选择${count}张图片" else ""
    }

    private fun startCompress() {
        showLoading("正在压缩...")
        // Every file is written on a worker thread; the UI is only touched again in runOnUiThread
        // below.
        thread {
            if (rb_type1.isChecked) {
                adapter?.p()?.forEach {
                    val filePath =
                            "${App.getContext().getSavePath()}/${t.c()}.${tv_compress_pic.text}"
                    u.c(
                            it.h(),
                            et_width.text.toString().toFloat(),
                            et_height.text.toString().toFloat(),
                            compressFormat,
                            filePath
                    )
                    w.o(this, filePath)
                }
            } else {
                // In the second mode only size changes and quality stays at 100. In the third mode
                // size stays at 90 and quality changes. For example, progress 40 gives quality 50,
                // which is passed on as 0.5f.
                var quality = 100
                var size = 90
                if (rb_type2.isChecked) {
                    size = sb_width.progress + 10
                } else {
                    // Same offset as the percentage shown next to the seek bar
                    quality = sb_size.progress + 10
                }
                adapter?.p()?.forEach {
                    val filePath =
                            "${App.getContext().getSavePath()}/${t.c()}.${tv_compress_pic.text}"
                    u.b(
                            it.h(),
                            quality / 100f,
                            compressFormat,
                            size,
                            filePath
                    )
                    w.o(this, filePath)
                }
            }
            // This runs once, after every selected image has been written, and then closes the
            // page.
            runOnUiThread {
                hideLoading()
                Toast.makeText(this, "压缩完成~", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}
