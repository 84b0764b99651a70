/*
 * Checks the server for a newer app version and walks the user through the result. checkUpdate
 * queues a "checkVersion" request with ProcessManager and registers this object as the listener,
 * so the reply comes back in onDone, which moves to the UI thread before touching any view. A
 * successful reply goes to showVersionDialog, which picks the dialog's buttons from the reply's
 * version type. Choosing update starts a DownLoadService and hands its download id to a
 * DownloadObserver that watches the downloads provider. The app's exit is signalled by posting
 * EventExit on the default EventBus rather than by finishing the activity here.
 */
package com.bratelio.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.vallalor.common.bean.req.BaseReq;
import com.bratelio.bean.req.BaseReqData;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.bean.vo.EventExit;
import com.vallalor.common.server.ProcessListener;
import com.vallalor.common.server.ProcessManager;
import com.bratelio.bean.resp.CheckVersionResp;
import com.bratelio.service.DownLoadService;
import com.bratelio.service.DownloadObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * --------------------------------------------------------------------------------------------------------------<br>
 * <br>
 * 功能描述：应用下载 更新<br>
 * 使用示例：检测更新 new DownLoadUtils(activity).checkUpdate();<br>
 * ---------------------------------------------------------------------------------------------------------------<br>
 */
public class DownLoadUtils implements ProcessListener {

    /**
     * Used for toasts, dialogs, runOnUiThread and the content resolver, so it has to outlive the
     * pending request.
     */
    private Activity mActivity;

    /**
     * When true, the "already latest" toast is suppressed, so a background check stays silent
     * unless an update exists; it is false until setIsAuto is called.
     */
    private boolean isAuto;

    public DownLoadUtils(@NonNull Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 检测更新
     */
    public void checkUpdate() {

        BaseReq baseReq = new BaseReq("checkVersion", new BaseReqData());
        ProcessManager.getInstance().addProcess(mActivity, baseReq, this);
    }

    @Override
    public boolean onDone(final BaseResp responseBean) {
        // onDone is not assumed to run on the main thread, so every view action is posted with
        // runOnUiThread.
        if (responseBean.isSuccess()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The cast relies on a successful checkVersion reply being a CheckVersionResp.
                    showVersionDialog((CheckVersionResp) responseBean);
                }
            });
        } else if ("00001".equals(responseBean.getRspCd())) {
            // Response code 00001 shows the server's message and posts a sticky EventExit, so a
            // subscriber that registers later still receives it; any other failure is dropped
            // without feedback.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, responseBean.getRspInf(), Toast.LENGTH_LONG).show();
                    EventBus.getDefault().postSticky(new EventExit());
                }
            });
        }
        return false;
    }

    private void showVersionDialog(final CheckVersionResp resp) {

        //0:已是最新版本 1:弹框提醒 2:强制更新 其他:只能关闭
        if ("0".equals(resp.getVersionType())) {
            if (!isAuto) {
                Toast.makeText(mActivity, "已经是最新版本", Toast.LENGTH_LONG).show();
            }
            return;
        }

        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(mActivity)
                .setTitle("版本更新")
                .setMessage(resp.getVersionMsg());

        // Type 1 is an optional update; the Ignore button has no handler of its own.
        if ("1".equals(resp.getVersionType())) {
            mBuilder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    DownLoadService mDownLoadService = new DownLoadService(mActivity, "版本更新", resp.getVersionUrl());
                    // The cancelable flag goes to DownloadObserver: true on this optional path,
                    // false on the forced path below.
                    showDownloadDialog(mDownLoadService.getDownloadId(), true);
                }
            }).setNegativeButton("忽略", null);

        } else if ("2".equals(resp.getVersionType())) {
            // Type 2 is a forced update: autoDismiss(false) and setCancelable(false) keep the
            // dialog up until a button handler dismisses it, so the user must either update or
            // close, and closing posts EventExit.
            mBuilder.autoDismiss(false).setCancelable(false)
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            DownLoadService mDownLoadService = new DownLoadService(mActivity, "版本更新", resp.getVersionUrl());
                            showDownloadDialog(mDownLoadService.getDownloadId(), false);
                        }
                    }).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    EventBus.getDefault().post(new EventExit());
                }
            });

        } else {
            // Any other type offers only Close, which also posts EventExit.
            mBuilder.autoDismiss(false).setCancelable(false)
                    .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new EventExit());
                        }
                    });
        }

        // The reply can arrive after the activity has begun finishing, and no dialog is attached
        // to it then.
        if (!mActivity.isFinishing()) {
            mBuilder.show();
        }
    }


    private void showDownloadDialog(long downloadId, boolean cancelable) {
        ContentResolver resolver = mActivity.getContentResolver();
        // The observer is registered on the whole downloads provider tree (notifyForDescendants is
        // true), and a new DownloadObserver is created for each download with its id and
        // cancelable flag.
        Uri uri = Uri.parse("content://downloads/");
        resolver.registerContentObserver(uri, true, new DownloadObserver(mActivity, downloadId, cancelable));
    }

    public void setIsAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }
}
