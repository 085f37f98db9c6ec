/*
 * A form field that puts an Android Spinner behind a clickable placeholder overlay, with a label,
 * a clear button and an error label, all inflated from one layout. Callers load options with
 * setItems or setItem, and position 0 of the list serves as a header row that the adapter
 * disables. Selections go through the item-selected listener into lastSelectedItem and
 * onItemSelected, while isPlaceholderVisible records whether a value counts as chosen.
 * invalidateState turns that flag and isRequired into a ViewState, and setState restyles the view
 * and notifies stateListener. TelmedexSpinnerAdapter shows the second value of each Pair and
 * returns the first as the item code.
 */
package com.talronor.clm.mobile.telmedex.util.component

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.TelmedexView
import com.talronor.clm.mobile.telmedex.util.CustomSpinner
import com.talronor.clm.mobile.telmedex.util.ViewState
import com.talronor.clm.mobile.telmedex.util.style.TelmedexLabelStyles
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView

/**
 * JvmOverloads generates the (Context) and (Context, AttributeSet) constructors, so the view can
 * be inflated from XML layouts.
 */
class TelmedexSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): FrameLayout(context, attrs, defStyle), TelmedexView {

    private val label: TextView
    private var initialLabelText: String? = null
    private var initialText: String? = null
    private var isRequired: Boolean = false
    private var adapter: TelmedexSpinnerAdapter? = null
    private var lastSelectedItem: Int = -1
    private var isSpinnerClick = false
    private lateinit var actualViewState: ViewState
    /**
     * Starts true, so getItemCode returns "" and invalidateState gives no FILLED until something
     * hides the placeholder.
     */
    private var isPlaceholderVisible = true
    val spinner: Spinner
    private val errorLabel: CLMLabel
    var onItemSelected: ((Int) -> Unit)? = null
    var onRemoveItemSelected: (() -> Unit)? = null
    var stateListener: ((ViewState) -> Unit)? = null
    /**
     * The default opens the dropdown by clicking the CustomSpinner. Assigning another lambda
     * replaces how openSpinner and the placeholder clicks open the list.
     */
    var onOpenSpinner: (() -> Unit)? = {
        val spinner: CustomSpinner = findViewById<CustomSpinner>(R.id.view_spinner_q8_spinner)
        isSpinnerClick = true
        spinner.performClick()
    }
    var focusListener: ((Boolean) -> Unit)? = null

    init {
        // The layout is attached to this view, so the findViewById calls below only work after
        // this line, and getAttr must come after them because it touches label and spinner.
        inflate(context, R.layout.view_spinner_omv, this)
        layoutTransition = LayoutTransition()
        // CHANGING animates the size changes that follow when the label, error text or placeholder
        // switch between VISIBLE and GONE.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        label = findViewById(R.id.view_spinner_q8_label)
        spinner = findViewById(R.id.view_spinner_q8_spinner)
        errorLabel = findViewById(R.id.view_spinner_q8_error)

        getAttr(attrs, defStyle)
    }

    private fun getAttr(attrs: AttributeSet?, defStyle: Int) {
        // defStyle is passed as the default style attribute; the TypedArray is recycled at the end
        // of this method after all reads.
        val attributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.TelmedexSpinner, defStyle, 0)

        // A value of 0 means the attribute was not set, and initLabel and initInitialValue then
        // leave their views unchanged.
        val labelTextId: Int = attributes.getResourceId(R.styleable.TelmedexSpinner_spinnerLabelTextRes, 0)
        val initialValueTextId: Int = attributes.getResourceId(R.styleable.TelmedexSpinner_spinnerInitialValueTextRes, 0)
        isRequired = attributes.getBoolean(R.styleable.TelmedexSpinner_spinnerIsRequired, false)

        initLabel(labelTextId)
        initInitialValue(initialValueTextId)
        initListeners()
        // The state always begins as EMPTY, even when isRequired is true. ERROR only appears after
        // invalidateState or forceInvalidateState runs.
        actualViewState = ViewState.EMPTY

