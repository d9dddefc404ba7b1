/*
 * Binds the account-created confirmation layout, whose root is a ScrollView, to one button and six
 * text views. inflate builds the view tree and passes its root to bind, which looks up each
 * required view by id in a fixed order and constructs the binding only when all were found. A
 * missing view makes bind throw a NullPointerException naming the first absent id's resource, so
 * an instance never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;

public final class RegisterConfirmationBinding {
    /**
     * Private and exposed through getRoot as the ScrollView that bind cast the root to.
     */
    private final ScrollView rootView;

    public final Button btnStartUsingApp;

    public final TextView tvProductEmail;

    public final TextView tvProductMedia;

    public final TextView tvProductMoney;

    public final TextView tvProductSns;

    public final TextView tvProductVideograms;

    public final TextView txtAccountCreated;

    private RegisterConfirmationBinding(ScrollView rootView, Button btnStartUsingApp,
            TextView tvProductEmail, TextView tvProductMedia, TextView tvProductMoney,
            TextView tvProductSns, TextView tvProductVideograms, TextView txtAccountCreated) {
        this.rootView = rootView;
        this.btnStartUsingApp = btnStartUsingApp;
        this.tvProductEmail = tvProductEmail;
        this.tvProductMedia = tvProductMedia;
        this.tvProductMoney = tvProductMoney;
        this.tvProductSns = tvProductSns;
        this.tvProductVideograms = tvProductVideograms;
        this.txtAccountCreated = txtAccountCreated;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static RegisterConfirmationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attachToParent is true, because inflating
        // with attach true would return the parent rather than this layout's root; the root is
        // added by hand below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.register_confirmation_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegisterConfirmationBinding bind(View rootView) {
        // Looks up each required child in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            // The variable's type fixes the type findChildViewById returns, so a layout using
            // another view class for an id would throw a ClassCastException rather than the
            // missing-view error.
            id = R.id.btn_start_using_app;
            Button btnStartUsingApp = ViewBindings.findChildViewById(rootView, id);
            if (btnStartUsingApp == null) {
                break missingId;
            }

            id = R.id.tv_product_email;
            TextView tvProductEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvProductEmail == null) {
                break missingId;
            }

            id = R.id.tv_product_media;
            TextView tvProductMedia = ViewBindings.findChildViewById(rootView, id);
            if (tvProductMedia == null) {
                break missingId;
            }

            id = R.id.tv_product_money;
            TextView tvProductMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvProductMoney == null) {
                break missingId;
            }

            id = R.id.tv_product_sns;
            TextView tvProductSns = ViewBindings.findChildViewById(rootView, id);
            if (tvProductSns == null) {
                break missingId;
            }

            id = R.id.tv_product_videograms;
            TextView tvProductVideograms = ViewBindings.findChildViewById(rootView, id);
            if (tvProductVideograms == null) {
                break missingId;
            }

            id = R.id.txt_account_created;
            TextView txtAccountCreated = ViewBindings.findChildViewById(rootView, id);
            if (txtAccountCreated == null) {
                break missingId;
            }

            // Requires the layout's root to be a ScrollView; any other root type fails here with a
            // ClassCastException after all seven lookups have passed.
            return new RegisterConfirmationBinding((ScrollView) rootView, btnStartUsingApp,
                    tvProductEmail, tvProductMedia, tvProductMoney, tvProductSns, tvProductVideograms,
                    txtAccountCreated);
        }
        // Reached only through a break, so id holds the first lookup that returned null;
        // getResourceName expands it into the resource's full name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
