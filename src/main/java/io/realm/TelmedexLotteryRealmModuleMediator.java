/*
 * Builds a fixed registry of 79 model classes, drawn from the imported feature packages, and
 * exposes it through the single static field MODEL_CLASSES. The static initializer fills a local
 * HashSet, then publishes it wrapped in a read-only view. Class initialization finishes before any
 * other code can read the field, so readers always see the complete set. The class is
 * package-private inside io.realm and extends RealmProxyMediator under the RealmModule annotation,
 * so only code in the io.realm package can name it.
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

/*
 * Holds the static set of Realm model classes that the module registers.
 */
@RealmModule
class TelmedexLotteryRealmModuleMediator extends RealmProxyMediator {

    /**
     * The element type is bounded by RealmModel, so the compiler rejects any class that does not
     * extend or implement RealmModel. Being static final and assigned once in the initializer
     * below, the set is shared by every instance of the mediator.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity matches the number of add calls below. HashMap rounds 79 up to a
        // table of 128 buckets with a resize threshold of 96 at the default 0.75 load factor, so
        // filling the set never triggers a rehash. Past 96 entries the set still works but resizes
        // once during the fill.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(79);
        // These five calls are entries 1 to 5 of the running count. Their order has no effect on
        // the result, because HashSet keeps no insertion order, so code that iterates
        // MODEL_CLASSES must not rely on the sequence written here.
        modelClasses.add(TelmedexPartner.class);
        modelClasses.add(TelmedexPartnerAttribute.class);
        modelClasses.add(TelmedexPartnerLinks.class);
        modelClasses.add(TelmedexRealmString.class);
        modelClasses.add(TelmedexCard.class);

        // Entries 6 to 9. Each add takes a plain Class reference, so a listed type must be
        // imported above. Removing an import makes this block fail to compile rather than silently
        // dropping the class from the set.
        modelClasses.add(TelmedexLottery.class);
        modelClasses.add(TelmedexLotteryPrizeList.class);
        modelClasses.add(TelmedexLotteryCoupon.class);
        modelClasses.add(Auction.class);

        // Entries 10 to 14. Blank lines and grouping in this block are purely visual; membership
        // in the set is all that matters.
        modelClasses.add(TelmedexRewardCategory.class);
        modelClasses.add(TelmedexReward.class);
        modelClasses.add(TelmedexPricePlan.class);
        modelClasses.add(TelmedexImage.class);
        modelClasses.add(TelmedexComment.class);


        // Entries 15 to 21. Adding a class that is already present returns false and leaves the
        // size unchanged. A repeated line would therefore be absorbed silently, and the set would
        // hold fewer classes than the number of add calls suggests.
        modelClasses.add(TelmedexBasketItem.class);
        modelClasses.add(TelmedexOffer.class);
        modelClasses.add(TelmedexDictionary.class);
        modelClasses.add(TelmedexLocalNotificationRealm.class);
        modelClasses.add(TelmedexMethodsOfPayment.class);
        modelClasses.add(TelmedexPaymentEnrolledCard.class);
        modelClasses.add(TelmedexPaymentPendingCardEnrollment.class);

        // Entry 22 on its own.
        modelClasses.add(TelmedexInitPaymentMethod.class);

        // Entries 23 to 44, the longest unbroken run in the list at 22 classes.
        modelClasses.add(TelmedexMobileTransaction.class);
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
        modelClasses.add(TelmedexCustomerDetails.class);
        modelClasses.add(TelmedexCustomerDetailsPermissions.class);
        modelClasses.add(TelmedexCustomerAddress.class);
        modelClasses.add(TelmedexPreferredBrand.class);
        modelClasses.add(TelmedexRecognitionSchema.class);
        modelClasses.add(TelmedexTier.class);
        modelClasses.add(TelmedexCustomerTier.class);

        // Entry 45.
        modelClasses.add(TelmedexPaymentIdentifier.class);

        // Entry 46.
        modelClasses.add(TelmedexTermsAndConditionsVersion.class);

        // Entries 47 to 79, a run of 33. The total works out as 5 + 4 + 5 + 7 + 1 + 22 + 1 + 1 +
        // 33 = 79, the same figure passed to the HashSet constructor. When a class is added or
        // removed, the capacity argument can be updated too so the two stay in step.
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
        modelClasses.add(TelmedexPointType.class);
        modelClasses.add(TelmedexBadge.class);
        modelClasses.add(TelmedexBadgeCategory.class);
        modelClasses.add(TelmedexBadgeTracker.class);
        modelClasses.add(TelmedexJourneyPlannerLatLng.class);
        modelClasses.add(TelmedexLocation.class);
        modelClasses.add(TelmedexOpeningHour.class);
        modelClasses.add(TelmedexMessage.class);
        modelClasses.add(TelmedexCustomerCard.class);
        modelClasses.add(TelmedexContactCallUsContent.class);
        modelClasses.add(TelmedexContactCallUs.class);
        modelClasses.add(TelmedexContactFaqCategory.class);
        modelClasses.add(TelmedexContactFaq.class);
        modelClasses.add(TelmedexContactLanguage.class);
        // Entry 79, the last add. A new model type belongs above the assignment that follows, so
        // the set is complete at the moment it is published.
        modelClasses.add(TelmedexCoupon.class);

        // unmodifiableSet returns a read-only view over modelClasses rather than a copy. Any add,
        // remove or clear through MODEL_CLASSES throws UnsupportedOperationException. Because
        // modelClasses is a local variable that goes out of scope when this block ends, no other
        // code holds a reference through which the contents could change.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

}
