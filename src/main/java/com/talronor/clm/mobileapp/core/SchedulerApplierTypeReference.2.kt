package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures Architecture.SchedulerApplier so Kodein can key a binding by it.
 */
class SchedulerApplierTypeReference : TypeReference<Architecture.SchedulerApplier>()
