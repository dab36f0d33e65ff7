/*
 * Shows stored news items of one language in a list, grouped by news type, and refreshes them from
 * the network. On create, a background fetch replaces the stored types, items and contents and
 * then posts a NewsViewUpdateEvent; the main-thread handler queries the types of the language,
 * fills the type spinner and reloads the items of the selected type. The field newsItems is shared
 * state: the event handler and the spinner listener reassign it, and the adapter reads it on every
 * count and bind. Tapping an item either opens its first content as a URI or starts
 * NewsContentActivity with the item's details.
 */
package com.sollerio.gtmccloud.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_News_Content;
import com.sollerio.gtmccloud.Database.Table_News_ContentDao;
import com.sollerio.gtmccloud.Database.Table_News_Item;
import com.sollerio.gtmccloud.Database.Table_News_ItemDao;
import com.sollerio.gtmccloud.Database.Table_News_Type;
import com.sollerio.gtmccloud.Database.Table_News_TypeDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.ActivityNewsBinding;
import com.sollerio.gtmccloud.event.NewsViewUpdateEvent;
import com.sollerio.gtmccloud.widget.Connecter;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.jaeger.library.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The language and type name come from the "lang" and "name" intent extras; the name picks which
 * type the spinner starts on once the event handler has run.
 */
public class NewsActivity extends BaseActivity {
    ActivityNewsBinding binding;

    /**
     * "en" is only a default; onCreate overwrites it with the "lang" extra before any fetch
     * starts.
     */
    String language = "en", typeName;

    NewsActivity.NewsListAdapter newsListAdapter;

    /**
     * Starts as every stored item, of all types and languages, but it is not shown until the event
     * handler creates the adapter, by which time it holds only the items of one type.
     */
    private List<Table_News_Item> newsItems;

    /**
     * Indexed by month minus one, so both arrays need exactly twelve entries for the month texts
     * in onBindViewHolder.
     */
    private int[] monthColors = {-16112801, -15505246, -16738136, -16738688, -10045820, -3481988, -73470, -2451435, -1803739, -1027540, -7262960, -13434549};
    private String[] monthNames = {"Jan.", "Feb.", "Mar.", "Apr.", "May.", "Jun.", "Jul.", "Aug.", "Sep.", "Oct.", "Nov.", "Dec."};


    private void onBackClick(View view) {
        finish();
    }


