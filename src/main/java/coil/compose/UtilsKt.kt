/*
 * Turns any model value into an ImageRequest that carries a SizeResolver. ContentScale.None asks
 * for the original image size, and every other scale uses a remembered ConstraintsSizeResolver.
 * ZeroConstraints is a shared fixed 0×0 Constraints value.
 */
@file:JvmName("UtilsKt")

package coil.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import coil.request.ImageRequest
import coil.size.RealSizeResolver
import coil.size.Size
import coil.size.SizeResolver

internal val ZeroConstraints = Constraints.fixed(0, 0)

private val OriginalSizeResolver: SizeResolver = RealSizeResolver(Size.ORIGINAL)

@Composable
internal fun Any?.requestOfWithSizeResolver(scale: ContentScale): ImageRequest {
	// A request whose builder already set a size resolver is returned as is, and no remember call
	// runs on this path.
	if (this is ImageRequest && this.defined.sizeResolver != null) {
		return this
	}

	val sizeResolver = when (scale) {
		// Coil will load the image at its original size if SizeResolver resolves to Size.ORIGINAL
		ContentScale.None -> OriginalSizeResolver
		else -> remember { ConstraintsSizeResolver() }
	}

	// The remember keys include the resolver, so moving between None and another scale builds a
	// new request.
	return when (this) {
		is ImageRequest -> remember(this, sizeResolver) {
			newBuilder()
				.size(sizeResolver)
				.build()
		}
		else -> {
			val context = LocalContext.current
			remember(context, this, sizeResolver) {
				ImageRequest.Builder(context)
					.data(this)
					.size(sizeResolver)
					.build()
			}
		}
	}
}
