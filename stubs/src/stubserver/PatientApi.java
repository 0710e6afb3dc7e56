// Stand-in for the app's backend server: the doctor's patients, their groups, notice templates and messages.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Model.*;
import static stubserver.Req.map;

/** pdoctor/buddy/*, pdoctor/notice/template/*, im/sendTextMessage, consultation/userInfo... */
final class PatientApi {

    private final Store store;

    PatientApi(Store store) {
        this.store = store;
    }

    void routes(Map<String, DoctorServer.Api> r) {
        r.put("pdoctor/buddy/list.json", this::buddyList);
        r.put("pdoctor/buddy/groups.json", req -> map("groups", groupsOut(store.doctor(req.num("doctor_id")))));
        r.put("pdoctor/buddy/addGroup.json", this::addGroup);
        r.put("pdoctor/buddy/setGroupName.json", this::setGroupName);
        r.put("pdoctor/buddy/deleteGroup.json", this::deleteGroup);
        r.put("pdoctor/buddy/sortGroupIndex.json", this::sortGroups);
        r.put("pdoctor/buddy/ungroupedBuddies.json", req -> map("buddies", buddiesOut(store.doctor(req.num("doctor_id")), 0)));
        r.put("pdoctor/buddy/groupBuddies.json", this::groupBuddies);
        r.put("pdoctor/buddy/addBuddy.json", this::addToGroup);
        r.put("pdoctor/buddy/deleteBuddy.json", this::removeFromGroup);
        r.put("pdoctor/notice/template/list.json", this::noticeList);
        r.put("pdoctor/notice/template/listCommon.json", req -> req.page(store.seed.notice_templates, 0));
        r.put("pdoctor/notice/template/booking.json", this::noticeBook);
        r.put("pdoctor/notice/template/save.json", this::noticeSave);
        r.put("pdoctor/notice/template/modify.json", this::noticeModify);
        r.put("pdoctor/notice/template/detail.json", this::noticeDetail);
        r.put("pdoctor/notice/template/detailCommon.json", req -> notice(store.seed.notice_templates, req.num("template_id")));
        r.put("im/sendTextMessage.json", this::sendMessage);
        r.put("consultation/userInfo.json", this::userInfo);
        r.put("consultation/setUserConsultationSetting.json", this::setUserConsultation);
    }

    // ---------- groups and patients ----------

    private List<Group> groups(Doctor d) {
        List<Group> out = new ArrayList<>();
        for (Group g : store.groups) {
            if (g.doctor_id == d.doctor_id) {
                out.add(g);
            }
        }
        out.sort(Comparator.comparingInt(g -> g.sort_index));
        return out;
    }

    private Group group(Doctor d, int id) {
        for (Group g : store.groups) {
            if (g.id == id && (d == null || g.doctor_id == d.doctor_id)) {
                return g;
            }
        }
        throw new Refused("分组不存在");
    }

    private List<Buddy> members(Doctor d, int groupId) {
        List<Buddy> out = new ArrayList<>();
        for (Buddy b : store.buddies) {
            if (b.doctor_id == d.doctor_id && b.group_id == groupId) {
                out.add(b);
            }
        }
        return out;
    }

    /** MyPatientGroup. */
    private Map<String, Object> groupOut(Doctor d, int id, String name) {
        return map("id", id, "group_id", id, "group_name", name, "user_count", members(d, id).size());
    }

    private List<Object> groupsOut(Doctor d) {
        List<Object> out = new ArrayList<>();
        for (Group g : groups(d)) {
            out.add(groupOut(d, g.id, g.group_name));
        }
        return out;
    }

    /** MyPatientItem. */
    private Map<String, Object> buddyOut(Buddy b) {
        Patient p = store.patient(b.user_id);
        return map("id", b.id,
                "user_id", p.user_id,
                "username", p.true_name,
                "portrait", p.portrait,
                "user_gender", p.gender,
                "easymob_id", p.easymob_id);
    }

    private List<Object> buddiesOut(Doctor d, int groupId) {
        List<Object> out = new ArrayList<>();
        for (Buddy b : members(d, groupId)) {
            out.add(buddyOut(b));
        }
        return out;
    }

    /** Each group with its patients, then the ungrouped ones as "未分组" (id 0) when there are any. */
    private Object buddyList(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        List<Object> out = new ArrayList<>();
        for (Group g : groups(d)) {
            out.add(map("group", groupOut(d, g.id, g.group_name), "buddies", buddiesOut(d, g.id)));
        }
        if (!members(d, 0).isEmpty()) {
            out.add(map("group", groupOut(d, 0, "未分组"), "buddies", buddiesOut(d, 0)));
        }
        return map("group_buddies", out);
    }

    private Object groupBuddies(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        int groupId = r.num("group_id");
        if (groupId != 0) {
            group(d, groupId);
        }
        return map("buddies", buddiesOut(d, groupId));
    }

    private static String groupName(Req r) {
        String name = r.need("group_name", "请输入分组名称");
        if (name.length() > 20) {
            throw new Refused("分组名称不能超过20个字");
        }
        return name;
    }

    private void checkNewName(Doctor d, String name, Group except) {
        for (Group g : groups(d)) {
            if (g != except && g.group_name.equals(name)) {
                throw new Refused("分组名称已存在");
            }
        }
    }

    private Object addGroup(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        String name = groupName(r);
        checkNewName(d, name, null);
        Group g = new Group();
        g.id = store.nextId();
        g.doctor_id = d.doctor_id;
        g.group_name = name;
        g.sort_index = groups(d).size();
        store.groups.add(g);
        return groupOut(d, g.id, g.group_name);
    }

