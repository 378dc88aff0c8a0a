package ca.teldemex.teldemex.presenter

import android.widget.EditText
import android.widget.TextView
import ca.teldemex.teldemex.activity.CarInformationActivity
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseUser

/**
 *  オブジェクトを取得したら、現在のユーザーの車の色、ナンバープレート、車種を表示する
 */
class CarInformationPresenterOnCreate(private val popup: CarInformationPresenter, private val classId: Int) : (Any) -> Unit {
        /**
         * classId 0 receives the partner ParseObject; any other value expects a ParseException.
         */
        override fun invoke(o: Any) {
            when (classId) {
                0 -> {

                    val partner = o as ParseObject
                    popup.mContentView = (partner)

                    // Car fields come from the current user, not the partner object. A null user
                    // leaves all three null, so nothing is filled.
                    val color = ParseUser.getCurrentUser()?.getString("carColor")
                    val plateNumber = ParseUser.getCurrentUser()?.getString("carPlateNumber")
                    val model = ParseUser.getCurrentUser()?.getString("carModel")

                    val activity = popup.mContext as CarInformationActivity?
                    // アクティビティがnullの場合は、表示を更新しない
                    color?.let {
                        // Empty strings are skipped, so the field and the popup value keep what
                        // they held before.
                        if (it.length > 0) {
                            popup.mTmpDisplayFrame = (color)
                            (activity?.binding?.insteadOfLabel as EditText?)?.setText(color, TextView.BufferType.EDITABLE)
                        }
                    }
                    plateNumber?.let {
                        if (it.length > 0) {
                            popup.mLayoutParams = (plateNumber)
                            (activity?.binding?.promotionLabel as EditText?)?.setText(plateNumber, TextView.BufferType.EDITABLE)
                        }
                    }
                    model?.let {
                        if (it.length > 0) {
                            popup.mTmpAnchorPos = (model)
                            (activity?.binding?.orderPriceLabel as EditText?)?.setText(model, TextView.BufferType.EDITABLE)
                        }
                    }

                    // Runs after all three fields are set, so the check sees the loaded values.
                    popup.handleContinueButtonEnable()
                }
                else -> {
                    val error = o as ParseException
                   (popup.mContext as CarInformationActivity?)?.handleError(error)
                }
            }
        }
    }
