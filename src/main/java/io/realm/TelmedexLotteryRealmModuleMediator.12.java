/*
 * Builds a model object from a JSON stream. It finds the generated proxy class that belongs to the
 * requested model class and hands the work to that proxy's static createUsingJsonStream. The
 * single method first lets the base class check the argument, then compares it for exact equality
 * against 79 supported model classes in a fixed order. It calls the matching proxy with the same
 * Realm and JsonReader and returns the result as the requested type. The class keeps no state of
 * its own, and all JSON parsing and object creation happen inside the proxies; a class with no
 * branch ends in the exception built by getMissingProxyClassException.
 */
package io.realm;

import android.util.JsonReader;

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
import io.realm.internal.RealmProxyMediator;

import java.io.IOException;

/**
 * Mediator that routes Realm model classes to their generated proxies, here for creating
 * model objects from a JSON stream.
 */
@RealmModule
class TelmedexLotteryRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns an object of the requested model type, so callers need no cast of their own, because
     * the type parameter E ties the return type to clazz. The Realm and the reader go to the proxy
     * unchanged. Any IOException the proxy raises while reading is not caught here, so a malformed
     * or cut-off stream reaches the caller and no object is returned. Matching uses equals on
     * Class objects, so a subclass of a listed model matches no branch and reaches the final
     * throw.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        // Runs before any comparison, so the base class sees the argument first. Every branch
        // below calls clazz.equals, so the chain relies on clazz being non-null by the time it is
        // reached.
        checkClass(clazz);
        // The chain is tried top to bottom and stops at the first equal class. Every test is exact
        // equality and each class appears once, so the order changes only the cost and never the
        // result. TelmedexPartner is found on the first comparison and TelmedexCoupon only on the
        // 79th.
        if (clazz.equals(TelmedexPartner.class)) {
            // Each branch takes the same two steps. The proxy consumes the JSON from reader and
            // creates the object through realm, then clazz.cast checks at run time that the
            // returned object is an instance of the requested class before returning it as E. This
            // mediator never reads from reader itself, so the proxy receives the reader positioned
            // exactly as the caller left it.
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexPartnerAttribute.class)) {
            // TelmedexPartnerAttribute and TelmedexPartnerLinks sit in the partner package, like
            // TelmedexPartner, so all three proxy names share the same package prefix and differ
            // only in the final class part.
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexPartnerLinks.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexRealmString.class)) {
            // TelmedexRealmString is imported from the partner package, so its proxy name carries
            // the partner package path even though the class name itself does not.
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexCard.class)) {
            // TelmedexCard comes from the wallet package. It is a different class from
            // TelmedexCustomerCard, which is matched much further down through a proxy from the
            // fulfillment package.
            return clazz.cast(com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexLottery.class)) {
            // The three lottery classes share one package. TelmedexLotteryCoupon is a separate
            // class from TelmedexCoupon, the last branch, and each keeps its own proxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexLotteryPrizeList.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexLotteryCoupon.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Auction.class)) {
            // Each proxy name is the model's full package and class name with dots replaced by
            // underscores, followed by RealmProxy. Auction sits in redemption.auction.data.model,
            // with no trailing realm package, so its proxy is
            // com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.
            // Copying the pattern of the neighbouring branches and inserting a realm segment would
            // name a different class.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexRewardCategory.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexReward.class)) {
            // Worked case: a call with TelmedexReward.class passes checkClass and fails the first
            // ten comparisons, TelmedexPartner through TelmedexRewardCategory. It matches on the
            // eleventh, so the reward proxy parses the stream and the result is cast to
            // TelmedexReward. TelmedexRewardCategory being tested just before it has no effect,
            // since equality never lets one of the two names match the other.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexPricePlan.class)) {
            // TelmedexPricePlan, TelmedexImage and TelmedexComment are imported from the reward
            // package as well, so their proxies carry the redemption_reward path rather than a
            // package named after the class.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexImage.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexComment.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexBasketItem.class)) {
            // TelmedexBasketItem is the only class here from the redemption basket package, so its
            // proxy path has basket where the reward branches have reward.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexOffer.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexDictionary.class)) {
            // TelmedexDictionary lives under util.dictionary, so after the common prefix its proxy
            // name continues with util_dictionary before the usual data_model_realm segments.
            return clazz.cast(com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
            // The model name already ends in Realm and the RealmProxy suffix is added on top,
            // which is why this proxy name contains Realm twice in a row. It also has no
            // data_model_realm segment, because the class sits directly in
            // util.realm.notification.
            return clazz.cast(com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexMethodsOfPayment.class)) {
            // TelmedexMethodsOfPayment here and TelmedexPaymentMethods among the transactions
            // branches are different classes from different packages, despite the similar wording.
            // Each must stay paired with its own proxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexInitPaymentMethod.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexMobileTransaction.class)) {
            // TelmedexMobileTransaction, from the payment package, is distinct from
            // TelmedexTransaction in the transactions package, and the two are matched in separate
            // branches far apart.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HouseholdCustomer.class)) {
            // The household models HouseholdCustomer, HouseholdBalance, Account, AccountType and
            // HouseholdInvitationDetails carry no Telmedex prefix. Their proxy names are still
            // built from their full package path, so they read household_data_model_realm followed
            // by the bare class name.
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HouseholdBalance.class)) {
            // HouseholdBalance and TelmedexBalance, matched a few branches down, are separate
            // classes from separate packages and are served by separate proxies.
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Account.class)) {
            // Account is matched by its exact class. TelmedexAccountPointBalance in the balance
            // package therefore never reaches this branch despite the shared word, and AccountType
            // on the next branch is likewise its own class.
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AccountType.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HouseholdInvitationDetails.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexBalanceWrapper.class)) {
            // TelmedexBalanceWrapper and TelmedexBalance are separate classes with separate proxies.
            // Because matching is exact, the wrapper never falls through to the balance branch or
            // the other way round.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexBalance.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexAccountPointBalance.class)) {
            // The remaining balance package classes follow here, each with a proxy under the
            // balance_data_model_realm path that the wrapper branches above also use.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexMoneyValue.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexProgressTracker.class)) {
            // TelmedexProgressTracker and TelmedexProgressTick, on the next branch, are separate
            // classes. Equality on Class objects keeps them apart even though their names begin
            // the same way.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexProgressTick.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
            // The wrapper and TelmedexPendingPoints below each need their own branch. A request for
            // one is never served by the other's proxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexPendingPoints.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexExpirationPoints.class)) {
            // TelmedexExpirationPoints is the last balance package class. Requests for it pass all
            // the balance branches above before matching here.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexCustomerDetails.class)) {
            // The member package classes start here. TelmedexCustomerDetails and
            // TelmedexCustomerDetailsPermissions are different classes, each matched only by its
            // own exact Class object.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexCustomerAddress.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexPreferredBrand.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexRecognitionSchema.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexTier.class)) {
            // TelmedexTier and TelmedexCustomerTier are separate member classes. The shorter name
            // being tested first has no effect on which branch a class reaches.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexCustomerTier.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexPaymentIdentifier.class)) {
            // The package name payment_identifier already contains an underscore. In the proxy
            // name it therefore looks the same as two package segments joined by the
            // dot-to-underscore rule, which matters when deriving the name by hand.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
            // The package termsandconditions is written as one lower-case word, so it appears in
            // the proxy name as a single segment with no extra underscores.
            return clazz.cast(com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexAnswerChoice.class)) {
            // The six survey classes follow in a row, TelmedexAnswerChoice through
            // TelmedexSurveyFilled. TelmedexSurvey shares a prefix with the others but is matched
            // only by its exact class.
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexSurveyQuestion.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexSurvey.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexSurveyAnswer.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexSurveyRequest.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexSurveyFilled.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexWebComponent.class)) {
            // As with payment_identifier, the package web_component keeps its own underscore in
            // the proxy name alongside the underscores that replace dots.
            return clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexWebComponentAttributes.class)) {
            // TelmedexWebComponentAttributes, plural, and TelmedexWebComponentAttribute, singular,
            // on the next branch are different classes. Each must keep its own matching proxy, or
            // clazz.cast rejects the result.
            return clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexWebComponentAttribute.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexTransaction.class)) {
            // The ten transactions package classes start here, from TelmedexTransaction to
            // TelmedexPointType. Each maps to a proxy under transactions_data_model_realm.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexIssuedCoupons.class)) {
            // TelmedexIssuedCoupons and TelmedexUsedCoupons here, TelmedexLotteryCoupon above and
            // TelmedexCoupon at the end are four distinct classes from three packages, each with
            // its own proxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexUsedCoupons.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexProducts.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexPaymentMethods.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexLocationAddress.class)) {
            // TelmedexLocationAddress comes from the transactions package. It is not
            // TelmedexLocation from the location package or TelmedexCustomerAddress from the
            // member package, both of which have their own branches.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexOrder.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexOrderItem.class)) {
            // TelmedexOrderItem and TelmedexOrder, on the branch above, are matched separately. A
            // request for one never returns an object built by the other's proxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexPointType.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexBadge.class)) {
            // The three badges classes come next, TelmedexBadge, TelmedexBadgeCategory and
            // TelmedexBadgeTracker, each with a proxy under badges_data_model_realm.
            return clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexBadgeCategory.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexBadgeTracker.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
            // The location package contributes three classes here: TelmedexJourneyPlannerLatLng,
            // TelmedexLocation and TelmedexOpeningHour.
            return clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexLocation.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexOpeningHour.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexMessage.class)) {
            // TelmedexMessage is the only class from the communication package, so its proxy path
            // is the only one with communication after the common prefix.
            return clazz.cast(com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexCustomerCard.class)) {
            // TelmedexCustomerCard is imported from the fulfillment package and is separate from
            // the wallet TelmedexCard matched near the top.
            return clazz.cast(com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexContactCallUsContent.class)) {
            // TelmedexContactCallUsContent and TelmedexContactCallUs are distinct classes. A shared
            // prefix in the name has no effect on matching, because only exact equality selects a
            // branch.
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexContactCallUs.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexContactFaqCategory.class)) {
            // TelmedexContactFaqCategory and TelmedexContactFaq, on the next branch, are separate
            // contact_form classes. The category is tested first, with no effect on the outcome.
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexContactFaq.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexContactLanguage.class)) {
            // TelmedexContactLanguage is the last of the five contact_form classes and the 78th
            // comparison in the chain.
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TelmedexCoupon.class)) {
            // Last of the 79 comparisons. A request for TelmedexCoupon therefore runs every
            // earlier equality test first, and a class that fails this one goes straight to the
            // throw.
            return clazz.cast(com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Reached only when no branch matched: a class that is not among the 79 listed, or a
            // subclass of one of them. The method throws here instead of returning null, so a
            // caller never receives null from it.
            throw getMissingProxyClassException(clazz);
        }
    }

}
