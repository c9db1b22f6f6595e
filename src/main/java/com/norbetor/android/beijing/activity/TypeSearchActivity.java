/*
 * Lists map models and facilities drawn from MapActivity's shared scene info and search analyser,
 * and hands the one the user taps back to the calling activity. On start it shows whatever
 * getModels returns for each floor. After that, each pick in the category, facility or floor
 * spinner writes the type, mPosition or groupId field and reruns searchByType. That method sends a
 * model request for the three category codes and a facility request for any other code. Results
 * become ImageModel rows in mImageModels, which ResultAdapter draws and onItemClick reads back by
 * position. Tapping a row, or an OK result from the fuzzy search screen, ends the activity with
 * RESULT_OK and a Model under the "model" extra.
 */
package com.norbetor.android.beijing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norbetor.android.analysis.search.FMSearchResult;
import com.norbetor.android.analysis.search.facility.FMSearchFacilityByTypeRequest;
import com.norbetor.android.analysis.search.model.FMSearchModelByTypeRequest;
import com.norbetor.android.beijing.activity.base.BaseFragmentActivity;
import com.norbetor.android.beijing.entity.ImageModel;
import com.norbetor.android.beijing.entity.Model;
import com.norbetor.android.beijing.utils.ActivityUtils;
import com.norbetor.android.beijing.widget.SpinnerButton;
import com.norbetor.android.map.FMGroupInfo;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.qualavik.hitumediaapp.R;

import java.util.ArrayList;

public class TypeSearchActivity extends BaseFragmentActivity implements OnItemClickListener {

    private LayoutInflater mLayoutInflater;
    private SpinnerButton spinner_facilities;
    private SpinnerButton spinner_floors;
    private SpinnerButton spinner_types;
    private TypeAdapter mTypeAdapter;
    private FacilitityAdapter mFacilitityAdapter;
    private FloorAdapter mFloorAdapter;
    private ListView lv_search;
    /**
     * Backing list shared by ResultAdapter and onItemClick. notifyData refills it in place, so the
     * adapter keeps holding the same reference.
     */
    private ArrayList<ImageModel> mImageModels = new ArrayList<ImageModel>();
    private ResultAdapter mResultAdapter;
    /**
     * Index chosen in the floor spinner. It starts at 0, which the searches and ResultAdapter
     * treat as all floors rather than as the group at index 0.
     */
    private int mPosition;

    /**
     * Group id of the chosen floor. The searches read it only when mPosition is not 0.
     */
    private int groupId;

    /**
     * Current category code. isFacility on this value picks both the request kind in searchByType
     * and the coordinate lookup in onItemClick.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_search);
        mLayoutInflater = LayoutInflater.from(this);
        // Order matters here: initBody creates mTypeAdapter, which initFooter reads, and
        // initFooter creates mResultAdapter, which notifyData in searchAlls needs.
        initHeader();
        initBody();
        initFooter();
        searchAlls();
    }

    private ArrayList<ImageModel> searchAll() {
        ArrayList<ImageModel> list = new ArrayList<ImageModel>();
        // Depends on MapActivity's static group count, scene info and analyser being filled before
        // this screen opens. No type filter is applied at this stage, so every group's full
        // getModels result is merged in group order.
        for (int i = 0; i < MapActivity.mGroupSize; i++) {
            int groupId = MapActivity.mFMSceneInfo.getGroups().get(i).getGroupId();
            ArrayList<FMSearchResult> list2 = MapActivity.mSearchAnalyser.getModels(groupId);
            ArrayList<ImageModel> models = asList(list2, groupId);
            list.addAll(models);
        }
        return list;
    }

    /**
     * Each result must hold "type" as a Long, "name" as a String and "gid" as an Integer, or the
     * casts throw. The groupId passed in is stamped on every row so that the later coordinate and
     * floor-name lookups know which group the row belongs to.
     */
    private ArrayList<ImageModel> asList(ArrayList<FMSearchResult> list, int groupId) {
        ArrayList<ImageModel> arrays = new ArrayList<ImageModel>();
        for (FMSearchResult result : list) {
            Long type = (Long) result.get("type");
            ImageModel imageModel = new ImageModel();
            imageModel.type = type.intValue();
            imageModel.name = (String) result.get("name");
            imageModel.gid = (Integer) result.get("gid");
            imageModel.groupId = groupId;
            arrays.add(imageModel);
        }
        return arrays;
    }

