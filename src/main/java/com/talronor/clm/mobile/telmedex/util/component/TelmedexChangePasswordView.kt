/*
 * A compound Android view that inflates a password field, an optional confirmation field and a
 * list whose first row shows a zxcvbn strength label and whose other rows show one password policy
 * each. The constructor finds the child views, wires text changes to refresh the list, then reads
 * XML attributes that show or hide the confirmation field. setPasswordPolicyList builds one
 * validator stream per policy rule, renders the rows and merges the streams into two
 * BehaviorSubjects. observeValidatorResult exposes those subjects as a single validity stream, so
 * callers should subscribe after the policy list has been set.
 */
package com.talronor.clm.mobile.telmedex.util.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.ImageUtils
import com.talronor.clm.mobile.telmedex.util.style.TelmedexLabelStyles
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.CLMListView.ViewType
import com.talronor.clm.mobileapp.core.data.model.PasswordPolicy
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.util.afterTextChanged
import com.talronor.clm.mobileapp.core.util.components.CLMCombinedValidator
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMFieldRequiredValidator
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMRegexValidator
import com.talronor.clm.mobileapp.core.util.components.CLMTextEqualValidator
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.components.CLMValidator
import com.nulabinc.zxcvbn.Zxcvbn
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject

class TelmedexChangePasswordView : LinearLayout {

    /**
     * Password validity streams: one per accepted policy, or a single required-field stream when
     * the policy list is empty; setPasswordPolicyList merges them with combineLatest.
     */
    val passwordValidatorsResult = arrayListOf<Observable<Boolean>>()
    /**
     * Confirmation validity streams, filled only when withConfirm is true and merged the same way
     * as the password streams.
     */
    val confirmPasswordValidatorsResult = arrayListOf<Observable<Boolean>>()
    /**
     * Holds the same streams as passwordValidatorsResult in the same order as list, so
     * renderDefaultElement finds row n's stream at index n.
     */
    val observablePolicyList = arrayListOf<Observable<Boolean>>()
    val passwordEditText: CLMEditText
    val confirmEditText: CLMEditText
    val clmListView: CLMListView
    /**
     * String resource id read from clm_pv_errorConfirmMessage; 0 means none was set, and the
     * mismatch text then stays the empty string.
     */
    private var confirmPasswordErrorMessage = 0
    /**
     * Policies whose rule is non-null, in input order; list row n+1 shows list[n].
     */
    var list = arrayListOf<PasswordPolicy>()
    val zxcvbn = Zxcvbn()
    /**
     * Reads and writes go straight to passwordEditText, so assigning text renders it in the field.
     */
    var text: String
        get() = passwordEditText.text
        set(value) {
            passwordEditText.renderText(value)
        }
    /**
     * Decides whether confirmation validity is part of the result from observeValidatorResult.
     */
    private var withConfirm = false
    /**
     * Set when an empty policy list is supplied; it sends the method down the subscribing branch
     * instead of reporting valid at once.
     */
    private var isDefaultRule = false
    /**
     * Starts false, so subscribers see invalid until a validator combination emits; a
     * BehaviorSubject replays its latest value to new subscribers.
     */
    private var isValidPassword: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private var isValidConfirmPassword: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Holds the combineLatest subscriptions; clearing it at the start of setPasswordPolicyList
     * stops earlier subscriptions from updating the subjects.
     */
    private val validatorDisposables = CompositeDisposable()

    private fun hideKeyboard() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token, so the keyboard closes whichever field inside this
        // window holds it.
        inputMethodManager.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    @Suppress("unused")
    constructor(context: Context) : this(context, null, 0)

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflates with this view as the parent, so the children exist before the findViewById
        // calls below.
        View.inflate(context, R.layout.view_change_password, this)
        passwordEditText = findViewById(R.id.passwordPolicyEditText)
        confirmEditText = findViewById(R.id.confirmPasswordEditText)
        clmListView = findViewById(R.id.passwordPolicyList)
        // Header and item rows share one row layout and differ only in how bindView fills them.
        clmListView.setViewTypes(
            listOf(
                ViewType(ViewType.HEADER_TYPE, R.layout.view_clm_password_policy_list_item),
                ViewType(ViewType.ITEM_TYPE, R.layout.view_clm_password_policy_list_item)
            )
        )

