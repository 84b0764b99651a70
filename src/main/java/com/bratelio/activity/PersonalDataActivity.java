/*
 * Loads the user's profile on every resume and shows it with the phone number, real name and ID
 * number partly masked. It also lets the user replace the avatar. Data arrives in onDone, which
 * routes each response by its request key to call through runCallFunctionInHandler. The avatar
 * change is a chain: pick or shoot a photo, crop it to a 250x250 bitmap held in head, upload it as
 * Base64 with upLoadImg.do, then send the returned URL with updPersData.do. Only when that last
 * call succeeds is head saved to a file and shown. Tapping the name or ID rows opens real-name
 * verification only while no real name is on file.
 */
package com.bratelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.bean.req.PersionalData;
import com.bratelio.bean.req.PersionalImgLoadingData;
import com.bratelio.bean.resp.FileUrlResp;
import com.bratelio.bean.resp.PersInfoResp;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;
import com.bratelio.widget.image.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PersonalDataActivity extends BaseActivity {
    private LinearLayout layLogo, layName, layCard, layRzName, layRzCard;// 个人头像，中文姓名，身份证号，真实姓名、真实身份证号
    private TextView txtPhone, txtRzName, txtRzCard;// 手机号，真实姓名、真实身份证号

    /**
     * Request code for the real-name screen; no case handles it here, since onResume reloads the
     * profile after that screen closes.
     */
    private static final int RESULT_IDENTITY = Constants.getValue();

    private CircleImageView imgLogo;

    /**
     * Last successful persInfo.do response; null until the first one arrives, so goRealName and
     * the masking code only act after it loads.
     */
    private PersInfoResp mResp;
    /**
     * Cropped avatar kept from the crop result until the whole upload chain succeeds, so it can
     * then be saved and shown.
     */
    private Bitmap head;
    /**
     * Result of upLoadImg.do; repPersData reads its file URL, so it must be set before that step
     * runs.
     */
    private FileUrlResp fResp;

    /**
     * Folder where the uploaded avatar is saved as head.jpg; this is not the camera's temporary
     * file.
     */
    private static String path = "/sdcard/THhead/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_main_presonal_data);
    }

    @Override
    public void findViews() {
        layLogo = (LinearLayout) findViewById(R.id.sxp_personal_logo);
        layName = (LinearLayout) findViewById(R.id.sxp_personal_name);
        layCard = (LinearLayout) findViewById(R.id.sxp_personal_card);
        layRzName = (LinearLayout) findViewById(R.id.sxp_personal_rzname);
        layRzCard = (LinearLayout) findViewById(R.id.sxp_personal_rzcard);

        imgLogo = (CircleImageView) findViewById(R.id.imgFace);

        txtPhone = (TextView) findViewById(R.id.sxp_txt_phone);
        txtRzName = (TextView) findViewById(R.id.sxp_txt_rzname);
        txtRzCard = (TextView) findViewById(R.id.sxp_txt_rzcard);
    }

    @Override
    public void addAction() {
        layLogo.setOnClickListener(this);
        layName.setOnClickListener(this);
        layCard.setOnClickListener(this);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that come too quickly after the last one, so a double tap cannot open two
        // dialogs or two screens.
        if (Utils.isFastClick()) {
            return;
        }
        if (v == layLogo) {// 头像
            MobclickAgent.onEvent(PersonalDataActivity.this, "PersonSetHead");
            showDialog();
        } else if (v == layName) {// 姓名
            MobclickAgent.onEvent(PersonalDataActivity.this, "PersonSetName");
            // The name and ID rows do the same thing; goRealName decides whether anything opens.
            goRealName();
        } else if (v == layCard) {// 身份证号
            MobclickAgent.onEvent(PersonalDataActivity.this, "PersonSetIDNo");
            goRealName();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so data changed on another screen, such as after real-name
        // verification, shows up when the user returns.
        reqPersInfo();
    }

    @Override
    public void call(int what, Object... objs) {
        if (what == Constants.WHAT_CALL_UPDATE_LIST) {// 上传头像成功后修改图像
            showToastText("上传头像成功");
            if (head != null) {
                setPicToView(head);
                imgLogo.setImageBitmap(head);
            }
            clossAllLayout();
        } else if (what == Constants.WHAT_FAIL) {// 上传失败
            showToastText(String.valueOf(objs[0]));
            clossAllLayout();
        }
        // The three if chains are independent, so each what value is tested against every group,
        // not only the first that matches.
        if (what == Constants.WHAT_USREXIST) {// 个人信息数据
            clossAllLayout();
            if (mResp != null) {
                // No real name yet: show the rows that lead to verification and hide the masked
                // text views; otherwise do the reverse.
                if (TextUtils.isEmpty(mResp.getRealNm())) {
                    layRzName.setVisibility(View.VISIBLE);
                    layRzCard.setVisibility(View.VISIBLE);
                    txtRzName.setVisibility(View.GONE);
                    txtRzCard.setVisibility(View.GONE);
                } else {
                    layRzName.setVisibility(View.GONE);
                    layRzCard.setVisibility(View.GONE);
                    txtRzName.setVisibility(View.VISIBLE);
                    txtRzCard.setVisibility(View.VISIBLE);
                    txtRzName.setText(mResp.getRealNm());

                    String name = mResp.getRealNm();// 姓名
                    // Names longer than two characters first check whether the first two form a
                    // listed compound surname. For example, 欧阳明 becomes **明 and 张三丰 becomes *三丰,
                    // while a two-character name such as 张三 always masks one character and becomes
                    // *三.
                    if (name.length() > 2) {
                        String ss = name.substring(0, 2);
                        boolean isName = CheckName(ss);// 复姓判断
                        if (isName) {
                            txtRzName.setText(name.replaceFirst(ss, "**"));
                        } else {
                            ss = name.substring(0, 1);
                            txtRzName.setText(name.replaceFirst(ss, "*"));
                        }
                    } else {
                        String ss = name.substring(0, 1);
                        txtRzName.setText(name.replaceFirst(ss, "*"));
                    }

                    String string = mResp.getIdNo();// 身份证号
                    string = string.replace(" ", "");
                    // Keeps the first two and last two characters. 15 digits is 2 + 11 masked + 2;
                    // the other branch expects 18 characters, the last of which may be X, 2 + 14
                    // masked + 2. Spaces are stripped first so the digit groups line up.
                    if (string.length() == 15) {
                        txtRzCard.setText(string.replaceAll("(\\d{2})\\d{11}(\\d{2})", "$1***********$2"));
                    } else {
                        txtRzCard.setText(string.replaceAll("(\\d{2})\\d{14}(\\d[\\dXx])", "$1************$2"));
                    }
                }
                // With no head image URL, a bundled default picture is shown; otherwise Glide
                // loads and center-crops the remote image.
                if (TextUtils.isEmpty(mResp.getHeadImg())) {
                    imgLogo.setImageResource(R.mipmap.img_touxiang_ydl);
                } else {
                    Glide.with(this).load(mResp.getHeadImg()).centerCrop().dontAnimate().into(imgLogo);
                }

                // Keeps the first three and last four digits of an eleven-digit run, so
                // 12345678901 becomes 123****8901.
                String ss = mResp.getMblNo().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                txtPhone.setText(ss);

            }
        } else if (what == Constants.WHAT_WINNING_FAIL) {
            clossAllLayout();
            showToastText(String.valueOf(objs[0]));
        }

        if (what == Constants.WHAT_SHARE_SUCCESS) {// 图片上传成功之后对个人信息进行修改
            // Second stage of the avatar change: the image is uploaded and now the profile is
            // updated with its URL.
            repPersData();
        } else if (what == Constants.WHAT_SHARE_FAIL) {
            clossAllLayout();
            showToastText(String.valueOf(objs[0]));
        }
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Each response is matched by its request key and passed to call through the handler;
        // failures pass the server's message text for a toast.
        if ("updPersData.do".equals(responseBean.getKey())) {// 上传头像成功
            if (responseBean.isSuccess()) {
                runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE_LIST);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        }
        if ("persInfo.do".equals(responseBean.getKey())) {// 获取个人信息数据
            if (responseBean.isSuccess()) {
                // Stored before posting so that call and goRealName both read the fresh profile.
                mResp = (PersInfoResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_USREXIST, mResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_WINNING_FAIL, responseBean.getRspInf());
            }
        }
        if ("upLoadImg.do".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                fResp = (FileUrlResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_SHARE_SUCCESS, fResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_SHARE_FAIL, responseBean.getRspInf());
            }
        }
        return super.onDone(responseBean);
    }

    /**
     * 个人资料信息查询
     */
    private void reqPersInfo() {
        showLoadSmall();
        BaseReq req = new BaseReq("persInfo.do");
        ProcessManager.getInstance().addProcess(this, req, this);
    }

    private void goRealName() {
        // Does nothing until the profile has loaded, and nothing once a real name is on file.
        if (mResp != null && TextUtils.isEmpty(mResp.getRealNm())) {
            Intent i = new Intent(getApplicationContext(), RealNameAuthenticationActivity.class);
            startActivityForResult(i, RESULT_IDENTITY);
        }
    }

    private void repPersData() {
        showLoadSmall();
        PersionalData data = new PersionalData();
        data.setUsrAbbr("");
        // Uses the URL from the upLoadImg.do response, so this must only run after that upload
        // succeeds.
        data.setHeadImg(fResp.getFileUrl());
        BaseReq req = new BaseReq("updPersData.do", data);
        ProcessManager.getInstance().addProcess(getApplication(), req, this);
    }

    /**
     * 图片上传提交
     */
    private void repImgLoding() {
        showLoadSmall();
        PersionalImgLoadingData data = new PersionalImgLoadingData();// upLoadImg.do
        // head is non-null here, because onActivityResult only calls this after checking it.
        data.setPictureBinStream(getBitmapStrBase64(head));
        BaseReq req = new BaseReq("upLoadImg.do", data);
        ProcessManager.getInstance().addProcess(getApplication(), req, this);
    }

    // 将Bitmap转换成字符串
    public static String getBitmapStrBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes at JPEG quality 100 into memory; the bytes are never written to a file here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        // NO_WRAP yields one line with no line breaks, suitable for a request field.
        return Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
    }

    private void showDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.photo_choose_dialog,
                null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A vertical offset equal to the screen height, with full width, places the sheet at the
        // bottom of the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button btnGallery = (Button) layout.findViewById(R.id.photo_gallery);// 相册
        Button btnPhotograph = (Button) layout.findViewById(R.id.photo_photograph);// 照相
        Button btnCancel = (Button) layout.findViewById(R.id.photo_cancel);// 取消

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // Request code 1 marks a gallery pick; onActivityResult sends the returned content
                // URI to cropping.
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });
        btnPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) {
                    return;
                }
                Intent intent1 = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to head.jpg in the external storage root; case 2 of
                // onActivityResult reads the same path, so the two must match.
                intent1.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(),
                                "head.jpg")));
                startActivityForResult(intent1, 2);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // A gallery pick returns the chosen image's URI in the result intent.
                    cropPhoto(data.getData());// 裁剪图片
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    File temp = new File(
                            Environment.getExternalStorageDirectory()
                                    + "/head.jpg");
                    // A camera shot returns no URI, so the file named in EXTRA_OUTPUT is used
                    // instead.
                    cropPhoto(Uri.fromFile(temp));// 裁剪图片
                }
                break;
            case 3:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // The crop screen returns the bitmap in the "data" extra because return-data
                    // was set; upload starts only if a bitmap came back.
                    head = extras.getParcelable("data");
                    if (head != null) {
                        // 上传服务器
                        repImgLoding();
                    }
                }
                break;

            default:
                break;
        }
        // Passed on to the base class after local handling, including codes this switch ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Asks the system crop screen for a square 1:1 area scaled to 250x250 pixels; its result
        // comes back with request code 3.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪宽高比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);// 输出图片大小
        intent.putExtra("outputY", 250);
        // Returns the cropped bitmap in the result intent rather than writing it to a file, which
        // case 3 relies on.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    private void setPicToView(Bitmap mBitmap) {
        String sdStatus = Environment.getExternalStorageState();
        // Quietly skips saving when external storage is not mounted; the avatar is still shown on
        // screen.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        FileOutputStream b = null;
        File file = new File(PersonalDataActivity.path);
        // Creates the folder if it is absent; each save overwrites the same head.jpg.
        file.mkdirs();// 创建文件夹
        String fileName = PersonalDataActivity.path + "head.jpg";

        try {
            // A failure to open the file is only printed, so the avatar change still counts as a
            // success in the UI.
            b = new FileOutputStream(fileName);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed even after a failed write; close errors are only
            // printed.
            if (b != null) {
                try {
                    b.flush();
                    b.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断是否为复姓
     *
     * @param name
     * @return
     */
    public static boolean CheckName(String name) {
        // Builds a fixed list of two-character compound surnames on each call; the caller passes
        // exactly the first two characters of the name.
        List<String> ListName = new ArrayList<>();
        ListName.add("谷梁");
        ListName.add("段干");
        ListName.add("百里");
        ListName.add("东郭");
        ListName.add("南门");
        ListName.add("呼延");
        ListName.add("羊舌");
        ListName.add("微生");
        ListName.add("梁丘");
        ListName.add("左丘");
        ListName.add("东门");
        ListName.add("西门");
        ListName.add("南宫");
        ListName.add("司徒");
        ListName.add("司空");
        ListName.add("丌官");
        ListName.add("司寇");
        ListName.add("子车");
        ListName.add("颛孙");
        ListName.add("端木");
        ListName.add("巫马");
        ListName.add("公西");
        ListName.add("漆雕");
        ListName.add("乐正");
        ListName.add("壤驷");
        ListName.add("公良");
        ListName.add("拓跋");
        ListName.add("夹谷");
        ListName.add("宰父");
        ListName.add("万俟");
        ListName.add("司马");
        ListName.add("上官");
        ListName.add("欧阳");
        ListName.add("夏侯");
        ListName.add("诸葛");
        ListName.add("闻人");
        ListName.add("东方");
        ListName.add("赫连");
        ListName.add("皇甫");
        ListName.add("尉迟");
        ListName.add("公羊");
        ListName.add("澹台");
        ListName.add("公冶");
        ListName.add("宗政");
        ListName.add("濮阳");
        ListName.add("淳于");
        ListName.add("单于");
        ListName.add("太叔");
        ListName.add("申屠");
        ListName.add("公孙");
        ListName.add("仲孙");
        ListName.add("轩辕");
        ListName.add("令狐");
        ListName.add("钟离");
        ListName.add("宇文");
        ListName.add("长孙");
        ListName.add("慕容");
        ListName.add("鲜于");
        ListName.add("闾丘");
        // Exact match only, so true means the two-character prefix is a listed compound surname
        // and should be masked as a whole.
        boolean IsError = ListName.contains(name);
        return IsError;
    }
}
