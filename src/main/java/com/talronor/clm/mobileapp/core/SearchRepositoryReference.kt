/*
 * Kodein TypeReference that keeps the ClmSearchContract.SearchRepository type readable at runtime.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class SearchRepositoryReference : TypeReference<ClmSearchContract.SearchRepository>()
