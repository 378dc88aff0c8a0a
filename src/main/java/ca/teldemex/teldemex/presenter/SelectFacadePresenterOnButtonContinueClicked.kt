package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.util.showProgress
import com.parse.ParseObject

class SelectFacadePresenterOnButtonContinueClicked(
    private val presenter: SelectFacadePresenter,
    private val classId: Int
) : Function0<Unit> {
    override operator fun invoke() {

        // classId 0 marks the windows as upstairs. Any other value marks them as not upstairs.
        val upstair = when (classId) {
            0 -> { true }
            else -> false
        }
        // With no loaded request nothing happens, and the button shows no progress.
        val pRequest = this.presenter.request ?: return

        this.presenter.view?.let {
            it.binding.continueButton.showProgress()
        }

        // Sums windows over all kept photos. For example, photos with 3 and 2 windows give 5.
        var windowCount = 0
        this.presenter.photoList.forEach { o ->
            windowCount += o.getInt("windowCount")
        }

        pRequest.put("windowCount", windowCount)
        pRequest.put("windowUpstair", upstair)

        // Each kept photo is expected to carry a treatedPhoto file, and only those files are sent.
        val parseFileList = this.presenter.photoList.map { it.getParseFile("treatedPhoto")!! }

        this.presenter.saveOverlayPhotoInRequestUseCase.invoke(
            pRequest,
            parseFileList,

            // Doned
            { request -> onDoneSaveOverlayPhotoInRequestUseCase(request) },

            // Error
            SelectFacadePresenterCallback(presenter, 1))
    }

    /** Saved: the continue progress stops and the packs open (shared callback, id 5). */
    private fun onDoneSaveOverlayPhotoInRequestUseCase(request: ParseObject) {
        SharedAction(5, presenter, request).invoke()
    }
}
