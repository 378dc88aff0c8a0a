package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.widget.TextView

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.CellRoomBinding
import ca.teldemex.teldemex.fragment.SelectServiceFragment

import com.parse.ParseObject

/**
 * The service grid on a screen of its own: to order a given service (extra selectedServiceId,
 * read by the fragment) or to change the service of a request (extra extra_request_id).
 */
class SelectServiceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_service)
        val actionBar = CellRoomBinding.bind(findViewById(R.id.actionBar))
        (actionBar.roomName as TextView).setText(R.string.select_service_title)
        actionBar.backgroundImage.setOnClickListener { finish() }

        val fragment = SelectServiceFragment()
        intent.getStringExtra("extra_request_id")?.let {
            fragment.presenter.request = ParseObject.createWithoutData("Request", it)
        }
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
    }
}
