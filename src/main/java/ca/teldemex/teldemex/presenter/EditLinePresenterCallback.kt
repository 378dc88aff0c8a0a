/*
 * Receives the results of the request load and of the map screenshot for EditLinePresenter,
 * telling them apart by type. A loaded ParseObject becomes the presenter's request and service,
 * and starts initView if the map is already ready. A ParseException is passed to the view. A
 * Bitmap means the drawing is finished: the lines are written onto the request, and the image is
 * cropped, written to a file and uploaded. Only after the upload does the presenter's
 * requestUpdateCallback save the request.
 */
package ca.teldemex.teldemex.presenter

import android.graphics.Bitmap
import ca.teldemex.teldemex.util.toFile
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.SaveCallback

class EditLinePresenterCallback(private val presenter: EditLinePresenter) : (Any?) -> Unit {

  override fun invoke(result: Any?) {
    when (result) {
      is ParseObject -> {
        presenter.request = result
        presenter.service = presenter.request?.getParseObject("service")

        if (presenter.mapReady) presenter.initView()
      }
      is ParseException -> {
        presenter.view?.handleError(result)
      }
      is Bitmap -> {
        presenter.request?.put("lineLength", presenter.getLength())
        presenter.request?.also {
          // This is the shape initView reads back: areaArray maps each key, as a string, to
          // [latitude, longitude] pairs, stored together with totalSurface and the request centre.
          val gutterCleaningToSave: HashMap<String, Any> = HashMap()
          val areaArray: HashMap<String, ArrayList<ArrayList<Double>>> = HashMap()
          presenter.snowingAreaList.keys.forEach {
            val line: ArrayList<ArrayList<Double>> = ArrayList()
            presenter.snowingAreaList[it]?.forEach { latLng ->
              line.add(arrayListOf(latLng.latitude, latLng.longitude))
            }
            areaArray[it.toString()] = line
          }
          gutterCleaningToSave["areaArray"] = areaArray
          gutterCleaningToSave["totalSurface"] = presenter.getLength()
          presenter.requestCenter?.also { position ->
            gutterCleaningToSave["center"] = arrayListOf(
              position.latitude,
              position.longitude
            )
          }
          it.put("gutterCleaning", gutterCleaningToSave)
        }

        // Keeps the top 90% of the screenshot, so a capture 1000 pixels high becomes 900 rows.
        val screenShotEdited =
          Bitmap.createBitmap(
            result, 0, 0, result.width,
            (result.height * 0.9).toInt()
          )
        (presenter.view?.let {
          screenShotEdited.toFile(it)
        })?.also {
          val file = ParseFile(it)
          // requestUpdateCallback runs only after the upload succeeds; a failed one is reported.
          file.saveInBackground(SaveCallback { e -> if (e != null) presenter.view?.handleError(e) else presenter.requestUpdateCallback(file) })
        }
      }
    }
  }
}
