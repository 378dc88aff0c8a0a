/*
 * Holds one fixed composable that shows the permission-denied dialog with sample audio-permission
 * text and button labels. Both button callbacks are empty lambdas, so tapping either button does
 * nothing.
 */
package io.intercom.android.sdk.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object `ComposableSingletons$PermissionDeniedDialogKt` {
    internal val lambda_1: @Composable () -> Unit = {
        PermissionDeniedDialog(
            Modifier,
            "Permission Denied",
            "Audio permission is required to use voice input. Please enable it in the app settings.",
            "OPEN SETTINGS",
            "DISMISS",
            {},
            {}
        )
    }
}
