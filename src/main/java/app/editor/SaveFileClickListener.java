/*
 * Suggests a file name made from the current time and the open file's name, then launches the
 * fragment's pickFileLauncher with the MIME type and that name, so the user can choose where to
 * save.
 */
package app.editor;

import android.icu.text.DateFormat;
import android.icu.text.SimpleDateFormat;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.openfile.MainViewModel;
import app.util.FileNameBuilder;

import java.util.Date;
import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SaveFileClickListener implements View.OnClickListener {
    public final WriteFragment fragment;

    public SaveFileClickListener(WriteFragment writeFragment) {
        this.fragment = writeFragment;
    }

    @Override
    public final void onClick(View view) {
        WriteFragment writeFragment = this.fragment;
        Intrinsics.checkNotNullParameter(writeFragment, "this$0");
        // The pattern yields hours, minutes and seconds with a trailing dash: at 14:05:09 the
        // prefix is "14-05-09-". Locale.ENGLISH keeps the digits ASCII.
        DateFormat dateFormat = new SimpleDateFormat("HH-mm-ss-", Locale.ENGLISH);
        String timePrefix = dateFormat.format(new Date(System.currentTimeMillis()));
        MainViewModel viewModel = writeFragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The prefix and the current file name are combined by FileNameBuilder.
        String fileName = FileNameBuilder.build(timePrefix, viewModel.getFileName());
        ActivityResultLauncher<Pair<String, String>> pickFileLauncher = writeFragment.pickFileLauncher;
        MainViewModel viewModel2 = writeFragment.viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        String mimeType = viewModel2.getMimeType();
        // The first part of the pair is the MIME type and the second is the suggested name, and
        // the launcher's contract receives them in that order.
        Pair<String, String> nameTypePair = new Pair<>(mimeType, fileName);
        pickFileLauncher.launch(nameTypePair);
    }
}
