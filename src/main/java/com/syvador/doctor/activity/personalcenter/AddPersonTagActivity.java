/*
 * Lets the user add one personal tag, either by picking a mentor from a list or by typing free
 * text. Six category labels set `type` (1 to 6) and switch the screen. Type 1 shows the mentor
 * list, or an empty-state layout when it has no rows. Types 2 to 6 show a text field. The bottom
 * Add button reads `type`, `selectMentorIndex` and the text field, then calls `addDoctorLable` on
 * the presenter. The presenter fills `items` when the mentor list or search results arrive. When
 * the add succeeds, the activity returns RESULT_OK and closes.
 */
package com.syvador.doctor.activity.personalcenter;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvador.doctor.presenter.IDoctorPersonalPresenter;
import com.syvador.doctor.result.DoctorMentorsResult;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.tool.imgae.NImageLoader;
import com.raltetia.cm.utils.StringUtils;
import com.raltetia.cm.widget.IconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加标签
 */
public class AddPersonTagActivity extends BaseViewActivity
{
	private ListView mList;
	/**
	 * Adapter for `mList`; it reads straight from `items`, so any change to `items` needs
	 * `notifyDataSetChanged` to show.
	 */
	InnerAdapter adapter;
	/**
	 * Rows currently shown in the mentor list. A fetch or a search replaces its contents in place,
	 * so the adapter keeps the same list object.
	 */
	List<DoctorMentorsResult.DoctorMentor> items;
	/**
	 * The full list from the last mentor fetch; search results replace only `items`, not this
	 * field.
	 */
	List<DoctorMentorsResult.DoctorMentor> doctorMentors;
	IDoctorPersonalPresenter mIDoctorPersonalPresenter;

	private EditText editLabel;
	private RelativeLayout layoutText;
	private View editLayout;
	private View addBtn;

	/**
	 * Position in `items` of the checked mentor, or -1 before any row has been checked.
	 */
	private int selectMentorIndex = -1;
	/**
	 * Category code sent as the first argument of `addDoctorLable`. It starts at 1 to match the
	 * teacher label that `initView` marks selected.
	 */
	private int type = 1;

