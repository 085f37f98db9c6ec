/*
 * Returns the column metadata for any persisted model class in the app by handing each class to
 * its matching generated Realm proxy. The single method, createColumnInfo, first lets the base
 * mediator check the class argument. It then walks an if-else chain that compares the class by
 * exact identity against each model and returns that proxy's result for the given schema info. No
 * state is kept between calls, and schemaInfo is passed through unchanged. A class that matches no
 * branch ends in the exception the base class builds.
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
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

/**
 * The annotation marks the class as a Realm module. The class is package-private and sits in
 * io.realm because every proxy it calls is named without an import, so those proxies live in this
 * same package. Moving the class to another package would leave all of those names unresolved.
 */
@RealmModule
class TelmedexLotteryRealmModuleMediator extends RealmProxyMediator {

    // Builds the column metadata for a model class by delegating to its generated proxy.
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // This check runs before any branch. The parameter type already limits callers to
        // RealmModel classes at compile time, but it does not stop null. Without this step, a null
        // clazz would fail with a bare NullPointerException at the first clazz.equals call below.
        checkClass(clazz);

        // Class.equals is an identity test, so a branch matches only the exact model class. A
        // subclass of a listed model skips every branch and reaches the throw at the end. No class
        // is tested twice, so branch order never changes the result; it only decides how many
        // comparisons a class waits through before its match.
        if (clazz.equals(TelmedexPartner.class)) {
            // Each proxy name is the model's full package with dots turned into underscores,
            // followed by the simple class name and "RealmProxy". For example,
            // com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner becomes
            // com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy. A
            // branch whose class and proxy do not follow this pairing would return the column info
            // of a different model.
            return com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexPartnerAttribute.class)) {
            // TelmedexPartnerAttribute comes from the same partner package as the branch above.
            // Its proxy name therefore differs from TelmedexPartner's only in the simple name
            // placed before RealmProxy.
            return com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexPartnerLinks.class)) {
            return com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexRealmString.class)) {
            // TelmedexRealmString is imported from the partner package, so its proxy takes the
            // partner_data_model_realm_ prefix. That prefix follows from the import alone; the
            // simple name suggests nothing about partners.
            return com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexCard.class)) {
            return com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexLottery.class)) {
            // The three lottery models share the prefix
            // com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_ and differ
            // only in the suffix: TelmedexLotteryRealmProxy, TelmedexLotteryPrizeListRealmProxy
            // and TelmedexLotteryCouponRealmProxy. Because the test is exact, TelmedexLottery
            // never catches the two longer names.
            return com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexLotteryPrizeList.class)) {
            return com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexLotteryCoupon.class)) {
            return com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Auction.class)) {
            // Auction's package stops at data.model with no realm segment, so its proxy name ends
            // in data_model_AuctionRealmProxy. Inserting realm_ to match its neighbours would name
            // a proxy that is not referenced anywhere in this method.
            return com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexRewardCategory.class)) {
            // Five reward-package models follow, TelmedexRewardCategory through TelmedexComment.
            // All of them sit under ..._redemption_reward_data_model_realm_, because their package
            // nests reward under redemption, just as lottery, auction and basket are nested.
            return com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexReward.class)) {
            return com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexPricePlan.class)) {
            return com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexImage.class)) {
            return com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexComment.class)) {
            return com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexBasketItem.class)) {
            // TelmedexBasketItem is the only basket model checked here. Its proxy name follows the
            // same pattern: redemption_basket_data_model_realm_ plus TelmedexBasketItemRealmProxy.
            return com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexOffer.class)) {
            return com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexDictionary.class)) {
            // TelmedexDictionary lives under util.dictionary, so its proxy name keeps both
            // segments: util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.
            return com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
            // This model's name already ends in Realm, and the naming pattern still appends
            // RealmProxy, giving TelmedexLocalNotificationRealmRealmProxy with Realm twice. Its
            // package, util.realm.notification, also lacks the data.model segments that most other
            // branches carry.
            return com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexMethodsOfPayment.class)) {
            // Five payment-package models run from TelmedexMethodsOfPayment to
            // TelmedexMobileTransaction under ..._payment_data_model_realm_.
            // TelmedexPaymentMethods further down is a separate model from the transactions
            // package, with its own branch and proxy.
            return com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
            return com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
            return com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexInitPaymentMethod.class)) {
            return com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexMobileTransaction.class)) {
            return com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(HouseholdCustomer.class)) {
            // The household models have plain names without the Telmedex prefix. For example,
            // Account maps to ..._household_data_model_realm_AccountRealmProxy. The identity test
            // keeps Account apart from AccountType and from TelmedexAccountPointBalance in the
            // balance package.
            return com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(HouseholdBalance.class)) {
            return com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Account.class)) {
            return com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AccountType.class)) {
            return com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(HouseholdInvitationDetails.class)) {
            return com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexBalanceWrapper.class)) {
            // Nine balance-package models, from TelmedexBalanceWrapper to
            // TelmedexExpirationPoints, share ..._balance_data_model_realm_.
            // TelmedexBalanceWrapper and TelmedexBalance are distinct classes. Since equals needs
            // an exact match, either could be tested first without shadowing the other, and the
            // same holds for TelmedexPendingPointsWrapper and TelmedexPendingPoints.
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexBalance.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexAccountPointBalance.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexMoneyValue.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexProgressTracker.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexProgressTick.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexPendingPoints.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexExpirationPoints.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexCustomerDetails.class)) {
            // The member-package models run from TelmedexCustomerDetails to TelmedexCustomerTier
            // under ..._member_data_model_realm_. TelmedexCustomerAddress here and
            // TelmedexLocationAddress in the transactions package are separate models with
            // separate proxies.
            return com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
            return com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexCustomerAddress.class)) {
            return com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexPreferredBrand.class)) {
            return com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexRecognitionSchema.class)) {
            return com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexTier.class)) {
            return com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexCustomerTier.class)) {
            return com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexPaymentIdentifier.class)) {
            // The package segment payment_identifier already contains an underscore, which the
            // proxy name keeps as is. The result is
            // payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy. Because the
            // conversion cannot be reversed, the proxy name alone cannot distinguish a
            // payment.identifier package from this one; the import fixes which model is meant.
            return com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
            // termsandconditions is a single lowercase segment, so it appears unchanged in the
            // proxy name with no underscores inside it.
            return com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexAnswerChoice.class)) {
            // Six survey-package models share ..._survey_data_model_realm_. TelmedexSurvey is
            // tested between TelmedexSurveyQuestion and TelmedexSurveyAnswer, and the exact match
            // means it never captures the longer names around it.
            return com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexSurveyQuestion.class)) {
            return com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexSurvey.class)) {
            return com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexSurveyAnswer.class)) {
            return com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexSurveyRequest.class)) {
            return com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexSurveyFilled.class)) {
            return com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexWebComponent.class)) {
            // web_component keeps its underscore in the prefix. TelmedexWebComponentAttributes and
            // TelmedexWebComponentAttribute differ by one letter and map to different proxies.
            // Swapping those two calls would return the other model's columns without any error at
            // this point.
            return com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexWebComponentAttributes.class)) {
            return com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexWebComponentAttribute.class)) {
            return com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexTransaction.class)) {
            // The transactions-package branches, from TelmedexTransaction to TelmedexPointType,
            // share ..._transactions_data_model_realm_. TelmedexTransaction is distinct from
            // TelmedexMobileTransaction in the payment package, and each name maps only to the
            // proxy built from its own package.
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexIssuedCoupons.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexUsedCoupons.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexProducts.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexPaymentMethods.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexLocationAddress.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexOrder.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexOrderItem.class)) {
            // TelmedexOrderItem is tested after TelmedexOrder. Since equals compares whole
            // classes, the shorter name never absorbs the longer one, and the reverse order would
            // behave the same.
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexPointType.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexBadge.class)) {
            // The three badge models share ..._badges_data_model_realm_, with the plural package
            // segment badges carried into each proxy name.
            return com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexBadgeCategory.class)) {
            return com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexBadgeTracker.class)) {
            return com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
            // The location package supplies TelmedexJourneyPlannerLatLng, TelmedexLocation and
            // TelmedexOpeningHour. TelmedexLocation does not catch TelmedexLocationAddress, which
            // comes from the transactions package and was matched earlier.
            return com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexLocation.class)) {
            return com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexOpeningHour.class)) {
            return com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexMessage.class)) {
            // TelmedexMessage and TelmedexCustomerCard each stand alone in their packages,
            // communication and fulfillment. Their prefixes therefore appear only once in this
            // method.
            return com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexCustomerCard.class)) {
            return com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexContactCallUsContent.class)) {
            // contact_form keeps its underscore in the same way as payment_identifier. Its five
            // models begin with TelmedexContactCallUsContent, tested before TelmedexContactCallUs.
            // As with the other pairs, the order is free because no prefix matching is involved.
            return com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexContactCallUs.class)) {
            return com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexContactFaqCategory.class)) {
            return com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexContactFaq.class)) {
            return com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexContactLanguage.class)) {
            return com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TelmedexCoupon.class)) {
            // TelmedexCoupon is the final branch, so a request for it runs every earlier equals
            // check first. It is a different model from TelmedexLotteryCoupon,
            // TelmedexIssuedCoupons and TelmedexUsedCoupons, each of which is matched by its own
            // branch above.
            return com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.createColumnInfo(schemaInfo);
        }
        // Control reaches this line when clazz passes the base check but equals no branch, for
        // instance a subclass of a listed model or a model class that has no branch. The base
        // class builds the exception and this line throws it. A model with no branch ends here
        // every time its column info is requested.
        throw getMissingProxyClassException(clazz);
    }
}
