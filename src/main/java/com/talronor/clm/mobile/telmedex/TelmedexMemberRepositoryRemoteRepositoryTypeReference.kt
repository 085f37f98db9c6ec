/*
 * Type key for the remote repository interface that TelmedexMemberRemoteRepositoryProvider builds
 * through Retrofit.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.data.TelmedexMemberRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMemberRepositoryRemoteRepositoryTypeReference: TypeReference<TelmedexMemberRemoteRepository>()
