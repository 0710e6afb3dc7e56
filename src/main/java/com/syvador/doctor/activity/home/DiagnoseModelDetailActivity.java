/*
 * Shows the ordered steps of one template, whose int id arrives as an Intent extra, and lets the
 * doctor save ("collect") that template. init reads the id, builds the header and the list
 * adapter, creates the presenter and then calls reload(), so a request built by getRequest carries
 * the id. onReceive copies the template name into the header and the steps into the list shared
 * with InnerAdapter. Tapping the right title button asks the presenter to save the template. The
 * success callback then opens a dialog that leads either back home or into the template editor.
 */
package com.syvador.doctor.activity.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.presenter.IDiagnosePresenter;
import com.syvador.doctor.result.DiagnoseModelDetailCiResult;
import com.syvador.doctor.result.DiagnoseModelDetailCiResult.DiagnoseModelDetailCiItem;
import com.syvador.doctor.url.DiagnoseUrls;
import com.syvador.doctor.util.DialogHelper;
import com.raltetia.cm.R;
import com.raltetia.cm.activity.XlistActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.impl.NJsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从模版导入详情
 * 
 */
public class DiagnoseModelDetailActivity extends XlistActivity<DiagnoseModelDetailCiResult> {

	/**
	 * Intent extra key for the template id: goToDiagnoseModelDetail writes it and init reads it.
	 */
	public static final String ID = "id";
	/**
	 * Backing list shared with InnerAdapter; onReceive changes its contents in place, so the
	 * adapter keeps the same reference.
	 */
	private List<DiagnoseModelDetailCiItem> items;
	private InnerAdapter adapter;
	private TextView nameTv;

	private String templateName;
	private int ciTemplateid;

	@Override
	public void init() {
		super.init();

		setTitle("随访模版");
		// getIntExtra falls back to -1 when no id was passed, and getRequest then sends "-1".
		ciTemplateid = getIntent().getIntExtra(ID, -1);
		// The header must exist before any response arrives, because onReceive writes into nameTv.
		addHeadViews();
		hideSearchBar();
		mList.setDivider(getResources().getDrawable(R.color.divider));
		mList.setDividerHeight(1);
		items = new ArrayList<DiagnoseModelDetailCiResult.DiagnoseModelDetailCiItem>();
		adapter = new InnerAdapter(this, items);
		mList.setAdapter(adapter);

		titleRight1.setText("收藏");
		initPresenter();
		reload();
	}

	IDiagnosePresenter mIDiagnosePresenter;

	private void initPresenter() {
		mIDiagnosePresenter = new IDiagnosePresenter(this) {
			@Override
			public void onTemplateSaveOk(final int templateId) {
				super.onTemplateSaveOk(templateId);

				// The first button ("返回") returns home; the second ("编辑模版") opens home and then
				// the editor for the saved template.
				DialogHelper.showDialogConfirmCancel(getContext(),"收藏就诊模板成功\n您可以随意编辑完善模板","返回","编辑模版", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent i = new Intent();
						i.setClass(getContext(), HomeActivity.class);
						// With CLEAR_TOP, if a HomeActivity is already on the back stack, the
						// activities above it, this one included, are finished.
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						DiagnoseModelDetailActivity.this.startActivity(i);
					} 
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						DiagnoseModelDetailActivity.this.startActivity(new Intent(getContext(), HomeActivity.class)); 
						// Uses the id handed to the save callback, not ciTemplateid.
						DiagnoseModelEditActivity.gotoDiagnoseModelEdit(DiagnoseModelDetailActivity.this, templateId);
					}
				});
				 
			}
		};
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// title_right1 is the right title button that init labels "收藏".
		case com.quasaza.syvador.doctor.R.id.title_right1:
			collect();
			break;
		}
	}

	private void collect() {
		mIDiagnosePresenter.saveTemplate(ciTemplateid);
	}

	private void addHeadViews() {
		View v = View.inflate(this, com.quasaza.syvador.doctor.R.layout.diagnose_model_detail_head, null);
		nameTv = (TextView) v.findViewById(com.quasaza.syvador.doctor.R.id.tv_title);
		addHeadView(v);
	}

	@Override
	protected NRequest getRequest() {
		Map<String, String> params = new HashMap<String, String>();
		// The id is sent as a decimal string, e.g. 42 becomes "42".
		params.put("ci_template_id", ciTemplateid + "");
		// 1 = POST
		return new NJsonRequest(1, DiagnoseUrls.template_disease_steps, params, null);
	}

	@Override
	protected void onRefreshPrepear() {

	}

	@Override
	protected void onLoadMorePrepear() {

	}

	@Override
	protected Class<DiagnoseModelDetailCiResult> getResponseClass() {
		return DiagnoseModelDetailCiResult.class;
	}

	@Override
	protected boolean isNeedHandleBackground() {
		return false;
	}

	@Override
	protected void handleSuccessBackground(NRequest request, DiagnoseModelDetailCiResult obj) {
	}

	@Override
	protected void onReceive(boolean isLoadMore, NRequest request, DiagnoseModelDetailCiResult data) {
		// Only code 0 with non-null data updates the screen; any other response leaves the list
		// and header as they were.
		if (data.getCode() == 0 && data.getData() != null) {
			templateName = data.getData().getCi_template_name();
			// Clearing before addAll makes a repeat load replace the steps instead of appending to
			// them.
			items.clear();
			items.addAll(data.getData().getCi_template_steps());
			adapter.notifyDataSetChanged();
			nameTv.setText(templateName);
		}
	}

	private class InnerAdapter extends AbsBaseAdapter<DiagnoseModelDetailCiItem> {

		public InnerAdapter(Context context, List<DiagnoseModelDetailCiItem> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent,
					com.quasaza.syvador.doctor.R.layout.item_diagnose_step2);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}

			DiagnoseModelDetailCiItem item = getItem(position);
			TextView tvTitle = (TextView) holder.getView(com.quasaza.syvador.doctor.R.id.tv_title);
			TextView tvIndex = (TextView) holder.getView(com.quasaza.syvador.doctor.R.id.tv_index);
			TextView tvTime = (TextView) holder.getView(com.quasaza.syvador.doctor.R.id.tv_time);
			TextView tvTimeUnit = (TextView) holder.getView(com.quasaza.syvador.doctor.R.id.tv_time_unit);

			tvTitle.setText(item.getContent());
			// Numbering is 1-based: position 0 shows "1.", position 2 shows "3.".
			tvIndex.setText(new StringBuilder().append(position + 1).append(".").toString());
			tvTime.setText(item.getCiTime());

			return convertView;
		}

	}

	/**
	 * Entry point that packs the template id under ID and starts this screen.
	 */
	public static void goToDiagnoseModelDetail(Context ctx, int templateId) {
		Intent intent = new Intent(ctx, DiagnoseModelDetailActivity.class);
		intent.putExtra(ID, templateId);
		ctx.startActivity(intent);
	}
}
