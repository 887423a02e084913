/*
 * Lets a user sign in with a phone number and password. loginBtn checks that both fields are
 * filled, shows the progress bar and calls login. login posts signed parameters to the login
 * endpoint. A successful reply is unwrapped, decoded and parsed, then the user, VIP flag, pay type
 * and VIP list go into shared AppConstants fields, the credentials are saved to preferences and
 * the main screen opens. onResume reads the saved credentials back into the fields.
 */
package com.symeto.fillcolor.activity;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.base.BaseActivity;
import com.symeto.fillcolor.base.MyApplication;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.model.result.BaseResult;
import com.symeto.fillcolor.model.result.LoginResult;
import com.symeto.fillcolor.util.KeyboardUtils;
import com.symeto.fillcolor.util.MessageUtils;
import com.symeto.fillcolor.util.Navigator;
import com.symeto.fillcolor.util.PrefsHelper;
import com.symeto.fillcolor.util.RequestSigner;
import com.symeto.fillcolor.util.ResponseDecoder;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.userNameEt)
    EditText userNameEt;
    @BindView(R.id.passwordEt)
    EditText passwordEt;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @OnClick(R.id.loginBtn)
    public void loginBtn() {
        // Hides the keyboard first, so it closes whether or not the checks below pass.
        KeyboardUtils.hideKeyboard(this);
        final String phone = userNameEt.getText().toString();
        final String password = passwordEt.getText().toString();
        // An empty phone or password shows a message on the toolbar and returns before any
        // request, and the progress bar stays hidden. The phone is checked first, so when both are
        // empty only its message appears.
        if (TextUtils.isEmpty(phone)) {
            MessageUtils.showMessage(toolbar, "用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            MessageUtils.showMessage(toolbar, "密码不能为空");
            return;
        }

        // The progress bar is hidden again in both onSuccess and onFailure of the request that
        // login starts.
        progressBar.setVisibility(View.VISIBLE);
        login(phone, password);


    }

    public void login(final String phone, final String password) {
        FinalHttp client = new FinalHttp();
        // The base parameters come already signed from RequestSigner, and phone and password are
        // added on top of them.
        net.tsz.afinal.http.AjaxParams params = RequestSigner.createSignedParams();

        // Concatenating with an empty string turns a null argument into the text "null" instead of
        // passing null.
        params.put("phone", phone + "");
        params.put("password", password + "");
        client.post(ApiUrls.loginUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String response) {

                progressBar.setVisibility(View.GONE);

                // the encoded body follows a two-character prefix
                response = response.substring(2);
                // The decoded text is JSON that Gson parses into a BaseResult wrapping a
                // LoginResult. The anonymous TypeToken keeps the generic type for Gson.
                String method = ResponseDecoder.decode(response);
                BaseResult<LoginResult> result = gson.fromJson(method, new com.google.gson.reflect.TypeToken<BaseResult<LoginResult>>() {
                }.getType());


                // Code 0 is the only success case. Any other code shows the server's msg in a
                // Snackbar and leaves this screen open.
                if (result.code == 0) {
                    AppConstants.currentUser = result.data.user;
                    // loggedIn is true only when isvip equals 1, so a signed-in user whose isvip
                    // is 0 gets false.
                    AppConstants.loggedIn = AppConstants.currentUser.isvip == 1;
                    AppConstants.defaultType = result.payType;
                    AppConstants.vipModels = result.data.vips;

                    // Saving both values here is what lets onResume fill the form in next time.
                    PrefsHelper.putString(MyApplication.getAppContext(), AppConstants.keyUserName, phone);
                    PrefsHelper.putString(MyApplication.getAppContext(), AppConstants.keyUserPsw, password);
                    Navigator.navigateToMain(LoginActivity.this);
                    // finish removes this screen, so going back from the main screen does not
                    // return here.
                    finish();
                } else {
                    Snackbar.make(userNameEt, result.msg, Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Any transport failure shows the generic network message. errorNo and strMsg are
                // not shown.
                progressBar.setVisibility(View.GONE);

                Snackbar.make(userNameEt, getString(R.string.net_wrong), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.registerBtn)
    public void registerBtn() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * Tapping the background layout only hides the keyboard.
     */
    @OnClick(R.id.ll_bg)
    public void ll_bg() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        // Tapping the toolbar's navigation icon closes the screen.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both values default to null when nothing was saved, and the fields then keep their
        // current text. The password field is filled whenever a saved name exists.
        String name = PrefsHelper.getString(this, AppConstants.keyUserName, null);
        String psw = PrefsHelper.getString(this, AppConstants.keyUserPsw, null);
        if (name != null) {
            userNameEt.setText(name);
        }
        if (name != null) {
            passwordEt.setText(psw);
        }

    }
}
