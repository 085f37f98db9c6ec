/*
 * Turns help article view state into a complete HTML page and hands it to the screen for display.
 * On creation it applies the stored language to the context's resources, and on start it logs a
 * help article view to analytics. Each state change that carries an article is rebuilt into HTML:
 * a stylesheet that loads the app's asset fonts and uses the resolved background colour, then the
 * article title and content. States without an article leave the screen as it is.
 */
package com.talronor.clm.mobile.telmedex.web_component.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobile.telmedex.util.SystemUtils
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobile.telmedex.web_component.data.model.TelmedexWebComponentDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.instance

class TelmedexHelpArticlePresenter(
    private val view: TelmedexWebComponentContract.TelmedexHelpArticleScreen,
    viewModel: TelmedexWebComponentContract.TelmedexHelpArticleViewModel,
    private val analytics: ClmAnalytics,
    private val resourcesResolver: CLMResourcesResolver,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexWebComponentContract.TelmedexHelpArticleViewState, TelmedexWebComponentContract.TelmedexHelpArticleViewModel>(viewModel, uiEventHandler),
    TelmedexWebComponentContract.TelmedexHelpArticlePresenter {

    private val TAG = TelmedexHelpArticlePresenter::class.java.simpleName

    /**
     * Resolved while the presenter is being constructed, so the view's context must already reach
     * the injector by then.
     */
    val synchronizationUseCase = view.getContext().injector().instance<SynchronizationContract.SynchronizationUseCase>()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // A null result means no language is stored, and the resources are then left as they are.
        val languageConfig = synchronizationUseCase.getLocalPreference("LANGUAGE")
        languageConfig?.let {
            SystemUtils.updateResources(languageConfig, view.getContext())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The analytics constant is used as a pair: first and second become the two logView
        // arguments.
        with(TelmedexGoogleAnalyticsClassName.HELP_ARTICLE) {
            analytics.logView(first, second)
        }
    }

    /**
     * A null article leaves the screen untouched, so whatever it shows before the first article,
     * such as its progress indicator, stays visible.
     */
    override fun onViewStateChanged(state: TelmedexWebComponentContract.TelmedexHelpArticleViewState) {
        state.article?.let { article ->
            view.displayHtml(prepareHelpArticleHtml(article))
        }
    }

    private fun prepareHelpArticleHtml(article: TelmedexWebComponentDataContract.TelmedexWebComponentAttributes): String {
        val colorBackground = resourcesResolver.resolveColor(R.string.styles_color_background)
        // Masking with 0xFFFFFF keeps only the low 24 bits, and %06x zero-pads them. For example
        // 0xFF1A2B3C gives #1a2b3c, and 0xFF0000FF gives #0000ff.
        val colorBackgroundHex = String.format("#%06x", colorBackground and 0xFFFFFF)
        // Only the first attribute with each name is used. If an attribute is missing, its place
        // in the page is left empty.
        val articleTitle = article.attributes.firstOrNull { it.name == "articleTitle" }
        val articleContent = article.attributes.firstOrNull { it.name == "articleContent" }
        var htmlString = """<html><head><style type="text/css">@font-face {font-family: MainFont;"""
            .plus("src: url(\"file:///android_asset/fonts/fs_alb_reg.otf\")}")
            .plus("""@font-face {font-family: HeadingFont;""")
            .plus("""src: url("file:///android_asset/fonts/fs_alb_ext_bol.otf")}""")
            .plus("""body {font-family: MainFont;""")
            .plus("font-size: 14px;")
            .plus("text-align: justify;")
            .plus("color: #67686b;")
            .plus("""margin: 16px;""")
            .plus("""margin-top: 24px; """)
            .plus("""margin-bottom: 24px;""")
        // The background colour is appended after the body rules and closes the body block that
        // the chain above leaves open.
        htmlString = htmlString.plus("background-color: ".plus(colorBackgroundHex)).plus(";}")
        htmlString = htmlString.plus("iframe {background-color: black;}")
        htmlString = htmlString.plus("h3 {font-family: HeadingFont;").plus("color: #20419a;}")
        htmlString = htmlString.plus("</style></head><body>")
        // The title is always wrapped in h3 so that it takes the HeadingFont and blue colour, even
        // when the title is empty.
        htmlString = htmlString.plus("<h3>").plus(articleTitle?.value ?: "").plus("</h3>")
        htmlString = htmlString.plus(articleContent?.value ?: "")
        htmlString = htmlString.plus("</body></html>")
        return htmlString
    }
}
