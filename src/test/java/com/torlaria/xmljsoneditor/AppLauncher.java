/*
 * Reports the app's state on the console instead of asserting: launch starts MainActivity with the
 * chosen intent, lets the main looper run two seconds of work, prints the viewer's file name,
 * source and current notice, then tries to draw the window into a PNG.
 */
package com.torlaria.xmljsoneditor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.editor.ViewerFragment;

/**
 * Starts the app under Robolectric, its host here: MainActivity with no file (a new document), or with
 * -Dapp.file=PATH as a VIEW intent on that file's content uri. Prints what the screen shows and writes
 * target/screenshots/app.png. Not matched by surefire's test patterns; run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        String path = System.getProperty("app.file", "");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // An unset app.file property defaults to the empty string, which keeps the MAIN intent and
        // opens a new document.
        if (!path.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, FileProvider.register(new File(path).getAbsoluteFile()));
        }
        // setup drives the activity through create, start, resume and visible, so it is on screen
        // before the looper is advanced.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // idleFor moves the main looper's clock two seconds ahead, running posted and delayed work
        // due in that time before anything is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // With no fragment under this tag the result is null, and the prints fall back to
        // placeholders.
        ViewerFragment viewer = (ViewerFragment) activity.getSupportFragmentManager().findFragmentByTag("ViewerFragment");
        System.out.println("file name: " + (viewer == null ? "(no viewer)" : viewer.binding.rTextView.getText()));
        System.out.println("source:\n" + (viewer == null ? "" : viewer.highlightJsView.getSource()));
        kotlin.Pair<String, Integer> notice = activity.viewModel.notice.getValue();
        System.out.println("notice: " + (notice == null ? "(none)" : notice.getFirst()));

        View root = activity.getWindow().getDecorView();
        try {
            // A window never laid out has zero width or height, which makes createBitmap throw
            // IllegalArgumentException, caught below.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/app.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } catch (RuntimeException | LinkageError e) {
            System.out.println("screenshot: not drawn here (" + e + ")");
        }
    }
}
