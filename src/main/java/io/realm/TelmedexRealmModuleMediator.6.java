/*
 * Dispatches object copies for a fixed group of 79 Realm model classes to each class's generated
 * proxy. When the class loads, a static initializer fills one HashSet with the model classes, and
 * getModelClasses hands back that same set. copyOrUpdate takes an unmanaged object or a proxy and
 * works out its model class. It then walks an if-else chain of exact Class comparisons until one
 * matches. That branch fetches the class's column layout from the Realm's schema and passes it,
 * with the object and the untouched update, cache and flags arguments, to the proxy's static
 * copyOrUpdate; a class with no branch ends in the exception at the end of the chain.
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
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The class has no access modifier, so only code in io.realm can refer to it by name. It keeps no
 * instance fields; its only state is the static MODEL_CLASSES set, so every instance answers both
 * overridden methods the same way.
 */
@RealmModule
class TelmedexRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the 79 model classes this mediator handles. The reference is final and is assigned
     * once, at the end of the static block below, after all 79 adds. Because class initialization
     * completes before the class is used, no reader sees a partly filled set through this field.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The set is built in a local variable and published to MODEL_CLASSES only after the last
        // add. A HashSet drops duplicates, so adding a class a second time would leave the size at
        // 79. Its iteration order follows hash codes, not the order of the add calls below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // The adds follow the same order as the branches in copyOrUpdate, group by group, starting
        // with the four partner-package classes. Keeping both lists in step lets a reader check
        // side by side that each class here has a branch there.
        modelClasses.add(TelmedexPartner.class);
        modelClasses.add(TelmedexPartnerAttribute.class);
        modelClasses.add(TelmedexPartnerLinks.class);
        modelClasses.add(TelmedexRealmString.class);
        // TelmedexCard is the only class taken from the wallet package.
        modelClasses.add(TelmedexCard.class);
        // The three lottery classes come next, in the same order as their branches: lottery, prize
        // list, then lottery coupon.
        modelClasses.add(TelmedexLottery.class);
        modelClasses.add(TelmedexLotteryPrizeList.class);
        modelClasses.add(TelmedexLotteryCoupon.class);
        // Auction's package, redemption.auction.data.model, ends in data.model rather than
        // data.model.realm, unlike the other redemption classes. Its proxy name differs in the
        // same way.
        modelClasses.add(Auction.class);
        // The five reward classes are added together, followed by the basket item, which has a
        // redemption package of its own.
        modelClasses.add(TelmedexRewardCategory.class);
        modelClasses.add(TelmedexReward.class);
        modelClasses.add(TelmedexPricePlan.class);
        modelClasses.add(TelmedexImage.class);
        modelClasses.add(TelmedexComment.class);
        modelClasses.add(TelmedexBasketItem.class);
        // TelmedexOffer, TelmedexDictionary and TelmedexLocalNotificationRealm each come from a
        // package that contributes only one class to this set.
        modelClasses.add(TelmedexOffer.class);
        modelClasses.add(TelmedexDictionary.class);
        modelClasses.add(TelmedexLocalNotificationRealm.class);
        // Five payment-package classes follow. TelmedexPaymentIdentifier is in the separate
        // payment_identifier package and is added further down with the member and survey groups
        // around it.
        modelClasses.add(TelmedexMethodsOfPayment.class);
        modelClasses.add(TelmedexPaymentEnrolledCard.class);
        modelClasses.add(TelmedexPaymentPendingCardEnrollment.class);
        modelClasses.add(TelmedexInitPaymentMethod.class);
        modelClasses.add(TelmedexMobileTransaction.class);
        // The household group has five classes. Apart from Auction, these are the only models here
        // whose names lack the Telmedex prefix.
        modelClasses.add(HouseholdCustomer.class);
        modelClasses.add(HouseholdBalance.class);
        modelClasses.add(Account.class);
        modelClasses.add(AccountType.class);
        modelClasses.add(HouseholdInvitationDetails.class);
        // The nine balance-package classes are added next. Each wrapper is listed just before the
        // type it shares a name with.
        modelClasses.add(TelmedexBalanceWrapper.class);
        modelClasses.add(TelmedexBalance.class);
        modelClasses.add(TelmedexAccountPointBalance.class);
        modelClasses.add(TelmedexMoneyValue.class);
        modelClasses.add(TelmedexProgressTracker.class);
        modelClasses.add(TelmedexProgressTick.class);
        modelClasses.add(TelmedexPendingPointsWrapper.class);
        modelClasses.add(TelmedexPendingPoints.class);
        modelClasses.add(TelmedexExpirationPoints.class);
        // Seven member-package classes follow, with TelmedexTier added just before
        // TelmedexCustomerTier.
        modelClasses.add(TelmedexCustomerDetails.class);
        modelClasses.add(TelmedexCustomerDetailsPermissions.class);
        modelClasses.add(TelmedexCustomerAddress.class);
        modelClasses.add(TelmedexPreferredBrand.class);
        modelClasses.add(TelmedexRecognitionSchema.class);
        modelClasses.add(TelmedexTier.class);
        modelClasses.add(TelmedexCustomerTier.class);
        modelClasses.add(TelmedexPaymentIdentifier.class);
        // TelmedexTermsAndConditionsVersion is the single class from the termsandconditions
        // package.
        modelClasses.add(TelmedexTermsAndConditionsVersion.class);
        // The six survey classes are added together, TelmedexAnswerChoice first and
        // TelmedexSurveyFilled last.
        modelClasses.add(TelmedexAnswerChoice.class);
        modelClasses.add(TelmedexSurveyQuestion.class);
        modelClasses.add(TelmedexSurvey.class);
        modelClasses.add(TelmedexSurveyAnswer.class);
        modelClasses.add(TelmedexSurveyRequest.class);
        modelClasses.add(TelmedexSurveyFilled.class);
        // Three web_component classes, including the plural and singular attribute types whose
        // names differ by one letter.
        modelClasses.add(TelmedexWebComponent.class);
        modelClasses.add(TelmedexWebComponentAttributes.class);
        modelClasses.add(TelmedexWebComponentAttribute.class);
        // Ten transactions-package classes, the largest group in the set, ahead of balance with
        // nine.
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
        // Three badge classes come first, then the three location classes.
        modelClasses.add(TelmedexBadge.class);
        modelClasses.add(TelmedexBadgeCategory.class);
        modelClasses.add(TelmedexBadgeTracker.class);
        modelClasses.add(TelmedexJourneyPlannerLatLng.class);
        modelClasses.add(TelmedexLocation.class);
        modelClasses.add(TelmedexOpeningHour.class);
        // TelmedexMessage from communication and TelmedexCustomerCard from fulfillment are the
        // only classes of their packages.
        modelClasses.add(TelmedexMessage.class);
        modelClasses.add(TelmedexCustomerCard.class);
        // Five contact_form classes. TelmedexContactCallUsContent is added before
        // TelmedexContactCallUs, matching the branch order.
        modelClasses.add(TelmedexContactCallUsContent.class);
        modelClasses.add(TelmedexContactCallUs.class);
        modelClasses.add(TelmedexContactFaqCategory.class);
        modelClasses.add(TelmedexContactFaq.class);
        modelClasses.add(TelmedexContactLanguage.class);
        // TelmedexCoupon, from a coupon package of its own, is the last add and matches the last
        // branch of copyOrUpdate.
        modelClasses.add(TelmedexCoupon.class);
        // Because the field is assigned only now, MODEL_CLASSES holds all 79 entries from the
        // moment the class finishes loading. A class missing from the adds above is left out of
        // getModelClasses even if copyOrUpdate has a branch for it.
        MODEL_CLASSES = modelClasses;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Each call returns the very object built in the static block, not a copy. Two calls
        // therefore give identical references, and a change made through one result is seen
        // through every other.
        return MODEL_CLASSES;
    }

    /**
     * Finds obj's model class, picks the one branch below whose class literal equals it, and
     * returns that proxy's result cast to E. A null obj fails the instanceof test and then throws
     * NullPointerException at obj.getClass(), before any branch runs or the schema is touched.
     * This method never reads update, cache or flags; each branch passes the same references on,
     * so anything the proxy puts into cache stays visible to the caller.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Dispatch uses equals on Class objects, not isAssignableFrom, so a branch matches only
        // its exact model class. A plain instance of a subclass of a model class gets that
        // subclass as clazz, fails every test and ends at the exception below. Because matching is
        // exact, branch order never changes which branch is taken, only how many comparisons run
        // first. There are 79 branches: TelmedexPartner is found after one equals call,
        // TelmedexCoupon after 79, and an unlisted class is rejected after 79. A second branch for
        // a class already tested above could never be reached, so each model class must appear
        // exactly once.
        if (clazz.equals(TelmedexPartner.class)) {
            // Each branch looks up the column layout for its class in realm.getSchema() on every
            // call and casts it to that proxy's own ColumnInfo type. The class literal given to
            // getColumnInfo, the ColumnInfo cast, the proxy and the cast of obj must all name the
            // same model. A mismatch still compiles but throws ClassCastException at run time. The
            // cast of obj cannot fail as written, because clazz equals TelmedexPartner.class and
            // clazz is obj's class or its direct superclass. clazz.cast brings the model-typed
            // result back to E without an unchecked cast.
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.TelmedexPartnerColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner.class), (com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexPartnerAttribute.class)) {
            // This is the second test in the chain, so a TelmedexPartnerAttribute costs two equals
            // calls. The proxy name is the model's full name with every dot replaced by an
            // underscore, followed by RealmProxy. The nested ColumnInfo type is the simple name
            // followed by ColumnInfo, and every branch here follows this same pattern.
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.TelmedexPartnerAttributeColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerAttribute.class), (com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerAttribute) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexPartnerLinks.class)) {
            // This is the third test. The getColumnInfo argument spells out the full package even
            // though TelmedexPartnerLinks is imported. Both forms name the same Class object, so
            // either can be used without changing behavior.
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.TelmedexPartnerLinksColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerLinks.class), (com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerLinks) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexRealmString.class)) {
            // TelmedexRealmString belongs to the partner package, so its proxy path runs through
            // partner_data_model_realm even though the name suggests general use.
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.TelmedexRealmStringColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexRealmString.class), (com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexRealmString) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexCard.class)) {
            // TelmedexCard comes from the wallet package. TelmedexCustomerCard in fulfillment and
            // TelmedexPaymentEnrolledCard in payment are separate types with their own branches,
            // and none of them matches the others.
            return clazz.cast(com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.TelmedexCardColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.wallet.data.model.realm.TelmedexCard.class), (com.talronor.clm.mobile.telmedex.wallet.data.model.realm.TelmedexCard) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexLottery.class)) {
            // This is the sixth test and the first of three lottery branches. A TelmedexLottery
            // reaches it after five failed comparisons, against the four partner classes and
            // TelmedexCard.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.TelmedexLotteryColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLottery.class), (com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLottery) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexLotteryPrizeList.class)) {
            // This is the seventh test. The model lives in redemption.lottery, so by the naming
            // pattern its proxy name carries the segments redemption_lottery_data_model_realm.
            // Moving the model to another package would change the proxy name this branch has to
            // spell.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.TelmedexLotteryPrizeListColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryPrizeList.class), (com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryPrizeList) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexLotteryCoupon.class)) {
            // TelmedexLotteryCoupon is its own type in the lottery package, distinct from
            // TelmedexCoupon near the end of the chain, so each needs its own branch.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.TelmedexLotteryCouponColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryCoupon.class), (com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryCoupon) obj, update, cache, flags));
        } else if (clazz.equals(Auction.class)) {
            // This is the ninth test. Auction's package has no trailing realm segment, so its
            // proxy name ends in data_model_AuctionRealmProxy, and its ColumnInfo is
            // AuctionColumnInfo. Copying the data_model_realm_ spelling from the neighboring
            // branches would not produce this proxy's name.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.AuctionColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.redemption.auction.data.model.Auction.class), (com.talronor.clm.mobile.telmedex.redemption.auction.data.model.Auction) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexRewardCategory.class)) {
            // This is the tenth test and the first of five reward-package branches. All five share
            // the proxy prefix redemption_reward_data_model_realm_, and only the class name after
            // it differs.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.TelmedexRewardCategoryColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexRewardCategory.class), (com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexRewardCategory) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexReward.class)) {
            // This is the eleventh test. Java evaluates arguments left to right, so getColumnInfo
            // runs and its result is cast to TelmedexRewardColumnInfo before obj is cast. If the
            // schema lookup throws, the proxy is never called and this method copies nothing.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.TelmedexRewardColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexReward.class), (com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexReward) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexPricePlan.class)) {
            // This is the twelfth test. The update flag reaches the proxy exactly as the caller
            // gave it. The choice of branch depends only on the class, so true and false both lead
            // here for a TelmedexPricePlan.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.TelmedexPricePlanColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexPricePlan.class), (com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexPricePlan) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexImage.class)) {
            // This is the thirteenth test. TelmedexImage sits in the reward package, so its proxy
            // path runs through redemption_reward rather than through a package of its own.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.TelmedexImageColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexImage.class), (com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexImage) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexComment.class)) {
            // This is the fourteenth test and the last of the reward branches. TelmedexComment
            // also lives under redemption.reward.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.TelmedexCommentColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexComment.class), (com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexComment) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexBasketItem.class)) {
            // This is the fifteenth test. TelmedexBasketItem is the only class taken from
            // redemption.basket, so its proxy prefix is redemption_basket_data_model_realm_.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.TelmedexBasketItemColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.redemption.basket.data.model.realm.TelmedexBasketItem.class), (com.talronor.clm.mobile.telmedex.redemption.basket.data.model.realm.TelmedexBasketItem) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexOffer.class)) {
            // This is the sixteenth test. For a TelmedexOffer created with new, clazz is
            // TelmedexOffer.class directly. For a managed TelmedexOffer proxy, getSuperclass
            // yields the same literal, so both kinds of object land here.
            return clazz.cast(com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.TelmedexOfferColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.offer.data.model.realm.TelmedexOffer.class), (com.talronor.clm.mobile.telmedex.offer.data.model.realm.TelmedexOffer) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexDictionary.class)) {
            // This is the seventeenth test. The package is util.dictionary.data.model.realm, so
            // the proxy name begins with the segments util_dictionary. The notification model
            // handled next also sits under util, but in util.realm.notification.
            return clazz.cast(com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.TelmedexDictionaryColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.util.dictionary.data.model.realm.TelmedexDictionary.class), (com.talronor.clm.mobile.telmedex.util.dictionary.data.model.realm.TelmedexDictionary) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
            // The model name already ends in Realm, so the proxy name carries the word twice, as
            // TelmedexLocalNotificationRealmRealmProxy. Its column info type is
            // TelmedexLocalNotificationRealmColumnInfo.
            return clazz.cast(com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.TelmedexLocalNotificationRealmColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationRealm.class), (com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationRealm) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexMethodsOfPayment.class)) {
            // TelmedexMethodsOfPayment belongs to the payment package, and its proxy path runs
            // through payment. Do not confuse it with TelmedexPaymentMethods in the transactions
            // group.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.TelmedexMethodsOfPaymentColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMethodsOfPayment.class), (com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMethodsOfPayment) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
            // This is the twentieth test. TelmedexPaymentEnrolledCard and
            // TelmedexPaymentPendingCardEnrollment share the payment prefix and the word Card.
            // Each branch keeps its own proxy, ColumnInfo and cast, and an object of either kind
            // is matched only by its own literal.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.TelmedexPaymentEnrolledCardColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentEnrolledCard.class), (com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentEnrolledCard) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
            // This is the twenty-first test. clazz.cast passes a null result through as null and a
            // TelmedexPaymentPendingCardEnrollment through unchanged. A result of any other type
            // raises ClassCastException inside this method rather than later at the caller.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.TelmedexPaymentPendingCardEnrollmentColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentPendingCardEnrollment.class), (com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentPendingCardEnrollment) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexInitPaymentMethod.class)) {
            // This is the twenty-second test. TelmedexInitPaymentMethod is a third payment-related
            // name, alongside TelmedexMethodsOfPayment and TelmedexPaymentMethods. Each of the
            // three has its own branch and proxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.TelmedexInitPaymentMethodColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexInitPaymentMethod.class), (com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexInitPaymentMethod) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexMobileTransaction.class)) {
            // This is the twenty-third test and the last payment-package branch.
            // TelmedexMobileTransaction is not the transactions-package TelmedexTransaction, which
            // is tested thirty-three branches later, at position 56.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.TelmedexMobileTransactionColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction.class), (com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction) obj, update, cache, flags));
        } else if (clazz.equals(HouseholdCustomer.class)) {
            // This is the twenty-fourth test and the first of five household branches. These
            // models have no Telmedex prefix, but their proxy names still begin with the full
            // package path, com_talronor_clm_mobile_telmedex_household_data_model_realm_.
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.HouseholdCustomerColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdCustomer.class), (com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdCustomer) obj, update, cache, flags));
        } else if (clazz.equals(HouseholdBalance.class)) {
            // This is the twenty-fifth test. HouseholdBalance belongs to the household package and
            // is a different class from TelmedexBalance, which is tested five branches later, at
            // position 30.
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.HouseholdBalanceColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdBalance.class), (com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdBalance) obj, update, cache, flags));
        } else if (clazz.equals(Account.class)) {
            // This is the twenty-sixth test. Only Account.class matches here. AccountType on the
            // next branch and TelmedexAccountPointBalance further down share part of the name but
            // are never caught by this branch.
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.AccountColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.household.data.model.realm.Account.class), (com.talronor.clm.mobile.telmedex.household.data.model.realm.Account) obj, update, cache, flags));
        } else if (clazz.equals(AccountType.class)) {
            // This is the twenty-seventh test. An AccountType object reaches this branch after
            // twenty-six failed comparisons, while an Account object stopped one test earlier.
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.AccountTypeColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.household.data.model.realm.AccountType.class), (com.talronor.clm.mobile.telmedex.household.data.model.realm.AccountType) obj, update, cache, flags));
        } else if (clazz.equals(HouseholdInvitationDetails.class)) {
            // This is the twenty-eighth test and the last household branch.
            // HouseholdInvitationDetails uses the same household proxy prefix as the four branches
            // above.
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.HouseholdInvitationDetailsColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdInvitationDetails.class), (com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdInvitationDetails) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexBalanceWrapper.class)) {
            // TelmedexBalanceWrapper is tested before TelmedexBalance. Since matching is exact, the
            // wrapper branch never catches a plain balance and the two branches could be swapped
            // without effect.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.TelmedexBalanceWrapperColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalanceWrapper.class), (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalanceWrapper) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexBalance.class)) {
            // This is the thirtieth test. The proxy's result is cast to E through clazz, and E is
            // the caller's static type. A caller passing a TelmedexBalance therefore gets a
            // TelmedexBalance back with no cast of its own.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.TelmedexBalanceColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalance.class), (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalance) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexAccountPointBalance.class)) {
            // This is the thirty-first test. Despite Account in its name,
            // TelmedexAccountPointBalance belongs to the balance package. Its proxy path therefore
            // runs through balance_data_model_realm, not household.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.TelmedexAccountPointBalanceColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexAccountPointBalance.class), (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexAccountPointBalance) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexMoneyValue.class)) {
            // This is the thirty-second test. TelmedexMoneyValue also belongs to the balance
            // package and shares that package's proxy prefix.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.TelmedexMoneyValueColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexMoneyValue.class), (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexMoneyValue) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexProgressTracker.class)) {
            // This is the thirty-third test. TelmedexProgressTracker and TelmedexProgressTick on
            // the next branch share the prefix TelmedexProgress. TelmedexProgressTrackerColumnInfo
            // and TelmedexProgressTickColumnInfo must each stay with their own proxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.TelmedexProgressTrackerColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTracker.class), (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTracker) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexProgressTick.class)) {
            // This is the thirty-fourth test. Every failed test above runs on each copy, so a
            // TelmedexProgressTick costs 34 equals calls before its proxy is reached.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.TelmedexProgressTickColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTick.class), (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTick) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
            // TelmedexPendingPointsWrapper and TelmedexPendingPoints are distinct classes with
            // distinct proxies. As with the balance pair, the wrapper branch matches only the
            // wrapper type.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.TelmedexPendingPointsWrapperColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPointsWrapper.class), (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPointsWrapper) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexPendingPoints.class)) {
            // This is the thirty-sixth test. A TelmedexPendingPoints object fails the wrapper test
            // just above and lands here.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.TelmedexPendingPointsColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPoints.class), (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPoints) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexExpirationPoints.class)) {
            // This is the thirty-seventh test and the last of the nine balance-package branches.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.TelmedexExpirationPointsColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexExpirationPoints.class), (com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexExpirationPoints) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexCustomerDetails.class)) {
            // This is the thirty-eighth test and the first of seven member-package branches. They
            // all share the prefix member_data_model_realm_.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.TelmedexCustomerDetailsColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetails.class), (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetails) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
            // This is the thirty-ninth test. The proxy for the longer name is its own top-level
            // TelmedexCustomerDetailsPermissionsRealmProxy, not a nested type of the
            // TelmedexCustomerDetails proxy, and its ColumnInfo is nested inside it.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.TelmedexCustomerDetailsPermissionsColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetailsPermissions.class), (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetailsPermissions) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexCustomerAddress.class)) {
            // This is the fortieth test. TelmedexCustomerAddress is in the member package and is
            // separate from TelmedexLocationAddress in transactions, which is tested at position
            // 62.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.TelmedexCustomerAddressColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerAddress.class), (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerAddress) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexPreferredBrand.class)) {
            // This is the forty-first test, for TelmedexPreferredBrand from the member package.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.TelmedexPreferredBrandColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexPreferredBrand.class), (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexPreferredBrand) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexRecognitionSchema.class)) {
            // This is the forty-second test. The word Schema in this model's name has no link to
            // realm.getSchema(). That call returns the Realm's schema, and
            // TelmedexRecognitionSchema is just one model looked up in it.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.TelmedexRecognitionSchemaColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexRecognitionSchema.class), (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexRecognitionSchema) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexTier.class)) {
            // This is the forty-third test. TelmedexTier is tested before TelmedexCustomerTier,
            // and each is a separate model with its own ColumnInfo.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.TelmedexTierColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexTier.class), (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexTier) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexCustomerTier.class)) {
            // This is the forty-fourth test and the last member-package branch.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.TelmedexCustomerTierColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerTier.class), (com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerTier) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexPaymentIdentifier.class)) {
            // This is the forty-fifth test. The package name payment_identifier already contains
            // an underscore, which stays as written; only the dots of the package path become
            // underscores. The proxy name therefore reads payment_identifier_data_model_realm.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.TelmedexPaymentIdentifierColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.payment_identifier.data.model.realm.TelmedexPaymentIdentifier.class), (com.talronor.clm.mobile.telmedex.payment_identifier.data.model.realm.TelmedexPaymentIdentifier) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
            // This is the forty-sixth test. termsandconditions is a single package segment with no
            // separators, so the proxy name carries it as one word.
            return clazz.cast(com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.TelmedexTermsAndConditionsVersionColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.termsandconditions.data.model.realm.TelmedexTermsAndConditionsVersion.class), (com.talronor.clm.mobile.telmedex.termsandconditions.data.model.realm.TelmedexTermsAndConditionsVersion) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexAnswerChoice.class)) {
            // This is the forty-seventh test and the first of six survey branches, all under the
            // prefix survey_data_model_realm_.
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.TelmedexAnswerChoiceColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexAnswerChoice.class), (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexAnswerChoice) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexSurveyQuestion.class)) {
            // This is the forty-eighth test. TelmedexSurveyQuestion is tested before
            // TelmedexSurvey, and exact matching means a plain TelmedexSurvey object never stops
            // here.
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.TelmedexSurveyQuestionColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyQuestion.class), (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyQuestion) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexSurvey.class)) {
            // This is the forty-ninth test, for the plain TelmedexSurvey class.
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.TelmedexSurveyColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurvey.class), (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurvey) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexSurveyAnswer.class)) {
            // This is the fiftieth test. TelmedexSurveyAnswer is a separate class from
            // TelmedexAnswerChoice, which was tested three branches earlier.
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.TelmedexSurveyAnswerColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyAnswer.class), (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyAnswer) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexSurveyRequest.class)) {
            // This is the fifty-first test, for TelmedexSurveyRequest.
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.TelmedexSurveyRequestColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyRequest.class), (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyRequest) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexSurveyFilled.class)) {
            // This is the fifty-second test and the last survey branch.
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.TelmedexSurveyFilledColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyFilled.class), (com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyFilled) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexWebComponent.class)) {
            // This is the fifty-third test. web_component keeps its underscore in the proxy name,
            // as payment_identifier does.
            return clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.TelmedexWebComponentColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponent.class), (com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponent) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexWebComponentAttributes.class)) {
            // TelmedexWebComponentAttributes and TelmedexWebComponentAttribute differ by one letter.
            // Exact matching keeps either from catching the other, but their proxy and ColumnInfo
            // names are easy to swap when editing. Pairing AttributesColumnInfo with the Attribute
            // proxy, or the reverse, throws ClassCastException only when that branch runs.
            return clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.TelmedexWebComponentAttributesColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttributes.class), (com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttributes) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexWebComponentAttribute.class)) {
            // This is the fifty-fifth test, for the singular type. Its ColumnInfo is
            // TelmedexWebComponentAttributeColumnInfo, with no s before ColumnInfo.
            return clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.TelmedexWebComponentAttributeColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttribute.class), (com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttribute) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexTransaction.class)) {
            // This is the fifty-sixth test and the first of ten transactions-package branches, the
            // longest run of one package in the chain.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.TelmedexTransactionColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransaction.class), (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransaction) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexIssuedCoupons.class)) {
            // TelmedexIssuedCoupons and TelmedexUsedCoupons are separate from TelmedexCoupon and
            // TelmedexLotteryCoupon. Each of the four names only its own class and proxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.TelmedexIssuedCouponsColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexIssuedCoupons.class), (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexIssuedCoupons) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexUsedCoupons.class)) {
            // This is the fifty-eighth test, for TelmedexUsedCoupons, which is tested right after
            // its issued counterpart.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.TelmedexUsedCouponsColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexUsedCoupons.class), (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexUsedCoupons) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexProducts.class)) {
            // This is the fifty-ninth test, for TelmedexProducts from the transactions package.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.TelmedexProductsColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexProducts.class), (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexProducts) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexPaymentMethods.class)) {
            // TelmedexPaymentMethods is the transactions type and is separate from
            // TelmedexMethodsOfPayment in the payment package. Each has its own proxy and
            // ColumnInfo, and mixing them in one branch throws ClassCastException at run time.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.TelmedexPaymentMethodsColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPaymentMethods.class), (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPaymentMethods) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
            // This is the sixty-first test. TelmedexTransactionEarnedPoints belongs to
            // transactions, not to the balance package with the pending and expiration point
            // classes, so its proxy path runs through transactions.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.TelmedexTransactionEarnedPointsColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransactionEarnedPoints.class), (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexTransactionEarnedPoints) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexLocationAddress.class)) {
            // TelmedexLocationAddress lives in the transactions package, not the location package,
            // so its proxy path runs through transactions_data_model_realm.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.TelmedexLocationAddressColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexLocationAddress.class), (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexLocationAddress) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexOrder.class)) {
            // This is the sixty-third test. TelmedexOrder is tested just before TelmedexOrderItem,
            // and each matches only itself.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.TelmedexOrderColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrder.class), (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrder) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexOrderItem.class)) {
            // This is the sixty-fourth test, for TelmedexOrderItem.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.TelmedexOrderItemColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrderItem.class), (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexOrderItem) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexPointType.class)) {
            // This is the sixty-fifth test and the last transactions-package branch.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.TelmedexPointTypeColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPointType.class), (com.talronor.clm.mobile.telmedex.transactions.data.model.realm.TelmedexPointType) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexBadge.class)) {
            // This is the sixty-sixth test and the first of three badges-package branches, all
            // under badges_data_model_realm_.
            return clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.TelmedexBadgeColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadge.class), (com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadge) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexBadgeCategory.class)) {
            // This is the sixty-seventh test, for TelmedexBadgeCategory.
            return clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.TelmedexBadgeCategoryColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeCategory.class), (com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeCategory) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexBadgeTracker.class)) {
            // This is the sixty-eighth test and the last badge branch.
            return clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.TelmedexBadgeTrackerColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeTracker.class), (com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeTracker) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
            // This is the sixty-ninth test and the first of three location-package branches. The
            // proxy name keeps the mixed case of TelmedexJourneyPlannerLatLng as written.
            return clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.TelmedexJourneyPlannerLatLngColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexJourneyPlannerLatLng.class), (com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexJourneyPlannerLatLng) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexLocation.class)) {
            // This is the seventieth test. TelmedexLocation is in the location package, while
            // TelmedexLocationAddress was handled earlier under transactions.
            return clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.TelmedexLocationColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexLocation.class), (com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexLocation) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexOpeningHour.class)) {
            // This is the seventy-first test and the last location branch.
            return clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.TelmedexOpeningHourColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexOpeningHour.class), (com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexOpeningHour) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexMessage.class)) {
            // This is the seventy-second test. TelmedexMessage is the only class taken from the
            // communication package.
            return clazz.cast(com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.TelmedexMessageColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.communication.data.model.realm.TelmedexMessage.class), (com.talronor.clm.mobile.telmedex.communication.data.model.realm.TelmedexMessage) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexCustomerCard.class)) {
            // This is the seventy-third test. TelmedexCustomerCard comes from the fulfillment
            // package, so its proxy path runs through fulfillment_data_model_realm.
            return clazz.cast(com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.TelmedexCustomerCardColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.fulfillment.data.model.realm.TelmedexCustomerCard.class), (com.talronor.clm.mobile.telmedex.fulfillment.data.model.realm.TelmedexCustomerCard) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexContactCallUsContent.class)) {
            // TelmedexContactCallUsContent has TelmedexContactCallUs as a prefix of its name. Exact
            // Class equality keeps each branch to its own type, so testing the longer name first
            // carries no meaning.
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.TelmedexContactCallUsContentColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUsContent.class), (com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUsContent) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexContactCallUs.class)) {
            // This is the seventy-fifth test. A TelmedexContactCallUs object fails the Content
            // test just above and stops here.
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.TelmedexContactCallUsColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUs.class), (com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUs) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexContactFaqCategory.class)) {
            // This is the seventy-sixth test. contact_form keeps its underscore in the proxy name,
            // as the other underscored package names do.
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.TelmedexContactFaqCategoryColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaqCategory.class), (com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaqCategory) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexContactFaq.class)) {
            // This is the seventy-seventh test. TelmedexContactFaq is tested after
            // TelmedexContactFaqCategory, and each matches only itself.
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.TelmedexContactFaqColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaq.class), (com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaq) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexContactLanguage.class)) {
            // This is the seventy-eighth test and the last contact_form branch.
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.TelmedexContactLanguageColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactLanguage.class), (com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactLanguage) obj, update, cache, flags));
        } else if (clazz.equals(TelmedexCoupon.class)) {
            // This is the final branch, for the only class of the coupon package. A class added to
            // MODEL_CLASSES also needs a new branch before the else below, with its proxy and
            // ColumnInfo, or copies of it end in the exception.
            return clazz.cast(com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.TelmedexCouponColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobile.telmedex.coupon.data.model.realm.TelmedexCoupon.class), (com.talronor.clm.mobile.telmedex.coupon.data.model.realm.TelmedexCoupon) obj, update, cache, flags));
        } else {
            // This is reached for any class without a branch above, including a class that is in
            // MODEL_CLASSES but was never given a branch. getMissingProxyClassException is
            // inherited from RealmProxyMediator and returns the exception that this statement
            // throws. No schema lookup and no proxy call has run by then.
            throw getMissingProxyClassException(clazz);
        }
    }
}
