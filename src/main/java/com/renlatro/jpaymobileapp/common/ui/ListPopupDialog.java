/*
 * Base for a titled list popup whose subclasses supply the row adapter and handle row taps. The
 * constructor sets title and description, builds the adapter from the factory, and binds the views
 * from `getLayoutResId`. It then sizes the window to 80% of the screen width. Taps on a row pass
 * through a private dispatcher to the abstract `onListItemClick`.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brisk.jpay.R;

import app.util.AppUtils;

import app.config.BaseDialog;

public abstract class ListPopupDialog extends BaseDialog {

    protected String title;
    protected String description;
    private BaseAdapter adapter;
    private ListView listView;

    public ListPopupDialog(Context context, AdapterFactory adapterFactory, String title, String description) {

        super(context, R.style.Theme_AppCompat_NoActionBar);

        // Title and description must be stored before `bindViews` runs, because it reads them to
        // decide which text views to hide.
        this.title = title;
        this.description = description;

        // Called from the constructor, so a subclass override runs before that subclass's own
        // fields are initialised.
        View view = getLayoutInflater().inflate(getLayoutResId(), null);

        // With a null factory the adapter stays null and the list view is bound with no adapter.
        if (adapterFactory != null)
            adapter = adapterFactory.createAdapter();

        bindViews(view);

        setContentView(view);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        // For example, a screen 1080 px wide gives a popup 864 px wide, with the height fitting
        // its content.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    public BaseAdapter getAdapter() {

        return adapter;
    }

    protected int getLayoutResId() {

        // Any replacement layout must contain the title, description and list view IDs that
        // `bindViews` looks up.
        return R.layout.dialog_p_p;
    }

    protected void bindViews(View view) {

        // title
        if (!AppUtils.isEmpty(title))
            ((TextView) view.findViewById(R.id.txt_popup_title)).setText(title);
        else
            view.findViewById(R.id.txt_popup_title).setVisibility(View.GONE);

        // description
        if (!AppUtils.isEmpty(description))
            ((TextView) view.findViewById(R.id.txt_popup_description)).setText(description);
        else
            view.findViewById(R.id.txt_popup_description).setVisibility(View.GONE);

        // list
        listView = (ListView) view.findViewById(R.id.lv_inmate_info);
        // The adapter created in the constructor is attached here, so it already exists before
        // binding.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                dispatchItemClick(parent, view, position, id);
            }
        });
    }

    private void dispatchItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Every tap funnels into the abstract handler, so each subclass decides what happens,
        // including whether to dismiss.
        onListItemClick(parent, view, position, id);
    }

    public abstract void onListItemClick(AdapterView<?> parent, View view, int position, long id);

    public interface AdapterFactory {

        BaseAdapter createAdapter();
    }
}
