package com.tallavia.skinexpert;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as the host: it starts the stand-in server, points the app's
 * server setting at it, launches the manifest's launcher activity the way a phone does, logs in
 * as the seed's Czech consultant (1000001 / Heslo123) in the login flow that opens, waits for the
 * dashboard and writes what the screen shows to target/app-start.png.
 * Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppFlow flow = AppFlow.prepare();
        try {
            System.out.println("Application: " + flow.app.getClass().getName() + ", server: " + flow.server.baseUrl());
            flow.toDashboard();
            flow.run(1000);
            View root = flow.shown.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/app-start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("The screen that " + flow.shown.getClass().getName() + " shows: " + png.getAbsolutePath());
        } finally {
            flow.stop();
        }
    }
}
