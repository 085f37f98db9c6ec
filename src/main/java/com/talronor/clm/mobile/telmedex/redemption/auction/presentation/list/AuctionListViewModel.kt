/*
 * Keeps the auction list screen's view state in step with four streams from the auction use case:
 * sync status, network status, a one-off auction refresh and the auction list itself. Each stream
 * is subscribed once in init. Each emission replaces state with a copy that changes one field, so
 * fields set by the other streams are kept. Every subscription is added to disposables, which ties
 * its lifetime to that container. Errors are only logged and never written to state.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.presentation.list

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract.AuctionUseCase
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract.AuctionsListViewModel
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract.AuctionsListViewState
import com.talronor.clm.mobileapp.core.ApplicationContract.ApplicationState
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.observers.DisposableObserver
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class AuctionListViewModel(app: Application) : TelmedexViewModel<AuctionsListViewState>(app),
    AuctionsListViewModel {

    /**
     * The use case is resolved by type from the application's injector.
     */
    private val useCase: AuctionUseCase = injector(app).instance()

    init {
        useCase.getSyncState().subscribeWith(object : DisposableObserver<ApplicationState.SyncState>() {
            override fun onError(e: Throwable) {
                ClmLogger.log(e.toString())
            }

            override fun onNext(networkState: ApplicationState.SyncState) {
                // Any sync state other than DONE_SYNCING or SYNCING becomes "ERROR SYNCING", so a
                // newly added enum value would show as an error.
                state = state.copy(
                        stateSync = when (networkState) {
                            ApplicationState.SyncState.DONE_SYNCING -> "DONE"
                            ApplicationState.SyncState.SYNCING -> "SYNCING"
                            else -> "ERROR SYNCING"
                        }
                )
            }

            // Completion leaves stateSync at the last value it was given.
            override fun onComplete() {

            }
        }).addTo(disposables)

        useCase.getNetworkState().subscribeWith(object : DisposableObserver<ApplicationState.NetworkState>() {
            override fun onError(e: Throwable) {
                ClmLogger.log(e.toString())
            }

            override fun onNext(networkState: ApplicationState.NetworkState) {
                // CONNECTED and WIFI stay distinct, and every other network state becomes
                // "disconnected".
                state = state.copy(
                        stateNetwork = when (networkState) {
                            ApplicationState.NetworkState.CONNECTED -> "connected"
                            ApplicationState.NetworkState.WIFI -> "wifi"
                            else -> "disconnected"
                        }
                )
            }

            override fun onComplete() {

            }
        }).addTo(disposables)

        // This subscription has no onNext handler, so nothing from the refresh is written to state
        // here. The list in state comes only from getAuctions below.
        useCase.updateAuctions().subscribeBy(
                onError = {
                    ClmLogger.log("error gettin auctions ${it.localizedMessage}")
                },
                onComplete = {
                    ClmLogger.log("auctions updated")
                }
        ).addTo(disposables)

        // Each emitted list replaces availableAuctionsList as a whole rather than being merged
        // into it.
        useCase.getAuctions().subscribeBy(
                onError = {
                    ClmLogger.log("error gettin auctions ${it.localizedMessage}")
                },
                onComplete = {
                    ClmLogger.log("get auctions")

                },
                onNext = {
                    state = state.copy(
                            availableAuctionsList = it
                    )
                }
        ).addTo(disposables)
    }

    /**
     * This is the state the screen has before any stream emits.
     */
    override fun getDefaultViewState() = AuctionsListViewState()


}
