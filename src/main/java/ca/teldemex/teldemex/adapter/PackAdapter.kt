/*
 * Drives a dozen different RecyclerView lists from one adapter. The private classId is fixed by
 * whichever secondary constructor built the adapter, and every override switches on it to choose
 * the presenter cast, the cell layout and the binding logic. RecyclerView first asks getItemCount
 * and getItemViewType to size the list and split it into cell kinds. It then calls
 * onCreateViewHolder to inflate a cell and check the child views that cell needs, and
 * onBindViewHolder to fill each cell from the presenter's lists and route taps back into presenter
 * methods. The adapter keeps no list data, selection or check state of its own beyond classId and
 * presenter. Every count, label and checked flag is read from the presenter at bind time, so a
 * change shows on screen only once the affected rows are bound again.
 */
package ca.teldemex.teldemex.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import ca.teldemex.teldemex.util.toPx
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.ActivityPhotoBinding
import ca.teldemex.teldemex.databinding.CellAddPhotoBinding
import ca.teldemex.teldemex.databinding.CellAddressBinding
import ca.teldemex.teldemex.databinding.CellPackBinding
import ca.teldemex.teldemex.databinding.CellRoomBinding
import ca.teldemex.teldemex.databinding.CellSelectRoomBinding
import ca.teldemex.teldemex.model.RequestPhoto
import ca.teldemex.teldemex.model.RequestRoomService
import ca.teldemex.teldemex.presenter.NewSelectAddressPresenter
import ca.teldemex.teldemex.presenter.PackAdapterPresenter
import ca.teldemex.teldemex.presenter.PaymentPresenter
import ca.teldemex.teldemex.presenter.ReviewPresenter
import ca.teldemex.teldemex.presenter.SelectAdditionalRoomServicePresenter
import ca.teldemex.teldemex.presenter.SelectDatePreferencePresenter
import ca.teldemex.teldemex.presenter.SelectFacadePresenter
import ca.teldemex.teldemex.presenter.SelectPhotoPresenter
import ca.teldemex.teldemex.presenter.SelectRoomPresenter
import ca.teldemex.teldemex.presenter.ServiceCheckPresenter
import ca.teldemex.teldemex.presenter.ShowRoomServicePresenter

import ca.teldemex.teldemex.presenter.RoomServicePresenter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import ca.teldemex.teldemex.presenter.AcceptRequestWithDatePreferencePresenter
import com.parse.ParseObject
import com.parse.ParseUser

import androidx.viewbinding.ViewBindings

import java.util.Calendar
import java.util.Date
import java.util.Locale

import uz.jamshid.library.ExactRatingBar

