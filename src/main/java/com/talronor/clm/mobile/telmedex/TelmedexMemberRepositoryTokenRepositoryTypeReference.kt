/*
 * Type key for the token repository in the provider that takes no context.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMemberRepositoryTokenRepositoryTypeReference: TypeReference<Architecture.TokenRepository>()
