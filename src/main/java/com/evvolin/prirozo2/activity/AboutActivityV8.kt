/*
 * Shows the about screen with the app version and two links, one for terms and one for privacy,
 * and sends back presses to a home screen. Each link first asks Utils.getSuitableversion about
 * Constant.pp_tc_WBVersion and AppConfig.LAUNDRY_PORTAL_VERSION. If that check passes, the link
 * opens the native terms or privacy activity, but only when a network is available; otherwise it
 * shows a dialog. If the check fails, AppDict's flag checks choose a bundled HTML page for
 * TermsWebActivityV8, with the native activities as the fallback. Every navigation away finishes
 * this activity, so returning never lands here.
 */
package com.evvolin.prirozo2.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.RoomStatus.Constant
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivityV8
import com.evvolin.prirozo2.config.AppConfig
import com.evvolin.prirozo2.config.ConfigManager
import com.evvolin.prirozo2.databinding.ContentAboutV8Binding
import com.evvolin.prirozo2.utils.AppDict
import com.evvolin.prirozo2.utils.CommonDialog
import com.evvolin.prirozo2.utils.Utils

class AboutActivityV8 : BaseActivityV8() {
    /**
     * Assigned in onCreate before any view is read; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ContentAboutV8Binding

    /**
     * The version check takes precedence over the AppDict checks. When it passes, network
     * availability alone decides between TermsActivityV8 and an error dialog, and no bundled page
     * is used.
     */
    private fun onTermsClicked(v: View) {
        if (Utils.getSuitableversion(Constant.pp_tc_WBVersion, AppConfig.LAUNDRY_PORTAL_VERSION)) {
            // Without a network the user stays on this screen and sees a dialog built from the
            // err_refill title and message strings.
            if (isNetworkAvailable) {
                startActivity(Intent(this, TermsActivityV8::class.java))
                finish()
            } else {
                CommonDialog.openSingleDialog(this,
                    resources.getString(R.string.err_refill_title),
                    resources.getString(R.string.err_refill_msg)
                )
            }
        } else {
            // Branches are tested in order and the first true check wins. NAL, JLSPay, WASHCOPay,
            // NWLPay and WASHCLEANPay all load the same white terms asset with the same title, so
            // the result is identical whichever of them matches.
            when {
                AppDict.isNAL() -> {
                    // The page and its heading travel as the string extras html_url and title, so
                    // the receiving activity must read exactly these keys.
                    val intent = Intent(this, TermsWebActivityV8::class.java)
                    intent.putExtra(
                        "html_url",
                        "file:///android_asset/web/termsandconditions-white.html"
                    )
                    intent.putExtra("title", getString(R.string.title_terms))
                    startActivity(intent)
                    finish()
                }
                AppDict.isJLSPay() -> {
                    val intent = Intent(this, TermsWebActivityV8::class.java)
                    intent.putExtra(
                        "html_url",
                        "file:///android_asset/web/termsandconditions-white.html"
                    )
                    intent.putExtra("title", getString(R.string.title_terms))
                    startActivity(intent)
                    finish()
                }
                AppDict.isWASHCOPay() -> {
                    val intent = Intent(this, TermsWebActivityV8::class.java)
                    intent.putExtra(
                        "html_url",
                        "file:///android_asset/web/termsandconditions-white.html"
                    )
                    intent.putExtra("title", getString(R.string.title_terms))
                    startActivity(intent)
                    finish()
                }
                AppDict.isNWLPay() -> {
                    val intent = Intent(this, TermsWebActivityV8::class.java)
                    intent.putExtra(
                        "html_url",
                        "file:///android_asset/web/termsandconditions-white.html"
                    )
                    intent.putExtra("title", getString(R.string.title_terms))
                    startActivity(intent)
                    finish()
                }
                AppDict.isWASHCLEANPay() -> {
                    val intent = Intent(this, TermsWebActivityV8::class.java)
                    intent.putExtra(
                        "html_url",
                        "file:///android_asset/web/termsandconditions-white.html"
                    )
                    intent.putExtra("title", getString(R.string.title_terms))
                    startActivity(intent)
                    finish()
                }
                else -> {
                    // When none of the AppDict checks match, this falls back to the native terms
                    // screen, and no network check is made on this path, unlike the version-check
                    // path.
                    startActivity(Intent(this, TermsActivityV8::class.java))
                    finish()
                }
            }
        }
    }

