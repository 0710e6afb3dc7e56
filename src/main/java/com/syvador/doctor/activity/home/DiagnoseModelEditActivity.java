/*
 * Creates or edits a follow-up template, which is a name plus an ordered list of steps, each with
 * content text and a time point and unit. The TYPE extra picks the mode. Create mode seeds two
 * blank steps. Any other mode asks the presenter for the stored template, and its callback fills
 * the name and the step list. InnerAdapter binds each step row to the shared items list and writes
 * edits back into those step objects. The title-right button validates the form and sends an add
 * or update request, and the presenter callbacks close the screen when the request succeeds.
 */
package com.syvador.doctor.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvador.doctor.presenter.IDiagnosePresenter;
import com.syvador.doctor.result.AddTemplateP;
import com.syvador.doctor.result.DiagnoseModelDetailResult;
import com.syvador.doctor.result.UpdateTemplateP;
import com.syvador.doctor.util.DialogHelper;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访模版 编辑
 * 
 */
public class DiagnoseModelEditActivity extends BaseViewActivity {

	/**
	 * Key of the mode extra. onCreate treats TYPE_CREAT as create and any other value, including
	 * the -1 default, as edit.
	 */
	public static final String TYPE = "type";
	public static final int TYPE_EDIT = 1;
	public static final int TYPE_CREAT = 2;
	public static final String ID = "id";

