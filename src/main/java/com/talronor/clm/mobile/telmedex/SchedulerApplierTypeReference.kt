/*
 * Concrete TypeReference subclass that names Architecture.SchedulerApplier as the Kodein lookup
 * type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class SchedulerApplierTypeReference: TypeReference<Architecture.SchedulerApplier>()
