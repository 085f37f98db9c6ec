/*
 * Builds the app's Kodein bindings from build settings. Each value comes from a system property
 * prefixed clm., or from its default when the property is unset, and is read when the file is
 * first loaded. These values are bound as fixed instances, while notification rendering, remote
 * notification handling and app updates are bound as factories.
 */
package com.talronor.clm.mobileapp.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.util.TelmedexSocialMediaFeatureImpl
import com.talronor.clm.mobile.telmedex.util.appUpdate.TelmedexAppUpdateUtils
import com.talronor.clm.mobile.telmedex.util.image_renderer.TelmedexNotificationImageRenderer
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.factory
import com.github.salomonbrys.kodein.instance

/**
 * A setting of this build: the system property clm.<name>, else the default.
 */
private fun setting(name: String, default: String): String = System.getProperty("clm.$name", default)

/**
 * One base URL feeds the REST configuration, the CMS fallback and all four payment addresses.
 */
private val restUrl = setting("rest.url", "http://127.0.0.1:8089/")

/**
 * The app's build settings, backend addresses and configurations, and the app-level factories.
 */
val telmedexAppDependency = Kodein.Module {
    // toBoolean is true only for the text "true" in any letter case, so any other value turns
    // debug off.
    bind<TelmedexBuildConfig>() with instance(TelmedexBuildConfig(
        applicationId = setting("application.id", "com.talronor.clm.mobile.telmedex"),
        debug = setting("debug", "true").toBoolean(),
        buildType = setting("build.type", "debug"),
        flavor = setting("flavor", "internal"),
        recaptchaSiteKey = setting("recaptcha.site.key", ""),
        adjustAppKey = setting("adjust.app.key", ""),
        adjustEnviroment = setting("adjust.environment", "sandbox"),
        adjustDeepLinkScheme = setting("adjust.deep.link.scheme", "telmedex"),
        googleMapsKey = setting("google.maps.key", ""),
        googleStaticMapsKey = setting("google.static.maps.key", "")
    ))
    // overrides = true replaces a RestConfiguration bound by another module instead of clashing
    // with it.
    bind<RestConfiguration>(overrides = true) with instance(RestConfiguration(restUrl))
    // Tagged "cms". Unless clm.cms.url is set, it uses the same base as the REST API.
    bind<RestConfiguration>("cms") with instance(RestConfiguration(setting("cms.url", restUrl)))
    // Both the program code and the country code can be set per build.
    bind<ProgramConfiguration>(overrides = true) with instance(ProgramConfiguration(setting("program.code", "TELMEDEX"), setting("country.code", "")))
    // Paths are joined by plain concatenation, so the base must end with a slash. A base ending in
    // "/api/" gives ".../api/payment/authorization".
    bind<TelmedexPaymentContract.PaymentConfiguration>() with instance(TelmedexPaymentContract.PaymentConfiguration(
        URI_PAYMENT_AUTHORIZATION = restUrl + "payment/authorization",
        URI_CREDIT_PAYMENT_AUTHORIZATION = restUrl + "payment/authorization/credit",
        URI_DEBIT_PAYMENT_AUTHORIZATION = restUrl + "payment/authorization/debit",
        URI_PAYMENT_ENROLL_CARD = restUrl + "payment/enroll-card"
    ))
    bind<TelmedexLocationContract.TelmedexLocationConfiguration>() with instance(TelmedexLocationContract.TelmedexLocationConfiguration(
        setting("unknown.latitude", "0.0").toDouble(), setting("unknown.longitude", "0.0").toDouble()
    ))
    bind<SocialMediaFeature>() with instance(TelmedexSocialMediaFeatureImpl(
        setting("social.google", "true").toBoolean(), setting("social.facebook", "true").toBoolean()
    ))
    // A new renderer is built for each Context passed in.
    bind<ImageRenderer>("notification") with factory { context: Context -> TelmedexNotificationImageRenderer(context, instance()) }
    bind<CommunicationContract.RemoteNotificationHandler>(overrides = true) with factory(TelmedexRemoteNotificationHandlerFactory)
    bind<TelmedexAppUpdateUtils>() with factory(TelmedexAppUpdateUtilsFactory)
}
