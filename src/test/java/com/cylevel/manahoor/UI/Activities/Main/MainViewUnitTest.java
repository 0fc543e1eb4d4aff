/*
 * Robolectric tests of the main screen that seed devices and units, start the activity, drive its
 * views by id and check the outcome through the helpers of MainViewBase. Each test arranges its
 * data and, where sending is wanted, the permission before start(), then types into and clicks the
 * views, and finally asserts on the last toast, snackbar or SMS text, the unit table or the next
 * started intent.
 */
package com.cylevel.manahoor.UI.Activities.Main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import com.cylevel.manahoor.Model.Unit;
import com.cylevel.manahoor.R;
import com.ramotion.foldingcell.FoldingCell;
import java.util.List;
import org.junit.Test;

/** The unit form, the unit actions, the contact links, the panels and the permission answer. */
public class MainViewUnitTest extends MainViewBase {
    /**
     * The one permission the save flow asks for; it is both the expected request and the array
     * passed back as the answer.
     */
    static final String[] SMS = {Manifest.permission.SEND_SMS};

    @Test
    public void addUnitSendsToEveryActiveDeviceStoresItAndClearsForm() {
        // Two active devices and one inactive; the expected SMS starts with 0913, the second
        // active number, and 0912 never appears.
        seed("0911", true);
        seed("0913", true);
        seed("0912", false);
        grant();
        start();
        type(R.id.unitNoEdt, "۱۲");
        type(R.id.phoneNumberEdt, "۰۹۱۲۳۴۵۶۷٨٩");
        // The floor is still empty, so saving shows the fill-in toast and sends nothing.
        click(R.id.saveUnitBtn);
        assertEquals("فیلدهای لازم را پر نمایید", toast());
        assertNull(sms());
        type(R.id.floorEdt, "3");
        click(R.id.saveUnitBtn);
        assertEquals("0913 9123456789030120000000000*", sms());
        List<Unit> units = db().unitDAO().getAllUnit();
        assertEquals(1, units.size());
        // The unit number typed in Persian digits is stored as the int 12, while the phone number
        // keeps its typed digits.
        assertEquals(12, units.get(0).getUnitNo());
        assertEquals(3, units.get(0).getFloor());
        assertEquals("۰۹۱۲۳۴۵۶۷٨٩", units.get(0).getPhoneNumber());
        assertTrue(a.findViewById(R.id.saveUnitBtn).isEnabled());
        // The form is checked empty only after yes().
        yes();
        assertEquals("", text(R.id.unitNoEdt) + text(R.id.floorEdt) + text(R.id.phoneNumberEdt));
    }

    @Test
    public void unitActionsSendToActiveDevices() {
        seed("0911", true);
        grant();
        start();
        // With no unit number the action only shows a toast; each later action ends the unit
        // number with its own trailing character.
        click(R.id.blockBtn);
        assertEquals("ابتدا شماره واحد را وارد نمایید", toast());
        assertNull(sms());
        type(R.id.unitNoActionEdt, "12");
        click(R.id.blockBtn);
        assertEquals("0911 12!", sms());
        click(R.id.activateBtn);
        assertEquals("0911 12%", sms());
        click(R.id.reportBtn);
        assertEquals("0911 12(", sms());
    }

    @Test
    public void unitActionWithoutActiveDeviceSendsNothing() {
        // The only device is inactive, so the snackbar replaces any send.
        seed("0911", false);
        grant();
        start();
        type(R.id.unitNoActionEdt, "12");
        click(R.id.blockBtn);
        assertEquals("وجود حداقل یک دستگاه الزامی است.", snack());
        assertNull(sms());
    }

    @Test
    public void unitActionWithEmptyDeviceNumberSendsNothing() {
        // No device is seeded at all, which gives a different snackbar from the inactive case.
        grant();
        start();
        type(R.id.unitNoActionEdt, "12");
        click(R.id.reportBtn);
        assertEquals("ابتدا شماره دستگاه را از قسمت تنظیمات وارد نمایید.", snack());
        assertNull(sms());
    }

