// Stand-in for the app's backend server: the personal centre (profile, certificates, skills, labels, fees, settings, gifts).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Model.*;
import static stubserver.Req.map;

/** pdoctor/basic/*, pdoctor/skill/*, pdoctor/lable/*, consultation/*FeeSetting, pdoctor/item/list. */
final class PersonalApi {

    private final Store store;

    PersonalApi(Store store) {
        this.store = store;
    }

    void routes(Map<String, DoctorServer.Api> r) {
        r.put("pdoctor/basic/baseInfo.json", req -> info(store.doctor(req.num("doctor_id"))));
        r.put("pdoctor/basic/setBaseInfo.json", this::setBaseInfo);
        r.put("pdoctor/basic/summaryInfo.json", this::summaryInfo);
        r.put("pdoctor/basic/setCertificatePortrait.json", this::setCertificate);
        r.put("pdoctor/basic/setAuthorityPortrait.json", this::setAuthority);
        r.put("pdoctor/basic/setConsultationFee.json", this::setConsultationFee);
        r.put("pdoctor/basic/setFreeDeadline.json", this::setFreeDeadline);
        r.put("pdoctor/basic/receivingSetting.json", req -> receiving(store.doctor(req.num("doctor_id"))));
        r.put("pdoctor/basic/setReceivingSetting.json", this::setReceiving);
        r.put("pdoctor/skill/list.json", this::skillList);
        r.put("pdoctor/skill/save.json", this::skillSave);
        r.put("pdoctor/skill/batchSave.json", this::skillBatchSave);
        r.put("pdoctor/skill/delete.json", this::skillDelete);
        r.put("pdoctor/lable/list.json", this::lableList);
        r.put("pdoctor/lable/add.json", this::lableAdd);
        r.put("pdoctor/lable/delete.json", this::lableDelete);
        r.put("pdoctor/lable/mentors.json", req -> map("famous_mentors", store.seed.mentors));
        r.put("pdoctor/lable/search.json", this::mentorSearch);
        r.put("consultation/doctorFeeSetting.json", req -> feeSetting(store.doctor(req.num("doctor_id"))));
        r.put("consultation/setDoctorFeeSetting.json", this::setFeeSetting);
        r.put("pdoctor/item/list.json", this::gifts);
    }

    // ---------- 基本信息 ----------

    /** PersonalInfoResult.data. */
    private Map<String, Object> info(Doctor d) {
        return map("doctor_id", d.doctor_id,
                "doctor_name", d.doctor_name,
                "portrait", d.portrait,
                "gender", d.gender,
                "mobile_number", d.mobile_number,
                "hospital_id", d.hospital_id,
                "hospital_name", store.hospitalName(d),
                "department_id", d.department_id,
                "department_name", store.departmentName(d),
                "doctor_title_id", d.doctor_title_id,
                "doctor_title_name", store.titleName(d),
                "doctor_introduction", d.introduction,
                "introduction", d.introduction,
                "is_certificate", d.is_certificate,
                "is_authority", d.is_authority);
    }

    /** Only the posted keys change; ids must name a known hospital, department or title. */
    private Object setBaseInfo(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        int hospital = r.num("hospital_id");
        int department = r.num("department_id");
        int title = r.num("doctor_title_id");
        if (hospital > 0 && store.hospital(hospital) == null) {
            throw new Refused("医院不存在");
        }
        if (department > 0 && store.department(department) == null) {
            throw new Refused("科室不存在");
        }
        if (title > 0 && store.title(title) == null) {
            throw new Refused("职称不存在");
        }
        if (r.has("doctor_name") && r.text("doctor_name").isEmpty()) {
            throw new Refused("姓名不能为空");
        }
        if (r.has("doctor_name")) {
            d.doctor_name = r.text("doctor_name");
        }
        if (r.has("portrait")) {
            d.portrait = r.text("portrait");
        }
        if (r.has("introduction")) {
            d.introduction = r.text("introduction");
        }
        if (hospital > 0) {
            d.hospital_id = hospital;
        }
        if (department > 0) {
            d.department_id = department;
        }
        if (title > 0) {
            d.doctor_title_id = title;
        }
        return info(d);
    }

