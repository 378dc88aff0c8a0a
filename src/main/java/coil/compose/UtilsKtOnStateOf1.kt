/*
 * Wraps one optional function and passes the invoke argument to it in the way set by a case number
 * fixed at construction. The cases forward only successful image states, map a height into a new
 * IntSize or IntOffset, create a read-only snapshot, draw before the content, or pass on a view's
 * stored binding or a string. Cases that return no value of their own yield Unit. Every case
 * except 0, 3 and 4 force-unwraps the function, so it must be non-null for them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coil.compose

import android.view.View
import androidx.compose.animation.core.`Animation$_CC`
import androidx.compose.runtime.snapshots.ReadonlySnapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.nextSnapshotId
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.viewbinding.ViewBinding
import ca.teldemex.teldemex.R
import kotlin.jvm.internal.Lambda

class `UtilsKt$onStateOf$1`(
	private val onSuccess: ((Any?) -> Any?)?,
	private val classId: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
	override fun invoke(info: Any?): Any? {
		when (classId) {
			0 -> {
				when (val state = info as AsyncImagePainter.State) {
					is AsyncImagePainter.State.Loading -> {}
					is AsyncImagePainter.State.Success -> onSuccess?.invoke(state)
					is AsyncImagePainter.State.Error -> {}
					is AsyncImagePainter.State.Empty -> {}
				}
			}

			1 -> {
				val size = info as IntSize
				// Width is kept and only the height goes through the function; e.g. 100x40 with a
				// doubling function gives 100x80.
				val newPackedSize = IntSize(
					size.width,
					(onSuccess!!.invoke(size.height) as Number).toInt()
				)
				return newPackedSize
			}

			2 -> {
				val size = info as IntSize
				val newPackedSize = IntOffset(
					0,
					(onSuccess!!.invoke(size.height) as Number).toInt()
				)
				return newPackedSize
			}

			3 -> throw `Animation$_CC`.m(info)
			4 -> {
				val invalid = info as SnapshotIdSet
				// The id is read and incremented under the snapshot lock, so concurrent callers
				// get distinct ids.
				val snapshotId = synchronized(lock) {
					nextSnapshotId++
				}
				return ReadonlySnapshot(snapshotId, invalid, onSuccess as ((Any) -> Unit)?)
			}

			5 -> {
				val scope = info as ContentDrawScope
				// The function draws first, so the content is drawn on top of it.
				onSuccess!!.invoke(scope)
				scope.drawContent()
			}

			6 -> {
				val binding = (info as View).getTag(R.id.binding_reference) as ViewBinding
				onSuccess!!.invoke(binding)
			}

			7 -> onSuccess!!.invoke(info as String)
			else -> onSuccess!!.invoke(info as String)
		}
		return Unit
	}
}
