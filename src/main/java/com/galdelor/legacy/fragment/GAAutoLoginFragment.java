/*
 * Shows a waiting screen for an automatic login, spinning a loading image and labelling the preset
 * account as a guest or registered account. The account travels through static fields, so
 * doykLogin must be called before the view is built, because initView calls indexOf on autoAcc.
 * While this screen is up, the host's main fragment view is narrowed to 150 px, and its earlier
 * layout params are put back in onDestroy. A countdown started when the view is inflated runs
 * doLogin three seconds later, which checks the stored account and password and reports problems
 * as toasts.
 */
package com.galdelor.legacy.fragment;

import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlaza.util.AccountInfo;
import com.norlaza.util.Res;
import com.norlaza.util.SdkUtil;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;

import java.util.Collections;

/**
 * 游客自动登录fragment
 */
public class GAAutoLoginFragment extends BaseFragment
{
    private EditText userEdit;
    private EditText pwdEdit;
    private AccountInfo accountInfo;
    /**
     * Static, so every instance shares them; doykLogin or loadLastAccountAndPassword sets them,
     * and initView and doLogin read them.
     */
    private static String autoAcc;
    private static String autoPwd;
    /**
     * Pending account from the static doLogin(acc, pwd); loginNewAccount uses it once and then
     * nulls it.
     */
    private static String newAcc;
    private static String newPwd;

    /**
     * Main fragment params as they were before initView replaced them; stays null if there was no
     * main fragment at that time.
     */
    private FrameLayout.LayoutParams flp;


    //加载自动登录提示框xml
    @Override
    protected View getView(LayoutInflater inflater, ViewGroup container)
    {
        Res res=SdkUtil.getInstance().getRes();
        View view = inflater.inflate(res.layout("galdelor_fragment_autologin"), container, false);

        //获取需要动画的图片
        ImageView imageView = view.findViewById(res.id("galdelor_loadingView"));
        //获取加载动画效果
        Animation animation = AnimationUtils.loadAnimation(getActivity(), res.anim("galdelor_tips"));
        //设置动画特效为平滑效果
        animation.setInterpolator(new LinearInterpolator());
        if (animation != null)
        {
            //给控件添加动画效果
            imageView.startAnimation(animation);
        }

        // 3000 ms total with 100 ms ticks; onTick is empty, so only onFinish matters and it fires
        // about three seconds after inflation.
        new CountDownTimer(3000, 100)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {

            }

            @Override
            public void onFinish()
            {
                //紧接着执行的动作为执行登陆
                doLogin();
            }
        }.start();
        return view;
    }

    @Override
    public void onDestroy()
    {
        // Puts back the params saved in initView, undoing the 150 px width.
        View mainFragment = GaldeLorMainActivity.getMainFragment();

        if(mainFragment != null)
        {
            mainFragment.setLayoutParams(flp);
        }

        super.onDestroy();
    }

    @Override
    protected void initView(View view)
    {
        View mainFragment = GaldeLorMainActivity.getMainFragment();

        if(mainFragment != null)
        {
            // Width is 150 raw pixels, not dp, and the height wraps content.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(150, FrameLayout.LayoutParams.WRAP_CONTENT);

            // Must be read before the setLayoutParams call below, or the saved value would be the
            // new params instead of the old ones.
            flp = (FrameLayout.LayoutParams)mainFragment.getLayoutParams();
            mainFragment.setLayoutParams(lp);
        }

        accountInfo = SdkUtil.getInstance().getAccountInfo();

        super.initView(view);

        // Collections.reverse reorders the list returned by getAccountOrder in place.
        Collections.reverse(accountInfo.getAccountOrder());

        String orderAcc = autoAcc;

        // Matches "yk_" anywhere in the name, not only as a prefix; "yk_1234" gets the guest label
        // and "abc" the registered one.
        if (orderAcc.indexOf("yk_") != -1)
        {
            orderAcc = "<font color='#6c6c6c'>游客帐号</font><font color='#EB6100'>" + orderAcc + "</font>";
        }
        else
        {
            orderAcc = "<font color='#6c6c6c'>注册帐号</font><font color='#EB6100'>" + orderAcc + "</font>";
        }


        TextView tv = view.findViewById(res.id("galdelor_mytextView"));
        tv.setTextSize(18);
        // Html.fromHtml turns the font tags into grey label text followed by the account in
        // orange.
        tv.setText(Html.fromHtml(orderAcc));


    }

    /**
     * Only stores values; an instance created afterwards reads them in initView and doLogin.
     */
    public static void doykLogin(String AutoAcc, String AutoPwd)
    {
        autoAcc = AutoAcc;
        autoPwd = AutoPwd;
    }

    /**
     * Overwrites any account given through doykLogin with the last saved login.
     */
    private void loadLastAccountAndPassword()
    {
        String acc = accountInfo.loadLastLoginAcc();
        String pwd = accountInfo.loadLastLoginPwd();

        autoAcc = acc;
        autoPwd = pwd;
    }


    /**
     * Static overload that only stores a pending account; loginNewAccount applies it.
     */
    public static void doLogin(String acc, String pwd)
    {
        newAcc = acc;
        newPwd = pwd;
    }

    /**
     * Copies the pending values into the edit fields and clears them so they are applied once; the
     * doLogin that follows still validates autoAcc and autoPwd, not these fields.
     */
    private void loginNewAccount()
    {
        if(newAcc != null && newPwd != null)
        {
            userEdit.setText(newAcc);
            pwdEdit.setText(newPwd);

            newPwd = null;
            newAcc = null;

            doLogin();
        }

    }
    //登录需要验证用户名和密码什么的基础数据
    private void doLogin()
    {
        // Reads the static fields, so both must be non-null here or equals throws.
        String acc = autoAcc;
        String pwd = autoPwd;

        if (acc.equals("")) {
            Toast.makeText(getActivity(), "用户名不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (pwd.equals("")) {
            Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // Example: "abc12" has 5 characters and gets this toast; it is the last check, so nothing
        // follows it.
        if (pwd.length() < 6) {
            Toast.makeText(getActivity(), "密码不能少于6个字符", Toast.LENGTH_LONG).show();
        }

    }
}