    private Object summaryInfo(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        int patients = 0;
        for (Buddy b : store.buddies) {
            if (b.doctor_id == d.doctor_id) {
                patients++;
            }
        }
        return map("doctor_id", d.doctor_id,
                "money", d.money,
                "patient_count", patients,
                "today_yc_total_number", store.todayYcNumber(d.doctor_id));
    }

    /** The posted text is kept as sent (the app joins its pictures' URLs); 1 = 已提交. */
    private Object setCertificate(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        d.certificate_portrait = r.need("certificate_portrait", "请上传证书照片");
        d.is_certificate = 1;
        return null;
    }

    /** authority_portraits: "front,back". */
    private Object setAuthority(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        String[] pics = r.need("authority_portraits", "请上传认证照片").split(",");
        d.front_authority_portrait = pics[0].trim();
        d.back_authority_portrait = pics.length > 1 ? pics[1].trim() : "";
        d.is_authority = 1;
        return null;
    }

    // ---------- 诊金 ----------

    private Fee fee(int id) {
        for (Fee f : store.seed.consultation_fees) {
            if (f.consultation_fee_id == id) {
                return f;
            }
        }
        throw new Refused("诊金选项不存在");
    }

    private FreeFee freeFee(int id) {
        for (FreeFee f : store.seed.free_fees) {
            if (f.consultation_fee_id == id) {
                return f;
            }
        }
        throw new Refused("免费选项不存在");
    }

    private ExpireTime expireTime(int id) {
        for (ExpireTime e : store.seed.expire_times) {
            if (e.expire_time_id == id) {
                return e;
            }
        }
        throw new Refused("时长选项不存在");
    }

    private Object setConsultationFee(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        d.consultation_fee_id = fee(r.num("consultation_fee_id")).consultation_fee_id;
        return null;
    }

    private Object setFreeDeadline(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        d.free_fee_id = freeFee(r.num("free_deadline_id")).consultation_fee_id;
        return null;
    }

    private Map<String, Object> feeSetting(Doctor d) {
        return map("doctor_id", d.doctor_id,
                "fee_id", d.consultation_fee_id,
                "fee_name", fee(d.consultation_fee_id).consultation_fee_name,
                "expire_time_id", d.expire_time_id,
                "expire_time_name", expireTime(d.expire_time_id).expire_time_name,
                "free_fee_id", d.free_fee_id,
                "free_fee_name", freeFee(d.free_fee_id).consultation_fee_name,
                "consultation_status", d.consultation_status);
    }

    /** Each id "0" leaves that setting as it is; consultation_status 1 开启, 2 关闭. */
    private Object setFeeSetting(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        int feeId = r.num("consultation_fee_id");
        int expireId = r.num("expire_time_id");
        int freeId = r.num("free_consultation_fee_id");
        int status = r.num("consultation_status");
        if (feeId != 0) {
            fee(feeId);
        }
        if (expireId != 0) {
            expireTime(expireId);
        }
        if (freeId != 0) {
            freeFee(freeId);
        }
        if (status != 0 && status != 1 && status != 2) {
            throw new Refused("咨询状态有误");
        }
        if (feeId != 0) {
            d.consultation_fee_id = feeId;
        }
        if (expireId != 0) {
            d.expire_time_id = expireId;
        }
        if (freeId != 0) {
            d.free_fee_id = freeId;
        }
        if (status != 0) {
            d.consultation_status = status;
        }
        return feeSetting(d);
    }

    // ---------- 出诊条件 ----------

    private static final String[] INT_KEYS = {"doctor_receiving_type", "is_first_time_patient", "is_complicate",
            "is_need_bad_hobby", "is_need_medical_charts", "is_need_ci_desc", "patient_gender",
            "patient_min_age", "patient_max_age"};
    private static final String[] NUMBER_KEYS = {"patient_min_height", "patient_max_height",
            "patient_min_weight", "patient_max_weight"};

    /** DiagnoseConditionData: the stored settings over the defaults. */
    private Map<String, Object> receiving(Doctor d) {
        Map<String, Object> out = map("doctor_id", d.doctor_id,
                "doctor_receiving_type", 1,
                "is_first_time_patient", 1,
                "is_complicate", 1,
                "is_need_bad_hobby", 2,
                "is_need_medical_charts", 2,
                "is_need_ci_desc", 1,
                "patient_gender", -1,
                "patient_min_age", 0,
                "patient_max_age", 100,
                "patient_min_height", 0.0,
                "patient_max_height", 250.0,
                "patient_min_weight", 0.0,
                "patient_max_weight", 200.0,
                "extra", "");
        out.putAll(d.receiving);
        return out;
    }

