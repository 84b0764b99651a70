/*
 * Shows a MaterialDialog progress bar for one DownloadManager download and refreshes it each time
 * this ContentObserver is notified. The constructor looks up DownloadManager and opens the dialog
 * at once. onChange queries the download by id and passes bytes downloaded and total size to
 * showProgress, which shows them in KB and closes the dialog when the two are equal. Registering
 * the observer with a content resolver happens elsewhere, and onChange never runs until that is
 * done.
 */
package com.bratelio.service;

import android.app.Activity;
import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 可以用来获得进度.
 */
public class DownloadObserver extends ContentObserver {

    private long downloadId;

    private MaterialDialog dialog;

    private DownloadManager downManager;

    private Activity activity;

    /**
     * @param activity    用来弹出对话框来显示进度.
     * @param downloadId  下载的ID
     * @param isBackGroud 是否允许后台运行
     */
    public DownloadObserver(Activity activity, long downloadId, boolean isBackGroud) {

        // new Handler() binds to the constructing thread's Looper, so onChange runs on that
        // thread; constructing on a thread without a Looper throws.
        super(new Handler());

        this.activity = activity;
        downManager = (DownloadManager) activity.getSystemService(Activity.DOWNLOAD_SERVICE);

        this.downloadId = downloadId;
        createDialog(isBackGroud);
    }

    /**
     * 创建Dialog.
     */
    private void createDialog(boolean isBackGroud) {

        // true gives a dialog whose button just closes it while the download continues; false
        // gives one that ignores back presses and taps and closes only when showProgress sees now
        // == max.
        if (isBackGroud == true) {
            dialog = new MaterialDialog.Builder(activity)
                    .content("下载中...")
                    .progress(false, 100, true)
                    .positiveText("进入后台下载")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            dialog.dismiss();
                        }
                    })
                    .show();
            // The format shows KB because showProgress divides both values by 1024 before setting
            // them.
            dialog.setProgressNumberFormat("%dKB/%dKB");
        } else {

            dialog = new MaterialDialog.Builder(activity)
                    .content("下载中...")
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(false, 100, true)
                    .show();
            dialog.setProgressNumberFormat("%dKB/%dKB");
        }


    }

    /**
     * 用来更新进度条.
     *
     * @param now 已下载的字节数
     * @param max 总字节数
     */
    public void showProgress(int now, int max) {
        if (dialog != null && dialog.isShowing()) {
            // Integer division turns bytes into KB: now 512000 and max 1048576 show as 500/1024.
            // max is reset on every call because the total may only become known partway through.
            dialog.setMaxProgress(max / 1024);
            dialog.setProgress(now / 1024);
            // Compared in bytes, not KB, so the dialog closes only when the last byte is reported.
            if (now == max) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cur = downManager.query(query);
        // Filtering by id yields at most one row; getColumnIndexOrThrow throws if a column is
        // absent rather than reading index -1.
        while (cur.moveToNext()) {
            int mDownload_so_far = cur.getInt(cur
                    .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int mDownload_all = cur.getInt(cur
                    .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            showProgress(mDownload_so_far, mDownload_all);
        }
        cur.close();
    }

}
