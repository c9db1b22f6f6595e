/*
 * Shows a list of ticket agencies. A caller builds the intent with createIntent, passing a JSON
 * string and a title, and onCreate parses that JSON with Gson into an AgencyModel. The title fills
 * the header and the count label, and the number of parsed entries fills the count. An inner
 * adapter renders each entry as a numbered row with its name and address. The adapter reads the
 * shared agencyModel field directly, so it is only attached after parsing gives a non-null model.
 */
package com.qualavik.mvc.activity.mine.agency;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.agency.AgencyModel;

public class TrainTicketingAgencyActivity extends BaseActivity {

    private static final String TITLE = "TITLE";
    private static final String RESULT = "RESULT";

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.place)
    TextView place;
    @Bind(R.id.number)
    TextView number;
    @Bind(R.id.listView)
    ListView listView;

    private AgencyModel agencyModel;
    private String title;
    MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_ticketing_agency);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and it must precede init, which writes to them.
        ButterKnife.bind(this);

        init();
    }

    private void init(){
        Intent intent = getIntent();
        title =  intent.getStringExtra(TITLE);
        myTitle.setText(title + "代售点");
        place.setText(title +"共有");

        Gson gson = new Gson();
        // Gson returns null for a null string, so a missing RESULT extra leaves agencyModel null
        // and the list without an adapter.
        agencyModel = gson.fromJson(intent.getStringExtra(RESULT),AgencyModel.class);

        if(agencyModel != null){
            number.setText(agencyModel.getData().getDatas().size()+"");
           myAdapter = new MyAdapter();
            listView.setAdapter(myAdapter);
        }
    }

    //跳转到本界面
    public static Intent createIntent(Context context,String result,String title){
        // These keys match the ones init reads, so the two must change together.
        Intent intent = new Intent(context,TrainTicketingAgencyActivity.class);
        intent.putExtra(RESULT,result);
        intent.putExtra(TITLE,title);
        return intent;
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts the parsed list on each call, so the row count follows whatever agencyModel
            // holds.
            return agencyModel.getData().getDatas().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row carries its ViewHolder as its tag, so only new rows are inflated and
            // bound.
            if(convertView == null){
                convertView = LayoutInflater.from(TrainTicketingAgencyActivity.this).inflate(R.layout.train_ticketing_agency_list_item,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            AgencyModel.DataBean.DatasBean datasBean = agencyModel.getData().getDatas().get(position);

            // Rows are numbered from 1: position 0 shows "1" and position 4 shows "5".
            holder.number.setText((position + 1) +"");
            holder.name.setText(datasBean.getAgencyName());
            holder.address.setText(datasBean.getAddress());
            return  convertView;
        }

        class ViewHolder {
            @Bind(R.id.divider)
            View divider;
            @Bind(R.id.number)
            TextView number;
            @Bind(R.id.name)
            TextView name;
            @Bind(R.id.address)
            TextView address;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @OnClick(R.id.btn_back )
    public void onClick() {
        finish();
    }
}
