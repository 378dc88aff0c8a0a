/*
 * Writes one query result into the shared PublicUserViewModel flows, with classId choosing how the
 * untyped value is read. For 0, the value is a PublicUser that fills the profile card input and
 * the title. For any other classId, the value is a list of reviews that fills the review title and
 * the review items.
 */
package ca.teldemex.teldemex.composable.home.publicWorker

import ca.teldemex.teldemex.composable.home.profile.ProfileCardUserInput
import ca.teldemex.teldemex.model.PublicUser
import ca.teldemex.teldemex.model.Review
import ca.teldemex.teldemex.R

class PublicUserSetupCallback(
    private val model: PublicUserViewModel,
    private val type: PublicUser.Type,
    private val classId: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (classId) {
            0 -> {
                val publicUser = value as PublicUser
                val userInput = ProfileCardUserInput.User(publicUser, type)
                model.profileCardUserInput.value = userInput
                model.title.value =
                    model.context.getString(R.string.public_user_title, publicUser.firstName)
            }

            else -> {
                val reviewList = value as List<Review>

                model.apply {
                    // An empty list still sets a title, the no-review message, and replaces the
                    // items with an empty list.
                    reviewTitle.value = if (reviewList.isEmpty())
                        context.getString(R.string.public_user_no_review)
                    else context.getString(R.string.public_user_review)

                    reviewItemList.value = reviewList.map {
                        // The shown name and picture belong to the review's author as given by
                        // from: a review from a worker shows the worker, any other shows the
                        // customer.
                        val publicUser = if (it.from == Review.From.WORKER) it.publicWorker else it.publicCustomer
                        val date = dateFormater.format(it.createdAt)
                        ReviewItem(
                            it.id,
                            publicUser.profilePictureUrl,
                            it.rate.toFloat(),
                            labelFirstNameDate = publicUser.firstName + ", " + date,
                            it.text,
                        )
                    }
                }
            }
        }
    }
}