    private ArrayList<ImageModel> searchModel() {
        ArrayList<ImageModel> array = new ArrayList<ImageModel>();
        // When mPosition is 0, every group is queried and the results are appended in group order.
        // Any other value queries only the stored groupId.
        if (mPosition == 0) {
            for (int i = 0; i < MapActivity.mGroupSize; i++) {
                int groupId = MapActivity.mFMSceneInfo.getGroups().get(i).getGroupId();
                FMSearchModelByTypeRequest request = new FMSearchModelByTypeRequest(groupId, this.type);
                ArrayList<FMSearchResult> list = MapActivity.mSearchAnalyser.executeFMSearchRequest(request);
                array.addAll(asList(list, groupId));
            }
            return array;
        }
        FMSearchModelByTypeRequest request = new FMSearchModelByTypeRequest(this.groupId, this.type);
        ArrayList<FMSearchResult> list = MapActivity.mSearchAnalyser.executeFMSearchRequest(request);
        array = asList(list, this.groupId);
        return array;
    }

    private ArrayList<ImageModel> searchFacility() {
        ArrayList<ImageModel> array = new ArrayList<ImageModel>();
        // Same all-floors versus one-floor split as searchModel, but it builds facility requests
        // instead.
        if (mPosition == 0) {
            for (int i = 0; i < MapActivity.mGroupSize; i++) {
                int groupId = MapActivity.mFMSceneInfo.getGroups().get(i).getGroupId();
                FMSearchFacilityByTypeRequest request = new FMSearchFacilityByTypeRequest(groupId, this.type);
                ArrayList<FMSearchResult> list = MapActivity.mSearchAnalyser.executeFMSearchRequest(request);
                array.addAll(asList(list, groupId));
            }
            return array;
        }
        FMSearchFacilityByTypeRequest request = new FMSearchFacilityByTypeRequest(this.groupId, this.type);
        ArrayList<FMSearchResult> list = MapActivity.mSearchAnalyser.executeFMSearchRequest(request);
        array = asList(list, this.groupId);
        return array;
    }

    void searchAlls() {
        ArrayList<ImageModel> models = searchAll();
        notifyData(models);
    }

    void searchByType() {
        ArrayList<ImageModel> models;
        // Codes from TypeAdapter go to searchModel; every other code, which means every
        // FacilitityAdapter code, goes to searchFacility.
        if (isFacility()) {
            models = searchFacility();
        } else {
            models = searchModel();
        }
        notifyData(models);
    }

    boolean isFacility() {
        // The three excluded codes are exactly TypeAdapter.types. For example, 170000 gives false,
        // while 170001 from the facility list gives true.
        return this.type != 170000 && this.type != 160000 && this.type != 130000;
    }

    private void notifyData(ArrayList<ImageModel> models) {
        // Clears and refills the list instead of replacing it, because ResultAdapter reads
        // mImageModels directly. mResultAdapter must already exist when this runs.
        mImageModels.clear();
        mImageModels.addAll(models);
        mResultAdapter.notifyDataSetChanged();
    }

