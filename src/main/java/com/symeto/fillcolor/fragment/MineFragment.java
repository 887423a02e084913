/*
 * Drives the user profile tab. It shows the signed-in user's avatar, nickname and VIP end date
 * from AppConstants.currentUser, routes each menu tap to a screen, and checks the server for a
 * newer app version. Changing the avatar is a chain of callbacks: showAvatarPicker starts the
 * gallery or camera, and onActivityResult hands the image to cropImage. The crop result goes to
 * fetchUploadToken, its token to uploadAvatarFile, and the stored key to updateAvatar, whose
 * success writes currentUser.head and redraws through showUserInfo. Request codes 2000, 3000 and
 * 4000 tie each started activity to its step, and tempFile and tempUri carry the image between
 * steps.
 */
package com.symeto.fillcolor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.symeto.fillcolor.R;
import com.symeto.fillcolor.activity.FeedbackActivity;
import com.symeto.fillcolor.activity.LoginActivity;
import com.symeto.fillcolor.activity.MyColorActivity;
import com.symeto.fillcolor.activity.MyFavActivity;
import com.symeto.fillcolor.activity.MyGarellyActivity;
import com.symeto.fillcolor.activity.MyMsgActivity;
import com.symeto.fillcolor.activity.MyOrderActivity;
import com.symeto.fillcolor.activity.UserInfoActivity;
import com.symeto.fillcolor.activity.WebDetailActivity;
import com.symeto.fillcolor.base.BaseFragment;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.util.Navigator;
import com.symeto.fillcolor.util.RequestSigner;
import com.symeto.fillcolor.util.ResponseDecoder;
import com.symeto.fillcolor.model.VersionModel;
import com.symeto.fillcolor.model.result.BaseResult;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONObject;

public class MineFragment extends BaseFragment {

