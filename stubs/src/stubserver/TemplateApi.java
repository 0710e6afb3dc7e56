// Stand-in for the app's backend server: follow-up templates (随访模板) and the patients following them.
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Model.*;
import static stubserver.Req.map;

/** pdoctor/template/*, citemplate/* (disease templates come from the seed). */
final class TemplateApi {

    private final Store store;

    TemplateApi(Store store) {
        this.store = store;
    }

    void routes(Map<String, DoctorServer.Api> r) {
        r.put("pdoctor/template/list.json", this::list);
        r.put("pdoctor/template/delete.json", this::delete);
        r.put("citemplate/ci2templates.json", this::ciTemplates);
        r.put("citemplate/steps.json", this::ciSteps);
        r.put("pdoctor/template/save.json", this::saveCopy);
        r.put("pdoctor/template/steps.json", this::steps);
        r.put("pdoctor/template/add.json", this::add);
        r.put("pdoctor/template/update.json", this::update);
        r.put("pdoctor/template/users.json", this::users);
        r.put("pdoctor/template/addVisits.json", this::addVisits);
        r.put("pdoctor/template/visits.json", this::visits);
        r.put("pdoctor/template/deleteVisitStep.json", this::deleteVisitStep);
        r.put("pdoctor/template/deleteVisit.json", this::deleteVisit);
        r.put("pdoctor/template/stopVisit.json", req -> setVisitState(req, 2));
        r.put("pdoctor/template/resumeVisit.json", req -> setVisitState(req, 1));
    }

    // ---------- the doctor's templates ----------

    private DoctorTemplate template(int id) {
        for (DoctorTemplate t : store.templates) {
            if (t.doctor_template_id == id) {
                return t;
            }
        }
        throw new Refused("模板不存在");
    }

    private Object list(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        List<Object> out = new ArrayList<>();
        List<DoctorTemplate> mine = new ArrayList<>();
        for (DoctorTemplate t : store.templates) {
            if (t.doctor_id == d.doctor_id) {
                mine.add(t);
            }
        }
        for (DoctorTemplate t : r.page(mine)) {
            int visiting = 0;
            int visited = 0;
            for (Visit v : store.visits) {
                if (v.doctor_template_id == t.doctor_template_id) {
                    if (state(v) == 1) {
                        visiting++;
                    } else {
                        visited++;
                    }
                }
            }
            out.add(map("doctor_template_id", t.doctor_template_id,
                    "doctor_template_name", t.doctor_template_name,
                    "visiting", visiting,
                    "visited", visited));
        }
        return map("doctor_templates", out);
    }

    /** A template that patients still follow cannot go. */
    private Object delete(Req r) {
        DoctorTemplate t = template(r.num("doctor_template_id"));
        for (Visit v : store.visits) {
            if (v.doctor_template_id == t.doctor_template_id && state(v) == 1) {
                throw new Refused("该模板还有正在随访的患者，不能删除");
            }
        }
        store.visits.removeIf(v -> v.doctor_template_id == t.doctor_template_id);
        store.templates.remove(t);
        return null;
    }

    private Object steps(Req r) {
        DoctorTemplate t = template(r.num("doctor_template_id"));
        List<Object> steps = new ArrayList<>();
        for (TemplateStep s : t.steps) {
            steps.add(map("doctor_template_step_id", s.doctor_template_step_id,
                    "time_point", s.time_point,
                    "time_point_unit", s.time_point_unit,
                    "time_point_name", Store.timePointName(s.time_point, s.time_point_unit),
                    "content", s.content,
                    "sort_index", s.sort_index));
        }
        return map("doctor_template_id", t.doctor_template_id,
                "doctor_template_name", t.doctor_template_name,
                "doctor_template_steps", steps);
    }

    /** The posted doctor_templates items (content, time_point, time_point_unit, sort_index). */
    private List<TemplateStep> postedSteps(Req r) {
        List<TemplateStep> steps = new ArrayList<>();
        for (Req s : r.objects("doctor_templates")) {
            if (s.num("time_point", -1) < 0) {
                throw new Refused("请选择随访时间");
            }
            TemplateStep x = new TemplateStep();
            x.time_point = s.num("time_point");
            x.time_point_unit = s.num("time_point_unit", 0);
            x.content = s.need("content", "请输入随访内容");
            x.sort_index = s.num("sort_index", steps.size());
            steps.add(x);
        }
        if (steps.isEmpty()) {
            throw new Refused("请添加随访步骤");
        }
        steps.sort(Comparator.comparingInt(x -> x.sort_index));
        for (TemplateStep x : steps) {
            x.doctor_template_step_id = store.nextId();
        }
        return steps;
    }

