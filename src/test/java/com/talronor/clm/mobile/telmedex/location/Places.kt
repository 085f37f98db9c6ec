package com.talronor.clm.mobile.telmedex.location

import android.Manifest
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.LOCATION_SCREEN
import com.talronor.clm.mobile.telmedex.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test steps of the place and payment jobs: the member at a position, the stations tab, tapping a row by its text. */
object Places {
    /** The start with the device in Brussels (location allowed), the login, then the Locations tab of the bottom menu. */
    fun openLocations() {
        System.setProperty("stub.location", "50.8467,4.3525")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AppDriver.startLoggedIn()
        AppDriver.view<BottomNavigationView>(R.id.telmedex_menu).selectedItemId = 3
        AppDriver.waitForScreen(LOCATION_SCREEN)
    }

    /** The shown view of this class (a screen whose root has no id). */
    fun <T : View> viewOf(type: Class<T>): T {
        fun walk(v: View): View? = if (type.isInstance(v) && v.isShown) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        return type.cast(checkNotNull(walk(AppDriver.activity().window.decorView)) { "no ${type.simpleName} shown" })
    }
}
