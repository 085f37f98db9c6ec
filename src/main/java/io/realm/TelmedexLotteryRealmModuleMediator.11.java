/*
 * Routes a request to build or update a stored Realm model object from a JSONObject to the proxy
 * class for that model. The one method takes the target class, a Realm instance, the JSON and an
 * update flag. It first hands the class to checkClass, then tests it against each of the 79
 * imported model classes in turn. On the first exact match it calls that model's proxy with the
 * other three arguments unchanged, and checks the proxy's result against the requested class
 * before returning it. The class keeps no fields or shared state, so each call depends only on its
 * arguments.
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

/**
 * The class has no access modifier, so it is package-private and only code inside io.realm can
 * name it directly. Because it extends RealmProxyMediator, the method below overrides that base
 * type's hook and is reached through a RealmProxyMediator reference rather than through this
 * class's own name.
 */
@RealmModule
class TelmedexLotteryRealmModuleMediator extends RealmProxyMediator {

    /**
     * Creates or updates a Realm model from a JSON object by routing the class to its proxy.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // checkClass runs before the first comparison, so whatever checks it makes on clazz happen
        // before any branch is tested. The chain below calls clazz.equals, so a null clazz would
        // otherwise fail on the first comparison with a NullPointerException.
        checkClass(clazz);
        // Matching uses Class.equals, which means exact class identity. A subclass of a model, or
        // a proxy class passed in place of its model, matches no branch and ends in the exception
        // at the bottom. Each class appears once, so branch order never changes the result. It
        // only sets how many comparisons run first: the chain holds 79 classes, and TelmedexCoupon,
        // the last one, is reached after 79 equals calls. A repeated class would add a second
        // branch that can never run, so add new classes once only.
        if (clazz.equals(TelmedexPartner.class)) {
            // Every branch follows this same pattern. It passes realm, json and update to the
            // matching proxy unchanged, then calls clazz.cast on the result. At runtime, cast
            // accepts an instance of clazz or of any subclass and throws ClassCastException for
            // anything else. If a proxy returns null, cast lets null through without throwing, so
            // the caller receives null.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexPartnerAttribute.class)) {
            // The update flag is forwarded as given and never read here, so whether an existing
            // row is changed or a new one is made is decided entirely inside each proxy. The same
            // holds for how json is read.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexPartnerLinks.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexRealmString.class)) {
            // Nothing in this method catches JSONException. A parse failure inside this proxy, or
            // any other, leaves through the throws clause straight to the caller, and no later
            // branch is tried.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexCard.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexLottery.class)) {
            // TelmedexLottery is the sixth class tested. A call for it runs six equals checks:
            // five misses on the partner and wallet classes, then the match that selects this
            // proxy.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexLotteryPrizeList.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexLotteryCoupon.class)) {
            // TelmedexLotteryCoupon and TelmedexCoupon are different classes from different
            // packages, each with its own proxy. The first is matched on the eighth comparison and
            // the second on the last. Because matching is exact, neither can stand in for the
            // other.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Auction.class)) {
            // A proxy's name is the model's full package with dots turned into underscores, then
            // the simple class name, then "RealmProxy". Auction sits in
            // redemption.auction.data.model, which has no trailing "realm" segment. So its proxy
            // is com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy,
            // without the "_realm_" part the other names carry. Keep that rule when adding a
            // branch for a class in an unusual package.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexRewardCategory.class)) {
            // This is a worked case of the naming rule. TelmedexRewardCategory lives in
            // redemption.reward.data.model.realm, so its proxy name ends in
            // _redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy, which is the
            // class called here.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexReward.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexPricePlan.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexImage.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexComment.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexBasketItem.class)) {
            // TelmedexBasketItem is the fifteenth class in the chain, so reaching this call takes
            // fourteen failed equals checks and then one match.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexOffer.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexDictionary.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
            // Here the package is util.realm.notification, so "realm" sits in the middle of the
            // package rather than at its end. The class name already ends in Realm, so adding the
            // suffix gives RealmRealmProxy with the word doubled. Both follow the naming rule
            // exactly, so neither should be trimmed.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexMethodsOfPayment.class)) {
            // TelmedexMethodsOfPayment from the payment package and TelmedexPaymentMethods from
            // the transactions package are separate classes with separate branches. Each branch
            // must keep the proxy from its own package, or clazz.cast throws at runtime even
            // though the code compiles.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
            // TelmedexPaymentEnrolledCard, TelmedexCard from the wallet package and
            // TelmedexCustomerCard from the fulfillment package are three unrelated classes. Each
            // reaches only its own proxy.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexInitPaymentMethod.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexMobileTransaction.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HouseholdCustomer.class)) {
            // The five household classes take positions 24 to 28. A HouseholdCustomer call
            // therefore runs 24 equals checks before its proxy is called.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HouseholdBalance.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Account.class)) {
            // Account and AccountType carry no prefix, so which class is meant depends entirely on
            // the household imports at the top. If an import were pointed at another class named
            // Account, this branch would match that class but still call the household proxy, and
            // clazz.cast would then throw.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AccountType.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HouseholdInvitationDetails.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexBalanceWrapper.class)) {
            // The wrapper and the class it wraps are separate entries. This method dispatches only
            // the top-level class it is given and makes one proxy call per invocation. Any nested
            // objects in the JSON are handled inside the proxy, not by further passes through this
            // chain.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexBalance.class)) {
            // TelmedexBalance, HouseholdBalance and TelmedexAccountPointBalance share a word in
            // their names but are distinct classes. Exact matching keeps each on its own proxy.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexAccountPointBalance.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexMoneyValue.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexProgressTracker.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexProgressTick.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexPendingPoints.class)) {
            // TelmedexPendingPoints is the thirty-sixth class, one after
            // TelmedexPendingPointsWrapper. A request for the wrapper never reaches this branch,
            // because its own branch returns first.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexExpirationPoints.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexCustomerDetails.class)) {
            // TelmedexCustomerDetails and TelmedexCustomerDetailsPermissions share a name prefix.
            // Since equals compares class identity rather than names, the shorter name never
            // captures a request meant for the longer one.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexCustomerAddress.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexPreferredBrand.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexRecognitionSchema.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexTier.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexCustomerTier.class)) {
            // TelmedexTier and TelmedexCustomerTier are two classes in the member package, handled
            // by two adjacent branches with different proxies.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexPaymentIdentifier.class)) {
            // The package name payment_identifier already contains an underscore. In the proxy
            // name that underscore cannot be told apart from one that replaced a dot, so read the
            // model's import line, not the proxy name, to learn its package.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
            // The termsandconditions package has no separators, so it appears in the proxy name
            // exactly as written, followed by data_model_realm like most other packages.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexAnswerChoice.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexSurveyQuestion.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexSurvey.class)) {
            // TelmedexSurvey is the forty-ninth class, placed after its question and answer-choice
            // classes. Since each class appears once, that placement changes only the number of
            // comparisons run, here 49.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexSurveyAnswer.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexSurveyRequest.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexSurveyFilled.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexWebComponent.class)) {
            // TelmedexWebComponentAttributes and TelmedexWebComponentAttribute differ by one letter
            // and are separate classes with separate proxies. Swapping their proxies would
            // compile, but clazz.cast would then throw.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexWebComponentAttributes.class)) {
            // The web_component package also carries its own underscore, which passes into the
            // proxy name unchanged, as with payment_identifier.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexWebComponentAttribute.class)) {
            // TelmedexWebComponentAttribute is the fifty-fifth class, one after the plural form.
            // Both branches exist because the two are separate classes.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexTransaction.class)) {
            // The ten transactions classes take positions 56 to 65. TelmedexTransaction is first
            // among them and is matched after 56 equals checks.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexIssuedCoupons.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexUsedCoupons.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexProducts.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexPaymentMethods.class)) {
            // This TelmedexPaymentMethods is the transactions class, not the payment package's
            // TelmedexMethodsOfPayment matched at position 19. Its proxy name keeps the
            // transactions package.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexLocationAddress.class)) {
            // TelmedexLocationAddress belongs to the transactions package and is separate from
            // TelmedexLocation in the location package and from TelmedexCustomerAddress in the
            // member package. Each has its own branch and proxy.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexOrder.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexOrderItem.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexPointType.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexBadge.class)) {
            // The three badge classes take positions 66 to 68 and all share the
            // badges_data_model_realm prefix in their proxy names.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexBadgeCategory.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexBadgeTracker.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
            // TelmedexJourneyPlannerLatLng is the sixty-ninth class and the first of the three
            // location classes that run through position 71.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexLocation.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexOpeningHour.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexMessage.class)) {
            // TelmedexMessage, at position 72, is the only class from the communication package,
            // so its proxy name is the only one that carries that segment.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexCustomerCard.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexContactCallUsContent.class)) {
            // The contact_form package's underscore passes into the proxy name unchanged. Its five
            // classes take positions 74 to 78.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexContactCallUs.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexContactFaqCategory.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexContactFaq.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexContactLanguage.class)) {
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TelmedexCoupon.class)) {
            // To support a new model, it needs an import, one branch anywhere in this chain, and
            // the proxy named by the rule above. A class without a branch falls through to the
            // else below even if its proxy exists.
            return (E) clazz.cast(com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // getMissingProxyClassException builds and returns the exception, and the throw here
            // raises it. That also means every path through the method either returns or throws.
            // Because only JSONException is declared, the compiler accepts this throw only if the
            // helper's return type is unchecked or a JSONException, so callers are not made to
            // catch it.
            throw getMissingProxyClassException(clazz);
        }
    }

}
