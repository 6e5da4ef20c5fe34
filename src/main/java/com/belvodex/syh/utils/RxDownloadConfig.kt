package com.belvodex.syh.utils

/** The download settings handed to the downloader at start: how many downloads and threads run at once, and retries. */
class RxDownloadConfig {
    val maxDownloadNumber: Int = 3
    val maxThread: Int = 3
    val maxRetryCount: Int = 3
}
