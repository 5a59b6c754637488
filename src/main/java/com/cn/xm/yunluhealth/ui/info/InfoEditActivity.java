/*
 * Runs the first step of the doctor profile form. While the view is built, it loads hospital,
 * department and title lists, each after a token refresh, and keeps each list next to a name array
 * whose index i matches list item i. Sex, hospital, department and title are picked from dialogs.
 * The photo is chosen, cropped, shown and uploaded. Tapping next validates the fields and sends a
 * Login entity and five pass-through texts to InfoEditNextActivity. The activity registers with
 * EventBus in onCreate and finishes when an "editFinish" event arrives. Several fields have
 * package access because helper callback classes in this package fill them, as
 * ZhichengLoadCallback does for the title list.
 */
package com.cn.xm.yunluhealth.ui.info;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.entity.AllItems;
import com.cn.xm.yunluhealth.entity.ItemName;
import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.entity.NetStatus;
import com.cn.xm.yunluhealth.entity.wrapper.AllItemsWrapper;
import com.cn.xm.yunluhealth.util.BitmapUtils;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;
import com.cn.xm.yunluhealth.util.FileUtils;
import com.cn.xm.yunluhealth.util.IdCardValidator;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.util.PhoneUtil;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.cn.xm.yunluhealth.widget.PhotoPickerDialog;
import com.cn.xm.yunluhealth.widget.SelectItemDialog;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 资料编辑页面
 *
 */

