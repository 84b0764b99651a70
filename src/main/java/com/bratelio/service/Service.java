/*
 * Central registry for the app's HTTP endpoints. Each KEY_ constant names an endpoint,
 * getAddressByKey turns a key into a full URL under CommonConfig.getBASE_URL(), and parser turns
 * that endpoint's raw JSON reply into the matching BaseResp subclass through fastjson. Both
 * methods override the common library's Service and take the same key strings. json2Resp backs
 * every parser branch and never returns null, which lets parser stamp the key on the result
 * unconditionally. A new endpoint needs a constant, an address branch and, if its reply has its
 * own shape, a parser case.
 */
package com.bratelio.service;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.utils.CommonConfig;
import com.vallalor.common.utils.LogUtils;
import com.bratelio.bean.resp.AccountResp;
import com.bratelio.bean.resp.ActivityResp;
import com.bratelio.bean.resp.BannerCategResp;
import com.bratelio.bean.resp.BilChgStsResp;
import com.bratelio.bean.resp.BilIndexResp;
import com.bratelio.bean.resp.BnkListResp;
import com.bratelio.bean.resp.CheckVersionResp;
import com.bratelio.bean.resp.CrdBilInfResp;
import com.bratelio.bean.resp.CrdInfResp;
import com.bratelio.bean.resp.CreditIndexResp;
import com.bratelio.bean.resp.CreditSchdResp;
import com.bratelio.bean.resp.CreditSetResp;
import com.bratelio.bean.resp.DhDetailsResp;
import com.bratelio.bean.resp.FileUrlResp;
import com.bratelio.bean.resp.FirstOpenResp;
import com.bratelio.bean.resp.GetCityListResp;
import com.bratelio.bean.resp.GetSmsCodeResp;
import com.bratelio.bean.resp.IndexResp;
import com.bratelio.bean.resp.InitActPageResp;
import com.bratelio.bean.resp.InitPrefMerPageResp;
import com.bratelio.bean.resp.InitSearchKeywordPageResp;
import com.bratelio.bean.resp.IntegHisResp;
import com.bratelio.bean.resp.LoginResp;
import com.bratelio.bean.resp.LuckyFlgResp;
import com.bratelio.bean.resp.MailBilSetResp;
import com.bratelio.bean.resp.MailListResp;
import com.bratelio.bean.resp.MyCouponsResp;
import com.bratelio.bean.resp.MyGroupResp;
import com.bratelio.bean.resp.MyMessageResp;
import com.bratelio.bean.resp.MyPointsResp;
import com.bratelio.bean.resp.NearPrefMerchantResp;
import com.bratelio.bean.resp.PersInfoResp;
import com.bratelio.bean.resp.PrdBuyResp;
import com.bratelio.bean.resp.PrdInfResp;
import com.bratelio.bean.resp.PrdListResp;
import com.bratelio.bean.resp.PrefMerchantResp;
import com.bratelio.bean.resp.QueryActDetailsResp;
import com.bratelio.bean.resp.QueryMerDetailsResp;
import com.bratelio.bean.resp.SearchKeywordResp;
import com.bratelio.bean.resp.ShareResp;
import com.bratelio.bean.resp.SplashScreenResp;
import com.bratelio.bean.resp.UsrExistResp;
import com.bratelio.bean.resp.UsrMailListResp;
import com.bratelio.bean.resp.WinningResp;
import com.bratelio.bean.resp.WonderActResp;
import com.bratelio.bean.resp.myBankResp;

/**
 * Each key's value is also the last path segment of its URL, so the value must equal the server's
 * endpoint name exactly. The Java name may differ: KEY_search holds "searchKeyword" and
 * KEY_creditIndex holds "crdIndex.do".
 */
public class Service extends com.vallalor.common.server.Service {

