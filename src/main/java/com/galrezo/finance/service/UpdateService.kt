/*
 * Downloads one file over HTTP into a local file while running as a foreground service, and
 * reports through a DownloadHandler. A client binds, gets the instance from LocalBinder, and must
 * call setDownloadParams before startDownload. The handler then receives message 0 with the total
 * byte count, 1 for each new whole percent, 2 when the download is done and 3 on any failure.
 * onCreate posts the foreground notification on channel "update_id". The download runs on its own
 * thread, which checks the volatile destroyed flag set in onDestroy so it can stop early and
 * delete the partial file.
 */
package com.galrezo.finance.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.support.annotation.RequiresApi
import android.support.v4.app.NotificationCompat
import com.galrezo.finance.R
import com.galrezo.finance.activity.UpdateActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class UpdateService : Service() {
    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    private lateinit var downloadUrl: String
    private lateinit var handler: UpdateActivity.Companion.DownloadHandler
    private lateinit var outputFile: File
    /**
     * onDestroy writes this on the main thread and the download thread reads it, so it is volatile
     * to make the stop visible to the loop.
     */
    @Volatile private var destroyed: Boolean = false

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(
            id: String = "update_id",
            name: String = "update",
            description: String = "update_desc"
    ) {
        val notificationChannel = notificationManager.getNotificationChannel(id)
        // Creation is skipped when a channel with this id already exists, so its settings are
        // applied only once per id.
        if (notificationChannel != null) return
        NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW)
                .apply {
                    enableLights(true)
                    enableVibration(false)
                    lightColor = Color.YELLOW
                    lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                    setShowBadge(true)
                    setBypassDnd(true)
                    this.description = description
                    notificationManager.createNotificationChannel(this)
                }
    }

    private fun buildNotification(): Notification {
        // The channel id matches createNotificationChannel's default, and on Android O and later
        // that channel must exist before this notification is posted.
        return NotificationCompat.Builder(this, "update_id")
                .setContentTitle(resources.getString(R.string.app_name))
                .setContentText("正在下载")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("正在下载")
                .setOngoing(true)
                .setAutoCancel(false)
                .setProgress(100, 0, false)
                .build()
    }

    // Handler messages: 0 = total size, 1 = progress, 2 = finished, 3 = failed
    fun startDownload() {
        // It uses the same id 1001 as startForeground, so it replaces the foreground notification
        // instead of adding a second one.
        notificationManager.notify(1001, buildNotification())
        object : Thread() {
            override fun run() {
                var inputStream: InputStream? = null
                var outputStream: FileOutputStream? = null
                try {
                    val url = URL(downloadUrl)
                    val urlConnection = url.openConnection() as HttpURLConnection
                    urlConnection.readTimeout = 10 * 1000
                    urlConnection.connectTimeout = 10 * 1000
                    // Any status other than 200 is reported as failure (3) and the body is not
                    // read.
                    if (urlConnection.responseCode != HttpURLConnection.HTTP_OK) {
                        handler.sendEmptyMessage(3)
                        return
                    }
                    inputStream = urlConnection.inputStream

                    val contentLength = urlConnection.contentLength
                    // A missing length (-1) or a zero length is also a failure, because the
                    // percentages are computed against it.
                    if (contentLength <= 0) {
                        handler.sendEmptyMessage(3)
                        return
                    }
                    // arg1 carries the total size in bytes.
                    handler.sendMessage(handler.obtainMessage(0, contentLength, 0))
                    outputStream = FileOutputStream(outputFile)
                    val bufLen = 1024
                    var progress = 0
                    val buffer = ByteArray(bufLen)
                    var len = 0
                    var loadedSize = 0
                    len = inputStream!!.read(buffer)
                    // The loop also ends when destroyed is set, and the rest of the stream is left
                    // unread.
                    while (len != -1 && !destroyed) {
                        outputStream!!.write(buffer, 0, len)
                        loadedSize += len
                        // Float math avoids Int overflow of loadedSize * 100. For example, 512 of
                        // 2048 bytes gives 25.
                        val percent = (loadedSize.toFloat() * 100 / contentLength.toFloat()).toInt()
                        // A message goes out only when the whole percent changes, so there are at
                        // most about a hundred progress messages. arg1 is the percent and arg2 the
                        // bytes written so far.
                        if (progress != percent) {
                            progress = percent
                            handler.sendMessage(handler.obtainMessage(1, percent, loadedSize))
                        }
                        len = inputStream.read(buffer)
                    }
                    // A stopped download deletes the partial file and sends no final message.
                    if (destroyed) {
                        outputFile.delete()
                    } else {
                        outputStream.flush()
                        handler.sendEmptyMessage(2)
                    }
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                    handler.sendEmptyMessage(3)
                } catch (e: IOException) {
                    e.printStackTrace()
                    handler.sendEmptyMessage(3)
                } finally {
                    // Both streams are closed on every path, including the early returns after a
                    // bad status or length.
                    inputStream?.close()
                    outputStream?.close()
                }
            }
        }.start()
    }

    /**
     * This must run before startDownload, because it is the only place the three lateinit fields
     * are set. Reading them earlier throws.
     */
    fun setDownloadParams(handler: UpdateActivity.Companion.DownloadHandler, outputFile: File, url: String) {
        this.handler = handler
        this.outputFile = outputFile
        this.downloadUrl = url
    }

    override fun onBind(intent: Intent?): IBinder {
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        // This runs once per service instance, so the ongoing notification appears as soon as the
        // service is created.
        startForeground(1001, buildNotification())
    }

    override fun onDestroy() {
        super.onDestroy()

        // This only signals the download thread, which notices the flag at its next loop check.
        destroyed = true
    }

    /**
     * Lets a bound client in the same process call the service's methods directly.
     */
    inner class LocalBinder : Binder() {
        val service: UpdateService
            get() = this@UpdateService
    }
}
