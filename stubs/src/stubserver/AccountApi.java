// Stand-in for the app's backend server: the account calls (login, SMS codes, register, passwords, push).
package stubserver;

import java.security.SecureRandom;
import java.util.Map;

import static stubserver.Model.*;
import static stubserver.Req.map;

/** pdoctor/login, quickLogin, register..., sms/*, xg/act. */
final class AccountApi {

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    AccountApi(Store store) {
        this.store = store;
    }

    void routes(Map<String, DoctorServer.Api> r) {
        r.put("pdoctor/login.json", this::login);
        r.put("pdoctor/quickLogin.json", this::quickLogin);
        r.put("sms/getDoctorRegSmsCode.json", this::regSmsCode);
        r.put("sms/getDoctorResetPasswordSmsCode.json", this::resetSmsCode);
        r.put("pdoctor/registerStep1.json", this::registerStep1);
        r.put("pdoctor/verifyResetPasswordSmsCode.json", this::verifyResetCode);
        r.put("pdoctor/register.json", this::register);
        r.put("pdoctor/resetPassword.json", this::resetPassword);
        r.put("pdoctor/modifyPassword.json", this::modifyPassword);
        r.put("xg/act.json", this::xgAct);
    }

    /** LoginResult.data: the doctor's record, with a login token. */
    Map<String, Object> loginData(Doctor d, String token) {
        return map(
                "doctor_id", d.doctor_id,
                "doctor_name", d.doctor_name,
                "mobile_number", d.mobile_number,
                "hospital_id", d.hospital_id,
                "hospital_name", store.hospitalName(d),
                "department_id", d.department_id,
                "department_name", store.departmentName(d),
                "doctor_title", d.doctor_title_id,
                "doctor_title_name", store.titleName(d),
                "gender", d.gender,
                "portrait", d.portrait,
                "head_photo", d.portrait,
                "introduction", d.introduction,
                "contact_details", d.mobile_number,
                "money", d.money,
                "flower", flowers(d),
                "is_certificate", d.is_certificate,
                "certificate_portrait", d.certificate_portrait,
                "is_authority", d.is_authority,
                "front_authority_portrait", d.front_authority_portrait,
                "back_authority_portrait", d.back_authority_portrait,
                "createTime", d.create_time,
                "consultation_feeId", d.consultation_fee_id,
                "free_deadlineId", d.free_fee_id,
                "login_token", token,
                "easymob_id", easymobId(d),
                "easymob_password", "123456");
    }

    static String easymobId(Doctor d) {
        return "doctor_" + d.doctor_id;
    }

    private int flowers(Doctor d) {
        int n = 0;
        for (Gift g : store.seed.gifts) {
            if (g.doctor_id == d.doctor_id) {
                n++;
            }
        }
        return n;
    }

