/*
 * Copies a PublicUser's picture URL, first name, role-based rating and sign-up year into the card
 * view model; any input other than ProfileCardUserInput.User leaves it unchanged.
 */
package ca.teldemex.teldemex.composable.home.profile

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.model.PublicUser
import java.util.Calendar

/**
 * Fills the card's view model from the given input.
 */
fun ProfileCardUpdater(
    viewModel: ProfileCardViewModel,
    input: ProfileCardUserInput
) {
    (input as? ProfileCardUserInput.User)?.let { user ->

        // Update passed state
        user.publicUser.let { publicUser ->

            viewModel.profilePictureUrl.value = publicUser.profilePictureUrl

            // Only the first name is set here, unlike the joined full name on the profile screen.
            viewModel.name.value = publicUser.firstName

            // No rating is shown while there are no reviews for the given role
            viewModel.rating.value = when (user.userType) {
                PublicUser.Type.WORKER -> {
                    // The review count gates the rating, e.g. reviewsWorkerNumber 0 gives null
                    // whatever ratingWorker holds.
                    if (publicUser.reviewsWorkerNumber != 0)
                        publicUser.ratingWorker.toFloat()
                    else
                        null
                }
                PublicUser.Type.CUSTOMER -> {
                    if (publicUser.reviewsCustomerNumber != 0)
                        publicUser.ratingCustomer.toFloat()
                    else
                        null
                }
            }

            // Only the year of createdAt reaches the label, e.g. a creation date in 2019 passes
            // "2019"; the calendar uses the device's default time zone.
            viewModel.memberSinceLabel.value = viewModel.context.getString(
                R.string.member_since_label,
                Calendar.getInstance()
                    .apply { time = publicUser.createdAt }[Calendar.YEAR].toString()
            )

        }

    }
}