    /**
     * Follows the same steps as onTermsClicked for the privacy link: the same version check and
     * the same order of AppDict checks, but with the privacy asset, the navi_privacy title and
     * PrivacyActivityV8 as the fallback.
     */
    private fun onPrivacyClicked(v: View) {
        if (Utils.getSuitableversion(Constant.pp_tc_WBVersion, AppConfig.LAUNDRY_PORTAL_VERSION)) {
            if (isNetworkAvailable) {

                startActivity(Intent(this, PrivacyActivityV8::class.java))
                finish()
            } else {
                CommonDialog.openSingleDialog(this,
                    resources.getString(R.string.err_refill_title),
                    resources.getString(R.string.err_refill_msg)
                )
            }
        } else {
            when {
                AppDict.isNAL() -> {
                    val intent = Intent(this, TermsWebActivityV8::class.java)
                    // The order of extras does not matter; this branch sets the title before the
                    // URL while the others set it after.
                    intent.putExtra("title", getString(R.string.navi_privacy))
                    intent.putExtra(
                        "html_url",
                        "file:///android_asset/web/privacyandpolicy-white.html"
                    )
                    startActivity(intent)
                    finish()
                }
                AppDict.isJLSPay() -> {
                    val intent = Intent(this, TermsWebActivityV8::class.java)
                    intent.putExtra(
                        "html_url",
                        "file:///android_asset/web/privacyandpolicy-white.html"
                    )
                    intent.putExtra("title", getString(R.string.navi_privacy))
                    startActivity(intent)
                    finish()
                }
                AppDict.isWASHCOPay() -> {
                    val intent = Intent(this, TermsWebActivityV8::class.java)
                    intent.putExtra(
                        "html_url",
                        "file:///android_asset/web/privacyandpolicy-white.html"
                    )
                    intent.putExtra("title", getString(R.string.navi_privacy))
                    startActivity(intent)
                    finish()
                }
                AppDict.isNWLPay() -> {
                    val intent = Intent(this, TermsWebActivityV8::class.java)
                    intent.putExtra(
                        "html_url",
                        "file:///android_asset/web/privacyandpolicy-white.html"
                    )
                    intent.putExtra("title", getString(R.string.navi_privacy))
                    startActivity(intent)
                    finish()
                }
                AppDict.isWASHCLEANPay() -> {
                    val intent = Intent(this, TermsWebActivityV8::class.java)
                    intent.putExtra(
                        "html_url",
                        "file:///android_asset/web/privacyandpolicy-white.html"
                    )
                    intent.putExtra("title", getString(R.string.navi_privacy))
                    startActivity(intent)
                    finish()
                }
                else -> {
                    // When none of the AppDict checks match, this opens the native privacy screen
                    // without checking the network.
                    startActivity(Intent(this, PrivacyActivityV8::class.java))
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initFrame receives its root and before initViews reads the
        // aboutVersion, terms and privacy views.
        binding = ContentAboutV8Binding.inflate(layoutInflater)
        initFrame(binding.root)
        initViews()
    }

    /**
     * Points the top-left icon at home, fills the version label by formatting about_app_version
     * with ConfigManager.getCurrentVersion(), and wires both links to their click handlers.
     */
    fun initViews() {
        mMenuBtn.setImageResource(R.mipmap.icon_home)
        mMenuBtn.contentDescription = getString(R.string.accessibility_back_home)
        titleView.setLeftIconClick(homeClickListener)
        binding.aboutVersion.text =
            getString(R.string.about_app_version, ConfigManager.getCurrentVersion())
        binding.terms.setOnClickListener { onTermsClicked(it) }
        binding.privacy.setOnClickListener { onPrivacyClicked(it) }
    }

    /**
     * If the navigation drawer is open, a back press only closes it. Otherwise it opens
     * NewRoomStatusActivityV8 when AppConfig.APP_IS_CAMPUS is set, or MainActivityV8 when it is
     * not, then finishes this screen.
     */
    override fun onBackPressed() {
        // The drawer is looked up on every press, so the frame layout must contain drawer_layout.
        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {

            if (AppConfig.APP_IS_CAMPUS) {
                startActivity(Intent(this, NewRoomStatusActivityV8::class.java))
            } else {
                startActivity(Intent(this, MainActivityV8::class.java))
            }
            finish()
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
