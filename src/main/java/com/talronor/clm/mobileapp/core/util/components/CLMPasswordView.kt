/*
 * Provides a password entry view that checks the password against a list of regex policies, can
 * require a matching confirmation field, and shows a strength header plus one pass/fail row per
 * policy in a list. Layout attributes read during construction decide whether the confirmation
 * field is shown and whether the policy rows are hidden. setPasswordPolicyList must be called to
 * build the validators, render the list and subscribe to their results. Validity flows from the
 * per-field validator observables, through combineLatest, into two BehaviorSubjects that
 * validChanges and observeValidatorResult expose. Text edits in either field refresh the list so
 * rows are redrawn against the current text.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.data.model.PasswordPolicy
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.util.afterTextChanged
import com.talronor.clm.mobileapp.core.util.ImageUtils
import com.talronor.clm.mobileapp.core.util.components.styles.CLMLabelStyles
import com.nulabinc.zxcvbn.Zxcvbn

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject

class CLMPasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Every validator observable whose result counts towards overall password validity; combined
     * in setPasswordPolicyList.
     */
    val observableList = ArrayList<Observable<Boolean>>()
    /**
     * Receives the same observables as observableList, one per policy, so renderDefaultElement can
     * look up the result for a row by its policy index.
     */
    val observablePolicyList = ArrayList<Observable<Boolean>>()
    /**
     * Confirmation-field validator observables; filled at construction when withConfirm is set and
     * combined into isValidConfirmPassword.
     */
    val observableConfirmList = ArrayList<Observable<Boolean>>()
    var list = ArrayList<PasswordPolicy>()
    /**
     * Scores the current password for the header row; zxcvbn scores run from 0 to 4.
     */
    val zxcvbn = Zxcvbn()

    val passwordEditText: CLMEditText
    val confirmEditText: CLMEditText
    val clmListView: CLMListView

    /**
     * Set when an empty policy list makes the view fall back to the required-field check alone.
     */
    private var isDefaultRule = false
    /**
     * Holds the combineLatest subscriptions so a later setPasswordPolicyList call can drop them
     * before subscribing again.
     */
    private val validityDisposables = CompositeDisposable()
    /**
     * Starts as false, so subscribers see an invalid password until the validators report
     * otherwise.
     */
    private val isValidPassword: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val isValidConfirmPassword: BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault(false)
    private var withConfirm = false
    private var hidePasswordPolicy = false
    /**
     * String resource id for the confirmation mismatch message; 0 means none was given in the
     * layout.
     */
    private var confirmPasswordErrorMessage: Int = 0
    /**
     * Reads and writes go straight to passwordEditText; the view keeps no copy of its own.
     */
    var text: String
        get() = this.passwordEditText.text
        set(value) = passwordEditText.renderText(value)

    init {
        inflate(context, R.layout.view_clm_password, this)
        passwordEditText = findViewById(R.id.passwordPolicyEditText)
        confirmEditText = findViewById(R.id.confirmPasswordEditText)
        clmListView = findViewById(R.id.passwordPolicyList)
        clmListView.apply {
            setViewTypes(
                listOf(
                    Architecture.CLMListView.ViewType(
                        Architecture.CLMListView.ViewType.HEADER_TYPE,
                        R.layout.view_clm_password_policy_list_item
                    ),
                    Architecture.CLMListView.ViewType(
                        Architecture.CLMListView.ViewType.ITEM_TYPE,
                        R.layout.view_clm_password_policy_list_item
                    )
                )
            )
        }
        // Hides the keyboard only when focus leaves the password field and does not move to the
        // confirmation field, so switching between the two fields keeps it open.
        passwordEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !confirmEditText.hasFocus()) {
                hideKeyboard()
            }
        }
        // Both fields refresh the list after each edit, so the strength header and the policy rows
        // can be redrawn for the new text.
        passwordEditText.afterTextChanged {
            clmListView.refreshList()
        }
        confirmEditText.afterTextChanged {
            clmListView.refreshList()
        }
        // Runs after the child views are found, because it may set up validators on the
        // confirmation field.
        getAttr(attrs, defStyleAttr)
    }

    private fun hideKeyboard() {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token, so the keyboard is hidden whichever field in the
        // window holds focus.
        inputMethodManager.hideSoftInputFromWindow(this.rootView.windowToken, 0)
    }

    private fun getAttr(attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.CLMPasswordView,
            defStyleAttr,
            0
        )
        val withConfirm = ta.getBoolean(R.styleable.CLMPasswordView_clm_pv_withConfirm, false)
        val hidePasswordPolicy =
            ta.getBoolean(R.styleable.CLMPasswordView_clm_pv_hidePasswordPolicy, false)
        val errorConfirmMessage =
            ta.getResourceId(R.styleable.CLMPasswordView_clm_pv_errorConfirmMessage, 0)
        // The values are kept on the view because setPasswordPolicyList reads them again later.
        this.withConfirm = withConfirm
        this.hidePasswordPolicy = hidePasswordPolicy
        this.confirmPasswordErrorMessage = errorConfirmMessage
        initConfirmationEditText(withConfirm, errorConfirmMessage)

        // The typed array must be recycled after reading; the values were already copied into
        // fields above.
        ta.recycle()
    }

    private fun initConfirmationEditText(withConfirm: Boolean, errorConfirmMessage: Int) {
        if (withConfirm) {
            confirmEditText.visibility = View.VISIBLE

            // A resource id of 0 yields an empty message, and message.isBlank() is passed on to
            // the validator alongside the message itself.
            val message = if (errorConfirmMessage != 0) context.getString(errorConfirmMessage) else
            {""}

            this.observableConfirmList.add(
                CLMCombinedValidator(
                    arrayOf<CLMValidator>(
                        CLMTextEqualValidator(
                            passwordEditText,
                            message.isBlank(),
                            message
                        ),
                        CLMFieldRequiredValidator(
                            errorMessage = context.getString(R.string.labels_cma_core_validation_fieldRequired)
                        )
                    )
                ).attachTo(confirmEditText, passwordEditText)
            )
        } else {
            confirmEditText.visibility = View.GONE
        }
    }

    /**
     * Resets the earlier validators and subscriptions, builds new ones for the given policies,
     * renders the list and re-subscribes to the combined results.
     */
    fun setPasswordPolicyList(passwordPolicyList: List<PasswordPolicy>) {
        // The renderer reads this field at bind time, so it must be assigned before render is
        // called.
        list = passwordPolicyList as ArrayList<PasswordPolicy>
        // Clearing first stops earlier combineLatest subscriptions from pushing stale results into
        // the subjects.
        validityDisposables.clear()
        observableList.clear()
        observablePolicyList.clear()
        if (passwordPolicyList.isNotEmpty()) {
            // Each policy gets its own combined validator: the field must be non-empty and match
            // that policy's rule, which must not be null.
            this@CLMPasswordView.list.forEachIndexed { _, passwordPolicy ->
                val observable = CLMCombinedValidator(
                    arrayOf<CLMValidator>(
                        CLMFieldRequiredValidator(
                            errorMessage = context.getString(R.string.labels_cma_core_validation_fieldRequired)
                        ),
                        CLMRegexValidator(
                            regex = Regex(passwordPolicy.rule!!).pattern
                        )
                    )
                ).addTo(
                    passwordEditText
                )
                // The same observable goes into both lists, so policy index i lines up with
                // observablePolicyList index i.
                observableList.add(observable)
                observablePolicyList.add(observable)
            }
        } else {
            // With no policies the password is only required to be non-empty, and that single
            // check also drives a policy-result slot at index 0.
            this.isDefaultRule = true
            observableList.add(
                CLMFieldRequiredValidator(
                    errorMessage = context.getString(R.string.labels_cma_core_validation_fieldRequired)
                ).attachTo(
                    passwordEditText
                ).also { observablePolicyList.add(it) })

            // Adds a text-equality check on the confirmation field alongside the one added at
            // construction, using the same stored message resource.
            if (withConfirm) {
                val message = if (confirmPasswordErrorMessage != 0) context.getString(
                    confirmPasswordErrorMessage
                ) else ""
                this.observableConfirmList.add(
                    CLMCombinedValidator(
                        arrayOf<CLMValidator>(
                            CLMTextEqualValidator(
                                passwordEditText,
                                message.isBlank(),
                                message
                            )
                        )
                    ).attachTo(confirmEditText)
                )
            }
        }
        clmListView.apply {
            // Row 0 is the strength header and row n shows policy n - 1; for 3 policies the list
            // has 4 rows, and position 2 binds policy index 1.
            render(object : Architecture.CLMListView.Renderable {
                // Header row for password strength plus one row per policy
                override val size = list.size + 1

                override fun getViewTypeForPos(position: Int): Int {
                    if (position == 0) {
                        return Architecture.CLMListView.ViewType.HEADER_TYPE
                    }
                    return Architecture.CLMListView.ViewType.ITEM_TYPE
                }

                override fun bindView(view: View, position: Int) {
                    // With hidePasswordPolicy set, every row, the header included, has its text
                    // and icon hidden, and nothing else is rendered.
                    if (hidePasswordPolicy) {
                        hidePasswordPolicy(view)
                        return
                    }

                    if (Architecture.CLMListView.ViewType.HEADER_TYPE == getViewTypeForPos(position)) {
                        renderPasswordStrengthElement(view)
                        return
                    }

                    renderDefaultElement(view, position - 1)
                }
            })
        }

        if (list.isEmpty() && isDefaultRule.not()) {
            isValidPassword.onNext(true)
            isValidConfirmPassword.onNext(true)
        } else {
            // A non-empty password list is valid only when every validator's latest value is true;
            // after each result the list is refreshed so the rows can show the new state.
            Observable.combineLatest(observableList) { list: Array<Any> ->
                checkValidity(list.map { it as Boolean })
            }.subscribe {
                this.isValidPassword.onNext(it)
                clmListView.refreshList()
            }.let { validityDisposables.add(it) }
            // If observableConfirmList is empty, combineLatest over an empty source list emits
            // nothing, so isValidConfirmPassword keeps its last value.
            Observable.combineLatest(observableConfirmList) { list: Array<Any> ->
                checkValidity(list.map { it as Boolean })
            }.subscribe {
                this.isValidConfirmPassword.onNext(it)
            }.let { validityDisposables.add(it) }
        }
    }

    private fun hidePasswordPolicy(view: View) {
        view.findViewById<CLMLabel>(R.id.passwordPolicyText).visibility = View.GONE
        view.findViewById<CLMTintableImageView>(R.id.passwordPolicyImage).visibility = View.GONE
    }

    private fun renderPasswordStrengthElement(view: View) {
        // The score is measured even for blank text; the branch below only changes the label style
        // and the icon.
        val passwordStrength = zxcvbn.measure(passwordEditText.editInputText.text.toString())

        // Non-blank text gets the primary-styled label and the tinted icon; blank text gets the
        // black label and the plain icon, with the score label shown in both cases.
        if(passwordEditText.editInputText.text.toString().isNotBlank()){
            view.findViewById<CLMLabel>(R.id.passwordPolicyText).text =
                getStrengthScore(passwordStrength.score)
            view.findViewById<CLMLabel>(R.id.passwordPolicyText).apply {
                setStyle(CLMLabelStyles.BODY_2_REGULAR_ON_SURFACE_PRIMARY)
            }
            view.findViewById<CLMTintableImageView>(R.id.passwordPolicyImage).apply {
                setImageDrawable(
                    ImageUtils.setTint(
                        this@CLMPasswordView.context,
                        R.drawable.cancel_password_validation,
                        R.color.primary_color
                    )
                )
            }
        } else {
            view.findViewById<CLMLabel>(R.id.passwordPolicyText).text =
                getStrengthScore(passwordStrength.score)
            view.findViewById<CLMLabel>(R.id.passwordPolicyText).apply {
                setStyle(CLMLabelStyles.BODY_2_REGULAR_ON_SURFACE_BLACK)
            }
            view.findViewById<CLMTintableImageView>(R.id.passwordPolicyImage).apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        this@CLMPasswordView.context,
                        R.drawable.false_password_validation
                    )
                )
            }
        }
    }

    /**
     * Maps a zxcvbn score to a label; anything outside 0 to 3, for example 4 or 5, falls through
     * to the very-strong label.
     */
    private fun getStrengthScore(score: Int): CharSequence {
        return when (score) {
            0 -> context.getText(R.string.labels_cms_passwordPolicy_passwordStrength_weak)
            1 -> context.getText(R.string.labels_cms_passwordPolicy_passwordStrength_fair)
            2 -> context.getText(R.string.labels_cms_passwordPolicy_passwordStrength_good)
            3 -> context.getText(R.string.labels_cms_passwordPolicy_passwordStrength_strong)
            4 -> context.getText(R.string.labels_cms_passwordPolicy_passwordStrength_veryStrong)
            else -> context.getText(R.string.labels_cms_passwordPolicy_passwordStrength_veryStrong)
        }
    }

    private fun renderDefaultElement(view: View, position: Int) {
        view.findViewById<CLMLabel>(R.id.passwordPolicyText).text = list[position].message
        // getOrNull gives null for an index with no observable, and null is treated like false, so
        // the row is drawn as not met. Otherwise the row shows as met only if blockingFirst
        // returns true.
        if (observablePolicyList.getOrNull(position)?.blockingFirst() == true) {
            view.findViewById<CLMLabel>(R.id.passwordPolicyText).apply {
                setStyle(CLMLabelStyles.BODY_2_REGULAR_ON_SURFACE_PRIMARY)
            }
            view.findViewById<CLMTintableImageView>(R.id.passwordPolicyImage).apply {
                setImageDrawable(
                    ImageUtils.setTint(
                        this@CLMPasswordView.context,
                        R.drawable.cancel_password_validation,
                        R.color.primary_color
                    )
                )
            }
        } else {
            view.findViewById<CLMLabel>(R.id.passwordPolicyText).apply {
                setStyle(CLMLabelStyles.BODY_2_REGULAR_ON_SURFACE_BLACK)
            }
            view.findViewById<CLMTintableImageView>(R.id.passwordPolicyImage).apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        this@CLMPasswordView.context,
                        R.drawable.false_password_validation
                    )
                )
            }
        }
    }

    /**
     * True when no entry is false: [true, false, true] keeps 2 of 3 and returns false, and an
     * empty list gives 0 == 0 and returns true.
     */
    private fun checkValidity(list: List<Boolean>) = list.filter { it }.size == list.size

    /**
     * With a confirmation field, emits true only when both subjects hold true; each source is
     * first filtered by distinctUntilChanged. Because both are BehaviorSubjects, a subscriber gets
     * a value at once.
     */
    fun validChanges(): Observable<Boolean> {
        return if (withConfirm) {
            Observable.combineLatest(
                isValidConfirmPassword.distinctUntilChanged(),
                isValidPassword.distinctUntilChanged(),
                BiFunction { t1: Boolean, t2: Boolean ->
                    t1 && t2
                }
            )
        } else {
            isValidPassword.distinctUntilChanged()
        }
    }

    /**
     * Exposes only the confirmation-field result, whether or not withConfirm is set.
     */
    fun observeValidatorResult(): Observable<Boolean> {
        return isValidConfirmPassword.distinctUntilChanged()
    }

}
