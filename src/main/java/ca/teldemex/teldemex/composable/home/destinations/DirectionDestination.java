package ca.teldemex.teldemex.composable.home.destinations;

import com.ramcosta.composedestinations.spec.DestinationSpec;
import com.ramcosta.composedestinations.spec.Direction;

/**
 * A destination that is also a Direction, so one value can serve as both.
 */
public interface DirectionDestination extends TypedDestination, DestinationSpec, Direction {
}
