/*
 * Static helpers that each build an explicit Intent for one screen of the app, attach that
 * screen's extras under string keys or a class constant, and launch it from the caller's Context.
 * Most call startActivity and expect nothing back. A few start for a result with a request code
 * from DataDefine, and the calling activity's onActivityResult must match that code to handle the
 * reply. Those result-based launches need an Activity or FragmentActivity as ctx; some check with
 * instanceof, others cast directly. No state is shared between the methods.
 */
package com.syvador.doctor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.syvador.doctor.activity.home.AddDiagnoseModelActivity;
import com.syvador.doctor.activity.home.AddDiagnosePerson;
import com.syvador.doctor.activity.home.AddNumActivity;
import com.syvador.doctor.activity.home.AddPersonToDiagnoseModelActivity;
import com.syvador.doctor.activity.home.AddVisistHospitalActivity;
import com.syvador.doctor.activity.home.ApplyInfoActivity;
import com.syvador.doctor.activity.home.ArrangeActivity;
import com.syvador.doctor.activity.home.ArrangeHelpActivity;
import com.syvador.doctor.activity.home.ArrangeSetActivity;
import com.syvador.doctor.activity.home.DiagnoseDetailActivity;
import com.syvador.doctor.activity.home.DiagnoseModelDiseaseActivity;
import com.syvador.doctor.activity.home.MyPlusApplierInfoActivity;
import com.syvador.doctor.activity.home.MyPlusNumActivity;
import com.syvador.doctor.activity.home.StopDiagnoseOptionActivity;
import com.syvador.doctor.activity.home.StopDiagnoseSetActivity;
import com.syvador.doctor.activity.home.StopOrChangeDiagnoseActivity;
import com.syvador.doctor.activity.home.VisitHospitalManageActivity;
import com.syvador.doctor.activity.login.LoginActivity;
import com.syvador.doctor.activity.login.RegistActivity1;
import com.syvador.doctor.activity.login.RegistActivity2;
import com.syvador.doctor.activity.login.RegistActivity3;
import com.syvador.doctor.activity.personalcenter.AddPersonTagActivity;
import com.syvador.doctor.activity.personalcenter.AuthorityCertificationActivity;
import com.syvador.doctor.activity.personalcenter.ContactAssistActivity;
import com.syvador.doctor.activity.personalcenter.GiftCenterActivity;
import com.syvador.doctor.activity.personalcenter.ModifyPasswordActivity;
import com.syvador.doctor.activity.personalcenter.MyWalletActivity;
import com.syvador.doctor.activity.personalcenter.PersonalInfoActivity;
import com.syvador.doctor.activity.personalcenter.PersonalTagActivity;
import com.syvador.doctor.activity.personalcenter.QualifyCertificationActivity;
import com.syvador.doctor.activity.personalcenter.SelectChargeByTimesActivity;
import com.syvador.doctor.activity.personalcenter.ServiceChargeActivity;
import com.syvador.doctor.activity.personalcenter.SetFreeLimitActivity;
import com.syvador.doctor.activity.personalcenter.SetPatientConditionActivity;
import com.syvador.doctor.activity.personalcenter.SpecialSkillActivity;
import com.syvador.doctor.activity.personalcenter.SystemSetupActivity;
import com.syvador.doctor.activity.personalcenter.ViewPatientConditionActivity;
import com.syvador.doctor.consts.DataDefine;
import com.syvador.doctor.result.ViewHospitalManageItem;

/**
 * Has no fields, and each method builds a new Intent per call. Extra keys are plain strings except
 * for the registration flag, so a key must be spelled the same here and in the target screen, or
 * the target reads its default value.
 */
public class ActivityChange {

