/*
 * Sends a line of user feedback to the server. loginBtn() checks that the text field is not empty,
 * shows the progress bar and calls submitFeedback, which posts the text with signed parameters.
 * The response is decoded with ResponseDecoder and parsed into a BaseResult with Gson, and its
 * message is shown in a Snackbar. The field is cleared only when code is 0. Tapping the background
 * ll_bg only hides the keyboard.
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
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.symeto.fillcolor.R;
import com.symeto.fillcolor.base.BaseActivity;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.model.result.BaseResult;
import com.symeto.fillcolor.util.KeyboardUtils;
import com.symeto.fillcolor.util.MessageUtils;
import com.symeto.fillcolor.util.RequestSigner;
import com.symeto.fillcolor.util.ResponseDecoder;

import java.lang.reflect.Type;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.userNameEt)
    EditText userNameEt;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @OnClick
    public void ll_bg() {
        KeyboardUtils.hideKeyboard(this);
    }
    /**
     * Despite its name, this submits the feedback. An empty field shows a message on the toolbar
     * and sends nothing.
     */
    @OnClick
    public void loginBtn() {
        KeyboardUtils.hideKeyboard(this);
        String userName = userNameEt.getText().toString();

        // validate

        if (TextUtils.isEmpty(userName)) {
            MessageUtils.showMessage(toolbar, "内容不能为空");
            return;
        }
        // The bar stays visible until one of submitFeedback's callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);

        submitFeedback(userName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts from the signed parameter set given by RequestSigner and adds the text under des. The
     * request runs asynchronously, and both callbacks hide the progress bar before they report.
     */
    public void submitFeedback(String des) {
        FinalHttp http = new FinalHttp();
        AjaxParams params = RequestSigner.createSignedParams();
        params.put("des", des + "");
        http.post(ApiUrls.feedbackUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                progressBar.setVisibility(View.GONE);
                // the first two characters are not part of the encoded payload
                String decData = ResponseDecoder.decode(s.substring(2));

                Type type = new TypeToken<BaseResult<Object>>() {
                }.getType();
                // The decoded text must be JSON for a BaseResult. The server's msg is shown
                // whatever the code, and only code 0 clears the input, so after a failure the same
                // text can be sent again.
                BaseResult<Object> result = gson.fromJson(decData, type);
                if (result.code == 0) {
                    Snackbar.make(userNameEt, result.msg, -1).show();
                    userNameEt.setText("");
                } else {
                    Snackbar.make(userNameEt, result.msg, -1).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s) {
                progressBar.setVisibility(View.GONE);
                Snackbar.make(userNameEt, getString(R.string.net_wrong), -1).show();
            }
        });
    }
}
