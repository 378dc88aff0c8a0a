/*
 * Hosts the worker's photo grid on a CellPackBinding built by hand from activity_select_photo. Its
 * slots hold views of other types, so every use casts back to the real view. onCreate registers a
 * multi-image picker, wires the grid, refresh, back and Continue, then turns the spinner on and
 * fetches the request. On success the request goes to SelectPhotoPresenterLoadRequestCallback; on
 * failure the spinner stops and the error goes to handleError. Picked photos reach
 * savePhotoResult, capped at photoLimit.
 */
package ca.teldemex.teldemex.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.PackAdapter
import ca.teldemex.teldemex.databinding.CellPackBinding
import ca.teldemex.teldemex.databinding.CellRoomBinding
import ca.teldemex.teldemex.presenter.SelectPhotoPresenter
import ca.teldemex.teldemex.presenter.SelectPhotoPresenterLoadRequestCallback
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import ca.teldemex.teldemex.util.hideProgress
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.parse.ParseException

/**
 * A worker's photos before the job (accepted request) or after it (started request): pick, upload,
 * remove, view full screen; Continue returns RESULT_OK once there is at least one photo.
 */
class SelectPhotoActivity : BaseActivity() {

    lateinit var binding: CellPackBinding
    lateinit var adapter: PackAdapter
    /**
     * Created with the activity; its view is set in onCreate and cleared in onDestroy.
     */
    val presenter = SelectPhotoPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_select_photo, null) as ConstraintLayout
        // Slots: action bar, photo list, Continue (orderPriceLabel), refresh (promotionLabel), title.
        binding = CellPackBinding(
            root,
            CellRoomBinding.bind(root.findViewById(R.id.actionBar)),
            root.findViewById<RecyclerView>(R.id.photoList),
            root.findViewById<MaterialButton>(R.id.continueButton),
            root.findViewById<SwipeRefreshLayout>(R.id.swipeContainer),
            root.findViewById<MaterialTextView>(R.id.titleLabel),
            9
        )
        setContentView(binding.root)

        presenter.view = this
        // PickMultipleVisualMedia returns an empty list when the user cancels, so savePhotoResult
        // is then called with an empty list.
        presenter.pickMedia = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uriList: List<Uri> ->
            // Over the limit, the toast names the maximum and only the first photos that fit are
            // kept: with a limit of 5 and 7 picked, 5 are saved.
            if (uriList.size > presenter.photoLimit) {
                Toast.makeText(
                    this,
                    getString(R.string.select_photo_maximum_number_reached_error, presenter.photoMaximumNumberForWorker),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // take returns the whole list when it is shorter than the limit: with a limit of 5 and
            // 3 picked, all 3 are saved.
            presenter.savePhotoResult(uriList.take(presenter.photoLimit))
        }

        adapter = PackAdapter(presenter)
        (binding.numberLabel as RecyclerView).layoutManager = GridLayoutManager(this, 2)
        (binding.numberLabel as RecyclerView).adapter = adapter
        (binding.promotionLabel as SwipeRefreshLayout).setOnRefreshListener { presenter.loadRequestPhoto() }
        ((binding.checkImage as CellRoomBinding).backgroundImage).setOnClickListener { finish() }
        (binding.orderPriceLabel as MaterialButton).setOnClickListener {
            // The empty Intent carries no data, so the caller learns only RESULT_OK.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }

        // A missing extra becomes an empty id.
        val requestId = intent.getStringExtra("extra_request_id") ?: ""
        (binding.promotionLabel as SwipeRefreshLayout).isRefreshing = true
        // Only the failure lambda stops the spinner here; the success callback is left to turn it
        // off.
        GetRequestUseCase()(requestId, SelectPhotoPresenterLoadRequestCallback(presenter)) {
            (binding.promotionLabel as SwipeRefreshLayout).isRefreshing = false
            // The cast expects a ParseException; an error of any other type would throw
            // ClassCastException at this point.
            handleError(it as ParseException)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    /**
     * Public so code outside this class can stop the progress; nothing in this class calls it.
     */
    fun hideContinueProgress() {
        (binding.orderPriceLabel as MaterialButton).hideProgress()
    }
}
