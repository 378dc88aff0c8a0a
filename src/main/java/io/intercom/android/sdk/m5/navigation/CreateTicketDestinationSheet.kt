/*
 * Builds bottom-sheet content from the answer click that was passed in. Each file action goes back
 * to the view model with that same click data. Retry, delete and stop can then act on the clicked
 * file, and dismissal also goes through the view model.
 */
package io.intercom.android.sdk.m5.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData
import io.intercom.android.sdk.survey.ui.questiontype.files.FileActionSheet
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel

/**
 * Bottom-sheet content of the create-ticket screen. Shows the file action sheet
 * when the clicked answer is a file.
 */
internal class CreateTicketDestinationSheet(
    private val answerClickData: AnswerClickData?,
    private val viewModel: CreateTicketViewModel
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // With a null or non-file click nothing is drawn inside, so the box keeps only its 1dp
        // minimum size.
        Box(modifier = Modifier.defaultMinSize(1.dp, 1.dp), contentAlignment = Alignment.TopStart) {
            // The smart cast lets clickedItem be read here; null and every other AnswerClickData
            // kind fall through with no content.
            if (answerClickData is AnswerClickData.FileClickData) {
                FileActionSheet(
                    answerClickData.clickedItem,
                    { viewModel.retryFileUpload(answerClickData) },
                    { viewModel.deleteFile(answerClickData) },
                    { viewModel.stopFileUpload(answerClickData) },
                    { viewModel.hideFileActionSheet() }
                )
            }
        }
    }
}
