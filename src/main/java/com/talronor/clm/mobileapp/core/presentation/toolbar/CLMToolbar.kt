/*
 * A toolbar view that inflates view_toolbar into itself and lets screens switch the title between
 * text and an image. It also places optional left and right icons, a right text button and a right
 * custom button, and restyles all of these from one Style. The init block gets the style container
 * from the injector before it inflates the layout and applies any style given in XML. Click
 * callbacks live in nullable properties and are attached to their views only when the matching
 * setter runs, so a callback must be assigned before that setter is called. The back control hides
 * the keyboard and then asks the injected router for the previous screen.
 */
package com.talronor.clm.mobileapp.core.presentation.toolbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMRelativeLayout
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMBaseStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.instance
import kotlinx.android.synthetic.main.view_toolbar.view.*

class CLMToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr), ToolbarContract.View {

    // Maps string-resource style keys to Style objects. It has no initializer, so the init block
    // must assign it before the XML style lookup below uses it.
    private val styleContainer: CLMStyleContainer<Style>

    init {
        with(injector(context)) {
            styleContainer = instance()
        }
        // The synthetic view accessors used later, such as back, root and toolbar_title, resolve
        // only after this inflation has added the children.
        inflate(context, R.layout.view_toolbar, this)

        val array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CLMToolbar,
            0,
            0
        )
        // A style is applied only when the XML sets clmToolbarStyle. If customIconLeftStyled is
        // absent from the XML, the left custom icon is styled, because the flag defaults to true.
        if (array.hasValue(R.styleable.CLMToolbar_clmToolbarStyle)) {
            setStyle(
                styleContainer.fromKey(
                    array.getResourceId(
                        R.styleable.CLMToolbar_clmToolbarStyle,
                        R.string.styles_toolbar_primary
                    )
                ),
                if (array.hasValue(R.styleable.CLMToolbar_customIconLeftStyled))
                    array.getBoolean(R.styleable.CLMToolbar_customIconLeftStyled, true)
                else true
            )
        }

        // The TypedArray is recycled only after every attribute it holds has been read.
        array.recycle()

