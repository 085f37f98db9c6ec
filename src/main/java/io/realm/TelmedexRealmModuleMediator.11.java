/*
 * Sends each request to build or update a Realm object from a JSON object to the proxy class for
 * that model, which knows the model's fields. createOrUpdateUsingJsonObject checks the requested
 * class against each of the 79 imported model classes in one fixed chain of comparisons. On a
 * match it passes the realm, the JSON and the update flag unchanged to that proxy's static method
 * of the same name, and returns the result as the caller's type. The mediator keeps no state of
 * its own, so calls need no set order and each one stands alone. A class with no branch ends at
 * the exception supplied by the base mediator.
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
import io.realm.internal.RealmProxyMediator;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class TelmedexRealmModuleMediator extends RealmProxyMediator {

    /**
     * The type parameter E ties the return type to clazz, so a caller asking for
     * TelmedexOffer.class gets a TelmedexOffer back without casting. A JSONException from any
     * proxy is neither caught nor wrapped here, so a malformed field reaches the caller as that
     * same exception, and no later branch is tried.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The base class's check on clazz runs before any comparison. Every branch below calls
        // clazz.equals, so a null clazz that got this far would fail with a NullPointerException
        // on the very first test.
        checkClass(clazz);

        // Class.equals compares identity for Class objects, so each branch matches one exact model
        // class. A subclass of a listed model never matches, and neither does an unrelated class
        // with the same simple name. Because the conditions never overlap, at most one branch can
        // fire, and their order changes only how many comparisons run, not which proxy is chosen.
        // TelmedexPartner matches on the first comparison.
        if (clazz.equals(TelmedexPartner.class)) {
            // Each proxy is named after its model's fully qualified name, with dots replaced by
            // underscores and RealmProxy appended. For example,
            // com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner becomes
            // com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.
            // clazz.cast only retypes the result to E, and this branch already proved E is
            // TelmedexPartner. The cast therefore cannot throw for a non-null result, and a null
            // result passes through as null.
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexPartnerAttribute.class)) {
            // realm, json and update are forwarded to every proxy as received and in the same
            // order. This method never reads the JSON and never interprets the update flag, so
            // whether an existing object is changed or a new one is made is settled entirely
            // inside each proxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexPartnerLinks.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexRealmString.class)) {
            // TelmedexRealmString shares the partner package with the three classes above it,
            // which is why all four proxy names carry the same partner_data_model_realm segment.
            // It still has its own branch and its own proxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexCard.class)) {
            // TelmedexCard lives in the wallet package. It is unrelated to TelmedexCustomerCard in
            // fulfillment and TelmedexPaymentEnrolledCard in payment, and each of the three
            // resolves only through its own exact match.
            return clazz.cast(com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexLottery.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexLotteryPrizeList.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexLotteryCoupon.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(Auction.class)) {
            // Auction's package is com.talronor.clm.mobile.telmedex.redemption.auction.data.model,
            // with no trailing realm segment. By the naming rule its proxy name is therefore one
            // segment shorter than its neighbours', and a name built by copying the pattern of the
            // lines around it would point at a class that does not exist.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexRewardCategory.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexReward.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexPricePlan.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexImage.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexComment.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexBasketItem.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexOffer.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexDictionary.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
            // TelmedexLocalNotificationRealm already ends in Realm, so appending RealmProxy gives
            // the doubled TelmedexLocalNotificationRealmRealmProxy. That is the naming rule
            // applied as written, not a duplicated suffix to remove.
            return clazz.cast(com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexMethodsOfPayment.class)) {
            // TelmedexMethodsOfPayment here and TelmedexPaymentMethods in the transactions group
            // are different classes in different packages. The exact Class comparison keeps a
            // request for one from ever reaching the other's proxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexInitPaymentMethod.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexMobileTransaction.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(HouseholdCustomer.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(HouseholdBalance.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(Account.class)) {
            // Account and AccountType have no Telmedex prefix, yet their proxies still follow the
            // package-based rule. Account, for example, maps to
            // com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(AccountType.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(HouseholdInvitationDetails.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexBalanceWrapper.class)) {
            // Wrapper classes and the classes they wrap each need a branch of their own, such as
            // TelmedexBalanceWrapper and TelmedexBalance, or TelmedexPendingPointsWrapper and
            // TelmedexPendingPoints. Matching is on the exact requested class, not on any link
            // between the two.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexBalance.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexAccountPointBalance.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexMoneyValue.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexProgressTracker.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexProgressTick.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexPendingPoints.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexExpirationPoints.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexCustomerDetails.class)) {
            // The seven member classes, from TelmedexCustomerDetails to TelmedexCustomerTier, are
            // checked in a row. TelmedexTier and TelmedexCustomerTier are separate Class objects,
            // so a request for one never lands on the other's proxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexCustomerAddress.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexPreferredBrand.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexRecognitionSchema.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexTier.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexCustomerTier.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexPaymentIdentifier.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexAnswerChoice.class)) {
            // The six survey classes, from TelmedexAnswerChoice to TelmedexSurveyFilled, are each
            // dispatched on their own exact match. Asking for TelmedexSurvey.class calls only the
            // TelmedexSurvey proxy from this method.
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexSurveyQuestion.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexSurvey.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexSurveyAnswer.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexSurveyRequest.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexSurveyFilled.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexWebComponent.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexWebComponentAttributes.class)) {
            // TelmedexWebComponentAttributes and TelmedexWebComponentAttribute differ by one
            // letter but are distinct Class objects, so each reaches only its own proxy. If the
            // two proxy calls were swapped, the code would still compile, because clazz.cast
            // accepts any object. The mistake would show only at run time, as a ClassCastException
            // on a non-null result.
            return clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexWebComponentAttribute.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexTransaction.class)) {
            // The transactions package supplies the longest run of branches: ten in a row, from
            // TelmedexTransaction to TelmedexPointType. Each is matched and dispatched on its own,
            // so adding or removing one leaves the rest unaffected.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexIssuedCoupons.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexUsedCoupons.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexProducts.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexPaymentMethods.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexLocationAddress.class)) {
            // TelmedexLocationAddress belongs to the transactions package, while TelmedexLocation
            // further down belongs to the location package. Their proxy names differ in the
            // package segment as well as in the class name.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexOrder.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexOrderItem.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexPointType.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexBadge.class)) {
            // The three badge classes each map to a proxy whose name begins
            // com_talronor_clm_mobile_telmedex_badges_data_model_realm_, taken from the badges
            // package they share.
            return clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexBadgeCategory.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexBadgeTracker.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
            // TelmedexJourneyPlannerLatLng, TelmedexLocation and TelmedexOpeningHour share the
            // location package. The exact comparison keeps TelmedexLocation from matching any
            // class whose name merely begins with it.
            return clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexLocation.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexOpeningHour.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexMessage.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexCustomerCard.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexContactCallUsContent.class)) {
            // TelmedexContactCallUsContent is tested before TelmedexContactCallUs. Under exact
            // matching this order has no effect, since neither class equals the other.
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexContactCallUs.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexContactFaqCategory.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexContactFaq.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexContactLanguage.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(TelmedexCoupon.class)) {
            // TelmedexCoupon is the last model tested, so a request for it costs 79 comparisons.
            // Any class still unmatched at this point, including one with no branch in this chain,
            // goes on to the exception.
            return clazz.cast(com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else {
            // getMissingProxyClassException comes from the base mediator and builds the exception
            // thrown here. For an unmatched class no proxy is called and nothing is written to the
            // realm. The method has no path that returns null by itself, so a null result can only
            // come back from a proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

}
