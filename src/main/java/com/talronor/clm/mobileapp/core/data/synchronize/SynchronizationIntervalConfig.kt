package com.talronor.clm.mobileapp.core.data.synchronize

/**
 * Five minutes unless given.
 */
class SynchronizationIntervalConfig(override val interval: Long = 300000L) : SynchronizationContract.SynchronizationInterval
