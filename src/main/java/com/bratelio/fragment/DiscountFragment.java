/*
 * Drives the discount home page: it requests banner and category data, featured activities, nearby
 * merchants, a daily-login bonus and the message list, and renders each reply. Replies arrive in
 * onDone, which stores the typed response in a field and posts a Constants id; call() then does
 * the view work for that id, so onDone itself never touches a view. findViews and addAction must
 * have run before call() handles a reply, since call() uses the banner, adapter and button fields
 * they set. Banner auto-scroll follows the lifecycle and pager selection, and pull-to-refresh
 * reissues the requests and asks MainActivity for a new position.
 */
package com.bratelio.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.bumptech.glide.Glide;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.bean.vo.ShareMediaItem;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.bratelio.R;
import com.bratelio.activity.BusinessDetailActivit;
import com.bratelio.activity.BusinessListActivity;
import com.bratelio.activity.MainActivity;
import com.bratelio.activity.MessageActivity;
import com.bratelio.activity.MyPointsActivity;
import com.bratelio.activity.PrizeDetailsActivity;
import com.bratelio.activity.PromotionDetailActivity;
import com.bratelio.activity.PromotionListActivity;
import com.bratelio.activity.SearchActivity;
import com.bratelio.activity.SelectCityActivity;
import com.bratelio.activity.THCardActivity;
import com.bratelio.activity.TeHuibaoActivity;
import com.bratelio.activity.WebActivity;
import com.bratelio.adapter.AdAdapter;
import com.bratelio.banner.BannerAd;
import com.bratelio.bean.req.MyMessageReqData;
import com.bratelio.bean.req.NearPrefMerchantReqData;
import com.bratelio.bean.resp.BannerCategResp;
import com.bratelio.bean.resp.FirstOpenResp;
import com.bratelio.bean.resp.MyMessageResp;
import com.bratelio.bean.resp.NearPrefMerchantResp;
import com.bratelio.bean.resp.WonderActResp;
import com.bratelio.bean.vo.Banner;
import com.bratelio.bean.vo.Category;
import com.bratelio.bean.vo.EventTab;
import com.bratelio.bean.vo.PrefMer;
import com.bratelio.bean.vo.PrefMerBank;
import com.bratelio.bean.vo.PushJrnList;
import com.bratelio.holder.BusinessSimpleHolder;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.utils.Constants;
import com.bratelio.utils.DataKeeper;
import com.bratelio.widget.fancycoverflow.FancyCoverFlow;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The same instance is the network callback (onDone), the click listener for the toolbar and
 * section buttons (onClick) and the pull-to-refresh listener, so these entry points all share the
 * response fields below.
 */
