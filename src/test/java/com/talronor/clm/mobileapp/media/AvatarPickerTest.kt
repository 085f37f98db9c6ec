/*
 * Logs in, grants storage reading, and writes an 80×60 PNG to the cache directory. It clicks from
 * home's avatar to the account's avatar and then to the panel's gallery button. The test expects
 * an ACTION_OPEN_DOCUMENT activity started for a result and answers it with the file's URI. It
 * then expects a crop intent carrying that URI, runs the activity that intent resolves to, and
 * feeds that activity's result back. It ends when the backend holds an avatar for id 1001.
 */
package com.talronor.clm.mobileapp.media

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CUSTOMER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.member.presentation.myaccount.TelmedexMyAccountScreen
import com.talronor.clm.mobileapp.core.util.components.CLMProfileImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The avatar panel's gallery: the picked image goes through the cropper and is sent as the member's avatar. */
class AvatarPickerTest : AppTest() {

    @Test
    fun pickedImageBecomesTheAvatar() {
        AppDriver.startLoggedIn()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val picture = File(app.cacheDir, "picked.png").also { ImageIO.write(BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", it) }

        // Home's avatar opens the account, whose avatar opens the panel.
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // An avatar counts only when it is shown and has a click listener, so hidden or passive
        // profile images in the tree are skipped.
        fun avatarIn(root: View) = views(root).firstOrNull { it is CLMProfileImageView && it.isShown && it.hasOnClickListeners() }
        AppDriver.waitFor("the avatar on home") { avatarIn(AppDriver.activity().window.decorView) != null }
        avatarIn(AppDriver.activity().window.decorView)!!.performClick()
        AppDriver.waitForScreen(CUSTOMER_DETAILS_SCREEN)
        // The account screen is looked up anew on each poll, since it may not be in the view tree
        // yet when the wait starts.
        fun account() = views(AppDriver.activity().window.decorView).filterIsInstance<TelmedexMyAccountScreen>().firstOrNull()
        AppDriver.waitFor("the account's avatar") { account()?.let { avatarIn(it) } != null }
        avatarIn(account()!!)!!.performClick()
        AppDriver.waitFor("the avatar panel") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.bottomAvatarPanelGalleryButton) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bottomAvatarPanelGalleryButton).performClick()

        val activity = shadowOf(AppDriver.activity())
        val pick = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // The pick is answered as a document picker would, with the file's URI as the result data.
        // The next started activity checked below is the crop.
        activity.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The cropper is the activity the crop intent resolves to; its result goes back to the app.
        val crop = activity.nextStartedActivityForResult
        assertEquals(Uri.fromFile(picture), crop.intent.data)
        val cropper = app.packageManager.resolveActivity(crop.intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val cropped = shadowOf(Robolectric.buildActivity(Class.forName(cropper) as Class<Activity>, crop.intent).setup().get())
        activity.receiveResult(crop.intent, cropped.resultCode, cropped.resultIntent)

        // The backend's avatars map is read under the store's lock, and the wait ends once it has
        // an entry for id 1001.
        AppDriver.waitFor("the avatar sent") { synchronized(AppDriver.backend.store) { AppDriver.backend.store.avatars[1001L] } != null }
    }
}