    /** AddTemplateP. */
    private Object add(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        String name = r.need("doctor_template_name", "请输入模板名称");
        List<TemplateStep> steps = postedSteps(r);
        DoctorTemplate t = new DoctorTemplate();
        t.doctor_template_id = store.nextId();
        t.doctor_id = d.doctor_id;
        t.doctor_template_name = name;
        t.steps = steps;
        store.templates.add(t);
        return map("doctor_template_id", t.doctor_template_id);
    }

    /** UpdateTemplateP: the name and the whole list of steps are replaced. */
    private Object update(Req r) {
        DoctorTemplate t = template(r.num("doctor_template_id"));
        String name = r.need("doctor_template_name", "请输入模板名称");
        t.steps = postedSteps(r);
        t.doctor_template_name = name;
        return null;
    }

    // ---------- disease templates (seed) ----------

    private CiTemplate ciTemplate(int id) {
        for (CiTemplate t : store.seed.ci_templates) {
            if (t.ci_template_id == id) {
                return t;
            }
        }
        throw new Refused("模板不存在");
    }

    private Object ciTemplates(Req r) {
        int ci2 = r.num("ci2_id");
        List<Object> found = new ArrayList<>();
        for (CiTemplate t : store.seed.ci_templates) {
            if (ci2 <= 0 || t.ci2_id == ci2) {
                found.add(map("ci_template_id", t.ci_template_id, "ci_template_name", t.ci_template_name));
            }
        }
        return r.page(found);
    }

    private Object ciSteps(Req r) {
        CiTemplate t = ciTemplate(r.num("ci_template_id"));
        List<Object> steps = new ArrayList<>();
        for (CiTemplateStep s : t.ci_template_steps) {
            steps.add(map("ci_template_step_id", s.ci_template_step_id,
                    "time_point", s.time_point,
                    "time_point_unit", s.time_point_unit,
                    "time_point_name", Store.timePointName(s.time_point, s.time_point_unit),
                    "content", s.content));
        }
        return map("ci_template_id", t.ci_template_id,
                "ci_template_name", t.ci_template_name,
                "ci_template_steps", steps);
    }

    /** The doctor takes a copy of a disease template. */
    private Object saveCopy(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        CiTemplate c = ciTemplate(r.num("ci_template_id"));
        DoctorTemplate t = new DoctorTemplate();
        t.doctor_template_id = store.nextId();
        t.doctor_id = d.doctor_id;
        t.doctor_template_name = c.ci_template_name;
        int index = 0;
        for (CiTemplateStep s : c.ci_template_steps) {
            TemplateStep x = new TemplateStep();
            x.doctor_template_step_id = store.nextId();
            x.time_point = s.time_point;
            x.time_point_unit = s.time_point_unit;
            x.content = s.content;
            x.sort_index = index++;
            t.steps.add(x);
        }
        store.templates.add(t);
        return map("doctor_template_id", t.doctor_template_id);
    }

    // ---------- patients following a template ----------

    private Visit visit(int id) {
        for (Visit v : store.visits) {
            if (v.template_visit_id == id) {
                return v;
            }
        }
        throw new Refused("随访不存在");
    }

    /** 1 进行中, 2 已停止, 3 已结束 (every step's day has passed). */
    private static int state(Visit v) {
        if (v.stauts == 2) {
            return 2;
        }
        for (VisitStep s : v.steps) {
            if (stepState(v, s) == 1) {
                return 1;
            }
        }
        return 3;
    }

    private static String stateName(int state) {
        return state == 1 ? "进行中" : state == 2 ? "已停止" : "已结束";
    }

    /** 1 待随访, 2 已随访 (its day has passed), 3 已取消 (the visit stopped first). */
    private static int stepState(Visit v, VisitStep s) {
        if (s.step_date.compareTo(Store.today().format(Store.DAY)) < 0) {
            return 2;
        }
        return v.stauts == 2 ? 3 : 1;
    }

    private static String stepStateName(int state) {
        return state == 1 ? "待随访" : state == 2 ? "已随访" : "已取消";
    }

