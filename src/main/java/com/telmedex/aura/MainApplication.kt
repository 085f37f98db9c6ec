/*
 * Builds the React Native host for the whole process and runs app-level setup at startup. A
 * DefaultReactNativeHost is configured with the autolinked packages plus three added ones, the
 * "index" bundle entry, developer support off, the new architecture off and Hermes on, and is then
 * wrapped in AuraReactNativeHost. reactHost is asked for from DefaultReactHost on each access,
 * using that same reactNativeHost. onCreate initializes SoLoader, then AppInitializer, then hands
 * BuildConfig to UltimateConfigModule, and configuration changes reach AppInitializer after the
 * superclass has handled them.
 */
package com.telmedex.aura

import android.app.Application
import android.content.res.Configuration
import app.config.BuildConfig
import com.telmedex.aura.firebasemessaging.FirebaseMessagingPackage
import com.telmedex.aura.restartLoader.RestartLoaderPackage
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.soloader.SoLoader
import com.reactnativeultimateconfig.UltimateConfigModule
import apppackage.AuraPackage
import lifecycle.AppInitializer
import lifecycle.AuraReactNativeHost

class MainApplication : Application(), ReactApplication {
  override val reactNativeHost: ReactNativeHost =
      AuraReactNativeHost(this, object : DefaultReactNativeHost(this) {
              // apply adds the three packages to the autolinked list in place and returns that
              // same list, so those three come after every autolinked package.
              override fun getPackages(): List<ReactPackage> =
                  PackageList(this).packages.apply {
                     add(FirebaseMessagingPackage())
                      add(RestartLoaderPackage())
                      add(AuraPackage())
                  }

          override fun getJSMainModuleName(): String = "index"

          override fun getUseDeveloperSupport(): Boolean = false

          override val isNewArchEnabled: Boolean = false
          override val isHermesEnabled: Boolean = true
        })


  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()

    //SoLoader init
    SoLoader.init(this, false)
    AppInitializer.initialize(this)

      UltimateConfigModule.setBuildConfig(BuildConfig::class.java)
  }


  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    AppInitializer.onConfigurationChanged(this, newConfig);
  }
}