        // The router is fetched from the injector on each click rather than stored. The keyboard
        // is hidden first so it does not stay open over the previous screen.
        back.setOnClickListener {
            hideKeyboard()
            injector(context).instance<Architecture.Router>().previousScreen()
        }
    }

    // When the title is longer than amount lines, it is cut at the end with an ellipsis.
    override fun setMaxLinesTitle(amount: Int) {
        toolbar_title.maxLines = amount
        toolbar_title.ellipsize = TextUtils.TruncateAt.END
    }

    // The listeners read these properties when a click happens, so a later non-null replacement is
    // used. However, no listener is attached at all if the property is still null when its setter
    // runs.
    var onLeftIconClick: (() -> Unit)? = null
    var onFirstRightIconClick: (() -> Unit)? = null
    var onSecondRightIconClick: (() -> Unit)? = null
    var onRightCustomTextViewClick: (() -> Unit)? = null
    var onRightCustomButtonClick: (() -> Unit)? = null

    // The getter always returns the inflated left icon view, whatever value was assigned to the
    // property.
    var iconLeft: CLMTintableImageView? = null
        get() = custom_icon_left
    var iconRightSecond: CLMTintableImageView? = null
        get() = custom_icon_right_v2

    private fun setStatusBarHeight() {
        val statusBarHeightId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarHeightId > 0) {
            val statusBarHeight = resources.getDimension(statusBarHeightId).toInt()
            val toolbarHeight = (56 * context.resources.displayMetrics.density).toInt()

            if (statusBarHeight != 84) {
                toolbar_root.layoutParams = LayoutParams(
                    toolbar_root.layoutParams.width,
                    statusBarHeight + toolbarHeight
                )
                root.setPadding(0, statusBarHeight, 0, 0)
            }
        }
    }

    // Both branches yield Unit so that the when expression matches the override's return type. Any
    // state other than BACK makes back INVISIBLE, which keeps its layout space, and leaves the
    // custom left icon as it is.
    override fun setState(state: ToolbarContract.State) = when (state) {
        ToolbarContract.State.BACK -> {
            findViewById<CLMTintableImageView>(R.id.back).visibility = View.VISIBLE
            findViewById<CLMTintableImageView>(R.id.custom_icon_left).visibility = View.GONE
            Unit
        }
        else -> {
            findViewById<CLMTintableImageView>(R.id.back).visibility = View.INVISIBLE
            Unit
        }
    }

    // The type argument is ignored. The text title and the image title are shown one at a time, so
    // each setter hides the other view.
    override fun setTitle(title: String, type: TextView.BufferType?) {
        toolbar_title_image.visibility = View.GONE
        toolbar_title.text = title
        toolbar_title.visibility = View.VISIBLE
    }

    override fun setTitle(titleRes: Int) {
        toolbar_title_image.visibility = View.GONE
        toolbar_title.setText(titleRes)
        toolbar_title.visibility = View.VISIBLE
    }


    override fun setImageTitle(drawable: Drawable?) {
        toolbar_title.visibility = View.GONE
        toolbar_title_image.setImageDrawable(drawable)
        toolbar_title_image.visibility = View.VISIBLE
    }

    // Setting the view to GONE removes the back button's space, so the title is padded by 40 dp
    // converted with the display density. For example, at a density of 2.0 this gives 80 px.
    override fun hideBackButton() {
        back.visibility = View.GONE
        val px = (40 * context.resources.displayMetrics.density).toInt()
        toolbar_title.setPadding(px, 0, 0, 0)
    }

    override fun setFirstRightCustomIcon(drawable: Drawable?) {
        findViewById<CLMTintableImageView>(R.id.custom_icon_right).setImageDrawable(drawable)
        findViewById<CLMTintableImageView>(R.id.custom_icon_right).visibility = View.VISIBLE

        if (onFirstRightIconClick != null) {
            findViewById<CLMTintableImageView>(R.id.custom_icon_right).setOnClickListener {
                this.onFirstRightIconClick!!.invoke()
            }
        }
    }

    // Showing the second right icon hides the first one, so only one of the two right icons is
    // visible after this call.
    override fun setSecondRightCustomIcon(drawable: Drawable?) {
        findViewById<CLMTintableImageView>(R.id.custom_icon_right_v2).setImageDrawable(drawable)
        findViewById<CLMTintableImageView>(R.id.custom_icon_right_v2).visibility = View.VISIBLE
        findViewById<CLMTintableImageView>(R.id.custom_icon_right).visibility = View.GONE

        if (onSecondRightIconClick != null) {
            findViewById<CLMTintableImageView>(R.id.custom_icon_right_v2).setOnClickListener {
                this.onSecondRightIconClick!!.invoke()
            }
        }
    }

    // The back button is made INVISIBLE rather than GONE, so it keeps its space while the custom
    // left icon is shown.
    override fun setLeftCustomIcon(drawable: Drawable?) {
        back.visibility = View.INVISIBLE
        findViewById<CLMTintableImageView>(R.id.custom_icon_left).setImageDrawable(drawable)
        findViewById<CLMTintableImageView>(R.id.custom_icon_left).visibility = View.VISIBLE

        if (onLeftIconClick != null) {
            findViewById<CLMTintableImageView>(R.id.custom_icon_left).setOnClickListener {
                this.onLeftIconClick!!.invoke()
            }
        }
    }

    // The right text button takes the place of the first right icon, which is hidden.
    override fun setRightCustomTextView(stringRes: Int) {
        findViewById<CLMButton>(R.id.custom_tv_right).setText(stringRes)
        findViewById<CLMButton>(R.id.custom_tv_right).visibility = View.VISIBLE
        findViewById<CLMTintableImageView>(R.id.custom_icon_right).visibility = View.GONE

        if (onRightCustomTextViewClick != null) {
            findViewById<CLMButton>(R.id.custom_tv_right).setOnClickListener {
                this.onRightCustomTextViewClick!!.invoke()
            }
        }
    }

    override fun setRightCustomTextViewColor(color: Int) {
        findViewById<CLMButton>(R.id.custom_tv_right).setTextColor(color)
    }

    override fun setBackgroundImage(drawable: Drawable?) {
        findViewById<CLMTintableImageView>(R.id.background_image).setImageDrawable(drawable)
    }

    override fun setBackgroundColor(colorRes: Int) {
        findViewById<CLMRelativeLayout>(R.id.root).setBackgroundColor(colorRes)
    }

    // May be called during super construction, before the layout is inflated
    override fun setBackgroundDrawable(drawable: Drawable?) {
        // Before inflation, findViewById returns null and the drawable is dropped without an
        // error.
        findViewById<CLMRelativeLayout>(R.id.root)?.background = drawable
    }

    override fun setLeftCustomAnimation(animationResId: Int) {
        TODO("Not yet implemented")
    }

    // As with the text button, the custom button hides the first right icon.
    override fun setCustomButton(text: String) {
        findViewById<CLMButton>(R.id.custom_btn_right).text = text
        findViewById<CLMButton>(R.id.custom_btn_right).visibility = View.VISIBLE
        findViewById<CLMTintableImageView>(R.id.custom_icon_right).visibility = View.GONE

        if (onRightCustomButtonClick != null) {
            findViewById<CLMButton>(R.id.custom_btn_right).setOnClickListener {
                this.onRightCustomButtonClick!!.invoke()
            }
        }
    }

    // The root view's window token selects the window whose soft keyboard is hidden. A flags value
    // of 0 requests no special hide behaviour.
    private fun hideKeyboard() {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    // Resolves the key through the injected container, then delegates to the overload that takes a
    // Style.
    fun setStyle(@StringRes styleKey: Int, customIconLeftStyled: Boolean) {
        setStyle(styleContainer.fromKey(styleKey), customIconLeftStyled)
    }

    // backgroundResource, when set, is applied after the color style and so replaces that
    // background. The first right icon (custom_icon_right) is not restyled here.
    fun setStyle(style: Style, customIconLeftStyled: Boolean) {
        root.setColorStyle(style.backgroundStyle)
        style.backgroundResource?.let {
            val drawable = ContextCompat.getDrawable(context, it)
            findViewById<CLMRelativeLayout>(R.id.root).background = drawable
        }
        if (customIconLeftStyled) custom_icon_left.setStyle(style.iconsStyle)
        custom_icon_right_v2.setStyle(style.iconsStyle)
        toolbar_title_image.setStyle(style.iconsStyle)
        back.setStyle(style.iconsStyle)
        toolbar_title.setStyle(style.titleFontStyle)
        custom_tv_right.setStyle(style.tvFontStyle)
        custom_btn_right.setStyle(style.buttonStyle)
    }

    // The height is given in dp and converted to pixels by CLMResourcesResolver. The params object
    // is assigned back to the view so that the new height is applied.
    fun setHeightRoot(height: Int) {
        val layoutParams = root.layoutParams
        layoutParams.height = CLMResourcesResolver.convertDpToPx(height,context)
        root.layoutParams = layoutParams
    }

    // Every @StringRes field is a key for a sub-style that the matching child's setStyle applies.
    // The key is passed to CLMBaseStyle and is what the container's fromKey is looked up by.
    class Style(
        key: Int,
        @StringRes val backgroundStyle: Int,
        @StringRes val iconsStyle: Int,
        @StringRes val titleFontStyle: Int,
        @StringRes val tvFontStyle: Int,
        @StringRes val buttonStyle: Int,
        @DrawableRes val backgroundResource: Int? = null
    ) : CLMBaseStyle(key)
}
