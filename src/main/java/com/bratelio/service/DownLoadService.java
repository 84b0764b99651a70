/*
 * Downloads an APK through the system DownloadManager and opens the package installer once it
 * finishes. Construction does everything: prossData stores the inputs, takes the file name from
 * the URL, queues the request into the public Downloads folder and registers a
 * DownloadCompleteReceiver on the given context. That receiver acts only on the completion
 * broadcast whose id equals downloadId and whose status queries as successful. installAPK then
 * opens the installer for the same file, unregisters the receiver and posts an EventExit on the
 * default EventBus. The context must outlive the download, because registration, unregistration
 * and the installer launch all go through it.
 */
package com.bratelio.service;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.vallalor.common.bean.vo.EventExit;
import com.vallalor.common.utils.LogUtils;
import com.bratelio.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 简单的下载安装.
 */

public class DownLoadService {

    /**
     * 上下文.
     */
    private Context mContext;
    /**
     * 下载APK的名字.
     */
    private String filename;
    /**
     * 下载APK的链接.
     */
    private String url;
    /**
     * 描述信息.
     */
    private String description;
    /**
     * 下载Title（不填写则用app的name来代替）.
     */
    private String title;
    /**
     * 下载管理器.
     */
    private DownloadManager downManager;
    /**
     * 下载广播接收器.
     */
    private DownloadCompleteReceiver receiver;

    /**
     * 下载好的APKID.
     */
    private long downloadId;

    /**
     * 构造方法（不是有title的用app的名字来).
     *
     * @param context     context.
     * @param description 描述.
     * @param url         url.
     */
    public DownLoadService(Context context, String description, String url) {
        // Uses the app_name string resource as the download title, then follows the same path as
        // the four-argument constructor.
        prossData(context, context.getString(R.string.app_name), description, url);
    }

    /**
     * @param context     context.
     * @param title       标题.
     * @param description 描述.
     * @param url         url.
     */
    public DownLoadService(Context context, String title, String description, String url) {
        prossData(context, title, description, url);
    }

    /**
     * 统一处理数据.
     *
     * @param context     context.
     * @param title       标题.
     * @param description 描述.
     * @param url         url.
     */
    private void prossData(Context context, String title, String description, String url) {
        // All fields must be set before startDownLoad, which reads them; constructing the object
        // already starts the download, so there is no separate start call.
        mContext = context;
        this.description = description;
        this.title = title;
        this.url = url;
        // Keeps everything after the last '/', so "files/app-release.apk" gives "app-release.apk";
        // with no '/', lastIndexOf returns -1 and the whole URL becomes the name. installAPK looks
        // the file up by this same name.
        this.filename = url.substring(url.lastIndexOf("/") + 1, url.length());
        downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        startDownLoad();
    }

    /**
     * 开始下载.
     */
    @TargetApi(11)
    private void startDownLoad() {
        // 设置下载地址（这里注意如果下载的文件不是APK会导致无效的包）
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 设置MIME类型为APK
        request.setMimeType("application/vnd.android.package-archive");
        // VISIBILITY_VISIBLE shows the notification only while the download runs; completion is
        // handled by the receiver, not by a notification.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(title);// 设置标题
        request.setDescription(description);// 设置描述（随便写）
        request.setAllowedOverRoaming(false);// 设置是否允许漫游
        // 设置APK的保存路径（这里放在download路径下）
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        // 加入下载队列
        downloadId = downManager.enqueue(request);
        // 注册广播接收者，监听下载状态
        registerReceiver();

    }

    /**
     * 安装APK.
     */
    private void installAPK() {
        // 获取下载文件
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename);
        // 跳转到系统的应用安装页面进行安装
        Intent intentInstall = new Intent(Intent.ACTION_VIEW);
        intentInstall.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mContext.startActivity(intentInstall);

        // The receiver is removed only after a successful install launch, so later completion
        // broadcasts are ignored; after a failed download it stays registered until
        // unregisterReceiver is called.
        unregisterReceiver();
        //发送关闭事件(可以根据自己的需求再定制).
        EventBus.getDefault().post(new EventExit());
    }

    /**
     * 注册广播.
     */
    private void registerReceiver() {
        LogUtils.debug(this, "DownloadCompleteReceiver registerReceiver");
        // A fresh receiver is stored on each registration, so unregisterReceiver removes exactly
        // this instance.
        receiver = new DownloadCompleteReceiver();
        mContext.registerReceiver(receiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 取消注册.销毁
     */
    public void unregisterReceiver() {
        LogUtils.debug(this, "DownloadCompleteReceiver unregisterReceiver");
        // installAPK already calls this, and Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is no longer registered, so call it at most
        // once per registration.
        mContext.unregisterReceiver(receiver);
    }

    /**
     * The id that enqueue returned in startDownLoad; it can be handed to DownloadObserver to track
     * progress.
     */
    public long getDownloadId() {
        return downloadId;
    }

    /**
     * 查询下载是否成功.
     */
    private boolean isDownloadSuccessful(long id) {
        // Looks up the row for this id. A null cursor, or no row because the download was removed,
        // counts as failure, and only STATUS_SUCCESSFUL counts as success; the finally block
        // closes the cursor on every path.
        Cursor cursor = downManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }

    /**
     * 创建下载类继承BroadcastReceiver.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {

        @TargetApi(11)
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // DownloadManager sends this broadcast for every finished download, failed ones
                // included, so the id must equal downloadId and the status must be successful; a
                // missing extra yields -1.
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // 判断是否是本次下载完成的广播
                if (downId == downloadId && isDownloadSuccessful(downId)) {
                    // 下载完成已经开始安装了
                    installAPK();
                }
            }
        }

    }
}
