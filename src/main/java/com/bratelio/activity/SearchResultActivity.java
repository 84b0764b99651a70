/*
 * Shows the results of a merchant search: the request carried by the launching intent is sent to
 * the server, and the returned merchants are listed with their first offer, offer count, tag icons
 * and lazily loaded images. loadViewLayout reads the request, findViewById then needs it for the
 * title, and processLogic sends it with callback as the handler. callback replaces
 * searchCouponList, installs a fresh adapter and scroll listener, then runs that listener once by
 * hand so the first rows get images before any scroll. Rows and image loads meet only through the
 * position tag on each row's image view. The back and search controls finish with result codes 0
 * and 1.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratelio.R;
import com.bratelio.parser.SimplyCouponParser;
import com.bratelio.ui.ListView4SerachRefreshImageLoad;
import com.bratelio.util.BitmapCache;
import com.bratelio.util.ImageService;
import com.bratelio.vo.RequestVo;
import com.bratelio.vo.SearchCouponVo;
import com.bratelio.vo.SearchRequestVo;
import com.bratelio.vo.SpecialOfferDatilsVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索结果页面
 */
public class SearchResultActivity extends BaseActivity {
    private TextView searchTV;
    private ImageView backIV;
    private TextView mapTV;

    /**
     * Read from the launching intent's "searchRequestVo" extra in loadViewLayout; a null type
     * becomes "search", and its toString() is the request body.
     */
    private SearchRequestVo searchRequestVo;
    private ListView4SerachRefreshImageLoad discountLV;
    private Intent intent;

    /**
     * Stays null until the first response arrives, so the map click checks for null as well as
     * empty; the adapter, the image loader and the item click all index into this list.
     */
    private ArrayList<SearchCouponVo> searchCouponList;

    private BaseAdapter adapter;

