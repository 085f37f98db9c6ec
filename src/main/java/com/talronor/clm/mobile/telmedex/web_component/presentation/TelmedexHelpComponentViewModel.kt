/*
 * Drives the help screen's state: with a blank category it shows a list of help categories, and
 * with a set category it shows that category's articles. The title is set from the category, and
 * the list comes from one of three use-case streams: categories, articles by category, or a text
 * query. All three streams share one queryDisposable, so starting a new load cancels the one
 * before it and only the latest results replace helpItems. When the category is blank, a help
 * update also runs once after a short delay and is tracked with the view model's other
 * disposables.
 */
package com.talronor.clm.mobile.telmedex.web_component.presentation

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract.TelmedexHelpComponentItem
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract.TelmedexHelpComponentItemType
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract.TelmedexHelpViewState
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract.TelmedexWebComponentUseCase
import com.talronor.clm.mobile.telmedex.web_component.data.model.TelmedexWebComponentDataContract.TelmedexWebComponentAttributes
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

/**
 * An empty category, which is the default, selects the category-list mode across init and
 * refreshNoQueryData.
 */
class TelmedexHelpComponentViewModel(app: Application, val category: String = "") :
    TelmedexViewModel<TelmedexHelpViewState>(app),
    TelmedexWebComponentContract.TelmedexHelpComponentViewModel {

    private val useCase: TelmedexWebComponentUseCase = injector(app).instance()

    /**
     * This is kept apart from disposables, so clear() has to dispose it explicitly.
     */
    private var queryDisposable: Disposable? = null

    init {
        state = state.copy(title = category)
        if (category.isBlank()) {
            // The delayed update runs independently of the refreshNoQueryData call below. The list
            // loads right away, and the update starts 300 ms later on the main thread.
            Completable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(useCase.updateMobileHelp())
                .subscribeWith(ViewModelCompletableObserver(this, "init"))
                .addTo(disposables)
        }
        refreshNoQueryData()
    }

    /**
     * Any unfinished earlier load is cancelled first, so a slow, outdated query can't overwrite
     * newer results.
     */
    override fun queryArticles(query: String) {
        queryDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        queryDisposable = useCase.queryHelpArticles(query, category).subscribeWith(
            ViewModelObserver(this, "queryArticles", onNext = { articles ->
                state = state.copy(helpItems = articles.map { it.buildHelpItemFromComponentAttributes() })
            })
        )
    }

    override fun refreshNoQueryData() {
        queryDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        if (category.isBlank()) {
            retrieveCategories()
        } else {
            retrieveArticlesByCategory(category)
        }
    }

    override fun clear() {
        super.clear()

        queryDisposable?.dispose()
    }

    override fun getDefaultViewState() = TelmedexHelpViewState()

    /**
     * Each category becomes an item with only a title, and duplicate titles are removed. For
     * example, values ["Billing", "Billing", "App"] give two items.
     */
    private fun retrieveCategories() {
        queryDisposable = useCase.getHelpCategories().subscribeWith(
            ViewModelObserver(this, "retrieveCategories", onNext = {
                state = state.copy(
                    helpItems = it.map { category ->
                        TelmedexHelpComponentItem(
                            title = category.value
                        )
                    }.distinctBy { helpItem -> helpItem.title }
                )
            })
        )
    }

    private fun retrieveArticlesByCategory(category: String) {
        queryDisposable = useCase.getHelpArticlesByCategory(category).subscribeWith(
            ViewModelObserver(this, "retrieveArticlesByCategory", onNext = { articles ->
                state = state.copy(helpItems = articles.map { it.buildHelpItemFromComponentAttributes() })
            })
        )
    }

    /**
     * A null id becomes "" and a missing "articleTitle" becomes "", but the content stays null
     * when there is no "articleContent"; if an attribute name appears more than once, the first
     * match wins.
     */
    private fun TelmedexWebComponentAttributes.buildHelpItemFromComponentAttributes() =
        TelmedexHelpComponentItem(
            this.id ?: "",
            TelmedexHelpComponentItemType.ARTICLE,
            this.attributes.find { it.name == "articleTitle" }?.value ?: "",
            this.attributes.find { it.name == "articleContent" }?.value
        )
}
