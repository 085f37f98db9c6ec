package com.talronor.clm.mobileapp.media

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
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
class MlScannerTest {

    @Test
    fun scannedCodeReachesTheListener() {
        val kodein = Kodein { import(coreDependency); import(mediaDependency) }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        kodein.instance<ActivityWrapper>().activity = activity
        val codes = mutableListOf<String>()
        kodein.instance<MediaContract.MlScannerPresenter>().startScannerActivity(object : MlScannerController.MlScannerListener {
            override fun onScan(result: ArrayList<ScanResult>) { result.mapTo(codes) { it.code } }
            override fun onError(errorMessage: String) {}
        })

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MlScannerActivity::class.java.name, started.intent.component?.className)
        val scans = arrayListOf(ScanResult("", "EAN_13", ByteArray(0), "5901234123457", "", ""))
        kodein.instance<Architecture.CLMCallbacksHandler>()
            .activityResult(started.requestCode, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("scanResults", scans))
        assertEquals(listOf("5901234123457"), codes)
    }
}
