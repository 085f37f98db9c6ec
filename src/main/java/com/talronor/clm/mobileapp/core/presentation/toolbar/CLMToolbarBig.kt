/*
 * Shows a large toolbar that inflates its own layout and drives the child views inside it through
 * the ToolbarContract.View methods. At construction it reads an optional style key from XML, looks
 * up the matching Style in the injected container, and applies that Style's fields to the
 * children. Click callbacks are held in nullable properties. The methods that show right-side
 * controls attach a listener only if the matching callback was already set. The back button goes
 * back through the injected router until a later call replaces its listener.
 */
package com.talronor.clm.mobileapp.core.presentation.toolbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMBaseStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.instance
import kotlinx.android.synthetic.main.view_toolbar_big.view.*

class CLMToolbarBig @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr), ToolbarContract.View {

    // Both are resolved from the context's injector during construction, so the view can only be
    // built from a context that provides one.
    private val styleContainer: CLMStyleContainer<Style> = context.injector().instance()
    private val resourcesResolver: CLMResourcesResolver = context.injector().instance()
    // Each callback must be assigned before its matching show method runs, because that method
    // attaches the click listener only when the callback is non-null at that moment.
    var onRightCustomButtonClick: (() -> Unit)? = null
    var onRightCustomTextViewClick: (() -> Unit)? = null
    var onFirstRightIconClick: (() -> Unit)? = null
    var onSecondRightIconClick: (() -> Unit)? = null
    var onLeftIconClick: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_toolbar_big, this)

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CLMToolbarBig,
            0,
            0
        )

        typedArray.apply {
            // With no style attribute, no Style is applied and the children keep the look defined
            // in the inflated layout.
            if (hasValue(R.styleable.CLMToolbarBig_clmToolbarBigStyle))
                setStyle(styleContainer.fromKey(getResourceId(R.styleable.CLMToolbarBig_clmToolbarBigStyle, R.string.styles_toolbar_primary)))
        }
        // Recycling returns the TypedArray to the framework's pool. It must not be read after this
        // line.
        typedArray.recycle()
        // This lets the title scroll inside its bounds when the text is longer than the visible
        // lines.
        toolbar_title.setMovementMethod(ScrollingMovementMethod());
        // The keyboard is hidden before navigating, using this view's window token. Calling
        // setOnClickListener or setLeftCustomIcon later replaces this default behaviour.
        back.setOnDebouncedClickListener {
            hideKeyboard()
            context.injector().instance<Architecture.Router>().previousScreen()
        }
    }

    override fun setMaxLinesTitle(amount: Int) {
        toolbar_title.maxLines = amount
        // Lines past the limit are cut with an ellipsis at the end.
        toolbar_title.ellipsize = TextUtils.TruncateAt.END
    }

    private fun setStatusBarHeight() {
        val resourceId = resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        // getIdentifier returns 0 when the resource is not found, so any positive id counts as
        // found.
        val ret = resourceId > 0
        if (ret) {
            val statusBarHeight = resources.getDimension(resourceId).toInt()
            if (statusBarHeight != 84) {
                // The root's height becomes the status bar height plus 56 dp in pixels. For
                // example, a 48 px bar at density 2.0 gives 48 + 112 = 160 px. The top padding
                // then pushes the content below the bar.
                root.layoutParams = LayoutParams(
                    root.layoutParams.width,
                    (statusBarHeight + 56 * context.resources.displayMetrics.density).toInt()
                )
                root.setPadding(
                    0,
                    statusBarHeight,
                    0,
                    0
                )
            }
        }
    }

    // Only the back button receives the listener, not the toolbar itself. This replaces the
    // keyboard-hiding and back-navigation listener set in init.
    override fun setOnClickListener(l: OnClickListener?) {
        back.setOnClickListener(l)
    }

    override fun setTitle(title: String, type: TextView.BufferType?) {
        toolbar_title.setText(title, type)
    }

    override fun setTitle(titleRes: Int) {
        toolbar_title.setText(titleRes)
    }

    fun setTitleSmall(title: String) {
        toolbar_title_small.text = title
    }

    fun setTitleStyle(style: Int) {
        toolbar_title.setStyle(style)
    }

    // When scrolling is enabled, the title is also reset to its top.
    fun setScrollabeTitle(isScrollable: Boolean = false) {
        if (isScrollable) {
            toolbar_title.isVerticalScrollBarEnabled = true
            toolbar_title.scrollTo(0, 0)
        } else {
            toolbar_title.isVerticalScrollBarEnabled = false
        }
    }

    fun setHeightRoot(height: Int) {
        val params = root.layoutParams
        // The value is taken in dp and converted to pixels before it is assigned.
        params.height = CLMResourcesResolver.convertDpToPx(height, context)
        root.layoutParams = params
    }

    fun setTitleSmall(titleRes: Int) {
        toolbar_title_small.setText(titleRes)
    }

    override fun setState(state: ToolbarContract.State) {
        when (state) {
            // DEFAULT uses INVISIBLE, so the button keeps its space. hideBackButton uses GONE,
            // which frees that space.
            ToolbarContract.State.DEFAULT -> back.visibility = View.INVISIBLE
            ToolbarContract.State.BACK -> back.visibility = View.VISIBLE
        }
    }

    override fun hideBackButton() {
        back.visibility = View.GONE
    }

    fun hideBackgroundImage() {
        background_image.visibility = View.GONE
    }

    fun showBackgroundImage() {
        background_image.visibility = View.VISIBLE
    }

    // The right text view takes its own font style, separate from the title.
    private fun setStyle(style: Style) {
        setCLMBackgroundColorColor(style.backgroundStyle)

        val iconsStyle = style.iconsStyle
        custom_icon_right.setStyle(iconsStyle)
        custom_icon_right_v2.setStyle(iconsStyle)
        back.setStyle(iconsStyle)

        val titleFontStyle = style.titleFontStyle
        toolbar_title.setStyle(titleFontStyle)
        custom_tv_right.setStyle(style.tvFontStyle)

        val buttonStyle = style.buttonStyle
        custom_btn_right.setStyle(buttonStyle)
    }

    private fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            rootView.windowToken,
            0
        )
    }

    // The drawable may be null, and the icon still becomes visible. The click lambda reads the
    // property when the click happens, so a callback reassigned later is the one invoked.
    override fun setFirstRightCustomIcon(drawable: Drawable?) {
        custom_icon_right.setImageDrawable(drawable)
        custom_icon_right.visibility = View.VISIBLE
        onFirstRightIconClick?.let {
            custom_icon_right.setOnDebouncedClickListener {
                onFirstRightIconClick!!.invoke()
            }
        }
    }

    override fun setSecondRightCustomIcon(drawable: Drawable?) {
        custom_icon_right_v2.setImageDrawable(drawable)
        custom_icon_right_v2.visibility = View.VISIBLE
        onSecondRightIconClick?.let {
            custom_icon_right_v2.setOnDebouncedClickListener {
                onSecondRightIconClick!!.invoke()
            }
        }
    }

    override fun setLeftCustomAnimation(animationResId: Int) {
        TODO("not implemented")
    }

    // The back button's listener is replaced by onLeftIconClick, which is read when the click
    // happens. If that callback is null, the click neither hides the keyboard nor navigates.
    override fun setLeftCustomIcon(drawable: Drawable?) {
        back.visibility = View.VISIBLE
        back.setOnDebouncedClickListener {
            onLeftIconClick?.invoke()
        }
    }

    override fun setRightCustomTextView(stringRes: Int) {
        custom_tv_right.setText(stringRes)
        custom_tv_right.visibility = View.VISIBLE
        onRightCustomTextViewClick?.let {
            custom_tv_right.setOnDebouncedClickListener {
                onRightCustomTextViewClick!!.invoke()
            }
        }
    }

    override fun setCustomButton(text: String) {
        custom_btn_right.text = text
        custom_btn_right.visibility = View.VISIBLE
        onRightCustomButtonClick?.let {
            custom_btn_right.setOnDebouncedClickListener {
                onRightCustomButtonClick!!.invoke()
            }
        }
    }

    override fun setRightCustomTextViewColor(color: Int) {
        custom_tv_right.setTextColor(color)
    }

    override fun setBackgroundImage(drawable: Drawable?) {
        background_image.setImageDrawable(drawable)
    }

    // The argument goes through resourcesResolver before use. setBackgroundColor, by contrast,
    // takes an already resolved color.
    fun setCLMBackgroundColorColor(fontColor: Int) {
        val color = resourcesResolver.resolveColor(fontColor)
        root.setBackgroundColor(color)
    }

    // The color is applied to the inflated root rather than to the Toolbar itself.
    override fun setBackgroundColor(color: Int) {
        root.setBackgroundColor(color)
    }

    // The key identifies this Style for styleContainer.fromKey. backgroundStyle is resolved as a
    // color, and each other field goes to the matching child's setStyle.
    class Style(
        key: Int,
        val backgroundStyle: Int,
        val iconsStyle: Int,
        val titleFontStyle: Int,
        val tvFontStyle: Int,
        val buttonStyle: Int
    ) : CLMBaseStyle(key)

    override fun setImageTitle(drawable: Drawable?) {

    }
}
