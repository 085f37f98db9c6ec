/*
 * Writes a collection of model objects into a Realm. It takes the model class of the first element
 * and hands the work to that class's proxy in the io.realm package. Two if-else chains test the
 * same 79 classes in the same order. The first chain passes the first element alone; the second
 * passes the iterator, already past that element, so the same proxy gets every remaining element.
 * One HashMap made per call goes to both proxy calls, and a class outside the list ends the call
 * with the exception built by the inherited getMissingProxyClassException.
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
import java.util.Map;

/**
 * The class is package-private and sits in io.realm, and it names every proxy class without an
 * import, so those proxies live in the same package. The class declares just this one method, the
 * collection form of insertOrUpdate.
 */
@RealmModule
class TelmedexLotteryRealmModuleMediator extends RealmProxyMediator {

    /*
     * Routes the first model object, and then the remaining objects of the same type,
     * to the matching generated proxy class.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is made once and shared. The first next() below consumes element one, and
        // this same iterator object, not a fresh one, goes to the batch proxy call, so that call
        // starts at element two. A null collection throws NullPointerException here, before
        // anything else runs.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // The cache is sized from the element count, and HashMap rounds the capacity up to a power
        // of two and resizes at three quarters of it. For 100 objects that gives a table of 128
        // slots, which resizes once the map passes 96 entries. A new map is made on each call, and
        // both proxy calls below receive this same map object.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: no proxy is called, nothing is thrown, and the
        // method returns having only allocated the empty cache. The class lookup runs once, for
        // the first element only, so the cost of choosing a proxy does not grow with the
        // collection size.
        if (iterator.hasNext()) {
            // A null first element fails on getClass in the next statement with
            // NullPointerException, because instanceof is false for null and the else side then
            // dereferences it.
            RealmModel first = iterator.next();
            // Managed objects are instances of a proxy class that implements RealmObjectProxy and
            // extends the model class, so getSuperclass recovers the model class. A plain object
            // made with new already is the model class. For example, a managed TelmedexOffer
            // reports its proxy class, whose superclass TelmedexOffer.class then matches the
            // TelmedexOffer branch. Without this step a managed object would match no branch and
            // would throw.
            Class clazz = first instanceof RealmObjectProxy ? first.getClass().getSuperclass() : first.getClass();

            // Matching uses equals on Class objects, so it is exact: a subclass never matches its
            // parent's branch, and no class can match two branches. The order of the branches
            // therefore never changes which proxy is chosen; it only changes how many comparisons
            // run before a match. TelmedexCoupon, the last branch, costs 79 comparisons here and 79
            // more in the batch chain, whatever the collection size.
            if (clazz.equals(TelmedexPartner.class)) {
                // The cast cannot fail here. clazz equals TelmedexPartner.class, so first is either
                // an TelmedexPartner or a proxy subclass of it. The same reasoning holds for every
                // cast in this chain.
                com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.insertOrUpdate(realm, (TelmedexPartner) first, cache);
            } else if (clazz.equals(TelmedexPartnerAttribute.class)) {
                // The partner types take branches one to four. Every proxy name here is the
                // model's package and class name with dots turned into underscores, followed by
                // RealmProxy. TelmedexPartnerAttribute is the second check, so a single attribute
                // costs two equals calls.
                com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.insertOrUpdate(realm, (TelmedexPartnerAttribute) first, cache);
            } else if (clazz.equals(TelmedexPartnerLinks.class)) {
                // TelmedexPartnerLinks is the third check: a list of links costs three comparisons
                // here and three more in the batch chain, six in all.
                com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.insertOrUpdate(realm, (TelmedexPartnerLinks) first, cache);
            } else if (clazz.equals(TelmedexRealmString.class)) {
                // TelmedexRealmString, from the partner package, is matched by its exact class
                // like every other model, at the fourth comparison.
                com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.insertOrUpdate(realm, (TelmedexRealmString) first, cache);
            } else if (clazz.equals(TelmedexCard.class)) {
                // TelmedexCard, from the wallet package, and TelmedexCustomerCard, from the
                // fulfillment package at branch 73, are different classes with different proxies.
                // Exact matching keeps one from being written through the other's proxy.
                // TelmedexCard is reached after five comparisons.
                com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.insertOrUpdate(realm, (TelmedexCard) first, cache);
            } else if (clazz.equals(TelmedexLottery.class)) {
                // The three lottery types take branches six to eight. TelmedexLotteryCoupon is a
                // different class from TelmedexCoupon at the end of the chain: a lottery coupon
                // resolves after eight comparisons, while a TelmedexCoupon needs all 79.
                com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.insertOrUpdate(realm, (TelmedexLottery) first, cache);
            } else if (clazz.equals(TelmedexLotteryPrizeList.class)) {
                com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.insertOrUpdate(realm, (TelmedexLotteryPrizeList) first, cache);
            } else if (clazz.equals(TelmedexLotteryCoupon.class)) {
                com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.insertOrUpdate(realm, (TelmedexLotteryCoupon) first, cache);
            } else if (clazz.equals(Auction.class)) {
                // Auction is the one model here whose package has no realm segment, and its proxy
                // name follows that package exactly. It resolves at the ninth comparison.
                com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.insertOrUpdate(realm, (Auction) first, cache);
            } else if (clazz.equals(TelmedexRewardCategory.class)) {
                // The reward types take branches ten to fourteen. TelmedexRewardCategory is tested
                // before TelmedexReward, but because matching is exact, swapping them would only
                // swap their costs of ten and eleven comparisons, not which proxy each gets.
                com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.insertOrUpdate(realm, (TelmedexRewardCategory) first, cache);
            } else if (clazz.equals(TelmedexReward.class)) {
                com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.insertOrUpdate(realm, (TelmedexReward) first, cache);
            } else if (clazz.equals(TelmedexPricePlan.class)) {
                com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.insertOrUpdate(realm, (TelmedexPricePlan) first, cache);
            } else if (clazz.equals(TelmedexImage.class)) {
                com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.insertOrUpdate(realm, (TelmedexImage) first, cache);
            } else if (clazz.equals(TelmedexComment.class)) {
                com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.insertOrUpdate(realm, (TelmedexComment) first, cache);
            } else if (clazz.equals(TelmedexBasketItem.class)) {
                // TelmedexBasketItem, at fifteen, is the only basket type in the chain.
                com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.insertOrUpdate(realm, (TelmedexBasketItem) first, cache);
            } else if (clazz.equals(TelmedexOffer.class)) {
                // TelmedexOffer is sixteenth: a single offer costs 16 equals calls, and a list of
                // several costs 32, 16 in each chain.
                com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.insertOrUpdate(realm, (TelmedexOffer) first, cache);
            } else if (clazz.equals(TelmedexDictionary.class)) {
                // TelmedexDictionary, from the util dictionary package, resolves at the
                // seventeenth comparison.
                com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.insertOrUpdate(realm, (TelmedexDictionary) first, cache);
            } else if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
                // The model name already ends in Realm, so the proxy name ends in RealmRealmProxy.
                // The doubled word belongs to the class name and has to be kept when this
                // reference is edited.
                com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.insertOrUpdate(realm, (TelmedexLocalNotificationRealm) first, cache);
            } else if (clazz.equals(TelmedexMethodsOfPayment.class)) {
                // The payment-package types take branches 19 to 23. TelmedexMethodsOfPayment here
                // and TelmedexPaymentMethods from the transactions package, at branch 60, are
                // separate classes, each routed to its own proxy.
                com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.insertOrUpdate(realm, (TelmedexMethodsOfPayment) first, cache);
            } else if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
                com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.insertOrUpdate(realm, (TelmedexPaymentEnrolledCard) first, cache);
            } else if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
                com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.insertOrUpdate(realm, (TelmedexPaymentPendingCardEnrollment) first, cache);
            } else if (clazz.equals(TelmedexInitPaymentMethod.class)) {
                com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.insertOrUpdate(realm, (TelmedexInitPaymentMethod) first, cache);
            } else if (clazz.equals(TelmedexMobileTransaction.class)) {
                com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.insertOrUpdate(realm, (TelmedexMobileTransaction) first, cache);
            } else if (clazz.equals(HouseholdCustomer.class)) {
                // The household types take branches 24 to 28. HouseholdBalance, at 25, is a
                // different class from TelmedexBalance at 30, so each keeps its own proxy.
                com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.insertOrUpdate(realm, (HouseholdCustomer) first, cache);
            } else if (clazz.equals(HouseholdBalance.class)) {
                com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.insertOrUpdate(realm, (HouseholdBalance) first, cache);
            } else if (clazz.equals(Account.class)) {
                // Account is tested at 26 and AccountType at 27. Because matching is exact, an
                // AccountType object never lands in the Account branch, even though that branch is
                // tested first.
                com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.insertOrUpdate(realm, (Account) first, cache);
            } else if (clazz.equals(AccountType.class)) {
                com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.insertOrUpdate(realm, (AccountType) first, cache);
            } else if (clazz.equals(HouseholdInvitationDetails.class)) {
                com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.insertOrUpdate(realm, (HouseholdInvitationDetails) first, cache);
            } else if (clazz.equals(TelmedexBalanceWrapper.class)) {
                // The balance types take branches 29 to 37. TelmedexBalanceWrapper, at 29, is
                // matched separately from TelmedexBalance, at 30, so a list of wrappers goes only
                // to the wrapper proxy.
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.insertOrUpdate(realm, (TelmedexBalanceWrapper) first, cache);
            } else if (clazz.equals(TelmedexBalance.class)) {
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.insertOrUpdate(realm, (TelmedexBalance) first, cache);
            } else if (clazz.equals(TelmedexAccountPointBalance.class)) {
                // TelmedexAccountPointBalance resolves at 31 comparisons, after both
                // TelmedexBalanceWrapper and TelmedexBalance have failed.
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.insertOrUpdate(realm, (TelmedexAccountPointBalance) first, cache);
            } else if (clazz.equals(TelmedexMoneyValue.class)) {
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.insertOrUpdate(realm, (TelmedexMoneyValue) first, cache);
            } else if (clazz.equals(TelmedexProgressTracker.class)) {
                // TelmedexProgressTracker, at 33, and TelmedexProgressTick, at 34, are separate
                // entries. A collection of ticks resolves at the 34th comparison in each chain.
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.insertOrUpdate(realm, (TelmedexProgressTracker) first, cache);
            } else if (clazz.equals(TelmedexProgressTick.class)) {
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.insertOrUpdate(realm, (TelmedexProgressTick) first, cache);
            } else if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
                // TelmedexPendingPointsWrapper, at 35, and TelmedexPendingPoints, at 36, follow
                // the same wrapper and item pairing as the balance types, each with its own proxy.
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.insertOrUpdate(realm, (TelmedexPendingPointsWrapper) first, cache);
            } else if (clazz.equals(TelmedexPendingPoints.class)) {
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.insertOrUpdate(realm, (TelmedexPendingPoints) first, cache);
            } else if (clazz.equals(TelmedexExpirationPoints.class)) {
                // TelmedexExpirationPoints, at 37, closes the balance group.
                com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.insertOrUpdate(realm, (TelmedexExpirationPoints) first, cache);
            } else if (clazz.equals(TelmedexCustomerDetails.class)) {
                // The member-package types take branches 38 to 44. TelmedexCustomerDetails and
                // TelmedexCustomerDetailsPermissions are distinct classes even though one name
                // extends the other.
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
                // TelmedexTier, at 43, and TelmedexCustomerTier, at 44, are different classes, so
                // a customer tier list never goes through the TelmedexTier proxy.
                com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.insertOrUpdate(realm, (TelmedexTier) first, cache);
            } else if (clazz.equals(TelmedexCustomerTier.class)) {
                com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.insertOrUpdate(realm, (TelmedexCustomerTier) first, cache);
            } else if (clazz.equals(TelmedexPaymentIdentifier.class)) {
                // TelmedexPaymentIdentifier comes from the payment_identifier package, and the
                // underscore already in that package name carries straight into the proxy name. It
                // resolves at 45 comparisons.
                com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.insertOrUpdate(realm, (TelmedexPaymentIdentifier) first, cache);
            } else if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
                // TelmedexTermsAndConditionsVersion, at 46, has a proxy named after the
                // termsandconditions package, which is written as one word.
                com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.insertOrUpdate(realm, (TelmedexTermsAndConditionsVersion) first, cache);
            } else if (clazz.equals(TelmedexAnswerChoice.class)) {
                // The survey types take branches 47 to 52. Their order among themselves affects
                // only how many comparisons each one costs.
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.insertOrUpdate(realm, (TelmedexAnswerChoice) first, cache);
            } else if (clazz.equals(TelmedexSurveyQuestion.class)) {
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.insertOrUpdate(realm, (TelmedexSurveyQuestion) first, cache);
            } else if (clazz.equals(TelmedexSurvey.class)) {
                // TelmedexSurvey is the 49th check: a list of surveys costs 49 comparisons here
                // plus 49 in the batch chain.
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.insertOrUpdate(realm, (TelmedexSurvey) first, cache);
            } else if (clazz.equals(TelmedexSurveyAnswer.class)) {
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.insertOrUpdate(realm, (TelmedexSurveyAnswer) first, cache);
            } else if (clazz.equals(TelmedexSurveyRequest.class)) {
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.insertOrUpdate(realm, (TelmedexSurveyRequest) first, cache);
            } else if (clazz.equals(TelmedexSurveyFilled.class)) {
                // TelmedexSurveyFilled, at 52, is the last survey type.
                com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.insertOrUpdate(realm, (TelmedexSurveyFilled) first, cache);
            } else if (clazz.equals(TelmedexWebComponent.class)) {
                // The web component types take branches 53 to 55. The web_component package name
                // keeps its underscore inside the proxy name.
                com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.insertOrUpdate(realm, (TelmedexWebComponent) first, cache);
            } else if (clazz.equals(TelmedexWebComponentAttributes.class)) {
                // TelmedexWebComponentAttributes, plural at 54, and TelmedexWebComponentAttribute,
                // singular at 55, differ by one letter. Each branch must keep the proxy with the
                // matching ending, here and in the batch chain.
                com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.insertOrUpdate(realm, (TelmedexWebComponentAttributes) first, cache);
            } else if (clazz.equals(TelmedexWebComponentAttribute.class)) {
                com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.insertOrUpdate(realm, (TelmedexWebComponentAttribute) first, cache);
            } else if (clazz.equals(TelmedexTransaction.class)) {
                // The transactions-package types take branches 56 to 65, the largest group in the
                // chain.
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.insertOrUpdate(realm, (TelmedexTransaction) first, cache);
            } else if (clazz.equals(TelmedexIssuedCoupons.class)) {
                // TelmedexIssuedCoupons, at 57, and TelmedexUsedCoupons, at 58, are distinct from
                // both TelmedexCoupon and TelmedexLotteryCoupon, and each routes to its own proxy.
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.insertOrUpdate(realm, (TelmedexIssuedCoupons) first, cache);
            } else if (clazz.equals(TelmedexUsedCoupons.class)) {
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.insertOrUpdate(realm, (TelmedexUsedCoupons) first, cache);
            } else if (clazz.equals(TelmedexProducts.class)) {
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.insertOrUpdate(realm, (TelmedexProducts) first, cache);
            } else if (clazz.equals(TelmedexPaymentMethods.class)) {
                // TelmedexPaymentMethods, at 60, is the transactions-package class, not
                // TelmedexMethodsOfPayment from branch 19.
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.insertOrUpdate(realm, (TelmedexPaymentMethods) first, cache);
            } else if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.insertOrUpdate(realm, (TelmedexTransactionEarnedPoints) first, cache);
            } else if (clazz.equals(TelmedexLocationAddress.class)) {
                // TelmedexLocationAddress belongs to the transactions package and is a different
                // class from TelmedexLocation at branch 70, each with its own proxy.
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.insertOrUpdate(realm, (TelmedexLocationAddress) first, cache);
            } else if (clazz.equals(TelmedexOrder.class)) {
                // TelmedexOrder, at 63, and TelmedexOrderItem, at 64, are matched separately, so a
                // list of items goes to the item proxy and not the order proxy.
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.insertOrUpdate(realm, (TelmedexOrder) first, cache);
            } else if (clazz.equals(TelmedexOrderItem.class)) {
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.insertOrUpdate(realm, (TelmedexOrderItem) first, cache);
            } else if (clazz.equals(TelmedexPointType.class)) {
                // TelmedexPointType, at 65, ends the transactions group.
                com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.insertOrUpdate(realm, (TelmedexPointType) first, cache);
            } else if (clazz.equals(TelmedexBadge.class)) {
                // The badge types take branches 66 to 68.
                com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.insertOrUpdate(realm, (TelmedexBadge) first, cache);
            } else if (clazz.equals(TelmedexBadgeCategory.class)) {
                com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.insertOrUpdate(realm, (TelmedexBadgeCategory) first, cache);
            } else if (clazz.equals(TelmedexBadgeTracker.class)) {
                com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.insertOrUpdate(realm, (TelmedexBadgeTracker) first, cache);
            } else if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
                // The location types take branches 69 to 71. TelmedexJourneyPlannerLatLng is
                // tested before TelmedexLocation, but since matching is exact this only changes
                // their comparison counts.
                com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.insertOrUpdate(realm, (TelmedexJourneyPlannerLatLng) first, cache);
            } else if (clazz.equals(TelmedexLocation.class)) {
                com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.insertOrUpdate(realm, (TelmedexLocation) first, cache);
            } else if (clazz.equals(TelmedexOpeningHour.class)) {
                com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.insertOrUpdate(realm, (TelmedexOpeningHour) first, cache);
            } else if (clazz.equals(TelmedexMessage.class)) {
                // TelmedexMessage, at 72, is the only communication-package type.
                com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.insertOrUpdate(realm, (TelmedexMessage) first, cache);
            } else if (clazz.equals(TelmedexCustomerCard.class)) {
                // TelmedexCustomerCard, at 73, is the fulfillment-package class, kept apart from
                // the wallet TelmedexCard at branch five.
                com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.insertOrUpdate(realm, (TelmedexCustomerCard) first, cache);
            } else if (clazz.equals(TelmedexContactCallUsContent.class)) {
                // The contact-form types take branches 74 to 78. TelmedexContactCallUsContent is
                // tested before TelmedexContactCallUs, and each keeps its own proxy.
                com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.insertOrUpdate(realm, (TelmedexContactCallUsContent) first, cache);
            } else if (clazz.equals(TelmedexContactCallUs.class)) {
                com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.insertOrUpdate(realm, (TelmedexContactCallUs) first, cache);
            } else if (clazz.equals(TelmedexContactFaqCategory.class)) {
                // TelmedexContactFaqCategory, at 76, and TelmedexContactFaq, at 77, are separate
                // classes with separate proxies.
                com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.insertOrUpdate(realm, (TelmedexContactFaqCategory) first, cache);
            } else if (clazz.equals(TelmedexContactFaq.class)) {
                com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.insertOrUpdate(realm, (TelmedexContactFaq) first, cache);
            } else if (clazz.equals(TelmedexContactLanguage.class)) {
                // TelmedexContactLanguage, at 78, is the last contact-form type.
                com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.insertOrUpdate(realm, (TelmedexContactLanguage) first, cache);
            } else if (clazz.equals(TelmedexCoupon.class)) {
                // TelmedexCoupon is the 79th and last class. A model added after it would cost 80
                // comparisons in each chain, and it would need a matching branch in the batch
                // chain as well.
                com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.insertOrUpdate(realm, (TelmedexCoupon) first, cache);
            } else {
                // This runs when the first element's class matches none of the 79 branches. No
                // proxy has been called yet, so this call has written nothing before the
                // exception, which is built by the inherited getMissingProxyClassException.
                throw getMissingProxyClassException(clazz);
            }
            // This runs only when at least two elements were given; with a single element the
            // method is done. The class taken from the first element still chooses the proxy,
            // because later elements are not checked here. The batch proxy receives whatever
            // follows in the iterator.
            if (iterator.hasNext()) {
                // This chain tests clazz again instead of reusing the branch chosen above, so it
                // must list the same classes. A class missing only here would throw after the
                // first element had already been passed to its proxy.
                if (clazz.equals(TelmedexPartner.class)) {
                    // The batch form gets the advanced iterator and the same cache map the
                    // single-object call used, so both calls work on one map.
                    com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexPartnerAttribute.class)) {
                    com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexPartnerLinks.class)) {
                    com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexRealmString.class)) {
                    com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexCard.class)) {
                    com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexLottery.class)) {
                    // A list of lotteries passes six comparisons in the first chain and six here,
                    // twelve in all, whatever its length.
                    com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexLotteryPrizeList.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexLotteryCoupon.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(Auction.class)) {
                    // Auction resolves at the ninth comparison here too; its proxy name again
                    // carries no realm segment.
                    com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexRewardCategory.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexReward.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexPricePlan.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexImage.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexComment.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexBasketItem.class)) {
                    com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexOffer.class)) {
                    // The proxy is picked once per call, so for 1,000 offers choosing it costs 32
                    // equals calls in total, not 32,000.
                    com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexDictionary.class)) {
                    com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
                    // The batch reference must keep the doubled RealmRealmProxy ending as well.
                    com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexMethodsOfPayment.class)) {
                    // The payment batch branches must use the same proxies as the single-object
                    // branches for these classes, or the first element and the rest would be
                    // written by different proxies.
                    com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
                    com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
                    com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexInitPaymentMethod.class)) {
                    com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexMobileTransaction.class)) {
                    com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(HouseholdCustomer.class)) {
                    // The household batch branches repeat the order of the first chain, so
                    // HouseholdCustomer resolves at 24 here as well.
                    com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(HouseholdBalance.class)) {
                    com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(Account.class)) {
                    com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(AccountType.class)) {
                    com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(HouseholdInvitationDetails.class)) {
                    com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexBalanceWrapper.class)) {
                    // TelmedexBalanceWrapper resolves at 29 in each chain, 58 comparisons for a
                    // multi-element list.
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexBalance.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexAccountPointBalance.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexMoneyValue.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexProgressTracker.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexProgressTick.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexPendingPoints.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexExpirationPoints.class)) {
                    com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexCustomerDetails.class)) {
                    // The member batch branches keep TelmedexCustomerDetails, at 38, apart from
                    // TelmedexCustomerDetailsPermissions, at 39.
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexCustomerAddress.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexPreferredBrand.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexRecognitionSchema.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexTier.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexCustomerTier.class)) {
                    com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexPaymentIdentifier.class)) {
                    com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
                    // TelmedexTermsAndConditionsVersion resolves at 46 here, matching its position
                    // in the first chain.
                    com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexAnswerChoice.class)) {
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexSurveyQuestion.class)) {
                    // A list of survey questions costs 48 comparisons in each chain, 96 in all.
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexSurvey.class)) {
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexSurveyAnswer.class)) {
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexSurveyRequest.class)) {
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexSurveyFilled.class)) {
                    com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexWebComponent.class)) {
                    // The web component batch branches keep the same plural and singular pairing
                    // as the single-object branches.
                    com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexWebComponentAttributes.class)) {
                    com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexWebComponentAttribute.class)) {
                    // The singular TelmedexWebComponentAttribute pairs with the singular proxy
                    // here, as it does in the first chain.
                    com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexTransaction.class)) {
                    // TelmedexTransaction resolves at 56 here, the first of the ten transactions
                    // branches.
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexIssuedCoupons.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexUsedCoupons.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexProducts.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexPaymentMethods.class)) {
                    // This is again the transactions-package TelmedexPaymentMethods, not
                    // TelmedexMethodsOfPayment.
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexLocationAddress.class)) {
                    // TelmedexLocationAddress stays apart from TelmedexLocation here too.
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexOrder.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexOrderItem.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexPointType.class)) {
                    com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexBadge.class)) {
                    // The badge batch branches sit at 66 to 68, the same as in the first chain.
                    com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexBadgeCategory.class)) {
                    com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexBadgeTracker.class)) {
                    com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
                    // A list of TelmedexJourneyPlannerLatLng values resolves at the 69th
                    // comparison here.
                    com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexLocation.class)) {
                    com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexOpeningHour.class)) {
                    com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexMessage.class)) {
                    // TelmedexMessage resolves at 72, making 144 comparisons for a multi-element
                    // message list.
                    com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexCustomerCard.class)) {
                    com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexContactCallUsContent.class)) {
                    com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexContactCallUs.class)) {
                    // TelmedexContactCallUs comes after its content type here as well, at 75.
                    com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexContactFaqCategory.class)) {
                    com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexContactFaq.class)) {
                    com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexContactLanguage.class)) {
                    // TelmedexContactLanguage, at 78, is the last check before TelmedexCoupon.
                    com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else                if (clazz.equals(TelmedexCoupon.class)) {
                    // A multi-element coupon list makes 79 comparisons here after 79 above, 158 in
                    // all.
                    com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Both chains test the same 79 classes in the same order, so any class that
                    // gets here already matched above. This throw can fire only if the two chains
                    // are edited out of step.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }
}
