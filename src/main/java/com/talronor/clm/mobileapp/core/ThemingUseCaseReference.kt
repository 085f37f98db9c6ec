/*
 * Kodein TypeReference that keeps the ThemingContract.ThemingUseCase type readable at runtime for
 * lookups.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.theme.ThemingContract
import com.github.salomonbrys.kodein.TypeReference

class ThemingUseCaseReference : TypeReference<ThemingContract.ThemingUseCase>()
