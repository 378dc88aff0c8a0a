/*
 * Lets the customer pick a top-level service and turns that choice into a saved draft request.
 * loadList fetches the available root services in "order" order and hands them to the shared find
 * callback, while the fragment's adapter reads serviceList. A click on a service opens the
 * sub-service screen for a root service, or saves at once, or first shows a multi-choice dialog of
 * the service's options. The presenter is itself that dialog's click listener, so options and
 * selectedOption are state shared by handleServiceClicked, onClick and saveRequestAndLaunchNext.
 * Saving fills request and then opens the address screen with the request's id.
 */
package ca.teldemex.teldemex.presenter

import android.content.DialogInterface
import android.content.Intent

import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.SelectSubServiceActivity
import ca.teldemex.teldemex.activity.NewSelectAddressActivity
import ca.teldemex.teldemex.fragment.SelectServiceFragment
import ca.teldemex.teldemex.util.AnalyticsHelper
import ca.teldemex.teldemex.util.isSuperiorOrEqualTo

import com.parse.ParseACL
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class SelectServicePresenter : DialogInterface.OnMultiChoiceClickListener {
    @JvmField var view: SelectServiceFragment? = null
    lateinit var request: ParseObject
    lateinit var serviceList: ArrayList<ParseObject>
    /**
     * Option maps of the last clicked service; once the dialog is built, it holds only the listed
     * ones, so dialog positions index straight into it.
     */
    var options: ArrayList<HashMap<String, Any?>>? = null
    /**
     * Options checked in the dialog, added and removed as they are toggled; on save they become
     * the request's remark.
     */
    lateinit var selectedOption: ArrayList<HashMap<String, Any?>>

    @JvmField var selectedServiceId: String? = null

    /** A new draft request; the service screen opened from the recap puts the edited request in [request]. */
    constructor(view: SelectServiceFragment) {
        this.view = view
        request = ParseObject("Request")
        serviceList = ArrayList()
        selectedOption = ArrayList()
    }

    fun onSwipeToRefresh() {
        loadList()
    }

    fun loadList() {
        (view?._binding?.roomName as SwipeRefreshLayout?)?.isRefreshing = true

        val query = ParseQuery.getQuery<ParseObject>("Services")
        query.limit = 1000
        // With CACHE_THEN_NETWORK, Parse can call the callback twice: first with cached results,
        // then with network results.
        query.cachePolicy = ParseQuery.CachePolicy.CACHE_THEN_NETWORK
        query.orderByAscending("order")
        query.whereEqualTo("available", true)
        // Only root services are listed; sub-services point at their root through rootService and
        // are loaded by SelectSubServicePresenter.
        query.whereDoesNotExist("rootService")

        query.findInBackground(PresenterFindCallback(this, 6))
    }

    /**
     * The list callback in its Kotlin form (services with a "newOption" only). loadList uses the
     * shared list callback (case 6), which keeps the version rule and also opens the service given
     * in selectedServiceId.
     */
    private fun onServiceListLoaded(objects: List<ParseObject>?, e: ParseException?) {
            val ref = WeakReference(this)
            ref.get()!!.view?.run {
                (_binding!!.roomName as SwipeRefreshLayout).isRefreshing = false

                if (e != null) {
                    handleError(e)
                } else {
                    if (objects != null) {
                        val objectsWithOptions = objects.filter {
                            it.containsKey("newOption")
                        }

                        ref.get()!!.serviceList = ArrayList<ParseObject>(objectsWithOptions)

                        adapter.notifyDataSetChanged()
                    }
                }
            }
    }

    fun handleServiceClicked(service: ParseObject, finishAfterSave: Boolean) {
        // newOption must be a map whose "options" entry is a list of option maps; any other shape
        // casts to null and takes the no-dialog path.
        options = (service.get("newOption") as? HashMap<*, *>)
            ?.get("options") as? ArrayList<HashMap<String, Any?>>

        val title = (service.get("newOption") as? HashMap<*, *>)
            ?.get(if (Locale.getDefault().language == "fr") "titleFr" else "title") as? String

        // Without both options and a title in the current language, no dialog is shown.
        if (options == null || title == null) {
            if (service.getBoolean("isRootService")) {
                val intent = Intent(view?.context, SelectSubServiceActivity::class.java)
                // The root service travels in the intent so the sub-service screen can query its
                // children.
                intent.putExtra("rootService", service)
                view?.activity?.startActivity(intent)
                java.util.Timer("finish", false).also { timer -> timer.schedule(object : java.util.TimerTask() {
                    override fun run() {
                        // The timer's thread ends with its one task.
                        timer.cancel()
                    }
                }, 500) }
            } else {
                saveRequestAndLaunchNext(service, finishAfterSave)
            }
        } else {
            view?.context?.let { context ->
                view?.let { fragment ->
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(title)
                    val items = mutableListOf<String>()
                    val listed = ArrayList<HashMap<String, Any?>>()
                    options?.forEachIndexed { index, option ->

                        val minVersion = option["minVersionAndroid2"] as? String
                        // An option is listed only if it has minVersionAndroid2, the fragment's
                        // versionName passes isSuperiorOrEqualTo against it, and it has a name in
                        // the current language; an option with no minVersionAndroid2 is never
                        // shown.
                        minVersion?.let { min ->
                            fragment.versionName?.let { current ->
                                if (current.isSuperiorOrEqualTo(min)) {
                                    (option[if (Locale.getDefault().language == "fr") "nameFr" else "name"] as? String)?.let {
                                        items.add(it)
                                        listed.add(option)
                                    }
                                }
                            }
                        }

                    }
                    // The dialog's positions are those of the listed options.
                    options = listed
                    // The "other" entry is always last, so its index equals options.size and
                    // onClick ignores it.
                    items.add(fragment.getString(R.string.other_option))
                    // Every item starts unchecked, and each toggle is reported to onClick on this
                    // presenter.
                    builder.setMultiChoiceItems(items.toTypedArray(), BooleanArray(items.size) { false }, this)

                    // The positive button saves whether any option is checked or not.
                    builder.setPositiveButton(R.string.option_popup_positive_button) { _, _ ->
                        saveRequestAndLaunchNext(service, finishAfterSave)
                    }

                    // Create the AlertDialog
                    val dialog = builder.create()
                    dialog.show()
                }
            }
        }
    }

    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        // The checked index is looked up in the listed options by position. Indices at or past
        // options.size (the "other" entry) add nothing.
        if (which < options?.size ?: 0)
            // remove matches by map equality, so unchecking drops the same option map that
            // checking added.
            options?.get(which)?.let { if (isChecked) selectedOption.add(it) else selectedOption.remove(it) }
    }

    fun saveRequestAndLaunchNext(service: ParseObject, finishAfterSave: Boolean) {
        val paramsName = HashMap<String, Any>()
        service.get("name")?.let {
            paramsName["name"] = it
        }
        paramsName["objectId"] = service.objectId

        // A missing or non-string field is tracked as an empty string.
        val code = (service.get("code") as? String) ?: ""
        val name = (service.get("name") as? String) ?: ""
        val nameFr = (service.get("nameFr") as? String) ?: ""

        val params = mapOf(
            "code" to code,
            "name" to name,
            "nameFr" to nameFr
        )
        AnalyticsHelper.track("customer_select_service", params)


        val request = request
        request.put("customer", ParseUser.getCurrentUser())
        request.put("service", service)
        request.put("serviceId", service.objectId)
        request.put("state", "draft")

        // ParseACL(user) gives read and write access to the current user only.
        request.acl = ParseACL(ParseUser.getCurrentUser())
        var remark = ""
        if (selectedOption.isNotEmpty()) {
            // Each checked name is lowercased and the names are joined with ", " in the order they
            // were checked; e.g. "Cleaning" then "Windows" gives "cleaning, windows".
            selectedOption.forEachIndexed { index, it ->
                var tempItemName = it[if (Locale.getDefault().language == "fr") "nameFr" else "name"] as? String
                tempItemName = tempItemName?.let { itemName ->
                    itemName.substring(0, 1).lowercase(Locale.getDefault()) + itemName.substring(1).lowercase(Locale.getDefault())
                }
                remark += if (index == selectedOption.size - 1) {
                    tempItemName
                } else {
                    "$tempItemName, "
                }
            }
            // Only the first character of the whole remark is capitalised, so the example becomes
            // "Cleaning, windows".
            remark = (remark.substring(0, 1).uppercase(Locale.getDefault()) + remark.substring(1).lowercase(Locale.getDefault()))
            request.put("remark", remark)
        }

        // The same "saveRequest" key is passed to showProgress and hideProgress so they pair up.
        view?.baseActivity?.showProgress("saveRequest")
        request.saveInBackground { e ->
            view?.baseActivity?.hideProgress("saveRequest")
            if (e == null) {
                val intent = Intent(view?.context, NewSelectAddressActivity::class.java)
                // The address screen gets only the objectId, which the request has once this save
                // succeeds.
                intent.putExtra("extra_request_id", request.objectId)
                view?.activity?.startActivity(intent)

                if (finishAfterSave) {
                    java.util.Timer("finish", false).also { timer -> timer.schedule(object : java.util.TimerTask() {
                        override fun run() {
                            // The timer's thread ends with its one task.
                            timer.cancel()
                        }
                    }, 500) }
                }
            } else {
                view?.handleError(e)
            }
        }

    }
}
