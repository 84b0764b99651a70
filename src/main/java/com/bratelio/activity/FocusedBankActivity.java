/*
 * Lets the user pick which banks to follow from the full bank list stored through spUtil, with
 * names and codes kept in parallel lists that share indices. loadViewLayout loads the lists and
 * takes a snapshot of the followed names. findViewById builds an adapter that draws either a
 * checkbox row or an empty row for each bank, and clicks only edit the in-memory followed lists.
 * The back button and the hardware back key share one exit: they refuse to leave with nothing
 * followed, save the lists only when the followed set differs from the snapshot, save the display
 * mode, and report result code 1 or 0.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratelio.R;
import com.bratelio.util.SpUtil;

import java.util.ArrayList;

public class FocusedBankActivity extends BaseActivity {
    /**
     * Every bank's name; index i here and in orgCodeList describe the same bank, and adapter
     * positions are these same indices.
     */
    private ArrayList<String> orgNameList;
    private ArrayList<String> orgCodeList;
    /**
     * Banks currently followed, edited in memory as the user clicks; changeSharedPreference adds
     * and removes names and codes together.
     */
    private ArrayList<String> focusedOrgNameList;
    private ArrayList<String> focusedOrgCodeList;
    /**
     * Copy of the followed names taken when the screen opens, compared with focusedOrgNameList on
     * exit to decide whether anything changed.
     */
    private ArrayList<String> oldFocusedOrgNameList;
    private ListView bankChooseLV;
    private BaseAdapter adapter;
    private ImageView back, allSelectIV, allResetIV;
    private TextView showAllTV, showSelectTV;
    /**
     * True shows every bank; false shows only followed banks plus the positions kept in
     * itemFromOn2Off. Saved on every exit.
     */
    private boolean fbStyle;
    // 取消关注后仍保持显示的项
    private ArrayList<Integer> itemFromOn2Off = new ArrayList<Integer>();
    private boolean isFirst4BankChoose;
    /**
     * Positions whose row currently draws a checkbox; the select-all and reset-all buttons act
     * only on these.
     */
    private ArrayList<Integer> itemOfVisible = new ArrayList<Integer>();
    /**
     * 0 pairs the result intent with MainActivity and 1 with MapActivity; -1 when the extra is
     * absent.
     */
    private int startMethod;

    @Override
    protected void loadViewLayout() {
        startMethod = getIntent().getIntExtra("startMethod", -1);
        setContentView(R.layout.setfocusedbank);
        orgNameList = (ArrayList<String>) spUtil.getMessage(SpUtil.orgNameList);
        orgCodeList = (ArrayList<String>) spUtil.getMessage(SpUtil.orgCodeList);

        isFirst4BankChoose = spUtil.getSpecialMessage(SpUtil.isFirst4BankChoose);

        // On first use every bank starts followed; here the followed lists are the same list
        // objects as the full lists, not copies.
        if (isFirst4BankChoose) {
            // 首次选择时默认关注全部银行
            spUtil.initFocusedBankList();
            focusedOrgCodeList = orgCodeList;
            focusedOrgNameList = orgNameList;
        } else {
            focusedOrgCodeList = (ArrayList<String>) spUtil.getMessage(SpUtil.focusedOrgCodeList);
            focusedOrgNameList = (ArrayList<String>) spUtil.getMessage(SpUtil.focusedOrgNameList);
        }

        // Element-by-element copy so later edits to the followed list leave the snapshot as it
        // was.
        oldFocusedOrgNameList = new ArrayList<String>();
        for (int i = 0; i < focusedOrgNameList.size(); i++) {
            oldFocusedOrgNameList.add(focusedOrgNameList.get(i));
        }

        fbStyle = spUtil.getSpecialMessage(SpUtil.fbStyle);

        // In show-all mode every position starts visible, because getView only adds positions as
        // it draws their rows.
        if (fbStyle) {
            // 将全部项目加入显示列表中
            for (int i = 0; i < orgNameList.size(); i++) {
                itemOfVisible.add(i);
            }
        }

    }

    @Override
    protected void findViewById() {
        bankChooseLV = (ListView) findViewById(R.id.bankChooseLV);
        back = (ImageView) findViewById(R.id.back);
        // Covers all banks; rows that should be hidden are inflated from an empty layout rather
        // than left out, so positions always equal indices into orgNameList. A new view is
        // inflated on every call and convertView is not reused.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return orgNameList.size();
            }

            @Override
            public Object getItem(int position) {
                return orgNameList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view;
                TextView bank;
                CheckBox focusedCB;

                Boolean isFocused = focusedOrgNameList.contains(orgNameList.get(position));

                // A row gets a checkbox when the bank is followed, when all banks are shown, or
                // when it was unfollowed during this session in followed-only mode, so an
                // unchecked row does not vanish as soon as it is tapped.
                if (isFocused || fbStyle || itemFromOn2Off.contains(position)) {
                    view = View.inflate(FocusedBankActivity.this, R.layout.focusedbank_items, null);
                    bank = (TextView) view.findViewById(R.id.bank);
                    bank.setText(orgNameList.get(position));
                    focusedCB = (CheckBox) view.findViewById(R.id.focusedCB);

                    if (isFocused) {
                        focusedCB.setChecked(true);
                    } else {
                        focusedCB.setChecked(false);
                    }

                    // Record that this position now has a checkbox so the bulk buttons include it.
                    if (!itemOfVisible.contains(position)) {
                        itemOfVisible.add(position);
                    }

                    // The position tag lets onClickEvent find this checkbox later with
                    // findViewWithTag.
                    focusedCB.setTag(position);
                } else {
                    view = View.inflate(FocusedBankActivity.this, R.layout.empty, null);
                    if (itemOfVisible.contains(position)) {
                        // itemOfVisible holds Integers, so remove(position) would remove by index;
                        // lastIndexOf first turns the value into its index. For example, with [0,
                        // 4, 7], hiding position 7 removes index 2.
                        itemOfVisible.remove(itemOfVisible.lastIndexOf(position));
                    }
                }

                return view;
            }
        };
        bankChooseLV.setAdapter(adapter);
        bankChooseLV.setDivider(null);

        showAllTV = (TextView) findViewById(R.id.showAllTV);
        showSelectTV = (TextView) findViewById(R.id.showSelectTV);
        allSelectIV = (ImageView) findViewById(R.id.allSelectIV);
        allResetIV = (ImageView) findViewById(R.id.allResetIV);

        if (fbStyle) {
            showAllTV.setBackgroundResource(R.drawable.showall2);
            showSelectTV.setBackgroundResource(R.drawable.setfocused1);
        } else {
            showAllTV.setBackgroundResource(R.drawable.showall1);
            showSelectTV.setBackgroundResource(R.drawable.setfocused2);
        }
    }

    @Override
    protected void setListener() {
        bankChooseLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Toggles membership by name: an unfollowed bank becomes followed and a
                    // followed one is unfollowed. The adapter is not refreshed, so only the tapped
                    // checkbox changes on screen.
                    if (!focusedOrgNameList.contains(orgNameList.get(position))) {
                        ((CheckBox) view.findViewById(R.id.focusedCB)).setChecked(true);
                        changeSharedPreference(position, true);
                    } else {
                        // Remember the position so a later redraw in followed-only mode still
                        // shows the row, unchecked.
                        if (!itemFromOn2Off.contains(position)) {
                            // 取消关注后该项仍保持显示
                            itemFromOn2Off.add(position);
                        }
                        ((CheckBox) view.findViewById(R.id.focusedCB)).setChecked(false);
                        changeSharedPreference(position, false);
                    }
            }
        });

        showAllTV.setOnClickListener(this);
        showSelectTV.setOnClickListener(this);
        allSelectIV.setOnClickListener(this);
        allResetIV.setOnClickListener(this);
        back.setOnClickListener(this);

        // On the very first visit this instance launches a fresh copy of itself and at once
        // finishes with result 1. The copy gets startMethod plus 2, so 0 becomes 2 and 1 becomes
        // 3. The exit switch matches neither value, so that copy sets no result of its own.
        if (isFirst4BankChoose) {
            Intent intent = new Intent(this, FocusedBankActivity.class);
            intent.putExtra("startMethod", startMethod+2);
            startActivity(intent);

            // A startMethod of 0 pairs the result with MainActivity; any other value, including
            // -1, pairs it with MapActivity.
            if (startMethod == 0) {
                intent = new Intent(this, MainActivity.class) ;
                setResult(1,intent);
            } else {
                intent = new Intent(this, MapActivity.class) ;
                setResult(1,intent);
            }
            finish();
        }
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.showAllTV:
                // Switching to show-all makes every position visible and clears itemFromOn2Off,
                // which only matters in followed-only mode; notifyDataSetChanged then redraws
                // every row with a checkbox.
                if (!fbStyle) {
                    showAllTV.setBackgroundResource(R.drawable.showall2);
                    showSelectTV.setBackgroundResource(R.drawable.setfocused1);
                    itemFromOn2Off.clear();
                    for (int i = 0; i < orgNameList.size(); i++) {
                        if (!itemOfVisible.contains(i)) {
                            itemOfVisible.add(i);
                        }
                    }
                    fbStyle = true;
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.showSelectTV:
                // Switching to followed-only clears itemFromOn2Off so the redraw hides unfollowed
                // banks; getView drops each hidden position from itemOfVisible as it draws it.
                if (fbStyle) {
                    showAllTV.setBackgroundResource(R.drawable.showall1);
                    showSelectTV.setBackgroundResource(R.drawable.setfocused2);
                    itemFromOn2Off.clear();
                    fbStyle = false;
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.allSelectIV:
                // Select-all follows every position that has a checkbox; the kept-unfollowed
                // positions are cleared because they are now followed.
                itemFromOn2Off.clear();
                for (int i = 0; i < orgNameList.size(); i++) {
                    if (itemOfVisible.contains(i)) {
                        // findViewWithTag returns null for rows not currently laid out, so
                        // off-screen rows change only in the lists and take their state from
                        // getView when scrolled into view.
                        CheckBox focusedCB = (CheckBox) bankChooseLV.findViewWithTag(i);

                        // 如果刚好这个复选框在屏幕中是可见的， 将其置为true
                        if(focusedCB != null) {
                            focusedCB.setChecked(true);
                        }

                        changeSharedPreference(i, true);
                    }
                }
                break;
            case R.id.allResetIV:
                // Reset-all unfollows every visible position and adds each to itemFromOn2Off, so
                // the rows stay shown unchecked instead of disappearing in followed-only mode.
                for (int i = 0; i < orgNameList.size(); i++) {
                    if (itemOfVisible.contains(i)) {
                        CheckBox focusedCB = (CheckBox) bankChooseLV.findViewWithTag(i);
                        // 如果刚好这个复选框在屏幕中是可见的， 将其置为false
                        if(focusedCB != null) {
                            focusedCB.setChecked(false);
                        }

                        if (!itemFromOn2Off.contains(i)) {
                            itemFromOn2Off.add(i);
                        }

                        changeSharedPreference(i, false);
                    }
                }
                break;
            case R.id.back:
                // Leaving with no bank followed is blocked with a toast, and the activity stays
                // open.
                if (focusedOrgNameList.isEmpty()) {
                    Toast.makeText(this, "请选择关注", Toast.LENGTH_SHORT).show();
                } else {
                    Boolean isBankChange = false;
                    // The set counts as unchanged when the sizes match and each old name is still
                    // followed; with no duplicates this means equal sets. Example: old [A, B] and
                    // new [B, A] is unchanged, while old [A, B] and new [A, C] stops at B and
                    // marks a change.
                    if (oldFocusedOrgNameList.size() == focusedOrgNameList.size()) {
                        for (int i = 0; i < oldFocusedOrgNameList.size(); i++) {
                            if (!focusedOrgNameList.contains(oldFocusedOrgNameList.get(i))) {
                                isBankChange = true;
                                break;
                            }
                        }
                    } else {
                        isBankChange = true;
                    }

                    // 选择的银行有改变时保存
                    if (isBankChange) {
                        spUtil.save(SpUtil.focusedOrgCodeList, focusedOrgCodeList);
                        spUtil.save(SpUtil.focusedOrgNameList, focusedOrgNameList);
                    }

                    // The display mode is saved on every exit, whether or not the banks changed.
                    spUtil.saveSpcial(SpUtil.fbStyle, fbStyle);

                    // Result code 1 tells the caller the followed banks changed and 0 that they
                    // did not; startMethod values other than 0 and 1 set no result.
                    switch (startMethod) {
                        case 0:
                            // 当用户选择的银行没有改变时， 设置resultCode 为0
                            if (isBankChange) {
                                Intent intent = new Intent(this, MainActivity.class);
                                setResult(1, intent);
                            } else {
                                Intent intent = new Intent(this, MainActivity.class);
                                setResult(0, intent);
                            }
                            break;
                        case 1:
                            if (isBankChange) {
                                Intent intent = new Intent(this, MapActivity.class);
                                setResult(1, intent);
                            } else {
                                Intent intent = new Intent(this, MapActivity.class);
                                setResult(0, intent);
                            }
                            break;
                    }
                    finish();
                }

                break;
        }
    }

    @Override
    protected Boolean isLoadBottomTab() {
        return false;
    }

    /**
     * Edits only the in-memory followed lists, which the exit handling then writes through spUtil.
     * An add is skipped when the name is already present, keeping the lists free of duplicates.
     * The name and code at the same index are added or removed as a pair, and removal drops the
     * first matching entry of each list.
     */
    private void changeSharedPreference(int position, boolean checked) {
        if (checked) {
            if (!focusedOrgNameList.contains(orgNameList.get(position))) {
                focusedOrgNameList.add(orgNameList.get(position));
                focusedOrgCodeList.add(orgCodeList.get(position));
            }
        } else {
            focusedOrgNameList.remove(orgNameList.get(position));
            focusedOrgCodeList.remove(orgCodeList.get(position));
        }
    }

    /**
     * The hardware back key runs the same exit checks and saving as the back button and returns
     * false for that key; any other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if (focusedOrgNameList.isEmpty()) {
                Toast.makeText(this, "请选择关注", Toast.LENGTH_SHORT).show();
            } else {
                Boolean isBankChange = false;
                if (oldFocusedOrgNameList.size() == focusedOrgNameList.size()) {
                    for (int i = 0; i < oldFocusedOrgNameList.size(); i++) {
                        if (!focusedOrgNameList.contains(oldFocusedOrgNameList.get(i))) {
                            isBankChange = true;
                            break;
                        }
                    }
                } else {
                    isBankChange = true;
                }

                // 选择的银行有改变时保存
                if (isBankChange) {
                    spUtil.save(SpUtil.focusedOrgCodeList, focusedOrgCodeList);
                    spUtil.save(SpUtil.focusedOrgNameList, focusedOrgNameList);
                }

                spUtil.saveSpcial(SpUtil.fbStyle, fbStyle);

                switch (startMethod) {
                    case 0:
                        // 当用户选择的银行没有改变时， 设置resultCode 为0
                        if (isBankChange) {
                            Intent intent = new Intent(this, MainActivity.class);
                            setResult(1, intent);
                        } else {
                            Intent intent = new Intent(this, MainActivity.class);
                            setResult(0, intent);
                        }
                        break;
                    case 1:
                        if (isBankChange) {
                            Intent intent = new Intent(this, MapActivity.class);
                            setResult(1, intent);
                        } else {
                            Intent intent = new Intent(this, MapActivity.class);
                            setResult(0, intent);
                        }
                        break;
                }
                finish();
            }
        }
        else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
