/*
 * Lists the titles of the given notices. Tapping a row closes the dialog and opens WebActivity
 * with that notice's URL as its "url" extra. The close button only dismisses.
 */
package com.bratelio.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bratelio.R;
import com.bratelio.activity.WebActivity;
import com.bratelio.bean.vo.NoticeInfo;

import java.util.ArrayList;

/**
 * The Wealth tab's system notices: their titles in a list; a tap opens the notice's page.
 */
public class wealDialog extends BaseDialog {

    /**
     * notices must not be null, because the loop below would throw; an empty list shows an empty
     * dialog.
     */
    public wealDialog(Activity activity, final ArrayList<NoticeInfo> notices) {
        super(activity, R.style.dialog);
        setContentView(R.layout.sxp_dialog_notice);
        // Titles are copied in the order of notices, so a row's position equals its index in
        // notices. The click handler relies on this to pick the URL.
        ArrayList<String> titles = new ArrayList<String>();
        for (NoticeInfo notice : notices) {
            titles.add(notice.getNoticeTitile());
        }
        ListView lvNotice = (ListView) findViewById(R.id.lvNotice);
        lvNotice.setAdapter(new ArrayAdapter<String>(activity, R.layout.sxp_item_notice, titles));
        lvNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes first, and mActivity, the activity passed in, still starts the
                // page after the dismiss.
                dismiss();
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("url", notices.get(position).getNoticeUrl());
                mActivity.startActivity(intent);
            }
        });
        findViewById(R.id.butClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
