/*
 * Static helpers that drive server calls, account state and screen changes. Each call builds
 * signed parameters with RequestSigner and posts them with a fresh FinalHttp. The response has its
 * first two characters removed, is Base64-decoded by ResponseDecoder and is parsed by Gson into a
 * BaseResult. Results go into shared static fields of AppConstants (currentUser, loggedIn,
 * vipModels, defaultType), so autoLogin or refreshUser must fill them before the VIP dialogs or
 * pay run. Failure callbacks do nothing.
 */
package com.symeto.fillcolor.util;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.symeto.fillcolor.activity.AlbumDetailActivity;
import com.symeto.fillcolor.activity.ColorActivity;
import com.symeto.fillcolor.activity.MainActivity;
import com.symeto.fillcolor.activity.WebDetailActivity;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.model.AlbumModel;
import com.symeto.fillcolor.model.ImgModel;
import com.symeto.fillcolor.model.OrderModel;
import com.symeto.fillcolor.model.UserModel;
import com.symeto.fillcolor.model.VipModel;
import com.symeto.fillcolor.model.result.BaseResult;
import com.symeto.fillcolor.model.result.LoginResult;

import java.io.File;
import java.io.Serializable;

public class Navigator {
    /**
     * Starts a payment through the payment SDK for a VIP plan and a server-created order. The plan
     * description serves as both name and description, the order id as the trade number, the
     * current user id as the session id and payUrl as the notify address. Float parsing and
     * rounding turn a money string such as "19.9" into 1990 cents. A non-numeric string throws
     * NumberFormatException.
     */
    public static void pay(final Context context, final VipModel vip, OrderModel orderModel){
        String name = vip.des;
        String des = vip.des;
        // amount in cents
        int cashFee = Math.round(Float.parseFloat(vip.money)*100);
        final String outTradeNo = orderModel.orderid;
        // Requires a logged-in user, because currentUser must be non-null here.
        String sessionId = AppConstants.currentUser.id;
        String notifyUrl = ApiUrls.payUrl;
        com.fentadex.sdk.a_2.a(context).a(name, des, cashFee, outTradeNo, sessionId, notifyUrl, new com.fentadex.sdk.callback.PayLauncher() {
            @Override
            public void launchPay(Context context, Long orderId, String payTradeId, String platformTradeId, com.fentadex.sdk.enums.PayResultCode payResultCode, int retryTimes, Integer payState) {


                // Called on every callback, before the result code is checked.
                com.fentadex.sdk.a_2.a(context).i();

                // Only the success and failure codes are shown, as a long toast with the SDK's
                // message; any other code returns without feedback.
                if(payResultCode.getCode()== com.fentadex.sdk.enums.PayResultCode.SUCCESS_CODE.getCode()||payResultCode.getCode()== com.fentadex.sdk.enums.PayResultCode.FAIL_CODE.getCode()){
                    Toast.makeText(context,payResultCode.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        });
    }

    /**
     * Reloads the profile only when a user is set. On code 0 it replaces currentUser and
     * recomputes loggedIn, which is true only when isvip is 1.
     */
    public static void refreshUser(final Context context){
        if(AppConstants.currentUser==null)
            return;

        FinalHttp httpClient = new FinalHttp();
        AjaxParams params = RequestSigner.createSignedParams();
        httpClient.post(ApiUrls.getMyInfoUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // The first two characters are dropped before Base64 decoding, so a response
                // shorter than two characters throws.
                String jsonData = ResponseDecoder.decode(response.substring(2));
                // The anonymous TypeToken subclass keeps the full generic type, so Gson fills data
                // with a UserModel instead of a map.
                com.google.gson.reflect.TypeToken<BaseResult<UserModel>> ref = new com.google.gson.reflect.TypeToken<BaseResult<UserModel>>() {};
                com.google.gson.Gson gson = new com.google.gson.Gson();
                BaseResult<UserModel> baseResult = gson.fromJson(jsonData,ref.getType());
                if(baseResult.code==0){
                    AppConstants.currentUser = baseResult.data;
                    AppConstants.loggedIn = AppConstants.currentUser.isvip==1;
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

            }
        });
    }


    /**
     * Logs in silently with the phone and password stored in preferences, and does nothing if
     * either is missing. On code 0 it fills currentUser, loggedIn, the VIP plan list and
     * defaultType, which showVipDialog later reads to choose its flow.
     */
    public static void autoLogin(final Context context){
        String name = PrefsHelper.getString(context, AppConstants.keyUserName,null);
        String psw = PrefsHelper.getString(context,AppConstants.keyUserPsw,null);
        if(name==null||psw==null)
            return;

        FinalHttp httpClient = new FinalHttp();
        AjaxParams params = RequestSigner.createSignedParams();
        params.put("phone",""+name);
        params.put("password",""+psw);
        httpClient.post(ApiUrls.loginUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                String jsonData = ResponseDecoder.decode(response.substring(2));
                com.google.gson.reflect.TypeToken<BaseResult<LoginResult>> ref = new com.google.gson.reflect.TypeToken<BaseResult<LoginResult>>() {};
                com.google.gson.Gson gson = new com.google.gson.Gson();
                BaseResult<LoginResult> baseResult = gson.fromJson(jsonData,ref.getType());
                if(baseResult.code==0){
                    AppConstants.currentUser = baseResult.data.user;
                    AppConstants.loggedIn = AppConstants.currentUser.isvip==1;
                    AppConstants.vipModels = baseResult.data.vips;
                    // payType is read from the outer BaseResult, not from data.
                    AppConstants.defaultType = baseResult.payType;
                }
            }
        });
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity forward instead of
     * stacking a new one. After the start call, the cid binding request is sent.
     */
    public static void navigateToMain(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        fetchCidInfo(context);
    }

    /**
     * Fetches one image's details by id and opens ColorActivity only when a non-null model
     * arrives, passing it as a Serializable extra under keyModel. The context must still be able
     * to start activities when the response comes back.
     */
    public static void openColor(final Context context,final String id){
        FinalHttp httpClient = new FinalHttp();
        AjaxParams params = RequestSigner.createSignedParams();
        params.put("id",""+id);
        httpClient.post(ApiUrls.getImgDetailUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String response) {

                String jsonData = ResponseDecoder.decode(response.substring(2));
                com.google.gson.reflect.TypeToken<BaseResult<ImgModel>> ref = new com.google.gson.reflect.TypeToken<BaseResult<ImgModel>>() {};
                com.google.gson.Gson gson = new com.google.gson.Gson();
                BaseResult<ImgModel> baseResult = gson.fromJson(jsonData,ref.getType());
                if(baseResult!=null&&baseResult.data!=null){
                    Intent intent = new Intent();
                    intent.putExtra(AppConstants.keyModel,(Serializable) baseResult.data);
                    intent.setClass(context,ColorActivity.class);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

            }
        });
    }

