/*
 * Kodein type token capturing Architecture.SchedulerApplier for the change-password use case
 * factory's lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ChangePasswordSchedulerApplierType : TypeReference<Architecture.SchedulerApplier>()
