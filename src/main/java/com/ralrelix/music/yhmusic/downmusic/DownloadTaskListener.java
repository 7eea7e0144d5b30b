/*
 * Callbacks a DownloadTask fires at each stage of a download, plus the codes it passes to onError:
 * -1 when the target file can't be opened, -2 for every other failure.
 */
package com.ralrelix.music.yhmusic.downmusic;

public interface DownloadTaskListener {
	int DOWNLOAD_ERROR_FILE_NOT_FOUND = -1;
	int DOWNLOAD_ERROR_IO_ERROR = -2;
	/**
	 * 回调下载就绪
	 */
	void onPrepare(DownloadTask task);

	/**
	 * 回调下载开始
	 */
	void onStart(DownloadTask task);

	/**
	 * 回调下载中
	 */
	void onDownloading(DownloadTask task);

	/**
	 * 回调下载完成
	 */
	void onCompleted(DownloadTask task);

	/**
	 * 下载暂停
	 */
	void onPause(DownloadTask task);

	/**
	 * 下载取消
	 */
	void onCancel(DownloadTask task);

	/**
	 * 出现异常
	 */
	void onError(DownloadTask task, int errCode);
}
