/*
 * Captures the ResponsysContract.ResponsysLocalRepository type as a key for Kodein binding
 * lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.responsys.ResponsysContract
import com.github.salomonbrys.kodein.TypeReference

class ResponsysLocalRepositoryBindingTypeReference : TypeReference<ResponsysContract.ResponsysLocalRepository>()
