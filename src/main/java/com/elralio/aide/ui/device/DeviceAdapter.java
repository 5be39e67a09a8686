/*
 * RecyclerView adapter that inflates one row per user device and gives each row's holder the same
 * remove callback. The list starts empty, and setDevices replaces it whole and redraws every row.
 */
package com.elralio.aide.ui.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.aide.LayoutIds;
import com.elralio.aide.data.remote.response.UserDeviceResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceAdapter extends RecyclerView.Adapter<DeviceViewHolder> {
    private final Function1<UserDeviceResponse, Unit> onRemoveClick;
    private List<UserDeviceResponse> devices;

    public DeviceAdapter(Function1<UserDeviceResponse, Unit> onRemoveClick) {
        this.onRemoveClick = onRemoveClick;
        this.devices = CollectionsKt.emptyList();
    }

    @Override
    public final int getItemCount() {
        return this.devices.size();
    }

    /**
     * Binds the device at position i.
     */
    @Override
    public final void onBindViewHolder(DeviceViewHolder holder, int i) {
        holder.bind(this.devices.get(i));
    }

    @Override
    public final DeviceViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_device, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new DeviceViewHolder(inflate, this.onRemoveClick);
    }

    public final void setDevices(List<UserDeviceResponse> list) {
        Intrinsics.checkNotNullParameter(list, "newDevices");
        this.devices = list;
        // A full refresh is used because the list is swapped whole with no diff. The list
        // reference is stored as given, so later changes the caller makes to it are not announced.
        notifyDataSetChanged();
    }
}
