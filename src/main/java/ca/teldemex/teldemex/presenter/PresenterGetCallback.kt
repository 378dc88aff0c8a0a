/*
 * Routes the result of one Parse fetch to a presenter, choosing the handling by classId. Id 0
 * serves a SendReviewPresenter. Every other id serves a RequestDetailPresenter. On success the
 * matching progress tag is hidden and the presenter's state or view is updated. On failure the
 * exception goes to the view's handleError. For id 1 the fetched object is the request's service:
 * fetchService reads its icon, name and code, and takes the measurements from presenter.request,
 * so that request must already be loaded. Every UI step goes through presenter.view?, so a
 * detached view skips the drawing.
 */
package ca.teldemex.teldemex.presenter

import android.view.View
import ca.teldemex.teldemex.R
import com.bumptech.glide.Glide
import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject
import java.util.Locale

/**
 * target must be a SendReviewPresenter when classId is 0 and a RequestDetailPresenter for any
 * other id, since the casts in done are unchecked and a mismatched pair throws ClassCastException.
 */
class PresenterGetCallback(private val target: Any, private val classId: Int) : GetCallback<ParseObject> {

    override fun done(request: ParseObject?, e: ParseException?) {
        when (classId) {
            0 -> {
                // Only the fetchRequest progress is cleared here; the fetched object is not stored
                // on the presenter.
                val presenter = target as SendReviewPresenter
                if (e == null) {
                    presenter.view?.hideProgress("fetchRequest")
                } else {
                    presenter.view?.handleError(e)
                }
            }
            1 -> {
                val presenter = target as RequestDetailPresenter
                if (e == null) {
                    fetchService(presenter, request!!)
                } else {
                    presenter.view?.handleError(e)
                }
                // This block runs after the success and the error branch alike. With a null
                // request, code is null, so the else arm loads the photo of presenter.request.
                presenter.view?.let {
                    // Services with a stock cover show it; the others show the request's own photo
                    val code = request?.getString("code")
                    val url = when (code) {
                        "housekeepingdisasterstricked", "poolcleaning", "poolopening", "housekeepingregular", "customrequest", "housekeepingdeepcleaning", "windowcleaning" ->
                            request?.getParseFile("cover")?.url
                        else -> presenter.request?.getParseFile("photo")?.url
                    }
                    Glide.with(it).load(url).into(it.binding.backgroundView)
                }
            }
            2 -> {
                val presenter = target as RequestDetailPresenter
                if (e == null) {
                    presenter.view?.hideProgress("fetchRequest")
                    // Case 2 does not replace presenter.request, so buttons and title are rebuilt
                    // from the request the presenter already holds.
                    presenter.refreshButtons()
                    presenter.refreshTitle()
                } else {
                    presenter.view?.handleError(e)
                }
            }
            3 -> {
                val presenter = target as RequestDetailPresenter
                if (e == null) {
                    presenter.view?.hideProgress("fetchRequest")
                    // The fetched object replaces presenter.request before refreshButtons, so the
                    // buttons reflect the freshly fetched state.
                    presenter.request = request
                    presenter.refreshButtons()
                } else {
                    presenter.view?.handleError(e)
                }
            }
            4 -> {
                val presenter = target as RequestDetailPresenter
                if (e == null) {
                    presenter.view?.hideProgress("fetchRequest")
                    presenter.request = request
                    presenter.refreshButtons()
                } else {
                    presenter.view?.handleError(e)
                }
            }
            else -> {
                // Any id other than 0 to 4, including negative ones, gets the same handling as ids
                // 3 and 4.
                val presenter = target as RequestDetailPresenter
                if (e == null) {
                    presenter.view?.hideProgress("fetchRequest")
                    presenter.request = request
                    presenter.refreshButtons()
                } else {
                    presenter.view?.handleError(e)
                }
            }
        }
    }

