/*
 * Checks that a push-token upload that fails does not replace the token already saved in the user
 * data. The test logs in and waits for the first token to be stored. It then stops the backend,
 * subscribes to a save of a new token, and waits for that save to end.
 */
package com.talronor.clm.mobile.telmedex.communication

import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.firebase.iid.FirebaseInstanceId
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class PushTokenFailureTest : AppTest() {

    /** A new push token that can't reach the backend (it is down) fails to save and is not kept as the uploaded token. */
    @Test
    fun aTokenThatFailsToUploadIsNotKeptAsSaved() {
        AppDriver.startLoggedIn()
        val token = FirebaseInstanceId.getInstance().token
        val users = AppDriver.kodein.instance<UserContract.UserRepository>()
        // The final assertion compares against this token, so the upload made at login must have
        // landed before the backend is stopped.
        AppDriver.waitFor("the token saved") { users.getUserData()?.firebaseToken == token }
        AppDriver.backend.stop()

        val app = RuntimeEnvironment.getApplication()
        val saving = AppDriver.kodein.with(app).instance<CommunicationContract.NotificationRepository>()
            .saveFirebaseToken("rotated-token", app).test()
        // Either end event, an error or a completion, stops the wait; the next assertion then
        // requires that it was exactly one error.
        AppDriver.waitFor("the upload's end") { saving.errorCount() + saving.completions() > 0 }
        assertEquals(1, saving.errorCount())
        assertEquals(token, users.getUserData()?.firebaseToken)
    }
}
