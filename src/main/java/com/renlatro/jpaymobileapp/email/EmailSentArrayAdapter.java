/*
 * Renders sent-mail entries as list rows. getView reuses the recycled row or inflates the layout
 * given to the constructor, fetches or builds a ViewHolder stored as the row's tag, then binds the
 * entry. Binding happens only when that layout is the inbox row layout; any other layout comes
 * back unfilled. An entry flagged as the last one is drawn as a plain row that shows only its
 * message, with no recipient, date or attachment icon.
 */
package com.renlatro.jpaymobileapp.email;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class EmailSentArrayAdapter extends ArrayAdapter<JPayUserEmailSentMail> {
   private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a, MMM DD, yyyy ", Locale.US);

   /**
    * Layout inflated for every row; comparing it with the inbox row layout decides whether views
    * are looked up and filled.
    */
   private final int itemLayoutResource;

   public EmailSentArrayAdapter(Context context, int resource) {
      // 0 is passed as the resource because this adapter inflates rows itself in getView and never
      // uses the ArrayAdapter default layout.
      super(context, 0);
      itemLayoutResource = resource;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      final JPayUserEmailSentMail entry = getItem(position);
      View workingView = getWorkingView(convertView, entry, position);
      ViewHolder viewHolder = getViewHolder(workingView, entry);

      // Both branches set the background, the attachment icon and all three texts because a
      // recycled row may still show values from a different entry.
      if (!entry.isLastEntry) {
         if (itemLayoutResource == R.layout.listview_email_inbox_row) {
            viewHolder.email_list_row.setBackgroundColor(Color.WHITE);

            if (entry.emailHasAttachments) {
               viewHolder.imageViewAttachment.setVisibility(View.VISIBLE);
            } else {
               // INVISIBLE rather than GONE keeps the icon's space, so text columns line up
               // whether or not an entry has attachments.
               viewHolder.imageViewAttachment.setVisibility(View.INVISIBLE);
            }

            viewHolder.textViewRecipient.setText(entry.sRecipientName);
            viewHolder.textViewSubject.setText(entry.message);
            // The raw creation date string is formatted by Utils.parseCreatedDate before display.
            viewHolder.textViewDate.setText(Utils.parseCreatedDate(entry.createdDate));
         }
      } else {
         if (itemLayoutResource == R.layout.listview_email_inbox_row) {
            viewHolder.imageViewAttachment.setVisibility(View.INVISIBLE);

            viewHolder.textViewRecipient.setText("");
            viewHolder.textViewSubject.setText(entry.message);
            viewHolder.textViewDate.setText("");

            // Uses the inbox_read color resource to set the last-entry row apart from the white
            // rows above.
            viewHolder.email_list_row.setBackgroundColor(getContext().getResources().getColor(R.color.inbox_read));
         }
      }

      return workingView;
   }

   private View getWorkingView(View convertView, final JPayUserEmailSentMail entry, int adapterItemPosition) {
      // The workingView is basically just the convertView re-used if possible
      // or inflated new if not possible
      View workingView = null;

      if (null == convertView) {
         LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // Inflated without a parent view; the row is attached by the ListView after getView
         // returns.
         workingView = inflater.inflate(itemLayoutResource, null);
      } else {
         workingView = convertView;
      }

      return workingView;
   }

   private ViewHolder getViewHolder(View workingView, JPayUserEmailSentMail entry) {
      // The viewHolder allows us to avoid re-looking up view references
      // Since views are recycled, these references will never change
      final Object tag = workingView.getTag();
      ViewHolder viewHolder = null;

      // A tag that is missing or of another type means this row has not been set up yet, so its
      // child views are looked up once and cached.
      if (null == tag || !(tag instanceof ViewHolder)) {
         viewHolder = new ViewHolder();

         if (itemLayoutResource == R.layout.listview_email_inbox_row) {
            viewHolder.email_list_row = (RelativeLayout) workingView.findViewById(R.id.email_list_row);
            viewHolder.imageViewAttachment = (ImageView) workingView.findViewById(R.id.email_attachment_icon);
            viewHolder.textViewRecipient = (TextView) workingView.findViewById(R.id.email_recipient);
            viewHolder.textViewSubject = (TextView) workingView.findViewById(R.id.email_subject);
            viewHolder.textViewDate = (TextView) workingView.findViewById(R.id.email_date);

            viewHolder.showMore = (TextView) workingView.findViewById(R.id.show_more_text_id);
            // The "show more" text is hidden once when the holder is built; getView never shows it
            // again.
            viewHolder.showMore.setVisibility(View.GONE);
         }

         // Storing the holder as the tag lets later getView calls on this recycled row skip
         // findViewById.
         workingView.setTag(viewHolder);
      } else {
         viewHolder = (ViewHolder) tag;
      }

      return viewHolder;
   }

   /**
    * The ViewHolder allows us to avoid re-looking up view references. Since
    * views are recycled, these references will never change.
    */
   private static class ViewHolder {
      public RelativeLayout email_list_row;
      public ImageView imageViewAttachment;
      public TextView textViewRecipient;
      public TextView textViewSubject;
      public TextView textViewDate;

      /**
       * Not filled by getViewHolder, so these stay null for rows built by this adapter.
       */
      public TextView textViewSender;
      public TextView textViewBody;
      public TextView showMore;
   }
}