    private Object setGroupName(Req r) {
        Group g = group(null, r.num("id"));
        Doctor d = store.doctor(g.doctor_id);
        String name = groupName(r);
        checkNewName(d, name, g);
        g.group_name = name;
        return groupOut(d, g.id, g.group_name);
    }

    /** The group goes; its patients become ungrouped. */
    private Object deleteGroup(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Group g = group(d, r.num("group_id", r.num("id")));
        for (Buddy b : members(d, g.id)) {
            b.group_id = 0;
        }
        store.groups.remove(g);
        return null;
    }

    /** SortGroupP: the groups take the posted order. */
    private Object sortGroups(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        List<Integer> ids = r.ints("group_ids");
        for (int id : ids) {
            group(d, id);
        }
        int index = 0;
        for (int id : ids) {
            group(d, id).sort_index = index++;
        }
        for (Group g : groups(d)) {
            if (!ids.contains(g.id)) {
                g.sort_index = index++;
            }
        }
        return null;
    }

    /** AddGroupMemberP: the doctor's patients user_ids move into target_group_id. */
    private Object addToGroup(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Group g = group(d, r.num("target_group_id"));
        List<Integer> users = r.ints("user_ids");
        if (users.isEmpty()) {
            throw new Refused("请选择患者");
        }
        List<Buddy> moving = new ArrayList<>();
        for (int id : users) {
            Buddy b = store.buddy(d.doctor_id, id);
            if (b == null) {
                throw new Refused("患者不存在");
            }
            moving.add(b);
        }
        for (Buddy b : moving) {
            b.group_id = g.id;
        }
        return null;
    }

    /** deleteBuddy {id}: the patient leaves the group (stays the doctor's patient, ungrouped). */
    private Object removeFromGroup(Req r) {
        for (Buddy b : store.buddies) {
            if (b.id == r.num("id")) {
                b.group_id = 0;
                return null;
            }
        }
        throw new Refused("患者不存在");
    }

    // ---------- notice templates ----------

    private static NoticeTemplate notice(List<NoticeTemplate> list, int id) {
        for (NoticeTemplate n : list) {
            if (n.template_id == id) {
                return n;
            }
        }
        throw new Refused("模板不存在");
    }

    private NoticeTemplate ownNotice(Doctor d, int id) {
        NoticeTemplate n = notice(store.notices, id);
        if (n.doctor_id != d.doctor_id) {
            throw new Refused("模板不存在");
        }
        return n;
    }

    private Object noticeList(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        List<NoticeTemplate> mine = new ArrayList<>();
        for (NoticeTemplate n : store.notices) {
            if (n.doctor_id == d.doctor_id) {
                mine.add(n);
            }
        }
        return r.page(mine, 0);
    }

    private NoticeTemplate addNotice(Doctor d, String name, String content) {
        NoticeTemplate n = new NoticeTemplate();
        n.template_id = store.nextId();
        n.doctor_id = d.doctor_id;
        n.template_name = name;
        n.template_content = content;
        store.notices.add(n);
        return n;
    }

    /** A common template copied into the doctor's own list (once). */
    private Object noticeBook(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        NoticeTemplate common = notice(store.seed.notice_templates, r.num("common_template_id"));
        for (NoticeTemplate n : store.notices) {
            if (n.doctor_id == d.doctor_id && n.template_name.equals(common.template_name)
                    && n.template_content.equals(common.template_content)) {
                throw new Refused("该模板已收藏");
            }
        }
        return addNotice(d, common.template_name, common.template_content);
    }

    private Object noticeSave(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        String name = r.need("template_name", "请输入模板名称");
        String content = r.need("template_content", "请输入模板内容");
        return addNotice(d, name, content);
    }

    private Object noticeModify(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        NoticeTemplate n = ownNotice(d, r.num("template_id"));
        String name = r.need("template_name", "请输入模板名称");
        n.template_content = r.need("template_content", "请输入模板内容");
        n.template_name = name;
        return n;
    }

    private Object noticeDetail(Req r) {
        return ownNotice(store.doctor(r.num("doctor_id")), r.num("template_id"));
    }

    // ---------- messages and consultation ----------

    /** SendMessageP: a text to each of the doctor's patients in to_ids (kept; no phone is reached). */
    private Object sendMessage(Req r) {
        Doctor d = store.doctor(r.num("from_id"));
        String text = r.need("message", "请输入消息内容");
        List<Integer> to = r.ints("to_ids");
        if (to.isEmpty()) {
            throw new Refused("请选择患者");
        }
        for (int id : to) {
            if (store.buddy(d.doctor_id, id) == null) {
                throw new Refused("患者不存在");
            }
        }
        for (int id : to) {
            Message m = new Message();
            m.from_id = d.doctor_id;
            m.from_type = r.num("from_type", 2);
            m.to_type = r.num("to_type", 1);
            m.to_id = id;
            m.message = text;
            m.time = Store.now();
            store.messages.add(m);
        }
        return null;
    }

    private int consultationStatus(Doctor d, Patient p) {
        Integer s = store.userConsultation.get(d.doctor_id + ":" + p.user_id);
        return s != null ? s : d.consultation_status;
    }

    private Object userInfo(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Patient p = store.patient(r.num("user_id"));
        return map("user_id", p.user_id,
                "patient_true_name", p.true_name,
                "patient_gender", Store.genderName(p.gender),
                "patient_age", p.age,
                "patient_portrait", p.portrait,
                "consultation_status", consultationStatus(d, p));
    }

    private Object setUserConsultation(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Patient p = store.patient(r.num("user_id"));
        int status = r.num("consultation_status");
        if (status != 1 && status != 2) {
            throw new Refused("咨询状态有误");
        }
        store.userConsultation.put(d.doctor_id + ":" + p.user_id, status);
        return map("consultation_status", consultationStatus(d, p));
    }
}
