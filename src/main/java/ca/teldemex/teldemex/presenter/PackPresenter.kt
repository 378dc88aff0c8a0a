package ca.teldemex.teldemex.presenter

import android.content.Intent

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.PackActivity
import ca.teldemex.teldemex.activity.RecapActivity
import ca.teldemex.teldemex.activity.SelectDatePreferenceActivity
import ca.teldemex.teldemex.model.PackPrice

import com.parse.ParseObject
import com.parse.ParseQuery

/**
 * The service packs offered for a request (1 visit, or N visits at a reduced rate): [view] is the
 * screen, [packList] the `ServicePack` rows.
 */
class PackPresenter(var view: PackActivity?) : PackAdapterPresenter {
    var packList: List<ParseObject> = ArrayList()
    var requestId: String? = null
    var selectedPosition = 0

    fun loadPackList() {
        view?.binding?.swipeContainer?.isRefreshing = true
        ParseQuery.getQuery<ParseObject>("ServicePack").orderByAscending("order").findInBackground { list, e ->
            if (e == null) PackFetchCallback(this, 0).invoke(list) else PackFetchCallback(this, 1).invoke(e)
        }
    }

    /** The chosen pack goes with the request to the date preferences, then to the recap. */
    fun onContinueClicked() {
        val view = view ?: return
        val pack = packList.getOrNull(selectedPosition) ?: return
        view.selectedPack = PackPrice(selectedPosition, pack.getInt("number"), 0, 0, pack.getInt("percent"), pack.objectId)
        view.datePreferenceLauncher.launch(Intent(view, SelectDatePreferenceActivity::class.java).putExtra("extra_request_id", requestId))
    }

    /** Result of the date preferences: saved → recap of the order with the chosen pack. */
    fun onDatePreferenceResult(ok: Boolean) {
        val view = view ?: return
        if (!ok) return
        view.startActivity(Intent(view, RecapActivity::class.java)
            .putExtra("extra_request_id", requestId)
            .putExtra("extra_service_pack", view.selectedPack))
    }

    override fun getCount(): Int = packList.size

    override fun getViewType(position: Int): Int = if (packList[position].getInt("number") == 1) 0 else 1

    override fun getPriceLabel(position: Int): String? =
        if (getViewType(position) == 0) view?.getString(R.string.pack_no_pack) else null

    override fun getInsteadOfLabel(position: Int): String? = null

    override fun getPercentLabel(position: Int): String = "- ${packList[position].getInt("percent")} %"

    override fun getNumberLabel(position: Int): String = packList[position].getInt("number").toString()

    override fun showSelected(position: Int): Boolean = position == selectedPosition

    override fun setSelected(position: Int) {
        selectedPosition = position
        view?.adapter?.notifyDataSetChanged()
    }
}