    /**
     * Follows the same request-and-open sequence as openColor, but for album details and
     * AlbumDetailActivity.
     */
    public static void openAlbum(final Context context,final String id){
        FinalHttp httpClient = new FinalHttp();
        AjaxParams params = RequestSigner.createSignedParams();
        params.put("id",""+id);
        httpClient.post(ApiUrls.getAlbumDetailUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String response) {

                String jsonData = ResponseDecoder.decode(response.substring(2));
                com.google.gson.reflect.TypeToken<BaseResult<AlbumModel>> ref = new com.google.gson.reflect.TypeToken<BaseResult<AlbumModel>>() {};
                com.google.gson.Gson gson = new com.google.gson.Gson();
                BaseResult<AlbumModel> baseResult = gson.fromJson(jsonData,ref.getType());
                if(baseResult!=null&&baseResult.data!=null){
                    Intent intent = new Intent();
                    intent.putExtra(AppConstants.keyModel,(Serializable) baseResult.data);
                    intent.setClass(context,AlbumDetailActivity.class);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

            }
        });
    }

    /**
     * Downloads a file into the bat directory under the last path segment of its URL; for example,
     * a URL ending in /app.apk is saved as app.apk there. When the download finishes, it asks the
     * system to view the file as an Android package archive.
     */
    public static void download(final String apkUrl, final Context context){
        FinalHttp httpClient = new FinalHttp();
        String name = apkUrl.substring(apkUrl.lastIndexOf("/")+1);
        String batPath =  AppConstants.getBatDirPath()+"/"+name;
        final String batUri =  AppConstants.getBatDirUri()+"/"+name;
        httpClient.download(apkUrl, batPath, new AjaxCallBack<File>() {
            @Override
            public void onSuccess(File file) {
                Intent intent = new Intent();
                // NEW_TASK is needed because the context passed in may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                // The file is opened through the directory's URI form, not the filesystem path
                // used to save it.
                intent.setDataAndType(Uri.parse(batUri),"application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Sends AppConstants.token as cid when it is set; the parsed result leads to no action.
     */
    public static void fetchCidInfo(final Context context){
        String cd = AppConstants.token;
        if(cd==null)
            return;
        FinalHttp httpClient = new FinalHttp();
        AjaxParams params = RequestSigner.createSignedParams();
        params.put("cid",""+cd);
        httpClient.post(ApiUrls.bindUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                String jsonData = ResponseDecoder.decode(response.substring(2));
                com.google.gson.reflect.TypeToken<BaseResult<Object>> ref = new com.google.gson.reflect.TypeToken<BaseResult<Object>>() {};
                com.google.gson.Gson gson = new com.google.gson.Gson();
                BaseResult<Object> baseResult = gson.fromJson(jsonData,ref.getType());
                if(baseResult.code==0){

                }
            }
        });
    }

    /**
     * A defaultType of 2 picks in-app payment through showVipPayDialog. Any other value opens the
     * web order page.
     */
    public static void showVipDialog(Context context){
        if(AppConstants.defaultType==2){
            showVipPayDialog(context);
        }else {
            showVipListDialog(context);
        }
    }

    /**
     * Lists each VIP plan's description in an action sheet. vipModels must already be loaded, for
     * example by autoLogin, or the size call fails.
     */
    public static void showVipListDialog(final Context context){
        String[] items = new String[AppConstants.vipModels.size()];
        for (int i = 0; i < AppConstants.vipModels.size(); i++) {
            items[i] = AppConstants.vipModels.get(i).des;
        }
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(context, items,null);
        dialog.title("成为我们的vip会员，解锁所有功能")
                .titleTextSize_SP(14.5f)
                .show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // position indexes vipModels directly, matching the order in which items was
                // built.
                final VipModel vip = AppConstants.vipModels.get(position);
                // RequestSigner turns the plan into a query string, which is appended to
                // rjyOrderUrl and shown in WebDetailActivity.
                String query = RequestSigner.buildVipUrl(vip);
                String url = ApiUrls.rjyOrderUrl + query;
                Intent intent = new Intent();
                intent.putExtra(AppConstants.keyUrl,url);
                intent.setClass(context, WebDetailActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Uses the same plan picker, but a choice posts the plan's des, money and type to request an
     * order. On code 0 the returned order is passed to pay.
     */
    public static void showVipPayDialog(final Context context){
        String[] items = new String[AppConstants.vipModels.size()];
        for (int i = 0; i < AppConstants.vipModels.size(); i++) {
            items[i] = AppConstants.vipModels.get(i).des;
        }
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(context, items,null);
        dialog.title("成为我们的vip会员，解锁所有功能")
                .titleTextSize_SP(14.5f)
                .show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                final VipModel vip = AppConstants.vipModels.get(position);

                FinalHttp httpClient = new FinalHttp();
                AjaxParams params = RequestSigner.createSignedParams();
                params.put("des",vip.des);
                params.put("money",vip.money);
                params.put("type",""+vip.type);
                httpClient.post(ApiUrls.getOrderIdUrl, params, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        String jsonData = ResponseDecoder.decode(response.substring(2));
                        com.google.gson.reflect.TypeToken<BaseResult<OrderModel>> ref = new com.google.gson.reflect.TypeToken<BaseResult<OrderModel>>() {};
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        BaseResult<OrderModel> baseResult = gson.fromJson(jsonData,ref.getType());
                        if(baseResult.code==0){
                            // pay needs both the chosen plan and the server order, so it runs only
                            // after this request reports code 0.
                            Navigator.pay(context, vip, baseResult.data);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {

                    }
                });
            }
        });
    }
}
