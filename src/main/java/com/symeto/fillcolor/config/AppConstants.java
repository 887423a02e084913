package com.symeto.fillcolor.config;

import com.symeto.fillcolor.base.MyApplication;
import com.symeto.fillcolor.model.UserModel;
import com.symeto.fillcolor.model.VipModel;
import com.symeto.fillcolor.util.Navigator;

import java.io.File;
import java.util.ArrayList;

public class AppConstants {

    /**
     * <url, id, img, img-big, img-result, title, model, type>
     */
    public static String keyId = "ID";
    public static String keyImg = "IMG";
    public static String keyImgBig = "IMG_B";
    public static String keyImgResult = "IMG_R";
    public static String keyTitle = "TITLE";
    public static String keyContent = "CONTENT";
    public static String keyUrl = "URL";
    public static String keyModel = "MODEL";
    public static String keyType = "TYPE";
    public static String keyUserName = "USER_NAME";
    public static String keyUserPsw = "USER_PSW";
    public static String keyAppPush = "APP_PUSH";

    public static String token;
    public static UserModel currentUser;
    public static boolean loggedIn;
    public static long sessionTimestamp;
    public static String versionName;

    public static String defaultId = "0";
    public static String emptyString = "";

    public static ArrayList<VipModel> vipModels;
    public static int defaultType = 1;

    /**
     * currentUser must already be set for the cid fetch to run; the token is stored either way.
     */
    public static void setToken(String tk) {
        token = tk;
        if (currentUser != null) {
            Navigator.fetchCidInfo(MyApplication.getAppContext());
        }
    }

    /**
     * These strings are computed once, at class load, from the external storage root. The getters
     * return them even if folder creation fails.
     */
    private static String appDirUri = "file:///" + android.os.Environment.getExternalStorageDirectory().getPath() +
            "/com.yszz";
    private static String appDirPath = android.os.Environment.getExternalStorageDirectory().getPath() +
            "/com.yszz";


    private static String batDirUri = "file:///" + android.os.Environment.getExternalStorageDirectory().getPath() +
            "/com.yszz/bat";
    private static String batDirPath = android.os.Environment.getExternalStorageDirectory().getPath() +
            "/com.yszz/bat";

    public static String getAppDirUri() {
        try {
            File dir = new File(android.os.Environment.getExternalStorageDirectory().getPath(), "com.yszz");
            if (!dir.exists()) {
                // mkdir makes only the last folder and its result is not checked; exceptions are
                // printed, not thrown.
                dir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appDirUri;
    }

    public static String getBatDirUri() {
        try {
            // The app folder is made before bat because a single mkdir cannot create both levels.
            File dir = new File(appDirPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            File bdir = new File(batDirPath);
            if (!bdir.exists()) {
                bdir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batDirUri;
    }

    public static String getAppDirPath() {
        try {
            File dir = new File(android.os.Environment.getExternalStorageDirectory().getPath(), "com.yszz");
            if (!dir.exists()) {
                dir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appDirPath;
    }

    public static String getBatDirPath() {
        try {
            File dir = new File(appDirPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            File bdir = new File(batDirPath);
            if (!bdir.exists()) {
                bdir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batDirPath;
    }


}
