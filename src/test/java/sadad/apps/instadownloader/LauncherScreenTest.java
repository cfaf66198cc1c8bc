/*
 * Renders the first screen the user sees after launch and checks that something other than white
 * is drawn near its bottom.
 */
package sadad.apps.instadownloader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.graphics.*;
import android.view.View;
import com.lanravik.crbt2.activities.ActivitySplashCRBT;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import java.io.*;

/**
 * Starts the app from its launcher, as the README says, and draws what it shows to
 * target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherScreenTest {

    @Test
    public void launcherOpensTheOnboarding() throws IOException {
        main_activity launcher = Robolectric.buildActivity(main_activity.class).setup().get();
        // The splash is built from the intent the launcher started, so it sees the same extras.
        Activity shown = Robolectric.buildActivity(ActivitySplashCRBT.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        View screen = shown.getWindow().getDecorView();
        // The size comes from the laid-out decor view, and createBitmap throws if either side is
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing gives real pixels only because the class runs in native graphics mode.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, whose target folder must already exist.
        try (OutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(bitmap.getPixel(screen.getWidth() / 2, screen.getHeight() - 10) != Color.WHITE);
    }
}
