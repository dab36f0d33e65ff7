/*
 * Shows one news item by reading its content rows from the local database for the intent's "id"
 * and listing them. When no rows are stored and the device is online, a worker thread runs
 * NewsActivity.fetchNews for the stored unit language. It then reads the database again on the UI
 * thread. When offline, the screen shows the offline status instead. storedContents is the one
 * query both paths use, and showContents sets the status view and the adapter.
 */
package com.sollerio.gtmccloud.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_News_Content;
import com.sollerio.gtmccloud.Database.Table_News_ContentDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.adapter.NewsContentAdapter;
import com.sollerio.gtmccloud.databinding.ActivityNewsContentBinding;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

import java.util.ArrayList;
import java.util.List;

/**
 * One news item: its date and title, then its contents from the local database in sort order.
 * Opened from the news list (extras date, title, id, url) and from a news push, which gives the
 * title as "title_notification" and may come before the item is stored.
 */
public class NewsContentActivity extends BaseActivity {

    ActivityNewsContentBinding binding;
    /**
     * Kept as a field so that the query after the fetch looks up the same item.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_news_content);
        String title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        binding.setDate(getIntent().getStringExtra("date"));
        // A push sends "title_notification" instead of "title", so the title falls back to it.
        binding.setTitle(title != null ? title : getIntent().getStringExtra("title_notification"));
        binding.setId(id);
        binding.newsBack.setOnClickListener(v -> finish());
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // A pushed item is stored only once the news list has fetched its news: until then the news
        // of the user's language are fetched and stored here as the list does, then shown.
        List<Table_News_Content> contents = storedContents();
        if (!contents.isEmpty())
            showContents(contents);
        else if (StaticMethodPack.isNetworkConnecting(this)) {
            binding.status.showLoading();
            new Thread(() -> {
                // Runs on the worker thread because it downloads and stores; "null" is the stored
                // default language when no unit is chosen and is passed on unchanged.
                NewsActivity.fetchNews(getApplicationContext(), Hawk.get("now_unit_lang", "null"));
                // The second query runs only after fetchNews returns; if it still finds no rows,
                // showContents shows the empty status.
                runOnUiThread(() -> showContents(storedContents()));
            }).start();
        } else
            binding.status.showOffline();
    }

    private List<Table_News_Content> storedContents() {
        List<Table_News_Content> contents = new ArrayList<>();
        // Only an all-digit id is queried, so a null, empty or non-numeric id gives an empty list
        // instead of a NumberFormatException.
        if (id != null && id.matches("[0-9]+")) {
            contents = DBManager.getInstance(getApplicationContext()).getNewsContentDao().queryBuilder()
                    .where(Table_News_ContentDao.Properties.Parent_id.eq(Long.parseLong(id)))
                    .orderAsc(Table_News_ContentDao.Properties.Sort)
                    .list();
        }
        return contents;
    }

    private void showContents(List<Table_News_Content> contents) {
        if (contents.isEmpty())
            binding.status.showEmpty();
        else
            binding.status.setVisibility(View.GONE);

        // The rows span the screen less the card's margins and padding (16dp and 8dp a side).
        int itemWidth = getResources().getDisplayMetrics().widthPixels - UtilTool.getDP(this, 48);
        // The adapter gets the row width computed above, so rows are sized to fit the card.
        binding.recyclerview.setAdapter(new NewsContentAdapter(this, contents, itemWidth));
    }
}
