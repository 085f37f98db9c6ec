package com.telmedex.aura

import android.os.Bundle
import app.config.MipmapResourceIds
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import analytics.AnalyticsManager
import splash.SplashScreenManager
import delegate.ReactDelegateFactory
import lifecycle.AuraActivityDelegate

class MainActivity : ReactActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    // The splash screen is shown before super.onCreate so it appears before React starts loading.
    SplashScreenManager.show(this, MipmapResourceIds.ID)
    // Passing null drops the saved instance state, so a recreated activity never restores its
    // previous views.
    super.onCreate(null)
    AnalyticsManager.getInstance().init(this, false)
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String {
    // This must match the name the JavaScript side registers with AppRegistry, or nothing renders.
    return "Aura"
  }

  /**
   * Returns the instance of the [ReactActivityDelegate]: a [ReactDelegateFactory] wrapped in an
   * [AuraActivityDelegate].
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate {
    return AuraActivityDelegate(
        this,
        false,
        ReactDelegateFactory(
            this, mainComponentName, DefaultNewArchitectureEntryPoint.a()))
  }
}
