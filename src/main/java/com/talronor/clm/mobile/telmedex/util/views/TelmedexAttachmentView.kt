/*
 * Provides a picker for a single image attachment. It inflates its layout, reads label, hint and
 * error resources from XML attributes, and starts in the EMPTY state. The host reacts to taps
 * through onAttachmentViewClick and onRemoveAttachmentClick, then passes the chosen image back
 * through setImage. setImage decodes the image via MediaStore into a bitmap and ends in FILLED or
 * ERROR. Every state change goes through setState, which records actualViewState, shows or hides
 * the error row and notifies stateListener. The stored content string is what getInputValue
 * returns and what getInputValueAsBase64 encodes.
 */
package com.talronor.clm.mobile.telmedex.util.views

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.TelmedexView
import com.talronor.clm.mobile.telmedex.util.ImageUtils
import com.talronor.clm.mobile.telmedex.util.ViewState

import java.io.IOException

class TelmedexAttachmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), TelmedexView {

    private val label: TextView
    private val attachmentViewLabel: TextView
    private val attachmentViewImage: ImageView
    private val attachmentViewRemove: ImageView
    private val attachmentViewProgress: ProgressBar
    private val errorText: TextView
    private val errorImage: ImageView

    /**
     * Holds the last decoded image so recycle can free it.
     */
    private var bitmap: Bitmap? = null

    init {
        inflate(context, R.layout.view_attachment_q8, this)
        // LayoutTransition leaves CHANGING disabled by default. Enabling it animates the resize
        // when child visibility flips change this layout's bounds.
        layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        label = findViewById(R.id.view_attachment_q8_label)
        attachmentViewLabel = findViewById(R.id.view_attachment_q8_choose_label)
        attachmentViewImage = findViewById(R.id.view_attachment_q8_attachment)
        attachmentViewRemove = findViewById(R.id.view_attachment_q8_remove)
        attachmentViewProgress = findViewById(R.id.view_attachment_q8_progress)
        errorText = findViewById(R.id.view_attachment_q8_error_text)
        errorImage = findViewById(R.id.view_attachment_q8_error_image)

        // Must run after every findViewById above, because getAttr writes into those views and
        // calls setState.
        getAttr(attrs, defStyle)
    }

    private fun getAttr(attrs: AttributeSet?, defStyle: Int) {
        // defStyle is passed as the default style attribute, with no default style resource.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.TelmedexAttachmentView,
            defStyle,
            0
        )
        // A result of 0 means the attribute was not set, and each init helper below treats 0 that
        // way.
        val labelTextRes =
            typedArray.getResourceId(R.styleable.TelmedexAttachmentView_attachmentLabelTextRes, 0)
        val hintTextRes =
            typedArray.getResourceId(R.styleable.TelmedexAttachmentView_attachmentHintTextRes, 0)
        val errorTextRes =
            typedArray.getResourceId(R.styleable.TelmedexAttachmentView_attachmentErrorTextRes, 0)
        val errorImageRes =
            typedArray.getResourceId(R.styleable.TelmedexAttachmentView_attachmentErrorImageRes, 0)

        initLabel(labelTextRes)
        initHintLabel(hintTextRes)
        initError(errorTextRes, errorImageRes)
        initListeners()

        // Initialises the lateinit actualViewState. stateListener is still null here, so no
        // callback fires for this first EMPTY.
        setState(ViewState.EMPTY)

