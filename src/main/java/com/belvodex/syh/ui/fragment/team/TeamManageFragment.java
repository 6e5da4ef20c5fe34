/*
 * Team management screen for one team, whose TeamDetailInfo arrives in the bundle: it shows an
 * upgrade row only to non-VIP teams and the team's current join rule. The join rule is kept per
 * team in shared preferences as saveCode, while selectCode holds the pending choice. A choice
 * comes back from the join dialog as TeamEvent 20 and is sent to the server only when it differs
 * from saveCode. Success saves it, and a failure or error code reverts the label and selection.
 * Other clicks open the edit, delete, upgrade or login screens.
 */
package com.belvodex.syh.ui.fragment.team;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.TeamDetailInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.ProjectReleaseActivity;
import com.belvodex.syh.ui.activity.TeamDynamicActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.dialog.JoinTeamDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;

import rx.Subscription;
import rx.functions.Action1;

public class TeamManageFragment extends BaseFragment
{
	@BindView(R.id.tv_title)
	TextView			tvTitle;

	@BindView(R.id.tv_team_join)
	TextView			tvTeamJoin;
	@BindView(R.id.tv_team_update)
	TextView			tvTeamUpdate;

	@BindView(R.id.tv_team_edit)
	TextView			tvTeamEdit;

	@BindView(R.id.tv_team_delete)
	TextView			tvTeamDelete;

	@BindView(R.id.layout_team_update)
	RelativeLayout		layoutTeamUpdate;

	@BindView(R.id.tv_version)
	TextView			tvVersion;

	@BindView(R.id.layout_team_join)
	RelativeLayout		layoutTeamJoin;

	@BindView(R.id.layout_version)
	RelativeLayout		layoutVersion;

	/**
	 * Never null after getIntentExtra. TeamEvent 8 replaces it, and later clicks use the
	 * replacement.
	 */
	private TeamDetailInfo	detailInfo;
	/**
	 * Last join rule confirmed by the server or stored locally, where 0 means none stored.
	 */
	private int				saveCode;
	/**
	 * Join rule currently shown and passed to the dialog, which may differ from saveCode while a
	 * request is pending.
	 */
	private int				selectCode;

	/**
	 * On success, stores selectCode under the team id and makes it the saved value. Both failure
	 * paths restore the saved rule.
	 */
	private RequestUtil.OnResponseListener lis = new RequestUtil.OnResponseListener()
												{

													@Override
													public void onResponse( RequestInfo info )
													{
														SharedPreferencesUtil.setSharedInt(
																detailInfo.getTeamId(),
																selectCode );
														saveCode = selectCode;
													}

													@Override
													public void onCodeResponse( RequestInfo info )
													{
														restoreJoinRule();
													}

													@Override
													public void onErrorResponse()
													{
														restoreJoinRule();
														HeliUtil.setToast( R.string.net_wrong );
													}
												};

	public static TeamManageFragment newInstance( TeamDetailInfo detailInfo )
	{
		TeamManageFragment fg = new TeamManageFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable( "team_detail", detailInfo );
		fg.setBundle( bundle );
		return fg;
	}

	@Override
	public void getIntentExtra()
	{
		detailInfo = (TeamDetailInfo) getBundle().getSerializable( "team_detail" );
		// A bare TeamDetailInfo is substituted so later getTeamId and isVip calls have an object
		// to work on.
		if( detailInfo == null )
			detailInfo = new TeamDetailInfo();
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		Subscription sub = RxBusHelper
				.getInstance()
				.toObserverable( Event.class )
				.subscribe( new Action1<Event>()
				{

					@Override
					public void call( Event event )
					{
						if( event instanceof TeamEvent )
						{
							TeamEvent tempEvent = (TeamEvent) event;

							switch( tempEvent.getEvent() )
							{
								// Replaces the held team details. The views set in initViews are
								// not redrawn from the new object.
								case 8:
									TeamDetailInfo detail = tempEvent.getInfo();
									detailInfo = detail;
									break;
								// The area code must be a numeric string, since Integer.parseInt
								// throws otherwise. The label is updated at once, before the
								// server answers.
								case 20:
									String name = tempEvent.getName();
									String code = tempEvent.getAreaCode();
									selectCode = Integer.parseInt( code );
									tvTeamJoin.setText( name );
									// only send the rule when it differs from the stored one
									if( selectCode != saveCode )
										updateJoinRule();
									break;
								default:
									break;
							}
						}
					}
				} );

		addSub( sub );
	}

