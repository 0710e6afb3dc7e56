// Stand-in for the app's backend server: sitting places (坐诊点), weekly schedules and the duties they make.
package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Model.*;
import static stubserver.Req.map;

/**
 * pdoctor/duty/*, pdoctor/*Zuozhen*. A doctor's duties (号源) follow from the weekly schedules of
 * the default sitting places (at most 3, icon_type 1-3), over a window starting on this week's
 * Monday and lasting the doctor's period.
 */
final class ScheduleApi {

    private static final int MAX_DEFAULT = 3;

    private final Store store;

    ScheduleApi(Store store) {
        this.store = store;
    }

    void routes(Map<String, DoctorServer.Api> r) {
        r.put("pdoctor/duty/recentAllDuties.json", this::recentAllDuties);
        r.put("pdoctor/duty/dutiesOfOrderPlus.json", this::dutiesOfOrderPlus);
        r.put("pdoctor/duty/todayYcNumber.json",
                req -> map("today_yc_total_number", store.todayYcNumber(store.doctor(req.num("doctor_id")).doctor_id)));
        r.put("pdoctor/duty/scheduleInfo.json", this::scheduleInfo);
        r.put("pdoctor/duty/schedule.json", this::setSchedule);
        r.put("pdoctor/duty/setSchedulePeriod.json", this::setSchedulePeriod);
        r.put("pdoctor/duty/offDuty.json", this::offDuty);
        r.put("pdoctor/duty/offDutyConfirm.json", this::offDutyConfirm);
        r.put("pdoctor/zuozhenList.json", this::zuozhenList);
        r.put("pdoctor/addZuozhen.json", this::addZuozhen);
        r.put("pdoctor/setZuozhen.json", this::setZuozhen);
        r.put("pdoctor/deleteZuozhen.json", this::deleteZuozhen);
        r.put("pdoctor/dsZuozhen.json", this::toggleDefault);
    }

    // ---------- the window of duties ----------

    static LocalDate windowStart() {
        return Store.today().with(DayOfWeek.MONDAY);
    }

    /** The period in days: period_unit 1 天, 2 周, 3 月. */
    static int periodDays(Doctor d) {
        int days = d.period_unit == 1 ? d.period : d.period_unit == 3 ? d.period * 30 : d.period * 7;
        return Math.max(days, 7);
    }

    List<Zuozhen> defaults(int doctorId) {
        List<Zuozhen> out = new ArrayList<>();
        for (Zuozhen z : store.zuozhens) {
            if (z.doctor_id == doctorId && z.zuozhen_status == 1 && out.size() < MAX_DEFAULT) {
                out.add(z);
            }
        }
        return out;
    }

    private Zuozhen zuozhenOrNull(int doctorId, int zuozhenId) {
        for (Zuozhen z : store.zuozhens) {
            if (z.doctor_id == doctorId && z.zuozhen_id == zuozhenId) {
                return z;
            }
        }
        return null;
    }

    /** 1-3 by the place's position among the defaults; others (and duties with no place) 1. */
    int iconType(int doctorId, int zuozhenId) {
        List<Zuozhen> defaults = defaults(doctorId);
        for (int i = 0; i < defaults.size(); i++) {
            if (defaults.get(i).zuozhen_id == zuozhenId) {
                return i + 1;
            }
        }
        return 1;
    }

