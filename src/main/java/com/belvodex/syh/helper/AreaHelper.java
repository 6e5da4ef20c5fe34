/*
 * Fills the local area database from a bundled JSON asset, answers area lookups through DBHelper,
 * and resolves a province and city name to a city code through a network request. addArea seeds
 * the table once, on a background thread, when DBHelper reports it empty. The lookup methods then
 * read from that table. getAreaCodeForName gives no return value: its answer arrives in
 * lisAreaCode, which posts an AreaEvent and stores the code in shared preferences. Every instance
 * shares one static Context.
 */
package com.belvodex.syh.helper;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.AreaInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.AreaEvent;
import com.belvodex.syh.http.GsonUtil;
import com.belvodex.syh.http.NetUtil;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class AreaHelper {
    /**
     * Static and overwritten by each constructor call, including direct use of the public
     * constructor, so every instance uses the last Context given.
     */
    private static Context ctx = null;
    private static AreaHelper areaHelper = null;
    private String json = "";

    public AreaHelper(Context ctx) {
        AreaHelper.ctx = ctx;
    }

    /**
     * Lazy double-checked singleton: only the first caller's Context reaches the constructor
     * through this path, and later arguments are ignored.
     */
    public static AreaHelper getInstance(Context ctx) {
        if (areaHelper == null) {
            synchronized (AreaHelper.class) {
                if (areaHelper == null) {
                    areaHelper = new AreaHelper(ctx);
                }
            }
        }
        return areaHelper;
    }

    /**
     * The emptiness check runs on the caller's thread, but the asset read, parse and insert run on
     * a new thread. Lookups made right after this returns may still find no rows. When the table
     * already has data, nothing happens.
     */
    public void addArea() {
        boolean area = DBHelper.getInstance().areaNull();
        if (area) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Kept in the instance field json; it is null if the asset could not be read.
                    json = getFromAssets();
                    TypeToken<List<AreaInfo>> token = new TypeToken<List<AreaInfo>>() {
                    };
                    List<AreaInfo> area = GsonUtil.fromJson(json,
                            token);
                    DBHelper.getInstance().insertArea(area);
                }
            }).start();
        }
    }

    /**
     * Reads the whole area.json asset and concatenates its lines with no separator, dropping the
     * line breaks that JSON treats only as whitespace between tokens. Returns null if opening or
     * reading throws. The reader is closed in both outcomes.
     */
    private String getFromAssets() {
        String str = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(ctx.getAssets().open("area.json"));
            bufReader = new BufferedReader(inputReader);
            String line;
            while((line = bufReader.readLine()) !=null){
                str += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return str;
    }

    /**
     * Children of the given parent code, read directly from DBHelper.
     */
    public List<AreaInfo> getArea(int parentcode) {
        List<AreaInfo> area = DBHelper.getInstance().getArea(parentcode);
        return area;
    }

    public AreaInfo getAreaForCode(int areacode) {
        AreaInfo province = DBHelper.getInstance().getAreaForCode(areacode);
        return province;
    }

    /**
     * Code 0 is answered from the mutual_area string resource with no database query; any other
     * code is looked up in DBHelper.
     */
    public String getAreaNameForCode(int areacode) {
        if (areacode == 0) {
            return ctx.getResources().getString(R.string.mutual_area);
        }
        String city = DBHelper.getInstance().getAreaNameForCode(areacode);
        return city;
    }

    public AreaInfo getAreaForCityCode(int areacode) {
        AreaInfo province = DBHelper.getInstance().getProForCityCode(areacode);
        return province;
    }

    /**
     * 0 maps to 0 without touching the database, matching the special case in getAreaNameForCode.
     */
    public int getProCodeForCityCode(int areacode) {
        if (areacode == 0) {
            return 0;
        }
        int province = DBHelper.getInstance().getProCodeForCityCode(areacode);
        return province;
    }

    /**
     * Does nothing when there is no network. Otherwise it posts the province and city names, and
     * the result arrives later in lisAreaCode; tag is passed through to RequestUtil with the
     * request.
     */
    public void getAreaCodeForName(String province, String city, String tag) {
        if (NetUtil.isNetworkConnected(ctx)) {
            ArrayMap<String, String> params = new ArrayMap<String, String>();
            params.put("provinceName", province);
            params.put("cityName", city);
            RequestUtil.postRequest(ctx, "http://mobile.example/app/common/getAreaCodeByCityName", params, tag,
                    lisAreaCode);
        }
    }

    private RequestUtil.OnResponseListener lisAreaCode = new RequestUtil.OnResponseListener() {

        @Override
        public void onCodeResponse(RequestInfo info) {
            info.setCode("");
        }

        @Override
        public void onResponse(RequestInfo info) {
            // Reads cityAreaCode from the response JSON as an Integer. The value is then published
            // as an AreaEvent of type 1 and persisted under the key areacode as text, so 110100 is
            // stored as "110100".
            int areacode = info.fromJson(info.getJson(), "cityAreaCode", Integer.class);
            AreaEvent event = new AreaEvent(1);
            event.setCode(areacode);
            RxBusHelper.getInstance().post(event);
            SharedPreferencesUtil.setSharedString("areacode", String.valueOf(areacode));
        }

        @Override
        public void onErrorResponse() {

        }
    };
}
