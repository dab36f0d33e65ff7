package com.sollerio.gtmccloud.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_News_Content;
import com.sollerio.gtmccloud.Database.Table_News_ContentDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.adapter.NewsContentAdapter;
import com.sollerio.gtmccloud.databinding.ActivityNewsContentBinding;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

import java.util.ArrayList;
import java.util.List;

/**
 * One news item: its date and title, then its contents from the local database in sort order.
 * Opened from the news list (extras date, title, id, url) and from a news push, which gives the
 * title as "title_notification".
 */
public class NewsContentActivity extends BaseActivity {

    ActivityNewsContentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_news_content);
        String title = getIntent().getStringExtra("title");
        String id = getIntent().getStringExtra("id");
        binding.setDate(getIntent().getStringExtra("date"));
        binding.setTitle(title != null ? title : getIntent().getStringExtra("title_notification"));
        binding.setId(id);
        binding.newsBack.setOnClickListener(v -> finish());

        List<Table_News_Content> contents = new ArrayList<>();
        if (id != null && id.matches("[0-9]+")) {
            contents = DBManager.getInstance(getApplicationContext()).getNewsContentDao().queryBuilder()
                    .where(Table_News_ContentDao.Properties.Parent_id.eq(Long.parseLong(id)))
                    .orderAsc(Table_News_ContentDao.Properties.Sort)
                    .list();
        }
        if (contents.isEmpty())
            binding.status.showEmpty();

        // The rows span the screen less the card's margins and padding (16dp and 8dp a side).
        int itemWidth = getResources().getDisplayMetrics().widthPixels - UtilTool.getDP(this, 48);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setAdapter(new NewsContentAdapter(this, contents, itemWidth));
    }
}
