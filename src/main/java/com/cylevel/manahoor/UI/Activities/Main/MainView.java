/*
 * Main screen of the app: it keeps a list of devices in a RecyclerView, a form to add a unit and a
 * panel of per-unit actions, each inside a FoldingCell that onClick opens or closes. SMS actions
 * first store the chosen kind in smsType, then ask for the SMS permission, and permissionGranted
 * reads that field back to build a Unit and hand it to the presenter. The presenter answers
 * through the *Success callbacks, which refill the device list, show the unit that was looked up,
 * or re-enable the save button and offer to clear the form. Device rows report taps back through
 * onAdapterItemSelect, which opens confirmation or choice dialogs.
 */
package com.cylevel.manahoor.UI.Activities.Main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ramotion.foldingcell.FoldingCell;
import com.cylevel.manahoor.Base.ActivityMaster;
import com.cylevel.manahoor.Base.IBaseAdapter;
import com.cylevel.manahoor.Components.CustomEditText;
import com.cylevel.manahoor.Config.SystemConfig;
import com.cylevel.manahoor.Db.DbManager;
import com.cylevel.manahoor.Model.CustomDialog;
import com.cylevel.manahoor.Model.Device;
import com.cylevel.manahoor.Model.Unit;
import com.cylevel.manahoor.R;
import com.cylevel.manahoor.UI.General.Adapter.DeviceAdapter;
import com.cylevel.manahoor.UI.General.DF.CustomDialogDF;
import com.cylevel.manahoor.UI.General.DF.DeleteAlertDF;
import com.cylevel.manahoor.Utils.KeyboardUtil;
import com.cylevel.manahoor.Utils.TileDrawable;
import com.cylevel.manahoor.Utils.Toasts;

import java.util.ArrayList;
import java.util.List;

public class MainView extends ActivityMaster<MainPresenter> implements IMain.View, IBaseAdapter {

