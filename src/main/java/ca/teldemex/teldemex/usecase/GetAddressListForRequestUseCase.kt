/*
 * Returns the current user's addresses in the order chosen for one request. It first fetches every
 * Address object owned by the current user. Only if that succeeds does it call the
 * "GetAddressOrderForRequest" cloud function for the request's id and position pairs. It then
 * matches each pair's id against the fetched list. An error from either step goes to onError and
 * stops the chain.
 */
package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.model.AddressOrder
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import ca.teldemex.teldemex.util.ParseConstants

object GetAddressListForRequestUseCase {
    operator fun invoke(
        onSuccess: (List<ParseObject>) -> Unit,
        onError: (ParseException) -> Unit,
        requestId: String,
    ) {
        ParseQuery.getQuery<ParseObject>(ParseConstants.addressClassName).apply {
            whereEqualTo(ParseConstants.user, ParseUser.getCurrentUser());
            findInBackground { list, e ->
                if (e == null) {
                    val params = HashMap<String, Any?>().apply {
                        put("requestId", requestId)
                    }

                    ParseCloud.callFunctionInBackground<List<HashMap<String, Any?>>>("GetAddressOrderForRequest", params) { response, exception ->
                        if (exception == null) {
                            // These casts need each response map to hold addressId as a String and
                            // position as a Number. For example, entries for ids B, X, A checked
                            // against user addresses A and B produce [B, A].
                            val addressOrderList = response.map { data ->
                                AddressOrder(
                                    addressId = data["addressId"] as String,
                                    position = data["position"] as Number,
                                )
                            }
                            // Addresses follow the order given by the cloud function; unknown ids are skipped
                            onSuccess(
                                addressOrderList.mapNotNull { addressOrder ->
                                    list!!.find { it.objectId == addressOrder.addressId }
                                }
                            )
                        } else {
                            onError(exception)
                        }
                    }
                } else {
                    onError(e)
                }
            }
        }
    }
}
