/*
 * When invoked, installs the given task-click callback on the GuideViewModel, replacing whatever
 * it held before.
 */
package ca.teldemex.teldemex.composable.home.navigationBar.guide

class GuideScreenServiceTaskBinding(
    private val viewModel: GuideViewModel,
    private val onServiceTaskClicked: (task: GuideViewModel.TaskItem) -> Unit
) {
    operator fun invoke() {
        viewModel.onServiceTaskClicked = onServiceTaskClicked
    }
}
