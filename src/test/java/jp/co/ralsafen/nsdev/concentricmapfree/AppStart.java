package jp.co.ralsafen.nsdev.concentricmapfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (not a test; see the README): starts
 * MainFragmentMapsActivity as the system would (MapScreen), lets the map become ready, prints what
 * the screen shows and writes a PNG of the window to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        MapScreen screen = MapScreen.start();

        System.out.println("Position:  " + screen.text(R.id.tvMapLat) + "  " + screen.text(R.id.tvMapLon));
        System.out.println("Centre:    " + screen.text(R.id.tvCenterLat) + "  " + screen.text(R.id.tvCenterLon));
        System.out.println("Circles:   " + screen.circles());
        System.out.println("Labels:    " + screen.labels().size());
        System.out.println("Centre marker: " + screen.activity.NumformatUnit(java.math.BigDecimal.ZERO, 0, true, false));

        View root = screen.activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen:    " + file.getAbsolutePath());
    }
}