    /**
     * Receives the parsed response to processLogic's request; each call rebuilds the adapter and
     * scroll listener around the new list.
     */
    private DataCallback<ArrayList<SearchCouponVo>> callback = new DataCallback<ArrayList<SearchCouponVo>>() {
        // One shared cache keyed by image URL, read before any download and filled by each
        // successful one.
        BitmapCache bitmapCache = BitmapCache.getInstance();

        @Override
        public void processData(ArrayList<SearchCouponVo> data, boolean reached) {
            // Each response replaces the whole list. An empty result shows a toast but still
            // installs an adapter, so the list ends up empty.
            // A failed request (null) shows as an empty result.
            searchCouponList = data != null ? data : new ArrayList<SearchCouponVo>();
            //判断有没有.返回了值
            if (searchCouponList.size() == 0) {
                Toast.makeText(SearchResultActivity.this, getString(R.string.main_no_result), Toast.LENGTH_SHORT).show();
            }


            // A new adapter on every response; it reads searchCouponList at call time, so it shows
            // whatever list the last response left.
            discountLV.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return searchCouponList.size();
                }

                @Override
                public Object getItem(int position) {
                    return searchCouponList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    //商家下的优惠竟然信息为空.那就拿上一个商家的优惠信息
                    if (searchCouponList.get(position).getSpecialOfferDatils().size() == 0) {
                        // An entry with no offers takes the previous entry's offers, and keeps its
                        // own merchant. The map and detail screens later receive it so.
                        searchCouponList.get(position).setSpecialOfferDatils(searchCouponList.get(position - 1).getSpecialOfferDatils());
                    }
                    View item = null;
                    ViewHolder holder = null;

                    if (convertView == null) {

                        item = View.inflate(SearchResultActivity.this, R.layout.discount__items, null);
                        holder = new ViewHolder();
                        holder.merchantName = (TextView) item.findViewById(R.id.merchantName);
                        holder.specialOfferTitle = (TextView) item.findViewById(R.id.specialOfferTitle);
                        holder.specialOfferNum = (TextView) item.findViewById(R.id.specialOfferNum);
                        holder.orgName = (TextView) item.findViewById(R.id.orgName);
                        holder.categoryOne = (TextView) item.findViewById(R.id.categoryOne);
                        holder.distance = (TextView) item.findViewById(R.id.distance);
                        holder.tagImage0 = (ImageView) item.findViewById(R.id.tagImage0);
                        holder.tagImage1 = (ImageView) item.findViewById(R.id.tagImage1);
                        holder.tagImage2 = (ImageView) item.findViewById(R.id.tagImage2);
                        holder.tagImage3 = (ImageView) item.findViewById(R.id.tagImage3);

                        //默认图片
                        ImageView discountIV = (ImageView) item.findViewById(R.id.discountImage);
                        // Reset to the placeholder on every bind so a recycled row does not keep
                        // the previous row's bitmap until the scroll listener loads the right one.
                        discountIV.setImageResource(R.drawable.defaultimage_lv);
                        // The image view's tag holds the adapter position; the scroll listener
                        // finds this view with findViewWithTag(i), so binding and loading meet
                        // only through this number.
                        discountIV.setTag(position);
                        // The row view's own tag holds the holder, kept apart from the image
                        // view's position tag.
                        item.setTag(holder);

                    } else {
                        item = convertView;
                        //默认图片
                        ImageView discountIV = (ImageView) item.findViewById(R.id.discountImage);
                        discountIV.setImageResource(R.drawable.defaultimage_lv);
                        discountIV.setTag(position);
                        holder = (ViewHolder) item.getTag();

                    }
                    holder.merchantName.setText(searchCouponList.get(position).getMerchantName());
                    // Title and organisation come from the first offer, so each entry needs at
                    // least one offer by this point.
                    holder.specialOfferTitle.setText(searchCouponList.get(position).getSpecialOfferDatils().get(0).getSpecTitle());
                    // The count shows only when it is not exactly one: three offers give "(3)", a
                    // single offer shows nothing.
                    if (searchCouponList.get(position).getSpecialOfferDatils().size() != 1) {
                        holder.specialOfferNum.setText("(" + searchCouponList.get(position).getSpecialOfferDatils().size() + ")");
                    } else {
                        holder.specialOfferNum.setText("");
                    }
                    holder.orgName.setText(searchCouponList.get(position).getSpecialOfferDatils().get(0).getOrgName());
                    holder.categoryOne.setText(searchCouponList.get(position).getCategoryOne());
                    holder.distance.setText(searchCouponList.get(position).getDistance());
                    //显示优惠标签
                    String tag = searchCouponList.get(position).getSpecialOfferDatils().get(0).getRecommendTag();
                    // i counts tag slots already filled. Each mark found in the tag, checked in
                    // the fixed order 秒, 特, 荐, 券, takes the next free slot; a tag holding only 特
                    // and 券 puts 特 in tagImage0 and 券 in tagImage1.
                    int i = 0;
                    // All four slots are hidden first because a recycled row may still show its
                    // previous entry's icons.
                    holder.tagImage0.setVisibility(View.GONE);
                    holder.tagImage1.setVisibility(View.GONE);
                    holder.tagImage2.setVisibility(View.GONE);
                    holder.tagImage3.setVisibility(View.GONE);
                    if (tag.contains("秒")) {
                        holder.tagImage0.setVisibility(View.VISIBLE);
                        holder.tagImage0.setImageResource(R.drawable.miao);
                        i++;
                    }

                    if (tag.contains("特")) {
                        // A mark can only be as late as its place in the order, so 特 needs cases 0
                        // and 1 only and 券 reaches up to slot 3.
                        switch (i) {
                            case 0:
                                holder.tagImage0.setVisibility(View.VISIBLE);
                                holder.tagImage0.setImageResource(R.drawable.te);
                                break;
                            case 1:
                                holder.tagImage1.setVisibility(View.VISIBLE);
                                holder.tagImage1.setImageResource(R.drawable.te);
                                break;
                            default:
                                break;
                        }
                        i++;
                    }
                    if (tag.contains("荐")) {
                        switch (i) {
                            case 0:
                                holder.tagImage0.setVisibility(View.VISIBLE);
                                holder.tagImage0.setImageResource(R.drawable.jian);
                                break;
                            case 1:
                                holder.tagImage1.setVisibility(View.VISIBLE);
                                holder.tagImage1.setImageResource(R.drawable.jian);
                                break;
                            case 2:
                                holder.tagImage2.setVisibility(View.VISIBLE);
                                holder.tagImage2.setImageResource(R.drawable.jian);
                                break;
                            default:
                                break;
                        }
                        i++;
                    }
                    if (tag.contains("券")) {
                        switch (i) {
                            case 0:
                                holder.tagImage0.setVisibility(View.VISIBLE);
                                holder.tagImage0.setImageResource(R.drawable.quan);
                                break;
                            case 1:
                                holder.tagImage1.setVisibility(View.VISIBLE);
                                holder.tagImage1.setImageResource(R.drawable.quan);
                                break;
                            case 2:
                                holder.tagImage2.setVisibility(View.VISIBLE);
                                holder.tagImage2.setImageResource(R.drawable.quan);
                                break;
                            case 3:
                                holder.tagImage3.setVisibility(View.VISIBLE);
                                holder.tagImage3.setImageResource(R.drawable.quan);
                                break;
                            default:
                                break;
                        }


                        i++;
                    }
                    return item;
                }
            });
            // Loads merchant images for rows on screen when scrolling flings or settles, not on
            // every scroll frame.
            AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
                // Last values reported by onScroll, as list positions that count the header row at
                // 0.
                private int firstVisibleItem;
                private int visibleItemCount;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                    // view 为 null 时表示首次手动调用，加载前几项的图片
                    if ((scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_IDLE) ||view==null) {
                        if (view == null) {
                            // Treats the screen as starting at list position 1 with 12 rows
                            // showing, so indices 0 to 11 load first.
                            firstVisibleItem = 1;
                            visibleItemCount = 12;
                        }
                        // List positions include the header, so adapter index is position minus
                        // one: with firstVisibleItem 5 and 6 visible rows, indices 4 to 9 are
                        // handled. The size check below drops indices past the end of the list.
                        for (int i = Math.max(firstVisibleItem - 1, 0); i < firstVisibleItem + visibleItemCount - 1; i++) {
                            if (searchCouponList.size() > i) {
                                if (!TextUtils.isEmpty(searchCouponList.get(i).getMerchantImg())) {
                                    // Cache hit: the bitmap goes straight to the image whose tag
                                    // is this index, if such a row is laid out now.
                                    Bitmap bt = bitmapCache.getBitmap(searchCouponList.get(i).getMerchantImg());
                                    if (bt != null) {
                                        if (discountLV.findViewWithTag(i) != null) {
                                            ImageView iv = (ImageView) discountLV.findViewWithTag(i);
                                            iv.setImageBitmap(bt);
                                        }

                                    } else {
                                        // Cache miss: download off the main thread, store the
                                        // bitmap under its URL, then set it on the main thread.
                                        AsyncTask<String, java.lang.Object, Bitmap> task = new AsyncTask<String, java.lang.Object, Bitmap>() {
                                            int index;

                                            @Override
                                            protected void onPostExecute(Bitmap result) {
                                                super.onPostExecute(result);
                                                // Looked up again by index after the download, so a
                                                // row that left the screen or now carries another
                                                // position is not touched; a failed download leaves
                                                // the placeholder.
                                                if (discountLV.findViewWithTag(index) != null && result != null) {
                                                    ImageView iv = (ImageView) discountLV.findViewWithTag(index);
                                                    iv.setImageBitmap(result);
                                                }
                                            }

                                            @Override
                                            protected Bitmap doInBackground(String... params) {
                                                // The index travels as a string in the second
                                                // parameter and is parsed back here.
                                                index = Integer.parseInt(params[1]);
                                                ImageService imageService = new ImageService();
                                                Bitmap bt = null;
                                                try {
                                                    bt = imageService.getBitmap(params[0]);
                                                } catch (Exception e) {
                                                    // Download errors are only logged and give null,
                                                    // which is neither cached nor shown.
                                                    e.printStackTrace();
                                                }
                                                if (bt != null) {
                                                    bitmapCache.addCacheBitmap(bt, searchCouponList.get(index).getMerchantImg());
                                                }
                                                return bt;
                                            }
                                        };
                                        task.execute(searchCouponList.get(i).getMerchantImg(), i + "");
                                    }
                                } else {
                                    // No image URL: the row gets the placeholder drawable's
                                    // bitmap.
                                    Bitmap bt = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.defaultimage_lv)).getBitmap();
                                    if (discountLV.findViewWithTag(i) != null) {
                                        ImageView iv = (ImageView) discountLV.findViewWithTag(i);
                                        iv.setImageBitmap(bt);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Also hands the first visible position to the list view's firstItemIndex
                    // field.
                    discountLV.firstItemIndex = firstVisibleItem;
                    this.firstVisibleItem = firstVisibleItem;
                    this.visibleItemCount = visibleItemCount;

                }

            };
            discountLV.setOnScrollListener(onScrollListener);
            // Run once by hand so the first screen of rows gets images without waiting for a
            // scroll.
            onScrollListener.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        }
    };


    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.mapTV:
                // Nothing to map before a response arrives or after an empty one.
                if (searchCouponList == null || searchCouponList.size() == 0) {
                    Toast.makeText(this, getString(R.string.main_no_result), Toast.LENGTH_SHORT).show();
                    break;
                }
                intent = new Intent(this, MapActivity.class);
                // Request code 1 is what onActivityResult checks for when the map returns.
                intent.putExtra("startMethod", 2);
                intent.putExtra("searchCouponList", searchCouponList);
                startActivityForResult(intent, 1);
                break;
            case R.id.backIV:
                Intent backIntent = new Intent(SearchResultActivity.this, SearchActivity.class);
                // Result code 0 for the back icon, 1 for the search field below; these intents
                // only carry the result back and do not start SearchActivity.
                setResult(0, backIntent);
                finish();
                break;
            case R.id.searchTV:
                Intent searchIntent = new Intent(SearchResultActivity.this, SearchActivity.class);
                setResult(1, searchIntent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key ends the screen with the same result code 0 as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent backIntent = new Intent(SearchResultActivity.this, SearchActivity.class);
            setResult(0, backIntent);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the map returns with result code 1, this screen also closes with code 0, so both
        // screens leave together.
        if (requestCode == 1 && resultCode == 1) {

            Intent backIntent = new Intent(SearchResultActivity.this, SearchActivity.class);
            setResult(0, backIntent);
            finish();
        }


    }

    @Override
    protected void findViewById() {

        discountLV = (ListView4SerachRefreshImageLoad) this.findViewById(R.id.discountLV);
        backIV = (ImageView) this.findViewById(R.id.backIV);
        searchTV = (TextView) this.findViewById(R.id.searchTV);
        // Needs searchRequestVo, so loadViewLayout must already have run.
        searchTV.setText(searchRequestVo.getName());
        mapTV = (TextView) this.findViewById(R.id.mapTV);

    }

    @Override
    protected void loadViewLayout() {
        // The launching intent must carry this extra, since the type check below calls a method on
        // it.
        searchRequestVo = (SearchRequestVo) getIntent().getSerializableExtra("searchRequestVo");
        if (searchRequestVo.getType() == null) {
            searchRequestVo.setType("search");
        }

        setContentView(R.layout.searchresult);
    }

    @Override
    protected void processLogic() {
        // Builds the merchant search request: the search object's text as the single
        // "requestParameter" entry, parsed by SimplyCouponParser, with callback receiving the
        // resulting list.
        RequestVo vo = new RequestVo();
        vo.requestUrl = R.string.merchantDetails;
        vo.context = context;
        vo.requestDataMap = new HashMap<>();
        vo.requestDataMap.put("requestParameter", getRequestParameter());
        vo.jsonParser = new SimplyCouponParser();
        getDataFromServer(vo, callback);

    }


    /**
     * 获取请求参数
     *
     * @return json请求参数
     */
    private String getRequestParameter() {
        // The JSON body is exactly what SearchRequestVo.toString() produces.
        return searchRequestVo.toString();
    }

    @Override
    protected void setListener() {
        //listview的Item设置监听器
        discountLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchResultActivity.this, CouponDetailActivity.class);
                // The detail screen receives the clicked row's entry, cast to Serializable; the
                // list's pull header is position 0.
                intent.putExtra("simplyCoupon", (Serializable) searchCouponList.get(position - 1));
                startActivity(intent);
            }
        });
        //地图
        mapTV.setOnClickListener(this);
        // All three controls go to onClickEvent, which tells them apart by view id.
        searchTV.setOnClickListener(this);
        backIV.setOnClickListener(this);
    }

    @Override
    protected Boolean isLoadBottomTab() {
        return false;
    }

    /**
     * Holds one row's views so reused rows skip the findViewById lookups; getView stores it as the
     * row view's tag.
     */
    public static class ViewHolder {
        //商家名
        protected TextView merchantName;
        //优惠标题
        protected TextView specialOfferTitle;
        //更多优惠
        protected TextView specialOfferNum;
        //所属商业组织
        protected TextView orgName;
        //商家类型
        protected TextView categoryOne;
        //距离
        protected TextView distance;
        //标签图片
        protected ImageView tagImage0;
        /**
         * The four tag slots are filled left to right by getView and stay hidden when unused.
         */
        protected ImageView tagImage1;
        protected ImageView tagImage2;
        protected ImageView tagImage3;
    }
}