	/**
	 * The six category labels in screen order; the label click handler walks this list to clear
	 * the other labels.
	 */
	private List<IconTextView> labelTvs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_person_tag);
		setTitle(getResources().getString(R.string.title_addpersonaltag));
		// `initView` must run before `initPresenter`, because the fetch started there delivers
		// into `items` and `adapter`, which `initView` creates.
		initView();
		getTestData();
		initPresenter();
	}

	private void initView()
	{
		mList = (ListView) findViewById(R.id.list);
		editLayout = findViewById(R.id.edit_layout);
		editLabel = (EditText) findViewById(R.id.editText1);
		// Caps typed labels at 20 characters; the Add handler separately rejects trimmed text
		// shorter than two characters.
		editLabel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		layoutText = (RelativeLayout) findViewById(R.id.layoutText);
		items = new ArrayList<>();
		adapter = new InnerAdapter();
		mList.setAdapter(adapter);
		mList.setDivider(getResources().getDrawable(com.raltetia.cm.R.color.divider));
		mList.setDividerHeight(1);
		// The real selection is kept in each mentor's `isSelected` flag and in
		// `selectMentorIndex`, not read back from the ListView.
		mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Also sets `addBtn`, which the row check listener later enables.
		addBottomView();

		labelTvs = new ArrayList<>();
		IconTextView tv = (IconTextView) findViewById(R.id.tv_teacher);
		tv.setSelIconResId(R.drawable.icon_teacher_sel);
		tv.setUnselIconResId(R.drawable.icon_teacher_unsel);
		// Only the teacher label starts selected, matching the initial `type` of 1.
		tv.setSelected(true);
		tv.setOnClickListener(labelOnClickListener);
		labelTvs.add(tv);

		tv = (IconTextView) findViewById(R.id.tv_spec_title);
		tv.setSelIconResId(R.drawable.icon_special_title_sel);
		tv.setUnselIconResId(R.drawable.icon_special_title_unsel);
		tv.setSelected(false);
		tv.setOnClickListener(labelOnClickListener);
		labelTvs.add(tv);

		tv = (IconTextView) findViewById(R.id.tv_spec_award);
		tv.setSelIconResId(R.drawable.icon_spec_award_sel);
		tv.setUnselIconResId(R.drawable.icon_spec_award_unsel);
		tv.setSelected(false);
		tv.setOnClickListener(labelOnClickListener);
		labelTvs.add(tv);

		tv = (IconTextView) findViewById(R.id.tv_school);
		tv.setSelIconResId(R.drawable.icon_school_sel);
		tv.setUnselIconResId(R.drawable.icon_school_unsel);
		tv.setSelected(false);
		tv.setOnClickListener(labelOnClickListener);
		labelTvs.add(tv);

		tv = (IconTextView) findViewById(R.id.tv_achiev);
		tv.setSelIconResId(R.drawable.icon_achieve_sel);
		tv.setUnselIconResId(R.drawable.icon_achieve_unsel);
		tv.setSelected(false);
		tv.setOnClickListener(labelOnClickListener);
		labelTvs.add(tv);

		tv = (IconTextView) findViewById(R.id.tv_other);
		tv.setSelIconResId(R.drawable.icon_other_sel);
		tv.setUnselIconResId(R.drawable.icon_other_unsel);
		tv.setSelected(false);
		tv.setOnClickListener(labelOnClickListener);
		labelTvs.add(tv);
	}

	private View.OnClickListener labelOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Clears every label except the clicked one; this loop does not change the clicked
			// label's own state.
			for (IconTextView tv : labelTvs)
			{
				if (v.getId() != tv.getId())
					tv.setSelected(false);
			}
			switch (v.getId())
			{
				// For the mentor category, show the list when it has rows and the empty-state
				// layout otherwise.
				case R.id.tv_teacher:
					type = 1;
					editLayout.setVisibility(View.GONE);
					if (items.size() != 0 && items != null)
					{
						mList.setVisibility(View.VISIBLE);
						layoutText.setVisibility(View.GONE);
					}
					else
					{
						mList.setVisibility(View.GONE);
						layoutText.setVisibility(View.VISIBLE);
					}
					break;
				// Free-text categories show the input and hide the list; `layoutText` is not
				// touched on this path.
				case R.id.tv_spec_title:
					type = 2;
					editLayout.setVisibility(View.VISIBLE);
					mList.setVisibility(View.GONE);
					break;
				case R.id.tv_spec_award:
					type = 3;
					editLayout.setVisibility(View.VISIBLE);
					mList.setVisibility(View.GONE);
					break;
				case R.id.tv_school:
					type = 4;
					editLayout.setVisibility(View.VISIBLE);
					mList.setVisibility(View.GONE);
					break;
				case R.id.tv_achiev:
					type = 5;
					editLayout.setVisibility(View.VISIBLE);
					mList.setVisibility(View.GONE);
					break;
				case R.id.tv_other:
					type = 6;
					editLayout.setVisibility(View.VISIBLE);
					mList.setVisibility(View.GONE);
					break;
				// Only reached by a view id other than the six registered labels.
				default:
					editLayout.setVisibility(View.GONE);
					mList.setVisibility(View.VISIBLE);
					break;
			}
		}
	};


	private void getTestData()
	{
	}

	private void addBottomView()
	{
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ViewGroup group = (ViewGroup) findViewById(com.raltetia.cm.R.id.bottom_layout);
		addBtn = getLayoutInflater().inflate(R.layout.bottom_two_btns, null);
		TextView tvAdd = (TextView) addBtn.findViewById(R.id.tv_btn1);
		TextView tvCancel = (TextView) addBtn.findViewById(R.id.tv_btn2);
		tvAdd.setText("添加");
		tvCancel.setText("取消");
		tvAdd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_circle_add_40), null, null, null);
		tvCancel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_circle_cancel), null, null, null);
		tvAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Mentor category: send the checked mentor's name and id, and send nothing if no
				// row is checked yet.
				if (type == 1)
				{

					if (items.size() != 0 && items != null)
					{
						// `items` can be swapped for search results of a different size, so the
						// stored index is range-checked before use.
						if (selectMentorIndex >= 0 && selectMentorIndex < items.size())
						{
							DoctorMentorsResult.DoctorMentor item = items.get(selectMentorIndex);
							mIDoctorPersonalPresenter.addDoctorLable(type, item.getMentor_name(), item.getMentor_id());
						}
					}
					else
					{
						// With no mentors, pressing Add just shows the empty-state layout.
						mList.setVisibility(View.GONE);
						layoutText.setVisibility(View.VISIBLE);
					}

				}
				else
				{
					// Trims the text before checking it, so "  a " becomes "a", has length 1, and
					// triggers the two-character warning.
					String text = editLabel.getText().toString().trim();
					if (StringUtils.isBlank(text))
						showToast("请输入标签内容");
					else
					{
						if (text.length() < 2)
							showToast("输入标签内容不能少于两个字");
						else
						{
							// Free-text tags carry no mentor, so -1 is passed in the id slot.
							mIDoctorPersonalPresenter.addDoctorLable(type, text, -1);
						}
					}
				}

			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// Places the two-button bar in the `bottom_layout` container, stretched to fill it.
		group.addView(addBtn, p);
		// Starts disabled; the first checked mentor row enables it.
		addBtn.setEnabled(false);
	}

	private class InnerAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Rows have no stable ids, so the position doubles as the id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Inflates and caches the child views only for new rows; recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null)
			{
				convertView = getLayoutInflater().inflate(R.layout.item_addtag_doctor, null);
				ViewHolder holder = new ViewHolder();
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_Name);
				holder.tvHospital = (TextView) convertView.findViewById(R.id.tv_Hospital);
				holder.tvPosition = (TextView) convertView.findViewById(R.id.tv_Position);
				holder.tvSkill = (TextView) convertView.findViewById(R.id.tv_Skill);
				holder.checkBox = (RadioButton) convertView.findViewById(R.id.checkBox1);
				holder.layout = convertView.findViewById(R.id.item_layout);
				holder.headView = (ImageView) convertView.findViewById(R.id.imgHead);
				convertView.setTag(holder);
			}
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			final DoctorMentorsResult.DoctorMentor item = items.get(position);
			holder.tvName.setText(item.getMentor_name());
			holder.tvHospital.setText(item.getHospital_name());
			holder.tvPosition.setText(item.getDepartment_name());

			holder.tvSkill.setText(item.getDoctor_skill_detail());
			// A tap anywhere on the row is forwarded to its radio button, so it goes through the
			// same check listener.
			holder.layout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					holder.checkBox.performClick();
				}
			});
			// The checked state comes from the model flag, not from whatever the recycled view
			// last showed.
			// The listener bound to the recycled row's earlier position must not hear of it.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(item.isSelected);
			// Recomputed on every bind; with at least one row this always shows the list and hides
			// the empty-state layout.
			if (items.size() != 0 && items != null)
			{
				mList.setVisibility(View.VISIBLE);
				layoutText.setVisibility(View.GONE);
			}
			else
			{
				mList.setVisibility(View.GONE);
				layoutText.setVisibility(View.VISIBLE);
			}
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					// Only checked events are handled. Rows become unchecked when the rebind below
					// sets each button from its cleared flag. For example, with row 2 checked,
					// tapping row 5 clears all flags, marks row 5, sets the index to 5, and the
					// refresh redraws row 2 unchecked.
					if (isChecked)
					{
						// Enables Add only on the first selection, while the index is still -1.
						if (selectMentorIndex < 0)
						{
							addBtn.setEnabled(true);
						}
						selectMentorIndex = position;
						for (DoctorMentorsResult.DoctorMentor mentor : items)
						{
							mentor.isSelected = false;
						}
						item.isSelected = true;
						notifyDataSetChanged();
					}
				}
			});

			// Loads the portrait into the row, passing the same default photo for both placeholder
			// arguments.
			NImageLoader.getInstance().displayImage(item.getPortrait(), holder.headView, R.drawable.doctor_defaultphoto_male, R.drawable.doctor_defaultphoto_male);

			return convertView;
		}

		private class ViewHolder
		{
			TextView tvName;
			TextView tvHospital;
			TextView tvPosition;
			TextView tvSkill;
			RadioButton checkBox;
			ImageView headView;
			View layout;
		}
	}

	private void initPresenter()
	{
		mIDoctorPersonalPresenter = new IDoctorPersonalPresenter(this)
		{
			@Override
			public void onGetDoctorLableMentors(List<DoctorMentorsResult.DoctorMentor> data)
			{
				// Replaces the rows with the fetched mentors and also keeps the fetched list in
				// `doctorMentors`.
				super.onGetDoctorLableMentors(data);
				items.clear();
				doctorMentors = data;
				items.addAll(data);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onDoctorLableAddOk()
			{
				super.onDoctorLableAddOk();
				// A successful add returns RESULT_OK to the caller and closes the screen.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onSearchDoctorLableMentors(List<DoctorMentorsResult.DoctorMentor> data)
			{
				super.onSearchDoctorLableMentors(data);
				// Search results replace only the displayed rows; `doctorMentors` keeps the
				// earlier fetch.
				items.clear();
				items.addAll(data);
				adapter.notifyDataSetChanged();
			}
		};
		// Starts the mentor fetch; the rows arrive through `onGetDoctorLableMentors` above.
		mIDoctorPersonalPresenter.getDoctorLableMentors();
	}
}
