// Stand-in for the app's backend server: patients' applications, doctors' add-number requests, the doctor search.
package stubserver;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.Model.*;
import static stubserver.Req.map;

/** pdoctor/order/*, pdoctor/searchGroup, pdoctor/buddy/doctorAssist. */
final class OrderApi {

    private final Store store;
    private final ScheduleApi schedule;

    OrderApi(Store store, ScheduleApi schedule) {
        this.store = store;
        this.schedule = schedule;
    }

    void routes(Map<String, DoctorServer.Api> r) {
        r.put("pdoctor/order/applyList.json", this::applyList);
        r.put("pdoctor/order/applyDetail.json", this::applyDetail);
        r.put("pdoctor/order/applyPass.json", this::applyPass);
        r.put("pdoctor/order/applyRefuse.json", this::applyRefuse);
        r.put("pdoctor/buddy/doctorAssist.json", req -> assistant());
        r.put("pdoctor/order/plusList.json", this::plusList);
        r.put("pdoctor/order/plusDetail.json", this::plusDetail);
        r.put("pdoctor/order/plusPass.json", this::plusPass);
        r.put("pdoctor/order/plusRefuse.json", this::plusRefuse);
        r.put("pdoctor/order/plusPassConfirm.json", this::plusPassConfirm);
        r.put("pdoctor/order/plusApply.json", this::plusApply);
        r.put("pdoctor/order/myPlusApplyList.json", this::myPlusList);
        r.put("pdoctor/order/myPlusApplyDetail.json", this::myPlusDetail);
        r.put("pdoctor/searchGroup.json", this::searchGroup);
    }

    private Object assistant() {
        Assistant a = store.seed.assistant;
        return map("assist_id", a.assist_id,
                "assist_name", a.assist_name,
                "assist_portrait", a.assist_portrait,
                "assist_easymob_id", a.assist_easymob_id,
                "assist_message", a.assist_message);
    }

    // ---------- 患者申请 ----------

    private static String applyStatusName(int status) {
        switch (status) {
            case 2: return "已接受";
            case 3: return "已拒绝";
            case 4: return "已停诊";
            default: return "待处理";
        }
    }

    private Map<String, Object> applyItem(Apply a) {
        Patient p = store.patient(a.user_id);
        Duty duty = store.dutyById(a.duty_source_id);
        Ci1 c1 = store.ci1(a.ci1_id);
        Ci2 c2 = store.ci2(a.ci2_id);
        return map("apply_id", a.apply_id,
                "duty_source_id", a.duty_source_id,
                "patient_name", p.true_name,
                "patient_gender", Store.genderName(p.gender),
                "head_photo", p.portrait,
                "apply_type", a.apply_type,
                "apply_type_name", a.apply_type == 2 ? "复诊预约" : "初诊预约",
                "duty_time", duty.duty_date,
                "duty_code", duty.duty_code,
                "ci1_id", a.ci1_id,
                "ci1_name", c1 == null ? "" : c1.ci1_name,
                "ci2_id", a.ci2_id,
                "ci2_name", c2 == null ? "" : c2.ci2_name,
                "has_fixed", a.status == 1 ? 2 : 1,
                "apply_status_name", applyStatusName(a.status),
                "apply_time", a.apply_time);
    }

    /** Waiting ones first, then the newest. */
    private Object applyList(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        List<Apply> mine = new ArrayList<>();
        for (Apply a : store.seed.applications) {
            if (a.doctor_id == d.doctor_id) {
                mine.add(a);
            }
        }
        mine.sort(Comparator.comparingInt((Apply a) -> a.status == 1 ? 0 : 1).thenComparing(a -> -a.apply_id));
        List<Object> out = new ArrayList<>();
        for (Apply a : r.page(mine)) {
            out.add(applyItem(a));
        }
        return out;
    }

