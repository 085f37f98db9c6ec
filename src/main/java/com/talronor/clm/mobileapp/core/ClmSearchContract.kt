/*
 * Defines search types. The use case returns recent items and saves queries per component tag,
 * while the repository reads RecentSearchEntry records through a Predicate.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.model.RecentSearchEntry
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import io.reactivex.Completable
import io.reactivex.Single

interface ClmSearchContract {

    /**
     * Sealed with two nested subclasses, so a when over SearchItem is exhaustive with those two
     * branches.
     */
    sealed class SearchItem(val id: String, val title: String) {
        class SearchRecentItem(id: String, title: String) : SearchItem(id, title)
        class SearchSuggestionItem(id: String, title: String) : SearchItem(id, title)
    }

    interface SearchUseCase : Architecture.UseCase {
        fun getRecentSearches(componentTag: String): Single<List<SearchItem.SearchRecentItem>>
        fun saveRecentSearch(componentTag: String, query: String): Completable
    }

    interface SearchRepository {
        fun getRecentSearches(predicate: Predicate): Single<List<RecentSearchEntry>>
        fun save(componentTag: String, query: String): Completable
    }
}
