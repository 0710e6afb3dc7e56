// Stand-in for the app's backend server: the records it keeps in memory.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's records. Field names follow the JSON keys, so Gson reads the seed file straight
 * into them. Classes marked "seed" come from seed.json; the others are made by the app's calls.
 */
final class Model {

    private Model() {
    }

    // ---------- seed: lookups ----------

    static class Hospital {
        int hospital_id;
        String hospital_name = "";
        String hospital_level_name = "";
        String hospital_address = "";
        String hospital_portrait = "";
    }

    static class Department {
        int department_id;
        String department_name = "";
    }

    static class Title {
        int doctor_title_id;
        String doctor_title_name = "";
    }

    static class Ci1 {
        int ci1_id;
        String ci1_name = "";
    }

    static class Ci2 {
        int ci2_id;
        int ci1_id;
        String ci2_name = "";
    }

    static class Ci3 {
        int ci3_id;
        int ci2_id;
        String ci3_name = "";
    }

    static class Symptom {
        int symptom_id;
        int ci2_id;
        String symptom_name = "";
    }

    static class Fee {
        int consultation_fee_id;
        double fee;
        String consultation_fee_name = "";
    }

    static class FreeFee {
        int consultation_fee_id;
        String consultation_fee_name = "";
    }

    static class ExpireTime {
        int expire_time_id;
        String expire_time_name = "";
    }

    static class BadHobby {
        int bad_hobby_id;
        String bad_hobby_name = "";
    }

    static class Mentor {
        int mentor_id;
        String mentor_name = "";
        String hospital_name = "";
        String department_name = "";
        String doctor_skill_detail = "";
        String portrait = "";
    }

    /** Seed (common ones, doctor_id 0) and made by the app (a doctor's own). */
    static class NoticeTemplate {
        int template_id;
        int doctor_id;
        String template_name = "";
        String template_content = "";
    }

    static class CiTemplate {
        int ci_template_id;
        int ci2_id;
        String ci_template_name = "";
        List<CiTemplateStep> ci_template_steps = new ArrayList<>();
    }

    static class CiTemplateStep {
        int ci_template_step_id;
        int time_point;
        int time_point_unit = 0;
        String content = "";
    }

    static class Assistant {
        int assist_id;
        String assist_name = "";
        String assist_portrait = "";
        String assist_easymob_id = "";
        String assist_message = "";
    }

    // ---------- seed: people and what they did outside the doctor app ----------

    static class Patient {
        int user_id;
        String true_name = "";
        int gender = 1; // 1 男, 2 女
        int age;
        String portrait = "";
        String easymob_id = "";
        String mobile_number = "";
        String card_number = "";
        String height = "";
        String weight = "";
        String address = "";
    }

    /** A patient's application to a doctor. The seed gives duty_day (days from today). */
    static class Apply {
        int apply_id;
        int user_id;
        int doctor_id;
        int apply_type = 1;
        int duty_day;
        int duty_code = 1;
        int duty_source_id;
        int status = 1; // 1 待处理, 2 已接受, 3 已拒绝, 4 已停诊
        int ci1_id;
        int ci2_id;
        String ci_desc = "";
        List<String> complications = new ArrayList<>();
        List<String> symptoms = new ArrayList<>();
        List<String> bad_hobbies = new ArrayList<>();
        List<String> medical_charts = new ArrayList<>();
        String apply_time = "";
    }

    /** A medical chart: the patient's own (doctor_id 0, seed) or one a doctor wrote. */
    static class Chart {
        int id;
        int user_id;
        int doctor_id;
        int ci1_id;
        int ci2_id;
        int ci3_id;
        List<String> ci_symptoms = new ArrayList<>();
        String ci_desc = "";
        List<String> ci_references = new ArrayList<>();
        String create_time = "";
    }

    static class Gift {
        int doctor_id;
        int user_id;
        String item_name = "";
        String content = "";
    }

