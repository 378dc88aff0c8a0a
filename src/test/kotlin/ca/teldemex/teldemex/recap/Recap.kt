package ca.teldemex.teldemex.recap

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ca.teldemex.teldemex.activity.RecapActivity
import ca.teldemex.teldemex.model.PackPrice
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.testing.TestUser
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/** Draft requests, saved cards and the recap screen, shared by the recap/payment tests. */
object Recap {
    fun serviceId(code: String): String = Backend.find("Services", mapOf("code" to code)).first().getString("objectId")

    /** A draft lawn-mowing request of 5000 sq ft (or `surface`), as the ordering screens leave it before the packs. */
    fun draftRequest(customer: TestUser, code: String = "lawnmower", surface: Int = 5000): String = Backend.createObject("Request", mapOf(
        "customer" to Backend.pointer("_User", customer.id), "service" to Backend.pointer("Services", serviceId(code)),
        "serviceId" to serviceId(code), "state" to "draft", "surface" to surface, "address" to "123 Main Street"))

    /** A saved card (the payment stand-in's rows); `paid` lets its charges succeed (master key). */
    fun card(customer: TestUser, last4: String, isDefault: Boolean, paid: Boolean = false): String = Backend.createObject("PaymentMethod", mapOf(
        "user" to Backend.pointer("_User", customer.id), "brand" to "Visa", "last4" to last4, "expiredMonth" to 12,
        "expiredYear" to 2031, "isDefault" to isDefault, "walletType" to "", "testChargeSucceeds" to paid))

    fun packs(customer: TestUser, requestId: String): List<JSONObject> =
        (Backend.callFunction("GetPackPriceList", mapOf("requestId" to requestId), customer.sessionToken) as JSONArray).let { list ->
            (0 until list.length()).map { list.getJSONObject(it) }
        }

    fun total(customer: TestUser, requestId: String, pack: JSONObject, promotionCodeId: String? = null): String {
        val price = Backend.callFunction("GetOrderPrice", mapOf("requestId" to requestId, "servicePackId" to pack.getString("servicePackId"),
            "promotionCodeId" to promotionCodeId), customer.sessionToken) as JSONObject
        return String.format(Locale.getDefault(), "%.2f $", price.getDouble("totalPrice"))
    }

    fun packPrice(pack: JSONObject) = PackPrice(pack.getInt("position"), pack.getInt("number"), pack.getDouble("orderPrice"),
        pack.getDouble("originalOrderPrice"), pack.getInt("percent"), pack.getString("servicePackId"))

    /** The recap as the pack screen opens it (extra_request_id + extra_service_pack), loaded. */
    fun open(customer: TestUser, requestId: String, pack: JSONObject?, betId: String? = null): RecapActivity {
        Backend.signIn(customer)
        val intent = Intent(RuntimeEnvironment.getApplication(), RecapActivity::class.java).putExtra("extra_request_id", requestId)
        pack?.let { intent.putExtra("extra_service_pack", packPrice(it)) }
        betId?.let { intent.putExtra("EXTRA_BET_ID", it) }
        return loaded(AppRule.launch(intent))
    }

    /** Waits until the request, its price and the payment method call have come back. */
    fun loaded(recap: RecapActivity): RecapActivity {
        AppRule.waitUntil("the recap's price") { recap.binding.contentPayment.totalLabel.text.isNotEmpty() }
        AppRule.waitUntil("the recap's pack list") { recap.presenter.betId != null || (recap.binding.contentPack.roomName as RecyclerView).adapter!!.itemCount > 0 }
        return recap
    }

    /** Row `position` of the recap's pack list, laid out. */
    fun packRow(recap: RecapActivity, position: Int): View {
        val list = recap.binding.contentPack.roomName as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Confirm until the pay step (pay, Google Pay or add-card button shown). */
    fun toPayStep(recap: RecapActivity) {
        repeat(4) {
            if (recap.binding.confirmButton.visibility == View.VISIBLE) recap.binding.confirmButton.performClick()
        }
        AppRule.waitUntil("the pay step") { recap.binding.confirmButton.visibility != View.VISIBLE }
    }

}
