/*
 * Registers a Kodein module that maps the app's services, delegates, mappers and conversion
 * functions to the way each one is created. The block runs on a Kodein.Builder and only records
 * bindings. Nothing is built until a consumer retrieves a type, so the order of the bind calls
 * does not decide which dependency is built first. Each entry pairs a type, an optional tag and an
 * optional override flag with one binding kind. The kind sets the lifetime: a factory instance per
 * argument, a provider instance per retrieval, one lazily built singleton, or one instance built
 * up front.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.TelmedexSocialMediaFeatureImpl
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.bindings.FactoryBinding
import com.github.salomonbrys.kodein.bindings.InstanceBinding
import com.github.salomonbrys.kodein.bindings.ProviderBinding
import com.github.salomonbrys.kodein.bindings.SingletonBinding

/**
 * FactoryBinding takes an argument token, a result token and a creation lambda, so callers must
 * pass an argument when they retrieve. ProviderBinding builds a new value on each retrieval, and
 * SingletonBinding builds once and then shares that value. Tags let one type carry several
 * bindings: Address is split into "DELIVERY_ADRESS" and "INVOICE_ADDRESS", and the
 * (ShoppingCartDelegate) -> Unit factories are chosen by keys such as "REWARD" or "RETURN". A
 * second argument of true, used for Gson, EventsHelper and the social-media bindings, marks that
 * binding as overriding one of the same type and tag.
 */