    private void initHeader() {
        final ImageButton bt_search_back = (ImageButton) this.findViewById(R.id.bt_search_back);
        bt_search_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final ImageButton bt_map_search = (ImageButton) this.findViewById(R.id.bt_map_search);
        bt_map_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult does not check request code 1; it handles any OK result the
                // same way.
                ActivityUtils.switchToForResult(activity, FuzzySearchActivity.class, 1);
            }
        });
    }

    private void initBody() {

        spinner_facilities = (SpinnerButton) this.findViewById(R.id.spinner_facilities);
        spinner_floors = (SpinnerButton) this.findViewById(R.id.spinner_floors);
        spinner_types = (SpinnerButton) this.findViewById(R.id.spinner_types);

        mTypeAdapter = new TypeAdapter();
        spinner_types.setAdapter(mTypeAdapter);
        spinner_types.setOnItemClickListener(new TypeItemClickListener());

        mFacilitityAdapter = new FacilitityAdapter();
        spinner_facilities.setAdapter(mFacilitityAdapter);
        spinner_facilities.setOnItemClickListener(new FacilitiesItemClickListener());

        mFloorAdapter = new FloorAdapter(MapActivity.mGroupSize);
        spinner_floors.setAdapter(mFloorAdapter);
        spinner_floors.setOnItemClickListener(new FloorItemClickListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the fuzzy search's "model" extra straight through to this activity's caller. For
        // any other result code the screen stays open.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, MapActivity.class);
            intent.putExtra("model", data.getSerializableExtra("model"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void initFooter() {
        // Starting values are the first group as floor and types[2], the 170000 category, as type.
        // mPosition stays 0, so later spinner searches cover all floors until a floor is picked.
        groupId = MapActivity.mFMSceneInfo.getGroups().get(0).getGroupId();
        type = mTypeAdapter.types[2];
        lv_search = (ListView) findViewById(R.id.lv_search);
        mResultAdapter = new ResultAdapter();
        lv_search.setAdapter(mResultAdapter);
        lv_search.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        lv_search.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mImageModels directly. This lines up because ResultAdapter draws that
        // same list one row per entry, and the list view has no header rows added.
        ImageModel imageModel = mImageModels.get(position);
        FMMapCoord coord = null;

        // 有设施
        if (isFacility()) {
            // The lookup kind follows the current type, not the row. After the initial searchAlls,
            // type is 170000, so every row is resolved with getModelCoord.
            coord = MapActivity.mSearchAnalyser.getFacilityCoord(imageModel.groupId, imageModel.gid);
        } else {
            coord = MapActivity.mSearchAnalyser.getModelCoord(imageModel.groupId, imageModel.gid);
        }
        // Uses imageModel.type, the item's own type, rather than the current spinner selection,
        // which after searchAlls is only the starting type.
        Model model = new Model(imageModel.name, null, imageModel.type, coord.x, coord.y, imageModel.groupId);
        Intent intent = new Intent(activity, MapActivity.class);
        intent.putExtra("model", model);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    class FacilitiesItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // texts and types share indices with the adapter's rows, so position selects both the
            // label and the code.
            spinner_facilities.setText(mFacilitityAdapter.texts[position]);
            spinner_facilities.dismiss();
            type = mFacilitityAdapter.types[position]; // 全局变量
            searchByType();
        }

    }

    class TypeItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any code picked here is one isFacility rejects, so the rerun search uses model
            // requests.
            spinner_types.setText(mTypeAdapter.texts[position]);
            spinner_types.dismiss();
            type = mTypeAdapter.types[position]; // 全局变量
            searchByType();
        }

    }

    class FloorItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row 0 stands for all floors. groupId still receives group 0's id here, but the
            // searches ignore it while mPosition is 0.
            mPosition = position;
            groupId = MapActivity.mFMSceneInfo.getGroups().get(position).getGroupId();
            if (mPosition == 0) {
                spinner_floors.setText("全部");
            } else {
                spinner_floors.setText(MapActivity.mFMSceneInfo.getGroups().get(position).getGroupAlias());
            }
            spinner_floors.dismiss();
            searchByType();
        }

    }

    class FacilitityAdapter extends BaseAdapter {
        /**
         * images, texts and types are parallel arrays indexed by row. getCount uses images.length,
         * so all three must keep the same length and order.
         */
        private int[] images = { R.drawable.toilet_s, R.drawable.escalator_s, R.drawable.stairs_s,
                R.drawable.checkstand_s, R.drawable.information_desk_s, R.drawable.atm_s, R.drawable.ticket_office_s,
                R.drawable.inward_and_outward_s, R.drawable.parking_lot_s, R.drawable.other_s };
        public String[] texts = { "洗手间", "电梯", "楼梯", "收银台", "咨询处", "ATM机", "售票机", "出入口", "停车场", "其他" };
        public int[] types = { 10000, 17000, 170001, 140012, 140003, 150001, 140010, 11000, 12000, 140013 };

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns no item object; the click listeners read texts and types by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_types, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
            TextView textView = (TextView) convertView.findViewById(R.id.textview);
            imageView.setImageResource(images[position]);
            textView.setText(texts[position]);
            return convertView;
        }
    }

    class TypeAdapter extends BaseAdapter {
        private int[] images = { R.drawable.shopping_s, R.drawable.entertainment_s, R.drawable.food_s };
        public String[] texts = { "购物", "娱乐", "美食" };
        /**
         * These are the codes isFacility excludes, and types[2] also serves as the starting type
         * set in initFooter.
         */
        public int[] types = { 130000, 160000, 170000 };

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_types, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
            TextView textView = (TextView) convertView.findViewById(R.id.textview);
            imageView.setImageResource(images[position]);
            textView.setText(texts[position]);
            return convertView;
        }
    }

    class FloorAdapter extends BaseAdapter {

        /**
         * Row count equals MapActivity.mGroupSize. Row 0 is drawn as the all-floors entry in place
         * of group 0, and row n shows group n's name and alias.
         */
        private int mFloorSize;

        public FloorAdapter(int size) {
            this.mFloorSize = size;
        }

        @Override
        public int getCount() {
            return mFloorSize;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_floors, parent, false);
            }
            // In item_floors, the imageview id is a TextView that carries the group name over a
            // background drawable.
            TextView imageView = (TextView) convertView.findViewById(R.id.imageview);
            TextView textView = (TextView) convertView.findViewById(R.id.textview);
            if (position == 0){
                // Clears any group name left on a recycled row before the all-floors background is
                // applied.
                imageView.setText(null);
                imageView.setBackgroundResource(R.drawable.all_floor);
                textView.setText("全部");
            }
            else{
                imageView.setBackgroundResource(R.drawable.floor_s);
                imageView.setText(MapActivity.mFMSceneInfo.getGroups().get(position).getGroupName());
                textView.setText(MapActivity.mFMSceneInfo.getGroups().get(position).getGroupAlias());
            }
            return convertView;
        }

    }

    class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImageModels.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = mLayoutInflater.inflate(R.layout.item_search_result, parent, false);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
            TextView textName = (TextView) convertView.findViewById(R.id.txt_name);
            TextView textFloor = (TextView) convertView.findViewById(R.id.txt_floor);
            TextView textSign = (TextView) convertView.findViewById(R.id.txt_sign);
            ImageModel imageModel = mImageModels.get(position);
            imageView.setImageResource(getResourceFromType(imageModel.type));
            textName.setText(imageModel.name);
            // The name and sign fields both show the model's name.
            textSign.setText(imageModel.name);
            // In all-floors mode, rows come from many groups, so each row's floor name is found by
            // scanning for its groupId. If no group matches, the floor text is left as it was.
            if (mPosition == 0) {

                for (int i = 0; i < MapActivity.mFMSceneInfo.getGroups().size(); i++) {
                    FMGroupInfo groupInfo = MapActivity.mFMSceneInfo.getGroups().get(i);
                    if (groupInfo.getGroupId() == imageModel.groupId) {
                        textFloor.setText(groupInfo.getGroupName());
                        break;
                    }
                }
            } else {
                // Otherwise every row came from the chosen floor, so that floor's name is used
                // directly.
                textFloor.setText(MapActivity.mFMSceneInfo.getGroups().get(mPosition).getGroupName());
            }
            return convertView;
        }
    }

    // 根据类型返回图标资源
    private int getResourceFromType(int type) {
        // 获取类
        String value = String.valueOf(type);
        // Drops the last digit to get a broader code; for example, 170001 becomes 17000. The first
        // switch picks an icon from this broader code, and the second switch then overrides it for
        // exact codes.
        int types = Integer.parseInt(value.subSequence(0, value.length() - 1).toString());
        // Fallback icon, kept when neither switch matches. For example, 123456 trims to 12345,
        // which has no case, and 123456 itself has no exact case either.
        int resId = R.drawable.shopping_b;
        switch (types) {
        case 10000:
            resId = R.drawable.toilet_b;
            break;
        case 11000:
            resId = R.drawable.inward_and_outward_b;
            break;
        case 12000:
            resId = R.drawable.parking_lot_b;
            break;
        // For example, 160000 trims to 16000 and lands here first, then the exact case 160000
        // below replaces it with the entertainment icon.
        case 16000:
            resId = R.drawable.inward_and_outward_b;
            break;
        // For example, 170001 trims to 17000 and gets the escalator icon here, then the exact case
        // 170001 below switches it to the stairs icon.
        case 17000:
            resId = R.drawable.escalator_b;
            break;

        default:
            break;
        }
        // 寻找确定类型
        switch (type) {
            // Exact codes win over the prefix result because this switch runs second. Codes
            // without an exact case, such as 100005 trimmed to 10000, keep the icon from the first
            // switch.
            case 130000:
                resId = R.drawable.shopping_b;
                break;
            case 140003:
                resId = R.drawable.information_desk_b;
                break;
            case 140010:
                resId = R.drawable.ticket_office_b;
                break;
            case 140012:
                resId = R.drawable.checkstand_b;
                break;
            case 140013:
                resId = R.drawable.other_b;
                break;
            case 150001:
                resId = R.drawable.atm_b;
                break;
            case 160000:
                resId = R.drawable.entertainment_b;
                break;
            case 170000:
                resId = R.drawable.food_b;
                break;
            case 170001:
                resId = R.drawable.stairs_b;
                break;
            default:
                break;
        }
        return resId;
    }

}
