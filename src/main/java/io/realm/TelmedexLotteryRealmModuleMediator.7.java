/*
 * Routes one Realm insert to the generated proxy class that writes the given model type. insert
 * first works out the model class, stepping from a proxy instance up to the model class it
 * extends. It then walks a chain of exact class comparisons and calls the matching proxy's static
 * insert with the realm, the object cast to its model type and the caller's cache map. The
 * mediator has no fields of its own, so the cache map is the only state shared across calls: it is
 * the same instance the caller passed, and any entries a proxy records land in the caller's map. A
 * class missing from the chain ends in an exception from the inherited
 * getMissingProxyClassException rather than being skipped.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/**
 * Realm proxy mediator. {@link #insert} finds the proxy for a model object's
 * class and delegates the insert to that proxy.
 */
@RealmModule
class TelmedexLotteryRealmModuleMediator extends RealmProxyMediator {

    /**
     * Writes one object by delegation and returns nothing. Success shows only as the proxy's
     * write, and failure as an exception, either from the chosen proxy or from the final else.
     * Only the runtime class of the object decides which proxy runs; its field values play no part
     * in the choice. The object may be an unmanaged model instance or a proxy subclass of one, and
     * both lead to the same branch for the same model.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Dispatch key for the whole chain. Each path of the if below assigns it exactly once, so
        // every comparison sees the same value and no branch can observe a half-resolved class.
        Class<? extends RealmModel> clazz;
        // Proxy instances have a generated runtime class, not the model class itself, so they need
        // unwrapping before the comparisons. If the object is null, instanceof yields false, and
        // the getClass call in the else branch throws NullPointerException before any proxy is
        // chosen or any cache entry is touched.
        if (object instanceof RealmObjectProxy) {
            // A proxy class extends its model, so its direct superclass is the model class. For
            // example, a managed object whose runtime class is
            // com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy
            // gives TelmedexCard here and then matches the card branch. Only one level is
            // unwrapped, so the result must itself be a listed model for any branch to match. The
            // cast is unchecked and cannot fail at this point.
            clazz = (Class<? extends RealmModel>) object.getClass().getSuperclass();
        } else {
            // An unmanaged model instance serves as its own key. Because the chain uses equals
            // rather than isAssignableFrom, a plain subclass of a listed model that is not a
            // RealmObjectProxy does not match its parent's branch. It falls through every
            // comparison to the exception.
            clazz = (Class<? extends RealmModel>) object.getClass();
        }
        // Each branch tests for exact equality, so the branches are mutually exclusive. Their
        // order affects only how many comparisons run before a match, never which proxy is chosen.
        // The last class in the chain, TelmedexCoupon, is reached only after every other listed
        // class has been compared.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner.class)) {
            // The cast cannot fail on this branch. The object's own class, or its superclass when
            // it is a proxy, equals TelmedexPartner, so the object is an instance of that type.
            // The realm and cache are forwarded unchanged, and the proxy's insert does the actual
            // write.
            com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerAttribute.class)) {
            // TelmedexPartnerAttribute and TelmedexPartner are different classes, so a partner
            // object never reaches this call despite the shared name prefix. Class equality
            // compares the class objects themselves, not their names or prefixes.
            com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerAttribute) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerLinks.class)) {
            // Same pattern as the partner branches above: the object is narrowed to the matched
            // model, then passed along with the realm and cache map the caller supplied.
            com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerLinks) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexRealmString.class)) {
            // The model name TelmedexRealmString already contains the word Realm, and RealmProxy
            // is appended after it, giving TelmedexRealmStringRealmProxy. The repeated word is
            // simply what the naming rule produces; it does not point to a separate model.
            com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexRealmString) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.wallet.data.model.realm.TelmedexCard.class)) {
            // A proxy's name is the model's fully qualified name with dots replaced by underscores
            // and RealmProxy appended. For example,
            // com.talronor.clm.mobile.telmedex.wallet.data.model.realm.TelmedexCard maps to
            // com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.
            // Renaming or moving a model changes its proxy name, so the condition and the call
            // beneath it have to change together.
            com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.wallet.data.model.realm.TelmedexCard) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLottery.class)) {
            // TelmedexLottery, TelmedexLotteryPrizeList and TelmedexLotteryCoupon are three
            // separate keys. A prize list or coupon object reaches only its own call, because an
            // exact class match never falls back to a related or similarly named type.
            com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLottery) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryPrizeList.class)) {
            // Each call is static on the proxy class, so dispatch creates no proxy instance. The
            // narrowing cast is needed at every call site because the method receives a plain
            // RealmModel, while each proxy's insert is called with its concrete model type.
            com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryPrizeList) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryCoupon.class)) {
            // By this code, TelmedexLotteryCoupon and the TelmedexCoupon class at the end of the
            // chain are unrelated keys. A lottery coupon stops here, while a plain coupon
            // continues past this comparison and through every later one.
            com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryCoupon) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.auction.data.model.Auction.class)) {
            // Auction lives in redemption.auction.data.model, with no realm segment and no
            // Telmedex prefix, so its proxy is
            // com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.
            // The proxy name follows the model's real package, not the pattern of the neighbouring
            // entries.
            com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.redemption.auction.data.model.Auction) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexRewardCategory.class)) {
            // The reward-package models each get their own branch, starting with
            // TelmedexRewardCategory. It shares no key with the badge category or the FAQ category
            // further down, because those classes sit in other packages.
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexRewardCategory) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexReward.class)) {
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexReward) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexPricePlan.class)) {
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexPricePlan) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexImage.class)) {
            // TelmedexImage is keyed by its reward-package class. A class with the same simple
            // name in another package would need its own branch, since equality includes the
            // package.
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexImage) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexComment.class)) {
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexComment) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.basket.data.model.realm.TelmedexBasketItem.class)) {
            // The basket item is the only basket model in the chain, so any other basket-package
            // class reaches the exception instead of this call.
            com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.redemption.basket.data.model.realm.TelmedexBasketItem) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.offer.data.model.realm.TelmedexOffer.class)) {
            com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.offer.data.model.realm.TelmedexOffer) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.util.dictionary.data.model.realm.TelmedexDictionary.class)) {
            // The dictionary model sits under util.dictionary, and that path appears in full in
            // the proxy name, util_dictionary included.
            com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.util.dictionary.data.model.realm.TelmedexDictionary) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationRealm.class)) {
            // TelmedexLocalNotificationRealm already ends in Realm, and appending RealmProxy gives
            // the name ending TelmedexLocalNotificationRealmRealmProxy. Its package,
            // util.realm.notification, also keeps its realm segment in the middle of the proxy
            // name.
            com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationRealm) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMethodsOfPayment.class)) {
            // TelmedexMethodsOfPayment (payment package) and TelmedexPaymentMethods (transactions
            // package, further down) are different classes. An object of the transactions type
            // passes this comparison and matches only its own later branch.
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMethodsOfPayment) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentEnrolledCard.class)) {
            // TelmedexPaymentEnrolledCard and TelmedexPaymentPendingCardEnrollment are separate
            // keys. An object in either state reaches only the proxy for its own class, with no
            // shared handling between the two.
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentEnrolledCard) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentPendingCardEnrollment.class)) {
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentPendingCardEnrollment) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexInitPaymentMethod.class)) {
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexInitPaymentMethod) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction.class)) {
            // TelmedexMobileTransaction belongs to the payment package. The transaction model with
            // a similar name further down, TelmedexTransaction, is a distinct key with its own
            // proxy.
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdCustomer.class)) {
            // The household models drop the Telmedex prefix, so their proxies are named from the
            // bare class names, here HouseholdCustomerRealmProxy after the household package
            // prefix.
            com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdCustomer) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdBalance.class)) {
            com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdBalance) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.household.data.model.realm.Account.class)) {
            // Account and AccountType are compared by exact equality. An AccountType object
            // therefore does not match here and continues to the next comparison, even though one
            // name begins with the other.
            com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.household.data.model.realm.Account) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.household.data.model.realm.AccountType.class)) {
            com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.household.data.model.realm.AccountType) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdInvitationDetails.class)) {
            com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdInvitationDetails) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalanceWrapper.class)) {
            // HouseholdBalance above and TelmedexBalanceWrapper, TelmedexBalance and
            // TelmedexAccountPointBalance here are four unrelated keys. A wrapper object matches
            // only its own line, not the TelmedexBalance branch that follows it.
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalanceWrapper) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalance.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalance) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexAccountPointBalance.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexAccountPointBalance) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexMoneyValue.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexMoneyValue) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTracker.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTracker) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTick.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTick) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPointsWrapper.class)) {
            // The pending-points wrapper and the pending points model are separate classes, so
            // each is written only through its own proxy when inserted directly.
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPointsWrapper) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPoints.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPoints) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexExpirationPoints.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexExpirationPoints) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetails.class)) {
            // TelmedexCustomerDetails and TelmedexCustomerDetailsPermissions differ only by a
            // suffix, but their keys are distinct. A permissions object skips this branch and
            // matches the next one.
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetails) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetailsPermissions.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetailsPermissions) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerAddress.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerAddress) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexPreferredBrand.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexPreferredBrand) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexRecognitionSchema.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexRecognitionSchema) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexTier.class)) {
            // TelmedexTier and TelmedexCustomerTier are separate keys. A customer tier object
            // passes this comparison and is written by the customer tier proxy.
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexTier) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerTier.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerTier) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.payment_identifier.data.model.realm.TelmedexPaymentIdentifier.class)) {
            // The package payment_identifier already contains an underscore. Dots become
            // underscores and existing underscores stay, giving
            // com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy,
            // whose package part no longer shows where the original underscore was.
            com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.payment_identifier.data.model.realm.TelmedexPaymentIdentifier) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.termsandconditions.data.model.realm.TelmedexTermsAndConditionsVersion.class)) {
            // The terms model's package name, termsandconditions, is one word, so its proxy prefix
            // has no underscore inside that segment.
            com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.termsandconditions.data.model.realm.TelmedexTermsAndConditionsVersion) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexAnswerChoice.class)) {
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexAnswerChoice) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyQuestion.class)) {
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyQuestion) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurvey.class)) {
            // The survey models are dispatched one per branch: answer choice, question, survey,
            // answer, request and filled survey. A survey object holding related survey objects is
            // matched here only by its own class.
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurvey) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyAnswer.class)) {
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyAnswer) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyRequest.class)) {
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyRequest) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyFilled.class)) {
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyFilled) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponent.class)) {
            // The web_component package keeps its underscore in the proxy name, in the same way as
            // payment_identifier above.
            com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponent) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttributes.class)) {
            com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttributes) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttribute.class)) {
            // TelmedexWebComponentAttribute and TelmedexWebComponentAttributes differ by one
            // letter, yet each has its own key and proxy. The condition and the call inside each
            // branch must name the same one of the two.
            com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttribute) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransaction.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransaction) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexIssuedCoupons.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexIssuedCoupons) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexUsedCoupons.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexUsedCoupons) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexProducts.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexProducts) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPaymentMethods.class)) {
            // This is the transactions-package TelmedexPaymentMethods, distinct from
            // TelmedexMethodsOfPayment checked earlier in the payment group.
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPaymentMethods) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransactionEarnedPoints.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransactionEarnedPoints) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexLocationAddress.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexLocationAddress) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrder.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrder) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrderItem.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrderItem) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPointType.class)) {
            // TelmedexPointType is the last transactions model in the chain. Any other
            // transactions-package class not listed between here and TelmedexTransaction reaches
            // the exception.
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPointType) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadge.class)) {
            com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadge) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeCategory.class)) {
            com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeCategory) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeTracker.class)) {
            // The badge group covers the badge, its category and its tracker as three independent
            // keys.
            com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeTracker) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexJourneyPlannerLatLng.class)) {
            com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexJourneyPlannerLatLng) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexLocation.class)) {
            com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexLocation) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexOpeningHour.class)) {
            // The location group covers the journey planner coordinate, the location and the
            // opening hour. An opening hour object is matched only here, not through
            // TelmedexLocation.
            com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexOpeningHour) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.communication.data.model.realm.TelmedexMessage.class)) {
            // TelmedexMessage is the single communication model listed, and its proxy name carries
            // the communication package prefix.
            com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.communication.data.model.realm.TelmedexMessage) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.fulfillment.data.model.realm.TelmedexCustomerCard.class)) {
            com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.fulfillment.data.model.realm.TelmedexCustomerCard) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUsContent.class)) {
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUsContent) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUs.class)) {
            // TelmedexContactCallUsContent is tested just before TelmedexContactCallUs, but with
            // exact equality a content object never matches the call-us branch, and the reverse
            // holds too.
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUs) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaqCategory.class)) {
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaqCategory) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaq.class)) {
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaq) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactLanguage.class)) {
            // The contact-form group ends with the language model, after the FAQ category and FAQ
            // keys.
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactLanguage) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.coupon.data.model.realm.TelmedexCoupon.class)) {
            // The chain lists 79 model classes, so a coupon insert runs 79 equals calls before
            // reaching this proxy.
            com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.insert(realm, (com.talronor.clm.mobile.telmedex.coupon.data.model.realm.TelmedexCoupon) object, cache);
        } else {
            // getMissingProxyClassException builds the exception and this line throws it, so
            // insert never returns normally for an unlisted class. A class lands here for any of
            // three reasons: it is absent from the chain, it is a plain subclass of a listed
            // model, or it is the superclass of an unlisted proxy. On this path the method calls
            // no proxy and does not touch the cache map.
            throw getMissingProxyClassException(clazz);
        }
    }

}
