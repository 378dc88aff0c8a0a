package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import com.bumptech.glide.Glide
import com.parse.ParseException

/**
 * The area drawn for a request (its map snapshot "photo" and surface), or with is_line_extra the
 * line (snapshot "photoLine" and lineLength).
 */
class AreaDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_area_detail)
        findViewById<ImageView>(R.id.backButton).setOnClickListener { finish() }

        val isLine = intent.getBooleanExtra("is_line_extra", false)
        findViewById<TextView>(R.id.titleLabel).setText(if (isLine) R.string.area_detail_line_title else R.string.area_detail_title)

        showProgress("fetchRequest")
        GetRequestUseCase()(intent.getStringExtra("extra_request_id") ?: "", { request ->
            hideProgress("fetchRequest")
            val url = request.getParseFile(if (isLine) "photoLine" else "photo")?.url
            Glide.with(this).load(url).into(findViewById(R.id.areaImage))
            // Line services (gutters, hedges) have a length where the others have a surface.
            findViewById<TextView>(R.id.totalLabel).text = if (isLine || !request.has("surface")) {
                getString(R.string.x_meters, request.get("lineLength"))
            } else {
                getString(R.string.totalAreaSquareFoot, request.get("surface"))
            }
        }, {
            handleError(it as ParseException)
        })
    }
}
