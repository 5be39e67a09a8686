/*
 * Hosts the profile screen. onCreateView looks up every required child view and builds
 * ProfileBinding from them. onViewCreated wires click listeners, shows any cached avatar and
 * starts coroutines for the profile, stats and feedback red dot. onResume reloads the subscription
 * card, the invite hint and, once a view exists, the profile. Those coroutines run in the view
 * lifecycle scope, so they are cancelled with the view, while avatar uploads from the picker run
 * in the fragment's own scope. _binding is non-null only between onCreateView and onDestroyView.
 */
package com.elralio.aide.ui.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.elralio.aide.LayoutIds
import com.elralio.aide.ViewIds
import com.elralio.aide.data.local.dao.OrderDao
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.TokenManager
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ProfileBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream

@AndroidEntryPoint
class ProfileFragment : HiltProfileFragment() {

    /**
     * PREFS_NAME and KEY_AVATAR_URL are read in onViewCreated. KEY_PHONE is declared here but is
     * not read in this file.
     */
    companion object {
        private const val KEY_AVATAR_URL = "avatarUrl"
        private const val KEY_PHONE = "phone"
        private const val PREFS_NAME = "sinan_prefs"
        private const val TAG = "ProfileFrag"
    }

    /**
     * Set at the end of onCreateView and cleared in onDestroyView.
     */
    internal var _binding: ProfileBinding? = null
    /**
     * The !! makes any access outside the view's lifetime throw NullPointerException instead of
     * returning stale views.
     */
    internal val binding: ProfileBinding get() = _binding!!

    /**
     * Hilt fills the injected fields when the fragment attaches, which is before onCreateView, so
     * each lifecycle method below can use them.
     */
    @Inject
    lateinit var orderDao: OrderDao

    @Inject
    lateinit var tokenManager: TokenManager

    @Inject
    lateinit var apiService: ApiService