    private DeviceAdapter adapter;
    /**
     * Backing list handed to the adapter; deviceListSuccess refills it in place rather than
     * reassigning it, then notifies the adapter, and the Update action sends the whole list to the
     * presenter.
     */
    private List<Device> list = new ArrayList<>();
    private FoldingCell fc, fca, fcu;
    private CustomEditText unitNoEdt, floorEdt, phoneNumberEdt, unitNoActionEdt, phoneNumberTwoEdt;
    private MaterialButton saveUnitBtn;
    private RecyclerView recyclerView;
    /**
     * Last result of searchUnit, or null when no unit matched; callBtn dials only while it is set.
     */
    private Unit unit;
    private TextView unitDescriptionTv;
    /**
     * Kind of SMS waiting on the permission request; it is set before each checkPermission call
     * and read in permissionGranted, and its starting value Empty makes permissionGranted send
     * nothing.
     */
    private SystemConfig.SmsType smsType = SystemConfig.SmsType.Empty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because initialData looks up every view by id in this
        // layout.
        initialData(false);
    }

    @Override
    public void networkWarning() {
        super.networkWarning();
    }

    @Override
    public void unauthorize() {
        super.unauthorize();
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    @Override
    public void showError(String error) {
        super.showError(error);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        // The keyboard is hidden on any click before the chosen action runs.
        KeyboardUtil.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.addDeviceBtn:
                presenter.addDevice();
                break;
            case R.id.cancelSettingBtn:
            case R.id.openUnitView:
            case R.id.closeUnitView:
                // The open, close and cancel buttons of a panel all toggle the same cell, so a
                // single call both opens and closes it.
                fcu.toggle(false);
                break;
            case R.id.openActionView:
            case R.id.closeActionView:
                fca.toggle(false);
                break;
            case R.id.openSettingView:
            case R.id.closeSettingView:
                fc.toggle(false);
                break;
            case R.id.saveUnitBtn:
                // The button stays disabled until addUnitSuccess, or a denied permission, turns it
                // back on, so a second tap cannot send a duplicate Add.
                if (saveUnitIsValid()) {
                    saveUnitBtn.setEnabled(false);
                    smsType = SystemConfig.SmsType.Add;
                    checkPermission(3, SystemConfig.smsPerm);
                }
                break;
            case R.id.blockBtn:
                // Block, Activate and ReportUnit need only the unit number; the number itself is
                // read later in permissionGranted, so the field's text at that moment is what gets
                // sent.
                if (!unitNoActionEdt.isEmpty()) {
                    smsType = SystemConfig.SmsType.Block;
                    checkPermission(3, SystemConfig.smsPerm);
                } else {
                    Toasts.makeText(this, "ابتدا شماره واحد را وارد نمایید");
                }
                break;
            case R.id.activateBtn:
                if (!unitNoActionEdt.isEmpty()) {
                    smsType = SystemConfig.SmsType.Activate;
                    checkPermission(3, SystemConfig.smsPerm);
                } else {
                    Toasts.makeText(this, "ابتدا شماره واحد را وارد نمایید");
                }
                break;
            case R.id.callBtn:
                // Dialing also needs a found unit, because the number dialed is the phone stored
                // for that unit, not the typed unit number.
                if (!unitNoActionEdt.isEmpty() && unit != null) {
                    intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + unit.getPhoneNumber()));
                    startActivity(intent);
                } else {
                    Toasts.makeText(this, "ابتدا شماره واحد را وارد نمایید");
                }
                break;
            case R.id.reportBtn:
                if (!unitNoActionEdt.isEmpty()) {
                    smsType = SystemConfig.SmsType.ReportUnit;
                    checkPermission(3, SystemConfig.smsPerm);
                } else {
                    Toasts.makeText(this, "ابتدا شماره واحد را وارد نمایید");
                }
                break;
            case R.id.dialServiceBtn:
                intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:09000000001"));
                startActivity(intent);
                break;
            case R.id.dialBasketBtn:
                intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:09000000002"));
                startActivity(intent);
                break;
            case R.id.instagramBtn:
                Uri uri = Uri.parse("http://instagram.com/_u/vendor_page");
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
                instagramIntent.setPackage("com.instagram.android");
                // Uses the app-bound intent when some activity can take it, otherwise opens the
                // same page in whatever handles the plain link.
                if (isIntentAvailable(this, instagramIntent)) {
                    startActivity(instagramIntent);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/vendor_page")));
                }
                break;
            case R.id.telegramBtn:
                String telegramNameId = "vendor_channel";
                Uri telegramUri = Uri.parse("https://t.me/" + telegramNameId);
                Intent telegramIntent = new Intent(Intent.ACTION_VIEW, telegramUri);
                telegramIntent.setPackage("org.telegram.messenger");
                // Here the app check is done by trying: if no activity takes the package-bound
                // intent, startActivity throws ActivityNotFoundException and the plain link is
                // opened instead.
                try {
                    startActivity(telegramIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/" + telegramNameId)));
                }
                break;
            case R.id.manahoorBtn:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/")));
                break;
            case R.id.helpView:
            case R.id.helpTv:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/help")));
                break;
        }
    }

    @Override
    public void permissionGranted() {
        super.permissionGranted();
        // Tag, Clock and Report are sent through sendSmsTo from the device dialog, and Empty marks
        // a request with nothing pending, so only the unit-based kinds go on. For example, after
        // openDialogToSendTagOrClock asked for the permission, smsType is Empty and nothing is
        // sent here.
        if (smsType != SystemConfig.SmsType.Tag && smsType != SystemConfig.SmsType.Clock &&
                smsType != SystemConfig.SmsType.Report && smsType != SystemConfig.SmsType.Empty) {
            Unit u = new Unit();
            // Block, Activate and ReportUnit send only the number from the action field, while Add
            // copies the whole form with id 0.
            if (smsType != SystemConfig.SmsType.Add) {
                u.setUnitNo(Integer.parseInt(unitNoActionEdt.getText()));
            } else {
                u.setId(0);
                u.setUnitNo(Integer.parseInt(unitNoEdt.getText()));
                u.setFloor(Integer.parseInt(floorEdt.getText()));
                u.setPhoneNumber(phoneNumberEdt.getText());
                u.setPhoneNumberTwo(phoneNumberTwoEdt.getText());
            }
            presenter.sendSms(smsType, u);
            // Add both sends the SMS and stores the unit through the presenter; addUnitSuccess
            // then turns the save button back on.
            if (smsType == SystemConfig.SmsType.Add) {
                presenter.addUnit(u);
            }
        }
    }

    @Override
    public void permissionNotGranted() {
        super.permissionNotGranted();
        // Nothing was sent, so the save button, disabled while asking, can be used again.
        saveUnitBtn.setEnabled(true);
    }


    //Presenters Callback
    @Override
    public void initialData(boolean hasLoading) {
        // The presenter is created here, so no presenter call can run before initialData.
        presenter = new MainPresenter(this, this);
        recyclerView = findViewById(R.id.rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceAdapter(list, this);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is off so the list moves with its scrolling parent instead of scrolling
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);

        unitNoEdt = findViewById(R.id.unitNoEdt);
        floorEdt = findViewById(R.id.floorEdt);
        phoneNumberEdt = findViewById(R.id.phoneNumberEdt);
        unitNoActionEdt = findViewById(R.id.unitNoActionEdt);
        saveUnitBtn = findViewById(R.id.saveUnitBtn);
        unitDescriptionTv = findViewById(R.id.unitDescriptionTv);
        phoneNumberTwoEdt = findViewById(R.id.phoneNumberTwoEdt);

        unitNoActionEdt.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reruns the lookup, with the typed digits converted to English digits;
                // the answer arrives in searchUnitSuccess.
                presenter.searchUnit(unitNoActionEdt.isEmpty() ? "" : KeyboardUtil.convertToEnglishDigits(unitNoActionEdt.getText()));
            }
        });

        // The three header areas get the same tiled background, repeated in both directions.
        findViewById(R.id.constraintLayout2).setBackground(
                new TileDrawable(getResources().getDrawable(R.drawable.ic_background_green),
                        Shader.TileMode.REPEAT));
        findViewById(R.id.constraintLayout3).setBackground(
                new TileDrawable(getResources().getDrawable(R.drawable.ic_background_green),
                        Shader.TileMode.REPEAT));
        findViewById(R.id.constraintLayout4).setBackground(
                new TileDrawable(getResources().getDrawable(R.drawable.ic_background_green),
                        Shader.TileMode.REPEAT));


        findViewById(R.id.openUnitView).setOnClickListener(this);
        findViewById(R.id.closeUnitView).setOnClickListener(this);
        findViewById(R.id.closeSettingView).setOnClickListener(this);
        findViewById(R.id.openSettingView).setOnClickListener(this);
        findViewById(R.id.closeActionView).setOnClickListener(this);
        findViewById(R.id.openActionView).setOnClickListener(this);
        findViewById(R.id.addDeviceBtn).setOnClickListener(this);
        findViewById(R.id.cancelSettingBtn).setOnClickListener(this);
        findViewById(R.id.activateBtn).setOnClickListener(this);
        findViewById(R.id.blockBtn).setOnClickListener(this);
        findViewById(R.id.callBtn).setOnClickListener(this);
        findViewById(R.id.reportBtn).setOnClickListener(this);
        findViewById(R.id.dialServiceBtn).setOnClickListener(this);
        findViewById(R.id.dialBasketBtn).setOnClickListener(this);
        findViewById(R.id.instagramBtn).setOnClickListener(this);
        findViewById(R.id.telegramBtn).setOnClickListener(this);
        findViewById(R.id.manahoorBtn).setOnClickListener(this);
        findViewById(R.id.helpView).setOnClickListener(this);
        findViewById(R.id.helpTv).setOnClickListener(this);

        saveUnitBtn.setOnClickListener(this);

        // The cells have to be assigned before deviceList is called below, because its callback
        // passes fc to fitOpenCell.
        fc = findViewById(R.id.folding_cell);
        fcu = findViewById(R.id.folding_cell_unit);
        fca = findViewById(R.id.folding_cell_action);


        // Starts the first load; the result comes back in deviceListSuccess.
        presenter.deviceList();
    }

    @Override
    public void deviceListSuccess(List<Device> devices) {
        list.clear();
        list.addAll(devices);
        adapter.notifyDataSetChanged();
        // An empty list clicks the add-device button, which calls presenter.addDevice, and
        // addDeviceSuccess then reloads the list.
        if (list.isEmpty()) {
            findViewById(R.id.addDeviceBtn).performClick();
        }
        // The settings cell holding the list may be open while rows change, so its height is
        // fitted again.
        fitOpenCell(fc);
    }

    @Override
    public void addDeviceSuccess() {
        presenter.deviceList();
    }

    @Override
    public void removeDeviceSuccess() {
        // The toast depends on the size before the reload, and the list is reloaded in either
        // case.
        if (list.size() == 1) {
            Toasts.makeText(this, "وجود حداقل یک دستگاه الزامی است.");
        }
        presenter.deviceList();
    }

    @Override
    public void addUnitSuccess() {
        saveUnitBtn.setEnabled(true);
        // After a save, a confirmation dialog is shown, and its callback clears the four form
        // inputs.
        new DeleteAlertDF(getSupportFragmentManager(), this, "آیا اطلاعات وارد شده پاک شوند؟", new IBaseAdapter() {
            @Override
            public <E> void onAdapterItemSelect(Enum anEnum, E model, View view) {
                unitNoEdt.clearInput();
                floorEdt.clearInput();
                phoneNumberEdt.clearInput();
                phoneNumberTwoEdt.clearInput();
            }
        });
    }

    @Override
    public void searchUnitSuccess(Unit unit) {
        // Stored even when null, so a later search with no match makes callBtn refuse to dial.
        this.unit = unit;
        if (unit != null) {
            unitDescriptionTv.setVisibility(View.VISIBLE);
            unitDescriptionTv.setText(String.format("تلفن همراه: %s - تلفن همراه دوم: %s -  واحد: %d -  طبقه: %d",
                    unit.getPhoneNumber(), unit.getPhoneNumberTwo(), unit.getUnitNo(), unit.getFloor()));
        } else {
            unitDescriptionTv.setVisibility(View.GONE);
            unitDescriptionTv.setText("");
        }
        // The action cell may be open as the description appears or disappears, so its height is
        // fitted again.
        fitOpenCell(fca);
    }

    /**
     * FoldingCell fixes its height when it unfolds, so an open cell whose content changed takes
     * its content's height again.
     */
    private void fitOpenCell(FoldingCell cell) {
        if (cell.isUnfolded()) {
            cell.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            cell.requestLayout();
        }
    }

    @Override
    public void sendSmsSuccess() {
        Toasts.makeText(this, "پیام ارسال شد");
    }

    @Override
    public void updateDeviceSuccess() {

    }

    //******************************** OnClick Listener *************************************************************
    @Override
    public <E> void onAdapterItemSelect(Enum anEnum, E model, View view) {
        // Remove carries the row position, Dialog and Disable carry the Device, and Update sends
        // the whole list to the presenter.
        if (anEnum == SystemConfig.Actions.Remove) {
            deleteDeviceConfirmation((Integer) model);
        } else if (anEnum == SystemConfig.Actions.Update) {
            presenter.updateDevice(list);
        } else if (anEnum == SystemConfig.Actions.Dialog) {
            openDialogToSendTagOrClock((Device) model);
        } else if (anEnum == SystemConfig.Actions.Disable) {
            activateDialog((Device) model);
        }
    }

    private void deleteDeviceConfirmation(int position) {
        new DeleteAlertDF(getSupportFragmentManager(), this, new IBaseAdapter() {
            @Override
            public <E> void onAdapterItemSelect(Enum anEnum, E model, View view) {
                // position is the row index captured when the dialog opened; the device is sent
                // for removal first, then its row is dropped from the adapter.
                presenter.removeDevice(list.get(position));
                adapter.deleteItem(position);
            }
        });
    }

    private void openDialogToSendTagOrClock(final Device device) {
        boolean perm = true;
        // Before Android M, permissions are granted at install, so perm stays true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            perm = ActivityCompat.checkSelfPermission(context,
                    SystemConfig.smsPerm[0])
                    == PackageManager.PERMISSION_GRANTED;
        }
        if (perm) {
            // Choice ids 3, 1 and 2 map to Report, Clock and Tag in the callback below.
            List<CustomDialog> list = new ArrayList<>();
            list.add(new CustomDialog(3, "گزارش"));
            list.add(new CustomDialog(1, "ساعت"));
            list.add(new CustomDialog(2, "تگ"));
            CustomDialogDF df = new CustomDialogDF(this, list, new CustomDialogDF.CustomDialogDFAction() {
                @Override
                public void dialogItemListener(CustomDialog dialog) {
                    // Each choice sends right away with sendSmsTo to device.getDeviceNo() and
                    // skips permissionGranted, because the permission was already checked above.
                    if (dialog.getID() == 1) {
                        smsType = SystemConfig.SmsType.Clock;
                        presenter.sendSmsTo(smsType, device.getDeviceNo());
                    } else if (dialog.getID() == 2) {
                        smsType = SystemConfig.SmsType.Tag;
                        presenter.sendSmsTo(smsType, device.getDeviceNo());
                    } else if (dialog.getID() == 3) {
                        smsType = SystemConfig.SmsType.Report;
                        presenter.sendSmsTo(smsType, device.getDeviceNo());
                    }
                }
            });
            df.show(getFragmentManager(), df.getTag());
        } else {
            // Without the permission only the request is made, and smsType is Empty so
            // permissionGranted sends nothing; once the permission is granted, the next tap opens
            // the dialog.
            smsType = SystemConfig.SmsType.Empty;
            checkPermission(3, SystemConfig.smsPerm);
        }
    }

    private boolean saveUnitIsValid() {
        // Only the unit number, floor and first phone are required; the second phone may stay
        // empty.
        if (unitNoEdt.isEmpty() || floorEdt.isEmpty() || phoneNumberEdt.isEmpty()) {
            Toasts.makeText(this, "فیلدهای لازم را پر نمایید");
            return false;
        } else {
            return true;
        }
    }

    private boolean isIntentAvailable(Context ctx, Intent intent) {
        final PackageManager packageManager = ctx.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the ones
        // startActivity can launch for an implicit intent, so a non-empty result means the intent
        // can start.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    private void activateDialog(final Device device) {
        // Activation is written straight to the local database through DbManager rather than
        // through the presenter, and the list is redrawn after each change.
        final DbManager manager = new DbManager(context);
        List<CustomDialog> list = new ArrayList<>();
        list.add(new CustomDialog(1, "فعال"));
        list.add(new CustomDialog(2, "غیرفعال"));
        CustomDialogDF df = new CustomDialogDF(context, list, new CustomDialogDF.CustomDialogDFAction() {
            @Override
            public void dialogItemListener(CustomDialog dialog) {
                // Id 1 activates the device; any other choice, here 2, deactivates it.
                device.setActive(dialog.getID() == 1);
                manager.updateDevice(device);
                adapter.notifyDataSetChanged();
            }
        });
        df.show(getFragmentManager(), df.getTag());
    }
}
