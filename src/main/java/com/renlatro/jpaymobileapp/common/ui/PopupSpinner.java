/*
 * Spinner whose adapter holds only the current selection, so the closed spinner shows just that
 * item, while choosing happens in a separately supplied Dialog. setProxyAdapter must be called
 * first; setSelection, setSelections and setEmptyItem throw an Exception until it is. A selection
 * clears the adapter and adds the new item or items. The empty item is kept so it can be shown
 * again as a placeholder.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Spinner that never changes its proxyAdapter. Selection is done through a popup dialog
 * without the spinner.
 */
public class PopupSpinner<T> extends androidx.appcompat.widget.AppCompatSpinner {

    /**
     * The adapter that is also handed to the spinner; its contents are the displayed selection.
     */
    private ArrayAdapter<T> proxyAdapter;
    private Dialog popUpDialog;
    /**
     * Placeholder item; null means restoreEmptyItem does nothing.
     */
    private T emptyItem;

    public PopupSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PopupSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupSpinner(Context context) {
        super(context);
    }

    public Dialog getPopUpDialog() {
        return this.popUpDialog;
    }

    public void restoreEmptyItem() throws Exception {
        if (emptyItem != null) {
            setSelection(emptyItem);
        }
    }

    /** Shows the empty (placeholder) item again. */
    public void clearSelection() throws Exception {
        restoreEmptyItem();
    }

    @Override
    public boolean performClick() {
        // Shows the dialog instead of the dropdown; with no dialog set, a click does nothing but
        // is still reported as handled.
        if (popUpDialog != null) {
            popUpDialog.show();
        }

        return true;
    }

    public void setEmptyItem(T item) throws Exception {
        // The item is stored before setSelection runs, so it stays set even if that call throws.
        this.emptyItem = item;
        setSelection(this.emptyItem);
    }

    public void setPopUpDialog(Dialog threadPopUpSelection) {
        this.popUpDialog = threadPopUpSelection;
    }

    public void setProxyAdapter(ArrayAdapter<T> proxyAdapter) throws Exception {
        // A null adapter is rejected before assignment, so any earlier adapter stays in place.
        if (proxyAdapter == null) {
            throw new Exception("Proxy adapter is null");
        }

        this.proxyAdapter = proxyAdapter;
        setAdapter(this.proxyAdapter);
    }

    public void setSelection(T item) throws Exception {
        if (this.proxyAdapter == null) {
            throw new Exception("Proxy adapter was not set up yet");
        }

        // Clearing first leaves exactly one item, for example a list of three becomes just the
        // chosen item.
        this.proxyAdapter.clear();
        this.proxyAdapter.add(item);
    }

    public void setSelections(ArrayList<T> items) throws Exception {
        if (this.proxyAdapter == null) {
            throw new Exception("Proxy adapter was not set up yet");
        }

        // An empty list leaves the adapter with no items at all.
        this.proxyAdapter.clear();

        for (T item : items) {
            this.proxyAdapter.add(item);
        }
    }
}
