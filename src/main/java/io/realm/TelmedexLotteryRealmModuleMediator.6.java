/*
 * Copies or updates model objects in a Realm by sending each one to the proxy class of its exact
 * model type, and reports the fixed set of 79 model classes it covers. A static block fills
 * MODEL_CLASSES once, and getModelClasses hands back that same set. copyOrUpdate finds the
 * object's model class and walks a chain of equals tests in the same order as the set. The first
 * match calls that proxy's static copyOrUpdate with the schema's column info for the class,
 * passing realm, the cache map and the import flags through unchanged. A class with no branch ends
 * in the exception built by the base class. The proxies, RealmModel, Realm and ImportFlag are
 * named without imports, so they resolve from this io.realm package.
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
 * The class has no access modifier, so only code in io.realm can name it. It extends
 * RealmProxyMediator and overrides two of its methods, and both depend on the set and the branch
 * chain naming the same 79 classes.
 */
@RealmModule
class TelmedexLotteryRealmModuleMediator extends RealmProxyMediator {

    /**
     * Set of every model class this mediator handles, 79 in all. It is final and assigned only at
     * the end of the static block, so it refers to one set for the life of the class.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Filled through a local and published in one assignment at the end, because a static
        // final field can be assigned only once. As a HashSet it ignores a second add of the same
        // class, and its iteration order does not follow the order of the adds below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // The adds follow the branches of copyOrUpdate entry for entry. A class added here but
        // given no branch there still appears in getModelClasses, yet copying an object of it
        // reaches the final throw.
        modelClasses.add(TelmedexPartner.class);
        modelClasses.add(TelmedexPartnerAttribute.class);
        modelClasses.add(TelmedexPartnerLinks.class);
        modelClasses.add(TelmedexRealmString.class);
        modelClasses.add(TelmedexCard.class);
        // TelmedexLottery, TelmedexLotteryPrizeList and TelmedexLotteryCoupon sit at positions 6
        // to 8, matching the branches that test them sixth to eighth.
        modelClasses.add(TelmedexLottery.class);
        modelClasses.add(TelmedexLotteryPrizeList.class);
        modelClasses.add(TelmedexLotteryCoupon.class);
        // Auction comes from a package that ends in data.model with no realm segment after it, and
        // that difference carries into its proxy name in copyOrUpdate.
        modelClasses.add(Auction.class);
        modelClasses.add(TelmedexRewardCategory.class);
        modelClasses.add(TelmedexReward.class);
        modelClasses.add(TelmedexPricePlan.class);
        modelClasses.add(TelmedexImage.class);
        modelClasses.add(TelmedexComment.class);
        modelClasses.add(TelmedexBasketItem.class);
        modelClasses.add(TelmedexOffer.class);
        // TelmedexDictionary and TelmedexLocalNotificationRealm both sit under util. The second
        // one's package, util.realm.notification, has no data.model part at all.
        modelClasses.add(TelmedexDictionary.class);
        modelClasses.add(TelmedexLocalNotificationRealm.class);
        modelClasses.add(TelmedexMethodsOfPayment.class);
        modelClasses.add(TelmedexPaymentEnrolledCard.class);
        modelClasses.add(TelmedexPaymentPendingCardEnrollment.class);
        modelClasses.add(TelmedexInitPaymentMethod.class);
        modelClasses.add(TelmedexMobileTransaction.class);
        // Positions 24 to 28 hold the five household models, which carry no Telmedex prefix and
        // all share the household data model package.
        modelClasses.add(HouseholdCustomer.class);
        modelClasses.add(HouseholdBalance.class);
        modelClasses.add(Account.class);
        modelClasses.add(AccountType.class);
        modelClasses.add(HouseholdInvitationDetails.class);
        // Positions 29 to 37 hold the nine balance models, from TelmedexBalanceWrapper down to
        // TelmedexExpirationPoints.
        modelClasses.add(TelmedexBalanceWrapper.class);
        modelClasses.add(TelmedexBalance.class);
        modelClasses.add(TelmedexAccountPointBalance.class);
        modelClasses.add(TelmedexMoneyValue.class);
        modelClasses.add(TelmedexProgressTracker.class);
        modelClasses.add(TelmedexProgressTick.class);
        modelClasses.add(TelmedexPendingPointsWrapper.class);
        modelClasses.add(TelmedexPendingPoints.class);
        modelClasses.add(TelmedexExpirationPoints.class);
        // Positions 38 to 44 hold the seven member models.
        modelClasses.add(TelmedexCustomerDetails.class);
        modelClasses.add(TelmedexCustomerDetailsPermissions.class);
        modelClasses.add(TelmedexCustomerAddress.class);
        modelClasses.add(TelmedexPreferredBrand.class);
        modelClasses.add(TelmedexRecognitionSchema.class);
        modelClasses.add(TelmedexTier.class);
        modelClasses.add(TelmedexCustomerTier.class);
        // TelmedexPaymentIdentifier's package is payment_identifier. Its own underscore stays in
        // the proxy name, next to the underscores that stand for dots.
        modelClasses.add(TelmedexPaymentIdentifier.class);
        modelClasses.add(TelmedexTermsAndConditionsVersion.class);
        // Positions 47 to 52 hold the six survey models.
        modelClasses.add(TelmedexAnswerChoice.class);
        modelClasses.add(TelmedexSurveyQuestion.class);
        modelClasses.add(TelmedexSurvey.class);
        modelClasses.add(TelmedexSurveyAnswer.class);
        modelClasses.add(TelmedexSurveyRequest.class);
        modelClasses.add(TelmedexSurveyFilled.class);
        // The web_component package also keeps its underscore in proxy names, and so does
        // contact_form further down.
        modelClasses.add(TelmedexWebComponent.class);
        modelClasses.add(TelmedexWebComponentAttributes.class);
        modelClasses.add(TelmedexWebComponentAttribute.class);
        // Positions 56 to 65 hold the ten transactions models. These include
        // TelmedexLocationAddress, which belongs to this package and not to location.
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
        // Positions 66 to 68 hold the badge models, and 69 to 71 the location models.
        modelClasses.add(TelmedexBadge.class);
        modelClasses.add(TelmedexBadgeCategory.class);
        modelClasses.add(TelmedexBadgeTracker.class);
        modelClasses.add(TelmedexJourneyPlannerLatLng.class);
        modelClasses.add(TelmedexLocation.class);
        modelClasses.add(TelmedexOpeningHour.class);
        modelClasses.add(TelmedexMessage.class);
        modelClasses.add(TelmedexCustomerCard.class);
        // Positions 74 to 78 hold the contact_form models.
        modelClasses.add(TelmedexContactCallUsContent.class);
        modelClasses.add(TelmedexContactCallUs.class);
        modelClasses.add(TelmedexContactFaqCategory.class);
        modelClasses.add(TelmedexContactFaq.class);
        modelClasses.add(TelmedexContactLanguage.class);
        // TelmedexCoupon is the last entry, position 79, and also the last branch tested in
        // copyOrUpdate.
        modelClasses.add(TelmedexCoupon.class);
        // Assigned only after all 79 adds, so any code that reads MODEL_CLASSES after class
        // initialization sees the full set.
        MODEL_CLASSES = modelClasses;
    }

    /**
     * Returns the set built in the static block instead of building one on each call.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // The same set instance is returned on every call, with no copy made.
        return MODEL_CLASSES;
    }

    /**
     * Hands obj to the static copyOrUpdate of its model's proxy and returns that proxy's result
     * typed as E. The class is taken from obj and then compared in turn against the 79 model
     * classes. The first exact match looks up that class's column info and passes realm, obj,
     * update, cache and flags through unchanged. A null obj fails the instanceof test and then
     * throws NullPointerException at getClass, before any branch is tried.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {

        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Every test uses exact equals, not isAssignableFrom. An object whose class extends
        // TelmedexPartner but is not a RealmObjectProxy keeps its own class here, matches no test
        // and reaches the final throw. Once a test matches, the tests after it are not checked.
        if (clazz.equals(TelmedexPartner.class)) {
            // The ColumnInfo returned for TelmedexPartner.class is cast to
            // TelmedexPartnerColumnInfo. The class passed to getColumnInfo, the ColumnInfo cast,
            // the cast of obj and the proxy must all name the same model. If they don't, the call
            // fails at runtime with a ClassCastException instead of at compile time. In every
            // branch the proxy name is the model's package with dots replaced by underscores,
            // followed by the class name and "RealmProxy". For example,
            // com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner maps to
            // com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerRealmProxy.TelmedexPartnerColumnInfo) realm.getSchema().getColumnInfo(TelmedexPartner.class), (TelmedexPartner) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexPartnerAttribute.class)) {
            // Second test. Once clazz equals TelmedexPartnerAttribute, the cast of obj cannot
            // fail: obj is either of that class or a RealmObjectProxy whose superclass is that
            // class.
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerAttributeRealmProxy.TelmedexPartnerAttributeColumnInfo) realm.getSchema().getColumnInfo(TelmedexPartnerAttribute.class), (TelmedexPartnerAttribute) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexPartnerLinks.class)) {
            // Third test. The column info is looked up from realm's schema on each call and is not
            // kept in this mediator, so each copy uses the schema of the Realm passed in.
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexPartnerLinksRealmProxy.TelmedexPartnerLinksColumnInfo) realm.getSchema().getColumnInfo(TelmedexPartnerLinks.class), (TelmedexPartnerLinks) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexRealmString.class)) {
            // TelmedexRealmString lives in the partner package, so its proxy name carries the
            // partner path. Moving the class to another package changes the proxy name this line
            // refers to.
            return clazz.cast(com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_partner_data_model_realm_TelmedexRealmStringRealmProxy.TelmedexRealmStringColumnInfo) realm.getSchema().getColumnInfo(TelmedexRealmString.class), (TelmedexRealmString) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexCard.class)) {
            // TelmedexCard (wallet package) and TelmedexCustomerCard (fulfillment package) are
            // separate models with separate proxies. Each is handled only by its own branch.
            return clazz.cast(com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_wallet_data_model_realm_TelmedexCardRealmProxy.TelmedexCardColumnInfo) realm.getSchema().getColumnInfo(TelmedexCard.class), (TelmedexCard) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexLottery.class)) {
            // The three lottery models, TelmedexLottery, TelmedexLotteryPrizeList and
            // TelmedexLotteryCoupon, each have their own branch. Removing one makes copies of that
            // type reach the final throw even though the others still work.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryRealmProxy.TelmedexLotteryColumnInfo) realm.getSchema().getColumnInfo(TelmedexLottery.class), (TelmedexLottery) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexLotteryPrizeList.class)) {
            // TelmedexLotteryPrizeList is the seventh test, so an object of it passes six failed
            // comparisons before reaching this call.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryPrizeListRealmProxy.TelmedexLotteryPrizeListColumnInfo) realm.getSchema().getColumnInfo(TelmedexLotteryPrizeList.class), (TelmedexLotteryPrizeList) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexLotteryCoupon.class)) {
            // Eighth test. The proxy's result goes through clazz.cast, which checks at runtime
            // that it is a TelmedexLotteryCoupon and returns it as E without a further unchecked
            // cast.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_lottery_data_model_realm_TelmedexLotteryCouponRealmProxy.TelmedexLotteryCouponColumnInfo) realm.getSchema().getColumnInfo(TelmedexLotteryCoupon.class), (TelmedexLotteryCoupon) obj, update, cache, flags));
        }
        else if (clazz.equals(Auction.class)) {
            // Auction's package has no realm segment, so its proxy name ends
            // data_model_AuctionRealmProxy instead of data_model_realm_AuctionRealmProxy. This
            // follows the naming rule applied to the package as it stands.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_auction_data_model_AuctionRealmProxy.AuctionColumnInfo) realm.getSchema().getColumnInfo(Auction.class), (Auction) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexRewardCategory.class)) {
            // Tenth test and the first of the five reward models at positions 10 to 14. All of
            // them are under redemption.reward, and both of those segments appear in the proxy
            // name.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardCategoryRealmProxy.TelmedexRewardCategoryColumnInfo) realm.getSchema().getColumnInfo(TelmedexRewardCategory.class), (TelmedexRewardCategory) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexReward.class)) {
            // The update flag is passed on as received. Whether an existing object is updated or a
            // new one is copied is left to the proxy and is not decided in this method.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexRewardRealmProxy.TelmedexRewardColumnInfo) realm.getSchema().getColumnInfo(TelmedexReward.class), (TelmedexReward) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexPricePlan.class)) {
            // The cache map is handed on as the same object. This method neither reads it nor adds
            // to it, so entries a proxy records stay visible to later calls that share the map.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexPricePlanRealmProxy.TelmedexPricePlanColumnInfo) realm.getSchema().getColumnInfo(TelmedexPricePlan.class), (TelmedexPricePlan) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexImage.class)) {
            // Thirteenth test. The flags set is passed on unread as well, so any effect of an
            // ImportFlag comes from the proxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexImageRealmProxy.TelmedexImageColumnInfo) realm.getSchema().getColumnInfo(TelmedexImage.class), (TelmedexImage) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexComment.class)) {
            // Fourteenth test and the last of the reward models.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_reward_data_model_realm_TelmedexCommentRealmProxy.TelmedexCommentColumnInfo) realm.getSchema().getColumnInfo(TelmedexComment.class), (TelmedexComment) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexBasketItem.class)) {
            // TelmedexBasketItem lives under redemption.basket, so its proxy name includes
            // redemption_basket. It is the fifteenth test.
            return clazz.cast(com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_redemption_basket_data_model_realm_TelmedexBasketItemRealmProxy.TelmedexBasketItemColumnInfo) realm.getSchema().getColumnInfo(TelmedexBasketItem.class), (TelmedexBasketItem) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexOffer.class)) {
            // Sixteenth test. The offer package has a single segment between telmedex and data.
            return clazz.cast(com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_offer_data_model_realm_TelmedexOfferRealmProxy.TelmedexOfferColumnInfo) realm.getSchema().getColumnInfo(TelmedexOffer.class), (TelmedexOffer) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexDictionary.class)) {
            // TelmedexDictionary sits under util.dictionary, so its proxy name keeps both
            // segments, util_dictionary, before data_model_realm.
            return clazz.cast(com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_util_dictionary_data_model_realm_TelmedexDictionaryRealmProxy.TelmedexDictionaryColumnInfo) realm.getSchema().getColumnInfo(TelmedexDictionary.class), (TelmedexDictionary) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexLocalNotificationRealm.class)) {
            // The model name already ends in "Realm", so the proxy reads
            // TelmedexLocalNotificationRealmRealmProxy and its column info
            // TelmedexLocalNotificationRealmColumnInfo. The doubled word follows from the naming
            // rule. Shortening it would break the link to the proxy class.
            return clazz.cast(com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_util_realm_notification_TelmedexLocalNotificationRealmRealmProxy.TelmedexLocalNotificationRealmColumnInfo) realm.getSchema().getColumnInfo(TelmedexLocalNotificationRealm.class), (TelmedexLocalNotificationRealm) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexMethodsOfPayment.class)) {
            // TelmedexMethodsOfPayment in the payment package and TelmedexPaymentMethods in the
            // transactions package are different models with different proxies. Neither branch
            // handles objects of the other.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMethodsOfPaymentRealmProxy.TelmedexMethodsOfPaymentColumnInfo) realm.getSchema().getColumnInfo(TelmedexMethodsOfPayment.class), (TelmedexMethodsOfPayment) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexPaymentEnrolledCard.class)) {
            // Twentieth test. TelmedexPaymentEnrolledCard and the next three models all come from
            // the payment package, whose proxy path ends payment_data_model_realm.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentEnrolledCardRealmProxy.TelmedexPaymentEnrolledCardColumnInfo) realm.getSchema().getColumnInfo(TelmedexPaymentEnrolledCard.class), (TelmedexPaymentEnrolledCard) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexPaymentPendingCardEnrollment.class)) {
            // Twenty-first test. The column info type named in the cast,
            // TelmedexPaymentPendingCardEnrollmentColumnInfo, is nested in this same proxy class,
            // as the qualified name shows.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexPaymentPendingCardEnrollmentRealmProxy.TelmedexPaymentPendingCardEnrollmentColumnInfo) realm.getSchema().getColumnInfo(TelmedexPaymentPendingCardEnrollment.class), (TelmedexPaymentPendingCardEnrollment) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexInitPaymentMethod.class)) {
            // Twenty-second test. Only this branch calls the TelmedexInitPaymentMethod proxy.
            // Without it, getModelClasses would still list the class, but copying one would throw.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexInitPaymentMethodRealmProxy.TelmedexInitPaymentMethodColumnInfo) realm.getSchema().getColumnInfo(TelmedexInitPaymentMethod.class), (TelmedexInitPaymentMethod) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexMobileTransaction.class)) {
            // TelmedexMobileTransaction in the payment package and TelmedexTransaction in the
            // transactions package are different models. They are tested at positions 23 and 56
            // and go to their own proxies.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_payment_data_model_realm_TelmedexMobileTransactionRealmProxy.TelmedexMobileTransactionColumnInfo) realm.getSchema().getColumnInfo(TelmedexMobileTransaction.class), (TelmedexMobileTransaction) obj, update, cache, flags));
        }
        else if (clazz.equals(HouseholdCustomer.class)) {
            // The household models have no Telmedex prefix. Account and AccountType share a prefix,
            // but equals compares whole classes, so neither branch can take the other's objects.
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdCustomerRealmProxy.HouseholdCustomerColumnInfo) realm.getSchema().getColumnInfo(HouseholdCustomer.class), (HouseholdCustomer) obj, update, cache, flags));
        }
        else if (clazz.equals(HouseholdBalance.class)) {
            // Twenty-fifth test. HouseholdBalance and the balance package's TelmedexBalance are
            // separate classes in different packages, tested at positions 25 and 30.
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdBalanceRealmProxy.HouseholdBalanceColumnInfo) realm.getSchema().getColumnInfo(HouseholdBalance.class), (HouseholdBalance) obj, update, cache, flags));
        }
        else if (clazz.equals(Account.class)) {
            // Account is the twenty-sixth test. Its proxy name ends
            // household_data_model_realm_AccountRealmProxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountRealmProxy.AccountColumnInfo) realm.getSchema().getColumnInfo(Account.class), (Account) obj, update, cache, flags));
        }
        else if (clazz.equals(AccountType.class)) {
            // Twenty-seventh test. With no prefix, AccountType's proxy name is the household path
            // followed by AccountTypeRealmProxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_household_data_model_realm_AccountTypeRealmProxy.AccountTypeColumnInfo) realm.getSchema().getColumnInfo(AccountType.class), (AccountType) obj, update, cache, flags));
        }
        else if (clazz.equals(HouseholdInvitationDetails.class)) {
            // Twenty-eighth test and the last of the household models.
            return clazz.cast(com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_household_data_model_realm_HouseholdInvitationDetailsRealmProxy.HouseholdInvitationDetailsColumnInfo) realm.getSchema().getColumnInfo(HouseholdInvitationDetails.class), (HouseholdInvitationDetails) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexBalanceWrapper.class)) {
            // Twenty-ninth test and the first of the nine balance models at positions 29 to 37.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceWrapperRealmProxy.TelmedexBalanceWrapperColumnInfo) realm.getSchema().getColumnInfo(TelmedexBalanceWrapper.class), (TelmedexBalanceWrapper) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexBalance.class)) {
            // Thirtieth test. A RealmObjectProxy whose superclass is TelmedexBalance reaches here
            // because clazz was taken from that superclass.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexBalanceRealmProxy.TelmedexBalanceColumnInfo) realm.getSchema().getColumnInfo(TelmedexBalance.class), (TelmedexBalance) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexAccountPointBalance.class)) {
            // Thirty-first test. The model here is TelmedexAccountPointBalance from the balance
            // package, not Account from household.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexAccountPointBalanceRealmProxy.TelmedexAccountPointBalanceColumnInfo) realm.getSchema().getColumnInfo(TelmedexAccountPointBalance.class), (TelmedexAccountPointBalance) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexMoneyValue.class)) {
            // Thirty-second test, for TelmedexMoneyValue.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexMoneyValueRealmProxy.TelmedexMoneyValueColumnInfo) realm.getSchema().getColumnInfo(TelmedexMoneyValue.class), (TelmedexMoneyValue) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexProgressTracker.class)) {
            // The thirty-third and thirty-fourth tests are the two progress models, each with its
            // own ColumnInfo type.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTrackerRealmProxy.TelmedexProgressTrackerColumnInfo) realm.getSchema().getColumnInfo(TelmedexProgressTracker.class), (TelmedexProgressTracker) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexProgressTick.class)) {
            // Thirty-fourth test, for TelmedexProgressTick.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexProgressTickRealmProxy.TelmedexProgressTickColumnInfo) realm.getSchema().getColumnInfo(TelmedexProgressTick.class), (TelmedexProgressTick) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexPendingPointsWrapper.class)) {
            // TelmedexPendingPointsWrapper at test 35 and TelmedexPendingPoints at test 36 each
            // have their own proxy. The wrapper's cast names
            // TelmedexPendingPointsWrapperColumnInfo.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsWrapperRealmProxy.TelmedexPendingPointsWrapperColumnInfo) realm.getSchema().getColumnInfo(TelmedexPendingPointsWrapper.class), (TelmedexPendingPointsWrapper) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexPendingPoints.class)) {
            // Thirty-sixth test. An object reaching here has passed thirty-five failed equals
            // calls.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexPendingPointsRealmProxy.TelmedexPendingPointsColumnInfo) realm.getSchema().getColumnInfo(TelmedexPendingPoints.class), (TelmedexPendingPoints) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexExpirationPoints.class)) {
            // Thirty-seventh test and the last of the balance models.
            return clazz.cast(com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_balance_data_model_realm_TelmedexExpirationPointsRealmProxy.TelmedexExpirationPointsColumnInfo) realm.getSchema().getColumnInfo(TelmedexExpirationPoints.class), (TelmedexExpirationPoints) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexCustomerDetails.class)) {
            // TelmedexCustomerDetails and TelmedexCustomerDetailsPermissions differ only by a
            // suffix. Exact class matching keeps each one on its own branch, whichever is checked
            // first.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsRealmProxy.TelmedexCustomerDetailsColumnInfo) realm.getSchema().getColumnInfo(TelmedexCustomerDetails.class), (TelmedexCustomerDetails) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexCustomerDetailsPermissions.class)) {
            // Thirty-ninth test, the second of the seven member models at positions 38 to 44, all
            // under member.data.model.realm.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerDetailsPermissionsRealmProxy.TelmedexCustomerDetailsPermissionsColumnInfo) realm.getSchema().getColumnInfo(TelmedexCustomerDetailsPermissions.class), (TelmedexCustomerDetailsPermissions) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexCustomerAddress.class)) {
            // Fortieth test, for TelmedexCustomerAddress. It is not related to
            // TelmedexLocationAddress at test 62, whose proxy path is the transactions one.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerAddressRealmProxy.TelmedexCustomerAddressColumnInfo) realm.getSchema().getColumnInfo(TelmedexCustomerAddress.class), (TelmedexCustomerAddress) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexPreferredBrand.class)) {
            // Forty-first test. TelmedexPreferredBrand's proxy shares the member path with the
            // other six member branches.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexPreferredBrandRealmProxy.TelmedexPreferredBrandColumnInfo) realm.getSchema().getColumnInfo(TelmedexPreferredBrand.class), (TelmedexPreferredBrand) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexRecognitionSchema.class)) {
            // Forty-second test, for TelmedexRecognitionSchema.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexRecognitionSchemaRealmProxy.TelmedexRecognitionSchemaColumnInfo) realm.getSchema().getColumnInfo(TelmedexRecognitionSchema.class), (TelmedexRecognitionSchema) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexTier.class)) {
            // TelmedexTier is the forty-third test and TelmedexCustomerTier the forty-fourth, and
            // each cast names its own ColumnInfo type.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexTierRealmProxy.TelmedexTierColumnInfo) realm.getSchema().getColumnInfo(TelmedexTier.class), (TelmedexTier) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexCustomerTier.class)) {
            // Forty-fourth test and the last of the member models.
            return clazz.cast(com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_member_data_model_realm_TelmedexCustomerTierRealmProxy.TelmedexCustomerTierColumnInfo) realm.getSchema().getColumnInfo(TelmedexCustomerTier.class), (TelmedexCustomerTier) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexPaymentIdentifier.class)) {
            // Forty-fifth test. The proxy name reads payment_identifier_data_model_realm: the
            // underscore after payment comes from the package name, and the others stand for dots.
            return clazz.cast(com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_payment_identifier_data_model_realm_TelmedexPaymentIdentifierRealmProxy.TelmedexPaymentIdentifierColumnInfo) realm.getSchema().getColumnInfo(TelmedexPaymentIdentifier.class), (TelmedexPaymentIdentifier) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexTermsAndConditionsVersion.class)) {
            // Forty-sixth test. termsandconditions is one package segment, so no underscores
            // separate its words in the proxy name.
            return clazz.cast(com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_termsandconditions_data_model_realm_TelmedexTermsAndConditionsVersionRealmProxy.TelmedexTermsAndConditionsVersionColumnInfo) realm.getSchema().getColumnInfo(TelmedexTermsAndConditionsVersion.class), (TelmedexTermsAndConditionsVersion) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexAnswerChoice.class)) {
            // Forty-seventh test and the first of the six survey models at positions 47 to 52.
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexAnswerChoiceRealmProxy.TelmedexAnswerChoiceColumnInfo) realm.getSchema().getColumnInfo(TelmedexAnswerChoice.class), (TelmedexAnswerChoice) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexSurveyQuestion.class)) {
            // Forty-eighth test, for TelmedexSurveyQuestion.
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyQuestionRealmProxy.TelmedexSurveyQuestionColumnInfo) realm.getSchema().getColumnInfo(TelmedexSurveyQuestion.class), (TelmedexSurveyQuestion) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexSurvey.class)) {
            // Forty-ninth test, for TelmedexSurvey itself. It is tested after its question and
            // answer choice models, but order does not matter here because no two classes in the
            // chain are equal.
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRealmProxy.TelmedexSurveyColumnInfo) realm.getSchema().getColumnInfo(TelmedexSurvey.class), (TelmedexSurvey) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexSurveyAnswer.class)) {
            // Fiftieth test, for TelmedexSurveyAnswer.
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyAnswerRealmProxy.TelmedexSurveyAnswerColumnInfo) realm.getSchema().getColumnInfo(TelmedexSurveyAnswer.class), (TelmedexSurveyAnswer) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexSurveyRequest.class)) {
            // Fifty-first test, for TelmedexSurveyRequest.
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyRequestRealmProxy.TelmedexSurveyRequestColumnInfo) realm.getSchema().getColumnInfo(TelmedexSurveyRequest.class), (TelmedexSurveyRequest) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexSurveyFilled.class)) {
            // Fifty-second test and the last of the survey models.
            return clazz.cast(com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_survey_data_model_realm_TelmedexSurveyFilledRealmProxy.TelmedexSurveyFilledColumnInfo) realm.getSchema().getColumnInfo(TelmedexSurveyFilled.class), (TelmedexSurveyFilled) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexWebComponent.class)) {
            // TelmedexWebComponentAttributes and TelmedexWebComponentAttribute differ only by the
            // trailing "s". Each has its own proxy and ColumnInfo type, and mixing the two in one
            // branch fails with the ClassCastException described above.
            return clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentRealmProxy.TelmedexWebComponentColumnInfo) realm.getSchema().getColumnInfo(TelmedexWebComponent.class), (TelmedexWebComponent) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexWebComponentAttributes.class)) {
            // Fifty-fourth test, for TelmedexWebComponentAttributes with the trailing s.
            return clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributesRealmProxy.TelmedexWebComponentAttributesColumnInfo) realm.getSchema().getColumnInfo(TelmedexWebComponentAttributes.class), (TelmedexWebComponentAttributes) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexWebComponentAttribute.class)) {
            // Fifty-fifth test, for TelmedexWebComponentAttribute without it.
            return clazz.cast(com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_web_component_data_model_realm_TelmedexWebComponentAttributeRealmProxy.TelmedexWebComponentAttributeColumnInfo) realm.getSchema().getColumnInfo(TelmedexWebComponentAttribute.class), (TelmedexWebComponentAttribute) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexTransaction.class)) {
            // Fifty-sixth test and the first of the ten transactions models at positions 56 to 65.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionRealmProxy.TelmedexTransactionColumnInfo) realm.getSchema().getColumnInfo(TelmedexTransaction.class), (TelmedexTransaction) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexIssuedCoupons.class)) {
            // TelmedexIssuedCoupons and TelmedexUsedCoupons (transactions) are separate from
            // TelmedexCoupon (coupon) and TelmedexLotteryCoupon (lottery). Each of the four keeps
            // its own branch and proxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexIssuedCouponsRealmProxy.TelmedexIssuedCouponsColumnInfo) realm.getSchema().getColumnInfo(TelmedexIssuedCoupons.class), (TelmedexIssuedCoupons) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexUsedCoupons.class)) {
            // Fifty-eighth test, for TelmedexUsedCoupons.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexUsedCouponsRealmProxy.TelmedexUsedCouponsColumnInfo) realm.getSchema().getColumnInfo(TelmedexUsedCoupons.class), (TelmedexUsedCoupons) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexProducts.class)) {
            // Fifty-ninth test. TelmedexProducts is plural in the model, proxy and ColumnInfo
            // names alike.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexProductsRealmProxy.TelmedexProductsColumnInfo) realm.getSchema().getColumnInfo(TelmedexProducts.class), (TelmedexProducts) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexPaymentMethods.class)) {
            // Sixtieth test, for TelmedexPaymentMethods from the transactions package.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPaymentMethodsRealmProxy.TelmedexPaymentMethodsColumnInfo) realm.getSchema().getColumnInfo(TelmedexPaymentMethods.class), (TelmedexPaymentMethods) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexTransactionEarnedPoints.class)) {
            // Sixty-first test, for TelmedexTransactionEarnedPoints.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexTransactionEarnedPointsRealmProxy.TelmedexTransactionEarnedPointsColumnInfo) realm.getSchema().getColumnInfo(TelmedexTransactionEarnedPoints.class), (TelmedexTransactionEarnedPoints) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexLocationAddress.class)) {
            // TelmedexLocationAddress belongs to the transactions package, not the location
            // package, so its proxy path is the transactions one. It is not related to
            // TelmedexLocation's branch further down.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexLocationAddressRealmProxy.TelmedexLocationAddressColumnInfo) realm.getSchema().getColumnInfo(TelmedexLocationAddress.class), (TelmedexLocationAddress) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexOrder.class)) {
            // TelmedexOrder at test 63 and TelmedexOrderItem at test 64 each go to their own
            // transactions proxy.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderRealmProxy.TelmedexOrderColumnInfo) realm.getSchema().getColumnInfo(TelmedexOrder.class), (TelmedexOrder) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexOrderItem.class)) {
            // Sixty-fourth test, for TelmedexOrderItem.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexOrderItemRealmProxy.TelmedexOrderItemColumnInfo) realm.getSchema().getColumnInfo(TelmedexOrderItem.class), (TelmedexOrderItem) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexPointType.class)) {
            // Sixty-fifth test and the last of the transactions models.
            return clazz.cast(com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_transactions_data_model_realm_TelmedexPointTypeRealmProxy.TelmedexPointTypeColumnInfo) realm.getSchema().getColumnInfo(TelmedexPointType.class), (TelmedexPointType) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexBadge.class)) {
            // Trace for a badge: if obj is a RealmObjectProxy whose superclass is TelmedexBadge,
            // clazz becomes TelmedexBadge, sixty-five tests fail and this sixty-sixth test
            // matches. obj is then cast to TelmedexBadge, and the proxy's result returns through
            // clazz.cast. A plain TelmedexBadge object takes the same path, with clazz taken
            // directly from getClass.
            return clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeRealmProxy.TelmedexBadgeColumnInfo) realm.getSchema().getColumnInfo(TelmedexBadge.class), (TelmedexBadge) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexBadgeCategory.class)) {
            // Sixty-seventh test, for TelmedexBadgeCategory.
            return clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeCategoryRealmProxy.TelmedexBadgeCategoryColumnInfo) realm.getSchema().getColumnInfo(TelmedexBadgeCategory.class), (TelmedexBadgeCategory) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexBadgeTracker.class)) {
            // Sixty-eighth test and the last of the badge models.
            return clazz.cast(com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_badges_data_model_realm_TelmedexBadgeTrackerRealmProxy.TelmedexBadgeTrackerColumnInfo) realm.getSchema().getColumnInfo(TelmedexBadgeTracker.class), (TelmedexBadgeTracker) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexJourneyPlannerLatLng.class)) {
            // Sixty-ninth test and the first of the three location models, whose proxy path is
            // location_data_model_realm.
            return clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexJourneyPlannerLatLngRealmProxy.TelmedexJourneyPlannerLatLngColumnInfo) realm.getSchema().getColumnInfo(TelmedexJourneyPlannerLatLng.class), (TelmedexJourneyPlannerLatLng) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexLocation.class)) {
            // Seventieth test, for TelmedexLocation. TelmedexLocationAddress objects were already
            // taken by the transactions branch at test 62.
            return clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexLocationRealmProxy.TelmedexLocationColumnInfo) realm.getSchema().getColumnInfo(TelmedexLocation.class), (TelmedexLocation) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexOpeningHour.class)) {
            // Seventy-first test and the last of the location models.
            return clazz.cast(com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_location_data_model_realm_TelmedexOpeningHourRealmProxy.TelmedexOpeningHourColumnInfo) realm.getSchema().getColumnInfo(TelmedexOpeningHour.class), (TelmedexOpeningHour) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexMessage.class)) {
            // TelmedexMessage is the only model here from the communication package, at test 72.
            return clazz.cast(com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_communication_data_model_realm_TelmedexMessageRealmProxy.TelmedexMessageColumnInfo) realm.getSchema().getColumnInfo(TelmedexMessage.class), (TelmedexMessage) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexCustomerCard.class)) {
            // Seventy-third test. TelmedexCustomerCard is the only model here from the fulfillment
            // package.
            return clazz.cast(com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_fulfillment_data_model_realm_TelmedexCustomerCardRealmProxy.TelmedexCustomerCardColumnInfo) realm.getSchema().getColumnInfo(TelmedexCustomerCard.class), (TelmedexCustomerCard) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexContactCallUsContent.class)) {
            // Seventy-fourth test and the first of the five contact_form models. As with
            // web_component, the package's underscore carries into the proxy name.
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsContentRealmProxy.TelmedexContactCallUsContentColumnInfo) realm.getSchema().getColumnInfo(TelmedexContactCallUsContent.class), (TelmedexContactCallUsContent) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexContactCallUs.class)) {
            // Seventy-fifth test, for TelmedexContactCallUs, which comes after its content model
            // in the chain.
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactCallUsRealmProxy.TelmedexContactCallUsColumnInfo) realm.getSchema().getColumnInfo(TelmedexContactCallUs.class), (TelmedexContactCallUs) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexContactFaqCategory.class)) {
            // Seventy-sixth test, for TelmedexContactFaqCategory.
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqCategoryRealmProxy.TelmedexContactFaqCategoryColumnInfo) realm.getSchema().getColumnInfo(TelmedexContactFaqCategory.class), (TelmedexContactFaqCategory) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexContactFaq.class)) {
            // Seventy-seventh test, for TelmedexContactFaq.
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactFaqRealmProxy.TelmedexContactFaqColumnInfo) realm.getSchema().getColumnInfo(TelmedexContactFaq.class), (TelmedexContactFaq) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexContactLanguage.class)) {
            // Seventy-eighth test and the last of the contact_form models.
            return clazz.cast(com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_contact_form_data_model_realm_TelmedexContactLanguageRealmProxy.TelmedexContactLanguageColumnInfo) realm.getSchema().getColumnInfo(TelmedexContactLanguage.class), (TelmedexContactLanguage) obj, update, cache, flags));
        }
        else if (clazz.equals(TelmedexCoupon.class)) {
            // Last test, the seventy-ninth. A TelmedexCoupon object is compared against all 78
            // classes above before this call, so it takes the longest path through the chain.
            return clazz.cast(com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobile_telmedex_coupon_data_model_realm_TelmedexCouponRealmProxy.TelmedexCouponColumnInfo) realm.getSchema().getColumnInfo(TelmedexCoupon.class), (TelmedexCoupon) obj, update, cache, flags));
        }
        else {
            // Reached when clazz equals none of the 79 classes, for example a class missing from
            // the chain or a model subclass that is not a RealmObjectProxy. The base class method
            // only builds the exception and the throw happens here. No proxy is called, so this
            // method leaves the cache and realm as it received them.
            throw getMissingProxyClassException(clazz);
        }
    }

}
