/*
 * Main screen hosting four tab fragments switched by a FlowRadioGroup, plus a sliding side menu
 * whose layout depends on login state. onCreate loads the saved login, builds the menu, tabs and
 * presenters, then either calls mXGPresenter.getData(1) when arriving after a login or posts a
 * fast login through ILoginAndRegistPresenter. The fast-login callback saves and broadcasts the
 * result through saveLogin, or on failure clears the saved data and opens the login screen; the
 * menu is refilled after either outcome and on every resume. Static helpers let login and register
 * screens reuse the same save-and-broadcast path and return here.
 */
package com.syvador.doctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.tool.imgae.NImageLoader;
import com.raltetia.cm.widget.FlowRadioGroup;
import com.raltetia.cm.widget.NDSlidingMenu;
import com.syvador.doctor.UserInfo;
import com.syvador.doctor.activity.fragment.FragmentHome_AddNum;
import com.syvador.doctor.activity.fragment.FragmentHome_Apply;
import com.syvador.doctor.activity.fragment.FragmentHome_DiagnoseView;
import com.syvador.doctor.activity.fragment.FragmentHome_MyPatient;
import com.syvador.doctor.consts.Actions;
import com.syvador.doctor.presenter.ILoginAndRegistPresenter;
import com.syvador.doctor.presenter.IXGActPresenter;
import com.syvador.doctor.result.LoginResult;
import com.syvador.doctor.util.ActivityChange;

/**
 * 首页：底部四个页签（申请、我的患者、随访、加号），左侧滑出个人中心菜单。
 * 启动时读取本地登录信息，有 token 则快速登录，否则由 presenter 打开登录页。
 */
public class HomeActivity extends BaseViewActivity {

    /** 各页签标题栏左按钮用来打开菜单 */
    public static NDSlidingMenu menu;

    /** 登录/注册成功后回到首页时带上，首页据此上报推送状态 */
    public static final String EXTRA_LOGIN_SUCCESS = "login_success";

    /**
     * Radio button ids in tab order; index i here is fragment slot i, which newFragment maps to a
     * class.
     */
    private static final int[] TAB_IDS = {R.id.tab01, R.id.tab02, R.id.tab03, R.id.tab04};

    private FragmentManager mFragmentManager;
    private FlowRadioGroup mTabLayout;
    /**
     * Null until a tab is first shown.
     */
    private Fragment[] mFragments = new Fragment[TAB_IDS.length];
    /**
     * Also published through the static menu field.
     */
    private NDSlidingMenu mMenu;

