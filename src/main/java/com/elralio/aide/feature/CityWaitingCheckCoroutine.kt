/*
 * Refreshes the features and checks the city. If it is enabled, this opens MainActivity and
 * finishes this screen; otherwise it shows a short not-yet-open toast on the UI thread.
 */
package com.elralio.aide.feature

import android.content.Intent
import android.widget.Toast
import com.elralio.aide.ui.main.MainActivity

suspend fun CityWaitingActivity.checkCityEnabledNetwork() {
        featureManager.fetchFeatures()
        if (featureManager.isCityEnabled()) {
            this.startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            runOnUiThread { Toast.makeText(this, "您的城市暂未开放，敬请期待", Toast.LENGTH_SHORT).show() }
        }
    }
