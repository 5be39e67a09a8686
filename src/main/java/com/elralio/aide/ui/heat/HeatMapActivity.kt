/*
 * Shows a screen of pickup areas as an AMap heat layer with labelled markers above a ranked list,
 * filtered by scope, day type and period. onCreate checks privacy consent, builds the period chips
 * and, when the manifest holds a map key, sets up a night-style map guarded by a load timeout. It
 * then calls requestAccess, and the load jobs come back through the internal wrappers below to set
 * access, data and the version counter. renderOverview fills the list and then calls renderMap,
 * which draws only after the map has loaded and data is set, so the map-loaded listener calls it
 * again. Chip taps that change a filter update the state, restyle the chips through
 * updateFilterChips and then call loadOverview.
 */
package com.elralio.aide.ui.heat

import app.core.PrivacyPreferences
import app.binding.ItemHeatAreaBinding
import app.binding.KpiDetailBinding
import app.binding.RecommendMapBinding
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.Gradient
import com.amap.api.maps.model.HeatmapTileProvider
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.TileOverlay
import com.amap.api.maps.model.TileOverlayOptions
import com.amap.api.maps.model.WeightedLatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elralio.aide.R
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.response.HeatAccess
import com.elralio.aide.data.remote.response.HeatOverview
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * 片区热力图：高德地图热力层 + 片区标注 + 片区排行。
 *
 * 可在「我的」与样本之间切换，并按时段、全部 / 工作日 / 周末筛选；
 * 地图加载失败或缺少配置时，只显示下方的片区排行。
 */
@AndroidEntryPoint
class HeatMapActivity : HeatMapBaseActivity() {

    companion object {
        private const val TAG = "HeatMap"
        /**
         * Starting camera centre at zoom 10.5, used until data arrives. After that, renderMap fits
         * the camera to the data once per scope.
         */
        private val CHENGDU = LatLng(30.66, 104.06)
        /**
         * If the map-loaded listener has not run 12 seconds after setup, mapTimeout shows the
         * retry overlay.
         */
        private const val MAP_LOAD_TIMEOUT_MS = 12_000L

        // Day filters for HeatMapActionListener.
        @JvmStatic fun selectAllDays(activity: HeatMapActivity) = activity.run { day = "all"; updateFilterChips(); loadOverview() }
        /**
         * These do the same as the btnDayWd and btnDayWe handlers in onCreate. loadOverview still
         * returns early until access has loaded.
         */
        @JvmStatic fun selectWeekdays(activity: HeatMapActivity) = activity.run { day = "wd"; updateFilterChips(); loadOverview() }
        @JvmStatic fun selectWeekends(activity: HeatMapActivity) = activity.run { day = "we"; updateFilterChips(); loadOverview() }
    }

    @Inject lateinit var apiService: ApiService

    internal lateinit var binding: RecommendMapBinding
    private var mapView: MapView? = null
    /**
     * Assigned only at the end of the map try block, so any exception during setup leaves it null
     * and renderMap returns at once.
     */
    private var aMap: AMap? = null
    /**
     * Rebuilt on each renderMap call. The old overlay and every marker are removed first, so a
     * filter change does not stack layers.
     */
    private var heatOverlay: TileOverlay? = null
    private val markers = mutableListOf<Marker>()
    /**
     * Only the map-loaded listener sets this. renderMap does nothing until it is true, and
     * mapTimeout reads it again when it fires.
     */
    private var mapLoaded = false
    /**
     * Uses the main looper, so the timeout runnable runs on the UI thread and can touch views.
     */
    private val handler = Handler(Looper.getMainLooper())
    // 兜底：超时仍未加载完成时提示重新加载。
    private val mapTimeout = Runnable {
        if (!mapLoaded) {
            // The retry button calls recreate, which runs onCreate again: the map is rebuilt and
            // access is fetched again.
            showMapOverlay(
                "地图没加载出来", "检查一下网络再试。下面的片区排行不受影响。",
                "重新加载", { recreate() }, "FAIL"
            )
        }
    }

