/*
 * Base for status-bar activities: onCreate inflates the layout from getLayoutResId, binds views
 * through ButterKnife, then runs the open initToolbar hook. The back view may be absent; when it
 * is bound, a click calls onBackPressed. String-resource titles are written to the status bar's
 * title view.
 */
package com.velladex.groundcontrol.ui.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ui.view.statusbar.StatusBarView

abstract class BaseStatusBarActivity : AppCompatActivity(){

    @BindView(R.id.back)
    @JvmField var actionBack: ImageView? = null

    @BindView(R.id.status_bar)
    lateinit var statusBar: StatusBarView


    abstract fun getLayoutResId(): Int

    fun setupBackButton(){
        if (actionBack != null) {
            actionBack?.setOnClickListener {
                onBackPressed()
            }
        }
    }

    fun clearTitle(){
        setTitle("")
    }

    open fun initToolbar(){
        clearTitle()
        setupBackButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        // Must come after setContentView and before initToolbar, since reading the lateinit
        // statusBar before binding throws.
        ButterKnife.bind(this)
        initToolbar()
    }

    override fun setTitle(@StringRes titleRes:Int) {
        statusBar.title.setText(getString(titleRes))
    }
}