	@Override
	protected void initViews()
	{
		tvTitle.setText( R.string.team_manage );

		if( detailInfo.isVip() )
			layoutTeamUpdate.setVisibility( View.GONE );
		else
			layoutTeamUpdate.setVisibility( View.VISIBLE );

		// Stored rule codes start at 1 and the labels at index 0. For example, saveCode 3 shows
		// text[2], and 0, meaning none stored, shows text[0].
		saveCode = SharedPreferencesUtil.getSharedInt( detailInfo.getTeamId(), 0 );
		selectCode = saveCode;

		String[] text = getResources().getStringArray( R.array.join_list_text );
		tvTeamJoin.setText( text[saveCode != 0 ? saveCode - 1 : 0] );
	}

	@OnClick( R.id.iv_back )
	void backClick()
	{
		back();
	}

	@OnClick( R.id.tv_team_edit )
	void teameditClick()
	{
		ArrayMap<String, Object> args = new ArrayMap<String, Object>();
		args.put( "release_type", 1 );
		args.put( "team_detail", detailInfo );
		startActivity( ProjectReleaseActivity.class, args );
	}

	/**
	 * Opens TeamDynamicActivity with type 4 and the team id parsed as an int. It does nothing when
	 * the id is null.
	 */
	@OnClick( R.id.tv_team_delete )
	void teamdeleteClick()
	{
		String teamId = detailInfo.getTeamId();

		if( teamId != null )
		{
			ArrayMap<String, Object> args = new ArrayMap<String, Object>();
			args.put( "type", 4 );
			args.put( "team", Integer.parseInt( teamId ) );
			startActivity( TeamDynamicActivity.class, args );
		}
	}

	/**
	 * The dialog receives the pending selectCode, not only the saved one.
	 */
	@OnClick( R.id.layout_team_join )
	void teamjoinClick()
	{
		startDialog( JoinTeamDialogFragment.newInstance( selectCode ) );
	}

	/**
	 * When the sign state is 2 it opens the upgrade web page for the user. Otherwise it opens
	 * login with login set to 3.
	 */
	@OnClick( R.id.layout_team_update )
	void teamupdateClick()
	{
		if( VariableUtil.getSign() == 2 )
		{
			ArrayMap<String, Object> args = new ArrayMap<String, Object>();
			args.put( "url",
					"http://m.teamapp.example/pay/vip" + String.valueOf( VariableUtil.getUser() ) );
			startActivity( WebCopartnerActivity.class, args );
		}
		else
		{
			ArrayMap<String, Object> args = new ArrayMap<String, Object>();
			args.put( "login", 3 );
			startActivity( LoginActivity.class, args );
		}
	}

	private void restoreJoinRule()
	{
		selectCode = saveCode;
		String[] text = getResources().getStringArray( R.array.join_list_text );
		tvTeamJoin.setText( text[saveCode != 0 ? saveCode - 1 : 0] );
	}

	/**
	 * Synchronized on the fragment. It sends the pending selectCode for the team, and lis decides
	 * whether it is kept.
	 */
	private synchronized void updateJoinRule()
	{
		progressShow( getFragmentTag() );
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put( "teamId", detailInfo.getTeamId() );
		map.put( "joinRule", String.valueOf( selectCode ) );
		RequestUtil.postRequest( this, "http://mobile.teamapp.example/app/team/updateJoinRule", map,
				getFragmentTag(), lis );
	}

	@Override
	public int getLayout()
	{
		return R.layout.fragment_team_manage;
	}
}
