package com.cylevel.manahoor.UI.Activities.Main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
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
import com.cylevel.manahoor.Model.Device;
import com.cylevel.manahoor.R;
import com.cylevel.manahoor.UI.General.DF.CustomDialogDF;
import java.lang.reflect.Field;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Shared start, database reset, SMS record and screen helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainViewBase.SmsRecord.class)
abstract class MainViewBase {
    static final List<String> SENT = new ArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();
    MainView a;

    /** Keeps every text SMS as "number text", then does what Robolectric's shadow does. */
    @Implements(SmsManager.class)
    public static class SmsRecord extends ShadowSmsManager {
        @Implementation
        @Override
        protected void sendTextMessage(String to, String sc, String text, PendingIntent s, PendingIntent d) {
            SENT.add(to + " " + text);
            super.sendTextMessage(to, sc, text, s, d);
        }
    }

    @Before
    @After
    public void resetDb() throws Exception {
        Field f = AppDatabase.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        if (f.get(null) != null) ((AppDatabase) f.get(null)).close();
        f.set(null, null);
        app.deleteDatabase(AppDatabase.DB_NAME);
        SENT.clear();
    }

    AppDatabase db() { return AppDatabase.getInstance(app); }

    void seed(String no, boolean active) {
        Device d = new Device(0, no);
        d.setActive(active);
        db().deviceDAO().insertDevice(d);
    }

    MainView start() {
        a = Robolectric.buildActivity(MainView.class).setup().get();
        idle();
        return a;
    }

    void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    void grant() { shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS); }

    void click(int id) { click(a.findViewById(id)); }

    void click(View v) { v.performClick(); idle(); }

    void type(int id, String s) { type((CustomEditText) a.findViewById(id), s); }

    void type(CustomEditText e, String s) { e.getEditText().setText(s); idle(); }

    String text(int id) { return ((CustomEditText) a.findViewById(id)).getText(); }

    /** The device rows, laid out (the settings panel is folded, so the list is laid out here). */
    List<View> rows() {
        idle();
        RecyclerView rec = a.findViewById(R.id.rec);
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
        for (View r : rows()) l.add(((CustomEditText) r.findViewById(R.id.deviceNumberEdt)).getText()
                + (((CheckBox) r.findViewById(R.id.checkBox)).isChecked() ? "+" : "-"));
        return l;
    }

    List<String> stored() {
        List<String> l = new ArrayList<>();
        for (Device d : db().deviceDAO().getAllDevice()) l.add(d.getDeviceNo() + (d.isActive() ? "+" : "-"));
        return l;
    }

    /** Taps "yes" on the shown Falert. */
    void yes() {
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment)
                click(((DialogFragment) f).getDialog().findViewById(R.id.falertPositiveBtn));
    }

    /** Picks the item named name in the shown CustomDialogDF. */
    void pick(String name) {
        idle();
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
        for (android.app.Fragment f : a.getFragmentManager().getFragments())
            if (f instanceof CustomDialogDF && ((CustomDialogDF) f).getDialog().isShowing()) return (CustomDialogDF) f;
        return null;
    }

    String snack() {
        idle();
        TextView t = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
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
        click(R.id.addDeviceBtn);
        type(cet(1), "09121111111");
        assertEquals(Arrays.asList("+", "09121111111+"), stored());
        start();
        assertEquals(Arrays.asList("+", "09121111111+"), shown());
    }

    @Test
    public void removeThroughAlertAndLastOneIsReplaced() {
        seed("0911", true);
        seed("0912", true);
        start();
        icon(0, R.id.leftIconImgv);
        yes();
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
        click(rows().get(1).findViewById(R.id.checkView));
        pick("غیرفعال");
        assertEquals(Arrays.asList("0911+", "0912-"), shown());
        assertEquals(shown(), stored());
        type(R.id.unitNoActionEdt, "12");
        click(R.id.blockBtn);
        assertEquals(Arrays.asList("0911 12!"), SENT);
        click(rows().get(1).findViewById(R.id.checkView));
        pick("فعال");
        assertEquals(Arrays.asList("0911+", "0912+"), stored());
        SENT.clear();
        click(R.id.blockBtn);
        assertEquals(Arrays.asList("0911 12!", "0912 12!"), SENT);
    }

    @Test
    public void deviceCommandsGoToThatDevice() {
        seed("0911", true);
        seed("", true);
        start();
        icon(0, R.id.rightIconImgv);
        assertNull(dialog());
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        grant();
        String[][] cmds = {{"گزارش", "rport#"}, {"ساعت", "clock#"}, {"تگ", "write#"}};
        for (String[] c : cmds) {
            icon(0, R.id.rightIconImgv);
            pick(c[0]);
            assertEquals("0911 " + c[1], SENT.get(SENT.size() - 1));
        }
        assertEquals(3, SENT.size());
        icon(1, R.id.rightIconImgv);
        pick("ساعت");
        assertEquals("ابتدا شماره دستگاه را وارد نمایید.", snack());
        assertEquals(3, SENT.size());
    }
}
