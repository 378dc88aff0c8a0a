package ca.teldemex.teldemex.composable.home.destinations;

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec;

/**
 * A destination that is also a Direction, so one value can serve as both.
 */
public interface DirectionDestination extends TypedDestination<kotlin.Unit>, DirectionDestinationSpec {
    /** Destination() gives the destination itself as the Direction to navigate to. */
    default DirectionDestination invoke() {
        return this;
    }
}
