package com.talronor.clm.mobileapp.core

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobileapp.core.util.components.CLMProfileImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** The member's avatar loads through the library's Glide loader, which asks the backend with the member's token. */
class ImageLoadingTest : AppTest() {

    @Test
    fun avatarShowsOnHome() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        AppDriver.backend.store.avatars[1001L] = png
        AppDriver.startLoggedIn()

        fun avatars(view: View): List<CLMProfileImageView> = when (view) {
            is CLMProfileImageView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { avatars(view.getChildAt(it)) }
            else -> emptyList()
        }
        AppDriver.waitFor("the avatar") {
            avatars(AppDriver.activity().window.decorView).any { it.profileImage.drawable is BitmapDrawable && it.profileImage.visibility == View.VISIBLE }
        }
        val avatar = avatars(AppDriver.activity().window.decorView).first { it.profileImage.drawable is BitmapDrawable }
        assertEquals(View.GONE, avatar.findViewById<View>(com.talronor.clm.mobileapp.core.R.id.profileImageInitialsLabel).visibility)
    }
}