        spinner.isFocusable = true
        spinner.isFocusableInTouchMode = true
        // Passing false selects the header row without animating.
        spinner.setSelection(0, false)
        attributes.recycle()
    }

    /**
     * Only focusability is removed here; the spinner stays enabled and clickable, unlike in
     * disable().
     */
    fun setDisableSpinner(){
        spinner.isFocusable = false
        spinner.isFocusableInTouchMode = false
    }

    private fun initLabel(textRes: Int) {
        if(textRes != 0){
            initialLabelText = context.getString(textRes)
            label.text = initialLabelText
        }
    }

    private fun initInitialValue(textRes: Int) {
        if(textRes != 0){
            initialText = context.getString(textRes)
            findViewById<CLMLabel>(R.id.view_spinner_q8_placeholder_text).text = initialText
            showPlaceholder()
        }
    }

    /**
     * The placeholder root and its image both open the list, because the overlay covers the
     * spinner while it is visible.
     */
    private fun initListeners() {
        spinner.setOnFocusChangeListener { _, hasFocus ->
            focusListener?.invoke(hasFocus)
        }

        findViewById<CLMTintableImageView>(R.id.view_spinner_q8_spinner_image_clear).setOnClickListener { clear() }
        findViewById<CLMTintableImageView>(R.id.view_spinner_q8_placeholder_image).setOnClickListener { openSpinner() }
        findViewById<ConstraintLayout>(R.id.view_spinner_q8_placeholder_root).setOnClickListener { openSpinner() }
    }

    /**
     * Neither the spinner selection nor lastSelectedItem is reset. Restoring the placeholder is
     * enough to make getItemCode return "" and invalidateState stop reporting FILLED.
     */
    fun clear() {
        findViewById<CLMLabel>(R.id.view_spinner_q8_label).visibility = View.GONE
        isSpinnerClick = false
        showPlaceholder()
        onRemoveItemSelected?.invoke()
    }

    override fun getState(): ViewState = actualViewState

    /**
     * The first pair is treated as the header: the adapter disables it and the listener below
     * ignores it. Reloading items forgets the previous selection and shows the placeholder again.
     */
    fun setItems(items: List<Pair<String, String>>){
        adapter = TelmedexSpinnerAdapter(context, R.layout.view_spinner_item_omv, items)
        spinner.adapter = adapter
        lastSelectedItem = -1
        showPlaceholder()
        (spinner as CustomSpinner).onItemClick = {
            hidePlaceholder()
        }
        // Position 0 is never forwarded, so selecting the header row does not reach onItemSelected
        // or overwrite lastSelectedItem.
        spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if(position > 0){
                    onItemSelected?.invoke(position)
                    lastSelectedItem = position
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
    }

    /**
     * This replaces the list with one entry at position 0, which the adapter disables in the
     * dropdown. This listener has no position filter, so a selection at 0 is reported.
     * lastSelectedItem and the placeholder are not reset here.
     */
    fun setItem(itemCode: String, itemValue: String){
        val items: List<Pair<String, String>> = listOf(Pair(itemCode, itemValue))
        adapter = TelmedexSpinnerAdapter(context, R.layout.view_spinner_item_omv, items)
        spinner.adapter = adapter
        (spinner as CustomSpinner).onItemClick = {
            hidePlaceholder()
        }
        spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                onItemSelected?.invoke(position)
                lastSelectedItem = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
    }

    fun hideClearButton(){
        findViewById<CLMTintableImageView>(R.id.view_spinner_q8_spinner_image_clear).visibility = View.GONE
    }

    fun forceInvalidateState(){
        invalidateState()
    }

    fun setErrorText(error: String) {
        findViewById<CLMLabel>(R.id.view_spinner_q8_error).setText(error)
    }

    /**
     * Gives "" when no adapter is set or the placeholder is showing. Otherwise it gives the code
     * at lastSelectedItem, for example "B" for items [("", "Choose"), ("A", "x"), ("B", "y")] with
     * lastSelectedItem 2.
     */
    fun getItemCode(): String = adapter?.let {
        if(isPlaceholderVisible){
            ""
        }else{
            it.getItemCode(lastSelectedItem)
        }
    } ?: ""

    /**
     * The listener is called on every call, even when the state does not change.
     */
    private fun setState(state: ViewState){
        actualViewState = state
        when(state){
            ViewState.ERROR -> showError()
            else -> hideError()
        }
        stateListener?.invoke(state)
    }

    /**
     * Codes are compared without regard to case, and the first match wins. The scan starts at 0,
     * so the header's code can match too. For example, "abc" matches ("ABC", ...) at index 2: the
     * spinner moves to 2 and the state becomes FILLED. With no adapter or no match, nothing
     * changes and false is returned.
     */
    fun setItem(itemCode: String): Boolean {
        adapter?.let {
            for (i in 0 until it.items.size){
                if(itemCode.lowercase() == it.items[i].first.lowercase()){
                    hidePlaceholder()
                    spinner.setSelection(i)
                    lastSelectedItem = i
                    isSpinnerClick = true
                    setState(ViewState.FILLED)
                    return true
                }
            }
        }
        return false
    }

    /**
     * A chosen value takes priority. With the placeholder showing, a required field gives ERROR
     * and an optional one gives EMPTY.
     */
    private fun invalidateState() {
        setState(when{
            !isPlaceholderVisible -> ViewState.FILLED
            isRequired -> ViewState.ERROR
            else -> ViewState.EMPTY
        })
    }

    fun disable(){
        findViewById<ConstraintLayout>(R.id.view_spinner_q8_placeholder_root).isEnabled = false
        spinner.isEnabled = false
        spinner.isFocusable = false
        // This clears the listener on the FrameLayout itself; the spinner's focus listener from
        // initListeners stays in place.
        this.onFocusChangeListener = null
        findViewById<CLMTintableImageView>(R.id.view_spinner_q8_placeholder_image).visibility = View.GONE
        findViewById<CLMTintableImageView>(R.id.view_spinner_q8_spinner_image_clear).visibility = View.GONE
        setDisableStyle()
    }

    /**
     * The label's visibility is left as it is; clear() hides it separately.
     */
    private fun showPlaceholder() {
        isPlaceholderVisible = true
        findViewById<ConstraintLayout>(R.id.view_spinner_q8_placeholder_root).visibility = View.VISIBLE
    }

    private fun hidePlaceholder(){
        isPlaceholderVisible = false
        findViewById<ConstraintLayout>(R.id.view_spinner_q8_placeholder_root).visibility = View.GONE
        findViewById<CLMLabel>(R.id.view_spinner_q8_label).visibility = View.VISIBLE
    }

    private fun showError() {
        // The placeholder text is blanked while in error, and hideError later writes
        // initialLabelText into it, not initialText.
        findViewById<CLMLabel>(R.id.view_spinner_q8_placeholder_text).text = ""
        findViewById<CLMLabel>(R.id.view_spinner_q8_label).visibility = View.VISIBLE
        findViewById<CLMLabel>(R.id.view_spinner_q8_error).visibility = View.VISIBLE
        findViewById<CLMLabel>(R.id.view_spinner_q8_label).setTextColor(ContextCompat.getColor(context, R.color.on_surface_red_color))
        findViewById<CLMLabel>(R.id.view_spinner_q8_label).setStyle(TelmedexLabelStyles.BODY_4_MEDIUM_ON_SURFACE_ERROR)
        findViewById<ConstraintLayout>(R.id.view_spinner_q8_placeholder_root).setBackgroundResource(R.drawable.background_input_view_input_error)
    }

    private fun hideError() {
        findViewById<CLMLabel>(R.id.view_spinner_q8_placeholder_text).text = initialLabelText
        findViewById<CLMLabel>(R.id.view_spinner_q8_label).setTextColor(ContextCompat.getColor(context, R.color.on_surface_light_color))
        findViewById<CLMLabel>(R.id.view_spinner_q8_error).visibility = View.GONE
        findViewById<CLMLabel>(R.id.view_spinner_q8_label).setStyle(TelmedexLabelStyles.BODY_4_MEDIUM_ON_SURFACE_LIGHT)
        findViewById<ConstraintLayout>(R.id.view_spinner_q8_placeholder_root).setBackgroundResource(R.drawable.background_input_view_input)
    }

    /**
     * Setting EMPTY first removes any error styling before the dropdown opens.
     */
    fun openSpinner() {
        setState(ViewState.EMPTY)
        onOpenSpinner?.invoke()
    }

    private fun focusNext() {
        val next = spinner.focusSearch(FOCUS_DOWN)
        next?.requestFocus()
    }

    private fun setDisableStyle() {
        findViewById<CLMLabel>(R.id.view_spinner_q8_placeholder_text).background = ContextCompat.getDrawable(context, R.drawable.background_input_view_input)
        spinner.background = ContextCompat.getDrawable(context, R.drawable.background_input_view_input)
    }

    /**
     * Each item is a (code, display text) pair; getItem returns the display text, and getItemCode
     * returns the code.
     */
    class TelmedexSpinnerAdapter(private val mContext: Context, private val mResource: Int, val items: List<Pair<String, String>>) : BaseAdapter() {
        private val mInflater: LayoutInflater

        override fun getItem(position: Int): Any? {
            return items[position].second
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int{
            return items.size
        }

        /**
         * Disabling row 0 keeps the header from being picked in the dropdown.
         */
        override fun isEnabled(position: Int): Boolean {
            return position != 0
        }

        override fun getDropDownView(positoin: Int, convertView: View?, parent: ViewGroup): View? {
            return createItemView(positoin, convertView, parent)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return createItemView(position, convertView, parent)
        }

        fun getItemCode(position: Int): String = items[position].first

        /**
         * A new row is inflated on every call. The header row uses the light colour and all other
         * rows the dark one, so the header looks like a hint.
         */
        private fun createItemView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
            val view = mInflater.inflate(mResource, viewGroup, false)
            view.findViewById<TextView>(R.id.view_spinner_item_q8_text).text = items[position].second

            if(position == 0){
                view.findViewById<TextView>(R.id.view_spinner_item_q8_text)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.on_surface_light_color))
            }else{
                view.findViewById<TextView>(R.id.view_spinner_item_q8_text)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.on_surface_dark_color))
            }

            return view
        }

        /**
         * This runs after the constructor properties are set, so mContext is available for
         * building the inflater.
         */
        init {
            mInflater = LayoutInflater.from(mContext)
        }
    }
}
