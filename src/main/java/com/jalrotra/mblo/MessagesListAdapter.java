/*
 * List adapter that builds one row for each Message in the list it shares with the chat activity,
 * choosing a layout from the message type. Text rows show the sender and the text. Sticker rows
 * look up a drawable resource in Sticker's parallel id and resource arrays. A stranger sticker
 * with no local copy is fetched by AmbilSticker from the URL Sticker gives, and set on the row's
 * ImageView when the download finishes.
 */
package com.jalrotra.mblo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class MessagesListAdapter extends BaseAdapter {
	private Context context;
	private List<Message> messagesItems;
	Sticker stk;
	
	public MessagesListAdapter(Context context, List<Message> messagesItems) {
		this.context = context;
		this.messagesItems = messagesItems;
		stk = new Sticker();
	}

	@Override
	public int getCount() {
		return messagesItems.size();
	}

	@Override
	public Object getItem(int position) {
		return messagesItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * The stream is closed even if decoding fails. An IOException from opening the URL reaches the
	 * caller.
	 */
	Drawable DownloadDrawable(String url,String src_name) throws IOException{
		   InputStream is = (InputStream)new URL(url).getContent();
		   try {
			   return Drawable.createFromStream(is,src_name);
		   } finally {
			   is.close();
		   }
		  }
	
	/**
	 * Downloads one sticker off the UI thread and then sets it on the given ImageView. If the
	 * download fails, null is set, which clears the image.
	 */
	public class AmbilSticker extends AsyncTask<String, String, String> { 
		 
		String kode;
		ImageView iv;
		Drawable drw;
		   
		public AmbilSticker(String kode,ImageView iv) {
		   this.kode=kode;
		   this.iv=iv;
		}
			@Override
			protected String doInBackground(String... arg0) {
				drw = null;
				try {
					drw=DownloadDrawable(stk.getURL(kode),"src");
				} catch (IOException e) {
					e.printStackTrace();
				}
			return null;
			}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			iv.setImageDrawable(drw);
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new layout is inflated for every row, and convertView is not reused for types 0
		// through 6.
		Message m = messagesItems.get(position);
		LayoutInflater mInflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v=convertView;
		
		switch(messagesItems.get(position).getType())
		{
		
		case 0:	
			v = mInflater.inflate(R.layout.list_item_disconnect, null);
			break;
			
		case 3:
			v = mInflater.inflate(R.layout.sticker_view_right, null);
			ImageView st=(ImageView) v.findViewById(R.id.sticker);

			// Our own sticker row stores the bare sticker id, so it is matched directly against
			// idsticker. If no id matches, the image stays as the layout defines it.
			for(int i=0;i<stk.idsticker.length;i++)
			{
				if(stk.idsticker[i].equals(m.getMessage()))
				{
					st.setImageResource(stk.sticker[i]);
					break;
				}
			}
		break;
			
		case 4:
			v = mInflater.inflate(R.layout.sticker_view_left, null);	
			ImageView img=(ImageView) v.findViewById(R.id.sticker);
			
			// The stranger's message holds the full sticker text, and getId takes the id out of
			// it. A local resource is used when available; otherwise the image is downloaded.
			if(!stk.isAvailable(stk.getId(m.getMessage())))
			{
			    new AmbilSticker(m.getMessage(),img).execute();			    
			}
			else
			{
				for(int i=0;i<stk.idsticker.length;i++)
				{
					if(stk.idsticker[i].equals(stk.getId(m.getMessage())))
					{
						img.setImageResource(stk.sticker[i]);
						break;
					}
				}
			}
			
		break;
		
		case 5:
			v = mInflater.inflate(R.layout.list_item_message_banned_send, null);
		break;
		
		case 6:
			v = mInflater.inflate(R.layout.list_item_message_banned_receive, null);	
		break;
			
		default:
			
		if(messagesItems.get(position).getType()==1)
		{
			v = mInflater.inflate(R.layout.list_item_message_right, null);	
		}
		else if(messagesItems.get(position).getType()==2)
		{
			v = mInflater.inflate(R.layout.list_item_message_left, null);
		}
		
		TextView lblFrom = (TextView) v.findViewById(R.id.lblMsgFrom);
		TextView txtMsg = (TextView) v.findViewById(R.id.txtMsg);
		txtMsg.setText(m.getMessage());		
		lblFrom.setText(m.getFromName());
		
		break;
		
		}

		return v;
	}

}
