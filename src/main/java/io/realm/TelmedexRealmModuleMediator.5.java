/*
 * Maps a model class to a new instance of its generated proxy, so that Realm can build a managed
 * object over a table row. newInstance first stores the realm, row, column info, default-value
 * flag and excluded field names in the thread's object context. It then validates the class with
 * checkClass and walks one if/else chain that compares the class for exact equality with each of
 * 79 model classes. The matching proxy is built with its no-argument constructor, so the
 * construction values are placed only in that context, which is filled before construction and
 * cleared after it. A class that matches no branch ends in the exception from
 * getMissingProxyClassException, and the finally block clears the context on every exit.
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
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.util.List;

/**
 * Realm proxy mediator for the model classes of this module.
 */
@RealmModule
class TelmedexRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns a new proxy, typed as E, for the requested model class. The method does not read
     * row, columnInfo, acceptDefaultValue or excludeFields itself; it hands them on unchanged
     * through the object context. baseRealm is declared as Object and is cast to BaseRealm inside
     * the try, so an argument of the wrong type throws ClassCastException and the finally block
     * still runs. A new proxy is created on every call and nothing is cached here, so two calls
     * for the same row return two distinct objects.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // BaseRealm.objectContext is Realm's thread-local holder for the construction context, so
        // each thread works on its own instance and calls on other threads never see these values.
        // The context is fetched before the try so that the finally block can always refer to it,
        // and clear() therefore runs only once the context has been obtained.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Every step from filling the context to constructing the proxy sits inside this try. A
        // failure at any of them still reaches the finally block: a bad cast of baseRealm, a
        // rejection by checkClass, a throwing proxy constructor or the missing-proxy exception.
        // None of them leaves stale values in this thread's context.
        try {
            // The context must be filled before any proxy is constructed, because the branches
            // below call only no-argument constructors, and this method passes the realm, row,
            // column info, default-value flag and excluded field names on in no other way. Because
            // the context is filled before checkClass runs, it is set even when the class is then
            // rejected; the finally block clears it again in that case.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass comes from the mediator base class and runs before the chain. A class it
            // rejects fails here with that method's exception and never walks the comparisons
            // below. Any class it lets through either matches one branch or reaches the final
            // else.
            checkClass(clazz);

            // Each test uses Class.equals, which for Class objects is identity, so only the exact
            // model class matches. A subclass, an interface or a generated proxy class passed as
            // clazz matches no branch and falls through to the final else. No class appears in
            // more than one branch, so the first match is the only match and the order of the
            // branches affects only speed: TelmedexPartner is found after 1 comparison.
            if (clazz.equals(TelmedexPartner.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of the requested
                // class and returns it as E without an unchecked cast. If a branch test and the
                // proxy it constructs ever disagreed, the result would be a ClassCastException
                // here rather than a wrongly typed object handed to the caller.
                return clazz.cast(new com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy());
            } else if (clazz.equals(TelmedexPartnerAttribute.class)) {
                // TelmedexPartnerAttribute and TelmedexPartnerLinks share a package and a name
                // prefix with TelmedexPartner, but the comparison is on the Class object and not
                // on the name, so each one reaches only its own proxy.
                return clazz.cast(new com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy());
            } else if (clazz.equals(TelmedexPartnerLinks.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy());
            } else if (clazz.equals(TelmedexRealmString.class)) {
                // TelmedexRealmString is listed like any other model class and gets its own proxy.
                // Its name gives it no special handling in this method.
                return clazz.cast(new com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy());
            } else if (clazz.equals(TelmedexCard.class)) {
                // TelmedexCard from the wallet package and TelmedexCustomerCard near the end of
                // the chain are different classes with different proxies; asking for one never
                // yields the other.
                return clazz.cast(new com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy());
            } else if (clazz.equals(TelmedexLottery.class)) {
                // The three lottery classes are tested in a row. TelmedexLotteryCoupon is distinct
                // from TelmedexCoupon, the last branch of the chain, and from the issued and used
                // coupon classes in the transactions group.
                return clazz.cast(new com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy());
            } else if (clazz.equals(TelmedexLotteryPrizeList.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy());
            } else if (clazz.equals(TelmedexLotteryCoupon.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy());
            } else if (clazz.equals(Auction.class)) {
                // Each proxy name is the model class's fully qualified name with dots turned into
                // underscores, followed by "RealmProxy". Auction sits in a package with no
                // trailing "realm" segment. Its proxy is therefore
                // com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy,
                // unlike the neighbouring reward and lottery proxies, whose names end in
                // ..._data_model_realm_...
                return clazz.cast(new com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy());
            } else if (clazz.equals(TelmedexRewardCategory.class)) {
                // TelmedexRewardCategory is tested before TelmedexReward, but with exact equality
                // this order cannot make a request for TelmedexReward return a category proxy, or
                // the reverse.
                return clazz.cast(new com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy());
            } else if (clazz.equals(TelmedexReward.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy());
            } else if (clazz.equals(TelmedexPricePlan.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy());
            } else if (clazz.equals(TelmedexImage.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy());
            } else if (clazz.equals(TelmedexComment.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy());
            } else if (clazz.equals(TelmedexBasketItem.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy());
            } else if (clazz.equals(TelmedexOffer.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy());
            } else if (clazz.equals(TelmedexDictionary.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy());
            } else if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
                // The suffix is appended even when the class name already ends in "Realm".
                // TelmedexLocalNotificationRealm therefore maps to
                // ...TelmedexLocalNotificationRealmRealmProxy, with the word doubled.
                return clazz.cast(new com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy());
            } else if (clazz.equals(TelmedexMethodsOfPayment.class)) {
                // TelmedexMethodsOfPayment here and TelmedexPaymentMethods in the transactions
                // group are two separate model classes from two packages, each with its own proxy.
                return clazz.cast(new com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy());
            } else if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy());
            } else if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy());
            } else if (clazz.equals(TelmedexInitPaymentMethod.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy());
            } else if (clazz.equals(TelmedexMobileTransaction.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy());
            } else if (clazz.equals(HouseholdCustomer.class)) {
                // The five household classes carry no Telmedex prefix and are dispatched like
                // every other class. Account is also distinct from TelmedexAccountPointBalance in
                // the balance group below.
                return clazz.cast(new com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy());
            } else if (clazz.equals(HouseholdBalance.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy());
            } else if (clazz.equals(Account.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy());
            } else if (clazz.equals(AccountType.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy());
            } else if (clazz.equals(HouseholdInvitationDetails.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy());
            } else if (clazz.equals(TelmedexBalanceWrapper.class)) {
                // The wrapper classes here and at TelmedexPendingPointsWrapper are separate model
                // classes with their own proxies. Asking for a wrapper never yields the wrapped
                // type, and asking for the wrapped type never yields a wrapper.
                return clazz.cast(new com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy());
            } else if (clazz.equals(TelmedexBalance.class)) {
                // TelmedexBalance is the 30th comparison: a lookup for it first tests and rejects
                // 29 other classes, including its wrapper just above.
                return clazz.cast(new com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy());
            } else if (clazz.equals(TelmedexAccountPointBalance.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy());
            } else if (clazz.equals(TelmedexMoneyValue.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy());
            } else if (clazz.equals(TelmedexProgressTracker.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy());
            } else if (clazz.equals(TelmedexProgressTick.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy());
            } else if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy());
            } else if (clazz.equals(TelmedexPendingPoints.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy());
            } else if (clazz.equals(TelmedexExpirationPoints.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy());
            } else if (clazz.equals(TelmedexCustomerDetails.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy());
            } else if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy());
            } else if (clazz.equals(TelmedexCustomerAddress.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy());
            } else if (clazz.equals(TelmedexPreferredBrand.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy());
            } else if (clazz.equals(TelmedexRecognitionSchema.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy());
            } else if (clazz.equals(TelmedexTier.class)) {
                // TelmedexTier and TelmedexCustomerTier are tested one after the other and map to
                // different proxies.
                return clazz.cast(new com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy());
            } else if (clazz.equals(TelmedexCustomerTier.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy());
            } else if (clazz.equals(TelmedexPaymentIdentifier.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy());
            } else if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy());
            } else if (clazz.equals(TelmedexAnswerChoice.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy());
            } else if (clazz.equals(TelmedexSurveyQuestion.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy());
            } else if (clazz.equals(TelmedexSurvey.class)) {
                // TelmedexSurvey is tested after TelmedexSurveyQuestion and before the answer,
                // request and filled classes. None of these matches another, so each survey type
                // gets only its own proxy.
                return clazz.cast(new com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy());
            } else if (clazz.equals(TelmedexSurveyAnswer.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy());
            } else if (clazz.equals(TelmedexSurveyRequest.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy());
            } else if (clazz.equals(TelmedexSurveyFilled.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy());
            } else if (clazz.equals(TelmedexWebComponent.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy());
            } else if (clazz.equals(TelmedexWebComponentAttributes.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy());
            } else if (clazz.equals(TelmedexWebComponentAttribute.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy());
            } else if (clazz.equals(TelmedexTransaction.class)) {
                // The transactions group runs from TelmedexTransaction to TelmedexPointType. At
                // ten branches it is the longest run from one package in the chain.
                return clazz.cast(new com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy());
            } else if (clazz.equals(TelmedexIssuedCoupons.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy());
            } else if (clazz.equals(TelmedexUsedCoupons.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy());
            } else if (clazz.equals(TelmedexProducts.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy());
            } else if (clazz.equals(TelmedexPaymentMethods.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy());
            } else if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy());
            } else if (clazz.equals(TelmedexLocationAddress.class)) {
                // TelmedexLocationAddress belongs to the transactions package and is a different
                // class from TelmedexLocation in the location group further down.
                return clazz.cast(new com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy());
            } else if (clazz.equals(TelmedexOrder.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy());
            } else if (clazz.equals(TelmedexOrderItem.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy());
            } else if (clazz.equals(TelmedexPointType.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy());
            } else if (clazz.equals(TelmedexBadge.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy());
            } else if (clazz.equals(TelmedexBadgeCategory.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy());
            } else if (clazz.equals(TelmedexBadgeTracker.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy());
            } else if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy());
            } else if (clazz.equals(TelmedexLocation.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy());
            } else if (clazz.equals(TelmedexOpeningHour.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy());
            } else if (clazz.equals(TelmedexMessage.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy());
            } else if (clazz.equals(TelmedexCustomerCard.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy());
            } else if (clazz.equals(TelmedexContactCallUsContent.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy());
            } else if (clazz.equals(TelmedexContactCallUs.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy());
            } else if (clazz.equals(TelmedexContactFaqCategory.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy());
            } else if (clazz.equals(TelmedexContactFaq.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy());
            } else if (clazz.equals(TelmedexContactLanguage.class)) {
                return clazz.cast(new com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy());
            } else if (clazz.equals(TelmedexCoupon.class)) {
                // TelmedexCoupon is the last class tested, so a request for it runs all 79
                // comparisons before its proxy is built. An unknown class runs the same number
                // before the throw.
                return clazz.cast(new com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy());
            } else {
                // Reached only when clazz equals none of the listed classes. The exception from
                // getMissingProxyClassException is thrown, not returned, so no object is created,
                // and the finally block below still clears the context that was set for this call.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // clear runs after the return expression has been evaluated, that is, after the
            // proxy's constructor has finished, but before the caller receives the object. The
            // values are therefore present for the whole of construction and gone afterwards.
            // clear also runs on every exception path. Without it, the realm, row and column info
            // would stay in this thread's context after the call had ended.
            objectContext.clear();
        }
    }

}
