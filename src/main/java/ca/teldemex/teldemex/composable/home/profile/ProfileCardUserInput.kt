/*
 * Sealed input for ProfileCardUpdater; User pairs a PublicUser with the role whose rating is
 * shown.
 */
package ca.teldemex.teldemex.composable.home.profile

import ca.teldemex.teldemex.model.PublicUser

sealed class ProfileCardUserInput {

    data class User(
        val publicUser: PublicUser,
        val userType: PublicUser.Type
    ) : ProfileCardUserInput()

}