    /**
     * The doctor's duties in the window: those the schedules make, and any other with bookings or
     * stopped.
     * only > 0 keeps one sitting place; else the default places and duties with no place.
     */
    List<Duty> windowDuties(Doctor d, int only) {
        LocalDate start = windowStart();
        LocalDate end = start.plusDays(periodDays(d));
        Set<Duty> out = new LinkedHashSet<>();
        List<Zuozhen> places = new ArrayList<>();
        if (only > 0) {
            places.add(store.zuozhen(d.doctor_id, only));
        } else {
            places.addAll(defaults(d.doctor_id));
        }
        for (Zuozhen z : places) {
            for (Schedule s : store.schedules) {
                if (s.zuozhen_id != z.zuozhen_id || s.available_number == 0) {
                    continue; // 0 patients: no sitting that half-day
                }
                LocalDate created = LocalDate.parse(s.created, Store.DAY);
                for (LocalDate day = start; day.isBefore(end); day = day.plusDays(1)) {
                    if (day.getDayOfWeek().getValue() != s.week) {
                        continue;
                    }
                    // 单次: only the first such day from the day it was set
                    if (s.dispatch_type == 2 && (day.isBefore(created) || !day.isBefore(created.plusDays(7)))) {
                        continue;
                    }
                    Duty duty = store.duty(d.doctor_id, z.zuozhen_id, day.format(Store.DAY), s.duty_code, s.available_number);
                    duty.available_number = s.available_number;
                    out.add(duty);
                }
            }
        }
        for (Duty duty : store.duties) {
            if (duty.doctor_id != d.doctor_id || out.contains(duty) || (!store.hasBookings(duty) && duty.status != 2)) {
                continue;
            }
            LocalDate day = LocalDate.parse(duty.duty_date, Store.DAY);
            if (day.isBefore(start) || !day.isBefore(end)) {
                continue;
            }
            boolean placeOk = only > 0 ? duty.zuozhen_id == only
                    : duty.zuozhen_id == 0 || zuozhenOrNull(d.doctor_id, duty.zuozhen_id) == null
                    || zuozhenOrNull(d.doctor_id, duty.zuozhen_id).zuozhen_status == 1;
            if (placeOk) {
                out.add(duty);
            }
        }
        List<Duty> sorted = new ArrayList<>(out);
        sorted.sort(Comparator.comparing((Duty x) -> x.duty_date).thenComparingInt(x -> x.duty_code));
        return sorted;
    }

    Map<String, Object> dutyOut(Duty duty) {
        return map("duty_source_id", duty.duty_source_id,
                "duty_date", duty.duty_date,
                "duty_code", duty.duty_code,
                "zuozhen_id", duty.zuozhen_id,
                "icon_type", iconType(duty.doctor_id, duty.zuozhen_id),
                "yc_number", store.ycNumber(duty),
                "available_number", duty.available_number,
                "status", duty.status,
                "status_name", duty.status == 2 ? "停诊" : "出诊");
    }

    Map<String, Object> zuozhenOut(Zuozhen z, List<Duty> window) {
        int yc = 0;
        for (Duty duty : window) {
            if (duty.zuozhen_id == z.zuozhen_id) {
                yc += store.ycNumber(duty);
            }
        }
        return map("zuozhen_id", z.zuozhen_id,
                "zuozhen_hospital_name", z.zuozhen_hospital_name,
                "zuozhen_department_name", z.zuozhen_department_name,
                "zuozhen_address", z.zuozhen_address,
                "zuozhen_fee", z.zuozhen_fee,
                "zuozhen_offer_time", z.zuozhen_offer_time,
                "icon_type", iconType(z.doctor_id, z.zuozhen_id),
                "yc_number", yc,
                "zuozhen_status", z.zuozhen_status);
    }

    private List<Object> dutiesOut(List<Duty> window) {
        List<Object> out = new ArrayList<>();
        for (Duty duty : window) {
            out.add(dutyOut(duty));
        }
        return out;
    }

    private Object recentAllDuties(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        List<Duty> window = windowDuties(d, 0);
        List<Object> places = new ArrayList<>();
        for (Zuozhen z : defaults(d.doctor_id)) {
            places.add(zuozhenOut(z, window));
        }
        return map("start_date", windowStart().format(Store.DAY),
                "period", periodDays(d),
                "today_yc_total_number", store.todayYcNumber(d.doctor_id),
                "duties", dutiesOut(window),
                "zuozhen_infos", places);
    }

    /** The place to show: the one asked for, else the first default, else the first one. */
    private Zuozhen placeFor(Doctor d, int zuozhenId) {
        if (zuozhenId > 0) {
            return store.zuozhen(d.doctor_id, zuozhenId);
        }
        List<Zuozhen> defaults = defaults(d.doctor_id);
        if (!defaults.isEmpty()) {
            return defaults.get(0);
        }
        for (Zuozhen z : store.zuozhens) {
            if (z.doctor_id == d.doctor_id) {
                return z;
            }
        }
        throw new Refused("请先添加坐诊点");
    }

