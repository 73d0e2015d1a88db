/*
 * Hosts an add-funds web page and bridges it to Google Pay. onCreate reads url, startTime and
 * priceType from the intent, then posts the user id, token and encoded url to the washboard's
 * /auth/mobile_access and shows whatever that returns. Page script calls the cardSuccessful_JS
 * bridge: completePayment logs an analytics event, and heartlandGPay stores payment parameters in
 * AppConfig and then opens the Google Pay sheet through requestPayment. onActivityResult takes the
 * token from the result and hands it back to the page, either as a form POST to currentUrl or as a
 * JavaScript call, depending on the notify type the page sent. The WebView clients keep currentUrl
 * up to date and close the screen when a URL ends with the back marker.
 */
package com.evvolin.prirozo2.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.evvolin.prirozo2.MyApplication
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.config.AppConfig
import com.evvolin.prirozo2.databinding.ActivityAddFundsWebBinding
import com.evvolin.prirozo2.ga.model.AddFundsReq
import com.evvolin.prirozo2.utils.PaymentsUtil
import com.evvolin.prirozo2.utils.Utils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject

class AddFundsWebActivity: BaseActivityV8() {

    lateinit var binding: ActivityAddFundsWebBinding
    /**
     * Read from the intent in onCreate; because of toString(), a missing extra becomes the text
     * "null" and is encoded and posted as it is.
     */
    var url: String = ""
    /**
     * The time the session started, taken from the intent or, if absent, the moment onCreate ran.
     * For example, a startTime of 1000 and a completePayment call at 61000 log a duration of 60000
     * ms.
     */
    var startTime: Long = 0L
    /**
     * Replaced in onCreate by the priceType extra, so this default only holds until then.
     */
    var priceType: String = "optional"
    /**
     * The form body sent back to the page after Google Pay succeeds; it is reset to null before
     * each encoding, so a failed encoding leaves nothing to send.
     */
    var postData: ByteArray? = null
    /**
     * The most recent URL reported by the WebView clients; isPaymentPage checks it, and the POST
     * path sends to it.
     */
    var currentUrl = ""

    /** Constant integer used to track a request for payment data activity. */
    val googlePayRequestCode = 991

    /**
     * A client for interacting with the Google Pay API.
     */
    lateinit var paymentsClient: PaymentsClient

