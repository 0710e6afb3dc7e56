// Stand-in for the app's backend server: its in-memory state, loaded first from the seed file.
package stubserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Model.*;

/** Everything the server knows. Calls run one at a time on it (DoctorServer locks it). */
final class Store {

    /** The seed file's shape: what comes from outside the doctor app. */
    static class Seed {
        List<Hospital> hospitals = new ArrayList<>();
        List<Department> departments = new ArrayList<>();
        List<Title> doctor_titles = new ArrayList<>();
        List<Ci1> ci1 = new ArrayList<>();
        List<Ci2> ci2 = new ArrayList<>();
        List<Ci3> ci3 = new ArrayList<>();
        List<Symptom> symptoms = new ArrayList<>();
        List<Fee> consultation_fees = new ArrayList<>();
        List<FreeFee> free_fees = new ArrayList<>();
        List<ExpireTime> expire_times = new ArrayList<>();
        List<BadHobby> bad_hobbies = new ArrayList<>();
        List<Mentor> mentors = new ArrayList<>();
        List<NoticeTemplate> notice_templates = new ArrayList<>();
        List<CiTemplate> ci_templates = new ArrayList<>();
        Assistant assistant = new Assistant();
        List<Patient> patients = new ArrayList<>();
        List<Apply> applications = new ArrayList<>();
        List<Chart> charts = new ArrayList<>();
        List<Gift> gifts = new ArrayList<>();
        List<Doctor> doctors = new ArrayList<>();
    }

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    final Seed seed;

    // 账号
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> regCodes = new HashMap<>();
    final Map<String, String> resetCodes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Set<String> regVerified = new HashSet<>();
    final Set<String> resetVerified = new HashSet<>();
    // 排班
    final List<Zuozhen> zuozhens = new ArrayList<>();
    final List<Schedule> schedules = new ArrayList<>();
    final List<Duty> duties = new ArrayList<>();
    // 加号
    final List<PlusApply> plusApplies = new ArrayList<>();
    // 随访模板
    final List<DoctorTemplate> templates = new ArrayList<>();
    final List<Visit> visits = new ArrayList<>();
    // 患者
    final List<Group> groups = new ArrayList<>();
    final List<Buddy> buddies = new ArrayList<>();
    final List<NoticeTemplate> notices = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, Integer> userConsultation = new HashMap<>();
    // 病历: "doctorId:chartId"
    final Set<String> savedCharts = new HashSet<>();
    final Set<String> hiddenCharts = new HashSet<>();
    // 个人中心
    final List<Skill> skills = new ArrayList<>();
    final List<Lable> lables = new ArrayList<>();
    // 上传的文件
    final Map<String, Upload> uploads = new HashMap<>();
    /** The server's address, for the URLs of the seed's pictures. */
    String baseUrl = "";

    private int nextId = 1000;

    Store() {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // 患者的申请落在医生某天某时段的号源上；已接受的患者成为医生的患者
        for (Apply a : seed.applications) {
            LocalDate day = today().plusDays(a.duty_day);
            a.duty_source_id = duty(a.doctor_id, 0, day.format(DAY), a.duty_code, 0).duty_source_id;
            if (a.apply_time.isEmpty()) {
                a.apply_time = LocalDateTime.now().minusDays(1).format(MINUTE);
            }
            if (a.status == 2) {
                addBuddy(a.doctor_id, a.user_id);
            }
            for (String name : a.medical_charts) {
                uploads.put(name, seedPicture(name));
            }
        }
        for (Doctor d : seed.doctors) {
            if (d.create_time.isEmpty()) {
                d.create_time = now();
            }
        }
    }

