package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type key for the local repository passed first to TelmedexEnrollRepository.
 */
class EnrollRepositoryLocalTypeToken : TypeReference<Architecture.LocalRepository>()
