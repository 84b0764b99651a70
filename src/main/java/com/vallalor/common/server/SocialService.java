/*
 * Opens a share for one ShareMediaItem through a social-share SDK, held as a lazily created
 * singleton. openShare builds a ShareAction for the item's channel, picks an image from a URL or a
 * drawable resource and fills in default text, title and target link for any field left empty,
 * then starts the share. The two-argument overload shares with no result listener.
 */
package com.vallalor.common.server;

import android.app.Activity;
import android.text.TextUtils;

import com.vallalor.common.bean.vo.ShareMediaItem;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;

public class SocialService {

    private static SocialService mSocialService = null;

    public synchronized static SocialService getInstance() {
        if (mSocialService == null) {
            mSocialService = new SocialService();
        }
        return mSocialService;
    }

    public void openShare(Activity context, ShareMediaItem shareMediaItem) {
        openShare(context,shareMediaItem,null);
    }

    /**
     * 打开分享界面
     */
    public void openShare(Activity context, ShareMediaItem shareMediaItem, UMShareListener umShareListener) {
        // A missing item or channel returns without sharing and without calling the listener.
        if (shareMediaItem == null || shareMediaItem.getChannel() == null) {
            return;
        }
        UMImage image = null;
        // A picture URL takes priority; the resource id is used only when the URL is empty and the
        // id is not 0, otherwise no image is attached.
        if (!TextUtils.isEmpty(shareMediaItem.getPicUrl())) {
            image = new UMImage(context, shareMediaItem.getPicUrl());
        } else if (shareMediaItem.getPicSrc() != 0) {
            image = new UMImage(context, shareMediaItem.getPicSrc());
        }
        ShareAction mShareAction = new ShareAction(context);
        mShareAction.setPlatform(shareMediaItem.getChannel());
        // May be null through the two-argument overload.
        mShareAction.setCallback(umShareListener);
        if (TextUtils.isEmpty(shareMediaItem.getContent())) {
            mShareAction.withText("海量优惠1折起、在线快捷办卡、个人征信查询、轻松管理账单、超低门槛投资；做任务，赚积分，平衡车、无人机超级大奖等你拿；信用卡特惠带你花式玩卡！");
        } else {
            mShareAction.withText(shareMediaItem.getContent());
        }
        if (image != null) {
            mShareAction.withMedia(image);
        }
        if (TextUtils.isEmpty(shareMediaItem.getTitle())) {
            mShareAction.withTitle("玩转信用卡，一起来约惠！");
        } else {
            mShareAction.withTitle(shareMediaItem.getTitle());
        }
        if (TextUtils.isEmpty(shareMediaItem.getUrl())) {
            mShareAction.withTargetUrl("http://m.share.example/");
        } else {
            mShareAction.withTargetUrl(shareMediaItem.getUrl());
        }
        mShareAction.share();
    }

}