    private Object users(Req r) {
        DoctorTemplate t = template(r.num("doctor_template_id"));
        List<Visit> found = new ArrayList<>();
        for (Visit v : store.visits) {
            if (v.doctor_template_id == t.doctor_template_id) {
                found.add(v);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Visit v : r.page(found)) {
            Patient p = store.patient(v.user_id);
            int state = state(v);
            String next = "";
            if (state == 1) {
                for (VisitStep s : v.steps) {
                    if (stepState(v, s) == 1) {
                        next = "下次随访：" + s.step_date;
                        break;
                    }
                }
            }
            out.add(map("template_visit_id", v.template_visit_id,
                    "user_id", p.user_id,
                    "true_name", p.true_name,
                    "head_photo", p.portrait,
                    "user_gender", p.gender,
                    "next_template_name", next,
                    "stauts", state,
                    "stauts_name", stateName(state)));
        }
        return map("template_users", out);
    }

    /**
     * AddTemplateUserP: each patient follows the template from start_time. visit_steps carries the
     * days the app worked out; without them the days follow from the template's steps.
     */
    private Object addVisits(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        DoctorTemplate t = template(r.num("doctor_template_id"));
        List<Integer> users = r.ints("user_ids");
        if (users.isEmpty()) {
            throw new Refused("请选择患者");
        }
        for (int id : users) {
            if (store.buddy(d.doctor_id, store.patient(id).user_id) == null) {
                throw new Refused("只能为自己的患者添加随访");
            }
        }
        LocalDate start;
        try {
            String s = r.text("start_time");
            start = s.length() >= 10 ? LocalDate.parse(s.substring(0, 10), Store.DAY) : Store.today();
        } catch (DateTimeParseException e) {
            throw new Refused("开始时间格式不正确");
        }
        List<VisitStep> steps = new ArrayList<>();
        for (Req s : r.objects("visit_steps")) {
            VisitStep x = new VisitStep();
            x.step_date = s.text("step_date").length() >= 10 ? s.text("step_date").substring(0, 10) : start.format(Store.DAY);
            x.content = s.text("content");
            x.sort_index = s.num("sort_index", steps.size());
            steps.add(x);
        }
        if (steps.isEmpty()) {
            for (TemplateStep ts : t.steps) {
                VisitStep x = new VisitStep();
                x.step_date = Store.addTime(start, ts.time_point, ts.time_point_unit).format(Store.DAY);
                x.content = ts.content;
                x.sort_index = ts.sort_index;
                steps.add(x);
            }
        }
        steps.sort(Comparator.comparing((VisitStep x) -> x.step_date).thenComparingInt(x -> x.sort_index));
        for (int id : users) {
            Visit v = new Visit();
            v.template_visit_id = store.nextId();
            v.doctor_id = d.doctor_id;
            v.doctor_template_id = t.doctor_template_id;
            v.user_id = id;
            v.start_time = start.format(Store.DAY);
            v.is_remind_doctor = r.num("is_remind_doctor", 1);
            v.is_remind_patient = r.num("is_remind_patient", 1);
            v.early_day = r.num("early_day", 0);
            v.time_point = r.num("time_point", 8);
            for (VisitStep s : steps) {
                VisitStep x = new VisitStep();
                x.visit_step_id = store.nextId();
                x.step_date = s.step_date;
                x.content = s.content;
                x.sort_index = s.sort_index;
                v.steps.add(x);
            }
            store.visits.add(v);
        }
        return null;
    }

    private Object visits(Req r) {
        Visit v = visit(r.num("template_visit_id"));
        Patient p = store.patient(v.user_id);
        List<Object> out = new ArrayList<>();
        for (VisitStep s : r.page(v.steps)) {
            int state = stepState(v, s);
            out.add(map("visit_step_id", s.visit_step_id,
                    "step_date", s.step_date,
                    "visit_time", String.format("%02d:00", 8 + v.time_point),
                    "status", state,
                    "status_name", stepStateName(state),
                    "true_name", p.true_name,
                    "content", s.content));
        }
        return map("template_visits", out);
    }

    private Object deleteVisitStep(Req r) {
        int id = r.num("template_visit_step_id");
        for (Visit v : store.visits) {
            for (VisitStep s : v.steps) {
                if (s.visit_step_id == id) {
                    v.steps.remove(s);
                    return null;
                }
            }
        }
        throw new Refused("随访步骤不存在");
    }

    /** A visit still running cannot be deleted (the app greys its delete out too). */
    private Object deleteVisit(Req r) {
        Visit v = visit(r.num("template_visit_id"));
        if (state(v) == 1) {
            throw new Refused("请先停止该患者的随访");
        }
        store.visits.remove(v);
        return null;
    }

    private Object setVisitState(Req r, int stauts) {
        Visit v = visit(r.num("template_visit_id"));
        if (stauts == 2 && state(v) != 1) {
            throw new Refused("该随访已停止");
        }
        if (stauts == 1 && v.stauts != 2) {
            throw new Refused("该随访正在进行");
        }
        v.stauts = stauts;
        return null;
    }
}
