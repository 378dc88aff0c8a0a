/*
 * Handles the results of the recap's loading calls; kind chooses which result an instance handles,
 * and chained loads create new instances with the next kind. Kind 0 receives the request and
 * stores it on the presenter. It then fills the address, service header, remark and
 * service-specific rows, shows the initial layout and loads the price. Kinds 7, 10, 12, 14 and 16
 * handle lists of packs, request rooms, available rooms, service checks and photos. Every other
 * kind expects a ParseException and passes it to the view.
 */
package ca.teldemex.teldemex.presenter

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import ca.teldemex.teldemex.usecase.GetRequestRoomListUseCase
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.RecapClickListener
import ca.teldemex.teldemex.model.PackPrice
import ca.teldemex.teldemex.model.RequestPhoto
import ca.teldemex.teldemex.model.RequestRoom
import ca.teldemex.teldemex.model.Room
import ca.teldemex.teldemex.model.ServiceCheck
import ca.teldemex.teldemex.usecase.GetAvailableRoomListUseCase
import com.bumptech.glide.Glide
import ca.teldemex.teldemex.usecase.SplitAddressUseCase
import ca.teldemex.teldemex.usecase.GetRequestPhotoListUseCase
import ca.teldemex.teldemex.usecase.GetServiceCheckListUseCase
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.parse.ParseException
import com.parse.ParseObject
import java.util.Locale

