/*
 * Shows the list passed in the KEY_DATA intent extra in a RecyclerView with spaced, colored
 * dividers. onCreate hands the extra to a LoanInfoAdapte and attaches it; findViews binds the view
 * and addAction adds the divider.
 */
package com.bratelio.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratelio.R;
import com.bratelio.adapter.LoanInfoAdapte;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.DividerItemDecoration;

import java.util.ArrayList;

public class LoanLinfoActivity extends BaseActivity {
    public static final String KEY_DATA="KEY_DATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_info_main);

        LoanInfoAdapte mAdapte=new LoanInfoAdapte();
        // The extra is read as a raw ArrayList and passed to the adapter without a type check.
        // recyclerView must already be bound by findViews when this line runs.
        mAdapte.setData((ArrayList) getIntent().getExtras().get(KEY_DATA));
        recyclerView.setAdapter(mAdapte);
    }

    private RecyclerView recyclerView;

    @Override
    public void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void addAction() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(), 1);
        // The divider's thickness comes from the sxp_margin_middle dimension and its color from
        // the background color resource.
        dividerItemDecoration.setItemSize(getResources().getDimensionPixelSize(R.dimen.sxp_margin_middle));
        dividerItemDecoration.setColor(getResources().getColor(R.color.background));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void call(int id, Object... args) {

    }

    @Override
    public void onClick(View v) {

    }
}
