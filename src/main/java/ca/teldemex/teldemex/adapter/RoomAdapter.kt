/*
 * Feeds eight different RecyclerView lists from one adapter: rooms, customer and worker request
 * lists, explore, past requests, request photos, services and sub-services. A private classId,
 * fixed by the overloaded constructors, picks the cell layout and holder in onCreateViewHolder,
 * the item count in getItemCount and the view type in getItemViewType. onBindViewHolder instead
 * branches on the presenter's runtime type, and the holder casts there rely on the holder built
 * for the matching classId. Each bind reads the presenter's lists again, loads images through
 * Glide from Parse file URLs and routes taps to RoomAdapterClickListener with the adapter, the
 * position and a per-branch number. Non-header cells get a height of half screenWidth, some less a
 * toPx(10) margin, and some alternate their side padding.
 */
package ca.teldemex.teldemex.adapter

import android.content.pm.PackageManager
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ca.teldemex.teldemex.util.toPx
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.CellAddressBinding
import ca.teldemex.teldemex.databinding.CellPackBinding
import ca.teldemex.teldemex.databinding.CellRoomBinding
import ca.teldemex.teldemex.databinding.CellSkillBinding
import ca.teldemex.teldemex.databinding.FragmentPhotoBinding
import ca.teldemex.teldemex.model.RequestListItemType
import ca.teldemex.teldemex.model.RequestRoom
import ca.teldemex.teldemex.presenter.CustomerRequestListPresenter
import ca.teldemex.teldemex.presenter.ExploreListPresenter
import ca.teldemex.teldemex.presenter.PastRequestListPresenter
import ca.teldemex.teldemex.presenter.RequestPhotoPresenter
import ca.teldemex.teldemex.presenter.RoomPresenter
import ca.teldemex.teldemex.presenter.RequestPhotoItem
import ca.teldemex.teldemex.presenter.RequestPhotoItemType
import ca.teldemex.teldemex.presenter.SelectServicePresenter
import ca.teldemex.teldemex.presenter.SelectSubServicePresenter
import ca.teldemex.teldemex.presenter.WorkerRequestListPresenter


import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.parse.ParseUser

import androidx.viewbinding.ViewBindings

import java.util.Locale

import org.ocpsoft.prettytime.PrettyTime