class RecapPresenterCallback(val presenter: RecapPresenter, private val kind: Int): (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when(kind) {
            0 -> {
                val request = input as ParseObject
                presenter.also { presenter ->
                    presenter.request = request
                    // If the map became ready before the request arrived, the marker is placed
                    // now.
                    if (presenter.mapReady) {
                        presenter.handleMarker()
                    }

                    presenter.view?.also { view ->
                        val (houseNumber, address) = request.getString("address")
                            ?.let { SplitAddressUseCase().invoke(it) }
                            ?: Pair(null, null)
                        view.binding.contentAddress.also {
                            (it.addressDescription as MaterialTextView).text = houseNumber as String?
                            (it.addressLabel as MaterialTextView).text = address as String?
                        }
                    }

                    // The icon, name, remark and detail rows below are shown only when the request
                    // has a service object.
                    presenter.request?.getParseObject("service")?.also { service ->
                        presenter.view?.also {
                            val icon = service.getParseFile("icon")?.url
                            Glide.with(it)
                                .load(icon)
                                .into(it.binding.headerService.promotionLabel as AppCompatImageView)
                        }
                        presenter.view?.also {
                            val key = if (Locale.getDefault().language == "fr") "nameFr" else "name"
                            val name = service.getString(key)
                            (it.binding.headerService.numberLabel as MaterialTextView).text = name
                        }
                        presenter.view?.also {
                            // The saved remark prefills the field; a missing one leaves the field
                            // empty.
                            val note = presenter.request?.getString("remark") ?: ""
                            (it.binding.contentRemark.viewPager as TextInputEditText).setText(note)
                        }

                        // service specific details
                        when(service.getString("code")) {
                            "housekeepingdisasterstricked",
                            "housekeepingregular",
                            "housekeepingdeepcleaning" -> {
                                // Housekeeping first loads the available rooms (kind 12), which
                                // then loads the request's rooms (kind 10), so the label is built
                                // against the full room list.
                                GetAvailableRoomListUseCase.invoke(
                                    RecapPresenterCallback(presenter, 12),
                                    RecapPresenterCallback(presenter, 13)
                                )
                            }
                            "poolcleaning",
                            "poolopening" -> {
                                // Any other pool type leaves the pool type row unset.
                                when (presenter.request?.getString("poolType")) {
                                    "in-ground" -> presenter.view?.also {
                                        it.setTextPoolType(it.getString(R.string.select_service_alert_pool_type_in_ground))
                                    }
                                    "above-ground" -> presenter.view?.also {
                                        it.setTextPoolType(it.getString(R.string.select_service_alert_pool_type_above_ground))
                                    }
                                }
                                val poolWidth = presenter.request?.getNumber("poolWidth")?.toFloat() ?: 0f
                                val poolLength = presenter.request?.getNumber("poolLength")?.toFloat() ?: 0f
                                // Missing dimensions count as 0, and the area is truncated: 12.5
                                // by 20 gives 250, and 10.5 by 3.3 gives 34.
                                val poolSize = (poolWidth * poolLength).toInt()
                                presenter.view?.also {
                                    val poolSizeText = it.getString(R.string.totalAreaSquareFoot, poolSize.toString())
                                    it.binding.contentService.poolSizeLabel.text = poolSizeText
                                    it.binding.contentService.poolSizeLayout.isVisible = true
                                }
                                presenter.view?.also {
                                    it.binding.contentService.poolBrandLabel.text = presenter.request?.getString("poolBrand")
                                    it.binding.contentService.poolBrandLayout.isVisible = true
                                }
                            }
                            "layingsod",
                            "housesnowremoval",
                            "dethatching",
                            "autumnpackagebasic",
                            "icemeltsalt",
                            "lawnmowercatchup",
                            "aeration",
                            "roofsnowremoval",
                            "clearing",
                            "lawnmower" -> presenter.showArea()
                            "cedartrim" -> {
                                // Cedar trim shows the request photo in the map view instead of
                                // the rounded image used by showGutter, together with the line
                                // length and the shrub height.
                                val url = presenter.request?.getParseFile("photo")?.url
                                presenter.view?.showServiceMapView(url)
                                val lineLength = presenter.request?.get("lineLength")
                                val lineLengthText = presenter.view?.getString(R.string.x_meters, lineLength)
                                presenter.view?.setTextLine(lineLengthText)
                                presenter.view?.also {
                                    val shrubHeight = presenter.request?.getNumber("shrubHeight")
                                    val shrubHeightText = it.getString(R.string.x_feet, shrubHeight.toString())
                                    it.binding.contentService.shrubHeightLabel.text = shrubHeightText
                                    it.binding.contentService.shrubHeightLayout.isVisible = true
                                }
                            }
                            "carsnowremoval" -> {
                                presenter.showArea()
                                presenter.view?.also {
                                    it.binding.contentService.plateNumberLabel.text = presenter.request?.getString("carNumberPlate")
                                    it.binding.contentService.plateNumberLayout.isVisible = true
                                }
                                presenter.view?.also {
                                    it.binding.contentService.colorLabel.text = presenter.request?.getString("carColor")
                                    it.binding.contentService.colorLayout.isVisible = true
                                }
                                presenter.view?.also {
                                    it.binding.contentService.modelLabel.text = presenter.request?.getString("carModel")
                                    it.binding.contentService.modelLayout.isVisible = true
                                }
                            }
                            "windowguttercleaning" -> {
                                presenter.showFacadePhotoList()
                                presenter.showGutter("photo")
                            }
                            "springpackagebasic",
                            "springpackageadvanced",
                            "springpackagecomplete" -> {
                                // Spring packages load the service's checks; kind 14 handles the
                                // answer.
                                GetServiceCheckListUseCase.invoke(
                                    service,
                                    RecapPresenterCallback(presenter, 14),
                                    RecapPresenterCallback(presenter, 15)
                                )
                            }
                            "customrequest" -> {
                                // Custom requests show the remark as a description and load the
                                // request's photos through kind 16.
                                presenter.request?.also { currentRequest ->
                                    presenter.view?.also {
                                        it.binding.contentService.descriptionLabel.text = currentRequest.getString("remark")
                                        it.binding.contentService.descriptionLayout.isVisible = true
                                    }
                                    GetRequestPhotoListUseCase.invoke(
                                        currentRequest,
                                        RecapPresenterCallback(presenter, 16),
                                        RecapPresenterCallback(presenter, 17)
                                    )
                                }
                            }
                            "windowcleaning" -> presenter.showFacadePhotoList()
                            "autumnpackageadvanced" -> {
                                presenter.showArea()
                                presenter.showGutter("photoLine")
                            }
                            "autumnpackagecomplete" -> {
                                presenter.showArea()
                                presenter.showGutter("photoLine")
                                presenter.showFacadePhotoList()
                            }
                            "guttercleaning" -> presenter.showGutter("photo")
                        }
                    }
                }

                // Only after all details are queued does the view switch to the initial layout and
                // the price load start.
                presenter.view?.setState(RecapPresenter.RecapState.ShowPack.stateInitial)
                presenter.loadPrice()
            }
            7 -> {
                // Unchecked cast: the list holds PackPrice entries as loadPackList builds them.
                val list = input as List<PackPrice?>
                presenter.packPriceList = list
                presenter.view?.packAdapter?.notifyDataSetChanged()
            }
            10 -> {
                // Runs after kind 12 has set availableRoomArray; the label lists each requested
                // available room, one per line.
                val requestRoomList = input as List<RequestRoom>
                presenter.requestRoomArray = requestRoomList
                val roomLabel = RecapPresenter.getRoomLabel("\n", presenter.availableRoomArray, requestRoomList)
                presenter.view?.also { view ->
                    view.binding.contentService.houseKeepingLayout.isVisible = true
                    view.binding.contentService.houseKeepingLabel.text = roomLabel
                    // Click id 10 is attached here for editing rooms.
                    view.binding.contentService.editHouseKeepingButton.setOnClickListener(
                        RecapClickListener(view, 10)
                    )
                }
            }
            12 -> {
                presenter.availableRoomArray = input as List<Room>
                // Without a request id, an empty string is sent.
                val requestId = presenter.request?.objectId ?: ""
                GetRequestRoomListUseCase.invoke(
                    requestId,
                    RecapPresenterCallback(presenter, 10),
                    RecapPresenterCallback(presenter, 11)
                )
            }
            14 -> {
                // Service checks reuse the housekeeping layout, with click id 12 on its edit
                // button.
                val serviceCheckList = input as List<ServiceCheck>
                presenter.serviceCheckArray = serviceCheckList
                val serviceCheckLabel = RecapPresenter.getServiceCheckLabel("\n", serviceCheckList)
                presenter.view?.also { view ->
                    view.binding.contentService.houseKeepingLayout.isVisible = true
                    view.binding.contentService.houseKeepingLabel.text = serviceCheckLabel
                    view.binding.contentService.editHouseKeepingButton.setOnClickListener(
                        RecapClickListener(view, 12)
                    )
                }
            }
            16 -> {
                val photoList = input as List<RequestPhoto>
                // The URLs of the RequestPhoto files replace the facade photo list.
                presenter.view?.showFacadePhotoList(photoList.map { it.photo.url })
            }
            else -> {
                // Kinds 1, 8, 11, 13, 15 and 17, and any other unmatched kind, land here and must
                // carry a ParseException.
                val error = input as ParseException
                presenter.view?.handleError(error)
            }
        }
    }
}
