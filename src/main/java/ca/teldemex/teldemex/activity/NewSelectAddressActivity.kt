/*
 * Address step of an order. NewSelectAddressPresenter is asked to load the request and the address
 * list into a PackAdapter backed by the presenter itself, and Continue and pull-to-refresh are
 * sent to it too. Adding an address takes three steps: the Places autocomplete screen is launched,
 * its result comes back through placeLauncher, and askPlaceName asks for a label before
 * presenter.saveAddress gets the place and the label. The presenter is detached in onDestroy.
 */
package ca.teldemex.teldemex.activity

import android.app.AlertDialog
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.PackAdapter
import ca.teldemex.teldemex.databinding.CellRoomBinding
import ca.teldemex.teldemex.databinding.CellSelectRoomBinding
import ca.teldemex.teldemex.presenter.NewSelectAddressPresenter
import ca.teldemex.teldemex.usecase.GetAddressListForRequestUseCase

import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.parse.ParseObject

/**
 * Address step of an order: the customer's addresses, nearest to the request first; a new one is
 * typed in the Places screen and named here. Started with extra_request_id, or from the recap
 * with the request itself (extra_request).
 */
class NewSelectAddressActivity : BaseActivity() {

    /**
     * onCreate reads the slots by cast: roomImage as a RecyclerView, roomMinusButton as a
     * SwipeRefreshLayout and roomName as a TextView. Each cast only works if the view passed in
     * that slot has that type.
     */
    lateinit var binding: CellSelectRoomBinding
    lateinit var adapter: PackAdapter
    /**
     * Created without arguments; its view, use case and request id are set in onCreate before any
     * load is asked for.
     */
    val presenter = NewSelectAddressPresenter()

    /** The Places autocomplete result: a chosen place is then named (askPlaceName). */
    private val placeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        // A cancelled or failed autocomplete comes back without RESULT_OK or without data and is
        // ignored; otherwise the Place is read from the intent and sent to be named.
        if (result.resultCode == RESULT_OK && data != null) {
            askPlaceName(Autocomplete.getPlaceFromIntent(data))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_select_address)
        val actionBar = CellRoomBinding.bind(findViewById(R.id.actionBar))
        binding = CellSelectRoomBinding(
            findViewById<ConstraintLayout>(R.id.newSelectAddressRoot),
            actionBar,
            findViewById<MaterialTextView>(R.id.addAddressButton),
            findViewById<MaterialButton>(R.id.continueButton),
            findViewById<RecyclerView>(R.id.recyclerView),
            findViewById<SwipeRefreshLayout>(R.id.swipeContainer),
            findViewById<ViewSwitcher>(R.id.viewSwitcher)
        )
        (actionBar.roomName as TextView).setText(R.string.new_select_address_title)
        actionBar.backgroundImage.setOnClickListener { finish() }

        presenter.view = this
        presenter.getAddressListForRequestUseCase = GetAddressListForRequestUseCase
        // getParcelableExtra without a class argument is deprecated on newer API levels, and the
        // annotation silences that warning.
        @Suppress("DEPRECATION")
        val request = intent.getParcelableExtra<ParseObject>("extra_request")
        // Example: with only extra_request, whose objectId is abc, requestId is abc; with neither
        // extra it is empty.
        presenter.requestId = intent.getStringExtra("extra_request_id") ?: request?.objectId ?: ""

        adapter = PackAdapter(presenter)
        (binding.roomImage as RecyclerView).layoutManager = LinearLayoutManager(this)
        (binding.roomImage as RecyclerView).adapter = adapter
        (binding.roomMinusButton as SwipeRefreshLayout).setOnRefreshListener { presenter.loadAddress() }
        (binding.roomName as TextView).setOnClickListener { openPlaceAutocomplete() }
        binding.seeServicesButton.setOnClickListener { presenter.onContinueClicked() }
        // Continue's state is set before any data arrives, then the request and the address list
        // are asked for one after the other.
        presenter.refreshContinueButton()
        presenter.loadRequest()
        presenter.loadAddress()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    fun openPlaceAutocomplete() {
        // The Place returned holds only these four fields; the name becomes the default label, and
        // the whole place goes to saveAddress.
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        placeLauncher.launch(Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(this))
    }

    /** Asks a name for the new address ("Home", "Cottage"...), then saves it; an empty name asks again. */
    fun askPlaceName(place: Place) {
        // The place name fills the field, so OK keeps it unless the user changes it.
        val input = EditText(this)
        input.setText(place.name)
        AlertDialog.Builder(this)
            .setTitle(R.string.new_select_address_name_title)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val label = input.text.toString().trim()
                // The label is trimmed, so a name of only spaces counts as empty. The error is
                // shown and a new dialog asks again for the same place, while Cancel drops the
                // place without saving.
                if (label.isEmpty()) {
                    showMessage(R.string.new_select_address_name_empty_error)
                    askPlaceName(place)
                } else {
                    // Only a non-empty trimmed label reaches the presenter.
                    presenter.saveAddress(place, label)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
