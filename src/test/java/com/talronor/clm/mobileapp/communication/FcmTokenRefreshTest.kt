package com.talronor.clm.mobileapp.communication

import com.google.firebase.iid.FirebaseInstanceId
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobileapp.communication.fcm.new_.ClmFirebaseMessagingService
import com.talronor.clm.mobile.telmedex.util.TelmedexSecureSharedPreferences
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric

/** A new FCM token reaches the manifest's messaging service, which saves the device's token for the member. */
class FcmTokenRefreshTest : AppTest() {

    @Test
    fun newTokenIsSavedForTheMember() {
        AppDriver.startLoggedIn()
        val store = AppDriver.backend.store
        val anna = store.member(1001L)!!
        // The login saved the device's token; it is forgotten, so only the new token's save brings it back.
        AppDriver.waitFor("the token saved at login") { synchronized(store) { anna.remove("mobileId") } != null }
        Robolectric.setupService(ClmFirebaseMessagingService::class.java).onNewToken("new-token")

        AppDriver.waitFor("the token saved") { synchronized(store) { anna["mobileId"] } == FirebaseInstanceId.getInstance().token }
        // The save reads the Realm key from secure storage (the key store's key): it is kept.
        assertNotNull(TelmedexSecureSharedPreferences[AppDriver.activity(), "realm_key"])
    }
}
