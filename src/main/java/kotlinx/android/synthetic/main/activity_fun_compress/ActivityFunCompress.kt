// Replaces the accessors that the Gradle-only kotlin-android-extensions plugin generated for
// layout activity_fun_compress (used by CompressActivity): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_fun_compress

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import tai.tpbianj.pazhao.R

/**
 * Each property below runs findViewById on every read and keeps no cached view, so repeated reads
 * repeat the search. The !! throws NullPointerException when the activity's current content has no
 * view with that id, for example before setContentView or on a screen with another layout.
 */
val Activity.qtb: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.qtb)!!
val Activity.fl_ad: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_ad)!!
val Activity.l_pick: LinearLayout get() = findViewById<LinearLayout>(R.id.l_pick)!!
val Activity.tv_selected_count: TextView get() = findViewById<TextView>(R.id.tv_selected_count)!!
val Activity.rv_list: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_list)!!
/**
 * These properties only fetch views and attach no listener or state. Any link between rb_type1 or
 * rb_type2 and the l_type1 to l_type3 panels is left to the code that reads them.
 */
val Activity.rg_type: RadioGroup get() = findViewById<RadioGroup>(R.id.rg_type)!!
val Activity.rb_type1: RadioButton get() = findViewById<RadioButton>(R.id.rb_type1)!!
val Activity.rb_type2: RadioButton get() = findViewById<RadioButton>(R.id.rb_type2)!!
val Activity.l_type1: LinearLayout get() = findViewById<LinearLayout>(R.id.l_type1)!!
val Activity.l_type2: LinearLayout get() = findViewById<LinearLayout>(R.id.l_type2)!!
val Activity.l_type3: LinearLayout get() = findViewById<LinearLayout>(R.id.l_type3)!!
val Activity.et_width: EditText get() = findViewById<EditText>(R.id.et_width)!!
val Activity.et_height: EditText get() = findViewById<EditText>(R.id.et_height)!!
/**
 * sb_width matches tv_width, and sb_size matches tv_size, by name alone. Nothing here keeps a
 * label in step with its seek bar.
 */
val Activity.sb_width: SeekBar get() = findViewById<SeekBar>(R.id.sb_width)!!
val Activity.tv_width: TextView get() = findViewById<TextView>(R.id.tv_width)!!
val Activity.sb_size: SeekBar get() = findViewById<SeekBar>(R.id.sb_size)!!
val Activity.tv_size: TextView get() = findViewById<TextView>(R.id.tv_size)!!
val Activity.l_compress_pic: LinearLayout get() = findViewById<LinearLayout>(R.id.l_compress_pic)!!
val Activity.tv_compress_pic: TextView get() = findViewById<TextView>(R.id.tv_compress_pic)!!
val Activity.tv_compress: TextView get() = findViewById<TextView>(R.id.tv_compress)!!
