/*
 * Sends one model object to the proxy class that writes that model type into a Realm, choosing the
 * proxy by an exact match on the object's model class. The single method first reduces the object
 * to its model class, then walks an if-else chain with one branch for each imported model class.
 * The matching branch passes the same realm and cache map, unchanged, to that type's static
 * insertOrUpdate. Nothing is kept in this class between calls, since all the state a write needs
 * comes in through the arguments. A class that matches no branch ends the call with the exception
 * built by the base class's getMissingProxyClassException.
 */
package io.realm;

import com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadge;
import com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeCategory;
import com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeTracker;
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexAccountPointBalance;
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalance;
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalanceWrapper;
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexExpirationPoints;
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexMoneyValue;
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPoints;
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPointsWrapper;
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTick;
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTracker;
import com.talronor.clm.mobile.telmedex.communication.data.model.realm.TelmedexMessage;
import com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUs;
import com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUsContent;
import com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaq;
import com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaqCategory;
import com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactLanguage;
import com.talronor.clm.mobile.telmedex.coupon.data.model.realm.TelmedexCoupon;
import com.talronor.clm.mobile.telmedex.fulfillment.data.model.realm.TelmedexCustomerCard;
import com.talronor.clm.mobile.telmedex.household.data.model.realm.Account;
import com.talronor.clm.mobile.telmedex.household.data.model.realm.AccountType;
import com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdBalance;
import com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdCustomer;
import com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdInvitationDetails;
import com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexJourneyPlannerLatLng;
import com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexLocation;
import com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexOpeningHour;
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerAddress;
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetails;
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetailsPermissions;
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerTier;
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexPreferredBrand;
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexRecognitionSchema;
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexTier;
import com.talronor.clm.mobile.telmedex.offer.data.model.realm.TelmedexOffer;
import com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner;
import com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerAttribute;
import com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerLinks;
import com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexRealmString;
import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexInitPaymentMethod;
import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMethodsOfPayment;
import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction;
import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentEnrolledCard;
import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentPendingCardEnrollment;
import com.talronor.clm.mobile.telmedex.payment_identifier.data.model.realm.TelmedexPaymentIdentifier;
import com.talronor.clm.mobile.telmedex.redemption.auction.data.model.Auction;
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.realm.TelmedexBasketItem;
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLottery;
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryCoupon;
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryPrizeList;
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexComment;
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexImage;
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexPricePlan;
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexReward;
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexRewardCategory;
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexAnswerChoice;
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurvey;
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyAnswer;
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyFilled;
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyQuestion;
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyRequest;
import com.talronor.clm.mobile.telmedex.termsandconditions.data.model.realm.TelmedexTermsAndConditionsVersion;
import com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexIssuedCoupons;
import com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexLocationAddress;
import com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrder;
import com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrderItem;
import com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPaymentMethods;
import com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPointType;
import com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexProducts;
import com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransaction;
import com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransactionEarnedPoints;
import com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexUsedCoupons;
import com.talronor.clm.mobile.telmedex.util.dictionary.data.model.realm.TelmedexDictionary;
import com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationRealm;
import com.talronor.clm.mobile.telmedex.wallet.data.model.realm.TelmedexCard;
import com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponent;
import com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttribute;
import com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttributes;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/**
 * Carries the Realm module annotation and extends RealmProxyMediator, so this class is where the
 * type-independent write path turns into a call on one concrete proxy. It declares no fields, so
 * separate calls share nothing through it. It has no access modifier, which makes it
 * package-private and reachable only from inside io.realm. The proxy classes it calls are named
 * without imports, so they resolve in this same package.
 */
@RealmModule
class TelmedexRealmModuleMediator extends RealmProxyMediator {

