/*
 * Groups marker interfaces that give each synchronized data area its own interval type. None of
 * them adds members. Each one only narrows a shared core contract, so an implementation supplies
 * the single interval value that contract defines. Most extend the generic
 * SynchronizationInterval. The transaction and configuration variants extend their module-specific
 * contracts instead, so they can be passed wherever those modules expect their own interval type.
 */
package com.talronor.clm.mobile.telmedex.util.synchronize

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract.SynchronizationInterval
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract.ConfigurationSynchronizationInterval
import com.talronor.clm.mobileapp.transaction.TransactionContract.TransactionSynchronizationInterval

interface TelmedexSynchronizationInterval {
    interface TelmedexMemberDetailsSynchronizationInterval : SynchronizationInterval
    interface TelmedexOfferSynchronizationInterval : SynchronizationInterval
    interface TelmedexRewardSynchronizationInterval : SynchronizationInterval
    /**
     * Extends the transaction module's contract instead of the generic one, so an implementation
     * is accepted where that module asks for its interval.
     */
    interface TelmedexTransactionSynchronizationInterval : TransactionSynchronizationInterval
    interface TelmedexCouponWrapperSynchronizationInterval : SynchronizationInterval
    interface TelmedexTermsAndConditionsSynchronizationInterval : SynchronizationInterval
    interface TelmedexPrivacyPolicySynchronizationInterval : SynchronizationInterval
    interface TelmedexWelcomeMessageSynchronizationInterval : SynchronizationInterval
    interface TelmedexHelpSynchronizationInterval : SynchronizationInterval
    interface HouseholdSynchronizationIntervalConfig : SynchronizationInterval
    interface TelmedexLocationSynchronizationInterval : SynchronizationInterval
    /**
     * Implemented by TelmedexConfigurationSynchronizationIntervalConfig, which returns its
     * constructor time as the interval.
     */
    interface TelmedexConfigurationSynchronizationInterval : ConfigurationSynchronizationInterval
    interface TelmedexPaymentMethodSynchronizationInterval : SynchronizationInterval
    interface TelmedexPartnerSynchronizationInterval : SynchronizationInterval
    interface TelmedexSurveySynchronizationInterval : SynchronizationInterval
    interface TelmedexAuctionSynchronizationInterval : SynchronizationInterval
    interface TelmedexMoneyValueBalanceSynchronizationInterval : SynchronizationInterval
}
