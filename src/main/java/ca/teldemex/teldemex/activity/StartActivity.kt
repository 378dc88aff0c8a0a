package ca.teldemex.teldemex.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import ca.teldemex.teldemex.R

/** Landing screen for a signed-out user: sign in or sign up. */
class StartActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        findViewById<View>(R.id.signInButton).setOnClickListener {
            startActivity(Intent(this, SignInActivity::class.java))
        }
        findViewById<View>(R.id.signUpButton).setOnClickListener {
            startActivity(Intent(this, SignUpActivity::class.java))
        }
    }
}