    /**
     * 首页跳转.
     */
    public static final String KEY_index = "index.do";
    /**
     * 反馈建议.
     */
    public static final String KEY_feedback = "feedback.do";
    /**
     * 检查更新.
     */
    public static final String KEY_checkVersion = "checkVersion";
    /**
     * 获取城市列表.
     */
    public static final String KEY_getCity = "getCity";
    /**
     * 显示图片.
     */
    public static final String KEY_showImg = "showImg";
    /**
     * 开机图片.
     */
    public static final String KEY_splashScreen = "splashScreen";
    /**
     * 首页菜单和图片列表.
     */
    public static final String KEY_bannerCateg = "bannerCateg";
    /**
     * 附近银行优惠列表.
     */
    public static final String KEY_nearBankPreferList = "nearBankPreferList";
    /**
     * 广告图片.
     */
    public static final String KEY_wonderAct = "wonderAct";
    /**
     * 近期活动.
     */
    public static final String KEY_initActPage = "initActPage";
    /**
     * 近期活动分类.
     */
    public static final String KEY_activity = "activity";
    /**
     * 品牌商家首页查询.
     */
    public static final String KEY_initPrefMerPage = "initPrefMerPage";
    /**
     * 热门搜索关键字.
     */
    public static final String KEY_initSearchKeywordPage = "initSearchKeywordPage";
    /**
     * 关键字搜索.
     */
    public static final String KEY_search = "searchKeyword";
    /**
     * 附近品牌商家.
     */
    public static final String KEY_nearPrefMerchant = "nearPrefMerchant";
    /**
     * 品牌商家查询列表.
     */
    public static final String KEY_prefMerchant = "prefMerchant";
    /**
     * 品牌商家详情查询.
     */
    public static final String KEY_queryMerDetails = "queryMerDetails";
    /**
     * 品牌详情活动列表.
     */
    public static final String KEY_queryActDetails = "queryActDetails";
    /**
     * 提交纠错信息.
     */
    public static final String KEY_setCorrectingInfo = "setCorrectingInfo";
    /**
     * 设置我的银行.
     */
    public static final String KEY_setMyBank = "setMyBank";
    /**
     * 手机号码查询绑定的银行卡列表.
     */
    public static final String KEY_myBank = "myBank";
    /**
     * 商户下面的分店（列表）.
     */
    public static final String KEY_merBranch = "merBranch";
    /**
     * 查询团购订单.
     */
    public static final String KEY_getGroupbuyOrder = "getGroupbuyOrder";
    /**
     * 分享成功回调.
     */
    public static final String KEY_callbackShare = "callbackShare.do";
    /**
     * 用户是否存在.
     */
    public static final String KEY_usrExist = "usrExist.do";
    /**
     * 登录.
     */
    public static final String KEY_login = "login.do";
    /**
     * 登出.
     */
    public static final String KEY_logout = "logout.do";
    /**
     * 个人信息.
     */
    public static final String KEY_persInfo = "persInfo.do";
    /**
     * 修改并上传个人信息.
     */
    public static final String KEY_updPersData = "updPersData.do";
    /**
     * 我的信用卡列表.
     */
    public static final String KEY_crdInf = "crdInf.do";
    /**
     * 获取验证码.
     */
    public static final String KEY_getSmsCode = "getSmsCode.do";
    /**
     * 身份认证.
     */
    public static final String KEY_identity = "identity.do";
    /**
     * 查询账单.
     */
    public static final String KEY_bilIndex = "bilIndex.do";
    /**
     * 添加信用卡.
     */
    public static final String KEY_bilCrdUpd = "bilCrdUpd.do";
    /**
     * 还款状态码.
     */
    public static final String KEY_bilChgSts = "bilChgSts.do";
    /**
     * 设置快递服务器和接收方式.
     */
    public static final String KEY_bilSet = "bilSet.do";
    /**
     * 查询信用卡账单.
     */
    public static final String KEY_crdBilInf = "crdBilInf.do";
    /**
     * 查询支持的邮箱列表.
     */
    public static final String KEY_mailList = "mailList.do";
    /**
     * 邮箱认证.
     */
    public static final String KEY_location = "location.do";
    /**
     * 查询当前用户的所有邮箱(本地).
     */
    public static final String KEY_usrMailList = "usrMailList.do";
    /**
     * 设置邮箱.
     */
    public static final String KEY_mailBilSet = "mailBilSet.do";
    /**
     * 解绑邮箱.
     */
    public static final String KEY_delCrdInf = "delCrdInf.do";
    /**
     * 查询支持的银行列表.
     */
    public static final String KEY_bnkList = "bnkList.do";
    /**
     * 我的消息.
     */
    public static final String KEY_myNews = "myNews.do";
    /**
     * 我的账户余额.
     */
    public static final String KEY_account = "account.do";
    /**
     * 查询投资产品列表.
     */
    public static final String KEY_prdList = "prdList.do";
    /**
     * 查询产品详情.
     */
    public static final String KEY_prdInf = "prdInf.do";
    /**
     * 产品购买.
     */
    public static final String KEY_prdBuy = "prdBuy.do";
    /**
     * 点兑详情.
     */
    public static final String KEY_dhDetails = "dhDetails.do";
    /**
     * APP分享成功.
     */
    public static final String KEY_share = "share.do";
    /**
     * 第一次打开APP检查首页和checkversion(开始页).
     */
    public static final String KEY_firstOpen = "firstOpen.do";

