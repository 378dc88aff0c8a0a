/*
 * An abstract FragmentActivity base that gives every subclass a debounced loading dialog, Parse
 * error handling that signs the user out on an invalid session, slide animations on each start and
 * finish, help popups that open an FAQ link or an Intercom conversation, and a camera or library
 * image picker. Picking runs in a fixed order: showPickImageDialog stores the caller's code, then
 * the camera or photo-picker callback writes a compressed JPEG and publishes the code and file in
 * pickedImage. showProgress and hideProgress share the loadingIdentifiers list. Delayed
 * main-looper callbacks re-check that list before showing or dismissing the dialog. handleError
 * empties the list and dismisses the dialog, except on a cache miss.
 */
package ca.teldemex.teldemex.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.util.AnalyticsHelper
import ca.teldemex.teldemex.usecase.CreateConversationForRequestUseCase
import ca.teldemex.teldemex.usecase.GetConversationForRequestUseCase
import com.parse.FunctionCallback
import com.parse.ParseCloud
import com.parse.ParseConfig
import com.parse.ParseException
import com.parse.ParseInstallation
import com.parse.ParseUser
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomContent
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Centralizes tasks shared by every activity: transitions, loading dialog, error handling, help and media picking.
 */
abstract class BaseActivity : FragmentActivity() {
    /**
     * Created in onCreate as indeterminate and not cancelable. onStop, handleError and
     * hideProgress dismiss it, and the delayed callback in showProgress shows it.
     */
    var progress: ProgressDialog? = null

    /**
     * Stays -1 until showPickImageDialog sets it. Both picker callbacks pair the file with the
     * value current when they run, so a result is tagged with the most recent dialog's code.
     */
    private var currentPickImageCode: Int = -1
    /**
     * Holds null until the first successful pick. After that it holds the pick code with the
     * written JPEG file, for subclasses to collect.
     */
    val pickedImage = MutableStateFlow<Pair<Int, File>?>(null)

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException, so the
     * library choice in showPickImageDialog requires onCreate to have run.
     */
    lateinit var pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest>