    public static void toLogin(Context ctx) {
        // No flags are set, so the login screen is pushed onto the current task rather than
        // clearing it.
        Intent intent = new Intent();
        intent.setClass(ctx, LoginActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * The reset flag goes under RegistActivity1's own RESET_PASSWORD constant, so the key is
     * defined once on the receiving side; true and false start the same screen and differ only in
     * this extra.
     */
    public static void toRegist1(Context ctx, boolean resetPsw) {
        Intent intent = new Intent();
        intent.putExtra(RegistActivity1.RESET_PASSWORD, resetPsw);
        intent.setClass(ctx, RegistActivity1.class);
        ctx.startActivity(intent);
    }

    /**
     * Same pattern as toRegist1 but with RegistActivity2's constant; the flag is not carried over
     * from the previous step, so each caller has to pass it again.
     */
    public static void toRegist2(Context ctx, boolean resetPsw) {
        Intent intent = new Intent();
        intent.putExtra(RegistActivity2.RESET_PASSWORD, resetPsw);
        intent.setClass(ctx, RegistActivity2.class);
        ctx.startActivity(intent);
    }

    public static void toRegist3(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, RegistActivity3.class);
        ctx.startActivity(intent);
    }

    /**
     * Launches whatever class is passed in cl, using tag as the request code. A result is
     * requested only when forResult is true and ctx is a FragmentActivity; for example, forResult
     * true with a plain Context falls through to startActivity, and no onActivityResult arrives.
     */
    public static void toNormalChooseWindow(Context ctx, boolean forResult, int tag, Class<?> cl) {
        Intent intent = new Intent();
        intent.setClass(ctx, cl);
        if (forResult && ctx instanceof FragmentActivity) {
            ((FragmentActivity) ctx).startActivityForResult(intent, tag);
        } else {
            ctx.startActivity(intent);
        }
    }

    public static void toArrangeView(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, ArrangeActivity.class);
        ctx.startActivity(intent);
    }

    public static void toArrangeSetView(Context ctx, int viewHospitalID) {
        Intent intent = new Intent();
        intent.setClass(ctx, ArrangeSetActivity.class);
        // The id is stored as an int extra, so the target must read it as an int under this exact
        // key.
        intent.putExtra("VIEW_HOSPITAL_ID", viewHospitalID);
        ctx.startActivity(intent);
    }

    /**
     * The gender argument is stored under doctorgender rather than its parameter name; applystyle
     * and applyid are plain ints.
     */
    public static void toApplyInfo(Context ctx, int applystyle, int applyid, String gender) {
        Intent intent = new Intent();
        intent.putExtra("applystyle", applystyle);
        intent.putExtra("applyid", applyid);
        intent.putExtra("doctorgender", gender);
        intent.setClass(ctx, ApplyInfoActivity.class);
        ctx.startActivity(intent);
    }

