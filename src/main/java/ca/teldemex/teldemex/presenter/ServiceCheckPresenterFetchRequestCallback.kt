/*
 * Handles the asynchronous steps of loading a service's check list for a ServiceCheckPresenter,
 * and id chooses the role. Id 0 receives the fetched ParseObject. Id 2 receives the loaded
 * ServiceCheck list. Ids 1, 3 and any other id receive a ParseException. Branch 0 starts the list
 * load with new instances 2 and 3 as its success and error handlers, so control runs from 0 to
 * either 2 or 3.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.model.ServiceCheck
import ca.teldemex.teldemex.usecase.GetServiceCheckListUseCase
import com.parse.ParseException
import com.parse.ParseObject
import java.util.Locale

class ServiceCheckPresenterFetchRequestCallback(private val presenter: ServiceCheckPresenter, private val id: Int) :
    Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        when (id) {
            0 -> {
                // The cast throws ClassCastException if this id is given anything but a
                // ParseObject.
                value as ParseObject

                val service = value.getParseObject("service")
                // With no linked "service" there is nothing to load, so only the refresh indicator
                // is hidden.
                if (service != null) {
                    presenter.view?.binding?.swipeContainer?.isRefreshing =
                        true

                    GetServiceCheckListUseCase.invoke(
                        service,
                        ServiceCheckPresenterFetchRequestCallback(presenter, 2),
                        ServiceCheckPresenterFetchRequestCallback(presenter, 3)
                    )
                } else {
                    presenter.view?.hideRefreshProgress()
                }

                return Unit
            }

            1 -> {
                value as ParseException

                presenter.view?.hideRefreshProgress()
                presenter.view?.handleError(value)

                return Unit
            }

            2 -> {
                value as List<ServiceCheck>

                // Replaces the whole list. A device whose language is "fr" gets each check's
                // nameFr, and any other language gets name.
                presenter.serviceCheckList = value.map {
                    ServiceCheckPresenterItem(
                        if (Locale.getDefault().language == "fr") it.nameFr else it.name
                    )
                }

                presenter.view?.hideRefreshProgress()
                // The adapter is notified only after serviceCheckList has been reassigned, so it
                // reads the new rows.
                presenter.view?.adapter?.notifyDataSetChanged()

                return Unit
            }

            else -> {
                value as ParseException

                // show error
                presenter.view?.hideRefreshProgress()
                presenter.view?.handleError(value)

                return Unit
            }
        }
    }
}
