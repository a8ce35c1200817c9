/*
 * Runs PlatformSystem's file, download and package calls against real temporary files and local
 * HTTP servers under Robolectric. Each test gets a new temp directory that the server started in
 * setUp serves, so a file written at res/b.dat there is fetched by the URL path /res/b.dat. The
 * pause, resume and cancel tests use Held, a raw-socket server that can stop in the middle of a
 * body. Downloads finish on worker threads and report through the main looper, so tests poll with
 * waitFor, which also idles that looper; installs, launches and uninstalls are checked through the
 * intents the application shadow recorded.
 */
package com.jalnoren.bbmodule.system.jni;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;
import com.jalnoren.listeners.AppUpdateListener;
import com.jalnoren.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Files, downloads and installs, called through PlatformSystem as the engine calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformFilesDownloadsTest {

    private final App app = App.getInstance();
    private File dir;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh directory per test keeps files and downloads from one test out of the next.
        dir = Files.createTempDirectory("files").toFile();
        server = StandInServer.start();
        server.serveFiles(dir);
    }

    @After
    public void tearDown() {
        // The server is stopped after every test because setUp starts a new one each time.
        server.stop();
    }

    @Test
    public void filesAreCopiedFromAssetsReadCheckedOpenedAndRemoved() throws Exception {
        assertTrue(PlatformSystem.existsAssets("ads/free.txt"));
        // filepathes lists the asset folder's entries with the folder prefix; this folder has a
        // single entry, ads/free.txt.
        assertEquals("ads/free.txt", PlatformSystem.filepathes("ads"));
        // The copy lands in the destination folder under the given name, and that folder is
        // created as needed.
        PlatformSystem.copyAssets("ads/free.txt", dir + "/copy", "free.txt");
        assertArrayEquals(PlatformSystem.readFromAssets("ads/free.txt"), Files.readAllBytes(new File(dir, "copy/free.txt").toPath()));

        byte[] data = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xae, 0x42, 0x60, (byte) 0x82};
        // Relative paths given to the SD card calls resolve under getSDCardPath().
        File png = write(new File(PlatformSystem.getSDCardPath(), "pics/a.png"), data);
        assertTrue(PlatformSystem.isExistInSDCard("pics/a.png"));
        assertTrue(PlatformSystem.isCompletePng(png.getPath()));
        assertArrayEquals(Files.readAllBytes(png.toPath()), PlatformSystem.readFromSdcardDir("pics/a.png"));
        // With its final byte cut off, the same content is no longer accepted as a complete PNG.
        write(png, Arrays.copyOf(data, data.length - 1));
        assertFalse(PlatformSystem.isCompletePng(png.getPath()));
        PlatformSystem.open(png.getPath());
        // open starts an activity whose data is the file's own path.
        assertEquals(png.getPath(), shadowOf(app).getNextStartedActivity().getData().getPath());
        // The folder still holds a.png, and deleting it removes the contents too.
        PlatformSystem.deleteDir4SDCard("pics");
        assertFalse(PlatformSystem.isExistInSDCard("pics"));

        write(new File(app.getFilesDir(), "save.dat"), new byte[]{7});
        assertArrayEquals(new byte[]{7}, PlatformSystem.readFromFilesDir("save.dat"));
        // A missing file gives null, not an empty array.
        assertNull(PlatformSystem.readFromFilesDir("none.dat"));
        assertTrue(PlatformSystem.removeFile(app.getFilesDir() + "/save.dat"));
        // removeDirectory succeeds on a folder that still holds the copied file.
        assertTrue(PlatformSystem.removeDirectory(dir + "/copy"));
        assertFalse(new File(dir, "copy").exists());
    }

    @Test
    public void unzipExtractsAZipAndABadFileGivesFalse() throws Exception {
        File zip = zip(new File(dir, "res.zip"), "a/b.txt", "hello");
        // The entry's folder a/ is created under the output directory.
        assertTrue(PlatformSystem.unzip(zip.getPath(), dir + "/out"));
        assertEquals("hello", read(new File(dir, "out/a/b.txt")));
        File bad = write(new File(dir, "bad.zip"), "not a zip".getBytes());
        // Input that is not a zip gives false; it does not throw.
        assertFalse(PlatformSystem.unzip(bad.getPath(), dir + "/bad"));
    }

    @Test
    public void downloadsGoToTheirFilesShowProgressAndUnzip() throws Exception {
        zip(new File(dir, "res/pack.zip"), "pack/a.txt", "A");
        write(new File(dir, "res/b.dat"), "B".getBytes());
        String packUrl = "http://www.kidsapp.example/res/pack.zip";
        File to = new File(dir, "to");
        PlatformSystem.download(packUrl, "pack.zip", to.getPath());
        PlatformSystem.downloadApk("http://www.kidsapp.example/res/b.dat", "b.dat", to.getPath());
        PlatformSystem.downloadFile("http://www.kidsapp.example/res/none", "none", to.getPath());
        // All three downloads run at once. A URL with nothing behind it reports progress "-1" and
        // leaves no file, while a finished one reports "100".
        waitFor(() -> new File(to, "b.dat").exists() && "100".equals(PlatformSystem.getApkDlProgress(packUrl, to.getPath()))
                && "-1".equals(PlatformSystem.getApkDlProgress("http://www.kidsapp.example/res/none", to.getPath())));
        assertEquals("B", read(new File(to, "b.dat")));
        // unZip is keyed by the download URL and extracts that download into the folder it was
        // saved to, so the archive's pack/a.txt ends up under to.
        PlatformSystem.unZip(packUrl);
        assertEquals("A", read(new File(to, "pack/a.txt")));
        assertFalse(new File(to, "none").exists());
        // In the three-argument form the answer depends on the named file in the folder: b.dat is
        // there, so "100" even though the URL differs, and c.dat is absent, so "0".
        assertEquals("100", PlatformSystem.getApkDlProgress("b.dat", "http://www.kidsapp.example/old/b.dat", to.getPath()));
        assertEquals("0", PlatformSystem.getApkDlProgress("c.dat", "http://www.kidsapp.example/old/c.dat", to.getPath()));
    }

    @Test
    public void appsAreDownloadedToTheApkFolderInstalledAndRemoved() throws Exception {
        write(new File(dir, "apk/game.apk"), new byte[]{1, 2});
        write(new File(dir, "apk/other.apk"), new byte[]{1, 2});
        // Downloaded apps are saved in apksDir, named after their package id with .apk added.
        File game = new File(AppConstants.StoragePaths.apksDir, "com.example.game.apk");
        File other = new File(AppConstants.StoragePaths.apksDir, "com.example.other.apk");
        // Only the file name is passed; the server holds that file under apk/.
        PlatformSystem.dlApk4Introduction("game.apk", "Game", "com.example.game", true);
        PlatformSystem.downloadFromServer("http://www.kidsapp.example/apk/other.apk", "other.apk", "com.example.other");
        waitFor(() -> other.exists() && shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(game.getPath(), install.getData().getPath());
        // Only one install was started, for the first download; downloadFromServer saved its file
        // but opened no installer.
        assertNull(shadowOf(app).getNextStartedActivity());

        assertTrue(PlatformSystem.existsApk("com.example.other"));
        // The uninstalled list holds downloaded apps whose packages are not installed, each as a
        // quoted string; installing a package takes it off the list.
        assertTrue(PlatformSystem.getUninstallApkData().contains("\"com.example.other\""));
        installPackage("com.example.other");
        assertFalse(PlatformSystem.getUninstallApkData().contains("\"com.example.other\""));
        assertTrue(PlatformSystem.getUninstallApkData().contains("\"com.example.game\""));
        PlatformSystem.removeApk("com.example.game");
        assertFalse(PlatformSystem.existsApk("com.example.game"));

        PlatformSystem.install(other.getPath());
        assertEquals(other.getPath(), shadowOf(app).getNextStartedActivity().getData().getPath());
        // installApkWithInfo joins a folder and a file name and starts the same install as
        // install(path).
        PlatformSystem.installApkWithInfo(other.getParent(), other.getName());
        assertEquals(other.getPath(), shadowOf(app).getNextStartedActivity().getData().getPath());
        // The game's file was removed above, so this starts nothing.
        PlatformSystem.install(game.getPath());
        // The two bytes written for other.apk are not a valid package, so installApk gives "" and
        // the version code is -1, with no intent started.
        assertEquals("", PlatformSystem.installApk(other.getPath()));
        assertEquals(-1, PlatformSystem.getApkVersionCode(other.getPath()));
        assertNull(shadowOf(app).getNextStartedActivity());
        // the app's packed resources are an apk
        assertEquals(9231003, PlatformSystem.getApkVersionCode("target/resources.ap_"));
        assertEquals("com.ralbetec.jalnoren.soda", PlatformSystem.installApk("target/resources.ap_"));
        assertTrue(shadowOf(app).getNextStartedActivity().getData().getPath().endsWith("target/resources.ap_"));

        // The local box flag stays false until openLocalBox is called.
        assertFalse(PlatformSystem.isOpenLocalBox());
        PlatformSystem.openLocalBox();
        assertTrue(PlatformSystem.isOpenLocalBox());
    }

    @Test
    public void installedAppsAreListedLaunchedAndUninstalled() throws Exception {
        installPackage("com.example.game");
        assertTrue(PlatformSystem.isAppInstalled("com.example.game"));
        assertTrue(PlatformSystem.getInstalledAppInfo().contains("\"com.example.game\""));
        installPackage("com.example.late");
        // The installed-app list is kept from an earlier read, so a package added afterwards stays
        // missing until refreshInstalledAppInfo rebuilds it.
        assertFalse(PlatformSystem.getInstalledAppInfo().contains("com.example.late"));
        PlatformSystem.refreshInstalledAppInfo();
        assertTrue(PlatformSystem.getInstalledAppInfo().contains("\"com.example.late\""));

        PlatformSystem.launchApp("com.example.game");
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.game", launch.getPackage());
        // A plain launch carries no fromWonderland extra; the wonderland launch and
        // launchSubPackage both set it to true.
        assertFalse(launch.hasExtra(AppConstants.WonderlandKeys.fromWonderlandKey));
        PlatformSystem.launchApp4wonderland("com.example.game", true);
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra(AppConstants.WonderlandKeys.fromWonderlandKey, false));
        PlatformSystem.launchSubPackage("com.example.game");
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra(AppConstants.WonderlandKeys.fromWonderlandKey, false));
        // A package that is not installed starts no activity.
        PlatformSystem.launchApp("com.example.missing");
        assertNull(shadowOf(app).getNextStartedActivity());

        PlatformSystem.uninstallApp("com.example.game");
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        // Uninstalling asks the system through ACTION_DELETE on a package: URI.
        assertEquals("package:com.example.game", delete.getDataString());
        PlatformSystem.openBrowser("http://www.kidsapp.example/page.html");
        assertEquals("http://www.kidsapp.example/page.html", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void selfUpdateDownloadsAndInstallsANewerVersion() throws Exception {
        app.mainActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The served file is named after the app's package and lists versionCode 9231004, one
        // above the app's 9231003.
        write(new File(dir, "update/com.ralbetec.jalnoren.soda.json"),
                "{\"versionCode\":9231004,\"url\":\"http://www.kidsapp.example/apk/soda.apk\",\"content\":\"New\"}".getBytes());
        write(new File(dir, "apk/soda.apk"), new byte[]{3});
        String updateUrl = "http://www.kidsapp.example/update/com.ralbetec.jalnoren.soda.json";
        // The list is synchronized because the listener is called from the update threads while
        // this thread reads it.
        List<String> answers = Collections.synchronizedList(new ArrayList<String>());
        AppUpdateListener listener = new AppUpdateListener() {
            public void onUpdate(String info) {
                answers.add(info.contains("soda.apk") ? "update" : info);
            }

            public void onNoUpdate() {
                answers.add("none");
            }
        };
        PlatformSystem.getUpdateInfo(updateUrl, 9231003, listener);
        // The first answer is awaited before the others start, so answers.get(0) belongs to the
        // first call.
        waitFor(() -> !answers.isEmpty());
        // An update is offered only when the served code is greater than the given one: 9231004
        // against 9231003 gives onUpdate, 9231004 against 9231004 gives onNoUpdate, and a missing
        // file also gives onNoUpdate.
        PlatformSystem.getUpdateInfo(updateUrl, 9231004, listener);
        PlatformSystem.getUpdateInfo("http://www.kidsapp.example/update/none.json", 1, listener);
        waitFor(() -> answers.size() == 3);
        assertEquals("update", answers.get(0));
        assertEquals(Collections.nCopies(2, "none"), answers.subList(1, 3));

        File apk = new File(AppConstants.StoragePaths.apksDir, "com.ralbetec.jalnoren.soda.apk");
        PlatformSystem.selfUpdate(true);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With a prompt requested, the dialog shows the served content "New", and nothing is
        // downloaded until OK is pressed.
        assertEquals("New", shadowOf(dialog).getMessage());
        assertFalse(apk.exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // After OK, the apk is saved in apksDir under the app's package name and its install is
        // started.
        assertEquals(apk.getPath(), shadowOf(app).getNextStartedActivity().getData().getPath());

        apk.delete();
        // Without a prompt, the download and install start directly.
        PlatformSystem.selfUpdate(false);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(apk.getPath(), shadowOf(app).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void pausedDownloadKeepsItsDataAndResumesByRange() throws Exception {
        Held held = new Held("abcdefgh");
        File to = new File(dir, "to");
        PlatformSystem.downloadFile(held.url, "pack.zip", to.getPath());
        // A part length of 4 means the server has sent half of the 8 bytes and is blocked waiting
        // for a permit.
        waitFor(() -> held.partLength(to) == 4);
        PlatformSystem.pauseDownloadFile(held.url);
        // The permit unblocks the server thread so that it can accept the resumed request; the
        // server serves one client at a time.
        held.release.release();
        PlatformSystem.downloadFile(held.url, "pack.zip", to.getPath());
        waitFor(() -> new File(to, "pack.zip").exists());
        assertEquals("abcdefgh", read(new File(to, "pack.zip")));
        // Only the finished file is left in the folder, with no separate partial file.
        assertEquals(1, to.list().length);
        // The second request asks for the bytes from 4 on, the length of the paused part.
        assertTrue(held.requests.get(1).contains("Range: bytes=4-"));
    }

    @Test
    public void cancelledDownloadLosesItsDataAndStartsOver() throws Exception {
        Held held = new Held("abcdefgh");
        File to = new File(dir, "to");
        PlatformSystem.downloadFile(held.url, "pack.zip", to.getPath());
        waitFor(() -> held.partLength(to) == 4);
        // Cancelling removes the partial data, so the folder is empty at once.
        PlatformSystem.cancelDownloadFile(held.url, to.getPath());
        assertEquals(0, to.list().length);
        // Without this permit the first connection would hold the server thread, and the next
        // request could not be accepted.
        held.release.release();

        PlatformSystem.downloadFile(held.url, "pack.zip", to.getPath());
        waitFor(() -> held.partLength(to) == 4);
        PlatformSystem.pauseDownload();
        // Pausing every download and then cancelling by folder also empties the folder.
        PlatformSystem.cancel(to.getPath());
        assertEquals(0, to.list().length);
        held.release.release();

        // this time the whole content at once
        held.release.release();
        PlatformSystem.downloadFile(held.url, "pack.zip", to.getPath());
        waitFor(() -> new File(to, "pack.zip").exists());
        assertEquals("abcdefgh", read(new File(to, "pack.zip")));
        // With the old data gone, every request starts from the beginning and asks for no Range.
        for (String request : held.requests) {
            assertFalse(request.contains("Range"));
        }
    }

    /**
     * Sends a GET half its content and the rest when released; a Range GET gets the rest. (No proxy for 127.*.)
     */
    private static class Held {
        /**
         * Starts with no permits, so each full GET stops after its first half until a permit is
         * released.
         */
        final Semaphore release = new Semaphore(0);
        /**
         * Requests are added on the server thread and read by the test thread, hence the
         * synchronized list.
         */
        final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
        final String url;

        Held(String content) throws Exception {
            // Port 0 picks a free port; the socket listens only on loopback, with a backlog of 5.
            ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
            url = "http://127.0.0.1:" + socket.getLocalPort() + "/pack.zip";
            Thread thread = new Thread(() -> {
                while (true) {
                    try (Socket client = socket.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                        StringBuilder head = new StringBuilder();
                        // Reads header lines up to the blank line; a closed stream gives a null
                        // line, and the exception that follows ends the thread through the catch
                        // below.
                        for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                            head.append(line).append('\n');
                        }
                        requests.add(head.toString());
                        OutputStream out = client.getOutputStream();
                        // For "abcdefgh", half is 4: a full GET gets Content-Length 8 and "abcd"
                        // at once, then "efgh" after a permit. A Range GET always gets the second
                        // half, "efgh", with Content-Length 4.
                        int half = content.length() / 2;
                        if (head.indexOf("Range") >= 0) {
                            out.write(("HTTP/1.1 206 Partial\r\nConnection: close\r\nContent-Length: " + half + "\r\n\r\n" + content.substring(half)).getBytes());
                        } else {
                            out.write(("HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: " + content.length() + "\r\n\r\n" + content.substring(0, half)).getBytes());
                            out.flush();
                            release.acquire();
                            out.write(content.substring(half).getBytes());
                        }
                        out.flush();
                    } catch (Exception e) {
                        // Any error, such as an interrupted wait or a failed accept, ends the
                        // server thread for good.
                        return;
                    }
                }
            });
            // A daemon thread does not keep the JVM alive once the tests end.
            thread.setDaemon(true);
            thread.start();
        }

        long partLength(File to) {
            File[] files = to.listFiles();
            // Gives -1 unless the folder holds exactly one file, and that file's length otherwise.
            return files == null || files.length != 1 ? -1 : files[0].length();
        }
    }

    private void installPackage(String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        // A launcher activity named package + ".Main" is registered so that launch intents for the
        // package can be resolved.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Waits at most five seconds for worker threads, then runs what they posted to the main looper.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, so one that is already true returns at once.
        // 250 rounds of 20 ms give the five-second limit, and each round runs what the workers
        // posted to the main looper.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // This fails the test if the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }

    private static File write(File file, byte[] data) throws Exception {
        // Parent folders are created first, and an existing file is overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }

    private static File zip(File file, String entry, String text) throws Exception {
        file.getParentFile().mkdirs();
        // Writes an archive with exactly one entry, holding the text's bytes.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        out.putNextEntry(new ZipEntry(entry));
        out.write(text.getBytes());
        out.close();
        return file;
    }

    private static String read(File file) throws Exception {
        // Decodes with the platform's default charset, the same one getBytes() used when the test
        // content was written.
        return new String(Files.readAllBytes(file.toPath()));
    }
}