    /**
     * 还款管理（未登录）.
     */
    public static final String KEY_creditIndex = "crdIndex.do";
    /**
     * 还款计划.
     */
    public static final String KEY_creditSchd = "creditSchd.do";
    /**
     * 上传多张图片.
     */
    public static final String KEY_upLoadImg = "upLoadImg.do";
    /**
     * 我的积分.
     */
    public static final String KEY_integPage = "integPage.do";
    /**
     * 积分明细.
     */
    public static final String KEY_integHis = "integHis.do";
    /**
     * 抽奖标志.
     */
    public static final String KEY_luckySelect = "luckySelect.do";
    /**
     * 兑换.
     */
    public static final String KEY_exchange = "exchange.do";
    /**
     * 获奖记录.
     */
    public static final String KEY_winning = "winning.do";
    /**
     * 我的优惠券.
     */
    public static final String KEY_myCoup = "myCoup.do";
    /**
     * 当前还款设置.
     */
    public static final String KEY_creditSet = "creditSet.do";

    /**
     * 初始化(调用此方法后不需要重新new Service).
     */
    public static void init() {
        // The new instance is neither stored nor returned here, and each call creates another one.
        new Service();
    }

    /**
     * Runs a chain of equals checks and builds base URL + group path + key, appending the key
     * unchanged, so ".do" keys give URLs ending in ".do". Each KEY_ constant appears in exactly
     * one branch, so the order of branches does not change any result.
     */
    @Override
    public String getAddressByKey(String key) {
        // The constant sits on the left of equals, so a null key matches nothing and falls through
        // to return null instead of throwing. Every key down to KEY_getGroupbuyOrder uses
        // /mashup/Data2/; KEY_getCity gives base URL + "/mashup/Data2/getCity".
        if (KEY_showImg.equals(key)) {// 显示图片
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_getCity.equals(key)) {// 获取城市列表
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_checkVersion.equals(key)) {// 检查更新
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_splashScreen.equals(key)) {// 开机图片
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_bannerCateg.equals(key)) {// 首页菜单和图片列表
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_nearBankPreferList.equals(key)) {// 附近银行优惠列表
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_initPrefMerPage.equals(key)) {// 品牌商家首页查询
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_nearPrefMerchant.equals(key)) {// 附近品牌商家
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_wonderAct.equals(key)) {// 广告图片
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_initActPage.equals(key)) {// 近期活动
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_initSearchKeywordPage.equals(key)) {// 热门搜索关键字
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_activity.equals(key)) {// 近期活动分类
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_search.equals(key)) {// 关键字搜索
            // KEY_search holds "searchKeyword", so this URL ends in "/mashup/Data2/searchKeyword";
            // the literal "search" would match no branch.
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_prefMerchant.equals(key)) {// 品牌商家查询列表
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_queryMerDetails.equals(key)) {// 商家详情查询（充值缴费详情）
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_queryActDetails.equals(key)) {// 品牌详情查询（活动列表）
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_setCorrectingInfo.equals(key)) {// 提交纠错信息
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_setMyBank.equals(key)) {// 设置我的银行
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_myBank.equals(key)) {// 手机号查询绑定的银行列表
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_merBranch.equals(key)) {// 商户分店查询
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_getGroupbuyOrder.equals(key)) {// 查询团购订单
            return CommonConfig.getBASE_URL() + "/mashup/Data2/" + key;
        } else if (KEY_usrExist.equals(key)) {// 用户是否存在
            // The user-exists, login, SMS-code, location and logout keys use the /usr/urm/v1/
            // group.
            return CommonConfig.getBASE_URL() + "/usr/urm/v1/" + key;
        } else if (KEY_login.equals(key)) {// 登录
            return CommonConfig.getBASE_URL() + "/usr/urm/v1/" + key;
        } else if (KEY_getSmsCode.equals(key)) {// 获取验证码
            return CommonConfig.getBASE_URL() + "/usr/urm/v1/" + key;
        } else if (KEY_location.equals(key)) {// 邮箱认证
            return CommonConfig.getBASE_URL() + "/usr/urm/v1/" + key;
        } else if (KEY_logout.equals(key)) {// 登出
            return CommonConfig.getBASE_URL() + "/usr/urm/v1/" + key;
        } else if (KEY_bilIndex.equals(key)) {// 账单首页，输入邮箱，点击解绑
            // Bill and card keys use /usr/bil/v1/; KEY_bilIndex ("bilIndex.do") becomes base URL +
            // "/usr/bil/v1/bilIndex.do".
            return CommonConfig.getBASE_URL() + "/usr/bil/v1/" + key;
        } else if (KEY_crdBilInf.equals(key)) {// 信用卡账单
            return CommonConfig.getBASE_URL() + "/usr/bil/v1/" + key;
        } else if (KEY_bilSet.equals(key)) {// 设置快递服务器和接收方式
            return CommonConfig.getBASE_URL() + "/usr/bil/v1/" + key;
        } else if (KEY_mailList.equals(key)) {// 查询支持的邮箱列表
            return CommonConfig.getBASE_URL() + "/usr/bil/v1/" + key;
        } else if (KEY_bilCrdUpd.equals(key)) {// 添加信用卡，点击的我的卡片
            return CommonConfig.getBASE_URL() + "/usr/bil/v1/" + key;
        } else if (KEY_bilChgSts.equals(key)) {// 还款状态码
            return CommonConfig.getBASE_URL() + "/usr/bil/v1/" + key;
        } else if (KEY_crdInf.equals(key)) {// 我的卡片列表
            return CommonConfig.getBASE_URL() + "/usr/bil/v1/" + key;
        } else if (KEY_usrMailList.equals(key)) {// 查询当前用户的邮箱
            return CommonConfig.getBASE_URL() + "/usr/bil/v1/" + key;
        } else if (KEY_mailBilSet.equals(key)) {// 设置邮箱为邮箱账单接收
            return CommonConfig.getBASE_URL() + "/usr/bil/v1/" + key;
        } else if (KEY_delCrdInf.equals(key)) {// 解绑邮箱
            return CommonConfig.getBASE_URL() + "/usr/bil/v1/" + key;
        } else if (KEY_bnkList.equals(key)) {// 查询支持的银行列表
            // Only KEY_bnkList and KEY_myNews use the /usr/cmm/v1/ group.
            return CommonConfig.getBASE_URL() + "/usr/cmm/v1/" + key;
        } else if (KEY_myNews.equals(key)) {// 我的消息
            return CommonConfig.getBASE_URL() + "/usr/cmm/v1/" + key;
        } else if (KEY_index.equals(key)) {// 首页
            // KEY_index and the product, identity and account keys use /fnc/p2p/v1/.
            return CommonConfig.getBASE_URL() + "/fnc/p2p/v1/" + key;
        } else if (KEY_prdList.equals(key)) {// 查询投资产品列表
            return CommonConfig.getBASE_URL() + "/fnc/p2p/v1/" + key;
        } else if (KEY_prdInf.equals(key)) {// 查询产品详情
            return CommonConfig.getBASE_URL() + "/fnc/p2p/v1/" + key;
        } else if (KEY_identity.equals(key)) {// 身份认证
            return CommonConfig.getBASE_URL() + "/fnc/p2p/v1/" + key;
        } else if (KEY_prdBuy.equals(key)) {// 产品购买
            return CommonConfig.getBASE_URL() + "/fnc/p2p/v1/" + key;
        } else if (KEY_account.equals(key)) {// 我的账户
            return CommonConfig.getBASE_URL() + "/fnc/p2p/v1/" + key;
        } else if (KEY_creditIndex.equals(key)) {// 还款首页
            // The three repayment keys use /fnc/crd/v1/; KEY_creditIndex yields base URL +
            // "/fnc/crd/v1/crdIndex.do", because its value differs from its name.
            return CommonConfig.getBASE_URL() + "/fnc/crd/v1/" + key;
        } else if (KEY_creditSchd.equals(key)) {// 还款计划
            return CommonConfig.getBASE_URL() + "/fnc/crd/v1/" + key;
        } else if (KEY_creditSet.equals(key)) {// 当前还款设置
            return CommonConfig.getBASE_URL() + "/fnc/crd/v1/" + key;
        } else if (KEY_persInfo.equals(key)) {// 个人信息
            // From personal info through KEY_firstOpen, every remaining key uses the /usr/jf/v1/
            // group.
            return CommonConfig.getBASE_URL() + "/usr/jf/v1/" + key;
        } else if (KEY_updPersData.equals(key)) {// 修改个人信息
            return CommonConfig.getBASE_URL() + "/usr/jf/v1/" + key;
        } else if (KEY_upLoadImg.equals(key)) {// 上传图片
            return CommonConfig.getBASE_URL() + "/usr/jf/v1/" + key;
        } else if (KEY_feedback.equals(key)) {// 反馈建议
            return CommonConfig.getBASE_URL() + "/usr/jf/v1/" + key;
        } else if (KEY_integPage.equals(key)) {// 我的积分
            return CommonConfig.getBASE_URL() + "/usr/jf/v1/" + key;
        } else if (KEY_integHis.equals(key)) {// 积分明细
            return CommonConfig.getBASE_URL() + "/usr/jf/v1/" + key;
        } else if (KEY_luckySelect.equals(key)) {// 抽奖标识
            return CommonConfig.getBASE_URL() + "/usr/jf/v1/" + key;
        } else if (KEY_exchange.equals(key)) {// 兑换接口
            return CommonConfig.getBASE_URL() + "/usr/jf/v1/" + key;
        } else if (KEY_winning.equals(key)) {// 获奖记录
            return CommonConfig.getBASE_URL() + "/usr/jf/v1/" + key;
        } else if (KEY_myCoup.equals(key)) {// 我的优惠券
            return CommonConfig.getBASE_URL() + "/usr/jf/v1/" + key;
        } else if (KEY_dhDetails.equals(key)) {// 点兑详情.
            return CommonConfig.getBASE_URL() + "/usr/jf/v1/" + key;
        } else if (KEY_callbackShare.equals(key)) {// 分享成功回调.
            return CommonConfig.getBASE_URL() + "/usr/jf/v1/" + key;
        } else if (KEY_share.equals(key)) {// APP分享成功.
            return CommonConfig.getBASE_URL() + "/usr/jf/v1/" + key;
        } else if (KEY_firstOpen.equals(key)) {// 第一次打开APP的首次请求.
            return CommonConfig.getBASE_URL() + "/usr/jf/v1/" + key;
        }
        // Reached only for a key that matched no branch, null included; such a key gets no URL.
        return null;
    }