    /** Keys posted with a value are kept; blank ones leave the setting as it is. A 0 maximum means no limit. */
    private Object setReceiving(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Map<String, Object> posted = new LinkedHashMap<>();
        for (String k : INT_KEYS) {
            if (!r.text(k).isEmpty()) {
                posted.put(k, r.num(k));
            }
        }
        for (String k : NUMBER_KEYS) {
            if (!r.text(k).isEmpty()) {
                posted.put(k, r.dbl(k, 0));
            }
        }
        if (r.has("extra")) {
            posted.put("extra", r.text("extra"));
        }
        Map<String, Object> next = receiving(d);
        next.putAll(posted);
        if (((Number) next.get("patient_max_age")).doubleValue() != 0 && ((Number) next.get("patient_min_age")).doubleValue() > ((Number) next.get("patient_max_age")).doubleValue()) {
            throw new Refused("年龄范围有误");
        }
        if (((Number) next.get("patient_max_height")).doubleValue() != 0 && ((Number) next.get("patient_min_height")).doubleValue() > ((Number) next.get("patient_max_height")).doubleValue()) {
            throw new Refused("身高范围有误");
        }
        if (((Number) next.get("patient_max_weight")).doubleValue() != 0 && ((Number) next.get("patient_min_weight")).doubleValue() > ((Number) next.get("patient_max_weight")).doubleValue()) {
            throw new Refused("体重范围有误");
        }
        d.receiving.putAll(posted);
        return null;
    }

    // ---------- 擅长技能 ----------

    /** Both skill shapes the app reads (DoctorSkill by ci2, PersonalSkillItem by ci3). */
    private Map<String, Object> skillOut(Skill s) {
        Ci2 c2 = store.ci2(s.ci2_id);
        Ci3 c3 = store.ci3(s.ci3_id);
        return map("doctor_skill_id", s.doctor_skill_id,
                "ci1_id", s.ci1_id,
                "ci2_id", s.ci2_id,
                "ci2_name", c2 == null ? "" : c2.ci2_name,
                "ci3_id", s.ci3_id,
                "ci3_name", c3 == null ? (c2 == null ? "" : c2.ci2_name) : c3.ci3_name,
                "is_complex", s.is_complex);
    }

    private Object skillList(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        List<Object> out = new ArrayList<>();
        for (Skill s : store.skills) {
            if (s.doctor_id == d.doctor_id) {
                out.add(skillOut(s));
            }
        }
        return map("doctor_skills", out);
    }

    /** A checked skill (ci3 may be 0 for a whole ci2), or null when the doctor has it already. */
    private Skill newSkill(Doctor d, Req s, int isComplex) {
        int ci3 = s.num("ci3_id");
        int ci2 = s.num("ci2_id");
        Ci3 c3 = store.ci3(ci3);
        if (ci3 > 0) {
            if (c3 == null) {
                throw new Refused("疾病不存在");
            }
            ci2 = c3.ci2_id;
        }
        Ci2 c2 = store.ci2(ci2);
        if (c2 == null) {
            throw new Refused("疾病不存在");
        }
        for (Skill x : store.skills) {
            if (x.doctor_id == d.doctor_id && x.ci2_id == ci2 && x.ci3_id == Math.max(ci3, 0)) {
                return null;
            }
        }
        Skill x = new Skill();
        x.doctor_id = d.doctor_id;
        x.ci1_id = c2.ci1_id;
        x.ci2_id = ci2;
        x.ci3_id = Math.max(ci3, 0);
        x.is_complex = isComplex;
        return x;
    }

    private List<Object> addSkills(List<Skill> skills) {
        List<Object> out = new ArrayList<>();
        for (Skill x : skills) {
            x.doctor_skill_id = store.nextId();
            store.skills.add(x);
            out.add(skillOut(x));
        }
        return out;
    }

