package app.editor

import android.view.View
import android.view.animation.AnimationUtils
import kotlinx.coroutines.yield

/**
 * Hides the highlighted view while its source is loaded, then fades it in
 * and hides the placeholder.
 */
internal suspend fun ReadFragment.revealReadFragment() {
    binding.revealView.visibility = View.INVISIBLE
    // Throws if the document is not loaded yet.
    highlightJsView.setSource(viewModel.document!!.text)
    // Suspends once so other queued work on this dispatcher runs before the fade starts.
    yield()
    binding.revealView.startAnimation(
        AnimationUtils.loadAnimation(
            requireContext(),
            android.R.anim.fade_in
        ).apply { duration = 600 }
    )
    binding.placeholderView.visibility = View.INVISIBLE
    binding.revealView.visibility = View.VISIBLE
}