    /**
     * Picks the response class for the key, delegates to json2Resp, then records the key on the
     * result so the returned object carries the endpoint it answers.
     */
    @Override
    public BaseResp parser(@NonNull String key, String respStr) {
        // This null is always replaced: every branch, default included, assigns json2Resp's
        // result, which is never null, so setKey below cannot hit a null reference.
        BaseResp response = null;
        // Switching on a String calls key.hashCode(), so a null key throws NullPointerException
        // here, which the @NonNull annotation marks as a precondition. Cases compare exact values,
        // so "getCity" selects the first case.
        switch (key) {
            case KEY_getCity:// 获取城市列表
                // For "getCity" the reply becomes a GetCityListResp; if the text is null or fails
                // to parse, json2Resp still returns an empty GetCityListResp.
                response = json2Resp(respStr, GetCityListResp.class);
                break;
            case KEY_splashScreen:// 开机图片
                response = json2Resp(respStr, SplashScreenResp.class);
                break;
            case KEY_bannerCateg:// 首页菜单图片封装
                response = json2Resp(respStr, BannerCategResp.class);
                break;
            case KEY_wonderAct:// 开机广告图片
                response = json2Resp(respStr, WonderActResp.class);
                break;
            case KEY_initActPage:// 近期活动
                response = json2Resp(respStr, InitActPageResp.class);
                break;
            case KEY_activity:// 活动列表查询
                response = json2Resp(respStr, ActivityResp.class);
                break;
            case KEY_bilIndex:// 首页数据
                response = json2Resp(respStr, BilIndexResp.class);
                break;
            case KEY_crdBilInf:// 信用卡账单查询
                response = json2Resp(respStr, CrdBilInfResp.class);
                break;
            case KEY_bnkList:// 银行列表查询
                response = json2Resp(respStr, BnkListResp.class);
                break;
            case KEY_usrMailList:// 查询当前用户的所有邮箱
                response = json2Resp(respStr, UsrMailListResp.class);
                break;
            case KEY_mailList:// 查询支持的邮箱列表
                response = json2Resp(respStr, MailListResp.class);
                break;
            case KEY_bilChgSts:// 还款
                response = json2Resp(respStr, BilChgStsResp.class);
                break;
            case KEY_usrExist:// 账户是否存在
                response = json2Resp(respStr, UsrExistResp.class);
                break;
            case KEY_myNews:// 我的消息
                response = json2Resp(respStr, MyMessageResp.class);
                break;
            case KEY_login:// 登录
                response = json2Resp(respStr, LoginResp.class);
                break;
            case KEY_getSmsCode://获取验证码
                response = json2Resp(respStr, GetSmsCodeResp.class);
                break;
            case KEY_crdInf:// 我的卡片
                response = json2Resp(respStr, CrdInfResp.class);
                break;
            case KEY_index:// 首页跳转
                response = json2Resp(respStr, IndexResp.class);
                break;
            case KEY_prdList:// 查询投资产品列表
                response = json2Resp(respStr, PrdListResp.class);
                break;
            case KEY_prdInf:// 查询产品详情
                response = json2Resp(respStr, PrdInfResp.class);
                break;
            case KEY_identity:// 身份认证
                // Identity, profile update, feedback, logout, exchange and set-my-bank replies
                // have no class of their own and are parsed into plain BaseResp, keeping only its
                // fields.
                response = json2Resp(respStr, BaseResp.class);
                break;
            case KEY_prdBuy:// 产品购买
                response = json2Resp(respStr, PrdBuyResp.class);
                break;
            case KEY_account:// 我的账户
                response = json2Resp(respStr, AccountResp.class);
                break;
            case KEY_creditIndex:// 还款首页
                response = json2Resp(respStr, CreditIndexResp.class);
                break;
            case KEY_creditSchd:// 还款计划.
                response = json2Resp(respStr, CreditSchdResp.class);
                break;
            case KEY_integHis:// 积分详细.
                response = json2Resp(respStr, IntegHisResp.class);
                break;
            case KEY_integPage:// 我的积分.
                response = json2Resp(respStr, MyPointsResp.class);
                break;
            case KEY_updPersData:// 修改个人信息.
                response = json2Resp(respStr, BaseResp.class);
                break;
            case KEY_upLoadImg:// 上传图片.
                response = json2Resp(respStr, FileUrlResp.class);
                break;
            case KEY_feedback:// 反馈建议.
                response = json2Resp(respStr, BaseResp.class);
                break;
            case KEY_logout:// 登出.
                response = json2Resp(respStr, BaseResp.class);
                break;
            case KEY_persInfo:// 个人信息.
                response = json2Resp(respStr, PersInfoResp.class);
                break;
            case KEY_luckySelect:// 抽奖标识.
                response = json2Resp(respStr, LuckyFlgResp.class);
                break;
            case KEY_exchange:// 兑换.
                response = json2Resp(respStr, BaseResp.class);
                break;
            case KEY_winning:// 获奖记录.
                response = json2Resp(respStr, WinningResp.class);
                break;
            case KEY_nearPrefMerchant:// 附近品牌商家.
                response = json2Resp(respStr, NearPrefMerchantResp.class);
                break;
            case KEY_prefMerchant:// 品牌商家查询列表.
                response = json2Resp(respStr, PrefMerchantResp.class);
                break;
            case KEY_initPrefMerPage:// 品牌商家首页查询.
                response = json2Resp(respStr, InitPrefMerPageResp.class);
                break;
            case KEY_initSearchKeywordPage:// 热门搜索关键字.
                response = json2Resp(respStr, InitSearchKeywordPageResp.class);
                break;
            case KEY_search:// 关键字搜索.
                response = json2Resp(respStr, SearchKeywordResp.class);
                break;
            case KEY_queryMerDetails:// 商家详情查询（充值缴费详情）.
                response = json2Resp(respStr, QueryMerDetailsResp.class);
                break;
            case KEY_queryActDetails:// 品牌详情查询（活动列表）.
                response = json2Resp(respStr, QueryActDetailsResp.class);
                break;
            case KEY_setMyBank:// 设置我的银行.
                response = json2Resp(respStr, BaseResp.class);
                break;
            case KEY_myBank:// 手机查询绑定银行列表.
                response = json2Resp(respStr, myBankResp.class);
                break;
            case KEY_myCoup:// 我的优惠券.
                response = json2Resp(respStr, MyCouponsResp.class);
                break;
            case KEY_merBranch:// 商户分店查询.
                // Branch lookups reuse PrefMerchantResp, the merchant-list class, so both replies
                // must share one JSON shape and a change to that class affects both keys.
                response = json2Resp(respStr, PrefMerchantResp.class);
                break;
            case KEY_getGroupbuyOrder:// 查询团购订单.
                response = json2Resp(respStr, MyGroupResp.class);
                break;
            case KEY_dhDetails:// 点兑详情.
                response = json2Resp(respStr, DhDetailsResp.class);
                break;
            case KEY_share:// APP分享成功.
                response = json2Resp(respStr, ShareResp.class);
                break;
            case KEY_firstOpen:// 第一次打开APP的首次请求.
                response = json2Resp(respStr, FirstOpenResp.class);
                break;
            case KEY_creditSet:// 当前还款设置.
                response = json2Resp(respStr, CreditSetResp.class);
                break;
            case KEY_mailBilSet:// 设置邮箱.
                response = json2Resp(respStr, MailBilSetResp.class);
                break;
            case KEY_checkVersion:// 检查更新.
                response = json2Resp(respStr, CheckVersionResp.class);
                break;
            // Keys without a case keep only the BaseResp fields; KEY_showImg,
            // KEY_setCorrectingInfo, KEY_bilSet and KEY_callbackShare, for example, have none
            // above. An unknown key also ends up here rather than failing.
            default:
                response = json2Resp(respStr, BaseResp.class);
                break;
        }
        // 设置当前接口的key.
        response.setKey(key);
        // Default and fallback results are plain BaseResp objects, so the key set just above is
        // what ties them to an endpoint.
        return response;
    }

