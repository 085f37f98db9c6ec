package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.factory
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.singleton
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebaseEnhancedEventHelper
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobile.telmedex.badges.data.TelmedexRestBadgesRepository
import com.talronor.clm.mobile.telmedex.balance.TelmedexBalanceContract
import com.talronor.clm.mobile.telmedex.balance.data.TelmedexBalanceRestRepository
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.communication.data.TelmedexMessagesRestRepository
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.contact_form.data.TelmedexContactRemoteRepository
import com.talronor.clm.mobile.telmedex.contact_form.data.TelmedexContactSendMessageRemoteRepository
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.coupon.data.TelmedexRestCouponRepository
import com.talronor.clm.mobile.telmedex.coupon.domain.TelmedexCouponUseCase
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.enroll.data.TelmedexEnrollQuickRemoteRepository
import com.talronor.clm.mobile.telmedex.enroll.data.TelmedexEnrollRemoteRepository
import com.talronor.clm.mobile.telmedex.fulfillment.TelmedexFulfillmentContract
import com.talronor.clm.mobile.telmedex.fulfillment.data.TelmedexCardRemoteRepository
import com.talronor.clm.mobile.telmedex.fulfillment.data.TelmedexCardRepository
import com.talronor.clm.mobile.telmedex.fulfillment.data.TelmedexFulfillmentRemoteRepository
import com.talronor.clm.mobile.telmedex.fulfillment.domain.TelmedexCardUseCase
import com.talronor.clm.mobile.telmedex.fulfillment.domain.TelmedexFulfillmentUseCase
import com.talronor.clm.mobile.telmedex.gdpr.TelmedexGeneralDataProtectionRegulationContract
import com.talronor.clm.mobile.telmedex.gdpr.data.TelmedexGdprRemoteRepository
import com.talronor.clm.mobile.telmedex.geofence.QEightGeofenceManager
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.data.HouseholdRemoteRepository
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.data.TelmedexGoogleMatrixRepository
import com.talronor.clm.mobile.telmedex.location.data.TelmedexLocationRepository
import com.talronor.clm.mobile.telmedex.location.data.TelmedexRestLocationRepository
import com.talronor.clm.mobile.telmedex.location.presentation.planner.TelmedexJourneyPlannerController
import com.talronor.clm.mobile.telmedex.lock_screen.TelmedexLockScreenContract
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.data.TelmedexRestLoginRepository
import com.talronor.clm.mobile.telmedex.login.presentation.resend_verification.confirmation.TelmedexConfirmationResendVerificationPresenter
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.TelmedexMemberRemoteRepository
import com.talronor.clm.mobile.telmedex.member.data.TelmedexTierRemoteRepository
import com.talronor.clm.mobile.telmedex.member.presentation.editcustomer.TelmedexEditCustomerViewModel
import com.talronor.clm.mobile.telmedex.member_get_member.TelmedexMemberGetMemberContract
import com.talronor.clm.mobile.telmedex.member_get_member.data.TelmedexMemberGetMemberRestRepository
import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.data.TelmedexRestOfferRepository
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.data.TelmedexOtpRemoteRepository
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract
import com.talronor.clm.mobile.telmedex.partner.data.TelmedexRestPartnerRepository
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.data.TelmedexPaymentRemoteRepository
import com.talronor.clm.mobile.telmedex.payment_identifier.TelmedexPaymentIdentifierContract
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobile.telmedex.recaptcha.TelmedexRecaptcha
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobile.telmedex.redemption.auction.data.AuctionRemoteRepository
import com.talronor.clm.mobile.telmedex.redemption.auction.domain.AuctionUseCase
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.AuctionBidViewModel
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.AuctionConfirmationViewModel
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobile.telmedex.redemption.basket.data.TelmedexRestBasketRepository
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract
import com.talronor.clm.mobile.telmedex.redemption.createpayment.TelmedexCreatePaymentContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.TelmedexRestLotteryRepository
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.TelmedexRestRewardRepository
import com.talronor.clm.mobile.telmedex.responsys.ResponsysContract
import com.talronor.clm.mobile.telmedex.rooted.TelmedexRootedDeviceContract
import com.talronor.clm.mobile.telmedex.select_language.TelmedexSelectLanguageContract
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract
import com.talronor.clm.mobile.telmedex.social.TelmedexSocialContract
import com.talronor.clm.mobile.telmedex.social.data.TelmedexSocialRestRepository
import com.talronor.clm.mobile.telmedex.splash.TelmedexSplashContract
import com.talronor.clm.mobile.telmedex.station_detection.TelmedexStationDetectionContract
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract
import com.talronor.clm.mobile.telmedex.survey.data.TelmedexRestSurveyRepository
import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract
import com.talronor.clm.mobile.telmedex.termsandconditions.data.TelmedexTermsAndConditionsRemoteRepository
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.TelmedexTransactionRestRepository
import com.talronor.clm.mobile.telmedex.transactions.domain.TelmedexOrderUseCase
import com.talronor.clm.mobile.telmedex.transactions.domain.TelmedexTransactionUseCase
import com.talronor.clm.mobile.telmedex.transfer_points.TelmedexTransferPointsContract
import com.talronor.clm.mobile.telmedex.transfer_points.data.TelmedexTransferPointsRestRepository
import com.talronor.clm.mobile.telmedex.tutorial.TelmedexTutorialContract
import com.talronor.clm.mobile.telmedex.under_construction.TelmedexUnderConstructionContract
import com.talronor.clm.mobile.telmedex.uri.UriContract
import com.talronor.clm.mobile.telmedex.util.TelmedexNotificationHandler
import com.talronor.clm.mobile.telmedex.util.dictionary.data.TelmedexSynchronizationRestRepository
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobile.telmedex.util.notification.TelmedexNotificationContract
import com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationContract
import com.talronor.clm.mobile.telmedex.util.style.TelmedexSwitchStyles
import com.talronor.clm.mobile.telmedex.util.style.TelmedexToolbarBigStyles
import com.talronor.clm.mobile.telmedex.util.style.TelmedexToolbarStyles
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract
import com.talronor.clm.mobile.telmedex.virtual_pot.data.TelmedexVirtualPotRestRepository
import com.talronor.clm.mobile.telmedex.walkthrough.TelmedexWalkthroughContract
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobile.telmedex.wallet.data.TelmedexRestWalletRepository
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobile.telmedex.web_component.data.TelmedexWebComponentRemoteRepository
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.data.repositories.NotificationRepositoryImpl
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.data.menu.MenuRepository
import com.talronor.clm.mobileapp.core.data.model.RealmDataConfiguration
import com.talronor.clm.mobileapp.core.data.model.CouponConfiguration
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.domain.menu.MenuUseCase
import com.talronor.clm.mobileapp.core.domain.user.LogoutListener
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.CLMListViewModel
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.menu.MenuPresenter
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.communication.CommunicationModule
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.resources.CLMColorContainer
import com.talronor.clm.mobileapp.core.util.components.resources.CLMFontContainer
import com.talronor.clm.mobileapp.core.util.components.styles.CLMButtonStyles
import com.talronor.clm.mobileapp.core.util.components.styles.CLMEditTextStyles
import com.talronor.clm.mobileapp.core.util.components.styles.CLMLabelStyles
import com.talronor.clm.mobileapp.core.util.components.styles.CLMProgressBarStyles
import com.talronor.clm.mobileapp.core.util.components.styles.CLMRadioButtonStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMSpinnerStyles
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.talronor.clm.mobileapp.social.SocialContract
import com.talronor.clm.mobileapp.social.SocialDelegatesManager
import com.talronor.clm.mobileapp.transaction.TransactionContract
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.realm.RealmConfiguration
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The app's bindings (part 1).
 */