    private ILoginAndRegistPresenter mLoginPresenter;
    private IXGActPresenter mXGPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 先读出本地保存的登录信息，页签创建时即可使用
        UserInfo.getInstance().loadUserInfo(this);
        setContentView(R.layout.activity_home);
        hideTitle();
        initMenu();
        initHost();
        initPresenter();
        // Arriving right after a login skips the fast login, since the data was just saved.
        if (getIntent().getBooleanExtra(EXTRA_LOGIN_SUCCESS, false)) {
            mXGPresenter.getData(1);
        } else {
            // 首次布局后再快速登录：申请页的两个列表那时才挂上，才收得到登录广播
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    mLoginPresenter.loginFast();
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps later getIntent calls in step with the newest extras; this path is
        // reached when loginSuccess brings an existing instance back to the top.
        setIntent(intent);
        if (intent.getBooleanExtra(EXTRA_LOGIN_SUCCESS, false)) {
            mXGPresenter.getData(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 登录、退出、修改资料后回到首页时刷新菜单
        refreshMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this instance's menu, so a newer
        // instance's menu is left alone.
        if (menu == mMenu) {
            menu = null;
        }
    }

    private void initPresenter() {
        mXGPresenter = new IXGActPresenter(this);
        mLoginPresenter = new ILoginAndRegistPresenter(this) {
            @Override
            public void onLoginCallBack(boolean isOk, LoginResult.LoginResultData data) {
                super.onLoginCallBack(isOk, data);
                if (isOk) {
                    // Stores, persists and broadcasts the fresh login data.
                    saveLogin(HomeActivity.this, data);
                    mXGPresenter.getData(1);
                    refreshMenu();
                } else {
                    // token 失效：清除登录信息，重新登录
                    showToast(getString(R.string.error_msg_tokenexpired));
                    // Cleared before refreshMenu so the logged-out menu is shown.
                    UserInfo.getInstance().clearData(HomeActivity.this);
                    refreshMenu();
                    ActivityChange.toLogin(HomeActivity.this);
                }
            }
        };
    }

    /**
     * 保存登录信息并通知各页面（登录、快速登录、注册成功共用）
     */
    public static void saveLogin(Context ctx, LoginResult.LoginResultData data) {
        UserInfo userInfo = UserInfo.getInstance();
        userInfo.setData(data);
        userInfo.saveUserInfo(ctx, userInfo);
        // Sent after saving, so receivers reading UserInfo see the new data.
        ctx.sendBroadcast(new Intent(Actions.ACTION_LOGIN_SUCCESS));
    }

    /**
     * 登录页、注册页成功后调用：保存并通知，然后回到首页（首页上报推送状态），关闭当前页
     */
    public static void loginSuccess(Activity ctx, LoginResult.LoginResultData data) {
        saveLogin(ctx, data);
        Intent intent = new Intent(ctx, HomeActivity.class);
        // An existing HomeActivity is reused with the screens above it finished, and receives the
        // extra in onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_LOGIN_SUCCESS, true);
        ctx.startActivity(intent);
        // Closes the calling login or register screen.
        ctx.finish();
    }

    private void initMenu() {
        mMenu = new NDSlidingMenu(this);
        mMenu.attachToActivity(this);
        // 菜单内容在 onResume 中按登录状态填充
        menu = mMenu;
    }

    /**
     * 登录时显示个人中心，未登录时显示登录/注册
     */
    private void refreshMenu() {
        // Nothing to fill before initMenu has run.
        if (mMenu == null) {
            return;
        }
        UserInfo userInfo = UserInfo.getInstance();
        if (userInfo.isLogin()) {
            // setMenu swaps the whole layout, so its views are looked up and their listeners
            // attached again on each refresh.
            mMenu.setMenu(R.layout.acitvity_personal_center);
            LoginResult.LoginResultData data = userInfo.getData();
            ((TextView) mMenu.findViewById(R.id.tv_Name)).setText(data.getDoctor_name());
            ((TextView) mMenu.findViewById(R.id.tv_Position)).setText(data.getDoctor_title_name());
            ((TextView) mMenu.findViewById(R.id.tv_Depart)).setText(data.getDepartment_name());
            ((TextView) mMenu.findViewById(R.id.tv_hospital)).setText(data.getHospital_name());
            // Gender 1 selects the male default picture; any other value selects the female one.
            int defaultHead = data.getGender() == 1 ? R.drawable.doctor_defaultphoto_male : R.drawable.doctor_defaultphoto_female;
            NImageLoader.getInstance().displayImage(data.getPortrait(), (ImageView) mMenu.findViewById(R.id.imgHead),
                    defaultHead, defaultHead);
            int[] rows = {R.id.layoutHead, R.id.layoutZige, R.id.layoutQuanwei, R.id.layoutSkill, R.id.layoutPersonTag,
                    R.id.layoutViewCondition, R.id.layoutCharge, R.id.layoutMywallet, R.id.layoutGift,
                    R.id.layoutContact, R.id.layoutSetup};
            for (int id : rows) {
                // Every row click lands in onClick below.
                mMenu.findViewById(id).setOnClickListener(this);
            }
        } else {
            mMenu.setMenu(R.layout.acitvity_personal_center_unlogin);
            mMenu.findViewById(R.id.tvLogin).setOnClickListener(this);
            mMenu.findViewById(R.id.tvRegist).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; ids not listed here then return without touching
        // the menu.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvLogin:
                ActivityChange.toLogin(this);
                break;
            case R.id.tvRegist:
                ActivityChange.toRegist1(this, false);
                break;
            case R.id.layoutHead:
                ActivityChange.toPersonalInfo(this);
                break;
            case R.id.layoutZige:
                ActivityChange.toQualifyCertification(this);
                break;
            case R.id.layoutQuanwei:
                ActivityChange.toAuthorityCertification(this);
                break;
            case R.id.layoutSkill:
                ActivityChange.toSpecialSkill(this);
                break;
            case R.id.layoutPersonTag:
                ActivityChange.toPersonTag(this);
                break;
            case R.id.layoutViewCondition:
                ActivityChange.toViewCondition(this);
                break;
            case R.id.layoutCharge:
                ActivityChange.toServiceCharege(this);
                break;
            case R.id.layoutMywallet:
                ActivityChange.toMyWallet(this);
                break;
            case R.id.layoutGift:
                ActivityChange.toGiftCenter(this);
                break;
            case R.id.layoutContact:
                ActivityChange.toContactAssit(this);
                break;
            case R.id.layoutSetup:
                ActivityChange.toSystemSetup(this);
                break;
            default:
                return;
        }
        // Only a handled menu row closes the menu after starting its screen.
        mMenu.close();
    }

    private void initHost() {
        mFragmentManager = getSupportFragmentManager();
        mTabLayout = (FlowRadioGroup) findViewById(R.id.tab_layout);
        mTabLayout.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(FlowRadioGroup group, int checkId, int index) {
                // Maps the checked id to its slot; an id not in TAB_IDS falls back to the group's
                // own index.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkId) {
                        showTab(i);
                        return;
                    }
                }
                showTab(index);
            }
        });
        // 默认显示第一个页签
        showTab(0);
    }

    /**
     * 隐藏其它页签，显示选中的；页签第一次显示时创建并添加
     */
    private void showTab(int index) {
        // Out-of-range indices are ignored, which also keeps newFragment within 0 to 3.
        if (index < 0 || index >= mFragments.length) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            // Other tabs are hidden rather than removed, so their fragments and views survive
            // switching.
            if (i != index && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
        }
        // Each fragment is created and added to the tab container only once.
        if (mFragments[index] == null) {
            mFragments[index] = newFragment(index);
            transaction.add(R.id.tabcontent, mFragments[index]);
        }
        transaction.show(mFragments[index]);
        transaction.commit();
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new FragmentHome_Apply();
            case 1:
                return new FragmentHome_MyPatient();
            case 2:
                return new FragmentHome_DiagnoseView();
            // Slot 3 and any other index get the add-number fragment.
            default:
                return new FragmentHome_AddNum();
        }
    }
}
