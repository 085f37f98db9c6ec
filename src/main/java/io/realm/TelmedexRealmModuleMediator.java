/*
 * Builds, once when the class is first initialized, a fixed read-only set of the Realm model
 * classes this mediator covers, and keeps it in a static field shared by every instance. A static
 * initializer fills a local HashSet with one class literal per model type, then publishes it as an
 * unmodifiable view. The types span partners, wallet cards, lotteries, auctions, rewards,
 * payments, households, balances, members, surveys, web components, transactions, badges,
 * locations, messages, contact data and coupons. The class is package-private, extends
 * RealmProxyMediator and carries the @RealmModule annotation. No call order is needed beyond
 * normal class loading, since the set is complete before any code can read it.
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
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Realm mediator holding the static registry of the model classes it handles.
 */
@RealmModule
class TelmedexRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds 79 distinct model classes once the static block ends. Being static final, it is
     * assigned exactly once, and class initialization completes before other code can observe the
     * field, so readers always see the full set.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 79 matches the 79 add calls below. HashSet rounds it up to a
        // table of 128 buckets with a resize threshold of 128 × 0.75 = 96, so all 79 entries fit
        // without a rehash. Adding more than 17 further classes would cause one resize, which
        // changes nothing but timing.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(79);
        // Each argument is a class literal checked against Class<? extends RealmModel>, so a type
        // that does not implement RealmModel fails to compile here rather than at run time.
        // Registering another model class takes an import plus one add line in this block.
        modelClasses.add(TelmedexPartner.class);
        modelClasses.add(TelmedexPartnerAttribute.class);
        modelClasses.add(TelmedexPartnerLinks.class);
        modelClasses.add(TelmedexRealmString.class);
        // The order of the add calls has no effect on the result, because HashSet keeps no
        // insertion order; grouping the lines by feature package only aids reading.
        modelClasses.add(TelmedexCard.class);
        modelClasses.add(TelmedexLottery.class);
        modelClasses.add(TelmedexLotteryPrizeList.class);
        modelClasses.add(TelmedexLotteryCoupon.class);
        // Auction comes from a model package that, unlike every other import here, has no realm
        // segment in its path. It is still accepted, because the bound only requires that it
        // implement RealmModel.
        modelClasses.add(Auction.class);
        modelClasses.add(TelmedexRewardCategory.class);
        modelClasses.add(TelmedexReward.class);
        modelClasses.add(TelmedexPricePlan.class);
        modelClasses.add(TelmedexImage.class);
        modelClasses.add(TelmedexComment.class);
        modelClasses.add(TelmedexBasketItem.class);
        modelClasses.add(TelmedexOffer.class);
        modelClasses.add(TelmedexDictionary.class);
        modelClasses.add(TelmedexLocalNotificationRealm.class);
        // TelmedexMethodsOfPayment here and TelmedexPaymentMethods in the transactions group are
        // distinct classes from different packages, so both remain in the set as separate entries.
        modelClasses.add(TelmedexMethodsOfPayment.class);
        modelClasses.add(TelmedexPaymentEnrolledCard.class);
        modelClasses.add(TelmedexPaymentPendingCardEnrollment.class);
        modelClasses.add(TelmedexInitPaymentMethod.class);
        modelClasses.add(TelmedexMobileTransaction.class);
        // Household types carry no Telmedex prefix. Set membership depends on Class identity, not
        // simple names, so Account here would not clash with a same-named class from another
        // package.
        modelClasses.add(HouseholdCustomer.class);
        modelClasses.add(HouseholdBalance.class);
        modelClasses.add(Account.class);
        modelClasses.add(AccountType.class);
        modelClasses.add(HouseholdInvitationDetails.class);
        modelClasses.add(TelmedexBalanceWrapper.class);
        modelClasses.add(TelmedexBalance.class);
        modelClasses.add(TelmedexAccountPointBalance.class);
        modelClasses.add(TelmedexMoneyValue.class);
        modelClasses.add(TelmedexProgressTracker.class);
        modelClasses.add(TelmedexProgressTick.class);
        modelClasses.add(TelmedexPendingPointsWrapper.class);
        modelClasses.add(TelmedexPendingPoints.class);
        modelClasses.add(TelmedexExpirationPoints.class);
        // TelmedexTier and TelmedexCustomerTier, listed a few lines below, are separate classes,
        // and each needs its own add call.
        modelClasses.add(TelmedexCustomerDetails.class);
        modelClasses.add(TelmedexCustomerDetailsPermissions.class);
        modelClasses.add(TelmedexCustomerAddress.class);
        modelClasses.add(TelmedexPreferredBrand.class);
        modelClasses.add(TelmedexRecognitionSchema.class);
        modelClasses.add(TelmedexTier.class);
        modelClasses.add(TelmedexCustomerTier.class);
        modelClasses.add(TelmedexPaymentIdentifier.class);
        modelClasses.add(TelmedexTermsAndConditionsVersion.class);
        // Survey question, answer choice and answer types are each listed on their own line.
        // Registering one class does not add the classes its fields refer to, since each add
        // inserts exactly one Class object.
        modelClasses.add(TelmedexAnswerChoice.class);
        modelClasses.add(TelmedexSurveyQuestion.class);
        modelClasses.add(TelmedexSurvey.class);
        modelClasses.add(TelmedexSurveyAnswer.class);
        modelClasses.add(TelmedexSurveyRequest.class);
        modelClasses.add(TelmedexSurveyFilled.class);
        modelClasses.add(TelmedexWebComponent.class);
        modelClasses.add(TelmedexWebComponentAttributes.class);
        modelClasses.add(TelmedexWebComponentAttribute.class);
        modelClasses.add(TelmedexTransaction.class);
        modelClasses.add(TelmedexIssuedCoupons.class);
        modelClasses.add(TelmedexUsedCoupons.class);
        modelClasses.add(TelmedexProducts.class);
        modelClasses.add(TelmedexPaymentMethods.class);
        modelClasses.add(TelmedexTransactionEarnedPoints.class);
        modelClasses.add(TelmedexLocationAddress.class);
        modelClasses.add(TelmedexOrder.class);
        modelClasses.add(TelmedexOrderItem.class);
        // A repeated add of a class already present returns false and leaves the set unchanged.
        // The size therefore stays at 79 only while every line names a different class.
        modelClasses.add(TelmedexPointType.class);
        modelClasses.add(TelmedexBadge.class);
        modelClasses.add(TelmedexBadgeCategory.class);
        modelClasses.add(TelmedexBadgeTracker.class);
        modelClasses.add(TelmedexJourneyPlannerLatLng.class);
        modelClasses.add(TelmedexLocation.class);
        modelClasses.add(TelmedexOpeningHour.class);
        modelClasses.add(TelmedexMessage.class);
        // TelmedexCustomerCard from the fulfillment package is a different class from TelmedexCard
        // registered earlier from the wallet package, so both count toward the 79.
        modelClasses.add(TelmedexCustomerCard.class);
        modelClasses.add(TelmedexContactCallUsContent.class);
        modelClasses.add(TelmedexContactCallUs.class);
        modelClasses.add(TelmedexContactFaqCategory.class);
        modelClasses.add(TelmedexContactFaq.class);
        modelClasses.add(TelmedexContactLanguage.class);
        // Counting from TelmedexPartner down to this line gives 79 add calls, which matches the
        // capacity handed to the HashSet.
        modelClasses.add(TelmedexCoupon.class);
        // Wraps the local set in an unmodifiable view, so any add, remove or clear through
        // MODEL_CLASSES throws UnsupportedOperationException. Once the block ends, the backing
        // HashSet is reachable only through this view, so its contents stay fixed.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

}
