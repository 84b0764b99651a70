/*
 * Lists the card applications returned by getUserCreditCardList. A tap opens
 * CardRecordDetailActivity for one record, and a long press deletes the record after the user
 * confirms. Network callbacks live in static handler classes that hold the activity and report
 * through sendMessage with a message code. handleMessage acts on that code and does most of the
 * view work. The records field is filled by RecordListHandler, and the click listeners and
 * deleteRecord all index it by list position. A successful delete posts MSG_RETRY, which reloads
 * the whole list.
 */
package com.bratelio.activity.applybankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.activity.adapter.RecordListAdapter;
import com.bratelio.activity.dialog.ConfirmDialog;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.BaseReqData;
import com.bratelio.bean.req.DelUserCreditCardReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetUserCreditCardListResp;
import com.bratelio.bean.vo.RecordList;
import com.bratelio.utils.RequestHandle;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;

import java.util.ArrayList;

public class ApplicationRecordActivity extends BaseActivity {
	/**
	 * Handle of the latest list request, kept so loadRecords can pass it to cancelRequest before
	 * it starts a new load.
	 */
	RequestHandle requestHandle;
	
	private TextView emptyView;
	
	private ListView listView;

	private RecordListAdapter adapter;

	/**
	 * Rows from the last successful list reply, written by RecordListHandler.onSuccess. It stays
	 * null until that first reply arrives.
	 */
	ArrayList<RecordList> records;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_application_record);
		initViews();
		initListeners();
		// Runs after initListeners, so the adapter already exists when the reply reaches
		// handleMessage.
		loadRecords();
	}

	@Override
	public void initViews() {
		super.initViews();
		emptyView = (TextView) findViewById(R.id.textViewListNull);
		listView = (ListView) findViewById(R.id.listViewApplicationRecord);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		adapter = new RecordListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecordItemClickListener(this));
		listView.setOnItemLongClickListener(new RecordItemLongClickListener(this));
	}

	@Override
	public void handleMessage(int wc, Object... data) {
		if (wc == MSG_REQUEST_SUCCESS) {
			GetUserCreditCardListResp resp = (GetUserCreditCardListResp) data[0];
			// A null reply, a null list or an empty list takes the else branch. For example, a
			// reply with zero records hides listView and shows the empty text, and the adapter
			// keeps whatever rows it had before.
			if (resp != null && resp.getRecordList() != null && resp.getRecordList().size()>0) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				adapter.setData(resp.getRecordList());
				adapter.notifyDataSetChanged();
			} else {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			hideLoading();
		} else if (wc == MSG_NETWORK_ERROR) {
			showToast("网络异常，请检查您的网络设置");
		} else if (wc == MSG_RETRY) {
			// MSG_RETRY is posted by DeleteRecordHandler after a delete succeeds, so the list is
			// fetched again rather than edited in place.
			loadRecords();
		} else if (wc == MSG_DELETE_RECORD) {
			// data[0] is the boxed position that DeleteConfirmListener posted.
			deleteRecord((Integer) data[0]);
		}else if (wc == MSG_REQUEST_FAILED) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			hideLoading();
		}
	}

	/**
	 * 加载当前已填写资料的信用卡列表
	 */
	public void loadRecords() {
		BaseReqData reqData = new BaseReqData();
		BaseReq req = new BaseReq("getUserCreditCardList", reqData);
		// Cancels any earlier list request before replacing the handle.
		cancelRequest(requestHandle);
		requestHandle = RequestManager.getInstance().sendRequest(ApplicationRecordActivity.this,
				req, new RecordListHandler(this));
	}

	/**
	 * 删除指定的记录
	 * 
	 * @param position
	 */
	public void deleteRecord(int position) {
		DelUserCreditCardReqData reqData = new DelUserCreditCardReqData();
		// The position indexes records, which comes from the same reply that fed the adapter, so
		// the row the user pressed maps to its journal number.
		reqData.setJrlNo(records.get(position).getJrlNo());
		BaseReq req = new BaseReq("delUserCreditCard", reqData);
		RequestManager.getInstance().sendRequest(ApplicationRecordActivity.this, req,
				new DeleteRecordHandler(this));
	}

	/**
	 * 询问是否删除该记录
	 * @param position
	 */
	public void confirmDelete(final int position) {
		// Only the yes button carries the position. The delete itself runs later, when
		// MSG_DELETE_RECORD reaches handleMessage.
		new ConfirmDialog(ApplicationRecordActivity.this,
				R.style.dialog, "提示", "是否删除该记录？", "是",
				new DeleteConfirmListener(this, position), "否", new DeleteCancelListener(this)).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the detail screen returning RESULT_REFRESH triggers a reload; every other result is
		// ignored.
		if (resultCode == RESULT_REFRESH) {
			if (requestCode == REQUEST_RECORD_DETAIL) {
				loadRecords();
			}
		}
	}

	/** The records come back as MSG_REQUEST_SUCCESS, a refusal as MSG_REQUEST_FAILED. */
	static class RecordListHandler implements ResponseCallback {
		final ApplicationRecordActivity activity;

		RecordListHandler(ApplicationRecordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			// Stores the rows before posting the message, so by the time they are shown the click
			// listeners can index them.
			activity.records = ((GetUserCreditCardListResp) resp).getRecordList();
			activity.sendMessage(MSG_REQUEST_SUCCESS, resp);
		}

		@Override
		public void onFailed(BaseResp resp) {
			activity.sendMessage(MSG_REQUEST_FAILED);
		}

		@Override
		public void onNetException(String errorMsg) {
			activity.sendMessage(MSG_NETWORK_ERROR);
		}
	}

	/** A deleted record reloads the list. */
	static class DeleteRecordHandler implements ResponseCallback {
		final ApplicationRecordActivity activity;

		DeleteRecordHandler(ApplicationRecordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			activity.sendMessage(MSG_RETRY);
		}

		@Override
		public void onFailed(BaseResp resp) {
			// On a refused delete the server's message is shown directly and the list is left as
			// it is.
			activity.showToast(resp.getRespMsg());
		}

		@Override
		public void onNetException(String errorMsg) {
			activity.sendMessage(MSG_NETWORK_ERROR);
		}
	}

	/** A record opens its progress. */
	static class RecordItemClickListener implements AdapterView.OnItemClickListener {
		final ApplicationRecordActivity activity;

		RecordItemClickListener(ApplicationRecordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			RecordList record = activity.records.get(position);
			// Passes the five values the detail screen reads. Its answer comes back under
			// REQUEST_RECORD_DETAIL to onActivityResult.
			activity.startActivityForResult(new Intent(activity, CardRecordDetailActivity.class)
					.putExtra("cardId", record.getCardId()).putExtra("jrlNo", record.getJrlNo())
					.putExtra("bankCode", record.getBankCode()).putExtra("creditCardName", record.getCreditCardName())
					.putExtra("bankName", record.getBankName()), REQUEST_RECORD_DETAIL);
		}
	}

	/** A long press asks whether to delete the record. */
	static class RecordItemLongClickListener implements AdapterView.OnItemLongClickListener {
		final ApplicationRecordActivity activity;

		RecordItemLongClickListener(ApplicationRecordActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			activity.confirmDelete(position);
			// Returning true consumes the long press, so the item click does not also open the
			// detail screen.
			return true;
		}
	}

	static class DeleteConfirmListener implements View.OnClickListener {
		final ApplicationRecordActivity activity;
		final int position;

		DeleteConfirmListener(ApplicationRecordActivity activity, int position) {
			this.activity = activity;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Posts the position instead of deleting here, so deleteRecord runs from
			// handleMessage.
			activity.sendMessage(MSG_DELETE_RECORD, position);
		}
	}

	/** Keeping the record only closes the dialog. */
	static class DeleteCancelListener implements View.OnClickListener {
		DeleteCancelListener(ApplicationRecordActivity activity) {
		}

		@Override
		public void onClick(View v) {
		}
	}
}