// One adapter serving several lists; classId selects which presenter and cell layout are used.
class RoomAdapter private constructor(
    private val classId: Int,
    @JvmField val screenWidth: Int,
    @JvmField val presenter: Any
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each overload ties one presenter type to a fixed classId from 0 to 7, and only this one
     * takes the presenter first. Because the id and the presenter's type are always set together
     * here, the classId switches in onCreateViewHolder, getItemCount and getItemViewType pick the
     * same list as the type switch in onBindViewHolder. A new list therefore needs a new
     * constructor, a new id and branches in all four methods.
     */
    constructor(presenter: RoomPresenter, screenWidth: Int) : this(0, screenWidth, presenter)
    constructor(screenWidth: Int, presenter: CustomerRequestListPresenter) : this(1, screenWidth, presenter)
    constructor(screenWidth: Int, presenter: ExploreListPresenter) : this(2, screenWidth, presenter)
    constructor(screenWidth: Int, presenter: PastRequestListPresenter) : this(3, screenWidth, presenter)
    constructor(screenWidth: Int, presenter: RequestPhotoPresenter) : this(4, screenWidth, presenter)
    constructor(screenWidth: Int, presenter: SelectServicePresenter) : this(5, screenWidth, presenter)
    constructor(screenWidth: Int, presenter: SelectSubServicePresenter) : this(6, screenWidth, presenter)
    constructor(screenWidth: Int, presenter: WorkerRequestListPresenter) : this(7, screenWidth, presenter)
    /**
     * Builds the holder for the list's classId and, in lists that mix headers with content, for
     * viewType. Ids 0 and 6, and the photo cells of id 4, look up child views by hand and build
     * the binding directly. The other ids use the binding classes' inflate helpers. The holder
     * class chosen here is what onBindViewHolder casts to for the same list and view type, so the
     * two methods must change together.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(classId) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_room, parent, false)
                // missingId is moved to each view just before that view is looked up. When a
                // lookup fails, the exception therefore names the first view that was not found;
                // for example, a layout that has backgroundImage but no roomName reports roomName.
                var missingId = R.id.backgroundImage
                val backgroundImage = ViewBindings.findChildViewById(view, R.id.backgroundImage) as AppCompatImageView?
                if (backgroundImage != null) {
                    missingId = R.id.roomName
                    val roomName = ViewBindings.findChildViewById(view, R.id.roomName) as TextView?
                    if (roomName != null) {
                        return RoomViewHolder(CellRoomBinding(view as ConstraintLayout, backgroundImage, roomName, 0))
                    }
                }
                // Reached only when one of the lookups above returned null. The message carries
                // the resource name of the missing id, resolved through the inflated view's
                // resources.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1 -> {
                val inflater = LayoutInflater.from(parent.context)
                // viewType 0 is what getItemViewType returns for any item that is not a REQUEST,
                // so those items get the header cell. Every other value gets the request cell.
                when (viewType) {
                    0 -> HeaderViewHolder(CellRoomBinding.inflate(inflater, parent))
                    else -> RequestViewHolder(CellPackBinding.inflate(inflater, parent))
                }
            }
            // Explore cells, like worker request cells, use CellPackBinding.inflateRequest.
            // Customer and past request cells use CellPackBinding.inflate.
            2 -> ExploreViewHolder(CellPackBinding.inflateRequest(LayoutInflater.from(parent.context), parent))
            3 -> PastRequestViewHolder(CellPackBinding.inflate(LayoutInflater.from(parent.context), parent))
            4 -> {
                val inflater = LayoutInflater.from(parent.context)
                // Here viewType is the item's own type.value, taken from getItemViewType. A value
                // of 1 gives the photo cell, and any other value falls to the header cell.
                when (viewType) {
                    1 -> {
                        val view = inflater.inflate(R.layout.cell_request_photo, parent, false)
                        // The elvis throw stops holder creation when the inflated layout has no
                        // photoImage, and names that id in the message.
                        val photoImage = ViewBindings.findChildViewById(view, R.id.photoImage) as ImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.photoImage))
                        RequestPhotoViewHolder(FragmentPhotoBinding(view as ConstraintLayout, photoImage, 1))
                    }
                    else -> RequestPhotoHeaderViewHolder(CellRoomBinding.inflate(inflater, parent))
                }
            }
            5 -> SkillsViewHolder(CellSkillBinding.inflate(LayoutInflater.from(parent.context), parent))
            6 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_sub_service, parent, false)
                var missingId = R.id.backgroundAvailable
                // backgroundAvailable is only checked for presence. It is not passed into the
                // binding built below.
                if ((ViewBindings.findChildViewById(view, R.id.backgroundAvailable) as AppCompatImageView?) != null) {
                    missingId = R.id.serviceLabel
                    val serviceLabel = ViewBindings.findChildViewById(view, R.id.serviceLabel) as TextView?
                    if (serviceLabel != null) {
                        missingId = R.id.skillCover
                        val skillCover = ViewBindings.findChildViewById(view, R.id.skillCover) as AppCompatImageView?
                        if (skillCover != null) {
                            missingId = R.id.skillIcon
                            val skillIcon = ViewBindings.findChildViewById(view, R.id.skillIcon) as ImageView?
                            if (skillIcon != null) {
                                missingId = R.id.subtitleLabel
                                val subtitleLabel = ViewBindings.findChildViewById(view, R.id.subtitleLabel) as TextView?
                                if (subtitleLabel != null) {
                                    // The binding is built from the four views located above, in
                                    // the order label, cover, icon, subtitle.
                                    return SubServiceViewHolder(
                                        CellAddressBinding(view as ConstraintLayout, serviceLabel, skillCover, skillIcon, subtitleLabel, 8)
                                    )
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                // Every classId outside 0 to 6 lands here, which from the shown constructors means
                // the worker list (7). It splits on viewType the same way as classId 1: 0 gives
                // the header cell and anything else the request cell.
                val inflater = LayoutInflater.from(parent.context)
                when (viewType) {
                    0 -> HeaderViewHolder(CellRoomBinding.inflate(inflater, parent))
                    else -> WorkerRequestViewHolder(CellPackBinding.inflateRequest(inflater, parent))
                }
            }
        }
    }

    /**
     * The four lists that may be null (explore, past, service and sub-service) report 0 items
     * instead of throwing. An adapter attached before the presenter has filled them therefore
     * shows an empty list.
     */
    override fun getItemCount(): Int = when(classId) {
        // The count for classId 0 comes from the roomList list. It is not null-guarded like
        // the request and service lists below.
        0 -> (presenter as RoomPresenter).roomList.size
        1 -> (presenter as CustomerRequestListPresenter).listItem.size
        2 -> (presenter as ExploreListPresenter).requestList?.size ?: 0
        3 -> (presenter as PastRequestListPresenter).requestList?.size ?: 0
        4 -> (presenter as RequestPhotoPresenter).itemList.size
        5 -> (presenter as SelectServicePresenter).serviceList?.size ?: 0
        6 -> (presenter as SelectSubServicePresenter).serviceList?.size ?: 0
        else -> (presenter as WorkerRequestListPresenter).listItem.size
    }

    /**
     * Only the three lists that mix headers with content return more than one type. For classId 1
     * and 7, a REQUEST item gives 1 and any other item gives 0. For classId 4, the item's own type
     * value is used. Every other id falls to the RecyclerView default, which is 0.
     */
    override fun getItemViewType(position: Int): Int = when (classId) {
        1 -> if ((presenter as CustomerRequestListPresenter).listItem[position].requestListItemType == RequestListItemType.REQUEST) 1 else 0
        4 -> (presenter as RequestPhotoPresenter).itemList[position].type.value
        7 -> if ((presenter as WorkerRequestListPresenter).listItem[position].requestListItemType == RequestListItemType.REQUEST) 1 else 0
        else -> super.getItemViewType(position)
    }

    /**
     * Dispatches on the presenter's runtime type rather than on classId. Each branch casts the
     * holder to the class onCreateViewHolder made for that list, sets layout params, loads images
     * with Glide and attaches a click listener. Holders are recycled, so every bind overwrites
     * what a previous position set. Header branches set a null listener so that a recycled holder
     * does not keep an earlier one.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        when (presenter) {
            is RoomPresenter -> {
                holder as RoomViewHolder
                // Row height is half the screen width; for example, a screenWidth of 1080 gives
                // 540.
                holder.itemView.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    screenWidth / 2
                )
                // CenterCrop runs before RoundedCorners, so the corners are rounded on the already
                // cropped image. The radius is 16f passed through toPx with this context.
                val requestOptions = RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(16f.toPx(context)))

                // The cast expects every roomList entry to be a RequestRoom; any other type throws
                // ClassCastException here.
                val room = presenter.roomList[position] as RequestRoom

                // Only a default locale whose language is "fr" uses titleFr. Every other language
                // uses title.
                val roomName = if (Locale.getDefault().language == "fr") room.titleFr else room.title

                Glide.with(holder.itemView.context)
                    .load(room.image)
                    .apply(requestOptions)
                    .into(holder.binding.backgroundImage as AppCompatImageView)
                (holder.binding.roomName as TextView).text = roomName
                // Each branch passes this adapter, the bound position and its own third argument
                // (7 here) to RoomAdapterClickListener.
                holder.itemView.setOnClickListener(RoomAdapterClickListener(this, position, 7))
            }
            is CustomerRequestListPresenter -> {
                when (holder.itemViewType) {
                    1 -> {
                        holder as RequestViewHolder
                        // Height is half the screen width less the toPx(10) value. For example, if
                        // toPx(10) returns 30 on a 1080-wide screen, the height is 540 − 30 = 510.
                        holder.itemView.layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            screenWidth / 2 - 10f.toPx(context)
                        )
                        // Alternate the padding by the item's position relative to its section header
                        var headerIndex = -1
                        // The loop walks back from position to 0 and keeps only the first HEADER
                        // it meets, which is the nearest one above the item. It does not stop
                        // early, so it visits every earlier item. When no header exists,
                        // headerIndex stays -1.
                        for (i in position downTo 0) {
                            if(headerIndex == -1 && presenter.listItem[i].requestListItemType == RequestListItemType.HEADER) {
                                headerIndex = i
                            }
                        }
                        // An odd distance from the header puts the wider 20 padding on the left,
                        // and an even distance puts it on the right. For example, with a header at
                        // 4, position 5 (distance 1) gets left 20 and position 6 (distance 2) gets
                        // right 20. With no header, position 0 counts as distance 1.
                        if ((position - headerIndex) % 2 != 0)
                            holder.itemView.setPadding(20f.toPx(context), 10f.toPx(context), 10f.toPx(context), 10f.toPx(context))
                        else
                            holder.itemView.setPadding(10f.toPx(context), 10f.toPx(context), 20f.toPx(context), 10f.toPx(context))
                        val requestOptions = RequestOptions()
                            .transform(CenterCrop(), RoundedCorners(16f.toPx(context)))
                        // The large image is the service's cover for the seven listed service
                        // codes and the request's own photo for any other code, including a null
                        // code. If the request or its service is missing, Glide receives a null
                        // model.
                        Glide.with(context)
                            .`as`(Drawable::class.java)
                            .load(
                                presenter.listItem[position].request?.getParseObject("service")?.run {
                                    when (getString("code")) {
                                        "housekeepingregular", "housekeepingdeepcleaning", "housekeepingdisasterstricked", "windowcleaning", "poolcleaning", "poolopening", "customrequest" ->
                                            getParseFile("cover")?.url
                                        else -> presenter.listItem[position].request?.getParseFile("photo")?.url
                                    }
                                }
                            )
                            .apply(requestOptions)
                            .into(holder.binding.checkImage as ImageView)
                        // The service icon is loaded into the view bound as insteadOfLabel.
                        Glide.with(context)
                            .`as`(Drawable::class.java)
                            .load(presenter.listItem[position].request?.getParseObject("service")?.getParseFile("icon")?.url)
                            .into(holder.binding.insteadOfLabel as ImageView)
                        // worker2's profile picture is circle-cropped, with a placeholder while it
                        // loads. Below it, worker2's first name and the request's age go into the
                        // labels; the age is relative text from PrettyTime, or empty when
                        // createdAt is null.
                        Glide.with(context)
                            .`as`(Drawable::class.java)
                            .load(presenter.listItem[position].request?.getParseObject("worker2")?.getParseFile("profilePicture")?.url)
                            .apply(RequestOptions.circleCropTransform())
                            .placeholder(R.drawable.ic_profile_placeholder)
                            .into(holder.binding.orderPriceLabel as ImageView)
                        (holder.binding.promotionLabel as TextView).text = presenter.listItem[position].request?.getParseObject("worker2")?.getString("firstName")
                        (holder.binding.numberLabel as TextView).text = presenter.listItem[position].request?.createdAt?.let { PrettyTime().format(it) } ?: ""
                        // In this branch the click goes on the binding's rootView, while the room
                        // branch sets it on itemView.
                        holder.binding.rootView.setOnClickListener(RoomAdapterClickListener(this, position, 2))
                    }
                    // Header items must carry headerIcon, or the !! throws. The drawable is
                    // resolved from resources and handed to Glide as the model, with disk caching
                    // turned off.
                    0 -> {
                        holder as HeaderViewHolder
                        (holder.binding.roomName as TextView).text = presenter.listItem[position].headerLabel
                        Glide.with(holder.itemView.context)
                            .`as`(Drawable::class.java)
                            .load(ContextCompat.getDrawable(context, presenter.listItem[position].headerIcon!!))
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .into(holder.binding.backgroundImage as AppCompatImageView)
                        holder.itemView.setOnClickListener(null)
                    }
                }
            }
            is WorkerRequestListPresenter -> {
                // Mirrors the customer branch in layout, padding and cover rule. It shows
                // customer2 instead of worker2, places the icon and picture in different bound
                // views, and adds a distance label.
                when (holder.itemViewType) {
                    1 -> {
                        holder as WorkerRequestViewHolder
                        holder.itemView.layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            screenWidth / 2 - 10f.toPx(context)
                        )
                        // Alternate the padding by the item's position relative to its section header
                        var headerIndex = -1
                        for (i in position downTo 0) {
                            if(headerIndex == -1 && presenter.listItem[i].requestListItemType == RequestListItemType.HEADER) {
                                headerIndex = i
                            }
                        }
                        if ((position - headerIndex) % 2 != 0)
                            holder.itemView.setPadding(20f.toPx(context), 10f.toPx(context), 10f.toPx(context), 10f.toPx(context))
                        else
                            holder.itemView.setPadding(10f.toPx(context), 10f.toPx(context), 20f.toPx(context), 10f.toPx(context))
                        val requestOptions = RequestOptions()
                            .transform(CenterCrop(), RoundedCorners(16f.toPx(context)))
                        // Same cover-or-photo rule as the customer list. Here the service icon
                        // goes into promotionLabel, customer2's picture into insteadOfLabel and
                        // customer2's first name into numberLabel.
                        Glide.with(context)
                            .`as`(Drawable::class.java)
                            .load(
                                presenter.listItem[position].request?.getParseObject("service")?.run {
                                    when (getString("code")) {
                                        "housekeepingregular", "housekeepingdeepcleaning", "housekeepingdisasterstricked", "windowcleaning", "poolcleaning", "poolopening", "customrequest" ->
                                            getParseFile("cover")?.url
                                        else -> presenter.listItem[position].request?.getParseFile("photo")?.url
                                    }
                                }
                            )
                            .apply(requestOptions)
                            .into(holder.binding.checkImage as AppCompatImageView)
                        Glide.with(context)
                            .`as`(Drawable::class.java)
                            .load(presenter.listItem[position].request?.getParseObject("service")?.getParseFile("icon")?.url)
                            .into(holder.binding.promotionLabel as ImageView)
                        Glide.with(context)
                            .`as`(Drawable::class.java)
                            .load(presenter.listItem[position].request?.getParseObject("customer2")?.getParseFile("profilePicture")?.url)
                            .apply(RequestOptions.circleCropTransform())
                            .placeholder(R.drawable.ic_profile_placeholder)
                            .into(holder.binding.insteadOfLabel as ImageView)
                        (holder.binding.numberLabel as TextView).text = presenter.listItem[position].request?.getParseObject("customer2")?.getString("firstName")
                        // The label callback wraps this holder. It is either called at once with
                        // the "?" text or passed through DistanceLocationCallback to the
                        // last-location task, whose success listener runs only after that task
                        // completes.
                        val distanceLabelCallback = DistanceLabelCallback(holder)
                        // When the view or its baseActivity is null, no distance work is done at
                        // all. Inside run, the activity is the receiver, so it is the context
                        // given to checkSelfPermission.
                        presenter.view?.baseActivity?.run {
                            // A location lookup is made only when fine location is granted and the
                            // request has a "center" point. With the permission but no point, the
                            // label stays empty.
                            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                presenter.listItem[position].request?.let {
                                    it.getParseGeoPoint("center")?.let { parseGeoPoint ->
                                        presenter.fusedLocationClient.lastLocation.addOnSuccessListener(DistanceLocationCallback(parseGeoPoint, presenter, distanceLabelCallback))
                                    }
                                }
                            } else
                                distanceLabelCallback(presenter.view?.context?.getString(R.string.km, "?"))
                        }
                        // The worker request cell passes 11 to the click listener and sets it on
                        // itemView.
                        holder.itemView.setOnClickListener(RoomAdapterClickListener(this, position, 11))
                    }
                    0 -> {
                        holder as HeaderViewHolder
                        (holder.binding.roomName as TextView).text = presenter.listItem[position].headerLabel
                        Glide.with(holder.itemView.context)
                            .`as`(Drawable::class.java)
                            .load(ContextCompat.getDrawable(context, presenter.listItem[position].headerIcon!!))
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .into(holder.binding.backgroundImage as AppCompatImageView)
                        holder.itemView.setOnClickListener(null)
                    }
                }
            }
            is ExploreListPresenter -> {
                // Uses the same cover-or-photo rule and the same distance label as the worker
                // list, but with no position-based padding, and the height is half the screen
                // width with no margin.
                holder as ExploreViewHolder
                holder.itemView.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    screenWidth / 2
                )
                val requestOptions = RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(16f.toPx(context)))
                // Each value re-reads requestList?.get(position), so a null list gives null models
                // and texts instead of an exception.
                Glide.with(holder.itemView.context)
                    .load(presenter.requestList?.get(position)?.getParseObject("service")?.run {
                        when (getString("code")) {
                            "housekeepingregular", "housekeepingdeepcleaning", "housekeepingdisasterstricked", "windowcleaning", "poolcleaning", "poolopening", "customrequest" ->
                                getParseFile("cover")?.url
                            else -> presenter.requestList?.get(position)?.getParseFile("photo")?.url
                        }
                    })
                    .apply(requestOptions)
                    .into(holder.binding.checkImage as AppCompatImageView)
                Glide.with(holder.itemView.context)
                    .load(presenter.requestList?.get(position)?.getParseObject("customer2")?.getParseFile("profilePicture")?.url)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.ic_profile_placeholder)
                    .into(holder.binding.insteadOfLabel as ImageView)
                val distanceLabelCallback = DistanceLabelCallback(holder)
                // Same permission rule as the worker list. A null view or baseActivity skips the
                // distance label entirely.
                presenter.view?.baseActivity?.run {
                    // A location lookup is made only with fine location granted and a "center"
                    // point on the request. Otherwise it falls to the "?" text or leaves the label
                    // empty.
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        presenter.requestList?.get(position)?.getParseGeoPoint("center")?.let {
                            presenter.fusedLocationClient.lastLocation.addOnSuccessListener(DistanceLocationCallback(it, presenter, distanceLabelCallback))
                        }
                    } else {
                        distanceLabelCallback(presenter.view?.context?.getString(R.string.km, "?"))
                    }
                }
                Glide.with(holder.itemView.context)
                    .load(presenter.requestList?.get(position)?.getParseObject("service")?.getParseFile("icon")?.url)
                    .into(holder.binding.promotionLabel as ImageView)
                (holder.binding.numberLabel as TextView).text = presenter.requestList?.get(position)?.getParseObject("customer2")?.getString("firstName")
                // The explore cell passes 3 to the click listener on the root view.
                holder.binding.rootView.setOnClickListener(RoomAdapterClickListener(this, position, 3))
            }
            is PastRequestListPresenter -> {
                // Past requests have no headers, so padding alternates by raw position. For
                // example, position 1 gets left 20 and position 2 gets right 20.
                holder as PastRequestViewHolder
                holder.itemView.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    screenWidth / 2 - 10f.toPx(context)
                )
                if (position % 2 != 0)
                    holder.itemView.setPadding(20f.toPx(context), 10f.toPx(context), 10f.toPx(context), 10f.toPx(context))
                else
                    holder.itemView.setPadding(10f.toPx(context), 10f.toPx(context), 20f.toPx(context), 10f.toPx(context))
                val requestOptions = RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(16f.toPx(context)))
                Glide.with(context)
                    .`as`(Drawable::class.java)
                    .load(
                        presenter.requestList?.get(position)?.getParseObject("service")?.run {
                            when (getString("code")) {
                                "housekeepingregular", "housekeepingdeepcleaning", "housekeepingdisasterstricked", "windowcleaning", "poolcleaning", "poolopening", "customrequest" ->
                                    getParseFile("cover")?.url
                                else -> presenter.requestList?.get(position)?.getParseFile("photo")?.url
                            }
                        }
                    )
                    .apply(requestOptions)
                    .into(holder.binding.checkImage as ImageView)
                Glide.with(context)
                    .`as`(Drawable::class.java)
                    .load(presenter.requestList?.get(position)?.getParseObject("service")?.getParseFile("icon")?.url)
                    .into(holder.binding.insteadOfLabel as ImageView)
                // Who is shown depends on the signed-in user's "type" field. A "customer" sees
                // worker2's picture and name, and any other value sees customer2's. This picture
                // load sets no placeholder, unlike the customer and worker lists.
                Glide.with(context)
                    .`as`(Drawable::class.java)
                    .load(
                        if (ParseUser.getCurrentUser().getString("type") == "customer")
                            presenter.requestList?.get(position)?.getParseObject("worker2")?.getParseFile("profilePicture")?.url
                        else
                            presenter.requestList?.get(position)?.getParseObject("customer2")?.getParseFile("profilePicture")?.url
                    )
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.binding.orderPriceLabel as ImageView)
                (holder.binding.promotionLabel as TextView).text =
                    if (ParseUser.getCurrentUser().getString("type") == "customer")
                        presenter.requestList?.get(position)?.getParseObject("worker2")?.getString("firstName")
                    else
                        presenter.requestList?.get(position)?.getParseObject("customer2")?.getString("firstName")
                (holder.binding.numberLabel as TextView).text = presenter.requestList?.get(position)?.createdAt?.let { PrettyTime().format(it) } ?: ""
                // The past request cell passes 4 to the click listener on the root view.
                holder.binding.rootView.setOnClickListener(RoomAdapterClickListener(this, position, 4))
            }
            is RequestPhotoPresenter -> {
                // Binds by the view type the holder was created with: 1 for photos and 0 for
                // headers. A type value other than these two is left unbound here.
                when(holder.itemViewType) {
                    1 -> {
                        holder as RequestPhotoViewHolder
                        holder.itemView.layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            screenWidth / 2 - 10f.toPx(context)
                        )
                        // Alternate the padding by the item's position relative to its section header
                        var headerIndex = -1
                        // Same nearest-header scan as the request lists, using itemList types. The
                        // padding rule below follows the same odd and even distances.
                        for (i in position downTo 0)
                            if(headerIndex == -1 && presenter.itemList[i].type == RequestPhotoItemType.HEADER)
                                headerIndex = i
                        if ((position - headerIndex) % 2 != 0)
                            holder.itemView.setPadding(20f.toPx(context), 10f.toPx(context), 10f.toPx(context), 10f.toPx(context))
                        else
                            holder.itemView.setPadding(10f.toPx(context), 10f.toPx(context), 20f.toPx(context), 10f.toPx(context))
                        // An item that is not a Photo yields a null URL. The corner radius here is
                        // 8 rather than the 16 used elsewhere.
                        Glide.with(holder.itemView.context)
                            .load((presenter.itemList[position] as? RequestPhotoItem.Photo)?.photoUrl)
                            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(8f.toPx(holder.itemView.context))))
                            .into(holder.binding.optionPhotoImage)
                        holder.itemView.setOnClickListener(RoomAdapterClickListener(this, position, 6))
                    }
                    // The title comes from the Header item. The icon resource is applied only when
                    // the header carries one.
                    0 -> {
                        holder as RequestPhotoHeaderViewHolder
                        (holder.binding.roomName as TextView).text  = (presenter.itemList[position] as? RequestPhotoItem.Header)?.title
                        (presenter.itemList[position] as? RequestPhotoItem.Header)?.icon?.let { (holder.binding.backgroundImage as AppCompatImageView).setImageResource(it) }
                    }
                }
            }
            is SelectServicePresenter -> {
                // Service cells are half the screen width tall. Their look and click behaviour
                // depend on the service's comingSoon flag.
                holder as SkillsViewHolder
                holder.itemView.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    screenWidth / 2
                )
                val requestOptions = RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(16f.toPx(context)))
                Glide.with(holder.itemView.context)
                    .load(presenter.serviceList?.get(position)?.getParseFile("cover")?.url)
                    .apply(requestOptions)
                    .into(holder.binding.skillCover as AppCompatImageView)
                // A missing list or item counts as coming soon, so the cell shows the disabled
                // look and gets no click listener.
                val comingSoon = presenter.serviceList?.get(position)?.getBoolean("comingSoon") ?: true
                // Inside run, this is the binding, so the listener below needs this@RoomAdapter to
                // pass the adapter.
                holder.binding.run {
                    // Both states set every toggled property (both backgrounds, the label, the
                    // text color, the icon tint and the listener). A recycled holder therefore
                    // never keeps the other state's values.
                    if (comingSoon) {
                        (backgroundAvailable as View).isVisible = false
                        backgroundComingSoon.isVisible = true
                        comingSoonLabel.isVisible = true
                        serviceLabel.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.skill_cell_transparent_foreground))
                        setIconColor(skillIcon as ImageView, R.color.skill_cell_transparent_foreground)
                        holder.itemView.setOnClickListener(null)
                    } else {
                        (backgroundAvailable as View).isVisible = true
                        backgroundComingSoon.isVisible = false
                        comingSoonLabel.isVisible = false
                        serviceLabel.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
                        setIconColor(skillIcon as ImageView, R.color.white)
                        holder.itemView.setOnClickListener(RoomAdapterClickListener(this@RoomAdapter, position, 8))
                    }
                }
                // The icon loads after the tint is set. Because setColorFilter is applied on the
                // ImageView rather than on one drawable, the tint still covers the newly loaded
                // icon.
                Glide.with(holder.itemView.context)
                    .load(presenter.serviceList?.get(position)?.getParseFile("icon")?.url)
                    .into(holder.binding.skillIcon as ImageView)
                // The service name follows the same French-locale rule as room titles: nameFr for
                // "fr", name otherwise.
                holder.binding.serviceLabel.text =
                    if (Locale.getDefault().language == "fr")
                        presenter.serviceList?.get(position)?.getString("nameFr")
                    else
                        presenter.serviceList?.get(position)?.getString("name")
            }
            is SelectSubServicePresenter -> {
                // Sub-service cells use the CellAddressBinding built in onCreateViewHolder. The
                // cover, icon, name and subtitle go into the bound views as named there.
                holder as SubServiceViewHolder
                holder.itemView.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    screenWidth / 2
                )
                val requestOptions = RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(16f.toPx(context)))
                Glide.with(holder.itemView.context)
                    .load(presenter.serviceList?.get(position)?.getParseFile("cover")?.url)
                    .apply(requestOptions)
                    .into(holder.binding.addressLabel as AppCompatImageView)
                // Every sub-service cell is clickable and passes 9 to the click listener; there is
                // no coming-soon state here.
                holder.itemView.setOnClickListener(RoomAdapterClickListener(this, position, 9))
                Glide.with(holder.itemView.context)
                    .load(presenter.serviceList?.get(position)?.getParseFile("icon")?.url)
                    .into(holder.binding.deleteButton as ImageView)
                (holder.binding.addressDescription as TextView).text =
                    if (Locale.getDefault().language == "fr")
                        presenter.serviceList?.get(position)?.getString("nameFr")
                    else
                        presenter.serviceList?.get(position)?.getString("name")
                (holder.binding.radioViewSwitcher as TextView).text =
                    if (Locale.getDefault().language == "fr")
                        // The subtitle follows the same locale rule as the name: subtitleFr for
                        // "fr", subtitle otherwise.
                        presenter.serviceList?.get(position)?.getString("subtitleFr")
                    else
                        presenter.serviceList?.get(position)?.getString("subtitle")
            }
        }
    }

    companion object {
        /**
         * Tints an image view with a color resource id using SRC_IN, which keeps the drawable's
         * shape and alpha but replaces its color. API 29 and above use a BlendModeColorFilter.
         * Older versions use the PorterDuff overload of setColorFilter. Both paths resolve the
         * color from the view's own context.
         */
        @JvmStatic
        fun setIconColor(view: ImageView, color: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.setColorFilter(BlendModeColorFilter(view.context.getColor(color), BlendMode.SRC_IN))
            } else {
                view.setColorFilter(ContextCompat.getColor(view.context, color), PorterDuff.Mode.SRC_IN)
            }
        }
    }
}