	private ListView mlist;
	/**
	 * Backing list shared by the adapter and both save methods. Rows edit these objects in place,
	 * so a save sends whatever the rows last wrote.
	 */
	private List<DiagnoseModelDetailResult.DiagnoseModelDetailItem> items;
	private InnerAdapter adapter;
	/**
	 * Reused request list. It is cleared and rebuilt on every save, so entries from an earlier
	 * attempt that stopped at a failed check are not sent.
	 */
	private List<AddTemplateP.TemplateItemAdd> addItems = new ArrayList<AddTemplateP.TemplateItemAdd>();
	private TextView bottom;
	/**
	 * templateId is -1 when no ID extra is given, as in create mode, where it is never sent.
	 */
	private int type, templateId;
	private EditText nameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diagnose_model_edit);
		setTitle("编辑模版");
		templateId = getIntent().getIntExtra(ID, -1);
		type = getIntent().getIntExtra(TYPE, -1);
		initView();
		// initView must run before this and before the mode branch, because initAdd and the detail
		// callback both write into items and the adapter that initView creates.
		initPresenter();

		// 编辑通用模版 获取详情 等
		if (type == TYPE_CREAT) {
			// Create mode starts with two steps: one built with 0 and one built with the
			// no-argument constructor.
			initAdd();
			setTitle("创建模版");
			titleRight1.setText("保存");
		} else {
			setTitle("编辑模版");
			titleRight1.setText("保存");
			// In edit mode the list stays empty until the presenter delivers the detail to
			// onGetTemplateStepsDetail.
			mIDiagnosePresenter.getTemplateStepsDetail(templateId);
		}

	}

	private void initView() {
		mlist = (ListView) findViewById(R.id.list);
		bottom = (TextView) findViewById(R.id.tv_bottom);
		nameEdit = (EditText) findViewById(R.id.edit_title);
		//输入长度
		nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
		bottom.setOnClickListener(this);
		items = new ArrayList<DiagnoseModelDetailResult.DiagnoseModelDetailItem>();
		adapter = new InnerAdapter(this, items);
		mlist.setAdapter(adapter);
	}

	private void initAdd() {
		items.add(new DiagnoseModelDetailResult.DiagnoseModelDetailItem(0));
		items.add(new DiagnoseModelDetailResult.DiagnoseModelDetailItem());
		this.adapter.notifyDataSetChanged();
	}

	private IDiagnosePresenter mIDiagnosePresenter;

	private void initPresenter() {
		// Anonymous presenter subclass. Each override calls super first and then updates this
		// screen.
		mIDiagnosePresenter = new IDiagnosePresenter(this) {

			@Override
			public void onTemplateAddOk() {
				super.onTemplateAddOk();
				finish();
			}

			@Override
			public void onGetTemplateStepsDetail(final DiagnoseModelDetailResult.DiagnoseModelDetail data) {
				super.onGetTemplateStepsDetail(data);
				nameEdit.setText(data.getDoctor_template_name());
				// The contents are replaced rather than the list object, because the adapter holds
				// a reference to this same list.
				items.clear();
				items.addAll(data.getDoctor_template_steps());
				adapter.notifyDataSetChanged();
			}

			@Override
		public void onTemplateUpdateOk() {
				super.onTemplateUpdateOk();
				// Only the update path sets RESULT_OK. A caller that started this screen with
				// gotoDiagnoseModelEdit can read that result, while create finishes without one.
				setResult(RESULT_OK);
				finish();
		}
		};

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_bottom:
			addTemplateItem();
			break;
		case R.id.title_right1:
			if (type == TYPE_CREAT) {
				addTemplate();
			} else {
				updateTemplate();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 添加一条随访step
	 */
	private void addTemplateItem() {
		items.add(new DiagnoseModelDetailResult.DiagnoseModelDetailItem());
		adapter.notifyDataSetChanged();
	}

	/**
	 * 删除一条随访step
	 * 
	 * @param position
	 */
	private void delTemplateItem(int position) {
		// position is the one captured when the row was bound. Removing it shifts later steps up,
		// and the refresh renumbers their labels.
		items.remove(position);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 创建随访
	 */
	private void addTemplate() {
		// Validation stops at the first failing rule, shows a toast and sends nothing. The name
		// must be non-blank and at least 2 characters after trim, so "ab" passes and "a" fails.
		// Each step needs non-blank content of at least 2 characters and a time point not below 0.
		String name = nameEdit.getText().toString().trim();
		if (StringUtils.isBlank(name)) {
			showToast("请输入模版名称");
			return;
		}else if(name.length()<2){
			showToast("模版名称不能少于两个字");
			return;
		}
		addItems.clear();
		int index = 0;
		for (DiagnoseModelDetailResult.DiagnoseModelDetailItem item : items) {
			if (StringUtils.isBlank(item.getContent())) {
				showToast("请输入完整信息");
				return;
			}else{
				//加上这个时间不能为负数限制
				if(item.getTime_point()<0){
					showToast("请输入完整信息");
					return;
				}else{
					if(item.getContent().length()<2){
						showToast("随访内容不能少于两个字");
						return;
					}
				}
			}
			// Each step is wrapped with its list index as its order, so three steps are sent as 0,
			// 1 and 2 in display order.
			addItems.add(new AddTemplateP.TemplateItemAdd(item, index));
			index++;
		}
		AddTemplateP params = new AddTemplateP();
		params.setDoctor_template_name(name);
		params.setDoctor_templates(addItems);
		mIDiagnosePresenter.addTemplate(params);
	}

	/**
	 * 修改
	 */
	private void updateTemplate() {
		// Same checks and request building as addTemplate. The only differences are that
		// templateId is carried and updateTemplate is called.
		String name = nameEdit.getText().toString().trim();
		if (StringUtils.isBlank(name)) {
			showToast("请输入模版名称");
			return;
		}else if(name.length()<2){
			showToast("模版名称不能少于两个字");
			return;
		}
		addItems.clear();
		int index = 0;
		for (DiagnoseModelDetailResult.DiagnoseModelDetailItem item : items) {
			if (StringUtils.isBlank(item.getContent())) {
				showToast("请输入完整信息");
				return;
			}else{
				//加上这个时间不能为负数限制
				if(item.getTime_point()<0){
					showToast("请输入完整信息");
					return;
				}else{
					if(item.getContent().length()<2){
						showToast("随访内容不能少于两个字");
						return;
					}
				}
			}
			addItems.add(new AddTemplateP.TemplateItemAdd(item, index));
			index++;
		}
		UpdateTemplateP params = new UpdateTemplateP();
		params.setDoctor_template_name(name);
		params.setDoctor_template_id(templateId);
		params.setDoctor_templates(addItems);
		mIDiagnosePresenter.updateTemplate(params);
	}

	/**
	 * Binds one editable row per step. Typed content and dialog-picked times are written straight
	 * into that row's item.
	 */
	private class InnerAdapter extends
			AbsBaseAdapter<DiagnoseModelDetailResult.DiagnoseModelDetailItem> {

		public InnerAdapter(Context context,
				List<DiagnoseModelDetailResult.DiagnoseModelDetailItem> list) {
			super(context, list);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent,
					R.layout.item_diagnose_step_edit);
			final DiagnoseModelDetailResult.DiagnoseModelDetailItem item = getItem(position);
			TextView tv = (TextView) holder.getView(R.id.tv_title);
			TextView time = (TextView) holder.getView(R.id.tv_time);
			ImageView del = (ImageView) holder.getView(R.id.iv_del);
			final EditText editContent = (EditText) holder.getView(R.id.edit_content);
			//输入长度
			editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			
			// The label is 1-based, so position 0 shows "1.".
			tv.setText((position + 1) + ".");
			time.setText(item.getTimeName());

			// On the first bind the holder is stored in the row's tag so a recycled view can be
			// reused.
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			
			// 此处也要加上textwatcher 不然在新建时第一个editText会保持前一个editText内的内容
			if (editContent.getTag() != null) {
				editContent.removeTextChangedListener((TextWatcher) editContent.getTag());
			}
			TextWatcher tWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// The watcher copies the trimmed text into the item only while
					// item.isSetContent is false.
					if(!item.isSetContent){
						item.setContent(s.toString().trim());
						item.isSetContent=false;
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			};
			editContent.addTextChangedListener(tWatcher);
			// The watcher is kept in the tag so the next bind of this same view can find it and
			// remove it.
			editContent.setTag(tWatcher);
			// setText runs only when the text differs. Because the new watcher is already
			// attached, the call fires it and writes the trimmed content back into the item.
			if(!item.getContent().equals(editContent.getText().toString())){
				editContent.setText(item.getContent());
			}

			time.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog returns a value and a unit. setTime stores both on this step, and
					// the refresh redraws its time label.
					DialogHelper.showTimeTipDialog(DiagnoseModelEditActivity.this.getContext(),
							new DialogHelper.DialogConfirmIntertface() {
						@Override
						public void onConfirm(int value, int type, Object obj) {
							setTime(item, value, type);
							notifyDataSetChanged();
						}
					});
				}
			});
			del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delTemplateItem(position);
				}
			});
			return convertView;
		}

		private void setTime(DiagnoseModelDetailResult.DiagnoseModelDetailItem item, int time,
				int timeUnit) {
			item.setTime_point(time);
			item.setTime_point_unit(timeUnit);
		}
	}

	public static void gotoDiagnoseModelEdit(Activity ctx, int templateId) {
		Intent i = new Intent(ctx, DiagnoseModelEditActivity.class);
		i.putExtra(ID, templateId);
		i.putExtra(TYPE, TYPE_EDIT);
		// Started for a result with request code 1023, so the caller can see the RESULT_OK set
		// after an update.
		ctx.startActivityForResult(i, 1023);
	}

	public static void gotoDiagnoseModelCreate(Context ctx) {
		Intent i = new Intent(ctx, DiagnoseModelEditActivity.class);
		i.putExtra(TYPE, TYPE_CREAT);
		// Create mode is started without asking for a result.
		ctx.startActivity(i);
	}
}
