/*
 * Builds the table that pairs each of 79 persisted model classes with the schema description Realm
 * expects for that class. The models come from the partner, wallet, redemption, payment,
 * household, balance, member, survey, web component, transaction, badge, location, contact and
 * coupon packages. A single method creates a fresh map, fills it with one static proxy call per
 * model, and hands it back. The class keeps no state between calls, so callers need no particular
 * call order. Each proxy is named from its model's fully qualified name, with dots turned into
 * underscores and "RealmProxy" appended, and that is how each key is paired with its value.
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
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import java.util.HashMap;
import java.util.Map;

/**
 * The annotation marks the class as a Realm module. The class declares no fields, so everything it
 * reports comes from the static proxy calls inside its one method.
 */
@RealmModule
class TelmedexLotteryRealmModuleMediator extends RealmProxyMediator {

    /**
     * Creates a new HashMap on every call, so a caller that edits the result changes only the map
     * it was given, and the next call starts again from the full set of entries. Each key is a
     * model's class object and each value is the schema reported by that model's proxy. The order
     * of the puts below does not affect what callers see, because HashMap does not keep insertion
     * order.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // The capacity of 79 matches the number of puts below. HashMap rounds it up to a 128-slot
        // table with a resize threshold of 0.75 × 128 = 96, so all 79 entries fit without a
        // rehash. Adding more than 17 further models would cross that threshold, which costs one
        // resize but does not change the contents.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<>(79);
        // Proxy names follow each model's package. For example,
        // com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner becomes
        // com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy. The
        // four partner-package models, including TelmedexRealmString, therefore all share the
        // partner path in their proxy names.
        map.put(TelmedexPartner.class, com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexPartnerAttribute.class, com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexPartnerLinks.class, com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexRealmString.class, com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.getExpectedObjectSchemaInfo());
        // A class may be put only once. A second put with the same class object would replace the
        // first schema without any error, so a duplicated line would still leave 79 distinct keys.
        // TelmedexCard is a separate key from TelmedexCustomerCard further down.
        map.put(TelmedexCard.class, com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.getExpectedObjectSchemaInfo());
        // Each of the three lottery-package models gets its own entry. The map never derives one
        // class's schema from another's, so a lottery model without its own put would have no
        // entry here.
        map.put(TelmedexLottery.class, com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexLotteryPrizeList.class, com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexLotteryCoupon.class, com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.getExpectedObjectSchemaInfo());
        // Auction sits in ...redemption.auction.data.model with no realm subpackage, so its proxy
        // name ends its path at data_model. The dots of
        // com.talronor.clm.mobile.telmedex.redemption.auction.data.model.Auction become
        // underscores, and adding RealmProxy gives
        // com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy. Moving
        // or renaming a model therefore changes the proxy name this line refers to.
        map.put(Auction.class, com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.getExpectedObjectSchemaInfo());
        // Five reward-package models, each paired with the proxy that carries the same simple
        // name. Keeping key and proxy names matched is what ties each class to its own schema.
        map.put(TelmedexRewardCategory.class, com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexReward.class, com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexPricePlan.class, com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexImage.class, com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexComment.class, com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.getExpectedObjectSchemaInfo());
        // Basket item and offer models, each from its own package, so their proxy names differ in
        // the package segment as well as in the type name.
        map.put(TelmedexBasketItem.class, com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexOffer.class, com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.getExpectedObjectSchemaInfo());
        // Two models from util subpackages. The util path appears in their proxy names the same
        // way the feature packages do in the others.
        map.put(TelmedexDictionary.class, com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.getExpectedObjectSchemaInfo());
        // The model's name already ends in "Realm", and the suffix is still added, so the proxy is
        // TelmedexLocalNotificationRealmRealmProxy, with the word appearing twice.
        map.put(TelmedexLocalNotificationRealm.class, com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.getExpectedObjectSchemaInfo());
        // Five models from ...payment.data.model.realm. TelmedexMethodsOfPayment is a different
        // key from TelmedexPaymentMethods in the transactions group, because the two class objects
        // live in different packages.
        map.put(TelmedexMethodsOfPayment.class, com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexPaymentEnrolledCard.class, com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexPaymentPendingCardEnrollment.class, com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexInitPaymentMethod.class, com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexMobileTransaction.class, com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.getExpectedObjectSchemaInfo());
        // These household models carry no "Telmedex" prefix. Their keys are the class objects
        // themselves, so the map tells them apart by package as well as by simple name.
        map.put(HouseholdCustomer.class, com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.getExpectedObjectSchemaInfo());
        // The household group has five entries in all, counting HouseholdCustomer above. Their
        // keys are matched by class object, not by name text, so Account and AccountType cannot
        // clash with similarly named types elsewhere.
        map.put(HouseholdBalance.class, com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Account.class, com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.getExpectedObjectSchemaInfo());
        map.put(AccountType.class, com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(HouseholdInvitationDetails.class, com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.getExpectedObjectSchemaInfo());
        // Nine balance-package models. HouseholdBalance above and TelmedexAccountPointBalance here
        // are separate classes with separate schemas, even though both names mention a balance.
        map.put(TelmedexBalanceWrapper.class, com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexBalance.class, com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexAccountPointBalance.class, com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexMoneyValue.class, com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexProgressTracker.class, com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexProgressTick.class, com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexPendingPointsWrapper.class, com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexPendingPoints.class, com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexExpirationPoints.class, com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.getExpectedObjectSchemaInfo());
        // Seven member-package models. TelmedexTier and TelmedexCustomerTier are two keys with two
        // proxies, so each keeps its own schema.
        map.put(TelmedexCustomerDetails.class, com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexCustomerDetailsPermissions.class, com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexCustomerAddress.class, com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexPreferredBrand.class, com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexRecognitionSchema.class, com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexTier.class, com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexCustomerTier.class, com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.getExpectedObjectSchemaInfo());
        // The package is payment_identifier, and its underscore is copied into the proxy name as
        // ..._payment_identifier_data_model_realm_.... An underscore in a proxy name therefore
        // does not always mark a package boundary.
        map.put(TelmedexPaymentIdentifier.class, com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.getExpectedObjectSchemaInfo());
        // The package name termsandconditions has no separators, so it appears as one segment in
        // the proxy name.
        map.put(TelmedexTermsAndConditionsVersion.class, com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.getExpectedObjectSchemaInfo());
        // Six survey-package models, each with its own proxy. Together they account for six of the
        // 79 entries.
        map.put(TelmedexAnswerChoice.class, com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexSurveyQuestion.class, com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexSurvey.class, com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexSurveyAnswer.class, com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexSurveyRequest.class, com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexSurveyFilled.class, com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.getExpectedObjectSchemaInfo());
        // TelmedexWebComponentAttributes and TelmedexWebComponentAttribute differ by one letter.
        // Each line must pair a class with the proxy of exactly the same name, or the map would
        // hand one class the other's schema.
        map.put(TelmedexWebComponent.class, com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexWebComponentAttributes.class, com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexWebComponentAttribute.class, com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.getExpectedObjectSchemaInfo());
        // Ten transactions-package models follow. TelmedexLocationAddress here is distinct from
        // TelmedexLocation in the location group, and each maps to its own proxy.
        map.put(TelmedexTransaction.class, com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexIssuedCoupons.class, com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexUsedCoupons.class, com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexProducts.class, com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexPaymentMethods.class, com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexTransactionEarnedPoints.class, com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexLocationAddress.class, com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexOrder.class, com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexOrderItem.class, com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexPointType.class, com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.getExpectedObjectSchemaInfo());
        // Three badge-package models, each paired with the proxy generated for its own name.
        map.put(TelmedexBadge.class, com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexBadgeCategory.class, com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexBadgeTracker.class, com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.getExpectedObjectSchemaInfo());
        // Three location-package models. TelmedexJourneyPlannerLatLng keeps its mixed-case name
        // unchanged in the proxy, since only the dots of the package path are replaced.
        map.put(TelmedexJourneyPlannerLatLng.class, com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexLocation.class, com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexOpeningHour.class, com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.getExpectedObjectSchemaInfo());
        // Message and customer card come from the communication and fulfillment packages. Each is
        // a single entry.
        map.put(TelmedexMessage.class, com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexCustomerCard.class, com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.getExpectedObjectSchemaInfo());
        // Five models from the contact_form package. As with payment_identifier, the underscore in
        // the package name is carried into each proxy name unchanged.
        map.put(TelmedexContactCallUsContent.class, com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexContactCallUs.class, com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexContactFaqCategory.class, com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexContactFaq.class, com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TelmedexContactLanguage.class, com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.getExpectedObjectSchemaInfo());
        // TelmedexCoupon, from the coupon package, is a separate key from TelmedexLotteryCoupon in
        // the lottery group.
        map.put(TelmedexCoupon.class, com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.getExpectedObjectSchemaInfo());
        // The returned map holds 79 entries, one for each put, because no class is put twice. A
        // model class left out of the puts above has no schema entry in it.
        return map;
    }
}
