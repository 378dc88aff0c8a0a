/*
 * Marker interface that fixes DestinationSpec to argument type T and declares no members of its
 * own.
 */
package ca.teldemex.teldemex.composable.home.destinations;

import com.ramcosta.composedestinations.spec.DestinationSpec;

public interface TypedDestination<T> extends DestinationSpec<T> {
}
