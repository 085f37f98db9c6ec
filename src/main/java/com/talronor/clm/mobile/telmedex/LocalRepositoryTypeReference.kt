/*
 * Concrete TypeReference subclass that names Architecture.LocalRepository as the Kodein lookup
 * type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class LocalRepositoryTypeReference: TypeReference<Architecture.LocalRepository>()
