/*
 * A reusable TypeReference that keeps Architecture.LocalRepository's generic type for Kodein
 * lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocalRepositoryTypeReference : TypeReference<Architecture.LocalRepository>()
