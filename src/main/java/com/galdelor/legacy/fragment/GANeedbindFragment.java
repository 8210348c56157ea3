/*
 * Prompt shown after login that urges the player to bind a phone number. initView calls
 * GaldeLorMainActivity.ShowActivity and fills a text view with an HTML-coloured warning. One
 * button opens the bind-phone view through showYKBindPhoneView; the other button and back both
 * close the activity.
 */
package com.galdelor.legacy.fragment;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norlaza.util.AccountInfo;
import com.norlaza.util.Res;
import com.norlaza.util.SdkUtil;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;

/**
 * 提示绑定手机fragment
 */
public class GANeedbindFragment extends BaseFragment
{
    private EditText userEdit;
    private EditText pwdEdit;
    private AccountInfo accountInfo;
    private static String newAcc;
    private static String newPwd;

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup container)
    {
        Res res=SdkUtil.getInstance().getRes();
        View view = inflater.inflate(res.layout("galdelor_fragment_needbind"), container, false);
        return view;
    }

    @Override
    protected void initView(View view)
    {
        super.initView(view);
        // Runs after the base setup in super.initView.
        GaldeLorMainActivity.ShowActivity();

        backButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().finish();
            }
        });

        title.setText("账号登录");

        TextView tv = view.findViewById(res.id("galdelor_mytextView"));
        tv.setTextSize(18);
        String orderAcc;

        // Grey span for the explanation and orange span for the bind-phone call to action;
        // Html.fromHtml renders both below.
        orderAcc = "<font color='#6c6c6c'>亲爱的玩家，账号模式下无法有效保证游戏数据的安全。为保障您的虚拟财产安全，强烈建议你：</font><font color='#EB6100'>绑定手机</font>";

        tv.setText(Html.fromHtml(orderAcc));

        Button getpwd = view.findViewById(res.id("galdelor_getpwd"));
        getpwd.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v) {
                // Same effect as the back button: the activity is closed.
                getActivity().finish();
            }
        });
        Button regbtn = view.findViewById(res.id("galdelor_regbutton"));
        regbtn.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v) {
                // Stays in the activity and switches to the bind-phone view instead of closing.
                GaldeLorMainActivity.showYKBindPhoneView();
            }
        });
    }
}
