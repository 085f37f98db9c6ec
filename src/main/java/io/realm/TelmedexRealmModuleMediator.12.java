/*
 * Creates a model instance from a JSON stream by testing the requested model class against a fixed
 * chain of 79 exact Class comparisons. The first test that succeeds hands the Realm and the
 * JsonReader to that class's proxy in io.realm. Control enters createUsingJsonStream, passes
 * checkClass, then walks the chain from top to bottom. The matching proxy does all the reading,
 * and its result is cast back to the requested type. The method reads and writes no fields, so
 * calls need no particular order. A class that appears in no branch ends at the thrown
 * missing-proxy exception.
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
 * The class is in io.realm, and that is why the proxy classes named in the branches need no
 * imports. Java resolves an unqualified, unimported class name in the current package, so every
 * proxy referenced below must also sit in io.realm. Moving this class to another package would
 * leave all 79 proxy references unresolved. The model classes are the opposite case: each one
 * lives elsewhere and needs its own import.
 */
@RealmModule
class TelmedexRealmModuleMediator extends RealmProxyMediator {

    /*
     * Creates a model object from a JSON stream by delegating to the generated
     * proxy of the requested model class.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // This runs before the first comparison. Every branch below calls clazz.equals, which
        // would throw NullPointerException on a null clazz, so the chain depends on clazz being
        // non-null once this call returns normally.
        checkClass(clazz);

        // Each check compares Class objects exactly, so the order of the branches does not change
        // which one fires, and each model class appears only once. The scan is linear.
        // TelmedexCoupon is the last of 79 entries and is reached only after 78 failed comparisons.
        // No branch catches anything, so an IOException from the reader goes straight to the
        // caller, and the stream stays wherever the proxy stopped reading.
        if (clazz.equals(TelmedexPartner.class)) {
            // The proxy name is the model's fully qualified name with each dot replaced by an
            // underscore, plus "RealmProxy". For example,
            // com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner becomes
            // com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy. If
            // a model moves to another package, its proxy name changes and this reference must
            // change too. clazz.cast checks at run time that the proxy returned an instance of the
            // requested class and throws ClassCastException if it did not. This is what lets the
            // method return E without an unchecked cast.
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.createUsingJsonStream(realm, reader));
        }
        // Like every branch, this one matches only the exact class object, not assignability. A
        // subclass of TelmedexPartner therefore does not enter the branch above. It keeps falling
        // through the chain and reaches the final throw unless it has a branch of its own.
        if (clazz.equals(TelmedexPartnerAttribute.class)) {
            // Each return leaves the method at once. For TelmedexPartnerAttribute, exactly two
            // comparisons run before its proxy is called, and no later branch is evaluated.
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexPartnerLinks.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.createUsingJsonStream(realm, reader));
        }
        // The proxy name keeps the class name whole and then appends the suffix, so
        // TelmedexRealmString becomes ...TelmedexRealmStringRealmProxy.
        if (clazz.equals(TelmedexRealmString.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexCard comes from the wallet package, and TelmedexCustomerCard, tested much later,
        // comes from the fulfillment package. They share a suffix but are separate classes with
        // separate proxies, so a request for one never runs the other's proxy.
        if (clazz.equals(TelmedexCard.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexLottery.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexLotteryPrizeList.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexLotteryCoupon is tested 8th and the plain TelmedexCoupon is tested 79th. Their
        // names overlap, but equals compares class objects rather than names, so each reaches only
        // its own proxy.
        if (clazz.equals(TelmedexLotteryCoupon.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.createUsingJsonStream(realm, reader));
        }
        // Auction sits in redemption.auction.data.model, which has no trailing realm package. Its
        // proxy name therefore ends in data_model_AuctionRealmProxy, not
        // data_model_realm_AuctionRealmProxy. Copying the pattern of a neighbouring branch would
        // name a proxy that the package does not provide.
        if (clazz.equals(Auction.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexRewardCategory.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexReward is the 11th class tested, so ten comparisons fail before its proxy runs.
        if (clazz.equals(TelmedexReward.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexPricePlan.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexImage.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexComment.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.createUsingJsonStream(realm, reader));
        }
        // Every package segment appears in the proxy name. Here the redemption.basket nesting
        // becomes redemption_basket_ inside the identifier, which makes the name long but lets it
        // be checked against the import.
        if (clazz.equals(TelmedexBasketItem.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexOffer.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexDictionary sits under util.dictionary, so its proxy name begins with
        // ..._telmedex_util_dictionary_ rather than with a feature package like its neighbours.
        if (clazz.equals(TelmedexDictionary.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.createUsingJsonStream(realm, reader));
        }
        // The class name already ends in Realm, and the suffix is still appended, so the proxy is
        // ...TelmedexLocalNotificationRealmRealmProxy with Realm twice. Its package,
        // util.realm.notification, also has no data.model segment, so the name follows the package
        // exactly as written.
        if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.createUsingJsonStream(realm, reader));
        }
        // Three similarly named payment models appear in this method. TelmedexMethodsOfPayment and
        // TelmedexInitPaymentMethod come from the payment package, and TelmedexPaymentMethods
        // comes from the transactions package. Each must stay paired with the proxy whose name
        // spells the same package and class.
        if (clazz.equals(TelmedexMethodsOfPayment.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
            // TelmedexPaymentPendingCardEnrollment and TelmedexPaymentEnrolledCard above are
            // separate classes, and each one's proxy name repeats its own full class name.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexInitPaymentMethod.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexMobileTransaction belongs to the payment package and is distinct from
        // TelmedexTransaction in the transactions package, which is tested 33 branches later.
        if (clazz.equals(TelmedexMobileTransaction.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.createUsingJsonStream(realm, reader));
        }
        // The household models carry no Telmedex prefix. The branch still matches on the full
        // class, so the package is what tells them apart.
        if (clazz.equals(HouseholdCustomer.class)) {
            // HouseholdCustomer is the 24th class tested, so 23 comparisons fail before this proxy
            // is called.
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(HouseholdBalance.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.createUsingJsonStream(realm, reader));
        }
        // Account and AccountType are distinct classes. A request for AccountType does not stop at
        // this branch even though its name starts with Account, because the comparison is on class
        // objects.
        if (clazz.equals(Account.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(AccountType.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(HouseholdInvitationDetails.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.createUsingJsonStream(realm, reader));
        }
        // The balance package supplies nine consecutive branches, from TelmedexBalanceWrapper
        // through TelmedexExpirationPoints. They sit apart from HouseholdBalance in the household
        // package, which has its own proxy above.
        if (clazz.equals(TelmedexBalanceWrapper.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexBalance.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexAccountPointBalance is a third balance model, distinct from both TelmedexBalance
        // and HouseholdBalance, and it is reached only after 30 failed tests.
        if (clazz.equals(TelmedexAccountPointBalance.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexMoneyValue.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexProgressTracker and TelmedexProgressTick are tested next to each other, but each
        // is routed to its own proxy.
        if (clazz.equals(TelmedexProgressTracker.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexProgressTick.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexPendingPointsWrapper is tested before TelmedexPendingPoints. A wrapper request
        // stops here and never reaches the PendingPoints proxy.
        if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexPendingPoints.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexExpirationPoints.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.createUsingJsonStream(realm, reader));
        }
        // The member package supplies seven consecutive branches, from TelmedexCustomerDetails to
        // TelmedexCustomerTier, all with proxy names under member_data_model_realm_.
        if (clazz.equals(TelmedexCustomerDetails.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexCustomerAddress.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexPreferredBrand.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexRecognitionSchema.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexTier and TelmedexCustomerTier are separate classes. A TelmedexCustomerTier
        // request passes this branch and matches on the next one.
        if (clazz.equals(TelmedexTier.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexCustomerTier.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.createUsingJsonStream(realm, reader));
        }
        // The package name payment_identifier already contains an underscore. In the proxy name,
        // that underscore cannot be told apart from the ones that replace dots, so the name cannot
        // be split reliably back into a package, and the import is the place to check.
        if (clazz.equals(TelmedexPaymentIdentifier.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
            // The termsandconditions package is written as one word, so its proxy name carries it
            // as a single segment, termsandconditions_data_model_realm_.
            return clazz.cast(com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.createUsingJsonStream(realm, reader));
        }
        // The survey package supplies six consecutive branches, from TelmedexAnswerChoice to
        // TelmedexSurveyFilled, each routed to the proxy carrying the same class name.
        if (clazz.equals(TelmedexAnswerChoice.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexSurveyQuestion.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexSurvey is tested after TelmedexSurveyQuestion. Because matching is exact, a
        // TelmedexSurvey request fails the question test and stops here.
        if (clazz.equals(TelmedexSurvey.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexSurveyAnswer.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexSurveyRequest.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexSurveyFilled.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.createUsingJsonStream(realm, reader));
        }
        // The package web_component has an underscore in its name, as payment_identifier does, and
        // it appears unchanged inside the proxy name.
        if (clazz.equals(TelmedexWebComponent.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexWebComponentAttributes.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexWebComponentAttribute and TelmedexWebComponentAttributes differ only by the
        // trailing s. Their branches and proxies must not be swapped, because a wrong pairing
        // passes compilation only if the cast later fails at run time.
        if (clazz.equals(TelmedexWebComponentAttribute.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.createUsingJsonStream(realm, reader));
        }
        // The transactions package supplies ten consecutive branches, from TelmedexTransaction to
        // TelmedexPointType.
        if (clazz.equals(TelmedexTransaction.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexIssuedCoupons.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexIssuedCoupons and TelmedexUsedCoupons are two separate transaction models, each
        // with its own proxy, and neither is related to TelmedexCoupon at the end of the chain.
        if (clazz.equals(TelmedexUsedCoupons.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexProducts.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.createUsingJsonStream(realm, reader));
        }
        // This TelmedexPaymentMethods is the transactions-package class, not
        // TelmedexMethodsOfPayment from the payment package. The proxy name confirms it with
        // transactions_data_model_realm_.
        if (clazz.equals(TelmedexPaymentMethods.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexLocationAddress lives in the transactions package, not the location package, so
        // its proxy name starts with transactions_ even though TelmedexLocation is tested further
        // down.
        if (clazz.equals(TelmedexLocationAddress.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexOrder.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexOrderItem is tested immediately after TelmedexOrder. An OrderItem request fails
        // the Order test and stops here.
        if (clazz.equals(TelmedexOrderItem.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexPointType.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.createUsingJsonStream(realm, reader));
        }
        // The badges package supplies three consecutive branches: TelmedexBadge,
        // TelmedexBadgeCategory and TelmedexBadgeTracker.
        if (clazz.equals(TelmedexBadge.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexBadgeCategory.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexBadgeTracker.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.createUsingJsonStream(realm, reader));
        }
        // The location package supplies three branches, from TelmedexJourneyPlannerLatLng to
        // TelmedexOpeningHour, all with proxies under location_data_model_realm_.
        if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexLocation.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexOpeningHour.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexMessage is the only model from the communication package, so this single branch
        // covers that package.
        if (clazz.equals(TelmedexMessage.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexCustomerCard is the fulfillment-package card. It is tested 73rd, far from the
        // wallet package's TelmedexCard, which is tested 5th.
        if (clazz.equals(TelmedexCustomerCard.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.createUsingJsonStream(realm, reader));
        }
        // The contact_form package name contains an underscore that carries into the proxy names.
        // Five consecutive branches, from TelmedexContactCallUsContent to TelmedexContactLanguage,
        // come from it.
        if (clazz.equals(TelmedexContactCallUsContent.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexContactCallUs.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexContactFaqCategory.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.createUsingJsonStream(realm, reader));
        }
        // TelmedexContactFaq follows TelmedexContactFaqCategory. As with the CallUs pair above,
        // the longer and shorter names are separate classes.
        if (clazz.equals(TelmedexContactFaq.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexContactLanguage.class)) {
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TelmedexCoupon.class)) {
            // Returning here ends the chain. For any matched class nothing after its return runs,
            // so the throw below is reached only when all 79 tests have failed.
            return clazz.cast(com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.createUsingJsonStream(realm, reader));
        }
        // This line is reached for a RealmModel class with no branch, or for a subclass of a
        // listed model. The inherited helper only builds the exception. The throw keyword here
        // ends the call, so an unmatched class never produces a return value.
        throw getMissingProxyClassException(clazz);

    }
}