    /**
     * Bound to pull-to-refresh; when online the indicator keeps spinning until the event handler
     * posted at the end of fetchNews stops it, and when offline it is stopped here at once.
     */
    private void refreshNewsIfOnline(){
        if (StaticMethodPack.isNetworkConnecting(this))
            new Thread(fetchRunnable).start();
        else{
            binding.swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, getString(R.string.Message_please_connect_to_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The lambda reads the language field when the thread runs, not when the field is set, so it
     * fetches the language from the intent; the application context keeps the fetch from holding
     * the activity's context.
     */
    private Runnable fetchRunnable = () -> fetchNews(getApplicationContext(), language);

    /**
     * Fetches the news of a language and stores them in place of the stored news; NewsContentActivity
     * calls it too, for a pushed item that is not stored. Runs on a background thread because it does
     * the network fetch and database writes. The list is redrawn later, on the main thread, through
     * the posted event. Fetches run one at a time, so a refresh does not interleave with a running
     * fetch's writes.
     */
    static synchronized void fetchNews(Context context, String language) {
        String fetch_data = Connecter.getInstance().getNewsJson(language);

        // The three DAOs are looked up once per fetch; all writes below go through them.
        AbstractDao<Table_News_Type, Long> news_typedao = DBManager.getInstance(context).getNewsTypeDao();
        AbstractDao<Table_News_Item, Long> news_itemdao = DBManager.getInstance(context).getNewsItemDao();
        AbstractDao<Table_News_Content, Long> news_contentdao = DBManager.getInstance(context).getNewsContentDao();

        ArrayList<Table_News_Type> table_news_types = new ArrayList<>();
        ArrayList<Table_News_Item> table_news_items = new ArrayList<>();
        ArrayList<Table_News_Content> table_news_contents = new ArrayList<>();

        // A fetch that returns null keeps the cached news, and the list shows them.
        if (fetch_data == null) {
            EventBus.getDefault().post(new NewsViewUpdateEvent());
            return;
        }

        try {
            // deleteAll clears the rows of every language, not only this one, so after a fetch
            // only the language just fetched has cached news.
            news_typedao.deleteAll();
            news_itemdao.deleteAll();
            news_contentdao.deleteAll();

            JSONArray type_array = new JSONArray(fetch_data);
            for(int i = 0; i < type_array.length(); i++) {
                Table_News_Type table_news_type = new Table_News_Type();
                JSONObject type_object = type_array.getJSONObject(i);
                table_news_type.setName(type_object.getString("name"));
                table_news_type.setType_id(type_object.getLong("type_id"));
                table_news_type.setSort(type_object.getLong("sort"));
                table_news_type.setLang(language);
                table_news_types.add(table_news_type);

                // Each type carries its items, and each item carries its contents; the nesting is
                // flattened into three lists linked by ids.
                JSONArray item_array = type_object.getJSONArray("item");
                for(int j = 0; j < item_array.length(); j++){
                    JSONObject item_object = item_array.getJSONObject(j);

                    Table_News_Item table_news_item = new Table_News_Item();
                    // An item points to its type through the type's type_id, which is the key the
                    // event handler and spinner query on.
                    table_news_item.setParent_id(type_object.getLong("type_id"));
                    table_news_item.setName(item_object.getString("name"));
                    table_news_item.setSort(item_object.getLong("sort"));
                    table_news_item.setNews_id(item_object.getLong("news_id"));
                    table_news_item.setDate(item_object.getString("date"));

                    if(item_object.has("editor_web_page"))
                        table_news_item.setEditor_web_page(item_object.getString("editor_web_page"));

                    table_news_items.add(table_news_item);
                    JSONArray content_array = item_object.getJSONArray("content");
                    for(int k =0; k< content_array.length(); k++){
                        JSONObject content_object = content_array.getJSONObject(k);
                        Table_News_Content table_news_content = new Table_News_Content();
                        Log.e("setParent_id",  item_object.getLong("news_id") + "");
                        // A content points to its item through news_id, which onItemClick queries
                        // to decide how to open the item.
                        table_news_content.setParent_id(item_object.getLong("news_id"));
                        table_news_content.setContent_id(content_object.getLong("content_id"));
                        table_news_content.setSort(content_object.getLong("sort"));
                        if(content_object.has("content"))
                            table_news_content.setContent(content_object.getString("content"));
                        // a content entry without a type is skipped
                        if(content_object.has("type"))
                            table_news_content.setType(content_object.getString("type"));
                        else
                            continue;
                        if(content_object.has("extension"))
                            table_news_content.setExtension(content_object.getString("extension"));
                        if(content_object.has("file_url"))
                            table_news_content.setFile_url(content_object.getString("file_url"));
                        table_news_contents.add(table_news_content);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These inserts sit outside the try, so they also run after a JSONException and store
        // whatever was parsed before it.
        news_typedao.insertInTx(table_news_types);
        news_itemdao.insertInTx(table_news_items);
        news_contentdao.insertInTx(table_news_contents);

        EventBus.getDefault().post(new NewsViewUpdateEvent());
    }

    /**
     * Fixes the list width: on a pad in landscape it uses the UtilTool.getDP value for 600,
     * otherwise the value for 400, so a phone and a pad in portrait share one width.
     */
    private void initView(){
        int REAL_WIDTH;
        if(StaticMethodPack.isPad(this)){
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                REAL_WIDTH = UtilTool.getDP(this, 600);
            else
                REAL_WIDTH = UtilTool.getDP(this, 400);
        }
        else
            REAL_WIDTH = UtilTool.getDP(this, 400);

        binding.newsBack.setOnClickListener(this::onBackClick);
        // The initial fetch started in onCreate does not show the refresh indicator; only a pull
        // does.
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshNewsIfOnline);


        // The swipe layout gets the fixed width, fills the height, sits below the top bar and is
        // centred, so on wide screens the list leaves margins on both sides.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(REAL_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, binding.topLayout.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.swipeRefreshLayout.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, and before any event that the fetch started on
        // the next line can post.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_news);
        language = getIntent().getStringExtra("lang");
        typeName = getIntent().getStringExtra("name");
        newsItems = DBManager.getInstance(getApplicationContext()).getNewsItemDao().loadAll();
        // The fetch starts before the views are set up, but its event touches the views only on
        // the main thread, which is still busy in onCreate, so initView runs first.
        new Thread(fetchRunnable).start();
        initView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(NewsViewUpdateEvent finish_event) {
        AbstractDao<Table_News_Type, Long> news_typedao = DBManager.getInstance(getApplicationContext()).getNewsTypeDao();

        QueryBuilder<Table_News_Type> query_type = news_typedao.queryBuilder()
                .where(Table_News_TypeDao.Properties.Lang.eq(language))
                .orderAsc(Table_News_TypeDao.Properties.Sort);

        List<Table_News_Type> newsTypes = query_type.list();
        List<String> newsNames = new LinkedList<>();
        int now_news_type = 0;
        // If no type name matches the "name" extra, index 0 is kept; if several match, the last
        // one wins.
        for(int j = 0; j < newsTypes.size(); j++){
            newsNames.add(newsTypes.get(j).getName());
            if(typeName.equals(newsTypes.get(j).getName())){
                now_news_type = j;
            }
        }



        AbstractDao<Table_News_Item, Long> news_itemdao = DBManager.getInstance(getApplicationContext()).getNewsItemDao();



        // With no types for this language there is nothing to select, and the list and type
        // spinner stay as they were; the refresh indicator stops.
        if(newsTypes.size() == 0) {
            binding.swipeRefreshLayout.setRefreshing(false);
            return;
        }

        // Loads the items of the selected type ordered by their sort value; for example, with
        // types sorted as [A, B] and the extra naming B, only items whose parent_id equals B's
        // type_id are shown.
        QueryBuilder<Table_News_Item> query_item = news_itemdao.queryBuilder()
                .where(Table_News_ItemDao.Properties.Parent_id.eq(newsTypes.get(now_news_type).getType_id()))
                .orderAsc(Table_News_ItemDao.Properties.Sort);

        newsItems = query_item.list();

        // The adapter is created on the first event only; later events reuse it and just signal
        // that newsItems changed.
        if(newsListAdapter == null) {
            newsListAdapter = new NewsListAdapter();
            binding.recyclerView.setAdapter(newsListAdapter);
        }else{
            newsListAdapter.notifyDataSetChanged();
        }

        // The spinner is refilled and gets a new listener on every event, so the listener always
        // indexes the newsTypes list of the latest event, matching the names it shows.
        binding.typeSpinner.attachDataSource(newsNames);
        binding.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // position indexes newsTypes directly, which holds because the spinner was filled
                // from the same list in the same order.
                Long now_type_id = newsTypes.get(position).getType_id();
                QueryBuilder<Table_News_Item> query_item = news_itemdao.queryBuilder()
                        .where(Table_News_ItemDao.Properties.Parent_id.eq(now_type_id))
                        .orderAsc(Table_News_ItemDao.Properties.Sort);

                newsItems = query_item.list();
                newsListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.typeSpinner.setSelectedIndex(now_news_type);

        binding.swipeRefreshLayout.setRefreshing(false);
    }

    public void setStatusBarColor(int statusBarColor){
        StatusBarUtil.setColor(this, statusBarColor);
    }

    public void setTopLayoutColor(int layoutColor){
        // setBackgroundResource takes a resource id, so callers must pass a drawable or colour
        // resource id, not a packed colour value.
        binding.topLayout.setBackgroundResource(layoutColor);
    }

    public void setLoadingToastColor(int toastColor){

    }


    /**
     * Reads the activity's newsItems field on each call instead of keeping its own copy, which is
     * why reassigning that field and calling notifyDataSetChanged is enough to show a new list.
     */
    private class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder>{
        public class ViewHolder extends RecyclerView.ViewHolder{


            TextView monthText, dayText, yearText, nameText;
            /**
             * Set on each bind, so a tap always finds the item currently shown in this row.
             */
            Table_News_Item newsItem;
            public ViewHolder(ViewGroup parent, View containerView){
                super(containerView);
                monthText = containerView.findViewById(R.id.month);
                dayText = containerView.findViewById(R.id.day);
                yearText = containerView.findViewById(R.id.year);
                nameText = containerView.findViewById(R.id.mom_name);

                containerView.setOnClickListener(clickListener);
            }
        }

        /**
         * The tag set in onCreateViewHolder leads back from the tapped view to its holder and its
         * bound item.
         */
        private void onItemClick(View view){
            NewsListAdapter.ViewHolder viewHolder = (NewsListAdapter.ViewHolder) view.getTag();

            AbstractDao<Table_News_Content, Long> dao = DBManager.getInstance(getApplicationContext()).getNewsContentDao();

            // limit(1) with no ordering takes whichever content row the query returns first for
            // this news_id; only that one row decides how the item opens.
            List<Table_News_Content> checkContent = dao.queryBuilder()
                    .where(Table_News_ContentDao.Properties.Parent_id.eq(viewHolder.newsItem.getNews_id()))
                    .limit(1).list();
            // An item with no content, or whose first content is not of type "url", opens in
            // NewsContentActivity; a "url" content is handed to the system with ACTION_VIEW as a
            // URI.
            if (checkContent.size() > 0 && checkContent.get(0).getType().equals("url")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(checkContent.get(0).getContent());
                intent.setData(content_url);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("date", viewHolder.newsItem.getDate());
                intent.putExtra("title", viewHolder.newsItem.getName());
                // The id is passed as a String, built by concatenating the news_id with an empty
                // string.
                intent.putExtra("id", viewHolder.newsItem.getNews_id() + "");
                intent.putExtra("url", viewHolder.newsItem.getEditor_web_page());
                intent.setClass(NewsActivity.this, NewsContentActivity.class);
                startActivity(intent);
            }
        }
        private View.OnClickListener clickListener = this::onItemClick;


        @Override
        public int getItemCount(){
            return newsItems.size();
        }

        @Override
        public void onBindViewHolder(NewsListAdapter.ViewHolder viewHolder, int i){
            viewHolder.newsItem = newsItems.get(i);

            Table_News_Item newsItem = newsItems.get(i);
            int year = 0, month = 0, day = 0;
            try{
                String date = newsItem.getDate();

                // The stored date must match yyyy/MM/dd; on a ParseException, day, month and year
                // stay 0.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                Calendar cal = Calendar.getInstance();

                cal.setTime(sdf.parse(date));
                day = cal.get(Calendar.DATE);
                // Calendar.MONTH counts from 0, hence the +1; for a date whose month field is 03
                // this gives 3, shown as "Mar." or "3月" and coloured with monthColors[2].
                month = cal.get(Calendar.MONTH) + 1;
                year = cal.get(Calendar.YEAR);
            }catch (ParseException e){
                e.printStackTrace();
            }

            // month stays 0 when the date could not be parsed
            if(viewHolder.monthText != null && month > 0) {
                // Only "tw" gets the numeric month with the 月 suffix; every other language code
                // gets the English abbreviation.
                if (language.equals("tw"))
                    viewHolder.monthText.setText(month + "月");
                else
                    viewHolder.monthText.setText(monthNames[month - 1]);
                viewHolder.monthText.setTextColor(monthColors[month - 1]);
            }
            // When the date failed to parse, day and year show "0" while the month text keeps
            // whatever the row showed before.
            if (viewHolder.dayText != null)
                viewHolder.dayText.setText(day + "");
            if (viewHolder.yearText != null)
                viewHolder.yearText.setText(year + "");
            viewHolder.nameText.setText(newsItem.getName());
        }

        @Override
        public NewsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i){
            View containerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newslist, parent, false);
            NewsListAdapter.ViewHolder viewHolder = new NewsListAdapter.ViewHolder(parent, containerView);
            // The holder is stored as the row view's tag so onItemClick can recover it from the
            // clicked view.
            containerView.setTag(viewHolder);

            return viewHolder;
        }
    }
}
