/*
 * Shows FAQ categories as a list of expandable rows with a search field that highlights matches
 * and opens matching categories. Each keystroke in the search bar goes to the presenter and
 * refreshes the list. render then resets every category to closed and binds each row through
 * renderFaqItem, which rebuilds the question and answer labels, highlights matches and decides
 * whether the row is open. openMap is shared by render, the row click listener and the binding
 * code. inject must run first, because it creates the presenter and wires the toolbar, search bar
 * and list.
 */
package com.talronor.clm.mobile.telmedex.contact_form.presentation.faq

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactDataContract.TelmedexContactFaq
import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactDataContract.TelmedexContactFaqCategory
import com.talronor.clm.mobile.telmedex.util.SpannableStringUtil
import com.talronor.clm.mobile.telmedex.util.extension.createArrowAnimation
import com.talronor.clm.mobile.telmedex.util.style.TelmedexLabelStyles
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

import io.realm.RealmObject

import kotlinx.android.synthetic.main.screen_contact_form_faq_telmedex.view.*
import kotlinx.android.synthetic.main.view_contact_faq_item.view.*

import java.util.Locale

/**
 * Coordinator layout that acts as the FAQ view; it can only be used after inject has run.
 */
class TelmedexContactFaqScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CoordinatorLayout(context, attrs, defStyleAttr), TelmedexContactFormContract.TelmedexContactFaqView {

