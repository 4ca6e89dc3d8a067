package com.daldavia.zoodocumentreader.ui

import android.content.Context
import android.os.Bundle
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.daldavia.libbase.libbase.ads.InterAds
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.utils.FlavorUtils
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class MainActivity : AZBaseActivity() {
    private var consentForm: ConsentForm? = null
    private var consentInformation: ConsentInformation? = null
    private lateinit var exitDialog: ExitDialog

    /**
     * Wrapping the base context lets ViewPump intercept view inflation for this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_main_activity)

        // Created up front so its native ad can load before the first back press.
        exitDialog = ExitDialog(this)

        addFragment(R.id.content, HomeFragment.newInstance())

    }

    override fun onDestroy() {
        exitDialog?.nativeAd?.destroy()
        super.onDestroy()
    }

    /**
     * When only one back stack entry is left, back opens the exit dialog instead of leaving.
     * Non-pro users also get an interstitial when one can be shown.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            exitDialog?.show()
            if (!FlavorUtils.isPro()) {
                InterAds.showIfCan {

                }
            }
        } else {
            super.onBackPressed()
        }
    }

}