    /**
     * Returns the root only when all 22 required views are found. Otherwise it throws, naming the
     * first missing id.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_profile, container, false)
        // Each lookup updates id, so the first missing view is the one reported below
        var id = ViewIds.btnVoiceFeedback
        run {
            // A view that exists but has another type throws ClassCastException from the cast
            // rather than being reported as missing.
            val btnVoiceFeedback = ViewBindings.findChildViewById<View>(view, id) as MaterialButton? ?: return@run
            id = ViewIds.btnWriteFeedback
            val btnWriteFeedback = ViewBindings.findChildViewById<View>(view, id) as MaterialButton? ?: return@run
            id = ViewIds.cardCoCreation
            val cardCoCreation = ViewBindings.findChildViewById<View>(view, id) as MaterialCardView? ?: return@run
            id = ViewIds.cardSubscription
            val cardSubscription = ViewBindings.findChildViewById<View>(view, id) as MaterialCardView? ?: return@run
            id = ViewIds.cardUserProfile
            val cardUserProfile = ViewBindings.findChildViewById<View>(view, id) as MaterialCardView? ?: return@run
            id = ViewIds.ivAvatar
            val ivAvatar = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = ViewIds.menuSettings
            val menuSettings = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = ViewIds.rowInvite
            val rowInvite = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = ViewIds.rowSubCoupons
            val rowSubCoupons = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = ViewIds.rowWechat
            val rowWechat = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = ViewIds.tvInviteHint
            val tvInviteHint = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = ViewIds.tvPunchDays
            val tvPunchDays = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = ViewIds.tvSubCardAction
            val tvSubCardAction = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = ViewIds.tvSubCardCoupons
            val tvSubCardCoupons = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = ViewIds.tvSubCardStatus
            val tvSubCardStatus = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = ViewIds.tvTodayOrders
            val tvTodayOrders = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = ViewIds.tvTotalOrders
            val tvTotalOrders = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = ViewIds.tvUserName
            val tvUserName = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = ViewIds.tvUserPhone
            val tvUserPhone = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = ViewIds.tvUserStatus
            val tvUserStatus = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = ViewIds.tvViewHistory
            val tvViewHistory = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = ViewIds.viewRedDot
            // viewRedDot is the only lookup kept as a plain View, with no cast.
            val viewRedDot = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            _binding = ProfileBinding(
                view as ScrollView,
                btnVoiceFeedback, btnWriteFeedback, cardCoCreation, cardSubscription, cardUserProfile,
                ivAvatar, menuSettings, rowInvite, rowSubCoupons, rowWechat,
                tvInviteHint, tvPunchDays, tvSubCardAction, tvSubCardCoupons, tvSubCardStatus,
                tvTodayOrders, tvTotalOrders, tvUserName, tvUserPhone, tvUserStatus,
                tvViewHistory, viewRedDot
            )
            return binding.root
        }
        // Reached only through a return@run, so id still holds the lookup that came back null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be collected while the fragment
        // instance stays alive.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Each resume increments subCardVersion and passes this run its own number; for example,
        // the third resume passes 3. That number tells this load apart from loads started by later
        // resumes.
        val version = ++subCardVersion
        viewLifecycleOwner.lifecycleScope.launch { loadSubscriptionCoroutine(version) }
        viewLifecycleOwner.lifecycleScope.launch { loadInviteHint() }
        // 仅在视图已创建时重新拉取资料
        if (_binding != null && isAdded) {
            // On first show this starts a second loadDriverProfile, after the one launched from
            // onViewCreated.
            viewLifecycleOwner.lifecycleScope.launch { loadDriverProfile() }
        }
    }

    /**
     * A fragment field outlives view recreation, so a bitmap stored here is shown again when a new
     * view is created.
     */
    internal var cachedAvatarBitmap: Bitmap? = null
    internal var subCardVersion = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) { // view params unused because _binding holds views
        // Each ProfileMenuClickListener gets this fragment and a distinct index from 0 to 7; the
        // co-creation card alone uses FeedbackEntryClickListener.
        binding.menuSettings.setOnClickListener(ProfileMenuClickListener(this, 0))
        binding.cardUserProfile.setOnClickListener(ProfileMenuClickListener(this, 1))
        binding.cardSubscription.setOnClickListener(ProfileMenuClickListener(this, 2))
        binding.rowInvite.setOnClickListener(ProfileMenuClickListener(this, 3))
        binding.rowWechat.setOnClickListener(ProfileMenuClickListener(this, 4))
        binding.cardCoCreation.setOnClickListener(FeedbackEntryClickListener())
        binding.btnWriteFeedback.setOnClickListener(ProfileMenuClickListener(this, 5))
        binding.btnVoiceFeedback.setOnClickListener(ProfileMenuClickListener(this, 6))
        binding.tvViewHistory.setOnClickListener(ProfileMenuClickListener(this, 7))

        // Load cached avatar immediately
        val prefs = requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A blank stored URL is treated the same as no URL.
        val cachedUrl = prefs.getString(KEY_AVATAR_URL, null)?.takeIf { it.isNotBlank() }
        if (cachedUrl != null) {
            // INVISIBLE hides the avatar but keeps its layout space.
            binding.ivAvatar.visibility = View.INVISIBLE
        }
        // This runs after the hiding step, so a cached bitmap makes the avatar visible again
        // straight away.
        cachedAvatarBitmap?.let { bitmap ->
            binding.ivAvatar.setImageBitmap(bitmap)
            binding.ivAvatar.visibility = View.VISIBLE
        }

        viewLifecycleOwner.lifecycleScope.launch { loadDriverProfile() }

        viewLifecycleOwner.lifecycleScope.launch { loadDataStatsCoroutine() }

        viewLifecycleOwner.lifecycleScope.launch { loadFeedbackRedDotCoroutine() }
    }

    // Scales the picked image to at most 800px and lowers the JPEG quality until it fits in 1 MB
    fun compressImage(uri: Uri): ByteArray? {
        try {
            // An unresolvable stream, or an image BitmapFactory cannot decode, ends with null
            // rather than an exception.
            val stream = requireContext().contentResolver.openInputStream(uri) ?: return null
            val bytes = stream.use { it.readBytes() }
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
            val width = bitmap.width
            val height = bitmap.height
            val scaled = if (width <= 800 && height <= 800) {
                bitmap
            } else {
                // The longer side becomes 800 and the aspect ratio is kept. For example, 1600x1200
                // gives a scale of 0.5 and an 800x600 result.
                val scale = 800 / maxOf(width, height).toFloat()
                Bitmap.createScaledBitmap(bitmap, (width * scale).toInt(), (height * scale).toInt(), true)
            }
            val resultStream = ByteArrayOutputStream()
            var quality = 60
            // The first pass uses quality 60, which quality already holds.
            scaled.compress(Bitmap.CompressFormat.JPEG, 60, resultStream)
            var result = resultStream.toByteArray()
            // Quality steps through 50, 40, 30 and 20, so there are at most four retries. If the
            // image is still over 1048576 bytes at 20, that larger result is returned.
            while (result.size > 1048576 && quality > 20) {
                quality -= 10
                resultStream.reset()
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, resultStream)
                result = resultStream.toByteArray()
            }
            Log.d(TAG, "compressImage: " + result.size + " bytes, quality=" + quality)
            // The source is recycled only when a scaled copy was made. scaled itself is never
            // recycled here.
            if (bitmap !== scaled) {
                bitmap.recycle()
            }
            return result
        } catch (e: Exception) {
            Log.e(TAG, "compressImage failed", e)
            return null
        }
    }

    // Turns relative or malformed avatar paths (./uploads/x, https://./uploads/x) into absolute URLs
    fun resolveAvatarUrl(url: String): String {
        var result = url
        if (!result.startsWith("https://./") && !result.startsWith("http://./")) {
            if (result.startsWith("./")) {
                result = "https://portal.example/" + result.substring(2)
            } else if (!result.startsWith("http://") && !result.startsWith("https://")) {
                result = "https://portal.example/" + result.trimStart('/')
            }
        } else {
            result = "https://portal.example/" + result.substringAfter("://./")
        }
        return result
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created.
     * A cancelled pick delivers null and nothing is uploaded. The upload runs in the fragment's
     * scope, not the view's.
     */
    private val avatarPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) lifecycleScope.launch { uploadAvatar(uri) }
    }

}