    /**
     * json转为Resp类.
     *
     * @param json json.
     * @param cls  类.
     * @return BaseResp.
     */
    private BaseResp json2Resp(String json, @NonNull Class cls) {
        // Falls back in three steps, fastjson parse, then a fresh cls instance, then a plain
        // BaseResp, so the result is never null. cls is a raw Class, so nothing at compile time
        // stops a non-BaseResp class from being passed in.
        BaseResp response = null;
        // A null reply skips parsing and goes straight to the fallback, so json == null with
        // GetCityListResp yields an empty GetCityListResp.
        if (json != null) {
            try {
                // The cast sits inside the try, so a class that is not a BaseResp is caught like a
                // parse error; a parse that returns null without throwing is handled by the check
                // below.
                response = (BaseResp) JSON.parseObject(json, cls);
            } catch (Exception e) {
                // Only the exception message is logged; the JSON text is not, and the method
                // carries on to the fallback instead of rethrowing.
                LogUtils.debug(e.getMessage());
            }
        }
        if (response == null) {
            try {
                // newInstance needs an accessible no-argument constructor; the object it makes has
                // only default field values, so callers get an empty response of the right type.
                response = (BaseResp) cls.newInstance();
            } catch (Exception e) {
                // Reached when cls cannot be instantiated or is not a BaseResp; the caller still
                // receives a usable object, which parser relies on when it calls setKey.
                response = new BaseResp();
            }
        }
        return response;
    }
}