    /**
     * Being lateinit, it throws if read before inject assigns it.
     */
    override lateinit var presenter: TelmedexContactFormContract.TelmedexContactFaqPresenter
    private  var lastSelectedText: String = ""
    /**
     * Maps a row's adapter position to whether its item container is expanded. A missing key
     * counts as closed, because every read compares with true.
     */
    private val openMap = mutableMapOf<Int, Boolean>()

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        val kodein = context.injector() as KodeinAwareBase
        // The presenter is resolved with this view and its hosting fragment as the injection
        // context. It is assigned before the init calls, because search input reaches the
        // presenter.
        presenter = kodein.with(Pair<TelmedexContactFormContract.TelmedexContactFaqView, Fragment>(this, fragment)).instance()
        initToolbar()
        initSearchBar()
        initContent()
    }

    private fun initToolbar() {
        screenContactFaqToolbar.setTitle(R.string.labels_contact_faq_title)
        screenContactFaqToolbar.hideBackgroundImage()
    }

    private fun initSearchBar(){
        screenContactFaqSearch.addTextWatcher(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                this@TelmedexContactFaqScreen.onTextChanged(p0.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    private fun initContent(){
        screenContactFaqContent.setViewTypes(listOf(
            Architecture.CLMListView.ViewType(TelmedexContactFormContract.VIEW_TYPE_CONTACT_FAQ_ITEM, R.layout.view_contact_faq_item)
        ))
        // Rows are separated by a vertical divider; if the drawable lookup returns null, the
        // default divider drawable stays.
        val itemDecor = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(context, R.drawable.divider_horizontal)
        if (drawable != null) {
            itemDecor.setDrawable(drawable)
        }
        screenContactFaqContent.addItemDecoration(itemDecor)
    }

    override fun render(state: TelmedexContactFormContract.TelmedexContactViewState) {
        screenContactFaqContent.getRecyclerView().adapter?.run {
            // lastSelectedText takes the new search text when the adapter holds fewer rows than
            // the state, or when the text differs.
            if (this.itemCount < state.faqs.size || state.faqSelectedText != lastSelectedText){
                lastSelectedText = state.faqSelectedText
            }
        }
        // Every category starts collapsed; renderFaqItem reopens matching ones
        for (i in 0 until state.faqs.count()) {
            openMap[i] = false
        }
        screenContactFaqContent.render(object : Architecture.CLMListView.Renderable {
            // The row count comes straight from state.faqs, and every row uses the same FAQ item
            // view type.
            override val size = state.faqs.size

            override fun bindView(convertView: View, pos: Int) {
                val telmedexContactFaq = state.faqs[pos]
                // A Realm object can be invalid by the time its row is bound; such rows are
                // skipped, and their recycled view keeps whatever it showed before.
                if ((telmedexContactFaq as RealmObject).isValid) {
                    renderFaqItem(convertView, telmedexContactFaq, state.faqSelectedText, pos)
                }
            }

            override fun getViewTypeForPos(pos: Int): Int {
                return TelmedexContactFormContract.VIEW_TYPE_CONTACT_FAQ_ITEM
            }
        })

    }

     /**
      * The item container is cleared on every bind, because recycled views still hold the labels
      * from their previous row. A tap on the pin flips both visibility and openMap, so the user's
      * choice lasts through rebinds until the next render resets it.
      */
     fun renderFaqItem(view: View, telmedexContactFaq: TelmedexContactFaqCategory, selectedText: String, position: Int) {
        view.screenContactFaqItemDrop.removeAllViews()
        view.screenContactFaqItemPin.setOnClickListener {
            val imageView = view.findViewById<CLMTintableImageView>(R.id.screenContactFaqItemArrow)
            imageView.createArrowAnimation()
            if (openMap[position] == true) {
                view.screenContactFaqItemDrop.visibility = View.GONE
                openMap[position] = false
            } else {
                view.screenContactFaqItemDrop.visibility = View.VISIBLE
                openMap[position] = true
            }
        }
        if (selectedText.isNotBlank()) {
            // The title embeds the 1-based position, so the row at position 0 is labelled as
            // category 1.
            view.screenContactFaqItemTitle.text = view.context.getString(R.string.labels_contact_faq_category_name, position + 1, telmedexContactFaq.name)
            SpannableStringUtil.makeTextHighlighted(view.screenContactFaqItemTitle, selectedText, selectedText)
            addFaqItems(view.screenContactFaqItemDrop, telmedexContactFaq.items)
            highlightItems(view.screenContactFaqItemDrop, selectedText)
            // Open the category when its title or any of its items matches the search text
            if (!view.screenContactFaqItemTitle.text.toString().toLowerCase(Locale.getDefault()).contains(selectedText.toLowerCase(Locale.getDefault()))) {
                // Checks the freshly added question and answer labels. The comparison is
                // case-insensitive in the default locale, so searching "Pay" matches an item that
                // mentions "payment".
                if (doItemsContainsSelectedText(view.screenContactFaqItemDrop, selectedText)) {
                    openMap[position] = true
                }
            } else {
                openMap[position] = true
            }
        } else {
            renderDefaultFaqItem(view, telmedexContactFaq, position)
        }
        // Brings the container into line with openMap. The arrow animates only when the visibility
        // actually changes: a GONE row that must open animates once, then becomes VISIBLE. Without
        // this check, the arrow would point the wrong way.
        if (openMap[position] == true) {
            if (view.screenContactFaqItemDrop.visibility != View.VISIBLE) {
                val imageView = view.findViewById<CLMTintableImageView>(R.id.screenContactFaqItemArrow)
                imageView.createArrowAnimation()
            }
            view.screenContactFaqItemDrop.visibility = View.VISIBLE
        } else {
            if (view.screenContactFaqItemDrop.visibility != View.GONE) {
                val imageView = view.findViewById<CLMTintableImageView>(R.id.screenContactFaqItemArrow)
                imageView.createArrowAnimation()
            }
            view.screenContactFaqItemDrop.visibility = View.GONE
        }
    }

    private fun renderDefaultFaqItem(view: View, telmedexContactFaq: TelmedexContactFaqCategory, position: Int) {
        // Without search text, the title and items are built with no highlighting, and openMap
        // stays as render set it (closed) unless a tap changes it.
        view.screenContactFaqItemTitle.text = view.context.getString(R.string.labels_contact_faq_category_name, position + 1, telmedexContactFaq.name)
        addFaqItems(view.screenContactFaqItemDrop, telmedexContactFaq.items)
    }

    private fun addFaqItems(contentView: ViewGroup, telmedexContactFaqItems: List<TelmedexContactFaq>) {
        telmedexContactFaqItems.forEach { item ->
            val scale = context.resources.displayMetrics.density
            val questionView = CLMLabel(context).apply {
                setStyle(TelmedexLabelStyles.BODY_1_REGULAR_ON_SURFACE_DARK)
                setPadding(0, (20 * scale + 0.5f).toInt(), 0, (2 * scale + 0.5f).toInt())
                text = item.question
            }
            contentView.addView(questionView)
            val answerView = CLMLabel(context).apply {
                setStyle(TelmedexLabelStyles.BODY_1_REGULAR_ON_SURFACE_LIGHT)
                setPadding(0, (2 * scale + 0.5f).toInt(), 0, (2 * scale + 0.5f).toInt())
                // Inline images in the answer come as base64 data sources
                text = HtmlCompat.fromHtml(item.answer.replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_COMPACT, { source ->
                    if (source.contains("base64")) {
                        // Decodes the text after the last comma, which is the payload part of a
                        // data source. The drawable's bounds are scaled by screen density, so a
                        // 100 px wide bitmap is drawn 200 px wide at density 2.0.
                        val encodeByte = Base64.decode(source.split(",").last(), Base64.DEFAULT)
                        val bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
                        return@fromHtml BitmapDrawable(this@TelmedexContactFaqScreen.resources, bitmap).apply {
                            setBounds(0, 0, (bitmap.width * this@TelmedexContactFaqScreen.resources.displayMetrics.density).toInt(), (bitmap.height * this@TelmedexContactFaqScreen.resources.displayMetrics.density).toInt())
                        }
                    }
                    // Sources without base64 get no drawable from this getter.
                    return@fromHtml null
                }, null)
                // Lets links in the answer HTML respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
            contentView.addView(answerView)
        }
    }

    private fun highlightItems(contentView: ViewGroup, selectedText: String) {
        // Highlights every CLMLabel child, which covers both questions and answers; other child
        // types are ignored.
        for (i in 0 until contentView.childCount) {
            (contentView.getChildAt(i) as? CLMLabel)?.let { item ->
                SpannableStringUtil.makeTextHighlighted(item, selectedText, selectedText)
            }
        }
    }

    /**
     * Returns true at the first child label whose text contains the search text, ignoring case; an
     * empty container gives false.
     */
    private fun doItemsContainsSelectedText(contentView: ViewGroup, selectedText: String): Boolean {
        for (i in 0 until contentView.childCount) {
            (contentView.getChildAt(i) as? CLMLabel)?.let { item ->
                if (item.text.toString().toLowerCase(Locale.getDefault()).contains(selectedText.toLowerCase(Locale.getDefault()))) return true
            }
        }
        return false
    }
    private fun onTextChanged(text : String){
        // Hands the search text to the presenter, then asks the list to rebind its rows so
        // highlighting and open states follow the new text.
        presenter.setFaqSelectedText(text)
        screenContactFaqContent.refreshList()

    }

    /**
     * Navigation point that opens this screen from its FAQ layout.
     */
    companion object { val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_contact_form_faq_telmedex)
    }
}
