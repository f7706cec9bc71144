/*
 * Static entry points let Java callers start the ads SDK and run a suspend block as a coroutine,
 * getting back the Job to cancel or join it.
 */
package util

import android.content.Context
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts the ads SDK and the coroutine jobs that Java code hands over. */
object AdsUtils {
    /** Starts the ads SDK; MainActivity's `initialized` flag makes this run once. */
    @JvmStatic
    fun initialize(context: Context) {
        // No completion listener is passed, so callers are not told when startup finishes.
        MobileAds.initialize(context)
    }

    /** Starts [job] in [scope], which for every caller is a view model's scope (main thread). */
    @JvmStatic
    fun launch(scope: CoroutineScope, job: suspend () -> Unit): Job = scope.launch { job() }
}