    /** Like recentAllDuties for one place (the asked one first), to pick where to add a number. */
    private Object dutiesOfOrderPlus(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Zuozhen first = placeFor(d, r.num("zuozhen_id"));
        List<Duty> window = windowDuties(d, first.zuozhen_id);
        List<Object> places = new ArrayList<>();
        places.add(zuozhenOut(first, window));
        for (Zuozhen z : store.zuozhens) {
            if (z.doctor_id == d.doctor_id && z != first) {
                places.add(zuozhenOut(z, window));
            }
        }
        return map("start_date", windowStart().format(Store.DAY),
                "period", periodDays(d),
                "duties", dutiesOut(window),
                "zuozhen_infos", places);
    }

    // ---------- 排班 ----------

    private Object scheduleInfo(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Zuozhen z = placeFor(d, r.num("zuozhen_id"));
        List<Schedule> list = new ArrayList<>();
        for (Schedule s : store.schedules) {
            if (s.zuozhen_id == z.zuozhen_id) {
                list.add(s);
            }
        }
        return map("zuozhen_info", zuozhenOut(z, windowDuties(d, z.zuozhen_id)),
                "schedules", list,
                "period", d.period,
                "period_unit", d.period_unit,
                "start_date", windowStart().format(Store.DAY));
    }

    /** SetScheduleRequest: the place's weekly schedules are replaced by the posted ones. */
    private Object setSchedule(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Zuozhen z = store.zuozhen(d.doctor_id, r.num("zuozhen_id"));
        List<Schedule> posted = new ArrayList<>();
        for (Req s : r.objects("schedules")) {
            int code = s.num("duty_code");
            int week = s.num("week");
            if ((code != 1 && code != 2 && code != 4) || week < 1 || week > 7 || s.num("available_number") < 0) {
                throw new Refused("排班信息有误");
            }
            Schedule x = new Schedule();
            x.zuozhen_id = z.zuozhen_id;
            x.duty_code = code;
            x.week = week;
            x.available_number = s.num("available_number");
            x.dispatch_type = s.num("dispatch_type", 1) == 2 ? 2 : 1;
            posted.add(x);
        }
        String today = Store.today().format(Store.DAY);
        List<Schedule> old = new ArrayList<>();
        for (Schedule s : store.schedules) {
            if (s.zuozhen_id == z.zuozhen_id) {
                old.add(s);
            }
        }
        store.schedules.removeAll(old);
        for (Schedule x : posted) {
            x.schedule_id = store.nextId();
            // an unchanged entry keeps the day it was first set (matters for 单次)
            x.created = today;
            for (Schedule s : old) {
                if (s.week == x.week && s.duty_code == x.duty_code && s.dispatch_type == x.dispatch_type) {
                    x.created = s.created;
                }
            }
            store.schedules.add(x);
        }
        if (r.num("period") > 0) {
            d.period = r.num("period");
            d.period_unit = r.num("period_unit", d.period_unit);
        }
        return null;
    }

    private Object setSchedulePeriod(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        int period = r.num("period");
        if (period < 1) {
            throw new Refused("请选择排班周期");
        }
        d.period = period;
        d.period_unit = r.num("period_unit", 2);
        return null;
    }

    // ---------- 停诊 ----------

    private Duty ownDuty(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Duty duty = store.dutyById(r.num("duty_source_id"));
        if (duty.doctor_id != d.doctor_id) {
            throw new Refused("号源不存在");
        }
        if (duty.status == 2) {
            throw new Refused("该时段已停诊");
        }
        return duty;
    }

