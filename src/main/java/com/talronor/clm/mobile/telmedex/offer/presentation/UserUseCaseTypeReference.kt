/*
 * Kodein type token for UserContract.UserUseCase, used to look up that binding.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.github.salomonbrys.kodein.TypeReference

class UserUseCaseTypeReference : TypeReference<UserContract.UserUseCase>()