public class InfoEditActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout sexLayout;
    private ImageView sexArrow;

    private LinearLayout hosLayout;
    TextView hosNameText;

    private ImageView hosDownArrow;

    private LinearLayout keShiLayout;
    TextView keShiText;
    private ImageView keShiArrow;

    private LinearLayout zhichengLayout;
    TextView zhichengText;
    EditText hosAddressEdit;

    private TextView nextButton;

    /**
     * Raw response text cached under "zhichenglist". When it is present, the title list is parsed
     * from it without a network call.
     */
    private String zhichengJson;

    /**
     * Each list stays null until its load succeeds, and onClick ignores taps on a picker whose
     * list is still null.
     */
    ArrayList<AllItems> hosList;
    ArrayList<AllItems> zhichengList;
    ArrayList<AllItems> keShiList;
    String[] hosNames;
    String[] keShiNames;
    String[] zhichengNames;

    private boolean fromClinic;

    EditText nameEdit;
    EditText phoneEdit;
    EditText emailEdit;
    EditText idCardEdit;
    TextView sexText;
    ImageView photoView;

    /**
     * Sent as the hospital and department ids of the entity built in onClick. Nothing in this
     * class assigns them.
     */
    String hospitalId;
    String keShiId;

    /**
     * These five texts are not edited on this screen. They are passed as extras to the second
     * step, which puts them in its fields.
     */
    String signature;
    String goodAt;
    String eduBg;
    String experience;
    String result;

    /**
     * The profile DoctorInfoCallback loads; empty after registration, where nothing is loaded.
     */
    Login doctorLogin = new Login();

    Dialog dialog;

    /** Shown by DoctorInfoRequestCallback while the profile loads; DoctorInfoCallback dismisses it. */
    Dialog loadingDialog;

    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_edit);

        setTitleText("资料编辑");
        bindViews();
        // Registration is paired with the unregister in onDestroy, and it lets onEventMainThread
        // receive the "editFinish" event that closes this step.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // The extra defaults to false, so only callers that set it get the back button and the
        // profile load.
        fromClinic = intent.getBooleanExtra("ClinicFragment", false);
        if(fromClinic)
        {
            setLeftButtonImage(R.drawable.regist_back);
            // Editing an existing profile: the form is filled from the server.
            LoginManager.refreshToken(context, new DoctorInfoRequestCallback(this));
        }

    }

    private void bindViews() {
        nameEdit = (EditText) findViewById(R.id.etName);
        sexLayout = (LinearLayout) findViewById(R.id.llSexSelect);
        sexText = (TextView) findViewById(R.id.tvSex);
        sexArrow = (ImageView) findViewById(R.id.ivSexDown);
        photoView = (ImageView) findViewById(R.id.ivPhoto);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        emailEdit = (EditText) findViewById(R.id.etEmail);
        idCardEdit = (EditText) findViewById(R.id.etIDcard);

        hosLayout = (LinearLayout) findViewById(R.id.llHos);
        hosNameText = (TextView) findViewById(R.id.tvHosName);
        hosDownArrow = (ImageView) findViewById(R.id.ivHosDown);


        keShiLayout = (LinearLayout) findViewById(R.id.llKeShi);
        keShiText = (TextView) findViewById(R.id.tvKeShi);
        keShiArrow = (ImageView) findViewById(R.id.ivKeShi);



        zhichengLayout = (LinearLayout) findViewById(R.id.llZC);
        zhichengText = (TextView) findViewById(R.id.tvZC);
        hosAddressEdit = (EditText) findViewById(R.id.etHosAddress);

        nextButton = (TextView) findViewById(R.id.tvNext);

        photoView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        hosLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        keShiLayout.setOnClickListener(this);
        zhichengLayout.setOnClickListener(this);

        // Starts loading all pickers' data as soon as the views exist.
        loadZhichengList();

    }

    AjaxCallBack<String> zhichengLoadCallback = new ZhichengLoadCallback(this);

    /**
     * Hospital names are rebuilt on each success and are not cached. A status other than "1"
     * leaves the previous list as it was.
     */
    AjaxCallBack<String> hosLoadCallback = new AjaxCallBack<String>() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            CommonUtils.showToast(context, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);

            LogUtils.logError(t);

            Gson gson = new Gson();
            AllItemsWrapper allItemsWrapper = gson.fromJson(t, AllItemsWrapper.class);

            // Status "1" marks success. Any other status shows the server's message.
            if (allItemsWrapper.getStatus().equals("1")) {

                hosList = allItemsWrapper.getData().getList();

                hosNames = new String[hosList.size()];
                for (int i = 0; i < hosList.size(); i++) {
                    hosNames[i] = hosList.get(i).getName();
                }
            } else {
                CommonUtils.showToast(activity, allItemsWrapper.getMsg());

            }
        }
    };

    AjaxCallBack<String> keShiLoadCallback = new AjaxCallBack<String>() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {

            CommonUtils.showToast(activity, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);

            LogUtils.logError(t);

            Gson gson = new Gson();
            AllItemsWrapper allItemsWrapper = gson.fromJson(t, AllItemsWrapper.class);

            if (allItemsWrapper.getStatus().equals("1")) {

                keShiList = allItemsWrapper.getData().getList();
                keShiNames = new String[keShiList.size()];
                for (int i = 0; i < keShiList.size(); i++) {
                    keShiNames[i] = keShiList.get(i).getName();
                }
            } else {
                CommonUtils.showToast(activity, allItemsWrapper.getMsg());
            }
        }
    };

    /**
     * Starts four independent token refreshes, so the lists may arrive in any order. Departments
     * are requested twice, through keShiLoadCallback and DepartmentRequestCallback, and whichever
     * callback finishes last sets keShiList.
     */
    private void loadZhichengList()
    {
        LoginManager.refreshToken(context, new ResultCallback() {
            @Override
            public void onResult(String token, String userId) {
                DoctorApi.getHospitalsList(hosLoadCallback,token);
            }
        });

        LoginManager.refreshToken(context, new ResultCallback() {
            @Override
            public void onResult(String token, String userId) {
                DoctorApi.getKeshiList(keShiLoadCallback, token);
            }
        });

        // Loads departments through keShiCacheCallback, which also caches them under "keshilist".
        LoginManager.refreshToken(context, new DepartmentRequestCallback(this));

        zhichengJson = PrefsUtils.getString2("zhichenglist", activity);

        // 没有缓存的职称列表时从接口获取
        if (CommonUtils.isEmpty(zhichengJson)) {

            LoginManager.refreshToken(context, new ResultCallback() {
                @Override
                public void onResult(String token, String userId) {
                    // The title request carries no token, even though it waits for the refresh.
                    DoctorApi.getZhichengList(zhichengLoadCallback);
                }
            });

        } else {

            AllItemsWrapper allItemsWrapper = new Gson().fromJson(zhichengJson, AllItemsWrapper.class);
            // The cache holds the whole response, so it is parsed as an AllItemsWrapper again. Its
            // status is not checked here.
            zhichengList = allItemsWrapper.getData().getList();
            zhichengNames = new String[zhichengList.size()];
            for (int i = 0; i < zhichengList.size(); i++) {
                zhichengNames[i] = zhichengList.get(i).getName();
            }
        }
    }


    private ArrayList<ItemName> sexItems;
    private SelectItemDialog sexDialog;

    /**
     * Rebuilt on each tap so that the checked item follows the sex text currently shown. When the
     * text matches neither "男" nor "女", nothing is checked.
     */
    private void buildSexItems() {

        ItemName item1 = new ItemName();
        item1.setName("男");
        item1.setrId(R.id.male);

        if(sexText.getText().toString().equals("男"))
        {
            item1.setSelect(true);
        }
        ItemName item2 = new ItemName();
        item2.setName("女");
        item2.setrId(R.id.female);

        if(sexText.getText().toString().equals("女"))
        {
            item2.setSelect(true);
        }

        sexItems = new ArrayList<>();
        sexItems.add(item1);
        sexItems.add(item2);
    }

    /**
     * The tapped row's id is the item's rId: R.id.male or R.id.female.
     */
    SelectItemDialog.OnItemSelectListener sexListener = new SexSelectListener(this);

    PhotoPickerDialog photoDialog;

    /**
     * Matches PhotoPickerDialog's rows: llTakePhoto takes a photo, llFromAlbum picks one.
     */
    View.OnClickListener photoListener = new PhotoSourceClickListener(this);

    /**
     * Set before the camera starts and read again when request 11 returns, because the camera
     * writes the photo to this uri and does not put it in the result.
     */
    private Uri photoUri;

    /**
     * 剪裁图片
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // 设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // 设置裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, 14);
    }

    private Intent intent;

    final void pickImageFromGallery() {

        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 12 returns the picked image's uri in the result data, which is then
        // cropped.
        startActivityForResult(intent, 12);

    }

    final void takePhotoWithCamera() {

        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filename = mDateFormat.format(new Date());

        String state = Environment.getExternalStorageState();

        // The camera is started only when external storage is mounted, because the output file uri
        // comes from FileUtils. Otherwise it shows the no-SD-card message.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoUri = FileUtils.getMediaFileUri(1);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 11);
        } else {
            CommonUtils.showToast(activity, R.string.msg_nosdcard);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.llSexSelect:

                buildSexItems();

                sexDialog = new SelectItemDialog(context, "性别", sexItems, sexListener);

                sexDialog.show();

                break;

            case R.id.ivPhoto:
                // Anchored to the bottom of the screen at full width and wrap-content height. A
                // touch outside closes it.
                photoDialog = new PhotoPickerDialog(this, R.style.set_dialog, photoListener);
                photoDialog.setCanceledOnTouchOutside(true);

                Window window = photoDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                photoDialog.show();

                break;
            case R.id.llHos: {
                // -1 means not resolved yet. The current text is matched against hosList once.
                // With no match it stays -1, and the dialog opens with nothing checked. Until
                // hosList has loaded, the tap opens nothing.
                if (hosList == null)
                    break;
                if (hosIndex == -1) {
                    for (int i = 0; i < hosList.size(); i++) {

                        if (hosNameText.getText().toString().equals(hosList.get(i).getName())) {
                            hosIndex = i;
                            break;
                        }
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle("医院名称");

                // The listener is built with this activity so that it can update the shown text
                // and the selection state when a row is chosen.
                builder.setSingleChoiceItems(hosNames, hosIndex, new HospitalPickListener(InfoEditActivity.this));

                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }

            break;
            case R.id.llKeShi: {
                if (keShiList == null)
                    break;
                // Same one-time lookup as the hospital case, matching the shown department text
                // against keShiList.
                if(keShiIndex ==-1)
                {
                    for (int i = 0; i < keShiList.size(); i++) {

                        if (keShiText.getText().toString().equals(keShiList.get(i).getName())) {
                            keShiIndex = i;
                            break;
                        }
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("科室名称");

                builder.setSingleChoiceItems(keShiNames, keShiIndex, new DepartmentPickListener(InfoEditActivity.this));

                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }

            break;
            case R.id.llZC: {

                if (zhichengList == null)
                    break;
                // Same one-time lookup, matching the shown title text against zhichengList.
                if(zhichengIndex == -1)
                {
                    for (int i = 0; i < zhichengList.size(); i++) {

                        if (zhichengText.getText().toString().equals(zhichengList.get(i).getName())) {
                            zhichengIndex = i;
                            break;
                        }
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("职称名称");

                builder.setSingleChoiceItems(zhichengNames, zhichengIndex, new TitlePickListener(InfoEditActivity.this));

                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }

            break;

            case R.id.tvNext:
                Login informationEntity = new Login();

                // Each check shows a message and stops at the first failure. Sex and hospital
                // address are never required. Email is checked only when it is filled in.
                if (CommonUtils.isEmpty(nameEdit.getText().toString())) {
                    CommonUtils.showToast(context, "请输入姓名");
                    return;
                }

                if (CommonUtils.isEmpty(phoneEdit.getText().toString())) {
                    CommonUtils.showToast(context, "请输入手机号");
                    return;
                }

                if(!PhoneUtil.isPhoneValid(phoneEdit.getText().toString()))
                {
                    CommonUtils.showToast(activity, getResources().getString(R.string.error_phone));
                    return;
                }

                if (!CommonUtils.isEmpty(emailEdit.getText().toString())) {
                    if (!PhoneUtil.isEmail(emailEdit.getText().toString())) {
                        CommonUtils.showToast(context, "请输入正确的邮箱");
                        return;
                    }
                }

                if (CommonUtils.isEmpty(idCardEdit.getText().toString())) {
                    CommonUtils.showToast(activity, "身份证不能为空！");
                    return;
                }

                if (!IdCardValidator.isValid(idCardEdit.getText().toString())) {
                    CommonUtils.showToast(activity, "身份证不正确");
                    return;
                }

                if (CommonUtils.isEmpty(zhichengText.getText().toString())) {
                    CommonUtils.showToast(context, "请选择职称");
                    return;
                }

                if (CommonUtils.isEmpty(keShiText.getText().toString())) {
                    CommonUtils.showToast(context, "请选择科室");
                    return;
                }

                if (CommonUtils.isEmpty(hosNameText.getText().toString())) {
                    CommonUtils.showToast(context, "请选择所在医院");
                    return;
                }

                informationEntity.setName(nameEdit.getText().toString());
                informationEntity.setSexy(sexText.getText().toString());
                informationEntity.setTel(phoneEdit.getText().toString());
                informationEntity.setEmail(emailEdit.getText().toString());
                informationEntity.setIa(idCardEdit.getText().toString());
                informationEntity.setZhicheng(zhichengText.getText().toString());
                informationEntity.setKeshiname(keShiText.getText().toString());
                informationEntity.setHospitaladdr(hosAddressEdit.getText().toString());
                informationEntity.setHospital(hospitalId);
                informationEntity.setHospitalname(hosNameText.getText().toString());

                informationEntity.setKeshi(keShiId);

                Intent intent = new Intent(InfoEditActivity.this, InfoEditNextActivity.class);
                // Always passed as true, so the second step always shows its back button.
                intent.putExtra("ClinicFragment", true);
                intent.putExtra("signature", signature);
                intent.putExtra("goodAt", goodAt);
                intent.putExtra("eduBg", eduBg);
                intent.putExtra("experience", experience);
                intent.putExtra("result", result);
                // Login is sent as a Serializable extra, and the second step reads it with
                // getSerializableExtra.
                intent.putExtra("doctorInfo", informationEntity);

                startActivity(intent);
                break;


            default:
                break;

        }

    }

    /**
     * Department-list callback used by DepartmentRequestCallback. On success it caches only the
     * serialized list under "keshilist", not the whole response as "zhichenglist" does. It then
     * refills keShiList and keShiNames.
     */
    AjaxCallBack<String> keShiCacheCallback = new AjaxCallBack<String>() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            CommonUtils.showToast(activity, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);

            Gson gson = new Gson();
            AllItemsWrapper allItemsWrapper = gson.fromJson(t, AllItemsWrapper.class);

            if (allItemsWrapper.getStatus().equals("1")) {


                // Only the list is serialized, so a reader of "keshilist" gets a JSON array rather
                // than a wrapper.
                String keshiJson = gson.toJson(allItemsWrapper.getData().getList());

                PrefsUtils.putString("keshilist", keshiJson, activity);

                keShiList = allItemsWrapper.getData().getList();

                keShiNames = new String[keShiList.size()];

                //存起来，并赋值
                for (int i = 0; i < keShiList.size(); i++) {
                    keShiNames[i] = keShiList.get(i).getName();
                }

            } else {
                CommonUtils.showToast(activity, allItemsWrapper.getMsg());
            }
        }
    };

    /**
     * Index of the current choice in each list, or -1 before it is resolved. The single-choice
     * dialogs use it as the checked item, and -1 leaves every row unchecked.
     */
    int hosIndex = -1;
    int keShiIndex = -1;
    int zhichengIndex = -1;

    /**
     * 处理选择的相片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored at every step of the pick, crop and upload
        // chain.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 相册
                case 12:
                    // Each step goes on only when the network is available, so without a network
                    // the chain stops at that point.
                    if (NetworkUtils.checkNetworkAvailable(activity)) {
                        cropImage(data.getData());
                    }

                    break;

                // 拍照
                case 11:
                    if (NetworkUtils.checkNetworkAvailable(activity)) {
                        cropImage(photoUri);
                    }
                    break;

                // 裁剪
                case 14:
                    if (NetworkUtils.checkNetworkAvailable(activity)) {

                        // The bitmap is present because cropImage asked for "return-data".
                        Bundle extras = data.getExtras();
                        Bitmap bitmap = (Bitmap) extras.get("data");

                        // An empty path means the bitmap could not be saved, and this is reported
                        // with the no-SD-card message.
                        imagePath = BitmapUtils.saveBitmap(bitmap);

                        if (CommonUtils.isEmpty(imagePath)) {
                            CommonUtils.showToast(context, R.string.msg_nosdcard);
                        } else {

                            ImageLoader.getInstance().displayImage(
                                    "file://" + CommonUtils.stripFilePrefix(imagePath),
                                    photoView,
                                    CommonUtils.getRoundedImageOptions(
                                            R.drawable.default_icon,
                                            5));

                            // The upload waits for a fresh token, and its result is handled by
                            // uploadCallback.
                            LoginManager.refreshToken(context, new ResultCallback() {
                                @Override
                                public void onResult(String token, String userId) {
                                    DoctorApi.uploadPrfileAvatar(context, uploadCallback, token,
                                            new File(imagePath));
                                }
                            });

                        }
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Shows the uploaded photo's address, stores it in the saved login and posts "editPhoto".
     */
    AjaxCallBack<String> uploadCallback = new PhotoUploadCallback(this);


    /**
     * Called by EventBus on the main thread for posted map events. Only the "editFinish" key is
     * acted on, and all other maps are ignored.
     */
    public void onEventMainThread(Map<String, Object> event) {

        if (event.containsKey("editFinish")) {

            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
