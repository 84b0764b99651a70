/*
 * Shows a full-screen share sheet with one view for each channel. Tapping a channel sets it on the
 * caller's ShareMediaItem, passes the item to SocialService.openShare and closes the sheet.
 * Tapping anywhere else on the root view only closes it. When the share platform reports success,
 * a toast appears and callbackShare.do reports the share type to the server.
 */
package com.bratelio.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vallalor.common.bean.em.ShareChannels;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.vo.ShareMediaItem;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.server.SocialService;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.bean.req.CallbackShareReqData;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享给好友
 */
public class DialogShare extends BaseDialog implements View.OnClickListener {
    private View   vQzone, vCircle, vQQ, vWX,vSms,rootView;
    private ShareMediaItem mShareMediaItem;

    /**
     * The window fills the screen with no decor padding, so rootView covers the whole screen and
     * acts as the tap-outside-to-close area.
     */
    public DialogShare(@NonNull Activity context,@NonNull ShareMediaItem shareMediaItem) {
        super(context, R.style.dialogShare);
        setContentView(R.layout.sxp_dialog_share);
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        vQzone = findViewById(R.id.vQzone);
        vCircle = findViewById(R.id.vCircle);
        vQQ = findViewById(R.id.vQQ);
        vWX = findViewById(R.id.vWX);
        vSms = findViewById(R.id.vSms);
        rootView = findViewById(R.id.rootView);  
        vQzone.setOnClickListener(this);
        vCircle.setOnClickListener(this);
        vQQ.setOnClickListener(this);
        vWX.setOnClickListener(this);
        vSms.setOnClickListener(this);
        rootView.setOnClickListener(this);
        mShareMediaItem = shareMediaItem;
        // Changes the caller's item in place: its picture is always replaced with the launcher
        // icon.
        mShareMediaItem.setPicSrc(R.mipmap.ic_launcher);  
    }
    
    
    
    @Override
    public void show() {
        if ((getContext() instanceof Activity) && ((Activity) getContext()).isFinishing()) return;
        super.show();
    }
   
   
    @Override
    public void onClick(View view) {
    	// A click flagged by Utils.isFastClick is dropped before any channel is set.
    	if(Utils.isFastClick())return;
        if(view == vWX){
            mShareMediaItem.setChannel(ShareChannels.WEIXIN);
        }else if(view == vCircle){
            mShareMediaItem .setChannel(ShareChannels.WEIXIN_CIRCLE);
        } else if(view == vQQ){
            mShareMediaItem .setChannel(ShareChannels.QQ);
        } else if(view == vQzone){
            mShareMediaItem .setChannel(ShareChannels.QZONE);
        } else if(view == vSms){
            mShareMediaItem .setChannel(ShareChannels.SMS);
        } else if(view == rootView){
            dismiss();
            return;
        }
        // Only onResult has a body. A failed or cancelled share does nothing and sends no server
        // callback.
        SocialService.getInstance().openShare(mActivity, mShareMediaItem, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
            	showToast("分享成功");
            	shareSuccess();
            }            
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
              
            }            
            @Override
            public void onCancel(SHARE_MEDIA platform) {
               
            }
        });
        // The sheet is closed right after openShare is called, before the platform reports a
        // result.
        dismiss();
    }
    
    
    /**
     * Sends the item's type to callbackShare.do using the form of addProcess that takes no
     * listener, so the reply is not handled here.
     */
    private void shareSuccess() {
    	 CallbackShareReqData reqData = new CallbackShareReqData();
         reqData.setShareType(mShareMediaItem.getType());
         BaseReq baseReq = new BaseReq("callbackShare.do", reqData);
         ProcessManager.getInstance().addProcess(getContext(), baseReq);
    }

}
