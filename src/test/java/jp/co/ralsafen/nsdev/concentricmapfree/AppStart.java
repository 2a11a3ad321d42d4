package jp.co.ralsafen.nsdev.concentricmapfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (not a test; see the README):
 * starts MainFragmentMapsActivity as the system would, lets the map become ready, prints what the
 * screen shows and writes a PNG of the window to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        MainFragmentMapsActivity activity = Robolectric.buildActivity(MainFragmentMapsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();

        System.out.println("Position:  " + text(activity, R.id.tvMapLat) + "  " + text(activity, R.id.tvMapLon));
        System.out.println("Centre:    " + text(activity, R.id.tvCenterLat) + "  " + text(activity, R.id.tvCenterLon));
        System.out.println("Circles:   " + PgCommon.PgInfo.circleArrayList.size());
        System.out.println("Labels:    " + PgCommon.PgInfo.markerArrayList.size());
        System.out.println("Centre marker: " + activity.NumformatUnit(java.math.BigDecimal.ZERO, 0, true, false));

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen:    " + file.getAbsolutePath());
    }

    private static String text(MainFragmentMapsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
