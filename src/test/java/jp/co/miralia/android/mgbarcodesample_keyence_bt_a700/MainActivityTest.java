/*
 * Robolectric tests drive MainActivity through its scan button, volume keys, a swipe on the logo
 * and its lifecycle, then check the list rows, toasts and log file. Each test first queues labels
 * with ScanManager.putLabel; each later read takes the next one, and a read with none queued
 * counts as a failed read. setUp builds a fresh resumed activity before every test, and the
 * helpers read the list through its adapter.
 */
package jp.co.miralia.android.mgbarcodesample_keyence_bt_a700;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.keyence.autoid.sdk.scan.ScanManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Matches a four-digit year and two-digit month and day joined by slashes, then two-digit
     * hours, minutes and seconds joined by colons.
     */
    private static final String DATE = "\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        // setup() carries the activity through create, start and resume, so the destroy test can
        // then pause, stop and destroy it in that order.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.listView);
    }

    private int rows() {
        // A list with no adapter yet counts as zero rows, so the first test holds whether the
        // adapter is set on create or only at the first read.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private String row(int i) {
        // Passing a null convertView makes the adapter build a new row view, and joining four
        // fields with "|" lets one regex check number, data, code type and date, e.g.
        // "1|A-001|QR|" followed by the timestamp.
        View v = list.getAdapter().getView(i, null, list);
        return text(v, R.id.txtNo) + "|" + text(v, R.id.txtData) + "|" + text(v, R.id.txtCodeType) + "|" + text(v, R.id.txtDate);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void swipe(float from, float to) {
        View logo = activity.findViewById(R.id.ivLogo);
        // Down and up go to the logo at the same y and time, so only the x distance differs
        // between swipes: the tests show a 40-pixel move right (100 to 140) or any move left does
        // nothing, while 60 pixels right (100 to 160) resets.
        logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
        logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void startsWithLogoEmptyListAndScanButton() {
        assertNotNull(((ImageView) activity.findViewById(R.id.ivLogo)).getDrawable());
        assertEquals(0, rows());
        assertEquals("SCAN", ((TextView) activity.findViewById(R.id.btnScan)).getText().toString());
    }

    @Test
    public void scanButtonReadsTheLabel() {
        // The queued label reaches the activity's listener inside the click, so the row can be
        // checked straight after performClick.
        ScanManager.putLabel("QR", "A-001");
        activity.findViewById(R.id.btnScan).performClick();
        assertEquals(1, rows());
        assertTrue(row(0).matches("1\\|A-001\\|QR\\|" + DATE));
    }

    @Test
    public void volumeKeysReadOtherKeysDoNot() {
        ScanManager.putLabel("EAN13", "4901234567894");
        ScanManager.putLabel("EAN13", "4901234567895");
        // Neither a non-volume key nor a volume key's ACTION_UP may start a read, so both queued
        // labels are still waiting afterwards.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(0, rows());
        // True means the activity consumed the volume key, and each press reads one of the two
        // queued labels.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(2, rows());
    }

    @Test
    public void readsAddNumberedRowsAndSkipMissingOrEmptyData() {
        ScanManager.putLabel("QR", "first");
        ScanManager.putLabel("CODE128", "second");
        // The handler is called directly with a null view, which the activity must accept.
        activity.btnScan_onClick(null);
        activity.btnScan_onClick(null);
        assertTrue(row(0).matches("1\\|first\\|QR\\|" + DATE));
        assertTrue(row(1).matches("2\\|second\\|CODE128\\|" + DATE));
        // After each read the newest row, index 1 here, is selected.
        assertEquals(1, list.getSelectedItemPosition());

        // The queue is now empty, so this read fails and must show the recognition-failure toast.
        activity.btnScan_onClick(null);
        assertEquals("認識できませんでした", ShadowToast.getTextOfLatestToast());
        // Clearing the toast lets the next assertNull prove that a read with empty data shows no
        // toast at all.
        ShadowToast.reset();
        ScanManager.putLabel("QR", "");
        activity.btnScan_onClick(null);
        assertNull(ShadowToast.getLatestToast());
        // The empty read adds no row, so the count stays at the two good reads.
        assertEquals(2, rows());
    }

    @Test
    public void goodReadsAreAddedToTheLogFile() throws Exception {
        ScanManager.putLabel("QR", "logged");
        ScanManager.putLabel("QR", "second");
        activity.btnScan_onClick(null);
        activity.btnScan_onClick(null);
        // Good reads are appended to this file in the app's external Documents folder as one
        // "timestamp : data" line each, in read order.
        File log = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Barcodescan_Log.txt");
        assertTrue(Files.readString(log.toPath()).matches(DATE + " : logged\n" + DATE + " : second\n"));
    }

    @Test
    public void swipeRightOnLogoResetsTheList() {
        ScanManager.putLabel("QR", "kept");
        activity.btnScan_onClick(null);
        swipe(100, 140);
        swipe(160, 100);
        // Neither the short right swipe nor the left swipe reset the list, and neither showed a
        // toast.
        assertEquals(1, rows());
        assertNull(ShadowToast.getLatestToast());

        swipe(100, 160);
        assertEquals(0, rows());
        assertEquals("データをリセットしました", ShadowToast.getTextOfLatestToast());
        ScanManager.putLabel("QR", "again");
        activity.btnScan_onClick(null);
        // Row numbering starts again at 1 after a reset.
        assertTrue(row(0).startsWith("1|again|"));
    }

    @Test
    public void destroyedActivityTakesNoMoreReads() {
        controller.pause().stop().destroy();
        ScanManager.putLabel("QR", "late");
        // After destroy, a read must add no row even though a label was queued.
        activity.btnScan_onClick(null);
        assertEquals(0, rows());
    }
}