public class DiscountFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ImageView butMsg;
    private View butPromotion;
    private List<Button> butQuick;
    private View butMoreNear1;
    private TextView butArea;
    private ImageView butSearch;
    private View appBarLine;
    private View appBarBackground;
    private NestedScrollView mScrollView;
    /**
     * Horizontal strip of featured activities; its adapter positions are not list indices, so
     * clicks are mapped back through getRealPosition.
     */
    private FancyCoverFlow mBannerActivitys;
    /**
     * Null until the first successful bannerCateg reply; onResume reissues the banner and activity
     * requests while this or mWonderActResp is still null.
     */
    private  BannerCategResp mBannerCategResp;
    private BannerAd mBannerAd;
    private LinearLayout layoutBodyNear;
    /**
     * Null until a nearPrefMerchant reply succeeds; onResume uses a non-null value to redraw the
     * list when the reply came in before the page was shown.
     */
    private NearPrefMerchantResp mNearBankResp;
    /**
     * One holder per nearby row view, kept in the same order as the row children of layoutBodyNear
     * after its first child, so index i here is row child i + 1.
     */
    private List<BusinessSimpleHolder> nearHolders;
    private AdAdapter mAdAdapter;
    private WonderActResp mWonderActResp;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Set in onAttach by casting the host, so this fragment can only be attached to a
     * MainActivity; any other host throws ClassCastException there.
     */
    private MainActivity mainActivity;
    /**
     * Opens the detail screen with the whole nearby list plus the tapped index, so the detail
     * screen can move between merchants without a new request.
     */
    private onItemClickListener mNearBankItemClickListener = new onItemClickListener() {
        @Override
        public void onItemOlick(int position) {
            MobclickAgent.onEvent(getContext(),"DiscountListNearby");
            Intent intent = new Intent(getContext(), BusinessDetailActivit.class);
            intent.putExtra("KEY_DATA", mNearBankResp.getPrefMerList());
            intent.putExtra("KEY_POSITION", position);
            startActivity(intent);
        }
    };

    public static DiscountFragment newInstance() {
        return new DiscountFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_discount);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The daily-login bonus check is only sent for a logged-in user; its reply can raise a
        // toast with the points added.
        if (Global.getInstance().isLogin()) {
            reqOpen();
        }
        // Runs on each creation, so the city-switch prompt can appear again whenever the stored
        // city and the located city still differ.
        checkLocaltion();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses the banner so its auto-scroll stops once the fragment is gone.
        stopBannerScrool();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If either response is missing both requests are sent again, so a failed activity request
        // also refetches the banners; once both are stored, resuming does not refetch them.
        if (mBannerCategResp ==null || mWonderActResp == null) {
            reqBanner();
            reqWonderAct();
        }
        // The message list is checked on every resume so the unread icon reflects messages read
        // elsewhere.
        reqMsg();
        // MainActivity asks for the nearby list when its location fix arrives, which can be before
        // the pager attaches this page, so a reply that came before this page had a handler is
        // shown here.
        if (mNearBankResp != null) {
            runCallFunctionInHandler(Constants.WHAT_CALL_NEARBANK);
        }
        // Restarts only when the banner reports itself valid, so an empty banner is not scrolled.
        startBannerScrool();
    }



    @Override
    public void onPause() {
        super.onPause();
        stopBannerScrool();
    }

    @Override
    public void onRefresh() {
        reqBanner();
        reqWonderAct();
        reqMsg();
        // Asks the host for a new location fix; the nearby list is expected to come back through
        // reqNearBan, whose reply also ends the refresh animation.
        mainActivity.startPosition();

        //超过一定时间后手动关闭刷新动画
        runCallFunctionInHandlerDelayed(5000,Constants.WHAT_CALL_REFRESHDONE);
    }

    private void startBannerScrool() {
        // The validity check keeps scroll from starting before setSource has given the banner
        // data.
        if (mBannerAd != null && mBannerAd.isValid()) {
            mBannerAd.startScroll();
        }
    }

    private void stopBannerScrool() {
        if (mBannerAd != null)
            mBannerAd.pauseScroll();
    }

    @Override
    public void call(int id, Object... args) {
        // Filled only when the reply holds at least four categories, and only the first four are
        // used; with fewer, the buttons keep whatever text and tag they had.
        if (id == Constants.WHAT_CALL_QUICK_BUTTON) {
            if (mBannerCategResp !=null && mBannerCategResp.getCategoryList() != null && mBannerCategResp.getCategoryList().size() >= 4) {
                for (int i = 0; i < 4; i++) {
                    Category category = mBannerCategResp.getCategoryList().get(i);
                    setButQuickValue(butQuick.get(i), category);
                }
            }
        } else if (id == Constants.WHAT_CALL_BANNER) {
            // Safe to dereference because this id is posted only right after onDone stores a
            // successful banner response.
            mBannerAd.setSource(mBannerCategResp.getBannerList());
            startBannerScrool();
        } else if (id == Constants.WHAT_CALL_WONDERACT) {
            mAdAdapter.setSource(mWonderActResp.getActList());
            mAdAdapter.notifyDataSetChanged();
            // Moves the strip to a fixed starting adapter position after each reload.
            mBannerActivitys.setSelection(100);
        } else if (id == Constants.WHAT_CALL_NEARBANK) {
            // A nearby reply ends a pull-to-refresh before the five-second fallback does.
            stopRefreshing();
            updateNearView();
        } else if (Constants.WHAT_FAIL == id) {
            // Failure ids carry the server's message as the first argument, shown as a toast, and
            // also end the refresh animation so a failed reload does not spin until the timeout.
            showToastText(String.valueOf(args[0]));
            stopRefreshing();
        }else if (Constants.WHAT_CALL_MSG == id){
            Toast.makeText(getActivity(),String.valueOf(args[0]),Toast.LENGTH_SHORT).show();
        }else if (Constants.WHAT_CALL_MSG_Y == id){
            // The two message ids only swap the toolbar icon: the _2 variant when some message is
            // still unread, the plain one otherwise.
            butMsg.setImageResource(R.mipmap.ic_yu_xiaoxi_2);
        }else if (Constants.WHAT_CALL_MSG_N == id){
            butMsg.setImageResource(R.mipmap.ic_yu_xiaoxi);
        }else if (Constants.WHAT_CALL_REFRESHDONE == id){
            stopRefreshing();
        }
    }

    public void stopRefreshing() {
        // Checking isRefreshing first makes repeated calls harmless, since both a reply and the
        // delayed REFRESHDONE can reach here.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onSelect(boolean select) {
        // The analytics event is logged on both selection and deselection.
        MobclickAgent.onEvent(getContext(), "Preferential");
        if (select) {
            if (mBannerAd != null) {
                startBannerScrool();
            }
        } else {
            if (mBannerAd != null) {
                stopBannerScrool();
            }
        }
    }

    private void updateNearView() {
        // The layout holds one fixed child before the rows, so the row count is childCount - 1 and
        // chazhi is how many rows to add (positive) or drop (negative). Example: 5 merchants and 3
        // children (fixed child plus 2 rows) give 5 - 3 + 1 = 3 rows to inflate; 1 merchant with 4
        // children gives -2, so two rows go.
        int chazhi = mNearBankResp.getPrefMerList().size() - layoutBodyNear.getChildCount() + 1;
        if (nearHolders == null) {
            nearHolders = new ArrayList<>();
        }
        while (chazhi != 0) {
            if (chazhi > 0) {
                View viewTemp = View.inflate(getContext(), R.layout.sxp_item_business, null);
                layoutBodyNear.addView(viewTemp);
                BusinessSimpleHolder holder = new BusinessSimpleHolder(viewTemp);
                holder.setListener(mNearBankItemClickListener);
                nearHolders.add(holder);
                chazhi--;
            } else {
                // Removal always takes the first row at index 1, leaving the fixed child at index
                // 0, and drops the first holder so holders and row views stay aligned.
                layoutBodyNear.removeViewAt(1);
                nearHolders.remove(0);
                chazhi++;
            }
        }
        // Every holder is rebound in order, so index i shows merchant i and clicks report that
        // index.
        for (int i = 0; i < nearHolders.size(); i++) {
            BusinessSimpleHolder holder = nearHolders.get(i);
            holder.position = i;
            setDataToNearView(mNearBankResp.getPrefMerList().get(i), holder);
        }
    }

    private void setDataToNearView(PrefMer prefMer, BusinessSimpleHolder holder) {
        holder.tvTitle.setText(prefMer.getMerchantName());
        // The group-buy badge goes at the right end of the title and is cleared again when the
        // flag is false, so a reused row loses an earlier badge.
        holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.StringToBoolean(prefMer.getIsGroup()) ? getResources().getDrawable(R.mipmap.ic_yh_tuan) : null, null);
        // Distance is shown as the raw string with "km" appended, e.g. "1.2" becomes "1.2km".
        holder.tvDistance.setText(String.format("%skm", prefMer.getDistance()));
        holder.rbScore.setRating(Utils.StringToNumber(prefMer.getStarLevel()).floatValue());
        // Cleared first because rows are rebound on every update; without this each reload would
        // append a second set of offer lines.
        holder.layoutZhe.removeAllViews();
        // Offer type codes "01" through "06" each pick their own icon; an offer with any other
        // type code adds no line.
        for (PrefMerBank bank : prefMer.getBankInfoList()) {
            if ("01".equals(bank.getType())) {
                addItemToBussin(holder.layoutZhe, R.mipmap.ic_yh_zhe, MessageFormat.format("{0}  {1}", bank.getBankName(), bank.getDesc()));
            } else if ("02".equals(bank.getType())) {
                addItemToBussin(holder.layoutZhe, R.mipmap.ic_yh_te, MessageFormat.format("{0}  {1}", bank.getBankName(), bank.getDesc()));
            } else if ("03".equals(bank.getType())) {
                addItemToBussin(holder.layoutZhe, R.mipmap.ic_yh_fen, MessageFormat.format("{0}  {1}", bank.getBankName(), bank.getDesc()));
            } else if ("04".equals(bank.getType())) {
                addItemToBussin(holder.layoutZhe, R.mipmap.ic_yh_jian, MessageFormat.format("{0}  {1}", bank.getBankName(), bank.getDesc()));
            } else if ("05".equals(bank.getType())) {
                addItemToBussin(holder.layoutZhe, R.mipmap.ic_yh_mian, MessageFormat.format("{0}  {1}", bank.getBankName(), bank.getDesc()));
            } else if ("06".equals(bank.getType())) {
                addItemToBussin(holder.layoutZhe, R.mipmap.ic_yh_zeng, MessageFormat.format("{0}  {1}", bank.getBankName(), bank.getDesc()));
            }
        }
        // The logo is loaded only when a URL is present; otherwise the image view keeps its
        // previous content.
        if (!TextUtils.isEmpty(prefMer.getMerchantLogo())) {
            Glide.with(getContext()).load(prefMer.getMerchantLogo()).centerCrop().into(holder.imageView);
        }
    }

    /**
     * Inflates one offer line (icon plus "bank  description" text) and appends it to the
     * merchant's offer container.
     */
    private void addItemToBussin(ViewGroup viewGroup, @DrawableRes int resId, String desc) {
        View viewTemp = View.inflate(getContext(), R.layout.sxp_item_bussiness2, null);
        ((ImageView) viewTemp.findViewById(R.id.img)).setImageResource(resId);
        ((TextView) viewTemp.findViewById(R.id.desc)).setText(desc);
        viewGroup.addView(viewTemp);
    }

    private void setButQuickValue(Button button, Category category) {
        // The category code is stored as the tag; onClick reads it back for the analytics event
        // and as KEY_TYPE for the business list.
        button.setTag(category.getCateValue());
        button.setText(category.getCateName());
        Drawable top = getResources().getDrawable(getCategoryDrawable(category.getCateValue()));
        button.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
    }

    public @DrawableRes
    int getCategoryDrawable(String cateValue) {
        // Maps codes "00" to "06" to their icons; every other value, including null, falls through
        // to ic_yh_liren.
        return "00".equals(cateValue) ? R.mipmap.ic_yh_quanbu : "01".equals(cateValue) ? R.mipmap.ic_yh_meishi :
                "02".equals(cateValue) ? R.mipmap.ic_yh_dianying : "03".equals(cateValue) ? R.mipmap.ic_yh_yule :
                        "04".equals(cateValue) ? R.mipmap.ic_yh_jiudian : "05".equals(cateValue) ? R.mipmap.ic_yh_shenghuo :
                                "06".equals(cateValue) ? R.mipmap.ic_yu_qiche : R.mipmap.ic_yh_liren;
    }

    @Override
    public void findViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        View appBarLayout = findViewById(R.id.toolbar);
        appBarBackground = appBarLayout.findViewById(R.id.appBarBackground);
        appBarLine = appBarLayout.findViewById(R.id.appBarLine);
        butArea = (TextView) appBarLayout.findViewById(R.id.butArea);
        butSearch = (ImageView) appBarLayout.findViewById(R.id.butSearch);
        butMsg = (ImageView) appBarLayout.findViewById(R.id.butMsg);

        mScrollView = (NestedScrollView) findViewById(R.id.scrollView);
        mBannerAd = (BannerAd) findViewById(R.id.bannerAd);
        // Exactly four quick buttons, in but1 to but4 order, matching the first four categories
        // filled in call().
        butQuick = new ArrayList<>();
        View layoutQuickSearch = findViewById(R.id.layoutQuickSearch);
        butQuick.add((Button) layoutQuickSearch.findViewById(R.id.but1));
        butQuick.add((Button) layoutQuickSearch.findViewById(R.id.but2));
        butQuick.add((Button) layoutQuickSearch.findViewById(R.id.but3));
        butQuick.add((Button) layoutQuickSearch.findViewById(R.id.but4));
        butPromotion = findViewById(R.id.butPromotion);
        butMoreNear1 = findViewById(R.id.butMoreNear1);
        layoutBodyNear = (LinearLayout) findViewById(R.id.layoutBodyNear);
        mBannerActivitys = (FancyCoverFlow) findViewById(R.id.bannerActivitys);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for showLogin, startPosition and the host's nearby request path.
        mainActivity = (MainActivity) context;
    }


    @Override
    public void addAction() {
        swipeRefresh.setColorSchemeResources(R.color.red, R.color.blue, R.color.yellow, R.color.green);
        swipeRefresh.setOnRefreshListener(this);
        // The city label starts from the stored city; it is updated again after city selection and
        // after the switch prompt.
        butArea.setText(Global.getInstance().getCity());
        butArea.setOnClickListener(this);
        butSearch.setOnClickListener(this);
        butMsg.setOnClickListener(this);
        for (Button button : butQuick) {
            button.setOnClickListener(this);
        }
        butPromotion.setOnClickListener(this);
        butMoreNear1.setOnClickListener(this);

        mBannerAd.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                MobclickAgent.onEvent(getContext(), "AdView");
                Banner banner = mBannerAd.getItem(position);
                // The banner type code picks the action; an unknown code does nothing beyond the
                // analytics event.
                if ("00".equals(banner.getBannerType())) {//网页
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", banner.getContent());
                    startActivity(intent);
                } else if ("01".equals(banner.getBannerType())) {//商户详情
                    Intent intent = new Intent(getContext(), BusinessDetailActivit.class);
                    intent.putExtra("KEY_ID", banner.getContent());
                    startActivity(intent);
                } else if ("02".equals(banner.getBannerType())) {//优惠详情
                    Intent intent = new Intent(getContext(), PromotionDetailActivity.class);
                    intent.putExtra("KEY_ID", banner.getContent());
                    startActivity(intent);
                } else if ("03".equals(banner.getBannerType())) {//分享活动页面
                    ShareMediaItem shareMediaItem = new ShareMediaItem();
                    shareMediaItem.setUrl(banner.getShareActUrl());
                    shareMediaItem.setPicUrl(banner.getShareContImg());
                    shareMediaItem.setTitle(banner.getShareTitle());
                    // The share type string is passed through as written, with its trailing space.
                    shareMediaItem.setType("2 ");
                    shareMediaItem.setContent(banner.getShareContent());

                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", banner.getContent());
                    intent.putExtra("share", shareMediaItem);
                    startActivity(intent);
                } else if ("04".equals(banner.getBannerType())) {//切换标签页
                    // Posted sticky so a tab-switch subscriber registered later still gets the
                    // most recent event; "05" does the same with tab 2.
                    EventBus.getDefault().postSticky(new EventTab(1));
                } else if ("05".equals(banner.getBannerType())) {//切换标签页
                    EventBus.getDefault().postSticky(new EventTab(2));
                } else if ("06".equals(banner.getBannerType())) {//特惠宝
                    Intent intent = new Intent(getContext(), TeHuibaoActivity.class);
                    intent.putExtra("STR_JF", banner.getContent());
                    startActivity(intent);
                } else if ("07".equals(banner.getBannerType())) {//我的积分
                    Intent intent = new Intent(getContext(), MyPointsActivity.class);
                    // When logged out the prepared intent is handed to MainActivity.showLogin
                    // instead of being started directly; types "09" and "10" do the same.
                    if (Global.getInstance().isLogin()) {
                        startActivity(intent);
                    } else {
                        mainActivity.showLogin(intent);
                    }
                } else if ("08".equals(banner.getBannerType())) {//特惠宝
                    //跳转特惠宝卡页
                    Intent intent = new Intent(getContext(), THCardActivity.class);
                    startActivity(intent);
                } else if ("09".equals(banner.getBannerType())) {
                    //抽奖详情
                    Intent intent = new Intent(getContext(), PrizeDetailsActivity.class);
                    // Only the part before the first "|" is used as the id; content with no "|" is
                    // passed whole.
                    intent.putExtra("id", banner.getContent().split("\\|")[0]);
                    intent.putExtra("type", "抽奖详情");
                    if (Global.getInstance().isLogin()) {
                        startActivity(intent);
                    } else {
                        mainActivity.showLogin(intent);
                    }
                } else if ("10".equals(banner.getBannerType())) {
                    //兑换详情
                    Intent intent = new Intent(getContext(), PrizeDetailsActivity.class);
                    intent.putExtra("id", banner.getContent().split("\\|")[0]);
                    intent.putExtra("type", "兑换详情");
                    if (Global.getInstance().isLogin()) {
                        startActivity(intent);
                    } else {
                        mainActivity.showLogin(intent);
                    }
                }
            }
        });

        mAdAdapter = new AdAdapter(getActivity());
        mBannerActivitys.setAdapter(mAdAdapter);
        mBannerActivitys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MobclickAgent.onEvent(getContext(), "ActivityDetails");
                    Intent intent = new Intent(getContext(), PromotionDetailActivity.class);
                    intent.putExtra("KEY_DATA", mWonderActResp.getActList());
                    intent.putExtra("KEY_POSITION", mAdAdapter.getRealPosition(position));
                    startActivity(intent);
            }
        });
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // The fade distance is read once when the listener is created.
            int height = getResources().getDimensionPixelOffset(R.dimen.sxp_toolbar_alpha);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Toolbar background and divider fade in with scroll and are capped at 0.9 alpha.
                // Example: with a fade height of 200 px, scrollY 100 gives 0.5 and scrollY 300
                // gives 1.5, clamped to 0.9.
                float scale = (float) scrollY / height;
                if (scale > 0.9f) {
                    scale = 0.9f;
                }
                appBarBackground.setAlpha(scale);
                appBarLine.setAlpha(scale);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Taps that Utils.isFastClick flags are ignored before any branch runs.
        if (Utils.isFastClick()) return;

        if (view == butArea) {//选择地址
            MobclickAgent.onEvent(getContext(), "ChangeCity");
            Intent intent = new Intent(getContext(), SelectCityActivity.class);
            // Started for a result so onActivityResult can refresh the city label when the picker
            // returns.
            startActivityForResult(intent, Constants.REQUEST_SELECT_AREA);
        } else if (view == butPromotion) {//特惠活动更多
            MobclickAgent.onEvent(getContext(), "ActivityMore");
            Intent intent = new Intent(getContext(), PromotionListActivity.class);
            startActivity(intent);
        } else if (view == butSearch) {//搜索
            MobclickAgent.onEvent(getContext(), "Search");
            Intent intent = new Intent(getContext(), SearchActivity.class);
            startActivity(intent);
        } else if (view == butQuick.get(0) || view == butQuick.get(1) || view == butQuick.get(2) || view == butQuick.get(3)) {//选择类型
            MobclickAgent.onEvent(getContext(), "Category" + Utils.StringToNumber((String) view.getTag()).intValue());
            Intent intent = new Intent(getContext(), BusinessListActivity.class);
            intent.putExtra("KEY_TYPE", (String) view.getTag());
            startActivity(intent);
        } else if (view == butMoreNear1) {//推荐更多
            MobclickAgent.onEvent(getContext(), "DiscountListMore");
            Intent intent = new Intent(getContext(), BusinessListActivity.class);
            startActivity(intent);
        }else if (view == butMsg){
            MobclickAgent.onEvent(getContext(), "Message");
            Intent intent = new Intent(getContext(), MessageActivity.class);
            // Started for a result so returning from the message screen re-requests the list and
            // updates the unread icon.
            startActivityForResult(intent,Constants.RESULT_MSG);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REQUEST_SELECT_AREA) {
            // The label is refreshed whatever the result code was, since the picker may have
            // changed the stored city.
            butArea.setText(Global.getInstance().getCity());
            // When the chosen city differs from the located one, the full business list is opened
            // as if its More button had been tapped.
            if (!Global.getInstance().isSamleCity()) {
                onClick(butMoreNear1);//推荐更多
            }
        }else if (requestCode == Constants.RESULT_MSG) {
            reqMsg();
        } else {
            // Only request codes this fragment does not handle are passed to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void reqBanner() {
        BaseReq baseReq = new BaseReq("bannerCateg");
        // The banner and activity requests set both cache flags, unlike the nearby, first-open and
        // message requests.
        baseReq.setEnableCache(true);
        baseReq.setGetCahe(true);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    private void reqWonderAct() {
        BaseReq baseReq = new BaseReq("wonderAct");
        baseReq.setEnableCache(true);
        baseReq.setGetCahe(true);
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }

    /**
     * Public and not called within this class; its reply fills mNearBankResp and triggers
     * WHAT_CALL_NEARBANK.
     */
    public void reqNearBan() {
        BaseReq baseReq = new BaseReq("nearPrefMerchant", new NearPrefMerchantReqData());
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }

    private void reqOpen() {
        BaseReq baseReq = new BaseReq("firstOpen.do");
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }

    /**
     * Handles replies by their request key and always returns true; view work is handed to call()
     * through the posted ids.
     */
    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("bannerCateg".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mBannerCategResp = (BannerCategResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_BANNER);
                runCallFunctionInHandler(Constants.WHAT_CALL_QUICK_BUTTON);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        } else if ("wonderAct".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mWonderActResp = (WonderActResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_WONDERACT);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        } else if ("nearPrefMerchant".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mNearBankResp = (NearPrefMerchantResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_NEARBANK);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        } else if ("firstOpen.do".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                FirstOpenResp resp = (FirstOpenResp) responseBean;
                // The toast appears only when the added points parse to a value above zero.
                if (Utils.StringToNumber(resp.getAddJfVal()).floatValue() > 0) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_MSG, "每日登录 积分+" + ((FirstOpenResp) responseBean).getAddJfVal());
                }
            }
        }
        else if ("myNews.do".equals(responseBean.getKey())) {//消息返回
            if (responseBean.isSuccess()) {
                MyMessageResp resp = (MyMessageResp) responseBean;
                // The message list is unread if any message id has no true flag in DataKeeper; the
                // first such id posts MSG_Y and returns at once.
                if (resp.getMyNewsList() != null && !resp.getMyNewsList().isEmpty()) {
                    for (PushJrnList item : ((MyMessageResp) responseBean).getMyNewsList()) {
                        if (!DataKeeper.getBoolean(getContext(), item.getMsgId(), false)) {
                            runCallFunctionInHandler(Constants.WHAT_CALL_MSG_Y);
                            return true;
                        }
                    }
                }
            }
            // Reached when the list is empty, the reply failed or every message is marked read, so
            // a failed check also shows the plain icon.
            runCallFunctionInHandler(Constants.WHAT_CALL_MSG_N);
        }
        return true;
    }

    public void checkLocaltion() {
        // Prompts only when a located city is known and the stored-city check reports a
        // difference.
        if (!TextUtils.isEmpty(Global.getInstance().getLoaclCity()) && !Global.getInstance().isSamleCity()) {
            // The dialog cannot be cancelled and does not dismiss on its own, so each button
            // dismisses it explicitly.
            tempDialog = new AlertDialogWrapper.Builder(getContext())
                    .setMessage(String.format("您当前位置-%s，是否切换", Global.getInstance().getLoaclCity()))
                    .autoDismiss(false)
                    .setCancelable(false)
                    .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Switching replaces the stored city with the located one, saves it
                            // through syncCache, then updates the label.
                            Global.getInstance().chageDingwei();
                            Global.getInstance().syncCache(getContext());
                            butArea.setText(Global.getInstance().getLoaclCity());
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("不", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * 未读消息请求
     */
    private void reqMsg() {
        MyMessageReqData mReqData = new MyMessageReqData();
        // Only the first page of ten messages is fetched, so the unread check in onDone looks at
        // no more than those ten.
        mReqData.setPageNo("1");
        mReqData.setPageNum("10");
        BaseReq baseReq = new BaseReq("myNews.do", mReqData);
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }
}