    @Test
    public void searchShowsUnitAndCallDialsIt() {
        db().unitDAO().insertUnit(new Unit(0, 12, 3, "09123456789", "09350000000"));
        start();
        open(R.id.openActionView);
        TextView tv = a.findViewById(R.id.unitDescriptionTv);
        // A search in Persian digits still finds unit 12 and shows its description.
        type(R.id.unitNoActionEdt, "۱۲");
        assertEquals(View.VISIBLE, tv.getVisibility());
        // Each of the four action buttons must give below() a non-negative result for the action
        // cell.
        for (int b : new int[]{R.id.activateBtn, R.id.blockBtn, R.id.callBtn, R.id.reportBtn})
            assertTrue(below(R.id.folding_cell_action, b) >= 0);
        assertEquals("تلفن همراه: 09123456789 - تلفن همراه دوم: 09350000000 -  واحد: 12 -  طبقه: 3", tv.getText().toString());
        click(R.id.callBtn);
        // The dial intent carries the first phone number, not the second.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        assertEquals("tel:09123456789", i.getDataString());
        // Unit 13 does not exist, so the description hides and call starts nothing.
        type(R.id.unitNoActionEdt, "13");
        assertEquals(View.GONE, tv.getVisibility());
        click(R.id.callBtn);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("ابتدا شماره واحد را وارد نمایید", toast());
    }

    @Test
    public void contactLinksStartTheirIntents() {
        start();
        // Rows of view id, expected intent action and expected data string.
        Object[][] links = {
                {R.id.dialServiceBtn, Intent.ACTION_DIAL, "tel:09000000001"},
                {R.id.dialBasketBtn, Intent.ACTION_DIAL, "tel:09000000002"},
                {R.id.instagramBtn, Intent.ACTION_VIEW, "http://instagram.com/vendor_page"},
                {R.id.telegramBtn, Intent.ACTION_VIEW, "https://t.me/vendor_channel"},
                {R.id.manahoorBtn, Intent.ACTION_VIEW, "https://www.vendor.example/"},
                {R.id.helpTv, Intent.ACTION_VIEW, "http://www.vendor.example/help"},
                {R.id.helpView, Intent.ACTION_VIEW, "http://www.vendor.example/help"}};
        for (Object[] l : links) {
            click((Integer) l[0]);
            // getNextStartedActivity removes the intent it returns, so each row checks only the
            // intent its own click started.
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(l[1], i.getAction());
            assertEquals(l[2], i.getDataString());
        }
    }

    @Test
    public void panelsOpenAndClose() {
        start();
        // Rows of cell, the view that unfolds it and the view that folds it again.
        int[][] cells = {{R.id.folding_cell, R.id.openSettingView, R.id.closeSettingView},
                {R.id.folding_cell_unit, R.id.openUnitView, R.id.closeUnitView},
                {R.id.folding_cell_action, R.id.openActionView, R.id.closeActionView}};
        for (int[] c : cells) {
            FoldingCell fc = a.findViewById(c[0]);
            open(c[1]);
            assertTrue(fc.isUnfolded());
            open(c[2]);
            assertFalse(fc.isUnfolded());
        }
    }

    @Test
    public void permissionAnswerRunsPendingActionOnlyWhenGranted() {
        seed("0911", true);
        // The permission is not granted before start, so saving asks for it instead of sending.
        start();
        type(R.id.unitNoEdt, "12");
        type(R.id.floorEdt, "3");
        type(R.id.phoneNumberEdt, "09123456789");
        click(R.id.saveUnitBtn);
        assertArrayEquals(SMS, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // Denying leaves no SMS and the save button enabled again.
        a.onRequestPermissionsResult(3, SMS, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertNull(sms());
        assertTrue(a.findViewById(R.id.saveUnitBtn).isEnabled());
        click(R.id.saveUnitBtn);
        grant();
        // Once the permission is granted, the pending save runs and sends the same text as in the
        // first test.
        a.onRequestPermissionsResult(3, SMS, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("0911 9123456789030120000000000*", sms());
    }
}