    /**
     * Built once when the class loads, from the app directory's URI string plus "/temp.png";
     * tempUri below parses it.
     */
    private static final String TEMP_PATH = AppConstants.getAppDirUri() + "/temp.png";
    /**
     * Camera output target: the capture intent writes the photo here and case 3000 feeds this file
     * to the cropper.
     */
    private File tempFile = new File(AppConstants.getAppDirPath(), "temp.png");
    /**
     * Crop output target; case 4000 turns it back into a File through java.net.URI for upload.
     */
    private Uri tempUri = Uri.parse(TEMP_PATH);

    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.activityVip)
    TextView activityVip;
    /**
     * Stays null until initView creates it; showUserInfo loads the avatar through it, so
     * showUserInfo must not run before initView.
     */
    net.tsz.afinal.FinalBitmap imageLoader = null;


    /**
     * Opens a two-entry action sheet. The first entry starts a gallery pick with request code
     * 2000, and any other entry starts the camera with request code 3000; both results come back
     * through onActivityResult.
     */
    private void showAvatarPicker() {
        String[] titles = new String[]{"", ""};
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(getContext(), titles, null);
        dialog.title("").titleTextSize_SP(14.5f).show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();

                Intent intent = null;
                if (position == 0) {//相册
                    intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    MineFragment.this.startActivityForResult(intent, 2000);
                } else {//拍照
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera write the full photo to tempFile instead of
                    // returning it in the result intent, which is why case 3000 reads tempFile and
                    // not data.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    MineFragment.this.startActivityForResult(intent, 3000);
                }

            }
        });

    }

    /**
     * Only RESULT_OK results are handled, so a cancelled pick, photo or crop ends the avatar flow
     * with no message; an unknown request code matches no case and is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2000://相册获取
                    // The gallery returns the picked image's URI in the result intent, and it goes
                    // straight to the cropper.
                    cropImage(data.getData());
                    break;
                case 3000://照相机
                    cropImage(Uri.fromFile(tempFile));
                    break;
                case 4000://剪切照片返回
                    try {
                        // new File(URI) needs an absolute file URI; if tempUri's string does not
                        // parse, the exception is printed and no upload starts.
                        fetchUploadToken(new File(new URI(tempUri.toString())));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }


    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void cropImage(Uri uri) {

        // Starts the crop activity on the given image with request code 4000. The extras ask for a
        // 1:1 crop scaled to 300 by 300 pixels in PNG, and return-data false with EXTRA_OUTPUT has
        // the result written to tempUri rather than packed into the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 4000);
    }


    /**
     * Asks the server for an upload token with signed params, then passes that token and the same
     * file to uploadAvatarFile. A server code other than 0, or a network failure, ends the flow
     * with a snackbar.
     */
    public void fetchUploadToken(final File file) {
        net.tsz.afinal.FinalHttp httpClient = new net.tsz.afinal.FinalHttp();
        net.tsz.afinal.http.AjaxParams params = RequestSigner.createSignedParams();
        httpClient.post(ApiUrls.uploadTokenUrl, params, new net.tsz.afinal.http.AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The reply's first two characters are dropped before decoding; a reply shorter
                // than two characters makes substring throw StringIndexOutOfBoundsException.
                String key = s.substring(2);
                s = ResponseDecoder.decode(key);
                // The TypeToken keeps the generic BaseResult<String> type so Gson fills data as a
                // String, which here is the upload token.
                BaseResult<String> result = gson.fromJson(s, new com.google.gson.reflect.TypeToken<BaseResult<String>>() {
                }.getType());
                if (result.code == 0) {
                    uploadAvatarFile(file, result.data);
                } else {
                    Snackbar.make(mAvatar, "", Snackbar.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                Snackbar.make(mAvatar, "", Snackbar.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Uploads the file to Qiniu storage under a new key and, once the upload succeeds, hands the
     * key the service reports to updateAvatar. AppConstants.currentUser must be non-null, since
     * its id goes into the key.
     */
    public void uploadAvatarFile(File file, String token) {
        // Above the putThreshhold of 1024 * 1024 bytes the upload is split into 512 KiB pieces, so
        // a 1.5 MiB file goes up as three chunks.
        Configuration config = new Configuration.Builder()
                .chunkSize(1024 * 512)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .zone(FixedZone.zone2)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // The key is "head_" + user id + "_" + current millis + ".png", so user 42 gets
        // "head_42_<millis>.png". The timestamp gives every upload by the same user a fresh key.
        uploadManager.put(file, "head_" + AppConstants.currentUser.id + "_" + System.currentTimeMillis() + ".png", token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // The handler runs for both outcomes; only a successful ResponseInfo moves
                        // on to saving the key on the user profile.
                        if (info.isOK()) {
                            updateAvatar(key);
                        } else {
                            Snackbar.make(mAvatar, "", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }, null);

    }

    /**
     * Fills the header from AppConstants.currentUser: the avatar from ApiUrls.fillHost + head, the
     * nickname, and the VIP end date only when it is non-empty. With no user it shows the default
     * head drawable and clears both texts. It runs on every onResume and after updateAvatar
     * succeeds.
     */
    public void showUserInfo() {
        if (AppConstants.currentUser != null) {
            imageLoader.display(mAvatar, ApiUrls.fillHost + AppConstants.currentUser.head);
            username.setText(AppConstants.currentUser.nickname);
            if (AppConstants.currentUser.vipenddate != null && AppConstants.currentUser.vipenddate.length() > 0) {
                activityVip.setText("" + AppConstants.currentUser.vipenddate);
            } else {
                activityVip.setText("");
            }
        } else {
            mAvatar.setImageResource(R.drawable.df_head);
            username.setText("");
            activityVip.setText("");
        }
    }

    /**
     * Posts for the latest version info. Only when the server's result.data.v is strictly greater
     * than AppConstants.sessionTimestamp does the update dialog open; otherwise a snackbar says
     * the app is already the newest version. A non-zero code shows nothing.
     */
    public void checkUpdate() {
        net.tsz.afinal.FinalHttp httpClient = new net.tsz.afinal.FinalHttp();
        net.tsz.afinal.http.AjaxParams params = RequestSigner.createSignedParams();
        httpClient.post(ApiUrls.versionUrl, params, new net.tsz.afinal.http.AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                String key = s.substring(2);
                s = ResponseDecoder.decode(key);
                BaseResult<VersionModel> result = new Gson()
                        .fromJson(s, new com.google.gson.reflect.TypeToken<BaseResult<VersionModel>>() {
                        }.getType());
                if (result.code == 0) {
                    // For example, v 12 against 11 opens the dialog, while 11 against 11 shows the
                    // already-newest snackbar.
                    if (result.data.v > AppConstants.sessionTimestamp) {
                        final com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(getContext());
                        dialog.content(result.data.des).isTitleShow(true).title("").btnNum(2).btnText(new String[]{""}).show();
                        // The two listeners match the two buttons in order. The first only
                        // dismisses the dialog; the second dismisses it, announces a background
                        // download and passes result.data.url to Navigator.download.
                        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        }, new com.flyco.dialog.listener.OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                Snackbar.make(mAvatar, "正在后台下载.....", Snackbar.LENGTH_SHORT).show();
                                Navigator.download(result.data.url, getContext());
                            }
                        });
                    } else {
                        Snackbar.make(mAvatar, "当前已是最新版本", Snackbar.LENGTH_SHORT).show();
                    }
                }

            }
        });

    }


    /**
     * Creates the image loader that showUserInfo needs and shows AppConstants.versionName.
     */
    @Override
    public void initView(View view) {
        imageLoader = net.tsz.afinal.FinalBitmap.create(getContext());
        version.setText("" + AppConstants.versionName);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }


    /**
     * Saves the uploaded key as the user's head on the server. On code 0 it also writes the key
     * into AppConstants.currentUser.head and redraws the header, so the new avatar shows without a
     * reload. "" + avatar turns a null key into the text "null".
     */
    public void updateAvatar(final String avatar) {
        net.tsz.afinal.FinalHttp httpClient = new net.tsz.afinal.FinalHttp();

        net.tsz.afinal.http.AjaxParams params = RequestSigner.createSignedParams();
        params.put("head", "" + avatar);
        httpClient.post(ApiUrls.updateHeadUrl, params, new net.tsz.afinal.http.AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                String key = s.substring(2);
                s = ResponseDecoder.decode(key);

                BaseResult<String> result = gson.fromJson(s, new com.google.gson.reflect.TypeToken<BaseResult<String>>() {
                }.getType());
                if (result.code == 0) {
                    AppConstants.currentUser.head = avatar;
                    showUserInfo();
                    Snackbar.make(mAvatar, "", Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(mAvatar, "", Snackbar.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                Snackbar.make(mAvatar, "", Snackbar.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * One handler for all twelve bound views, dispatched by view id. Most entries open their
     * screen only for a signed-in user and send anyone else to LoginActivity; mycolor, update and
     * about work without sign-in.
     */
    @OnClick({R.id.setting, R.id.myfav, R.id.mycolor, R.id.mygarelly,
            R.id.myorder, R.id.mymsg, R.id.feedback, R.id.update, R.id.about, R.id.avatar, R.id.username, R.id.activity})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // A user whose vipenddate starts with "21" gets only a snackbar. Any other user,
            // including one with no end date, gets Navigator.showVipDialog. Returning here has the
            // same effect as break, since nothing follows the switch.
            case R.id.activity://我的活动
                if (AppConstants.currentUser != null) {
                    if (AppConstants.currentUser.vipenddate != null
                            && AppConstants.currentUser.vipenddate.startsWith("21")) {
                        Snackbar.make(mAvatar, "", Snackbar.LENGTH_SHORT).show();
                    } else {
                        Navigator.showVipDialog(getContext());
                    }
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                return;
            // Avatar and nickname fall through to the same branch, so tapping either one starts
            // the avatar change.
            case R.id.avatar://我的头像
            case R.id.username://我的昵称
                if (AppConstants.currentUser != null) {
                    showAvatarPicker();
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.setting://设置
                if (AppConstants.currentUser != null) {
                    intent = new Intent(getActivity(), UserInfoActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.myfav://我的相册
                if (AppConstants.currentUser != null) {
                    intent = new Intent(getActivity(), MyFavActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.mygarelly://我的原创作品
                if (AppConstants.currentUser != null) {
                    intent = new Intent(getActivity(), MyGarellyActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.mycolor://我的涂色
                intent = new Intent(getActivity(), MyColorActivity.class);
                startActivity(intent);
                break;
            case R.id.myorder://我的订单
                if (AppConstants.currentUser != null) {
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.mymsg://我的消息
                if (AppConstants.currentUser != null) {
                    intent = new Intent(getActivity(), MyMsgActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.feedback://意见反馈
                if (AppConstants.currentUser != null) {
                    intent = new Intent(getActivity(), FeedbackActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.update://版本升级
                checkUpdate();
                break;
            case R.id.about://关于
                // The about page is a WebDetailActivity opened on ApiUrls.aboutUrl, passed under
                // AppConstants.keyUrl.
                intent = new Intent();
                intent.putExtra(AppConstants.keyUrl, ApiUrls.aboutUrl);
                intent.setClass(getContext(), WebDetailActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Redraws the header on each resume so a sign-in, sign-out or profile change made on another
     * screen shows up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUserInfo();
    }
}
