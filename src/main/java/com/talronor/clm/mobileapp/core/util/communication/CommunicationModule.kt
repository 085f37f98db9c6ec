package com.talronor.clm.mobileapp.core.util.communication

import android.content.Context

/**
 * Sets up push communication once, when the main activity is first created.
 */
interface CommunicationModule {
    fun init(context: Context)
}

/**
 * For apps without push communication.
 */
object MockCommunicationModule : CommunicationModule {
    override fun init(context: Context) {}
}
