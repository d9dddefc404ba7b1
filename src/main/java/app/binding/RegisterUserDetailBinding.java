/*
 * Binds the registration detail form, whose root is a ScrollView. inflate creates the view tree
 * and passes it to bind, which resolves forty-one child views by resource ID in a fixed sequence.
 * Every one of them is required: the first lookup that returns null ends the labeled block, and
 * the method throws a NullPointerException naming that ID, so a partial binding is never built.
 * Nine form fields each come as a RelativeLayout row, a TextView, an EditText or spinner input and
 * a divider View. All of them are exposed as public final fields once bind succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brisk.jpay.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the register_user_detail_view layout.
 */
public final class RegisterUserDetailBinding {
  /**
   * The ScrollView root, returned by getRoot; bind casts it rather than looking it up.
   */
  private final ScrollView rootView;

  /**
   * Like every field below, set once in the constructor and never null after a successful bind.
   */
  public final Button btnDone;

  public final CoordinatorLayout coordinatorLayout;

  /**
   * The seven EditText inputs, declared in the same alphabetical order of ID as their lookups in
   * bind.
   */
  public final EditText edtCity;

  public final EditText edtDob;

  public final EditText edtFirstName;

  public final EditText edtLastName;

  public final EditText edtPhone;

  public final EditText edtStreetAddress;

  public final EditText edtZip;

  public final LinearLayout llDetailLayout;

  /**
   * Nine RelativeLayout rows, each with a label TextView and divider View that carry the same name
   * suffix.
   */
  public final RelativeLayout rlCity;

  public final RelativeLayout rlCountry;

  public final RelativeLayout rlDob;

  public final RelativeLayout rlFirstName;

  public final RelativeLayout rlLastName;

  public final RelativeLayout rlPhone;

  public final RelativeLayout rlState;

  public final RelativeLayout rlStreetAddress;

  public final RelativeLayout rlZipcode;

  /**
   * The country and state rows take spinners instead of EditText inputs.
   */
  public final AppCompatSpinner spCountry;

  public final AppCompatSpinner spState;

  public final TextView tvCity;

  public final TextView tvCountry;

  public final TextView tvDob;

  public final TextView tvFirstName;

  public final TextView tvLastName;

  public final TextView tvPhone;

  public final TextView tvState;

  /**
   * A second state label alongside tvState; bind requires both to be present.
   */
  public final TextView tvStateUs;

  public final TextView tvStreetAddress;

  public final TextView tvZipcode;

  /**
   * Required like the rest, even though it has no matching row, input or divider field.
   */
  public final TextView txtFacilityTitle;

  /**
   * Divider views are kept as plain View; bind does not cast them, so any view class under these
   * IDs is accepted.
   */
  public final View vLineCity;

  public final View vLineCountry;

  public final View vLineDob;

  public final View vLineFirstName;

  public final View vLineLastName;

  public final View vLinePhone;

  public final View vLineState;

  public final View vLineStreetAddress;

  public final View vLineZipcode;

