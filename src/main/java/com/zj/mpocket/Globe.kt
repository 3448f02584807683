package com.zj.mpocket

/**
 * App-wide state shared by the screens that send a verification code: true while a code's
 * countdown runs, so a screen's countdown handler drops messages once it is cleared.
 */
object Globe {
    var isCountingDown = false
}
