/*
 * Sends the signed-in doctor's patient-group and notice-template requests to the server, and turns
 * each good reply into a call on an empty hook method that a subclass overrides to update its
 * screen. Most request methods read the doctor id from the UserInfo singleton and send nothing
 * when it is not positive. Each then builds a string map or a parameter object and passes an
 * NJsonRequest with an anonymous listener to send. The listener shows and hides a loading view or
 * dialog around the request, and calls the matching hook only when the reply code is 0. The public
 * lists at the end hold grouped patient data, which handleListDataWithGroup rebuilds from a
 * patient-list reply.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.consts.DataDefine;
import com.syvador.doctor.result.AddGroupMemberP;
import com.syvador.doctor.result.MyPatientGroupListResult;
import com.syvador.doctor.result.MyPatientListResult;
import com.syvador.doctor.result.MyPatientListResult.MyPatientData;
import com.syvador.doctor.result.MyPatientListResult.MyPatientGroup;
import com.syvador.doctor.result.MyPatientListResult.MyPatientItem;
import com.syvador.doctor.result.MyPatientListSimpleResult;
import com.syvador.doctor.result.NoticeListResult;
import com.syvador.doctor.result.NoticeListResult.NoticeItem;
import com.syvador.doctor.result.SendMessageP;
import com.syvador.doctor.result.SortGroupP;
import com.syvador.doctor.url.MyPatientUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;
import com.raltetia.cm.widget.sortlistview.GroupMemberBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every on... method in this class has an empty body, so calling a request method without
 * overriding its hook still sends the request but drops the reply.
 */
public class IMyPatientPresenter extends IBasePresenter {

	/**
	 * The view is handed to IBasePresenter, whose send, showLoading, hideLoading, showDialog and
	 * hideDialog methods the request methods below rely on.
	 */
	public IMyPatientPresenter(BaseViewImpl baseView) {
		super(baseView);
	}

	/**
	 * Fetches every group of the doctor together with its patients; isShowLoading is not acted on
	 * here but is passed to the start and end hooks, so the subclass decides whether to show
	 * progress.
	 */
	public void getMyPatientList(final boolean isShowLoading) {
		int doctorId = UserInfo.getInstance().getDoctorId();
		// With an id of 0 or below nothing is sent, and none of the three hooks, not even the
		// start or end one, is called.
		if (doctorId > 0) {
			Map<String, String> paramMap = new HashMap<String, String>();
			// doctorId + "" turns the int into its decimal string, for example 42 into "42",
			// because the parameter map holds strings only.
			paramMap.put("doctor_id", doctorId + "");
			NRequest request = new NJsonRequest(1,
					MyPatientUrls.patient_list, paramMap,
					new ResponseHandlerListener<MyPatientListResult>(MyPatientListResult.class) {
						@Override
						public void onSuccess(NRequest request, MyPatientListResult result) {
							super.onSuccess(request, result);

							// A reply with a non-zero code or no data block skips
							// onGetMyPatientList, so the subclass keeps whatever list it already
							// shows.
							if (result.getCode() == 0 && result.getData() != null) {
								onGetMyPatientList(result.getData().getGroup_buddies());
							}

						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							onGetMyPatientListStart(isShowLoading);
						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
							// The success flag comes from the request itself, not from the reply
							// code checked in onSuccess.
							onGetMyPatientListEnd(isShowLoading, request.isSuccess());
						}
					});

			send(request);

		}
	}

	/**
	 * Receives the groups with their patients in the order the server sent them; a subclass can
	 * pass this list to handleListDataWithGroup to fill the public lists below.
	 */
	public void onGetMyPatientList(List<MyPatientData> result) {

	}

	public void onGetMyPatientListStart(boolean isShowLoading) {

	}

	public void onGetMyPatientListEnd(boolean isShowLoading, boolean isLoadOk) {

	}

	public void onGetMyPatientGroupList(List<MyPatientGroup> result) {

	}

