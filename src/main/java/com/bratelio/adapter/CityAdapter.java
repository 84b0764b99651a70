/*
 * Shows cities in an ExpandableListView grouped by tag: tags gives the group order and citysMap
 * maps each tag to its cities. Group rows are plain TextViews showing the tag, with "热" and "当"
 * expanded into full headings. Child rows are a white vertical LinearLayout holding the city name
 * and a 2-pixel divider. Both kinds of view are built in code and reused through convertView.
 * setTags and setCitysMap must both be called before the list asks for children.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.bean.vo.City2;

import java.util.ArrayList;
import java.util.Map;

public class CityAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private Map<String, ArrayList<City2>> citysMap;
    /**
     * Group headings in display order; each one is also a key into citysMap.
     */
    private ArrayList<String> tags;

    public CityAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // Null tags means no groups.
        return tags != null ? tags.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // With no map every group has zero children; with a map, a tag that has no entry also
        // gives zero.
        if (citysMap != null) {
            String tag = tags.get(groupPosition);
            ArrayList<City2> list = citysMap.get(tag);
            if (list != null)
                count = list.size();

        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tags.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String tag = tags.get(groupPosition);
        ArrayList<City2> list = citysMap.get(tag);
        return list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0, and hasStableIds returns false, so the list does not rely
        // on these ids.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A heading TextView is built and styled only when there is no view to reuse; a reused
        // view keeps its styling and only gets new text.
        if (convertView == null) {
            TextView tv = new TextView(context);
            tv.setTextColor(context.getResources().getColor(R.color.xsp_text3));
            int paddLeft = context.getResources().getDimensionPixelSize(R.dimen.sxp_margin_large);
            int paddtop = context.getResources().getDimensionPixelSize(R.dimen.sxp_margin_small);
            tv.setPadding(paddLeft, paddtop, 0, paddtop);
            tv.setTextSize(12f);
            convertView = tv;
        }
        String tag = (String) getGroup(groupPosition);
        // The single-character tags "热" and "当" become "热门城市" and "当前定位城市"; any other tag is shown
        // as it is.
        if (tag.equals("热")) {
            tag = "热门城市";
        } else if (tag.equals("当")) {
            tag = "当前定位城市";
        }
        ((TextView) convertView).setText(tag);
        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setBackgroundColor(Color.WHITE);
            layout.setOrientation(LinearLayout.VERTICAL);

            TextView tv = new TextView(context);
            tv.setTextColor(context.getResources().getColor(R.color.xsp_text2));
            tv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            int paddLeft = context.getResources().getDimensionPixelSize(R.dimen.sxp_margin_large);
            int paddtop = context.getResources().getDimensionPixelSize(R.dimen.sxp_margin_middle);
            tv.setPadding(paddLeft, paddtop, 0, paddtop);
            tv.setTextSize(15f);

            View view = new View(context);
            view.setBackgroundColor(context.getResources().getColor(R.color.xsp_line));
            // Full-width divider line, 2 pixels high, placed below the city name.
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    2));

            // The name TextView is stored as the layout's tag, so a reused row can reach it
            // without a lookup.
            layout.setTag(tv);
            layout.addView(tv);
            layout.addView(view);
            convertView = layout;
        }

        // The city comes from getChild, which is
        // citysMap.get(tags.get(groupPosition)).get(childPosition).
        City2 data = (City2) getChild(groupPosition, childPosition);
        ((TextView) convertView.getTag()).setText(data.getCityName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every city row is selectable, so the list's child click handling applies to all of them.
        return true;
    }

    public Map<String, ArrayList<City2>> getCity2sMap() {
        return citysMap;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setCitysMap(Map<String, ArrayList<City2>> citysMap) {
        this.citysMap = citysMap;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

}
