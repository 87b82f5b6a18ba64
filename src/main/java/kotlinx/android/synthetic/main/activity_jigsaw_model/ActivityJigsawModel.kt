// Replaces the accessors that the Gradle-only kotlin-android-extensions plugin generated for
// layout activity_jigsaw_model (used by JigsawModelActivity): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_jigsaw_model

import android.app.Activity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import tai.tpbianj.pazhao.R

val Activity.qtb: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.qtb)!!
val Activity.rv_puzzle_jigsaw: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_puzzle_jigsaw)!!
val Activity.fl_ad: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_ad)!!
