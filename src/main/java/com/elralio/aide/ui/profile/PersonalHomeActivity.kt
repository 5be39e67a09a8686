/*
 * Shows a screen whose only wired control is the toolbar's navigation button, which closes the
 * activity. The view binding is assembled by hand: the layout is inflated, the toolbar is looked
 * up, and both are passed to PersonalHomeBinding before setContentView.
 */
package com.elralio.aide.ui.profile

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import com.elralio.aide.LayoutIds
import com.elralio.aide.ViewIds
import app.binding.PersonalHomeBinding

class PersonalHomeActivity : AppCompatActivity() {

    private lateinit var binding: PersonalHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(LayoutIds.activity_personal_home, null, false)
        val toolbarId = ViewIds.toolbarPersonalHome
        // A missing toolbar fails at once, and the message carries the resource name of the absent
        // id.
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, toolbarId)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(toolbarId))
        // The cast requires the layout root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        binding = PersonalHomeBinding(view as LinearLayout, toolbar)
        setContentView(binding.rootView)

        binding.toolbarPersonalHome.setNavigationOnClickListener {
            finish()
        }
    }

}
