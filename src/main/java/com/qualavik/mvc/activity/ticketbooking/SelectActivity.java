/*
 * Screen that lets the user pick a school from a list and hands the choice to registered
 * listeners. On start it loads a school list from the app's assets into a second list, then reads
 * the caller's type and JSON extras. For the by-province type it parses that JSON into the first
 * list. Typing in the search box scrolls the first list to a school whose pinyin matches the typed
 * text character by character. Tapping a row in either list sends the school as an EventSelSchool
 * event and closes the screen.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.bookticket.UniversityModel;
import com.qualavik.until.PinyinUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.api.ErrorCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择学校
 */
public class SelectActivity extends BaseActivity{

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.et_search)
    EditText etSearch;

    @Bind(R.id.list_all)
    ListView listAll;

    /**
     * Extra keys shared by creatIntent, which writes them, and init, which reads them back.
     */
    private static final String RESULT = "RESULT";
    private static final String TYPE = "TYPE";

    /**
     * Values for type. Each MyAdapter checks its own copy to pick its data source, and
     * TYPE_ALL_CITYS only changes the title because the adapter has no data for it.
     */
    public static final int TYPE_SCHOOL_NAMES_BY_PRO = 11;
    public static final int TYPE_ALL_CITYS = 12;
    public static final int TYPE_SCHOOL_NAMES_BY_PRO_ALL = 13;//全部学校

    /**
     * universityModel holds the caller's JSON and backs listView; allUniversityModel holds the
     * asset file and backs listAll.
     */
    UniversityModel universityModel;
    UniversityModel allUniversityModel;
    Gson gson;
    String result;
    int type;

    MyAdapter myAdapter;
    MyAdapter myAdapter2;//全部学校

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        // Views must be bound before init, which sets the title and adapters on them. init also
        // fills universityModel, which the search watcher added in initEvents reads later.
        ButterKnife.bind(this);
        init();
        initView();
        initData();
        initEvents();
    }


    private void init() {
        // gson is created first because initAllUniversity, called next, parses with it.
        gson = new Gson();

        initAllUniversity();
        Intent intent = getIntent();
        // A missing TYPE extra gives 0, which matches no branch: the title stays as the layout set
        // it and myAdapter reports no rows.
        type = intent.getIntExtra(TYPE, 0);
        result = intent.getStringExtra(RESULT);
        myAdapter = new MyAdapter(type);
        if (type == TYPE_SCHOOL_NAMES_BY_PRO) {
            universityModel = gson.fromJson(result, UniversityModel.class);
            myTitle.setText(R.string.sel_university_title);
            Timber.i("------universityModel------->" + universityModel.getData().getDatas().size() + "--------type------->" + type);
        } else if (type == TYPE_ALL_CITYS) {
            myTitle.setText(R.string.sel_bus_interval);
        }
        listView.setAdapter(myAdapter);
    }


    /**
     * 从assets读取全部学校
     */
    private void initAllUniversity() {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            // Lines are joined with no separator, so the text handed to Gson has its line breaks
            // removed.
            inputReader = new InputStreamReader(getResources().getAssets().open("university.txt"));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuffer sb = new StringBuffer();
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
            Timber.i("-------allUniversityModel---------->" + sb.toString());
            allUniversityModel = gson.fromJson(sb.toString(), UniversityModel.class);
            Timber.i("-------allUniversityModel.getData().getDatas().size()---------->" + allUniversityModel.getData().getDatas().size());
            myAdapter2 = new MyAdapter(TYPE_SCHOOL_NAMES_BY_PRO_ALL);
            listAll.setAdapter(myAdapter2);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both readers are closed, the buffered one first, and errors while closing are
            // ignored.
            try {
                if (bufReader != null) {
                    bufReader.close();
                }
                if (inputReader != null) {
                    inputReader.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private void initView() {
        // A picked school goes back to the passenger screen as "code_name".
        AdapterView.OnItemClickListener pick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's getItem, which yields a DatasBean for
                // both school types, so one listener serves both lists.
                UniversityModel.DataBean.DatasBean school = (UniversityModel.DataBean.DatasBean) parent.getItemAtPosition(position);
                EventCenter.getInstance().notifyAll(EventSelSchool.class, ErrorCode.SUCCESS, school.getCode() + "_" + school.getChineseName());
                // Closing right after notifying returns the user to the previous screen.
                finish();
            }
        };
        listView.setOnItemClickListener(pick);
        listAll.setOnItemClickListener(pick);
    }

    /**
     * Listeners get the result code and the picked school as "code_name".
     */
    public interface EventSelSchool extends Event {
        void selSchoolResult(ErrorCode code, String result);
    }

    private void initData() {

    }


    private void initEvents() {

        //搜索编辑框
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty box leaves the list where it is.
                if (s.length() > 0) {

                    // 按拼音逐字筛选，列表定位到匹配的学校
                    String passwd = s.toString();
                    // The query is turned into lowercase pinyin so it can be compared character by
                    // character with school names.
                    String passwd_SimplePin = PinyinUtils.getPingYin(passwd).toLowerCase();
                    // Holds candidate positions in the school list as strings, in ascending order
                    // after the first pass.
                    List<String> list_first = new ArrayList<String>();//第一次筛选后

                    String filed_SimplePin = "";
                    char filchar;
                    int lastIndex = -1;//记录上一次符合要求的index
                    String countryName = "";

                    List<UniversityModel.DataBean.DatasBean> datasBeanList = universityModel.getData().getDatas();
                    // Each step i narrows the candidates by the i-th pinyin character. Example:
                    // the query pinyin is "ab" and the first pass keeps [2, 5, 9]; at i = 1 the
                    // walk goes 9, 5, 2. If only school 5 lacks 'b' at position 1, it is removed
                    // and lastIndex ends at 2, the last match seen going backward.
                    for (int i = 0; i < passwd_SimplePin.length(); i++) {
                        if (i == 0) {


                            // The first pass compares the first letter of each school's stored
                            // simple pinyin, not the pinyin of its name.
                            for (int j = 0; j < datasBeanList.size(); j++) {
                                filed_SimplePin = datasBeanList.get(j).getSimplePin();
                                filchar = filed_SimplePin.toLowerCase().charAt(0);
                                if (filchar == passwd_SimplePin.charAt(0)) {
                                    list_first.add("" + j);
                                }
                            }
                            // When no school starts with that letter, lastIndex stays -1 and
                            // nothing scrolls.
                            if (list_first.size() == 0) {
                                break;
                            }

                        } else {
                            if (list_first.size() == 0) {
                                break;
                            }
                            // lastIndex falls back to the earliest candidate left from the
                            // previous pass. If this pass removes them all, that is where the list
                            // scrolls.
                            lastIndex = Integer.parseInt(list_first.get(0));
                            for (int j = 0; j < list_first.size(); j++) {
                                // Walks the candidates from the end so removals do not shift the
                                // ones still to visit; the j-- after a removal keeps thisIndex
                                // stepping down by one.
                                int thisIndex = list_first.size() - 1 - j;
                                countryName = datasBeanList.get(Integer.parseInt(list_first.get(thisIndex))).getChineseName();
                                filed_SimplePin = PinyinUtils.getPingYin(countryName);
                                // Names whose pinyin is shorter than the query cannot match at
                                // this position and are dropped.
                                if (i < filed_SimplePin.length()) {
                                    filchar = filed_SimplePin.toLowerCase().charAt(i);
                                    if (filchar == passwd_SimplePin.charAt(i)) {
                                        lastIndex = Integer.parseInt(list_first.get(thisIndex));
                                    } else {
                                        list_first.remove(thisIndex);
                                        j--;
                                        if (list_first.size() == 0) {
                                            break;
                                        }
                                    }
                                } else {
                                    list_first.remove(thisIndex);
                                    j--;
                                    if (list_first.size() == 0) {
                                        break;
                                    }
                                }
                            }
                        }

                    }
                    // lastIndex is only set from the second character on, so a query of one pinyin
                    // character never scrolls.
                    if (lastIndex != -1) {

                        // Only listView is moved; listAll is not searched.
                        listView.setSelection(lastIndex);

                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * Callers pass one of the TYPE_ constants, plus JSON for UniversityModel when the type is
     * TYPE_SCHOOL_NAMES_BY_PRO.
     */
    public static Intent creatIntent(Context context, String result, int type) {
        Intent intent = new Intent(context, SelectActivity.class);
        intent.putExtra(RESULT, result);
        intent.putExtra(TYPE, type);
        return intent;
    }

    /**
     * Also reached through the click listener that the view binder sets on the back button.
     */
    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    /**
     * One class serves both lists. The type given at construction decides which model each call
     * reads, and TYPE_ALL_CITYS or any unknown type yields no rows.
     */
    class MyAdapter extends BaseAdapter {
        int type;

        public MyAdapter(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
            // Reads the model on every call, so the model for this adapter's type must be set
            // before the list asks for rows.
            if (type == TYPE_SCHOOL_NAMES_BY_PRO)
                return universityModel.getData().getDatas().size();

            else if (type == TYPE_ALL_CITYS) {

            } else if (type == TYPE_SCHOOL_NAMES_BY_PRO_ALL) {
                return allUniversityModel.getData().getDatas().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (type == TYPE_SCHOOL_NAMES_BY_PRO) {
                return universityModel.getData().getDatas().get(position);
            } else if (type == TYPE_ALL_CITYS) {

            } else if (type == TYPE_SCHOOL_NAMES_BY_PRO_ALL) {
                return allUniversityModel.getData().getDatas().get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // Rows are reused: a new one gets a ViewHolder stored as its tag, and a recycled one
            // gets its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectActivity.this).inflate(R.layout.select_province_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The selection icon is hidden on every row, recycled or new.
            viewHolder.ivSel.setVisibility(View.GONE);
            if (type == TYPE_SCHOOL_NAMES_BY_PRO) {

                viewHolder.tvProvinceName.setText(universityModel.getData().getDatas().get(position).getChineseName());

            } else if (type == TYPE_ALL_CITYS) {

            } else if (type == TYPE_SCHOOL_NAMES_BY_PRO_ALL) {
                viewHolder.tvProvinceName.setText(allUniversityModel.getData().getDatas().get(position).getChineseName());
            }

            return convertView;
        }


        /**
         * Caches the row's two views so that getView does not look them up again when a row is
         * reused.
         */
        class ViewHolder {

            @Bind(R.id.tv_province_name)
            TextView tvProvinceName;
            @Bind(R.id.iv_sel)
            ImageView ivSel;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
