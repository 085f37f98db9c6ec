package com.talronor.clm.mobileapp.media

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.canhub.cropper.CropImage
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CUSTOMER_DETAILS_SCREEN
import com.talronor.clm.mobileapp.core.util.components.CLMProfileImageView
import org.junit.Assert.assertEquals
import org.junit.Test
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
        val picture = File(app.cacheDir, "picked.png").also { ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", it) }

        // Home's avatar opens the account, whose profile-photo row opens the panel.
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun homeAvatar() = views(AppDriver.activity().window.decorView).firstOrNull { it is CLMProfileImageView && it.isShown && it.hasOnClickListeners() }
        AppDriver.waitFor("the avatar on home") { homeAvatar() != null }
        homeAvatar()!!.performClick()
        AppDriver.waitForScreen(CUSTOMER_DETAILS_SCREEN)
        fun photoRow() = views(AppDriver.activity().window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == "Add profile photo" }
            ?.let { generateSequence(it) { v -> v.parent as? View }.firstOrNull { v -> v.hasOnClickListeners() } }
        AppDriver.waitFor("the profile photo row") { photoRow() != null }
        photoRow()!!.performClick()
        AppDriver.waitFor("the avatar panel") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.bottomAvatarPanelGalleryButton) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bottomAvatarPanelGalleryButton).performClick()

        val activity = shadowOf(AppDriver.activity())
        val pick = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        activity.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = activity.nextStartedActivityForResult
        assertEquals(Uri.fromFile(picture), crop.intent.data)
        activity.receiveResult(crop.intent, Activity.RESULT_OK,
            Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, CropImage.ActivityResult(Uri.fromFile(picture), null)))

        AppDriver.waitFor("the avatar sent") { synchronized(AppDriver.backend.store) { AppDriver.backend.store.avatars[1001L] } != null }
    }
}
