/*
 * Internal, so only this module sees this runtime type reference to TelmedexMemberRemoteRepository
 * for Kodein.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.data.TelmedexMemberRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMemberRepositoryWithContextRemoteRepositoryTypeReference: TypeReference<TelmedexMemberRemoteRepository>()
