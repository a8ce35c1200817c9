package com.jalnoren.examples;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app under Robolectric: App is created from src/main/AndroidManifest.xml on a
 * 2340x1080 landscape screen, and what it read and computed is printed. Then the launcher activity
 * (FrameworkActivity) is started and the screen is drawn with native graphics into target/main-screen.png.
 * Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2340dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    private static StandInServer server;

    /**
     * The stand-in server (stubs/) answers the app's remote calls; it starts before App does.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        // The area is set in @BeforeClass, before App starts, so these values are in place for
        // App's first remote calls.
        server.setArea("CN", "Guangdong", "Shenzhen", "Mobile");
        System.out.println("== Stand-in server on 127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() {
        App app = App.getInstance();
        System.out.println("== App config (manifest meta-data)");
        System.out.println("package          " + app.getPackageName() + " " + app.versionName + " (" + app.versionCode + ")");
        System.out.println("UMENG_CHANNEL    " + app.umengChannelId + "  channel code " + app.channelCode + ", name " + app.channelName);
        // The raw DEBUG meta-data value is printed beside App's isDebug flag, so the two can be
        // compared.
        System.out.println("DEBUG            " + app.appConfig.getBoolean("DEBUG") + " -> isDebug " + app.isDebug);
        System.out.println("U3D              " + app.isUnity3d);
        System.out.println("SCREEN_PROTRAIT  " + app.isPortrait + "  CLOSE_SCREEN_ROTATE " + app.isRotationClosed);
        System.out.println("SCREEN_RESOLUTION " + app.screenResolution + "  is540 " + app.is540);
        System.out.println("== Screen figures");
        System.out.println("screen           " + app.screenWidth + "x" + app.screenHeight + "  density " + app.density);
        System.out.println("content          " + app.contentWidth + "x" + app.contentHeight
                + "  padding h " + app.horizontalPadding + " v " + app.verticalPadding);
        System.out.println("design padding   h " + app.designHorizontalPadding + " v " + app.designVerticalPadding);
        System.out.println("scale            " + app.scale + "  designScale " + app.designScale + "  fontScale " + app.fontScale);
        System.out.println("resolution ratio " + app.resolutionRatio + "  screen ratio " + app.screenAspectRatio);
        showMainScreen(app);
    }

    /**
     * Starts the activity the launcher would start and saves the screen as a PNG
     */
    private static void showMainScreen(App app) {
        // The activity is built from the package's launch intent, the same one the home screen
        // would send. setup() takes it through create, start and resume, so its views are laid
        // out.
        FrameworkActivity activity = Robolectric.buildActivity(FrameworkActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        View engine = activity.getEngineView();
        System.out.println("== Main screen");
        // Identity comparison: this shows whether App.mainActivity holds this exact instance.
        System.out.println("launched         " + activity.getClass().getName() + "  main activity " + (app.mainActivity == activity));
        // Size and position come from the last layout pass; a view that was never laid out reports
        // 0 for each.
        System.out.println("engine area      " + engine.getWidth() + "x" + engine.getHeight() + " at " + engine.getLeft() + "," + engine.getTop());
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size. Bitmap.createBitmap throws
        // IllegalArgumentException if either size is 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // With GraphicsMode NATIVE the canvas draws real pixels, so the PNG shows the rendered
        // screen.
        decor.draw(new Canvas(bitmap));
        // This relative path resolves against the process's working directory. If the target
        // folder does not exist, opening the stream throws an IOException.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Wrapping the IOException in a RuntimeException makes a failed write fail the test.
            throw new RuntimeException(e);
        }
        System.out.println("screen PNG       " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
