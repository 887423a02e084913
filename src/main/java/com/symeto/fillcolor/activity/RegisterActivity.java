/*
 * Takes a user name and a password, checks them on the device, and posts them to
 * ApiUrls.registUrl. okBtn runs the checks and calls register only when they all pass. register's
 * callback decodes and parses the reply. On code 0 it stores the name and password in preferences
 * under keyUserName and keyUserPsw and closes the screen. Any other code, or a network failure,
 * keeps the screen open and shows a message.
 */
package com.symeto.fillcolor.activity;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.symeto.fillcolor.R;
import com.symeto.fillcolor.base.BaseActivity;
import com.symeto.fillcolor.base.MyApplication;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.model.result.BaseResult;
import com.symeto.fillcolor.util.KeyboardUtils;
import com.symeto.fillcolor.util.MessageUtils;
import com.symeto.fillcolor.util.PrefsHelper;
import com.symeto.fillcolor.util.RequestSigner;
import com.symeto.fillcolor.util.ResponseDecoder;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.userNameEt)
    EditText userNameEt;
    @BindView(R.id.newPasswordEt)
    EditText newPasswordEt;


    @BindView(R.id.okBtn)
    Button okBtn;

    /**
     * appuser is sent as the phone parameter and pwd as the password parameter. Both are final so
     * the callback can store them after a successful reply.
     */
    public void register(final String appuser, final String pwd) {

        FinalHttp httpClient = new FinalHttp();
        AjaxParams params = RequestSigner.createSignedParams();
        params.put("phone", "" + appuser);
        params.put("password", "" + pwd);

        httpClient.post(ApiUrls.registUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                // The first two characters of the body are dropped, and ResponseDecoder turns the
                // rest into the JSON text parsed below.
                String result = ResponseDecoder.decode(data.substring(2));


                // Parsed as BaseResult<Object> because only code and msg are read here.
                BaseResult<Object> reslult = gson.fromJson(result, new TypeToken<BaseResult<Object>>() {
                }.getType());


                if (reslult.code == 0) { // 注册成功
                    // 存入本地

                    Snackbar.make(userNameEt, reslult.msg, Snackbar.LENGTH_SHORT).show();
                    // Writes through the application context, which outlives this activity, just
                    // before finish closes it.
                    PrefsHelper.putString(MyApplication.getAppContext(), AppConstants.keyUserName, appuser);
                    PrefsHelper.putString(MyApplication.getAppContext(), AppConstants.keyUserPsw, pwd);
                    finish();
                } else {
                    Snackbar.make(userNameEt, reslult.msg, Snackbar.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                // Network failures show a generic message and leave the fields as typed, so the
                // user can tap again.
                Snackbar.make(userNameEt, getString(R.string.net_wrong), Snackbar.LENGTH_SHORT).show();
            }

        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The checks stop at the first failure, in this order: empty name, empty password, then
     * length. For example, "abc12" has 5 characters and is refused, while "abc123" passes.
     */
    @OnClick({R.id.okBtn})
    public void okBtn() {
        // The keyboard is hidden before the checks, so it closes whether or not the input passes.
        KeyboardUtils.hideKeyboard(this);
        String appuser = userNameEt.getText().toString();
        String pwd = newPasswordEt.getText().toString();
        if (TextUtils.isEmpty(appuser)) {
            MessageUtils.showMessage(toolbar, "用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            MessageUtils.showMessage(toolbar, "密码不能为空");
            return;
        }
        if (pwd.length() < 6) {
            MessageUtils.showMessage(toolbar, "密码不能少于6位");
            return;
        }
        register(appuser, pwd);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
