package com.talronor.clm.mobileapp.communication

import com.google.firebase.iid.FirebaseInstanceId
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobileapp.communication.fcm.new_.ClmFirebaseMessagingService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A new FCM token reaches the manifest's messaging service, which saves the device's token for the member. */
@RunWith(RobolectricTestRunner::class)
class FcmTokenRefreshTest {

    @Test
    fun newTokenIsSavedForTheMember() {
        AppDriver.startLoggedIn()
        Robolectric.setupService(ClmFirebaseMessagingService::class.java).onNewToken("new-token")

        val store = AppDriver.backend.store
        val anna = store.member(1001L)!!
        AppDriver.waitFor("the token saved") { synchronized(store) { anna["mobileId"] } == FirebaseInstanceId.getInstance().token }
    }
}
