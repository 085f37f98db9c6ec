/*
 * Token repository key, resolved through a Context-bound lookup in the context provider.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMemberRepositoryWithContextTokenRepositoryTypeReference: TypeReference<Architecture.TokenRepository>()
