// Stand-in for reCAPTCHA Enterprise: no Google check runs here; a token is "<siteKey>.<action>.<random id>" for the backend to read.
package com.google.android.recaptcha

import android.app.Application
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

object Recaptcha {
    fun getTasksClient(application: Application, siteKey: String): Task<RecaptchaTasksClient> =
        Tasks.forResult(object : RecaptchaTasksClient {
            override fun executeTask(action: RecaptchaAction): Task<String> =
                Tasks.forResult("$siteKey.${action.action}.${UUID.randomUUID()}")
        })
}
