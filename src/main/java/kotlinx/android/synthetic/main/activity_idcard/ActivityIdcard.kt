/*
 * Stands for what the Kotlin Android Extensions compiler plugin (Gradle only) generates for
 * layout activity_idcard: one accessor per view id that the screens read.
 */
package kotlinx.android.synthetic.main.activity_idcard

import android.app.Activity
import android.widget.EditText
import com.zj.mpocket.R

val Activity.card_edit: EditText get() = findViewById(R.id.card_edit)
