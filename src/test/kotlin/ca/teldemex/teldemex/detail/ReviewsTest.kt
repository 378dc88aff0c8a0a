/*
 * Robolectric tests of reviews: a customer reviewing an ended job, a worker reading the reviews
 * they received, and a worker's public profile opened from an offer. Reviews are either created
 * directly in the backend with links to both _User and PublicUser objects, or sent through the
 * detail's review button and SendReviewActivity. The tests then check what the backend stored and
 * what each screen lists. The Compose screens (the offer and the public profile) are checked
 * through the compose rule; the View screens are checked through their bindings and adapters.
 */
package ca.teldemex.teldemex.detail

import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.BetDetailActivity
import ca.teldemex.teldemex.activity.PublicUserActivity
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.activity.ReviewActivity
import ca.teldemex.teldemex.activity.SendReviewActivity
import ca.teldemex.teldemex.account.Account
import ca.teldemex.teldemex.composable.home.publicWorker.PublicUserViewModel
import ca.teldemex.teldemex.lists.Lists
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.testing.TestUser
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J71-J73: reviews received, leaving one on an ended job, a public profile with its reviews. */
@RunWith(RobolectricTestRunner::class)
class ReviewsTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /** A review `customer` left about `worker`'s job. */
    private fun review(customer: TestUser, worker: TestUser, rate: Int, text: String) = Backend.createObject("Review", mapOf(
        "rate" to rate, "review" to text, "from" to "customer",
        "customer" to Backend.pointer("_User", customer.id), "worker" to Backend.pointer("_User", worker.id),
        "customer2" to Backend.pointer("PublicUser", Detail.publicUser(customer)), "worker2" to Backend.pointer("PublicUser", Detail.publicUser(worker))))

    /** The detail's review button, then the review screen: `rate` and `text` sent. */
    private fun sendReview(detail: RequestDetailActivity, rate: Float, text: String) {
        // Tapping the review button starts SendReviewActivity, which is launched from the started
        // intent.
        detail.binding.reviewButton.performClick()
        val send = AppRule.launch<SendReviewActivity>(AppRule.nextStarted(detail))
        send.findViewById<RatingBar>(R.id.rateBar).rating = rate
        send.findViewById<EditText>(R.id.reviewTextfield).setText(text)
        // Send is tapped only after the presenter holds the fetched request.
        AppRule.waitUntil("the request fetched") { send.presenter.request?.isDataAvailable == true }
        send.findViewById<TextView>(R.id.sendButton).performClick()
        // The review screen finishing is taken as the sign that the review was saved.
        AppRule.waitUntil("the review saved") { send.isFinishing }
    }

    @Test fun customerReviewsTheEndedJob() {
        val customer = Backend.createUser()
        val worker = Lists.worker()
        val request = Detail.request(customer, "ended", Detail.placeDevice(), worker = worker)
        val detail = Detail.open(compose, customer, R.string.profile_fragment_customer_title, 2, 1)
        // The title names the worker, so "Test" is the worker's name as seeded.
        assertEquals("Test finished the job", detail.binding.actionBarTitle.text.toString())

        sendReview(detail, 4f, "Neat and on time")

        val saved = Backend.get("Request", request)
        val review = Backend.get("Review", saved.getJSONObject("reviewFromCustomer").getString("objectId"))
        // The rating bar's 4f is stored as the whole number 4, and from is "customer".
        assertEquals(4, review.getInt("rate"))
        assertEquals("Neat and on time", review.getString("review"))
        assertEquals("customer", review.getString("from"))
        assertEquals(worker.id, review.getJSONObject("worker").getString("objectId"))
        // The worker's rating follows the review, and the detail no longer offers one.
        assertEquals(4.0, Backend.get("_User", worker.id).getDouble("rateWorker"), 0.001)
        // Once a review exists, the detail hides its review button; the wait allows for the
        // reload.
        AppRule.waitUntil("the review button gone") { !Detail.visible(detail.binding.reviewButton) }
    }

    @Test fun workerSeesTheReviewsCustomersLeftNewestFirst() {
        val worker = Lists.worker()
        // The first two reviews are about this worker (5 and 3), and the third is about another
        // worker, so it is not counted. The expected rateWorker is (5 + 3) / 2 = 4.0, which
        // matches "Rating: 4.0 / 5" on the profile.
        review(Backend.createUser("firstName" to "Ann"), worker, 5, "Great work")
        review(Backend.createUser("firstName" to "Bob"), worker, 3, "A bit late")
        review(Backend.createUser(), Lists.worker(), 1, "Someone else's")
        AppRule.waitUntil("the worker's rating") { Backend.get("_User", worker.id).optDouble("rateWorker") == 4.0 }
        // The rating on the own profile opens the reviews received.
        val reviews = Account.fromProfile<ReviewActivity>(compose, worker, "Rating: 4.0 / 5")

        // Only the two reviews about this worker are listed.
        AppRule.waitUntil("the reviews") { reviews.adapter.itemCount == 2 }
        val list = reviews.binding.roomList.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }
        val first = (list as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        // Newest first, so Bob's review, created after Ann's, is on top.
        assertEquals("Bob", first.findViewById<TextView>(R.id.userFirstNameLabel).text.toString())
        assertEquals("A bit late", first.findViewById<TextView>(R.id.reviewLabel).text.toString())
    }

    /** The public profile lists the reviews customers left about the worker, not the one the worker wrote about a customer. */
    @Test fun workerCardOfAnOfferOpensTheirPublicProfile() {
        val worker = Lists.worker("firstName" to "Maya")
        review(Backend.createUser("firstName" to "Ann"), worker, 5, "Great work")
        review(Backend.createUser("firstName" to "Bob"), worker, 4, "Careful")
        Detail.request(Backend.createUser("firstName" to "Carl"), "ended", Detail.placeDevice(), worker = worker)
        // The worker reviews customer Carl on the ended job. This review is by the worker, not
        // about the worker, so the profile checked below must leave it out.
        sendReview(Detail.open(compose, worker, R.string.profile_fragment_worker_title, 2, 1), 2f, "Customer was not home")
        val customer = Backend.createUser()
        val service = Lists.serviceId("customrequest")
        // A pending custom request is created directly in the backend. The worker then makes an
        // offer on it, which the customer's detail shows through its offer button.
        val request = Backend.createObject("Request", mapOf("customer" to Backend.pointer("_User", customer.id),
            "service" to Backend.pointer("Services", service), "serviceId" to service, "state" to "pending", "address" to "5 Oak Avenue"))
        // The offer goes through the SendPriceToCustomer cloud function under the worker's
        // session, with a date 3 days ahead (3 × 86 400 seconds).
        Backend.callFunction("SendPriceToCustomer", mapOf("requestId" to request, "price" to 120, "message" to "Hello",
            "date" to java.time.Instant.now().plusSeconds(3 * 86_400).toString()), worker.sessionToken)
        val detail = Detail.open(compose, customer, R.string.profile_fragment_customer_title, 2, 1)
        AppRule.waitUntil("the offer button") { Detail.visible(detail.binding.seeBetButton) }

        detail.binding.seeBetButton.performClick()
        val offer = AppRule.launch<BetDetailActivity>(AppRule.nextStarted(detail))
        // The offer screen is Compose, so the wait polls its semantics tree, for up to 15 seconds,
        // until the worker's name appears.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Maya")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Maya").performClick()
        val profile = AppRule.nextStarted(offer)
        // Tapping the name starts the profile with the worker's PublicUser id, not their _User id.
        assertEquals(Detail.publicUser(worker), profile.getStringExtra("EXTRA_PUBLIC_USER_ID"))
        val screen = AppRule.launch<PublicUserActivity>(profile)

        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Careful")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Maya's profile").assertExists()
        compose.onNodeWithText(offer.getString(R.string.public_user_review)).assertExists()
        compose.onNodeWithText("Great work").assertExists()
        compose.onNodeWithText("Ann", substring = true).assertExists()
        // The single PublicUserViewModel is taken from the screen's ViewModelStore. Its list must
        // hold exactly the two customer reviews about Maya, whatever their order.
        val shown = screen.viewModelStore.keys().map { screen.viewModelStore[it] }.filterIsInstance<PublicUserViewModel>().single()
        assertEquals(setOf("Great work", "Careful"), shown.reviewItemList.value.map { it.text }.toSet())
    }
}
