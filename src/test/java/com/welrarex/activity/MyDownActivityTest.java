/*
 * Robolectric tests of lesson downloads for student 115. A finished download is written under
 * /sdcard/zhongqing, listed and played from the local file. A stopped download is resumed from the
 * downloading screen after a mobile-data prompt, and select-all delete clears rows, files and the
 * server's downloaded mark on both screens. The download helper registers the course with the
 * server and queues it in DownloadManager the way the lesson screen does.
 * DownloadService.DOWNLOAD_MANAGER is static and shared across tests, so fresh clears it and the
 * video files before and after every test.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welrarex.AppTest;
import com.welrarex.bean.DownloadInfo;
import com.welrarex.service.DownloadManager;
import com.welrarex.service.DownloadService;
import com.welrarex.stub.StubServer;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.xxgz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyDownActivityTest extends AppTest {

    private static final int STUDENT = 115; // xiazai
    /**
     * Every course id that any test downloads; fresh deletes these files so no test sees another
     * test's videos.
     */
    private static final int[] COURSES = {1, 2, 5, 6, 8, 10, 11};

    /** Each test has a new App: the manager made for an earlier one would send its broadcasts there. */
    @Before
    @After
    public void fresh() {
        DownloadService.DOWNLOAD_MANAGER = null;
        for (int id : COURSES) {
            // Files are named after the last segment of the course URL, which for these courses is
            // the id plus ".mp4"; a missing file just makes delete() return false.
            new File("/sdcard/zhongqing/" + id + ".mp4").delete();
        }
    }

    private static byte[] get(String url, boolean post) throws Exception {
        // This request goes straight to the server without the app's HTTP stack; a failing status
        // makes getInputStream throw, which fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(post ? "POST" : "GET");
        try (InputStream in = c.getInputStream()) {
            // readAllBytes reads the whole body, so the caller gets the full video for
            // byte-for-byte checks.
            return in.readAllBytes();
        }
    }

    /**
     * Hands course id to the download service as the lesson screen's download button does
     * (operateCourse type 1, then addNewDownload with the same arguments); WeeklyOneLessonActivityTest taps that button itself.
     */
    private static DownloadInfo download(Context c, int id) throws Exception {
        get("http://203.0.113.10:8089/xxgz/api/courseStudent/operateCourse?studentId=" + STUDENT + "&courseId=" + id + "&type=1", true);
        // The course record in the StubServer store supplies the URL, image, name, teacher and
        // minutes passed to the manager below.
        JsonObject course = StubServer.store().find("courses", "id", id);
        String url = course.get("url").getAsString();
        // Keeps the text after the last slash, so ".../video/8.mp4" gives "8.mp4"; with no slash,
        // −1 + 1 = 0 keeps the whole string.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        DownloadManager dm = DownloadService.getDownloadManager(c);
        // The callbacks are empty; the tests follow progress through the DownloadInfo state and
        // the files on disk.
        dm.addNewDownload(STUDENT, 1.5, 3, id, course.get("small_img").getAsString(), "", course.get("name").getAsString(),
                course.get("teacher_name").getAsString(), course.get("minutes").getAsInt(), url, fileName,
                "/sdcard/zhongqing/" + fileName, true, true, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
        // The task just added is taken to be the last one in the manager's list.
        return dm.getDownloadInfo(dm.getDownloadInfoListCount() - 1);
    }

    private static boolean downloaded(int id) {
        JsonObject cs = null;
        // Keeps the last course record of this student for the given course; if there is none, cs
        // stays null and the next line throws.
        for (JsonObject o : StubServer.store().filter("courseStudents", "studentId", STUDENT)) {
            cs = o.get("courseId").getAsInt() == id ? o : cs;
        }
        return cs.get("downloaded").getAsInt() == 1;
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.collectionlist)).getRefreshableView();
    }

    /** Rows of the list, its header and footer rows left out. */
    private static int rows(Activity a) {
        return list(a).getAdapter().getCount() - 2;
    }

    /** Taps row i (0 first; the list's header row comes before it). */
    private static void tap(ListView list, int i) {
        // Child and position i + 1 skip the header row, while the id passed is i: for i = 0, child
        // 1 is clicked at position 1 with id 0.
        list.performItemClick(list.getChildAt(i + 1), i + 1, i);
    }

    /** Presses the button of the dialog shown last. */
    private static void press(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** Me → 我的下载 */
    private static Activity myDownloads(Activity home) {
        home.findViewById(R.id.mydown).performClick();
        // The Me tab builds its entries after the tap, so the download entry is waited for.
        waitUntil(() -> home.findViewById(R.id.user_center_my_download) != null);
        home.findViewById(R.id.user_center_my_download).performClick();
        return next(home);
    }

    @Test
    public void aDownloadedLessonIsStoredListedUnderTheLeftButtonAndPlaysTheLocalFile() throws Exception {
        final Activity home = logIn("xiazai", "123456");
        download(home, 8);
        home.findViewById(R.id.show_lesson_left).performClick();
        // The downloaded title together with 暂无下载任务 on the downloading side shows that the
        // transfer finished.
        waitUntil(() -> screenText(home).contains("数字经济与政府治理") && screenText(home).contains("暂无下载任务"));
        byte[] expected = get("http://203.0.113.10:8089/xxgz/video/8.mp4", false);
        // The video for course 8 is 64 KiB, and the saved file must match it byte for byte.
        assertEquals(64 * 1024, expected.length);
        assertArrayEquals(expected, Files.readAllBytes(new File("/sdcard/zhongqing/8.mp4").toPath()));

        tap(list(home), 0);
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(WeeklyOneLessonActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(8, play.getIntExtra("id", 0));
        // The play intent carries the local file path, so playback uses the saved copy.
        assertEquals("/sdcard/zhongqing/8.mp4", play.getStringExtra("uri"));

        // the list is kept across a restart of the app
        DownloadService.DOWNLOAD_MANAGER = null;
        // The manager built after clearing the static one must load the list from storage to find
        // the title.
        assertEquals("数字经济与政府治理", DownloadService.getDownloadManager(home).getDownLoadedInfoList().get(0).getTitle());
    }

    @Test
    public void aDownloadInProgressIsStoppedAndResumedFromTheDownloadingScreen() throws Exception {
        final Activity home = logIn("xiazai", "123456");
        final DownloadInfo info = download(home, 11);
        // Stopping task 0 at once leaves it CANCELLED, so the downloading screen shows it as
        // stopped.
        DownloadService.getDownloadManager(home).stopDownload(0);
        Activity mine = myDownloads(home);
        assertTrue(screenText(mine), screenText(mine).contains("正在下载1个视频"));
        mine.findViewById(R.id.mydownload_download_state_RelativeLayout).performClick();
        final Activity detail = next(mine);
        assertTrue(screenText(detail).contains("依法行政案例分析"));

        // on mobile data a tap on the stopped row asks first, then resumes; a second tap stops it again
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network now reports "cmnet" as its extra info, which makes the screen ask
        // before resuming.
        shadowOf(cm.getActiveNetworkInfo()).setExtraInfo("cmnet");
        tap(list(detail), 0);
        // The tap only opens the prompt, so the state is unchanged until the user confirms.
        assertEquals(HttpHandler.State.CANCELLED, info.getState());
        press("确认下载");
        // Confirming queues the task, and WAITING is its state until the transfer starts.
        assertEquals(HttpHandler.State.WAITING, info.getState());
        tap(list(detail), 0);
        assertEquals(HttpHandler.State.CANCELLED, info.getState());
        byte[] expected = get("http://203.0.113.10:8089/xxgz/video/11.mp4", false);
        synchronized (info) { // as if stopped after the first 1000 bytes
            try (FileOutputStream out = new FileOutputStream(info.getFileSavePath())) {
                out.write(Arrays.copyOf(expected, 1000));
            }
        }
        // Running pending main-looper work must not restart the task: it stays CANCELLED with the
        // partial file in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HttpHandler.State.CANCELLED, info.getState());

        tap(list(detail), 0);
        press("确认下载");
        // Resuming must finish the transfer and clear the row from the downloading list.
        waitUntil(() -> info.getState() == HttpHandler.State.SUCCESS && rows(detail) == 0);
        // The saved file must equal the full video even though it started from a 1000-byte partial
        // file.
        assertArrayEquals(expected, Files.readAllBytes(new File("/sdcard/zhongqing/11.mp4").toPath()));
        // The finished task moves to the downloaded list as the same DownloadInfo object.
        assertEquals(info, DownloadService.getDownloadManager(home).getDownLoadedInfoList().get(0));
    }

    @Test
    public void selectAllThenDeleteRemovesEveryRowItsFileAndTheServerMark() throws Exception {
        final Activity home = logIn("xiazai", "123456");
        final DownloadManager dm = DownloadService.getDownloadManager(home);
        for (int id : new int[]{1, 2, 5, 6, 10}) {
            download(home, id);
        }
        waitUntil(() -> dm.getDownLoadedInfoList().size() == 5);
        // The mark is checked before deleting, so its later absence shows that the delete cleared
        // it on the server.
        assertTrue(downloaded(10));
        final Activity mine = myDownloads(home);
        // Edit mode, then select all; the idle lets the selection show before delete opens its
        // confirmation dialog.
        mine.findViewById(R.id.show_lesson_right_text).performClick();
        mine.findViewById(R.id.down_load_selectAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mine.findViewById(R.id.down_load_delecte).performClick();
        Thread.sleep(1100); // past the 1 s cache of the same request that the downloading screen's test sends
        press("确定");
        // The marks are cleared asynchronously, so the test waits for the first and last ids
        // before checking all five.
        waitUntil(() -> !downloaded(1) && !downloaded(10));
        assertEquals(0, dm.getDownLoadedInfoList().size());
        assertEquals(0, rows(mine));
        for (int id : new int[]{1, 2, 5, 6, 10}) {
            assertFalse(downloaded(id));
            assertFalse(new File("/sdcard/zhongqing/" + id + ".mp4").exists());
        }
    }

    @Test
    public void selectAllThenDeleteOnTheDownloadingScreenRemovesEveryStoppedDownload() throws Exception {
        final Activity home = logIn("xiazai", "123456");
        final DownloadManager dm = DownloadService.getDownloadManager(home);
        for (int id : new int[]{1, 2, 5, 6, 10}) {
            download(home, id);
            // Each task is stopped right after it is queued, so all five stay in the downloading
            // list and none finishes.
            dm.stopDownload(dm.getDownloadInfoListCount() - 1);
        }
        Activity mine = myDownloads(home);
        assertTrue(screenText(mine).contains("正在下载5个视频"));
        mine.findViewById(R.id.mydownload_download_state_RelativeLayout).performClick();
        final Activity detail = next(mine);
        detail.findViewById(R.id.show_lesson_right_text).performClick();
        detail.findViewById(R.id.down_load_selectAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.down_load_delecte).performClick();
        press("确定");
        // The confirmed delete runs asynchronously, and an empty manager list marks that it is
        // done.
        waitUntil(() -> dm.getDownloadInfoListCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows(detail));
        for (int id : new int[]{1, 2, 5, 6, 10}) {
            // Deleting stopped downloads also clears the server mark that the operateCourse call
            // in download() set.
            assertFalse(downloaded(id));
        }
    }
}
