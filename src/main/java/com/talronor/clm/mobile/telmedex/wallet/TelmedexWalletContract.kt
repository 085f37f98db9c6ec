/*
 * Declares the contract for a card wallet feature: shared constants and a color palette,
 * repository and use-case operations on cards, view model, presenter and view interfaces for the
 * list, details, add and edit screens, the view states those screens render, and serializable
 * navigation routes. The repository and use case declare the same RxJava operations, so a use case
 * can pass calls straight through. View models are typed by the state class their screen renders.
 * Views expose user actions as Observable streams and take new state through render. Routes
 * between screens carry only a card id, or a card number with its barcode format.
 */
package com.talronor.clm.mobile.telmedex.wallet

import com.talronor.clm.mobile.telmedex.fulfillment.data.model.TelmedexFulfillmentDataContract
import com.talronor.clm.mobile.telmedex.util.dictionary.data.model.TelmedexDictionary
import com.talronor.clm.mobile.telmedex.wallet.data.model.TelmedexWalletDataContract
import com.talronor.clm.mobile.telmedex.wallet.presentation.color_dialog.ColorBottomSheetDialog
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable

interface TelmedexWalletContract {

    companion object {
        const val ID = "id"
        /**
         * Maximum character counts for a card's name and for its id text.
         */
        const val CARD_NAME_MAX_LENGTH = 25
        const val CARD_ID_MAX_LENGTH = 48

        /**
         * Integer tags for the two kinds of item a wallet list can hold; the two values must stay
         * distinct.
         */
        const val VIEW_TYPE_CUSTOMER_CARD = 1
        const val VIEW_TYPE_MORE_CARDS = 2
        /**
         * Same text as CUSTOMER_CARD_BARCODE_FORMAT below; changing one does not change the other.
         */
        const val DEFAULT_BARCODE_FORMAT = "CODE_128"

        /**
         * Twelve palette entries of hex colors. The first value of each pair is always set. The
         * second is null for the first eight single-color entries and holds a second hex value for
         * the last four two-color entries. For example, index 8 pairs "#fac115" with "#edfe31".
         */
        val colors = listOf(
            Pair("#32c5ff", null),
            Pair("#4a5de2", null),
            Pair("#e02020", null),
            Pair("#fac015", null),
            Pair("#a03164", null),
            Pair("#268659", null),
            Pair("#000000", null),
            Pair("#767676", null),
            Pair("#fac115", "#edfe31"),
            Pair("#767676", "#bababa"),
            Pair("#a13165", "#fe4097"),
            Pair("#e02120", "#fabf15")
        )

        const val CustomerCardStatusActive = "A"
        const val CustomerCardTypeCode = "virtual"
        const val CUSTOMER_CARD_BARCODE_FORMAT = "CODE_128"
    }

    /**
     *  Architecture
     **/

    interface TelmedexWalletRepository : Architecture.Repository, Architecture.LocalRepository {

        /**
         * The ClmOptional wrapper lets the stream report that no card has this id, because RxJava
         * 2 streams cannot emit null. Being an Observable, it may emit more than once.
         */
        fun getCardDetails(cardId: Long): Observable<ClmOptional<TelmedexWalletDataContract.TelmedexCard>>

        /**
         * Unlike getCardDetails, this returns a Single, so the caller gets one card value rather
         * than a stream of updates.
         */
        fun getCardDetailsToEdit(cardId: Long): Single<TelmedexWalletDataContract.TelmedexCard>

        /**
         * Yields one Long. Card ids are Long everywhere in this contract, including the routes
         * below.
         */
        fun getNextId(): Single<Long>

        fun saveCard(card: TelmedexWalletDataContract.TelmedexCard): Completable

        /**
         * All three predicates default to null, so callers may leave out any of them and pass the
         * rest by name.
         */
        fun getCards(
            sort: CLMSortPredicate? = null,
            filterPredicate: CLMFilterPredicate? = null,
            clmCountPredicate: CLMCountPredicate? = null
        ): Observable<List<TelmedexWalletDataContract.TelmedexCard>>

        fun deleteCard(cardId: Long): Completable

        /**
         * Signals only completion or failure and carries no card data.
         */
        fun updateCards(): Completable

    }

    /**
     * Declares the same operations as TelmedexWalletRepository with the same defaults; keep the two
     * signatures in step.
     */
    interface TelmedexWalletUseCase : Architecture.UseCase {

