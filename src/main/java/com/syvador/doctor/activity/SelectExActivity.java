/*
 * Shows a selection list whose contents depend on a numeric type passed in the launching Intent.
 * onCreate reads the type, a disease id and a title from the Intent, builds an IGlobalPresenter
 * subclass, and asks it for the list that matches the type. The presenter's callbacks then replace
 * the inherited datas list and refresh the inherited adapter. The static gotoSelectExActivity
 * helpers build that Intent and start the screen for a result, so the caller gets the choice back
 * in onActivityResult under the same request code.
 */
package com.syvador.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syvador.doctor.presenter.IGlobalPresenter;
import com.syvador.doctor.result.C1DiseaseResult;
import com.syvador.doctor.result.global.BadHobbiesResult;
import com.syvador.doctor.result.global.ConsultationFeesResult;
import com.syvador.doctor.result.global.FreeDeadlinesResult;
import com.syvador.doctor.result.global.SymptomsResult;
import com.syvador.doctor.result.global.TimeLimitResult;
import com.syvador.doctor.result.global.TitlesResult;
import com.raltetia.cm.activity.SelectActivity;
import com.raltetia.cm.bean.NormalItem;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SelectExActivity extends SelectActivity {
    /**
     * Intent extra key for the list type, whose values are the TYPE_ constants below. A missing
     * extra reads as 0, which matches no case in loadData, so no request is made.
     */
    public static final String BUNDLE_TYPE = "select_type";
    public static final int TYPE_BadHobbies = 1;
    public static final int TYPE_ConsultationFees = 2;
    public static final int TYPE_FreeDeadlines = 3;
    public static final int TYPE_Symptoms = 4;
    public static final int TYPE_Titles = 5;
    public static final int TYPE_C1Disease = 6;
    public static final int TYPE_TimeLimie = 7;

    /**
     * Extra keys written by gotoSelectExActivity; onCreate reads C2ID and TITLE back.
     */
    public static final String C2ID = "c2_disease_id";
    public static final String TITLE = "title";
    public static final String PARAMS = "parmas";

    private IGlobalPresenter mIGlobalPresenter;
    private int type;
    /**
     * Disease id from the C2ID extra, or -1 when the launcher did not set it. Only the
     * TYPE_Symptoms request uses it.
     */
    private int c2_Disease_Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(BUNDLE_TYPE, 0);
        c2_Disease_Id=getIntent().getIntExtra(C2ID,-1);
        // The presenter must exist before loadData, which calls it without a null check.
        initPresenter();
        loadData();
        setTitle(getIntent().getStringExtra(TITLE));
        // loadTv lets the user retry; a tap repeats the same type-dependent request.
        loadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

    }

    private void initPresenter() {
        // Each override first lets IGlobalPresenter do its own handling, then clears datas before
        // copying in the new batch and notifies the adapter. Because of the clear, a retry
        // replaces the rows instead of appending duplicates.
        mIGlobalPresenter = new IGlobalPresenter(this) {
            @Override
            public void onGetBadHobbies(List<BadHobbiesResult.BadHobby> datas) {
                super.onGetBadHobbies(datas);
                SelectExActivity.this.datas.clear();
                for (BadHobbiesResult.BadHobby item : datas) {
                    SelectExActivity.this.datas.add(item);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGetConsultationFees(List<ConsultationFeesResult.ConsultationFee> datas, int defaultId) {
                super.onGetConsultationFees(datas, defaultId);
                SelectExActivity.this.datas.clear();
                for (ConsultationFeesResult.ConsultationFee item : datas) {
                    if (item.getConsultation_fee_id() == defaultId) {
                        SelectExActivity.this.defaultValue = item.getConsultation_fee_name();
                    }
                    SelectExActivity.this.datas.add(item);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGetFreeDeadlines(List<FreeDeadlinesResult.FreeDeadline> datas, int defaultId) {
                super.onGetFreeDeadlines(datas, defaultId);
                SelectExActivity.this.datas.clear();

                for (FreeDeadlinesResult.FreeDeadline item : datas) {
                    if (item.getConsultation_fee_id() == defaultId) {
                        SelectExActivity.this.defaultValue = item.getConsultation_fee_name();
                    }
                    SelectExActivity.this.datas.add(item);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGetSymptoms(List<SymptomsResult.Symptom> datas) {
                super.onGetSymptoms(datas);
                SelectExActivity.this.datas.clear();
                for (SymptomsResult.Symptom item : datas) {
                    SelectExActivity.this.datas.add(item);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGetTitles(List<TitlesResult.TitleItem> datas) {
                super.onGetTitles(datas);
                SelectExActivity.this.datas.clear();
                for (TitlesResult.TitleItem item : datas) {
                    SelectExActivity.this.datas.add(item);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGetC1Diseases(List<C1DiseaseResult.C1DiseaseItem> datas) {
                super.onGetC1Diseases(datas);
                SelectExActivity.this.datas.clear();
                // The loop variable is typed NormalItem, so C1DiseaseItem must be a NormalItem
                // subtype for this to compile.
                for (NormalItem item : datas) {
                    SelectExActivity.this.datas.add(item);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGetTimeLimit(List<TimeLimitResult.TimeLimitItem> datas,int defaultId) {
                super.onGetTimeLimit(datas,defaultId);
                SelectExActivity.this.datas.clear();
                for (TimeLimitResult.TimeLimitItem item : datas) {
                    if (item.getExpire_time_id() == defaultId) {
                        SelectExActivity.this.defaultValue = item.getExpire_time_name();
                    }
                    SelectExActivity.this.datas.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Sends one presenter request for the current type; results arrive later through the callbacks
     * built in initPresenter. A type outside 1 to 7 issues no request and leaves the list empty.
     */
    private void loadData() {
        switch (type){
            case TYPE_BadHobbies://恶习
                mIGlobalPresenter.getBadHobbies();
                break;
            case TYPE_ConsultationFees:
                mIGlobalPresenter.getConsultationFees();
                break;
            case TYPE_FreeDeadlines://免费截止
                mIGlobalPresenter.getFreeDeadlines();
                break;
            case TYPE_Symptoms:
                mIGlobalPresenter.getSymptoms(c2_Disease_Id);
                break;
            case TYPE_Titles://专业资质
                mIGlobalPresenter.getTitles();
                break;
            case TYPE_C1Disease://擅长疾病
                mIGlobalPresenter.getC1Disease();
                break;
            case TYPE_TimeLimie://免费和收费的时长及次数
                mIGlobalPresenter.getTimeLimit();
                break;
        }
    }

    /**
     * Full launcher that always passes the disease id, request code and multiselect flag. When
     * params is non-null, its "select_default" entry is copied out as its own extra and the whole
     * map is attached under PARAMS. The Serializable cast only works if the map the caller
     * supplies is serializable, as HashMap is.
     */
    public static void gotoSelectExActivity(Activity ctx,int type,String title,Map<String,String> params,int requestCode,boolean multiSelect,int c2_disease_id){
        Intent i=new Intent(ctx,SelectExActivity.class);
        i.putExtra(BUNDLE_TYPE,type);
        i.putExtra(TITLE,title);
        i.putExtra(C2ID,c2_disease_id);
        if(params!=null){
            i.putExtra("select_default",params.get("select_default"));
            i.putExtra(PARAMS,(Serializable)params);
        }
        i.putExtra("request_code",requestCode);
        i.putExtra("multiselect",multiSelect);
        ctx.startActivityForResult(i,requestCode);
    }
    /**
     * Short form that uses request code 100 and sets no C2ID extra, so onCreate falls back to -1.
     */
    public static void gotoSelectExActivity(Activity ctx,int type,String title,String defaultValue){
        gotoSelectExActivity(ctx,type,title,defaultValue,100);
    }
    public static void gotoSelectExActivity(Activity ctx,int type,String title,String defaultValue,int requestCode){
        Intent i=new Intent(ctx,SelectExActivity.class);
        i.putExtra(BUNDLE_TYPE,type);
        i.putExtra(TITLE,title);
        i.putExtra("select_default",defaultValue);
        i.putExtra("request_code",requestCode);
        ctx.startActivityForResult(i,requestCode);
    }

    public static void gotoSelectExActivity(Fragment ctx,int type,String title,String defaultValue){
        gotoSelectExActivity(ctx,type,title,defaultValue,100);
    }

    /**
     * Starting from the Fragment sends the result to the Fragment's own onActivityResult. The
     * Intent is built from getActivity(), so the fragment must be attached to an activity.
     */
    public static void gotoSelectExActivity(Fragment ctx,int type,String title,String defaultValue,int requestCode){
        Intent i=new Intent(ctx.getActivity(),SelectExActivity.class);
        i.putExtra(BUNDLE_TYPE,type);
        i.putExtra(TITLE,title);
        i.putExtra("select_default",defaultValue);
        i.putExtra("request_code",requestCode);
        ctx.startActivityForResult(i,requestCode);
    }

}
