/*
 * Subclassing TypeReference captures Architecture.SchedulerApplier as a runtime type token for
 * Kodein.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class SchedulerApplierTypeReference : TypeReference<Architecture.SchedulerApplier>()
