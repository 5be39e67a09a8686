package com.elralio.aide.ui.device;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d2_2;
import androidx.recyclerview.widget.j3_2;

import com.elralio.aide.LayoutIds;
import com.elralio.aide.data.remote.response.UserDeviceResponse;

import java.util.List;

import r7.w_2;

/**
 * Lists the user's devices; remove taps go to the callback passed to the constructor.
 */
public final class DeviceAdapter extends d2_2 {
    private final d8.l_2 onRemoveClick;
    private List<UserDeviceResponse> devices;

    public DeviceAdapter(ConfirmRemoveDialogLambda confirmRemoveDialogLambda) {
        this.onRemoveClick = confirmRemoveDialogLambda;
        this.devices = w_2.a;
    }

    @Override
    public final int c() {
        return this.devices.size();
    }

    /**
     * Binds the device at position i; the cast holds because q only creates DeviceViewHolder.
     */
    @Override
    public final void p(j3_2 holder, int i) {
        ((DeviceViewHolder) holder).bind(this.devices.get(i));
    }

    @Override
    public final j3_2 q(RecyclerView recyclerView, int i) {
        j2.b_2.q(recyclerView, "parent");
        // Inflated with the parent for layout params but not attached.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(LayoutIds.item_device, recyclerView, false);
        j2.b_2.n(inflate);
        d8.l_2 onRemoveClick = this.onRemoveClick;
        return new DeviceViewHolder(inflate, onRemoveClick);
    }

    /**
     * The list is stored by reference, so later changes to the caller's list affect this adapter.
     */
    public final void setDevices(List<UserDeviceResponse> list) {
        j2.b_2.q(list, "newDevices");
        this.devices = list;
        g();
    }
}
