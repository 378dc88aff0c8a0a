/*
 * Lists the reviews the current Parse user received, fetched by one query in onCreate with
 * pull-to-refresh disabled. The user's role sets both sides of the filter: which column must hold
 * the user and which author value the rows must have. Results go through PresenterFindCallback to
 * the presenter, which the PackAdapter also reads. onDestroy clears the presenter's view.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.PackAdapter
import ca.teldemex.teldemex.databinding.ActivityRoomBinding
import ca.teldemex.teldemex.presenter.ReviewPresenter
import ca.teldemex.teldemex.presenter.PresenterFindCallback
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

/**
 * The reviews the current user received in their role, newest first: a customer's from their
 * workers, a worker's from their customers.
 */
class ReviewActivity : BaseActivity() {

    lateinit var binding: ActivityRoomBinding
    lateinit var adapter: PackAdapter
    val presenter = ReviewPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomBinding.inflate(layoutInflater, R.layout.activity_detail_list, 3)
        setContentView(binding.root)
        binding.root.findViewById<TextView>(R.id.titleLabel).setText(R.string.review_title)
        binding.backButton.setOnClickListener { finish() }
        binding.swipeContainer.isEnabled = false

        // Set before the query starts, so it is already in place whenever the callback runs.
        presenter.view = this
        adapter = PackAdapter(presenter)
        binding.roomList.layoutManager = LinearLayoutManager(this)
        binding.roomList.adapter = adapter

        val isCustomer = ReviewPresenter.isCustomer()
        ParseQuery.getQuery<ParseObject>("Review").apply {
            // A customer gets rows where customer is the current user and from is "worker". A
            // worker gets rows where worker is the user and from is "customer".
            whereEqualTo(if (isCustomer) "customer" else "worker", ParseUser.getCurrentUser())
            whereEqualTo("from", if (isCustomer) "worker" else "customer")
            // Parse fetches the customer2 and worker2 pointers along with each row, so their
            // fields can be read without another query.
            include("customer2")
            include("worker2")
            orderByDescending("createdAt")
            findInBackground(PresenterFindCallback(presenter, 0))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
