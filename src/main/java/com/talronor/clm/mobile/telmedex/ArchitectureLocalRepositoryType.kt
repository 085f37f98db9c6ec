/*
 * Kodein type token for Architecture.LocalRepository, passed first to the enroll quick repository
 * constructor.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ArchitectureLocalRepositoryType : TypeReference<Architecture.LocalRepository>()
