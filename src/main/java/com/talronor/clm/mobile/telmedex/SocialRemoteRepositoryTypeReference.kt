/*
 * Gives Kodein a runtime type token for SocialRemoteRepository, keeping its generic type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.social.data.SocialRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

class SocialRemoteRepositoryTypeReference : TypeReference<SocialRemoteRepository>()