    private Apply ownApply(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        for (Apply a : store.seed.applications) {
            if (a.apply_id == r.num("apply_id") && a.doctor_id == d.doctor_id) {
                return a;
            }
        }
        throw new Refused("申请不存在");
    }

    private Object applyDetail(Req r) {
        Apply a = ownApply(r);
        Patient p = store.patient(a.user_id);
        Map<String, Object> out = applyItem(a);
        out.put("patient_age", p.age);
        out.put("ci_desc", a.ci_desc);
        out.put("complications", a.complications);
        out.put("symptoms", a.symptoms);
        out.put("bad_hobbies", a.bad_hobbies);
        List<String> charts = new ArrayList<>();
        for (String name : a.medical_charts) {
            charts.add(store.baseUrl + "files/" + name);
        }
        out.put("medical_charts", charts);
        out.put("easymob_id", p.easymob_id);
        out.put("user_id", p.user_id);
        out.put("has_diagnosis", a.has_diagnosis);
        out.put("diagnosis_type", a.diagnosis_type);
        out.put("diagnosis_type_name", a.diagnosis_type_name);
        return out;
    }

    private Apply waitingApply(Req r) {
        Apply a = ownApply(r);
        if (a.status != 1) {
            throw new Refused("该申请已处理");
        }
        return a;
    }

    /** Accepts: the patient gets the number and becomes one of the doctor's patients. */
    private Object applyPass(Req r) {
        Apply a = waitingApply(r);
        if (store.dutyById(a.duty_source_id).status == 2) {
            throw new Refused("该时段已停诊");
        }
        a.status = 2;
        store.addBuddy(a.doctor_id, a.user_id);
        return null;
    }

    private Object applyRefuse(Req r) {
        waitingApply(r).status = 3;
        return null;
    }

    // ---------- 加号: 别的医生向我申请 ----------

    private static String plusStatusName(int status) {
        return status == 2 ? "已同意" : status == 3 ? "已拒绝" : "待处理";
    }

    /** DoctorOrderPlusItem: the asking doctor's side. */
    private Map<String, Object> plusItem(PlusApply p) {
        Doctor from = store.doctor(p.apply_doctor_id);
        return map("apply_id", p.apply_id,
                "doctor_id", from.doctor_id,
                "doctor_name", from.doctor_name,
                "doctor_title_name", store.titleName(from),
                "head_photo", from.portrait,
                "doctor_hospital_name", store.hospitalName(from),
                "doctor_gender", Store.genderName(from.gender),
                "apply_type", 1,
                "apply_type_name", "加号申请",
                "apply_time", p.apply_time,
                "has_fixed", p.status == 1 ? 2 : 1,
                "apply_status_name", plusStatusName(p.status));
    }

    private Object plusList(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        List<PlusApply> mine = new ArrayList<>();
        for (PlusApply p : store.plusApplies) {
            if (p.doctor_id == d.doctor_id) {
                mine.add(0, p);
            }
        }
        List<Object> out = new ArrayList<>();
        for (PlusApply p : r.page(mine)) {
            out.add(plusItem(p));
        }
        return out;
    }

    private PlusApply plusToMe(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        for (PlusApply p : store.plusApplies) {
            if (p.apply_id == r.num("apply_id") && p.doctor_id == d.doctor_id) {
                return p;
            }
        }
        throw new Refused("申请不存在");
    }

    private PlusApply waitingPlus(Req r) {
        PlusApply p = plusToMe(r);
        if (p.status != 1) {
            throw new Refused("该申请已处理");
        }
        return p;
    }

    private void putPatient(Map<String, Object> out, PlusApply p) {
        out.put("doctor_message", p.message);
        out.put("patient_name", p.patient_name);
        out.put("patient_age", p.patient_age);
        out.put("patient_gender", p.patient_gender);
        out.put("ci_name", p.ci_name);
        out.put("ci_desc", p.ci_desc);
        out.put("medical_charts", p.medical_charts);
    }

