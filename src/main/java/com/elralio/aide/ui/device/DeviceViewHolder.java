package com.elralio.aide.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.j3_2;

import com.elralio.aide.ViewIds;
import com.elralio.aide.data.remote.response.UserDeviceResponse;

/**
 * Binds one device row and forwards remove taps to the callback given at construction.
 */
public final class DeviceViewHolder extends j3_2 {
    private final d8.l_2 onRemoveClick;
    private final Button btnRemove;
    private final TextView tvDeviceModel;
    private final TextView tvLastLogin;
    private final TextView tvOsVersion;

    /**
     * Every view is looked up once here and cast; item_device must contain these ids with these
     * view types.
     */
    public DeviceViewHolder(View view, d8.l_2 onRemoveClick) {
        super(view);
        j2.b_2.q(onRemoveClick, "onRemoveClick");
        this.onRemoveClick = onRemoveClick;
        View findViewById = view.findViewById(ViewIds.tvDeviceModel);
        j2.b_2.p(findViewById, "findViewById(...)");
        this.tvDeviceModel = (TextView) findViewById;
        View findViewById2 = view.findViewById(ViewIds.tvOsVersion);
        j2.b_2.p(findViewById2, "findViewById(...)");
        this.tvOsVersion = (TextView) findViewById2;
        View findViewById3 = view.findViewById(ViewIds.tvLastLogin);
        j2.b_2.p(findViewById3, "findViewById(...)");
        this.tvLastLogin = (TextView) findViewById3;
        View findViewById4 = view.findViewById(ViewIds.btnRemove);
        j2.b_2.p(findViewById4, "findViewById(...)");
        this.btnRemove = (Button) findViewById4;
    }

    /**
     * Passes the row's device to the remove callback; the device is captured when the listener is
     * built in bind.
     */
    public static void notifyRemoveClick(DeviceViewHolder deviceViewHolder, UserDeviceResponse userDeviceResponse) {
        j2.b_2.q(deviceViewHolder, "this$0");
        j2.b_2.q(userDeviceResponse, "$device");
        deviceViewHolder.onRemoveClick.invoke(userDeviceResponse);
    }

    public final void bind(UserDeviceResponse userDeviceResponse) {
        j2.b_2.q(userDeviceResponse, "device");
        // A null model, OS version or last login time shows "未知", so no label ever ends in "null".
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
        // A new listener is set on each bind, so a recycled row always removes the device it
        // currently shows.
        this.btnRemove.setOnClickListener(new DispatchClickListener(this, 0, userDeviceResponse));
    }
}
