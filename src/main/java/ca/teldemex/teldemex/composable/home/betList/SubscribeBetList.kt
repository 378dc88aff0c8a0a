/*
 * Subscribes to the bets of one request and replaces the whole item list on each update, after
 * storing the click callback on the model.
 */
package ca.teldemex.teldemex.composable.home.betList

import ca.teldemex.teldemex.util.toStringWithPrice

fun subscribeBetList(
    model: BetListViewModel,
    requestId: String,
    onBetClicked: (betId: String) -> Unit
) {
    model.betClicked = onBetClicked
    // The subscription stays open until the model's onCleared unsubscribes, and errors go to
    // handleException.
    model.subscribeBetListUseCase.subscribe(
        requestId,
        {
            // Map each received bet to the item shown in the list
            model.betItemList.value = it.map { bet ->
                BetItem(
                    id = bet.id,
                    profilePicture = bet.publicWorker.profilePictureUrl,
                    firstName = bet.publicWorker.firstName,
                    date = model.formatter.format(bet.date),
                    amount = "${bet.price.toStringWithPrice()} + tx"
                )
            }
        },
        { model.handleException(it) }
    )
}
