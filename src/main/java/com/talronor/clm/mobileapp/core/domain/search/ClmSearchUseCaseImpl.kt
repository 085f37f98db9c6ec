/*
 * Reads and stores recent search queries keyed by component tag. Reads filter the repository with
 * an equality predicate on the tag and turn each stored entry into a SearchRecentItem carrying its
 * id and query. Saves pass the tag and query straight to the repository.
 */
package com.talronor.clm.mobileapp.core.domain.search

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.ClmSearchContract
import com.talronor.clm.mobileapp.core.data.model.RecentSearchEntry
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.UseCase
import io.reactivex.Completable
import io.reactivex.Single

class ClmSearchUseCaseImpl(
    private val searchRepository: ClmSearchContract.SearchRepository,
    private val schedulerApplier: Architecture.SchedulerApplier,
    applicationState: ApplicationContract.ApplicationState,
    private val predicateFactory: PredicateFactory
) : UseCase(schedulerApplier, applicationState), ClmSearchContract.SearchUseCase {

    override fun getRecentSearches(componentTag: String): Single<List<ClmSearchContract.SearchItem.SearchRecentItem>> {
        // Only entries whose component tag equals the given tag match, so each tag keeps a
        // separate history.
        val predicate = predicateFactory.equal(RecentSearchEntry.Companion.COMPONENT_TAG, componentTag)
        // The mapping keeps the order in which the repository returns the entries.
        return searchRepository.getRecentSearches(predicate).map{ recentSearches ->
            recentSearches.map {recentSearch ->
                ClmSearchContract.SearchItem.SearchRecentItem(recentSearch.id, recentSearch.query)
            }
        }
    }

    override fun saveRecentSearch(componentTag: String, query: String): Completable {
        return searchRepository.save(componentTag, query)
    }
}
