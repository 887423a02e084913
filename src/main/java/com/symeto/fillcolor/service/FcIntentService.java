/*
 * Push SDK callbacks. Transmitted payloads are parsed from JSON into a PushModel and turned into a
 * notification whose tap opens BlankActivity with the message's type, link id, url and title. The
 * client id handed out by the SDK is passed to AppConstants.setToken. The other callbacks do
 * nothing.
 */
package com.symeto.fillcolor.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.symeto.fillcolor.R;
import com.symeto.fillcolor.activity.BlankActivity;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.model.PushModel;

/**
 * Receives push messages and shows them as notifications.
 */
public class FcIntentService extends GTIntentService {

    /**
     * The system instantiates services through a public no-arg constructor.
     */
    public FcIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // Decodes the bytes with the platform default charset, which is UTF-8 on Android.
        String s = new String(payload);
        // Malformed JSON makes fromJson throw before any notification is built, and an empty
        // payload yields null.
        PushModel detailEntity = (PushModel) new Gson().fromJson(s, new TypeToken<PushModel>() {
        }.getType());
        // 通知栏跳转对应界面
        Intent intent = new Intent(this, BlankActivity.class);
        // Tapping the notification delivers these four extras to BlankActivity, so their keys must
        // match what that activity reads.
        intent.putExtra(AppConstants.keyType, detailEntity.type);
        intent.putExtra(AppConstants.keyId, detailEntity.linkid);
        intent.putExtra(AppConstants.keyUrl, detailEntity.url);
        intent.putExtra(AppConstants.keyTitle, detailEntity.title);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds BlankActivity's declared parent activities to the stack, so Back from the opened
        // screen returns into the app.
        stackBuilder.addParentStack(BlankActivity.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every message and
        // overwrites its extras with the latest ones.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        // setDefaults(-1) equals DEFAULT_ALL, which turns on the default sound, vibration and
        // lights, and priority 0 is PRIORITY_DEFAULT.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(detailEntity.title).setContentText(detailEntity.subtitle).setDefaults(-1).setPriority(0);
        builder.setTicker(detailEntity.title);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // 获取系统管理器对象
        NotificationManager notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new message replace the visible notification instead of adding
        // another.
        notifyMgr.notify(0, builder.build());

        // The log call comes after notify, so a parse failure above leaves no log of the payload.
        Log.d("GTIntentService", "onReceiveMessageData: " + s);

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        // Hands the SDK-assigned client id to AppConstants.setToken, the only place this service
        // records it.
        AppConstants.setToken(clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    /**
     * GTNotificationMessage arrivals and clicks are ignored here; in this class, only
     * onReceiveMessageData builds notifications.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
