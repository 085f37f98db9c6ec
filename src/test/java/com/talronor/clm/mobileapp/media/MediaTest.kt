package com.talronor.clm.mobileapp.media

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.coreDependency
import com.talronor.clm.mobileapp.core.data.model.ScanResult
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.media.presentation.ml_vison_scanner.MlScannerActivity
import com.talronor.clm.mobileapp.media.presentation.ml_vison_scanner.MlScannerController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaTest {
    private val kodein = Kodein { import(coreDependency); import(mediaDependency) }
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()
        .also { kodein.instance<ActivityWrapper>().activity = it }

    private fun returnResult(data: Intent): Intent {
        val started = shadowOf(activity).nextStartedActivityForResult
        kodein.instance<Architecture.CLMCallbacksHandler>().activityResult(started.requestCode, Activity.RESULT_OK, data)
        return started.intent
    }

    @Test
    fun scannedCodeReachesTheListener() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val codes = mutableListOf<String>()
        kodein.instance<MediaContract.MlScannerPresenter>().startScannerActivity(object : MlScannerController.MlScannerListener {
            override fun onScan(result: ArrayList<ScanResult>) { result.mapTo(codes) { it.code } }
            override fun onError(errorMessage: String) {}
        })
        val scans = arrayListOf(ScanResult("", "EAN_13", ByteArray(0), "5901234123457", "", ""))
        val started = returnResult(Intent().putParcelableArrayListExtra("scanResults", scans))
        assertEquals(MlScannerActivity::class.java.name, started.component?.className)
        assertEquals(listOf("5901234123457"), codes)
    }

    @Test
    fun pickedAvatarImageReachesTheListener() {
        val picked = mutableListOf<Uri>()
        kodein.instance<MediaContract.MediaProvider>().openAndSelectImageFile(object : MediaContract.MediaProvider.ClmImageDocumentProviderListener {
            override fun onImageUri(imageUri: Uri) { picked += imageUri }
        })
        val image = Uri.parse("content://media/external/images/media/12")
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, returnResult(Intent().setData(image)).action)
        assertEquals(listOf(image), picked)
    }
}
