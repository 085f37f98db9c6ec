/*
 * Declares the layers of the virtual cards feature. The repository and use case expose identifier
 * lists as Observables with Completable refreshes, and the view renders an immutable
 * VirtualCardsViewState.
 */
package com.talronor.clm.mobileapp.fulfillment

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.fulfillment.data.model.Identifier
import io.reactivex.Completable
import io.reactivex.Observable

interface FulfillmentContract {

    interface FulFillmentRepository : Architecture.Repository {
        fun getIdentifiers(): Observable<List<Identifier>>
        fun updateIdentifiers(): Completable
    }

    interface FulfillmentUseCase : Architecture.UseCase {
        /**
         * Overrides cannot redeclare this default, so callers that omit forced always pass false.
         */
        fun updateVirtualCards(forced: Boolean = false): Completable
        fun getVirtualCards(): Observable<List<Identifier>>
    }

    /**
     * Both fields default to empty, so the screen state is an empty list and an empty name before
     * any data arrives.
     */
    data class VirtualCardsViewState(
        val identifier: List<Identifier> = emptyList(),
        val firstLastName: String = ""
    )

    interface VirtualCardsView : Architecture.Screen<VirtualCardsPresenter>, BaseView {
        fun render(state: VirtualCardsViewState)
    }

    interface VirtualCardsPresenter : Architecture.Presenter {
        fun backToMenu()
    }

    interface VirtualCardsViewModel : Architecture.ViewModel<VirtualCardsViewState>
}
