/*
 * Turns a plain RecyclerView into a list that shows an empty-state placeholder when there is
 * nothing to show, a progress bar while waiting for data, and the rows once there are items. The
 * data comes from a Renderable handed to render(), which also gives the item count, view types,
 * stable ids and row binding. The inner Adapter inflates each row from the viewTypes map, using
 * layoutId or gridLayoutId to match the current layout manager. Clicks flow through throttled
 * processors back into the Renderable, and only while the adapter is attached. setLayout or
 * setViewTypes must run before rows are created, and render must run before any row is bound.
 */
package com.talronor.clm.mobileapp.core.presentation

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEachIndexed
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.CLMSwipeRevealLayout
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class CLMListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Architecture.CLMListView, CLMSwipeRevealLayout.InteractionListener {
    /**
     * Stays unset until the first render(). Until then getItemCount reports -1 and isInitialized()
     * is false.
     */
    private lateinit var renderable: Architecture.CLMListView.Renderable

    private val adapter = Adapter()
    private val viewTypes = mutableMapOf<Int, Architecture.CLMListView.ViewType>()
    /**
     * Used only when a GridLayoutManager is built, so setGridColumns changes nothing until the
     * next switch to grid.
     */
    private var columns: Int = 2
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: ViewGroup
    /**
     * The flags are read from this array on every call rather than cached, so the XML settings for
     * progress bar, placeholder and click delay apply for the view's whole life.
     */
    lateinit var attributes: TypedArray
    /**
     * Passed to close() each time a swipe row is rebound.
     */
    var animateOnSwipeLayoutRebind = false

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated children belong to this layout and the lookups
        // below find them.
        val view = inflater.inflate(R.layout.view_clm_list, this, true)
        attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.CLMListView,
            0, 0)
        recyclerView = view.findViewById(R.id.clmListRecyclerView)
        emptyView = view.findViewById(R.id.clmListEmptyStateView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // The XML padding goes onto the RecyclerView so that rows scroll inside it, and this
        // layout's own padding is cleared so it is not applied twice.
        initializePaddings()
        if (isPlaceholderEnabled()) {
            initEmptyView(attributes)
        }
    }

    private fun initializePaddings() {
        recyclerView.clipToPadding = clipToPadding
        recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        setPadding(0, 0, 0, 0)
    }
    private fun isProgressBarEnabled() = attributes.getBoolean(R.styleable.CLMListView_progressBarEnabled, true)
    private fun isPlaceholderEnabled() = attributes.getBoolean(R.styleable.CLMListView_placeHolderForEmptyListEnabled, false)

    private fun initEmptyView(attributes: TypedArray?) {
        // A resource id of 0 means the attribute was not set, so the default search drawable is
        // used. The same rule gives the default "no result" label below.
        attributes?.getResourceId(R.styleable.CLMListView_emptyListDrawable, 0)?.let {
            if (it > 0) setEmptyStatePlaceholderDrawable(it)
            else setEmptyStatePlaceholderDrawable(R.drawable.empty_state_search)
        }
        attributes?.getResourceId(R.styleable.CLMListView_emptyListLabel, 0)?.let {
            if (it > 0) setEmptyStatePlaceholderText(context.getString(it))
            else setEmptyStatePlaceholderText(context.getString(R.string.labels_core_list_noResult))
        }
    }

    fun setEmptyStatePlaceholderDrawable(drawableRes: Int) {
        emptyView.findViewById<CLMTintableImageView>(R.id.clmListViewEmptyStateImage).apply {
            setImageResource(drawableRes)
        }
    }

    fun setEmptyStatePlaceholderText(text: CharSequence, type: TextView.BufferType? = null) {
        // With no buffer type the plain text property is used. Otherwise setText(text, type) keeps
        // the requested buffer type.
        if (type == null) {
            emptyView.findViewById<CLMLabel>(R.id.clmListViewEmptyStateLabel).apply {
                this.text = text
            }
        } else {
            emptyView.findViewById<CLMLabel>(R.id.clmListViewEmptyStateLabel).apply {
                setText(text, type)
            }
        }
    }


    private fun isClickDelayEnabled(): Boolean {
        return attributes.getBoolean(
            R.styleable.CLMListView_clickDelayEnabled,
            true
        )
    }

    /**
     * Example: with size 0 the list is hidden, the placeholder is shown if enabled and the
     * progress bar is hidden. With size 5 the list is shown. Note that the list is hidden at 0
     * even when the placeholder is disabled.
     */
    private fun showListOrEmptyView() {
        recyclerView.adapter!!.let {
            when (it.itemCount) {
                0 -> {
                    if (isPlaceholderEnabled()) emptyView.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    if (isProgressBarEnabled()) findViewById<ProgressBar>(R.id.circularProgressbar).visibility = View.GONE
                }
                // a negative count means nothing has been rendered yet
                in Int.MIN_VALUE..0 -> {
                    if (isProgressBarEnabled()) findViewById<ProgressBar>(R.id.circularProgressbar).visibility = View.VISIBLE
                }
                else -> {
                    if (isPlaceholderEnabled()) emptyView.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE

                    if (isProgressBarEnabled()) findViewById<ProgressBar>(R.id.circularProgressbar).visibility = View.GONE
                }
            }
        }
    }

    fun getRecyclerView(): RecyclerView {
        // Looks the view up by id, so it returns the same RecyclerView held in recyclerView.
        return findViewById<RecyclerView>(R.id.clmListRecyclerView)
    }

    fun addItemDecoration(divider: DividerItemDecoration) {
        recyclerView.addItemDecoration(divider)
    }

    fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    override fun setGridColumns(columns: Int) {
        this.columns = columns
    }

    override fun setLayout(layoutId: Int, gridLayoutId: Int) {
        viewTypes[Architecture.CLMListView.ViewType.ITEM_TYPE] = (Architecture.CLMListView.ViewType(
                Architecture.CLMListView.ViewType.ITEM_TYPE, layoutId, gridLayoutId)
        )
    }

    override fun setViewTypes(viewTypes: List<Architecture.CLMListView.ViewType>) {
        this.viewTypes.clear()
        this.viewTypes.putAll(viewTypes.map { viewType -> Pair(viewType.type, viewType) })
    }

    override fun setHasStableIds(stableIds: Boolean) {
        // RecyclerView.Adapter.setHasStableIds throws while the adapter has observers, so it is
        // detached first. The detach and reattach also dispose and then renew the click
        // subscriptions.
        recyclerView.adapter = null
        adapter.setHasStableIds(stableIds)
        recyclerView.adapter = adapter
    }

    override fun render(renderable: Architecture.CLMListView.Renderable) {
        this.renderable = renderable
        showListOrEmptyView()
        adapter.notifyDataSetChanged()
    }

    override fun addItemDecorator(decorator: RecyclerView.ItemDecoration) {
        // Adds only when the list has no decoration yet, including one added through
        // addItemDecoration, so this method adds at most one.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(decorator)
        }
    }

    override fun getListMode(): Architecture.CLMListView.CLMListMode {
        // GridLayoutManager is a LinearLayoutManager, so it has to be tested first. A null manager
        // counts as LINEAR.
        return when (recyclerView.layoutManager) {
            is GridLayoutManager -> Architecture.CLMListView.CLMListMode.GRID
            else -> Architecture.CLMListView.CLMListMode.LINEAR
        }
    }

    /**
     * Keeps the orientation and the first visible item. Example: a vertical grid showing item 6
     * first becomes a vertical linear list scrolled to 6. With no layout manager it just scrolls
     * to 0.
     */
    override fun toggleListMode() {
        var position = 0
        when (recyclerView.layoutManager) {
            is GridLayoutManager -> {
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                position = layoutManager.findFirstVisibleItemPosition()

                when (layoutManager.orientation) {
                    LinearLayoutManager.VERTICAL -> changeLayoutManagerToLinear(LinearLayoutManager.VERTICAL)
                    else -> changeLayoutManagerToLinear(LinearLayoutManager.HORIZONTAL)
                }
            }
            is LinearLayoutManager -> {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                position = layoutManager.findFirstVisibleItemPosition()

                when (layoutManager.orientation) {
                    LinearLayoutManager.VERTICAL -> changeLayoutManagerToGrid(LinearLayoutManager.VERTICAL)
                    else -> changeLayoutManagerToGrid(LinearLayoutManager.HORIZONTAL)
                }
            }
        }
        recyclerView.scrollToPosition(position)
        // Setting the adapter again drops the rows built for the old mode, so onCreateViewHolder
        // inflates them with the other layout id. It also renews the click subscriptions through
        // the detach and attach callbacks.
        recyclerView.adapter = adapter
    }

    override fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Flips orientation but keeps the mode. Unlike toggleListMode it keeps neither the scroll
     * position nor the adapter binding.
     */
    override fun toggleOrientantionMode() {
        when (recyclerView.layoutManager) {
            is GridLayoutManager -> {
                if ((recyclerView.layoutManager as GridLayoutManager).orientation == LinearLayoutManager.VERTICAL) changeLayoutManagerToGrid(
                        LinearLayoutManager.HORIZONTAL)
                else changeLayoutManagerToGrid(LinearLayoutManager.VERTICAL)
            }
            is LinearLayoutManager -> {
                if ((recyclerView.layoutManager as LinearLayoutManager).orientation == LinearLayoutManager.VERTICAL) changeLayoutManagerToLinear(
                        LinearLayoutManager.HORIZONTAL)
                else changeLayoutManagerToLinear()
            }
        }
    }

    override fun offNestedScrollingOnRecycler() {
        recyclerView.isNestedScrollingEnabled = false
    }

    /**
     * Closes every other CLMSwipeRevealLayout among the RecyclerView's direct children when one opens.
     */
    override fun onOpened(view: View, animation: Boolean) {
        // Only rows attached to the RecyclerView are visited. Recycled rows are closed when they
        // are bound again.
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            if (view != child && child is CLMSwipeRevealLayout) {
                child.close(animation)
            }
        }
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Carries the clicked view and the position captured when the row was bound.
         */
        private val itemClickProcessor = PublishProcessor.create<Pair<View, Int>>()
        /**
         * Carries the button view, the row position and the button's index inside the
         * swipe-buttons container.
         */
        private val swipeButtonsClickProcessor = PublishProcessor.create<Triple<View, Int, Int>>()
        private val disposables = CompositeDisposable()

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder.itemView) {
                is CLMSwipeRevealLayout -> bindSwipeableLayout(holder, position)
                else -> bindRegularLayout(holder, position)
            }
            // Called after the click listeners are set, for both kinds of row.
            renderable.bindView(holder.itemView, position)
        }

        private fun bindSwipeableLayout(holder: RecyclerView.ViewHolder, position: Int) {
            with(holder.itemView as CLMSwipeRevealLayout) {
                // Resets a recycled row so it does not open with buttons left over from the item
                // it showed before.
                close(animateOnSwipeLayoutRebind)

                // Expects child 0 to be a ViewGroup of swipe buttons and child 1 to be the row
                // content. Any other structure fails the cast.
                getChildAt(0).let { swipeButtons ->
                    (swipeButtons as ViewGroup).forEachIndexed { index, view ->
                        view.setOnClickListener { swipeButtonsClickProcessor.onNext(Triple(it, position, index)) }
                    }
                }

                getChildAt(1).setOnClickListener {
                    itemClickProcessor.onNext(Pair(it, position))
                }
            }
        }

        private fun bindRegularLayout(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.setOnClickListener { itemClickProcessor.onNext(Pair(it, position)) }
        }

        override fun getItemCount(): Int {
            // Returns -1 before render(), which showListOrEmptyView treats as still loading.
            return if (!isInitialized()) -1 else renderable.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The view type must be in viewTypes with an id for the current mode, or the !! below
            // throws.
            val layoutId =
                when (getListMode()) {
                    Architecture.CLMListView.CLMListMode.LINEAR -> viewTypes[viewType]?.layoutId
                    else -> viewTypes[viewType]?.gridLayoutId
                }

            val inflater = LayoutInflater.from(parent.context)
            val inflatedView = inflater.inflate(layoutId!!, parent, false)

            when (inflatedView) {
                is CLMSwipeRevealLayout -> inflatedView.setInteractionListener(this@CLMListView)
            }

            // Lets the Renderable look up or prepare child views once per created holder, before
            // any binding.
            this@CLMListView.renderable.onCreateView(inflatedView, viewType)

            return object : RecyclerView.ViewHolder(inflatedView) {}
        }

        override fun getItemViewType(position: Int): Int {
            return renderable.getViewTypeForPos(position)
        }

        override fun getItemId(position: Int): Long {
            return renderable.getItemId(position)
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)

            // throttleFirst lets the first click through and drops the rest for one second, or one
            // millisecond when the delay is disabled. Example: taps at 0 ms, 400 ms and 1200 ms
            // with the delay deliver only the 0 ms and 1200 ms taps.
            itemClickProcessor.throttleFirst(
                1,
                if (isClickDelayEnabled()) TimeUnit.SECONDS else TimeUnit.MILLISECONDS
            )
                .subscribeBy(onNext = { renderable.onItemClick(it.first, it.second) }).addTo(disposables)

            // Swipe-button clicks are always throttled to one second, whatever the click-delay
            // attribute says.
            swipeButtonsClickProcessor.throttleFirst(1, TimeUnit.SECONDS)
                .subscribeBy(onNext = { renderable.onSwipeLayoutButtonClick(it.first, it.second, it.third) }).addTo(disposables)
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            // clear() rather than dispose() keeps the CompositeDisposable usable, so the next
            // attach can subscribe again.
            disposables.clear()
        }
    }

    fun isInitialized() = ::renderable.isInitialized
    /**
     * Does nothing unless the placeholder attribute is enabled.
     */
    fun hideEmptyView() {
        if (isPlaceholderEnabled()) {
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }
    fun showEmptyView() {
        if (isPlaceholderEnabled()){
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
    }

    private fun changeLayoutManagerToGrid(orientation: Int = LinearLayoutManager.VERTICAL) {
        val gridLayoutManager = GridLayoutManager(context, columns, orientation, false)
        // Headers and footers take the whole row while every other type takes one cell. Example:
        // with 3 columns a header spans 3.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = adapter.getItemViewType(position)

                return if (viewType == Architecture.CLMListView.ViewType.HEADER_TYPE || viewType == Architecture.CLMListView.ViewType.FOOTER_TYPE)
                    gridLayoutManager.spanCount
                else 1
            }
        }

        recyclerView.layoutManager = gridLayoutManager
    }

    /**
     * Public, with vertical as the default orientation. Unlike toggleListMode it does not set the
     * adapter again.
     */
    fun changeLayoutManagerToLinear(orientation: Int = LinearLayoutManager.VERTICAL) {
        recyclerView.layoutManager = LinearLayoutManager(context, orientation, false)
    }
}
