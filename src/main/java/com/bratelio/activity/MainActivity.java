/*
 * Hosts the three-tab home screen: a pager of fragments switched by bottom tab buttons or posted
 * EventTab events, plus a personal panel inflated lazily from a view stub and shown over the
 * pages. Every tab change goes through chageFragment, which closes the panel, records the selected
 * index, moves the pager without animation, logs an analytics event and updates which tab button
 * is selected. The index field is shared by getFragment, state saving and the location flow.
 * Location is requested only while DiscountFragment is the current page; a usable fix is stored in
 * Global and sent to the server, and then the service is released.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.vallalor.common.widget.layout.CustomViewPager;
import com.bratelio.Application;
import com.bratelio.R;
import com.bratelio.adapter.MainPagerAdapter;
import com.bratelio.bean.req.LocationReqData;
import com.bratelio.bean.vo.EventTab;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.fragment.DiscountFragment;
import com.bratelio.fragment.PersonalFragment;
import com.bratelio.service.LocationService;
import com.bratelio.utils.Constants;
import com.bratelio.utils.DownLoadUtils;
import com.bratelio.widget.AlphaView;
import com.bratelio.widget.MenuTabButtonView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    // layout
    private MenuTabButtonView menuDiscount;
    private MenuTabButtonView menuWealth;
    private MenuTabButtonView menuBill;
    private CustomViewPager mViewPager;//内容容器
    private ViewStubCompat vsbPersonal;
    private View vPersonal;
    private AlphaView butMy;//点击个人中心按钮,左右箭头的显示
    private MainPagerAdapter mAdapter;

    /**
     * Non-null only while a location request is active; startPosition, the location callback and
     * onStop each release it by unregistering the listener, stopping it and setting it back to
     * null.
     */
    private LocationService locationService;
    public static final String KEY_INDEX = "KEY_INDEX";
    /**
     * Starts at -1 so the first chageFragment call, even for tab 0, passes the equality check and
     * runs its selection and location work.
     */
    private int index = -1;

    // other
    private PersonalFragment mPersonalFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_main);
        slideCloseEnable(false);
        // The starting tab comes from the launching intent's KEY_INDEX extra, defaulting to 0.
        chageFragment(getIntent().getIntExtra(KEY_INDEX, 0));
        checkVersion();
    }

    @Override
    public void findViews() {
        mViewPager = (CustomViewPager) findViewById(R.id.mViewPager);
        butMy = (AlphaView) findViewById(R.id.butMy);
        vsbPersonal = (ViewStubCompat) findViewById(R.id.vsbPersonal);
        View layoutBottom = findViewById(R.id.layoutBottom);
        menuDiscount = (MenuTabButtonView) layoutBottom.findViewById(R.id.menuDiscount);
        menuWealth = (MenuTabButtonView) layoutBottom.findViewById(R.id.menuWealth);
        menuBill = (MenuTabButtonView) layoutBottom.findViewById(R.id.menuBill);

    }

    @Override
    public void addAction() {
        // The fragment is the stub's inflate listener, so it is notified when the panel is first
        // inflated by showPersonalView or onPersonalView.
        mPersonalFragment = new PersonalFragment(this);
        vsbPersonal.setOnInflateListener(mPersonalFragment);
        butMy.setOnClickListener(this);
        menuDiscount.setOnClickListener(this);
        menuDiscount.setIsSelect(true);
        menuWealth.setOnClickListener(this);
        menuBill.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(this);
        mViewPager.setPagingEnabled(false);
        // A limit of 3 keeps the pages next to the current one retained rather than recreated when
        // tabs switch.
        mViewPager.setOffscreenPageLimit(3);
        mAdapter = new MainPagerAdapter(this);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        if (isVisibilityPersonal()) {
            // While the panel is open, back only hides it, and only when Utils.isFastClick(1200)
            // returns false; with the panel closed, back exits the whole application.
            if (!Utils.isFastClick(1200)) {
                mPersonalFragment.hide();
            }
        } else {
            Application.get().exit();
        }
    }


    @Override
    public BaseFragment getFragment() {
        // Returns the adapter's page for the current index; it relies on index having been set by
        // chageFragment or onPageSelected, since the initial -1 is not a page.
        return mAdapter.getItem(index);
    }

    @Override
    public void call(int id, Object... args) {


    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current tab so onRestoreInstanceState can reselect it after recreation.
        outState.putInt(KEY_INDEX, index);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onCreate has already selected the intent's tab; this reselects the saved one, and
        // chageFragment returns early if the two match.
        chageFragment(savedInstanceState.getInt(KEY_INDEX, 0));
    }

    public void hidePersonalView() {
        mPersonalFragment.hide();
    }

    public void closePersonalView() {
        mPersonalFragment.close();
    }

    public void showPersonalView() {
        if (vPersonal == null) {
            // The stub can inflate only once, so later calls reuse the stored view.
            vPersonal = vsbPersonal.inflate();
        }
        // Before showing, the panel fragment is resumed and reset to its default style.
        mPersonalFragment.onResume();
        mPersonalFragment.defaultStyle();
        mPersonalFragment.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isVisibilityPersonal()) {
            mPersonalFragment.onResume();
        }
        // Runs on resume when the service is not held, because onStop releases the location service.
        if (locationService == null) {
            startPosition();
        }
    }

    public void onPersonalView() {
        if (Utils.isFastClick(1200)) {
            return;
        }
        if (vPersonal == null) {
            vPersonal = vsbPersonal.inflate();
            // A freshly inflated panel is set GONE so the visibility check below reads it as
            // hidden and takes the show path.
            vPersonal.setVisibility(View.GONE);
        }
        if (isVisibilityPersonal()) {
            hidePersonalView();
        } else {
            MobclickAgent.onEvent(this, "MyView");
            showPersonalView();
        }

    }

    public void setButMyangle(float angle) {
        // The angle is in degrees and rotates the personal button.
        butMy.setRotation(angle);
    }


    public boolean isVisibilityPersonal() {
        // False until the stub has been inflated, and false whenever the panel is GONE or
        // INVISIBLE.
        return vPersonal != null && vPersonal.getVisibility() == View.VISIBLE;
    }

    public void showLogin(Intent nextIntent) {
        mPersonalFragment.showLogin(nextIntent);
    }

    @Override
    public void onClick(View view) {
        // The personal button toggles the panel; the three tab buttons map to pages 0, 1 and 2.
        if (view == butMy) {
            onPersonalView();
        } else if (view == menuDiscount) {
            chageFragment(0);
        } else if (view == menuWealth) {
            chageFragment(1);
        } else if (view == menuBill) {
            chageFragment(2);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventTab event) {
        // Runs on the main thread because chageFragment changes views; MessageActivity posts
        // EventTab(2) to reach the third tab.
        chageFragment(event.getTab());
    }


    private void chageFragment(int now) {
        // The panel is closed on every call, even when the requested tab is already selected.
        if (isVisibilityPersonal()) {
            closePersonalView();
        }
        // Reselecting the current tab stops here, so analytics and location are not repeated.
        if (index == now) return;
        index = now;
        // index is assigned before the pager moves, so getFragment already returns the new page;
        // false skips the scroll animation.
        mViewPager.setCurrentItem(index, false);
        if (now == 0) {
            // Only tab 0 starts location; because startPosition toggles, a call while a request is
            // running stops it and asks the fragment to reload nearby data instead.
            startPosition();
            MobclickAgent.onEvent(this, "Preferential");
            menuDiscount.setIsSelect(true);
            menuWealth.setIsSelect(false);
            menuBill.setIsSelect(false);
        } else if (now == 1) {
            MobclickAgent.onEvent(this, "Fortune");
            menuDiscount.setIsSelect(false);
            menuWealth.setIsSelect(true);
            menuBill.setIsSelect(false);
        } else {
            MobclickAgent.onEvent(this, "AccountBill");
            menuDiscount.setIsSelect(false);
            menuWealth.setIsSelect(false);
            menuBill.setIsSelect(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for Constants.RESULT_IDENTITY go only to the panel fragment and skip the base
        // handling.
        if (requestCode == Constants.RESULT_IDENTITY) {
            mPersonalFragment.onActivityResult(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void checkVersion() {
        // 版本
        DownLoadUtils mDownLoadUtils = new DownLoadUtils(this);
        // Automatic mode runs the update check at startup without a user request.
        mDownLoadUtils.setIsAuto(true);
        mDownLoadUtils.checkUpdate();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps index in step with the pager and forwards the selection to the adapter.
        index = position;
        mAdapter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //开启定位
    public void startPosition() {
        // Acts only while DiscountFragment is current. With no active request it starts one using
        // the default option; with one active it asks the fragment to reload nearby data and
        // releases the service, so successive calls alternate between start and stop.
        if (getFragment() instanceof DiscountFragment) {
            if (locationService == null) {
                locationService = ((Application) getApplication()).locationService;
                locationService.registerListener(mBDListener);
                locationService.setLocationOption(locationService.getDefaultLocationClientOption());
                locationService.start();
            } else {
                ((DiscountFragment) getFragment()).reqNearBan();
                locationService.unregisterListener(mBDListener);
                locationService.stop();
                locationService = null;
            }
        }
    }

    //定位数据
    private BDLocationListener mBDListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Any fix is accepted unless it is null or has one of these failure types.
            // Otherwise only the fragment's refresh indicator is stopped, and the service keeps
            // running.
            if (location != null && location.getLocType() != BDLocation.TypeServerError &&
                    location.getLocType() != BDLocation.TypeCriteriaException &&
                    location.getLocType() != BDLocation.TypeNetWorkException &&
                    location.getLocType() != BDLocation.TypeOffLineLocationFail) {
                // A destroyed fragment only triggers a toast; the fix is still stored and sent
                // below.
                if (getFragment().isDestroy()) {
                    showToastText("程序被后台销毁，请重新启动");
                }
                // City, coordinates and an address joined from city, district and street are
                // stored in Global and then cached with syncCache before the location.do request
                // is queued.
                Global.getInstance().setLoaclCity(location.getCity());
                Global.getInstance().setLocation(location.getLatitude(), location.getLongitude());
                Global.getInstance().setAddress(location.getAddress().city
                        + location.getAddress().district + location.getAddress().street);
                Global.getInstance().syncCache(MainActivity.this);
                BaseReq baseReq = new BaseReq("location.do", new LocationReqData());
                ProcessManager.getInstance().addProcess(MainActivity.this, baseReq);
                // One fix is enough: the listener and service are released at once, and the null
                // field lets onResume start a new request later.
                locationService.unregisterListener(mBDListener);
                locationService.stop();
                locationService = null;
                // The fragment reloads nearby data only if it is still the current page when the
                // fix arrives.
                if (getFragment() instanceof DiscountFragment) {
                    ((DiscountFragment) getFragment()).reqNearBan();
                }
            } else {
                if (getFragment() instanceof DiscountFragment) {
                    ((DiscountFragment) getFragment()).stopRefreshing();
                }
            }

        }
    };


    @Override
    protected void onStop() {
        super.onStop();
        // Releasing here stops updates while the activity is not visible; onResume starts again
        // because the field is null.
        if (locationService != null) {
            locationService.unregisterListener(mBDListener);
            locationService.stop();
            locationService = null;
        }
    }


}
