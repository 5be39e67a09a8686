/*
 * Builds bottom-sheet content in code, with no layout XML. createSheetLayout supplies the padded
 * vertical column and createButton the full-width action rows. showWechatQrSheet puts these
 * together with a title, a QR image and a hint line inside a dialog from OrderDialogs. All sizes
 * are in dp and multiplied by the screen density, so the sheet looks the same across screens.
 */
package com.elralio.aide.ui.profile;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elralio.aide.R;
import com.elralio.aide.feature.MultiClickListener;
import com.elralio.aide.ui.auth.DialogDismissClickListener;
import com.elralio.aide.ui.order.OrderDialogs;

public final class ProfileViewFactory {
    private static final String PREFS = "sinan_once";
    public static final ProfileViewFactory INSTANCE = new ProfileViewFactory();

    /**
     * Full-width button: z picks the lime style with dark text, otherwise the ghost style, with
     * centred bold text.
     */
    public static TextView createButton(Context context, String str, boolean z) {
        float f = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(str);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(15.0f);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextColor(z ? -16118510 : -1117449);
        textView.setBackgroundResource(z ? R.drawable.bg_b_btn_lime : R.drawable.bg_b_btn_ghost);
        textView.setClickable(true);
        // A width of -1 is MATCH_PARENT; the height is 50dp, so at density 2.0 the button is 100px
        // tall with a 24px top margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) (50 * f));
        layoutParams.topMargin = (int) (f * 12);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Vertical column with 16dp side padding, 18dp top and 24dp bottom; at density
     * 3.0 that is 48, 54 and 72px.
     */
    public static LinearLayout createSheetLayout(Context context) {
        float f = context.getResources().getDisplayMetrics().density;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.bg_b_sheet);
        int i = (int) (16 * f);
        linearLayout.setPadding(i, (int) (18 * f), i, (int) (24 * f));
        return linearLayout;
    }

    /**
     * The dialog is created around the still-empty column first so the close button can refer to
     * it; the views added afterwards still appear because show() runs last.
     */
    public static void showWechatQrSheet(Context context) {
        float f = context.getResources().getDisplayMetrics().density;
        LinearLayout createSheetLayout = createSheetLayout(context);
        BottomSheetDialog sheetDialog = OrderDialogs.INSTANCE.createBottomSheet(context, createSheetLayout);
        TextView textView = new TextView(context);
        textView.setText("关注示例公众号");
        textView.setTextSize(19.0f);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextColor(-1117449);
        createSheetLayout.addView(textView);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.qr_wechat_official);
        imageView.setContentDescription("示例公众号二维码");
        imageView.setBackgroundColor(-1);
        // 8dp of padding on the white background frames the QR image, so dark sheet colours do not
        // touch its edges.
        int i = (int) (8 * f);
        imageView.setPadding(i, i, i, i);
        // A square 200dp image, 600px at density 3.0. Gravity value 1 is CENTER_HORIZONTAL within
        // the vertical column.
        int i2 = (int) (200 * f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i2, i2);
        layoutParams.gravity = 1;
        layoutParams.topMargin = (int) (f * 14);
        createSheetLayout.addView(imageView, layoutParams);
        TextView textView2 = new TextView(context);
        textView2.setText("保存后打开微信，点扫一扫，再选右上角相册");
        textView2.setTextSize(13.0f);
        textView2.setGravity(Gravity.CENTER);
        textView2.setTextColor(-7628888);
        textView2.setPadding(0, (int) (12 * f), 0, 0);
        createSheetLayout.addView(textView2);
        // 逐层解包 Context，找到所在的 Activity
        Context context2 = context;
        while (!(context2 instanceof androidx.appcompat.app.AppCompatActivity) && (context2 instanceof ContextWrapper)) {
            Context baseContext = ((ContextWrapper) context2).getBaseContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(baseContext, "getBaseContext(...)");
            context2 = baseContext;
        }
        // The loop ends at the first AppCompatActivity or at a context that is not a
        // ContextWrapper. In the second case activity is null, and MultiClickListener receives
        // that null.
        androidx.appcompat.app.AppCompatActivity activity = context2 instanceof androidx.appcompat.app.AppCompatActivity ? (androidx.appcompat.app.AppCompatActivity) context2 : null;
        String str = "保存或发送图片";
        // The button label depends on ShareImageHelper.isQOrLater, so newer systems get a
        // save-to-album wording.
        if (ShareImageHelper.isQOrLater()) {
            str = "保存到相册";
        }
        View createButton = createButton(context, str, true);
        MultiClickListener multiClickListener = new MultiClickListener(activity, createButton, context, 5);
        createButton.setOnClickListener(multiClickListener);
        createSheetLayout.addView(createButton);
        View createButton2 = createButton(context, "关闭", false);
        // The close button only dismisses the sheet; it is created with the same sheetDialog that
        // show() is later called on.
        createButton2.setOnClickListener(new DialogDismissClickListener(sheetDialog, 8));
        createSheetLayout.addView(createButton2);
        sheetDialog.show();
    }
}
