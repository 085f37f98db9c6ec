/*
 * Looks up the column metadata for a model class by pairing the class with its proxy and asking
 * that proxy to build a ColumnInfo from the given OsSchemaInfo. createColumnInfo first runs
 * checkClass, then tests clazz against a chain of exact Class comparisons. The first match passes
 * schemaInfo to that proxy's static createColumnInfo and returns the result. A class that matches
 * no branch ends in the exception built by getMissingProxyClassException. The proxy classes and
 * RealmModel are used by simple name without imports, so they resolve in this io.realm package,
 * and the mediator must stay in it for those names to compile. Nothing is cached: each call runs
 * the chain again and asks the proxy anew.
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
 * The class is package-private, so only code in the io.realm package can name it directly; that is
 * the same package its proxies resolve in.
 */
@RealmModule
class TelmedexRealmModuleMediator extends RealmProxyMediator {

    /**
     * The result comes from Class.equals, which compares class identity rather than names, so only
     * the exact model class matches. A subclass of a model falls through every branch to the
     * throw, for example a proxy type if it extends the model. Callers therefore pass the model
     * class itself. The Class<? extends RealmModel> bound is only checked at compile time: a
     * RealmModel class with no branch here still compiles and fails at run time.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Validation happens once, before the chain, rather than in each branch; the comparisons
        // below call clazz.equals and so need a non-null clazz by the time they run.
        checkClass(clazz);
        // The return inside each branch ends the search, so a TelmedexPartner lookup costs one
        // comparison and the later branches are not tested once one matches.
        if (clazz.equals(TelmedexPartner.class)) {
            // The proxy's ColumnInfo is returned as it comes: this method neither wraps nor alters
            // it, and schemaInfo is passed on exactly as received, so column changes belong in the
            // model and its proxy, not here.
            return com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.createColumnInfo(schemaInfo);
        }
        // TelmedexPartnerAttribute and TelmedexPartnerLinks share a name prefix with
        // TelmedexPartner, but identity matching means the earlier TelmedexPartner branch cannot
        // capture them; the order of these three affects only how many comparisons each lookup
        // runs.
        if (clazz.equals(TelmedexPartnerAttribute.class)) {
            return com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexPartnerLinks.class)) {
            return com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.createColumnInfo(schemaInfo);
        }
        // Proxy names follow one rule: take the model's fully qualified name, replace each dot
        // with an underscore and append RealmProxy. For example,
        // com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexRealmString becomes
        // com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy. A
        // model moved to another package therefore needs its proxy name here changed to match.
        if (clazz.equals(TelmedexRealmString.class)) {
            return com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.createColumnInfo(schemaInfo);
        }
        // Traced for TelmedexCard: the comparisons against TelmedexPartner,
        // TelmedexPartnerAttribute, TelmedexPartnerLinks and TelmedexRealmString fail, the fifth
        // matches, and the wallet-package proxy's createColumnInfo(schemaInfo) supplies the
        // result.
        if (clazz.equals(TelmedexCard.class)) {
            return com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.createColumnInfo(schemaInfo);
        }
        // The three lottery-package models at positions 6 to 8 share the
        // redemption_lottery_data_model_realm_ proxy prefix, so renaming that package means
        // changing all three proxy references together.
        if (clazz.equals(TelmedexLottery.class)) {
            return com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexLotteryPrizeList.class)) {
            return com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.createColumnInfo(schemaInfo);
        }
        // TelmedexLotteryCoupon is a separate class from TelmedexCoupon, which is tested last; a
        // lottery coupon lookup stops here at the eighth comparison and does not reach the
        // TelmedexCoupon branch.
        if (clazz.equals(TelmedexLotteryCoupon.class)) {
            return com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.createColumnInfo(schemaInfo);
        }
        // Auction's package ends in data.model with no realm segment, so under the naming rule its
        // proxy name has no _realm_ before the class name. Copying the prefix from a neighbouring
        // reward or lottery branch would name the wrong proxy.
        if (clazz.equals(Auction.class)) {
            return com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexRewardCategory.class)) {
            return com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexReward.class)) {
            return com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexPricePlan.class)) {
            return com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexImage.class)) {
            return com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexComment.class)) {
            return com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexBasketItem.class)) {
            return com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexOffer.class)) {
            return com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexDictionary.class)) {
            return com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.createColumnInfo(schemaInfo);
        }
        // The model's own name already ends in Realm, so appending RealmProxy produces the doubled
        // RealmRealmProxy suffix; shortening it would refer to a class other than the one the
        // naming rule yields.
        if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
            return com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.createColumnInfo(schemaInfo);
        }
        // TelmedexMethodsOfPayment here and TelmedexPaymentMethods at position 60 come from
        // different packages, payment and transactions, and have separate proxies, so a lookup for
        // one never returns the other's column info.
        if (clazz.equals(TelmedexMethodsOfPayment.class)) {
            return com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
            return com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
            return com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexInitPaymentMethod.class)) {
            return com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexMobileTransaction.class)) {
            return com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.createColumnInfo(schemaInfo);
        }
        // Household models, like Auction, lack the Telmedex prefix in their names, yet their proxy
        // names still follow the package rule, for example Account maps to
        // com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.
        if (clazz.equals(HouseholdCustomer.class)) {
            return com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(HouseholdBalance.class)) {
            return com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.createColumnInfo(schemaInfo);
        }
        // Account and AccountType are distinct classes, and equals does not match on a shared name
        // prefix, so swapping their branches at positions 26 and 27 would change no result, only
        // the comparison count for each.
        if (clazz.equals(Account.class)) {
            return com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(AccountType.class)) {
            return com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(HouseholdInvitationDetails.class)) {
            return com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.createColumnInfo(schemaInfo);
        }
        // Nine balance-package models occupy positions 29 to 37. HouseholdBalance at 25,
        // TelmedexBalance at 30 and TelmedexAccountPointBalance at 31 are three different classes,
        // each with its own proxy, as are TelmedexPendingPointsWrapper and TelmedexPendingPoints.
        if (clazz.equals(TelmedexBalanceWrapper.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexBalance.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexAccountPointBalance.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexMoneyValue.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexProgressTracker.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexProgressTick.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexPendingPoints.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexExpirationPoints.class)) {
            return com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.createColumnInfo(schemaInfo);
        }
        // TelmedexCustomerDetails is found at the 38th comparison: each of the 37 earlier branches
        // runs one failed equals before this one matches.
        if (clazz.equals(TelmedexCustomerDetails.class)) {
            return com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
            return com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexCustomerAddress.class)) {
            return com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexPreferredBrand.class)) {
            return com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexRecognitionSchema.class)) {
            return com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexTier.class)) {
            return com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.createColumnInfo(schemaInfo);
        }
        // TelmedexTier at position 43 and TelmedexCustomerTier here at 44 are separate classes
        // with separate proxies; the shorter name being tested first has no effect on which branch
        // a TelmedexCustomerTier lookup takes.
        if (clazz.equals(TelmedexCustomerTier.class)) {
            return com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.createColumnInfo(schemaInfo);
        }
        // Package names such as payment_identifier, contact_form and web_component already contain
        // underscores, so after dots become underscores a proxy name cannot be split back into its
        // package unambiguously; payment_identifier and a package payment.identifier would give
        // the same prefix. Check the import to find a model's package.
        if (clazz.equals(TelmedexPaymentIdentifier.class)) {
            return com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
            return com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexAnswerChoice.class)) {
            return com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexSurveyQuestion.class)) {
            return com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexSurvey.class)) {
            return com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.createColumnInfo(schemaInfo);
        }
        // At most one branch can match a given class because each model class appears once in the
        // chain, so the order among the six survey classes, positions 47 to 52, affects cost only.
        if (clazz.equals(TelmedexSurveyAnswer.class)) {
            return com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexSurveyRequest.class)) {
            return com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexSurveyFilled.class)) {
            return com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexWebComponent.class)) {
            return com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.createColumnInfo(schemaInfo);
        }
        // TelmedexWebComponentAttributes and TelmedexWebComponentAttribute below differ by one
        // letter but are distinct classes, and each branch returns its own proxy's column info.
        if (clazz.equals(TelmedexWebComponentAttributes.class)) {
            return com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexWebComponentAttribute.class)) {
            return com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.createColumnInfo(schemaInfo);
        }
        // Ten transactions-package models fill positions 56 to 65. TelmedexLocationAddress at 62
        // is distinct from TelmedexLocation at 70, so an address lookup returns after 62
        // comparisons and never reaches the location branches.
        if (clazz.equals(TelmedexTransaction.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexIssuedCoupons.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexUsedCoupons.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexProducts.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexPaymentMethods.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexLocationAddress.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexOrder.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexOrderItem.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexPointType.class)) {
            return com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.createColumnInfo(schemaInfo);
        }
        // The three badge-package models at positions 66 to 68 share the badges_data_model_realm_
        // proxy prefix, so moving that package means updating all three references here.
        if (clazz.equals(TelmedexBadge.class)) {
            return com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexBadgeCategory.class)) {
            return com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexBadgeTracker.class)) {
            return com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
            return com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexLocation.class)) {
            return com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexOpeningHour.class)) {
            return com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexMessage.class)) {
            return com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.createColumnInfo(schemaInfo);
        }
        // TelmedexCustomerCard is distinct from TelmedexCard at position 5 and
        // TelmedexPaymentEnrolledCard at 20, so a card of each type gets its own proxy's columns.
        if (clazz.equals(TelmedexCustomerCard.class)) {
            return com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.createColumnInfo(schemaInfo);
        }
        // TelmedexContactCallUsContent does not need to be tested before TelmedexContactCallUs to
        // avoid a prefix match, because equals compares identity; the two branches could trade
        // places without changing any result.
        if (clazz.equals(TelmedexContactCallUsContent.class)) {
            return com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexContactCallUs.class)) {
            return com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexContactFaqCategory.class)) {
            return com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TelmedexContactFaq.class)) {
            return com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.createColumnInfo(schemaInfo);
        }
        // TelmedexContactLanguage matches at the 78th comparison, one before the final branch.
        if (clazz.equals(TelmedexContactLanguage.class)) {
            return com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.createColumnInfo(schemaInfo);
        }
        // This is the last of 79 branches, so a lookup for TelmedexCoupon runs 79 equals
        // comparisons before it returns. The cost grows linearly with the number of registered
        // classes; moving a class higher only shortens its own lookup.
        if (clazz.equals(TelmedexCoupon.class)) {
            // To add a model, add its import and a branch like this one; a model with no branch
            // still compiles, but its lookups end at the throw below.
            return com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.createColumnInfo(schemaInfo);
        }
        // This line is reached only when no branch matched; getMissingProxyClassException builds
        // the exception and this line throws it, so an unregistered class never gets a ColumnInfo
        // from this method.
        throw getMissingProxyClassException(clazz);
    }

}