    private String newToken(Doctor d) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        store.tokens.put(token, d.doctor_id);
        return token;
    }

    private Object login(Req r) {
        String mobile = r.need("mobile_number", "请输入手机号");
        String password = r.need("password", "请输入密码");
        Doctor d = store.doctorByMobile(mobile);
        if (d == null) {
            throw new Refused("该手机号未注册");
        }
        if (!d.password.equals(password)) {
            throw new Refused("密码错误");
        }
        return loginData(d, newToken(d));
    }

    private Object quickLogin(Req r) {
        String token = r.text("login_token");
        Integer id = store.tokens.get(token);
        if (id == null) {
            throw new Refused(Refused.TOKEN_EXPIRED, "登录已过期");
        }
        return loginData(store.doctor(id), token);
    }

    // ---------- 短信验证码 ----------

    private static String mobile(Req r) {
        String mobile = r.need("mobile_number", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new Refused("手机号格式不正确");
        }
        return mobile;
    }

    private String sendCode(String mobile, Map<String, String> codes) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        store.lastCodes.put(mobile, code);
        System.out.println("[短信] " + mobile + " 验证码 " + code);
        return code;
    }

    private Object regSmsCode(Req r) {
        String mobile = mobile(r);
        if (store.doctorByMobile(mobile) != null) {
            throw new Refused("该手机号已注册");
        }
        sendCode(mobile, store.regCodes);
        return null;
    }

    private Object resetSmsCode(Req r) {
        String mobile = mobile(r);
        if (store.doctorByMobile(mobile) == null) {
            throw new Refused("该手机号未注册");
        }
        sendCode(mobile, store.resetCodes);
        return null;
    }

    private static void checkCode(Map<String, String> codes, String mobile, String code) {
        if (code.isEmpty()) {
            throw new Refused("请输入验证码");
        }
        if (!code.equals(codes.get(mobile))) {
            throw new Refused("验证码错误");
        }
    }

    // ---------- 注册 ----------

    /** Checks the SMS code and the invite code (any non-empty one is accepted). */
    private Object registerStep1(Req r) {
        String mobile = mobile(r);
        if (store.doctorByMobile(mobile) != null) {
            throw new Refused("该手机号已注册");
        }
        checkCode(store.regCodes, mobile, r.text("sms_code"));
        r.need("invite_code", "请输入邀请码");
        store.regVerified.add(mobile);
        return null;
    }

    private Object register(Req r) {
        String mobile = mobile(r);
        if (store.doctorByMobile(mobile) != null) {
            throw new Refused("该手机号已注册");
        }
        // step 1 checked the SMS and invite codes; without it they must come with this call
        if (!store.regVerified.contains(mobile)) {
            checkCode(store.regCodes, mobile, r.text("sms_code"));
            r.need("invite_code", "请输入邀请码");
        }
        String name = r.need("doctor_name", "请输入姓名");
        String password = password(r);
        Doctor d = new Doctor();
        d.hospital_id = r.num("hospital_id");
        d.department_id = r.num("department_id");
        d.doctor_title_id = r.num("doctor_title_id");
        if (store.hospital(d.hospital_id) == null) {
            throw new Refused("请选择医院");
        }
        if (store.department(d.department_id) == null) {
            throw new Refused("请选择科室");
        }
        if (store.title(d.doctor_title_id) == null) {
            throw new Refused("请选择职称");
        }
        d.doctor_id = store.nextId();
        d.doctor_name = name;
        d.mobile_number = mobile;
        d.password = password;
        d.gender = r.num("doctor_gender", 1) == 2 ? 2 : 1;
        d.create_time = Store.now();
        store.seed.doctors.add(d);
        store.regCodes.remove(mobile);
        store.regVerified.remove(mobile);
        return loginData(d, newToken(d));
    }

    /** password and password_confirm: present and the same. */
    private static String password(Req r) {
        String password = r.need("password", "请输入密码");
        if (!password.equals(r.text("password_confirm"))) {
            throw new Refused("两次输入的密码不一致");
        }
        return password;
    }

    // ---------- 密码 ----------

    private Object verifyResetCode(Req r) {
        String mobile = mobile(r);
        if (store.doctorByMobile(mobile) == null) {
            throw new Refused("该手机号未注册");
        }
        checkCode(store.resetCodes, mobile, r.text("sms_code"));
        store.resetVerified.add(mobile);
        return null;
    }

    private Object resetPassword(Req r) {
        String mobile = mobile(r);
        Doctor d = store.doctorByMobile(mobile);
        if (d == null) {
            throw new Refused("该手机号未注册");
        }
        if (!store.resetVerified.contains(mobile)) {
            throw new Refused("请先验证短信验证码");
        }
        d.password = password(r);
        forgetLogins(d);
        store.resetVerified.remove(mobile);
        store.resetCodes.remove(mobile);
        return null;
    }

    private Object modifyPassword(Req r) {
        Doctor d = store.doctor(r.num("doctor_id"));
        if (!d.password.equals(r.text("old_password"))) {
            throw new Refused("原始密码错误");
        }
        d.password = password(r);
        forgetLogins(d);
        return null;
    }

    /** A new password ends the doctor's logins: a stored token then leads back to the login screen. */
    private void forgetLogins(Doctor d) {
        store.tokens.values().removeIf(id -> id == d.doctor_id);
    }

    /**
     * Push registration: xg_status 1 at login keeps the token, 2 at logout drops it. A call with
     * no doctor (role_id 0, e.g. after the app forgot the user) has nothing to change.
     */
    private Object xgAct(Req r) {
        if (r.num("role_id") > 0) {
            Doctor d = store.doctor(r.num("role_id"));
            d.xg_token = r.num("xg_status") == 2 ? "" : r.text("xg_token");
        }
        return null;
    }
}
