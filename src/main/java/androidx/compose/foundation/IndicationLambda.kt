/*
 * One three-argument function object carries many unrelated Compose bodies and picks one on every
 * invoke by classId: remembered modifier factories, a measure block that can hide content during
 * lookahead, a font-span applier, and composable content for navigation icons and badges, a guide
 * screen, a verification success page, an address form, a progress overlay, a delete icon and an
 * image cell. The two captured values, indication and interactionSource, are cast to whatever the
 * chosen branch needs. A caller must therefore pair each classId with values of the matching
 * types, or the casts throw ClassCastException. Most composable branches read the composer from
 * the second argument and the changed flags from the third. They close the groups and nodes they
 * open in reverse order of opening before returning.
 */
package androidx.compose.foundation

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned

import androidx.camera.core.`ImageAnalysis$$ExternalSyntheticLambda3`
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.`Animation$_CC`
import androidx.compose.animation.core.`SuspendAnimationKt$animate$7`
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.`CoreTextFieldKt$CoreTextField$pointerModifier$2`
import androidx.compose.foundation.text.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.foundation.text.selection.`SelectionMagnifierKt$rememberAnimatedMagnifierPosition$1`
import androidx.compose.material.Colors
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material3.BadgeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NeverEqualPolicy
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.`LayoutKt$materializerOf$1`
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.UiApplier
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.`TypefaceResult$Immutable`
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.multidex.ZipUtil
import androidx.navigation.NavController
import androidx.navigation.`NavController$executePopOperations$3`

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.composable.home.navigationBar.NavigationBarItem
import ca.teldemex.teldemex.composable.home.navigationBar.NavigationBarViewModel
import ca.teldemex.teldemex.composable.home.navigationBar.guide.GuideViewModel
import ca.teldemex.teldemex.composable.home.navigationBar.guide.GuideViewModel.TaskBannerItem
import ca.teldemex.teldemex.presenter.`EditAreaPresenter$onMapLoaded$1$1$1$1$1`
import ca.teldemex.teldemex.util.ErrorPopupKt
import ca.teldemex.teldemex.util.TeldeMexColor
import ca.teldemex.teldemex.util.ModifierKt
import ca.teldemex.teldemex.util.StateFlowKt

import coil.compose.`ContentPainterNode$measure$1`
import coil.util._Bitmaps

import com.stripe.android.identity.VerificationFlowFinishable
import com.stripe.android.identity.networking.models.VerificationPage
import com.stripe.android.identity.networking.models.VerificationPageStaticContentTextPage
import com.stripe.android.identity.ui.`ConsentScreenKt$SuccessUI$1$1`
import com.stripe.android.identity.viewmodel.IdentityViewModel
import com.stripe.android.link.ui.`LinkButtonKt$LinkButton$1$1$1`
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.addresselement.FormController
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel
import com.stripe.android.paymentsheet.state.WalletsProcessingState
import com.stripe.android.uicore.elements.`AddressElement$fields$1`
import com.stripe.android.uicore.text.EmbeddableImage.Drawable
import com.stripe.android.uicore.text.HtmlKt

import dagger.internal.Preconditions

import io.sentry.Dsn
import io.sentry.util.FileUtils

import kotlin.collections.`AbstractMap$toString$1`
import kotlin.collections.CollectionsKt__CollectionsKt
import kotlin.collections.SetsKt__SetsKt
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda

import okhttp3.`Protocol$Companion`

import org.bouncycastle.util.Pack
import org.koin.compose.KoinApplicationKt

/**
 * The fields are set once by the constructor and never reassigned. classId alone decides which
 * branch of invoke runs, and any value outside 0 to 12 falls into the last branch, which treats
 * indication as a drawable description and interactionSource as a painter. Arity 3 is passed to
 * Lambda so the object reports three parameters, matching invoke.
 */
