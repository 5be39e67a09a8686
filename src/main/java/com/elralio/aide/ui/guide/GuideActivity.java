/*
 * Shows a swipeable onboarding guide of five fixed pages. When the guide is skipped, it records
 * that in shared preferences and opens the info collection screen. onCreate builds the page list
 * once and hands the same list to a GuidePagerAdapter, a MultiClickListener on the next button and
 * a GuidePageChangeCallback, so all three see the same page count and order. Each page is drawn by
 * the nested GuidePageFragment from a Bundle that the adapter fills.
 */
package com.elralio.aide.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.elralio.aide.DrawableIds;
import com.elralio.aide.LayoutIds;
import com.elralio.aide.ViewIds;
import com.elralio.aide.feature.MultiClickListener;
import com.elralio.aide.ui.auth.InfoCollectionActivity;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.collections.ArraysKt;

import java.util.List;

public final class GuideActivity extends AppCompatActivity {
    public static final int START_PAGE = 0;

    // Marks the guide as seen and moves on to the info collection screen.
    public final void finishOnboarding() {
        // Writes false under first_launch in the sinan_prefs file with mode 0 (private). apply()
        // saves asynchronously, so the flag may not be on disk yet when the next activity starts.
        getSharedPreferences("sinan_prefs", 0).edit().putBoolean("first_launch", false).apply();
        startActivity(new Intent(this, InfoCollectionActivity.class));
        // finish() drops the guide from the back stack, so Back from the info screen does not
        // return here.
        finish();
    }

    /**
     * Renders one guide page from the title, desc and icon arguments set by
     * GuidePagerAdapter.createFragment. Without arguments, the inflated layout is returned
     * unfilled.
     */
    public static final class GuidePageFragment extends Fragment {
        public static final GuidePageFragmentCompanion Companion = new GuidePageFragmentCompanion();

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(LayoutIds.item_guide_page, container, false);
            Bundle args = getArguments();
            if (args != null) {
                // Missing keys fall back to an empty string and icon 0, so the GuidePage is built
                // from non-null text, which its hashCode relies on.
                String titleText = args.getString("title", "");
                String descText = args.getString("desc", "");
                // The argument order is title, icon, desc, matching the GuidePage constructor
                // rather than the order the values are read.
                GuidePage page = new GuidePage(titleText, args.getInt("icon", 0), descText);
                ((TextView) view.findViewById(ViewIds.tvTitle)).setText(page.getTitle());
                ((TextView) view.findViewById(ViewIds.tvDesc)).setText(page.getDesc());
                ((ImageView) view.findViewById(ViewIds.ivIcon)).setImageResource(page.getIconRes());
            }
            return view;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_guide);
        ViewPager2 viewPager = findViewById(ViewIds.viewPager);
        MaterialButton btnNext = findViewById(ViewIds.btnNext);
        MaterialButton btnSkip = findViewById(ViewIds.btnSkip);
        // The array order is the display order. The last entry is the page on which
        // GuidePageChangeCallback relabels the next button.
        GuidePage[] guidePages = {
            new GuidePage(
                "截图记账，真实收益",
                DrawableIds.guide_ocr,
                "双击悬浮窗，3秒识别订单信息\n自动计算实际到手金额"),
            new GuidePage(
                "每笔钱，说清来源",
                DrawableIds.guide_commission,
                "自动拆出每单的乘客支付、抽成和你的到手\n说不清的单子会标出来，提醒你核对"),
            new GuidePage(
                "智能推荐，多赚少跑",
                DrawableIds.guide_compare,
                "智能推荐最优路线、最优平台\n提高收益降低空驶"),
            new GuidePage(
                "越用越准，越用越赚",
                DrawableIds.guide_route,
                "成长值提升推荐精准度\n用得越多，赚得越多"),
            new GuidePage(
                "多平台数据聚合，账目一目了然",
                DrawableIds.guide_aggregate,
                "无论您用几台手机跑单，只需同一手机号登录\n系统自动汇总滴滴、T3、曹操等各平台收入与里程\n让您清楚知道\"到底赚了多少\"")
        };
        GuidePage[] pages = guidePages;
        // ArraysKt.asList wraps the array as a fixed-size list backed by it. That one list
        // instance is shared by the adapter, the click listener and the page callback.
        List<GuidePage> guidePageList = ArraysKt.asList(pages);
        viewPager.setAdapter(new GuidePagerAdapter(this, guidePageList));
        MultiClickListener multiClickListener = new MultiClickListener(viewPager, guidePageList, this, 3);
        btnNext.setOnClickListener(multiClickListener);
        // Skip bypasses the remaining pages and ends onboarding directly.
        btnSkip.setOnClickListener(v -> finishOnboarding());
        // Relabels btnNext whenever a page is selected, using the list size to detect the last
        // page.
        viewPager.registerOnPageChangeCallback(new GuidePageChangeCallback(btnNext, guidePageList));
    }
}
