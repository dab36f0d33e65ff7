/*
 * Shows a bottom popup that lists a catalog's search keywords per page and narrows the list as the
 * user types. In onCreate, the keywords of every SearchBean are merged into one slash-joined
 * string per page, and the adapter shows that map. A TextWatcher swaps in a filtered copy on each
 * edit and toggles the empty label. A tapped row is reported through Listener.onSelect before the
 * popup closes, and any dismissal is forwarded to the listener's onDismiss.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.catalog.DataObject.InfoBean;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalogSearchBottomSheet extends BottomPopupView {

    Context context;
    RecyclerView recyclerView;
    EditText keywordInput;
    List<InfoBean.SearchBean> searchBeans;
    /**
     * Typed as HashMap but built as a LinkedHashMap, so rows keep the order in which each page
     * first appears in searchBeans.
     */
    HashMap<Integer, String> pageKeywords = new LinkedHashMap<>();
    CatalogSearchAdapter adapter;
    TextView emptyView;
    TextView closeButton;
    /**
     * Rebuilt on each non-empty edit, and it holds only the matching entries, in the same order as
     * pageKeywords.
     */
    HashMap<Integer, String> filteredMap;

    Listener listener;

    public interface Listener{
        void onSelect(int position);
        void onDismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public CatalogSearchBottomSheet(@NonNull Context context, List<InfoBean.SearchBean> searchBeans) {
        super(context);
        this.context = context;
        this.searchBeans = searchBeans;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.bottomsheet_catalog_search;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        keywordInput = findViewById(R.id.et_keyword);
        closeButton = findViewById(R.id.tv_close);
        closeButton.setOnClickListener(view -> {
            onCloseClicked(view);
        });
        emptyView = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.recyclerView);


        // 初始化Adapter
        adapter = new CatalogSearchAdapter();
        adapter.setOnItemClickListener(index -> {
            onItemSelected(index);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Beans that share a page number merge into one entry, so page 3 with keywords "a" and
        // then "b" becomes "a/b". Null or empty keywords are skipped, so a page with no usable
        // keyword gets no row and the empty label may show.
        for(int pi=0; pi<searchBeans.size(); pi++){
            int page = searchBeans.get(pi).getPage();
            for(int ki=0; ki<searchBeans.get(pi).getKeyword().size(); ki++){
                String key = searchBeans.get(pi).getKeyword().get(ki);
                if(key==null||key.isEmpty()) continue;
                if(pageKeywords.containsKey(page)){
                    String keywordContent = pageKeywords.get(page);
                    pageKeywords.put(page, keywordContent + '/' + key);
                }else{
                    pageKeywords.put(page, key);
                }
            }
        }
        adapter.setList(pageKeywords);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);


        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces and line breaks are removed from the typed text only, and the stored
                // keywords are compared unchanged with a case-sensitive contains.
                String key = editable.toString()
                        .replaceAll(" ","")
                        .replaceAll("\n","");

                // Clearing the input, or typing only whitespace of these kinds, restores the full
                // list.
                if(key.isEmpty()){
                    adapter.setList(pageKeywords);
                }else{
                    filteredMap = new LinkedHashMap<>();
                    for (Map.Entry<Integer, String> ent : pageKeywords.entrySet()){
                        if (ent.getValue().contains(key)) filteredMap.put(ent.getKey(), ent.getValue());
                    }
                    adapter.setList(filteredMap);
                }

                    // 根据过滤结果切换列表显示
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });

    }

    private void onItemSelected(int position) {
        // listener is used here without a null check, so setListener must be called before an item
        // can be tapped. dismiss() then leads to onDismiss(), so onSelect is followed by onDismiss.
        listener.onSelect(position);
        dismiss();
    }
    /**
     * Closing does not call onSelect, but the listener still receives onDismiss through the
     * dismiss path.
     */
    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * 销毁回调
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        // A null check guards this call, so dismissing is allowed even when no listener was set.
        if (null != listener) listener.onDismiss();
    }
}