    /** A seed picture: a placeholder file beside seed.json, served like an upload. */
    private static Upload seedPicture(String name) {
        Upload u = new Upload();
        u.name = name;
        u.contentType = "image/png";
        try (InputStream in = Store.class.getResourceAsStream("/" + name)) {
            u.bytes = in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return u;
    }

    int nextId() {
        return nextId++;
    }

    // ---------- time ----------

    static LocalDate today() {
        return LocalDate.now();
    }

    static String now() {
        return LocalDateTime.now().format(MINUTE);
    }

    static String genderName(int gender) {
        return gender == 2 ? "女" : "男";
    }

    /** time_point_unit as the app's Enums.TimeUnit: 0 天, 1 周, 2 月, 3 小时. */
    static String unitName(int unit) {
        switch (unit) {
            case 1: return "周";
            case 2: return "月";
            case 3: return "小时";
            default: return "天";
        }
    }

    static String timePointName(int timePoint, int unit) {
        return timePoint == 0 ? "首次" : timePoint + unitName(unit) + "后";
    }

    static LocalDate addTime(LocalDate from, int timePoint, int unit) {
        switch (unit) {
            case 1: return from.plusWeeks(timePoint);
            case 2: return from.plusDays(30L * timePoint);
            case 3: return from.plusDays(timePoint / 24);
            default: return from.plusDays(timePoint);
        }
    }

    // ---------- finding things ----------

    Doctor doctor(int id) {
        for (Doctor d : seed.doctors) {
            if (d.doctor_id == id) {
                return d;
            }
        }
        throw new Refused("医生不存在");
    }

    Doctor doctorByMobile(String mobile) {
        for (Doctor d : seed.doctors) {
            if (d.mobile_number.equals(mobile)) {
                return d;
            }
        }
        return null;
    }

    Patient patient(int id) {
        for (Patient p : seed.patients) {
            if (p.user_id == id) {
                return p;
            }
        }
        throw new Refused("患者不存在");
    }

    Hospital hospital(int id) {
        for (Hospital h : seed.hospitals) {
            if (h.hospital_id == id) {
                return h;
            }
        }
        return null;
    }

    Department department(int id) {
        for (Department d : seed.departments) {
            if (d.department_id == id) {
                return d;
            }
        }
        return null;
    }

    Title title(int id) {
        for (Title t : seed.doctor_titles) {
            if (t.doctor_title_id == id) {
                return t;
            }
        }
        return null;
    }

    String hospitalName(Doctor d) {
        Hospital h = hospital(d.hospital_id);
        return h == null ? "" : h.hospital_name;
    }

    String departmentName(Doctor d) {
        Department x = department(d.department_id);
        return x == null ? "" : x.department_name;
    }

    String titleName(Doctor d) {
        Title t = title(d.doctor_title_id);
        return t == null ? "" : t.doctor_title_name;
    }

    Ci1 ci1(int id) {
        for (Ci1 c : seed.ci1) {
            if (c.ci1_id == id) {
                return c;
            }
        }
        return null;
    }

    Ci2 ci2(int id) {
        for (Ci2 c : seed.ci2) {
            if (c.ci2_id == id) {
                return c;
            }
        }
        return null;
    }

    Ci3 ci3(int id) {
        for (Ci3 c : seed.ci3) {
            if (c.ci3_id == id) {
                return c;
            }
        }
        return null;
    }

    Zuozhen zuozhen(int doctorId, int zuozhenId) {
        for (Zuozhen z : zuozhens) {
            if (z.zuozhen_id == zuozhenId && z.doctor_id == doctorId) {
                return z;
            }
        }
        throw new Refused("坐诊点不存在");
    }

    Duty dutyById(int dutySourceId) {
        for (Duty d : duties) {
            if (d.duty_source_id == dutySourceId) {
                return d;
            }
        }
        throw new Refused("号源不存在");
    }

    /** The duty (号源) of a doctor at a place, day and time of day, made when first asked for. */
    Duty duty(int doctorId, int zuozhenId, String date, int dutyCode, int availableNumber) {
        for (Duty d : duties) {
            if (d.doctor_id == doctorId && d.zuozhen_id == zuozhenId && d.duty_date.equals(date)
                    && d.duty_code == dutyCode) {
                return d;
            }
        }
        Duty d = new Duty();
        d.duty_source_id = nextId();
        d.doctor_id = doctorId;
        d.zuozhen_id = zuozhenId;
        d.duty_date = date;
        d.duty_code = dutyCode;
        d.available_number = availableNumber;
        duties.add(d);
        return d;
    }

    /** Patients received on a duty: accepted applications and accepted add-number requests. */
    int ycNumber(Duty duty) {
        int n = 0;
        for (Apply a : seed.applications) {
            if (a.duty_source_id == duty.duty_source_id && a.status == 2) {
                n++;
            }
        }
        for (PlusApply p : plusApplies) {
            if (p.duty_source_id == duty.duty_source_id && p.status == 2) {
                n++;
            }
        }
        return n;
    }

    /** Applications still waiting or accepted on a duty (the ones a stop affects). */
    boolean hasBookings(Duty duty) {
        for (Apply a : seed.applications) {
            if (a.duty_source_id == duty.duty_source_id && (a.status == 1 || a.status == 2)) {
                return true;
            }
        }
        return ycNumber(duty) > 0;
    }

    int todayYcNumber(int doctorId) {
        String today = today().format(DAY);
        int n = 0;
        for (Duty d : duties) {
            if (d.doctor_id == doctorId && d.duty_date.equals(today) && d.status == 1) {
                n += ycNumber(d);
            }
        }
        return n;
    }

    // ---------- 患者 ----------

    Buddy buddy(int doctorId, int userId) {
        for (Buddy b : buddies) {
            if (b.doctor_id == doctorId && b.user_id == userId) {
                return b;
            }
        }
        return null;
    }

    /** Makes the patient one of the doctor's patients (ungrouped) unless already. */
    Buddy addBuddy(int doctorId, int userId) {
        Buddy b = buddy(doctorId, userId);
        if (b == null) {
            b = new Buddy();
            b.id = nextId();
            b.doctor_id = doctorId;
            b.user_id = userId;
            buddies.add(b);
        }
        return b;
    }
}