val telmedexDependency2: Kodein.Builder.() -> Unit = {
    bind<ArCurrencyFunctionService>(null, null).with(FactoryBinding(factoryToken1(),
            factoryToken2(), dependencyLambda1))
    bind<ArLabelDeliveryAddress>(null, null).with(FactoryBinding(factoryToken3(),
            factoryToken4(), dependencyLambda2))
    bind<ArLabelInvoiceAddress>(null, null).with(FactoryBinding(factoryToken5(),
            factoryToken6(), dependencyLambda3))
    bind<ArLabelSelectAddress>(null, null).with(FactoryBinding(factoryToken7(),
            factoryToken8(), dependencyLambda4))
    bind<ArLabelExpensesSucceed>(null, null).with(FactoryBinding(factoryToken9(),
            factoryToken10(), dependencyLambda5))
    bind<ArLabelPLNExpanse>(null, null).with(FactoryBinding(factoryToken11(),
            factoryToken12(), dependencyLambda6))
    bind<ArLabelForgotPass>(null, null).with(FactoryBinding(factoryToken13(),
            factoryToken14(), dependencyLambda7))
    bind<ArLabelForgotPassSuccess>(null, null).with(FactoryBinding(factoryToken15(),
            factoryToken16(), dependencyLambda8))
    bind<ArLabelTerminologyNew>(null, null).with(FactoryBinding(factoryToken17(),
            factoryToken18(), dependencyLambda9))
    bind<AericaCouponCardMapper>(null, null).with(FactoryBinding(factoryToken19(),
            factoryToken20(), dependencyLambda10))
    bind<AericaLoyaltyCardMapper>(null, null).with(FactoryBinding(factoryToken21(),
            factoryToken22(), dependencyLambda11))
    bind<ShoppingCartItemMapper>(null, null).with(FactoryBinding(factoryToken23(),
            factoryToken24(), dependencyLambda12))
    bind<GiftCertificateLoader>(null, null).with(FactoryBinding(factoryToken25(),
            factoryToken26(), dependencyLambda13))
    bind<(CurrencyDto?) -> String?>(null, null).with(ProviderBinding(providerToken1(),
            dependencyLambda14))
    bind<(ApiPlnPaymentDto) -> String?>(null, null).with(ProviderBinding(providerToken2(),
            dependencyLambda15))
    bind<AericaCouponCardDelegate>(null, null).with(FactoryBinding(factoryToken27(),
            factoryToken28(), dependencyLambda16))
    bind<AericaLabelLoader>(null, null).with(FactoryBinding(factoryToken29(),
            factoryToken30(), dependencyLambda17))
    bind<AericaUserDataPersonalDelegate>(null, null).with(FactoryBinding(factoryToken31(),
            factoryToken32(), dependencyLambda18))
    bind<AericaUserDataContactDelegate>(null, null).with(FactoryBinding(factoryToken33(),
            factoryToken34(), dependencyLambda19))
    bind<AericaUserDataDeliveryAddressDelegate>(null, null).with(FactoryBinding(factoryToken35(),
            factoryToken36(), dependencyLambda20))
    bind<AericaUserDataInvoiceAddressDelegate>(null, null).with(FactoryBinding(factoryToken37(),
            factoryToken38(), dependencyLambda21))
    bind<AericaUserDataPassChangeDelegate>(null, null).with(FactoryBinding(factoryToken39(),
            factoryToken40(), dependencyLambda22))
    bind<AericaUserDataBusinessAccountDelegate>(null, null).with(FactoryBinding(factoryToken41(),
            factoryToken42(), dependencyLambda23))
    bind<AericaUserDataAccountRemovalDelegate>(null, null).with(FactoryBinding(factoryToken43(),
            factoryToken44(), dependencyLambda24))
    bind<AericaUserDataAccountRemovalWithValuesDelegate>(null, null).with(FactoryBinding(factoryToken45(),
            factoryToken46(), dependencyLambda25))
    bind<AericaLoyaltyCardDelegate>(null, null).with(FactoryBinding(factoryToken47(),
            factoryToken48(), dependencyLambda26))
    bind<AericaAuthService>(null, null).with(FactoryBinding(factoryToken49(),
            factoryToken50(), dependencyLambda27))
    bind<ShoppingCartObservable>(null, null).with(FactoryBinding(factoryToken51(),
            factoryToken52(), dependencyLambda28))
    bind<ShoppingCartPutProduct>(null, null).with(FactoryBinding(factoryToken53(),
            factoryToken54(), dependencyLambda29))
    bind<InvoiceMapper>(null, null).with(SingletonBinding(singletonToken1(),
            dependencyLambda30))
    bind<(InvoiceApi) -> InvoiceDto?>(null, null).with(ProviderBinding(providerToken3(),
            dependencyLambda31))
    bind<(InvoiceDto) -> Invoice>(null, null).with(ProviderBinding(providerToken4(),
            dependencyLambda32))
    bind<AericaPreferenceDelegate>(null, null).with(FactoryBinding(factoryToken55(),
            factoryToken56(), dependencyLambda33))
    bind<AericaAppearanceModeDelegate>(null, null).with(FactoryBinding(factoryToken57(),
            factoryToken58(), dependencyLambda34))
    bind<AericaOrdersMapper>(null, null).with(SingletonBinding(singletonToken2(),
            dependencyLambda35))
    bind<(LocationApi?) -> Locations?>(null, null).with(ProviderBinding(providerToken5(),
            dependencyLambda36))
    bind<(GeoCoordinatesApi?) -> GeoCoordinates?>(null, null).with(ProviderBinding(providerToken6(),
            dependencyLambda37))
    bind<AericaOrderDetailsDelegate>(null, null).with(FactoryBinding(factoryToken59(),
            factoryToken60(), dependencyLambda38))
    bind<GeofenceService>(null, null).with(FactoryBinding(factoryToken61(),
            factoryToken62(), dependencyLambda39))
    bind<(ShowCaseDetailsApiDto?) -> ShowCase?>(null, null).with(ProviderBinding(providerToken7(),
            dependencyLambda40))
    bind<(List<ShowCaseApiDto>?) -> List<ShowCase>?>(null, null).with(ProviderBinding(providerToken8(),
            dependencyLambda41))
    bind<(GeofenceWithShowCasesData?) -> GeofenceWithShowCases?>(null, null).with(ProviderBinding(providerToken9(),
            dependencyLambda42))
    bind<svg>(null, null).with(SingletonBinding(singletonToken3(),
            dependencyLambda43))
    bind<svgInputStream>(null, null).with(FactoryBinding(factoryToken63(),
            factoryToken64(), dependencyLambda44))
    bind<AericaLocationsDelegate>(null, null).with(FactoryBinding(factoryToken65(),
            factoryToken66(), dependencyLambda45))
    bind<AericaLabelsLoader>(null, null).with(FactoryBinding(factoryToken67(),
            factoryToken68(), dependencyLambda46))
    bind<AericaShoppingListDelegate>(null, null).with(FactoryBinding(factoryToken69(),
            factoryToken70(), dependencyLambda47))
    bind<Gson>(null, true).with(SingletonBinding(singletonToken4(),
            dependencyLambda48))
    bind<QrCodeGenerator>(null, null).with(FactoryBinding(factoryToken71(),
            factoryToken72(), dependencyLambda49))
    bind<AericaBankCardDelegate>(null, null).with(FactoryBinding(factoryToken73(),
            factoryToken74(), dependencyLambda50))
    bind<AericaLoyaltyCardTelmedexCompleteDelegate>(null, null).with(FactoryBinding(factoryToken75(),
            factoryToken76(), dependencyLambda51))
    bind<AericaCompleteLoyaltyCardDelegate>(null, null).with(FactoryBinding(factoryToken77(),
            factoryToken78(), dependencyLambda52))
    bind<AericaMostPopularCategoriesDelegate>(null, null).with(FactoryBinding(factoryToken79(),
            factoryToken80(), dependencyLambda53))
    bind<AericaContactFormDelegate>(null, null).with(FactoryBinding(factoryToken81(),
            factoryToken82(), dependencyLambda54))
    bind<AericaCommunicationPreferencesDelegate>(null, null).with(FactoryBinding(factoryToken83(),
            factoryToken84(), dependencyLambda55))
    bind<AericaAboutAppDelegate>(null, null).with(FactoryBinding(factoryToken85(),
            factoryToken86(), dependencyLambda56))
    bind<AericaLabelsDelegate>(null, null).with(FactoryBinding(factoryToken87(),
            factoryToken88(), dependencyLambda57))
    bind<AericaMarketingAgreementsDelegate>(null, null).with(FactoryBinding(factoryToken89(),
            factoryToken90(), dependencyLambda58))
    bind<GoAppRemoteConfigManager>(null, null).with(FactoryBinding(factoryToken91(),
            factoryToken92(), dependencyLambda59))
    bind<GoAppConfigurationDelegate>(null, null).with(FactoryBinding(factoryToken93(),
            factoryToken94(), dependencyLambda60))
    bind<AericaTransactionsDelegate>(null, null).with(FactoryBinding(factoryToken95(),
            factoryToken96(), dependencyLambda61))
    bind<AericaTierAdvantageDelegate>(null, null).with(FactoryBinding(factoryToken97(),
            factoryToken98(), dependencyLambda62))
    bind<(TransactionApi) -> Transaction?>(null, null).with(ProviderBinding(providerToken10(),
            dependencyLambda63))
    bind<AericaPartnerProductsDelegate>(null, null).with(FactoryBinding(factoryToken99(),
            factoryToken100(), dependencyLambda64))
    bind<AericaSystemInfoDelegate>(null, null).with(FactoryBinding(factoryToken101(),
            factoryToken102(), dependencyLambda65))
    bind<AericaPreLaunchDelegate>(null, null).with(FactoryBinding(factoryToken103(),
            factoryToken104(), dependencyLambda66))
    bind<KodeinPropertyDelegateProvider<Any>>(null, null).with(FactoryBinding(factoryToken105(),
            factoryToken106(), dependencyLambda67))
    bind<TelmedexNotificationVerPreventInstance>(null, true).with(SingletonBinding(singletonToken5(),
            dependencyLambda68))
    bind<JobManager>(null, null).with(FactoryBinding(factoryToken107(),
            factoryToken108(), dependencyLambda69))
    bind<TelmedexSwrveResourceEinstein>(null, null).with(FactoryBinding(factoryToken109(),
            factoryToken110(), dependencyLambda70))
    bind<TelmedexEinsteinPreventInstance>(null, null).with(SingletonBinding(singletonToken6(),
            dependencyLambda71))
    bind<EinsteinResourceManager>(null, true).with(SingletonBinding(singletonToken7(),
            dependencyLambda72))
    bind<(EinsteinResourceDto?) -> Resource>(null, null).with(ProviderBinding(providerToken11(),
            dependencyLambda73))
    bind<(Resource?) -> EinsteinResourceDto>(null, null).with(ProviderBinding(providerToken12(),
            dependencyLambda74))
    bind<(String) -> Unit>(null, null).with(SingletonBinding(singletonToken8(),
            dependencyLambda75))
    bind<BaristaBuffetProductStampDelegate>(null, null).with(FactoryBinding(factoryToken111(),
            factoryToken112(), dependencyLambda76))
    bind<AericaProductMiniatureDetailsDelegate>(null, null).with(FactoryBinding(factoryToken113(),
            factoryToken114(), dependencyLambda77))
    bind<TelmedexMarketingAgreementsDelegate>(null, null).with(FactoryBinding(factoryToken115(),
            factoryToken116(), dependencyLambda78))
    bind<TelmedexRestOfferComplexAttributeDelegate>(null, null).with(FactoryBinding(factoryToken117(),
            factoryToken118(), dependencyLambda79))
    bind<TelmedexRestOfferDescriptionDelegate>(null, null).with(FactoryBinding(factoryToken119(),
            factoryToken120(), dependencyLambda80))
    bind<TelmedexRestOfferMemberDelegate>(null, null).with(FactoryBinding(factoryToken121(),
            factoryToken122(), dependencyLambda81))
    bind<TelmedexEventDetailsDelegate>(null, null).with(FactoryBinding(factoryToken123(),
            factoryToken124(), dependencyLambda82))
    bind<TelmedexRestTierBenefittoDelegate>(null, null).with(FactoryBinding(factoryToken125(),
            factoryToken126(), dependencyLambda83))
    bind<TelmedexRewardResourceDelegate>(null, null).with(FactoryBinding(factoryToken127(),
            factoryToken128(), dependencyLambda84))
    bind<TelmedexRewardDelegate>(null, null).with(FactoryBinding(factoryToken129(),
            factoryToken130(), dependencyLambda85))
    bind<TelmedexRestBannerDelegate>(null, null).with(FactoryBinding(factoryToken131(),
            factoryToken132(), dependencyLambda86))
    bind<TelmedexRestMemberDelegate>(null, null).with(FactoryBinding(factoryToken133(),
            factoryToken134(), dependencyLambda87))
    bind<TelmedexPrivacyPolicyDelegate>(null, null).with(FactoryBinding(factoryToken135(),
            factoryToken136(), dependencyLambda88))
    bind<TelmedexFavoriteStoreDelegate>(null, null).with(FactoryBinding(factoryToken137(),
            factoryToken138(), dependencyLambda89))
    bind<TelmedexRestFormComplexAttributeAnswerDelegate>(null, null).with(FactoryBinding(factoryToken139(),
            factoryToken140(), dependencyLambda90))
    bind<Address>("DELIVERY_ADRESS", null).with(ProviderBinding(providerToken13(),
            dependencyLambda91))
    bind<Address>("INVOICE_ADDRESS", null).with(ProviderBinding(providerToken14(),
            dependencyLambda92))
    bind<TelmedexOAuthTokenDelegate>(null, null).with(FactoryBinding(factoryToken141(),
            factoryToken142(), dependencyLambda93))
    bind<TelmedexRestOrderPlnRefDetailsDelegate>(null, null).with(FactoryBinding(factoryToken143(),
            factoryToken144(), dependencyLambda94))
    bind<EventsHelper>(null, true).with(SingletonBinding(singletonToken9(),
            dependencyLambda95))
    bind<(ShoppingCartDelegate) -> Unit>("DEFAULT", null).with(FactoryBinding(factoryToken145(),
            factoryToken146(), dependencyLambda96))
    bind<(ShoppingCartDelegate) -> Unit>("REWARD", null).with(FactoryBinding(factoryToken147(),
            factoryToken148(), dependencyLambda97))
    bind<(ShoppingCartDelegate) -> Unit>("REWARD_REFUND", null).with(FactoryBinding(factoryToken149(),
            factoryToken150(), dependencyLambda98))
    bind<(ShoppingCartDelegate) -> Unit>("OFFER", null).with(FactoryBinding(factoryToken151(),
            factoryToken152(), dependencyLambda99))
    bind<(ShoppingCartDelegate) -> Unit>("SALE", null).with(FactoryBinding(factoryToken153(),
            factoryToken154(), dependencyLambda100))
    bind<(ShoppingCartDelegate) -> Unit>("RETURN", null).with(FactoryBinding(factoryToken155(),
            factoryToken156(), dependencyLambda101))
    bind<(ShoppingCartDelegate) -> Unit>("PURCHASE_EXCHANGE", null).with(FactoryBinding(factoryToken157(),
            factoryToken158(), dependencyLambda102))
    bind<TelmedexGeoCoordinatesMapper>(null, null).with(ProviderBinding(providerToken15(),
            dependencyLambda103))
    bind<TelmedexLocationsMapper>(null, null).with(ProviderBinding(providerToken16(),
            dependencyLambda104))
    bind<TelmedexOfflineOrderDelegate>(null, null).with(FactoryBinding(factoryToken159(),
            factoryToken160(), dependencyLambda105))
    bind<TelmedexOrderPaymentDelegate>(null, null).with(FactoryBinding(factoryToken161(),
            factoryToken162(), dependencyLambda106))
    bind<FirebaseHelperImpl>("responsys", null).with(SingletonBinding(singletonToken10(),
            dependencyLambda107))
    bind<FirebaseHelper>("responsys", null).with(SingletonBinding(singletonToken11(),
            dependencyLambda108))
    bind<TelmedexSocialMediaFeature>(null, null).with(InstanceBinding(instanceToken1(),
            TelmedexSocialMediaFeatureImpl(true, true)))
    bind<(String?) -> SocialMediaConnection?>("googleConnect", true).with(ProviderBinding(providerToken17(),
            dependencyLambda109))
    bind<(com.talronor.clm.mobile.aerica.social.model.SocialMediaConnection?) -> String?>("googleDisconnect", true).with(ProviderBinding(providerToken18(),
            dependencyLambda110))
    bind<(String?) -> SocialMediaConnection?>("facebookConnect", true).with(ProviderBinding(providerToken19(),
            dependencyLambda111))
    bind<(com.talronor.clm.mobile.aerica.social.model.SocialMediaConnection?) -> String?>("facebookDisconnect", true).with(ProviderBinding(providerToken20(),
            dependencyLambda112))
    bind<(List<SocialMediaIdentity>?) -> List<SocialMediaConnection>?>("allSocial", true).with(ProviderBinding(providerToken21(),
            dependencyLambda113))
    bind<(GeofenceWithShowCasesDataHit?) -> GeofenceWithShowCases?>(null, null).with(ProviderBinding(providerToken22(),
            dependencyLambda114))
    bind<(AericaLocationDataDto?) -> LocationDataBluetooth?>(null, null).with(ProviderBinding(providerToken23(),
            dependencyLambda115))
    bind<(EventsFragment.EventsIndicatorSaver) -> Unit>(null, null).with(ProviderBinding(providerToken24(),
            dependencyLambda116))
    bind<(EventsFragment.EventsIndicatorSaver) -> Unit>(null, null).with(ProviderBinding(providerToken25(),
            dependencyLambda117))
    bind<Behavior>("OffersOrNewsRouteBehavior", null).with(SingletonBinding(singletonToken12(),
            dependencyLambda118))
    bind<Behavior>("ShowRateDialogInRewardsBehavior", null).with(SingletonBinding(singletonToken13(),
            dependencyLambda119))
}
