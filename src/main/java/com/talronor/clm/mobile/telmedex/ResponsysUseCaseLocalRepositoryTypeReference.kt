/*
 * Captures ResponsysLocalRepository, matching the single provider binding registered for it in the
 * second block.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.responsys.ResponsysContract
import com.github.salomonbrys.kodein.TypeReference

class ResponsysUseCaseLocalRepositoryTypeReference : TypeReference<ResponsysContract.ResponsysLocalRepository>()
