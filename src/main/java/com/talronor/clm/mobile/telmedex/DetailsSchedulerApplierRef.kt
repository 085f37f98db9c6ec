/*
 * Kodein type token for SchedulerApplier, the details use case provider's last argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class DetailsSchedulerApplierRef : TypeReference<Architecture.SchedulerApplier>()