    /** The patients a stop would affect. */
    private Object offDuty(Req r) {
        Duty duty = ownDuty(r);
        List<String> names = new ArrayList<>();
        for (Apply a : store.seed.applications) {
            if (a.duty_source_id == duty.duty_source_id && (a.status == 1 || a.status == 2)) {
                names.add(store.patient(a.user_id).true_name);
            }
        }
        for (PlusApply p : store.plusApplies) {
            if (p.duty_source_id == duty.duty_source_id && p.status == 2) {
                names.add(p.patient_name);
            }
        }
        return map("effect_patient_names", names);
    }

    private Object offDutyConfirm(Req r) {
        Duty duty = ownDuty(r);
        duty.status = 2;
        for (Apply a : store.seed.applications) {
            if (a.duty_source_id == duty.duty_source_id && (a.status == 1 || a.status == 2)) {
                a.status = 4;
            }
        }
        return null;
    }

    // ---------- 坐诊点 ----------

    private Object zuozhenList(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        List<Object> list = new ArrayList<>();
        for (Zuozhen z : store.zuozhens) {
            if (z.doctor_id == d.doctor_id) {
                list.add(item(z));
            }
        }
        return r.page(list);
    }

    /** ViewHospitalManageItem. */
    private static Map<String, Object> item(Zuozhen z) {
        return map("zuozhen_id", z.zuozhen_id,
                "zuozhen_address", z.zuozhen_address,
                "zuozhen_fee", z.zuozhen_fee,
                "zuozhen_hospital_name", z.zuozhen_hospital_name,
                "zuozhen_department_name", z.zuozhen_department_name,
                "zuozhen_status", z.zuozhen_status,
                "zuozhen_offer_time", z.zuozhen_offer_time);
    }

    /** Checks the posted keys, then writes them. */
    private static void fill(Zuozhen z, Req r) {
        String hospital = r.need("zuozhen_hospital_name", "请输入医院名称");
        int fee = r.num("zuozhen_fee");
        if (fee < 0) {
            throw new Refused("挂号费不能小于0");
        }
        z.zuozhen_hospital_name = hospital;
        z.zuozhen_fee = fee;
        z.zuozhen_address = r.text("zuozhen_address");
        z.zuozhen_department_name = r.text("zuozhen_department_name");
        z.zuozhen_offer_time = r.text("zuozhen_offer_time");
    }

    /** A new place; it becomes a default while fewer than 3 are. */
    private Object addZuozhen(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Zuozhen z = new Zuozhen();
        fill(z, r);
        z.zuozhen_id = store.nextId();
        z.doctor_id = d.doctor_id;
        z.zuozhen_status = defaults(d.doctor_id).size() < MAX_DEFAULT ? 1 : 2;
        store.zuozhens.add(z);
        return item(z);
    }

    private Object setZuozhen(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Zuozhen z = store.zuozhen(d.doctor_id, r.num("zuozhen_id"));
        fill(z, r);
        return item(z);
    }

    private Object deleteZuozhen(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Zuozhen z = store.zuozhen(d.doctor_id, r.num("zuozhen_id"));
        String today = Store.today().format(Store.DAY);
        List<Duty> gone = new ArrayList<>();
        for (Duty duty : store.duties) {
            if (duty.zuozhen_id == z.zuozhen_id && duty.doctor_id == d.doctor_id) {
                if (duty.duty_date.compareTo(today) >= 0 && duty.status == 1 && store.hasBookings(duty)) {
                    throw new Refused("该坐诊点还有预约的患者，不能删除");
                }
                if (!store.hasBookings(duty)) {
                    gone.add(duty);
                }
            }
        }
        store.duties.removeAll(gone);
        store.schedules.removeIf(s -> s.zuozhen_id == z.zuozhen_id);
        store.zuozhens.remove(z);
        return null;
    }

    /** Switches a place in or out of the defaults (at most 3); returns it. */
    private Object toggleDefault(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Zuozhen z = store.zuozhen(d.doctor_id, r.num("zuozhen_id"));
        if (z.zuozhen_status == 1) {
            z.zuozhen_status = 2;
        } else {
            if (defaults(d.doctor_id).size() >= MAX_DEFAULT) {
                throw new Refused("最多设置3个默认坐诊点");
            }
            z.zuozhen_status = 1;
        }
        return item(z);
    }
}