    /** Seed doctors and registered ones. */
    static class Doctor {
        int doctor_id;
        String doctor_name = "";
        String mobile_number = "";
        String password = "";
        int gender = 1; // 1 男, 2 女
        int hospital_id;
        int department_id;
        int doctor_title_id;
        String portrait = "";
        String introduction = "";
        int money;
        String create_time = "";
        // 认证
        int is_certificate;
        String certificate_portrait = "";
        int is_authority;
        String front_authority_portrait = "";
        String back_authority_portrait = "";
        // 诊金
        int consultation_fee_id = 1;
        int free_fee_id = 1;
        int expire_time_id = 1;
        int consultation_status = 1;
        // 排班周期
        int period = 2;
        int period_unit = 2;
        String xg_token = "";
        Map<String, Object> receiving = new LinkedHashMap<>();
    }

    // ---------- made by the app's calls ----------

    static class Zuozhen {
        int zuozhen_id;
        int doctor_id;
        String zuozhen_address = "";
        int zuozhen_fee;
        String zuozhen_hospital_name = "";
        String zuozhen_department_name = "";
        int zuozhen_status = 2; // 1 默认
        String zuozhen_offer_time = "";
    }

    static class Schedule {
        int schedule_id;
        int zuozhen_id;
        int duty_code;
        int week; // 1 周一 .. 7 周日
        int available_number;
        int dispatch_type = 1; // 1 长期, 2 单次
        transient String created = "";
    }

    static class Duty {
        int duty_source_id;
        int doctor_id;
        int zuozhen_id;
        String duty_date = "";
        int duty_code;
        int status = 1; // 1 出诊, 2 停诊
        int available_number;
    }

    /** One doctor asks another to add a number for a patient. */
    static class PlusApply {
        int apply_id;
        int apply_doctor_id;
        int doctor_id;
        String patient_name = "";
        String patient_gender = "";
        int patient_age;
        String ci_name = "";
        String ci_desc = "";
        String message = "";
        List<String> medical_charts = new ArrayList<>();
        int status = 1; // 1 待处理, 2 已同意, 3 已拒绝
        String apply_time = "";
        int duty_source_id;
        String offer_address = "";
        String offer_date = "";
        int offer_code;
    }

    static class DoctorTemplate {
        int doctor_template_id;
        int doctor_id;
        String doctor_template_name = "";
        List<TemplateStep> steps = new ArrayList<>();
    }

    static class TemplateStep {
        int doctor_template_step_id;
        int time_point;
        int time_point_unit = 0;
        String content = "";
        int sort_index;
    }

    static class Visit {
        int template_visit_id;
        int doctor_id;
        int doctor_template_id;
        int user_id;
        int stauts = 1; // 1 进行中, 2 已停止
        String start_time = "";
        int is_remind_doctor; // 1 yes, 2 no
        int is_remind_patient;
        int early_day; // the reminder comes this many days before a step
        int time_point; // the plan's time: an index of the app's R.array.time_array (08:00, 09:00, ... 20:00)
        List<VisitStep> steps = new ArrayList<>();
    }

    static class VisitStep {
        int visit_step_id;
        String step_date = "";
        String content = "";
        int sort_index;
    }

    static class Group {
        int id; // the same number as group_id
        int doctor_id;
        String group_name = "";
        int sort_index;
    }

    static class Buddy {
        int id;
        int doctor_id;
        int user_id;
        int group_id; // 0 = 未分组
    }

    static class Skill {
        int doctor_skill_id;
        int doctor_id;
        int ci1_id;
        int ci2_id;
        int ci3_id;
        int is_complex;
    }

    static class Lable {
        int doctor_lable_id;
        int doctor_id;
        int lable_type;
        String lable_content = "";
        int doctor_mentor_id;
    }

    static class Message {
        int from_id;
        int from_type;
        int to_type;
        int to_id;
        String message = "";
        String time = "";
    }

    static class Upload {
        String name;
        String contentType;
        byte[] bytes;
    }
}
