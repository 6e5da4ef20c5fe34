/*
 * Shows a province list for registration, headed by one extra row whose role depends on type. With
 * type 0 that row is the mutual-area choice; with type 1 it shows the located city once the
 * location callback fills it in. A tap either posts a RegisterEvent with the chosen code and names
 * and closes the page, or opens RegisterCityFragment for that province. The list and adapter
 * belong to the fragment instance, so a rebuilt view reuses them, and location is started in
 * initViews and stopped in onStop.
 */
package com.belvodex.syh.ui.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.location.BDLocation;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.RegisterProvinceAdapter;
import com.belvodex.syh.entites.AreaInfo;
import com.belvodex.syh.event.RegisterEvent;
import com.belvodex.syh.helper.AreaHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.map.BDLocationManager;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：省份列表
 */


public class RegisterProvinceFragment extends BaseFragment {


    /**
     * 0：互助区域
     * 1：地域区域
     */
    private int type = 1;

    /**
     * Filled once per fragment instance; index 0 is always the extra leading row, which
     * ReceiveLocation edits in place.
     */
    private List<AreaInfo> listArea = new ArrayList<>();

    private RegisterProvinceAdapter mAdapter = null;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.list)
    ListView mListView;


    private String strLocationProvince = "";
    private String strLocationCity = "";

    private String strTag = "";
    /**
     * Set when initViews finds the list already filled, telling onStart to attach the kept adapter
     * to the new ListView.
     */
    private boolean isRefresh = false;

    public static RegisterProvinceFragment newInstance(String strTag,int type) {
        RegisterProvinceFragment mFragment = new RegisterProvinceFragment();
        Bundle b = new Bundle();
        b.putString("fragment_tag", strTag);
        b.putInt("from", type);
        mFragment.setBundle(b);
        return mFragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        strTag = b.getString("fragment_tag");
        type = b.getInt("from");
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.register_title_province);
        if (listArea.isEmpty()) {

            // The leading row uses item type 0 and code -1, so itemClick handles it separately
            // from the real areas.
            AreaInfo info = new AreaInfo();
            info.setType(0);
            info.setCode(-1);
            if (type==0){
                info.setName(getString(R.string.mutual_area));
            }else{
                info.setName(getString(R.string.area_progress));
            }

            listArea.add(info);

            listArea.addAll(AreaHelper.getInstance(getMActivity()).getArea(0));
            mAdapter = new RegisterProvinceAdapter(getMActivity(), listArea,type);
            mListView.setAdapter(mAdapter);
        } else {
            isRefresh = true;
        }

        // Location is requested only for type 1 and only while no usable city is held, so coming
        // back after a successful fix does not start it again.
        if (type==1 && (TextUtils.isEmpty(strLocationCity) || strLocationCity.equals(getMActivity().getString(R.string.area_fail)))) {
            BDLocationManager.getInstance(getMActivity()).start(new ReceiveLocation());
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @OnItemClick(R.id.list)
    void itemClick(int position) {
        // Dispatch follows the row's own type: 0 for the leading row, 1 posts the row directly, 2
        // opens the city list for that row.
        AreaInfo info = listArea.get(position);
        switch (info.getType()) {
            case 0:


                // With type 0 the leading row is posted like a direct pick, so the event carries
                // code -1 and the row's name as both city and province.
                if (type==0){
                    back();
                    RegisterEvent event = new RegisterEvent(2);
                    event.setCityCode(info.getCode());
                    event.setCityName(info.getName());
                    event.setProvinceName(info.getName());
                    RxBusHelper.getInstance().post(event);
                }else{
                    // With type 1 a tap does nothing until a city has been located; the code comes
                    // from the areacode preference and is left unset on the event when that
                    // preference is empty.
                    if (!TextUtils.isEmpty(strLocationCity)) {
                        back();
                        String code =SharedPreferencesUtil.getSharedString("areacode");
                        RegisterEvent event = new RegisterEvent(2);
                        if (!TextUtils.isEmpty(code)){
                            event.setCityCode(Integer.parseInt(code));
                        }
                        event.setCityName(strLocationCity);
                        event.setProvinceName(strLocationProvince);
                        RxBusHelper.getInstance().post(event);
                    }
                }


                break;
            case 1:
                back();
                RegisterEvent event = new RegisterEvent(2);
                event.setCityCode(info.getCode());
                event.setCityName(info.getName());
                event.setProvinceName(info.getName());
                RxBusHelper.getInstance().post(event);

                break;
            case 2:
                // The city page receives this fragment's tag along with the province name, code
                // and type.
                startFragment(RegisterCityFragment.newInstance(info.getName(), info.getCode(), getFragmentTag(),type));
                break;

            default:
                break;
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // Reattaches the kept adapter once after a view rebuild, then clears the flag.
        if (isRefresh) {
            mListView.setAdapter(mAdapter);
            isRefresh = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        BDLocationManager.getInstance(getMActivity()).stop();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_listview;
    }

    private class ReceiveLocation implements BDLocationManager.OnReceiveLocation {

        @Override
        public void onReceive(BDLocation location) {
            // The located city decides the leading row. If it is empty, the row shows the failure
            // text with code -1. Otherwise the row shows the city name, and AreaHelper is asked
            // for the code of this province and city under this fragment's tag.
            strLocationProvince = location.getProvince();
            strLocationCity = location.getCity();

            AreaInfo info = listArea.get(0);
            if (TextUtils.isEmpty(strLocationCity)) {
                info.setName(getMActivity().getString(R.string.area_fail));
                info.setCode(-1);
            } else {
                info.setName(strLocationCity);
                AreaHelper.getInstance(getMActivity()).getAreaCodeForName(strLocationProvince, strLocationCity, getFragmentTag());
            }
            // Only the adapter is refreshed, because the row object was changed in place.
            mAdapter.notifyDataSetChanged();
        }
    }
}