    /**
     * service is the object fetched for id 1. The service supplies the icon, label and code, while
     * every measurement shown (lineLength, shrubHeight, surface, car and pool fields) is read from
     * presenter.request.
     */
    private fun fetchService(presenter: RequestDetailPresenter, service: ParseObject) {
        presenter.view?.hideProgress("fetchService")
        presenter.view?.let {
            val icon = service.get("icon") as? ParseFile
            Glide.with(it).load(icon?.url).into(it.binding.serviceIcon)
        }
        // Only the language part of the locale is compared, so fr_CA and fr_FR both use nameFr,
        // and every other language uses name.
        if (Locale.getDefault().language == "fr") {
            presenter.view?.let { it.binding.serviceLabel.text = service.get("nameFr") as? String }
        } else {
            presenter.view?.let { it.binding.serviceLabel.text = service.get("name") as? String }
        }
        // The code picks the extra rows to show. Window services add window details, and
        // windowguttercleaning also shows lineLength as the total area. The autumn packages show
        // the surface, and the advanced and complete packages add the line length. carsnowremoval
        // reveals its plate, colour and model rows. customrequest adds nothing, while layingsod
        // and any unknown code fall back to the surface row.
        when (service.getString("code")) {
            "windowcleaning" -> presenter.showWindow(service)
            "windowguttercleaning" -> {
                presenter.showWindow(service)
                presenter.view?.let { it.showTotalArea(it.getString(R.string.x_meters, presenter.request?.get("lineLength"))) }
            }
            "cedartrim" -> {
                presenter.view?.let {
                    val shrubHeight = it.getString(R.string.x_feet, presenter.request?.get("shrubHeight"))
                    it.binding.heightIcon.visibility = View.VISIBLE
                    it.binding.heightLabel.visibility = View.VISIBLE
                    it.binding.heightLabel.text = shrubHeight
                }
                presenter.view?.let { it.showTotalArea(it.getString(R.string.x_meters, presenter.request?.get("lineLength"))) }
            }
            "guttercleaning" -> {
                presenter.view?.let { it.showTotalArea(it.getString(R.string.x_meters, presenter.request?.get("lineLength"))) }
            }
            "autumnpackagebasic" -> showSurface(presenter)
            "autumnpackageadvanced" -> {
                showSurface(presenter)
                presenter.view?.let { it.showTotalLine(it.getString(R.string.x_meters, presenter.request?.get("lineLength"))) }
            }
            "autumnpackagecomplete" -> {
                showSurface(presenter)
                presenter.view?.let { it.showTotalLine(it.getString(R.string.x_meters, presenter.request?.get("lineLength"))) }
                presenter.showWindow(service)
            }
            "carsnowremoval" -> {
                presenter.view?.let { it.binding.plateNumberLabel.text = presenter.request?.getString("carNumberPlate") }
                presenter.view?.let { it.binding.colorLabel.text = presenter.request?.getString("carColor") }
                presenter.view?.let { it.binding.modelLabel.text = presenter.request?.getString("carModel") }
                presenter.view?.let {
                    it.binding.plateNumberLabel.visibility = View.VISIBLE
                    it.binding.plateNumberIcon.visibility = View.VISIBLE
                }
                presenter.view?.let {
                    it.binding.colorLabel.visibility = View.VISIBLE
                    it.binding.colorIcon.visibility = View.VISIBLE
                }
                presenter.view?.let {
                    it.binding.modelLabel.visibility = View.VISIBLE
                    it.binding.modelIcon.visibility = View.VISIBLE
                }
            }
            "poolopening", "poolcleaning" -> showPool(presenter)
            "housekeepingdisasterstricked", "housekeepingregular", "housekeepingdeepcleaning" -> {
                // Rooms are loaded by a separate asynchronous call keyed on requestId, and each
                // room is added to the view as the list arrives. A failure is reported through
                // handleError and shows no rooms.
                presenter.getRequestRoomListUseCase(presenter.requestId, { bundledRequestRoomList ->
                    bundledRequestRoomList.forEach {
                        presenter.view?.showRoom(it)
                    }
                }, {
                    presenter.view?.handleError(it)
                })
            }
            "customrequest" -> {
            }
            "layingsod" -> showSurface(presenter)
            else -> showSurface(presenter)
        }
    }

    /**
     * The surface value of presenter.request is formatted with the square-foot string and shown as
     * the total area.
     */
    private fun showSurface(presenter: RequestDetailPresenter) {
        presenter.view?.let { it.showTotalArea(it.getString(R.string.totalAreaSquareFoot, presenter.request?.get("surface"))) }
    }

    private fun showPool(presenter: RequestDetailPresenter) {
        // A poolType other than the two listed values, or a missing one, shows no pool type row.
        when (presenter.request?.getString("poolType")) {
            "in-ground" -> presenter.view?.let { it.showPoolType(it.getString(R.string.select_service_alert_pool_type_in_ground)) }
            "above-ground" -> presenter.view?.let { it.showPoolType(it.getString(R.string.select_service_alert_pool_type_above_ground)) }
        }
        val width = presenter.request?.getNumber("poolWidth")?.toFloat() ?: 0f
        val length = presenter.request?.getNumber("poolLength")?.toFloat() ?: 0f
        // A missing width or length counts as 0, giving an area of 0. The product is truncated,
        // not rounded: a width of 12.5 and a length of 10.3 give 128.75, which is shown as 128.
        val poolArea = (width * length).toInt()
        presenter.view?.let { it.showTotalArea(it.getString(R.string.totalAreaSquareFoot, poolArea.toString())) }
        presenter.view?.let {
            val poolBrand = presenter.request?.getString("poolBrand")
            it.binding.poolBrandIcon.visibility = View.VISIBLE
            it.binding.poolBrandLabel.visibility = View.VISIBLE
            it.binding.poolBrandLabel.text = poolBrand
        }
    }

}