        // The keyboard is hidden when focus leaves the password field, unless it moves to the
        // confirmation field.
        passwordEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !confirmEditText.hasFocus()) {
                hideKeyboard()
            }
        }
        // Each edit asks the list to refresh, so the strength row and the policy rows can restyle
        // as the user types.
        passwordEditText.afterTextChanged {
            clmListView.refreshList()
        }
        confirmEditText.afterTextChanged {
            clmListView.refreshList()
        }
        // Attributes are read after the child views are found, because initConfirmationEditText
        // changes confirmEditText.
        getAttr(attrs, defStyleAttr)
    }

    private fun getAttr(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TelmedexChangePasswordView, defStyleAttr, 0)

        val withConfirm = typedArray.getBoolean(R.styleable.TelmedexChangePasswordView_clm_pv_withConfirm, false)
        val confirmPasswordErrorMessage = typedArray.getResourceId(R.styleable.TelmedexChangePasswordView_clm_pv_errorConfirmMessage, 0)

        this.withConfirm = withConfirm
        this.confirmPasswordErrorMessage = confirmPasswordErrorMessage

        initConfirmationEditText(withConfirm, confirmPasswordErrorMessage)

        // Recycling returns the TypedArray once both values have been read.
        typedArray.recycle()
    }

    private fun initConfirmationEditText(withConfirm: Boolean, confirmPasswordErrorMessage: Int) {
        if (withConfirm) {
            confirmEditText.visibility = View.VISIBLE
            // With no resource id the empty string is kept, and the validator below gets true as
            // its blank flag.
            val confirmErrorText = "".let {
                if (confirmPasswordErrorMessage != 0) context.getString(confirmPasswordErrorMessage)
                else it
            }

            // Combines an equality check against passwordEditText with a required-field check on
            // the confirmation field; the resulting stream is stored for merging in
            // setPasswordPolicyList.
            val observable = CLMCombinedValidator(arrayOf(
                CLMTextEqualValidator(passwordEditText, confirmErrorText.isBlank(), confirmErrorText),
                CLMFieldRequiredValidator()
            ))
                .attachTo(confirmEditText, passwordEditText)
            confirmPasswordValidatorsResult.add(observable)
        } else {
            // GONE also removes the field from the layout, so it takes no space.
            confirmEditText.visibility = View.GONE
        }
    }

    @Suppress("unused")
    fun setPasswordPolicyList(passwordPolicyList: List<PasswordPolicy>) {
        // Drops the rows, subscriptions and password streams left by any earlier call before the
        // new policies are added.
        list.clear()
        validatorDisposables.clear()
        passwordValidatorsResult.clear()
        observablePolicyList.clear()
        if (passwordPolicyList.isNotEmpty()) {
            // Policies with a null rule are skipped: they get no row and no validator. For rules
            // [a, null, b], list holds two policies and the list view shows three rows.
            passwordPolicyList.forEach { policy ->
                policy.rule?.let { rule ->
                    list.add(policy)
                    val observable = CLMCombinedValidator(arrayOf(
                        CLMFieldRequiredValidator(),
                        CLMRegexValidator(Regex(rule).pattern)
                    ))
                        .addTo(passwordEditText)
                    passwordValidatorsResult.add(observable)
                    observablePolicyList.add(observable)
                }
            }
        } else {
            // With no policies only a required-field check applies, and no policy rows appear
            // because list stays empty.
            isDefaultRule = true
            val observable = CLMFieldRequiredValidator().addTo(passwordEditText)
            passwordValidatorsResult.add(observable)
            observablePolicyList.add(observable)
            if (withConfirm) {
                val confirmErrorText = "".let {
                    if (confirmPasswordErrorMessage != 0) context.getString(confirmPasswordErrorMessage)
                    else it
                }

                val observableConfirmPassword = CLMCombinedValidator(arrayOf(
                    CLMTextEqualValidator(passwordEditText, confirmErrorText.isBlank(), confirmErrorText),
                    CLMFieldRequiredValidator()
                ))
                    .attachTo(confirmEditText, passwordEditText)
                confirmPasswordValidatorsResult.add(observableConfirmPassword)
            }
        }

        // First row shows the password strength, the following rows show the policy rules
        clmListView.render(
            object : Architecture.CLMListView.Renderable {
                // One extra row for the strength header; for three policies size is 4.
                override val size: Int = list.size + 1

                override fun getViewTypeForPos(pos: Int): Int =
                    if (pos == 0) ViewType.HEADER_TYPE else ViewType.ITEM_TYPE

                override fun bindView(view: View, pos: Int) {
                    if (ViewType.HEADER_TYPE == getViewTypeForPos(pos)) {
                        renderPasswordStrengthElement(view)
                    } else {
                        // Shifts past the header, so pos 1 binds list[0].
                        renderDefaultElement(view, pos.minus(1))
                    }
                }
            }
        )

        // Reached when policies were given but every rule was null: with nothing to check, both
        // subjects report valid.
        if (list.isEmpty() && !isDefaultRule) {
            isValidPassword.apply {
                onNext(true)
            }
            isValidConfirmPassword.apply {
                onNext(true)
            }
        } else {
            // combineLatest emits only after every stream has emitted once; each result updates
            // isValidPassword and refreshes the rows so their styles follow it.
            validatorDisposables.add(Observable.combineLatest(passwordValidatorsResult) { list -> list.map { it as Boolean }.checkValidity() }.subscribe {
                isValidPassword.onNext(it)
                clmListView.refreshList()
            })

            // With no confirmation streams the combined source is empty and never emits, so
            // isValidConfirmPassword keeps its last value.
            validatorDisposables.add(Observable.combineLatest(confirmPasswordValidatorsResult) { list -> list.map { it as Boolean }.checkValidity() }.subscribe {
                isValidConfirmPassword.onNext(it)
            })
        }
    }

    private fun renderPasswordStrengthElement(view: View) {
        // Reads the raw input text, which is then scored and checked for blankness.
        val password = passwordEditText.editInputText.text.toString()
        val strength = zxcvbn.measure(password)

        // The label is set in both branches; only a non-blank password gets the primary style and
        // the tinted icon.
        if (password.isNotBlank()) {
            view.findViewById<CLMLabel>(R.id.passwordPolicyText).text = getStrengthScore(strength.score)
            view.findViewById<CLMLabel>(R.id.passwordPolicyText).setStyle(TelmedexLabelStyles.BODY_2_REGULAR_ON_SURFACE_PRIMARY)
            view.findViewById<CLMTintableImageView>(R.id.passwordPolicyImage)
                .setImageDrawable(
                    ImageUtils.setTint(
                        context,
                        R.drawable.cancel_password_validation,
                        R.color.primary_color
                    )
                )
        } else {
            view.findViewById<CLMLabel>(R.id.passwordPolicyText).text = getStrengthScore(strength.score)
            view.findViewById<CLMLabel>(R.id.passwordPolicyText).setStyle(TelmedexLabelStyles.BODY_2_REGULAR_ON_SURFACE_BLACK)
            view.findViewById<CLMTintableImageView>(R.id.passwordPolicyImage)
                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.false_password_validation))
        }
    }

    /**
     * Maps a zxcvbn score to a label; 0 to 3 each have their own label and anything else gets very
     * strong. For example, a score of 2 shows the good label.
     */
    private fun getStrengthScore(score: Int) =
        when (score) {
            0 -> {
                context.getText(R.string.labels_cms_passwordPolicy_passwordStrength_weak)
            }
            1 -> {
                context.getText(R.string.labels_cms_passwordPolicy_passwordStrength_fair)
            }
            2 -> {
                context.getText(R.string.labels_cms_passwordPolicy_passwordStrength_good)
            }
            3 -> {
                context.getText(R.string.labels_cms_passwordPolicy_passwordStrength_strong)
            }
            else -> {
                context.getText(R.string.labels_cms_passwordPolicy_passwordStrength_veryStrong)
            }
        }

    private fun renderDefaultElement(view: View, position: Int) {
        view.findViewById<CLMLabel>(R.id.passwordPolicyText).text = list[position].message
        // A row counts as met only when its stream's first value from blockingFirst is true; a
        // missing stream counts as unmet.
        if (observablePolicyList.getOrNull(position)?.blockingFirst() == true) {
            view.findViewById<CLMLabel>(R.id.passwordPolicyText).setStyle(TelmedexLabelStyles.BODY_2_REGULAR_ON_SURFACE_PRIMARY)
            view.findViewById<CLMTintableImageView>(R.id.passwordPolicyImage)
                .setImageDrawable(
                    ImageUtils.setTint(
                        context,
                        R.drawable.cancel_password_validation,
                        R.color.primary_color
                    )
                )
        } else {
            view.findViewById<CLMLabel>(R.id.passwordPolicyText).setStyle(TelmedexLabelStyles.BODY_2_REGULAR_ON_SURFACE_BLACK)
            view.findViewById<CLMTintableImageView>(R.id.passwordPolicyImage)
                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.false_password_validation))
        }
    }

    // True only when every validator result is true
    private fun List<Boolean>.checkValidity(): Boolean {
        // An empty list gives 0 == 0, so it counts as valid.
        return filter { it }.size == this.size
    }

    /**
     * With confirmation, both subjects already hold values, so combineLatest emits at once;
     * password true with confirm false gives false, and distinctUntilChanged drops repeated
     * inputs.
     */
    fun observeValidatorResult(): Observable<Boolean> {
        return if (withConfirm) {
            Observable.combineLatest(
                isValidConfirmPassword.distinctUntilChanged(),
                isValidPassword.distinctUntilChanged(),
                BiFunction<Boolean, Boolean, Boolean> { confirmIsValidPassword, isValidPassword ->
                    confirmIsValidPassword && isValidPassword
                }
            )
        } else {
            // Without confirmation only the password result matters, and repeated values are
            // dropped.
            isValidPassword.distinctUntilChanged()
        }
    }
}