    private Object plusDetail(Req r) {
        PlusApply p = plusToMe(r);
        Map<String, Object> out = plusItem(p);
        putPatient(out, p);
        return out;
    }

    private Object plusPass(Req r) {
        waitingPlus(r).status = 2;
        return null;
    }

    private Object plusRefuse(Req r) {
        waitingPlus(r).status = 3;
        return null;
    }

    /** Accepts an add-number request onto one of my duties (place, day, time of day). */
    private Object plusPassConfirm(Req r) {
        PlusApply p = waitingPlus(r);
        Doctor d = store.doctor(p.doctor_id);
        Zuozhen z = store.zuozhen(d.doctor_id, r.num("zuozhen_id"));
        String date = r.text("duty_date");
        Duty found = null;
        for (Duty duty : schedule.windowDuties(d, z.zuozhen_id)) {
            if (duty.duty_date.equals(date) && duty.duty_code == r.num("duty_code")) {
                found = duty;
            }
        }
        if (found == null) {
            throw new Refused("该时段没有出诊");
        }
        if (date.compareTo(Store.today().format(Store.DAY)) < 0) {
            throw new Refused("该时段已过，请选择其他时段");
        }
        if (found.status == 2) {
            throw new Refused("该时段已停诊");
        }
        p.status = 2;
        p.duty_source_id = found.duty_source_id;
        p.offer_address = (z.zuozhen_hospital_name + " " + z.zuozhen_department_name + " " + z.zuozhen_address).trim();
        p.offer_date = z.zuozhen_offer_time; // 取号时间 of the place
        p.offer_code = found.duty_code;
        return null;
    }

    // ---------- 加号: 我向别的医生申请 ----------

    /** AddDoctorPlusApplyP: apply_doctor_id (me) asks doctor_id for a number for a patient. */
    private Object plusApply(Req r) {
        Doctor me = store.doctor(r.num("apply_doctor_id"));
        Doctor to = store.doctor(r.num("doctor_id"));
        if (me.doctor_id == to.doctor_id) {
            throw new Refused("不能向自己申请加号");
        }
        PlusApply p = new PlusApply();
        p.patient_name = r.need("patient_name", "请输入患者姓名");
        p.apply_id = store.nextId();
        p.apply_doctor_id = me.doctor_id;
        p.doctor_id = to.doctor_id;
        p.patient_gender = r.text("patient_gender");
        p.patient_age = r.num("patient_age");
        p.ci_name = r.text("ci_name");
        p.ci_desc = r.text("ci_desc");
        p.message = r.text("message");
        p.medical_charts = r.strs("medical_charts");
        p.apply_time = Store.now();
        store.plusApplies.add(p);
        return map("apply_id", p.apply_id);
    }

    /** MyPlusNumItem: the asked doctor's side. */
    private Map<String, Object> myPlusItem(PlusApply p) {
        Doctor to = store.doctor(p.doctor_id);
        String dutyDate = p.duty_source_id == 0 ? "" : store.dutyById(p.duty_source_id).duty_date;
        return map("apply_id", p.apply_id,
                "doctor_id", to.doctor_id,
                "doctor_name", to.doctor_name,
                "doctor_title_name", store.titleName(to),
                "hospital_name", store.hospitalName(to),
                "duty_date", dutyDate,
                "duty_code", p.offer_code,
                "status", p.status,
                "status_name", plusStatusName(p.status),
                "has_fixed", p.status == 1 ? 2 : 1,
                "doctor_head_photo", to.portrait,
                "doctor_gender", to.gender,
                "apply_time", p.apply_time);
    }

    private Object myPlusList(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        List<PlusApply> mine = new ArrayList<>();
        for (PlusApply p : store.plusApplies) {
            if (p.apply_doctor_id == d.doctor_id) {
                mine.add(0, p);
            }
        }
        List<Object> out = new ArrayList<>();
        for (PlusApply p : r.page(mine)) {
            out.add(myPlusItem(p));
        }
        return out;
    }

