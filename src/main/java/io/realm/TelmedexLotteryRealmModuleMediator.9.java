/*
 * Routes one Realm model object to the insert-or-update routine of the proxy class for its model
 * class. The single method first reduces obj to its model class, taking the superclass when obj is
 * a managed proxy. It then compares that class with a fixed chain of model classes using equals.
 * The one matching branch casts obj and passes it, with the realm and the caller's cache map, to
 * that proxy's static insertOrUpdate. A class with no branch raises the mediator's missing-proxy
 * exception, and no state is kept between calls apart from what travels in the cache argument.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/**
 * Marked as a Realm module and extending RealmProxyMediator, so Realm reaches per-class proxy code
 * through this object rather than through each model class. The classes this mediator can write
 * are exactly those named in the branches of insertOrUpdate. A model class absent from that chain
 * cannot be written through this path and always ends in the exception at the bottom.
 */
@RealmModule
class TelmedexLotteryRealmModuleMediator extends RealmProxyMediator {

    /**
     * Writes obj into realm through the proxy of its model class, or throws if the class has no
     * branch. Because the test uses the model class rather than the raw runtime class, a managed
     * proxy and an unmanaged instance of the same model reach the same branch. For example, a
     * managed TelmedexLottery has the TelmedexLottery proxy as its runtime class, whose superclass
     * is TelmedexLottery, so it matches the lottery branch. A null obj fails with
     * NullPointerException at getClass before any branch, since instanceof is false for null.
     * Nothing is returned: the only effect is the write done by the chosen proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // A managed object is a generated proxy; its superclass is the model class.
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        // Branches are tried top to bottom and match by Class equality, not by assignability. A
        // plain subclass of a model that is not a proxy therefore matches none of them and ends in
        // the exception. No two branches test the same class, so the order affects only how many
        // comparisons run before a match, never which proxy is chosen. Exactly one branch runs per
        // call.
        if (clazz.equals(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner.class)) {
            // The cast cannot fail here: clazz equal to TelmedexPartner means obj is either
            // exactly that class or a proxy whose superclass it is. Each proxy name is the model's
            // fully qualified name with dots turned into underscores, followed by RealmProxy, and
            // every branch below follows that pattern.
            com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerAttribute.class)) {
            com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerAttribute) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerLinks.class)) {
            // The caller's cache map is handed on unchanged and never read or written in this
            // method. In Realm's proxies it maps objects already written to their row keys, so
            // passing one shared map lets an object reached twice in one write be stored once. The
            // mediator checks no transaction state itself; any such check happens in the proxy or
            // the realm, not here.
            com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerLinks) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexRealmString.class)) {
            com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexRealmString) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.wallet.data.model.realm.TelmedexCard.class)) {
            com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.wallet.data.model.realm.TelmedexCard) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLottery.class)) {
            com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLottery) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryPrizeList.class)) {
            com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryPrizeList) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryCoupon.class)) {
            com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryCoupon) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.auction.data.model.Auction.class)) {
            com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.redemption.auction.data.model.Auction) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexRewardCategory.class)) {
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexRewardCategory) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexReward.class)) {
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexReward) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexPricePlan.class)) {
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexPricePlan) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexImage.class)) {
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexImage) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexComment.class)) {
            com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexComment) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.redemption.basket.data.model.realm.TelmedexBasketItem.class)) {
            com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.redemption.basket.data.model.realm.TelmedexBasketItem) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.offer.data.model.realm.TelmedexOffer.class)) {
            com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.offer.data.model.realm.TelmedexOffer) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.util.dictionary.data.model.realm.TelmedexDictionary.class)) {
            com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.util.dictionary.data.model.realm.TelmedexDictionary) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationRealm.class)) {
            com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationRealm) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMethodsOfPayment.class)) {
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMethodsOfPayment) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentEnrolledCard.class)) {
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentEnrolledCard) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentPendingCardEnrollment.class)) {
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentPendingCardEnrollment) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexInitPaymentMethod.class)) {
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexInitPaymentMethod) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction.class)) {
            com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdCustomer.class)) {
            com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdCustomer) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdBalance.class)) {
            com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdBalance) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.household.data.model.realm.Account.class)) {
            com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.household.data.model.realm.Account) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.household.data.model.realm.AccountType.class)) {
            com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.household.data.model.realm.AccountType) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdInvitationDetails.class)) {
            com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdInvitationDetails) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalanceWrapper.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalanceWrapper) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalance.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalance) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexAccountPointBalance.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexAccountPointBalance) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexMoneyValue.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexMoneyValue) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTracker.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTracker) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTick.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTick) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPointsWrapper.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPointsWrapper) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPoints.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPoints) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexExpirationPoints.class)) {
            com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexExpirationPoints) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetails.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetails) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetailsPermissions.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetailsPermissions) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerAddress.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerAddress) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexPreferredBrand.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexPreferredBrand) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexRecognitionSchema.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexRecognitionSchema) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexTier.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexTier) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerTier.class)) {
            com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerTier) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.payment_identifier.data.model.realm.TelmedexPaymentIdentifier.class)) {
            com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.payment_identifier.data.model.realm.TelmedexPaymentIdentifier) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.termsandconditions.data.model.realm.TelmedexTermsAndConditionsVersion.class)) {
            com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.termsandconditions.data.model.realm.TelmedexTermsAndConditionsVersion) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexAnswerChoice.class)) {
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexAnswerChoice) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyQuestion.class)) {
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyQuestion) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurvey.class)) {
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurvey) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyAnswer.class)) {
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyAnswer) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyRequest.class)) {
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyRequest) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyFilled.class)) {
            com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyFilled) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponent.class)) {
            com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponent) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttributes.class)) {
            com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttributes) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttribute.class)) {
            com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttribute) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransaction.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransaction) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexIssuedCoupons.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexIssuedCoupons) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexUsedCoupons.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexUsedCoupons) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexProducts.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexProducts) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPaymentMethods.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPaymentMethods) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransactionEarnedPoints.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransactionEarnedPoints) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexLocationAddress.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexLocationAddress) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrder.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrder) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrderItem.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrderItem) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPointType.class)) {
            com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPointType) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadge.class)) {
            com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadge) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeCategory.class)) {
            com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeCategory) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeTracker.class)) {
            com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeTracker) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexJourneyPlannerLatLng.class)) {
            com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexJourneyPlannerLatLng) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexLocation.class)) {
            com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexLocation) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexOpeningHour.class)) {
            com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexOpeningHour) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.communication.data.model.realm.TelmedexMessage.class)) {
            com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.communication.data.model.realm.TelmedexMessage) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.fulfillment.data.model.realm.TelmedexCustomerCard.class)) {
            com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.fulfillment.data.model.realm.TelmedexCustomerCard) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUsContent.class)) {
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUsContent) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUs.class)) {
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUs) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaqCategory.class)) {
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaqCategory) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaq.class)) {
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaq) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactLanguage.class)) {
            com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactLanguage) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobile.telmedex.coupon.data.model.realm.TelmedexCoupon.class)) {
            com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobile.telmedex.coupon.data.model.realm.TelmedexCoupon) obj, cache);
        } else {
            // The inherited getMissingProxyClassException builds the exception for clazz, and it
            // is thrown here, so the caller sees a failure rather than a silent skip. Nothing
            // written earlier by other calls is undone by this method.
            throw getMissingProxyClassException(clazz);
        }
    }

}
