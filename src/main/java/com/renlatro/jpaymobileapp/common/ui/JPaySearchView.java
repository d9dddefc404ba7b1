/*
 * Search bar widget: an auto-complete text field with clear and back buttons that reports queries
 * to a SearchListener. Non-empty keystrokes, dropdown picks and the keyboard's search action each
 * call onSearch; the back button hides the view and calls onClose. Showing the view puts back
 * Session2.lastSearchQuery, focuses the field and opens the keyboard, while hiding it empties the
 * field and closes the keyboard. Suggestions come from a StringListAdapter whose items are
 * replaced through setSelectedItems.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.binding.SearchViewBinding;
import app.mail.StringListAdapter;

import app.util.AppUtils;
import app.util.Session2;

import java.util.HashSet;

public class JPaySearchView extends FrameLayout {
    private StringListAdapter adapter ;
    private SearchViewBinding binding ;
    /**
     * Only stored and read back through isArchived and setArchieved; nothing in this view acts on
     * it.
     */
    private boolean archived;

    /**
     * Replaces the dropdown suggestions; the adapter is created during construction, so this works
     * any time after.
     */
    public void setSelectedItems(HashSet<String> selectedFilterItems) {
        adapter.replaceItems(selectedFilterItems);
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchieved(boolean archieved) {
        this.archived = archieved;
    }

    public JPaySearchView(Context context) {
        super(context);
        initView();
    }

    public JPaySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JPaySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        this.binding = SearchViewBinding.inflate(LayoutInflater.from(getContext()),null,false);
        View newView = binding.getRoot();
        adapter = new StringListAdapter(getContext());
        binding.inputSearchDisplay.setAdapter(adapter);
        // Threshold 1: suggestions drop down after the first typed character.
        binding.inputSearchDisplay.setThreshold(1);
        binding.inputSearchDisplay.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        addView(newView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        setupListeners();
    }
    private void setupListeners() {
        binding.searchClear.setOnClickListener(v -> onClearClick(v));
        binding.searchBack.setOnClickListener(v -> onCloseClick(v));
        binding.inputSearchDisplay.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        binding.inputSearchDisplay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is not reported, so clearing the field with the clear button, the
                // back button or by hiding the view fires no search with an empty keyword.
                if (listener != null) {
                    if (!TextUtils.isEmpty(binding.inputSearchDisplay.getText())) {
                        listener.onSearch(binding.inputSearchDisplay.getText().toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onSearch(adapter.getItem(position));
        }
        // The context is cast to Activity here and in the other keyboard calls, so this view must
        // be inside an Activity.
        AppUtils.hideKeyboard((Activity) getContext());

    }

    private void onClearClick(View view) {
        binding.inputSearchDisplay.setText("");
    }

    private void onCloseClick(View view) {
        // Hiding goes through the overridden setVisibility, which empties the field and closes the
        // keyboard; since empty text is not reported, onClose is the only listener call this
        // makes.
        setVisibility(GONE);
        binding.inputSearchDisplay.setText("");
        if(listener!=null)
        {
            listener.onClose();
        }

    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // Only the search action is consumed; other actions return false so default handling runs.
        // Unlike text-change reports, the keyword sent here may be empty.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            result = true;
            if (listener != null) {
                String keyword = binding.inputSearchDisplay.getText().toString();
                listener.onSearch(keyword);
            }
            binding.inputSearchDisplay.dismissDropDown();
            AppUtils.hideKeyboardFrom((Activity) getContext(), binding.inputSearchDisplay);
        }
        return result;
    }




    @Override
    public void setVisibility(int visibility) {
        // Setting the saved query fires the text watcher, so a non-empty last query is reported to
        // the listener as a search each time the view is shown.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            String lastSearchText = Session2.lastSearchQuery;
            if (lastSearchText != null) {
                binding.inputSearchDisplay.setText(lastSearchText);
            }
            binding.inputSearchDisplay.requestFocus();
            AppUtils.showKeyboard(getContext(), binding.inputSearchDisplay);

        } else {
            binding.inputSearchDisplay.setText("");
            AppUtils.hideKeyboardFrom((Activity) getContext(), binding.inputSearchDisplay);
        }
    }

    public interface SearchListener {
        void onSearch(String keyword);

        void onClose();
    }

    /**
     * Null until setJPSearchViewListener is called; each callback checks for null first.
     */
    private SearchListener listener;

    public void setJPSearchViewListener(SearchListener listener) {
        this.listener = listener;
    }
}
