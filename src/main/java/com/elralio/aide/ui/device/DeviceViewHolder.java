/*
 * Holds one device row's views, looked up once at construction, and fills them for a device in
 * bind. A null model, OS version or last-login value shows a fixed unknown label after its prefix.
 * notifyRemoveClick is the hook that passes a device to the remove callback supplied by the
 * adapter.
 */
package com.elralio.aide.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.aide.ViewIds;
import com.elralio.aide.data.remote.response.UserDeviceResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    private final Function1<UserDeviceResponse, Unit> onRemoveClick;
    private final Button btnRemove;
    private final TextView tvDeviceModel;
    private final TextView tvLastLogin;
    private final TextView tvOsVersion;

    public DeviceViewHolder(View view, Function1<UserDeviceResponse, Unit> onRemoveClick) {
        super(view);
        Intrinsics.checkNotNullParameter(onRemoveClick, "onRemoveClick");
        this.onRemoveClick = onRemoveClick;
        View findViewById = view.findViewById(ViewIds.tvDeviceModel);
        // Each lookup fails fast with a null-check exception if the inflated layout lacks the id,
        // instead of leaving a null field.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.tvDeviceModel = (TextView) findViewById;
        View findViewById2 = view.findViewById(ViewIds.tvOsVersion);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.tvOsVersion = (TextView) findViewById2;
        View findViewById3 = view.findViewById(ViewIds.tvLastLogin);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.tvLastLogin = (TextView) findViewById3;
        View findViewById4 = view.findViewById(ViewIds.btnRemove);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.btnRemove = (Button) findViewById4;
    }

    /**
     * The device passed in comes from the listener created in bind, so a recycled row reports the
     * device it was last bound to.
     */
    public final void notifyRemoveClick(UserDeviceResponse userDeviceResponse) {
        Intrinsics.checkNotNullParameter(userDeviceResponse, "$device");
        this.onRemoveClick.invoke(userDeviceResponse);
    }

    public final void bind(UserDeviceResponse userDeviceResponse) {
        Intrinsics.checkNotNullParameter(userDeviceResponse, "device");
        TextView textView = this.tvDeviceModel;
        String deviceModel = userDeviceResponse.getDeviceModel();
        if (deviceModel == null) {
            deviceModel = "未知";
        }
        textView.setText("设备型号: ".concat(deviceModel));
        TextView textView2 = this.tvOsVersion;
        String osVersion = userDeviceResponse.getOsVersion();
        if (osVersion == null) {
            osVersion = "未知";
        }
        textView2.setText("系统版本: ".concat(osVersion));
        TextView textView3 = this.tvLastLogin;
        String lastLoginTime = userDeviceResponse.getLastLoginTime();
        textView3.setText("最近登录: ".concat(lastLoginTime != null ? lastLoginTime : "未知"));
        // A new listener replaces the previous one on every bind, so after recycling the captured
        // device matches the row's current data.
        this.btnRemove.setOnClickListener(new DispatchClickListener(this, 0, userDeviceResponse));
    }
}
