/*
 * Builds an AuctionUseCase for a Kodein no-argument binding. It resolves seven collaborators from
 * the container through the matching TypeReference subclasses and passes them in constructor
 * order.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.auction.domain.AuctionUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * Resolves AuctionUseCase
 */
object AuctionUseCaseProvider : Function1<NoArgBindingKodein, AuctionUseCase> {
    /**
     * Arguments resolve left to right, each with a null tag. The interval is requested as the
     * nested TelmedexAuctionSynchronizationInterval type rather than its outer
     * TelmedexSynchronizationInterval type, so only a binding for the nested type satisfies it.
     */
    override fun invoke(kodein: NoArgBindingKodein): AuctionUseCase = AuctionUseCase(
            kodein.kodein.Instance(AuctionUseCaseErrorHandlerType(), null),
            kodein.kodein.Instance(AuctionUseCaseRepositoryType(), null),
            kodein.kodein.Instance(AuctionUseCaseApplicationStateType(), null),
            kodein.kodein.Instance(AuctionUseCaseSynchronizationUseCaseType(), null),
            kodein.kodein.Instance(AuctionUseCaseAuctionSynchronizationIntervalType(), null),
            kodein.kodein.Instance(AuctionUseCaseSchedulerApplierType(), null),
            kodein.kodein.Instance(AuctionUseCasePredicateFactoryType(), null))
}
