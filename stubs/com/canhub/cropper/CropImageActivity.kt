// Stand-in for CanHub Image Cropper 3.x CropImageActivity: it crops the picked image at once, centred, as the
// caller's options ask (aspect ratio, oval shape, requested size), writes it to the app's cache and returns it
// as the cropper's result; there is no crop screen to move the frame on.
package com.canhub.cropper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import java.io.File

class CropImageActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setResult(RESULT_OK, result(CropImage.ActivityResult(crop(), null)))
        } catch (e: Exception) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result(CropImage.ActivityResult(null, e)))
        }
        finish()
    }

    private fun result(result: CropImage.ActivityResult) = Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result)

    private fun crop(): Uri {
        val source = contentResolver.openInputStream(intent.data!!).use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("No image at ${intent.data}")
        var width = source.width
        var height = source.height
        val aspectX = intent.getIntExtra(EXTRA_ASPECT_X, 0)
        val aspectY = intent.getIntExtra(EXTRA_ASPECT_Y, 0)
        if (aspectX > 0 && aspectY > 0) {
            if (width * aspectY > height * aspectX) width = height * aspectX / aspectY else height = width * aspectY / aspectX
        }
        var image = Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
        val maxWidth = intent.getIntExtra(EXTRA_REQUESTED_WIDTH, 0)
        val maxHeight = intent.getIntExtra(EXTRA_REQUESTED_HEIGHT, 0)
        if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
            val scale = minOf(maxWidth.toFloat() / width, maxHeight.toFloat() / height)
            image = Bitmap.createScaledBitmap(image, maxOf(1, (width * scale).toInt()), maxOf(1, (height * scale).toInt()), true)
        }
        if (intent.getStringExtra(EXTRA_SHAPE) == CropImageView.CropShape.OVAL.name) {
            val oval = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
            Canvas(oval).drawOval(RectF(0f, 0f, image.width.toFloat(), image.height.toFloat()), paint)
            image = oval
        }
        // The file is a PNG at full quality, where the library saves a JPEG at quality 90 unless
        // the caller sets an output format; the builder here offers no such setter.
        val file = File.createTempFile("cropped", ".png", cacheDir)
        file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    companion object {
        const val EXTRA_SHAPE = "CROP_IMAGE_EXTRA_SHAPE"
        const val EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X"
        const val EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y"
        const val EXTRA_REQUESTED_WIDTH = "CROP_IMAGE_EXTRA_REQUESTED_WIDTH"
        const val EXTRA_REQUESTED_HEIGHT = "CROP_IMAGE_EXTRA_REQUESTED_HEIGHT"
    }
}
