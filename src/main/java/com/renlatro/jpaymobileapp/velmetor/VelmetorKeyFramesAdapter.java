/*
 * Binds VelmetorKeyFrame items to list rows that show a date, an optional time, a sender label, a
 * frame thumbnail, and play and delete buttons. getView inflates a row or reuses a recycled one
 * through the ViewHolder kept in its tag, then initVariables rebinds every view for the current
 * position. initVideoView then sizes the frame bitmap toward a 320dp-wide, 4:3 target and places
 * the delete button. Button clicks go back to the list fragment: play passes the item at that
 * position, and delete finds the item by its letter id before asking for confirmation.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.email.WS_Enums;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.ArrayList;

public class VelmetorKeyFramesAdapter extends ArrayAdapter<VelmetorKeyFrame>{
	private Activity _context;
	private ArrayList<VelmetorKeyFrame> velmetorKeyFrameArrayList;	
	/**
	 * Holds this adapter so the delete listener can walk the items the adapter holds at click
	 * time.
	 */
	private VelmetorKeyFramesAdapter adapter;
	private VelmetorListFragment videogramlistFragment;
	private ListView list;
	private LayoutInflater inflater;
	private int selectedIndex;
	
	public VelmetorKeyFramesAdapter(Activity context, VelmetorListFragment videogramlistFragment, ListView pList, ArrayList<VelmetorKeyFrame> velmetorKeyFrameArrayList){
		super(context, R.layout.velmetor_list_item, velmetorKeyFrameArrayList);
		this._context = context;
		this.videogramlistFragment = videogramlistFragment;
		this.velmetorKeyFrameArrayList = velmetorKeyFrameArrayList;
		list = pList;
		inflater = LayoutInflater.from(_context);
		adapter = this;
	}
	
	/**
	 * notifyDataSetChanged makes the list rebind each visible row through getView.
	 */
	public void setSelectedIndex(int ind){
	    selectedIndex = ind;
	    notifyDataSetChanged();
	  }
	
	@Override
	public View getView(int pPosition, View view, ViewGroup parent){
		// A recycled row still shows its previous item, so both branches rebind every field, and
		// only new rows get a fresh holder.
		if (view == null){
			view = inflater.inflate(R.layout.velmetor_list_item, parent, false);
			ViewHolder holder = new ViewHolder();
			initVariables(pPosition, holder, view);
			view.setTag(holder);
		} else{
			ViewHolder holder = (ViewHolder) view.getTag();
			initVariables(pPosition, holder, view);
		}		
		return view;		
	}
	
	private void initVariables(final int pPosition, ViewHolder pHolder, View view){
		final ViewHolder holder = pHolder;
		final int position = pPosition;
		
		VelmetorKeyFrame velmetorKeyFrame = getItem(position);
		
		holder.tvPlayVideo = (TextView)view.findViewById(R.id.textViewPlayVideo);
		holder.tvContact = (TextView)view.findViewById(R.id.textViewVgContact);
		holder.mImageView = (ImageView)view.findViewById(R.id.imageView1);
		holder.imageViewPlayButton = (ImageView)view.findViewById(R.id.imageViewPlayButtonId);

		RelativeLayout linearLayout = (RelativeLayout)view.findViewById(R.id.keyframeInfoId);
		TextView dateTextView = (TextView)linearLayout.findViewById(R.id.createDateId);
		TextView timeTextView = (TextView)linearLayout.findViewById(R.id.createTimeId);
		
		dateTextView.setText(velmetorKeyFrame.getDisplayCreatedDate());
		// The time label is set to visible or gone on every bind, because a recycled row may carry
		// the other state.
		if(velmetorKeyFrame.getDisplayCreatedTime() != null){
			timeTextView.setVisibility(View.VISIBLE);
			timeTextView.setText(velmetorKeyFrame.getDisplayCreatedTime());
		} else{
			timeTextView.setVisibility(View.GONE);
		}

		TextView inmateFirstName = (TextView)linearLayout.findViewById(R.id.userTypeId);
		// Only VOutMail items show the inmate's first name, and every other mail type shows "Me".
		if(velmetorKeyFrame.getMailType().equals(WS_Enums.eMailType.VOutMail)){
			inmateFirstName.setText(velmetorKeyFrame.getInmateFirstName());
		} else{
			inmateFirstName.setText("Me");
		}
				
		// A new listener is made on each bind and captures this bind's position, so the click
		// plays whatever item is at that position when tapped.
		holder.imageViewPlayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				videogramlistFragment.playOrRetrieveVelmetor(getItem(position), 1);
			}
		});
		
			holder.imageViewDeleteButton = (ImageView)view.findViewById(R.id.imageViewDeleteId);
			// The letter id in the tag is unboxed as an Integer in the click handler and matched
			// against each item.
			holder.imageViewDeleteButton.setTag(velmetorKeyFrame.getLetterId());
			holder.imageViewDeleteButton.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Look up the item by its letter id, since the row position may be stale
					for(int i = 0; i < adapter.getCount(); ++i){
						VelmetorKeyFrame velmetorKeyFrame = adapter.getItem(i);
						
						int letterID = (Integer)v.getTag();
						// The first item whose letter id matches is passed with its current index,
						// and if none matches the click does nothing.
						if(velmetorKeyFrame.getLetterId() == letterID){							
							videogramlistFragment.confirmKeyframeDelete(i, velmetorKeyFrame);
							break;
						}
					}
				}
			});
		
		holder.mImageViewPlay = (ImageView)view.findViewById(R.id.imageView2);
		holder.mVideoUri = getItem(position).getVideoURILocation();
		// Any exception from sizing the bitmap is logged and dropped, so the row keeps its new
		// texts and the image view keeps whatever it last showed.
		try{
			initVideoView(position, holder, view, holder.mVideoUri);
		} catch(Exception e){
			Log.v("KeyFrame Adapter", "List Scrolling");
		}
	}
	
	private void initVideoView(final int pPosition, ViewHolder pHolder, View view, Uri uri){
		VelmetorKeyFrame velmetorKeyFrame = getItem(pPosition);
		
		Bitmap videoBitmap = velmetorKeyFrame.getBitmap();
		
		int deleteImagePadding = 0;
		// Example: 320dp at density 2.0 gives a 640 px width and a 480 px height.
		int videoViewWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, videogramlistFragment.getResources().getDisplayMetrics());
		int videoViewHeight = (int)(videoViewWidth * .75);
		
		int currentFrameWidth = videoBitmap.getWidth();
		int currentFrameHeight = videoBitmap.getHeight();
		try{			
			// Wider-than-tall frames are scaled to the target size. Other frames are cropped from
			// the top-left corner, limited to the bounds of the source.
			if(currentFrameWidth > currentFrameHeight)
				videoBitmap = Bitmap.createScaledBitmap(videoBitmap, videoViewWidth, videoViewHeight, true);
			else
				videoBitmap = Bitmap.createBitmap(videoBitmap, 0, 0, Math.min(videoViewWidth, currentFrameWidth), Math.min(videoViewHeight, currentFrameHeight));
		} catch(OutOfMemoryError err){
			// After logging, requesting garbage collection and reporting the event, the same scale
			// or crop is retried with a smaller target, so 640x480 becomes 480x360.
			Log.d("Display Keyframe", "Keyframe OutOfMemory");
			System.gc();
			Utils.onSendEvent(_context, "Out of Memory Error", "Displaying Keyframe");
			
			// Retry at three quarters of the size
			videoViewWidth = (videoViewWidth * 3) / 4;
			videoViewHeight  = (videoViewHeight * 3) / 4;
			try{
				if(currentFrameWidth > currentFrameHeight)
					videoBitmap = Bitmap.createScaledBitmap(videoBitmap, videoViewWidth, videoViewHeight, true);
				else
					videoBitmap = Bitmap.createBitmap(videoBitmap, 0, 0, Math.min(videoViewWidth, currentFrameWidth), Math.min(videoViewHeight, currentFrameHeight));
			} catch(OutOfMemoryError err2){
				// If the retry also runs out of memory, videoBitmap still refers to the unsized
				// source bitmap, and that is what gets displayed.
				Log.d("Display Keyframe", "Keyframe OutOfMemory");
				System.gc();
				Utils.onSendEvent(_context, "Out of Memory Error", "Displaying Smaller Keyframe");
			}
		}
		
		if(videoBitmap != null){			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			pHolder.mImageView.setImageBitmap(videoBitmap);
			
			// The screen width is compared with the target width, which may already be reduced. On
			// a 1080 px screen with a 640 px target, the button gets a 19dp left margin; otherwise
			// it gets 5dp on the left and top.
			if(videogramlistFragment.getResources().getDisplayMetrics().widthPixels > videoViewWidth){
				deleteImagePadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19, videogramlistFragment.getResources().getDisplayMetrics());
				params.leftMargin = deleteImagePadding;
			} else{
				deleteImagePadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, videogramlistFragment.getResources().getDisplayMetrics());
				params.leftMargin = deleteImagePadding;
				params.topMargin = deleteImagePadding;
			}
			// The new WRAP_CONTENT params carry no layout rules, so they replace any placement the
			// row layout gave the delete button.
			pHolder.imageViewDeleteButton.setLayoutParams(params);
		}
	}
		
	static class ViewHolder{
		TextView tvPlayVideo;
		TextView tvContact;
		ImageView mImageView; 
		ImageView mImageViewPlay;
		ImageView imageViewPlayButton;
		ImageView imageViewDeleteButton;
		/**
		 * This default comes from the shared container when the holder is created, and
		 * initVariables overwrites it with the item's URI on each bind.
		 */
		Uri mVideoUri = VariableContainer.currentVideo;
	}
}