  /**
   * Private, so a binding can only be built through bind, which checks that every argument is
   * non-null; the arguments follow the field order.
   */
  private RegisterUserDetailBinding(ScrollView rootView, Button btnDone,
      CoordinatorLayout coordinatorLayout, EditText edtCity,
      EditText edtDob, EditText edtFirstName, EditText edtLastName,
      EditText edtPhone, EditText edtStreetAddress, EditText edtZip,
      LinearLayout llDetailLayout, RelativeLayout rlCity,
      RelativeLayout rlCountry, RelativeLayout rlDob,
      RelativeLayout rlFirstName, RelativeLayout rlLastName,
      RelativeLayout rlPhone, RelativeLayout rlState,
      RelativeLayout rlStreetAddress, RelativeLayout rlZipcode,
      AppCompatSpinner spCountry, AppCompatSpinner spState,
      TextView tvCity, TextView tvCountry, TextView tvDob,
      TextView tvFirstName, TextView tvLastName, TextView tvPhone,
      TextView tvState, TextView tvStateUs, TextView tvStreetAddress,
      TextView tvZipcode, TextView txtFacilityTitle, View vLineCity,
      View vLineCountry, View vLineDob, View vLineFirstName,
      View vLineLastName, View vLinePhone, View vLineState,
      View vLineStreetAddress, View vLineZipcode) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.coordinatorLayout = coordinatorLayout;
    this.edtCity = edtCity;
    this.edtDob = edtDob;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtPhone = edtPhone;
    this.edtStreetAddress = edtStreetAddress;
    this.edtZip = edtZip;
    this.llDetailLayout = llDetailLayout;
    this.rlCity = rlCity;
    this.rlCountry = rlCountry;
    this.rlDob = rlDob;
    this.rlFirstName = rlFirstName;
    this.rlLastName = rlLastName;
    this.rlPhone = rlPhone;
    this.rlState = rlState;
    this.rlStreetAddress = rlStreetAddress;
    this.rlZipcode = rlZipcode;
    this.spCountry = spCountry;
    this.spState = spState;
    this.tvCity = tvCity;
    this.tvCountry = tvCountry;
    this.tvDob = tvDob;
    this.tvFirstName = tvFirstName;
    this.tvLastName = tvLastName;
    this.tvPhone = tvPhone;
    this.tvState = tvState;
    this.tvStateUs = tvStateUs;
    this.tvStreetAddress = tvStreetAddress;
    this.tvZipcode = tvZipcode;
    this.txtFacilityTitle = txtFacilityTitle;
    this.vLineCity = vLineCity;
    this.vLineCountry = vLineCountry;
    this.vLineDob = vLineDob;
    this.vLineFirstName = vLineFirstName;
    this.vLineLastName = vLineLastName;
    this.vLinePhone = vLinePhone;
    this.vLineState = vLineState;
    this.vLineStreetAddress = vLineStreetAddress;
    this.vLineZipcode = vLineZipcode;
  }

  /**
   * Returns the ScrollView root, which contains every bound view.
   */
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Lookups run in alphabetical order of ID name, so when several views are absent the error names
   * the first in that order. For example, with both edt_zip and tv_city missing, the message names
   * edt_zip.
   */
  public static RegisterUserDetailBinding bind(View rootView) {
    // Updated before each lookup, so after a break it identifies the view that failed.
    int id;
    // Labeled block: the return at its end is the only way out for a complete set of views, and
    // any break means some lookup returned null.
    missingId: {
      id = R.id.btn_done;
      // A view found under this ID but of another class throws ClassCastException here rather than
      // the missing-view error.
      Button btnDone = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      // Resolved only beneath rootView, so a coordinator elsewhere in the window does not satisfy
      // it.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.edt_city;
      EditText edtCity = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtCity == null) {
        break missingId;
      }

      id = R.id.edt_dob;
      EditText edtDob = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtDob == null) {
        break missingId;
      }

      id = R.id.edt_first_name;
      EditText edtFirstName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtFirstName == null) {
        break missingId;
      }

      id = R.id.edt_last_name;
      EditText edtLastName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtLastName == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      EditText edtPhone = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.edt_street_address;
      EditText edtStreetAddress = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtStreetAddress == null) {
        break missingId;
      }

      id = R.id.edt_zip;
      EditText edtZip = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtZip == null) {
        break missingId;
      }

      id = R.id.ll_detail_layout;
      // Container of the form rows. It is required even though bind never finds the rows through
      // it, since every lookup starts from rootView.
      LinearLayout llDetailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDetailLayout == null) {
        break missingId;
      }

      id = R.id.rl_city;
      RelativeLayout rlCity = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlCity == null) {
        break missingId;
      }

      id = R.id.rl_country;
      RelativeLayout rlCountry = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlCountry == null) {
        break missingId;
      }

      id = R.id.rl_dob;
      RelativeLayout rlDob = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlDob == null) {
        break missingId;
      }

      id = R.id.rl_first_name;
      RelativeLayout rlFirstName = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlFirstName == null) {
        break missingId;
      }

      id = R.id.rl_last_name;
      RelativeLayout rlLastName = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLastName == null) {
        break missingId;
      }

      id = R.id.rl_phone;
      RelativeLayout rlPhone = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.rl_state;
      RelativeLayout rlState = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlState == null) {
        break missingId;
      }

      id = R.id.rl_street_address;
      RelativeLayout rlStreetAddress = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlStreetAddress == null) {
        break missingId;
      }

      id = R.id.rl_zipcode;
      RelativeLayout rlZipcode = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlZipcode == null) {
        break missingId;
      }

      id = R.id.sp_country;
      // Fails the cast unless the view under this ID is an AppCompatSpinner or a subclass of it.
      AppCompatSpinner spCountry = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spCountry == null) {
        break missingId;
      }

      id = R.id.sp_state;
      AppCompatSpinner spState = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spState == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_dob;
      TextView tvDob = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDob == null) {
        break missingId;
      }

      id = R.id.tv_first_name;
      TextView tvFirstName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.tv_last_name;
      TextView tvLastName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLastName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_state_us;
      TextView tvStateUs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStateUs == null) {
        break missingId;
      }

      id = R.id.tv_street_address;
      TextView tvStreetAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStreetAddress == null) {
        break missingId;
      }

      id = R.id.tv_zipcode;
      TextView tvZipcode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZipcode == null) {
        break missingId;
      }

      id = R.id.txt_facility_title;
      TextView txtFacilityTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFacilityTitle == null) {
        break missingId;
      }

      id = R.id.v_line_city;
      // From here on no cast is applied, so these lookups fail only when the view is absent, never
      // because of its class.
      View vLineCity = ViewBindings.findChildViewById(rootView, id);
      if (vLineCity == null) {
        break missingId;
      }

      id = R.id.v_line_country;
      View vLineCountry = ViewBindings.findChildViewById(rootView, id);
      if (vLineCountry == null) {
        break missingId;
      }

      id = R.id.v_line_dob;
      View vLineDob = ViewBindings.findChildViewById(rootView, id);
      if (vLineDob == null) {
        break missingId;
      }

      id = R.id.v_line_first_name;
      View vLineFirstName = ViewBindings.findChildViewById(rootView, id);
      if (vLineFirstName == null) {
        break missingId;
      }

      id = R.id.v_line_last_name;
      View vLineLastName = ViewBindings.findChildViewById(rootView, id);
      if (vLineLastName == null) {
        break missingId;
      }

      id = R.id.v_line_phone;
      View vLinePhone = ViewBindings.findChildViewById(rootView, id);
      if (vLinePhone == null) {
        break missingId;
      }

      id = R.id.v_line_state;
      View vLineState = ViewBindings.findChildViewById(rootView, id);
      if (vLineState == null) {
        break missingId;
      }

      id = R.id.v_line_street_address;
      View vLineStreetAddress = ViewBindings.findChildViewById(rootView, id);
      if (vLineStreetAddress == null) {
        break missingId;
      }

      id = R.id.v_line_zipcode;
      View vLineZipcode = ViewBindings.findChildViewById(rootView, id);
      if (vLineZipcode == null) {
        break missingId;
      }

      // Casting the root last means a root that is not a ScrollView throws ClassCastException only
      // after all forty-one children were found.
      return new RegisterUserDetailBinding((ScrollView) rootView, btnDone, coordinatorLayout,
          edtCity, edtDob, edtFirstName, edtLastName, edtPhone, edtStreetAddress, edtZip,
          llDetailLayout, rlCity, rlCountry, rlDob, rlFirstName, rlLastName, rlPhone, rlState,
          rlStreetAddress, rlZipcode, spCountry, spState, tvCity, tvCountry, tvDob, tvFirstName,
          tvLastName, tvPhone, tvState, tvStateUs, tvStreetAddress, tvZipcode, txtFacilityTitle,
          vLineCity, vLineCountry, vLineDob, vLineFirstName, vLineLastName, vLinePhone, vLineState,
          vLineStreetAddress, vLineZipcode);
    }
    // Reached only by a break; getResourceName turns the stored ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RegisterUserDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind always gets the layout's root rather than
    // the parent; attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.register_user_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
