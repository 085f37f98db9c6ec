/*
 * Declares the interfaces and state types for a terms and privacy web screen and a help screen
 * with an article view, each split into screen, presenter and view model, plus a shared use case
 * and repository. Each screen renders an immutable view state that its view model exposes through
 * Architecture.ViewModel. The use case and repository split writes from reads: update methods
 * return a Completable, while reads return Rx streams of optional components or attribute lists.
 * The companion object holds the string keys for this feature.
 */
package com.talronor.clm.mobile.telmedex.web_component

import com.talronor.clm.mobile.telmedex.web_component.data.model.TelmedexWebComponentDataContract.TelmedexWebComponent
import com.talronor.clm.mobile.telmedex.web_component.data.model.TelmedexWebComponentDataContract.TelmedexWebComponentAttribute
import com.talronor.clm.mobile.telmedex.web_component.data.model.TelmedexWebComponentDataContract.TelmedexWebComponentAttributes
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.ClmOptional

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.io.Serializable

interface TelmedexWebComponentContract {
    /**
     * Four values; getRoute returns the one a TelmedexWebComponentViewModel is showing.
     */
    enum class WebComponentRoutes {
        TERMS, POLICY, TERMS_B2C, TERMS_B2B
    }

    /**
     * Every field has a default, so TelmedexWebComponentViewState() is a valid starting state and
     * copy can change one field at a time; stateNetwork and stateSync are required by
     * ApplicationViewState.
     */
    data class TelmedexWebComponentViewState(
        val b2cTermsContent: TelmedexWebComponent? = null,
        val b2bTermsContent: TelmedexWebComponent? = null,
        val termsAndConditionsUrl: String = "",
        val privacyPolicyUrl: String = "",
        val qaUrl: String = "",
        val partnersUrl: String = "",
        val showProgress: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexWebComponentScreen : Architecture.Screen<TelmedexWebComponentPresenter>, BaseView {
        fun render(state: TelmedexWebComponentViewState)
    }

    interface TelmedexWebComponentViewModel : Architecture.ViewModel<TelmedexWebComponentViewState> {
        /**
         * Both return Unit, so a fetched URL cannot come back from the call; the view state's
         * termsAndConditionsUrl and privacyPolicyUrl fields carry URLs to render.
         */
        fun getPrivacyPolicyUrl()
        fun getTermsUrl()
        fun getRoute() : WebComponentRoutes
    }

    interface TelmedexWebComponentPresenter : Architecture.Presenter {
        /**
         * Retry counterparts of the view model's two URL methods, invoked from the presenter side.
         */
        fun retryUpdatePrivacyPolicyUrl()
        fun retryUpdateTermsUrl()
    }

    interface TelmedexWebComponentUseCase {
        /**
         * Updates only signal completion or error; the matching get methods deliver the data.
         */
        fun updateMobileProgramInvitation(): Completable
        fun updateMobileHelp(): Completable
        fun updateMobileGeofenceLocalNotificationMessage(): Completable

        /**
         * ClmOptional stands in for an absent component, since RxJava 2 streams cannot emit null.
         */
        fun getMobileProgramInvitation(): Observable<ClmOptional<TelmedexWebComponent>>
        fun getMobileHelp(): Observable<ClmOptional<TelmedexWebComponent>>
        fun getMobileGeofenceLocalNotificationMessage(): Observable<ClmOptional<TelmedexWebComponent>>
        /**
         * Unlike the Observable getters, this Single emits at most one value and then finishes.
         */
        fun getSingleMobileGeofenceLocalNotificationMessage(): Single<ClmOptional<TelmedexWebComponent>>

        fun getHelpCategories(): Observable<List<TelmedexWebComponentAttribute>>
        fun getHelpArticlesByCategory(category: String): Observable<List<TelmedexWebComponentAttributes>>
        /**
         * Callers that omit category pass an empty string; overriding implementations inherit this
         * default and cannot redeclare it.
         */
        fun queryHelpArticles(query: String, category: String = ""): Observable<List<TelmedexWebComponentAttributes>>
        fun getHelpArticle(articleId: String): Single<TelmedexWebComponentAttributes>
    }

    interface TelmedexWebComponentRepository : Architecture.LocalRepository {
        /**
         * Takes a code string rather than one method per component as the use case does.
         */
        fun updateWebComponentsByCode(code: String): Completable
        fun getWebComponentsByCode(code: String): Observable<ClmOptional<TelmedexWebComponent>>
        fun getSingleMobileGeofenceLocalNotificationMessage(): Single<ClmOptional<TelmedexWebComponent>>
        fun getHelpCategories(): Observable<List<TelmedexWebComponentAttribute>>
        fun getHelpArticlesByCategory(category: String): Observable<List<TelmedexWebComponentAttributes>>
        /**
         * Two overloads without defaults, so a use case passing a category must choose the
         * two-argument form.
         */
        fun queryHelpArticles(query: String): Observable<List<TelmedexWebComponentAttributes>>
        fun queryHelpArticles(query: String, category: String): Observable<List<TelmedexWebComponentAttributes>>
        fun getHelpArticle(articleId: String): Single<TelmedexWebComponentAttributes>
    }

    /**
     * title has no default and must always be supplied; type falls back to CATEGORY.
     */
    data class TelmedexHelpComponentItem(
        val id: String = "",
        val type: TelmedexHelpComponentItemType = TelmedexHelpComponentItemType.CATEGORY,
        val title: String,
        val description: String? = null
    )

    enum class TelmedexHelpComponentItemType {
        CATEGORY, ARTICLE
    }

    /**
     * helpItems defaults to null, which is distinct from an empty list, so render code has to
     * handle both cases.
     */
    data class TelmedexHelpViewState(
        val title: String = "",
        val helpItems: List<TelmedexHelpComponentItem>? = null
    )

    interface TelmedexHelpComponentScreen : Architecture.Screen<TelmedexHelpComponentPresenter>, BaseView {
        fun render(state: TelmedexHelpViewState)

        fun observeSearchTextChanges(): Observable<String>

        /**
         * Emits Any because a click carries no payload; only the event itself matters.
         */
        fun observeContactClicks(): Observable<Any>
    }

    interface TelmedexHelpComponentViewModel : Architecture.ViewModel<TelmedexHelpViewState> {
        fun refreshNoQueryData()
        fun queryArticles(query: String)
    }

    interface TelmedexHelpComponentPresenter : Architecture.Presenter {
        /**
         * Receives the tapped item, whose type tells a category apart from an article.
         */
        fun onHelpItemClicked(helpItem: TelmedexHelpComponentItem)
        fun sendAnalytics()
    }

    data class TelmedexHelpArticleViewState(
        val article: TelmedexWebComponentAttributes? = null
    )

    interface TelmedexHelpArticleScreen : Architecture.Screen<TelmedexHelpArticlePresenter>, BaseView {
        /**
         * Takes the article body as an HTML string rather than a URL.
         */
        fun displayHtml(content: String)
    }

    /**
     * Adds no members beyond Architecture.ViewModel over the article state.
     */
    interface TelmedexHelpArticleViewModel : Architecture.ViewModel<TelmedexHelpArticleViewState>

    interface TelmedexHelpArticlePresenter : Architecture.Presenter

    /**
     * Routes are Serializable, and their fields are plain Strings, so every subclass serializes.
     * Deserializing TelmedexHelpContactRoute yields a new instance, so match routes with `is`
     * rather than by identity.
     */
    sealed class TelmedexHelpComponentRoute : Serializable {
        class TelmedexHelpCategoryRoute(val category: String) : TelmedexHelpComponentRoute()
        class TelmedexHelpArticleRoute(val articleId: String) : TelmedexHelpComponentRoute()
        object TelmedexHelpContactRoute : TelmedexHelpComponentRoute()
    }

    /**
     * These are const val, so their values are inlined at each use site and any change needs every
     * caller recompiled.
     */
    companion object {
        const val INVITATION = "MOBILE_PROGRAM_INVITATION_TEXT"
        const val HELP = "CMA_HELP"
        const val GEOFENCE_MESSAGE = "MOBILE_GEOFENCE_LOCAL_NOTIFICATION_MESSAGE"
        const val ARTICLE_TITLE = "articleTitle"
        const val ARTICLE_CONTENT = "articleContent"
        const val ARTICLE_CATEGORY_NAME = "articleCategoryName"
        const val MOBILE_TERMS_AND_CONDITIONS_URL_ES = "MOBILE_TERMS_AND_CONDITIONS_URL"
        const val MOBILE_TERMS_AND_CONDITIONS_URL_PT = "MOBILE_TERMS_AND_CONDITIONS_URL_CS"
        const val MOBILE_PRIVACY_POLICY_URL_ES = "MOBILE_PRIVACY_POLICY_URL"
        const val MOBILE_PRIVACY_POLICY_URL_PT = "MOBILE_PRIVACY_POLICY_URL_CS"
    }
}
