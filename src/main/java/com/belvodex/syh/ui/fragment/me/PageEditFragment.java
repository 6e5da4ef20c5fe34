/*
 * Edits the user's profile: it loads the profile from the server, lets each field be changed
 * through child screens and dialogs, validates the form and posts it back. Values chosen elsewhere
 * arrive as bus events in the onCreate subscription, which writes them into the str* fields. init
 * fills those same fields from the loaded UserInfo, and the set* helpers copy them to the views.
 * judgeEdit compares the fields against the loaded UserInfo to decide whether leaving needs a
 * confirm dialog, and updateClick validates before updateUser sends the form. The avatar goes
 * through the image picker, a crop window and uploadSuc, and the route value in the bundle picks
 * titles, the step view, the save endpoint and what happens after saving.
 */
package com.belvodex.syh.ui.fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.entites.UserInfo;
import com.belvodex.syh.event.AreaEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.PageEvent;
import com.belvodex.syh.event.RegisterEvent;
import com.belvodex.syh.event.TeamPermissionEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMHelper;
import com.belvodex.syh.img.AvatarCutWindow;
import com.belvodex.syh.img.ImageHelper;
import com.belvodex.syh.img.ImageInterface;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.BornDialogFragment;
import com.belvodex.syh.ui.dialog.DegreeDialogFragment;
import com.belvodex.syh.ui.dialog.SexDialogFragment;
import com.belvodex.syh.ui.fragment.common.InputMoreFragment;
import com.belvodex.syh.ui.fragment.common.InputOneFragment;
import com.belvodex.syh.ui.fragment.help.HelpReleaseFragment;
import com.belvodex.syh.ui.fragment.login.DutyFragment;
import com.belvodex.syh.ui.fragment.login.IndustryFragment;
import com.belvodex.syh.ui.fragment.login.RegisterProvinceFragment;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.view.partner.stepview.PartnerStepView;
import com.belvodex.syh.view.partner.stepview.StepBean;
import com.belvodex.syh.view.roundimg.RoundImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 个人资料编辑
 */