        typedArray.recycle()
    }

    /**
     * Without a label resource, the label is removed from layout entirely rather than shown empty.
     */
    private fun initLabel(labelTextRes: Int) {
        if (labelTextRes != 0) {
            label.text = context.getString(labelTextRes)
        } else {
            label.visibility = View.GONE
        }
    }

    /**
     * The hint is forced visible only when a resource is given. Otherwise it keeps the visibility
     * set in the layout XML.
     */
    private fun initHintLabel(hintTextRes: Int) {
        if (hintTextRes != 0) {
            attachmentViewLabel.visibility = View.VISIBLE
            attachmentViewLabel.text = context.getString(hintTextRes)
        }
    }

    /**
     * The parameters shadow the fields of the same names, hence the this. qualifiers.
     */
    private fun initError(errorText: Int, errorImage: Int) {
        if (errorText != 0) {
            this.errorText.text = context.getString(errorText)
        }

        if (errorImage != 0) {
            this.errorImage.setImageResource(errorImage)
        }
    }

    private fun initListeners() {
        // The click target is the surrounding container, not the image view, so taps anywhere in
        // the picker area reach the host.
        findViewById<View>(R.id.view_attachment_q8_attachment_view).setOnClickListener {
            onAttachmentViewClick?.invoke()
        }

        attachmentViewRemove.setOnClickListener {
            onRemoveAttachmentClick?.invoke()
        }

        // Dismissing hides only the error views. actualViewState stays ERROR until the next
        // setState.
        errorText.setOnClickListener {
            hideError()
        }

        errorImage.setOnClickListener {
            hideError()
        }
    }

    private fun hideError() {
        findViewById<LinearLayout>(R.id.view_attachment_q8_error_view).visibility = View.GONE
        findViewById<ImageView>(R.id.view_attachment_q8_error_image_triangle).visibility = View.GONE
    }

    fun setState(state: ViewState) {
        actualViewState = state
        when (state) {
            ViewState.ERROR -> showError()
            else -> hideError()
        }
        // Fires on every call, even when the new state equals the current one.
        stateListener?.invoke(state)
    }

    private fun showError() {
        findViewById<LinearLayout>(R.id.view_attachment_q8_error_view).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.view_attachment_q8_error_image_triangle).visibility =
            View.VISIBLE
    }

    /**
     * content is set before decoding. If decoding fails with an I/O or permission error, content
     * keeps this URI while the state becomes ERROR.
     */
    fun setImage(uri: Uri) {
        // The views switch to image mode before decoding. On failure the image area and remove
        // button stay visible while the state becomes ERROR.
        try {
            attachmentViewProgress.visibility = View.GONE
            attachmentViewLabel.visibility = View.GONE
            attachmentViewImage.visibility = View.VISIBLE
            attachmentViewRemove.visibility = View.VISIBLE
            content = uri.toString()
            // Decodes the full image synchronously on the calling thread through the content
            // resolver.
            bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            attachmentViewImage.setImageBitmap(bitmap)
            setState(ViewState.FILLED)
        } catch (e: IOException) {
            setState(ViewState.ERROR)
        } catch (e: SecurityException) {
            setState(ViewState.ERROR)
        }
    }

    fun setImage(attachmentContent: String) {
        // A blank value such as "" or "  " only sets EMPTY. Views, content and bitmap keep
        // whatever an earlier call left.
        if (attachmentContent.isBlank()) {
            setState(ViewState.EMPTY)
        } else {
            // Uri.parse does not validate the string, so a bad value is only detected by the
            // decoding step below.
            val uri = Uri.parse(attachmentContent)

            try {
                attachmentViewProgress.visibility = View.GONE
                attachmentViewLabel.visibility = View.GONE
                attachmentViewImage.visibility = View.VISIBLE
                attachmentViewRemove.visibility = View.VISIBLE
                content = uri.toString()
                bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                attachmentViewImage.setImageBitmap(bitmap)
                setState(ViewState.FILLED)
            } catch (e: IOException) {
                setState(ViewState.ERROR)
            } catch (e: SecurityException) {
                setState(ViewState.ERROR)
            }
        }
    }

    fun setError(errorMessage: String) {
        // The state is set first, so stateListener sees ERROR before this message replaces the XML
        // error text.
        setState(ViewState.ERROR)
        errorText.text = errorMessage
    }

    /**
     * Clears the image, content and bitmap, and sets the state to EMPTY.
     */
    fun removeAttachment() {
        attachmentViewLabel.visibility = View.VISIBLE
        attachmentViewImage.visibility = View.GONE
        attachmentViewRemove.visibility = View.GONE
        attachmentViewProgress.visibility = View.GONE
        // Resource 0 clears the drawable.
        attachmentViewImage.setImageResource(0)
        // Reset so getInputValue returns an empty string after removal.
        content = ""
        bitmap = null
        setState(ViewState.EMPTY)
    }

    fun showProgress() {
        attachmentViewLabel.visibility = View.GONE
        attachmentViewProgress.visibility = View.VISIBLE
    }

    fun hideProgress() {
        // INVISIBLE keeps the spinner's space, unlike the GONE used elsewhere. The hint hidden by
        // showProgress is not restored.
        attachmentViewProgress.visibility = View.INVISIBLE
    }

    fun getInputValue(): String = content

    override fun getState(): ViewState = actualViewState

    fun getInputValueAsBase64(): String {
        attachmentViewProgress.visibility = View.VISIBLE
        // Re-reads the image from the stored content URI rather than using the cached bitmap. The
        // spinner is GONE afterwards whatever it was before.
        val inputValueBase64 = ImageUtils.encodeToBase64FromUri(context, Uri.parse(content))
        attachmentViewProgress.visibility = View.GONE
        return inputValueBase64
    }

    fun recycle() {
        // Frees the bitmap's pixels. The field still references it, and the image view may still
        // display it.
        bitmap?.recycle()
    }

    /**
     * URI string of the last image passed to setImage, or "" after removeAttachment.
     */
    private var content: String = ""
    /**
     * Assigned by the setState call made during construction.
     */
    lateinit var actualViewState: ViewState
    var stateListener: ((ViewState) -> Unit)? = null
    var onAttachmentViewClick: (() -> Unit)? = null
    var onRemoveAttachmentClick: (() -> Unit)? = null
}
