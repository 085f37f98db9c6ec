/*
 * Loads one help article by its id as soon as the view model is constructed and stores it in the
 * view state. The request starts in init, so the article arrives asynchronously after creation,
 * and its subscription is added to the shared disposables.
 */
package com.talronor.clm.mobile.telmedex.web_component.presentation

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract.TelmedexHelpArticleViewState
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract.TelmedexWebComponentUseCase
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import io.reactivex.rxkotlin.addTo

class TelmedexHelpArticleViewModel(
    app: Application,
    articleId: String
) : TelmedexViewModel<TelmedexHelpArticleViewState>(app), TelmedexWebComponentContract.TelmedexHelpArticleViewModel {

    /**
     * Resolved from the application's dependency injector once, at construction, before init runs
     * the request.
     */
    private val useCase: TelmedexWebComponentUseCase = injector(app).instance()

    init {
        // On success the current state is copied with only the article replaced, so other fields
        // are kept; no onError lambda is passed here.
        useCase.getHelpArticle(articleId)
            .subscribeWith(ViewModelSingleObserver(
                this,
                onSuccess = { articleHelpItem ->
                    setState(state.copy(article = articleHelpItem))
                }
            ))
            .addTo(disposables)
    }

    /**
     * Starting state shown before the article request succeeds.
     */
    override fun getDefaultViewState() = TelmedexHelpArticleViewState()
}