    private Object skillSave(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Skill x = newSkill(d, r, r.num("is_complex", 2));
        if (x == null) {
            throw new Refused("该技能已添加");
        }
        List<Skill> one = new ArrayList<>();
        one.add(x);
        return addSkills(one);
    }

    /** PSaveDoctorSkillsInput: the new ones are added, the ones the doctor has are skipped. */
    private Object skillBatchSave(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        List<Skill> fresh = new ArrayList<>();
        List<Req> posted = r.objects("doctor_skills");
        if (posted.isEmpty()) {
            throw new Refused("请选择疾病");
        }
        for (Req s : posted) {
            Skill x = newSkill(d, s, r.num("is_complex", 2));
            if (x != null) {
                fresh.add(x);
            }
        }
        if (fresh.isEmpty()) {
            throw new Refused("所选技能已添加");
        }
        return addSkills(fresh);
    }

    private Object skillDelete(Req r) {
        int doctorId = r.num("doctor_id");
        for (Skill s : store.skills) {
            if (s.doctor_skill_id == r.num("doctor_skill_id") && (doctorId <= 0 || s.doctor_id == doctorId)) {
                store.skills.remove(s);
                return null;
            }
        }
        throw new Refused("技能不存在");
    }

    // ---------- 标签 ----------

    private Mentor mentor(int id) {
        for (Mentor m : store.seed.mentors) {
            if (m.mentor_id == id) {
                return m;
            }
        }
        throw new Refused("导师不存在");
    }

    private Object lableList(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        List<Object> out = new ArrayList<>();
        StringBuilder mentors = new StringBuilder();
        for (Lable l : store.lables) {
            if (l.doctor_id != d.doctor_id) {
                continue;
            }
            if (l.lable_type == 1) {
                mentors.append(mentors.length() > 0 ? "、" : "").append(l.lable_content);
            }
            out.add(map("doctor_lable_id", l.doctor_lable_id,
                    "lable_content", l.lable_content,
                    "lable_type", l.lable_type,
                    "doctor_mentor_id", l.doctor_mentor_id));
        }
        return map("mentor_content", mentors.toString(), "doctor_lables", out);
    }

    /** lable_type 1 导师 (mentor_id), 2 头衔, 3 获奖, 4 院校, 5 成就, 6 其他. */
    private Object lableAdd(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        int type = r.num("lable_type");
        if (type < 1 || type > 6) {
            throw new Refused("标签类型有误");
        }
        Lable l = new Lable();
        if (type == 1) {
            Mentor m = mentor(r.num("mentor_id", -1));
            for (Lable x : store.lables) {
                if (x.doctor_id == d.doctor_id && x.lable_type == 1 && x.doctor_mentor_id == m.mentor_id) {
                    throw new Refused("该导师已添加");
                }
            }
            l.doctor_mentor_id = m.mentor_id;
            l.lable_content = r.text("lable_content").isEmpty() ? m.mentor_name : r.text("lable_content");
        } else {
            l.lable_content = r.need("lable_content", "请输入标签内容");
        }
        l.doctor_lable_id = store.nextId();
        l.doctor_id = d.doctor_id;
        l.lable_type = type;
        store.lables.add(l);
        return null;
    }

    private Object lableDelete(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        for (Lable l : store.lables) {
            if (l.doctor_lable_id == r.num("doctor_lable_id") && l.doctor_id == d.doctor_id) {
                store.lables.remove(l);
                return null;
            }
        }
        throw new Refused("标签不存在");
    }

    private Object mentorSearch(Req r) {
        String keyword = r.need("keyword", "请输入关键字");
        List<Mentor> found = new ArrayList<>();
        for (Mentor m : store.seed.mentors) {
            if (m.mentor_name.contains(keyword) || m.hospital_name.contains(keyword)
                    || m.department_name.contains(keyword)) {
                found.add(m);
            }
        }
        return map("famous_mentors", r.page(found));
    }

    // ---------- 礼物 ----------

    private Object gifts(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        List<Object> mine = new ArrayList<>();
        for (Gift g : store.seed.gifts) {
            if (g.doctor_id == d.doctor_id) {
                Patient p = store.patient(g.user_id);
                mine.add(map("true_name", p.true_name,
                        "head_photo", p.portrait,
                        "item_name", g.item_name,
                        "content", g.content));
            }
        }
        return r.page(mine);
    }
}
