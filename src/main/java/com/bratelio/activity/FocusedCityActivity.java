/*
 * Lets the user choose a city to use in place of the located one: a header row shows the located
 * city, and the list below shows the cities passed in the intent. A choice saves a two-element
 * list with the located city first and the chosen city second. It sets bottomTabState true when
 * both are the same, sets isSelectCityChanged by comparing the choice with the selection in effect
 * on opening, and finishes. processLogic fills the list through callback4CityList, which needs
 * both cityLV and headerView already set. Leaving with back saves isSelectCityChanged as false.
 */
package com.bratelio.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.util.SpUtil;
import com.bratelio.vo.SimplyCityVo;

import java.util.ArrayList;

/**
 * 手动定位城市
 */
public class FocusedCityActivity extends BaseActivity {
    private ListView cityLV;
    private ImageView back;
    private View headerView;
    /**
     * Built on a click as [located city, chosen city] and saved whole; each click adds two entries
     * to the empty list and then finishes.
     */
    private ArrayList<String> localAndfocusedCity = new ArrayList<String>();
    private ArrayList<SimplyCityVo> simplyCityList;
    /**
     * The selection in effect when the screen opened: the located city if bottomTabState was true,
     * otherwise the second entry of the saved localAndfocusedCity list.
     */
    private String oldSelectCity;

    private DataCallback<ArrayList<SimplyCityVo>> callback4CityList = new DataCallback<ArrayList<SimplyCityVo>>() {
        @Override
        public void processData(ArrayList<SimplyCityVo> cityList, boolean ok) {
            simplyCityList = cityList;
            // The header is added before setAdapter, which ListView on older Android versions
            // requires.
            cityLV.addHeaderView(headerView);
            cityLV.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return simplyCityList.size();
                }

                @Override
                public Object getItem(int position) {
                    return simplyCityList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A fresh row view is inflated on every call; convertView is not reused.
                    View view = View.inflate(FocusedCityActivity.this, R.layout.focusedcity_items, null);
                    TextView cityItemTV = (TextView) view.findViewById(R.id.cityItemsTV);
                    cityItemTV.setText(simplyCityList.get(position).getCity());

                    return view;
                }
            });

            cityLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions include the header, so a tap on the header row is ignored here;
                    // the header's TextView has its own click listener.
                    if (position < cityLV.getHeaderViewsCount()) {
                        return;
                    }
                    // 为了使首选城市能够相应的改变，需要对bottomtab中的选择城市做相应的修改
                    localAndfocusedCity.add(city);

                    // Subtract the one header to get the data index; for example, position 3 reads
                    // simplyCityList.get(2).
                    localAndfocusedCity.add(simplyCityList.get(position-1).getCity());

                    // bottomTabState is true only when the chosen city equals the located one.
                    if (localAndfocusedCity.get(0).equals(localAndfocusedCity.get(1))) {
                        spUtil.saveSpcial(SpUtil.bottomTabState, true);
                    } else {
                        spUtil.saveSpcial(SpUtil.bottomTabState, false);
                    }

                    // isSelectCityChanged is false only when the choice repeats the selection in
                    // effect when the screen opened.
                    if (localAndfocusedCity.get(1).equals(oldSelectCity)) {
                        spUtil.saveSpcial(SpUtil.isSelectCityChanged, false);
                    } else {
                        spUtil.saveSpcial(SpUtil.isSelectCityChanged, true);
                    }

                    spUtil.save(SpUtil.localAndfocusedCity, localAndfocusedCity);

                    finish();
                }
            });
        }
    };

    @Override
    protected void loadViewLayout() {
        // The located city comes from the intent and fills the header row.
        city = getIntent().getStringExtra("city");
        simplyCityList = (ArrayList<SimplyCityVo>) getIntent().getSerializableExtra("simplyCityList");

        if (spUtil.getSpecialMessage(SpUtil.bottomTabState)) {
            oldSelectCity = city;
        } else {
            oldSelectCity = (String) spUtil.getMessage(SpUtil.localAndfocusedCity).get(1);
        }

        setContentView(R.layout.focusedcity);
        headerView = View.inflate(this, R.layout.focusedcity_item0, null);
        TextView cityItemTV = (TextView) headerView.findViewById(R.id.cityTV);
        cityItemTV.setText(city);

        // Choosing the located city saves it as both entries and always sets bottomTabState true.
        cityItemTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 为了使首选城市能够相应的改变，需要对bottomtab中的选择城市做相应的修改
                localAndfocusedCity.add(city);
                localAndfocusedCity.add(city);

                    if (city.equals(oldSelectCity)) {
                        spUtil.saveSpcial(SpUtil.isSelectCityChanged, false);
                    } else {
                        spUtil.saveSpcial(SpUtil.isSelectCityChanged, true);
                    }

                spUtil.saveSpcial(SpUtil.bottomTabState, true);
                spUtil.save(SpUtil.localAndfocusedCity, localAndfocusedCity);

                finish();
            }
        });
    }

    @Override
    protected void findViewById() {
        cityLV = (ListView) findViewById(R.id.cityLV);
        back = (ImageView) findViewById(R.id.back);
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Passes the list received in the intent straight to the callback, which adds the header
        // and builds the list view.
        callback4CityList.processData(simplyCityList, true);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Leaving without a choice records that the selected city did not change.
                spUtil.saveSpcial(SpUtil.isSelectCityChanged, false);
                finish();
                break;
        }
    }

    @Override
    protected Boolean isLoadBottomTab() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key behaves like the back button and returns false; other keys go to the
        // superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            spUtil.saveSpcial(SpUtil.isSelectCityChanged, false);
            finish();
        }
        else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
