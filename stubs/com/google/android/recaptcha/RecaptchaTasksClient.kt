// Stand-in for reCAPTCHA Enterprise RecaptchaTasksClient.
package com.google.android.recaptcha

import com.google.android.gms.tasks.Task

interface RecaptchaTasksClient {
    fun executeTask(action: RecaptchaAction): Task<String>
}