        fun getCardDetails(cardId: Long): Observable<ClmOptional<TelmedexWalletDataContract.TelmedexCard>>

        fun getCardDetailsToEdit(cardId: Long): Single<TelmedexWalletDataContract.TelmedexCard>

        fun getNextId(): Single<Long>

        fun saveCard(card: TelmedexWalletDataContract.TelmedexCard): Completable

        fun getCards(
            sort: CLMSortPredicate? = null,
            filterPredicate: CLMFilterPredicate? = null,
            clmCountPredicate: CLMCountPredicate? = null
        ): Observable<List<TelmedexWalletDataContract.TelmedexCard>>

        fun deleteCard(cardId: Long): Completable

        fun updateCards(): Completable

    }

    interface TelmedexWalletViewModel : Architecture.ViewModel<TelmedexWalletViewState>

    interface TelmedexWalletPresenter : Architecture.Presenter {
        fun onAddCardClicked()

        /**
         * Takes the same two values that TelmedexWalletCardData holds for
         * TelmedexAddCardNumberRoute.
         */
        fun toAddCard(cardNumber: String, barcodeFormat: String)

        fun toDetails(id: Long)
    }

    interface TelmedexWalletView : Architecture.Screen<TelmedexWalletPresenter>, BaseView {
        fun render(state: TelmedexWalletViewState)
    }

    /**
     *  Card details
     **/

    interface TelmedexCardDetailsViewModel: Architecture.ViewModel<TelmedexCardDetailsViewState> {
        fun deleteCard()
    }

    interface TelmedexCardDetailsPresenter: Architecture.Presenter {
        fun onDeleteClick()
        fun goToEditCard()
    }

    interface TelmedexCardDetailsView: Architecture.Screen<TelmedexCardDetailsPresenter>, BaseView {
        /**
         * Observable<Any> streams carry only the fact that a press happened, with no payload.
         */
        fun onEditPressed(): Observable<Any>
        fun onDeletePressed(): Observable<Any>
        fun render(state: TelmedexCardDetailsViewState)
    }

    /**
     *  Add new card
     **/

    interface TelmedexAddCardDetailsViewModel: Architecture.ViewModel<TelmedexAddCardDetailsViewState>,
        ColorBottomSheetDialog.ColorDialogListener {
        fun onCardNumberChanged(newNumber: String)

        fun onCardNameChanged(newName: String)

        fun onBarcodeFormatChanged(barcodeFormat: String)

        /**
         * Returns a Boolean directly, unlike the Rx-based repository calls. Of saveCard and
         * replaceCard, which is picked depends on this answer.
         */
        fun checkIfCardExist(): Boolean

        fun saveCard()

        fun replaceCard()
    }
    interface TelmedexAddCardDetailsPresenter: Architecture.Presenter {
        fun onAddCardClick()

        fun onCancelClick()

        fun onCardColorClick()

        fun startScanner()
    }

    interface TelmedexAddCardDetailsView: Architecture.Screen<TelmedexAddCardDetailsPresenter>, BaseView {
        /**
         * Emits the text of the field each time it changes, to be fed into the view model's
         * onCardNumberChanged.
         */
        fun cardNumberChanged(): Observable<String>

        fun cardNameChanged(): Observable<String>

        fun onCancelPressed(): Observable<Any>

        fun onAddCardPressed(): Observable<Any>

        fun onCardColorPressed(): Observable<Any>

        fun render(state: TelmedexAddCardDetailsViewState)

        /**
         * Pushes a card number into the screen from outside the text field. Typing reports changes
         * through cardNumberChanged instead.
         */
        fun setNewCardNumber(value: String)

        /**
         * The show and hide calls come in pairs for each field, so an error shown on one pass can
         * be cleared once the field is filled.
         */
        fun showEmptyCardNameError()

        fun showEmptyCardNumberError()

        fun hideEmptyCardNameError()

        fun hideEmptyCardNumberError()
    }

