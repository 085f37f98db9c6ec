/*
 * Writes a collection of Realm model objects by handing them to the generated proxy that matches
 * their model class. The insert method takes the first element and finds its model class,
 * unwrapping a managed proxy to its superclass. It then walks a chain of exact class tests to call
 * that proxy's single-object insert. If more elements remain, a second chain with the same tests
 * calls the proxy's iterator-based insert, which carries on from the shared iterator. One HashMap
 * created per call goes to both proxy calls, so both stages work with the same cache.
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
 * Extends RealmProxyMediator, the Realm base type through which per-model proxies are reached;
 * only the bulk collection insert is implemented here. Each proxy name is the model's fully
 * qualified class name with dots replaced by underscores and RealmProxy appended. For example,
 * model class com.talronor.clm.mobile.telmedex.offer.data.model.realm.TelmedexOffer is written by
 * com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy. Renaming or
 * moving a model class therefore changes the proxy name that both chains must call.
 */
@RealmModule
class TelmedexRealmModuleMediator extends RealmProxyMediator {

    /**
     * Picks the proxy for the class of the first model, inserts that model, then
     * inserts the rest of the collection through the same proxy.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once and used by both stages. The next() call below consumes the
        // first element, so the iterator-based insert later starts at the second. Creating a fresh
        // iterator for that stage would hand the first element to the proxy a second time. A null
        // collection fails here with a NullPointerException before anything is written.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Keys are model objects and values are Long. The same map instance goes to the
        // single-object call and to the iterator call, so entries the first call adds are still
        // present while the rest of the collection is written. The element count is only the map's
        // starting capacity, not a limit.
        HashMap<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: no class is resolved, no proxy is called and no
        // exception is thrown.
        if (iterator.hasNext()) {
            // Only this element decides which proxy is used. Later elements are never type-checked
            // here and all go to the proxy chosen for this one. A collection that mixes model
            // classes therefore depends on how that proxy's iterator insert handles them.
            RealmModel object = iterator.next();
            // Managed objects returned by Realm are instances of a generated subclass that
            // implements RealmObjectProxy, so their direct superclass is the model class.
            // Unmanaged objects are the model class itself. A managed TelmedexReward resolves to
            // TelmedexReward.class through getSuperclass(), and a new TelmedexReward() resolves to
            // it directly. A plain subclass of a model that is not a proxy keeps its own class,
            // matches no branch and reaches the exception. A null first element fails the
            // instanceof test and then throws NullPointerException at getClass().
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            // Every test is exact equality on Class objects, never an assignability check.
            // Reordering branches changes only how many comparisons run before a match, not which
            // branch wins. A class listed twice would only ever reach its first branch.
            if (clazz.equals(TelmedexPartner.class)) {
                // The cast cannot fail, because this branch runs only when the resolved class is
                // exactly TelmedexPartner, and a managed instance is a subclass of it. The cache
                // passed here is the same map the iterator stage receives later.
                com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.insert(realm, (TelmedexPartner) object, cache);
            } else if (clazz.equals(TelmedexPartnerAttribute.class)) {
                // TelmedexPartner, TelmedexPartnerAttribute, TelmedexPartnerLinks and
                // TelmedexRealmString share the partner package but each has its own proxy. A new
                // model in that package needs a branch here and a matching branch in the iterator
                // chain.
                com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.insert(realm, (TelmedexPartnerAttribute) object, cache);
            } else if (clazz.equals(TelmedexPartnerLinks.class)) {
                com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.insert(realm, (TelmedexPartnerLinks) object, cache);
            } else if (clazz.equals(TelmedexRealmString.class)) {
                // TelmedexRealmString is declared in the partner package, so its proxy name
                // carries partner_data_model_realm. Moving the class to another package changes
                // the proxy name this line must call.
                com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.insert(realm, (TelmedexRealmString) object, cache);
            } else if (clazz.equals(TelmedexCard.class)) {
                // TelmedexCard from the wallet package and TelmedexCustomerCard from the
                // fulfillment package are different models. This branch matches only the wallet
                // one; the fulfillment one has its own branch much further down.
                com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.insert(realm, (TelmedexCard) object, cache);
            } else if (clazz.equals(TelmedexLottery.class)) {
                // The three lottery-package models are matched one by one.
                // TelmedexLotteryPrizeList is cast and routed as a model in its own right, with
                // its own proxy, not through TelmedexLottery.
                com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.insert(realm, (TelmedexLottery) object, cache);
            } else if (clazz.equals(TelmedexLotteryPrizeList.class)) {
                com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.insert(realm, (TelmedexLotteryPrizeList) object, cache);
            } else if (clazz.equals(TelmedexLotteryCoupon.class)) {
                // TelmedexLotteryCoupon, TelmedexCoupon, TelmedexIssuedCoupons and TelmedexUsedCoupons
                // are four unrelated model classes. Each is matched only by its exact class.
                com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.insert(realm, (TelmedexLotteryCoupon) object, cache);
            } else if (clazz.equals(Auction.class)) {
                // Auction is the only model in this chain whose package has no realm segment, so
                // its proxy name ends in data_model_AuctionRealmProxy with no realm_ before the
                // class name. It also lacks the Telmedex prefix; the proxy name keeps the bare
                // name as it stands.
                com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.insert(realm, (Auction) object, cache);
            } else if (clazz.equals(TelmedexRewardCategory.class)) {
                // TelmedexRewardCategory is tested before TelmedexReward. Matching is exact, so a
                // TelmedexReward object never lands in the category branch despite the shared
                // prefix, and the reverse holds too.
                com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.insert(realm, (TelmedexRewardCategory) object, cache);
            } else if (clazz.equals(TelmedexReward.class)) {
                com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.insert(realm, (TelmedexReward) object, cache);
            } else if (clazz.equals(TelmedexPricePlan.class)) {
                // TelmedexPricePlan, TelmedexImage and TelmedexComment live in the reward package
                // but are inserted through their own proxies. A collection of them is written
                // without going through TelmedexReward's proxy.
                com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.insert(realm, (TelmedexPricePlan) object, cache);
            } else if (clazz.equals(TelmedexImage.class)) {
                com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.insert(realm, (TelmedexImage) object, cache);
            } else if (clazz.equals(TelmedexComment.class)) {
                com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.insert(realm, (TelmedexComment) object, cache);
            } else if (clazz.equals(TelmedexBasketItem.class)) {
                // TelmedexBasketItem sits in a redemption.basket package next to lottery, auction
                // and reward. Its proxy name includes redemption_basket accordingly.
                com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.insert(realm, (TelmedexBasketItem) object, cache);
            } else if (clazz.equals(TelmedexOffer.class)) {
                com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.insert(realm, (TelmedexOffer) object, cache);
            } else if (clazz.equals(TelmedexDictionary.class)) {
                // TelmedexDictionary comes from a util.dictionary package, so its proxy name
                // contains util_dictionary_data_model_realm rather than a feature package name.
                com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.insert(realm, (TelmedexDictionary) object, cache);
            } else if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
                // TelmedexLocalNotificationRealm already ends in Realm, so appending RealmProxy
                // gives the doubled RealmRealmProxy in the proxy name. The package
                // util.realm.notification also has no data_model segment, which the proxy name
                // mirrors.
                com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.insert(realm, (TelmedexLocalNotificationRealm) object, cache);
            } else if (clazz.equals(TelmedexMethodsOfPayment.class)) {
                // TelmedexMethodsOfPayment here, TelmedexInitPaymentMethod in the same package, and
                // TelmedexPaymentMethods in the transactions package are three separate models.
                // Each one must stay paired with its own proxy.
                com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.insert(realm, (TelmedexMethodsOfPayment) object, cache);
            } else if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
                // TelmedexPaymentEnrolledCard and TelmedexPaymentPendingCardEnrollment are
                // distinct models in the payment package. Each must be paired with the proxy whose
                // name matches it exactly, or the cast inside the wrong proxy would fail.
                com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.insert(realm, (TelmedexPaymentEnrolledCard) object, cache);
            } else if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
                com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.insert(realm, (TelmedexPaymentPendingCardEnrollment) object, cache);
            } else if (clazz.equals(TelmedexInitPaymentMethod.class)) {
                com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.insert(realm, (TelmedexInitPaymentMethod) object, cache);
            } else if (clazz.equals(TelmedexMobileTransaction.class)) {
                // TelmedexMobileTransaction belongs to the payment package and is separate from
                // TelmedexTransaction in the transactions package. Each is tested by its own exact
                // class.
                com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.insert(realm, (TelmedexMobileTransaction) object, cache);
            } else if (clazz.equals(HouseholdCustomer.class)) {
                // The household models, HouseholdCustomer, HouseholdBalance, Account, AccountType
                // and HouseholdInvitationDetails, have no Telmedex prefix. Their proxy names use
                // the bare class names after household_data_model_realm.
                com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.insert(realm, (HouseholdCustomer) object, cache);
            } else if (clazz.equals(HouseholdBalance.class)) {
                // HouseholdBalance is a household-package model and is unrelated to the balance
                // package's TelmedexBalance. The two are matched by different branches.
                com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.insert(realm, (HouseholdBalance) object, cache);
            } else if (clazz.equals(Account.class)) {
                com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.insert(realm, (Account) object, cache);
            } else if (clazz.equals(AccountType.class)) {
                // AccountType is tested as its own class. An AccountType object never reaches
                // Account's proxy, and an Account object never reaches this one.
                com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.insert(realm, (AccountType) object, cache);
            } else if (clazz.equals(HouseholdInvitationDetails.class)) {
                com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.insert(realm, (HouseholdInvitationDetails) object, cache);
            } else if (clazz.equals(TelmedexBalanceWrapper.class)) {
                // TelmedexBalanceWrapper and TelmedexBalance are separate models. A wrapper object
                // goes to the wrapper proxy only, and this method does not look inside it for
                // balances.
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.insert(realm, (TelmedexBalanceWrapper) object, cache);
            } else if (clazz.equals(TelmedexBalance.class)) {
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.insert(realm, (TelmedexBalance) object, cache);
            } else if (clazz.equals(TelmedexAccountPointBalance.class)) {
                // TelmedexAccountPointBalance, TelmedexMoneyValue and the progress models share
                // the balance package. Each gets its own branch so a collection of any one of them
                // goes straight to the matching proxy.
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.insert(realm, (TelmedexAccountPointBalance) object, cache);
            } else if (clazz.equals(TelmedexMoneyValue.class)) {
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.insert(realm, (TelmedexMoneyValue) object, cache);
            } else if (clazz.equals(TelmedexProgressTracker.class)) {
                // TelmedexProgressTracker and TelmedexProgressTick are tested separately. A
                // tracker and a tick in the same collection would both go to whichever proxy the
                // first element selects.
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.insert(realm, (TelmedexProgressTracker) object, cache);
            } else if (clazz.equals(TelmedexProgressTick.class)) {
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.insert(realm, (TelmedexProgressTick) object, cache);
            } else if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
                // TelmedexPendingPointsWrapper follows the same split as the balance wrapper. The
                // wrapper and TelmedexPendingPoints each map to their own proxy.
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.insert(realm, (TelmedexPendingPointsWrapper) object, cache);
            } else if (clazz.equals(TelmedexPendingPoints.class)) {
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.insert(realm, (TelmedexPendingPoints) object, cache);
            } else if (clazz.equals(TelmedexExpirationPoints.class)) {
                // TelmedexExpirationPoints is the last balance-package model in this chain. The
                // member package models follow.
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.insert(realm, (TelmedexExpirationPoints) object, cache);
            } else if (clazz.equals(TelmedexCustomerDetails.class)) {
                // TelmedexCustomerDetails and TelmedexCustomerDetailsPermissions differ only by a
                // suffix. The exact equality test keeps them apart, so each object goes to the
                // proxy whose name matches its own class.
                com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.insert(realm, (TelmedexCustomerDetails) object, cache);
            } else if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
                com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.insert(realm, (TelmedexCustomerDetailsPermissions) object, cache);
            } else if (clazz.equals(TelmedexCustomerAddress.class)) {
                // TelmedexCustomerAddress from the member package and TelmedexLocationAddress from
                // the transactions package are different models. Each has its own branch.
                com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.insert(realm, (TelmedexCustomerAddress) object, cache);
            } else if (clazz.equals(TelmedexPreferredBrand.class)) {
                com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.insert(realm, (TelmedexPreferredBrand) object, cache);
            } else if (clazz.equals(TelmedexRecognitionSchema.class)) {
                com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.insert(realm, (TelmedexRecognitionSchema) object, cache);
            } else if (clazz.equals(TelmedexTier.class)) {
                // TelmedexTier and TelmedexCustomerTier are separate member-package models.
                // Testing TelmedexTier first has no effect on TelmedexCustomerTier objects,
                // because only an identical class matches.
                com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.insert(realm, (TelmedexTier) object, cache);
            } else if (clazz.equals(TelmedexCustomerTier.class)) {
                com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.insert(realm, (TelmedexCustomerTier) object, cache);
            } else if (clazz.equals(TelmedexPaymentIdentifier.class)) {
                // TelmedexPaymentIdentifier has its own payment_identifier package, so its proxy
                // name carries payment_identifier rather than payment.
                com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.insert(realm, (TelmedexPaymentIdentifier) object, cache);
            } else if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
                // TelmedexTermsAndConditionsVersion is in the termsandconditions package, written
                // as one word. The proxy name must use that same form.
                com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.insert(realm, (TelmedexTermsAndConditionsVersion) object, cache);
            } else if (clazz.equals(TelmedexAnswerChoice.class)) {
                // The six survey-package models start here, from TelmedexAnswerChoice through
                // TelmedexSurveyFilled. Each has its own proxy under survey_data_model_realm.
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.insert(realm, (TelmedexAnswerChoice) object, cache);
            } else if (clazz.equals(TelmedexSurveyQuestion.class)) {
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.insert(realm, (TelmedexSurveyQuestion) object, cache);
            } else if (clazz.equals(TelmedexSurvey.class)) {
                // TelmedexSurvey is tested after TelmedexSurveyQuestion. As everywhere in the
                // chain, the order only affects how many comparisons run, never the match.
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.insert(realm, (TelmedexSurvey) object, cache);
            } else if (clazz.equals(TelmedexSurveyAnswer.class)) {
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.insert(realm, (TelmedexSurveyAnswer) object, cache);
            } else if (clazz.equals(TelmedexSurveyRequest.class)) {
                // TelmedexSurveyRequest and TelmedexSurveyFilled are distinct models with distinct
                // proxies. An object of one never reaches the other's insert.
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.insert(realm, (TelmedexSurveyRequest) object, cache);
            } else if (clazz.equals(TelmedexSurveyFilled.class)) {
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.insert(realm, (TelmedexSurveyFilled) object, cache);
            } else if (clazz.equals(TelmedexWebComponent.class)) {
                // TelmedexWebComponent has its own branch, apart from its two attribute models
                // that follow. Its proxy name uses the web_component package name with the
                // underscore kept.
                com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.insert(realm, (TelmedexWebComponent) object, cache);
            } else if (clazz.equals(TelmedexWebComponentAttributes.class)) {
                // TelmedexWebComponentAttributes and TelmedexWebComponentAttribute differ by one
                // letter but are separate models with separate proxies. Both need their own branch
                // in each chain.
                com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.insert(realm, (TelmedexWebComponentAttributes) object, cache);
            } else if (clazz.equals(TelmedexWebComponentAttribute.class)) {
                com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.insert(realm, (TelmedexWebComponentAttribute) object, cache);
            } else if (clazz.equals(TelmedexTransaction.class)) {
                // The ten transactions-package models start here. TelmedexTransaction is matched
                // only by its exact class, so TelmedexTransactionEarnedPoints objects fall through
                // to their own branch further on.
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.insert(realm, (TelmedexTransaction) object, cache);
            } else if (clazz.equals(TelmedexIssuedCoupons.class)) {
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.insert(realm, (TelmedexIssuedCoupons) object, cache);
            } else if (clazz.equals(TelmedexUsedCoupons.class)) {
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.insert(realm, (TelmedexUsedCoupons) object, cache);
            } else if (clazz.equals(TelmedexProducts.class)) {
                // TelmedexProducts is a transactions-package model. Its proxy name keeps the
                // plural class name unchanged.
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.insert(realm, (TelmedexProducts) object, cache);
            } else if (clazz.equals(TelmedexPaymentMethods.class)) {
                // This is the transactions package's TelmedexPaymentMethods, not the payment
                // package's TelmedexMethodsOfPayment. Swapping the two proxies would make the cast
                // fail at runtime.
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.insert(realm, (TelmedexPaymentMethods) object, cache);
            } else if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.insert(realm, (TelmedexTransactionEarnedPoints) object, cache);
            } else if (clazz.equals(TelmedexLocationAddress.class)) {
                // TelmedexLocationAddress belongs to the transactions package and is not the
                // location package's TelmedexLocation. The two are routed independently.
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.insert(realm, (TelmedexLocationAddress) object, cache);
            } else if (clazz.equals(TelmedexOrder.class)) {
                // TelmedexOrder and TelmedexOrderItem are separate models. Inserting a list of
                // order items goes only through the order-item proxy, not through the order proxy.
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.insert(realm, (TelmedexOrder) object, cache);
            } else if (clazz.equals(TelmedexOrderItem.class)) {
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.insert(realm, (TelmedexOrderItem) object, cache);
            } else if (clazz.equals(TelmedexPointType.class)) {
                // TelmedexPointType closes the transactions-package group; the badges models
                // follow.
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.insert(realm, (TelmedexPointType) object, cache);
            } else if (clazz.equals(TelmedexBadge.class)) {
                // The three badges-package models, TelmedexBadge, TelmedexBadgeCategory and
                // TelmedexBadgeTracker, are matched independently. None of them is routed through
                // another's proxy.
                com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.insert(realm, (TelmedexBadge) object, cache);
            } else if (clazz.equals(TelmedexBadgeCategory.class)) {
                com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.insert(realm, (TelmedexBadgeCategory) object, cache);
            } else if (clazz.equals(TelmedexBadgeTracker.class)) {
                com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.insert(realm, (TelmedexBadgeTracker) object, cache);
            } else if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
                // The location-package models start here. TelmedexJourneyPlannerLatLng,
                // TelmedexLocation and TelmedexOpeningHour each map to a proxy under
                // location_data_model_realm.
                com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.insert(realm, (TelmedexJourneyPlannerLatLng) object, cache);
            } else if (clazz.equals(TelmedexLocation.class)) {
                com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.insert(realm, (TelmedexLocation) object, cache);
            } else if (clazz.equals(TelmedexOpeningHour.class)) {
                com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.insert(realm, (TelmedexOpeningHour) object, cache);
            } else if (clazz.equals(TelmedexMessage.class)) {
                // TelmedexMessage is the only model from the communication package.
                com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.insert(realm, (TelmedexMessage) object, cache);
            } else if (clazz.equals(TelmedexCustomerCard.class)) {
                // TelmedexCustomerCard comes from the fulfillment package. Despite the similar
                // name, it never matches the wallet's TelmedexCard branch tested near the top.
                com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.insert(realm, (TelmedexCustomerCard) object, cache);
            } else if (clazz.equals(TelmedexContactCallUsContent.class)) {
                // TelmedexContactCallUsContent is tested before TelmedexContactCallUs. The exact
                // match keeps a content object from reaching the shorter-named model's proxy, and
                // the reverse holds too.
                com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.insert(realm, (TelmedexContactCallUsContent) object, cache);
            } else if (clazz.equals(TelmedexContactCallUs.class)) {
                com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.insert(realm, (TelmedexContactCallUs) object, cache);
            } else if (clazz.equals(TelmedexContactFaqCategory.class)) {
                // TelmedexContactFaqCategory and TelmedexContactFaq follow the same pattern: a
                // separate model and a separate proxy despite the shared prefix.
                com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.insert(realm, (TelmedexContactFaqCategory) object, cache);
            } else if (clazz.equals(TelmedexContactFaq.class)) {
                com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.insert(realm, (TelmedexContactFaq) object, cache);
            } else if (clazz.equals(TelmedexContactLanguage.class)) {
                // TelmedexContactLanguage is the last contact_form-package model. Its proxy name
                // includes contact_form with the underscore kept.
                com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.insert(realm, (TelmedexContactLanguage) object, cache);
            } else if (clazz.equals(TelmedexCoupon.class)) {
                // TelmedexCoupon is the last of the 79 branches. Every other class has been ruled
                // out before this comparison.
                com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.insert(realm, (TelmedexCoupon) object, cache);
            } else {
                // For a class with no branch, the exception built by the base class's
                // getMissingProxyClassException is thrown. This happens before any proxy call, so
                // nothing from the collection has been written at this point.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection stops here after the single write. With more elements, the
            // iterator now points at the second one, and clazz is reused rather than recomputed,
            // so the remaining elements are never resolved one by one in this method.
            if (iterator.hasNext()) {
                // This chain repeats the first one branch for branch, because the iterator
                // overload takes different arguments and cannot share the single-object call. Both
                // chains must list the same classes in step. A class present only in the first
                // chain would have its first element written and then throw for the rest. The
                // chains test classes in order, so a model near the end such as TelmedexCoupon
                // costs 79 equals checks in each chain. That cost is paid once per call, not once
                // per element.
                if (clazz.equals(TelmedexPartner.class)) {
                    // The iterator overload gets the live iterator and the same cache, and takes
                    // all remaining elements from it. For a list of three TelmedexPartner objects,
                    // the first went through the single-object call above and the second and third
                    // are taken from the iterator here.
                    com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexPartnerAttribute.class)) {
                    com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexPartnerLinks.class)) {
                    com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexRealmString.class)) {
                    com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexCard.class)) {
                    com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexLottery.class)) {
                    // As in the first chain, every branch here ends in a call to one proxy only.
                    // Control leaves the method after that single call, with no loop in this
                    // method over the remaining elements.
                    com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexLotteryPrizeList.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexLotteryCoupon.class)) {
                    // TelmedexLotteryCoupon is tested by exact class here as well. A collection
                    // whose first element is a TelmedexCoupon skips this branch and reaches the
                    // coupon-package branch at the end.
                    com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Auction.class)) {
                    // The Auction proxy name here must match the one in the first chain exactly,
                    // including the missing realm segment.
                    com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexRewardCategory.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexReward.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexPricePlan.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexImage.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexComment.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexBasketItem.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexOffer.class)) {
                    com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexDictionary.class)) {
                    // Both utility models, TelmedexDictionary and TelmedexLocalNotificationRealm,
                    // need branches in this chain too. Without one, a collection of them would
                    // fall through to the exception after the first element was written.
                    com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
                    com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexMethodsOfPayment.class)) {
                    // The payment-package branches mirror the first chain one for one.
                    // TelmedexMethodsOfPayment here pairs with the same proxy it used above.
                    com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
                    com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
                    com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexInitPaymentMethod.class)) {
                    com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexMobileTransaction.class)) {
                    com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(HouseholdCustomer.class)) {
                    // The household proxies in this chain use the same bare class names as in the
                    // first chain. A rename must be applied in both places.
                    com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(HouseholdBalance.class)) {
                    com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Account.class)) {
                    com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AccountType.class)) {
                    com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(HouseholdInvitationDetails.class)) {
                    com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexBalanceWrapper.class)) {
                    // The balance wrapper and pending-points wrapper branches here receive
                    // whatever elements remain after the first, all under the proxy chosen by the
                    // first element's class.
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexBalance.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexAccountPointBalance.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexMoneyValue.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexProgressTracker.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexProgressTick.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexPendingPoints.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexExpirationPoints.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexCustomerDetails.class)) {
                    // Member-package branches continue in the same order as the first chain, so
                    // the two chains can be compared line by line when a model is added or
                    // removed.
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexCustomerAddress.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexPreferredBrand.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexRecognitionSchema.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexTier.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexCustomerTier.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexPaymentIdentifier.class)) {
                    com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
                    com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexAnswerChoice.class)) {
                    // Survey-package branches follow. Each iterator insert gets the cache shared
                    // with the first element's insert.
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexSurveyQuestion.class)) {
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexSurvey.class)) {
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexSurveyAnswer.class)) {
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexSurveyRequest.class)) {
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexSurveyFilled.class)) {
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexWebComponent.class)) {
                    // The web component branches here must keep the same split as above between
                    // TelmedexWebComponentAttributes and TelmedexWebComponentAttribute.
                    com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexWebComponentAttributes.class)) {
                    com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexWebComponentAttribute.class)) {
                    com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexTransaction.class)) {
                    // Transactions-package branches start here. TelmedexTransaction and
                    // TelmedexMobileTransaction stay matched by their own exact classes in this
                    // chain too.
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexIssuedCoupons.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexUsedCoupons.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexProducts.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexPaymentMethods.class)) {
                    // This call goes to the transactions-package TelmedexPaymentMethods proxy,
                    // matching the first chain's pairing for the same class.
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexLocationAddress.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexOrder.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexOrderItem.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexPointType.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexBadge.class)) {
                    // The badges branches follow, one per badges-package model.
                    com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexBadgeCategory.class)) {
                    com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexBadgeTracker.class)) {
                    com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
                    // The location-package branches follow, each paired with the proxy named after
                    // its own class.
                    com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexLocation.class)) {
                    com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexOpeningHour.class)) {
                    com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexMessage.class)) {
                    com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexCustomerCard.class)) {
                    com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexContactCallUsContent.class)) {
                    // Contact-form branches repeat the first chain's pairing, including the
                    // CallUsContent and FaqCategory models tested before their shorter-named
                    // neighbours.
                    com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexContactCallUs.class)) {
                    com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexContactFaqCategory.class)) {
                    com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexContactFaq.class)) {
                    com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexContactLanguage.class)) {
                    com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TelmedexCoupon.class)) {
                    // For a collection of TelmedexCoupon objects, both chains run through every
                    // earlier test before reaching this one. After this call returns, the method
                    // ends with every element handed to the coupon proxy.
                    com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }
}
