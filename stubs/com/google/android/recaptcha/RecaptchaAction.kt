// Stand-in for reCAPTCHA Enterprise RecaptchaAction.
package com.google.android.recaptcha

class RecaptchaAction private constructor(val action: String) {
    companion object {
        fun custom(customAction: String) = RecaptchaAction(customAction)
    }
}
