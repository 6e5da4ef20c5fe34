/*
 * Runs the form for publishing a new project or editing an existing one, and submits it to the
 * server. newInstance packs the arguments into a Bundle and getIntentExtra reads them back; a null
 * project means create mode (editType 0), otherwise edit mode, which setUIData prefills. Most
 * field values arrive as event-bus messages handled in onCreate, and each message updates both a
 * backing field and its label. The OK button checks those fields, joins the image URLs and calls
 * publishProject or updateProject. A successful publish either closes the screen at once or, when
 * a share channel is chosen, goes through releaseShare, which posts a PublishEvent or TeamEvent
 * and then closes the activity.
 */
package com.belvodex.syh.ui.fragment.mutual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PhotoInfo;
import com.belvodex.syh.entites.ProjectInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.event.AreaEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.PublishEvent;
import com.belvodex.syh.event.RegisterEvent;
import com.belvodex.syh.event.ReleaseEvent;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.img.ImageHelper;
import com.belvodex.syh.img.ImageInterface;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.ProjectCategoryDialogFragment;
import com.belvodex.syh.ui.dialog.ProjectHelpDialogFragment;
import com.belvodex.syh.ui.dialog.ProjectStageDialogFragment;
import com.belvodex.syh.ui.fragment.login.RegisterProvinceFragment;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.view.NoMoveGridView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class ProjectReleaseFragment extends BaseFragment implements ImageInterface {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_project_owner)
	TextView tvOwner;
	@BindView(R.id.tv_project_name)
	TextView tvName;
	@BindView(R.id.tv_project_type)
	TextView tvType;
	@BindView(R.id.tv_project_stage)
	TextView tvStage;
	@BindView(R.id.tv_project_where)
	TextView tvWhere;
	@BindView(R.id.et_project_money)
	EditText etMoney;
	@BindView(R.id.tv_money)
	TextView tvMoney;
	@BindView(R.id.tv_project_money_value)
	TextView tvProjectMoneyValue;
	@BindView(R.id.cb_wx)
	CheckBox cbWx;
	@BindView(R.id.cb_circle)
	CheckBox cbCircle;
	@BindView(R.id.cb_sina)
	CheckBox cbSina;
	@BindView(R.id.cb_qq)
	CheckBox cbQq;
	@BindView(R.id.cb_qz)
	CheckBox cbQz;
	@BindView(R.id.layout_long_share)
	RelativeLayout layoutShare;
	@BindView(R.id.tv_project_help)
	TextView tvHelp;
	@BindView(R.id.tv_project_overview)
	TextView tvOverview;
	@BindView(R.id.gv_img)
	NoMoveGridView gvImg;
	@BindView(R.id.btn_ok)
	Button btnOk;
	
	private String strTitle = "";
	private String strOwner = "";
	private String strName = "";
	/**
	 * Position of the chosen category in its dialog; -1 means none. It is passed back to the
	 * dialog so the current choice is preselected.
	 */
	private int intCategory = -1;
	private String strCategoryId = "";
	private String strMoney = "";
	private int intStage = -1;
	private String strStageId = "";
	private String strCityName = "";
	/**
	 * -1 means no city is chosen. The OK handler refuses to submit while the value is -1.
	 */
	private int selCityCode = -1;
	private String strHelp = "";
	/**
	 * Holds the three help options. Index 0 drives isShared, 1 drives isAssort and 2 drives
	 * isProxy, both in the event handler and in setUIData.
	 */
	private List<SingleInfo> listHelp = new ArrayList<SingleInfo>();
	private String strOverView = "";
	private String strImgs = "";
	/**
	 * Set by imgAdd before the picker opens with request code 3, then read in onActivityResult to
	 * add and upload the picked image.
	 */
	private String photoPath = "";
	/**
	 * Id from the publish response, copied into the TeamEvent that releaseShare posts.
	 */
	private String dynamicId;
	
	private ImageHelper imgHelper;
	
	/**
	 * Set in onCreate and cleared on the first initViews call, so view setup and the OK
	 * subscription run once per fragment instance.
	 */
	private boolean isCreate;
	
	/**
	 * 0 and 1 choose the title text; the value is also sent as projectType.
	 */
	private int projectType;
	
	/**
	 * 0 is create mode and 1 is edit mode. Edit mode blocks changes to owner, name and location,
	 * and submits through updateProject.
	 */
	private int editType;
	
	/**
	 * 4 uses the project publish endpoint and PublishEvent. Any other value uses the team endpoint
	 * and TeamEvent, with event codes 7, 9 and 10 for types 1, 2 and 3.
	 */
	private int releaseType;
	
	private int teamId;
	
	private int isAssort = 0;
	private int isProxy = 0;
	private int isShared = 0;
	/**
	 * Index of the checked share box: 0 to 4 for wx, circle, sina, qq, qz, and -1 for none. It
	 * starts at 1, the value the circle handler sets. Any value above -1 routes a successful
	 * publish through releaseShare.
	 */
	private int shareChannel = 1;
	
	// 项目信息
	private ProjectInfo projectInfo;
	

	/**
	 * Stores the arguments with setBundle rather than setArguments; getIntentExtra reads them back
	 * under the same keys.
	 */
	public static ProjectReleaseFragment newInstance(int projecttype, ProjectInfo info, int releasetype, int teamid){
		ProjectReleaseFragment mProjectReleaseFragment = new ProjectReleaseFragment();
		Bundle b = new Bundle();
		b.putInt("project_type", projecttype);
		b.putSerializable("project", info);
		b.putInt("release_type", releasetype);
		b.putInt("team", teamid);
		mProjectReleaseFragment.setBundle(b);
		return mProjectReleaseFragment;
	}
	
	@Override
	public void getIntentExtra() {
		Bundle b = getBundle();		
		projectType = b.getInt("project_type");
		projectInfo = (ProjectInfo) b.getSerializable("project");
		releaseType = b.getInt("release_type");
		teamId = b.getInt("team");
		// The mode comes only from whether a project was supplied.
		if(projectInfo == null)
			editType = 0;
		else
			editType = 1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreate = true;
		imgHelper = new ImageHelper(this);
		// One subscription handles every Event subtype and ignores the rest. It writes straight to
		// bound views, so it relies on events arriving after the views are bound.
		Subscription subRelease = RxBusHelper.getInstance().toObserverable(Event.class)
				.subscribe(new Action1<Event>() {
					@Override
					public void call(Event e) {
						if(e instanceof AreaEvent){
							AreaEvent event = (AreaEvent) e;
							// Event 1 updates only the code. The city label and strCityName stay
							// as they were.
							if(event.getEvent() == 1){
								selCityCode = event.getCode();
							}
						}else if(e instanceof RegisterEvent){
							RegisterEvent event = (RegisterEvent) e;
							// Event 2 carries both name and code, so the label is refreshed here.
							if(event.getEvent() == 2){
								strCityName = event.getCityName();
								selCityCode = event.getCityCode();
								tvWhere.setText(strCityName);
							}
						}else if(e instanceof ReleaseEvent){
							ReleaseEvent event = (ReleaseEvent) e;
							// ReleaseEvent codes: 1 owner, 2 name, 3 category, 4 stage, 5 help
							// options, 6 overview. Other codes are ignored.
							switch(event.getEvent()){
							case 1:
								strOwner = event.getOwner();
								tvOwner.setText(strOwner);
								break;
							case 2:
								strName = event.getName();
								tvName.setText(strName);
								break;
							case 3:
								// The position is kept for reopening the dialog; the value is the
								// id sent to the server.
								intCategory = event.getPosition();
								SingleInfo category = event.getInfo();
								strCategoryId = category.getValue();
								tvType.setText(category.getText());
								break;
							case 4:
								intStage = event.getPosition();
								SingleInfo stage = event.getInfo();
								strStageId = stage.getValue();
								tvStage.setText(stage.getText());
								break;
							case 5:
								// Expects at least three items. Checked texts are joined with
								// commas in index order, and each index sets its flag. Example:
								// items 0 and 2 checked gives "text0,text2" with isShared=1,
								// isAssort=0, isProxy=1.
								listHelp = event.getHelp();
								strHelp = "";
								if (listHelp.get(0).isChecked()) {
									strHelp = listHelp.get(0).getText();
									isShared = 1;
								}
								else
									isShared = 0;
								if (listHelp.get(1).isChecked()) {
									if (TextUtils.isEmpty(strHelp))
										strHelp = listHelp.get(1).getText();
									else
										strHelp += "," + listHelp.get(1).getText();
									isAssort = 1;
								}
								else 
									isAssort = 0;
								if (listHelp.get(2).isChecked()) {
									if (TextUtils.isEmpty(strHelp))
										strHelp = listHelp.get(2).getText();
									else
										strHelp += "," + listHelp.get(2).getText();
									isProxy = 1;
								}
								else
									isProxy = 0;
								tvHelp.setText(strHelp);
								break;
							case 6:
								strOverView = event.getOverview();
								tvOverview.setText(strOverView);
								break;
							}
						}
					}
				});
		addSub(subRelease);
		// The image helper's own subscription is registered alongside the form subscription.
		addSub(imgHelper.addEvent());
	}

	@Override
	protected void initViews() {
		if(isCreate){
			isCreate = false;
			if(projectType  == 0)
				strTitle = getString(R.string.project_together);
			else if(projectType == 1)
				strTitle = getString(R.string.project_follow);
			// Any projectType other than 0 or 1 leaves strTitle empty in the formatted title.
			tvTitle.setText(HeliUtil.getFormatString(R.string.project_release_title,strTitle));
			tvOverview.setText(strOverView);
			// Shows the image grid, with the add tile drawn from iv_add_project.
			imgHelper.setAdapter(gvImg, R.drawable.iv_add_project);
			
			// Edit mode hides the share row and fills every field from projectInfo.
			if(editType  == 1){
				layoutShare.setVisibility(View.GONE);
				setUIData();
			}
			
			// The amount is restored in a runnable posted with a 1 ms delay, so it is set after
			// initViews returns rather than during it.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					etMoney.setText(strMoney);
				}
			}, 1);
			// Saves the typed amount whenever the field gains or loses focus, so the value
			// survives while another screen is open.
			etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					strMoney = ((EditText)v).getText().toString().trim();
				}
			});
			// throttleFirst ignores taps within 1000 ms of an accepted tap, so one press cannot
			// send two requests.
			RxView.clicks(btnOk).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
				@Override
				public void call(Void aVoid) {
					// Checks run in this order and the first failure shows its toast: owner,
					// category, city, overview, help. Name, stage and amount are not required. A
					// request is built only when getNet() returns true.
					if(TextUtils.isEmpty(strOwner))
						HeliUtil.setToast(R.string.yezhu_not_null);
					else if(TextUtils.isEmpty(strCategoryId))
						HeliUtil.setToast(R.string.category_not_null);
					else if(selCityCode == -1)
						HeliUtil.setToast(R.string.didian_no_choose);
					else if(TextUtils.isEmpty(strOverView))
						HeliUtil.setToast(R.string.xiangmu_gaiyao_not_null);
					else if(TextUtils.isEmpty(strHelp))
						HeliUtil.setToast(R.string.help_not_null);
					else if(getNet()){
						// Reread at submit time because the focus listener may not have fired
						// since the last edit.
						strMoney = etMoney.getText().toString();
						strImgs = "";
						// For URLs a, b, c the result is "a*#06#b*#06#c"; one URL gives just that
						// URL, and an empty list leaves "".
						if(imgHelper.getListImg().size() > 0){
							// image urls are joined with the "*#06#" separator
							for(int i = 0; i < imgHelper.getListImg().size()-1;i++){
								strImgs += imgHelper.getListImg().get(i).getUrl() + "*#06#";
							}
							strImgs += imgHelper.getListImg().get(imgHelper.getListImg().size() - 1).getUrl();
						}
						if(editType == 0)
							publishProject();
						else
							updateProject();
					}
				}
			});
		}
	}

	@OnClick(R.id.iv_back)
	void backClick(){
		// Create mode asks for confirmation before leaving; edit mode leaves at once.
		if(editType == 0)
			releaseCancel();
		else
			back();
	}
	@OnClick(R.id.layout_owner)
	void ownerClick(){
		if(editType == 0)
			startFragment(ReleaseNameFragment.newInstance(0, strOwner));
		else
			HeliUtil.setToast(R.string.no_allow_modify);
	}
	@OnClick(R.id.layout_name)
	void nameClick(){
		if(editType == 0)
			startFragment(ReleaseNameFragment.newInstance(1, strName));
		else
			HeliUtil.setToast(R.string.no_allow_modify);
	}
	@OnClick(R.id.layout_type)
	void typeClick(){
		// Passes -1 when nothing has been picked, which is also the case in edit mode because
		// setUIData does not set intCategory.
		startDialog(ProjectCategoryDialogFragment.newInstance(1, intCategory));
	}
	@OnClick(R.id.layout_stage)
	void stageClick(){
		startDialog(ProjectStageDialogFragment.newInstance(1, intStage));
	}
	@OnClick(R.id.layout_where)
	void whereClick(){
		// The chosen city returns as RegisterEvent 2, handled in onCreate.
		if(editType == 0)
			startFragment(RegisterProvinceFragment.newInstance(getFragmentTag(), 1));
		else
			HeliUtil.setToast(R.string.no_allow_modify);
	}
	@OnClick(R.id.layout_help)
	void helpClick(){
		// Hands over the current listHelp so the dialog can show the present choices.
		startDialog(ProjectHelpDialogFragment.newInstance(listHelp));
	}
	@OnClick(R.id.layout_overview)
	void overviewClick(){
		startFragment(ReleaseOverviewFragment.newInstance(strOverView));
	}
	@OnClick(R.id.cb_wx)
	void wxClick(){
		// The five share boxes act as a radio group that can also be emptied. Checking one sets
		// its channel index and unchecks the other four; unchecking it sets -1, which skips
		// sharing.
		if(cbWx.isChecked()){
			shareChannel = 0;
			cbCircle.setChecked(false);
			cbSina.setChecked(false);
			cbQq.setChecked(false);
			cbQz.setChecked(false);
		}else
			shareChannel = -1;
	}
	@OnClick(R.id.cb_circle)
	void circleClick(){
		if(cbCircle.isChecked()){
			shareChannel = 1;
			cbWx.setChecked(false);
			cbSina.setChecked(false);
			cbQq.setChecked(false);
			cbQz.setChecked(false);
		}else
			shareChannel = -1;
	}
	@OnClick(R.id.cb_sina)
	void sinaClick(){
		if(cbSina.isChecked()){
			shareChannel = 2;
			cbWx.setChecked(false);
			cbCircle.setChecked(false);
			cbQq.setChecked(false);
			cbQz.setChecked(false);
		}else
			shareChannel = -1;
	}
	@OnClick(R.id.cb_qq)
	void qqClick(){
		if(cbQq.isChecked()){
			shareChannel = 3;
			cbWx.setChecked(false);
			cbCircle.setChecked(false);
			cbSina.setChecked(false);
			cbQz.setChecked(false);
		}else
			shareChannel = -1;
	}
	@OnClick(R.id.cb_qz)
	void qzClick(){
		if(cbQz.isChecked()){
			shareChannel = 4;
			cbWx.setChecked(false);
			cbCircle.setChecked(false);
			cbSina.setChecked(false);
			cbQq.setChecked(false);
		}else
			shareChannel = -1;
	}
	
	@Override
	public boolean onBack() {
		// In create mode this shows the confirm dialog and returns false; in edit mode it returns
		// true. The base class decides what each value does.
		if(editType == 0){
			releaseCancel();
			return false;
		}else
			return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 3 matches the request made in imgAdd. The image is added to the grid and to the
		// helper's selection, and is uploaded only when getNet() returns true.
		if(requestCode == 3 && resultCode == Activity.RESULT_OK){
			if(photoPath != null){
				PhotoInfo info = new PhotoInfo();
				info.setPath(photoPath);
				info.setState(2);
				imgHelper.getListImg().add(info);
				imgHelper.imgUpdate();
				imgHelper.getPhotoHelper().setSelPhoto( imgHelper.getListImg());
				if(getNet())
					imgHelper.uploadSingle(photoPath);
			}
		}
	}

	@Override
	public void destory() {
		// Clears the form text and choices. The help flags, shareChannel and the image list keep
		// their values.
		this.projectInfo = null;
		// Drops the arguments along with the project, so a later edit session needs a new bundle.
		this.setBundle(null);
		strOwner = "";
	    strName = "";
	    intCategory = -1;
	    strCategoryId = "";
	    strMoney = "";
	    intStage = -1;
	    strStageId = "";
	    strCityName = "";
	    selCityCode = -1;
	    strHelp = "";
	    listHelp.clear();
	    strOverView = "";
	    tvOwner.setText("");
        tvName.setText("");  
        tvType.setText("");  
        tvStage.setText("");  
        tvWhere.setText("");
        etMoney.setText(""); 
        tvHelp.setText("");
        tvOverview.setText("");
	}
	
	@Override
	public int getLayout() {
		return R.layout.fragment_release;
	}
	
	@Override
	public BaseFragment getFragment() {
		return this;
	}

	@Override
	public int getMaxCount() {
		// Caps the grid at the helper's nine-image limit.
		return ImageHelper.IMG_NINE;
	}

	@Override
	public int getImgType() {
		return ImageHelper.IMG_GRID;
	}

	@Override
	public void imgAdd() {
		// Generates a new target file name for each add, kept in photoPath for the result
		// callback.
		photoPath = FileUtil.getFile(getMActivity()).getImgName();
		imgHelper.openImg(3, photoPath, false,0);
	}

	/*  
	 * 发布项目请求
	 */
	private void publishProject(){
		// The base parameters match those in updateProject, minus projectId and auditStatus. Team
		// releases also add type, teamId and copyToHall "0". lisRelease handles the reply.
		progressShow(getFragmentTag());		
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("projectType", String.valueOf(projectType));
		map.put("ownerName", strOwner);
		map.put("projectName", strName);
		map.put("categoryId", strCategoryId);
		map.put("stageId", strStageId);
		map.put("areaCode", String.valueOf(selCityCode));
		map.put("investedAmount", strMoney);
		map.put("isShared", String.valueOf(isShared));
		map.put("isAssort", String.valueOf(isAssort));
		map.put("isProxy", String.valueOf(isProxy));
		map.put("outline", strOverView);
		map.put("projectImages", strImgs);
		String url;
		if (releaseType == 4) 
			url = "https://mobile.projects.example/app/project/publishN";
		else {
			map.put("type", String.valueOf(releaseType));
			map.put("copyToHall", "0");
			map.put("teamId", String.valueOf(teamId));
			url = "https://mobile.projects.example/app/team/createProject";
		}
		RequestUtil.postRequest(this, url, map, getFragmentTag(), lisRelease);
	}
	//请求回调
	private RequestUtil.OnResponseListener lisRelease = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo ri) {
			// With a share channel, the parsed ShareInfo goes to releaseShare, which posts the
			// event and closes the screen. Without one, the event is posted and the screen closed
			// here. The success toast shows either way.
			if (releaseType == 4) {
				if (shareChannel > -1) {
					ShareInfo shareInfo = ri.fromJson(ri.getJson(), ShareInfo.class);
					dynamicId = shareInfo.getId();
					releaseShare(shareInfo);
				} else {
					RxBusHelper.getInstance().post(new PublishEvent(1));
					backActivity();
				}
				HeliUtil.setToast(R.string.publish_suc);
			} else {
				if (shareChannel > -1) {
					// Team types 1 and 2 increment the stored team_count by one before sharing.
					if (releaseType == 1 || releaseType == 2) {
						int count = SharedPreferencesUtil.getSharedInt("team_count");
						SharedPreferencesUtil.setSharedInt("team_count", ++count);
					}
					ShareInfo share = ri.fromJson(ri.getJson(), ShareInfo.class);
					dynamicId = share.getId();
					releaseShare(share);
				} else {
					TeamEvent event = new TeamEvent();
					// Types 1, 2 and 3 set event codes 7, 9 and 10; any other type posts the
					// TeamEvent with no code set. Only type 1 shows a toast.
					switch (releaseType) {
					case 1:
						HeliUtil.setToast(R.string.team_create_suc);
						event.setEvent(7);
						// team_count is raised for types 1 and 2 on both the share and non-share paths.
						int count = SharedPreferencesUtil.getSharedInt("team_count");
						SharedPreferencesUtil.setSharedInt("team_count", ++count);						
						break;
					case 2:
						event.setEvent(9);
						int count1 = SharedPreferencesUtil.getSharedInt("team_count");
						SharedPreferencesUtil.setSharedInt("team_count", ++count1);						
						break;
					case 3:
						event.setEvent(10);
						break;
					default:
						break;
					}				
					RxBusHelper.getInstance().post(event);
					backActivity();
				}
			}
		}

		@Override
		public void onErrorResponse(){
			HeliUtil.setToast(R.string.net_wrong);
		}

		@Override
		public void onCodeResponse(RequestInfo ri) {
		}
	};

	/**
	 * 表单详情初始化
	 * 创建UI界面并传值
	 */
	protected void setUIData() {
		// Runs only in edit mode, from initViews. Integer.parseInt requires the area id to be
		// decimal text, and intCategory and intStage stay -1.
		strOwner = projectInfo.getOwnerName();
		strName = projectInfo.getProjectName();
		strCategoryId = projectInfo.getCategoryId();
		strMoney = projectInfo.getAmountInvested();
		strStageId = projectInfo.getStageId();
		strCityName = projectInfo.getProjectAreaName();
		selCityCode = Integer.parseInt(projectInfo.getProjectAreaId());
		strOverView = projectInfo.getOutline();
		tvType.setText(projectInfo.getCategoryName());
		tvStage.setText(projectInfo.getStageName());
		tvOwner.setText(strOwner);  
        tvName.setText(strName);  
        etMoney.setText(strMoney);  
        tvOverview.setText(strOverView);  
        tvWhere.setText(strCityName);
        // Replaces the grid contents with the saved image URLs, each given state 3 and a local
        // path from FileUtil, then syncs the picker's selection to the same list.
        List<String> strImgUrl = projectInfo.getNProjectImageList();
        List<PhotoInfo> list = new ArrayList<>();
        for (String url:strImgUrl) {
        	PhotoInfo mPhotoInfo = new PhotoInfo();
        	mPhotoInfo.setState(3);
        	mPhotoInfo.setUrl(url);
        	mPhotoInfo.setPath(FileUtil.getFile(getMActivity()).getImagePath(url));
        	list.add(mPhotoInfo);
		}
        imgHelper.getListImg().clear();
        imgHelper.getListImg().addAll(list);
        imgHelper.imgUpdate();
        imgHelper.getPhotoHelper().setSelPhoto(list);
        strHelp = "";
        listHelp.clear();
        // Rebuilds the three help items from the saved flags, using entries 0 to 2 of the
        // project_help array, with the same comma joining as ReleaseEvent 5. Example: shared and
        // proxy set gives "zuHelp[0],zuHelp[2]".
        String[] zuHelp = getResources().getStringArray(R.array.project_help);
        SingleInfo share  = new SingleInfo();
        if(1 == projectInfo.getIsShared()){
        	strHelp = zuHelp[0];
        	share.setChecked(true);
        	isShared = 1;
        }else{
        	share.setChecked(false);
        	isShared = 0;
        }
        listHelp.add(share); 
        SingleInfo assort  = new SingleInfo();
        if(1 == projectInfo.getIsAssort()){
        	if(TextUtils.isEmpty(strHelp))
        		strHelp = zuHelp[1];
        	else
        		strHelp += "," + zuHelp[1];
        	assort.setChecked(true);
        	isAssort = 1;
        }else{
        	assort.setChecked(false);
        	isAssort = 0;
        }
        listHelp.add(assort); 
        SingleInfo proxy  = new SingleInfo();
        if(1 == projectInfo.getIsProxy()){
        	if(TextUtils.isEmpty(strHelp))
        		strHelp = zuHelp[2];
        	else
        		strHelp += "," + zuHelp[2];
        	proxy.setChecked(true);
        	isProxy = 1;
        }else{
        	proxy.setChecked(false);
        	isProxy = 0;
        }
        listHelp.add(proxy); 
        tvHelp.setText(strHelp);

	}
	
	/*  
	 * 更新项目
	 */
	private void updateProject(){
		// Sends the original projectId and auditStatus with the edited fields; lisUpdate shows a
		// toast and goes back, with no sharing step.
		progressShow(getFragmentTag());		
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("projectId", projectInfo.getProjectId());
		map.put("auditStatus", projectInfo.getAuditStatus());
		map.put("projectType", String.valueOf(projectType));
		map.put("ownerName", strOwner);
		map.put("projectName", strName);
		map.put("categoryId", strCategoryId);
		map.put("stageId", strStageId);
		map.put("areaCode", String.valueOf(selCityCode));
		map.put("investedAmount", strMoney);
		map.put("isShared", String.valueOf(isShared));
		map.put("isAssort", String.valueOf(isAssort));
		map.put("isProxy", String.valueOf(isProxy));
		map.put("outline", strOverView);
		map.put("projectImages", strImgs);		
		RequestUtil.postRequest(this, "https://mobile.projects.example/app/project/updateProject", map, getFragmentTag(), lisUpdate);
	}
	private RequestUtil.OnResponseListener lisUpdate = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo ri) {
			HeliUtil.setToast(R.string.update_success);
			back();
		}

		@Override
		public void onErrorResponse(){
			HeliUtil.setToast(R.string.net_wrong);
		}

		@Override
		public void onCodeResponse(RequestInfo ri) {
			
		}
	};
	
	private void releaseShare(final ShareInfo shareInfo) {
		// The share image is downloaded first. onComplete and onFail do the same work, so the
		// event is posted and the activity closed whether or not the download succeeds.
		ImageLoaderHelper.downImage(shareInfo.getImgUrl(), new ImageLoaderHelper.OnImageListener() {
			@Override
			public void onComplete() {
				if (releaseType == 4) {
					PublishEvent event = new PublishEvent(1);
					event.setChannel(shareChannel);
					event.setShare(shareInfo);
					RxBusHelper.getInstance().post(event);
				} else {
					TeamEvent event = new TeamEvent();
					event.setChannel(shareChannel);
					event.setDynamicId(dynamicId);
					event.setShare(shareInfo);
					// Same event codes as the non-share path in lisRelease; the channel, share
					// data and dynamicId let the receiver carry out the share.
					switch (releaseType) {
						case 1:
							HeliUtil.setToast(R.string.team_create_suc);
							event.setEvent(7);
							break;
						case 2:
							event.setEvent(9);
							break;
						case 3:
							event.setEvent(10);
							break;
						default:
							break;
					}
					RxBusHelper.getInstance().post(event);
				}
				backActivity();
			}

			@Override
			public void onFail() {
				if (releaseType == 4) {
					PublishEvent event = new PublishEvent(1);
					event.setChannel(shareChannel);
					event.setShare(shareInfo);
					RxBusHelper.getInstance().post(event);
				} else {
					TeamEvent event = new TeamEvent();
					event.setChannel(shareChannel);
					event.setDynamicId(dynamicId);
					event.setShare(shareInfo);
					switch (releaseType) {
						case 1:
							HeliUtil.setToast(R.string.team_create_suc);
							event.setEvent(7);
							break;
						case 2:
							event.setEvent(9);
							break;
						case 3:
							event.setEvent(10);
							break;
						default:
							break;
					}
					RxBusHelper.getInstance().post(event);

				}
				backActivity();
			}
		});
	}

	private void releaseCancel(){
		// Only the right-hand button leaves the screen; any other choice keeps the form open with
		// its contents.
		BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance().setContent(R.string.publish_back_content).setCallBack(new BaseTwoDialogFragment.CallBack() {
			@Override
			public void onClick(BaseTwoDialogFragment.ButtonType type) {
				if(type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT)
					back();
			}
		});
		startDialog(dialog);
	}

	@Override
	public int getImgArrange() {
		return ImageHelper.IMG_ORDER;
	}

}
