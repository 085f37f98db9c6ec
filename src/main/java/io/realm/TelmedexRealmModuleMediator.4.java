/*
 * Turns a Realm model class into a plain name string, for the classes this module knows. The
 * single method first validates the argument with the inherited checkClass. It then walks one
 * if-else chain in which each branch compares the argument to one model class by exact Class
 * equality and returns a string literal equal to that class's simple name. No state is kept
 * between calls and nothing is cached, so each call repeats the walk from the top. A class that
 * matches no branch gets no name; the inherited missing-proxy exception is thrown instead, which
 * makes the branches the full list of classes this mediator accepts.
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

/**
 * Declared package-private inside io.realm, so only code in that package can name it directly, and
 * it can reach package-private members there. It extends the library's RealmProxyMediator, whose
 * abstract hook the method below fills in. Adding a model class to the app means adding a branch
 * here as well; otherwise any lookup of its name ends in the exception at the end of the chain.
 */
@RealmModule
class TelmedexRealmModuleMediator extends RealmProxyMediator {

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Runs before any comparison so the base class can reject the argument first. Should a
        // null get past it, the first clazz.equals call would throw NullPointerException anyway,
        // since equals is invoked on clazz itself.
        checkClass(clazz);
        if (clazz.equals(TelmedexPartner.class)) {
            // Class.equals compares identity, so only the exact class matches: a subclass of
            // TelmedexPartner fails every test here and reaches the exception. No class appears
            // twice in the chain, so moving a branch changes only how many comparisons run, never
            // which name is returned.
            return "TelmedexPartner";
        } else if (clazz.equals(TelmedexPartnerAttribute.class)) {
            return "TelmedexPartnerAttribute";
        } else if (clazz.equals(TelmedexPartnerLinks.class)) {
            return "TelmedexPartnerLinks";
        } else if (clazz.equals(TelmedexRealmString.class)) {
            return "TelmedexRealmString";
        } else if (clazz.equals(TelmedexCard.class)) {
            return "TelmedexCard";
        } else if (clazz.equals(TelmedexLottery.class)) {
            return "TelmedexLottery";
        } else if (clazz.equals(TelmedexLotteryPrizeList.class)) {
            return "TelmedexLotteryPrizeList";
        } else if (clazz.equals(TelmedexLotteryCoupon.class)) {
            return "TelmedexLotteryCoupon";
        } else if (clazz.equals(Auction.class)) {
            // The literal is just "Auction", matching the simple name of a class imported from a
            // package without the data.model.realm segment most other model imports have. Keep
            // each literal equal to its class's simple name, not to a shared prefix pattern.
            return "Auction";
        } else if (clazz.equals(TelmedexRewardCategory.class)) {
            return "TelmedexRewardCategory";
        } else if (clazz.equals(TelmedexReward.class)) {
            return "TelmedexReward";
        } else if (clazz.equals(TelmedexPricePlan.class)) {
            return "TelmedexPricePlan";
        } else if (clazz.equals(TelmedexImage.class)) {
            return "TelmedexImage";
        } else if (clazz.equals(TelmedexComment.class)) {
            return "TelmedexComment";
        } else if (clazz.equals(TelmedexBasketItem.class)) {
            return "TelmedexBasketItem";
        } else if (clazz.equals(TelmedexOffer.class)) {
            return "TelmedexOffer";
        } else if (clazz.equals(TelmedexDictionary.class)) {
            return "TelmedexDictionary";
        } else if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
            return "TelmedexLocalNotificationRealm";
        } else if (clazz.equals(TelmedexMethodsOfPayment.class)) {
            // TelmedexMethodsOfPayment here and TelmedexPaymentMethods further down are distinct
            // classes from the payment and transactions packages. Each has its own branch and
            // literal; swapping them would hand one type's name to the other.
            return "TelmedexMethodsOfPayment";
        } else if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
            return "TelmedexPaymentEnrolledCard";
        } else if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
            return "TelmedexPaymentPendingCardEnrollment";
        } else if (clazz.equals(TelmedexInitPaymentMethod.class)) {
            return "TelmedexInitPaymentMethod";
        } else if (clazz.equals(TelmedexMobileTransaction.class)) {
            return "TelmedexMobileTransaction";
        } else if (clazz.equals(HouseholdCustomer.class)) {
            return "HouseholdCustomer";
        } else if (clazz.equals(HouseholdBalance.class)) {
            return "HouseholdBalance";
        } else if (clazz.equals(Account.class)) {
            // Account and AccountType are tested separately. Exact equality keeps them apart
            // despite the shared prefix, and the same holds for TelmedexBalance next to
            // TelmedexBalanceWrapper and TelmedexPendingPoints next to its wrapper.
            return "Account";
        } else if (clazz.equals(AccountType.class)) {
            return "AccountType";
        } else if (clazz.equals(HouseholdInvitationDetails.class)) {
            return "HouseholdInvitationDetails";
        } else if (clazz.equals(TelmedexBalanceWrapper.class)) {
            return "TelmedexBalanceWrapper";
        } else if (clazz.equals(TelmedexBalance.class)) {
            return "TelmedexBalance";
        } else if (clazz.equals(TelmedexAccountPointBalance.class)) {
            return "TelmedexAccountPointBalance";
        } else if (clazz.equals(TelmedexMoneyValue.class)) {
            return "TelmedexMoneyValue";
        } else if (clazz.equals(TelmedexProgressTracker.class)) {
            return "TelmedexProgressTracker";
        } else if (clazz.equals(TelmedexProgressTick.class)) {
            return "TelmedexProgressTick";
        } else if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
            return "TelmedexPendingPointsWrapper";
        } else if (clazz.equals(TelmedexPendingPoints.class)) {
            return "TelmedexPendingPoints";
        } else if (clazz.equals(TelmedexExpirationPoints.class)) {
            return "TelmedexExpirationPoints";
        } else if (clazz.equals(TelmedexCustomerDetails.class)) {
            // TelmedexCustomerDetails and TelmedexCustomerDetailsPermissions are two separate
            // model classes, so each needs its own branch. A permissions object is not reported
            // under the details name, because the test is equality, not a prefix or containment
            // check.
            return "TelmedexCustomerDetails";
        } else if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
            return "TelmedexCustomerDetailsPermissions";
        } else if (clazz.equals(TelmedexCustomerAddress.class)) {
            return "TelmedexCustomerAddress";
        } else if (clazz.equals(TelmedexPreferredBrand.class)) {
            return "TelmedexPreferredBrand";
        } else if (clazz.equals(TelmedexRecognitionSchema.class)) {
            return "TelmedexRecognitionSchema";
        } else if (clazz.equals(TelmedexTier.class)) {
            return "TelmedexTier";
        } else if (clazz.equals(TelmedexCustomerTier.class)) {
            // TelmedexTier and TelmedexCustomerTier sit in adjacent branches. Their order does not
            // matter, since neither test can match the other class.
            return "TelmedexCustomerTier";
        } else if (clazz.equals(TelmedexPaymentIdentifier.class)) {
            return "TelmedexPaymentIdentifier";
        } else if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
            return "TelmedexTermsAndConditionsVersion";
        } else if (clazz.equals(TelmedexAnswerChoice.class)) {
            return "TelmedexAnswerChoice";
        } else if (clazz.equals(TelmedexSurveyQuestion.class)) {
            return "TelmedexSurveyQuestion";
        } else if (clazz.equals(TelmedexSurvey.class)) {
            return "TelmedexSurvey";
        } else if (clazz.equals(TelmedexSurveyAnswer.class)) {
            return "TelmedexSurveyAnswer";
        } else if (clazz.equals(TelmedexSurveyRequest.class)) {
            return "TelmedexSurveyRequest";
        } else if (clazz.equals(TelmedexSurveyFilled.class)) {
            return "TelmedexSurveyFilled";
        } else if (clazz.equals(TelmedexWebComponent.class)) {
            return "TelmedexWebComponent";
        } else if (clazz.equals(TelmedexWebComponentAttributes.class)) {
            // TelmedexWebComponentAttributes and TelmedexWebComponentAttribute differ by one
            // letter. The returned literals must differ the same way, because callers receive only
            // the string and cannot recover which class was meant.
            return "TelmedexWebComponentAttributes";
        } else if (clazz.equals(TelmedexWebComponentAttribute.class)) {
            return "TelmedexWebComponentAttribute";
        } else if (clazz.equals(TelmedexTransaction.class)) {
            return "TelmedexTransaction";
        } else if (clazz.equals(TelmedexIssuedCoupons.class)) {
            return "TelmedexIssuedCoupons";
        } else if (clazz.equals(TelmedexUsedCoupons.class)) {
            return "TelmedexUsedCoupons";
        } else if (clazz.equals(TelmedexProducts.class)) {
            return "TelmedexProducts";
        } else if (clazz.equals(TelmedexPaymentMethods.class)) {
            return "TelmedexPaymentMethods";
        } else if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
            return "TelmedexTransactionEarnedPoints";
        } else if (clazz.equals(TelmedexLocationAddress.class)) {
            // TelmedexLocationAddress comes from the transactions package, while TelmedexLocation
            // and TelmedexOpeningHour below come from the location package. The returned name
            // carries no package, so two model classes sharing a simple name in different packages
            // could not be told apart by this string.
            return "TelmedexLocationAddress";
        } else if (clazz.equals(TelmedexOrder.class)) {
            return "TelmedexOrder";
        } else if (clazz.equals(TelmedexOrderItem.class)) {
            return "TelmedexOrderItem";
        } else if (clazz.equals(TelmedexPointType.class)) {
            return "TelmedexPointType";
        } else if (clazz.equals(TelmedexBadge.class)) {
            return "TelmedexBadge";
        } else if (clazz.equals(TelmedexBadgeCategory.class)) {
            return "TelmedexBadgeCategory";
        } else if (clazz.equals(TelmedexBadgeTracker.class)) {
            return "TelmedexBadgeTracker";
        } else if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
            return "TelmedexJourneyPlannerLatLng";
        } else if (clazz.equals(TelmedexLocation.class)) {
            return "TelmedexLocation";
        } else if (clazz.equals(TelmedexOpeningHour.class)) {
            return "TelmedexOpeningHour";
        } else if (clazz.equals(TelmedexMessage.class)) {
            return "TelmedexMessage";
        } else if (clazz.equals(TelmedexCustomerCard.class)) {
            // TelmedexCustomerCard from the fulfillment package and TelmedexCard from the wallet
            // package are different types, each with its own literal. A lookup for either never
            // lands on the other's branch.
            return "TelmedexCustomerCard";
        } else if (clazz.equals(TelmedexContactCallUsContent.class)) {
            return "TelmedexContactCallUsContent";
        } else if (clazz.equals(TelmedexContactCallUs.class)) {
            return "TelmedexContactCallUs";
        } else if (clazz.equals(TelmedexContactFaqCategory.class)) {
            return "TelmedexContactFaqCategory";
        } else if (clazz.equals(TelmedexContactFaq.class)) {
            return "TelmedexContactFaq";
        } else if (clazz.equals(TelmedexContactLanguage.class)) {
            return "TelmedexContactLanguage";
        } else if (clazz.equals(TelmedexCoupon.class)) {
            // As the last branch, this one costs the longest walk. Classes appended after it pay
            // one more comparison each but keep the same exact-match behaviour.
            return "TelmedexCoupon";
        } else {
            // Reached for any class not listed above. The exception object is built by the
            // inherited getMissingProxyClassException and thrown here, so the method never returns
            // null or an empty name: every normal exit is one of the literals.
            throw getMissingProxyClassException(clazz);
        }
    }
}