    /**
     * Registered as a property initializer, so it exists before the activity is started, as the
     * Activity Result API requires. No output Uri is passed, so the camera app returns only a
     * small bitmap in the "data" extra.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The safe cast yields null when the extra is missing or is not a Bitmap, and then
                // nothing is emitted.
                val imageBitmap = result.data?.extras?.get("data") as? Bitmap
                if (imageBitmap != null) {
                    val maxWidth = 1024
                    val maxHeight = 1024

                    val widthRatio = maxWidth.toFloat() / imageBitmap.width
                    val heightRatio = maxHeight.toFloat() / imageBitmap.height
                    // Taking the smaller ratio keeps the aspect ratio inside a 1024×1024 box, and
                    // small images are scaled up. For a 160×120 bitmap, widthRatio is 6.4 and
                    // heightRatio is about 8.53, so the factor is 6.4 and the result is 1024×768.
                    val scaleFactor = minOf(widthRatio, heightRatio)

                    val scaledWidth = (imageBitmap.width * scaleFactor).toInt()
                    val scaledHeight = (imageBitmap.height * scaleFactor).toInt()

                    val resizedBitmap = Bitmap.createScaledBitmap(
                        imageBitmap,
                        scaledWidth,
                        scaledHeight,
                        true,
                    )

                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // Encoding at quality 10 and decoding the bytes again gives a bitmap with
                    // low-quality JPEG artifacts. That bitmap is what is later written to the file
                    // at quality 100.
                    resizedBitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        10,
                        byteArrayOutputStream,
                    )
                    val byteArray = byteArrayOutputStream.toByteArray()

                    val compressedBitmap =
                        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

                    val timeStamp =
                        SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                    val imageFileName = "JPEG_${timeStamp}_"
                    // getExternalFilesDir can return null. createTempFile then falls back to the
                    // JVM's default temporary directory.
                    val storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    // createTempFile inserts generated characters between the prefix and ".jpg",
                    // so two captures in the same second still get distinct files.
                    val imageFile = File.createTempFile(
                        imageFileName,
                        ".jpg",
                        storageDir,
                    )

                    try {
                        FileOutputStream(imageFile).use { out ->
                            compressedBitmap.compress(
                                Bitmap.CompressFormat.JPEG,
                                100,
                                out,
                            )
                        }
                    } catch (e: IOException) {
                        // A picture that could not be written is reported, not emitted.
                        handleError(ParseException(e))
                        // The label returns only from this result lambda, which skips the emission
                        // below.
                        return@registerForActivityResult
                    }

                    // Reached only for RESULT_OK with a bitmap and a fully written file.
                    pickedImage.value = Pair(currentPickImageCode, imageFile)
                }
            }
        }

    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Runs launchCamera again, and its permission check now passes.
                launchCamera()
            } else {
                Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT)
                    .show()
            }
        }

    /**
     * screenWidth :
     * @return the Current Screen Width
     */
    val screenWidth: Int
        get() {
            // From API 30 the width is the window bounds minus system-bar insets, taken while
            // ignoring visibility, so hidden bars are still subtracted. With no window manager
            // this path returns 0. The older path returns widthPixels of the default display, or 0
            // if the metrics were never filled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = this.windowManager?.currentWindowMetrics ?: return 0
                val insets =
                    windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                return windowMetrics.bounds.width() - insets.left - insets.right
            } else {
                val metrics = DisplayMetrics()
                this.windowManager?.defaultDisplay?.getMetrics(metrics)
                return metrics.widthPixels
            }
        }

    /**
     * The dialog appears only if a loading step lasts longer than this. Once shown, it stays until
     * MINIMUM_LOADING_DELAY_IN_MILLISECONDS after the step started.
     */
    protected val DEBOUNCE_DELAY_IN_MILLISECONDS: Long = 500
    protected val MINIMUM_LOADING_DELAY_IN_MILLISECONDS: Long = 1500

    /**
     * hideProgress picks a state from the time since the step started: under 500 ms, 500 to under
     * 1500 ms, or 1500 ms and more.
     */
    private enum class LoadingState {
        LOADING_NOT_DISPLAYING_YET,
        LOADING_DISPLAYING_NOT_ENOUGH,
        LOADING_DISPLAYING,
    }

    val getConversationForRequestUseCase = GetConversationForRequestUseCase()

    val createConversationForRequestUseCase = CreateConversationForRequestUseCase()

    data class LoadingIdentifier(val identifier: String, val startingDate: Date)
    /**
     * The same identifier may appear several times. hideProgress removes all entries with that
     * identifier at once.
     */
    private val loadingIdentifiers = ArrayList<LoadingIdentifier>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progress = ProgressDialog(this)
        progress?.setMessage(getString(R.string.loading))
        progress?.isIndeterminate = true
        progress?.setCancelable(false)

        // Registered in onCreate, which still comes before the activity is started, so
        // registration is allowed here.
        pickMediaLauncher = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
        ) { uri ->
            if (uri != null) {
                // Named after the current epoch milliseconds inside internal storage. Unlike the
                // camera path, the picture is not resized.
                val targetFile = File(filesDir, "${Date().time}.jpg")

                uri.let { imageUri ->
                    val inputStream = contentResolver.openInputStream(imageUri) ?: return@let
                    val originalBitmap: Bitmap? = inputStream.use { BitmapFactory.decodeStream(it) }

                    originalBitmap?.let {
                        FileOutputStream(targetFile).use { outputStream ->
                            originalBitmap.compress(Bitmap.CompressFormat.JPEG, 10, outputStream)
                        }
                        // Frees the decoded pixels once the compressed copy has been written.
                        originalBitmap.recycle()
                    }
                }
                // Only a written picture is emitted; an item that could not be opened or decoded
                // is reported.
                if (targetFile.exists()) pickedImage.value = Pair(currentPickImageCode, targetFile)
                else handleError(ParseException(ParseException.OTHER_CAUSE, "picked media is no picture"))
            } else {
                // Reached when the user closes the picker without choosing anything.
                Log.d("BaseActivity", "No media selected")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Only dismisses the dialog. loadingIdentifiers keeps its entries.
        progress?.dismiss()
    }

    /**
     * Logs every exception, then takes one of three paths chosen by the Parse error code: sign out
     * on an invalid session, stay silent on a cache miss, or show a toast for anything else.
     */
    fun handleError(exception: ParseException) {
        Log.e("BaseActivity", "exception: ${exception.localizedMessage}")
        when (exception.code) {
            ParseException.INVALID_SESSION_TOKEN -> {
                // Clearing the list first stops pending hideProgress and showProgress callbacks
                // from acting on old entries.
                loadingIdentifiers.clear()
                progress?.dismiss()

                // Signs out of Intercom, removes the user from the push installation, saves that
                // in the background, logs out of Parse and resets analytics, all before leaving
                // for StartActivity.
                Intercom.client().logout()
                ParseInstallation.getCurrentInstallation().remove("user")
                ParseInstallation.getCurrentInstallation().saveInBackground()
                ParseUser.logOut()
                AnalyticsHelper.reset()

                val startActivityIntent = Intent(this.applicationContext, StartActivity::class.java)
                // NEW_TASK together with CLEAR_TASK drops the whole back stack, so Back cannot
                // return to signed-in screens. The overridden startActivity also plays the forward
                // slide.
                startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

                this.startActivity(startActivityIntent)

                return
            }

            // Returns without clearing loadingIdentifiers or dismissing the dialog, so any running
            // loading step stays visible.
            ParseException.CACHE_MISS -> {
                // don't display error for this case
                return
            }

            else -> {
                loadingIdentifiers.clear()
                progress?.dismiss()

                // The exception text is used as a string-resource name. getIdentifier returns 0
                // when no such resource exists, and takeUnless turns that into null. Any other
                // text, including an empty one, shows generic_error.
                val exceptionString = exception.localizedMessage ?: ""
                val exceptionStringResId =
                    resources.getIdentifier(exceptionString, "string", packageName)
                        .takeUnless { it == 0 }

                val exceptionMessage = exceptionStringResId?.let {
                    getString(it)
                } ?: getString(R.string.generic_error)

                Toast.makeText(this, exceptionMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Call this after each startActivity(View) or startActivityForResult(View, int).
     */
    open fun onStartNewActivity() {
        // Runs after each of the four final start overrides below. Subclasses override this
        // method, not the starts, to change the animation.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    /**
     * Call this after the finish() method.
     */
    open fun onLeaveThisActivity() {
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    /**
     * This will return the version name of the app.
     *
     * @return version name
     */
    val versionName: String?
        get() {
            // Stays null when the package manager cannot find the package, and a null packageName
            // is passed as "".
            var versionName: String?
            try {
                val packageInfo: PackageInfo? = this.packageManager?.getPackageInfo(
                    this.packageName ?: "",
                    0,
                )
                versionName = packageInfo?.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                versionName = null
            }

            return versionName
        }

    /**
     * Shortcut when starting new activity with Intent
     */
    final override fun startActivity(intent: Intent) {
        // The start and finish overrides are final, so every navigation from a subclass gets the
        // slide. Only onStartNewActivity and onLeaveThisActivity can change it.
        super.startActivity(intent)
        onStartNewActivity()
    }

    /**
     * Shortcut when starting new activity with Intent for result
     */
    final override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        onStartNewActivity()
    }

    /**
     * Shortcut when finishing activity. !! Never forget to call this method in each activity !!
     */
    final override fun finish() {
        // The reverse slide is applied after the framework has queued the finish.
        super.finish()
        onLeaveThisActivity()
    }

    /**
     * Shortcut when starting new activity with ActivityOptionCompat
     */
    final override fun startActivity(intent: Intent, options: Bundle?) {
        super.startActivity(intent, options)
        onStartNewActivity()
    }

    /**
     * Shortcut when starting new activity with ActivityOptionCompat for result
     */
    final override fun startActivityForResult(
        intent: Intent,
        requestCode: Int,
        options: Bundle?,
    ) {
        super.startActivityForResult(intent, requestCode, options)
        onStartNewActivity()
    }

    /**
     * Always shows a positive button, labelled R.string.ok when positiveText is null. With a
     * negativeBlock, the negative button is labelled negativeText or R.string.cancel. Without one,
     * a negative button appears only when negativeText is given.
     */
    fun showPopup(
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        positiveBlock: () -> Unit,
        negativeBlock: (() -> Unit)?,
        cancelable: Boolean,
    ) {
        val alertDialog = AlertDialog.Builder(this)
            .setMessage(message)

        if (title != null) {
            alertDialog.setTitle(title)
        }

        if (positiveText != null) {
            alertDialog.setPositiveButton(positiveText) { dialog, which -> positiveBlock.invoke() }
        } else {
            alertDialog.setPositiveButton(R.string.ok) { dialog, which -> positiveBlock.invoke() }
        }

        // The fallback branch runs only when negativeBlock is null. Its button has a null
        // listener, so a tap just closes the dialog.
        negativeBlock?.let { block ->
            if (negativeText != null) {
                alertDialog.setNegativeButton(negativeText) { dialog, which -> block.invoke() }
            } else {
                alertDialog.setNegativeButton(R.string.cancel) { dialog, which -> block.invoke() }
            }
        } ?: negativeText?.let { text ->
            alertDialog.setNegativeButton(text, null)
        }

        alertDialog.setCancelable(cancelable)
        alertDialog.show()
    }

    /**
     * A null title gives a dialog without a title. The dialog keeps the builder's default
     * cancelable setting, and a null positiveBlock makes OK only close it.
     */
    fun showPopup(
        title: Int?,
        message: Int,
        positiveBlock: (() -> Unit)?,
    ) {
        title?.let { nonNullTitle ->
            AlertDialog.Builder(this)
                .setTitle(nonNullTitle)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { dialog, which -> positiveBlock?.invoke() }
                .show()
        } ?: run {
            AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { dialog, which -> positiveBlock?.invoke() }
                .show()
        }
    }

    fun showMessage(textId: Int) {
        Toast.makeText(this, textId, Toast.LENGTH_LONG).show()
    }

    fun showMessage(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    fun hideKeyboard() {
        val inputMethodManager =
            this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        // With nothing focused, a new view that is not attached supplies the window token.
        inputMethodManager.hideSoftInputFromWindow(
            (currentFocus ?: View(this)).windowToken,
            0,
        )
    }

    /**
     * Adds a timestamped entry, then after DEBOUNCE_DELAY_IN_MILLISECONDS shows the dialog only if
     * the activity is alive and an entry with this identifier remains. A step hidden within 500 ms
     * therefore never shows the dialog.
     */
    fun showProgress(identifier: String) {
        val loadingIdentifier = LoadingIdentifier(identifier, Date())
        loadingIdentifiers.add(loadingIdentifier)

        Handler(mainLooper).postDelayed(
            {
                val loadingActivityStillRunning = !this.isDestroyed && !this.isFinishing
                if (loadingActivityStillRunning && loadingIdentifiers.any { it.identifier == identifier }) {
                    // display loading
                    progress?.show()
                }
            },
            DEBOUNCE_DELAY_IN_MILLISECONDS,
        )
    }

    /**
     * Removes every entry with this identifier and times the state from the first one. An unknown
     * identifier returns early and changes nothing.
     */
    fun hideProgress(identifier: String) {
        val loadingIdentifierToRemove =
            loadingIdentifiers.filter { it.identifier == identifier }

        loadingIdentifiers.removeAll(loadingIdentifierToRemove)

        if (loadingIdentifierToRemove.isEmpty()) return
        val loadingIdentifier = loadingIdentifierToRemove.first()

        val now = Date().time
        // For a step started at t=0: hiding at 300 ms gives NOT_DISPLAYING_YET, hiding at 900 ms
        // gives DISPLAYING_NOT_ENOUGH with about 600 ms left, and hiding at 2000 ms gives
        // DISPLAYING.
        val loadingState: LoadingState = when {
            loadingIdentifier.startingDate.time + DEBOUNCE_DELAY_IN_MILLISECONDS > now ->
                LoadingState.LOADING_NOT_DISPLAYING_YET

            loadingIdentifier.startingDate.time + MINIMUM_LOADING_DELAY_IN_MILLISECONDS > now ->
                LoadingState.LOADING_DISPLAYING_NOT_ENOUGH

            else -> LoadingState.LOADING_DISPLAYING
        }

        when (loadingState) {
            LoadingState.LOADING_NOT_DISPLAYING_YET -> {
                // hide only if no longer loading
                if (loadingIdentifiers.isEmpty()) {
                    progress?.dismiss()
                }
            }

            LoadingState.LOADING_DISPLAYING_NOT_ENOUGH -> {
                // Reads the clock again, so the result can be a few milliseconds below the
                // difference implied by now.
                var timeUntilDisplay = (loadingIdentifier.startingDate.time +
                    MINIMUM_LOADING_DELAY_IN_MILLISECONDS) -
                    Date().time

                val handler = Handler(mainLooper)
                handler.postDelayed(
                    {
                        val loadingActivityStillRunning = !this.isDestroyed && !this.isFinishing

                        // Checks again when the callback fires, so a showProgress call made during
                        // the wait keeps the dialog open.
                        if (loadingActivityStillRunning && loadingIdentifiers.isEmpty()) {
                            progress?.dismiss()
                        }
                    },
                    timeUntilDisplay,
                )
            }

            LoadingState.LOADING_DISPLAYING -> {
                // hide only if no longer loading
                if (loadingIdentifiers.isEmpty()) {
                    progress?.dismiss()
                }
            }
        }
    }

    //region help
    fun addHelpMessage(requestId: String?) {
        // The current layout must contain R.id.actionBar holding R.id.helpButton. Otherwise a view
        // lookup yields null and the access throws.
        val actionBarLayout = findViewById<ConstraintLayout>(R.id.actionBar)
        val helpButton = actionBarLayout.findViewById<AppCompatImageView>(R.id.helpButton)
        helpButton.visibility = View.VISIBLE
        helpButton.setOnClickListener { onHelpButtonClicked(requestId) }
    }

    fun onHelpButtonClicked(requestId: String?) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(getString(R.string.need_help))
            .setPositiveButton(R.string.see_faq) { dialog, which ->
                showProgress("openFaq")

                // Fetches the Parse config and opens its "help" value as a URL. On failure,
                // handleError clears the list, so the "openFaq" entry is not left behind.
                ParseConfig.getInBackground { config, exception ->
                    if (exception == null) {
                        hideProgress("openFaq")

                        val openBrowserIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(config.getString("help")),
                        )
                        startActivity(openBrowserIntent)
                    } else {
                        handleError(exception)
                    }
                }
            }.setNeutralButton(R.string.contact_teldemex) { dialog, which ->
                requestId?.let {
                    showProgress("getConversationForRequest")

                    // Without an existing conversation, ask the user for a first message
                    val onSuccess: (String?) -> Unit = { conversationId ->
                        hideProgress("getConversationForRequest")
                        if (conversationId != null) {
                            Intercom.client()
                                .presentContent(IntercomContent.Conversation(conversationId))
                        } else {
                            showSendMessageDialog(requestId)
                        }
                    }

                    val onError: (ParseException) -> Unit = { exception ->
                        handleError(exception)
                    }

                    // The cloud function's result is passed to onSuccess. A null id leads to
                    // showSendMessageDialog, which asks for the first message.
                    ParseCloud.callFunctionInBackground(
                        "GetConversationForRequest",
                        hashMapOf(
                            "requestId" to requestId,
                            "userId" to ParseUser.getCurrentUser().objectId,
                        ),
                        FunctionCallback<String> { conversationId, exception ->
                            if (exception == null) {
                                onSuccess(conversationId)
                            } else {
                                onError(exception)
                            }
                        },
                    )
                } ?: kotlin.run {
                    Intercom.client().present()
                }
            }
            .show()
    }
    //endregion

    fun showSendMessageDialog(requestId: String) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)

        builder.setTitle(R.string.send_message_pop_up_title)

        val inflater = LayoutInflater.from(this)
        // Inflated with no parent, so the builder's dialog hosts the layout.
        val editTextView =
            inflater.inflate(R.layout.view_edit_text_send_message, null, false) as LinearLayout
        builder.setView(editTextView)

        builder.setPositiveButton(android.R.string.ok) { dialog, which ->
            val message =
                editTextView.findViewById<EditText>(R.id.sendMessageEditText).text.toString()

            // Only a fully empty text is refused. The tapped dialog closes and a fresh empty one
            // opens, while text made only of spaces is sent.
            if (message.isEmpty()) {
                Toast.makeText(this, R.string.send_message_pop_up_empty_error, Toast.LENGTH_LONG)
                    .show()
                // repop up
                showSendMessageDialog(requestId)
                return@setPositiveButton
            }

            // Create conversation on intercom, then create message and open intercom client
            showProgress("createConversationForRequest")

            val onError: (ParseException) -> Unit = { exception ->
                handleError(exception)
            }

            val onSuccess: (String) -> Unit = { conversationId ->
                hideProgress("createConversationForRequest")
                Intercom.client().presentContent(IntercomContent.Conversation(conversationId))
            }

            val userDefaultLanguageCode = Locale.getDefault().language
            // Any device language other than French is sent as "en".
            val intercomLanguageCode = if (userDefaultLanguageCode == "fr") "fr" else "en"
            // Creates the conversation with the typed message, then onSuccess opens it in
            // Intercom. Errors go through handleError.
            ParseCloud.callFunctionInBackground(
                "CreateConversationForRequest",
                hashMapOf(
                    "requestId" to requestId,
                    "userId" to ParseUser.getCurrentUser().objectId,
                    "message" to message,
                    "language" to intercomLanguageCode,
                ),
                FunctionCallback<String> { conversationId, exception ->
                    if (exception == null) {
                        onSuccess(conversationId)
                    } else {
                        onError(exception)
                    }
                },
            )
        }
        builder.setCancelable(true)
        builder.show()
    }

    /**
     * pickCode travels through currentPickImageCode into pickedImage, so each subclass can tell
     * which of its pickers the file belongs to.
     */
    fun showPickImageDialog(pickCode: Int) {
        AlertDialog.Builder(this)
            .setItems(
                arrayOf(
                    getString(
                        R.string.pick_media_dialog_take_photo,
                    ),
                    getString(
                        R.string.pick_media_dialog_choose_from_library,
                    ),
                ),
            ) { _, which ->
                currentPickImageCode = pickCode
                when (which) {
                    // Item order matches the array above: index 0 is the camera and index 1 is the
                    // library.
                    0 -> launchCamera()

                    // An item that BitmapFactory cannot decode leaves the target file missing, so
                    // the picker callback reports it through handleError.
                    1 -> pickMediaLauncher.launch(PickVisualMediaRequest())
                }
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun launchCamera() {
        // Launches only when CAMERA is granted. If no activity handles ACTION_IMAGE_CAPTURE, a
        // toast is shown instead of a crash.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            try {
                cameraLauncher.launch(takePictureIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, getString(R.string.camera_unavailable), Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            // True after an earlier denial. The user then sees the explanation before the system
            // prompt, and OK requests the permission. Otherwise the request is made directly, and
            // if it is refused the permission callback shows a toast.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.camera_permission_rationale_title))
                    setMessage(getString(R.string.camera_permission_rationale_subtitle))
                    setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                    setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                    create().show()
                }
            } else {
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }
}
