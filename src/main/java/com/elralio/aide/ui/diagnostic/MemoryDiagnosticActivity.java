/*
 * Builds the memory diagnostic screen in code: a scroll view around a vertical list holding a
 * title, a report text, and export and back buttons. It then fills the report from four counters
 * read through the injected MemoryDiagnosticService, each success rate taken over its total and
 * shown as a whole percent. The service is read after super.onCreate, where the injection listener
 * has already set diagnosticService. Any exception while building the report is shown in the
 * report text instead.
 */
package com.elralio.aide.ui.diagnostic;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elralio.aide.service.governance.MemoryDiagnosticService;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.SimpleDateFormat;

@AndroidEntryPoint
public final class MemoryDiagnosticActivity extends BaseDiagnosticActivity {
    public static final int ID;
    public MemoryDiagnosticService diagnosticService;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScrollView scrollView = new ScrollView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; on a display density of 2.0 the padding is 32 px on each side.
        int padding = (int) (16 * layout.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        // Title
        TextView title = new TextView(this);
        title.setText("记忆诊断面板");
        title.setTextSize(20);
        title.setTypeface(null, android.graphics.Typeface.BOLD);
        layout.addView(title);

        TextView reportView = new TextView(this);
        reportView.setTextSize(14);
        reportView.setText("加载中...");
        layout.addView(reportView);

        // Export encrypted diagnostic bundle button
        Button btnExport = new Button(this);
        btnExport.setText("导出加密诊断包");
        // Actions 0 and 1 select the export and back behavior in DiagnosticButtonListener.
        btnExport.setOnClickListener(new DiagnosticButtonListener(this, 0));
        layout.addView(btnExport);

        // Back button
        Button btnBack = new Button(this);
        btnBack.setText("返回");
        btnBack.setOnClickListener(new DiagnosticButtonListener(this, 1));
        layout.addView(btnBack);

        scrollView.addView(layout);
        setContentView(scrollView);

        try {
            MemoryDiagnosticService diagnosticService = this.diagnosticService;
            if (diagnosticService == null) {
                // A null service means injection never ran; this throws
                // UninitializedPropertyAccessException, a RuntimeException, which the catch below
                // turns into the failure message.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("diagnosticService");
                throw null;
            }
            long queryCount = diagnosticService.getMetric("memory_metric_query_count");
            long hitCount = diagnosticService.getMetric("memory_metric_hit_count");
            // With no queries the rate is 0.0, so the report shows "0%". For example, 3 hits
            // out of 4 queries gives 0.75, shown as "75%".
            double hitRate = queryCount > 0 ? (double) hitCount / queryCount : 0.0;

            MemoryDiagnosticService diagnosticService1 = this.diagnosticService;
            if (diagnosticService1 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("diagnosticService");
                throw null;
            }
            long evoTotal = diagnosticService1.getMetric("memory_metric_evolution_total");
            long evoSuccess = diagnosticService1.getMetric("memory_metric_evolution_success");
            // Same rule as the hit rate: a total of 0 gives 0.0, and 7 successes out of 9 give
            // 0.777…, which the int cast shows as 77% because it truncates rather than rounds.
            double evoRate = evoTotal > 0 ? (double) evoSuccess / evoTotal : 0.0;

            StringBuilder sb = new StringBuilder();
            sb.append("记忆命中率: " + ((int)(hitRate * 100)) + "%\n");
            sb.append("进化成功率: " + ((int)(evoRate * 100)) + "%\n");
            // SimpleDateFormat built from a pattern alone uses the device's default locale and
            // time zone.
            sb.append("\n生成时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()) + "\n");

            String sb2 = "=== 记忆诊断报告 ===\n\n" + sb;
            String report = sb2;
            reportView.setText(report);
        } catch (Exception e) {
            reportView.setText("诊断数据加载失败: " + e.getMessage());
        }
    }

    static {
        ID = 0;
    }
}
