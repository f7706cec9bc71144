/*
 * Runs the viewer's reveal step as a coroutine. The frame stays invisible while the highlighter
 * gets the document's text, then it fades in over 600 ms and the progress bar is hidden.
 * DocumentLoadedObserver launches a RevealDocumentJob on every update, and each job calls
 * revealDocument once.
 */
package app.editor

import android.view.View
import android.view.animation.AnimationUtils
import kotlinx.coroutines.yield

/**
 * Hides the highlighted view while its source is loaded, then fades it in
 * and hides the placeholder.
 */
internal suspend fun ViewerFragment.revealDocument() {
    binding.rFrameLayout.visibility = View.INVISIBLE
    // Throws if the document is not loaded yet.
    highlightJsView.setSource(viewModel.document!!.text)
    // Suspends once so other queued work on this dispatcher runs before the fade starts.
    yield()
    binding.rFrameLayout.startAnimation(
        AnimationUtils.loadAnimation(
            requireContext(),
            android.R.anim.fade_in
        ).apply { duration = 600 }
    )
    // The progress bar is hidden and the frame made visible right after the fade starts, so the
    // animation covers the frame's appearance.
    binding.rProgressBar.visibility = View.INVISIBLE
    binding.rFrameLayout.visibility = View.VISIBLE
}

/** The job DocumentLoadedObserver starts in the view model's scope on every document change. */
class RevealDocumentJob(private val fragment: ViewerFragment) : suspend () -> Unit {
    override suspend fun invoke() = fragment.revealDocument()
}