    public static void toSystemSetup(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, SystemSetupActivity.class);
        ctx.startActivity(intent);
    }

    public static void toPersonTag(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, PersonalTagActivity.class);
        ctx.startActivity(intent);
    }


    /**
     * Typed as Activity rather than Context so startActivityForResult can be called without a
     * cast; requestCode comes back to the caller's onActivityResult.
     */
    public static void toAddPersonTag(Activity ctx, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(ctx, AddPersonTagActivity.class);
        ctx.startActivityForResult(intent, requestCode);
    }

    public static void toQualifyCertification(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, QualifyCertificationActivity.class);
        ctx.startActivity(intent);
    }

    public static void toAuthorityCertification(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, AuthorityCertificationActivity.class);
        ctx.startActivity(intent);
    }

    public static void toSpecialSkill(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, SpecialSkillActivity.class);
        ctx.startActivity(intent);
    }

    public static void toMyWallet(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, MyWalletActivity.class);
        ctx.startActivity(intent);
    }

    public static void toServiceCharege(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, ServiceChargeActivity.class);
        ctx.startActivity(intent);
    }

    public static void toViewCondition(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, ViewPatientConditionActivity.class);
        ctx.startActivity(intent);
    }

    public static void toSetViewCondition(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, SetPatientConditionActivity.class);
        ctx.startActivity(intent);
    }

    public static void toGiftCenter(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, GiftCenterActivity.class);
        ctx.startActivity(intent);
    }

    public static void toContactAssit(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, ContactAssistActivity.class);
        ctx.startActivity(intent);
    }

    public static void toPersonalInfo(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, PersonalInfoActivity.class);
        ctx.startActivity(intent);
    }

    public static void toVisitHospitalManage(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, VisitHospitalManageActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * Opens the hospital editor in add or edit mode depending on whether itemData is null. The
     * item is attached directly as an extra, which compiles only because ViewHospitalManageItem is
     * Parcelable or Serializable.
     */
    public static void toAddVisitHospital(Context ctx, ViewHospitalManageItem itemData) {
        Intent intent = new Intent();
        intent.setClass(ctx, AddVisistHospitalActivity.class);
        // operate: 2 = edit an existing item, 1 = add a new one
        if (itemData != null) {
            intent.putExtra("operate", 2);
            intent.putExtra("data", itemData);
        } else {
            intent.putExtra("operate", 1);
        }
        // Both branches start for a result, so the caller can tell an edit from an add by its
        // request code; when ctx is not a FragmentActivity, no screen is opened at all.
        if (ctx instanceof FragmentActivity) {
            if (itemData != null) {
                ((FragmentActivity) ctx).startActivityForResult(intent, DataDefine.EDITHOSPITAL_REQUESTCODE);
            } else {
                ((FragmentActivity) ctx).startActivityForResult(intent, DataDefine.ADDHOSPITAL_REQUESTCODE);
            }
        }
    }

    public static void toStopOrChangeDiagnose(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, StopOrChangeDiagnoseActivity.class);
        ctx.startActivity(intent);
    }

    public static void toDiagnoseMoel(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, DiagnoseModelDiseaseActivity.class);
        ctx.startActivity(intent);
    }

    public static void toAddDiagnoseMoel(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, AddDiagnoseModelActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * The title string and int id travel together; the lowercase id key is also used by
     * toDiagnoseDetail, but each goes to a different screen.
     */
    public static void toAddPersonToDiagnoseMoel(Context ctx, String title, int id) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.setClass(ctx, AddPersonToDiagnoseModelActivity.class);
        ctx.startActivity(intent);
    }

    public static void toAddDiagnosePerson(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, AddDiagnosePerson.class);
        ctx.startActivity(intent);
    }

    /**
     * Requires an Activity so the detail screen can reply under REQUESTCODE_DIAGNOSE_STEP; status
     * is passed alongside id without any check.
     */
    public static void toDiagnoseDetail(Activity ctx, int id, int status) {
        Intent intent = new Intent();
        intent.setClass(ctx, DiagnoseDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("status", status);
        ctx.startActivityForResult(intent, DataDefine.REQUESTCODE_DIAGNOSE_STEP);
    }

    public static void toAddNum(Context ctx, int applayid) {
        Intent intent = new Intent();
        intent.setClass(ctx, AddNumActivity.class);
        // The key is spelled APPLAY_ID, and the target has to use that exact spelling.
        intent.putExtra("APPLAY_ID", applayid);
        ctx.startActivity(intent);
    }

    public static void toStopDiagnoseSet(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, StopDiagnoseSetActivity.class);
        ctx.startActivity(intent);
    }

    public static void toStopDiagnoseOption(Context ctx, int sourceId, String startDate) {
        Intent intent = new Intent();
        intent.setClass(ctx, StopDiagnoseOptionActivity.class);
        intent.putExtra("SOURCE_ID", sourceId);
        // startDate is passed as the raw string under SOURCE_DATE; no parsing or format check
        // happens here.
        intent.putExtra("SOURCE_DATE", startDate);
        ((FragmentActivity) ctx).startActivityForResult(intent, DataDefine.STOPDIAGNOSE_SUCCESS_REQUESTCODE);
    }

    public static void toSetFreeLimit(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, SetFreeLimitActivity.class);
        ((FragmentActivity) ctx).startActivityForResult(intent, DataDefine.FREELIMIT_REQUESTCODE);
    }

    public static void toSelectChargeByTimes(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, SelectChargeByTimesActivity.class);
        ((FragmentActivity) ctx).startActivityForResult(intent, DataDefine.CHARGEBYTIMES_REQUESTCODE);
    }

    public static void toMyPlusNumApply(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, MyPlusNumActivity.class);
        ctx.startActivity(intent);
    }

    public static void tomyPlusApplierInfo(Context ctx, int id) {
        Intent intent = new Intent();
        intent.setClass(ctx, MyPlusApplierInfoActivity.class);
        // Uses the key Id with a capital I, unlike the lowercase id used by the diagnose screens.
        intent.putExtra("Id",id);
        ctx.startActivity(intent);
    }

    //帮助指引
    public static void toArrangeHelpGuide(Context context) {
        // The two-argument Intent constructor sets the target class the same way setClass does in
        // the methods above.
        Intent intent = new Intent(context,ArrangeHelpActivity.class);
        context.startActivity(intent);
    }

    //修改密码
    public static void toModifyPassWord(Context context) {
        // Plain launch with no extras and no result expected.
        Intent intent = new Intent(context,ModifyPasswordActivity.class);
        context.startActivity(intent);
    }
}
