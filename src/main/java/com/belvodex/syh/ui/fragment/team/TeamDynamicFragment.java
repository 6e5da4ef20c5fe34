/*
 * Shows a team's feed of posts, loaded from the server ten at a time, with pull-to-refresh and
 * load-more, and reacts to app-wide bus events that praise, comment on, share, open, enlarge or
 * link from a post. onCreate subscribes to the bus and sets isCreate. initViews then builds the
 * adapter once and requests page 1. lisTeam merges each response into listDynamic. Users who are
 * not members (inTeam false) get a join dialog, which can ask the server for join permission. The
 * isRefresh and isReturn flags, set by events, make onStart reload the list and make leaving the
 * screen post TeamEvent(8).
 */
package com.belvodex.syh.ui.fragment.team;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.DynamicAdapter;
import com.belvodex.syh.entites.DynamicInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.event.DynamicEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.event.TeamPermissionEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.ProjectReleaseActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.fragment.mutual.ReleaseStateFragment;
import com.belvodex.syh.ui.window.ImageShowWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class TeamDynamicFragment extends BaseFragment
{
	@BindView(R.id.tv_title)
	TextView						tvTitle;

	@BindView(R.id.iv_right)
	ImageView						ivRight;

	@BindView(R.id.layout_refresh)
	SwipeRefreshLayout				layoutRefresh;

	@BindView(R.id.lv_near)
	LoadMoreListView				lvDynamic;

	/**
	 * One-based page number sent with each list request. It is reset to 1 for a fresh load and
	 * advanced by load-more, and lisTeam uses page == 1 to choose between replacing and appending.
	 */
	private int						page			= 1;

	private DynamicAdapter			mAdapter		= null;
	/**
	 * Backing list for the adapter. It is always changed in place and followed by mAdapter.update,
	 * so reassigning it would leave the adapter on the old list.
	 */
	List<DynamicInfo>				listDynamic		= new ArrayList<>();

	private int						teamId;
	/**
	 * Id of the post last praised or shared. The event handler sets it just before calling
	 * dynamicPraise or dynamicShare, which read it, so it must be assigned first.
	 */
	private String					dynamicId;
	/**
	 * Gates praise, detail, share, refresh, load-more and release. When it is false, those actions
	 * show teamInDialog instead.
	 */
	private boolean					inTeam;
	/**
	 * When 1, the join dialog's apply button shows a denial notice instead of asking the server
	 * for permission.
	 */
	private int						denied;
	private int						selPosition;

	/**
	 * Set in onCreate and cleared by the first initViews call, so the view setup and first load
	 * run only once after each onCreate.
	 */
	private boolean					isCreate;
	/**
	 * Set by TeamEvent 10 or DynamicEvent 7 and consumed by onStart to reload page 1.
	 */
	private boolean					isRefresh;
	/**
	 * Once set it is never cleared, so every later back press posts TeamEvent(8).
	 */
	private boolean					isReturn;

	/**
	 * Parses "dataList" from the response into posts. Page 1 replaces the list and any later page
	 * appends to it. For example, page 1 with 10 posts keeps load-more on, and a page 2 with 4
	 * posts appends them and turns load-more off.
	 */
	private RequestUtil.OnResponseListener lisTeam = new RequestUtil.OnResponseListener()
													{

														@Override
														public void onResponse( RequestInfo info )
														{
															TypeToken<List<DynamicInfo>> token = new TypeToken<List<DynamicInfo>>()
															{};
															List<DynamicInfo> list = info
																	.fromJson(
																			info.getJson(),
																			"dataList",
																			token );
															// A missing list counts as an empty page, so on page
															// 1 the list is cleared and load-more is disabled.
															if( list == null )
																list = new ArrayList<DynamicInfo>();
															// a page shorter than the page size means nothing more to load
															if( list.size() < 10 )
																lvDynamic.setCanLoadMore( false );
															else
																lvDynamic.setCanLoadMore( true );
															// Only the first page stops the refresh spinner and
															// clears old rows.
															if( page == 1 )
															{
																layoutRefresh
																		.setRefreshing( false );
																listDynamic.clear();
															}

															listDynamic.addAll( list );
															mAdapter.update( true );
														}

														// A non-success code stops the spinner and load-more
														// but leaves the current rows untouched.
														@Override
														public void
																onCodeResponse(
																		RequestInfo info )
														{
															layoutRefresh
																	.setRefreshing( false );
															if( lvDynamic
																	.getCanLoadMore() )
																lvDynamic
																		.setCanLoadMore( false );
														}

														@Override
														public void onErrorResponse()
														{
															layoutRefresh
																	.setRefreshing( false );
															if( lvDynamic
																	.getCanLoadMore() )
																lvDynamic
																		.setCanLoadMore( false );
															HeliUtil.setToast( R.string.net_wrong );
														}
													};

	/**
	 * The praise result is not used. The praise count was already raised locally before the
	 * request and is not undone on failure.
	 */
	private RequestUtil.OnResponseListener lisPraise = new RequestUtil.OnResponseListener()
														{

															@Override
															public void onResponse(
																	RequestInfo info )
															{}

															@Override
															public void
																	onCodeResponse(
																			RequestInfo info )
															{
																info.setCode( "" );
															}

															@Override
															public void onErrorResponse()
															{}
														};

	/**
	 * Like lisPraise, the share count was raised locally before this request and its outcome does
	 * not change the list.
	 */
	private RequestUtil.OnResponseListener lisShare = new RequestUtil.OnResponseListener()
													{

														@Override
														public void onResponse( RequestInfo info )
														{}

														@Override
														public void
																onCodeResponse(
																		RequestInfo info )
														{
															info.setCode( "" );
														}

														@Override
														public void onErrorResponse()
														{}
													};

	/**
	 * Stores the arguments under the keys that getIntentExtra reads back, so the two must use the
	 * same keys.
	 */
	public static TeamDynamicFragment newInstance( int teamid, boolean inteam, int denied )
	{
		TeamDynamicFragment fg = new TeamDynamicFragment();
		Bundle bundle = new Bundle();
		bundle.putInt( "team", teamid );
		bundle.putBoolean( "team_in", inteam );
		bundle.putInt( "denied", denied );
		fg.setBundle( bundle );
		return fg;
	}

	/**
	 * Missing keys give 0 for teamId and denied and false for inTeam, following Bundle's defaults.
	 */
	@Override
	public void getIntentExtra()
	{
		Bundle bundle = getBundle();
		teamId = bundle.getInt( "team" );
		inTeam = bundle.getBoolean( "team_in" );
		denied = bundle.getInt( "denied" );
	}

	/**
	 * Subscribes to every Event on the bus and branches on its subclass. Events that carry a tag
	 * are acted on only when it equals this fragment's tag, so other screens sharing the bus are
	 * not affected.
	 */
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		isCreate = true;
		Subscription sub = RxBusHelper
				.getInstance()
				.toObserverable( Event.class )
				.subscribe( new Action1<Event>()
				{

					@Override
					public void call( Event event )
					{
						if( event instanceof TeamPermissionEvent )
						{
							TeamPermissionEvent tempEvent = (TeamPermissionEvent) event;

							switch( tempEvent.getEvent() )
							{
								// Opens the payment web page, with the current user id appended to
								// the address.
								case 1:
									ArrayMap<String, Object> args = new ArrayMap<String, Object>();
									args.put( "url",
											"http://m.teamapp.example/pay/vip" + String.valueOf( VariableUtil.getUser() ) );
									startActivity( WebCopartnerActivity.class, args );
									break;
								default:
									break;
							}
						}
						else if( event instanceof ShareEvent )
						{
							ShareEvent tempEvent = (ShareEvent) event;

							switch( tempEvent.getEvent() )
							{
								// Share types 3 and 5 find the post by id and raise only the first
								// match's share count, then report the share with its channel when
								// the network is available.
								case 3:
								case 5:
									String tag = tempEvent.getTag();
									if( getFragmentTag().equals( tag ) )
									{
										dynamicId = tempEvent.getId();

										for( DynamicInfo dyInfo : listDynamic )
										{
											if( dyInfo.getId().equals( dynamicId ) )
											{
												dyInfo.setShareNum( dyInfo.getShareNum() + 1 );
												mAdapter.update( false );
												break;
											}
										}

										if( getNet() )
										{
											dynamicShare( tempEvent.getChannel() );
										}
									}
									break;

								default:
									break;
							}
						}
						else if( event instanceof TeamEvent )
						{
							TeamEvent teamEvent = (TeamEvent) event;

							switch( teamEvent.getEvent() )
							{
								// Marks the list for reload on the next onStart, flags the back
								// notification, and opens sharing when the event carries share
								// data.
								case 10:
									isRefresh = true;
									isReturn = true;
									ShareInfo shareInfo = teamEvent.getShare();
									if( shareInfo != null )
									{
										ShareHelper help = new ShareHelper( getMActivity() );
										help.releaseShare1( teamEvent.getChannel(), shareInfo,
												getFragmentTag() );
									}
									break;

								default:
									break;
							}
						}
						else if( event instanceof DynamicEvent )
						{
							DynamicEvent dyEvent = (DynamicEvent) event;

							switch( dyEvent.getEvent() )
							{
								// Praise by list position. The position indexes listDynamic
								// directly, so it must match the current rows. The row is marked
								// praised and counted before the request is sent.
								case 1:
									String tag = dyEvent.getTag();
									if( tag.equals( getFragmentTag() ) )
									{
										if( inTeam )
										{
											dynamicId = dyEvent.getId();
											selPosition = dyEvent.getPosition();
											DynamicInfo dyInfo = listDynamic.get( selPosition );

											dyInfo.setIsPraised( 1 );
											dyInfo.setPraiseNum( dyInfo.getPraiseNum() + 1 );
											mAdapter.update( false );
											if( getNet() )
											{
												dynamicPraise();
											}
										}
										else
											teamInDialog();
									}
									break;
								// Not tag-filtered, so any instance whose list holds the post
								// raises its comment count.
								case 9:
									dynamicId = dyEvent.getId();

									for( DynamicInfo dyInfo : listDynamic )
									{
										if( dyInfo.getId().equals( dynamicId ) )
										{
											dyInfo.setCommentNum( dyInfo.getCommentNum() + 1 );
											mAdapter.update( false );
											break;
										}
									}
									break;
								// Members open the post's detail screen, which is given this
								// fragment's tag.
								case 2:
								case 5:
									tag = dyEvent.getTag();
									if( tag.equals( getFragmentTag() ) )
									{
										if( inTeam )
										{
											String id = dyEvent.getId();
											startFragment( DynamicDetailFragment.newInstance(
													0, id,
													getFragmentTag() ) );
										}
										else
											teamInDialog();
									}
									break;
								// Builds share data from the post at the given position and hands
								// it to ShareHelper. Share counting and the server report happen
								// in the ShareEvent branch.
								case 3:
									tag = dyEvent.getTag();
									if( tag.equals( getFragmentTag() ) )
									{
										if( inTeam )
										{
											selPosition = dyEvent.getPosition();
											DynamicInfo dyInfo = listDynamic.get( selPosition );
											ShareInfo shareInfo = new ShareInfo();
											shareInfo.setImgUrl( dyInfo.getShareImageUrl() );
											shareInfo.setTitle( dyInfo.getShareTitle() );
											shareInfo.setContent( dyInfo.getShareContent() );
											shareInfo.setId( dyInfo.getId() );
											shareInfo.setShareUrl( dyInfo.getShareUrl() );
											ShareHelper help = new ShareHelper( getMActivity() );
											help.dynamicShare( shareInfo, getFragmentTag(), 0 );
										}
										else
											teamInDialog();
									}
									break;
								// Shows the post's images from the given index, anchored to the
								// refresh layout. There is no membership check.
								case 4:
									tag = dyEvent.getTag();
									if( tag.equals( getFragmentTag() ) )
									{
										int index = dyEvent.getIndex();
										List<String> list = dyEvent.getListImg();
										ImageShowWindow window = new ImageShowWindow(
												getMActivity() );
										window.showWindow( layoutRefresh, list, index );
									}
									break;
								// Untagged: any instance marks itself for reload and back
								// notification.
								case 7:
									isRefresh = true;
									isReturn = true;
									break;
								// Opens the poster's profile by list position. There is no
								// membership check.
								case 10:
									tag = dyEvent.getTag();
									if( tag.equals( getFragmentTag() ) )
									{
										selPosition = dyEvent.getPosition();
										int userId = listDynamic.get( selPosition ).getUserId();
										ArrayMap<String, Object> args = new ArrayMap<String, Object>();
										args.put( "user", userId );
										// own page for the current user, other user's page otherwise
										if( userId == VariableUtil.getUser() )
											args.put( "page", 4 );
										else
											args.put( "page", 3 );
										startActivity( PageActivity.class, args );
									}
									break;
								// Praise by post id instead of position. Unlike case 1 it has no
								// membership check, and it updates only the first matching row.
								case 6:
									tag = dyEvent.getTag();
									if( tag.equals( getFragmentTag() ) )
									{
										dynamicId = dyEvent.getId();
										for( DynamicInfo dyInfo : listDynamic )
										{
											if( dyInfo.getId().equals( dynamicId ) )
											{
												dyInfo.setIsPraised( 1 );
												dyInfo.setPraiseNum(
														dyInfo.getPraiseNum() + 1 );
												mAdapter.update( false );
												break;
											}
										}
										if( getNet() )
										{
											dynamicPraise();
										}
									}
									break;
								default:
									break;
							}

						}

					}
				} );

		addSub( sub );
	}

	/**
	 * Runs only on the first call after onCreate. Without a network the first load is skipped and
	 * the list stays empty until the user refreshes.
	 */
	@Override
	protected void initViews()
	{
		if( isCreate )
		{
			isCreate = false;

			tvTitle.setText( R.string.project_dynamic );
			ivRight.setImageResource( R.drawable.release );

			layoutRefresh.setColorSchemeResources( R.color.refresh_color1, R.color.refresh_color2,
					R.color.refresh_color3, R.color.refresh_color4 );

			mAdapter = new DynamicAdapter( getMActivity(), listDynamic, getFragmentTag() );
			lvDynamic.setAdapter( mAdapter );

			if( getNet() )
			{
				page = 1;
				getDynamic();
			}

			layoutRefresh.setOnRefreshListener( new refreshListener() );
			lvDynamic.setOnLoadMoreListener( new loadListener() );
		}
	}

	/**
	 * Pull-to-refresh reloads page 1 for members. It only stops the spinner when there is no
	 * network, and shows the join dialog to non-members.
	 */
	private class refreshListener implements SwipeRefreshLayout.OnRefreshListener
	{
		@Override
		public void onRefresh()
		{
			if( inTeam )
			{
				if( getNet() )
				{
					page = 1;
					getDynamic();
				}
				else
					layoutRefresh.setRefreshing( false );
			}
			else
			{
				layoutRefresh.setRefreshing( false );
				teamInDialog();
			}
		}
	}

	/**
	 * Advances page before requesting it. For example, after a full page 1, reaching the end asks
	 * for page 2. With no network, or for non-members, load-more is turned off instead.
	 */
	private class loadListener implements LoadMoreListView.OnLoadMoreListener
	{
		@Override
		public void onLoadMore()
		{
			if( inTeam )
			{
				if( getNet() )
				{
					page++;
					getDynamic();
				}
				else
					lvDynamic.setCanLoadMore( false );
			}
			else
			{
				lvDynamic.setCanLoadMore( false );
				teamInDialog();
			}
		}
	}

	/**
	 * System back posts TeamEvent(8) when isReturn is set, then defers to the base handling.
	 * backClick follows the same rule for the toolbar button.
	 */
	@Override
	public boolean onBack()
	{
		if( isReturn )
		{
			TeamEvent tempEvent = new TeamEvent( 8 );
			RxBusHelper.getInstance().post( tempEvent );
		}
		return super.onBack();
	}

	@OnClick( R.id.iv_back )
	void backClick()
	{
		if( isReturn )
		{
			TeamEvent event = new TeamEvent( 8 );
			RxBusHelper.getInstance().post( event );
		}
		back();
	}

	/**
	 * Members open the release screen with release_type 3 and this team's id.
	 */
	@OnClick( R.id.iv_right )
	void releaseClick()
	{
		if( inTeam )
		{
			ArrayMap<String, Object> args = new ArrayMap<String, Object>();
			args.put( "release_type", 3 );
			args.put( "team", teamId );
			startActivity( ProjectReleaseActivity.class, args );
		}
		else
			teamInDialog();
	}

	/**
	 * The flag is cleared before the network check, so a reload skipped for lack of network is not
	 * retried on a later start.
	 */
	@Override
	public void onStart()
	{
		super.onStart();

		if( isRefresh )
		{
			isRefresh = false;

			if( getNet() )
			{
				page = 1;
				getDynamic();
			}
		}

	}

	/**
	 * Requests one page for the team. The count of 10 must stay equal to the threshold in lisTeam,
	 * which treats a shorter page as the last one.
	 */
	private void getDynamic()
	{
		progressShow( getFragmentTag() );
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put( "teamId", String.valueOf( teamId ) );
		map.put( "page", String.valueOf( page ) );
		map.put( "count", String.valueOf( 10 ) );
		RequestUtil.postRequest( this, "http://mobile.teamapp.example/app/team/moments", map, getFragmentTag(),
				lisTeam );
	}

	/**
	 * Sends the praise for whatever post dynamicId holds at call time.
	 */
	private void dynamicPraise()
	{
		ArrayMap<String, String> maps = new ArrayMap<String, String>();
		maps.put( "teamProjectId", dynamicId );
		RequestUtil.postRequest( this, "http://mobile.teamapp.example/app/team/praiseProjectSuccess", maps, getFragmentTag(),
				lisPraise );
	}

	/**
	 * Reports a share of the post in dynamicId with the channel taken from the ShareEvent.
	 */
	private void dynamicShare( int shareChannel )
	{
		ArrayMap<String, String> maps = new ArrayMap<String, String>();
		maps.put( "teamProjectId", dynamicId );
		maps.put( "shareChannel", String.valueOf( shareChannel ) );
		RequestUtil.postRequest( this, "http://mobile.teamapp.example/app/team/shareProjectSuccess", maps, getFragmentTag(),
				lisShare );
	}

	/**
	 * After a successful permission check, opens ReleaseStateFragment with 2 and the team id. A
	 * non-success code does nothing.
	 */
	private RequestUtil.OnResponseListener lisper = new RequestUtil.OnResponseListener()
													{

														@Override
														public void onResponse( RequestInfo info )
														{
															startFragment( ReleaseStateFragment
																	.newInstance(
																			2,
																			teamId ) );
														}

														@Override
														public void
																onCodeResponse(
																		RequestInfo info )
														{}

														@Override
														public void onErrorResponse()
														{
															HeliUtil.setToast( R.string.net_wrong );
														}
													};

	private void teamPermission()
	{
		progressShow( getFragmentTag() );
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put( "teamId", String.valueOf( teamId ) );
		RequestUtil.postRequest( this, "http://mobile.teamapp.example/app/team/checkJoinTeamPermission", map,
				getFragmentTag(), lisper );
	}

	/**
	 * Builds a two-button join prompt. The right button shows a denial notice when denied is 1,
	 * and otherwise runs teamPermission if the network is available. The other button does
	 * nothing.
	 */
	private void teamInDialog()
	{
		BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
				.setContent( R.string.team_in_title ).setRight( R.string.team_apply_in )
				.setCallBack( new BaseTwoDialogFragment.CallBack()
				{

					@Override
					public void onClick( BaseTwoDialogFragment.ButtonType button )
					{
						if( button == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT )
						{
							if( denied == 1 )
							{
								BaseOneDialogFragment deniedDialog = BaseOneDialogFragment
										.getInstance().setContent( R.string.team_in_denied );
								startDialog( deniedDialog );
							}
							else if( getNet() )
								teamPermission();
						}
					}
				} );
		startDialog( dialog );
	}

	@Override
	public int getLayout()
	{
		return R.layout.fragment_team_dynamic;
	}
}
