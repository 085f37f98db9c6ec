/*
 * Appends timestamped text to a log file in a folder under the public Documents directory and can
 * mail a trimmed copy of it. Every write method goes through getFile, which creates the folder and
 * file when needed and shrinks the file once it passes 7.5 MiB; each write swallows any exception,
 * so logging never fails the caller. sendLogs copies the newest non-blank lines into a separate
 * file and hands it to an email chooser; unlike the write methods it does not catch exceptions.
 */
package com.talronor.clm.mobile.telmedex.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.StrictMode
import com.talronor.clm.mobileapp.core.util.ClmLogger
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * set of method useful for logging some messages in application
 * */
object LogUtils {
    private const val subject = "Error logs - App"
    private const val mail = "mobile.team@mail.example"
    private const val directory = "/Telmedex"
    private const val fileName = "telmedex_log_file.txt"
    private const val sendFileName = "new_horizon.txt"

    /**
     * Writes a block framed by blank lines, without a timestamp.
     */
    fun logAppState(state: String) {
        try {
            val logFile = getFile()
            if (!logFile.exists()) {
                logFile.createNewFile()
            }
            val text = "\n\nAPP STATE: $state\n\n"
            logFile.appendText(text)
        } catch (e: Exception) {
            //nothing to do
        }
    }

    fun logInfo(info: String) {
        try {
            val logFile = getFile()
            // The stamp holds only hours, minutes and seconds, with no date.
            val currentTime = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
            if (!logFile.exists()) {
                logFile.createNewFile()
            }
            val text = "\n\n$currentTime - INFO: $info\n\n"
            logFile.appendText(text)
        } catch (e: Exception) {
            //nothing to do
        }
    }

    /**
     * Unlike logInfo, writes a single line with no surrounding blank lines.
     */
    fun logLine(message: String) {
        try {
            val logFile = getFile()
            val currentTime = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
            if (!logFile.exists()) {
                logFile.createNewFile()
            }
            val text = "$currentTime - INFO: $message\n"
            logFile.appendText(text)
        } catch (e: Exception) {
            //nothing to do
        }
    }

    /**
     * Writes the header, then one line per stack frame; the throwable's message and cause are not
     * written.
     */
    fun log(className: String, methodName: String, throwable: Throwable) {
        try {
            val logFile = getFile()
            val currentTime = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
            if (!logFile.exists()) {
                logFile.createNewFile()
            }
            var text = "\n\n$currentTime - $className - $methodName\n\n"
            logFile.appendText(text)
            val elements: Array<StackTraceElement> = throwable.stackTrace
            for(element in elements) {
                logFile.appendText("$element\n")
            }
        } catch (e: Exception) {
            //nothing to do
        }
    }

    fun log(className: String, methodName: String, message: String) {
        try {
            val logFile = getFile()
            val currentTime = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
            if (!logFile.exists()) {
                logFile.createNewFile()
            }
            logFile.appendText("\n\n$currentTime - $className - $methodName\n")
            logFile.appendText("$message\n\n")
        } catch (e: Exception) {
            //nothing to do
        }
    }

    fun sendLogs(context: Context) {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(mail))
        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(getFileToSend()))
        i.putExtra(Intent.EXTRA_SUBJECT, subject)
        // Lets the receiving app read the attached file.
        i.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        context.startActivity(Intent.createChooser(i, "Send email..."))
    }


    private fun getFile(): File {
        val dir: File = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS
            ), directory
        )
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir.absolutePath, fileName)
        if (!file.exists()) {
            file.createNewFile()
        } else {
            // 1024 × 1024 × 7.5 = 7,864,320 bytes; past that, prepareBigFile trims the file before
            // it is returned.
            if (file.length() > (1024L * 1024L * 7.5)) {
                prepareBigFile(file)
            }
        }

        return file
    }

    private fun getFileToSend(): File {
        val dir: File = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS
            ), directory
        )
        if (!dir.exists()) {
            val isCreated = dir.mkdirs()
            ClmLogger.log("FILE IS CREATED: $isCreated")
        }

        val file = getFile()
        val array = arrayListOf<String>()
        var line: String
        val inputStream = FileInputStream(file)
        val reader = BufferedReader(InputStreamReader(inputStream))
        // also returns the line just read, so the loop stops at end of stream; the elvis only
        // keeps line non-null.
        while (reader.readLine().also { line = it ?: "" } != null) {
            if (line.isNotBlank()) array.add(line)
        }
        reader.close()
        inputStream.close()
        prepareBigFile(file)

        val newFile = File(dir.absolutePath, sendFileName)
        // Old content is removed first, because appendText would otherwise add to the previous
        // send.
        clearFile(newFile)
        for (string in array.takeLast(5000)) {
            newFile.appendText("$string\n")
        }
        return newFile
    }

    /**
     * Keeps the newest 15,000 non-blank lines; blank lines are dropped, so the framing blank lines
     * written by the log methods are lost on each trim.
     */
    private fun prepareBigFile(file: File) {
        if (file.length() > (1024L * 1024L * 7.5)) {
            var line: String
            val array = arrayListOf<String>()
            val stream = FileInputStream(file)
            val reader = BufferedReader(InputStreamReader(stream))
            while (reader.readLine().also { line = it ?: "" } != null) {
                if (line.isNotBlank()) array.add(line)
            }
            reader.close()
            stream.close()
            clearFile(file)
            array.takeLast(15000).forEach {
                file.appendText("$it\n")
            }
        }
    }

    /**
     * Tries a plain delete, then a delete through the canonical path, and as a last resort empties
     * the file in place and logs that.
     */
    private fun clearFile(file: File) {
        file.delete()
        if (file.exists()) {
            file.canonicalFile.delete()
            if (file.exists()) {
                file.writeText("")
                ClmLogger.log("SMUTECZEK")
            }
        }
    }
}
