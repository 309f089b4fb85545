/*
 * The start command's host, standing in for an Android device: it starts the backend stand-in,
 * then under Robolectric creates MyApplication and launches ActivityMainFilms as the manifest
 * declares them, prints what the main screen shows and writes a PNG of the window to
 * target/main-screen.png. Not a test and not part of the app.
 */
package com.dranenex.appzonna.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dranenex.appzonna.Config;
import com.dranenex.appzonna.R;
import com.dranenex.appzonna.activities.Films.ActivityMainFilms;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.net.URI;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class Launcher {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Backend.start(URI.create(Config.API_URL).getPort());
        Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Device {
        @Test
        public void start() throws Exception {
            ActivityMainFilms activity = Robolectric.buildActivity(ActivityMainFilms.class).setup().get();
            RecyclerView grid = activity.findViewById(R.id.recyclerView);
            // Unlike on a device, whose main looper runs posted work by itself, work posted to the
            // main thread from other threads runs here only when idle() is called. The screen is
            // therefore idled for about three seconds before it is read.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(getMainLooper()).idle();
            }
            System.out.println("Заголовок: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
            System.out.println("Меню: " + texts(activity.findViewById(R.id.navigation_list)));
            BottomNavigationView navigation = activity.findViewById(R.id.navigation);
            StringBuilder tabs = new StringBuilder();
            for (int i = 0; i < navigation.getMenu().size(); i++) {
                tabs.append(i == 0 ? "" : ", ").append(navigation.getMenu().getItem(i).getTitle());
            }
            System.out.println("Вкладки: " + tabs);
            System.out.println("Фильмы: " + texts(grid));
            View window = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Снимок экрана: target/main-screen.png");
        }

        private static String texts(RecyclerView list) {
            StringBuilder texts = new StringBuilder();
            for (int i = 0; i < list.getChildCount(); i++) {
                texts.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText());
            }
            return texts.toString();
        }
    }
}
