/*
 * Wraps a single call to ViewerFragment.openRemoteUrl as a suspend lambda, which UrlDialogListener
 * launches once the URL dialog is confirmed.
 */
package app.editor

import android.widget.EditText
import android.widget.RadioButton
import kotlin.jvm.internal.Ref

/**
 * The URL dialog's job: opens the address in [urlField] as XML when [xmlRadio] is checked,
 * otherwise as JSON. The holders are read when the job runs.
 */
class OpenUrlJob(
    private val fragment: ViewerFragment,
    private val xmlRadio: Ref.ObjectRef<RadioButton>,
    private val urlField: Ref.ObjectRef<EditText>,
) : suspend () -> Unit {
    override suspend fun invoke() = fragment.openRemoteUrl(xmlRadio.element, urlField.element)
}
