/*
 * Routes a single model object to the generated proxy class that writes it into a Realm. insert
 * first settles on the model class: the superclass for a managed proxy instance, or the runtime
 * class otherwise. It then compares that class by equality against each registered model class in
 * one fixed chain. On a match it calls that proxy's static insert with the same realm, the cast
 * object and the caller's cache. A class matching no branch ends in the exception built by the
 * inherited getMissingProxyClassException, and the mediator keeps no state of its own between
 * calls.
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

/*
 * Realm mediator. The insert dispatch routes each model object to the proxy class
 * that knows how to write it into the realm, using the object's concrete or proxied
 * superclass.
 */
@RealmModule
class TelmedexRealmModuleMediator extends RealmProxyMediator {

    /**
     * Writes one model object through its class's proxy and returns nothing. The realm and cache
     * arguments go unchanged to exactly one proxy insert, so the mediator itself neither reads nor
     * fills the cache. A null object fails in the class lookup below with a NullPointerException:
     * instanceof is false for null, so the fallback calls getClass on it.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // A managed object's runtime class is the generated proxy subclass, so its superclass is
        // the model class the branches test for, while an unmanaged object is already an instance
        // of the model class. For example, a managed TelmedexPartner yields its proxy class, whose
        // superclass is TelmedexPartner, and that matches on the first comparison. A plain
        // subclass of a model that is not a RealmObjectProxy keeps its own class, matches no
        // branch and reaches the exception. The cast is unchecked because getSuperclass returns a
        // wildcard type, which the annotation silences.
        @SuppressWarnings("unchecked")
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Each check uses equals, not isAssignableFrom, so a class matches at most one branch and
        // their order never changes which proxy runs. Order only affects cost: with 79 model
        // classes in the chain, the last one, TelmedexCoupon, is found after 79 comparisons. A
        // model class added to the module needs its own branch here, or inserting it ends in the
        // exception at the bottom.
        if (clazz.equals(TelmedexPartner.class)) {
            // The cast holds because clazz equals TelmedexPartner.class. The object is either that
            // class itself or, when managed, its proxy subclass. The same reasoning applies to
            // every cast in the branches below.
            com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.insert(realm, (TelmedexPartner) object, cache);
        } else if (clazz.equals(TelmedexPartnerAttribute.class)) {
            // Comparison 2, reached once the TelmedexPartner check fails. It is the second of the
            // four partner-package branches, numbered 1 to 4.
            com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.insert(realm, (TelmedexPartnerAttribute) object, cache);
        } else if (clazz.equals(TelmedexPartnerLinks.class)) {
            // Comparison 3. The class literal, the cast and the proxy name in a branch must all
            // name the same model, or the call either fails to compile or writes through the wrong
            // proxy.
            com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.insert(realm, (TelmedexPartnerLinks) object, cache);
        } else if (clazz.equals(TelmedexRealmString.class)) {
            // Comparison 4. TelmedexRealmString lives in the partner package, so its proxy carries
            // the partner prefix even though its name says nothing about partners.
            com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.insert(realm, (TelmedexRealmString) object, cache);
        } else if (clazz.equals(TelmedexCard.class)) {
            // Comparison 5, the single wallet-package model. Its proxy prefix swaps partner for
            // wallet, giving com_talronor_clm_mobile_telmedex_wallet_data_model_realm_ before the
            // class name.
            com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.insert(realm, (TelmedexCard) object, cache);
        } else if (clazz.equals(TelmedexLottery.class)) {
            // Comparisons 6 to 8 cover the three lottery models. All share the
            // redemption_lottery_data_model_realm segment, which comes from the nested package
            // redemption.lottery.
            com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.insert(realm, (TelmedexLottery) object, cache);
        } else if (clazz.equals(TelmedexLotteryPrizeList.class)) {
            // Comparison 7. TelmedexLotteryPrizeList is tested before TelmedexLotteryCoupon, and
            // because matching is by equality, that order only means a coupon costs one extra
            // check.
            com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.insert(realm, (TelmedexLotteryPrizeList) object, cache);
        } else if (clazz.equals(TelmedexLotteryCoupon.class)) {
            // Comparison 8, the last lottery branch. Any class not matched so far moves on to the
            // Auction check next.
            com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.insert(realm, (TelmedexLotteryCoupon) object, cache);
        } else if (clazz.equals(Auction.class)) {
            // The proxy class name is the model's fully qualified name with dots replaced by
            // underscores, plus the suffix RealmProxy. For example,
            // com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner maps to
            // com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.
            // Auction sits in a package without a realm segment, so its proxy name has none
            // either. Moving a model to another package changes the proxy it must be routed to.
            com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.insert(realm, (Auction) object, cache);
        } else if (clazz.equals(TelmedexRewardCategory.class)) {
            // Comparison 10 opens the five reward-package branches, 10 through 14, whose proxies
            // share the redemption_reward_data_model_realm segment.
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.insert(realm, (TelmedexRewardCategory) object, cache);
        } else if (clazz.equals(TelmedexReward.class)) {
            // Comparison 11. TelmedexReward and TelmedexRewardCategory are separate classes, so a
            // category object stops one comparison earlier and never reaches this call.
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.insert(realm, (TelmedexReward) object, cache);
        } else if (clazz.equals(TelmedexPricePlan.class)) {
            // Comparison 12, TelmedexPricePlan in the reward package; its proxy name ends in
            // TelmedexPricePlanRealmProxy.
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.insert(realm, (TelmedexPricePlan) object, cache);
        } else if (clazz.equals(TelmedexImage.class)) {
            // Comparison 13, TelmedexImage in the reward package; its proxy name ends in
            // TelmedexImageRealmProxy.
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.insert(realm, (TelmedexImage) object, cache);
        } else if (clazz.equals(TelmedexComment.class)) {
            // Comparison 14, the last reward-package model; an unmatched class continues to the
            // basket check.
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.insert(realm, (TelmedexComment) object, cache);
        } else if (clazz.equals(TelmedexBasketItem.class)) {
            // Comparison 15. The basket package sits under redemption, which gives the
            // redemption_basket_data_model_realm segment in the proxy name.
            com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.insert(realm, (TelmedexBasketItem) object, cache);
        } else if (clazz.equals(TelmedexOffer.class)) {
            // Comparison 16, the one offer-package model, with proxy prefix
            // com_talronor_clm_mobile_telmedex_offer_data_model_realm_.
            com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.insert(realm, (TelmedexOffer) object, cache);
        } else if (clazz.equals(TelmedexDictionary.class)) {
            // Comparison 17. The dictionary model lives under util.dictionary, so the proxy name
            // carries util_dictionary before data_model_realm.
            com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.insert(realm, (TelmedexDictionary) object, cache);
        } else if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
            // The suffix is appended even when the model name already ends in Realm, so
            // TelmedexLocalNotificationRealm maps to a proxy ending in RealmRealmProxy.
            com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.insert(realm, (TelmedexLocalNotificationRealm) object, cache);
        } else if (clazz.equals(TelmedexMethodsOfPayment.class)) {
            // Comparisons 19 to 23 handle the five payment-package models, whose proxies begin
            // com_talronor_clm_mobile_telmedex_payment_data_model_realm_.
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.insert(realm, (TelmedexMethodsOfPayment) object, cache);
        } else if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
            // Comparison 20. TelmedexPaymentEnrolledCard and TelmedexPaymentPendingCardEnrollment
            // below are distinct classes with distinct proxies.
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.insert(realm, (TelmedexPaymentEnrolledCard) object, cache);
        } else if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
            // Comparison 21. The long class name is carried into the proxy name unchanged, so the
            // proxy name ends in PendingCardEnrollmentRealmProxy.
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.insert(realm, (TelmedexPaymentPendingCardEnrollment) object, cache);
        } else if (clazz.equals(TelmedexInitPaymentMethod.class)) {
            // Comparison 22. TelmedexInitPaymentMethod here and TelmedexPaymentMethods in the
            // transactions package at comparison 60 are unrelated branches with different proxies.
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.insert(realm, (TelmedexInitPaymentMethod) object, cache);
        } else if (clazz.equals(TelmedexMobileTransaction.class)) {
            // Comparison 23, the last of the payment package. TelmedexMobileTransaction is a
            // separate class from TelmedexTransaction, which matches much later at comparison 56.
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.insert(realm, (TelmedexMobileTransaction) object, cache);
        } else if (clazz.equals(HouseholdCustomer.class)) {
            // Comparisons 24 to 28 cover the household package. Its model names lack the Telmedex
            // prefix, so the proxy names end in HouseholdCustomerRealmProxy, AccountRealmProxy and
            // so on.
            com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.insert(realm, (HouseholdCustomer) object, cache);
        } else if (clazz.equals(HouseholdBalance.class)) {
            // Comparison 25. HouseholdBalance is a different class from TelmedexBalance at
            // comparison 30 and goes through a different proxy.
            com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.insert(realm, (HouseholdBalance) object, cache);
        } else if (clazz.equals(Account.class)) {
            // Comparison 26. Account is matched by exact class, so AccountType, tested next, does
            // not land here even though its name starts with Account.
            com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.insert(realm, (Account) object, cache);
        } else if (clazz.equals(AccountType.class)) {
            // Comparison 27. An AccountType object needs one more comparison than an Account
            // object to reach its proxy.
            com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.insert(realm, (AccountType) object, cache);
        } else if (clazz.equals(HouseholdInvitationDetails.class)) {
            // Comparison 28, the last household model. After it the chain moves into the balance
            // package.
            com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.insert(realm, (HouseholdInvitationDetails) object, cache);
        } else if (clazz.equals(TelmedexBalanceWrapper.class)) {
            // TelmedexBalanceWrapper and TelmedexBalance are separate model classes with separate
            // proxies. Passing the wrapper routes it here, and it does not fall through to the
            // TelmedexBalance branch that follows.
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.insert(realm, (TelmedexBalanceWrapper) object, cache);
        } else if (clazz.equals(TelmedexBalance.class)) {
            // Comparison 30. A TelmedexBalance object first fails the wrapper check above and then
            // matches here.
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.insert(realm, (TelmedexBalance) object, cache);
        } else if (clazz.equals(TelmedexAccountPointBalance.class)) {
            // Comparison 31. TelmedexAccountPointBalance shares the balance package prefix but is
            // its own class with its own proxy.
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.insert(realm, (TelmedexAccountPointBalance) object, cache);
        } else if (clazz.equals(TelmedexMoneyValue.class)) {
            // Comparison 32, TelmedexMoneyValue in the balance package.
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.insert(realm, (TelmedexMoneyValue) object, cache);
        } else if (clazz.equals(TelmedexProgressTracker.class)) {
            // Comparison 33. TelmedexProgressTracker and TelmedexProgressTick, tested next, share
            // a prefix yet compare unequal, so each reaches only its own proxy.
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.insert(realm, (TelmedexProgressTracker) object, cache);
        } else if (clazz.equals(TelmedexProgressTick.class)) {
            // Comparison 34; a TelmedexProgressTick object fails the tracker check first.
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.insert(realm, (TelmedexProgressTick) object, cache);
        } else if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
            // TelmedexPendingPointsWrapper and TelmedexPendingPoints are likewise distinct classes.
            // The exact class comparison keeps each one on its own proxy.
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.insert(realm, (TelmedexPendingPointsWrapper) object, cache);
        } else if (clazz.equals(TelmedexPendingPoints.class)) {
            // Comparison 36, reached by a TelmedexPendingPoints object after the wrapper test at
            // comparison 35 fails.
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.insert(realm, (TelmedexPendingPoints) object, cache);
        } else if (clazz.equals(TelmedexExpirationPoints.class)) {
            // Comparison 37, the last of the nine balance-package models, numbered 29 through 37.
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.insert(realm, (TelmedexExpirationPoints) object, cache);
        } else if (clazz.equals(TelmedexCustomerDetails.class)) {
            // Comparisons 38 to 44 handle the seven member-package models, whose proxies start
            // com_talronor_clm_mobile_telmedex_member_data_model_realm_.
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.insert(realm, (TelmedexCustomerDetails) object, cache);
        } else if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
            // Comparison 39. TelmedexCustomerDetailsPermissions has its own branch, and sharing a
            // name prefix with TelmedexCustomerDetails does not route it to the branch above.
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.insert(realm, (TelmedexCustomerDetailsPermissions) object, cache);
        } else if (clazz.equals(TelmedexCustomerAddress.class)) {
            // Comparison 40, TelmedexCustomerAddress in the member package.
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.insert(realm, (TelmedexCustomerAddress) object, cache);
        } else if (clazz.equals(TelmedexPreferredBrand.class)) {
            // Comparison 41, TelmedexPreferredBrand in the member package.
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.insert(realm, (TelmedexPreferredBrand) object, cache);
        } else if (clazz.equals(TelmedexRecognitionSchema.class)) {
            // Comparison 42, TelmedexRecognitionSchema in the member package.
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.insert(realm, (TelmedexRecognitionSchema) object, cache);
        } else if (clazz.equals(TelmedexTier.class)) {
            // Comparison 43. TelmedexTier comes before TelmedexCustomerTier, and exact matching
            // keeps them apart whatever their order.
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.insert(realm, (TelmedexTier) object, cache);
        } else if (clazz.equals(TelmedexCustomerTier.class)) {
            // Comparison 44, the last of the member package.
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.insert(realm, (TelmedexCustomerTier) object, cache);
        } else if (clazz.equals(TelmedexPaymentIdentifier.class)) {
            // Comparison 45. The package segment payment_identifier already contains an underscore
            // and is kept as is, so the proxy name shows payment_identifier between telmedex and
            // data.
            com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.insert(realm, (TelmedexPaymentIdentifier) object, cache);
        } else if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
            // Comparison 46. The package termsandconditions has no dots inside it, so it appears
            // as one segment in the proxy name.
            com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.insert(realm, (TelmedexTermsAndConditionsVersion) object, cache);
        } else if (clazz.equals(TelmedexAnswerChoice.class)) {
            // Comparisons 47 to 52 cover the six survey-package models.
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.insert(realm, (TelmedexAnswerChoice) object, cache);
        } else if (clazz.equals(TelmedexSurveyQuestion.class)) {
            // Comparison 48, TelmedexSurveyQuestion.
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.insert(realm, (TelmedexSurveyQuestion) object, cache);
        } else if (clazz.equals(TelmedexSurvey.class)) {
            // Comparison 49. TelmedexSurvey is tested after TelmedexSurveyQuestion, and exact
            // matching means neither check can capture the other class.
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.insert(realm, (TelmedexSurvey) object, cache);
        } else if (clazz.equals(TelmedexSurveyAnswer.class)) {
            // Comparison 50, TelmedexSurveyAnswer.
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.insert(realm, (TelmedexSurveyAnswer) object, cache);
        } else if (clazz.equals(TelmedexSurveyRequest.class)) {
            // Comparison 51, TelmedexSurveyRequest.
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.insert(realm, (TelmedexSurveyRequest) object, cache);
        } else if (clazz.equals(TelmedexSurveyFilled.class)) {
            // Comparison 52, the last of the survey package.
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.insert(realm, (TelmedexSurveyFilled) object, cache);
        } else if (clazz.equals(TelmedexWebComponent.class)) {
            // Comparison 53. As with payment_identifier, the underscore in the web_component
            // package name passes straight into the proxy name.
            com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.insert(realm, (TelmedexWebComponent) object, cache);
        } else if (clazz.equals(TelmedexWebComponentAttributes.class)) {
            // TelmedexWebComponentAttributes and TelmedexWebComponentAttribute differ only by the
            // trailing s. Each has its own proxy, and renaming either one means updating both the
            // condition and the proxy call here.
            com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.insert(realm, (TelmedexWebComponentAttributes) object, cache);
        } else if (clazz.equals(TelmedexWebComponentAttribute.class)) {
            // Comparison 55, reached by a TelmedexWebComponentAttribute object after the plural
            // check at comparison 54 fails.
            com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.insert(realm, (TelmedexWebComponentAttribute) object, cache);
        } else if (clazz.equals(TelmedexTransaction.class)) {
            // Comparisons 56 to 65 cover the ten transactions-package models, the largest group in
            // the chain. Their proxies start
            // com_talronor_clm_mobile_telmedex_transactions_data_model_realm_.
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.insert(realm, (TelmedexTransaction) object, cache);
        } else if (clazz.equals(TelmedexIssuedCoupons.class)) {
            // Comparison 57, TelmedexIssuedCoupons.
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.insert(realm, (TelmedexIssuedCoupons) object, cache);
        } else if (clazz.equals(TelmedexUsedCoupons.class)) {
            // Comparison 58. TelmedexUsedCoupons and TelmedexIssuedCoupons above are separate
            // classes, and neither is routed to the TelmedexCoupon branch at the very end.
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.insert(realm, (TelmedexUsedCoupons) object, cache);
        } else if (clazz.equals(TelmedexProducts.class)) {
            // Comparison 59, TelmedexProducts.
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.insert(realm, (TelmedexProducts) object, cache);
        } else if (clazz.equals(TelmedexPaymentMethods.class)) {
            // Comparison 60, TelmedexPaymentMethods. Its proxy carries the transactions prefix,
            // not the payment one used at comparisons 19 to 23.
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.insert(realm, (TelmedexPaymentMethods) object, cache);
        } else if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
            // Comparison 61, TelmedexTransactionEarnedPoints, distinct from TelmedexTransaction at
            // comparison 56.
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.insert(realm, (TelmedexTransactionEarnedPoints) object, cache);
        } else if (clazz.equals(TelmedexLocationAddress.class)) {
            // Comparison 62. TelmedexLocationAddress belongs to the transactions package, not the
            // location package tested at comparisons 69 to 71, so its proxy carries the
            // transactions prefix.
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.insert(realm, (TelmedexLocationAddress) object, cache);
        } else if (clazz.equals(TelmedexOrder.class)) {
            // Comparison 63. TelmedexOrderItem is checked next and needs one more comparison.
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.insert(realm, (TelmedexOrder) object, cache);
        } else if (clazz.equals(TelmedexOrderItem.class)) {
            // Comparison 64, TelmedexOrderItem.
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.insert(realm, (TelmedexOrderItem) object, cache);
        } else if (clazz.equals(TelmedexPointType.class)) {
            // Comparison 65, the last transactions-package model.
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.insert(realm, (TelmedexPointType) object, cache);
        } else if (clazz.equals(TelmedexBadge.class)) {
            // Comparisons 66 to 68 handle the three badges-package models, whose proxies start
            // com_talronor_clm_mobile_telmedex_badges_data_model_realm_.
            com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.insert(realm, (TelmedexBadge) object, cache);
        } else if (clazz.equals(TelmedexBadgeCategory.class)) {
            // Comparison 67, TelmedexBadgeCategory, kept apart from TelmedexBadge by exact
            // matching.
            com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.insert(realm, (TelmedexBadgeCategory) object, cache);
        } else if (clazz.equals(TelmedexBadgeTracker.class)) {
            // Comparison 68, TelmedexBadgeTracker, the last badges model.
            com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.insert(realm, (TelmedexBadgeTracker) object, cache);
        } else if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
            // Comparisons 69 to 71 cover the location package.
            com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.insert(realm, (TelmedexJourneyPlannerLatLng) object, cache);
        } else if (clazz.equals(TelmedexLocation.class)) {
            // Comparison 70, TelmedexLocation.
            com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.insert(realm, (TelmedexLocation) object, cache);
        } else if (clazz.equals(TelmedexOpeningHour.class)) {
            // Comparison 71, TelmedexOpeningHour, the last location model.
            com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.insert(realm, (TelmedexOpeningHour) object, cache);
        } else if (clazz.equals(TelmedexMessage.class)) {
            // Comparison 72, the single communication-package model.
            com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.insert(realm, (TelmedexMessage) object, cache);
        } else if (clazz.equals(TelmedexCustomerCard.class)) {
            // Comparison 73. TelmedexCustomerCard sits in the fulfillment package, separate from
            // TelmedexCard in wallet at comparison 5.
            com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.insert(realm, (TelmedexCustomerCard) object, cache);
        } else if (clazz.equals(TelmedexContactCallUsContent.class)) {
            // TelmedexContactCallUsContent is checked before TelmedexContactCallUs. Since the checks
            // compare classes exactly, swapping these two branches would not change the routing.
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.insert(realm, (TelmedexContactCallUsContent) object, cache);
        } else if (clazz.equals(TelmedexContactCallUs.class)) {
            // Comparison 75. Comparisons 74 to 78 are the five contact_form models, and the
            // underscore in that package name also carries into their proxy names.
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.insert(realm, (TelmedexContactCallUs) object, cache);
        } else if (clazz.equals(TelmedexContactFaqCategory.class)) {
            // Comparison 76, TelmedexContactFaqCategory, tested before TelmedexContactFaq.
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.insert(realm, (TelmedexContactFaqCategory) object, cache);
        } else if (clazz.equals(TelmedexContactFaq.class)) {
            // Comparison 77, TelmedexContactFaq.
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.insert(realm, (TelmedexContactFaq) object, cache);
        } else if (clazz.equals(TelmedexContactLanguage.class)) {
            // Comparison 78, TelmedexContactLanguage, the last contact_form model.
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.insert(realm, (TelmedexContactLanguage) object, cache);
        } else if (clazz.equals(TelmedexCoupon.class)) {
            // TelmedexCoupon lives in the coupon package and is a different class from
            // TelmedexLotteryCoupon at comparison 8 and from the coupon lists in the transactions
            // package.
            com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.insert(realm, (TelmedexCoupon) object, cache);
        } else {
            // Reached after all 79 comparisons fail, for example for a class outside this module
            // or a subclass of a model that is not its proxy. The exception comes from the
            // inherited getMissingProxyClassException and is thrown here, so nothing is written.
            throw getMissingProxyClassException(clazz);
        }
    }

}
