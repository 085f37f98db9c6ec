/*
 * Writes a collection of Realm model objects by choosing, from the class of the collection's first
 * element, the matching proxy class and calling that proxy's static insertOrUpdate methods. An
 * element that implements RealmObjectProxy is first mapped to its superclass, so a proxy instance
 * and a plain instance of the same model pick the same branch. The first element goes through the
 * single-object overload. Everything after it stays inside the same Iterator and goes to the
 * proxy's Iterator overload, and one HashMap cache is shared by both calls. A class that matches
 * none of the 79 model branches ends in the exception from getMissingProxyClassException, and an
 * empty collection writes nothing.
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Package-private, so only code in io.realm can reach it. As a RealmProxyMediator subclass, it
 * turns a write typed only as RealmModel into a call on the proxy class for one concrete model.
 * Every routing decision is an exact Class comparison, so two models with the same simple name in
 * different packages never share a branch.
 */
@RealmModule
class TelmedexRealmModuleMediator extends RealmProxyMediator {

    /**
     * Routes the first model to its generated proxy, then hands the remaining
     * models to the same proxy's batch insert, based on the first model's class.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once because it serves both phases. next() takes element 0, and
        // the same object, now on element 1, is handed to the batch call, so this method never
        // reads an element twice. A null collection throws NullPointerException here, before
        // anything is written.
        Iterator<? extends RealmModel> it = objects.iterator();
        // Sized from objects.size() so the map seldom has to grow while proxies add entries. With
        // java.util.HashMap's default load factor of 0.75, a size of 100 rounds the table up to
        // 128 buckets, and the first resize comes when a 97th entry is added. An empty collection
        // gives a map that is never touched.
        HashMap<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips the whole body: there is no class test, no proxy call and no
        // exception, even though no model class can be found.
        if (it.hasNext()) {
            // Only this element decides which proxy is used. Later elements reach the chosen
            // proxy's batch overload without any class test in this method.
            RealmModel first = it.next();
            // A proxy instance is a subclass of its model, so one getSuperclass() step recovers
            // the model class, while an unmanaged object already is the model class. For example,
            // a managed TelmedexOffer arrives as
            // com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy,
            // whose superclass TelmedexOffer matches its branch. A null first element fails the
            // instanceof test and then throws NullPointerException from getClass().
            Class clazz = (first instanceof RealmObjectProxy) ? first.getClass().getSuperclass() : first.getClass();
            // Class does not override equals, so each test is an identity check and only an exact
            // match counts. A subclass, or a class with the same simple name in another package,
            // falls through to the final else. Because matches are exact, branch order changes
            // only how many tests run, never which proxy is picked: TelmedexPartner needs one
            // test, TelmedexCoupon needs 79.
            if (clazz.equals(TelmedexPartner.class)) {
                // For example, TelmedexPartner in
                // com.talronor.clm.mobile.telmedex.partner.data.model.realm maps to
                // com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.
                // The cast cannot raise ClassCastException: clazz equals TelmedexPartner, so first
                // is that class or its proxy subclass.
                com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.insertOrUpdate(realm, (TelmedexPartner) first, cache);
            } else if (clazz.equals(TelmedexPartnerAttribute.class)) {
                // Every branch passes on the same realm and the same cache map it was given, so
                // all proxies write into one Realm and record into one map for this call.
                com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.insertOrUpdate(realm, (TelmedexPartnerAttribute) first, cache);
            } else if (clazz.equals(TelmedexPartnerLinks.class)) {
                // The four partner-package models take the first four tests, so a
                // TelmedexPartnerLinks collection is resolved after two failed comparisons.
                com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.insertOrUpdate(realm, (TelmedexPartnerLinks) first, cache);
            } else if (clazz.equals(TelmedexRealmString.class)) {
                // TelmedexRealmString has "Realm" inside its own name. The proxy suffix is added
                // after the whole simple name, which gives TelmedexRealmStringRealmProxy; the
                // inner word is neither dropped nor merged.
                com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.insertOrUpdate(realm, (TelmedexRealmString) first, cache);
            } else if (clazz.equals(TelmedexCard.class)) {
                // This TelmedexCard is the wallet-package class. TelmedexCustomerCard in
                // fulfillment and TelmedexPaymentEnrolledCard in payment are different classes
                // with their own branches further on, and the identity test keeps all three apart.
                com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.insertOrUpdate(realm, (TelmedexCard) first, cache);
            } else if (clazz.equals(TelmedexLottery.class)) {
                // The three lottery models share the proxy-name prefix
                // com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_, with the
                // redemption segment coming from the nested package.
                com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.insertOrUpdate(realm, (TelmedexLottery) first, cache);
            } else if (clazz.equals(TelmedexLotteryPrizeList.class)) {
                com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.insertOrUpdate(realm, (TelmedexLotteryPrizeList) first, cache);
            } else if (clazz.equals(TelmedexLotteryCoupon.class)) {
                // TelmedexLotteryCoupon is a different class from TelmedexCoupon, which is the
                // last test in the chain, and from TelmedexIssuedCoupons and TelmedexUsedCoupons
                // in the transactions package. Each coupon model reaches only its own proxy.
                com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.insertOrUpdate(realm, (TelmedexLotteryCoupon) first, cache);
            } else if (clazz.equals(Auction.class)) {
                // Auction sits in com.talronor.clm.mobile.telmedex.redemption.auction.data.model,
                // with no trailing realm package. Its proxy name therefore ends in
                // _data_model_AuctionRealmProxy, without the _realm_ segment the other redemption
                // proxies carry. Proxy names follow the model's actual package, not a fixed folder
                // layout.
                com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.insertOrUpdate(realm, (Auction) first, cache);
            } else if (clazz.equals(TelmedexRewardCategory.class)) {
                // TelmedexRewardCategory is tested before TelmedexReward. With exact matching the
                // order does no harm: a TelmedexReward object never equals
                // TelmedexRewardCategory.class, so it moves on to its own test.
                com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.insertOrUpdate(realm, (TelmedexRewardCategory) first, cache);
            } else if (clazz.equals(TelmedexReward.class)) {
                com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.insertOrUpdate(realm, (TelmedexReward) first, cache);
            } else if (clazz.equals(TelmedexPricePlan.class)) {
                // TelmedexPricePlan, TelmedexImage and TelmedexComment are all in the reward
                // package, so their proxies share the prefix
                // com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_.
                com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.insertOrUpdate(realm, (TelmedexPricePlan) first, cache);
            } else if (clazz.equals(TelmedexImage.class)) {
                com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.insertOrUpdate(realm, (TelmedexImage) first, cache);
            } else if (clazz.equals(TelmedexComment.class)) {
                com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.insertOrUpdate(realm, (TelmedexComment) first, cache);
            } else if (clazz.equals(TelmedexBasketItem.class)) {
                // The basket model is alone in its package, so it is the only proxy whose name
                // contains _redemption_basket_.
                com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.insertOrUpdate(realm, (TelmedexBasketItem) first, cache);
            } else if (clazz.equals(TelmedexOffer.class)) {
                com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.insertOrUpdate(realm, (TelmedexOffer) first, cache);
            } else if (clazz.equals(TelmedexDictionary.class)) {
                // TelmedexDictionary lives under util.dictionary, so its proxy name contains
                // util_dictionary. Models outside a feature folder follow the same rule of turning
                // dots into underscores.
                com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.insertOrUpdate(realm, (TelmedexDictionary) first, cache);
            } else if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
                // The model's own name already ends in "Realm", so adding the suffix gives
                // "RealmRealmProxy". For example, TelmedexLocalNotificationRealm in
                // com.talronor.clm.mobile.telmedex.util.realm.notification maps to
                // com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.
                com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.insertOrUpdate(realm, (TelmedexLocalNotificationRealm) first, cache);
            } else if (clazz.equals(TelmedexMethodsOfPayment.class)) {
                // Five payment-package models follow. TelmedexMethodsOfPayment here is not the
                // same class as TelmedexPaymentMethods in the transactions package, which is
                // tested much later, so each goes to its own proxy.
                com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.insertOrUpdate(realm, (TelmedexMethodsOfPayment) first, cache);
            } else if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
                com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.insertOrUpdate(realm, (TelmedexPaymentEnrolledCard) first, cache);
            } else if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
                // TelmedexPaymentPendingCardEnrollment is the 21st test. A collection of it costs
                // 21 equals calls here, and 21 more in the batch chain when there is a second
                // element.
                com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.insertOrUpdate(realm, (TelmedexPaymentPendingCardEnrollment) first, cache);
            } else if (clazz.equals(TelmedexInitPaymentMethod.class)) {
                com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.insertOrUpdate(realm, (TelmedexInitPaymentMethod) first, cache);
            } else if (clazz.equals(TelmedexMobileTransaction.class)) {
                // TelmedexMobileTransaction in payment and TelmedexTransaction in transactions are
                // different classes, so a collection of one never reaches the other's proxy.
                com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.insertOrUpdate(realm, (TelmedexMobileTransaction) first, cache);
            } else if (clazz.equals(HouseholdCustomer.class)) {
                // The household models have no Telmedex prefix, but their proxies are still named
                // from the full package path. For example, HouseholdCustomer maps to
                // com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.
                com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.insertOrUpdate(realm, (HouseholdCustomer) first, cache);
            } else if (clazz.equals(HouseholdBalance.class)) {
                com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.insertOrUpdate(realm, (HouseholdBalance) first, cache);
            } else if (clazz.equals(Account.class)) {
                // Account.class here is the household class from the imports. Any other class
                // called Account would not be identical to it and would fall through to the final
                // else.
                com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.insertOrUpdate(realm, (Account) first, cache);
            } else if (clazz.equals(AccountType.class)) {
                // AccountType is tested right after Account. Being separate classes, neither can
                // catch the other's objects, whatever their order.
                com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.insertOrUpdate(realm, (AccountType) first, cache);
            } else if (clazz.equals(HouseholdInvitationDetails.class)) {
                com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.insertOrUpdate(realm, (HouseholdInvitationDetails) first, cache);
            } else if (clazz.equals(TelmedexBalanceWrapper.class)) {
                // TelmedexBalanceWrapper is tested before TelmedexBalance, and exact matching
                // keeps them apart. HouseholdBalance and TelmedexAccountPointBalance are further
                // balance-like models, each with its own proxy.
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.insertOrUpdate(realm, (TelmedexBalanceWrapper) first, cache);
            } else if (clazz.equals(TelmedexBalance.class)) {
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.insertOrUpdate(realm, (TelmedexBalance) first, cache);
            } else if (clazz.equals(TelmedexAccountPointBalance.class)) {
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.insertOrUpdate(realm, (TelmedexAccountPointBalance) first, cache);
            } else if (clazz.equals(TelmedexMoneyValue.class)) {
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.insertOrUpdate(realm, (TelmedexMoneyValue) first, cache);
            } else if (clazz.equals(TelmedexProgressTracker.class)) {
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.insertOrUpdate(realm, (TelmedexProgressTracker) first, cache);
            } else if (clazz.equals(TelmedexProgressTick.class)) {
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.insertOrUpdate(realm, (TelmedexProgressTick) first, cache);
            } else if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.insertOrUpdate(realm, (TelmedexPendingPointsWrapper) first, cache);
            } else if (clazz.equals(TelmedexPendingPoints.class)) {
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.insertOrUpdate(realm, (TelmedexPendingPoints) first, cache);
            } else if (clazz.equals(TelmedexExpirationPoints.class)) {
                // The nine balance-package models run from TelmedexBalanceWrapper to this one,
                // which is test 37. A collection of TelmedexExpirationPoints is compared 36 times
                // before it matches.
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.insertOrUpdate(realm, (TelmedexExpirationPoints) first, cache);
            } else if (clazz.equals(TelmedexCustomerDetails.class)) {
                // The seven member-package models take tests 38 to 44, starting here with
                // TelmedexCustomerDetails and ending with TelmedexCustomerTier.
                com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.insertOrUpdate(realm, (TelmedexCustomerDetails) first, cache);
            } else if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
                com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.insertOrUpdate(realm, (TelmedexCustomerDetailsPermissions) first, cache);
            } else if (clazz.equals(TelmedexCustomerAddress.class)) {
                com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.insertOrUpdate(realm, (TelmedexCustomerAddress) first, cache);
            } else if (clazz.equals(TelmedexPreferredBrand.class)) {
                com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.insertOrUpdate(realm, (TelmedexPreferredBrand) first, cache);
            } else if (clazz.equals(TelmedexRecognitionSchema.class)) {
                com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.insertOrUpdate(realm, (TelmedexRecognitionSchema) first, cache);
            } else if (clazz.equals(TelmedexTier.class)) {
                // TelmedexTier and TelmedexCustomerTier are separate models. An object of either
                // goes only to the proxy that carries its exact simple name.
                com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.insertOrUpdate(realm, (TelmedexTier) first, cache);
            } else if (clazz.equals(TelmedexCustomerTier.class)) {
                com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.insertOrUpdate(realm, (TelmedexCustomerTier) first, cache);
            } else if (clazz.equals(TelmedexPaymentIdentifier.class)) {
                // The payment_identifier package keeps its own underscore in the proxy name, which
                // gives
                // _telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.
                // Because dots also become underscores, the name alone does not show where one
                // package ends and the next begins.
                com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.insertOrUpdate(realm, (TelmedexPaymentIdentifier) first, cache);
            } else if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
                // The termsandconditions package is one lowercase word, so it appears as a single
                // segment in the proxy name.
                com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.insertOrUpdate(realm, (TelmedexTermsAndConditionsVersion) first, cache);
            } else if (clazz.equals(TelmedexAnswerChoice.class)) {
                // The six survey models take tests 47 to 52, from TelmedexAnswerChoice to
                // TelmedexSurveyFilled.
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.insertOrUpdate(realm, (TelmedexAnswerChoice) first, cache);
            } else if (clazz.equals(TelmedexSurveyQuestion.class)) {
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.insertOrUpdate(realm, (TelmedexSurveyQuestion) first, cache);
            } else if (clazz.equals(TelmedexSurvey.class)) {
                // TelmedexSurvey is tested after TelmedexSurveyQuestion. Exact matching means the
                // shorter name never captures objects of the longer one, in either order.
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.insertOrUpdate(realm, (TelmedexSurvey) first, cache);
            } else if (clazz.equals(TelmedexSurveyAnswer.class)) {
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.insertOrUpdate(realm, (TelmedexSurveyAnswer) first, cache);
            } else if (clazz.equals(TelmedexSurveyRequest.class)) {
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.insertOrUpdate(realm, (TelmedexSurveyRequest) first, cache);
            } else if (clazz.equals(TelmedexSurveyFilled.class)) {
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.insertOrUpdate(realm, (TelmedexSurveyFilled) first, cache);
            } else if (clazz.equals(TelmedexWebComponent.class)) {
                com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.insertOrUpdate(realm, (TelmedexWebComponent) first, cache);
            } else if (clazz.equals(TelmedexWebComponentAttributes.class)) {
                // TelmedexWebComponentAttributes and TelmedexWebComponentAttribute differ only by
                // a trailing s. Each has its own branch and proxy, so editing one must be matched
                // by editing the same class's branch in the batch chain, not its neighbour's.
                com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.insertOrUpdate(realm, (TelmedexWebComponentAttributes) first, cache);
            } else if (clazz.equals(TelmedexWebComponentAttribute.class)) {
                com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.insertOrUpdate(realm, (TelmedexWebComponentAttribute) first, cache);
            } else if (clazz.equals(TelmedexTransaction.class)) {
                // The ten transactions-package models take tests 56 to 65, from
                // TelmedexTransaction to TelmedexPointType.
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.insertOrUpdate(realm, (TelmedexTransaction) first, cache);
            } else if (clazz.equals(TelmedexIssuedCoupons.class)) {
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.insertOrUpdate(realm, (TelmedexIssuedCoupons) first, cache);
            } else if (clazz.equals(TelmedexUsedCoupons.class)) {
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.insertOrUpdate(realm, (TelmedexUsedCoupons) first, cache);
            } else if (clazz.equals(TelmedexProducts.class)) {
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.insertOrUpdate(realm, (TelmedexProducts) first, cache);
            } else if (clazz.equals(TelmedexPaymentMethods.class)) {
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.insertOrUpdate(realm, (TelmedexPaymentMethods) first, cache);
            } else if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.insertOrUpdate(realm, (TelmedexTransactionEarnedPoints) first, cache);
            } else if (clazz.equals(TelmedexLocationAddress.class)) {
                // TelmedexLocationAddress belongs to the transactions package and is not the same
                // class as TelmedexLocation in the location package, which is test 70.
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.insertOrUpdate(realm, (TelmedexLocationAddress) first, cache);
            } else if (clazz.equals(TelmedexOrder.class)) {
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.insertOrUpdate(realm, (TelmedexOrder) first, cache);
            } else if (clazz.equals(TelmedexOrderItem.class)) {
                // TelmedexOrderItem and TelmedexOrder are separate models. A collection of order
                // items goes to its own proxy, never through the order proxy.
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.insertOrUpdate(realm, (TelmedexOrderItem) first, cache);
            } else if (clazz.equals(TelmedexPointType.class)) {
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.insertOrUpdate(realm, (TelmedexPointType) first, cache);
            } else if (clazz.equals(TelmedexBadge.class)) {
                // The badge models take tests 66 to 68.
                com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.insertOrUpdate(realm, (TelmedexBadge) first, cache);
            } else if (clazz.equals(TelmedexBadgeCategory.class)) {
                com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.insertOrUpdate(realm, (TelmedexBadgeCategory) first, cache);
            } else if (clazz.equals(TelmedexBadgeTracker.class)) {
                com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.insertOrUpdate(realm, (TelmedexBadgeTracker) first, cache);
            } else if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
                // The location models take tests 69 to 71, starting with
                // TelmedexJourneyPlannerLatLng.
                com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.insertOrUpdate(realm, (TelmedexJourneyPlannerLatLng) first, cache);
            } else if (clazz.equals(TelmedexLocation.class)) {
                com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.insertOrUpdate(realm, (TelmedexLocation) first, cache);
            } else if (clazz.equals(TelmedexOpeningHour.class)) {
                com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.insertOrUpdate(realm, (TelmedexOpeningHour) first, cache);
            } else if (clazz.equals(TelmedexMessage.class)) {
                com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.insertOrUpdate(realm, (TelmedexMessage) first, cache);
            } else if (clazz.equals(TelmedexCustomerCard.class)) {
                // TelmedexCustomerCard is the fulfillment-package class and has nothing in common
                // by class with TelmedexCard in wallet, which is test 5.
                com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.insertOrUpdate(realm, (TelmedexCustomerCard) first, cache);
            } else if (clazz.equals(TelmedexContactCallUsContent.class)) {
                // The five contact_form models take tests 74 to 78. The package keeps its
                // underscore, so their proxy names contain
                // _telmedex_contact_form_data_model_realm_.
                com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.insertOrUpdate(realm, (TelmedexContactCallUsContent) first, cache);
            } else if (clazz.equals(TelmedexContactCallUs.class)) {
                com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.insertOrUpdate(realm, (TelmedexContactCallUs) first, cache);
            } else if (clazz.equals(TelmedexContactFaqCategory.class)) {
                com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.insertOrUpdate(realm, (TelmedexContactFaqCategory) first, cache);
            } else if (clazz.equals(TelmedexContactFaq.class)) {
                // TelmedexContactFaq follows TelmedexContactFaqCategory. As with the call-us pair
                // just before it, exact matching keeps the base name and the longer name apart.
                com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.insertOrUpdate(realm, (TelmedexContactFaq) first, cache);
            } else if (clazz.equals(TelmedexContactLanguage.class)) {
                com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.insertOrUpdate(realm, (TelmedexContactLanguage) first, cache);
            } else if (clazz.equals(TelmedexCoupon.class)) {
                // TelmedexCoupon is the 79th and last test, so a coupon collection costs 79 equals
                // calls before its single-object write.
                com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.insertOrUpdate(realm, (TelmedexCoupon) first, cache);
            } else {
                // Reached when first's class, after one level of proxy unwrapping, is identical to
                // none of the 79 classes tested. The exception is thrown before any proxy call, so
                // nothing from the collection is written and the cache stays empty.
                // getMissingProxyClassException comes from RealmProxyMediator and receives the
                // unmatched class.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection, so the batch overload is only called with an
            // iterator that still holds elements. For example, with three TelmedexOffer objects,
            // element 0 went through the single-object call and this call receives elements 1 and
            // 2.
            if (it.hasNext()) {
                // This chain lists the same 79 classes in the same order as the first one. It runs
                // only after the first chain found a match, because that chain's else throws.
                // Passing the Iterator instead of a cast model selects each proxy's batch overload
                // of the same static name.
                if (clazz.equals(TelmedexPartner.class)) {
                    // The cache filled by the single-object call is passed again here, so both
                    // calls for one collection work on the same map entries.
                    com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexPartnerAttribute.class)) {
                    com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexPartnerLinks.class)) {
                    com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexRealmString.class)) {
                    // The batch overload gets the Iterator, not the Collection, so it cannot
                    // restart from element 0. The element already taken by next() is out of its
                    // reach.
                    com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexCard.class)) {
                    com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexLottery.class)) {
                    // However large the collection, this method makes at most two proxy calls: one
                    // for element 0, and one here for all the rest. A collection of 500 lottery
                    // prize lists therefore causes exactly two calls.
                    com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexLotteryPrizeList.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexLotteryCoupon.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(Auction.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexRewardCategory.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexReward.class)) {
                    // No cast is applied in the batch chain. Elements after the first are handed
                    // over as RealmModel references through the iterator.
                    com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexPricePlan.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexImage.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexComment.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexBasketItem.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexOffer.class)) {
                    com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexDictionary.class)) {
                    com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
                    com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexMethodsOfPayment.class)) {
                    com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
                    com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
                    com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexInitPaymentMethod.class)) {
                    com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexMobileTransaction.class)) {
                    // There is no try/catch in this method. If the single-object call threw, this
                    // branch never runs and the exception leaves insertOrUpdate. If this call
                    // throws, the first element's write is not undone by this method.
                    com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(HouseholdCustomer.class)) {
                    com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(HouseholdBalance.class)) {
                    com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(Account.class)) {
                    com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(AccountType.class)) {
                    com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(HouseholdInvitationDetails.class)) {
                    com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexBalanceWrapper.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexBalance.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexAccountPointBalance.class)) {
                    // The batch chain re-tests clazz from the top instead of remembering which
                    // branch matched earlier, so TelmedexAccountPointBalance costs 31 comparisons
                    // in each chain.
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexMoneyValue.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexProgressTracker.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexProgressTick.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexPendingPoints.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexExpirationPoints.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexCustomerDetails.class)) {
                    // clazz is computed once and not reassigned, so for any collection the batch
                    // call always goes to the same proxy class as the single-object call.
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexCustomerAddress.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexPreferredBrand.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexRecognitionSchema.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexTier.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexCustomerTier.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexPaymentIdentifier.class)) {
                    com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
                    com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexAnswerChoice.class)) {
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexSurveyQuestion.class)) {
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexSurvey.class)) {
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexSurveyAnswer.class)) {
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexSurveyRequest.class)) {
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexSurveyFilled.class)) {
                    // The method returns nothing. Its outcome can be seen only through what the
                    // proxies wrote into realm, or through an exception.
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexWebComponent.class)) {
                    com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexWebComponentAttributes.class)) {
                    com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexWebComponentAttribute.class)) {
                    com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexTransaction.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexIssuedCoupons.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexUsedCoupons.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexProducts.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexPaymentMethods.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexLocationAddress.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexOrder.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexOrderItem.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexPointType.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexBadge.class)) {
                    com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexBadgeCategory.class)) {
                    com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexBadgeTracker.class)) {
                    com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
                    com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexLocation.class)) {
                    com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexOpeningHour.class)) {
                    com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexMessage.class)) {
                    com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexCustomerCard.class)) {
                    com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexContactCallUsContent.class)) {
                    com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexContactCallUs.class)) {
                    com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexContactFaqCategory.class)) {
                    com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexContactFaq.class)) {
                    com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexContactLanguage.class)) {
                    com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.insertOrUpdate(realm, it, cache);
                } else if (clazz.equals(TelmedexCoupon.class)) {
                    // This last batch branch pairs with TelmedexCoupon as the last test in the
                    // first chain. A coupon collection with two or more elements runs all 79 tests
                    // in both chains, 158 equals calls in total.
                    com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.insertOrUpdate(realm, it, cache);
                } else {
                    // clazz has already matched in the first chain, so this branch is taken only
                    // if a class is added there but not here. In that case the first element would
                    // already be written and the rest rejected, so the two class lists must always
                    // change together.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }
}