    // —— 状态 ——
    internal var access = HeatAccess()
    /**
     * Gates loadOverview, selectScope and the scope segment's visibility. Only markAccessLoaded
     * sets it to true, and nothing resets it.
     */
    private var accessLoaded = false
    /** 当前 scope：mine / sample。 */
    internal var scope = "mine"
    internal var period = HeatMapUtils.periodForNow()
    /**
     * Day key, one of "all", "wd" or "we", matched against the three day chips in
     * updateFilterChips.
     */
    internal var day = "all"
    /** 丢弃过期的概览结果（切换筛选中途旧请求返回不覆盖新态）。 */
    internal var loadVersion = 0
    /**
     * Latest overview. renderOverview, renderMap and openAreaDetail all return early while it is
     * null.
     */
    internal var data: HeatOverview? = null
    /**
     * Scope the camera was last fitted for. renderMap refits only when the data's scope differs,
     * so changing period or day keeps the user's pan and zoom.
     */
    private var cameraScope: String? = null
    /**
     * "FAIL" for map errors, "EMPTY" for no drawable points, null when hidden. Each hide path
     * clears only its own kind, so an EMPTY update never hides a FAIL notice.
     */
    private var overlayKind: String? = null
    /** 时段 chip，按时段 key 缓存。 */
    private val periodViews = mutableMapOf<String, TextView>()