    /**
     *  Edit card
     **/
    interface TelmedexEditCardDetailsViewModel: Architecture.ViewModel<TelmedexEditCardDetailsViewState>,
        ColorBottomSheetDialog.ColorDialogListener  {
        /**
         * Mirrors the add-card view model method for method, so changes to one usually belong in
         * the other too.
         */
        fun onCardNumberChanged(newNumber: String)

        fun onCardNameChanged(newName: String)

        fun onBarcodeFormatChanged(barcodeFormat: String)

        fun checkIfCardExist(): Boolean

        fun saveCard()

        fun replaceCard()
    }
    interface TelmedexEditCardDetailsPresenter: Architecture.Presenter {
        fun onSaveClick()

        fun onDiscardChangesClick()

        fun onCardColorClick()

        fun startScanner()
    }

    interface TelmedexEditCardDetailsView: Architecture.Screen<TelmedexEditCardDetailsPresenter>, BaseView {
        /**
         * Same event streams as the add-card view, except that save and discard presses replace
         * add and cancel.
         */
        fun cardNumberChanged(): Observable<String>

        fun cardNameChanged(): Observable<String>

        fun onDiscardChangesPressed(): Observable<Any>

        fun onSavePressed(): Observable<Any>

        fun onCardColorPressed(): Observable<Any>

        fun render(state: TelmedexEditCardDetailsViewState)

        fun setNewCardNumber(value: String)

        fun showEmptyCardNameError()

        fun showEmptyCardNumberError()

        fun hideEmptyCardNameError()

        fun hideEmptyCardNumberError()
    }


    /**
     *  View States
     **/
    data class TelmedexWalletViewState(
        override val stateSync: String = "",
        override val stateNetwork: String = "",
        val showProgress: Boolean = false,
        var cardStatusList: List<TelmedexDictionary> = listOf(),
        val cards: List<TelmedexWalletDataContract.TelmedexCard> = emptyList(),
        val customerCard: TelmedexFulfillmentDataContract.TelmedexCustomerCard? = null
    ) : BaseViewModel.ApplicationViewState

    /**
     * card stays null until a card is loaded. cardDeleted lets the screen react after deleteCard
     * has finished.
     */
    data class TelmedexCardDetailsViewState(
        val card: TelmedexWalletDataContract.TelmedexCard? = null,
        val cardDeleted: Boolean = false,
        val showProgress: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Both color slots default to colors[0].first, which is "#32c5ff". That matches selectedColor
     * 0, the single-color first palette entry. The var fields can be changed in place without
     * making a new copy.
     */
    data class TelmedexAddCardDetailsViewState(
        val cards: List<TelmedexWalletDataContract.TelmedexCard> = emptyList(),
        var cardNumber: String = "",
        var barcodeFormat: String = "",
        var cardName: String = "",
        var selectedColor: Int = 0,
        var selectedCardColor1: String = colors[0].first,
        var selectedCardColor2: String = colors[0].first,
        val cardSaved: Boolean = false,
        val showProgress: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Holds the whole card being edited rather than separate fields. card is null until the card
     * has been loaded.
     */
    data class TelmedexEditCardDetailsViewState(
        val cards: List<TelmedexWalletDataContract.TelmedexCard> = emptyList(),
        val card: TelmedexWalletDataContract.TelmedexCard? = null,
        var selectedColor: Int = 0,
        val cardSaved: Boolean = false,
        val showProgress: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Must stay Serializable because it is a field of TelmedexAddCardNumberRoute; a
     * non-serializable field would make serializing that route fail.
     */
    class TelmedexWalletCardData(val cardNumber: String = "", val barcodeFormat: String = "") : Serializable

    /**
     *  Routes
     **/
    sealed class TelmedexWalletRoutes : Serializable {
        /**
         * Can only be serialized because TelmedexWalletCardData implements Serializable.
         */
        class TelmedexAddCardNumberRoute(val cardData: TelmedexWalletCardData) : TelmedexWalletRoutes()
        /**
         * Carries only the card id. The details screen is expected to load the card itself, for
         * example through getCardDetails.
         */
        class TelmedexWalletDetailsRoutes(val cardId: Long) : TelmedexWalletRoutes()
    }

    /**
     * Same rule as TelmedexWalletRoutes: the carried cardId is a primitive, so it serializes as is.
     */
    sealed class TelmedexCardDetailsRoutes : Serializable {
        /**
         * Carries only the card id, like the details route, so the edit screen loads its own copy
         * of the card.
         */
        class TelmedexCardEditRoute(val cardId: Long) : TelmedexCardDetailsRoutes()
    }
}
