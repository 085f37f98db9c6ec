/*
 * Drives a multi-step enrollment flow: it builds the ordered screens and their field descriptions,
 * routes clicks from those screens to dialogs, routes or extra screens, and turns view model
 * states into navigation, error dialogs and progress display. The view asks generateEnrollSteps
 * for an ordered map of inflated layouts to EnrollRecordData lists and shows them as pages titled
 * by titleList in the same order. When the user finishes, enroll packs the collected records into
 * EnrollmentData for the view model, whose later states come back through onViewStateChanged.
 */
package com.talronor.clm.mobileapp.enroll.presentation

import android.view.LayoutInflater
import android.view.View
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMValidator
import com.talronor.clm.mobileapp.enroll.EnrollContract
import com.talronor.clm.mobileapp.enroll.LOGIN_ROUTE
import com.talronor.clm.mobileapp.enroll.R
import com.talronor.clm.mobileapp.enroll.SCANNER_ROUTE
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordType
import com.talronor.clm.mobileapp.enroll.data.EnrollmentData
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance

class EnrollPresenter(val router: Architecture.Router, val view: EnrollContract.EnrollView, private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>, viewModel: EnrollContract.EnrollViewModel, uiEventHandler: Architecture.UiEventHandler) : BasePresenter<EnrollViewState, EnrollContract.EnrollViewModel>(viewModel, uiEventHandler), EnrollContract.EnrollPresenter {
    /**
     * Read once from the view at construction; it must stay declared above titleList because
     * property initializers run top to bottom and titleList reads it.
     */
    val context = view.getContext()

    /**
     * Seven titles, one per screen built by generateEnrollSteps and in the same order, so index 0
     * titles the card screen and index 6 the regulations screen; adding or reordering a screen
     * means changing both.
     */
    override val titleList = arrayListOf<String>(
            context.getString(R.string.labels_enroll_toolbar_card),
            context.getString(R.string.labels_enroll_toolbar_name),
            context.getString(R.string.labels_enroll_toolbar_username),
            context.getString(R.string.labels_enroll_toolbar_date),
            context.getString(R.string.labels_enroll_toolbar_email),
            context.getString(R.string.labels_enroll_toolbar_password),
            context.getString(R.string.labels_enroll_toolbar_regulations)
    )

    /**
     * The view owns paging; the presenter only forwards the request.
     */
    override fun onNextClicked() {
        view.goToNextPage()
    }

    private fun goBackOnError() {
        view.goBackOnError()
    }

    /**
     * Each screen is one inflated layout paired with the records describing its controls. A
     * LinkedHashMap keeps insertion order, which becomes the page order, and View keys compare by
     * identity, so each freshly inflated layout is its own entry.
     */
    override fun generateEnrollSteps(state: EnrollViewState): LinkedHashMap<View, List<EnrollRecordData>> {
        val context = view.getContext()
        val list = arrayListOf<EnrollRecordData>()
        val mapScreensToAttributes = LinkedHashMap<View, List<EnrollRecordData>>()

        //1 SCREEN
        list.add(EnrollRecordData("label", 0, "Enter your card number manually \nor use camera to scan.", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.LABEL))
        // In every record the first argument is the name that onViewClicked switches on and the
        // last is its EnrollRecordType; most other arguments are empty, false or null, with
        // CLMValidator.ALL_REGEX passed throughout.
        list.add(EnrollRecordData("cardNumber", 0, "Card number", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.ACCOUNT_DETAIL_NUMBER))
        list.add(EnrollRecordData("buttonNext", 0, "Next", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.BUTTON))
        // onViewClicked answers "buttonCard" by moving to the next page, so the user can go on
        // without entering a card number.
        list.add(EnrollRecordData("buttonCard", 0, "I don't have a loyalty card", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.BUTTON))
        // Inflated with a null parent, so the layout is attached nowhere and the view receiving
        // the map must attach it itself.
        val card = LayoutInflater.from(context).inflate(R.layout.screen_enroll_loyalty_card, null)
        mapScreensToAttributes[card] = list

        val listName = arrayListOf<EnrollRecordData>()
        //2 SCREEN
        listName.add(EnrollRecordData("firstName", 0, "First name", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.ACCOUNT_DETAIL_TEXT))
        listName.add(EnrollRecordData("lastName", 0, "Last name", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.ACCOUNT_DETAIL_TEXT))
        listName.add(EnrollRecordData("buttonNext", 0, "Next", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.BUTTON))
        val screenName = LayoutInflater.from(context).inflate(R.layout.enroll_account_data, null)
        mapScreensToAttributes[screenName] = listName

        //3 SCREEN
        val listUsername = arrayListOf<EnrollRecordData>()
        // Here the login record is a LABEL reading "Hello"; a "buttonChangeUsername" click adds a
        // further screen where login is an editable ACCOUNT_DETAIL_TEXT field instead.
        listUsername.add(EnrollRecordData("login", 0, "Hello", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.LABEL))
        listUsername.add(EnrollRecordData("buttonNext", 0, "Next", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.BUTTON))
        listUsername.add(EnrollRecordData("buttonChangeUsername", 0, "Set a diffrent username", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.BUTTON))

        var screenUsername = LayoutInflater.from(context).inflate(R.layout.enroll_username, null)
        mapScreensToAttributes[screenUsername] = listUsername

        //4 SCREEN
        val listDate = arrayListOf<EnrollRecordData>()
        listDate.add(EnrollRecordData("birthDate", 0, "Date of birth", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.DATA_PICKER))
        listDate.add(EnrollRecordData("buttonNext", 0, "Next", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.BUTTON))
        val screenDate = LayoutInflater.from(context).inflate(R.layout.enroll_date, null)
        mapScreensToAttributes[screenDate] = listDate

        //5 SCREEN
        val listEmail = arrayListOf<EnrollRecordData>()
        listEmail.add(EnrollRecordData("email", 0, "Email", "", false, mutableListOf(), "", "address", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.ACCOUNT_DETAIL_TEXT))
        listEmail.add(EnrollRecordData("switch2", 0, "We need to know your age to prepare loyalty program functions especially for you.", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.SWITCH))
        listEmail.add(EnrollRecordData("buttonNext", 0, "Next", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.BUTTON))
        val screenEmail = LayoutInflater.from(context).inflate(R.layout.enroll_email, null)
        mapScreensToAttributes[screenEmail] = listEmail

        //6 SCREEN
        val listPassword = arrayListOf<EnrollRecordData>()
        listPassword.add(EnrollRecordData("password", 0, "Password", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.ACCOUNT_DETAIL_TEXT))
        listPassword.add(EnrollRecordData("buttonNext", 0, "Next", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.BUTTON))
        val password = LayoutInflater.from(context).inflate(R.layout.enroll_password, null)
        mapScreensToAttributes[password] = listPassword

        //7 SCREEN
        val listRegulations = arrayListOf<EnrollRecordData>()
        // The three consent records carry no label text; the first two are SWITCH records and gdpr
        // is a LABEL, and a click on any of them opens a CLMEnrollmentDialog.
        listRegulations.add(EnrollRecordData("termsAndConditions", 0, "", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.SWITCH))
        listRegulations.add(EnrollRecordData("customerProfiling", 0, "", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.SWITCH))
        listRegulations.add(EnrollRecordData("gdpr", 0, "", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.LABEL))
        // Unlike the "buttonNext" on every earlier screen, the last button is named "buttonEnroll"
        // and reads "Done".
        listRegulations.add(EnrollRecordData("buttonEnroll", 0, "Done", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.BUTTON))
        val regulations = LayoutInflater.from(context).inflate(R.layout.enroll_regulations, null)
        mapScreensToAttributes[regulations] = listRegulations

        return mapScreensToAttributes
    }

