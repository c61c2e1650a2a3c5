package com.gardatro.petersburg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gardatro.petersburg.activity.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (mvn -q test -Prun): does the host's part only. Starts the launcher as Android does, runs the
 * main looper until the next screen is resumed, prints that screen and its texts and draws it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = App.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher screen starts first; follow() returns the screen it moves on to.
        Activity launcher = Host.start(launch);
        System.out.println("started " + launcher.getClass().getName());
        Activity next = Host.follow();
        // Three seconds for loads to arrive and be drawn before printing.
        Host.run(3000);
        View decor = next.getWindow().getDecorView();
        System.out.println("resumed " + next.getClass().getName());
        for (String text : Host.texts(decor)) {
            System.out.println("  " + text);
        }
        // The decor's size under w360dp-h640dp at xhdpi, that is 2 px per dp: 720 by 1280 px.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The start.png system property overrides the output path.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("drawn to " + png.getAbsolutePath());
    }
}