    /**
     * paymentsClient is created before the page loads, because the bridge can call requestPayment.
     * The WebView is configured before postUrl so that JavaScript, the bridge and both clients
     * apply to the first page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddFundsWebBinding.inflate(layoutInflater)
        initFrame(binding.root)
        mMenuBtn.setImageResource(R.mipmap.icon_home)
        titleView.setLeftIconClick(homeClickListener)
        paymentsClient = PaymentsUtil.createPaymentsClient(this)
        configureWebView()
        setupWebViewClient()
        setupWebChromeClient()
        url = intent.getStringExtra("url").toString()
        startTime = intent.getLongExtra("startTime", System.currentTimeMillis())
        priceType = intent.getStringExtra("priceType").toString()
        // Only url is URL-encoded; USER_ID and USER_TOKEN are inserted as they are, so they must
        // not contain & or = for the body to parse as form fields.
        val accessBody =
            "user_id=" + AppConfig.USER_ID + "&token=" + AppConfig.USER_TOKEN + "&url=" + URLEncoder.encode(url, "UTF-8")
        binding.webView1.postUrl(
            AppConfig.WASHBOARD_URL + "/auth/mobile_access",
            accessBody.toByteArray()
        )
    }

    /**
     * Shows the progress bar while a page loads and hides it only at 100; any lower value,
     * including 0, shows it again.
     */
    fun setupWebChromeClient() {
        binding.webView1.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                } else {
                    binding.progressBar.visibility = View.VISIBLE

                }
            }
        }
    }

    fun setupWebViewClient() {
        binding.webView1.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // currentUrl is updated on both start and finish, so it holds whichever URL either
                // event reported last.
                if (url != null) {
                    currentUrl = url
                }
                // A URL ending in #back_to_Prirozo closes this screen. The home#back_to_Prirozo
                // form opens MainActivityV8 first; any other prefix just finishes.
                if (null != url && url.endsWith("#back_to_Prirozo")) {
                    if (url.endsWith("home#back_to_Prirozo")) {
                        val intent = Intent(this@AddFundsWebActivity, MainActivityV8::class.java)
                        startActivity(intent)
                        finish()
                    } else {
                        finish()
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (url != null) {
                    currentUrl = url
                }
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            // Every navigation is loaded inside this same WebView and reported as handled, so
            // links never leave the activity.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view!!.loadUrl(url!!)
                return true
            }
        }
    }

    /** Only the washboard's pages and the payment page's own site may set up a payment through the bridge. */
    fun isPaymentPage(pageUrl: String): Boolean {
        // Compares hosts only, so scheme, port and path are ignored; a URL with no host, such as
        // an empty string, is rejected.
        val host = Uri.parse(pageUrl).host ?: return false
        return host == Uri.parse(AppConfig.WASHBOARD_URL).host || host == Uri.parse(url).host
    }

    /**
     * Builds an AddFundsReq with the duration in milliseconds, the price type and the payment
     * method webview, and logs it under AddFunds_ConfirmPaymentSuccessful.
     */
    fun logPaymentSuccess(duration: Long, price: String?) {
        val addFundsReq = AddFundsReq()
        addFundsReq.setSessionDuration(duration)
        addFundsReq.setPriceType(price)
        addFundsReq.setPaymentMethod("webview")
        MyApplication.mFirebaseAnalyticsUtil.logEvent(
            "AddFunds_ConfirmPaymentSuccessful", addFundsReq
        )
    }

    /**
     * JavaScript must be on for the bridge, which page script reaches as cardSuccessful_JS.
     * Caching is off so every load goes to the network, a fixed suffix is added to the user agent,
     * and mixed content follows compatibility mode. Cookies are cleared here, before onCreate
     * loads the first page.
     */
    fun configureWebView() {
        binding.webView1.settings.javaScriptEnabled = true
        binding.webView1.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        binding.webView1.settings.domStorageEnabled = true
        val webSettings: WebSettings = binding.webView1.settings
        webSettings.allowFileAccess = true
        webSettings.builtInZoomControls = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        val userAgentString: String = webSettings.userAgentString
        webSettings.userAgentString = "$userAgentString; CleanPay"
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        binding.webView1.addJavascriptInterface(ReifillInterface(this), "cardSuccessful_JS")
        CookieManager.getInstance().removeAllCookie()
    }

    /**
     * Only googlePayRequestCode with RESULT_OK does any work; a cancelled sheet or any other
     * request code stops after super.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // value passed in AutoResolveHelper
            googlePayRequestCode -> when (resultCode) {
                RESULT_OK -> {
                    val paymentData = PaymentData.getFromIntent(data!!)
                    // This must run first, because the body below reads the token it stores in
                    // AppConfig.GOOGLEPAY_APPTOKEN.
                    saveGooglePayToken(paymentData)
                    var jsonObject = JSONObject()
                    try {
                        jsonObject.put("payType", "google")
                        jsonObject.put("amount", AppConfig.GOOGLEPAY_AMOUNT)
                        jsonObject.put("unique_mark", AppConfig.GOOGLEPAY_UNIQUE_MARK)
                        jsonObject.put("paymentReference", AppConfig.GOOGLEPAY_APPTOKEN)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Example: amount 10.00, mark abc and token t give
                    // payType=google&amount=10.00&unique_mark=abc&paymentReference=t. Only the
                    // token is URL-encoded.
                    var paymentBody = ("payType=google&amount=" + AppConfig.GOOGLEPAY_AMOUNT
                            + "&unique_mark=" + AppConfig.GOOGLEPAY_UNIQUE_MARK
                            + "&paymentReference=" + URLEncoder.encode(AppConfig.GOOGLEPAY_APPTOKEN, "UTF-8"))
                    this.postData = null
                    try {
                        this.postData = paymentBody.toByteArray(charset("UTF-8"))
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                    // An empty notify type POSTs the body to currentUrl. The value js instead
                    // calls the page's paymentReference function with Utils.encode64String of the
                    // full PaymentData JSON. Any other value sends nothing back.
                    if (TextUtils.isEmpty(AppConfig.GOOGLEPAY_NOTIFY_TYPE)) {
                        val postBytes = this.postData
                        if (postBytes != null) {
                            binding.webView1.postUrl(currentUrl, postBytes)
                        }
                    } else if (AppConfig.GOOGLEPAY_NOTIFY_TYPE.equals("js")) {
                        binding.progressBar.visibility = View.VISIBLE
                        if (paymentData != null) {
                            val paymentJson = Utils.encode64String(paymentData.toJson())
                            binding.webView1.loadUrl("javascript:paymentReference('$paymentJson')")
                        } else {
                            binding.webView1.loadUrl("javascript:paymentReference()")
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies paymentMethodData.tokenizationData.token from the PaymentData JSON into
     * AppConfig.GOOGLEPAY_APPTOKEN. It returns early if toJson() gives null, and a missing key is
     * rethrown as a RuntimeException out of onActivityResult.
     */
    fun saveGooglePayToken(pd: PaymentData?) {
        val paymentInformation = pd!!.toJson() ?: return

        try {
            val paymentMethodData = JSONObject(paymentInformation).getJSONObject("paymentMethodData")

            // Store the token string.
            AppConfig.GOOGLEPAY_APPTOKEN = paymentMethodData
                .getJSONObject("tokenizationData")
                .getString("token")
            val info = paymentMethodData.getJSONObject("info")
        } catch (e: JSONException) {
            throw RuntimeException("The selected garment cannot be parsed from the list of elements")
        }

    }

    /**
     * Converts GOOGLEPAY_AMOUNT to minor units, for example "12.34" becomes round(12.34 ×
     * CENTS_IN_A_UNIT). Rounding rather than truncating keeps products such as 1233.999… from
     * losing a unit.
     */
    @SuppressLint("NewApi")
    fun requestPayment() {
        try {
            val amount = AppConfig.GOOGLEPAY_AMOUNT
            val estimatedTotalPrice = amount!!.toDouble()
            val task = PaymentsUtil.getPaymentDataRequest(
                Math.round(
                    estimatedTotalPrice * PaymentsUtil.CENTS_IN_A_UNIT.toLong()
                )
            )
            // An empty result means no request could be built, so no sheet opens and the page gets
            // no answer.
            if (!task.isPresent) {
                return
            }
            val request = PaymentDataRequest.fromJson(task.get().toString())
            // The result of the payment sheet is received in onActivityResult.
            AutoResolveHelper.resolveTask(
                paymentsClient.loadPaymentData(request!!),
                this,
                googlePayRequestCode
            )
        } catch (e: Exception) {
            // Any failure here, including a null or non-numeric amount, is only printed, and the
            // page is not told.
            e.printStackTrace()
        }
    }

    /**
     * Page script reaches these methods as cardSuccessful_JS. The WebView runs them on one of its
     * own background threads, not the main thread.
     */
    inner class ReifillInterface(val activity: Activity) {
        /**
         * The three overloads let the page call completePayment with no argument, a number or a
         * string; the argument is ignored and each logs the same success event.
         */
        @JavascriptInterface
        fun completePayment() {
            logPaymentSuccess(System.currentTimeMillis() - startTime, priceType)
        }

        @JavascriptInterface
        fun completePayment(data: Int) {
            logPaymentSuccess(System.currentTimeMillis() - startTime, priceType)
        }

        @JavascriptInterface
        fun completePayment(data: String?) {
            logPaymentSuccess(System.currentTimeMillis() - startTime, priceType)
        }

        @JavascriptInterface
        fun heartlandGPay(data: String?) {
            // Acts only on non-empty data while currentUrl passes isPaymentPage. The JSON must
            // hold amount, countryCode, currencyCode, gateway, gatewayMerchantId, unique_mark,
            // googleMerchantName and environment; if one is missing, an exception is thrown before
            // requestPayment, and the fields read before it stay written in AppConfig.
            if (data != null && data.length > 0 && isPaymentPage(currentUrl)) {
                var jsonObject: JSONObject
                try {
                    jsonObject = JSONObject(data)
                    AppConfig.GOOGLEPAY_AMOUNT = jsonObject.getString("amount")
                    AppConfig.GOOGLEPAY_COUNTRY_CODE = jsonObject.getString("countryCode")
                    AppConfig.GOOGLEPAY_CURRENCY_CODE = jsonObject.getString("currencyCode")
                    AppConfig.GOOGLEPAY_GATEWAY = jsonObject.getString("gateway")
                    AppConfig.GOOGLEPAY_GATEWAY_ID = jsonObject.getString("gatewayMerchantId")
                    AppConfig.GOOGLEPAY_UNIQUE_MARK = jsonObject.getString("unique_mark")
                    AppConfig.GOOGLEPAY_MERCHANT_NAME = jsonObject.getString("googleMerchantName")
                    AppConfig.GOOGLEPAY_WORKING_ENVIRONMENT =
                        jsonObject.getString("environment")
                    // notify_type is optional; when it is absent it is reset to empty, so a value
                    // from an earlier payment does not carry over.
                    if (jsonObject.has("notify_type")) {
                        AppConfig.GOOGLEPAY_NOTIFY_TYPE = jsonObject.getString("notify_type")
                    } else {
                        AppConfig.GOOGLEPAY_NOTIFY_TYPE = ""
                    }
                    requestPayment()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }


}
