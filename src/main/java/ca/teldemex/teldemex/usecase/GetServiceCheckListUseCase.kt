/*
 * Queries the ServiceCheck rows that point at the given service, bypassing the query cache, and
 * maps each row to a ServiceCheck, with empty strings for missing names.
 */
package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.model.ServiceCheck
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

/**
 * The checks included in a service (ServiceCheck rows pointing at the service), in their "order".
 */
object GetServiceCheckListUseCase {
    /**
     * The callbacks return Any?, so lambdas ending in any expression fit, and their results are
     * ignored.
     */
    fun invoke(service: ParseObject, onSuccess: (List<ServiceCheck>) -> Any?, onError: (ParseException) -> Any?) {
        ParseQuery.getQuery<ParseObject>("ServiceCheck").apply {
            whereEqualTo("service", service)
            orderByAscending("order")
            cachePolicy = ParseQuery.CachePolicy.NETWORK_ONLY
            findInBackground { list, e ->
                if (e != null) {
                    onError(e)
                } else {
                    onSuccess(list.map { ServiceCheck(it.objectId, it.getString("name") ?: "", it.getString("nameFr") ?: "") })
                }
            }
        }
    }
}