// One adapter serves several lists; classId selects the presenter type and the cell layouts in use.
class PackAdapter private constructor (private val classId: Int, val presenter: Any?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each constructor pins the presenter type to a classId. Every method later casts presenter
     * back to the type matching that id, so an id must never be paired with another type. The ids
     * do not follow declaration order; for example, RoomServicePresenter is 6 and SelectRoomPresenter is 10.
     */
    constructor(presenter: PackAdapterPresenter) : this(0, presenter)
    constructor(presenter: AcceptRequestWithDatePreferencePresenter) : this(1, presenter)
    constructor(presenter: NewSelectAddressPresenter) : this(2, presenter)
    constructor(presenter: SelectFacadePresenter) : this(3, presenter)
    /**
     * The parameter type is nullable, but getItemCount and onBindViewHolder cast it with a
     * non-null `as PaymentPresenter`. A null presenter therefore throws as soon as the list is
     * measured, so a real presenter is required before the adapter is attached.
     */
    constructor(presenter: PaymentPresenter?) : this(4, presenter)
    constructor(presenter: ReviewPresenter) : this(5, presenter)
    /**
     * SelectRoomPresenter gets id 10 even though it is declared before the id 7 to 9 overloads.
     * The ids in the when branches below follow these numbers, not the order of these lines.
     */
    constructor(presenter: SelectRoomPresenter) : this(10, presenter)
    constructor(presenter: SelectAdditionalRoomServicePresenter) : this(7, presenter)
    constructor(presenter: SelectDatePreferencePresenter) : this(8, presenter)
    constructor(presenter: SelectPhotoPresenter) : this(9, presenter)
    /**
     * The Byte argument is never read. It only selects this overload, which gives classId 11.
     */
    constructor(presenter: ServiceCheckPresenter, go: Byte) : this(11, presenter)
    /**
     * RoomServicePresenter is declared near the end but takes id 6, which sits between
     * ReviewPresenter and SelectAdditionalRoomServicePresenter in every when below.
     */
    constructor(presenter: RoomServicePresenter) : this(6, presenter)
    /**
     * No when below has an explicit 12 branch. ShowRoomServicePresenter is reached through each
     * else branch, which is correct only because no constructor produces an id above 12.
     */
    constructor(presenter: ShowRoomServicePresenter) : this(12, presenter)

    /**
     * Only ids 0, 3 and 9 give RecyclerView more than one view type. The other ids fall through to
     * the default from super, and their onCreateViewHolder branches ignore viewType entirely.
     */
    override fun getItemViewType(position: Int): Int {
        when (classId) {
            // The pack list lets the presenter decide per row between the no-pack cell (0) and the
            // pack cell (1), and onBindViewHolder asks the presenter again rather than reading
            // holder.itemViewType.
            0 -> return (presenter as PackAdapterPresenter).getViewType(position)
            // Photo positions map to type 1, and anything past the last photo index is the
            // trailing add-photo cell of type 0. With 3 photos the count is 4, so positions 0 to 2
            // are photos and position 3 is the add cell. With 8 or more photos the count is capped
            // at 8, every position is below the photo count, and no add cell appears.
            3 -> return if (position > (presenter as SelectFacadePresenter).photoList.size - 1) 0 else 1
            // Here the add-photo cell leads the list instead of trailing it, so every photo cell
            // sits one position after its index in photoList. With photoLimit 0 there is no add
            // cell and positions map to photos directly.
            9 -> {
                val sPresenter = presenter as SelectPhotoPresenter
                // With a photo limit the first cell is the "add photo" cell
                return if (position == 0 && sPresenter.photoLimit != 0) 0 else 1
            }
            else -> return super.getItemViewType(position)
        }
    }

    /**
     * Each count is read straight from the presenter on every call, so it must agree with the
     * lists that onBindViewHolder indexes into at the same moment.
     */
    override fun getItemCount(): Int {
        when (classId) {
            0 -> return (presenter as PackAdapterPresenter).getCount()
            1 -> return (presenter as AcceptRequestWithDatePreferencePresenter).dateList.size
            2 -> return (presenter as NewSelectAddressPresenter).addressList.size
            // Adds one slot for the add-photo cell while fewer than 8 photos exist, and caps the
            // total at 8. For example, 0 photos give 1 cell, 5 give 6, 7 give 8, and 8 or 12 both
            // give 8. In the last case only the first 8 photos are shown and the add cell is
            // dropped.
            3 -> return (presenter as SelectFacadePresenter).photoList.size.let { if (it<8) it+1 else 8 }
            // The list is cast to List<*> only to take its size. The elements are read later
            // through their own properties.
            4 -> return ((presenter as PaymentPresenter).paymentMethodList as List<*>).size
            // A null reviewList counts as an empty list, so the review screen shows no rows rather
            // than failing before the reviews are loaded.
            5 -> return (presenter as ReviewPresenter).reviewList?.size ?: 0
            6 -> return (presenter as RoomServicePresenter).roomServiceList.size
            7 -> return (presenter as SelectAdditionalRoomServicePresenter).roomServiceList.size
            8 -> return (presenter as SelectDatePreferencePresenter).itemList.size
            // Mirrors getItemViewType for id 9. A nonzero photoLimit adds the leading add-photo
            // slot, so 4 photos with a limit give 5 cells and 4 photos without one give 4.
            9 -> return (presenter as SelectPhotoPresenter).let { if (it.photoLimit == 0) it.photoList.size else it.photoList.size + 1 }
            10 -> return (presenter as SelectRoomPresenter).roomList.size
            // ServiceCheckPresenter counts its serviceCheckList. The else branch then covers id
            // 12, the only id left unhandled.
            11 -> return (presenter as ServiceCheckPresenter).serviceCheckList.size
            else -> return (presenter as ShowRoomServicePresenter).roomServiceList.size
        }
    }

    /**
     * Each branch casts the holder to the class that onCreateViewHolder returned for the same
     * classId and view type, so the two methods must change together or the cast throws
     * ClassCastException. Listeners set here capture the position value passed in, and the
     * presenter receives that index when the cell is tapped later.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (classId) {
            0 -> {
                val sPresenter = presenter as PackAdapterPresenter
                // The view type is asked of the presenter again instead of using
                // holder.itemViewType. It must therefore return the same answer that
                // getItemViewType gave when the holder was created.
                val type = sPresenter.getViewType(position)
                when(type) {
                    0 -> {
                        // Type 0 is the no-pack cell built from cell_no_pack.
                        val sHolder = holder as NoPackViewHolder
                        (sHolder.binding.roomName as MaterialTextView).let {
                            // On the no-pack cell only the price label is filled; the pack cell
                            // below also sets the instead-of, percent and number labels.
                            it.text = sPresenter.getPriceLabel(position)
                        }
                        (sHolder.binding.backgroundImage as ViewSwitcher).let {
                            // Child 0 of the switcher is the unselected look and child 1 the
                            // selected one. The same rule is used for the pack cell's check image.
                            it.displayedChild = when (sPresenter.showSelected(position)) {
                                false -> 0
                                true -> 1
                            }
                        }
                    }
                    1 -> {
                        // Type 1 is the full pack cell, which shows the price together with the
                        // original price, promotion percentage and number labels from the
                        // presenter.
                        val sHolder = holder as PackViewHolder
                        (sHolder.binding.orderPriceLabel as MaterialTextView).let {
                            it.text = sPresenter.getPriceLabel(position)
                        }
                        (sHolder.binding.insteadOfLabel as MaterialTextView).let {
                            it.text = sPresenter.getInsteadOfLabel(position)
                        }
                        (sHolder.binding.promotionLabel as MaterialTextView).let {
                            it.text = sPresenter.getPercentLabel(position)
                        }
                        (sHolder.binding.numberLabel as MaterialTextView).let {
                            it.text = sPresenter.getNumberLabel(position)
                        }
                        (sHolder.binding.checkImage as ViewSwitcher).let {
                            it.displayedChild = when (sPresenter.showSelected(position)) {
                                false -> 0
                                true -> 1
                            }
                        }
                    }
                }
                // The background is set for both cell types from the same showSelected answer that
                // drives the switcher, so a recycled cell never keeps the previous row's selected
                // frame.
                when(sPresenter.showSelected(position)){
                    true -> {
                        holder.itemView.setBackgroundResource(R.drawable.background_cell_pack_selected)
                    }
                    else -> {
                        holder.itemView.setBackgroundResource(R.drawable.background_cell_pack_unselected)
                    }
                }
                // A tap only reports the position to setSelected. The new selection becomes
                // visible once the presenter has the affected rows bound again.
                holder?.itemView?.setOnClickListener {
                    sPresenter.setSelected(
                        position
                    )
                }
            }
            // Date-preference rows: each cell shows a proposed date, a time or time range, and a
            // selection marker driven by selectedPosition.
            1 -> {
                val sHolder = holder as CellAcceptRequestViewHolder
                val sPresenter = presenter as AcceptRequestWithDatePreferencePresenter
                (sHolder.binding.backButton as ViewSwitcher).let {
                    // The row whose position equals selectedPosition shows child 1 and every other
                    // row shows child 0, so at most one row appears selected.
                    it.displayedChild = when (sPresenter.selectedPosition) {
                        position -> 1
                        else -> 0
                    }
                }
                // Each entry of dateList is cast to Date, and any other element type throws here.
                val date = sPresenter.dateList[position] as Date
                (sHolder.binding.viewPager as MaterialTextView).text = sPresenter.dateFormat.format(date)
                // Reads the job length in minutes from the request. The value is null only when
                // there is no request, and Parse's getInt yields 0 when the key is absent, which
                // leads to the single-time text below.
                val estimateJobDuration = sPresenter.request?.getInt("estimatedJobDurationInMinutes")
                val timeFormat = sPresenter.timeFormat
                // A known nonzero duration gives a start–end range, otherwise only the start time
                // is shown. For example, a 09:00 slot with 90 minutes formats as 09:00 and 10:30
                // in formatter_1, while a duration of 0 formats 09:00 alone in formatter_2.
                val string = if (estimateJobDuration != null && estimateJobDuration != 0) {
                    val stringBuilder = StringBuilder()
                    // The end time is computed on a fresh Calendar in the device's default zone.
                    // Adding minutes there rolls the day and hour correctly, so a 23:30 start plus
                    // 60 minutes ends at 00:30.
                    val cal = Calendar.getInstance()
                    cal.time = sPresenter.dateList[position] as Date
                    cal.add(Calendar.MINUTE, estimateJobDuration)
                    val end = cal.time
                    stringBuilder.append(
                        sHolder.itemView.context.getString(
                            R.string.accept_request_date_preference_date_formatter_1,
                            timeFormat.format(sPresenter.dateList[position] as Date),
                            timeFormat.format(end)
                        )
                    )
                    stringBuilder.toString()
                } else {
                    sHolder.itemView.context.getString(
                        R.string.accept_request_date_preference_date_formatter_2,
                        timeFormat.format(sPresenter.dateList[position] as Date)
                    )
                }
                (sHolder.binding.indicatorLabel as MaterialTextView).text = string
                (sHolder.binding.backButton as ViewSwitcher).setOnClickListener {
                    // Tapping the marker and tapping the whole row both call onDateSelected with
                    // the same position, so either touch target selects the date.
                    sPresenter.onDateSelected(
                        position
                    )
                }

                // The frame drawable follows the same selectedPosition test as the marker
                // switcher, keeping the two in step on recycled cells.
                when(sPresenter.selectedPosition == position) {
                    true -> {
                        (sHolder.binding.rootView as ConstraintLayout).setBackgroundResource(R.drawable.background_cell_pack_selected)
                    }
                    else -> {
                        (sHolder.binding.rootView as ConstraintLayout).setBackgroundResource(R.drawable.background_cell_pack_unselected)
                    }
                }
                holder.itemView?.setOnClickListener {
                    sPresenter.onDateSelected(
                        position
                    )
                }
            }
            // Address rows: each shows a saved address, a radio marker for the current choice and
            // a delete button.
            2 -> {
                val sHolder = holder as AddressViewHolder
                val sPresenter = presenter as NewSelectAddressPresenter
                (sHolder.binding.addressLabel as MaterialTextView).let {
                    // Each addressList entry must be a ParseObject; its label and description
                    // strings fill the two text views.
                    it.text = (sPresenter.addressList?.get(position) as ParseObject).getString("label")
                }
                (sHolder.binding.addressDescription as MaterialTextView).let {
                    it.text = (sPresenter.addressList?.get(position) as ParseObject).getString("description")
                }
                (sHolder.binding.radioViewSwitcher as ViewSwitcher).let {
                    // The comparison uses Kotlin ==, which calls equals on the ParseObject. Here
                    // child 0 marks the selected address and child 1 the others, the reverse of
                    // the other switchers in this adapter.
                    it.displayedChild = when (sPresenter.addressList?.get(position) == sPresenter.selectedAddress) {
                        true -> 0
                        else -> 1
                    }
                }
                (sHolder.binding.rootView as ConstraintLayout).setOnClickListener {
                    // A tap on the row selects the address and a tap on the delete icon asks the
                    // presenter to delete it. Both send the bound position, not the ParseObject.
                    sPresenter.onAddressClicked(
                        position
                    )
                }
                (sHolder.binding.deleteButton as ImageView).setOnClickListener {
                    sPresenter.onDeleteAddressGiven(
                        position
                    )
                }
            }
            // Facade photo grid: type 1 cells show a captured photo with a window-count badge, and
            // type 0 is the add-photo cell that getItemViewType places after the last photo.
            3 -> { // SelectFacadePresenter
                // The branch is chosen by holder.itemViewType, which comes from getItemViewType
                // for this same position.
                when (holder.itemViewType) {
                    1 -> {
                        val sHolder = holder as FacadePhotoViewHolder
                        val sPresenter = presenter as SelectFacadePresenter
                        // Loads the photo's originalPhoto file through Glide, center-cropped with
                        // an 8 dp corner radius converted to pixels for this context. Type 1
                        // positions are always below photoList.size, so indexing with the raw
                        // position is in range.
                        Glide.with(holder?.itemView?.context!!)
                            .`as`(Drawable::class.java)
                            .load((sPresenter.photoList?.get(position) as ParseObject).getParseFile("originalPhoto")?.url)
                            .apply(
                                RequestOptions().transform(
                                    CenterCrop(), RoundedCorners(
                                        8f.toPx(holder.itemView.context)
                                    )
                                )
                            )
                            .into(sHolder.binding.deleteButton as ImageView)
                        (sHolder.binding.addressDescription as ImageView).setOnClickListener {
                            // The remove tap passes the adapter position, which for this list
                            // equals the index in photoList because the add cell trails the
                            // photos.
                            sPresenter.removePhoto(position)
                        }
                        (sHolder.binding.radioViewSwitcher as TextView).let {
                            // A window count of 0 gives empty text and any other count gives the
                            // number followed by " x". For example, 3 shows "3 x".
                            it.text = when ((sPresenter.photoList?.get(position) as ParseObject).getInt("windowCount")) {
                                0 -> ""
                                else -> {
                                    (sPresenter.photoList?.get(position) as ParseObject).getInt("windowCount").toString() + " x"
                                }
                            }
                        }
                        (sHolder.binding.addressLabel as ImageView).let {
                            // The overlay icon comes from the request's service, not from the
                            // photo, so every photo cell in one list shows the same icon.
                            Glide.with(holder.itemView.context)
                                .load(sPresenter.request?.getParseObject("service")?.getParseFile("overlayIcon")?.url)
                                .into(it)
                        }
                        (sHolder.binding.radioViewSwitcher as TextView).visibility = when ((sPresenter.photoList?.get(position) as ParseObject).getInt("windowCount")) {
                            // The count label is hidden when windowCount is 0, matching its empty
                            // text above.
                            0 -> View.GONE
                            else -> {
                                View.VISIBLE
                            }
                        }
                        (sHolder.binding.addressLabel as ImageView).visibility = when ((sPresenter.photoList?.get(position) as ParseObject).getInt("windowCount")) {
                            // The window icon follows the same rule, so badge and icon appear or
                            // disappear together.
                            0 -> View.GONE
                            else -> {
                                View.VISIBLE
                            }
                        }
                        (sHolder.binding.rootView as ConstraintLayout).setOnClickListener {
                            // A tap on the photo itself opens the photo screen for that position,
                            // while the separate remove icon handles deletion.
                            sPresenter.newRequestPhotoActivity(position)
                        }
                    }
                    // The add-photo cell has no data to bind; it only needs its tap routed to
                    // onAddPhotoClicked.
                    0 -> {
                        holder.itemView.setOnClickListener {
                            (presenter as SelectFacadePresenter).onAddPhotoClicked()
                        }
                    }
                }
            }
            // Payment methods: each row shows the card brand icon, last four digits, expiry text
            // and a marker on the default card.
            4 -> {
                val sHolder = holder as PaymentMethodViewHolder
                val sPresenter = presenter as PaymentPresenter
                // The brand is lowercased with Locale.ROOT so the match does not depend on the
                // device language. "VISA" and "visa" both pick ic_visa and "MasterCard" picks
                // ic_master_card. Any other brand, or a missing brand, ends in null and the image
                // is left as it was.
                sPresenter?.paymentMethodList?.get(position)?.brand
                    ?.lowercase(Locale.ROOT)?.let { brand ->
                        when {
                            brand.equals("Visa".lowercase(Locale.ROOT)) -> {
                                R.drawable.ic_visa
                            }
                            brand.equals("MasterCard".lowercase(Locale.ROOT)) -> {
                                R.drawable.ic_master_card
                            }
                            else -> {
                                null
                            }
                        }
                    }?.let {
                        ContextCompat.getDrawable(sHolder.itemView.context,
                            it
                        )?.let {
                            (sHolder.binding.addressDescription as AppCompatImageView).setImageDrawable(it)
                        }
                    }
                (sHolder.binding.radioViewSwitcher as AppCompatTextView).let {
                    // The last four digits are shown as stored, and the text becomes empty when
                    // the entry or the field is null.
                    it.text = sPresenter.paymentMethodList?.get(position)?.last4
                }
                (sHolder.binding.deleteButton as AppCompatTextView).let {
                    // The expiry text fills expiredLabel with the month and year converted by
                    // toString. A null month or year reaches the format as the text "null", and a
                    // null view leaves the label with no text.
                    it.text = sPresenter?.view?.getString(
                        R.string.expiredLabel,
                        sPresenter.paymentMethodList?.get(position)?.expiredMonth.toString(),
                        sPresenter?.paymentMethodList?.get(position)?.expiredYear.toString()
                    )
                }
                (sHolder.binding.addressLabel as AppCompatImageView).let {
                    // The marker is visible only when isDefault is exactly true. Both false and
                    // null hide it.
                    val isDefault = sPresenter?.paymentMethodList?.get(position)?.isDefault
                    it.visibility = when (isDefault) {
                        true -> View.VISIBLE
                        else -> View.GONE
                    }
                }
                sHolder.itemView.setOnClickListener {
                    // A tap hands the position to the view's bottom sheet, which works on the same
                    // paymentMethodList index.
                    sPresenter.view?.showBottomSheetFragment(position)
                }
            }
            // Reviews: each row shows the other party of the job, meaning the worker for a
            // customer and the customer otherwise, with that party's picture, first name and
            // rating. It also shows the review text and the review's createdAt date formatted as
            // "dd MMMM yyyy".
            5 -> {
                val sHolder = holder as ReviewViewHolder
                val sPresenter = presenter as ReviewPresenter
                // isCustomer is a static check on ReviewPresenter, so the whole list shows one
                // side: worker2 when the user is a customer and customer2 when not.
                val workerImageUrl = if (ReviewPresenter.isCustomer()) {
                    sPresenter.reviewList?.get(
                        position
                    )?.getParseObject("worker2")?.getParseFile("profilePicture")?.url
                } else {
                    sPresenter.reviewList?.get(
                        position
                    )?.getParseObject("customer2")?.getParseFile("profilePicture")?.url
                }
                // The counterpart's profile picture is cropped to a circle. A null URL passes
                // straight to Glide.
                Glide.with(holder.itemView.context).load(workerImageUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(sHolder.binding.orderPriceLabel as ImageView)
                (sHolder.binding.numberLabel as TextView).text = if (ReviewPresenter.isCustomer()) {
                    sPresenter.reviewList?.get(position)?.getParseObject("worker2")?.getString(
                        "firstName"
                    )
                } else {
                    sPresenter.reviewList?.get(position)?.getParseObject("customer2")?.getString(
                        "firstName"
                    )
                }
                (sHolder.binding.insteadOfLabel as TextView).text =
                    sPresenter.reviewList?.get(position)?.getString("review")
                (if (ReviewPresenter.isCustomer()) {
                    // The rating follows the same side choice, reading rateWorker from worker2 or
                    // rateCustomer from customer2. When the value is missing, setStar is skipped
                    // and the bar keeps whatever it showed before.
                    sPresenter.reviewList?.get(
                        position
                    )?.getParseObject("worker2")?.getNumber("rateWorker")?.toFloat()
                } else {
                    sPresenter.reviewList?.get(position)?.getParseObject("customer2")?.getNumber(
                        "rateCustomer"
                    )?.toFloat()
                })?.let {
                    (sHolder.binding.promotionLabel as ExactRatingBar).setStar(it)
                }
                (sHolder.binding.checkImage as TextView).text = android.text.format.DateFormat.format(
                    "dd MMMM yyyy",
                    sPresenter.reviewList?.get(position)?.createdAt
                ).toString()
            }
            // Room services of a request: each row shows a title and, for certain request states,
            // a checkbox that records whether the service is done.
            6 -> {
                val sHolder = holder as RoomServiceViewHolder
                val sPresenter = presenter as RoomServicePresenter
                (sHolder.binding.roomName as TextView).let {
                    // Uses titleFr only when the device language code is exactly "fr", and title
                    // for every other language.
                    it.text = if (Locale.getDefault().language == "fr") (sPresenter.roomServiceList[
                        position
                    ] as RequestRoomService).titleFr else (sPresenter.roomServiceList[position] as RequestRoomService).title
                }
                (sHolder.binding.backgroundImage as MaterialCheckBox).let {
                    // The checkbox is hidden for accepted, booked, pending, canceled and draft
                    // requests. Any other state, including "started", a null state or a missing
                    // request, shows it.
                    it.visibility = when (sPresenter.request?.getString("state")) {
                        "accepted" -> View.GONE
                        "booked" -> View.GONE
                        "pending" -> View.GONE
                        "canceled" -> View.GONE
                        "draft" -> View.GONE
                        else -> View.VISIBLE
                    }
                }
                (sHolder.binding.backgroundImage as MaterialCheckBox).let {
                    // Only the assigned worker can tick services once the request has started
                    it.isEnabled = when (sPresenter.request?.getString("state")) {
                        "started" -> sPresenter.request?.getParseObject("customer")?.objectId != ParseUser.getCurrentUser().objectId && sPresenter.request?.getParseObject("worker")?.objectId == ParseUser.getCurrentUser().objectId
                        else -> false
                    }
                }
                (sHolder.binding.backgroundImage as MaterialCheckBox).let {
                    // The check state comes from the item's isDone flag. User toggles go back
                    // through setIsDone with this row's position; the listener of the row a
                    // recycled cell showed before is dropped first.
                    it.setOnCheckedChangeListener(null)
                    it.isChecked = (sPresenter.roomServiceList[position] as RequestRoomService).isDone
                }
                (sHolder.binding.backgroundImage as MaterialCheckBox).setOnCheckedChangeListener { _, isChecked ->
                    sPresenter.setIsDone(position, isChecked)
                }
            }
            // Additional room services: a checkbox adds or removes the item from the worker
            // commission selection, next to its image and title.
            7 -> {
                val sHolder = holder as SelectAdditionalRoomServiceAdapter.ViewHolder
                val sPresenter = presenter as SelectAdditionalRoomServicePresenter
                // The item object, not its position, is captured by the listener below, so the
                // presenter receives the exact entry this cell was bound to.
                val item = sPresenter.roomServiceList[position]
                item.let {
                    (sHolder.binding.indicatorLabel as MaterialCheckBox).setOnCheckedChangeListener(null)
                    (sHolder.binding.indicatorLabel as MaterialCheckBox).isChecked = item.isChecked
                    (sHolder.binding.indicatorLabel as MaterialCheckBox).setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            // Checking calls the add method and unchecking the remove method. The
                            // listener is cleared before isChecked is set from item.isChecked, so
                            // rebinding a cell does not trigger an add or remove.
                            sPresenter.addWorkerCommissionRequestRoomService(item)
                        } else {
                            sPresenter.removeWorkerCommissionRequestRoomService(item)
                        }
                    }
                    // The image is center-cropped with rounded corners whose radius is 15
                    // converted through the toPx extension.
                    Glide.with(sHolder.itemView.context).load(item.imageUrl)
                        .transform(CenterCrop(), RoundedCorners(15.toPx.toInt()))
                        .into(sHolder.binding.backButton as AppCompatImageView)
                    (sHolder.binding.viewPager as TextView).text = item.title
                }
            }
            // Date preferences: each row has a title, a tappable text area and a date line that
            // uses a placeholder colour until a date is chosen.
            8 -> {
                val sHolder = holder as SelectDatePreferenceAdapter.ViewHolder
                val sPresenter = presenter as SelectDatePreferencePresenter
                val item = sPresenter.itemList[position]
                (sHolder.binding.deleteButton as TextView).text = item.title

                // Both handlers capture the item instead of the position, so the presenter
                // receives the object itself.
                val textClicked: (View) -> Unit = {
                    sPresenter.onTextClicked(item)
                }

                val dateClicked: (View) -> Unit = {
                    sPresenter.onDateClicked(item)
                }

                (sHolder.binding.addressLabel as LinearLayout).setOnClickListener(textClicked)
                (sHolder.binding.radioViewSwitcher as MaterialButton).setOnClickListener(dateClicked)
                (sHolder.binding.radioViewSwitcher as MaterialButton).visibility = if (item.date == null){
                    // The date button is shown only when the item already has a date; with a null
                    // date it is hidden.
                    View.GONE } else {
                    View.VISIBLE
                }
                (sHolder.binding.addressDescription as TextView).text = item.datePlaceHolder

                // The placeholder is written first and then replaced by dateFormatted when that is
                // non-null, so a recycled cell never keeps another row's date.
                item.dateFormatted?.let {
                    (sHolder.binding.addressDescription as TextView).text = it
                }


                (sHolder.binding.addressDescription as TextView).setTextColor(
                    ContextCompat.getColor(
                        sHolder.itemView.context,
                        if (item.date == null) {
                            // The placeholder colour is used whenever date is null, even if
                            // dateFormatted is set, and dark text once a date exists.
                            R.color.textfield_placeholder
                        } else {
                            R.color.dark
                        }
                    )
                )
            }
            // Photo picker: type 1 cells show a request photo with a remove icon, and type 0 is
            // the leading add-photo cell that appears only with a nonzero photoLimit.
            9 -> {
                when (holder.itemViewType) {
                    1 -> {
                        val sHolder = holder as PhotoViewHolder
                        val sPresenter = presenter as SelectPhotoPresenter
                        Glide.with(holder?.itemView?.context!!)
                            .load(
                                when (sPresenter.photoLimit) {
                                    // With no limit the position indexes photoList directly.
                                    // Otherwise the add cell occupies position 0, so the photo
                                    // index is position − 1; for example, position 3 shows
                                    // photoList[2].
                                    0 -> {
                                        (sPresenter.photoList?.get(position) as RequestPhoto).photo.url
                                    }
                                    else -> {
                                        (sPresenter.photoList?.get(position - 1) as RequestPhoto).photo.url
                                    }
                                }
                            )
                            .apply(
                                RequestOptions().transform(
                                    CenterCrop(),
                                    RoundedCorners(8f.toPx(holder.itemView.context))
                                )
                            )
                            .into(sHolder.binding.backgroundImage as ImageView)

                        (sHolder.binding.roomName as ImageView).let {
                            it.setOnClickListener {
                                // removeRequestPhoto receives the adapter position, which with a
                                // nonzero photoLimit is one more than the photo's index in
                                // photoList, as computed for the image above.
                                sPresenter.removeRequestPhoto(position)
                            }
                        }

                        sHolder?.itemView?.setOnClickListener {
                            // The full-screen viewer likewise receives the adapter position,
                            // including the same offset of one when photoLimit is nonzero.
                            sPresenter.newFullScreenActivity(position)
                        }

                    }
                    // The add-photo cell only forwards its tap to onAddPhotoClicked.
                    0 -> {
                        holder.itemView.setOnClickListener {
                            (presenter as SelectPhotoPresenter).onAddPhotoClicked()
                        }
                    }
                }
            }
            // Room selection: each row shows a room's name, image and count, with plus and minus
            // buttons and a button that opens its services.
            10 -> {
                val sHolder = holder as SelectRoomAdapter.ViewHolder
                val sPresenter = presenter as SelectRoomPresenter
                // The room object is captured by all three listeners, so the presenter works on
                // the entry this cell was bound to rather than on an index.
                sPresenter.roomList[position].let { data ->
                    (sHolder.binding.roomName as TextView).text = data.text
                    Glide.with(sHolder.itemView.context).load(data.imageUrl)
                        .transform(CenterCrop(), RoundedCorners(15.toPx.toInt()))
                        .into(sHolder.binding.roomImage as AppCompatImageView)
                    (sHolder.binding.countLabel as TextView).text = data.count.toString()
                    (sHolder.binding.roomPlusButton as RelativeLayout).setOnClickListener {
                        // Plus and minus only notify the presenter. The count label shows the new
                        // value after the row is bound again.
                        sPresenter.addWorkerCommissionRequestRoom(data)
                    }
                    (sHolder.binding.roomMinusButton as RelativeLayout).setOnClickListener {
                        sPresenter.removeWorkerCommissionRequestRoom(data)
                    }
                    (sHolder.binding.seeServicesButton as MaterialButton).setOnClickListener {
                        // This opens the services screen for this room object.
                        sPresenter.requestRoomServiceActivity(data)
                    }
                }
            }
            // Service check list: the checkbox is always shown checked and disabled, so the rows
            // can only be read.
            11 -> {
                val sHolder = holder as ServiceCheckViewHolder
                val sPresenter = presenter as ServiceCheckPresenter
                sPresenter.serviceCheckList[position].let { item ->
                    (sHolder.binding.backgroundImage as MaterialCheckBox).isChecked = true
                    (sHolder.binding.backgroundImage as MaterialCheckBox).isEnabled = false
                    (sHolder.binding.roomName as TextView).text = item.title
                }
            }
            else -> {
                // Shown room services reuse the room cell but hide its checkbox, leaving only the
                // title.
                val sHolder = holder as ShowRoomServiceViewHolder
                val sPresenter = presenter as ShowRoomServicePresenter
                sPresenter.roomServiceList[position].let { item ->
                    (sHolder.binding.backgroundImage as MaterialCheckBox).visibility = View.GONE
                    (sHolder.binding.roomName as TextView).text = item.title
                }
            }
        }
    }

    /**
     * Layouts are inflated with attachToRoot false, as RecyclerView requires. Most branches then
     * look up each required child view in turn, setting missingId before each lookup. The first
     * lookup that returns null stops the chain, and the NullPointerException names that resource
     * id. Ids 6, 11 and 12 instead use the generated CellRoomBinding.inflate.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (classId) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                // View type 0, as decided by the presenter's getViewType, gets the no-pack layout;
                // any other type falls through to cell_pack.
                if (viewType == 0) {
                    val view = inflater.inflate(R.layout.cell_no_pack, parent, false)
                    // missingId always holds the id about to be checked, so the error message
                    // names the exact view missing from cell_no_pack.
                    var missingId = R.id.noPackCheckImage
                    val checkImage = ViewBindings.findChildViewById<ViewSwitcher>(view, R.id.noPackCheckImage)
                    if (checkImage != null) {
                        missingId = R.id.noPackNumberLabel
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.noPackNumberLabel) != null) {
                            missingId = R.id.noPackOrderPriceLabel
                            val orderPriceLabel = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.noPackOrderPriceLabel)
                            if (orderPriceLabel != null) {
                                missingId = R.id.taxLabel
                                // taxLabel must exist in the layout for the cell to be built, even
                                // though only the check image and order price label go into the
                                // binding.
                                if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.taxLabel) != null) {
                                    // The root view is cast to ConstraintLayout, so changing the
                                    // root of cell_no_pack to another class would throw
                                    // ClassCastException here.
                                    val binding = CellRoomBinding(view as ConstraintLayout, checkImage, orderPriceLabel, 6)
                                    return NoPackViewHolder(binding)
                                }
                            }
                        }
                    }
                    // This is reached only when one of the lookups above returned null.
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                // Pack cell: six lookups in a row, each of which must succeed before the binding
                // is built.
                val view = inflater.inflate(R.layout.cell_pack, parent, false)
                var missingId = R.id.checkImage
                val checkImage = ViewBindings.findChildViewById<ViewSwitcher>(view, R.id.checkImage)
                if (checkImage != null) {
                    missingId = R.id.insteadOfLabel
                    val insteadOfLabel = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.insteadOfLabel)
                    if (insteadOfLabel != null) {
                        missingId = R.id.numberLabel
                        val numberLabel = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.numberLabel)
                        if (numberLabel != null) {
                            missingId = R.id.orderPriceLabel
                            val orderPriceLabel = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.orderPriceLabel)
                            if (orderPriceLabel != null) {
                                missingId = R.id.promotionLabel
                                val promotionLabel = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.promotionLabel)
                                if (promotionLabel != null) {
                                    missingId = R.id.taxLabel
                                    // Here too taxLabel is only required to be present; it is not
                                    // part of the CellPackBinding arguments.
                                    if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.taxLabel) != null) {
                                        val binding = CellPackBinding(view as ConstraintLayout, checkImage, insteadOfLabel, numberLabel, orderPriceLabel, promotionLabel, 0)
                                        return PackViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                // This names the first child id missing from cell_pack.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Date-preference cell: needs checkImage, subtitle and title inside a ConstraintLayout
            // root.
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.cell_accept_request_with_date_preference,
                    parent,
                    false
                )
                var missingId = R.id.checkImage
                val checkImage = ViewBindings.findChildViewById<ViewSwitcher>(view, R.id.checkImage)
                if (checkImage != null) {
                    missingId = R.id.subtitle
                    val subtitle = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.subtitle)
                    if (subtitle != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.title)
                        if (title != null) {
                            // The binding holds the three views found above, and onBindViewHolder
                            // reads them through this binding's own property names.
                            val binding = ActivityPhotoBinding(view as ConstraintLayout, checkImage, subtitle, title, 5)
                            return CellAcceptRequestViewHolder(binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Address cell: four required children, checked in order, with the delete button an
            // ImageView and the radio marker a ViewSwitcher.
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.cell_address,
                    parent,
                    false
                )
                var missingId = R.id.addressDescription
                val addressDescription = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.addressDescription)
                if (addressDescription != null) {
                    missingId = R.id.addressLabel
                    val addressLabel = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.addressLabel)
                    if (addressLabel != null) {
                        missingId = R.id.deleteButton
                        val deleteButton = ViewBindings.findChildViewById<ImageView>(view, R.id.deleteButton)
                        if (deleteButton != null) {
                            missingId = R.id.radioViewSwitcher
                            val radioViewSwitcher = ViewBindings.findChildViewById<ViewSwitcher>(view, R.id.radioViewSwitcher)
                            if (radioViewSwitcher != null) {
                                // The root of cell_address must be a ConstraintLayout for this
                                // cast to succeed.
                                val binding = CellAddressBinding(view as ConstraintLayout, addressDescription, addressLabel, deleteButton, radioViewSwitcher, 0)
                                return AddressViewHolder(binding)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Facade grid: viewType 1 builds a photo cell and any other type builds the add-photo
            // cell.
            3 -> { // SelectFacadePresenter
                val inflater = LayoutInflater.from(parent.context)
                if (viewType == 1) {
                    val view = inflater.inflate(R.layout.cell_facade_photo, parent, false)
                    // Four children are required: the photo, the remove icon, the window icon and
                    // the window count label.
                    var missingId = R.id.photoImage
                    val photoImage = ViewBindings.findChildViewById<ImageView>(view, R.id.photoImage)
                    if (photoImage != null) {
                        missingId = R.id.removePhotoImage
                        val removePhotoImage = ViewBindings.findChildViewById<ImageView>(view, R.id.removePhotoImage)
                        if (removePhotoImage != null) {
                            missingId = R.id.windowIcon
                            val windowIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.windowIcon)
                            if (windowIcon != null) {
                                missingId = R.id.windowNumberLabel
                                val windowNumberLabel = ViewBindings.findChildViewById<TextView>(view, R.id.windowNumberLabel)
                                if (windowNumberLabel != null) {
                                    val binding = CellAddressBinding(view as ConstraintLayout, photoImage, removePhotoImage, windowIcon, windowNumberLabel)
                                    return FacadePhotoViewHolder(binding)
                                }
                            }
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                // The add-photo cell needs no lookups; its binding's root is cast to
                // ConstraintLayout to make the holder.
                CellAddPhotoBinding.inflate(inflater, parent).let {
                    AddPhotoViewHolder(it.rootView as ConstraintLayout)
                }
            }
            // Payment method cell: unlike most cells here its root is a LinearLayout, and its
            // images and labels are AppCompat views.
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.cell_payment_method,
                    parent,
                    false
                )
                // The cast happens before any lookup, so a different root class fails with
                // ClassCastException rather than the missing-view error.
                val layout = view as LinearLayout
                var missingId = R.id.cardBrandImage
                val cardBrandImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.cardBrandImage)
                if (cardBrandImage != null) {
                    missingId = R.id.checkIcon
                    val checkIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.checkIcon)
                    if (checkIcon != null) {
                        missingId = R.id.expiredDateLabel
                        val expiredDateLabel = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.expiredDateLabel)
                        if (expiredDateLabel != null) {
                            missingId = R.id.lastFourLabel
                            val lastFourLabel = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lastFourLabel)
                            if (lastFourLabel != null) {
                                val binding = CellAddressBinding(layout, cardBrandImage, checkIcon, expiredDateLabel, lastFourLabel, 6)
                                return PaymentMethodViewHolder(binding)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Review cell: the rating view is an ExactRatingBar, and the whole chain of five
            // lookups must pass.
            5 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_review, parent, false)
                var missingId = R.id.dateLabel
                val dateLabel = ViewBindings.findChildViewById<TextView>(view, R.id.dateLabel)
                if (dateLabel != null) {
                    missingId = R.id.reviewLabel
                    val reviewLabel = ViewBindings.findChildViewById<TextView>(view, R.id.reviewLabel)
                    if (reviewLabel != null) {
                        missingId = R.id.userFirstNameLabel
                        val userFirstNameLabel = ViewBindings.findChildViewById<TextView>(view, R.id.userFirstNameLabel)
                        if (userFirstNameLabel != null) {
                            missingId = R.id.userPicture
                            val userPicture = ViewBindings.findChildViewById<ImageView>(view, R.id.userPicture)
                            if (userPicture != null) {
                                missingId = R.id.userRating
                                val userRating = ViewBindings.findChildViewById<ExactRatingBar>(view, R.id.userRating)
                                if (userRating != null) {
                                    val binding = CellPackBinding(view as ConstraintLayout, dateLabel, reviewLabel, userFirstNameLabel, userPicture, userRating, 8)
                                    return ReviewViewHolder(binding)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Room service cell: the generated binding inflates and binds its own views, so no
            // manual checks are needed here.
            6 -> {
                CellRoomBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).let { RoomServiceViewHolder(it)
                }
            }
            // Additional room service cell: needs checkbox, image and name inside a LinearLayout
            // root.
            7 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_select_additional_room_service, parent, false)
                var missingId = R.id.checkbox
                val checkbox = ViewBindings.findChildViewById<MaterialCheckBox>(view, R.id.checkbox)
                if (checkbox != null) {
                    missingId = R.id.roomServiceImage
                    val roomServiceImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.roomServiceImage)
                    if (roomServiceImage != null) {
                        missingId = R.id.roomServiceName
                        val roomServiceName = ViewBindings.findChildViewById<TextView>(view, R.id.roomServiceName)
                        if (roomServiceName != null) {
                            val binding = ActivityPhotoBinding(view as LinearLayout, checkbox, roomServiceImage, roomServiceName, 6)
                            return SelectAdditionalRoomServiceAdapter.ViewHolder(binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Date-preference cell: the tappable text area is a LinearLayout and the date control
            // a MaterialButton.
            8 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_select_date_preference, parent, false)
                var missingId = R.id.preferenceDate
                val preferenceDate = ViewBindings.findChildViewById<TextView>(view, R.id.preferenceDate)
                if (preferenceDate != null) {
                    missingId = R.id.preferenceEditText
                    val preferenceEditText = ViewBindings.findChildViewById<LinearLayout>(view, R.id.preferenceEditText)
                    if (preferenceEditText != null) {
                        missingId = R.id.preferenceTitle
                        val preferenceTitle = ViewBindings.findChildViewById<TextView>(view, R.id.preferenceTitle)
                        if (preferenceTitle != null) {
                            missingId = R.id.seeServicesButton
                            val seeServicesButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.seeServicesButton)
                            if (seeServicesButton != null) {
                                val binding = CellAddressBinding(view as ConstraintLayout, preferenceDate, preferenceEditText, preferenceTitle, seeServicesButton, 7)
                                return SelectDatePreferenceAdapter.ViewHolder(binding)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Photo picker: viewType 1 gives a photo cell with only two required children, and any
            // other type gives the add-photo cell.
            9 -> {
                val inflater = LayoutInflater.from(parent.context)
                if (viewType == 1) {
                    val view = inflater.inflate(R.layout.cell_photo, parent, false)
                    var missingId = R.id.photoImage
                    val photoImage = ViewBindings.findChildViewById<ImageView>(view, R.id.photoImage)
                    if (photoImage != null) {
                        missingId = R.id.removePhotoImage
                        val removePhotoImage = ViewBindings.findChildViewById<ImageView>(view, R.id.removePhotoImage)
                        if (removePhotoImage != null) {
                            val binding = CellRoomBinding(view as ConstraintLayout, photoImage, removePhotoImage, 7)
                            return PhotoViewHolder(binding)
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                // This is the same add-photo cell as the facade grid, built the same way.
                CellAddPhotoBinding.inflate(inflater, parent).let {
                    AddPhotoViewHolder(it.rootView as ConstraintLayout)
                }
            }
            // Room selection cell: six children, the plus and minus buttons being RelativeLayouts,
            // under a LinearLayout root.
            10 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_select_room, parent, false)
                var missingId = R.id.countLabel
                val countLabel = ViewBindings.findChildViewById<TextView>(view, R.id.countLabel)
                if (countLabel != null) {
                    missingId = R.id.roomImage
                    val roomImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.roomImage)
                    if (roomImage != null) {
                        missingId = R.id.roomMinusButton
                        val roomMinusButton = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.roomMinusButton)
                        if (roomMinusButton != null) {
                            missingId = R.id.roomName
                            val roomName = ViewBindings.findChildViewById<TextView>(view, R.id.roomName)
                            if (roomName != null) {
                                missingId = R.id.roomPlusButton
                                val roomPlusButton = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.roomPlusButton)
                                if (roomPlusButton != null) {
                                    missingId = R.id.seeServicesButton
                                    val seeServicesButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.seeServicesButton)
                                    if (seeServicesButton != null) {
                                        val binding = CellSelectRoomBinding(view as LinearLayout, countLabel, roomImage, roomMinusButton, roomName, roomPlusButton, seeServicesButton)
                                        return SelectRoomAdapter.ViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Service check cells reuse the room cell layout; onBindViewHolder then forces their
            // checkbox on and disables it.
            11 -> {
                CellRoomBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).let { ServiceCheckViewHolder(it) }
            }
            else -> {
                // Any other id, which in practice is 12, also uses the room cell layout, and
                // onBindViewHolder hides its checkbox.
                CellRoomBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).let { ShowRoomServiceViewHolder(it) }
            }
        }
    }
}