val telmedexDependency1Init: Kodein.Builder.() -> Unit = {
    bind<TelmedexPaymentContract.TelmedexAbortedTransactionStatusPresenter>() with factory(AbortedTransactionStatusPresenterFactory)
    bind<TelmedexPaymentContract.TelmedexAbortedTransactionStatusViewModel>() with factory(AbortedTransactionStatusViewModelFactory)
    bind<TelmedexOneTimePasswordContract.TelmedexActivateIdentifierUseCase>() with provider(ActivateIdentifierUseCaseProvider())
    bind<TelmedexPaymentContract.TelmedexAddFleetCardViewModel>() with factory(AddFleetCardViewModelFactory)
    bind<AuctionContract.AuctionBidPresenter>() with factory(AuctionBidPresenterBinding)
    bind<AuctionContract.AuctionBidViewModel>() with factory(AuctionBidViewModelBinding)
    bind<AuctionContract.AuctionConfirmationPresenter>() with factory(AuctionConfirmationPresenterBinding)
    bind<AuctionContract.AuctionConfirmationViewModel>() with factory(AuctionConfirmationViewModelBinding)
    bind<AuctionContract.AuctionPresenter>() with factory(AuctionDetailsPresenterBinding)
    bind<AuctionContract.AuctionDetailsViewModel>() with factory(AuctionDetailsViewModelBinding)
    bind<AuctionContract.AuctionsListViewModel>() with factory(AuctionListViewModelFactory)
    bind<AuctionContract.AuctionRepository>() with provider(AuctionLocalRepositoryProvider)
    bind<AuctionRemoteRepository>() with provider(AuctionRemoteRepositoryFactory)
    bind<AuctionContract.AuctionsListPresenter>() with factory(AuctionsListPresenterProvider)
    bind<AuctionContract.AuctionsPresenter>() with factory(AuctionsPresenterProvider)
    bind<AuctionContract.AuctionsViewModel>() with factory(AuctionsViewModelProvider)
    bind<AuctionContract.AuctionUseCase>() with provider(AuctionUseCaseProvider)
    bind<TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusPresenter>() with factory(AuthorizedTransactionStatusPresenterFactory)
    bind<TelmedexBadgesContract.TelmedexBadgesDetailsPresenter>() with factory(BadgesDetailsPresenterFactory)
    bind<TelmedexBadgesContract.TelmedexBadgesDetailsViewModel>() with factory(BadgesDetailsViewModelFactory)
    bind<TelmedexBadgesContract.TelmedexBadgesPresenter>() with factory(BadgesPresenterFactory)
    bind<TelmedexRestBadgesRepository>() with provider(BadgesRepositoryFactory)
    bind<TelmedexBadgesContract.TelmedexBadgesRepository>() with provider(BadgesRepositoryProvider)
    bind<TelmedexBadgesContract.TelmedexBadgesUseCase>() with provider(BadgesUseCaseProvider)
    bind<TelmedexBadgesContract.TelmedexBadgesViewModel>() with factory(BadgesViewModelFactory)
    bind<ClmDateFormatter>("TELMEDEX_DATE_FORMATTER_2") with provider(ClmDateFormatterDotDateProvider)
    bind<ClmDateFormatter>("TELMEDEX_DATE_FORMATTER_3") with provider(ClmDateFormatterDotDateTimeProvider)
    bind<ClmDateFormatter>("TELMEDEX_DATE_FORMATTER_5") with provider(ClmDateFormatterIsoProvider)
    bind<ClmDateFormatter>("TELMEDEX_DATE_FORMATTER") with provider(ClmDateFormatterIsoSlashProvider)
    bind<ClmDateFormatter>("TELMEDEX_DATE_FORMATTER_4") with provider(ClmDateFormatterMonthNameProvider)
    bind<ClmDateFormatter>("TELMEDEX_DATE_FORMATTER_6") with provider(ClmDateFormatterSlashDateProvider)
    bind<CLMFontContainer>(overrides = true) with provider(CLMFontContainerFactory)
    bind<RealmDataConfiguration>(overrides = true) with singleton(TelmedexRealmDataConfigurationSingleton)
    bind<TelmedexOffersContract.TelmedexCouponDetailsPresenter>() with factory(CouponDetailsPresenterFactory())
    bind<TelmedexOffersContract.TelmedexCouponDetailsViewModel>() with factory(CouponDetailsViewModelFactory())
    bind<TelmedexEnrollRemoteRepository>() with provider(EnrollRemoteRepositoryFactory)
    bind<TelmedexEnrollContract.TelmedexEnrollRepository>() with provider(EnrollRepositoryFactory)
    bind<TelmedexEnrollContract.TelmedexEnrollUseCase>() with provider(EnrollUseCaseFactory)
    bind<TelmedexEnrollContract.TelmedexEnrollViewModel>() with factory(EnrollViewModelFactory())
    bind<Maybe<Any>>("facebookConnect", overrides = true) with provider(FacebookSocialConnector)
    bind<Completable>("facebookDisconnect", overrides = true) with provider(FacebookSocialDisconnector)
    bind<TelmedexPaymentContract.TelmedexFailedTransactionStatusPresenter>() with factory(FailedTransactionStatusPresenterFactory)
    bind<TelmedexPaymentContract.TelmedexFailedTransactionStatusViewModel>() with factory(FailedTransactionStatusViewModelFactory)
    bind<HouseholdContract.FamilyListPresenter>() with factory(FamilyListPresenterFactory)
    bind<HouseholdContract.FamilyListViewModel>() with factory(FamilyListViewModelFactory)
    bind<TelmedexFulfillmentContract.TelmedexFulfillmentUseCase>() with provider(FulfillmentUseCaseProvider())
    bind<TelmedexEditCustomerViewModel.Observers.GetCustomerDetailsObserver>() with factory(GetCustomerDetailsObserverFactory)
    bind<Maybe<Any>>("googleConnect", overrides = true) with provider(GoogleSocialConnector)
    bind<Completable>("googleDisconnect", overrides = true) with provider(GoogleSocialDisconnector)
    bind<Architecture.HeaderInterceptor>("responsys") with provider(HeaderInterceptorProvider)
    bind<TelmedexWebComponentContract.TelmedexHelpArticleViewModel>() with factory(HelpArticleViewModelFactory)
    bind<HouseholdRemoteRepository>() with provider(HouseholdRemoteRepositoryProvider)
    bind<HouseholdContract.HouseholdRepository>() with provider(HouseholdRepositoryProvider)
    bind<TelmedexSynchronizationInterval.HouseholdSynchronizationIntervalConfig>() with provider(HouseholdSynchronizationIntervalConfigProvider)
    bind<HouseholdContract.HouseholdUseCase>() with provider(HouseholdUseCaseProvider)
    bind<OkHttpClient>("responsys") with provider(HttpClientProvider)
    bind<HouseholdContract.InviteListMemberPresenter>() with factory(InviteListMemberPresenterFactory)
    bind<HouseholdContract.InviteListMemberViewModel>() with factory(InviteListMemberViewModelFactory)
    bind<HouseholdContract.InviteMemberPresenter>() with factory(InviteMemberPresenterFactory)
    bind<HouseholdContract.InviteMemberViewModel>() with factory(InviteMemberViewModelFactory)
    bind<TelmedexLockScreenContract.TelmedexLockScreenManager>() with provider(LockScreenManagerProvider)
    bind<HouseholdContract.ManageFamilyDialogPresenter>() with factory(ManageFamilyDialogPresenterFactory)
    bind<HouseholdContract.ManageFamilyDialogViewModel>() with factory(ManageFamilyDialogViewModelFactory)
    bind<HouseholdContract.MemberDetailsPresenter>() with factory(MemberDetailsPresenterFactory)
    bind<HouseholdContract.MemberDetailsViewModel>() with factory(MemberDetailsViewModelFactory)
    bind<HouseholdContract.MemberListPresenter>() with factory(MemberListPresenterFactory)
    bind<HouseholdContract.MemberListViewModel>() with factory(MemberListViewModelFactory)
    bind<MenuContract.Presenter>() with provider(MenuContractPresenterProvider)
    bind<MenuPresenter>() with factory(MenuPresenterFactory)
    bind<MenuRepository>() with provider(MenuRepositoryProvider)
    bind<MenuUseCase>() with provider(MenuUseCaseProvider)
    bind<TelmedexOffersContract.TelmedexNewsSearchResultPresenter>() with factory(NewsSearchResultPresenterFactory)
    bind<TelmedexOffersContract.TelmedexNewsSearchResultViewModel>() with factory(NewsSearchResultViewModelFactory)
    bind<TelmedexOffersContract.TelmedexOffersFilterViewModel>() with factory(OffersFilterViewModelFactory())
    bind<OkHttpClient.Builder>(overrides = true) with provider(OkHttpClientBuilderProvider)
    bind<TelmedexPaymentContract.TelmedexPaymentMethodsPresenter>() with factory(PaymentMethodsPresenterFactory)
    bind<TelmedexPaymentContract.TelmedexPaymentMethodsViewModel>() with factory(PaymentMethodsViewModelFactory)
    bind<TelmedexPaymentContract.TelmedexPaymentPresenter>() with factory(PaymentPresenterFactory)
    bind<TelmedexLocationContract.TelmedexSimpleLocationProvider>() with factory(Q8SimpleLocationProviderFactory)
    bind<TelmedexLocationContract.TelmedexSimpleLocationProvider>() with provider(Q8SimpleLocationProviderProvider)
    bind<QEightGeofenceManager>() with factory(QEightGeofenceManagerFactory)
    bind<QEightGeofenceManager>() with provider(QEightGeofenceManagerProvider)
    bind<RealmConfiguration>(overrides = true) with provider(RealmConfigurationProvider)
    bind<HouseholdContract.ReceivedInvitationDetailsPresenter>() with factory(ReceivedInvitationDetailsPresenterFactory)
    bind<HouseholdContract.ReceivedInvitationDetailsViewModel>() with factory(ReceivedInvitationDetailsViewModelFactory)
    bind<ResponsysContract.ResponsysViewModel>() with factory(ResponsysViewModelFactory)
    bind<Retrofit>(overrides = true) with provider(RetrofitFactory)
    bind<Observable<TelmedexBasketDataContract.TelmedexOrderAddressWrapper>>("DELIVERY_ADRESS") with provider(SelectedAddressObservableProvider)
    bind<Observable<TelmedexBasketDataContract.TelmedexOrderAddressWrapper>>("INVOICE_ADDRESS") with provider(SelectedInvoiceAddressObservableProvider)
    bind<TelmedexPaymentContract.TelmedexSelectPaymentMethodPresenter>() with factory(SelectPaymentMethodPresenterFactory)
    bind<TelmedexPaymentContract.TelmedexSelectPaymentMethodsViewModel>() with factory(SelectPaymentMethodsViewModelFactory)
    bind<TelmedexPaymentContract.TelmedexSelectPaymentMethodViewModel>() with factory(SelectPaymentMethodViewModelFactory)
    bind<HouseholdContract.SentInvitationDetailsPresenter>() with factory(SentInvitationDetailsPresenterFactory)
    bind<HouseholdContract.SentInvitationDetailsViewModel>() with factory(SentInvitationDetailsViewModelFactory)
    bind<SocialContract.SocialDelegatesManager>() with provider(SocialDelegatesManagerProvider)
    bind<TelmedexWalletContract.TelmedexAddCardDetailsPresenter>() with factory(TelmedexAddCardDetailsPresenterFactory)
    bind<TelmedexWalletContract.TelmedexAddCardDetailsViewModel>() with factory(TelmedexAddCardDetailsViewModelFactory)
    bind<TelmedexPaymentContract.TelmedexAddFleetCardPresenter>() with factory(TelmedexAddFleetCardPresenterFactory)
    bind<TelmedexMemberContract.TelmedexAddressDeletePresenter>() with factory(TelmedexAddressDeletePresenterFactory)
    bind<TelmedexMemberContract.TelmedexAddressDeleteViewModel>() with factory(TelmedexAddressDeleteViewModelFactory)
    bind<TelmedexMemberContract.TelmedexAddressDetailsPresenter>() with factory(TelmedexAddressDetailsPresenterFactory)
    bind<TelmedexMemberContract.TelmedexAddressDetailsViewModel>() with factory(TelmedexAddressDetailsViewModelFactory)
    bind<TelmedexMemberContract.TelmedexAddressRepository>() with provider(TelmedexAddressRepositoryProvider)
    bind<TelmedexMemberContract.TelmedexAddressSelectPresenter>() with factory(TelmedexAddressSelectPresenterFactory)
    bind<TelmedexMemberContract.TelmedexAddressSelectViewModel>() with factory(TelmedexAddressSelectViewModelFactory)
    bind<TelmedexMemberContract.TelmedexAddressUseCase>() with provider(TelmedexAddressUseCaseProvider)
    bind<TelmedexBrandsContract.TelmedexAllBrandsFilterPresenter>() with factory(telmedexAllBrandsFilterPresenterFactory)
    bind<TelmedexBrandsContract.TelmedexAllBrandsFilterViewModel>() with factory(TelmedexAllBrandsFilterViewModelFactory)
    bind<TelmedexBrandsContract.TelmedexAllBrandsListPresenter>() with factory(TelmedexAllBrandsListPresenterFactory)
    bind<TelmedexBrandsContract.TelmedexAllBrandsSearchPresenter>() with factory(TelmedexAllBrandsSearchPresenterFactory)
    bind<TelmedexBrandsContract.TelmedexAllBrandsSearchResultPresenter>() with factory(TelmedexAllBrandsSearchResultPresenterFactory)
    bind<TelmedexBrandsContract.TelmedexAllBrandsSearchResultViewModel>() with factory(TelmedexAllBrandsSearchResultViewModelFactory)
    bind<TelmedexBrandsContract.TelmedexAllBrandsSearchViewModel>() with factory(TelmedexAllBrandsSearchViewModelFactory)
    bind<ClmAnalytics>(overrides = true) with provider(TelmedexAnalyticsManagerFactory)
    bind<TelmedexSynchronizationInterval.TelmedexAuctionSynchronizationInterval>() with provider(TelmedexAuctionSynchronizationConfigProvider)
    bind<TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusViewModel>() with factory(TelmedexAuthorizedTransactionStatusViewModelFactory)
    bind<TelmedexBadgesContract.TelmedexBadgesFilterPresenter>() with factory(TelmedexBadgesFilterPresenterFactory)
    bind<TelmedexBadgesContract.TelmedexBadgesFilterViewModel>() with factory(TelmedexBadgesFilterViewModelFactory)
    bind<TelmedexBadgesContract.TelmedexBadgesListPresenter>() with factory(TelmedexBadgesListPresenterFactory)
    bind<TelmedexBalanceContract.TelmedexBalanceRepository>() with provider(TelmedexBalanceRepositoryProvider)
    bind<TelmedexBalanceRestRepository>() with provider(TelmedexBalanceRestRepositoryProvider)
    bind<TelmedexBalanceContract.TelmedexBalanceUseCase>() with provider(TelmedexBalanceUseCaseProvider)
    bind<TelmedexBasketContract.TelmedexBasketCheckoutPresenter>() with TelmedexBasketCheckoutPresenterFactory
    bind<TelmedexBasketContract.TelmedexBasketCheckoutViewModel>() with factory(TelmedexBasketCheckoutViewModelFactory)
    bind<TelmedexBasketContract.TelmedexBasketSummaryPresenter>() with TelmedexBasketSummaryPresenterFactory
    bind<TelmedexBasketContract.TelmedexBasketSummaryViewModel>() with TelmedexBasketSummaryViewModelFactory
    bind<TelmedexBasketContract.TelmedexBasketConfirmationPresenter>() with factory(TelmedexBasketConfirmationPresenterProvider)
    bind<TelmedexBasketContract.TelmedexBasketConfirmationViewModel>() with factory(TelmedexBasketConfirmationViewModelProvider)
    bind<TelmedexBasketContract.TelmedexBasketRepository>() with provider(TelmedexBasketRepositoryFactory)
    bind<TelmedexBasketContract.TelmedexBasketUseCase>() with provider(TelmedexBasketUseCaseFactory)
    bind<TelmedexProfileContract.TelmedexBiometricPermissionPresenter>() with factory(TelmedexBiometricPermissionPresenterFactory)
    bind<TelmedexProfileContract.TelmedexBiometricPermissionViewModel>() with factory(TelmedexBiometricPermissionViewModelFactory)
    bind<MenuContract.View>(overrides = true) with provider(TelmedexBottomMenuProvider)
    bind<TelmedexBrandsContract.TelmedexBrandDetailsViewModel>() with factory(TelmedexBrandsDetailsViewModelFactory)
    bind<TelmedexBrandsContract.TelmedexBrandsPresenter>() with factory(TelmedexBrandsPresenterFactory)
    bind<CLMButtonStyles>() with provider(TelmedexButtonStylesFactory)
    // CLMButton and CLMLabel look their styles up by the container type.
    bind<CLMStyleContainer<CLMButton.Style>>(overrides = true) with singleton(TelmedexButtonStylesFactory)
    // The activity hands results to the callbacks the presenters added, so both share this handler.
    bind<Architecture.CLMCallbacksHandler>(overrides = true) with singleton(TelmedexCallbacksHandlerBinding)
    bind<TelmedexLocationContract.TelmedexCallPhoneProvider>() with provider(TelmedexCallPhoneProviderFactory)
    bind<TelmedexWalletContract.TelmedexCardDetailsPresenter>() with factory(TelmedexCardDetailsPresenterFactory)
    bind<TelmedexWalletContract.TelmedexCardDetailsViewModel>() with factory(TelmedexCardDetailsViewModelFactory)
    bind<TelmedexFulfillmentContract.TelmedexCardPresenter>() with factory(TelmedexCardPresenterFactory)
    bind<TelmedexCardRemoteRepository>() with provider(TelmedexCardRemoteRepositoryFactory)
    bind<TelmedexFulfillmentContract.TelmedexCardRepository>() with provider(TelmedexCardRepositoryFactory)
    bind<TelmedexFulfillmentContract.TelmedexCardUseCase>() with provider(TelmedexCardUseCaseFactory)
    bind<TelmedexFulfillmentContract.TelmedexCardViewModel>() with factory(TelmedexCardViewModelFactory)
    bind<TelmedexOneTimePasswordContract.TelmedexChangePasswordByPhoneUseCase>() with provider(TelmedexChangePasswordByPhoneUseCaseFactory)
    bind<TelmedexLoginContract.TelmedexChangePasswordLinkPresenter>() with factory(TelmedexChangePasswordLinkPresenterFactory)
    bind<TelmedexLoginContract.TelmedexChangePasswordLinkViewModel>() with factory(TelmedexChangePasswordLinkViewModelFactory)
    bind<TelmedexMemberContract.TelmedexChangePasswordPresenter>() with factory(TelmedexChangePasswordPresenterProvider)
    bind<TelmedexMemberContract.TelmedexChangePasswordViewModel>() with factory(TelmedexChangePasswordViewModelFactory)
    bind<TelmedexPaymentContract.TelmedexCheckingTransactionStatusPresenter>() with factory(TelmedexCheckingTransactionStatusPresenterFactory)
    bind<TelmedexPaymentContract.TelmedexCheckingTransactionStatusViewModel>() with factory(TelmedexCheckingTransactionStatusViewModelFactory)
    bind<TelmedexPaymentContract.TelmedexCheckPendingTransactionPresenter>() with factory(TelmedexCheckPendingTransactionFactory)
    bind<TelmedexPaymentContract.TelmedexCheckPendingTransactionViewModel>() with factory(TelmedexCheckPendingTransactionViewModelFactory)
    bind<CLMColorContainer>(overrides = true) with provider(TelmedexColorContainerFactory)
    bind<CommunicationModule>(overrides = true) with provider(TelmedexCommunicationModuleBinding)
    bind<TelmedexOffersContract.TelmedexConditionsApplyPresenter>() with factory(TelmedexConditionsApplyPresenterFactory)
    bind<TelmedexOffersContract.TelmedexConditionsApplyViewModel>() with factory(TelmedexConditionsApplyViewModelFactory)
    bind<TelmedexMemberContract.TelmedexConfirmationChangePasswordPresenter>() with factory(TelmedexConfirmationChangePasswordPresenterProvider)
    bind<TelmedexLoginContract.TelmedexConfirmationForgotPasswordPresenter>() with factory(TelmedexConfirmationForgotPasswordPresenterFactory)
    bind<TelmedexLoginContract.TelmedexConfirmationForgotPasswordViewModel>() with factory(TelmedexConfirmationForgotPasswordViewModelFactory)
    bind<TelmedexConfirmationResendVerificationPresenter>() with factory(TelmedexConfirmationResendVerificationPresenterFactory)
    bind<TelmedexLoginContract.TelmedexConfirmationResetPasswordPresenter>() with factory(TelmedexConfirmationResetPasswordPresenterBinding)
    bind<TelmedexContactFormContract.TelmedexContactCallChangeCountryPresenter>() with factory(TelmedexContactCallChangeCountryPresenterFactory)
    bind<TelmedexContactFormContract.TelmedexCallPhoneProvider>() with provider(TelmedexContactCallProviderFactory)
    bind<TelmedexContactFormContract.TelmedexContactFaqPresenter>() with factory(TelmedexContactFaqPresenterFactory)
    bind<TelmedexContactFormContract.TelmedexContactPresenter>() with factory(TelmedexContactPresenterFactory)
    bind<TelmedexContactRemoteRepository>() with provider(TelmedexContactRemoteRepositoryProvider)
    bind<TelmedexContactFormContract.TelmedexContactRepository>() with provider(TelmedexContactRepositoryProvider)
    bind<TelmedexContactFormContract.TelmedexContactSendMessagePresenter>() with factory(TelmedexContactSendMessagePresenterFactory)
    bind<TelmedexContactSendMessageRemoteRepository>() with provider(TelmedexContactSendMessageRemoteRepositoryProvider)
    bind<TelmedexContactFormContract.TelmedexContactSendMessageRepository>() with provider(TelmedexContactSendMessageRepositoryProvider)
    bind<TelmedexContactFormContract.TelmedexContactSendMessageUseCase>() with provider(TelmedexContactSendMessageUseCaseProvider)
    bind<TelmedexContactFormContract.TelmedexContactSendMessageViewModel>() with factory(TelmedexContactSendMessageViewModelFactory)
    bind<TelmedexContactFormContract.TelmedexContactUseCase>() with provider(TelmedexContactUseCaseProvider)
    bind<TelmedexContactFormContract.TelmedexContactViewModel>() with factory(TelmedexContactViewModelFactory)
    bind<CouponConfiguration>() with provider(TelmedexCouponConfigurationFactory)
    bind<TelmedexCouponContract.TelmedexCouponListPresenter>() with factory(TelmedexCouponListPresenterFactory)
    bind<TelmedexCouponContract.TelmedexCouponPresenter>() with factory(TelmedexCouponPresenterFactory)
    bind<TelmedexCouponContract.TelmedexCouponRepository>() with provider(TelmedexCouponRepositoryProvider)
    bind<TelmedexCouponContract.TelmedexCouponUseCase>() with provider(TelmedexCouponUseCaseBinding())
    bind<TelmedexCouponContract.TelmedexCouponViewModel>() with factory(TelmedexCouponViewModelFactory)
    bind<TelmedexSynchronizationInterval.TelmedexCouponWrapperSynchronizationInterval>() with provider(TelmedexCouponWrapperSynchronizationIntervalConfigBinding())
    bind<TelmedexCreatePaymentContract.TelmedexCreatePaymentPresenter>() with factory(TelmedexCreatePaymentPresenterProvider)
    bind<TelmedexCreatePaymentContract.TelmedexCreatePaymentViewModel>() with TelmedexCreatePaymentViewModelFactory
    bind<TelmedexSettingsContract.TelmedexDeleteAccountPresenter>() with factory(TelmedexDeleteAccountPresenterFactory)
    bind<TelmedexSettingsContract.TelmedexDeleteAccountViewModel>() with factory(TelmedexDeleteAccountViewModelFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionsPresenter>() with factory(TelmedexTransactionsPresenterFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionsDetailsPresenter>() with factory(TelmedexTransactionDetailsPresenterFactory)
    bind<TelmedexLocationContract.TelmedexLocationProvider>() with provider(TelmedexLocationProviderProvider)
    bind<TelmedexLocationContract.TelmedexLocationProvider>() with factory(TelmedexLocationProviderFactory)
    bind<CommunicationContract.NotificationRepository>(overrides = true) with provider(TelmedexNotificationRepositoryOverrideProvider)
    bind<CommunicationContract.NotificationRepository>(overrides = true) with factory(TelmedexNotificationRepositoryOverrideFactory)
    bind<TelmedexLocationContract.TelmedexDirectionsUseCase>() with provider(TelmedexDirectionsUseCaseProvider)
    bind<TelmedexLocationContract.TelmedexDrivingDistanceRepository>() with provider(TelmedexDrivingDistanceRepositoryProvider())
    bind<TelmedexLocationContract.TelmedexDrivingDistanceUseCase>() with provider(TelmedexDrivingDistanceUseCaseProvider())
    bind<TelmedexWalletContract.TelmedexEditCardDetailsPresenter>() with factory(TelmedexEditCardDetailsPresenterFactory)
    bind<TelmedexWalletContract.TelmedexEditCardDetailsViewModel>() with factory(TelmedexEditCardDetailsViewModelFactory)
    bind<TelmedexMemberContract.TelmedexEditCustomerPresenter>() with factory(TelmedexEditCustomerPresenterFactory)
    bind<TelmedexMemberContract.TelmedexEditCustomerViewModel>() with factory(TelmedexEditCustomerViewModelFactory)
    bind<TelmedexProfileContract.TelmedexEditProfilePresenter>() with factory(TelmedexEditProfilePresenterFactory)
    bind<TelmedexProfileContract.TelmedexEditProfileViewModel>() with factory(TelmedexEditProfileViewModelFactory)
    bind<CLMEditTextStyles>() with singleton(TelmedexEditTextStylesSingleton)
    bind<TelmedexMemberContract.TelmedexEmployeeIdFailedConfirmationPresenter>() with factory(TelmedexEmployeeIdFailedConfirmationPresenterFactory)
    bind<TelmedexMemberContract.TelmedexEmployeeIdSuccessConfirmationPresenter>() with factory(TelmedexEmployeeIdSuccessConfirmationPresenterFactory)
    bind<TelmedexEnrollContract.TelmedexEnrollQuickPresenter>() with factory(TelmedexEnrollQuickPresenterFactory)
    bind<TelmedexEnrollQuickRemoteRepository>() with provider(TelmedexEnrollQuickRemoteRepositoryProvider)
    bind<TelmedexEnrollContract.TelmedexEnrollQuickRepository>() with provider(TelmedexEnrollQuickRepositoryProvider)
    bind<TelmedexEnrollContract.TelmedexEnrollQuickUseCase>() with singleton(TelmedexEnrollQuickUseCaseSingleton)
    bind<TelmedexEnrollContract.TelmedexEnrollQuickViewModel>() with factory(TelmedexEnrollQuickViewModelFactory)
    bind<Maybe<SocialResultContract.SocialEnrollResult>>("googleEnroll", overrides = true) with provider(TelmedexEnrollWithAProvider)
    bind<Maybe<SocialResultContract.SocialEnrollResult>>("facebookEnroll", overrides = true) with provider(TelmedexFacebookEnrollProvider)
    bind<Maybe<Any>>("facebookLogin", overrides = true) with provider(TelmedexFacebookLoginProvider)
    bind<TelmedexMemberContract.TelmedexFailedSentEmailConfirmationPresenter>() with factory(TelmedexFailedSentEmailConfirmationPresenterFactory)
    bind<TelmedexMemberContract.TelmedexFailedSentEmailConfirmationViewModel>() with factory(TelmedexFailedSentEmailConfirmationViewModelFactory)
    bind<TelmedexMemberContract.TelmedexFillIncompleteProfilePresenter>() with factory(TelmedexFillIncompleteProfilePresenterFactory)
    bind<TelmedexMemberContract.TelmedexFillIncompleteProfileViewModel>() with factory(TelmedexFillIncompleteProfileViewModelFactory)
    bind<TelmedexPaymentContract.TelmedexFinishedTransactionStatusPresenter>() with factory(TelmedexFinishedTransactionStatusPresenterProvider)
    bind<TelmedexPaymentContract.TelmedexFinishedTransactionStatusViewModel>() with factory(TelmedexFinishedTransactionStatusViewModelProvider)
    bind<TelmedexBrandsContract.TelmedexFollowedBrandsFilterPresenter>() with factory(telmedexFollowedBrandsFilterPresenterFactory)
    bind<TelmedexBrandsContract.TelmedexFollowedBrandsFilterViewModel>() with factory(telmedexFollowedBrandsFilterViewModelFactory)
    bind<TelmedexBrandsContract.TelmedexFollowedBrandsSearchPresenter>() with factory(TelmedexFollowedBrandsSearchPresenterFactory)
    bind<TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultPresenter>() with factory(TelmedexFollowedBrandsSearchResultPresenterFactory)
    bind<TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultViewModel>() with factory(TelmedexFollowedBrandsSearchResultViewModelFactory)
    bind<TelmedexBrandsContract.TelmedexFollowedBrandsSearchViewModel>() with factory(TelmedexFollowedBrandsSearchViewModelFactory)
    bind<TelmedexLoginContract.TelmedexForgotPasswordPresenter>() with factory(TelmedexForgotPasswordPresenterFactory)
    bind<TelmedexLoginContract.TelmedexForgotPasswordViewModel>() with factory(TelmedexForgotPasswordViewModelFactory)
    bind<TelmedexFulfillmentRemoteRepository>() with provider(TelmedexFulfillmentRemoteRepositoryFactory)
    bind<TelmedexFulfillmentContract.TelmedexFulfillmentRepository>() with provider(TelmedexFulfillmentRepositoryFactory)
    bind<TelmedexGeneralDataProtectionRegulationContract.TelmedexGdprLocalRepository>() with provider(TelmedexGdprLocalRepositoryProvider)
    bind<TelmedexGdprRemoteRepository>() with provider(TelmedexGdprRemoteRepositoryProvider)
    bind<TelmedexGeneralDataProtectionRegulationContract.TelmedexGdprUseCase>() with singleton(TelmedexGdprUseCaseSingleton)
    bind<TelmedexGoogleMatrixRepository>() with provider(TelmedexGoogleMatrixRepositoryProvider())
    bind<Architecture.HeaderInterceptor>("cms") with provider(TelmedexHeaderInterceptorFactory)
    bind<TelmedexWebComponentContract.TelmedexHelpArticlePresenter>() with factory(TelmedexHelpArticlePresenterFactory)
    bind<TelmedexWebComponentContract.TelmedexHelpComponentPresenter>() with factory(TelmedexHelpComponentPresenterFactory)
    bind<TelmedexWebComponentContract.TelmedexHelpComponentViewModel>() with factory(TelmedexHelpComponentViewModelFactory)
    bind<TelmedexSynchronizationInterval.TelmedexHelpSynchronizationInterval>() with singleton(TelmedexHelpSynchronizationIntervalConfigSingleton)
    bind<TelmedexHomeContract.TelmedexHomePresenter>() with factory(TelmedexHomePresenterFactory)
    bind<TelmedexHomeContract.TelmedexHomeViewModel>() with factory(TelmedexHomeViewModelFactory)
    bind<ImageRenderer>() with factory(TelmedexImageRendererContextFactory)
    bind<ImageRenderer>() with factory(TelmedexImageRendererFragmentFactory)
    bind<TelmedexMemberContract.TelmedexIncompleteProfilePresenter>() with factory(TelmedexIncompleteProfilePresenterFactory)
    bind<TelmedexLocationContract.TelmedexJourneyMapPresenter>() with factory(TelmedexJourneyMapPresenterFactory)
    bind<TelmedexLocationContract.TelmedexJourneyMapViewModel>() with factory(TelmedexJourneyMapViewModelFactory)
    bind<TelmedexLocationContract.TelmedexJourneyPlannerPresenter>() with factory(TelmedexJourneyPlannerPresenterFactory)
    bind<TelmedexJourneyPlannerController>() with singleton(TelmedexJourneyPlannerSingleton)
    bind<TelmedexLocationContract.TelmedexJourneyPlannerViewModel>() with factory(TelmedexJourneyPlannerViewModelFactory)
    bind<CLMLabelStyles>() with provider(TelmedexLabelStylesFactory)
    bind<CLMStyleContainer<CLMLabel.Style>>(overrides = true) with singleton(TelmedexLabelStylesFactory)
    bind<TelmedexLocalNotificationContract.TelmedexLocalNotificationUseCase>() with provider(TelmedexLocalLocalNotificationUseCaseProvider)
    bind<TelmedexLocalNotificationContract.TelmedexLocalNotificationRepository>() with factory(TelmedexLocalNotificationRepositoryFactory)
    bind<TelmedexLocalNotificationContract.TelmedexLocalNotificationRepository>() with provider(TelmedexLocalNotificationRepositoryProvider)
    bind<TelmedexLocalNotificationContract.TelmedexLocalNotificationUseCase>() with factory(TelmedexLocalNotificationUseCaseFactory)
    bind<TelmedexLocationContract.TelmedexLocationDetailsPresenter>() with factory(TelmedexLocationDetailsPresenterFactory)
    bind<TelmedexLocationContract.TelmedexLocationDetailsViewModel>() with factory(TelmedexLocationDetailsViewModelFactory)
    bind<TelmedexLocationContract.TelmedexLocationFilterPresenter>() with factory(TelmedexLocationFilterPresenterFactory)
    bind<TelmedexLocationContract.TelmedexLocationFilterSelectPresenter>() with factory(TelmedexLocationFilterSelectPresenterFactory)
    bind<TelmedexLocationContract.TelmedexLocationFilterViewModel>() with factory(TelmedexLocationFilterViewModelFactory)
    bind<TelmedexLocationContract.TelmedexLocationListPresenter>() with factory(TelmedexLocationListPresenterFactory)
    bind<TelmedexLocationContract.TelmedexLocationMainPresenter>() with factory(TelmedexLocationMainPresenterFactory)
    bind<TelmedexLocationContract.TelmedexLocationPresenter>() with factory(TelmedexLocationPresenterFactory)
    bind<TelmedexLocationContract.TelmedexLocationRepository>() with provider(TelmedexLocationRepositoryBinding)
    bind<TelmedexLocationContract.TelmedexLocationRepository>() with factory(TelmedexLocationRepositoryFactory)
    bind<TelmedexLocationContract.TelmedexLocationSearchPresenter>() with factory(TelmedexLocationSearchPresenterFactory)
    bind<TelmedexLocationContract.TelmedexLocationSearchViewModel>() with factory(TelmedexLocationSearchViewModelFactory)
    bind<TelmedexSynchronizationInterval.TelmedexLocationSynchronizationInterval>() with provider(TelmedexLocationSynchronizationIntervalConfigProvider())
    bind<TelmedexLocationContract.TelmedexLocationUseCase>() with provider(TelmedexLocationUseCaseBinding)
    bind<TelmedexLocationContract.TelmedexLocationUseCase>() with factory(TelmedexLocationUseCaseFactory())
    bind<TelmedexLocationContract.TelmedexLocationViewModel>() with factory(TelmedexLocationViewModelFactory())
    bind<TelmedexLoginContract.TelmedexLoginAgainPresenter>() with factory(TelmedexLoginAgainPresenterFactory)
    bind<TelmedexLoginContract.TelmedexLoginAgainViewModel>() with factory(TelmedexLoginAgainViewModelProvider)
    bind<TelmedexLoginContract.TelmedexLoginBiometricPresenter>() with factory(TelmedexLoginBiometricPresenterFactory)
    bind<TelmedexLoginContract.TelmedexLoginBiometricViewModel>() with factory(TelmedexLoginBiometricViewModelFactory)
    bind<TelmedexLoginContract.TelmedexLoginPresenter>() with factory(TelmedexLoginPresenterFactory)
    bind<TelmedexLoginContract.TelmedexLoginRepository>() with provider(TelmedexLoginRepositoryProvider)
    bind<TelmedexLoginContract.TelmedexLoginUseCase>() with provider(TelmedexLoginUseCaseProvider)
    bind<TelmedexLoginContract.TelmedexLoginVerifyMobilePresenter>() with factory(TelmedexLoginVerifyMobilePresenterFactory)
    bind<TelmedexLoginContract.TelmedexLoginVerifyMobileViewModel>() with factory(TelmedexLoginVerifyMobileViewModelFactory)
    bind<TelmedexLoginContract.TelmedexLoginViewModel>() with factory(TelmedexLoginViewModelFactory)
    bind<Maybe<Any>>("googleLogin", overrides = true) with provider(TelmedexLoginWithAProvider)
    bind<LogoutListener>() with provider(TelmedexLogoutListenerProvider)
    bind<TelmedexLotteryContract.TelmedexLotteriesListPresenter>() with factory(TelmedexLotteriesListPresenterFactory)
    bind<TelmedexLotteryContract.TelmedexLotteriesListViewModel>() with factory(TelmedexLotteriesListViewModelFactory)
    bind<TelmedexLotteryContract.TelmedexLotteriesPresenter>() with factory(TelmedexLotteriesPresenterFactory)
    bind<TelmedexLotteryContract.TelmedexLotteriesViewModel>() with factory(TelmedexLotteriesViewModelFactory)
    bind<TelmedexLotteryContract.TelmedexLotteryDetailsPresenter>() with factory(TelmedexLotteryDetailsPresenterFactory)
    bind<TelmedexLotteryContract.TelmedexLotteryDetailsUseCase>() with provider(TelmedexLotteryDetailsUseCaseProvider)
    bind<TelmedexLotteryContract.TelmedexLotteryDetailsViewModel>() with factory(TelmedexLotteryDetailsViewModelFactory)
    bind<TelmedexLotteryContract.TelmedexLotteryEnterCodeUseCase>() with provider(TelmedexLotteryEnterCodeUseCaseFactory)
    bind<TelmedexLotteryContract.TelmedexLotteryEnterCodeViewModel>() with factory(TelmedexLotteryEnterCodeViewModelFactory)
    bind<TelmedexLotteryContract.TelmedexLotteryEnterCodePresenter>() with factory(TelmedexLotteryPresenterFactory)
    bind<TelmedexLotteryContract.TelmedexLotteriesRepository>() with provider(TelmedexLotteryRepositoryProvider)
    bind<TelmedexLotteryContract.TelmedexLotteryUseCase>() with provider(TelmedexLotteryUseCaseFactory)
    bind<TelmedexSynchronizationInterval.TelmedexMemberDetailsSynchronizationInterval>() with provider(TelmedexMemberDetailsSynchronizationIntervalConfigProvider)
    bind<TelmedexMemberGetMemberContract.TelmedexMemberGetMemberPresenter>() with factory(TelmedexMemberGetMemberPresenterFactory)
    bind<TelmedexMemberGetMemberContract.TelmedexMemberGetMemberRepository>() with provider(TelmedexMemberGetMemberRepositoryProvider)
    bind<TelmedexMemberGetMemberRestRepository>() with provider(TelmedexMemberGetMemberRestRepositoryProvider)
    bind<TelmedexMemberGetMemberContract.TelmedexMemberGetMemberUseCase>() with provider(TelmedexMemberGetMemberUseCaseProvider)
    bind<TelmedexMemberGetMemberContract.TelmedexMemberGetMemberViewModel>() with factory(TelmedexMemberGetMemberViewModelFactory)
    bind<TelmedexMemberRemoteRepository>() with provider(TelmedexMemberRemoteRepositoryProvider)
    bind<TelmedexMemberContract.TelmedexMemberRepository>() with provider(TelmedexMemberRepositoryProvider)
    bind<TelmedexMemberContract.TelmedexMemberRepository>() with factory(TelmedexMemberRepositoryWithContextProvider)
    bind<TelmedexMemberContract.TelmedexMemberUseCase>() with provider(TelmedexMemberUseCaseProvider)
    bind<MenuContract.MenuParameterSource>(overrides = true) with provider(TelmedexMenuParameterSourceFactory)
    bind<TelmedexMessageBoardContract.TelmedexMessageBoardPresenter>() with factory(TelmedexMessageBoardPresenterFactory)
    bind<TelmedexMessageBoardContract.TelmedexMessageBoardViewModel>() with factory(TelmedexMessageBoardViewModelFactory)
    bind<TelmedexMessageBoardContract.TelmedexMessageDetailsPresenter>() with factory(TelmedexMessageDetailsPresenterFactory)
    bind<TelmedexMessageBoardContract.TelmedexMessageDetailsViewModel>() with factory(TelmedexMessageDetailsViewModelFactory)
    bind<TelmedexMessageBoardContract.TelmedexMessageSearchPresenter>() with factory(TelmedexMessageSearchPresenterFactory)
    bind<TelmedexMessageBoardContract.TelmedexMessageSearchResultPresenter>() with factory(TelmedexMessageSearchResultPresenterFactory)
    bind<TelmedexMessageBoardContract.TelmedexMessageSearchResultViewModel>() with factory(TelmedexMessageSearchResultViewModelFactory)
    bind<TelmedexMessageBoardContract.TelmedexMessageSearchViewModel>() with factory(TelmedexMessageSearchViewModelFactory)
    bind<TelmedexMessageBoardContract.TelmedexMessageBoardRepository>() with provider(TelmedexMessagesRepositoryProvider)
    bind<TelmedexMessagesRestRepository>() with provider(TelmedexMessagesRestRepositoryFactory)
    bind<TelmedexMessageBoardContract.TelmedexMessageBoardUseCase>() with provider(TelmedexMessagesUseCaseProvider)
    bind<TelmedexSynchronizationInterval.TelmedexMoneyValueBalanceSynchronizationInterval>() with provider(TelmedexMoneyValueBalanceSynchronizationIntervalConfigProvider)
    bind<TelmedexMoreContract.TelmedexMoreMenu>() with provider(TelmedexMoreMenuProvider)
    bind<TelmedexMoreContract.TelmedexMorePresenter>() with factory(TelmedexMorePresenterFactory)
    bind<TelmedexMoreContract.TelmedexMoreViewModel>() with factory(TelmedexMoreViewModelFactory)
    bind<TelmedexMemberContract.TelmedexMyAccountPresenter>() with factory(TelmedexMyAccountPresenterFactory)
    bind<TelmedexMemberContract.TelmedexMyAccountViewModel>() with factory(TelmedexMyAccountViewModelFactory)
    bind<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>() with provider(TelmedexNavigatorFactory)
    bind<Architecture.Navigator<TelmedexScreen>>() with singleton(TelmedexNavigatorSingleton)
    bind<TelmedexOffersContract.TelmedexNewsFilterPresenter>() with factory(TelmedexNewsFilterPresenterFactory)
    bind<TelmedexOffersContract.TelmedexNewsFilterViewModel>() with factory(TelmedexNewsFilterViewModelFactory)
    bind<TelmedexOffersContract.TelmedexNewsListPresenter>() with factory(TelmedexNewsListPresenterFactory)
    bind<TelmedexOffersContract.TelmedexNewsSearchPresenter>() with factory(TelmedexNewsSearchPresenterFactory)
    bind<TelmedexOffersContract.TelmedexNewsSearchViewModel>() with factory(TelmedexNewsSearchViewModelFactory)
    bind<TelmedexNotificationHandler>() with provider(TelmedexNotificationHandlerBinding)
    bind<TelmedexNotificationContract.NotificationPermissionProvider>() with provider(TelmedexNotificationPermissionProviderFactory)
    bind<NotificationRepositoryImpl>() with factory(TelmedexNotificationRepositoryFactory)
    bind<NotificationRepositoryImpl>() with provider(TelmedexNotificationRepositoryProvider)
    bind<TelmedexOffersContract.TelmedexOfferDetailsPresenter>() with factory(TelmedexOfferDetailsPresenterFactory)
    bind<TelmedexOffersContract.TelmedexOfferDetailsViewModel>() with factory(TelmedexOfferDetailsViewModelFactory)
    bind<TelmedexOffersContract.TelmedexOfferRepository>() with provider(TelmedexOfferRepositoryBinding())
    bind<TelmedexOffersContract.TelmedexOfferRepository>() with factory(TelmedexOfferRepositoryContextFactory())
    bind<TelmedexOffersContract.TelmedexOffersAndNewsListViewModel>() with factory(TelmedexOffersAndNewsListViewModelFactory)
    bind<TelmedexOffersContract.TelmedexOfferAndNewsUseCase>() with factory(TelmedexOffersAndNewsUseCaseProvider)
    bind<TelmedexOffersContract.TelmedexOfferAndNewsUseCase>() with singleton(TelmedexOffersAndNewsUseCaseSingleton)
    bind<TelmedexOffersContract.TelmedexOffersFilterPresenter>() with factory(TelmedexOffersFilterPresenterFactory)
    bind<TelmedexOffersContract.TelmedexOffersListPresenter>() with factory(TelmedexOffersListPresenterFactory)
    bind<TelmedexOffersContract.TelmedexOffersPresenter>() with factory(TelmedexOffersPresenterFactory)
    bind<TelmedexOffersContract.TelmedexOffersSearchPresenter>() with factory(TelmedexOffersSearchPresenterFactory)
    bind<TelmedexOffersContract.TelmedexOffersSearchResultPresenter>() with factory(TelmedexOffersSearchResultPresenterFactory)
    bind<TelmedexOffersContract.TelmedexOffersSearchResultViewModel>() with factory(TelmedexOffersSearchResultViewModelFactory)
    bind<TelmedexOffersContract.TelmedexOffersSearchViewModel>() with factory(TelmedexOffersSearchViewModelFactory)
    bind<TelmedexSynchronizationInterval.TelmedexOfferSynchronizationInterval>() with singleton(TelmedexOfferSynchronizationIntervalConfigSingleton)
    bind<OkHttpClient>("cms") with provider(TelmedexOkHttpClientBinding)
    bind<TelmedexTransactionsContract.TelmedexOrderUseCase>() with provider(telmedexOrderUseCaseProvider)
    bind<TelmedexOneTimePasswordContract.TelmedexOneTimePasswordConfirmVerificationPresenter>() with factory(TelmedexOtpConfirmVerificationPresenterProvider)
    bind<TelmedexOneTimePasswordContract.TelmedexOneTimePasswordConfirmVerificationViewModel>() with factory(TelmedexOtpConfirmVerificationViewModelProvider)
    bind<TelmedexOneTimePasswordContract.TelmedexOtpCustomerUseCase>() with provider(TelmedexOtpCustomerUseCaseProvider)
    bind<TelmedexOneTimePasswordContract.TelmedexOtpInsertCodePresenter>() with factory(TelmedexOtpInsertCodePresenterFactory)
    bind<TelmedexOneTimePasswordContract.TelmedexOtpInsertCodeViewModel>() with factory(TelmedexOtpInsertCodeViewModelProvider)
    bind<TelmedexOneTimePasswordContract.TelmedexOtpLocalRepository>() with provider(TelmedexOtpLocalRepositoryFactory)
    bind<TelmedexOtpRemoteRepository>() with provider(TelmedexOtpRemoteRepositoryFactory)
    bind<TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedPresenter>() with factory(TelmedexOtpSuccessfullyVerifiedPresenterFactory)
    bind<TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedViewModel>() with factory(TelmedexOtpSuccessfullyVerifiedViewModelFactory)
    bind<TelmedexOneTimePasswordContract.TelmedexOtpVerificationErrorViewModel>() with factory(TelmedexOtpVerificationErrorViewModelFactory)
    bind<TelmedexOneTimePasswordContract.TelmedexOtpWrongCodePresenter>() with factory(TelmedexOtpWrongCodePresenterFactory)
    bind<TelmedexPartnerContract.TelmedexPartnerRepository>() with provider(TelmedexPartnerRepositoryBinding)
    bind<TelmedexSynchronizationInterval.TelmedexPartnerSynchronizationInterval>() with provider(TelmedexPartnerSynchronizationIntervalConfigProvider)
    bind<TelmedexPartnerContract.TelmedexPartnerUseCase>() with provider(TelmedexPartnerUseCaseBinding)
    bind<TelmedexPaymentContract.TelmedexPaymentCardDetailsPresenter>() with factory(TelmedexPaymentCardDetailsPresenterFactory)
    bind<TelmedexPaymentContract.TelmedexPaymentCardDetailsViewModel>() with factory(TelmedexPaymentCardDetailsViewModelProvider)
    bind<TelmedexPaymentContract.TelmedexPaymentCreditCardPresenter>() with factory(TelmedexPaymentCreditCardPresenterFactory)
    bind<TelmedexPaymentContract.TelmedexPaymentCreditCardViewModel>() with factory(TelmedexPaymentCreditCardViewModelProvider)
    bind<TelmedexPaymentContract.TelmedexPaymentDebitCardPresenter>() with factory(TelmedexPaymentDebitCardPresenterFactory)
    bind<TelmedexPaymentContract.TelmedexPaymentDebitCardViewModel>() with factory(TelmedexPaymentDebitCardViewModelFactory)
    bind<TelmedexPaymentContract.TelmedexPaymentDetailsPresenter>() with factory(TelmedexPaymentDetailsPresenterFactory)
    bind<TelmedexPaymentContract.TelmedexPaymentDetailsViewModel>() with factory(TelmedexPaymentDetailsViewModelFactory)
    bind<TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierRepository>() with provider(TelmedexPaymentIdentifierRepositoryProvider)
    bind<TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierUseCase>() with provider(TelmedexPaymentIdentifierUseCaseProvider)
    bind<TelmedexPaymentContract.TelmedexPaymentRepository>() with provider(TelmedexPaymentLocalRepositoryProvider)
    bind<TelmedexPaymentContract.TelmedexPaymentMethodConfirmationPresenter>() with factory(TelmedexPaymentMethodConfirmationPresenterFactory)
    bind<TelmedexPaymentContract.TelmedexPaymentMethodConfirmationViewModel>() with factory(TelmedexPaymentMethodConfirmationViewModelProvider)
    bind<TelmedexSynchronizationInterval.TelmedexPaymentMethodSynchronizationInterval>() with provider(TelmedexPaymentMethodSynchronizationIntervalConfigProvider)
    bind<TelmedexPaymentRemoteRepository>() with provider(TelmedexPaymentRemoteRepositoryProvider)
    bind<TelmedexPaymentContract.TelmedexPaymentUseCase>() with provider(TelmedexPaymentUseCaseProvider)
    bind<TelmedexPaymentContract.TelmedexPaymentViewModel>() with factory(TelmedexPaymentViewModelFactory)
    bind<TelmedexPaymentContract.TelmedexPendingTransactionStatusPresenter>() with factory(TelmedexPendingTransactionStatusPresenterFactory)
    bind<TelmedexPaymentContract.TelmedexPendingTransactionStatusViewModel>() with factory(TelmedexPendingTransactionStatusViewModelFactory)
    bind<TelmedexProfileContract.TelmedexPermissionPresenter>() with factory(TelmedexPermissionPresenterFactory)
    bind<TelmedexProfileContract.TelmedexPermissionViewModel>() with factory(TelmedexPermissionViewModelFactory)
    bind<TelmedexSettingsContract.TelmedexPreferencesPresenter>() with factory(TelmedexPreferencesPresenterFactory)
    bind<TelmedexSettingsContract.TelmedexPreferencesViewModel>() with factory(TelmedexPreferencesViewModelFactory)
    bind<TelmedexSynchronizationInterval.TelmedexPrivacyPolicySynchronizationInterval>() with singleton(TelmedexPrivacyPolicySynchronizationIntervalConfigSingleton)
    bind<TelmedexProfileContract.TelmedexProfilePresenter>() with factory(TelmedexProfilePresenterFactory)
    bind<TelmedexProfileContract.TelmedexProfileViewModel>() with factory(TelmedexProfileViewModelProvider)
    bind<CLMProgressBarStyles>() with provider(TelmedexProgressBarStylesProvider)
    bind<CLMRadioButtonStyle>() with provider(TelmedexRadioButtonStylesFactory)
    bind<RealmConfiguration>() with factory(TelmedexRealmConfigurationFactory)
    bind<TelmedexLoginContract.TelmedexRefreshLoginPresenter>() with factory(TelmedexRefreshLoginPresenterProvider)
    bind<TelmedexLoginContract.TelmedexRefreshLoginViewModel>() with factory(TelmedexRefreshLoginViewModelFactory)
    bind<TelmedexLoginContract.TelmedexResendVerificationPresenter>() with factory(TelmedexResendVerificationPresenterBinding)
    bind<TelmedexLoginContract.TelmedexResendVerificationUseCase>() with provider(TelmedexResendVerificationUseCaseBinding)
    bind<TelmedexLoginContract.TelmedexResendVerificationViewModel>() with factory(TelmedexResendVerificationViewModelBinding)
    bind<TelmedexLoginContract.TelmedexResetPasswordPresenter>() with factory(TelmedexResetPasswordPresenterBinding)
    bind<TelmedexLoginContract.TelmedexResetPasswordUseCase>() with provider(TelmedexResetPasswordUseCaseFactory)
    bind<TelmedexLoginContract.TelmedexResetPasswordViewModel>() with factory(TelmedexResetPasswordViewModelFactory)
    bind<TelmedexRestBasketRepository>() with provider(TelmedexRestBasketRepositoryFactory)
    bind<TelmedexRestCouponRepository>() with provider(TelmedexRestCouponRepositoryProvider)
    bind<TelmedexRestLocationRepository>() with provider(TelmedexRestLocationRepositoryProvider())
    bind<TelmedexRestLoginRepository>() with provider(TelmedexRestLoginRepositoryProvider)
    bind<TelmedexRestLotteryRepository>() with provider(TelmedexRestLotteryRepositoryProvider)
    bind<TelmedexRestOfferRepository>() with provider(TelmedexRestOfferRepositoryBinding())
    bind<TelmedexRestPartnerRepository>() with provider(TelmedexRestPartnerRepositoryBinding)
    bind<TelmedexRestRewardRepository>() with provider(TelmedexRestRewardRepositoryProvider)
    bind<TelmedexRestSurveyRepository>() with provider(TelmedexRestSurveyRepositoryProvider)
    bind<TelmedexRestWalletRepository>() with provider(TelmedexRestWalletRepositoryProvider)
    bind<Retrofit>("cms") with provider(TelmedexRetrofitFactory)
    bind<Retrofit>("retrofit2") with provider(TelmedexRetrofitProvider)
    bind<TelmedexRewardContract.TelmedexRewardCommentPresenter>() with factory(TelmedexRewardCommentPresenterFactory)
    bind<TelmedexRewardContract.TelmedexRewardCommentViewModel>() with factory(TelmedexRewardCommentViewModelFactory)
    bind<TelmedexRewardContract.TelmedexRewardDetailsPresenter>() with factory(TelmedexRewardDetailsPresenterFactory)
    bind<TelmedexRewardContract.TelmedexRewardFilterPresenter>() with factory(TelmedexRewardFilterPresenterFactory)
    bind<TelmedexRewardContract.TelmedexRewardFilterViewModel>() with factory(TelmedexRewardFilterViewModelFactory)
    bind<TelmedexRewardContract.TelmedexRewardRepository>() with provider(TelmedexRewardRepositoryProvider)
    bind<TelmedexRewardContract.TelmedexRewardsSearchPresenter>() with factory(TelmedexRewardsSearchPresenterFactory)
    bind<TelmedexRewardContract.TelmedexRewardsSearchResultPresenter>() with factory(TelmedexRewardsSearchResultPresenterFactory)
    bind<TelmedexRewardContract.TelmedexRewardsSearchResultViewModel>() with factory(TelmedexRewardsSearchResultViewModelFactory)
    bind<TelmedexRewardContract.TelmedexRewardsSearchViewModel>() with factory(TelmedexRewardsSearchViewModelFactory)
    bind<TelmedexSynchronizationInterval.TelmedexRewardSynchronizationInterval>() with provider(TelmedexRewardSynchronizationIntervalConfigFactory)
    bind<TelmedexRewardContract.TelmedexRewardUseCase>() with provider(TelmedexRewardUseCaseProvider)
    bind<TelmedexRewardContract.TelmedexRewardViewModel>() with factory(TelmedexRewardViewModelFactory)
    bind<TelmedexRewardContract.TelmedexRewardWishlistPresenter>() with factory(TelmedexRewardWishlistPresenterFactory)
    bind<TelmedexRewardContract.TelmedexRewardWishlistViewModel>() with factory(TelmedexRewardWishlistViewModelFactory)
    bind<TelmedexRootedDeviceContract.TelmedexRootedDevicePresenter>() with factory(TelmedexRootedDevicePresenterFactory)
    bind<TelmedexRootedDeviceContract.TelmedexRootedDeviceViewModel>() with factory(TelmedexRootedDeviceViewModelFactory)
    bind<Architecture.Router>(overrides = true) with singleton(TelmedexRouterBinding)
    bind<TelmedexSelectLanguageContract.TelmedexSelectLanguagePresenter>() with factory(TelmedexSelectLanguagePresenterFactory)
    bind<TelmedexSelectLanguageContract.TelmedexSelectLanguageViewModel>() with factory(TelmedexSelectLanguageViewModelFactory)
    bind<TelmedexPaymentContract.TelmedexSelectPaymentMethodsPresenter>() with factory(TelmedexSelectPaymentMethodsPresenterProvider)
    bind<TelmedexLoginContract.TelmedexSetNewPasswordPresenter>() with factory(TelmedexSetNewPasswordPresenterFactory)
    bind<TelmedexLoginContract.TelmedexSetNewPasswordViewModel>() with factory(TelmedexSetNewPasswordViewModelFactory)
    bind<TelmedexSettingsContract.TelmedexSettingsPresenter>() with factory(TelmedexSettingsPresenterFactory)
    bind<TelmedexSettingsContract.TelmedexSettingViewModel>() with factory(TelmedexSettingsViewModelFactory)
    bind<TelmedexOneTimePasswordContract.SmsVerificationCodeProvider>() with provider(TelmedexSmsVerificationCodeProviderFactory)
    bind<TelmedexSocialContract.TelmedexSocialRepository>() with provider(TelmedexSocialRepositoryFactory)
    bind<TelmedexSocialRestRepository>() with provider(TelmedexSocialRestRepositoryFactory)
    bind<TelmedexSocialContract.TelmedexSocialUseCase>() with provider(TelmedexSocialUseCaseProvider)
    bind<CLMSpinnerStyles>() with provider(TelmedexSpinnerStylesBinding)
    bind<TelmedexSplashContract.TelmedexSplashScreenPresenter>() with factory(TelmedexSplashPresenterFactory)
    bind<TelmedexSplashContract.TelmedexSplashViewModel>() with factory(TelmedexSplashViewModelFactory)
    bind<TelmedexStationDetectionContract.TelmedexStationDetectionPresenter>() with factory(TelmedexStationDetectionPresenterFactory)
    bind<TelmedexStationDetectionContract.TelmedexStationDetectionViewModel>() with factory(TelmedexStationDetectionViewModelFactory)
    bind<TelmedexMemberContract.TelmedexStatusEmailConfirmationPresenter>() with factory(TelmedexStatusEmailConfirmationPresenterFactory)
    bind<TelmedexMemberContract.TelmedexStatusEmailConfirmationViewModel>() with factory(TelmedexStatusEmailConfirmationViewModelFactory)
    bind<TelmedexMemberContract.TelmedexSuccessEmailConfirmationPresenter>() with factory(TelmedexSuccessEmailConfirmationPresenterFactory)
    bind<TelmedexMemberContract.TelmedexSuccessSentEmailConfirmationPresenter>() with factory(TelmedexSuccessSentEmailConfirmationPresenterFactory)
    bind<TelmedexContentContract.TelmedexSurveyDetailsPresenter>() with factory(TelmedexSurveyDetailsPresenterFactory)
    bind<TelmedexContentContract.TelmedexSurveyDetailsViewModel>() with factory(TelmedexSurveyDetailsViewModelBinding)
    bind<TelmedexContentContract.TelmedexSurveyListPresenter>() with factory(TelmedexSurveyListPresenterBinding)
    bind<TelmedexContentContract.TelmedexSurveyListViewModel>() with factory(TelmedexSurveyListViewModelBinding)
    bind<TelmedexContentContract.TelmedexSurveyRepository>() with provider(TelmedexSurveyRepositoryProvider)
    bind<TelmedexSynchronizationInterval.TelmedexSurveySynchronizationInterval>() with provider(TelmedexSurveySynchronizationIntervalBinding)
    bind<TelmedexContentContract.TelmedexSurveyUseCase>() with provider(TelmedexSurveyUseCaseBinding)
    bind<TelmedexSwitchStyles>() with provider(TelmedexSwitchStylesProvider)
    bind<TelmedexSynchronizationInterval.TelmedexConfigurationSynchronizationInterval>() with provider(TelmedexSynchronizationIntervalConfigBinding)
    bind<Architecture.SynchronizationRepository>() with factory(TelmedexSynchronizationRepositoryFactory)
    bind<Architecture.SynchronizationRepository>(overrides = true) with provider(TelmedexSynchronizationRepositoryProvider)
    bind<TelmedexSynchronizationRestRepository>() with provider(TelmedexSynchronizationRestRepositoryProvider)
    bind<TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsPresenter>() with factory(TelmedexTermsAndConditionsPresenterFactory)
    bind<TelmedexSynchronizationInterval.TelmedexTermsAndConditionsSynchronizationInterval>() with singleton(TelmedexTermsAndConditionsSynchronizationIntervalConfigSingleton)
    bind<TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsUseCase>() with provider(TelmedexTermsAndConditionsUseCaseFactory)
    bind<TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsViewModel>() with factory(TelmedexTermsAndConditionsViewModelFactory)
    bind<TelmedexMemberContract.TelmedexTierRepository>() with provider(TelmedexTierLocalRepositoryProvider)
    bind<TelmedexTierRemoteRepository>() with provider(TelmedexTierRemoteRepositoryFactory)
    bind<TelmedexMemberContract.TelmedexTierUseCase>() with provider(TelmedexTierUseCaseProvider)
    bind<TelmedexToolbarStyles>() with singleton(TelmedexToolbarStylesSingleton)
    bind<TelmedexTransactionsContract.TelmedexTransactionDetailsCreator>("DEFAULT") with factory(TelmedexTransactionDefaultDetailsCreatorFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionDetailsViewModel>() with factory(TelmedexTransactionDetailsViewModelFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionDetailsCreator>("OFFER") with factory(TelmedexTransactionOfferDetailsCreatorFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionsRepository>() with provider(TelmedexTransactionRepositoryProvider)
    bind<TelmedexTransactionRestRepository>() with provider(TelmedexTransactionRestRepositoryProvider)
    bind<TelmedexTransactionsContract.TelmedexTransactionDetailsCreator>("REWARD") with factory(TelmedexTransactionRewardDetailsCreatorFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionDetailsCreator>("REWARD_REFUND") with factory(TelmedexTransactionRewardRefundDetailsCreatorFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionsFilterPresenter>() with factory(TelmedexTransactionsFilterPresenterFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionsFilterSelectTypePresenter>() with factory(TelmedexTransactionsFilterSelectTypePresenterFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionsFilterViewModel>() with factory(TelmedexTransactionsFilterViewModelFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionsSearchPresenter>() with factory(TelmedexTransactionsSearchPresenterFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionsSearchResultPresenter>() with factory(TelmedexTransactionsSearchResultPresenterFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionsSearchResultViewModel>() with factory(TelmedexTransactionsSearchResultViewModelFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionsSearchViewModel>() with factory(telmedexTransactionsSearchViewModelFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionsViewModel>() with factory(TelmedexTransactionsViewModelFactory)
    bind<TelmedexSynchronizationInterval.TelmedexTransactionSynchronizationInterval>() with singleton(TelmedexTransactionSyncIntervalSingleton)
    bind<TransactionContract.TransactionSynchronizationInterval>() with singleton(TelmedexTransactionSyncIntervalSingleton)
    bind<TelmedexTransactionsContract.TelmedexTransactionUseCase>() with provider(TelmedexTransactionUseCaseProvider)
    bind<TelmedexTransferPointsContract.TelmedexTransferPointsPresenter>() with factory(TelmedexTransferPointsPresenterFactory)
    bind<TelmedexTransferPointsContract.TelmedexTransferPointsRepository>() with provider(TelmedexTransferPointsRepositoryProvider)
    bind<TelmedexTransferPointsRestRepository>() with provider(TelmedexTransferPointsRestRepositoryProvider)
    bind<TelmedexTransferPointsContract.TelmedexTransferPointsSendPresenter>() with factory(TelmedexTransferPointsSendPresenterFactory)
    bind<TelmedexTransferPointsContract.TelmedexTransferPointsSendViewModel>() with factory(TelmedexTransferPointsSendViewModelFactory)
    bind<TelmedexTransferPointsContract.TelmedexTransferPointsUseCase>() with provider(TelmedexTransferPointsUseCaseProvider)
    bind<TelmedexTransferPointsContract.TelmedexTransferPointsViewModel>() with factory(TelmedexTransferPointsViewModelFactory)
    bind<TelmedexTutorialContract.TelmedexTutorialPresenter>() with factory(TelmedexTutorialPresenterFactory)
    bind<Architecture.UiEventHandler>(overrides = true) with factory(TelmedexUiEventHandlerFactory)
    bind<Architecture.UiEventResolver>() with factory(TelmedexUiEventResolverFactory)
    bind<TelmedexPaymentContract.TelmedexUncompletedTransactionStatusPresenter>() with factory(TelmedexUncompletedTransactionStatusPresenterProvider)
    bind<TelmedexPaymentContract.TelmedexUncompletedTransactionStatusViewModel>() with factory(TelmedexUncompletedTransactionStatusViewModelProvider)
    bind<TelmedexUnderConstructionContract.TelmedexUnderConstructionPresenter>() with factory(TelmedexUnderConstructionPresenterFactory)
    bind<TelmedexLockScreenContract.TelmedexUnlockedDevicePresenter>() with factory(TelmedexUnlockedDevicePresenterFactory)
    bind<TelmedexLockScreenContract.TelmedexUnlockedDeviceViewModel>() with factory(TelmedexUnlockedDeviceViewModelFactory)
    bind<UserContract.UserUseCase>(overrides = true) with singleton(TelmedexUserUseCaseSingleton)
    bind<TelmedexVirtualPotContract.TelmedexVirtualPotPresenter>() with factory(TelmedexVirtualPotPresenterFactory)
    bind<TelmedexVirtualPotContract.TelmedexVirtualPotRepository>() with provider(TelmedexVirtualPotRepositoryProvider)
    bind<TelmedexVirtualPotRestRepository>() with provider(TelmedexVirtualPotRestRepositoryProvider)
    bind<TelmedexVirtualPotContract.TelmedexVirtualPotSendErrorPresenter>() with factory(TelmedexVirtualPotSendErrorPresenterFactory)
    bind<TelmedexVirtualPotContract.TelmedexVirtualPotSendSuccessPresenter>() with factory(TelmedexVirtualPotSendSuccessPresenterFactory)
    bind<TelmedexVirtualPotContract.TelmedexVirtualPotSendViewModel>() with factory(TelmedexVirtualPotSendViewModelFactory)
    bind<TelmedexVirtualPotContract.TelmedexVirtualPotUseCase>() with provider(TelmedexVirtualPotUseCaseFactory)
    bind<TelmedexVirtualPotContract.TelmedexVirtualPotViewModel>() with factory(TelmedexVirtualPotViewModelFactory)
    bind<TelmedexWalkthroughContract.TelmedexWalkthroughPresenter>() with factory(TelmedexWalkthroughPresenterFactory)
    bind<TelmedexWalkthroughContract.TelmedexWalkthroughViewModel>() with factory(TelmedexWalkthroughViewModelFactory)
    bind<TelmedexWalletContract.TelmedexWalletPresenter>() with factory(TelmedexWalletPresenterFactory)
    bind<TelmedexWalletContract.TelmedexWalletRepository>() with provider(TelmedexWalletRepositoryProvider)
    bind<TelmedexWalletContract.TelmedexWalletUseCase>() with provider(TelmedexWalletUseCaseProvider)
    bind<TelmedexWalletContract.TelmedexWalletViewModel>() with factory(TelmedexWalletViewModelFactory)
    bind<TelmedexPaymentContract.TelmedexWeb3dsPresenter>() with factory(TelmedexWeb3dsPresenterFactory)
    bind<TelmedexPaymentContract.TelmedexWeb3dsViewModel>() with factory(TelmedexWeb3dsViewModelFactory)
    bind<TelmedexWebComponentContract.TelmedexWebComponentPresenter>() with factory(TelmedexWebComponentPresenterFactory)
    bind<TelmedexWebComponentContract.TelmedexWebComponentRepository>() with factory(TelmedexWebComponentRepositoryBinding)
    bind<TelmedexWebComponentContract.TelmedexWebComponentUseCase>() with factory(TelmedexWebComponentUseCaseBinding)
    bind<TelmedexWebComponentContract.TelmedexWebComponentUseCase>() with singleton(TelmedexWebComponentUseCaseSingleton)
    bind<TelmedexSynchronizationInterval.TelmedexWelcomeMessageSynchronizationInterval>() with singleton(TelmedexWelcomeMessageSynchronizationIntervalConfigSingleton)
    bind<Architecture.HeaderInterceptor>(overrides = true) with provider(TraceHeaderInterceptorProvider)
    bind<TelmedexEditCustomerViewModel.Observers.UpdateCustomerDetailsObserver>() with factory(UpdateCustomerDetailsObserverFactory)
    bind<TelmedexWebComponentRemoteRepository>() with provider(WebComponentRemoteRepositoryProvider)
    bind<TelmedexWebComponentContract.TelmedexWebComponentRepository>() with provider(WebComponentRepositoryProvider)
    bind<TelmedexWebComponentContract.TelmedexWebComponentViewModel>() with factory(WebComponentViewModelFactory)
    bind<TelmedexBrandsContract.TelmedexBrandDetailsPresenter>() with factory(BrandDetailsPresenterFactory)
    bind<TelmedexBrandsContract.TelmedexBrandsViewModel>() with factory(BrandsViewModelFactory)
    bind<TelmedexBrandsContract.TelmedexFollowedBrandsListPresenter>() with factory(FollowedBrandsPresenterFactory)
    bind<TelmedexEnrollContract.TelmedexEnrollPresenter>() with factory(TelmedexEnrollPresenterFactory)
    bind<TelmedexOneTimePasswordContract.TelmedexOtpEnrollmentUseCase>() with provider(TelmedexOtpEnrollmentUseCaseFactory)
    bind<TelmedexOneTimePasswordContract.TelmedexOtpTooManyVerificationPresenter>() with factory(TelmedexOtpTooManyVerificationPresenterFactory)
    bind<TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsRepository>() with provider(TelmedexTermsAndConditionsLocalRepositoryFactory)
    bind<TelmedexTermsAndConditionsRemoteRepository>() with provider(TelmedexTermsAndConditionsRemoteRepositoryFactory)
    bind<TelmedexToolbarBigStyles>() with provider(ToolbarBigStylesFactory)
    bind<Architecture.ViewModel<Any>>() with provider(PlaceholderViewModelProvider)
}

/**
 * The app's bindings (part 2).
 */
val telmedexDependency2Init: Kodein.Builder.() -> Unit = {
    bind<Single<List<String>>>("allSocial", overrides = true) with provider(allSocialDomainsProvider)
    bind<UriContract.UriNavigator>() with provider(uriNavigatorProvider)
    bind<TelmedexFirebase>() with provider(telmedexFirebaseProvider)
    bind<TelmedexRecaptcha>() with provider(telmedexRecaptchaProvider)
    bind<TelmedexFirebaseEnhancedEventHelper>() with provider(telmedexFirebaseEnhancedEventHelperProvider)
    bind<BehaviorSubject<Int>>("OffersOrNewsRouteBehavior") with singleton(offersOrNewsRouteBehaviorSingleton)
    bind<BehaviorSubject<Boolean>>("ShowRateDialogInRewardsBehavior") with singleton(showRateDialogInRewardsBehaviorSingleton)
    bind<TelmedexMemberContract.TelmedexFailedEmailConfirmationViewModel>() with factory(telmedexFailedEmailConfirmationViewModelFactory)
    bind<TelmedexMemberContract.TelmedexIncompleteProfileViewModel>() with factory(TelmedexIncompleteProfileViewModelFactory)
    bind<TelmedexMemberContract.TelmedexSuccessEmailConfirmationViewModel>() with factory(TelmedexSuccessEmailConfirmationViewModelFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionDetailsCreator>("SALE") with factory(TelmedexTransactionSaleDetailsCreatorFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionDetailsCreator>("RETURN") with factory(TelmedexTransactionReturnDetailsCreatorFactory)
    bind<TelmedexTransactionsContract.TelmedexTransactionDetailsCreator>("PURCHASE_EXCHANGE") with factory(TelmedexTransactionPurchaseExchangeDetailsCreatorFactory)
    bind<ResponsysContract.ResponsysLocalRepository>() with provider(ResponsysLocalRepositoryProvider)
    bind<ResponsysContract.ResponsysUseCase>() with provider(ResponsysUseCaseProvider)
    bind<ResponsysContract.ResponsysPresenter>() with factory(ResponsysPresenterFactory)
    bind<TelmedexRewardContract.TelmedexRewardPresenter>() with factory(TelmedexRewardPresenterFactory)
    bind<TelmedexRewardContract.TelmedexRewardListPresenter>() with factory(TelmedexRewardListPresenterFactory)
    bind<TelmedexRewardContract.TelmedexRewardDetailsViewModel>() with factory(TelmedexRewardDetailsViewModelFactory)
    bind<TelmedexMemberContract.TelmedexFailedEmailConfirmationPresenter>() with factory(telmedexFailedEmailConfirmationPresenterFactory)
}
