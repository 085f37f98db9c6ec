/*
 * Kodein type token for looking up an Architecture.SchedulerApplier binding by its type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class FulfillmentSchedulerApplierType : TypeReference<Architecture.SchedulerApplier>()
