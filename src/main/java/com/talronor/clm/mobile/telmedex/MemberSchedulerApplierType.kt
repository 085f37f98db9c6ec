/*
 * Kodein type token capturing Architecture.SchedulerApplier as a generic type for instance
 * lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class MemberSchedulerApplierType : TypeReference<Architecture.SchedulerApplier>()
