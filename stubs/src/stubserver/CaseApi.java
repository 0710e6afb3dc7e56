// Stand-in for the app's backend server: medical charts (病历), the patients' own and the ones doctors write.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Model.*;
import static stubserver.Req.map;

/**
 * chart/*. A doctor sees a patient's charts when the patient is theirs or applied to them: the
 * patient's own charts (seed) and the ones the doctor wrote. Collecting (is_saved) is per doctor.
 */
final class CaseApi {

    private final Store store;

    CaseApi(Store store) {
        this.store = store;
    }

    void routes(Map<String, DoctorServer.Api> r) {
        r.put("chart/doctorsChartList.json", this::chartList);
        r.put("chart/doctorsChartUserInfo.json", this::patientInfo);
        r.put("chart/doctorSave.json", this::save);
        r.put("chart/doctorCancelSaving.json", this::cancelSaving);
        r.put("chart/doctorDelete.json", this::delete);
        r.put("chart/doctorsChartDetail.json", this::detail);
        r.put("chart/detail.json", this::detail);
    }

    private static String key(Doctor d, Chart c) {
        return d.doctor_id + ":" + c.id;
    }

    private Chart chart(int id) {
        for (Chart c : store.seed.charts) {
            if (c.id == id) {
                return c;
            }
        }
        throw new Refused("病历不存在");
    }

    /** The patient is the doctor's, or has applied to the doctor. */
    private boolean related(Doctor d, int userId) {
        if (store.buddy(d.doctor_id, userId) != null) {
            return true;
        }
        for (Apply a : store.seed.applications) {
            if (a.doctor_id == d.doctor_id && a.user_id == userId) {
                return true;
            }
        }
        return false;
    }

    private boolean saved(Doctor d, Chart c) {
        return c.doctor_id == d.doctor_id || store.savedCharts.contains(key(d, c));
    }

    private String chartName(Chart c) {
        Ci3 c3 = store.ci3(c.ci3_id);
        if (c3 != null) {
            return c3.ci3_name;
        }
        Ci2 c2 = store.ci2(c.ci2_id);
        return c2 == null ? "病历" : c2.ci2_name;
    }

    private Object chartList(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Patient p = store.patient(r.num("user_id"));
        List<Chart> found = new ArrayList<>();
        for (Chart c : store.seed.charts) {
            if (c.user_id == p.user_id && !store.hiddenCharts.contains(key(d, c))
                    && (c.doctor_id == d.doctor_id || (c.doctor_id == 0 && related(d, p.user_id)))) {
                found.add(c);
            }
        }
        found.sort(Comparator.comparing((Chart c) -> c.create_time).reversed());
        List<Object> out = new ArrayList<>();
        for (Chart c : r.page(found)) {
            out.add(map("id", c.id,
                    "name", chartName(c),
                    "create_time", c.create_time,
                    "preview", c.ci_references.isEmpty() ? "" : c.ci_references.get(0),
                    "ci_desc", c.ci_desc,
                    "ci_symptoms", c.ci_symptoms,
                    "ci_references", c.ci_references,
                    "is_saved", saved(d, c) ? 1 : 0));
        }
        return map("medical_charts", out);
    }

    private Object patientInfo(Req r) {
        store.doctor(r.num("doctor_id"));
        Patient p = store.patient(r.num("user_id"));
        return map("user_id", p.user_id,
                "patient_portrait", p.portrait,
                "patient_gender", Store.genderName(p.gender),
                "patient_true_name", p.true_name,
                "patient_age", p.age,
                "patient_card_number", p.card_number,
                "patient_mobile_number", p.mobile_number,
                "patient_weight", p.weight,
                "patient_height", p.height,
                "patient_address", p.address,
                "easymob_id", p.easymob_id);
    }

    /** CaseDetailData. */
    private Map<String, Object> detailOut(Doctor d, Chart c) {
        Ci1 c1 = store.ci1(c.ci1_id);
        Ci2 c2 = store.ci2(c.ci2_id);
        Ci3 c3 = store.ci3(c.ci3_id);
        return map("id", c.id,
                "is_saved", saved(d, c) ? 1 : 0,
                "doctor_id", c.doctor_id,
                "user_id", c.user_id,
                "ci1", map("ci1_id", c.ci1_id, "ci1_name", c1 == null ? "" : c1.ci1_name),
                "ci2", map("ci2_id", c.ci2_id, "ci2_name", c2 == null ? "" : c2.ci2_name),
                "ci3", map("ci2_id", c.ci2_id, "ci3_id", c.ci3_id, "ci3_name", c3 == null ? "" : c3.ci3_name),
                "ci_symptoms", c.ci_symptoms,
                "ci_desc", c.ci_desc,
                "ci_references", c.ci_references,
                "create_time", c.create_time);
    }

    private Object detail(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Chart c = chart(r.num("medical_chart_id"));
        if (r.has("user_id") && r.num("user_id") != c.user_id) {
            throw new Refused("病历不存在");
        }
        return detailOut(d, c);
    }

    /**
     * With medical_chart_id: the doctor collects that chart. Without: DiseaseCaseRequest, a new
     * chart the doctor writes for the patient.
     */
    private Object save(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        if (r.has("medical_chart_id")) {
            Chart c = chart(r.num("medical_chart_id"));
            store.savedCharts.add(key(d, c));
            store.hiddenCharts.remove(key(d, c));
            return detailOut(d, c);
        }
        Patient p = store.patient(r.num("user_id"));
        Ci3 c3 = store.ci3(r.num("ci3_id"));
        Ci2 c2 = c3 == null ? null : store.ci2(c3.ci2_id);
        if (c3 == null || c2 == null || c2.ci2_id != r.num("ci2_id") || c2.ci1_id != r.num("ci1_id")) {
            throw new Refused("请选择疾病");
        }
        Chart c = new Chart();
        c.ci_desc = r.need("ci_desc", "请填写病情描述");
        c.id = store.nextId();
        c.user_id = p.user_id;
        c.doctor_id = d.doctor_id;
        c.ci1_id = c2.ci1_id;
        c.ci2_id = c2.ci2_id;
        c.ci3_id = c3.ci3_id;
        c.ci_symptoms = r.strs("ci_symptoms");
        c.ci_references = r.strs("ci_reference");
        if (c.ci_references.isEmpty()) {
            c.ci_references = r.strs("ci_references");
        }
        c.create_time = Store.now();
        store.seed.charts.add(c);
        return map("medical_chart_id", c.id);
    }

    private Object cancelSaving(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Chart c = chart(r.num("medical_chart_id"));
        if (c.doctor_id == d.doctor_id) {
            throw new Refused("自己填写的病历不能取消收藏");
        }
        store.savedCharts.remove(key(d, c));
        return detailOut(d, c);
    }

    /** The doctor's own chart is deleted; a patient's chart only leaves this doctor's list. */
    private Object delete(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        Chart c = chart(r.num("medical_chart_id"));
        if (c.doctor_id == d.doctor_id) {
            store.seed.charts.remove(c);
        } else {
            store.savedCharts.remove(key(d, c));
            store.hiddenCharts.add(key(d, c));
        }
        return null;
    }
}
