/*
 * Loads one bet by id and fills the detail model's observable labels from it, after storing the
 * navigation callbacks on the model. On success the bet, worker profile card, date, price and
 * message are written; failures go to the model's handleException.
 */
package ca.teldemex.teldemex.composable.home.betDetail

import ca.teldemex.teldemex.composable.home.profile.ProfileCardUserInput
import ca.teldemex.teldemex.model.PublicUser
import ca.teldemex.teldemex.util.toStringWithPrice
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

fun setupBetDetail(
    model: BetDetailViewModel,
    betId: String,
    onNavigateUp: () -> Unit,
    navigateRecapActivity: (requestId: String, betId: String) -> Unit
) {
    model.navigateUp = onNavigateUp
    model.navigateRecapActivity = navigateRecapActivity

    // French is chosen only when the device language code is "fr", and US English otherwise. Both
    // patterns show the weekday, day, short month and a 24-hour time such as 14h05, in Toronto
    // time.
    val dateFormat = if (Locale.getDefault().language == "fr") {
        SimpleDateFormat("EEEE d MMM 'à' HH'h'mm", Locale.FRENCH).apply {
            timeZone = TimeZone.getTimeZone("America/Toronto")
        }
    } else {
        SimpleDateFormat("EEEE d MMM 'at' HH'h'mm", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("America/Toronto")
        }
    }

    dateFormat.timeZone = TimeZone.getTimeZone("America/Toronto")

    model.getBetUseCase.execute(
        id = betId,
        onSuccess = { bet ->
            model.bet = bet
            model.profileCardUserInput.value = ProfileCardUserInput.User(bet.publicWorker, PublicUser.Type.WORKER)
            model.dateLabel.value = dateFormat.format(bet.date)
            model.priceLabel.value = bet.price.toStringWithPrice()
            model.message.value = bet.message
        },
        onError = model::handleException
    )
}
