/*
 * Robolectric tests of the main screen's device list, built on a base class that clears the
 * database, the snackbar manager and the recorded SMS around each test and offers helpers to start
 * the screen, tap, type, read rows, dialogs, toasts and snackbars, and read the last sent SMS;
 * each test compares the shown list with the stored devices and checks the SMS commands each
 * device gets.
 */
package com.cylevel.manahoor.UI.Activities.Main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.cylevel.manahoor.Components.CustomEditText;
import com.cylevel.manahoor.Db.AppDatabase;
import com.cylevel.manahoor.Db.TestDatabase;
import com.cylevel.manahoor.Model.Device;
import com.cylevel.manahoor.R;
import com.cylevel.manahoor.UI.General.DF.CustomDialogDF;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Shared start, reset of the app's and Material's singletons, and screen helpers. */
@RunWith(RobolectricTestRunner.class)
abstract class MainViewBase {
    final Application app = RuntimeEnvironment.getApplication();
    MainView a;
    ActivityController<MainView> ctl;

    /** Robolectric keeps statics across tests: the Room database and the snackbar queue. */
    @Before
    @After
    public void reset() throws Exception {
        // Closes the database object and deletes its file, so each test starts with no devices.
        TestDatabase.reset();
        app.deleteDatabase(AppDatabase.DB_NAME);
        // Clears Material's private static snackbar manager through reflection, so a queue left by
        // an earlier test cannot hold back this test's snackbar.
        Field f = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        f.setAccessible(true);
        f.set(null, null);
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    /** The last SMS sent (the app uses SmsManager.getDefault()) as "number text", or null. */
    String sms() {
        ShadowSmsManager.TextSmsParams p = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // Only the most recent message is kept, so a test sees the last device written to, not
        // every one.
        return p == null ? null : p.getDestinationAddress() + " " + p.getText();
    }

    AppDatabase db() { return AppDatabase.getInstance(app); }

    void seed(String no, boolean active) {
        // Id 0 lets the database assign the id, so seeded devices keep their order.
        Device d = new Device(0, no);
        d.setActive(active);
        db().deviceDAO().insertDevice(d);
    }

    MainView start() {
        // The controller is kept so a test can recreate the activity as on rotation.
        ctl = Robolectric.buildActivity(MainView.class).setup();
        a = ctl.get();
        idle();
        return a;
    }

    void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    void grant() { shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS); }

    void click(int id) { click(a.findViewById(id)); }

    /**
     * Idling after each tap and each typed text lets the posted work finish before anything is
     * read.
     */
    void click(View v) { v.performClick(); idle(); }

    void type(int id, String s) { type((CustomEditText) a.findViewById(id), s); }

    void type(CustomEditText e, String s) { e.getEditText().setText(s); idle(); }

    String text(int id) { return ((CustomEditText) a.findViewById(id)).getText(); }

    /** The device rows, laid out (the settings panel is folded, so the list is laid out here). */
    List<View> rows() {
        idle();
        RecyclerView rec = a.findViewById(R.id.rec);
        // The list is measured at an exact 900 px width and at most 3000 px height, then laid out,
        // so it creates a child view for each device.
        rec.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        rec.layout(0, 0, 900, rec.getMeasuredHeight());
        List<View> l = new ArrayList<>();
        for (int i = 0; i < rec.getChildCount(); i++) l.add(rec.getChildAt(i));
        return l;
    }

    CustomEditText cet(int row) { return rows().get(row).findViewById(R.id.deviceNumberEdt); }

    /** Taps the row's left (remove) or right (commands) icon. */
    void icon(int row, int id) { click(cet(row).findViewById(id)); }

    List<String> shown() {
        List<String> l = new ArrayList<>();
        // Each row reads as its number followed by + when its box is checked and - when not, the
        // same form stored() uses for the database, so both lists compare directly.
        for (View r : rows()) l.add(((CustomEditText) r.findViewById(R.id.deviceNumberEdt)).getText()
                + (((CheckBox) r.findViewById(R.id.checkBox)).isChecked() ? "+" : "-"));
        return l;
    }

    List<String> stored() {
        List<String> l = new ArrayList<>();
        for (Device d : db().deviceDAO().getAllDevice()) l.add(d.getDeviceNo() + (d.isActive() ? "+" : "-"));
        return l;
    }

    /** The shown Falert's dialog, or null. */
    Dialog falert() {
        idle();
        // The first DialogFragment in the support fragment manager is taken to be the alert.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment) return ((DialogFragment) f).getDialog();
        return null;
    }

    /** Taps "yes" on the shown Falert. */
    void yes() { click(falert().findViewById(R.id.falertPositiveBtn)); }

    /** Picks the item named name in the shown CustomDialogDF. */
    void pick(String name) {
        idle();
        // Looks in the command dialog's list for the row whose label equals name and taps it,
        // failing the test when none matches.
        RecyclerView rec = dialog().getDialog().findViewById(R.id.rec);
        for (int i = 0; i < rec.getChildCount(); i++) {
            View r = rec.getChildAt(i);
            if (((TextView) r.findViewById(R.id.textView48)).getText().toString().equals(name)) {
                click(r);
                return;
            }
        }
        fail("no item " + name);
    }

