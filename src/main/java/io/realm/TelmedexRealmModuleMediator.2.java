/*
 * Reports, for every model class in this Realm module, the object schema that its generated proxy
 * class expects, collected into one map keyed by model class. The single method builds a new map
 * on each call, asks each proxy for its schema info through a static call and returns the result.
 * Nothing is stored between calls. The class extends Realm's proxy mediator base type, so the
 * library reaches these entries through the overridden method rather than through any field. The
 * key class and the proxy named in the same put must belong together, because the map holds no
 * other link between them.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import java.util.HashMap;
import java.util.Map;

/*
 * Builds the map from each model class to its expected Realm object schema
 * information, delegating to the generated proxy classes.
 */
@RealmModule
class TelmedexRealmModuleMediator extends RealmProxyMediator {

    /**
     * Builds the class-to-schema map from scratch on every call. Calling a static method on a
     * proxy class makes Java load and initialize that class if it is not already initialized, so
     * the first call initializes all 79 proxies listed below. If any one proxy call throws, the
     * exception leaves this method at that put, the later puts never run and no map is returned.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // An initial capacity of 79 matches the 79 puts below. HashMap rounds it up to a table of
        // 128 slots, and with the default load factor of 0.75 it resizes only when a 97th entry
        // arrives, so all 79 fit without a rehash. Going past 96 entries would still be correct
        // and would cost only one resize.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(79);
        // Each entry pairs a model class with the schema info from its matching proxy. The proxy
        // name is the model's fully qualified name with dots replaced by underscores, followed by
        // "RealmProxy". For example, ...partner.data.model.realm.TelmedexPartner pairs with
        // com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy. Keys
        // are class objects, so each class may appear only once; a second put for the same class
        // would silently replace the first value. HashMap keeps no insertion order, so grouping
        // these lines by package has no effect on iteration order.
        map.put(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner.class, io.realm.com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.getExpectedObjectSchemaInfo());
        // The three other partner-package models follow the same rule, one put per class, each
        // paired with the proxy built from its own full name.
        map.put(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerAttribute.class, io.realm.com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerLinks.class, io.realm.com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexRealmString.class, io.realm.com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.getExpectedObjectSchemaInfo());
        // The wallet package adds a single model here. Its key is not the same as the fulfillment
        // package's customer-card model further down, because each key is its own Class object
        // whose name includes the full package.
        map.put(com.talronor.clm.mobile.telmedex.wallet.data.model.realm.TelmedexCard.class, io.realm.com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.getExpectedObjectSchemaInfo());
        // Three lottery models come next. Each value call runs on its own, so their order among
        // themselves does not change the result as long as each class stays paired with its own
        // proxy.
        map.put(com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLottery.class, io.realm.com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryPrizeList.class, io.realm.com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryCoupon.class, io.realm.com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.getExpectedObjectSchemaInfo());
        // This model's package has no "realm" segment, unlike most others here. The naming rule
        // still applies to the full package as it is, giving
        // com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy. The
        // pairing depends only on the class object and that exact name, not on the package layout.
        map.put(com.talronor.clm.mobile.telmedex.redemption.auction.data.model.Auction.class, io.realm.com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.getExpectedObjectSchemaInfo());
        // Four reward-package models follow. A model in one package never shares a key with a
        // model of the same simple name in another package, because the key is the Class object,
        // whose name carries the package.
        map.put(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexRewardCategory.class, io.realm.com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexReward.class, io.realm.com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexPricePlan.class, io.realm.com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexImage.class, io.realm.com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexComment.class, io.realm.com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.getExpectedObjectSchemaInfo());
        // The basket package adds one model, and its proxy name keeps the package segments basket,
        // data, model and realm in order, joined by underscores.
        map.put(com.talronor.clm.mobile.telmedex.redemption.basket.data.model.realm.TelmedexBasketItem.class, io.realm.com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.offer.data.model.realm.TelmedexOffer.class, io.realm.com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.getExpectedObjectSchemaInfo());
        // The dictionary model sits under a util package, and the proxy name keeps that util
        // segment. Moving a model to another package therefore changes the proxy name that must
        // appear on its line.
        map.put(com.talronor.clm.mobile.telmedex.util.dictionary.data.model.realm.TelmedexDictionary.class, io.realm.com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.getExpectedObjectSchemaInfo());
        // The class name already ends in "Realm", and the "RealmProxy" suffix is still appended to
        // it unchanged. That yields "...TelmedexLocalNotificationRealmRealmProxy", and the doubled
        // word is expected.
        map.put(com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationRealm.class, io.realm.com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.getExpectedObjectSchemaInfo());
        // Five payment-package models follow. The payment_identifier package further down is a
        // separate package with its own entry and is not part of this group.
        map.put(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMethodsOfPayment.class, io.realm.com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentEnrolledCard.class, io.realm.com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentPendingCardEnrollment.class, io.realm.com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexInitPaymentMethod.class, io.realm.com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction.class, io.realm.com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.getExpectedObjectSchemaInfo());
        // The household group starts here and runs through the invitation details entry. Its first
        // two models use a Household prefix instead of the one most other models carry.
        map.put(com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdCustomer.class, io.realm.com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdBalance.class, io.realm.com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.getExpectedObjectSchemaInfo());
        // Account and AccountType carry no "Telmedex" prefix. Their proxy names follow the same
        // rule with the simple names kept as they are:
        // ...household_data_model_realm_AccountRealmProxy and ...AccountTypeRealmProxy.
        map.put(com.talronor.clm.mobile.telmedex.household.data.model.realm.Account.class, io.realm.com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.getExpectedObjectSchemaInfo());
        // AccountType is its own class with its own proxy, so it needs a put of its own and is not
        // covered by the Account entry above.
        map.put(com.talronor.clm.mobile.telmedex.household.data.model.realm.AccountType.class, io.realm.com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.getExpectedObjectSchemaInfo());
        // The invitation details entry closes the household group, whose five models all sit in
        // one package.
        map.put(com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdInvitationDetails.class, io.realm.com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.getExpectedObjectSchemaInfo());
        // Nine balance-package models follow, from this wrapper through the expiration points
        // entry. Wrapper and non-wrapper models each need their own entry, because no entry here
        // is derived from another.
        map.put(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalanceWrapper.class, io.realm.com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalance.class, io.realm.com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexAccountPointBalance.class, io.realm.com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexMoneyValue.class, io.realm.com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTracker.class, io.realm.com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTick.class, io.realm.com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.getExpectedObjectSchemaInfo());
        // The pending points wrapper and the pending points model are paired with different
        // proxies. Swapping the two proxy names would attach each class's schema to the other
        // class's key.
        map.put(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPointsWrapper.class, io.realm.com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPoints.class, io.realm.com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexExpirationPoints.class, io.realm.com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.getExpectedObjectSchemaInfo());
        // Seven member-package models follow. The tier model and the customer-tier model are
        // separate classes with separate proxies, so each keeps its own key.
        map.put(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetails.class, io.realm.com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetailsPermissions.class, io.realm.com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerAddress.class, io.realm.com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexPreferredBrand.class, io.realm.com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexRecognitionSchema.class, io.realm.com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexTier.class, io.realm.com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerTier.class, io.realm.com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.getExpectedObjectSchemaInfo());
        // The package segment payment_identifier already holds an underscore, which passes into
        // the proxy name unchanged. Under the dot-to-underscore rule, a package named
        // payment.identifier would give the same text, so the name alone cannot tell the two
        // apart. The key's Class object is what identifies the model.
        map.put(com.talronor.clm.mobile.telmedex.payment_identifier.data.model.realm.TelmedexPaymentIdentifier.class, io.realm.com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.getExpectedObjectSchemaInfo());
        // A single model from the terms-and-conditions package. Its segment termsandconditions has
        // no separators, so it shows up in the proxy name as one word.
        map.put(com.talronor.clm.mobile.telmedex.termsandconditions.data.model.realm.TelmedexTermsAndConditionsVersion.class, io.realm.com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.getExpectedObjectSchemaInfo());
        // Six survey models follow, through the filled-survey entry, and each one is paired with
        // its own proxy.
        map.put(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexAnswerChoice.class, io.realm.com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyQuestion.class, io.realm.com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurvey.class, io.realm.com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyAnswer.class, io.realm.com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyRequest.class, io.realm.com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyFilled.class, io.realm.com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.getExpectedObjectSchemaInfo());
        // Three web_component models follow. As with payment_identifier, the underscore inside the
        // package segment is copied into the proxy name as it stands.
        map.put(com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponent.class, io.realm.com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttributes.class, io.realm.com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttribute.class, io.realm.com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.getExpectedObjectSchemaInfo());
        // Ten transactions-package models follow, ending with the point type entry. This is the
        // largest group in the map.
        map.put(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransaction.class, io.realm.com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexIssuedCoupons.class, io.realm.com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexUsedCoupons.class, io.realm.com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexProducts.class, io.realm.com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPaymentMethods.class, io.realm.com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransactionEarnedPoints.class, io.realm.com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexLocationAddress.class, io.realm.com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrder.class, io.realm.com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrderItem.class, io.realm.com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPointType.class, io.realm.com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.getExpectedObjectSchemaInfo());
        // Three badges-package models follow. The package segment is the plural badges, and the
        // proxy names copy it as written.
        map.put(com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadge.class, io.realm.com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeCategory.class, io.realm.com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeTracker.class, io.realm.com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.getExpectedObjectSchemaInfo());
        // Three location models follow. The location-address model in the transactions package
        // above is a different class in a different package, with its own key and proxy.
        map.put(com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexJourneyPlannerLatLng.class, io.realm.com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexLocation.class, io.realm.com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexOpeningHour.class, io.realm.com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.getExpectedObjectSchemaInfo());
        // The communication and fulfillment packages each add one model, keyed and named by the
        // same rule as the groups above.
        map.put(com.talronor.clm.mobile.telmedex.communication.data.model.realm.TelmedexMessage.class, io.realm.com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.fulfillment.data.model.realm.TelmedexCustomerCard.class, io.realm.com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.getExpectedObjectSchemaInfo());
        // Five contact_form models follow. This is another package whose underscore carries
        // straight into the proxy names.
        map.put(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUsContent.class, io.realm.com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUs.class, io.realm.com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaqCategory.class, io.realm.com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaq.class, io.realm.com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactLanguage.class, io.realm.com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.getExpectedObjectSchemaInfo());
        // The coupon package's model is a different class from the lottery coupon model and from
        // the issued and used coupon models in transactions, so it takes a key of its own.
        map.put(com.talronor.clm.mobile.telmedex.coupon.data.model.realm.TelmedexCoupon.class, io.realm.com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.getExpectedObjectSchemaInfo());
        // Returns the newly built local map, which holds 79 entries when every put succeeds. Each
        // call builds a new instance, so a caller that changes the returned map does not affect
        // what later calls return.
        return map;
    }

}