public class PageEditFragment extends BaseFragment implements ImageInterface {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvSave;
    @BindView(R.id.iv_img)
    RoundImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_year)
    TextView tvBorn;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_duty)
    TextView tvDuty;
    @BindView(R.id.tv_where)
    TextView tvWhere;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    /**
     * Free-text position name. It is shown only when the position code is "1000" (the "other"
     * entry), and watch mirrors its trimmed text into strDutyOther.
     */
    @BindView(R.id.et_duty)
    EditText etDuty;

    @BindView(R.id.tv_card)
    TextView tvCard;

    @BindView(R.id.tv_company)
    TextView tvCompany;

    @BindView(R.id.tv_email)
    TextView tvEmail;

    /**
     * Scrolled back to the top in initViews, after an image result and after uploadSuc.
     */
    @BindView(R.id.sv)
    ScrollView mScrollView;
    /**
     * Shown only on the partner route (intFrom 5), with three steps.
     */
    @BindView(R.id.stepview)
    PartnerStepView mStepView;

    /**
     * Working copies of the form values, starting as empty strings; strEmail and strCard start
     * null, which TextUtils.isEmpty treats as empty. Bus events and init overwrite them, and
     * updateUser sends them.
     */
    private String strAvatar = "";
    private String strName = "";
    private String strNick = "";
    private String strSex = "";
    private String strBorn = "";
    private String strCityCode = "";
    private String strCityName = "";
    private String strDegreeCode = "";
    private String strDegreeName = "";
    private String strCompany = "";
    /**
     * Like the sale-area pair below, the industry code and name can hold several entries joined by
     * commas, the way init builds them.
     */
    private String strIndustryCode = "";
    private String strIndustryName = "";
    private String strDutyCode = ""; //职位id
    private String strDutyName = ""; //职位名称
    private String strDutyOther = ""; //其他职位名称
    private String strWhereName = "";
    private String strWhereCode = "";
    private String strProduct = "";
    private String strEmail;
    private String strCard;

    /**
     * Created in onCreate with this fragment as its ImageInterface; its event subscription is
     * registered through addSub.
     */
    private ImageHelper imgHelper;
    /**
     * photoPath is the target file for the picked image and survives state saves under "img_path";
     * avatarPath is the cropped file, deleted after a successful save.
     */
    private String photoPath = "", avatarPath =  "";

    /**
     * The last profile from the server. It starts as a blank UserInfo, lisUser replaces it, and
     * judgeEdit uses it as the unedited baseline.
     */
    private UserInfo userInfo = new UserInfo();
    /**
     * True from onCreate until the first initViews, so the one-time setup there runs once per
     * instance even if initViews runs again.
     */
    private boolean isCreate = false;
    /**
     * Entry route read from the "type" bundle entry. 5 is the partner flow, and 0, 2, 3 and 4
     * choose which event is posted after saving.
     */
    private int intFrom = 0;

    /**
     * Stores the route under "type"; getIntentExtra reads it back.
     */
    public static PageEditFragment newInstance(int from) {
        PageEditFragment fragment = new PageEditFragment();
        Bundle b = new Bundle();
        b.putInt("type", from);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        // Bundle.getInt returns 0 when the key is absent, which is the default route.
        intFrom = getBundle().getInt("type");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_page_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;

        // Built with this fragment, so it can call back into the ImageInterface methods further
        // down.
        imgHelper = new ImageHelper(this);

        //订阅
        Subscription subPage = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event e) {
                // Dispatches on event class and ignores other Event subclasses. Some cases update
                // their view at once; others only set fields that the set* calls at the end of
                // initViews show.
                if (e instanceof AreaEvent) {
                    AreaEvent event = (AreaEvent) e;
                    // Only the code is taken here; the city name itself is set only by
                    // RegisterEvent case 2 and by init.
                    if (event.getEvent() == 1) { //城市
                        strCityCode = String.valueOf(event.getCode());
                    }
                } else if (e instanceof RegisterEvent) {
                    RegisterEvent event = (RegisterEvent) e;
                    switch (event.getEvent()) {
                        case 1: //出生年份
                            strBorn = event.getBorn();
                            // Shows the age rather than the year, via getAge.
                            tvBorn.setText(getAge(strBorn));
                            break;
                        case 2: //城市
                            strCityName = event.getCityName();
                            strCityCode = String.valueOf(event.getCityCode());
                            break;
                        case 3: //职位
                            strDutyCode = event.getDutyValue();
                            strDutyName = event.getDutyText();
                            break;
                        case 4: //行业
                            String code = event.getIndustryCode();
                            // An empty code clears both code and name; a new non-empty code
                            // replaces both; a code equal to the current one leaves the name as it
                            // is.
                            if (TextUtils.isEmpty(code)) {
                                strIndustryCode = "";
                                strIndustryName = "";
                                break;
                            }
                            if (!code.equals(strIndustryCode)) {
                                strIndustryCode = code;
                                strIndustryName = event.getIndustryName();
                            }
                            break;
                    }
                } else if (e instanceof PageEvent) {
                    PageEvent event = (PageEvent) e;
                    switch (event.getEvent()) {
                        case 1: //真实姓名
                            strName = event.getName();
                            // setRealName skips empty names, so an empty name leaves the old text
                            // in the view.
                            setRealName();
                            break;
                        case 2: //昵称
                            strNick = event.getNick();
                            break;
                        case 3: //性别
                            SingleInfo sex = event.getInfo();
                            // Sex keeps the SingleInfo value only, while degree below keeps the
                            // value as its code and the text as its name.
                            strSex = sex.getValue();
                            tvSex.setText(strSex);
                            break;
                        case 4: //学位
                            SingleInfo degrees = event.getInfo();
                            strDegreeCode = degrees.getValue();
                            strDegreeName = degrees.getText();
                            tvDegree.setText(strDegreeName);
                            break;
                        case 5: //公司
                            strCompany = event.getCompany();
                            break;
                        case 6: //销售地区
                            strWhereName = event.getWhereName();
                            strWhereCode = event.getWhereCode();
                            break;
                        case 7: //主营产品
                            strProduct = event.getProduct();
                            break;
                        case 8: //邮件
                            strEmail = event.getEmail();
                            break;
                        case 13: //名片
                            strCard = event.getCard();
                            // The card row only shows a status string, never the card itself.
                            tvCard.setText(getString(R.string.updated));
                            break;
                    }
                }
            }
        });
        addSub(subPage);

        addSub(imgHelper.addEvent());
    }

    @Override
    protected void initViews() {
        // The block inside runs once per instance; everything after it runs on every initViews
        // call and refreshes the views from the fields.
        if (isCreate) {
            isCreate = false;

            // The partner route changes the title and turns the save button into "next".
            if (intFrom == 5) { //合伙人
                tvTitle.setText(R.string.page_partner_title);
                tvSave.setText(R.string.next);
            } else {
                tvTitle.setText(R.string.page_edit_title);
                tvSave.setText(R.string.page_save);
            }

            // Three steps, where only the first uses the green icon.
            if (intFrom == 5) {
                mStepView.setVisibility(View.VISIBLE);
                List<StepBean> stepsBeanList = new ArrayList<>();
                StepBean bean1 = new StepBean(getString(R.string.partner_step_1), R.drawable.partner_green_1);
                StepBean bean2 = new StepBean(getString(R.string.partner_step_2), R.drawable.partner_gray_2);
                StepBean bean3 = new StepBean(getString(R.string.partner_step_3), R.drawable.partner_gray_3);
                stepsBeanList.add(bean1);
                stepsBeanList.add(bean2);
                stepsBeanList.add(bean3);

                mStepView.setStepViewTexts(stepsBeanList)//总步骤
                        .setLineColor(R.color.ui_bg_divider)//设置线的颜色
                        .setStepViewTextColor(R.color.text_gray_sel);//设置StepView文字颜色
            }

            // The profile is fetched only when getNet() is true; otherwise the fields stay empty.
            if (getNet()) {
                getUser();
            }

            etDuty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returns true for Enter key events so they count as handled; every other
                    // action returns false and gets default handling.
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        return true;
                    }
                    return false;
                }
            });
            // Keeps strDutyOther equal to the trimmed box text on every change.
            etDuty.addTextChangedListener(new watch());
        }

        mScrollView.scrollTo(0, 0);

        // Copies the current fields into the views. Sex, birth year and degree are not among them,
        // because they are written to their views directly where they change.
        setArea();
        setRealName();
        setNickName();
        setCompany();
        setIndustry();
        setDuty();
        setWhere();
        setProduct();
        setEmail();
        setCard();
    }

    /**
     * Restores the pending image path so onActivityResult still has it after the fragment was
     * recreated while the picker was open.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("img_path");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onViewStateRestored through the "img_path" key.
        outState.putString("img_path", photoPath);
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        // Unsaved changes bring up the discard dialog instead of leaving.
        if (judgeEdit()) {
            editCancel();
        } else {
            back();
        }
    }

    @OnClick(R.id.tv_right)
    void rightClick() {
        // Same validation and save path as the dialog's save button.
        updateClick();
    }

    @OnClick(R.id.rl_img)
    void imgClick() {
        // Makes a new file name on every tap and stores it in photoPath before opening the picker
        // for one image; onActivityResult reacts only to request code 1.
        photoPath = FileUtil.getFile(getMActivity()).getImgName();
        imgHelper.openImg(1, photoPath, true, 1);
    }

    @OnClick(R.id.ll_name)
    void nameClick() {
        startFragment(InputOneFragment.newInstance(strName, 1));
    }

    @OnClick(R.id.ll_nick)
    void nickClick() {
        startFragment(InputOneFragment.newInstance(strNick, 2));
    }

    @OnClick(R.id.ll_sex)
    void sexClick() {
        startDialog(SexDialogFragment.newInstance(strSex));
    }

    @OnClick(R.id.ll_year)
    void yearClick() {
        startDialog(BornDialogFragment.newInstance(strBorn));
    }

    @OnClick(R.id.ll_area)
    void areaClick() {
        startFragment(RegisterProvinceFragment.newInstance(getFragmentTag(), 1));
    }

    @OnClick(R.id.ll_degree)
    void degreeClick() {
        startDialog(DegreeDialogFragment.newInstance(strDegreeCode));
    }

    @OnClick(R.id.ll_company)
    void companyClick() {
        startFragment(InputOneFragment.newInstance(strCompany, 3));
    }

    @OnClick(R.id.ll_industry)
    void industryClick() {
        startFragment(IndustryFragment.newInstance(strIndustryCode));
    }

    @OnClick(R.id.ll_duty)
    void dutyClick() {
        // DutyFragment is given no current value.
        startFragment(DutyFragment.newInstance());
    }

    @OnClick(R.id.ll_where)
    void whereClick() {
        startFragment(SaleAreaFragment.newInstance(1, strWhereName, strWhereCode));
    }

    @OnClick(R.id.ll_product)
    void productClick() {
        startFragment(InputMoreFragment.newInstance(9, strProduct, ""));
    }

    @OnClick(R.id.ll_email)
    void emailClick() {
        // The email input is opened with kind 5 on the partner route and 4 otherwise.
        if (intFrom == 5) {
            startFragment(InputOneFragment.newInstance(strEmail, 5));
        } else {
            startFragment(InputOneFragment.newInstance(strEmail, 4));
        }
    }

    @OnClick(R.id.ll_card)
    void cardClick() {
        // Gets the current card value, which is still null before the profile loads.
        startFragment(PageCardFragment.newInstance(strCard));
    }

    /**
     * Copies the loaded userInfo into the fields and views; only lisUser calls it, right after
     * parsing. Lists are flattened into comma-joined strings the same way judgeEdit rebuilds them,
     * so an untouched form compares equal.
     */
    private void init() {
        strAvatar = userInfo.getAvatar();
        ImageLoaderHelper.setImageLoader(strAvatar, ivImg, R.drawable.avatar_default);

        strName = userInfo.getRealName();
        setRealName();

        strNick = userInfo.getNickName();
        setNickName();

        strSex = userInfo.getSex();
        tvSex.setText(strSex);

        strBorn = userInfo.getBirth();
        tvBorn.setText(getAge(strBorn));

        strCityCode = userInfo.getAreaCode();
        strCityName = userInfo.getAreaName();
        setArea();

        strDegreeCode = userInfo.getDegreeCode();
        strDegreeName = userInfo.getDegreeName();
        tvDegree.setText(strDegreeName);

        strCompany = userInfo.getCompany();
        setCompany();

        List<UserInfo.Industry> listIndustry = userInfo.getListIndustry();
        strIndustryCode = "";
        strIndustryName = "";
        // Each entry is prefixed with a comma and the first character is then cut: codes 3 and 7
        // give ",3,7" and then "3,7". An empty list leaves both strings "".
        for (UserInfo.Industry industry : listIndustry) {
            strIndustryCode += "," + industry.getIndustryCode();
            strIndustryName += "," + industry.getIndustryName();
        }
        // Whether to strip the leading comma is decided by the name string, for both strings.
        if (!TextUtils.isEmpty(strIndustryName)) {
            strIndustryCode = strIndustryCode.substring(1);
            strIndustryName = strIndustryName.substring(1);
        }
        setIndustry();

        strDutyCode = userInfo.getPositionCode();
        // Code "1000" shows the localized "other" label and puts the server's position name into
        // the free-text box. Any other code uses the server name as the label and hides the box.
        if (strDutyCode.equals("1000")) {
            strDutyName = getString(R.string.other);
            strDutyOther = userInfo.getPositionName();
            etDuty.setText(strDutyOther);
            etDuty.setVisibility(View.VISIBLE);
        } else {
            strDutyName = userInfo.getPositionName();
            etDuty.setText("");
            etDuty.setVisibility(View.GONE);
        }
        tvDuty.setText(strDutyName);

        List<UserInfo.Where> listWhere = userInfo.getListWhere();
        strWhereCode = "";
        strWhereName = "";
        for (UserInfo.Where where : listWhere) {
            strWhereCode += "," + where.getAreaCode();
            strWhereName += "," + where.getAreaName();
        }
        if (!TextUtils.isEmpty(strWhereName)) {
            strWhereCode = strWhereCode.substring(1);
            strWhereName = strWhereName.substring(1);
        }
        setWhere();

        // Adds a comma only before entries after the first, which gives the same result as the
        // prefix-and-strip loops.
        StringBuffer sb = new StringBuffer();
        List<UserInfo.Product> list = userInfo.getListProduct();
        for (UserInfo.Product p : list) {
            if (sb.length() == 0) {
                sb.append(p.getProductName());
            } else {
                sb.append(",").append(p.getProductName());
            }
        }
        strProduct = sb.toString();
        setProduct();

        strEmail = userInfo.getEmail();
        setEmail();

        // The card value from the nested UserInfoVO decides between the upload prompt and the
        // "updated" label.
        strCard = userInfo.getUserInfoVO().getBusinessCardShow();
        if (TextUtils.isEmpty(strCard)) {
            tvCard.setText(R.string.page_card_upload_please);
        } else {
            tvCard.setText(R.string.updated);
        }
    }

    @Override
    public boolean onBack() {
        // Returns false after showing the discard dialog when judgeEdit reports changes, and true
        // when nothing is unsaved.
        if (judgeEdit()) {
            editCancel();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop window opens only for request code 1 with RESULT_OK and a non-empty photoPath.
        if (requestCode == 1) { //图片
            if (resultCode == Activity.RESULT_OK) {
                if (!TextUtils.isEmpty(photoPath)) {
                    mScrollView.scrollTo(0, 0);
                    // With no window token the anchor view is not attached. The popup then waits
                    // 300 ms on a timer observed on the main thread and checks once more; if the
                    // view is still detached, nothing is shown.
                    if (tvTitle.getWindowToken() == null) {
                        Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<Long, Boolean>() {
                            @Override
                            public Boolean call(Long aLong) {
                                return tvTitle.getWindowToken() == null ? false : true;
                            }
                        }).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    AvatarCutWindow avatarCutWindow = new AvatarCutWindow(getMActivity());
                                    avatarCutWindow.showWindow(tvTitle, photoPath, getFragmentTag(), 1);
                                }
                            }
                        });
                    } else {
                        // Anchored to tvTitle, with the image path and this fragment's tag.
                        AvatarCutWindow avatarCutWindow = new AvatarCutWindow(getMActivity());
                        avatarCutWindow.showWindow(tvTitle, photoPath, getFragmentTag(), 1);
                    }
                }
            }
        }
    }

    /**
     * Each set* helper writes its field to the view only when the field is non-empty, so an empty
     * value leaves whatever text the view held.
     */
    private void setRealName() {
        if (!TextUtils.isEmpty(strName)) {
            tvName.setText(strName);
        }
    }

    private void setNickName() {
        if (!TextUtils.isEmpty(strNick)) {
            tvNick.setText(strNick);
        }
    }

    private void setArea() {
        if (!TextUtils.isEmpty(strCityName)) {
            tvArea.setText(strCityName);
        }
    }

    private void setCompany() {
        if (!TextUtils.isEmpty(strCompany)) {
            tvCompany.setText(strCompany);
        }
    }

    private void setIndustry() {
        if (!TextUtils.isEmpty(strIndustryName)) {
            tvIndustry.setText(strIndustryName);
        }
    }

    /**
     * Updates the label and shows or hides the free-text box by code "1000", clearing strDutyOther
     * for other codes. The box text is then set after a 10 ms sleep on a background thread.
     */
    private void setDuty() {
        if (!TextUtils.isEmpty(strDutyName)) {
            tvDuty.setText(strDutyName);
            if (strDutyCode.equals("1000")) { //其他
                etDuty.setVisibility(View.VISIBLE);
            } else {
                strDutyOther = "";
                etDuty.setVisibility(View.GONE);
            }

            // The Handler is created on the thread running initViews, so handleMessage runs there
            // and can touch etDuty. Setting the text fires watch, which reads it back trimmed into
            // strDutyOther.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    etDuty.setText(strDutyOther);
                }
            };
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An interrupt only prints the trace; the message is still sent.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.sendMessage(new Message());
                }
            }).start();
        }
    }

    private void setWhere() {
        if (!TextUtils.isEmpty(strWhereName)) {
            tvWhere.setText(strWhereName);
        }
    }

    private void setProduct() {
        if (!TextUtils.isEmpty(strProduct)) {
            tvProduct.setText(strProduct);
        }
    }

    private void setEmail() {
        if (!TextUtils.isEmpty(strEmail)) {
            tvEmail.setText(strEmail);
        }
    }

    private void setCard() {
        if (!TextUtils.isEmpty(strCard)) {
            // Only switches the row to "updated"; an empty card leaves the current text.
            tvCard.setText(R.string.updated);
        }
    }

    @Override
    public BaseFragment getFragment() {
        // ImageInterface settings: this fragment as host, one image at most, grid type and ordered
        // arrangement; imgAdd does nothing.
        return this;
    }

    @Override
    public int getMaxCount() {
        return ImageHelper.IMG_ONE;
    }

    @Override
    public int getImgType() {
        return ImageHelper.IMG_GRID;
    }

    @Override
    public void imgAdd() {
    }

    @Override
    public int getImgArrange() {
        return ImageHelper.IMG_ORDER;
    }

    /**
     * Save callback. It stores the avatar URL and nickname under "avatar" and "name", sets
     * "page_edit" to 1, asks IMHelper to refresh the user and deletes the cropped avatar file,
     * then moves on according to the route.
     */
    private RequestUtil.OnResponseListener lisUpdate = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            //设置头像和昵称
            SharedPreferencesUtil.setSharedString("avatar", strAvatar);
            SharedPreferencesUtil.setSharedString("name", strNick);
            //标记个人资料修改
            SharedPreferencesUtil.setSharedInt("page_edit", 1);
            //IM更新个人信息
            IMHelper.updateUser();
            //删除头像截取图
            FileUtil.getFile(getMActivity()).deleteFile(avatarPath);

            // The partner route continues to HelpReleaseFragment instead of leaving.
            if (intFrom == 5) { //合伙人
                startFragment(HelpReleaseFragment.newInstance(3, ""));

            } else {
                // Route 0 posts PageEvent 9, route 2 posts TeamPermissionEvent 4, and routes 3 or
                // 4 post PageEvent 12. Route 1 posts nothing. Every route except partner then
                // leaves through backActivity.
                if (intFrom == 0) {
                    PageEvent event = new PageEvent(9);
                    RxBusHelper.getInstance().post(event);
                } else if (intFrom == 2) {
                    TeamPermissionEvent event = new TeamPermissionEvent(4);
                    RxBusHelper.getInstance().post(event);
                } else if (intFrom == 3 || intFrom == 4) {
                    PageEvent event = new PageEvent(12);
                    RxBusHelper.getInstance().post(event);
                }
                backActivity();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            // A failure only shows a toast; the fields keep their edits, so saving can be retried.
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private RequestUtil.OnResponseListener lisUser = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // Replaces the blank baseline with the parsed profile, then fills the form through
            // init.
            userInfo = info.fromJson(info.getJson(), UserInfo.class);
            init();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 判断是否修改了资料
     */
    private boolean judgeEdit() {
        // Returns true ("edited") unless every compared value matches, since any failing nested
        // check leaves isJudge true. Avatar, real name, sex, nickname, birth year, area name,
        // degree name and company are compared directly; industry names, position, sale areas and
        // products are compared after joining the lists the way init does.
        boolean isJudge = true;
        if (userInfo.getAvatar().equals(strAvatar)
                && userInfo.getRealName().equals(strName)
                && userInfo.getSex().equals(strSex)
                && userInfo.getNickName().equals(strNick)
                && userInfo.getBirth().equals(strBorn)
                && userInfo.getAreaName().equals(strCityName)
                && userInfo.getDegreeName().equals(strDegreeName)
                && userInfo.getCompany().equals(strCompany)
                ) {
            String industryName = "";
            List<UserInfo.Industry> listIndustry = userInfo.getListIndustry();
            for (UserInfo.Industry industry : listIndustry) {
                industryName += "," + industry.getIndustryName();
            }
            if (!TextUtils.isEmpty(industryName)) {
                industryName = industryName.substring(1);
            }
            if (industryName.equals(strIndustryName)) {
                if (userInfo.getPositionCode().equals(strDutyCode)) {
                    // For code "1000" the free text is reread from etDuty, which also updates
                    // strDutyOther, and a different name returns true at once.
                    if (strDutyCode.equals("1000")) { //其他
                        strDutyOther = etDuty.getText().toString().trim();
                        if (!userInfo.getPositionName().equals(strDutyOther)) {
                            return isJudge;
                        }
                    }
                    // Sale-area names are joined with the prefix-and-strip method, so "A" and "B"
                    // give "A,B".
                    String whereName = "";
                    List<UserInfo.Where> listWhere = userInfo.getListWhere();
                    for (UserInfo.Where where : listWhere) {
                        whereName += "," + where.getAreaName();
                    }
                    if (!TextUtils.isEmpty(whereName)) {
                        whereName = whereName.substring(1);
                    }
                    if (whereName.equals(strWhereName)) {
                        StringBuffer sb = new StringBuffer();
                        List<UserInfo.Product> list = userInfo.getListProduct();
                        for (UserInfo.Product p : list) {
                            if (sb.length() == 0) {
                                sb.append(p.getProductName());
                            } else {
                                sb.append(",").append(p.getProductName());
                            }
                        }
                        String productName = sb.toString();
                        if (productName.equals(strProduct)) {
                            // Reached only when every check above matched.
                            isJudge = false;
                        }
                    }
                }
            }
        }
        return isJudge;
    }

    /**
     * 放弃编辑
     */
    private void editCancel() {
        // The left button leaves without saving. The other button runs updateClick, so a
        // validation failure keeps the user on the page with a toast.
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                .setContent(R.string.page_edit_return_title)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_LEFT) {
                            backActivity();
                        } else {
                            updateClick();
                        }
                    }
                });
        startDialog(dialog);
    }

    /**
     * 根据出生年份获取年龄
     */
    private String getAge(String born) {
        // An empty input gives "", so no age is shown. Otherwise the result is the current year
        // minus the parsed year, so a birth year 30 below the current one gives "30". Non-numeric
        // input makes parseInt throw NumberFormatException.
        String age = "";
        if (!TextUtils.isEmpty(born)) {
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            age = String.valueOf(year - Integer.parseInt(born));
        }
        return age;
    }

    /**
     * Takes the cropped file path and the uploaded image URL. The local file is shown in ivImg,
     * the URL becomes strAvatar for the save, and avatarPath is kept so the file can be deleted
     * after saving.
     */
    public void uploadSuc(String cutPath, String url) {
        avatarPath = cutPath;
        Bitmap bitmap = FileUtil.getFile(getMActivity()).getBitmap(avatarPath);
        ivImg.setImageBitmap(bitmap);

        strAvatar = url;
        mScrollView.scrollTo(0, 0);
    }

    private void updateClick() {
        // The checks run in a fixed order and stop at the first failure with a toast. An avatar
        // URL containing "default_avatar.png" counts as missing.
        if (TextUtils.isEmpty(strAvatar) || strAvatar.contains("default_avatar.png")) {
            HeliUtil.setToast(R.string.avatar_null);
            return;
        }

        if (TextUtils.isEmpty(strName)) {
            HeliUtil.setToast(R.string.register_name_null);
            return;
        }

        if (TextUtils.isEmpty(strSex)) {
            HeliUtil.setToast(R.string.page_sex_null);
            return;
        }

        if (TextUtils.isEmpty(strNick)) {
            HeliUtil.setToast(R.string.register_nickname_null);
            return;
        }

        if (TextUtils.isEmpty(strBorn)) {
            HeliUtil.setToast(R.string.register_year_null);
            return;
        }

        if (TextUtils.isEmpty(strCityName)) {
            HeliUtil.setToast(R.string.page_area_null);
            return;
        }

        if (TextUtils.isEmpty(strDegreeName)) {
            HeliUtil.setToast(R.string.page_degrees_null);
            return;
        }

        if (TextUtils.isEmpty(strCompany)) {
            HeliUtil.setToast(R.string.register_company_null);
            return;
        }

        if (TextUtils.isEmpty(strIndustryCode)) {
            HeliUtil.setToast(R.string.register_industry_null);
            return;
        }

        if (TextUtils.isEmpty(strWhereCode)) {
            HeliUtil.setToast(R.string.page_where_null);
            return;
        }

        if (TextUtils.isEmpty(strProduct)) {
            HeliUtil.setToast(R.string.page_product_null);
            return;
        }

        // The partner route also requires an email; the position rules are the same on both
        // routes.
        if (intFrom == 5) { //合伙人

            if (TextUtils.isEmpty(strEmail)) {
                HeliUtil.setToast(R.string.page_email_null);
                return;
            }

            // Code "1000" requires non-empty free text, read fresh from etDuty; any other code
            // must itself be non-empty. The save runs only when getNet() is true.
            if (strDutyCode.equals("1000")) {  //其他职务
                strDutyOther = etDuty.getText().toString().trim();
                if (TextUtils.isEmpty(strDutyOther)) {
                    HeliUtil.setToast(R.string.register_duty_hint);
                } else {
                    if (getNet()) {
                        updateUser();
                    }
                }
            } else {
                if (TextUtils.isEmpty(strDutyCode)) {
                    HeliUtil.setToast(R.string.register_duty_null);
                } else {
                    if (getNet()) {
                        updateUser();
                    }
                }
            }
        } else {
            if (strDutyCode.equals("1000")) {  //其他职务
                strDutyOther = etDuty.getText().toString().trim();
                if (TextUtils.isEmpty(strDutyOther)) {
                    HeliUtil.setToast(R.string.register_duty_hint);
                } else {
                    if (getNet()) {
                        updateUser();
                    }
                }
            } else {
                if (TextUtils.isEmpty(strDutyCode)) {
                    HeliUtil.setToast(R.string.register_duty_null);
                } else {
                    if (getNet()) {
                        updateUser();
                    }
                }
            }
        }
    }

    /**
     * 提交个人资料
     */
    private void updateUser() {
        // Shows progress under this fragment's tag, then posts every field. positionName carries
        // strDutyOther, which is empty unless the code is "1000", and industry and haunt carry
        // comma-joined codes.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("avatarImage", strAvatar);
        map.put("nickname", strNick);
        map.put("realName", strName);
        map.put("sex", strSex);
        map.put("birthYear", strBorn);
        map.put("areaCode", strCityCode);
        map.put("degreeId", strDegreeCode);
        map.put("company", strCompany);
        map.put("positionId", strDutyCode);
        map.put("positionName", strDutyOther);
        map.put("industry", strIndustryCode);
        map.put("newProductName", strProduct);
        map.put("haunt", strWhereCode);
        map.put("email", strEmail);

        String url = "https://mobile.service.example/app/user/updateUserSecond";
        // The partner route posts to a different endpoint, the one that also takes the email.
        if (intFrom == 5) {
            url = "https://mobile.service.example/app/user/updateUserWithEmail";
        }

        RequestUtil.postRequest(this, url, map, getFragmentTag(), lisUpdate);
    }

    /**
     * 获取个人信息
     */
    private void getUser() {
        progressShow(getFragmentTag());
        String url = "https://mobile.service.example/app/user/getSimpleUserEditInfo";
        // Posts with no parameters; lisUser handles the reply.
        RequestUtil.postRequest(this, url, null, getFragmentTag(), lisUser);
    }

    /**
     * Keeps strDutyOther in step with etDuty; only onTextChanged does any work.
     */
    private class watch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            strDutyOther = etDuty.getText().toString().trim();
        }
    }
}