    /** The shown CustomDialogDF (a framework DialogFragment), or null. */
    CustomDialogDF dialog() {
        // CustomDialogDF lives in the framework fragment manager, and only one whose dialog is
        // showing counts.
        for (android.app.Fragment f : a.getFragmentManager().getFragments())
            if (f instanceof CustomDialogDF && ((CustomDialogDF) f).getDialog().isShowing()) return (CustomDialogDF) f;
        return null;
    }

    String snack() {
        idle();
        // Null when no snackbar view is in the window.
        TextView t = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /** Taps a panel's title and lets the fold animation end. */
    void open(int id) { click(id); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); }

    /** Room left in the folding cell below the view, which must have its full height; negative when cut off. */
    int below(int cellId, int viewId) {
        idle();
        View cell = a.findViewById(cellId), v = a.findViewById(viewId);
        int[] c = new int[2], p = new int[2];
        cell.getLocationInWindow(c);
        v.getLocationInWindow(p);
        // Guards against a view squeezed below its minimum height fitting only by shrinking.
        assertTrue(v.getHeight() >= v.getMinimumHeight());
        return c[1] + cell.getHeight() - p[1] - v.getHeight();
    }

    String toast() { return ShadowToast.getTextOfLatestToast(); }
}

/** The device list: start, add, edit, remove, active/inactive, and the device command dialog. */
public class MainViewDeviceTest extends MainViewBase {

    @Test
    public void emptyDatabaseGetsOneEmptyActiveDevice() {
        start();
        assertEquals(Arrays.asList("+"), shown());
        assertEquals(Arrays.asList("+"), stored());
    }

    @Test
    public void addedDeviceNumberIsStored() {
        start();
        open(R.id.openSettingView);
        click(R.id.addDeviceBtn);
        // After adding a device, the add button is expected to sit flush against the bottom of the
        // folding cell.
        assertEquals(0, below(R.id.folding_cell, R.id.addDeviceBtn));
        // Typing into the new row is expected to store the number at once, and starting the screen
        // again reloads it from the database.
        type(cet(1), "09121111111");
        assertEquals(Arrays.asList("+", "09121111111+"), stored());
        start();
        assertEquals(Arrays.asList("+", "09121111111+"), shown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring, for the message's line count
    public void removeThroughAlertAndLastOneIsReplaced() {
        seed("0911", true);
        seed("0912", true);
        start();
        open(R.id.openSettingView);
        icon(0, R.id.leftIconImgv);
        assertEquals(1, ((TextView) falert().findViewById(R.id.messageTv)).getLineCount());
        yes();
        assertEquals(0, below(R.id.folding_cell, R.id.addDeviceBtn));
        assertEquals(Arrays.asList("0912+"), shown());
        assertEquals(shown(), stored());
        assertNull(toast());
        icon(0, R.id.leftIconImgv);
        yes();
        assertEquals("وجود حداقل یک دستگاه الزامی است.", toast());
        assertEquals(Arrays.asList("+"), shown());
        assertEquals(shown(), stored());
    }

    @Test
    public void inactiveDeviceGetsNoSms() {
        seed("0911", true);
        seed("0912", true);
        grant();
        start();
        // Tapping the row's check area opens the command dialog, and the picked item is expected
        // to mark 0912 inactive in the list and in the database.
        click(rows().get(1).findViewById(R.id.checkView));
        pick("غیرفعال");
        assertEquals(Arrays.asList("0911+", "0912-"), shown());
        assertEquals(shown(), stored());
        type(R.id.unitNoActionEdt, "12");
        click(R.id.blockBtn);
        // With 0912 inactive, the last block SMS for unit 12 goes to 0911; once 0912 is active
        // again, the last one goes to 0912.
        assertEquals("0911 12!", sms());
        click(rows().get(1).findViewById(R.id.checkView));
        pick("فعال");
        assertEquals(Arrays.asList("0911+", "0912+"), shown());
        assertEquals(shown(), stored());
        click(R.id.blockBtn);
        assertEquals("0912 12!", sms());
    }

    @Test
    public void deviceCommandsGoToThatDevice() {
        seed("0911", true);
        seed("", true);
        start();
        // Before SEND_SMS is granted, tapping the commands icon only requests the permission and
        // opens no dialog.
        icon(0, R.id.rightIconImgv);
        assertNull(dialog());
        assertNull(sms());
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        grant();
        // Each pair holds a command's label in the dialog and the SMS text it is expected to send
        // to row 0's number.
        String[][] cmds = {{"گزارش", "rport#"}, {"ساعت", "clock#"}, {"تگ", "write#"}};
        for (String[] c : cmds) {
            icon(0, R.id.rightIconImgv);
            pick(c[0]);
            assertEquals("0911 " + c[1], sms());
            // Cleared so the next assertion sees only the message sent by the next command.
            shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        }
        icon(0, R.id.rightIconImgv);
        ctl.recreate(); // a rotation: the recreated dialog has no callback, so it closes
        a = ctl.get();
        idle();
        assertNull(dialog());
        // Row 1's number is empty, so a command is expected to show a snackbar asking for the
        // number and send nothing.
        icon(1, R.id.rightIconImgv);
        pick("ساعت");
        assertEquals("ابتدا شماره دستگاه را وارد نمایید.", snack());
        assertNull(sms());
    }
}
