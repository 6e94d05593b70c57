/*
 * Runs the in-app update flow. onCreate reads the release from the intent and fills the dialog,
 * and the update button starts and binds UpdateService. The connection then hands the service the
 * DownloadHandler, the target file and the URL. The service's messages come back through
 * DownloadHandler to onTotalSize, showProgress, onFinished or onFailed. releaseService runs on
 * finish, on failure and on destroy, and its flags keep it from unbinding or stopping the service
 * twice.
 */
package com.galrezo.finance.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.support.v4.content.FileProvider
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.galrezo.base.ui.BaseActivity
import com.galrezo.base.util.ToastUtil
import com.galrezo.finance.R
import com.galrezo.finance.bean.CheckUpdateBean
import com.galrezo.finance.service.UpdateService
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Shows a newer release (the "bean" extra), downloads its APK through UpdateService and offers to
 * install it. A forced release ("is_force_update_android" is "1") cannot be dismissed.
 */
class UpdateActivity : BaseActivity(), View.OnClickListener {
    private lateinit var bean: CheckUpdateBean.InnerBean
    private var force = false
    /**
     * Set only by onFinished. After that, the update button installs instead of downloading again.
     */
    private var downloaded = false
    /**
     * serviceStarted and bound record what download() actually did, so releaseService undoes only
     * those calls. Both are reset after use, so a later onDestroy does nothing further.
     */
    private var serviceStarted = false
    private var bound = false
    /**
     * The handler is created on first use. That can be in onDestroy when no download was ever
     * started.
     */
    private val handler by lazy { DownloadHandler(this) }
    /**
     * Uses filesDir when getExternalFilesDir returns null. The service and install() both read
     * this one lazy value, so they always refer to the same file.
     */
    private val apkFile by lazy { File(getExternalFilesDir(null) ?: filesDir, "update.apk") }
    private lateinit var tvSize: TextView
    private lateinit var btnUpdate: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var tvProgress: TextView

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A binder of any other type leaves the download unstarted. bean is always set here,
            // because binding only happens from the button, which onCreate wires after assigning
            // bean.
            val service = (binder as? UpdateService.LocalBinder)?.service ?: return
            service.setDownloadParams(handler, apkFile, bean.downloadurl ?: "")
            service.startDownload()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra finishes the screen before any view or lateinit field is set. onDestroy
        // still runs safely afterwards, because it only uses the flags and the handler.
        val release = intent.getParcelableExtra<CheckUpdateBean.InnerBean>("bean")
        if (release == null) {
            finish()
            return
        }
        bean = release
        // Only the exact string "1" forces the update. A null or any other value leaves the dialog
        // dismissable.
        force = release.is_force_update_android() == "1"
        swipeEnabled = !force
        setFinishOnTouchOutside(!force)
        setContentView(R.layout.activity_update)
        findViewById<TextView>(R.id.tv_update_title)!!.text = release.appname
        findViewById<TextView>(R.id.tv_update_version)!!.text = getString(R.string.update_version, release.appversion ?: "")
        tvSize = findViewById<TextView>(R.id.tv_update_size)!!
        tvSize.text = getString(R.string.update_size, release.filesize ?: "")
        findViewById<TextView>(R.id.tv_update_content)!!.text = release.updatecontent
        btnUpdate = findViewById<Button>(R.id.btn_update)!!
        progressBar = findViewById<ProgressBar>(R.id.pb_update)!!
        tvProgress = findViewById<TextView>(R.id.tv_update_progress)!!
        val cancel = findViewById<TextView>(R.id.tv_update_cancel)!!
        cancel.visibility = if (force) View.GONE else View.VISIBLE
        cancel.setOnClickListener(this)
        btnUpdate.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_update_cancel -> finish()
            // One button has two roles: it downloads until a download has finished, and afterwards
            // it reopens the installer, for example after the user backs out of it.
            R.id.btn_update -> if (downloaded) install() else download()
        }
    }

    override fun onBackPressed() {
        if (!force) super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending service messages are dropped before unbinding, so a late progress or finish
        // message cannot reach the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        releaseService()
    }

    private fun download() {
        // Disabling the button stops a second tap from starting another download while this one
        // runs. onFinished and onFailed enable it again.
        btnUpdate.isEnabled = false
        btnUpdate.setText(R.string.update_downloading)
        showProgress(0)
        progressBar.visibility = View.VISIBLE
        tvProgress.visibility = View.VISIBLE
        val intent = Intent(this, UpdateService::class.java)
        // The service is both started and bound: started so that it keeps running independently of
        // the binding, and bound so that onServiceConnected can pass it the download parameters.
        // bound keeps bindService's result, so a bind that failed is never unbound.
        startService(intent)
        serviceStarted = true
        bound = bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    /** Ends the service once a download is over, which also takes down its notification. */
    private fun releaseService() {
        if (bound) unbindService(connection)
        if (serviceStarted) stopService(Intent(this, UpdateService::class.java))
        bound = false
        serviceStarted = false
    }

    private fun showProgress(percent: Int) {
        progressBar.progress = percent
        tvProgress.text = getString(R.string.update_progress, percent)
    }

    private fun onTotalSize(bytes: Int) {
        // Converts bytes to mebibytes with two decimals and a US decimal point, so 5242880 bytes
        // shows "5.00M".
        tvSize.text = getString(R.string.update_size, String.format(Locale.US, "%.2fM", bytes / 1048576f))
        showProgress(0)
    }

    private fun onFinished() {
        releaseService()
        downloaded = true
        showProgress(100)
        btnUpdate.isEnabled = true
        btnUpdate.setText(R.string.update_install)
        install()
    }

    private fun onFailed() {
        // The failure path hides the progress and re-enables the button. downloaded stays false,
        // so the next tap starts a fresh download.
        releaseService()
        ToastUtil.instance.showToast(R.string.update_failed)
        progressBar.visibility = View.GONE
        tvProgress.visibility = View.GONE
        btnUpdate.isEnabled = true
        btnUpdate.setText(R.string.update_retry)
    }

    /** Hands the APK to the package installer through this app's FileProvider. */
    private fun install() {
        // The authority is packageName plus ".fileprovider", so the manifest's provider must use
        // that name and its paths must cover apkFile's directory. FLAG_GRANT_READ_URI_PERMISSION
        // lets the installer read the content URI.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", apkFile)
        val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

    companion object {
        /**
         * Takes UpdateService's messages on the main thread: 0 total size (arg1 bytes), 1 progress
         * (arg1 percent), 2 finished, 3 failed. Holds the activity weakly.
         */
        class DownloadHandler(activity: UpdateActivity) : Handler(Looper.getMainLooper()) {
            private val activityRef = WeakReference(activity)

            override fun handleMessage(msg: Message) {
                // A message that arrives after the activity has been collected is dropped, and
                // unknown what codes are ignored.
                val activity = activityRef.get() ?: return
                when (msg.what) {
                    0 -> activity.onTotalSize(msg.arg1)
                    1 -> activity.showProgress(msg.arg1)
                    2 -> activity.onFinished()
                    3 -> activity.onFailed()
                }
            }
        }
    }
}
