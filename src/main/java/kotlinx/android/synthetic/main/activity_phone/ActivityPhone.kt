/*
 * Stands for what the Kotlin Android Extensions compiler plugin (Gradle only) generates for
 * layout activity_phone: one accessor per view id that the screens read.
 */
package kotlinx.android.synthetic.main.activity_phone

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.zj.mpocket.R

val Activity.phone_number: EditText get() = findViewById(R.id.phone_number)
val Activity.card_edit: EditText get() = findViewById(R.id.card_edit)
val Activity.number_text: TextView get() = findViewById(R.id.number_text)
