/*
 * Lets the user mark windows on a photo by tapping it, each mark being a small ImageView added to
 * the photo's frame. The frame's touch listener adds a mark on each finger lift, and a tap on a
 * mark removes it. After either change the presenter gets the new count. The presenter receives
 * the view, the request id and a GetRequestUseCase, loads the facade photo and handles Continue.
 * hideContinueProgress stops the button's progress and enables the button only when the count is
 * above zero.
 */
package ca.teldemex.teldemex.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.CellRoomBinding
import ca.teldemex.teldemex.databinding.CellSelectRoomBinding
import ca.teldemex.teldemex.presenter.SelectWindowPresenter
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import ca.teldemex.teldemex.util.hideProgress
import ca.teldemex.teldemex.util.toPx

import com.google.android.material.button.MaterialButton

/**
 * The windows of a facade photo (extra_facade_photo_id): a tap on the photo marks a window with
 * the service's window icon, a tap on a mark removes it. Continue saves the marked photo and the
 * count, and returns RESULT_OK.
 */
class SelectWindowActivity : BaseActivity() {

    lateinit var binding: CellSelectRoomBinding
    val presenter = SelectWindowPresenter()

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_window)
        val actionBar = CellRoomBinding.bind(findViewById(R.id.actionBar))
        // The binding is filled by hand with views from activity_select_window. Below,
        // roomMinusButton is cast to the frame that holds the marks and roomPlusButton to the icon
        // whose drawable they reuse.
        binding = CellSelectRoomBinding(findViewById<ConstraintLayout>(R.id.selectWindowRoot), actionBar,
            findViewById<MaterialButton>(R.id.continueButton), findViewById<ImageView>(R.id.photoImage),
            findViewById<ConstraintLayout>(R.id.photoFrame), findViewById<ImageView>(R.id.overlayIcon),
            findViewById<TextView>(R.id.windowCountLabel))
        (actionBar.roomName as TextView).setText(R.string.select_window_title)
        actionBar.backgroundImage.setOnClickListener { finish() }

        // Only ACTION_UP adds a mark, so one tap adds one mark. Returning true consumes every
        // event, which lets the listener receive the UP that follows the DOWN.
        binding.roomMinusButton.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) addWindow(event.x, event.y)
            true
        }
        binding.seeServicesButton.setOnClickListener { presenter.onContinueClicked() }

        // All presenter fields are set before load, so load runs with the view, request id and use
        // case already in place.
        presenter.view = this
        presenter.requestId = intent.getStringExtra("extra_request_id")
        presenter.getRequestUseCase = GetRequestUseCase()
        presenter.load(intent.getStringExtra("extra_facade_photo_id"))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    /** A mark centred on the tap, drawn with the window icon. */
    fun addWindow(x: Float, y: Float) {
        val frame = binding.roomMinusButton as ViewGroup
        // The size is truncated to whole pixels for a square mark. With a size of 96, a tap at
        // (200, 300) puts the mark's top-left corner at (152, 252).
        val size = 32.toPx.toInt()
        val mark = ImageView(this)
        // Every mark reuses the icon view's drawable, so all marks show the same image.
        mark.setImageDrawable((binding.roomPlusButton as ImageView).drawable)
        mark.layoutParams = ViewGroup.MarginLayoutParams(size, size)
        mark.x = x - size / 2f
        mark.y = y - size / 2f
        mark.setOnClickListener {
            frame.removeView(it)
            // The count leaves out one child of the frame. With one other child and two marks,
            // childCount is 3 and 2 is reported; after a removal it is 1.
            presenter.onWindowCountChanged(frame.childCount - 1)
        }
        frame.addView(mark)
        // The mark is added before the count is read, so the new mark is included.
        presenter.onWindowCountChanged(frame.childCount - 1)
    }

    fun hideContinueProgress() {
        (binding.seeServicesButton as MaterialButton).hideProgress()
        // Zero marks leave Continue disabled once progress ends; one or more marks enable it.
        binding.seeServicesButton.isEnabled = presenter.windowCount > 0
    }
}
