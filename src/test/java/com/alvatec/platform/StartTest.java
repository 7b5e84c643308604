package com.alvatec.platform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alvatec.platform.activity.AdActivity;
import com.alvatec.platform.activity.Login4PhoneActivity;
import com.alvatec.platform.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: a fresh install opens the launch screen, passes the first-run screen and reaches the phone login.
 * Also the README's start command, which prints where the app is and saves a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void freshInstallReachesFirstRunThenPhoneLogin() throws IOException {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        launch(SplashActivity.class, null);
        AdActivity ad = followTo(AdActivity.class);
        report(ad);

        ViewPager pages = ad.findViewById(R.id.vp_guide);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        idle();
        click(ad, R.id.btn_start);
        idle();
        assertFalse(mmkv().decodeBool("is_first", true));
        Login4PhoneActivity login = followTo(Login4PhoneActivity.class);
        report(login);
    }

    /** Prints the activity on top, its texts, and a screenshot of its window. */
    static void report(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + activity.getClass().getSimpleName() + ".png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] on top: " + activity.getClass().getName());
        System.out.println("[start] texts: " + texts(root));
        System.out.println("[start] screenshot: " + png);
    }
}
