package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.SelectSubServiceActivity

import com.parse.ParseObject
import com.parse.ParseQuery

import java.util.ArrayList

class SelectSubServicePresenter {
    var view: SelectSubServiceActivity? = null
    var rootService: ParseObject? = null
    var serviceList: ArrayList<ParseObject>? = null
    var request: ParseObject? = null

    fun loadList() {
        view?.binding?.viewPager?.isRefreshing = true
        val query = ParseQuery.getQuery<ParseObject>("Services")
        query.limit = 1000
        query.cachePolicy = ParseQuery.CachePolicy.CACHE_THEN_NETWORK
        query.orderByAscending("order")
        query.whereEqualTo("available", true)
        // Only available children of rootService are listed, sorted by "order". The
        // cache-then-network policy can deliver results twice.
        query.whereEqualTo("rootService", rootService)

        query.findInBackground { objects, e ->
            view?.run {
                binding.viewPager.isRefreshing = false

                if (e != null) {
                    handleError(e)
                } else {
                    // A null result is passed on as a null list, which replaces any earlier data
                    // in the adapter.
                    serviceList = if (objects != null) ArrayList<ParseObject>(objects) else null
                    viewPagerAdapter.loadData(serviceList)
                }
            }
        }
    }
}