	/**
	 * Fetches only the doctor's groups, without their members, and shows the shared loading view
	 * rather than a dialog while the request runs.
	 */
	public void getMyPatientGroupList() {
		int doctorId = UserInfo.getInstance().getDoctorId();
		if (doctorId > 0) {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("doctor_id", doctorId + "");
			NRequest request = new NJsonRequest(1,
					MyPatientUrls.group_list, paramMap,
					new ResponseHandlerListener<MyPatientGroupListResult>(MyPatientGroupListResult.class) {
						@Override
						public void onSuccess(NRequest request, MyPatientGroupListResult result) {
							super.onSuccess(request, result);

							if (result.getCode() == 0 && result.getData() != null) {
								onGetMyPatientGroupList(result.getData().getGroups());
							}
						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							showLoading(request);
						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
							hideLoading(request);
						}
					});

			send(request);

		}
	}

	/**
	 * Unlike the other group requests, this one checks groupId rather than the doctor id and sends
	 * no doctor_id; the name is put into the map exactly as given.
	 */
	public void modifyGroupName(int groupId, String name) {
		if (groupId > 0) {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("id", groupId + "");
			paramMap.put("group_name", name);
			NRequest request = new NJsonRequest(1, MyPatientUrls.modify_group,
					paramMap, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
						@Override
						public void onSuccess(NRequest request, BaseResult result) {
							super.onSuccess(request, result);

							// BaseResult carries no data here, so only the reply code decides
							// whether onModifyGroupNameOk runs.
							if (result.getCode() == 0) {
								onModifyGroupNameOk();
							}

						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							showDialog(request);
						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
							hideDialog(request);

						}
					});

			send(request);

		}
	}

	public void onModifyGroupNameOk() {
	}

	/**
	 * Creates a new group for the doctor; after onAddGroupOk the subclass has to fetch the group
	 * list again to learn the new group's id.
	 */
	public void addGroup(String groupName) {
		int doctorId = UserInfo.getInstance().getDoctorId();
		if (doctorId > 0) {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("doctor_id", doctorId + "");
			// groupName + "" turns a null name into the four-letter string "null" rather than a
			// null value, unlike modifyGroupName, which puts the name as given.
			paramMap.put("group_name", groupName + "");
			NRequest request = new NJsonRequest(1, MyPatientUrls.add_group, paramMap,
					new ResponseHandlerListener<BaseResult>(BaseResult.class) {
						@Override
						public void onSuccess(NRequest request, BaseResult result) {
							super.onSuccess(request, result);

							if (result.getCode() == 0) {
								onAddGroupOk();
							}

						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							showDialog(request);
						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
							hideDialog(request);
						}
					});

			send(request);

		}
	}

	public void onAddGroupOk() {
	}

	/**
	 * Moves the given users into group groupId; the body is a parameter object rather than a
	 * string map, so the id list is sent as a list.
	 */
	public void addGroupMember(int groupId, List<Integer> userIds) {
		int doctorId = UserInfo.getInstance().getDoctorId();
		if (doctorId > 0) {
			AddGroupMemberP params = new AddGroupMemberP();
			params.setDoctor_id(doctorId);
			// The source group is always set to 0 here, so only the target group and the user ids
			// vary between calls.
			params.setSource_group_id(0);
			params.setTarget_group_id(groupId);
			params.setUser_ids(userIds);
			NRequest request = new NJsonRequest(1, MyPatientUrls.add_group_member, params,
					new ResponseHandlerListener<BaseResult>(BaseResult.class) {
						@Override
						public void onSuccess(NRequest request, BaseResult result) {
							super.onSuccess(request, result);

							if (result.getCode() == 0) {
								onAddGroupMemberOk();
							}

						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);

							showDialog(request);
						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
							hideDialog(request);
						}
					});

			send(request);

		}
	}

	public void onAddGroupMemberOk() {
	}

	/**
	 * Sends no doctor id and checks neither the doctor id nor id, so the request is always sent.
	 */
	public void deleteGroupMember(int id) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("id", id + "");
		NRequest request = new NJsonRequest(1, MyPatientUrls.del_group_member, paramMap,
				new ResponseHandlerListener<BaseResult>(BaseResult.class) {
					@Override
					public void onSuccess(NRequest request, BaseResult result) {
						super.onSuccess(request, result);

						if (result.getCode() == 0) {
							// The same id that was sent is passed back, so the subclass can remove
							// that entry without reading the reply.
							onDelGroupMemberOk(id);
						}

					}

					@Override
					public void onStart(NRequest request) {
						super.onStart(request);
						showDialog(request);
					}

					@Override
					public void onEnd(NRequest request) {
						super.onEnd(request);
						hideDialog(request);
					}
				});

		send(request);

	}

	public void onDelGroupMemberOk(int id) {
	}

	/**
	 * Fetches the doctor's patients that belong to no group, as a flat list, with the loading view
	 * shown.
	 */
	public void getMyPatientListNotInGroup() {
		int doctorId = UserInfo.getInstance().getDoctorId();
		if (doctorId > 0) {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("doctor_id", doctorId + "");
			NRequest request = new NJsonRequest(1,
					MyPatientUrls.group_list_notingroup, paramMap,
					new ResponseHandlerListener<MyPatientListSimpleResult>(MyPatientListSimpleResult.class) {
						@Override
						public void onSuccess(NRequest request, MyPatientListSimpleResult result) {
							super.onSuccess(request, result);

							if (result.getCode() == 0 && result.getData() != null) {
								// getBuddies yields a flat patient list, not groups, so the hook
								// receives MyPatientItem entries directly.
								onGetMyPatientNotInGroupList(result.getData().getBuddies());
							}
						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							showLoading(request);
						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
							hideLoading(request);
						}
					});

			send(request);

		}
	}

	public void onGetMyPatientNotInGroupList(List<MyPatientItem> result) {

	}

	/**
	 * Fetches the patients of one group; groupId is sent as given without a range check, only the
	 * doctor id is checked.
	 */
	public void getMyPatientByGroup(int groupId) {
		int doctorId = UserInfo.getInstance().getDoctorId();
		if (doctorId > 0) {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("doctor_id", doctorId + "");
			paramMap.put("group_id", groupId + "");
			NRequest request = new NJsonRequest(1,
					MyPatientUrls.patient_list_bygroup, paramMap,
					new ResponseHandlerListener<MyPatientListSimpleResult>(MyPatientListSimpleResult.class) {
						@Override
						public void onSuccess(NRequest request, MyPatientListSimpleResult result) {
							super.onSuccess(request, result);

							if (result.getCode() == 0 && result.getData() != null) {
								onGetMyPatientByGroup(result.getData().getBuddies());
							}
						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							showLoading(request);
						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
							hideLoading(request);
						}
					});

			send(request);

		}
	}

	public void onGetMyPatientByGroup(List<MyPatientItem> result) {

	}

	// notice
	public void getNoticeListCollected(final int page) {
		// Loads one page of collected notice templates; page is sent as given and the page size is
		// DataDefine.PAGE_SIZE, so the caller tracks which page to ask for next.
		int doctorId = UserInfo.getInstance().getDoctorId();
		if (doctorId > 0) {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("doctor_id", doctorId + "");
			paramMap.put("page", page + "");
			paramMap.put("page_size", DataDefine.PAGE_SIZE + "");
			NRequest request = new NJsonRequest(1,
					MyPatientUrls.notice_list_clected, paramMap,
					new ResponseHandlerListener<NoticeListResult>(NoticeListResult.class) {
						@Override
						public void onSuccess(NRequest request, NoticeListResult result) {
							super.onSuccess(request, result);

							if (result.getCode() == 0 && result.getData() != null) {
								// Hands on the whole page list; an empty list reaches the hook
								// like any other, which lets the subclass tell that no further
								// page exists.
								onGetNoticeListCollected(result.getData());
							}
						}

						@Override
						public void onStart(NRequest request) {
							// No loading view or dialog is shown for this request, so the subclass
							// learns that it has finished only through
							// onGetNoticeListCollectedEnd.
							super.onStart(request);

						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
							onGetNoticeListCollectedEnd();

						}
					});

			send(request);

		}
	}

	public void onGetNoticeListCollectedEnd() {

	}

	public void onGetNoticeListCollected(List<NoticeItem> result) {
	}

	/**
	 * Marks the template noticeId as collected for the doctor; the id is sent under
	 * common_template_id and handed back to onCollectNoticeOk.
	 */
	public void collectNotice(int noticeId) {
		int doctorId = UserInfo.getInstance().getDoctorId();
		if (doctorId > 0) {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("doctor_id", doctorId + "");
			paramMap.put("common_template_id", noticeId + "");
			NRequest request = new NJsonRequest(1, MyPatientUrls.notice_collect,
					paramMap, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
						@Override
						public void onSuccess(NRequest request, BaseResult result) {
							super.onSuccess(request, result);

							if (result.getCode() == 0) {
								onCollectNoticeOk(noticeId);
							}
						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							showDialog(request);
						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
							hideDialog(request);
						}
					});

			send(request);
		}
	}

	public void onCollectNoticeOk(int id) {

	}

	/**
	 * Creates a notice template; name and content go into the map exactly as given, with no length
	 * or null check here.
	 */
	public void addNotice(String noticeName, String content) {
		int doctorId = UserInfo.getInstance().getDoctorId();
		if (doctorId > 0) {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("doctor_id", doctorId + "");
			paramMap.put("template_name", noticeName);
			paramMap.put("template_content", content);
			NRequest request = new NJsonRequest(1, MyPatientUrls.notice_add, paramMap,
					new ResponseHandlerListener<BaseResult>(BaseResult.class) {
						@Override
						public void onSuccess(NRequest request, BaseResult result) {
							super.onSuccess(request, result);

							if (result.getCode() == 0) {
								onAddNoticeOk();
							}
						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							showDialog(request);
						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
							hideDialog(request);
						}
					});

			send(request);
		}

	}

	public void onAddNoticeOk() {

	}

	/**
	 * Overwrites name and content of template noticeId; as in addNotice, the values are sent as
	 * given.
	 */
	public void modifyNotice(int noticeId, String noticeName, String content) {
		int doctorId = UserInfo.getInstance().getDoctorId();
		if (doctorId > 0) {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("doctor_id", doctorId + "");
			paramMap.put("template_id", noticeId + "");
			paramMap.put("template_name", noticeName);
			paramMap.put("template_content", content);
			NRequest request = new NJsonRequest(1, MyPatientUrls.notice_modify,
					paramMap, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
						@Override
						public void onSuccess(NRequest request, BaseResult result) {
							super.onSuccess(request, result);

							if (result.getCode() == 0) {
								onModifyNoticeOk();
							}
						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							showDialog(request);
						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
							hideDialog(request);
						}
					});

			send(request);
		}
	}

	public void onModifyNoticeOk() {

	}

	/**
	 * The reply is read only as a BaseResult and onGetNoticeDetail takes no argument, so only the
	 * fact of success reaches the subclass, not any detail fields.
	 */
	public void getNoticeDetail(int noticeId) {
		int doctorId = UserInfo.getInstance().getDoctorId();
		if (doctorId > 0) {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("doctor_id", doctorId + "");
			paramMap.put("template_id", noticeId + "");
			NRequest request = new NJsonRequest(1, MyPatientUrls.notice_detail, paramMap,
					new ResponseHandlerListener<BaseResult>(BaseResult.class) {
						@Override
						public void onSuccess(NRequest request, BaseResult result) {
							super.onSuccess(request, result);

							if (result.getCode() == 0) {
								onGetNoticeDetail();
							}
						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							showDialog(request);
						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
							hideDialog(request);
						}
					});

			send(request);
		}
	}

	public void onGetNoticeDetail() {
	}

	/**
	 * Sends both id and groupId along with the doctor id; which of the two the server uses is
	 * decided there.
	 */
	public void delGroup(int id, int groupId) {
		int doctorId = UserInfo.getInstance().getDoctorId();
		if (doctorId > 0) {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("doctor_id", doctorId + "");
			paramMap.put("group_id", groupId + "");
			paramMap.put("id", id + "");
			NRequest request = new NJsonRequest(1, MyPatientUrls.group_del, paramMap,
					new ResponseHandlerListener<BaseResult>(BaseResult.class) {
						@Override
						public void onSuccess(NRequest request, BaseResult result) {
							super.onSuccess(request, result);

							if (result.getCode() == 0) {
								// The hook receives id, not groupId.
								onDelGroupOk(id);
							}
						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							showDialog(request);
						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
							hideDialog(request);
						}
					});

			send(request);
		}
	}

	public void onDelGroupOk(int id) {

	}

	/**
	 * The order of groupIds is the order sent to the server, so the caller must pass the ids in
	 * the new display order.
	 */
	public void sortGroup(List<Integer> groupIds) {
		int doctorId = UserInfo.getInstance().getDoctorId();
		if (doctorId > 0) {
			SortGroupP params = new SortGroupP();
			params.setDoctor_id(doctorId);
			params.setGroup_ids(groupIds);
			NRequest request = new NJsonRequest(1, MyPatientUrls.group_sort, params,
					new ResponseHandlerListener<BaseResult>(BaseResult.class) {
						@Override
						public void onSuccess(NRequest request, BaseResult result) {
							super.onSuccess(request, result);

							if (result.getCode() == 0) {
								onSortGroupOk();
							}
						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							showDialog(request);
						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
							hideDialog(request);
						}
					});

			send(request);
		}
	}

	public void onSortGroupOk() {

	}

	/**
	 * The sender is the doctor id and the two type fields are fixed at 2 and 1; only the message
	 * text and recipient ids come from the caller.
	 */
	public void sendGroupMessage(String messsage, List<Integer> userIds) {
		int doctorId = UserInfo.getInstance().getDoctorId();
		if (doctorId > 0) {
			SendMessageP params = new SendMessageP();
			params.setFrom_id(doctorId);
			params.setFrom_type(2);
			params.setTo_type(1);
			params.setMessage(messsage);
			params.setTo_ids(userIds);
			NRequest request = new NJsonRequest(1, MyPatientUrls.send_message, params,
					new ResponseHandlerListener<BaseResult>(BaseResult.class) {
						@Override
						public void onSuccess(NRequest request, BaseResult result) {
							super.onSuccess(request, result);

							if (result.getCode() == 0) {
								onSendMessageOk();
							}

						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							showDialog(request);
						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
							hideDialog(request);
						}
					});

			send(request);
		}
	}

	public void onSendMessageOk() {

	}

	// change data
	public List<MyPatientGroup> groupData = new ArrayList<MyPatientGroup>();
	/**
	 * Indexed in step with groupData: after handleListDataWithGroup, groupDatas.get(i) holds the
	 * patients of groupData.get(i), so both lists have the same size.
	 */
	public List<List<MyPatientItem>> groupDatas = new ArrayList<List<MyPatientItem>>();
	/**
	 * handleListData only appends to this list and nothing in this class clears it, so a second
	 * call with the same patients adds them again.
	 */
	public List<GroupMemberBean> groupPinyinDatas = new ArrayList<GroupMemberBean>();

	/**
	 * Copies name, user id, chat id, gender and portrait of each patient into a new
	 * GroupMemberBean, keeping the input order.
	 */
	public void handleListData(List<MyPatientItem> data) {
		for (MyPatientItem item : data) {
			GroupMemberBean groupItem = new GroupMemberBean();
			groupItem.setName(item.getUsername());
			groupItem.setId(item.getUser_id());
			groupItem.setEasymobId(item.getEasymob_id());
			groupItem.setGender(item.getUser_gender());
			groupItem.setHead(item.getPortrait());
			groupPinyinDatas.add(groupItem);
		}
	}

	/**
	 * Both parallel lists are cleared first so that a refreshed reply replaces the old groups
	 * instead of adding to them.
	 */
	public void handleListDataWithGroup(List<MyPatientData> result, boolean isHandleListData) {
		groupData.clear();
		groupDatas.clear();
		// 处理分组
		List<MyPatientItem> mChatUserList = new ArrayList<MyPatientItem>();
		// Example: two groups with 3 and 2 patients give groupData size 2 and groupDatas sizes 3
		// and 2, and with the flag set groupPinyinDatas gains 5 beans; a patient listed in both
		// groups is counted in each.
		for (MyPatientData groupItem : result) {
			// A fresh list per group keeps each entry of groupDatas separate from the reply's own
			// buddies lists.
			List<MyPatientItem> items = new ArrayList<MyPatientItem>();
			for (MyPatientItem item : groupItem.getBuddies()) {
				items.add(item);
				if (isHandleListData) {
					mChatUserList.add(item);
				}
			}
			groupDatas.add(items);
			groupData.add(groupItem.getGroup());
		}
		// The flat list follows group order, so the beans are appended in the same order the
		// groups arrived.
		if (isHandleListData) {
			handleListData(mChatUserList);
		}
	}
}
