/*
 * Saves a bundled QR code image to the device's Pictures/DZVPN folder. A tap on the save button
 * goes through checkPermission. When that returns false, requestPermission asks for
 * WRITE_EXTERNAL_STORAGE, and onRequestPermissionsResult resumes the save only if the permission
 * was granted. saveQrToGallery writes through MediaStore on Android 10 and above, and below that
 * writes a plain file and then sends a media scanner broadcast. The result is reported in a Toast
 * with either a success message or the exception message.
 */
package com.belvetec.ang.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.belvetec.ang.R
import java.io.File
import java.io.FileOutputStream

class JoinGroupActivity : Activity() {
    /**
     * Tags the storage request so that onRequestPermissionsResult can match its answer.
     */
    val PERMISSION_REQUEST_CODE = 1001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_group)

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        val btnSaveQr = findViewById<Button>(R.id.btn_save_qr)

        ivBack.setOnClickListener {
            finish()
        }

        btnSaveQr.setOnClickListener {
            if (checkPermission()) {
                saveQrToGallery()
            } else {
                requestPermission()
            }
        }
    }

    // 检查是否有存储权限
    fun checkPermission(): Boolean {
        // Android 10 (Q / API 29) 及以上不需要 WRITE_EXTERNAL_STORAGE 权限即可使用 MediaStore 存储
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above there is no runtime request, and the save goes straight to
            // MediaStore.
            return true
        }
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    // 请求权限
    fun requestPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE)
    }

    // 处理权限请求结果
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array is treated the same as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveQrToGallery()
            } else {
                Toast.makeText(this, "保存失败：未授予存储权限", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // 保存二维码到相册
    @SuppressLint("ResourceType")
    fun saveQrToGallery() {
        try {
            // 1. 从资源中读取图片
            val stream = resources.openRawResource(R.drawable.bg_qr_placeholder1)
            // use closes the resource stream once the image is decoded.
            val bitmap = stream.use { BitmapFactory.decodeStream(it) }
            // A millisecond timestamp in the name keeps repeated saves from reusing the same file
            // name.
            val fileName = "DZVPN_QR_${System.currentTimeMillis()}.png"

            // 2. 适配 Android 10 以上的保存机制
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/DZVPN")
                    // Marks the entry as pending, so other apps do not see a half-written image
                    // until IS_PENDING is reset below.
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
                val resolver = contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                
                // If insert returns null, no image is written.
                uri?.let {
                    val outputStream = resolver.openOutputStream(it)
                    if (outputStream != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    }
                    outputStream?.flush()
                    outputStream?.close()
                    
                    // Clearing IS_PENDING after the stream is closed publishes the finished image.
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    resolver.update(it, values, null, null)
                }
            } 
            // 3. 适配 Android 10 以下的传统保存机制
            else {
                val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val dirFile = File(picturesDir, "DZVPN")
                // Creates Pictures/DZVPN on the first save.
                if (!dirFile.exists()) {
                    dirFile.mkdirs()
                }
                val imageFile = File(dirFile, fileName)
                val outputStream = FileOutputStream(imageFile)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
                outputStream.close()

                // 通知相册更新
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val uri = Uri.fromFile(imageFile)
                intent.data = uri
                // Asks the media scanner to index the new file so that it appears in gallery apps.
                sendBroadcast(intent)
            }

            Toast.makeText(this, "二维码已保存到相册 🎉", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // Any failure in decoding, writing or the MediaStore calls ends up here and is shown
            // with its message.
            e.printStackTrace()
            Toast.makeText(this, "保存失败：${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
