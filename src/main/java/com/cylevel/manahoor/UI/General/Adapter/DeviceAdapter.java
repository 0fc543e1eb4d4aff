/*
 * Shows an editable device number and an active checkbox for each Device, and turns edits and taps
 * into actions sent to one IBaseAdapter. Each holder attaches its listeners once, in its
 * constructor. The listeners look up the current device through getAdapterPosition, so they follow
 * rebinds. Typing writes the new number straight into the list entry before Update is reported.
 * Remove, Dialog and Disable taps only report to the IBaseAdapter, and the list loses a row only
 * through deleteItem.
 */
package com.cylevel.manahoor.UI.General.Adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevel.manahoor.Base.IBaseAdapter;
import com.cylevel.manahoor.Components.CustomEditText;
import com.cylevel.manahoor.Config.SystemConfig;
import com.cylevel.manahoor.Model.Device;
import com.cylevel.manahoor.R;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    /**
     * Shared with the caller by reference, and the text watcher edits its entries in place.
     */
    private List<Device> list;
    private IBaseAdapter iBaseAdapter;

    public DeviceAdapter(List<Device> list,IBaseAdapter iBaseAdapter) {
        this.list = list;
        this.iBaseAdapter = iBaseAdapter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Device device = list.get(position);

        holder.deviceNumberEdt.setText(device.getDeviceNo());
        holder.checkBox.setChecked(device.isActive());

        // A null number is shown as empty text, so a recycled row does not keep the previous
        // device's digits.
        if (list.get(holder.getAdapterPosition()).getDeviceNo() != null)
            holder.deviceNumberEdt.setText(list.get(holder.getAdapterPosition()).getDeviceNo());
        else holder.deviceNumberEdt.setText("");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Removes the entry and animates the removal, and the rows after it move up one position. For
     * example, deleting 1 of 4 moves old rows 2 and 3 to 1 and 2, and the position-based listeners
     * pick up the new positions.
     */
    public void deleteItem(int position){
        list.remove(position);
        notifyItemRemoved(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private CustomEditText deviceNumberEdt;
        private CheckBox checkBox;

        private View checkView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.deviceNumberEdt = itemView.findViewById(R.id.deviceNumberEdt);
            this.checkBox = itemView.findViewById(R.id.checkBox);
            this.checkView = itemView.findViewById(R.id.checkView);


            // Attached once per holder, not once per bind, so the same watcher serves every device
            // this holder is later bound to.
            deviceNumberEdt.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty input is stored as "" rather than null. While a holder has no
                    // position, getAdapterPosition returns -1, so list.get throws; that exception
                    // is logged and dropped. Text equal to the stored number (a bind) is no edit.
                    try {
                        if (s.toString().equals(list.get(getAdapterPosition()).getDeviceNo()))
                            return;
                        if (s.length() > 0)
                            list.get(getAdapterPosition()).setDeviceNo(s.toString());
                        else
                            list.get(getAdapterPosition()).setDeviceNo("");
                        // The receiver gets the edited Device itself, which already holds the new
                        // number.
                        iBaseAdapter.onAdapterItemSelect(SystemConfig.Actions.Update, list.get(getAdapterPosition()), null);
                    }catch (Exception e){
                        Log.e("TAG", "onTextChanged: "+e.getMessage() );
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            deviceNumberEdt.setIconListener(new CustomEditText.CustomEditTextInterface() {
                @Override
                public void leftIconListener() {
                    try {
                        // Remove sends the row's position as an int rather than the Device.
                        iBaseAdapter.onAdapterItemSelect(SystemConfig.Actions.Remove, getAdapterPosition(), null);
                    }catch (Exception e){
                        Log.e("TAG", "leftIconListener: "+e.getMessage() );
                    }
                }

                @Override
                public void rightIconListener() {
                    try {
                        // The right icon sends the Dialog action with the current Device.
                        iBaseAdapter.onAdapterItemSelect(SystemConfig.Actions.Dialog, list.get(getAdapterPosition()), null);
                    }catch (Exception e){
                        Log.e("TAG", "rightIconListener: "+e.getMessage() );
                    }
                }
            });


            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Taps on checkView, not on the checkbox, send Disable with the current
                        // Device. The checkbox only changes when a bind reads isActive.
                        iBaseAdapter.onAdapterItemSelect(SystemConfig.Actions.Disable, list.get(getAdapterPosition()), null);
                    }catch (Exception e){
                        Log.e("TAG", "onClick: "+e.getMessage() );
                    }
                }
            });
        }

    }



}
