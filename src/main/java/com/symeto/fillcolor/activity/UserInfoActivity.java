/*
 * Lets the signed-in user see the phone number and change the nickname or the password. initViews
 * fills the fields from AppConstants.currentUser. Both buttons go through onClick, which checks
 * the input and hands a key and a value to update. update posts them with the signed parameters,
 * and the answer's code decides whether the change is mirrored locally; the server's message is
 * shown either way.
 */
package com.symeto.fillcolor.activity;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * Settings of the signed-in user: shows the phone and changes the nickname and the password.
 * MineFragment opens it only while currentUser is set.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextView phoneTv;
    EditText nickEt;
    EditText passwordEt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        phoneTv = findViewById(R.id.phoneTv);
        nickEt = findViewById(R.id.nickEt);
        passwordEt = findViewById(R.id.passwordEt);
        findViewById(R.id.nickBtn).setOnClickListener(this);
        findViewById(R.id.passwordBtn).setOnClickListener(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // currentUser is read without a null check, so it must be set before this activity starts;
        // a null user fails here with a NullPointerException.
        phoneTv.setText(AppConstants.currentUser.phone);
        nickEt.setText(AppConstants.currentUser.nickname);
    }

    @Override
    public void onClick(View view) {
        // Runs on every click and before validation, so the keyboard is gone even when the input
        // is rejected.
        KeyboardUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.nickBtn:
                String nickname = nickEt.getText().toString();
                // Only an empty field is rejected; a nickname made of spaces passes
                // TextUtils.isEmpty and is sent.
                if (TextUtils.isEmpty(nickname)) {
                    MessageUtils.showMessage(toolbar, "昵称不能为空");
                    return;
                }
                update(ApiUrls.updateNickUrl, "nickname", nickname);
                break;
            case R.id.passwordBtn:
                String password = passwordEt.getText().toString();
                // Only the length is checked: "12345" is refused and "123456" is sent, whatever
                // the characters are.
                if (password.length() < 6) {
                    MessageUtils.showMessage(toolbar, "密码不能少于6位");
                    return;
                }
                update(ApiUrls.updatePasswordUrl, "password", password);
                break;
        }
    }

    /**
     * Posts key=value to url; on code 0 the new value is kept in currentUser, or for the password
     * in the saved login, so the next autoLogin still signs in.
     */
    public void update(String url, final String key, final String value) {
        // A new client is made for each request, and key=value is added on top of whatever
        // RequestSigner puts in the parameters.
        FinalHttp httpClient = new FinalHttp();
        AjaxParams params = RequestSigner.createSignedParams();
        params.put(key, value);
        httpClient.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The first two characters of the answer are dropped before decoding, so an answer
                // shorter than two characters makes substring throw.
                String result = ResponseDecoder.decode(data.substring(2));
                BaseResult<Object> baseResult = gson.fromJson(result, new TypeToken<BaseResult<Object>>() {
                }.getType());
                if (baseResult.code == 0) {
                    // Any key other than "nickname" is treated as the password. nickEt already
                    // shows the new nickname, so only the model is updated.
                    if ("nickname".equals(key)) {
                        AppConstants.currentUser.nickname = value;
                    } else {
                        PrefsHelper.putString(MyApplication.getAppContext(), AppConstants.keyUserPsw, value);
                        passwordEt.setText("");
                    }
                }
                // Shown for every decoded answer, success or not, with the server's own message.
                Snackbar.make(toolbar, baseResult.msg, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                // A transport failure shows a generic string and changes nothing locally.
                Snackbar.make(toolbar, getString(R.string.net_wrong), Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