class IndicationLambda(
    @JvmField val classId: Int,
    @JvmField val indication: Any?,
    @JvmField val interactionSource: Any?,
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {

    /**
     * Builds the measure branch: classId 1, with function stored in indication as the visibility
     * predicate and the transition stored in interactionSource; branch 1 reads them back in
     * exactly these roles.
     */
    constructor(
        function: Function1<*, *>,
        transition: Transition<*>,
    ) : this(1, function, transition)

    /**
     * Every branch casts its arguments without checks, so a mismatch between classId and argument
     * types fails at the cast. Branches 0, 2 and 3 return a modifier or modifier element, branch 1
     * returns the layout result, and the rest return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (classId) {
        // Builds an indication modifier; a null indication falls back to NoIndication, so an
        // instance is always obtained.
        0 -> {
            val composer = p2 as ComposerImpl
            composer.startReplaceableGroup(-353972293)
            val indicationValue = indication as Indication?
            val instance = (indicationValue ?: NoIndication.INSTANCE)
                .rememberUpdatedInstance(interactionSource as InteractionSource, composer)
            // The modifier is remembered keyed on instance. When rememberUpdatedInstance returns
            // an unchanged instance the same IndicationModifier is reused; a new one is built only
            // when the instance changes or on first composition, when the slot still holds
            // Composer.Empty.
            composer.startReplaceableGroup(1157296644)
            val changed = composer.changed(instance)
            var remembered = composer.rememberedValue()
            if (changed || remembered === Composer.Empty) {
                remembered = IndicationModifier(instance)
                composer.updateRememberedValue(remembered)
            }
            // Closes the inner group and then the outer one; the two end calls pair with the two
            // startReplaceableGroup calls above, in reverse order.
            composer.end(false)
            val modifier = remembered as IndicationModifier
            composer.end(false)
            modifier
        }

        1 -> {
            val scope = p1 as MeasureScope
            // Measures the single child with the incoming constraints, passed as their packed
            // value.
            val placeable = (p2 as Measurable).measure_BRTryo0((p3 as Constraints).value)
            // While looking ahead, a hidden target state measures to zero size.
            val size: Long =
                if (scope.isLookingAhead) {
                    val target = (interactionSource as Transition<*>).targetState
                    // The predicate in indication decides from the transition's target state;
                    // false gives size 0, which unpacks to width 0 and height 0, so the lookahead
                    // pass sees the content take no space.
                    if (!(indication as (Any?) -> Boolean)(target)) {
                        0L
                    } else {
                        `Protocol$Companion`.IntSize(placeable.width, placeable.height)
                    }
                } else {
                    // Outside lookahead the measured size is always reported, whatever the target
                    // state.
                    `Protocol$Companion`.IntSize(placeable.width, placeable.height)
                }
            // Unpack the width and height from the packed size.
            val width = (size shr 32).toInt()
            // Width sits in the high 32 bits and height in the low 32 bits: for a 120 by 40
            // placeable, shr 32 yields 120 and the mask yields 40.
            val height = (size and 0xffffffffL).toInt()
            // The layout gets the computed size, no alignment lines (an empty map) and a placement
            // block built around the placeable, so the placeable is handed over even when the
            // reported size is zero.
            scope.layout(width, height, emptyMap(), `ContentPainterNode$measure$1`(1, placeable))
        }

        // Builds a press-gesture pointer input element for a text field, fed by a
        // composition-scoped coroutine scope, a press state, the latest callback and the
        // interaction source.
        2 -> {
            val composer = p2 as ComposerImpl
            composer.startReplaceableGroup(-102778667)
            composer.startReplaceableGroup(773894976)
            composer.startReplaceableGroup(-492369756)
            val rememberedScope = composer.rememberedValue()
            val empty = Composer.Empty
            // The coroutine scope is created once, on first composition, and reused afterwards; it
            // is tied to the composition, so its coroutines are cancelled when this part leaves
            // the composition.
            val scopeHolder = if (rememberedScope === empty) {
                `Animation$_CC`.m(
                    EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext, composer),
                    composer
                )
            } else {
                rememberedScope
            }
            composer.end(false)
            val coroutineScope = (scopeHolder as CompositionScopedCoroutineScopeCanceller).coroutineScope
            var rememberedState = `ImageAnalysis$$ExternalSyntheticLambda3`.m(composer, false, -492369756)
            if (rememberedState === empty) {
                // NeverEqualPolicy makes every write notify readers even when the same value is
                // written again; the state starts out null.
                rememberedState = Updater.mutableStateOf(null, NeverEqualPolicy.`INSTANCE$2`)
                composer.updateRememberedValue(rememberedState)
            }
            composer.end(false)
            val state = rememberedState as MutableState<*>
            // rememberUpdatedState keeps the newest callback from indication in a State, so the
            // long-running gesture can read the current callback without being rebuilt when the
            // callback changes.
            val currentOnValueChange = Updater.rememberUpdatedState(
                indication as `CoreTextFieldKt$CoreTextField$pointerModifier$2`,
                composer
            )
            composer.startReplaceableGroup(-585649902)
            val stateChanged = composer.changed(state)
            val interactionSource = interactionSource as MutableInteractionSource
            // Kotlin's infix or does not short-circuit, so composer.changed is called for both
            // keys on every composition; each call consumes a slot, and skipping one would leave
            // the slots out of step.
            val changed = stateChanged or composer.changed(interactionSource)
            var rememberedEffect = composer.rememberedValue()
            if (changed || rememberedEffect === empty) {
                // The effect lambda is rebuilt only when the state or the interaction source
                // changes, or on first composition.
                rememberedEffect = `Latch$await$2$2`(20, state, interactionSource)
                composer.updateRememberedValue(rememberedEffect)
            }
            val effect = rememberedEffect as Function1<*, *>
            composer.end(false)
            // DisposableEffect is keyed on interactionSource, so its effect is disposed and
            // started again when a different source is passed.
            EffectsKt.DisposableEffect(interactionSource, effect, composer)
            val pressGesture = `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`(
                coroutineScope,
                state,
                interactionSource,
                currentOnValueChange,
                null
            )
            // interactionSource is given as the element's first key and the press gesture as its
            // block, so a different source yields an element with a different key.
            val element = SuspendPointerInputElement(interactionSource, null, pressGesture, 6)
            // Closes the outermost group opened at the top of this branch before returning the
            // element.
            composer.end(false)
            element
        }

        // Builds a magnifier modifier whose position animates toward a derived target position in
        // root coordinates.
        3 -> {
            val composer = p2 as ComposerImpl
            composer.startReplaceableGroup(759876635)
            composer.startReplaceableGroup(-1589795249)
            composer.startReplaceableGroup(-492369756)
            var rememberedPosition = composer.rememberedValue()
            val empty = Composer.Empty
            if (rememberedPosition === empty) {
                // derivedStateOf is created once for this slot and recomputes from the block in
                // indication only when the states that block reads change.
                rememberedPosition = Updater.derivedStateOf(indication as `NodeCoordinator$drawBlock$1$1`)
                composer.updateRememberedValue(rememberedPosition)
            }
            composer.end(false)
            val magnifierPositionInRoot = rememberedPosition as State<*>
            composer.startReplaceableGroup(-492369756)
            var rememberedAnimatable = composer.rememberedValue()
            if (rememberedAnimatable === empty) {
                // The animatable starts at the current derived position, so nothing moves until
                // the target changes; the vector converter and displacement threshold come from
                // SelectionMagnifierKt.
                val packedValue = (magnifierPositionInRoot.value as Offset).packedValue
                rememberedAnimatable = Animatable(
                    Offset(packedValue),
                    SelectionMagnifierKt.UnspecifiedSafeOffsetVectorConverter,
                    Offset(SelectionMagnifierKt.OffsetDisplacementThreshold),
                    8
                )
                composer.updateRememberedValue(rememberedAnimatable)
            }
            composer.end(false)
            val animatable = rememberedAnimatable as Animatable<*, *>
            // LaunchedEffect keyed on Unit starts its coroutine once when this enters the
            // composition and keeps it until it leaves; both values it receives are remembered, so
            // recompositions do not restart it.
            EffectsKt.LaunchedEffect(
                composer,
                Unit,
                `SelectionMagnifierKt$rememberAnimatedMagnifierPosition$1`(magnifierPositionInRoot, animatable, null)
            )
            val internalState = animatable.internalState
            composer.end(false)
            composer.startReplaceableGroup(1714568984)
            // The getter lambda is rebuilt only when the animatable's internal state object
            // changes, otherwise the remembered getter is reused.
            val changed = composer.changed(internalState)
            var rememberedGetter = composer.rememberedValue()
            if (changed || rememberedGetter === empty) {
                rememberedGetter = `SuspendAnimationKt$animate$7`(2, internalState)
                composer.updateRememberedValue(rememberedGetter)
            }
            val positionGetter = rememberedGetter as Function0<*>
            composer.end(false)
            // interactionSource here is a function from the position getter to the final Modifier;
            // handing over a getter rather than a value means the animated position is read only
            // when the getter is called.
            val modifier = (interactionSource as Function1<Any?, Any?>).invoke(positionGetter) as Modifier
            composer.end(false)
            modifier
        }

        // Applies a typeface span from start until end in the Spannable held in indication, with
        // the font resolved from the SpanStyle.
        4 -> {
            val style = p1 as SpanStyle
            val start = (p2 as Number).toInt()
            val end = (p3 as Number).toInt()
            // Missing weight, style and synthesis fall back to FontWeight.Normal, 0 and 1, so
            // resolution always gets non-null arguments.
            val fontWeight = style.fontWeight ?: FontWeight.Normal
            val fontStyle = style.fontStyle?.value ?: 0
            val fontSynthesis = style.fontSynthesis?.value ?: 1
            // The paragraph intrinsics are reached through the this$0 field of the object in
            // interactionSource; their resolver and resolvedTypefaces value are both used here.
            val intrinsics = (interactionSource as `AddressElement$fields$1`).`this$0` as AndroidParagraphIntrinsics
            val result = (intrinsics.fontFamilyResolver as FontFamilyResolverImpl)
                .resolve_DPcqOEQ(style.fontFamily, fontWeight, fontStyle, fontSynthesis)
            val typeface: Typeface
            if (result !is `TypefaceResult$Immutable`) {
                // Keep tracking the async result so the text can be re-laid out later.
                val tracker = UiApplier(result, intrinsics.resolvedTypefaces)
                // The new tracker is built from the previous resolvedTypefaces value and then
                // replaces it, so each non-immutable result is added on top of the earlier ones in
                // the order spans are applied.
                intrinsics.resolvedTypefaces = tracker
                typeface = tracker.current as Typeface
            } else {
                // An immutable result already holds its final typeface, so nothing needs tracking.
                typeface = result.value as Typeface
            }
            val span = TypefaceSpan(typeface, 0)

            val platform = indication as Spannable
            // SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted exactly at start or at end is not
            // covered by the span.
            platform.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            Unit
        }

        // Draws a badge for the help navigation item only; every other item emits nothing in this
        // slot.
        5 -> {
            val composer = p2 as Composer
            val changedFlags = (p3 as Number).toInt()
            // Nothing changed and composition allows skipping.
            if ((changedFlags and 0x51) == 16 && (composer as ComposerImpl).skipping) {
                // Skipping keeps whatever this group emitted in the last composition rather than
                // clearing it.
                composer.skipToGroupEnd()
            } else if ((indication as NavigationBarItem).icon == R.drawable.ic_nav_bar_help) {
                // The unread count is read through safeCollect from the view model's
                // unreadMessageCount; a null value means no badge is drawn.
                val unreadCount = StateFlowKt.safeCollect(
                    (interactionSource as NavigationBarViewModel).unreadMessageCount,
                    composer
                ) as String?
                if (unreadCount != null) {
                    // The badge content is a composable lambda built around the unread count text.
                    BadgeKt.Badge_eopBjH0(
                        null,
                        0L,
                        0L,
                        ThreadMap_jvmKt.composableLambda(
                            composer,
                            1978539843,
                            `LinkButtonKt$LinkButton$1$1$1`(unreadCount, 2)
                        ),
                        composer,
                        3072
                    )
                }
            }
            Unit
        }

        // Draws a navigation bar icon, tinted to show whether its item is the selected one.
        6 -> {
            val composer = p2 as Composer
            val changedFlags = (p3 as Number).toInt()
            if ((changedFlags and 0x51) == 16 && (composer as ComposerImpl).skipping) {
                composer.skipToGroupEnd()
            } else {
                val navigationItem = indication as NavigationBarItem
                val painter = Pack.painterResource(composer, navigationItem.icon)
                val selectedItem = interactionSource as NavigationBarItem
                // Selection uses ==, so it follows the item's equals rather than identity; a match
                // gives Orange800, anything else Grey800.
                val tint = when (navigationItem == selectedItem) {
                    true -> TeldeMexColor.Orange800
                    false -> TeldeMexColor.Grey800
                }
                // The content description is null, so the icon is treated as decorative; its size
                // is fixed at 22 dp.
                IconKt.Icon_ww6aTOc_2(
                    painter,
                    null,
                    SizeKt.size_3ABfNKs(Modifier, 22f),
                    tint,
                    composer,
                    440,
                    0
                )
            }
            Unit
        }

        // Shows the guide screen with a GuideViewModel resolved from the current
        // ViewModelStoreOwner and Koin scope.
        7 -> {
            val composer = p2 as Composer
            val changedFlags = (p3 as Number).toInt()
            if ((changedFlags and 0x51) == 16 && (composer as ComposerImpl).skipping) {
                composer.skipToGroupEnd()
            } else {
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(-1614864554)
                val owner = LocalViewModelStoreOwner.getCurrent(composerImpl)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = CollectionsKt__CollectionsKt.defaultExtras(owner, composerImpl)
                val scope = KoinApplicationKt.currentKoinScope(composerImpl)
                // The view model is resolved from the owner's store, the default creation extras
                // and the current Koin scope.
                val viewModel = ErrorPopupKt.resolveViewModel(
                    GuideViewModel::class,
                    owner.viewModelStore,
                    extras,
                    scope
                )
                // Closes the group opened for the view-model lookup before GuideScreen runs, so
                // GuideScreen's own groups sit beside it rather than inside it.
                composerImpl.end(false)
                // indication is passed through to GuideScreen as its callback, and the
                // NavController is wrapped in a callback object built around it.
                Preconditions.GuideScreen(
                    viewModel as GuideViewModel,
                    `NavController$executePopOperations$3`(interactionSource as NavController, 2),
                    indication as Function1<*, *>,
                    composerImpl,
                    8
                )
            }
            Unit
        }

        // Renders one task banner with its view model; this branch keeps no state of its own.
        8 -> {
            val composer = p2 as Composer
            val changedFlags = (p3 as Number).toInt()
            if ((changedFlags and 0x51) == 16 && (composer as ComposerImpl).skipping) {
                composer.skipToGroupEnd()
            } else {
                val banner = indication as TaskBannerItem
                val viewModel = (interactionSource as GuideViewModel)
                Preconditions.TaskBannerView(banner, viewModel, composer, 64)
            }
            Unit
        }

        // Lays out a success page: an outer padded column holding a scrollable column, with an
        // icon box, a title and an HTML body, followed by a full-width button.
        9 -> {
            val page = p1 as VerificationPage
            val composer = p2 as ComposerImpl
            composer.startReplaceableGroup(-1098537587)
            var rememberedContent = composer.rememberedValue()
            // The success content is remembered without a key, so it is taken from page on first
            // composition only; a later call with a different page keeps showing the first
            // content.
            if (rememberedContent === Composer.Empty) {
                rememberedContent = page.success
                composer.updateRememberedValue(rememberedContent)
            }
            val content = rememberedContent as VerificationPageStaticContentTextPage
            composer.end(false)

            // Passes the view model in indication and the name confirmation to
            // ScreenTransitionLaunchedEffect before any layout is emitted.
            SetsKt__SetsKt.ScreenTransitionLaunchedEffect(
                indication as IdentityViewModel,
                "confirmation",
                null,
                composer,
                56,
                4
            )

            // Outer column
            val verticalMargin = ZipUtil.dimensionResource(composer, R.dimen.stripe_page_vertical_margin)
            // The outer column fills the whole screen, with horizontal and vertical page margins
            // read from dimension resources.
            val outerModifier = OffsetKt.padding_VpY3zN4(
                SizeKt.FillWholeMaxSize,
                ZipUtil.dimensionResource(composer, R.dimen.stripe_page_horizontal_margin),
                verticalMargin
            )
            composer.startReplaceableGroup(-483455358)
            val verticalArrangement = Arrangement.Top
            val horizontalAlignment = Alignment.Start
            val outerPolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val outerKeyHash = composer.compoundKeyHash
            val outerLocals = composer.currentCompositionLocalScope()
            val constructor = ComposeUiNode.Constructor
            val outerContent = LayoutKt.modifierMaterializerOf(outerModifier)
            // A node is created only while inserting; on later compositions the existing node is
            // reused and only changed properties are updated.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // Measure policy and composition locals are written to the current node through
            // Updater.set_impl.
            Updater.set_impl(composer, outerPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set_impl(composer, outerLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The composite key hash is written only on insert or when the remembered value
            // differs from the current hash, so an unchanged hash causes no write on
            // recomposition.
            if (composer.inserting || composer.rememberedValue() != outerKeyHash) {
                `ImageAnalysis$$ExternalSyntheticLambda3`.m(outerKeyHash, composer, outerKeyHash, setKeyHash)
            }
            `ImageAnalysis$$ExternalSyntheticLambda3`.m(0, outerContent, SkippableUpdater(composer), composer, 2058660585)

            // Scrollable inner column
            val scrollModifier = ImageKt.`verticalScroll$default`(
                `Animation$_CC`.`weight$default`(Modifier),
                ImageKt.rememberScrollState(composer, 1),
                14
            )
            composer.startReplaceableGroup(-483455358)
            val innerPolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val innerKeyHash = composer.compoundKeyHash
            val innerLocals = composer.currentCompositionLocalScope()
            val innerContent = LayoutKt.modifierMaterializerOf(scrollModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, innerPolicy, setMeasurePolicy)
            Updater.set_impl(composer, innerLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                `ImageAnalysis$$ExternalSyntheticLambda3`.m(innerKeyHash, composer, innerKeyHash, setKeyHash)
            }
            `ImageAnalysis$$ExternalSyntheticLambda3`.m(0, innerContent, SkippableUpdater(composer), composer, 2058660585)

            // Icon box
            val boxSize = 32f
            // The icon box is 32 by 32 and clipped to rounded corners of 10 before the background
            // is applied, so the fill follows the rounded clip.
            val clipped = ClipKt.clip(
                SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(Modifier, boxSize), boxSize),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(10)
            )
            val localColors = ColorsKt.LocalColors
            // The box fill is the primary color of the current material theme, read through
            // LocalColors.
            val boxModifier = ImageKt.background_bw27NRU(
                clipped,
                (composer.consume(localColors) as Colors).getPrimary_0d7_KjU(),
                ColorKt.RectangleShape
            )
            val contentAlignment = Alignment.Center
            composer.startReplaceableGroup(733328855)
            val boxPolicy = BoxKt.rememberBoxMeasurePolicy(contentAlignment, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalScope()
            val boxContent = LayoutKt.modifierMaterializerOf(boxModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
            Updater.set_impl(composer, boxLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                `ImageAnalysis$$ExternalSyntheticLambda3`.m(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            `ImageAnalysis$$ExternalSyntheticLambda3`.m(0, boxContent, SkippableUpdater(composer), composer, 2058660585)
            // A 26 by 26 clock image is centred in the 32 by 32 box, leaving (32 - 26) / 2 = 3 on
            // each side.
            val painter = Pack.painterResource(composer, R.drawable.stripe_clock_icon)
            val imageSize = 26f
            val imageModifier = SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(Modifier, imageSize), imageSize)
            ImageKt.Image(
                painter,
                CollectionsKt__CollectionsKt.stringResource(composer, R.string.stripe_description_plus),
                imageModifier,
                null,
                null,
                0.0f,
                null,
                composer,
                392,
                120
            )
            `ImageAnalysis$$ExternalSyntheticLambda3`.m(composer, false, true, false, false)

            // The title is 24 sp bold text across the full width, with vertical padding from a
            // dimension resource and a semantics block attached.
            TextKt.Text__4IGK_g(
                content.title,
                SemanticsModifierKt.semantics(
                    OffsetKt.`padding_VpY3zN4$default`(
                        SizeKt.fillMaxWidth(Modifier, 1.0f),
                        0.0f,
                        ZipUtil.dimensionResource(composer, R.dimen.stripe_item_vertical_margin),
                        1
                    ),
                    false,
                    `ConsentScreenKt$SuccessUI$1$1`.`INSTANCE$1`
                ),
                0L,
                CollectionsKt__CollectionsKt.getSp(24),
                FontWeight.Bold,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                199686,
                0,
                131028
            )

            // The body gets bottom padding only, from the same item margin, plus its own semantics
            // block.
            val bodyModifier = SemanticsModifierKt.semantics(
                OffsetKt.`padding_qDBjuR0$default`(
                    Modifier,
                    0.0f,
                    0.0f,
                    0.0f,
                    ZipUtil.dimensionResource(composer, R.dimen.stripe_item_vertical_margin),
                    7
                ),
                false,
                `ConsentScreenKt$SuccessUI$1$1`.`INSTANCE$2`
            )
            val textColor = (composer.consume(localColors) as Colors).getOnBackground_0d7_KjU()
            val decoration = TextDecoration.Underline
            val linkColor = (composer.consume(localColors) as Colors).getSecondary_0d7_KjU()
            // Links inside the HTML body use the theme's secondary color with an underline, while
            // plain body text uses onBackground.
            val linkStyle = SpanStyle(
                linkColor, 0L, null, null, null, null, null, 0L, null, null,
                null, 0L, decoration, null, 61438
            )
            HtmlKt.Html_m4MizFo(
                content.body,
                bodyModifier,
                null,
                textColor,
                null,
                false,
                linkStyle,
                0,
                null,
                composer,
                6,
                436
            )
            // These four ends close the scrollable column: its content group, then its node with
            // end(true), then the two groups opened before the node; they follow the reverse of
            // the opening order.
            composer.end(false)
            composer.end(true)
            composer.end(false)
            composer.end(false)

            val finishable = interactionSource as VerificationFlowFinishable
            val viewModel = indication as IdentityViewModel
            // The button ends the page; its click object holds both the view model and the
            // finishable, and its label is built from the remembered content.
            ModifierKt.Button(
                `EditAreaPresenter$onMapLoaded$1$1$1$1$1`(8, viewModel, finishable),
                SemanticsModifierKt.semantics(
                    SizeKt.fillMaxWidth(Modifier, 1.0f),
                    false,
                    `ConsentScreenKt$SuccessUI$1$1`.`INSTANCE$3`
                ),
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                ThreadMap_jvmKt.composableLambda(composer, -1617017382, `LayoutKt$materializerOf$1`(content, 12)),
                composer,
                805306368,
                508
            )
            `ImageAnalysis$$ExternalSyntheticLambda3`.m(composer, false, true, false, false)
            Unit
        }

        // Renders the address form from the controller's elements, the identifiers to hide, the
        // identifier of the last text field and the view model's enabled flag.
        10 -> {
            val composer = p2 as Composer
            val changedFlags = (p3 as Number).toInt()
            if ((changedFlags and 0x51) == 16 && (composer as ComposerImpl).skipping) {
                composer.skipToGroupEnd()
            } else {
                val controller = indication as FormController
                val viewModel = interactionSource as InputAddressViewModel
                FileUtils.FormUI(
                    controller.hiddenIdentifiers,
                    viewModel.formEnabled,
                    controller.elements,
                    controller.lastTextFieldIdentifier,
                    composer,
                    4680
                )
            }
            Unit
        }

        // Draws a centred progress overlay box whose height is read from a Dp state, so a height
        // change recomposes this box.
        11 -> {
            val contentAlignment = Alignment.Center
            val heightModifier = SizeKt.fillMaxWidth(
                SizeKt.requiredHeight_3ABfNKs(((indication as MutableState<*>).value as Dp).value),
                1.0f
            )
            val localColors = ColorsKt.LocalColors
            val composer = p2 as ComposerImpl
            // The fill is the theme surface color copied with 0.9 alpha, so content behind the
            // overlay stays faintly visible.
            val boxModifier = ImageKt.background_bw27NRU(
                heightModifier,
                Color.`copy_wmQWz5c$default`(0.9f, (composer.consume(localColors) as Colors).getSurface_0d7_KjU()),
                ColorKt.RectangleShape
            )
            composer.startReplaceableGroup(733328855)
            val boxPolicy = BoxKt.rememberBoxMeasurePolicy(contentAlignment, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalScope()
            val constructor = ComposeUiNode.Constructor
            val boxContent = LayoutKt.modifierMaterializerOf(boxModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, boxPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                `ImageAnalysis$$ExternalSyntheticLambda3`.m(keyHash, composer, keyHash, setKeyHash)
            }
            `ImageAnalysis$$ExternalSyntheticLambda3`.m(0, boxContent, SkippableUpdater(composer), composer, 2058660585)
            // The overlay reads the current processing state from the state in interactionSource,
            // so it recomposes when that state changes.
            _Bitmaps.`_access$ProgressOverlay`(
                (interactionSource as MutableState<*>).value as WalletsProcessingState,
                composer,
                6
            )
            // Closes the content group, the node, then the two outer groups, in reverse order of
            // the starts above.
            composer.end(false)
            composer.end(true)
            composer.end(false)
            composer.end(false)
            Unit
        }

        // Draws the delete icon for a saved payment method; its click callback is an object built
        // around the value in interactionSource.
        12 -> {
            val composer = p2 as Composer
            val changedFlags = (p3 as Number).toInt()
            if ((changedFlags and 0x51) == 16 && (composer as ComposerImpl).skipping) {
                composer.skipToGroupEnd()
            } else {
                val onClick = `AbstractMap$toString$1`(interactionSource as Dsn, 7)
                ErrorPopupKt.DeleteIcon(indication as DisplayableSavedPaymentMethod, onClick, composer, 8)
            }
            Unit
        }

        else -> {
            // Fallback for every other classId: draws the painter in interactionSource filling the
            // available width and height, with the drawable's description and color filter.
            val composer = p2 as Composer
            val changedFlags = (p3 as Number).toInt()
            if ((changedFlags and 0x51) == 16 && (composer as ComposerImpl).skipping) {
                composer.skipToGroupEnd()
            } else {
                val modifier = SizeKt.fillMaxHeight(SizeKt.fillMaxWidth(Modifier, 1.0f), 1.0f)
                val content: Drawable = (indication as Drawable)
                // The description is resolved from a string resource id held by the drawable, so
                // it follows the current resources.
                val contentDescription = CollectionsKt__CollectionsKt.stringResource(composer, content.contentDescription)
                ImageKt.Image(
                    interactionSource as Painter,
                    contentDescription,
                    modifier,
                    null,
                    null,
                    0.0f,
                    content.colorFilter,
                    composer,
                    392,
                    56
                )
            }
            Unit
        }
    }
}
