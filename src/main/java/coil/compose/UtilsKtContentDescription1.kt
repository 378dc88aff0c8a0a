/*
 * Holds one string and applies it to a SemanticsPropertyReceiver in the way chosen by a case
 * number fixed at construction. It can set the content description, often with Role.Image, or set
 * a pane title, error, test tag or state description. Case 10 does not touch semantics: it
 * compares its argument with the string and returns a Boolean. Any case number not listed returns
 * the substring over the given IntRange. The other cases return Unit.
 */
package coil.compose

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTag
import kotlin.jvm.internal.Lambda

/**
 * classId never changes for an instance. invoke casts its argument to the type its case expects,
 * so a wrong argument type throws ClassCastException.
 */
class `UtilsKt$contentDescription$1`(
	private val contentDescription: String,
	private val classId: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
	override fun invoke(p1: Any?): Any? = when (classId) {
		0 -> (p1 as SemanticsPropertyReceiver).let { receiver ->
			receiver.contentDescription = contentDescription
			receiver.role = Role.Image
		}

		1 -> (p1 as SemanticsPropertyReceiver).let { receiver ->
			receiver.contentDescription = contentDescription
			receiver.role = Role.Image
		}

		2 -> (p1 as SemanticsPropertyReceiver).let { receiver ->
			receiver.contentDescription = contentDescription
			receiver.role = Role.Image
		}

		3 -> (p1 as SemanticsPropertyReceiver).let { receiver ->
			receiver.paneTitle = contentDescription
		}

		4 -> (p1 as SemanticsPropertyReceiver).let { receiver ->
			receiver.contentDescription = contentDescription
		}

		5 -> (p1 as SemanticsPropertyReceiver).let { receiver ->
			receiver.contentDescription = contentDescription
			receiver.role = Role.Image
		}

		6 -> (p1 as SemanticsPropertyReceiver).let { receiver ->
			receiver.paneTitle = contentDescription
		}

		// Cases 7 and 13 both mark the node as having an error and use the string as the error
		// text.
		7 -> (p1 as SemanticsPropertyReceiver).error(contentDescription)
		8 -> (p1 as SemanticsPropertyReceiver).let { receiver ->
			receiver.testTag = contentDescription
		}

		9 -> (p1 as SemanticsPropertyReceiver).let { receiver ->
			receiver.contentDescription = contentDescription
		}

		10 -> (p1 as String?) == contentDescription
		// Example: "Call 911" becomes "Call 9 1 1 ", trailing space included.
		11 -> (p1 as SemanticsPropertyReceiver).let { receiver ->
			// Every digit is followed by a space so it is read out on its own
			receiver.contentDescription = "\\d".toRegex().replace(contentDescription, "\$0 ")
		}

		12 -> (p1 as SemanticsPropertyReceiver).let { receiver ->
			receiver.stateDescription = contentDescription
		}

		13 -> (p1 as SemanticsPropertyReceiver).error(contentDescription)
		else -> (p1 as IntRange).let { contentDescription.substring(it) }
	}
}
