/*
 * Reads a keyword and opens SearchContentActivity with it in the "search" extra; a blank entry
 * shows a prompt instead.
 */
package com.gardatro.petersburg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.base.BaseActivity;

/**
 * Search: a keyword, whose results SearchContentActivity shows.
 */
public class SearchActivity extends BaseActivity {

    private EditText etSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so an input of only spaces counts as empty and the results screen
                // gets the keyword without edge spaces.
                String key = etSearch.getText().toString().trim();
                if (key.equals("")) {
                    // Nothing starts on empty input; the toast asks for a search term.
                    Toast.makeText(SearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    Intent it = new Intent(SearchActivity.this, SearchContentActivity.class);
                    it.putExtra("search", key);
                    startActivity(it);
                }
            }
        });
    }
}
