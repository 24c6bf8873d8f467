/*
 * Launches HomeActivity under Robolectric against the stub shop server, waits until the on-screen
 * lists have items, then prints the visible texts and writes a PNG of the window. walk visits a
 * view and all of its descendants depth-first, and start uses it twice: first to collect the
 * RecyclerViews to wait on, then to print the texts once the screen has settled.
 */
package com.jalrabex.store;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The start command (README; not part of the suite): serves the stub shop, launches HomeActivity as
 * the launcher does, waits for the server's answers, prints the texts on screen and saves
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {

    /**
     * Pre-order recursion, so a parent is handled before its children.
     */
    private static void walk(View view, Consumer<View> action) {
        action.accept(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) walk(((ViewGroup) view).getChildAt(i), action);
        }
    }

    @Test
    public void start() throws Exception {
        TestServer.start();
        System.out.println("Stub server: " + System.getProperty("jalrabex.server"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        View screen = home.getWindow().getDecorView();
        List<RecyclerView> lists = new ArrayList<>();
        // Lists are collected only once, right after setup, so a RecyclerView added later is not
        // waited on.
        walk(screen, v -> {
            if (v instanceof RecyclerView) lists.add((RecyclerView) v);
        });
        // allMatch is true on an empty stream, so a screen without a RecyclerView passes at once.
        // Otherwise waitUntil idles the looper until every list's adapter has at least one item,
        // and fails after 10 s.
        TestServer.waitUntil(() -> lists.stream().allMatch(l -> l.getAdapter() != null && l.getAdapter().getItemCount() > 0));
        // Frames and image loads settle.
        for (int i = 0; i < 40; i++) {
            // idleFor advances the paused main looper's clock so posted and delayed UI work runs,
            // while the real sleep gives work on other threads time to finish. 40 rounds of 50 ms
            // come to about 2 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        walk(screen, v -> {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0)
                System.out.println(((TextView) v).getText().toString().replace('\n', ' '));
        });
        // At xhdpi one dp is 2 px, so a decor view filling the w360dp-h760dp screen gives a 720 x
        // 1520 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. If the target folder is
        // missing, FileOutputStream throws.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
