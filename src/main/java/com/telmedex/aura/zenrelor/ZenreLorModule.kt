/*
 * Exposes two JavaScript-callable methods under the name "ZenreLorModule" that pass their
 * arguments to ZenreLorSdk. One initializes the SDK with an API key and a unique id, and the other
 * sends a user-keyed event.
 */
package com.telmedex.aura.zenrelor

import app.config.DrawableResourceIds
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import mallsdk.ZenreLorSdk

internal class ZenreLorModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "ZenreLorModule"
    }
    @ReactMethod
    fun initializeMallIQSDK(givenApiKey: String, uniqueId: String)
    {
        // The activity is given as a fully qualified class name string, so renaming or moving
        // MainActivity means editing this string by hand.
        ZenreLorSdk.initialize(reactApplicationContext,givenApiKey,uniqueId,
            DrawableResourceIds.ID,
            DrawableResourceIds.ID,
            "com.telmedex.aura.MainActivity",
            DrawableResourceIds.ID,
            "Searching Nearby Deals","","","")
    }

    @ReactMethod
    fun eventNotifierAPIWithParams(userIdKeyName: String, userIdKeyValue: String,
        eventKeyName: String, eventKeyValue: String){

        ZenreLorSdk.sendEvent((reactApplicationContext),userIdKeyName,userIdKeyValue,eventKeyName,eventKeyValue)
    }
}