    /**
     * Writes obj through the proxy for its model type, which inserts it or updates what is already
     * stored. This method neither reads nor changes realm and cache; it hands both as they stand
     * to the chosen proxy. The map the caller passes in is therefore the same map it sees
     * afterwards, with whatever the proxy put into it. A null obj is not handled here: instanceof
     * is false for null, so obj.getClass() throws a NullPointerException before any branch runs.
     * At most one branch runs per call, and a match skips all the later tests.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Generated proxies extend the model class, so for a proxy the model type is its superclass
        Class clazz = (obj instanceof RealmObjectProxy)
                ? obj.getClass().getSuperclass()
                : obj.getClass();
        // Each test calls equals on Class objects, which is an exact type match with no subtype
        // check. A subclass of a listed model that is not itself a proxy therefore matches nothing
        // and falls through to the final throw. No class is tested twice and the matches are
        // exact, so reordering the branches would not change which proxy is picked. It would only
        // change how many comparisons run before the match. TelmedexPartner, at the top, is found
        // after one comparison, while TelmedexCoupon at the bottom needs every earlier test to
        // fail first.
        if (clazz.equals(TelmedexPartner.class)) {
            // The cast cannot fail here: the branch runs only when the runtime class, or for a
            // proxy its superclass, is exactly TelmedexPartner.
            com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.insertOrUpdate(realm, (TelmedexPartner) obj, cache);
        } else if (clazz.equals(TelmedexPartnerAttribute.class)) {
            // TelmedexPartnerAttribute shares the TelmedexPartner prefix, but the exact match
            // keeps a TelmedexPartner object out of this branch, and the reverse.
            com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.insertOrUpdate(realm, (TelmedexPartnerAttribute) obj, cache);
        } else if (clazz.equals(TelmedexPartnerLinks.class)) {
            com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.insertOrUpdate(realm, (TelmedexPartnerLinks) obj, cache);
        } else if (clazz.equals(TelmedexRealmString.class)) {
            // Each proxy name is the model's fully qualified name with dots turned into
            // underscores and RealmProxy appended. For example,
            // com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexRealmString becomes
            // com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.
            // Renaming or moving a model class therefore changes the proxy name, and this call has
            // to change with it.
            com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.insertOrUpdate(realm, (TelmedexRealmString) obj, cache);
        } else if (clazz.equals(TelmedexCard.class)) {
            // TelmedexCard comes from the wallet package and is not the same class as
            // TelmedexCustomerCard from the fulfillment package further down. Each goes to the
            // proxy whose name carries its own package path.
            com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.insertOrUpdate(realm, (TelmedexCard) obj, cache);
        } else if (clazz.equals(TelmedexLottery.class)) {
            com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.insertOrUpdate(realm, (TelmedexLottery) obj, cache);
        } else if (clazz.equals(TelmedexLotteryPrizeList.class)) {
            com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.insertOrUpdate(realm, (TelmedexLotteryPrizeList) obj, cache);
        } else if (clazz.equals(TelmedexLotteryCoupon.class)) {
            com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.insertOrUpdate(realm, (TelmedexLotteryCoupon) obj, cache);
        } else if (clazz.equals(Auction.class)) {
            // The package of Auction ends in data.model, with no realm segment after it, so its
            // proxy name goes straight from model to the class name.
            // com.talronor.clm.mobile.telmedex.redemption.auction.data.model.Auction becomes
            // com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.
            // Copying a neighbouring branch and keeping its _realm_ segment would name a class
            // that this branch does not use.
            com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.insertOrUpdate(realm, (Auction) obj, cache);
        } else if (clazz.equals(TelmedexRewardCategory.class)) {
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.insertOrUpdate(realm, (TelmedexRewardCategory) obj, cache);
        } else if (clazz.equals(TelmedexReward.class)) {
            // TelmedexReward and TelmedexRewardCategory, tested just above, are separate types
            // with separate proxies. An object of one never satisfies the test for the other.
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.insertOrUpdate(realm, (TelmedexReward) obj, cache);
        } else if (clazz.equals(TelmedexPricePlan.class)) {
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.insertOrUpdate(realm, (TelmedexPricePlan) obj, cache);
        } else if (clazz.equals(TelmedexImage.class)) {
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.insertOrUpdate(realm, (TelmedexImage) obj, cache);
        } else if (clazz.equals(TelmedexComment.class)) {
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.insertOrUpdate(realm, (TelmedexComment) obj, cache);
        } else if (clazz.equals(TelmedexBasketItem.class)) {
            com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.insertOrUpdate(realm, (TelmedexBasketItem) obj, cache);
        } else if (clazz.equals(TelmedexOffer.class)) {
            // In every branch the class in the condition, the cast and the proxy name all refer to
            // the same model. Adding a model type therefore means adding one more else-if that
            // names the new class in all three places. A model left out of the chain reaches the
            // final throw instead of being written.
            com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.insertOrUpdate(realm, (TelmedexOffer) obj, cache);
        } else if (clazz.equals(TelmedexDictionary.class)) {
            com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.insertOrUpdate(realm, (TelmedexDictionary) obj, cache);
        } else if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
            // The model class name already ends in Realm, so the naming rule gives a proxy name
            // ending in RealmRealmProxy, and the doubled word is correct as written. Its package,
            // util.realm.notification, also differs from the data.model.realm layout that most
            // models here use. The proxy name keeps that path:
            // com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.
            com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.insertOrUpdate(realm, (TelmedexLocalNotificationRealm) obj, cache);
        } else if (clazz.equals(TelmedexMethodsOfPayment.class)) {
            // TelmedexMethodsOfPayment belongs to the payment package, and TelmedexPaymentMethods
            // belongs to the transactions package further down. They are distinct model types with
            // distinct proxies, and a call for one never reaches the other.
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.insertOrUpdate(realm, (TelmedexMethodsOfPayment) obj, cache);
        } else if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.insertOrUpdate(realm, (TelmedexPaymentEnrolledCard) obj, cache);
        } else if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.insertOrUpdate(realm, (TelmedexPaymentPendingCardEnrollment) obj, cache);
        } else if (clazz.equals(TelmedexInitPaymentMethod.class)) {
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.insertOrUpdate(realm, (TelmedexInitPaymentMethod) obj, cache);
        } else if (clazz.equals(TelmedexMobileTransaction.class)) {
            // TelmedexMobileTransaction from the payment package is likewise a different type from
            // TelmedexTransaction from the transactions package, despite the shared word.
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.insertOrUpdate(realm, (TelmedexMobileTransaction) obj, cache);
        } else if (clazz.equals(HouseholdCustomer.class)) {
            com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.insertOrUpdate(realm, (HouseholdCustomer) obj, cache);
        } else if (clazz.equals(HouseholdBalance.class)) {
            com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.insertOrUpdate(realm, (HouseholdBalance) obj, cache);
        } else if (clazz.equals(Account.class)) {
            // The household models, among them Account and AccountType, have no Telmedex prefix in
            // their class names. Their proxy names are still built from the full package path, for
            // example
            // com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.
            com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.insertOrUpdate(realm, (Account) obj, cache);
        } else if (clazz.equals(AccountType.class)) {
            com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.insertOrUpdate(realm, (AccountType) obj, cache);
        } else if (clazz.equals(HouseholdInvitationDetails.class)) {
            com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.insertOrUpdate(realm, (HouseholdInvitationDetails) obj, cache);
        } else if (clazz.equals(TelmedexBalanceWrapper.class)) {
            // TelmedexBalanceWrapper is tested before TelmedexBalance, but the order has no
            // effect, because equals on Class never treats one as the other. The same holds for
            // TelmedexPendingPointsWrapper and TelmedexPendingPoints below.
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.insertOrUpdate(realm, (TelmedexBalanceWrapper) obj, cache);
        } else if (clazz.equals(TelmedexBalance.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.insertOrUpdate(realm, (TelmedexBalance) obj, cache);
        } else if (clazz.equals(TelmedexAccountPointBalance.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.insertOrUpdate(realm, (TelmedexAccountPointBalance) obj, cache);
        } else if (clazz.equals(TelmedexMoneyValue.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.insertOrUpdate(realm, (TelmedexMoneyValue) obj, cache);
        } else if (clazz.equals(TelmedexProgressTracker.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.insertOrUpdate(realm, (TelmedexProgressTracker) obj, cache);
        } else if (clazz.equals(TelmedexProgressTick.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.insertOrUpdate(realm, (TelmedexProgressTick) obj, cache);
        } else if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.insertOrUpdate(realm, (TelmedexPendingPointsWrapper) obj, cache);
        } else if (clazz.equals(TelmedexPendingPoints.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.insertOrUpdate(realm, (TelmedexPendingPoints) obj, cache);
        } else if (clazz.equals(TelmedexExpirationPoints.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.insertOrUpdate(realm, (TelmedexExpirationPoints) obj, cache);
        } else if (clazz.equals(TelmedexCustomerDetails.class)) {
            // TelmedexCustomerDetails and TelmedexCustomerDetailsPermissions, on the next branch,
            // are matched separately. Writing a details object goes only to the details proxy from
            // this method.
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.insertOrUpdate(realm, (TelmedexCustomerDetails) obj, cache);
        } else if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.insertOrUpdate(realm, (TelmedexCustomerDetailsPermissions) obj, cache);
        } else if (clazz.equals(TelmedexCustomerAddress.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.insertOrUpdate(realm, (TelmedexCustomerAddress) obj, cache);
        } else if (clazz.equals(TelmedexPreferredBrand.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.insertOrUpdate(realm, (TelmedexPreferredBrand) obj, cache);
        } else if (clazz.equals(TelmedexRecognitionSchema.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.insertOrUpdate(realm, (TelmedexRecognitionSchema) obj, cache);
        } else if (clazz.equals(TelmedexTier.class)) {
            // TelmedexTier and TelmedexCustomerTier, on the next branch, are two types in the
            // member package. Each one matches only its own condition.
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.insertOrUpdate(realm, (TelmedexTier) obj, cache);
        } else if (clazz.equals(TelmedexCustomerTier.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.insertOrUpdate(realm, (TelmedexCustomerTier) obj, cache);
        } else if (clazz.equals(TelmedexPaymentIdentifier.class)) {
            // The package segment payment_identifier already contains an underscore, and the proxy
            // name keeps it as is.
            // com.talronor.clm.mobile.telmedex.payment_identifier.data.model.realm.TelmedexPaymentIdentifier
            // becomes
            // com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.
            // From the proxy name alone, that underscore cannot be told apart from a dot, so the
            // import above is the reliable source for the package. The same applies to the
            // web_component and contact_form packages.
            com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.insertOrUpdate(realm, (TelmedexPaymentIdentifier) obj, cache);
        } else if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
            // termsandconditions is a single package segment with no separators, so it shows up
            // unchanged between the other segments of the proxy name.
            com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.insertOrUpdate(realm, (TelmedexTermsAndConditionsVersion) obj, cache);
        } else if (clazz.equals(TelmedexAnswerChoice.class)) {
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.insertOrUpdate(realm, (TelmedexAnswerChoice) obj, cache);
        } else if (clazz.equals(TelmedexSurveyQuestion.class)) {
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.insertOrUpdate(realm, (TelmedexSurveyQuestion) obj, cache);
        } else if (clazz.equals(TelmedexSurvey.class)) {
            // The survey models (answer choice, question, survey, answer, request and filled
            // survey) each have their own branch. A TelmedexSurvey object goes only to the survey
            // proxy from this method.
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.insertOrUpdate(realm, (TelmedexSurvey) obj, cache);
        } else if (clazz.equals(TelmedexSurveyAnswer.class)) {
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.insertOrUpdate(realm, (TelmedexSurveyAnswer) obj, cache);
        } else if (clazz.equals(TelmedexSurveyRequest.class)) {
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.insertOrUpdate(realm, (TelmedexSurveyRequest) obj, cache);
        } else if (clazz.equals(TelmedexSurveyFilled.class)) {
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.insertOrUpdate(realm, (TelmedexSurveyFilled) obj, cache);
        } else if (clazz.equals(TelmedexWebComponent.class)) {
            com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.insertOrUpdate(realm, (TelmedexWebComponent) obj, cache);
        } else if (clazz.equals(TelmedexWebComponentAttributes.class)) {
            // TelmedexWebComponentAttributes and TelmedexWebComponentAttribute, on the next
            // branch, differ only by a trailing s. The condition and the cast in each branch name
            // the same class, so an object of one can never reach the other's proxy.
            com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.insertOrUpdate(realm, (TelmedexWebComponentAttributes) obj, cache);
        } else if (clazz.equals(TelmedexWebComponentAttribute.class)) {
            com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.insertOrUpdate(realm, (TelmedexWebComponentAttribute) obj, cache);
        } else if (clazz.equals(TelmedexTransaction.class)) {
            // TelmedexTransaction begins the transactions package group. Each related type here,
            // such as issued and used coupons, products, payment methods, earned points, location
            // address, order, order item and point type, is matched by its own exact test.
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.insertOrUpdate(realm, (TelmedexTransaction) obj, cache);
        } else if (clazz.equals(TelmedexIssuedCoupons.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.insertOrUpdate(realm, (TelmedexIssuedCoupons) obj, cache);
        } else if (clazz.equals(TelmedexUsedCoupons.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.insertOrUpdate(realm, (TelmedexUsedCoupons) obj, cache);
        } else if (clazz.equals(TelmedexProducts.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.insertOrUpdate(realm, (TelmedexProducts) obj, cache);
        } else if (clazz.equals(TelmedexPaymentMethods.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.insertOrUpdate(realm, (TelmedexPaymentMethods) obj, cache);
        } else if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.insertOrUpdate(realm, (TelmedexTransactionEarnedPoints) obj, cache);
        } else if (clazz.equals(TelmedexLocationAddress.class)) {
            // TelmedexLocationAddress from the transactions package is not the same as
            // TelmedexLocation from the location package further down. They only share part of
            // their names, and the exact match keeps them apart.
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.insertOrUpdate(realm, (TelmedexLocationAddress) obj, cache);
        } else if (clazz.equals(TelmedexOrder.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.insertOrUpdate(realm, (TelmedexOrder) obj, cache);
        } else if (clazz.equals(TelmedexOrderItem.class)) {
            // TelmedexOrderItem is tested separately from TelmedexOrder on the branch above. An
            // order item sent here directly goes to its own proxy, not to the order proxy.
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.insertOrUpdate(realm, (TelmedexOrderItem) obj, cache);
        } else if (clazz.equals(TelmedexPointType.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.insertOrUpdate(realm, (TelmedexPointType) obj, cache);
        } else if (clazz.equals(TelmedexBadge.class)) {
            // The badge models, meaning badge, badge category and badge tracker, follow the same
            // exact-match dispatch. Their proxies are named from the badges package path.
            com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.insertOrUpdate(realm, (TelmedexBadge) obj, cache);
        } else if (clazz.equals(TelmedexBadgeCategory.class)) {
            com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.insertOrUpdate(realm, (TelmedexBadgeCategory) obj, cache);
        } else if (clazz.equals(TelmedexBadgeTracker.class)) {
            com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.insertOrUpdate(realm, (TelmedexBadgeTracker) obj, cache);
        } else if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
            // TelmedexJourneyPlannerLatLng, TelmedexLocation and TelmedexOpeningHour make up the
            // location package group. All three proxy names share the prefix
            // com_talronor_clm_mobile_telmedex_location_data_model_realm_.
            com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.insertOrUpdate(realm, (TelmedexJourneyPlannerLatLng) obj, cache);
        } else if (clazz.equals(TelmedexLocation.class)) {
            com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.insertOrUpdate(realm, (TelmedexLocation) obj, cache);
        } else if (clazz.equals(TelmedexOpeningHour.class)) {
            com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.insertOrUpdate(realm, (TelmedexOpeningHour) obj, cache);
        } else if (clazz.equals(TelmedexMessage.class)) {
            com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.insertOrUpdate(realm, (TelmedexMessage) obj, cache);
        } else if (clazz.equals(TelmedexCustomerCard.class)) {
            // This is the fulfillment package's card type, which is separate from the wallet
            // TelmedexCard matched near the top of the chain.
            com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.insertOrUpdate(realm, (TelmedexCustomerCard) obj, cache);
        } else if (clazz.equals(TelmedexContactCallUsContent.class)) {
            // TelmedexContactCallUsContent is tested before TelmedexContactCallUs, but because
            // equals is exact, neither test can catch the other class. The contact_form package
            // segment keeps its underscore in every one of these proxy names.
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.insertOrUpdate(realm, (TelmedexContactCallUsContent) obj, cache);
        } else if (clazz.equals(TelmedexContactCallUs.class)) {
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.insertOrUpdate(realm, (TelmedexContactCallUs) obj, cache);
        } else if (clazz.equals(TelmedexContactFaqCategory.class)) {
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.insertOrUpdate(realm, (TelmedexContactFaqCategory) obj, cache);
        } else if (clazz.equals(TelmedexContactFaq.class)) {
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.insertOrUpdate(realm, (TelmedexContactFaq) obj, cache);
        } else if (clazz.equals(TelmedexContactLanguage.class)) {
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.insertOrUpdate(realm, (TelmedexContactLanguage) obj, cache);
        } else if (clazz.equals(TelmedexCoupon.class)) {
            // TelmedexCoupon from the coupon package is separate from TelmedexLotteryCoupon,
            // TelmedexIssuedCoupons and TelmedexUsedCoupons above. It is the last class tested, so
            // it is matched only after every earlier comparison has failed.
            com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.insertOrUpdate(realm, (TelmedexCoupon) obj, cache);
        } else {
            // Reached for any class without a branch above, such as an unlisted model, a plain
            // subclass of a listed model, or another RealmModel implementation. The class passed
            // to getMissingProxyClassException is the resolved clazz, which for a proxy object is
            // its superclass and not the proxy's own class. No proxy call has run on this path, so
            // this method has written nothing before the exception is thrown.
            throw getMissingProxyClassException(clazz);
        }
    }

}
