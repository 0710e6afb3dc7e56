// Stand-in for the app's backend server: the lookup lists (titles, hobbies, fees, diseases, hospitals, departments).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Model.*;
import static stubserver.Req.map;

/** The lists the pickers show; all come from the seed. */
final class LookupApi {

    private final Store store;

    LookupApi(Store store) {
        this.store = store;
    }

    void routes(Map<String, DoctorServer.Api> r) {
        r.put("pdoctor/titleList.json", req -> store.seed.doctor_titles);
        r.put("pglobal/getBadHobbies.json", req -> map("bad_hobbies", store.seed.bad_hobbies));
        r.put("consultation/feeList.json", this::feeList);
        r.put("consultation/freeFeeList.json", this::freeFeeList);
        r.put("consultation/expireTimeList.json", this::expireTimeList);
        r.put("ci/ci1list.json", req -> map("ci1_list", req.page(store.seed.ci1)));
        r.put("ci/ci12list.json", this::ci12List);
        r.put("ci/searchCI3Listd.json", this::searchCi3);
        r.put("ci/symptomList.json", this::symptomList);
        r.put("phospital/search.json", this::searchHospital);
        r.put("pdepartment/search.json", this::searchDepartment);
    }

    /** A doctor when doctor_id names one, else null (the fee lists work without one). */
    private Doctor doctorOrNull(Req r) {
        for (Doctor d : store.seed.doctors) {
            if (d.doctor_id == r.num("doctor_id")) {
                return d;
            }
        }
        return null;
    }

    private Object feeList(Req r) {
        Doctor d = doctorOrNull(r);
        return map("doctor_fee_id", d == null ? 0 : d.consultation_fee_id,
                "consultation_fees", store.seed.consultation_fees);
    }

    private Object freeFeeList(Req r) {
        Doctor d = doctorOrNull(r);
        return map("doctor_free_fee_id", d == null ? 0 : d.free_fee_id,
                "free_consultation_fees", store.seed.free_fees);
    }

    private Object expireTimeList(Req r) {
        Doctor d = doctorOrNull(r);
        return map("doctor_expire_time_id", d == null ? 0 : d.expire_time_id,
                "expire_times", store.seed.expire_times);
    }

    private Object ci12List(Req r) {
        List<Object> combos = new ArrayList<>();
        for (Ci1 c1 : r.page(store.seed.ci1)) {
            List<Object> ci2List = new ArrayList<>();
            for (Ci2 c2 : store.seed.ci2) {
                if (c2.ci1_id == c1.ci1_id) {
                    ci2List.add(map("ci2_id", c2.ci2_id, "ci2_name", c2.ci2_name));
                }
            }
            combos.add(map("ci1_id", c1.ci1_id, "ci1_name", c1.ci1_name, "ci2_list", ci2List));
        }
        return map("ci12_combos", combos);
    }

    /** ci3 diseases under a ci1 (0 = all) whose name holds the keyword. */
    private Object searchCi3(Req r) {
        int ci1 = r.num("ci1_id");
        String keyword = r.text("keyword");
        List<Object> found = new ArrayList<>();
        for (Ci3 c3 : store.seed.ci3) {
            Ci2 c2 = store.ci2(c3.ci2_id);
            if ((ci1 <= 0 || (c2 != null && c2.ci1_id == ci1)) && c3.ci3_name.contains(keyword)) {
                found.add(map("ci2_id", c3.ci2_id, "ci3_id", c3.ci3_id, "ci3_name", c3.ci3_name));
            }
        }
        return r.page(found);
    }

    private Object symptomList(Req r) {
        int ci2 = r.num("ci2_id");
        List<Symptom> found = new ArrayList<>();
        for (Symptom s : store.seed.symptoms) {
            if (ci2 <= 0 || s.ci2_id == ci2) {
                found.add(s);
            }
        }
        return r.page(found);
    }

    private Object searchHospital(Req r) {
        String keyword = r.text("keyword");
        List<Hospital> found = new ArrayList<>();
        for (Hospital h : store.seed.hospitals) {
            if (h.hospital_name.contains(keyword) || h.hospital_address.contains(keyword)) {
                found.add(h);
            }
        }
        return map("hospitals", r.page(found));
    }

    /** Every seeded hospital has every seeded department; hospital_id must name a hospital when given. */
    private Object searchDepartment(Req r) {
        int hospitalId = r.num("hospital_id");
        if (hospitalId > 0 && store.hospital(hospitalId) == null) {
            throw new Refused("医院不存在");
        }
        String keyword = r.text("keyword");
        List<Department> found = new ArrayList<>();
        for (Department d : store.seed.departments) {
            if (d.department_name.contains(keyword)) {
                found.add(d);
            }
        }
        return map("departments", r.page(found));
    }
}
