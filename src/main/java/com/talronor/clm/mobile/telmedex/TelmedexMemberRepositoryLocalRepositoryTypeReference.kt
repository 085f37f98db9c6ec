/*
 * Type key for the local repository in the provider that takes no context.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMemberRepositoryLocalRepositoryTypeReference: TypeReference<Architecture.LocalRepository>()