    /** 当前打开的片区详情，再次打开前先关闭。 */
    private var detailDialog: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without consent the activity closes before any map call or access request below.
        if (!PrivacyPreferences.isPrivacyAgreed(this)) { finish(); return }
        val b = RecommendMapBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)

        b.btnBack.setOnClickListener { finish() }
        b.btnScopeMine.setOnClickListener { selectScope("mine") }
        b.btnScopeSample.setOnClickListener { selectScope("sample") }
        // Same three steps as the companion helpers: set the state, restyle all chips, then fetch
        // again.
        b.btnDayAll.setOnClickListener { day = "all"; updateFilterChips(); loadOverview() }
        b.btnDayWd.setOnClickListener { day = "wd"; updateFilterChips(); loadOverview() }
        b.btnDayWe.setOnClickListener { day = "we"; updateFilterChips(); loadOverview() }

        // 时段 chip（预建，运行期不增删）。
        HeatMapUtils.PERIODS.forEachIndexed { i, p ->
            val t = TextView(this).apply {
                text = HeatMapUtils.periodLabel(p)
                gravity = Gravity.CENTER
                textSize = 13f
                minHeight = dpToPx(44)
                setOnClickListener { selectPeriod(p) }
            }
            // Zero width with weight 1 splits the row evenly among the period chips. Every chip
            // after the first gets a 6dp start margin.
            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            if (i > 0) lp.marginStart = dpToPx(6)
            b.rowPeriods.addView(t, lp)
            // Cached by period key so updateFilterChips can restyle the chips without walking the
            // row.
            periodViews[p] = t
        }
        // Runs before access is known. accessLoaded is false, so the scope segment is visible, and
        // the day row follows the default mine scope.
        updateFilterChips()

        // 高德 Key 从清单 meta-data 读取；缺失时不初始化地图。
        val hasKey = try {
            val meta = packageManager.getApplicationInfo(
                packageName, PackageManager.GET_META_DATA
            ).metaData
            // A blank or missing value counts as no key. Any exception from the package lookup
            // also ends as false.
            !meta?.getString("com.amap.api.v2.apikey").isNullOrBlank()
        } catch (e: Exception) { false }
        if (!hasKey) {
            showMapOverlay(
                "地图暂时用不了",
                "这个版本缺少地图配置。下面的片区排行不受影响。", null, null, "FAIL"
            )
            requestAccess() // 仍加载排行（不进地图分支）
            // Returning here skips map setup only. The ranking is still loaded by requestAccess above.
            return
        }

        // 地图在独立 try 里：初始化失败不影响排行。
        try {
            // The consent flags go to the map SDK before MapView is built. The isPrivacyAgreed
            // check above is what allows true to be passed here.
            MapsInitializer.updatePrivacyShow(this, true, true)
            MapsInitializer.updatePrivacyAgree(this, true)
            // Added at index 0, so the MapView sits beneath any children already in mapBox.
            val mv = MapView(this).also { b.mapBox.addView(it, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) }
            // MapView needs its own onCreate with the saved state. The lifecycle overrides at the
            // end forward the remaining callbacks.
            mv.onCreate(savedInstanceState)
            mapView = mv
            val map = mv.map
            map.mapType = AMap.MAP_TYPE_NIGHT
            map.uiSettings.isZoomControlsEnabled = false
            // 关旋转 / 俯视：只留缩放与平移手势。
            map.uiSettings.isRotateGesturesEnabled = false
            map.uiSettings.isTiltGesturesEnabled = false
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(CHENGDU, 10.5f))
            map.setOnMapLoadedListener {
                mapLoaded = true
                // mapTimeout also checks mapLoaded, so a tick that still runs would do nothing.
                handler.removeCallbacks(mapTimeout)
                // Only a FAIL overlay, for example one left by an earlier timeout, is hidden here.
                // An EMPTY overlay from renderOverview stays.
                if (overlayKind == "FAIL") {
                    overlayKind = null
                    binding!!.overlayMap.visibility = View.GONE
                }
                // The overview can arrive before the map finishes loading. renderMap returns early in
                // that case, so it has to be called again here.
                renderMap()
            }
            map.setOnMarkerClickListener { marker ->
                val key = marker.`object` as? String ?: return@setOnMarkerClickListener false
                openAreaDetail(key)
                true
            }
            aMap = map
            // The timeout starts only after the listeners are attached. onDestroy removes it.
            handler.postDelayed(mapTimeout, MAP_LOAD_TIMEOUT_MS)
        } catch (e: Throwable) {
            // 地图失败降级为文字排行
            Log.w(TAG, "地图初始化失败", e)
            // mapLoaded never becomes true on this path, so renderMap stays a no-op and only the
            // ranking list fills.
            showMapOverlay(
                "地图没加载出来", "检查一下网络再试。下面的片区排行不受影响。",
                "重新加载", { recreate() }, "FAIL"
            )
        }

        requestAccess()   // 权限 → 拉概览
    }

    // —— 交互 ——

    private fun selectScope(s: String) {
        if (s == scope) return
        if (!accessLoaded) return          // 权限未到：保持默认 mine，避免切成没权限的 sample
        // Only the sample scope is checked against access here.
        if (s == "sample" && !access.sample) return
        scope = s
        updateFilterChips()
        loadOverview()
    }

    /**
     * This does not check accessLoaded itself. loadOverview does.
     */
    internal fun selectPeriod(p: String) { period = p; updateFilterChips(); loadOverview() }

    private fun loadOverview() {
        if (!accessLoaded) return
        // Example: two quick taps produce versions 3 and 4. When the job for 3 returns,
        // loadVersion is already 4.
        val v = ++loadVersion
        binding!!.progress.visibility = View.VISIBLE
        // Old rows are cleared at once, so areas from the previous filter do not stay on screen
        // while the new one loads.
        binding!!.listAreas.removeAllViews()
        // LoadHeatOverviewJob drops the result when another loadOverview call has bumped loadVersion in the
        // meantime, so only the newest filter combination can render; a 403 shows the suspended
        // notice.
        lifecycleScope.launch { LoadHeatOverviewJob(this@HeatMapActivity, v)() }
    }

    private fun requestAccess() {
        binding!!.progress.visibility = View.VISIBLE
        // On failure accessLoaded stays false, so scope, day and period taps cannot load anything
        // until the retry succeeds.
        lifecycleScope.launch { LoadHeatAccessJob(this@HeatMapActivity)() }
    }

    // Names the load jobs and the Java listeners use for the members above.
    internal fun reloadOverview() = loadOverview()
    internal fun loadAccess() = requestAccess()
    internal fun refreshFilterButtons() = updateFilterChips()
    internal fun showEmptyMessage(text: String) = showEmptyText(text)
    internal fun showRetryButton(retry: () -> Unit) = showLoadError(retry)
    internal fun showSuspendedNotice() = showDisabled()
    fun changeScope(s: String) = selectScope(s)
    fun onMarkerClicked(key: String) = openAreaDetail(key)
    internal fun showAreaDetail(key: String) = openAreaDetail(key)
    /**
     * The only place accessLoaded becomes true.
     */
    internal fun markAccessLoaded() { accessLoaded = true }
    /**
     * Sets scope without restyling or reloading. The chips and the data follow only after
     * refreshFilterButtons and reloadOverview run.
     */
    internal fun switchToSample() { scope = "sample" }

    /** 渲染片区排行、建议卡片与空态提示，随后刷新地图。 */
    internal fun renderOverview() {
        val d = data ?: return
        val b = binding!!
        // Branches on the scope in the response rather than the scope field, so the header and
        // rows match the data being drawn.
        val mine = d.scope == "mine"
        b.tvSheetTitle.text = if (mine) "我的片区排行" else "星河样本排行"
        b.tvSheetSub.text = if (mine) {
            // avgHourly is optional. Without it, the subtitle ends after the day count.
            val avgNote = d.avgHourly?.let { " · 你平时 ${HeatMapUtils.formatPrice(it.toDouble())}/时" } ?: ""
            "${HeatMapUtils.periodHourRange(d.period)} · 近 ${d.rangeDays} 天$avgNote"
        } else {
            "${HeatMapUtils.periodHourRange(d.period)} · 截至昨天 · 满 ${d.minDrivers} 位司机才显示"
        }

        val rec = d.rec
        // The card needs mine scope, access.rec and non-null text from buildStatusMessage. If any
        // of these fails, recText is null and the card is hidden.
        val recText = if (d.scope == "mine" && access.rec) HeatMapUtils.buildStatusMessage(rec) else null
        if (recText == null) {
            b.cardRec.visibility = View.GONE
        } else {
            b.cardRec.visibility = View.VISIBLE
            // Any status other than OK gets the waiting background, the muted title and the short
            // basis text.
            val ok = rec?.status == "OK"
            b.cardRec.setBackgroundResource(if (ok) R.drawable.bg_heat_rec else R.drawable.bg_heat_rec_wait)
            b.tvRecTitle.text = HeatMapUtils.periodLabel(d.period) + "建议"
            b.tvRecTitle.setTextColor(ContextCompat.getColor(this, if (ok) R.color.b_lime else R.color.b_text_muted))
            b.tvRecBasis.text = if (ok) "基于你 ${rec?.orders} 单 · 只是建议" else "还差一点"
            b.tvRecBody.text = recText
        }

        val listAreas = b.listAreas
        listAreas.removeAllViews()
        if (d.areas.isEmpty()) {
            showEmptyText(
                if (d.scope == "mine") {
                    if (d.period == "all" && d.dayType == "all")
                        "还没有可统计的订单。\n记账后，没被打码的上车点会自动出现在这里。"
                    else
                        "这个时段你还没在任何片区接过单，换个时段看看。"
                } else {
                    "这个时段星河样本还没有数据。\n样本每天更新一次，只用到昨天为止的订单，新记的账要第二天才会算进来。"
                }
            )
        } else {
            var thinNoteShown = false
            var rank = 0
            for (area in d.areas) {
                val areaMine = d.scope == "mine"
                // 第一次遇到单数不足的片区时插一条提示（列表按单数排好序）。
                if (areaMine && !thinNoteShown && (area.orders ?: 0) < d.minOrders) {
                    listAreas.addView(TextView(this).apply {
                        text = "以下片区不满 ${d.minOrders} 单，结果容易被一两单带偏，仅供参考"
                        textSize = 12f
                        setTextColor(ContextCompat.getColor(context, R.color.b_text_faint))
                        setPadding(dpToPx(8), dpToPx(10), dpToPx(8), dpToPx(4))
                    })
                    thinNoteShown = true
                }
                val item = ItemHeatAreaBinding.inflate(layoutInflater, listAreas, false)
                // Joins the non-blank district and township, dropping a township equal to the area
                // name. For instance, a district "X" with a township equal to the name gives just
                // "X".
                val where = listOfNotNull(
                    area.district?.takeIf { it.isNotBlank() },
                    area.township?.takeIf { it.isNotBlank() && it != area.name }
                ).joinToString(" · ")
                item.tvName.text = area.name
                // Insufficient areas get a dash instead of a rank and no click listener. Ranks
                // stay consecutive among the real rows: real, insufficient, real shows 1, –, 2.
                if (area.insufficient) {
                    item.tvRank.text = "\u2013"
                    item.tvSub.text = if (where.isBlank()) "司机不足 ${d.minDrivers} 位"
                    else "$where · 司机不足 ${d.minDrivers} 位"
                    item.tvValue.text = "样本不足"
                    item.tvValue.textSize = 14f
                    item.tvValue.setTextColor(ContextCompat.getColor(this, R.color.b_text_faint))
                    item.tvCmp.visibility = View.GONE
                    item.root.isClickable = false
                    item.root.contentDescription = "${area.name}，样本不足"
                } else {
                    rank++
                    item.tvRank.text = rank.toString()
                    val streetTag = if (area.type == "STREET") "（无商圈）" else ""
                    // The street tag is added only when a location prefix exists.
                    val prefix = if (where.isBlank()) "" else "$where$streetTag · "
                    item.tvSub.text = "$prefix${area.orders ?: 0} 单"
                    item.tvValue.text = "${HeatMapUtils.formatPrice(area.hourly)}/时"
                    val est = area.estPct
                    // The estimate badge appears only in mine scope, when estPct is 30 or more.
                    item.tvEst.visibility = if (areaMine && est != null && est >= 30) View.VISIBLE else View.GONE
                    if (areaMine) {
                        val hourly = area.hourly
                        val avg = d.avgHourly
                        // Example: hourly 60 against an average of 50 gives (1.2 − 1) × 100 = 20,
                        // shown as "高 20%" in lime. Hourly 40 gives −20, shown as "低 20%" in
                        // coral. A missing or non-positive average hides the comparison.
                        val cmp = if (hourly != null && avg != null && !(avg <= 0.0))
                            ((hourly / avg - 1) * 100).roundToInt() else null
                        if (cmp == null) {
                            item.tvCmp.visibility = View.GONE
                        } else {
                            item.tvCmp.text = (if (cmp >= 0) "高 " else "低 ") + abs(cmp) + "%"
                            item.tvCmp.setTextColor(
                                ContextCompat.getColor(this, if (cmp >= 0) R.color.b_lime else R.color.b_coral)
                            )
                        }
                    } else {
                        // Sample rows show the drivers band in the same slot.
                        item.tvCmp.text = (area.driversBand ?: "") + " 位司机"
                        item.tvCmp.setTextColor(ContextCompat.getColor(this, R.color.b_text_muted))
                    }
                    item.root.contentDescription =
                        "${area.name}，每小时到手 ${HeatMapUtils.formatPrice(area.hourly)}，${area.orders ?: 0} 单"
                    // Only the key is captured. openAreaDetail looks it up again in the current
                    // data, so a tap after data changes opens that data's matching area or
                    // nothing.
                    item.root.setOnClickListener { openAreaDetail(area.key) }
                }
                listAreas.addView(item.root)
            }
        }

        // The EMPTY overlay appears only for mine scope with no areas and both filters at "all".
        // Any other result clears an earlier EMPTY overlay.
        if (d.areas.isEmpty() && mine && d.period == "all" && d.dayType == "all") {
            // A FAIL overlay takes priority over EMPTY.
            if (overlayKind != "FAIL") {
                showMapOverlay(
                    "还没有能上图的上车点",
                    "记几天账就会出现。被平台打码的上车点（多是小区）不会显示，属正常。",
                    null, null, "EMPTY"
                )
            }
        } else if (overlayKind == "EMPTY") {
            overlayKind = null
            b.overlayMap.visibility = View.GONE
        }
        // The map is always redrawn after the list. renderMap itself waits until the map has
        // loaded.
        renderMap()
    }

    /** 权限已关闭：清空排行并提示。 */
    private fun showDisabled() {
        val b = binding!!
        // Hides the spinner, because this path ends loading without any rows.
        b.progress.visibility = View.GONE
        b.cardRec.visibility = View.GONE
        showEmptyText("这个功能已暂停开放，返回后入口会自动隐藏。")
    }

    /** 加载失败：提示并在排行区放一个重试按钮。 */
    private fun showLoadError(retry: () -> Unit) {
        // showEmptyText clears the list first, so after this call the list holds only the message
        // and the retry button.
        showEmptyText("没加载出来，检查网络后点下面重试。")
        val btn = TextView(this).apply {
            text = "重试"
            gravity = Gravity.CENTER
            textSize = 14f
            setTextColor(ContextCompat.getColor(context, R.color.b_text))
            setBackgroundResource(R.drawable.bg_b_btn_ghost)
            minHeight = dpToPx(44)
            setOnClickListener { retry() }
        }
        val lp = LinearLayout.LayoutParams(dpToPx(120), dpToPx(44))
        lp.gravity = Gravity.CENTER_HORIZONTAL
        binding!!.listAreas.addView(btn, lp)
    }

    /** 点片区：弹详情，按周期 / 日期类型 / scope 跟榜单同一口径。 */
    private fun openAreaDetail(key: String) {
        val d = data ?: return
        // Looks the area up in the current data and ignores insufficient ones, so taps on such
        // areas do nothing.
        val a = d.areas.find { it.key == key && !it.insufficient } ?: return
        detailDialog?.dismiss()   // 叠第二个 sheet 只会盖住第一个
        val dialog = BottomSheetDialog(this).also { detailDialog = it }
        val sb = KpiDetailBinding.inflate(layoutInflater)
        val mine = d.scope == "mine"
        sb.tvDName.text = a.name
        // 街道无商圈时明示「按街道统计」。
        val overlapLabel = if (a.type == "STREET") "（这里没有商圈，按街道统计）" else ""
        // Only null parts and a township equal to the name are dropped here.
        val pathTail = listOf(a.district, a.township?.takeIf { it != a.name })
            .filterNotNull().joinToString(" · ")
        sb.tvDWhere.text = "$pathTail$overlapLabel · ${HeatMapUtils.periodLabel(d.period)}"

        // 两套 KPI：我的 / 样本
        sb.kpi1.tvK.text = "每小时到手"
        sb.kpi1.tvV.text = "${HeatMapUtils.formatPrice(a.hourly)}/时"
        sb.kpi2.tvK.text = "单数"
        sb.kpi2.tvV.text = "${a.orders ?: 0} 单"
        if (mine) {
            sb.kpi3.tvK.text = "每单到手"
            sb.kpi3.tvV.text = HeatMapUtils.formatPrice(a.perOrder)
            sb.kpi4.tvK.text = "平均等单"
            sb.kpi4.tvV.text = a.waitMin?.let { "${it.toDouble().roundToInt()} 分钟" } ?: "—"
            // A null estPct counts as 0, which leaves out the estimate sentence.
            val pct = a.estPct ?: 0
            val estNote = if (pct > 0) "其中 ${pct}% 的单缺行程时长，按里程估算。" else ""
            // Same minOrders threshold as the note in the ranking list.
            val thinNote = if ((a.orders ?: 0) < d.minOrders)
                "单数还少，结果容易被一两单带偏，仅供参考。" else ""
            sb.tvDFoot.text = "$estNote${thinNote}只算你本人在这一带上车的订单。"
        } else {
            sb.kpi3.tvK.text = "司机数"
            sb.kpi3.tvV.text = "${a.driversBand ?: "—"} 位"
            sb.kpi4.tvK.text = "平均等单"; sb.kpi4.tvV.text = "—"   // 汇总口径不给时长
            sb.tvDFoot.text = "星河司机汇总数据（截至昨天，数字已取整），不显示任何单个司机的信息。"
        }
        sb.btnDClose.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(sb.root)
        // design_bottom_sheet is the Material sheet container. Clearing its background lets the
        // inflated layout's own background show.
        dialog.window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        dialog.show()
    }

    /** scope / day / period 选中态一处收敛。 */
    private fun updateFilterChips() {
        val b = binding!!
        styleChip(b.btnScopeMine, scope == "mine")
        styleChip(b.btnScopeSample, scope == "sample")
        styleChip(b.btnDayAll, day == "all")
        styleChip(b.btnDayWd, day == "wd")
        styleChip(b.btnDayWe, day == "we")
        // 权限到达后，两种 scope 不全可用时整个切换收起，避免死按钮。
        b.segScope.visibility = if (!accessLoaded || (access.sample && access.mine)) View.VISIBLE else View.GONE
        b.segDay.visibility = if (scope == "mine") View.VISIBLE else View.INVISIBLE  // 占位防跳变
        // Period chips use their own drawables and the lime text colour, unlike the scope and day
        // segments styled by styleChip.
        periodViews.forEach { (p, t) ->
            val on = p == period
            t.setBackgroundResource(if (on) R.drawable.bg_heat_chip_on else R.drawable.bg_heat_chip)
            t.setTextColor(ContextCompat.getColor(this, if (on) R.color.b_lime else R.color.b_text_muted))
            t.setTypeface(null, if (on) Typeface.BOLD else Typeface.NORMAL)
            t.isSelected = on
        }
    }

    /** 渲染：热力层 + 片区标注 + 自适应视野。 */
    private fun renderMap() {
        val map = aMap ?: return
        if (!mapLoaded) return
        // Old layers are removed before the data check, so null data leaves the map empty.
        heatOverlay?.remove(); heatOverlay = null
        markers.forEach { it.remove() }; markers.clear()
        val d = data ?: return

        // A point with exactly 0 latitude or longitude is treated as having no coordinates.
        val pts = d.points.filter { it.lat != 0.0 && it.lng != 0.0 }
        if (pts.isNotEmpty()) {
            // Weights are relative to the top hourly value, with a divisor of at least 1.0. With a
            // top value of 80, an hourly of 40 gives 0.5 and 2 gives 0.025, raised to 0.05. If
            // every value is 0.6, the divisor is 1.0 and each weight is 0.6.
            val maxVal = max(pts.maxOf { it.hourly }, 1.0)
            val weighted = pts.map {
                WeightedLatLng(LatLng(it.lat, it.lng),
                    (it.hourly / maxVal).coerceAtLeast(0.05))   // 保证最低权重
            }
            // A failure here is only logged. Markers and the camera fit still run.
            runCatching {
                val provider = HeatmapTileProvider.Builder()
                    .weightedData(weighted)
                    .radius(if (scope == "mine") 45 else 50)
                    .gradient(Gradient(HeatMapUtils.GRADIENT_COLORS, HeatMapUtils.GRADIENT_STARTS))
                    .build()
                heatOverlay = map.addTileOverlay(TileOverlayOptions().tileProvider(provider))
            }.onFailure { Log.w(TAG, "热力层绘制失败", it) }
        }

        // Areas marked insufficient, or without coordinates, get no marker. openAreaDetail would ignore
        // insufficient areas anyway.
        val shown = d.areas.filter { !it.insufficient && it.lat != null && it.lng != null }
        // fromView turns each label TextView into the marker icon. Anchor 0.5, 0.5 centres it on
        // the area.
        shown.forEach { a ->
            val label = TextView(this).apply {
                text = a.name
                textSize = 11f
                setTextColor(ContextCompat.getColor(context, R.color.b_text_body))
                setBackgroundResource(R.drawable.bg_heat_label)
                setPadding(dpToPx(6), dpToPx(1), dpToPx(6), dpToPx(1))
            }
            val m = map.addMarker(
                MarkerOptions().position(LatLng(a.lat!!, a.lng!!)).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromView(label)).title(a.name))
            // The marker click listener reads this key back and passes it to openAreaDetail.
            m.`object` = a.key
            markers.add(m)
        }

        // 自适应视野：片区与热力点一起算，每个 scope 只调整一次。
        val all = shown.map { LatLng(it.lat!!, it.lng!!) } + pts.map { LatLng(it.lat, it.lng) }
        // Example: the first mine data fits the view, later mine filter changes keep it, and
        // switching to sample fits again.
        if (all.isEmpty() || cameraScope == d.scope) return
        cameraScope = d.scope
        val minLat = all.minOf { it.latitude }; val maxLat = all.maxOf { it.latitude }
        val minLng = all.minOf { it.longitude }; val maxLng = all.maxOf { it.longitude }
        // A single point has zero spread, so it lands here and is centred at zoom 13 instead of
        // fitting bounds.
        if (maxLat - minLat < 0.02 && maxLng - minLng < 0.02) {   // 跨度很小：按中心点固定缩放
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), 13f))
        } else {
            runCatching {
                // 取边界失败时忽略，保持当前视野
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(
                    LatLngBounds.Builder().apply { all.forEach { include(it) } }.build(), dpToPx(56)))
            }
        }
    }

    /**
     * Replaces every child of the list, including rows or a retry button.
     */
    private fun showEmptyText(text: String) {
        val b = binding!!
        b.listAreas.removeAllViews()
        b.listAreas.addView(TextView(this).apply {
            this.text = text; gravity = Gravity.CENTER; textSize = 13f
            setLineSpacing(0f, 1.4f)
            setTextColor(ContextCompat.getColor(context, R.color.b_text_muted))
            setPadding(dpToPx(10), dpToPx(26), dpToPx(10), dpToPx(26))
        })
    }

    private fun showMapOverlay(
        title: String, body: String, btn: String?, action: (() -> Unit)?, kind: String
    ) {
        // Records the kind so later code hides only the overlay it owns. With a null btn the
        // button is hidden, and its listener does nothing when action is null.
        overlayKind = kind
        val b = binding!!
        b.overlayMap.visibility = View.VISIBLE
        b.tvOverlayTitle.text = title
        b.tvOverlayBody.text = body
        b.btnOverlay.visibility = if (btn == null) View.GONE else View.VISIBLE
        b.btnOverlay.text = btn ?: ""
        b.btnOverlay.setOnClickListener { action?.invoke() }
    }

    private fun styleChip(v: TextView, on: Boolean) {
        // Resource 0 clears the background of an unselected segment.
        v.setBackgroundResource(if (on) R.drawable.bg_heat_seg_on else 0)
        v.setTextColor(ContextCompat.getColor(this, if (on) R.color.b_text else R.color.b_text_muted))
        v.setTypeface(null, if (on) Typeface.BOLD else Typeface.NORMAL)
        v.isSelected = on
    }

    /** dp → px（清单点击 / 地图标注等运行期像素尺寸）。 */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

    // —— 生命周期透传 ——
    override fun onResume() { super.onResume(); mapView?.onResume() }
    /**
     * Forwards to MapView before super.onPause, the reverse of onResume's order.
     */
    override fun onPause() { mapView?.onPause(); super.onPause() }
    override fun onSaveInstanceState(outState: Bundle) { super.onSaveInstanceState(outState); mapView?.onSaveInstanceState(outState) }
    /**
     * Cancels the timeout, closes any open sheet and destroys the map before super. Setting
     * mapView to null makes later forwards do nothing.
     */
    override fun onDestroy() { handler.removeCallbacks(mapTimeout); detailDialog?.dismiss(); detailDialog = null; mapView?.onDestroy(); mapView = null; super.onDestroy() }
    override fun onLowMemory() { super.onLowMemory(); mapView?.onLowMemory() }
}
