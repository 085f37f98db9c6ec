/*
 * Routes a request for a detached copy of a Realm object to the proxy class that can copy that
 * object's model type. The one dispatch method finds the model class by stepping from the object's
 * runtime class up to its superclass. It then compares that class in turn against each of the 79
 * model classes this module lists. On the first exact match it casts the object to that model type
 * and passes it to the matching proxy's static copy method, with a starting depth of zero, the
 * caller's depth limit and the caller's cache. A class that matches none of them falls through to
 * an exception, and a second method returns a fixed true for the mediator's transformer flag.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/**
 * Package-private, so only code in the io.realm package can name it directly; the RealmModule
 * annotation and the RealmProxyMediator superclass are what connect it to Realm. The class
 * declares no fields, so its two methods keep no state of their own between calls.
 */
@RealmModule
class TelmedexRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns a copy of realmObject built by the proxy for its model type, with maxDepth bounding
     * how many levels of linked objects are followed from it. The cache map is passed on
     * unchanged: this method neither reads nor clears it, so any entries a caller left in it from
     * an earlier call stay visible to the proxy. A null realmObject fails at getClass with a
     * NullPointerException before any branch is tried.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The model class is the superclass of the generated proxy class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The comparisons assume that realmObject's runtime class is a direct subclass of its
        // model class; an object of any other shape gives a different clazz and so reaches a
        // different branch or the exception at the end. Class.equals is identity, so only the
        // exact model class matches: a further subclass of TelmedexPartner, or the same class
        // loaded by another class loader, skips this branch.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner.class)) {
            // Passing 0 as the current depth makes realmObject the root of the copy, so maxDepth
            // levels are counted from here; with maxDepth 0 only the root is copied and its links
            // are left null. clazz.cast checks at run time that the result is an instance of the
            // model class and throws ClassCastException if it is not. The outer (E) cast is
            // unchecked and only satisfies the generic return type, which is why the method
            // suppresses the cast warning.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner) realmObject, 0, maxDepth, cache));
        }
        // Example trace: for a managed TelmedexPartnerAttribute, getClass returns its proxy class
        // and getSuperclass returns TelmedexPartnerAttribute. The TelmedexPartner test above
        // fails, this one matches, and the attribute proxy's copy is returned without evaluating
        // any later test.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerAttribute.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerAttribute) realmObject, 0, maxDepth, cache));
        }
        // Each branch follows the same three-part pattern: an equals test on a class literal, a
        // cast of realmObject to that same model, and a call to the proxy whose name is the
        // model's full package path with dots turned into underscores and RealmProxy appended.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerLinks.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerLinks) realmObject, 0, maxDepth, cache));
        }
        // Even a small wrapper model such as TelmedexRealmString needs its own branch, because an
        // object of that type passed straight to this method otherwise reaches the exception at
        // the end.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexRealmString.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexRealmString) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.wallet.data.model.realm.TelmedexCard.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.wallet.data.model.realm.TelmedexCard) realmObject, 0, maxDepth, cache));
        }
        // Every branch ends in return, so at most one proxy copy method runs per call, and nothing
        // after a matching branch is evaluated, including the final throw.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLottery.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLottery) realmObject, 0, maxDepth, cache));
        }
        // TelmedexLotteryPrizeList and TelmedexLotteryCoupon are tested after TelmedexLottery.
        // Because each test is an exact equals rather than instanceof, reordering branches changes
        // only how many comparisons run, never which proxy is chosen.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryPrizeList.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryPrizeList) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryCoupon.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryCoupon) realmObject, 0, maxDepth, cache));
        }
        // Matching uses the Class object and not its package, so Auction, which sits outside a
        // realm subpackage, is dispatched exactly like the others. Moving or renaming a model
        // means updating the class literal, the cast and the proxy name in its branch together,
        // because the proxy name spells out the model's package path.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.auction.data.model.Auction.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.redemption.auction.data.model.Auction) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexRewardCategory.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexRewardCategory) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexReward.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexReward) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexPricePlan.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexPricePlan) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexImage.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexImage) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexComment.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexComment) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.basket.data.model.realm.TelmedexBasketItem.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.redemption.basket.data.model.realm.TelmedexBasketItem) realmObject, 0, maxDepth, cache));
        }
        // Tests run top to bottom, so the cost of a lookup grows with a branch's position:
        // TelmedexOffer is the 16th comparison, and TelmedexCoupon at the end is the 79th.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.offer.data.model.realm.TelmedexOffer.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.offer.data.model.realm.TelmedexOffer) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.util.dictionary.data.model.realm.TelmedexDictionary.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.util.dictionary.data.model.realm.TelmedexDictionary) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationRealm.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationRealm) realmObject, 0, maxDepth, cache));
        }
        // The cast to the model type inside each branch cannot fail when the branch is reached.
        // clazz is the object's superclass and equals that model class, so the object is an
        // instance of it.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMethodsOfPayment.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMethodsOfPayment) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentEnrolledCard.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentEnrolledCard) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentPendingCardEnrollment.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentPendingCardEnrollment) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexInitPaymentMethod.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexInitPaymentMethod) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdCustomer.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdCustomer) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdBalance.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdBalance) realmObject, 0, maxDepth, cache));
        }
        // Account and AccountType share a name prefix but are separate Class objects, so each goes
        // only to its own proxy. The same holds for TelmedexTier and TelmedexCustomerTier below,
        // since no test looks at class names.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.household.data.model.realm.Account.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.household.data.model.realm.Account) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.household.data.model.realm.AccountType.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.household.data.model.realm.AccountType) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdInvitationDetails.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdInvitationDetails) realmObject, 0, maxDepth, cache));
        }
        // TelmedexBalanceWrapper and TelmedexBalance are distinct classes. A wrapper object goes
        // only to the wrapper proxy, never to the balance proxy, because no test looks at what a
        // model contains or links to.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalanceWrapper.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalanceWrapper) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalance.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalance) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexAccountPointBalance.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexAccountPointBalance) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexMoneyValue.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexMoneyValue) realmObject, 0, maxDepth, cache));
        }
        // Example with maxDepth 1: a TelmedexProgressTracker root is copied at depth 0 and any
        // objects it links to are copied at depth 1. Anything those objects link to in turn lies
        // past the limit and is left out of the copy.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTracker.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTracker) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTick.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTick) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPointsWrapper.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPointsWrapper) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPoints.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPoints) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexExpirationPoints.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexExpirationPoints) realmObject, 0, maxDepth, cache));
        }
        // The same cache map goes to every branch and is keyed by RealmModel rather than by one
        // model class, so a single map can hold copies of objects of mixed model types across
        // separate calls.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetails.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetails) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetailsPermissions.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetailsPermissions) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerAddress.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerAddress) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexPreferredBrand.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexPreferredBrand) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexRecognitionSchema.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexRecognitionSchema) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexTier.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexTier) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerTier.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerTier) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.payment_identifier.data.model.realm.TelmedexPaymentIdentifier.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.payment_identifier.data.model.realm.TelmedexPaymentIdentifier) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.termsandconditions.data.model.realm.TelmedexTermsAndConditionsVersion.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.termsandconditions.data.model.realm.TelmedexTermsAndConditionsVersion) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexAnswerChoice.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexAnswerChoice) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyQuestion.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyQuestion) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurvey.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurvey) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyAnswer.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyAnswer) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyRequest.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyRequest) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyFilled.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyFilled) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponent.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponent) realmObject, 0, maxDepth, cache));
        }
        // TelmedexWebComponentAttributes and TelmedexWebComponentAttribute differ only by a
        // trailing s. They are separate Class objects with separate proxies, so when editing these
        // branches keep each class literal paired with the proxy and cast of the same name.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttributes.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttributes) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttribute.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttribute) realmObject, 0, maxDepth, cache));
        }
        // The cast in each branch must name the same class as the literal tested above it. If the
        // two ever disagree, the code still compiles, because realmObject has a type-variable
        // type, but that branch throws ClassCastException at run time.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransaction.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransaction) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexIssuedCoupons.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexIssuedCoupons) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexUsedCoupons.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexUsedCoupons) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexProducts.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexProducts) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPaymentMethods.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPaymentMethods) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransactionEarnedPoints.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransactionEarnedPoints) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexLocationAddress.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexLocationAddress) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrder.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrder) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrderItem.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrderItem) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPointType.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPointType) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadge.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadge) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeCategory.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeCategory) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeTracker.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeTracker) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexJourneyPlannerLatLng.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexJourneyPlannerLatLng) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexLocation.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexLocation) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexOpeningHour.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexOpeningHour) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.communication.data.model.realm.TelmedexMessage.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.communication.data.model.realm.TelmedexMessage) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.fulfillment.data.model.realm.TelmedexCustomerCard.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.fulfillment.data.model.realm.TelmedexCustomerCard) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUsContent.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUsContent) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUs.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUs) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaqCategory.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaqCategory) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaq.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaq) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactLanguage.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactLanguage) realmObject, 0, maxDepth, cache));
        }
        // TelmedexCoupon is tested last. A model class added to the schema but given no branch
        // here fails every test and reaches the exception, so each new model needs its own equals
        // test and proxy call.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.coupon.data.model.realm.TelmedexCoupon.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.createDetachedCopy((com.talronor.clm.mobile.telmedex.coupon.data.model.realm.TelmedexCoupon) realmObject, 0, maxDepth, cache));
        }
        // Reached only when clazz matched none of the 79 classes. getMissingProxyClassException,
        // inherited from RealmProxyMediator, builds the exception that is thrown, so an unknown
        // type ends in an exception rather than a null result.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Answers the RealmProxyMediator transformer query with a literal, without inspecting any
     * argument, field or model class. Every call therefore gives the same result.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