    override fun onPreviousScreen() {
        router.previousScreen()
    }

    /**
     * make fills the fresh EnrollmentData from the records the view collected; the view model then
     * takes over and its outcome returns as a new EnrollViewState in onViewStateChanged.
     */
    override fun enroll(enrollmentHelperList: List<EnrollRecordData>) {
        val data = EnrollmentData()
        data.make(enrollmentHelperList)
        viewModel.onEnroll(data)
    }

    /**
     * Ids not listed fall through to the empty else branch and do nothing.
     */
    override fun onViewClicked(id: String, enrollmentHelperList: List<EnrollRecordData>?) {
        when (id) {
            "termsAndConditions" -> {
                // The three consent cases differ only by the number passed to newInstance; all
                // share the same tag and flag when shown.
                val dialog = CLMEnrollmentDialog.newInstance(1)
                navigator.showCLMDialog(dialog, "CLNMN", true)
            }
            "customerProfiling" -> {
                val dialog = CLMEnrollmentDialog.newInstance(2)
                navigator.showCLMDialog(dialog, "CLNMN", true)
            }
            "gdpr" -> {
                val dialog = CLMEnrollmentDialog.newInstance(3)
                navigator.showCLMDialog(dialog, "CLNMN", true)
            }
            "cardNumberDrawable" -> router.nextScreen(SCANNER_ROUTE)
            "buttonChangeUsername" -> {
                // Builds a screen like the username one but with login as editable text and a
                // different layout, and asks the view to insert it as the next page instead of
                // regenerating the whole map.
                val listUsername = arrayListOf<EnrollRecordData>()
                listUsername.add(EnrollRecordData("login", 0, "Username", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.ACCOUNT_DETAIL_TEXT))
                listUsername.add(EnrollRecordData("buttonNext", 0, "Next", "", false, mutableListOf(), "", "", false, null, "", CLMValidator.ALL_REGEX, listOf(), EnrollRecordType.BUTTON))
                val screenUsername = LayoutInflater.from(view.getContext()).inflate(R.layout.enroll_change_username, null)
                view.addAsNextScreen(Pair(screenUsername, listUsername))
            }
            "buttonCard" -> {
                // Same effect as onNextClicked, so this second button on the card screen advances
                // just like Next.
                view.goToNextPage()
            }
            else -> {
            }
        }
    }

    /**
     * Base handling runs first. A completed enrollment goes straight to the login route and skips
     * the rest; otherwise an error dialog may appear and progress is then always rendered from the
     * state.
     */
    override fun onViewStateChanged(state: EnrollViewState) {
        super.onViewStateChanged(state)
        if (state.enrollCompleted) {
            router.nextScreen(LOGIN_ROUTE)
        } else {
            // Both flags must be true; an error without attributes only updates progress. Each
            // such state shows a new dialog, e.g. haveAttributes=true, enrollError=true,
            // renderProgress=false shows the dialog and then calls renderProgress(false).
            if (state.haveAttributes && state.enrollError) {
                // Confirm runs onAttributeError; cancel looks up a Router through the context's
                // Kodein injector, not the constructor's router, and goes back one screen.
                navigator.showCLMDialog(EnrollResponseDialog.getInstance("Error", state.errorMessage, { onAttributeError() }, {
                    (context.injector() as KodeinAwareBase).kodein.instance<Architecture.Router>().previousScreen()
                }))
            }
            view.renderProgress(state.renderProgress)
        }
    }

    /**
     * Confirming the error dialog only turns progress display back on; it does not send the
     * enrollment again.
     */
    private fun onAttributeError() {
        view.renderProgress(true)
    }
}
