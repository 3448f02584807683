/*
 * Stands for what the Kotlin Android Extensions compiler plugin (Gradle only) generates for
 * layout activity_close_detail: one accessor per view id that the screens read.
 */
package kotlinx.android.synthetic.main.activity_close_detail

import android.app.Activity
import android.widget.TextView
import com.zj.mpocket.R

val Activity.title_text: TextView get() = findViewById(R.id.title_text)
val Activity.line_1: TextView get() = findViewById(R.id.line_1)
val Activity.line_2: TextView get() = findViewById(R.id.line_2)
