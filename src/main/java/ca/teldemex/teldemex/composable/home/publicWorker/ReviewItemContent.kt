/*
 * Renders one review row through ReviewItemView inside a lazy list, adding 20dp of top padding
 * only to the item at index 0.
 */
package ca.teldemex.teldemex.composable.home.publicWorker

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ReviewItemContent(private val item: ReviewItem, private val index: Int) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        val modifier = Modifier.padding(top = if (index == 0) 20.dp else 0.dp)
        ReviewItemView(item, modifier)
    }
}
