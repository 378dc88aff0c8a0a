package ca.teldemex.teldemex.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import ca.teldemex.teldemex.R

/** Landing screen for a signed-out user: sign in or sign up. */
class StartActivity : BaseActivity() {

    // Sign in answers RESULT_OK once the user is signed in (SignInLoginCallback); the routing it starts
    // then replaces this screen.
    private val signInLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        findViewById<View>(R.id.signInButton).setOnClickListener {
            signInLauncher.launch(Intent(this, SignInActivity::class.java))
        }
        findViewById<View>(R.id.signUpButton).setOnClickListener {
            startActivity(Intent(this, SignUpActivity::class.java))
        }
    }
}
