/*
 * Kodein TypeReference that keeps the ClmSearchContract.SearchUseCase type readable at runtime.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class SearchUseCaseReference : TypeReference<ClmSearchContract.SearchUseCase>()
