/*
 * Packs many small callbacks into one class. Each instance keeps three untyped captured values and
 * a case number, and invoke casts those values and its argument to the types that case needs. The
 * cases map image painter states, place offset, padding, row or column and badge layouts, and
 * apply animated graphics-layer values. They also draw or update a text field and register back
 * callbacks, dialogs, popups, live data observers and saveable state, returning objects built from
 * what they registered. Others fill a lazy list, format a distance from a location, remove a
 * pre-draw listener or copy a payment-method view state. The field names fit only case 0;
 * elsewhere they are just three slots.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coil.compose

import android.location.Location
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.`BackHandlerKt$BackHandler$2$1$invoke$$inlined$onDispose$1`
import androidx.activity.compose.`BackHandlerKt$BackHandler$backCallback$1$1`
import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.layout.OffsetNode
import androidx.compose.foundation.layout.OffsetPxNode
import androidx.compose.foundation.layout.PaddingNode
import androidx.compose.foundation.layout.PaddingValuesModifier
import androidx.compose.foundation.layout.RowColumnMeasureHelperResult
import androidx.compose.foundation.layout.RowColumnMeasurementHelper
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState
import androidx.compose.foundation.lazy.layout.`LazyLayoutSemanticsKt$lazyLayoutSemantics$1$scrollToIndexAction$1$2`
import androidx.compose.foundation.text.TextFieldState
import androidx.compose.material.BadgeHorizontalOffset
import androidx.compose.material.BadgeRadius
import androidx.compose.material.BadgeWithContentHorizontalOffset
import androidx.compose.material.internal.PopupLayout
import androidx.compose.material3.`ModalBottomSheet_androidKt$ModalBottomSheet$settleToDismiss$1$1$1`
import androidx.compose.material3.`ModalBottomSheet_androidKt$ModalBottomSheet$settleToDismiss$1$1$2`
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.`LayoutKt$materializerOf$1`
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.compose.ui.viewinterop.ViewFactoryHolder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.`WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1`
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.`DialogHostKt$DialogHost$1$2$1$invoke$$inlined$onDispose$1`
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.`NavHostKt$NavHost$16$1$invoke$$inlined$onDispose$1`
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStates
import androidx.paging.MutableCombinedLoadStateCollection
import androidx.work.`JobListenableFuture$1`
import androidx.work.`Worker$2`
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.composable.home.profile.ProfileCardUserInput
import ca.teldemex.teldemex.composable.home.publicWorker.`PublicUserScreenKt$PublicUserScreen$2$1$3`
import ca.teldemex.teldemex.composable.home.publicWorker.PublicUserViewModel
import ca.teldemex.teldemex.composable.home.publicWorker.ReviewItem
import ca.teldemex.teldemex.presenter.ExploreListPresenter
import ca.teldemex.teldemex.presenter.RequestDetailPresenter
import ca.teldemex.teldemex.presenter.`RequestDetailPresenter$onStart$1`
import ca.teldemex.teldemex.presenter.WorkerRequestListPresenter
import coil.request.NullRequestDataException
import coil.size.RealViewSizeResolver
import coil.size.`ViewSizeResolver$size$3$preDrawListener$1`
import com.parse.ParseGeoPoint
import com.stripe.android.customersheet.CustomerSheetViewState
import com.stripe.android.identity.viewmodel.`IdentityViewModel$$ExternalSyntheticLambda0`
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.ui.core.cbc.CardBrandChoiceEligibility
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlin.reflect.KProperty0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.launch

class `UtilsKt$transformOf$1`(
	private val placeholder: Any?,
	private val fallback: Any?,
	private val error: Any?,
	private val classId: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

	// The string argument is not kept.
	constructor(
		layout: PopupLayout,
		function: (() -> Unit)?,
		s: String?,
		direction: LayoutDirection,
	) : this(layout, function, direction, 16)

	/**
	 * A wrong type in the argument or in any slot for the chosen case throws ClassCastException.
	 * Cases without a return of their own end at the final return of Unit.
	 */
	override fun invoke(param: Any?): Any? {
		when (classId) {
			0 -> {
				// Loading gets the placeholder painter if there is one. An Error caused by
				// NullRequestDataException gets the fallback painter, and any other Error gets the
				// error painter. When the chosen painter is null the state is returned unchanged,
				// and Success and Empty always pass through.
				return when (val state = param as AsyncImagePainter.State) {
					is AsyncImagePainter.State.Loading -> {
						// Request started
						(placeholder as Painter?)?.let { state.copy(painter = it) } ?: state
					}

					is AsyncImagePainter.State.Error -> {
						// Request failed
						if (state.result.throwable is NullRequestDataException) {
							(fallback as Painter?)?.let {
								AsyncImagePainter.State.Error(it, state.result)
							} ?: state
						} else {
							(error as Painter?)?.let {
								AsyncImagePainter.State.Error(it, state.result)
							} ?: state
						}
					}

					else -> state
				}
			}

			1 -> {
				val dispatcher = placeholder as OnBackPressedDispatcher
				val lifecycleOwner = fallback as LifecycleOwner
				val backCallback = error as `BackHandlerKt$BackHandler$backCallback$1$1`
				// Registering with the lifecycle owner ties the callback to that owner's
				// lifecycle. The returned object is built from the same callback.
				dispatcher.addCallback(lifecycleOwner, backCallback)
				return `BackHandlerKt$BackHandler$2$1$invoke$$inlined$onDispose$1`(backCallback, 0)
			}

			2 -> {
				return `DialogHostKt$DialogHost$1$2$1$invoke$$inlined$onDispose$1`(
					placeholder as SnapshotStateList<*>,
					fallback,
					error as AnimatedContentTransitionScopeImpl<*>
				)
			}

			3 -> {
				// Each layer property uses its deferred animation value when present, or else a
				// default: alpha 1, scale 1 and origin Center. One value feeds both scaleX and
				// scaleY, so the scaling is uniform.
				val scope = param as ReusableGraphicsLayerScope
				val graphicsLayerData =
					placeholder as Transition<*>.DeferredAnimation<*, *>.DeferredAnimationData<*, *>?
				scope.alpha = if (graphicsLayerData != null) (graphicsLayerData.value as Number).toFloat() else 1.0f
				val scaleData =
					fallback as Transition<*>.DeferredAnimation<*, *>.DeferredAnimationData<*, *>?
				scope.scaleX = if (scaleData != null) (scaleData.value as Number).toFloat() else 1.0f
				scope.scaleY = if (scaleData != null) (scaleData.value as Number).toFloat() else 1.0f
				val transformOriginData =
					error as Transition<*>.DeferredAnimation<*, *>.DeferredAnimationData<*, *>?
				scope.transformOrigin = if (transformOriginData != null) {
					transformOriginData.value as TransformOrigin
				} else {
					TransformOrigin.Center
				}
			}

			4 -> {
				val enterTransition = fallback as EnterTransition
				val exitTransition = error as ExitTransition
				// Before entering, the enter transition's scale origin wins and the exit one is
				// the fallback. After exit the order flips, and while visible the first slot is
				// used. Any null result becomes TransformOrigin.Center.
				val scale = when (param as EnterExitState) {
					EnterExitState.PreEnter -> {
						enterTransition.data.scale?.transformOrigin
							?: exitTransition.data.scale?.transformOrigin
					}

					EnterExitState.Visible -> placeholder as TransformOrigin?
					EnterExitState.PostExit -> {
						exitTransition.data.scale?.transformOrigin
							?: enterTransition.data.scale?.transformOrigin
					}
				}
				return scale ?: TransformOrigin.Center
			}

			5 -> {
				val notConsumed = (param as Number).toFloat()
				// The delta is negated unless the node scrolls in reverse, and the consumed amount
				// is multiplied back so both values share the caller's sign. Example, not
				// reversed: notConsumed 10 gives scrollBy(-10); if that returns -6, consumed is 6,
				// and since 6 < 10 the job is cancelled.
				val coefficient = if ((placeholder as ContentInViewNode).reverseDirection) 1.0f else -1.0f
				val newNotConsumed = coefficient * notConsumed
				val consumed = (fallback as ScrollScope).scrollBy(newNotConsumed) * coefficient
				// Any shortfall in absolute terms cancels the job, with both amounts in the
				// message.
				if (abs(consumed) < abs(notConsumed)) {
					(error as Job).apply {
						val cause = CancellationException(
							"Scroll animation cancelled because scroll was not consumed ($consumed < $notConsumed)"
						)
						cause.initCause(null)
						cancel(cause)
					}
				}
			}

			6 -> {
				val scope = param as Placeable.PlacementScope
				val node = placeholder as OffsetNode
				val density = error as MeasureScope
				val placeable1 = fallback as Placeable

				// The dp offsets are rounded to whole pixels with the measure scope's density.
				// rtlAware picks placeRelative, which mirrors x in right-to-left layouts, over
				// plain place.
				val x = density.run { node.x.roundToPx() }

				val y = density.run { node.y.roundToPx() }
				with(scope) {
					if (node.rtlAware) {
						placeable1.placeRelative(x, y)
					} else {
						placeable1.place(x, y)
					}
				}
			}

			7 -> {
				val scope = param as Placeable.PlacementScope
				val node = placeholder as OffsetPxNode
				// The offset lambda is evaluated at placement time with the measure scope as its
				// receiver, and the child is placed with its own layer.
				val intOffset = node.offset.invoke(fallback as MeasureScope)
				val placeable1 = error as Placeable
				with(scope) {
					if (node.rtlAware) {
						placeable1.placeRelativeWithLayer(intOffset.x, intOffset.y)
					} else {
						placeable1.placeWithLayer(intOffset.x, intOffset.y)
					}
				}
			}

			8 -> {
				val scope = param as Placeable.PlacementScope
				val node = placeholder as PaddingNode
				val density = error as MeasureScope
				val placeable1 = fallback as Placeable

				// Only start and top padding set the position. With rtlAware, placeRelative
				// mirrors the start offset in right-to-left layouts.
				val left = density.run { node.start.roundToPx() }
				val top = density.run { node.top.roundToPx() }
				with(scope) {
					if (node.rtlAware) {
						placeable1.placeRelative(left, top)
					} else {
						placeable1.place(left, top)
					}
				}
			}

			9 -> {
				val scope = param as Placeable.PlacementScope
				val modifier = error as PaddingValuesModifier
				val paddingValues = modifier.paddingValues
				val measureScope = fallback as MeasureScope
				// Left padding is resolved for the current layout direction, which already handles
				// start and end. That is why the child is placed with plain place rather than
				// placeRelative.
				val left = measureScope.run {
					paddingValues.calculateLeftPadding(layoutDirection).roundToPx()
				}
				val top = measureScope.run {
					modifier.paddingValues.calculateTopPadding().roundToPx()
				}
				with(scope) {
					(placeholder as Placeable).place(left, top)
				}
			}

			10 -> {
				val scope = param as Placeable.PlacementScope
				// Placement is handed to the helper with the measured result, an offset of 0 and
				// the scope's layout direction.
				val layoutDirection = (error as MeasureScope).layoutDirection
				(placeholder as RowColumnMeasurementHelper).placeHelper(
					scope,
					fallback as RowColumnMeasureHelperResult,
					0,
					layoutDirection
				)
			}

			11 -> {
				val index = (param as Number).toInt()
				// The provider is read through the property on every call, so the bounds check
				// uses the current item count.
				val itemProvider = (placeholder as KProperty0<*>).invoke() as LazyLayoutItemProvider
				// The index must lie in [0, itemCount). With 5 items, index 5 makes require throw
				// IllegalArgumentException. The scroll runs in a launched coroutine, so true is
				// returned before it finishes.
				require(index >= 0 && index < itemProvider.itemCount) {
					"Can't scroll to index $index, it is out of bounds [0, ${itemProvider.itemCount})"
				}
				val scrollAction = `LazyLayoutSemanticsKt$lazyLayoutSemantics$1$scrollToIndexAction$1$2`(
					error as LazyLayoutSemanticState,
					index,
					null
				)
				(fallback as ContextScope).launch(block = scrollAction as suspend CoroutineScope.() -> Unit)
				return true
			}

			12 -> {
				val newValue = param as TextFieldValue
				(fallback as MutableState<TextFieldValue>).value = newValue
				val textState = error as MutableState<String>
				// The field value is always stored. The text callback in the first slot fires only
				// when the plain text changed, so a change to the selection alone does not reach
				// it.
				val unchanged = textState.value == newValue.annotatedString.text
				textState.value = newValue.annotatedString.text
				if (!unchanged) {
					(placeholder as (String) -> Unit)(newValue.annotatedString.text)
				}
			}

			13 -> {
				val scope = param as DrawScope
				val textFieldState = placeholder as TextFieldState
				val textLayoutResultState = textFieldState.layoutResult
				// Nothing is drawn until the text field has a layout result.
				if (textLayoutResultState != null) {
					val canvas = scope.drawContext.canvas

					val value = fallback as TextFieldValue
					val textLayoutResult = textLayoutResultState.value
					val multiParagraph = textLayoutResult.multiParagraph
					// A selection highlight is drawn only for a non-collapsed selection. Both ends
					// are first mapped into transformed-text offsets, and if the mapped ends are
					// equal nothing is drawn.
					if (!value.selection.collapsed) {
						val offsetMapping = error as OffsetMapping
						val start = offsetMapping.originalToTransformed(value.selection.min)
						val end = offsetMapping.originalToTransformed(value.selection.max)
						if (start != end) {
							val selectionPath = multiParagraph.getPathForRange(start, end)
							canvas.drawPath(selectionPath, textFieldState.selectionPaint)
						}
					}

					// clip overflowing text that exceed its bounds
					val width = textLayoutResult.size.width
					val height = textLayoutResult.size.height
					// When text is constrained vertically or horizontally, then clip the content
					// so that it doesn't overflow over decoration.
					val clipContent = (width < multiParagraph.width ||
							multiParagraph.didExceedMaxLines ||
							height < multiParagraph.height) &&
							textLayoutResult.layoutInput.overflow != TextOverflow.Visible
					if (clipContent) {
						// The restore in finally matches this save, so the clip does not leak into
						// later drawing even if painting throws.
						canvas.save()
						canvas.clipRect(
							Rect(offset = Offset.Zero, size = Size(width.toFloat(), height.toFloat()))
						)
					}
					val spanStyle = textLayoutResult.layoutInput.style.spanStyle
					val textForegroundStyle = spanStyle.textForegroundStyle
					val textDecoration = spanStyle.textDecoration ?: TextDecoration.None
					val shadow = spanStyle.shadow ?: Shadow.None
					val drawStyle = spanStyle.drawStyle ?: Fill
					try {
						val brush = textForegroundStyle.brush
						// A brush foreground paints with the style's alpha, or 1 when the style is
						// Unspecified. Without a brush the style's color is used, or black when it
						// is Unspecified.
						if (brush != null) {
							multiParagraph.paint(
								canvas = canvas,
								brush = brush,
								alpha = if (textForegroundStyle != TextForegroundStyle.Unspecified) {
									textForegroundStyle.alpha
								} else {
									1.0f
								},
								shadow = shadow,
								decoration = textDecoration,
								drawStyle = drawStyle
							)
						} else {
							multiParagraph.paint(
								canvas = canvas,
								color = if (textForegroundStyle != TextForegroundStyle.Unspecified) {
									textForegroundStyle.color
								} else {
									Color.Black
								},
								shadow = shadow,
								decoration = textDecoration,
								drawStyle = drawStyle
							)
						}
					} finally {
						if (clipContent) {
							canvas.restore()
						}
					}
				}
			}

			14 -> {
				val scope = param as Placeable.PlacementScope
				val badgePlaceable = placeholder as Placeable
				val density = fallback as MeasureScope
				// A badge wider than two badge radii uses BadgeWithContentHorizontalOffset, and a
				// narrower one uses BadgeHorizontalOffset. The anchor goes at (0, 0). The badge
				// starts at the anchor's width plus that offset and is raised by half its height,
				// e.g. 8 px for a 16 px badge.
				val offset = if (badgePlaceable.width > density.run { BadgeRadius.roundToPx() } * 2) {
					BadgeWithContentHorizontalOffset
				} else {
					BadgeHorizontalOffset
				}
				val anchorPlaceable = error as Placeable
				with(scope) {
					anchorPlaceable.placeRelative(0, 0)
					badgePlaceable.placeRelative(
						density.run { offset.roundToPx() } + anchorPlaceable.width,
						-badgePlaceable.height / 2
					)
				}
			}

			15 -> {
				val scope = param as ReusableGraphicsLayerScope
				val scaleState = fallback as Transition<*>.TransitionAnimationState<*, *>
				// Scale comes from the state in the second slot, alpha from the third and the
				// origin from the first.
				scope.scaleX = (scaleState.value as Number).toFloat()
				scope.scaleY = (scaleState.value as Number).toFloat()
				scope.alpha = ((error as Transition<*>.TransitionAnimationState<*, *>).value as Number).toFloat()
				scope.transformOrigin = (placeholder as MutableState<TransformOrigin>).value
			}

			16 -> {
				val layout = placeholder as PopupLayout
				// The popup view is added to the window manager before its parameters are updated.
				// The returned object is built from the layout.
				layout.windowManager.addView(layout, layout.params)
				layout.updateParameters(fallback as (() -> Unit)?, error as LayoutDirection)
				return `BackHandlerKt$BackHandler$2$1$invoke$$inlined$onDispose$1`(layout, 6)
			}

			17 -> {
				val velocity = (param as Number).toFloat()
				val state = fallback as SheetState
				// The settle animation runs in the given scope at the given velocity. The
				// completion handler gets the sheet state and the callback from the third slot,
				// and it runs on normal end, failure and cancellation alike.
				val settle = `ModalBottomSheet_androidKt$ModalBottomSheet$settleToDismiss$1$1$1`(state, velocity, null)
				(placeholder as ContextScope)
					.launch(block = settle as suspend CoroutineScope.() -> Unit)
					.invokeOnCompletion(
						`ModalBottomSheet_androidKt$ModalBottomSheet$settleToDismiss$1$1$2`(
							state,
							error as () -> Unit,
							0
						) as (Throwable?) -> Unit
					)
			}

			18 -> {
				val observer = `IdentityViewModel$$ExternalSyntheticLambda0`(error as MutableState<*>, 2)
				val data = placeholder as MutableLiveData<Any?>
				// The observer is built on the state from the third slot. LiveData delivers to it
				// only while the owner is at least STARTED. The returned object keeps both the
				// data and the observer.
				data.observe(fallback as LifecycleOwner, observer)
				return `NavHostKt$NavHost$16$1$invoke$$inlined$onDispose$1`(8, data, observer)
			}

			19 -> {
				val impl = placeholder as SaveableStateHolderImpl
				val key = fallback as Any
				// A key can be registered only once at a time, and a repeat throws
				// IllegalArgumentException. Any entry for the key in savedStates is removed before
				// the holder is stored under it.
				require(!impl.registryHolders.containsKey(key)) {
					"Key $key was used multiple times "
				}
				impl.savedStates.remove(key)
				val holder = error as SaveableStateHolderImpl.RegistryHolder
				impl.registryHolders[key] = holder
				return `DialogHostKt$DialogHost$1$2$1$invoke$$inlined$onDispose$1`(holder, impl, key, 2)
			}

			20 -> {
				val canvas = (param as DrawScope).drawContext.canvas
				val holder: AndroidViewHolder = placeholder as ViewFactoryHolder
				// A GONE view is skipped. isDrawing is true only for the span of the draw, and the
				// view draws only when the layout node's owner is an AndroidComposeView.
				if (holder.view.visibility != View.GONE) {
					holder.isDrawing = true
					val owner = (fallback as LayoutNode).owner
					if (owner is AndroidComposeView) {
						val nativeCanvas = canvas.nativeCanvas
						// The owner's views handler is read before the view draws itself
						owner.androidViewsHandler
						(error as ViewFactoryHolder).draw(nativeCanvas)
					}
					holder.isDrawing = false
				}
			}

			21 -> {
				val context = EmptyCoroutineContext
				val context1 = placeholder as HandlerContext
				val observer = error as `WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1`
				val lifecycle = fallback as Lifecycle
				// If the handler context needs a dispatch, the removal is posted through it as a
				// task built from the lifecycle and observer. Otherwise the observer is removed at
				// once on the calling thread.
				if (context1.isDispatchNeeded(context)) {
					context1.dispatch(context, `Worker$2`(5, lifecycle, observer))
				} else {
					lifecycle.removeObserver(observer)
				}
			}

			22 -> {
				val backStackEntry = fallback as NavBackStackEntry
				val dialogBackStack = placeholder as SnapshotStateList<NavBackStackEntry>
				// The entry joins the dialog back stack when this runs. The returned object holds
				// the navigator, the entry and the stack.
				dialogBackStack.add(backStackEntry)
				return `DialogHostKt$DialogHost$1$2$1$invoke$$inlined$onDispose$1`(
					error as DialogNavigator,
					backStackEntry,
					dialogBackStack,
					0
				)
			}

			23 -> {
				// Delegates to computeNewState with the previous combined states, which may be
				// null, and the two LoadStates slots, of which the third may be null.
				return (placeholder as MutableCombinedLoadStateCollection).computeNewState(
					param as CombinedLoadStates?,
					fallback as LoadStates,
					error as LoadStates?
				)
			}

			24 -> {
				val scope = param as LazyListScope
				// The user card item is added only for a non-null user. Next comes one item for
				// the view model, then one item per review keyed by its id. Review ids must be
				// unique, since a lazy list rejects repeated keys.
				val user = placeholder as ProfileCardUserInput.User?
				if (user != null) {
					scope.item(
						content = ComposableLambdaImpl(
							`LayoutKt$materializerOf$1`(user, 10),
							true,
							-844973255
						) as @Composable LazyItemScope.() -> Unit
					)
				}
				scope.item(
					content = ComposableLambdaImpl(
						`LayoutKt$materializerOf$1`(error as PublicUserViewModel, 11),
						true,
						-1067930956
					) as @Composable LazyItemScope.() -> Unit
				)
				val reviews = fallback as List<ReviewItem>
				for (i in reviews.indices) {
					val currentItem = reviews[i]
					scope.item(
						key = currentItem.id,
						content = ComposableLambdaImpl(
							`PublicUserScreenKt$PublicUserScreen$2$1$3`(currentItem, i),
							true,
							-1692589486
						) as @Composable LazyItemScope.() -> Unit
					)
				}
			}

			25 -> {
				// A null location never calls the callback. The distance is given in kilometres to
				// one decimal, e.g. 12.345 becomes "12.3", and is put into the km string resource.
				// String.format uses the default locale, so some locales give a comma. The text is
				// null when the presenter has no view.
				val location = param as Location?
				if (location != null) {
					val parseGeoPoint = ParseGeoPoint(
						location.latitude, location.longitude
					)
					val distance = (placeholder as ParseGeoPoint).distanceInKilometersTo(parseGeoPoint)
					val formatted = String.format("%.1f", distance)
					val text = (fallback as ExploreListPresenter).view?.context?.getString(R.string.km, formatted)
					(error as `JobListenableFuture$1`).invoke(text)
				}
			}

			26 -> {
				// Same as case 25, except the string is read from the presenter's view itself
				// rather than from its context.
				val location = param as Location?
				if (location != null) {
					val parseGeoPoint = ParseGeoPoint(
						location.latitude, location.longitude
					)
					val distance = (placeholder as ParseGeoPoint).distanceInKilometersTo(parseGeoPoint)
					val formatted = String.format("%.1f", distance)
					val text = (fallback as RequestDetailPresenter).view?.getString(R.string.km, formatted)
					(error as `RequestDetailPresenter$onStart$1`).invoke(text)
				}
			}

			27 -> {
				// Same as case 25, with a WorkerRequestListPresenter supplying the view.
				val location = param as Location?
				if (location != null) {
					val parseGeoPoint = ParseGeoPoint(
						location.latitude, location.longitude
					)
					val distance = (placeholder as ParseGeoPoint).distanceInKilometersTo(parseGeoPoint)
					val formatted = String.format("%.1f", distance)
					val text = (fallback as WorkerRequestListPresenter).view?.context?.getString(R.string.km, formatted)
					(error as `JobListenableFuture$1`).invoke(text)
				}
			}

			28 -> {
				val preDrawListener = error as `ViewSizeResolver$size$3$preDrawListener$1`
				val viewTreeObserver = fallback as ViewTreeObserver
				// The listener is removed from the given observer while that observer is alive. A
				// dead ViewTreeObserver throws on use, so otherwise the view's current observer is
				// used.
				if (viewTreeObserver.isAlive) {
					viewTreeObserver.removeOnPreDrawListener(preDrawListener)
				} else {
					(placeholder as RealViewSizeResolver<*>).view.viewTreeObserver.removeOnPreDrawListener(
						preDrawListener
					)
				}
			}

			else -> {
				// Any other case number copies a SelectPaymentMethod state, putting in the payment
				// methods, the selection (which may be null) and the card brand choice eligibility
				// from the three slots.
				return (param as CustomerSheetViewState.SelectPaymentMethod).copy(
					paymentMethods = placeholder as List<PaymentMethod>,
					selection = fallback as PaymentSelection?,
					cbcEligibility = error as CardBrandChoiceEligibility,
				)
			}
		}
		return Unit
	}
}