    private Object myPlusDetail(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        for (PlusApply p : store.plusApplies) {
            if (p.apply_id == r.num("apply_id") && p.apply_doctor_id == d.doctor_id) {
                Map<String, Object> out = myPlusItem(p);
                putPatient(out, p);
                out.put("offer_address", p.offer_address);
                out.put("offer_date", p.offer_date);
                out.put("offer_code", p.offer_code);
                return out;
            }
        }
        throw new Refused("申请不存在");
    }

    // ---------- 找医生 ----------

    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /** For each letter above, a common character sorting first among its syllables (JDK collator). */
    private static final String BOUNDS = "阿八擦搭婀发嘎哈击咖垃妈拿哦趴七然撒他挖夕压匝";
    private static final Collator PINYIN = Collator.getInstance(Locale.CHINA);

    /** The pinyin initial of a name ("#" when it has none). */
    static String letter(String name) {
        if (name.isEmpty()) {
            return "#";
        }
        String first = name.substring(0, 1);
        char c = Character.toUpperCase(first.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        if (Character.UnicodeScript.of(first.codePointAt(0)) != Character.UnicodeScript.HAN) {
            return "#";
        }
        for (int i = BOUNDS.length() - 1; i >= 0; i--) {
            if (PINYIN.compare(first, BOUNDS.substring(i, i + 1)) >= 0) {
                return LETTERS.substring(i, i + 1);
            }
        }
        return "#";
    }

    /** Registered doctors by title, then by the initial of their name. */
    private Object searchGroup(Req r) {
        String keyword = r.text("keyword");
        int hospitalId = r.num("hospital_id");
        int departmentId = r.num("department_id");
        int titleId = r.num("doctor_title_id");
        List<Doctor> found = new ArrayList<>();
        for (Doctor d : store.seed.doctors) {
            if ((keyword.isEmpty() || d.doctor_name.contains(keyword) || store.hospitalName(d).contains(keyword))
                    && (hospitalId <= 0 || d.hospital_id == hospitalId)
                    && (departmentId <= 0 || d.department_id == departmentId)
                    && (titleId <= 0 || d.doctor_title_id == titleId)) {
                found.add(d);
            }
        }
        found.sort(Comparator.comparingInt((Doctor d) -> d.doctor_title_id)
                .thenComparing(d -> letter(d.doctor_name))
                .thenComparing(d -> d.doctor_name, PINYIN));
        Map<Integer, Map<String, List<Object>>> byTitle = new LinkedHashMap<>();
        for (Doctor d : r.page(found)) {
            byTitle.computeIfAbsent(d.doctor_title_id, k -> new LinkedHashMap<>())
                    .computeIfAbsent(letter(d.doctor_name), k -> new ArrayList<>())
                    .add(map("doctor_id", d.doctor_id,
                            "doctor_name", d.doctor_name,
                            "doctor_department_name", store.departmentName(d),
                            "doctor_title_name", store.titleName(d),
                            "doctor_hospital_name", store.hospitalName(d),
                            "doctor_portrait", d.portrait,
                            "doctor_gender", d.gender));
        }
        List<Object> titleGroups = new ArrayList<>();
        for (Map.Entry<Integer, Map<String, List<Object>>> t : byTitle.entrySet()) {
            List<Object> letterGroups = new ArrayList<>();
            for (Map.Entry<String, List<Object>> l : t.getValue().entrySet()) {
                letterGroups.add(map("letter", l.getKey(), "doctors", l.getValue()));
            }
            Title title = store.title(t.getKey());
            titleGroups.add(map("doctor_title_id", t.getKey(),
                    "doctor_title_name", title == null ? "" : title.doctor_title_name,
                    "letter_groups", letterGroups));
        }
        return map("title_groups", titleGroups);
    }
}
