/*
 * Runs a one-to-one stranger chat over a Socket.IO connection, with a banner ad and analytics
 * events. Connect opens the socket and arms timeout timers. Each server event becomes a
 * two-element string array that is handed to MessageReceiver on the UI thread, which appends
 * messages, updates the action bar title and starts a periodic online-count poll. Disko ends a
 * session, and Reconnect clears the list and calls Connect again. The message list is shared with
 * MessagesListAdapter, where each Message's integer type picks the row layout. isPaused decides
 * whether events also post a system notification.
 */
package com.jalrotra.mblo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrotra.mblo.network.IOAcknowledge;
import com.jalrotra.mblo.network.IOCallback;
import com.jalrotra.mblo.network.SocketIO;
import com.jalrotra.mblo.network.SocketIOException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Message types used here: 0 ends a session, 1 is our text, 2 is the stranger's text, 3 is our
 * sticker, 4 is the stranger's sticker, and 5 and 6 are server notices for banned sending and
 * receiving.
 */
public class Main extends Activity{
	///declare variables
	private List<Message> listMessages;
	private ListView listViewMessages;
	private MessagesListAdapter adapter;
	private EditText inputMsg;
	ProgressBar loading;
	LinearLayout box,root,message_popup,iklan,box_wrap;
	/**
	 * Three timers whose pending callbacks are cleared separately. getOnline repeats the
	 * online-count poll, lim gives up on finding a stranger, and slow gives up on reaching the
	 * server.
	 */
	Handler getOnline,lim,slow;
	Button send,btnSticker;
	/**
	 * Filled from the login acknowledgement when the server sends a second argument.
	 */
	String id = "";
	/**
	 * The "-" value means no online count has been read yet, and the title logic checks for
	 * exactly this value.
	 */
	String total = "-";
	ImageView error_img;
	TextView error_txt;
	ScrollView stickerBox;
	Sticker stkr;
	/**
	 * Set once a session has ended, so Disko runs its teardown only once per session. It is
	 * cleared by Reconnect and by the "start" event.
	 */
	boolean isBtShow;
	String IP="http://chat.example", PORT="7777";
	boolean showStickerBox=false;
	/**
	 * Counts messages received while paused, so the notification text grows, for example "3 pesan
	 * baru!" after the third one. It is reset in onResume.
	 */
	int newmsg=0;
	boolean isPaused=false;
	/**
	 * A single acknowledgement object, rebuilt on each Connect and passed with every emit.
	 */
	IOAcknowledge ack;
	SocketIO socket;
	/**
	 * Kept in a field so Connect can remove the previous watcher before adding a new one.
	 */
	TextWatcher typingWatcher;
	/**
	 * Set in Connect and passed to onReceive when socket events are forwarded.
	 */
	private Context context;
	private MessageReceiver messageReceiver;
	
	private Tracker mTracker;

	/**
	 * Creates the tracker lazily on first use and returns the same instance after that. It is
	 * synchronized so concurrent first calls do not build two trackers.
	 */
	synchronized public Tracker getDefaultTracker() {
	    if (mTracker == null) {
	        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	        mTracker = analytics.newTracker(R.xml.global_tracker);
	    }
	    return mTracker;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//initialize variables
		listViewMessages = (ListView) findViewById(R.id.list_view_messages);
		inputMsg = (EditText) findViewById(R.id.inputMsg);
		send = (Button) findViewById(R.id.btnSend);
		loading = (ProgressBar) findViewById(R.id.loading);
		box = (LinearLayout) findViewById(R.id.llMsgCompose);
		stickerBox = (ScrollView) findViewById(R.id.stickerBox);
		btnSticker=(Button) findViewById(R.id.btnSticker);
		box_wrap = (LinearLayout) findViewById(R.id.box_wrap);
		root= (LinearLayout) findViewById(R.id.root);
		message_popup= (LinearLayout) findViewById(R.id.message_popup);
		error_txt= (TextView) findViewById(R.id.message_notice);
		error_img= (ImageView) findViewById(R.id.message_img);
		
		inputMsg.setOnTouchListener(new View.OnTouchListener() {  
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        // hide the sticker box and let the touch go on to the text field
		    	forceHideSticker();
		    	// Returning false lets the EditText still handle the touch, so focus and cursor
		    	// behave as usual.
		    	return false;
		    }
		});
		///end init var
		
		stkr=new Sticker();
		//inisialisasi
		listMessages = new ArrayList<Message>();
		getOnline = new Handler();
		lim = new Handler();
		slow= new Handler();
		// Connect sets the same title again. Both are set before any server event can arrive.
		getActionBar().setTitle("Menghubungkan ke server...");
		Connect();
        // Created after Connect, but it is only used inside runOnUiThread callbacks, which run
        // after onCreate returns on the UI thread.
        messageReceiver = new MessageReceiver();
        
        adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    
	    iklan = (LinearLayout) findViewById(R.id.ads);
	    iklan.addView(adView);
	    
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
		// The adapter holds the same list object, so appendMessage and clear() only need
		// notifyDataSetChanged to refresh rows.
		adapter = new MessagesListAdapter(this, listMessages);
		listViewMessages.setAdapter(adapter);
		
		 // Get tracker.
        mTracker = getDefaultTracker();

        // Set screen name.
        mTracker.setScreenName("Chat");

        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	

    
    
	//definisi class messagereceiver
    public class MessageReceiver extends BroadcastReceiver {
        //broadcast trigger
    		
            @Override
            public void onReceive(Context context, Intent intent) {
                    // The array always has two items, the event name and its first argument or an
                    // empty string, as built in the socket's on callback.
                    String[] msg = intent.getExtras().getStringArray("newtrigger");
                    if(msg[0].equals("start"))
                    {
                    	mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Start Chat").build());
                    	
                    	// A notification is posted only while the activity is paused. When it is
                    	// in front, only the title and the beep change.
                    	if(isPaused)
                    	{
                    	showNotification(getResources().getString(R.string.found_stranger));
                    	}
                    	getActionBar().setTitle("Kamu terhubung. Katakan Hai!");
                    	playBeep();
                    	// Finding a stranger cancels the "stranger not found" timeout. Any older
                    	// poll is also dropped, so only one 15-second loop runs at a time.
                    	lim.removeCallbacksAndMessages(null);
                    	getOnline.removeCallbacksAndMessages(null);
                    	// These were disabled by Disko at the end of the previous session.
                    	inputMsg.setEnabled(true);
                		send.setEnabled(true);
                		btnSticker.setEnabled(true);  
                		isBtShow=false;
                		inputMsg.setText("");
                		loading.setVisibility(View.GONE);
                    	// The poll reschedules itself every 15 s until Disko or the next "start"
                    	// removes it. GetOnline runs asynchronously, so the title shows the count
                    	// from an earlier poll, or the plain connected text while total is still
                    	// "-".
                    	getOnline.postDelayed(new Runnable() {	 
                			public void run() {
                				new GetOnline().execute();
                				if(total.equals("-"))
                					{
                					getActionBar().setTitle("Terhubung. Katakan Hai!");
                					}
                				else{
                					getActionBar().setTitle("Total Online: "+total);
                				}
                				getOnline.postDelayed(this, 15000);
                			}
                		}, 15000);
                    }
                    else if(msg[0].equals("msg"))
                	{
                		// Text that Sticker recognises is shown as a stranger sticker row (type
                		// 4). Anything else is a plain left-side text row (type 2).
                		if(stkr.isSticker(msg[1]))
                		{
                			appendMessage(new Message("Lawan Bicara", msg[1], 4));	
                		}
                		else{
                			appendMessage(new Message("Lawan Bicara", msg[1], 2));      
                		}
                		// A new message replaces the "typing" title with the connected text or the
                		// last known online count.
                		if(total.equals("-"))
    					{
    					getActionBar().setTitle("Terhubung. Katakan Hai!");
    					}
    					else{
    						getActionBar().setTitle("Total Online: "+total);
    					}
                		if(isPaused)
                		{
                			newmsg++;
                		 showNotification(String.valueOf(newmsg)+" pesan baru!");
                		}
                	}
                    else if(msg[0].equals("typing"))
                    {
                    	getActionBar().setTitle("Sedang mengetik...");
                    }
                    else if(msg[0].equals("banned_send"))
                    {
                    	appendMessage(new Message("Mblo Server", msg[1], 5));
                    }
                    else if(msg[0].equals("banned_receive"))
                    {
                    	appendMessage(new Message("Mblo Server", msg[1], 6));
                    }
                    else if(msg[0].equals("userexit"))
                    {
                    	// Only the disconnect happens here. The session teardown then runs through
                    	// the socket's onDisconnect, which calls Disko.
                    	if(socket.isConnected())
                    	{
                    	socket.disconnect();
                    	}
                    }
            }
    }
    //end class messagereceiver//
	
   //connect to server
	synchronized public void Connect() {
		
		// Saved so the socket callbacks, which run on another object, can pass an activity context
		// to onReceive.
		context=this;
		// Watchdog for reaching the server. onConnect removes it, so it fires only if no
		// connection is made within 20 s. It then clears the chat and shows the slow-connection
		// notice.
		slow.postDelayed(new Runnable() {  
			public void run() {
				//salahkan koneksi
				socket.disconnect();
				//tampilkan notif
				message_popup.setVisibility(View.VISIBLE);
				//set pesan
				getActionBar().setTitle(getResources().getString(R.string.connection_problem));
				if(listMessages!=null)
				{
					listMessages.clear();
				}
				adapter.notifyDataSetChanged();
				error_img.setImageResource(R.drawable.sticker_0115_cemas);
				error_txt.setText(getResources().getString(R.string.slow_connection));
				if(isPaused)
        		{                   	
				showNotification(getResources().getString(R.string.slow_connection));
        		}
			}
		}, 20000);
		
		// Hides the error panel from any earlier failure and shows the spinner while connecting.
		loading.setVisibility(View.VISIBLE);
		message_popup.setVisibility(View.GONE);
		getActionBar().setTitle("Menghubungkan ke server...");
		ack = new IOAcknowledge() {
			  @Override
			  public void ack(Object... args) {

			      // Only a reply with at least two arguments updates id. Shorter replies leave the
			      // previous value.
			      if (args.length > 1) {
			          id = args[1].toString();
			      }
			  }
			};
			try {
				socket = new SocketIO(IP+":"+PORT);
				socket.connect(new IOCallback() {
					@Override
					public void onMessage(JSONObject json, IOAcknowledge ack) {

					}

					@Override
					public void onMessage(String data, IOAcknowledge ack) {
					}

					@Override
					public void onError(SocketIOException e) {
						Log.d("error", e.toString());
					}

					@Override
					public void onDisconnect() {
						// Socket callbacks arrive off the UI thread, so the UI teardown is posted
						// to it.
						runOnUiThread(new Runnable() {
							public void run() {
								Disko();
							}
						});
					}		 

					@Override
					public void onConnect() {
						runOnUiThread(new Runnable() {
							public void run() {
								mTracker.send(new HitBuilders.EventBuilder()
						        .setCategory("Action")
						        .setAction("Connected to server").build());
								getActionBar().setTitle("Mencari lawan bicara...");
								// Logs in once the connection is up, then swaps the server
								// watchdog for the stranger-search watchdog.
								socket.emit("login", ack, "hello");
								slow.removeCallbacksAndMessages(null);
								// Gives up if no "start" event cancels this timer within 20 s. It
								// disconnects and shows the "stranger not found" panel.
								lim.postDelayed(new Runnable() {
									public void run() {
										if(socket.isConnected())
					                	{
					                	socket.disconnect();
					                	}
										message_popup.setVisibility(View.VISIBLE);
										//set pesan
										getActionBar().setTitle(getResources().getString(R.string.try_again));
										if(listMessages!=null)
										{
											listMessages.clear();
										}
										adapter.notifyDataSetChanged();
										error_img.setImageResource(R.drawable.sticker_0107_mblo);
										error_txt.setText(getResources().getString(R.string.stranger_not_found));
										if(isPaused)
						        		{                   	
										showNotification(getResources().getString(R.string.stranger_not_found));
						        		}
										mTracker.send(new HitBuilders.EventBuilder()
								        .setCategory("Action")
								        .setAction("To long findng stranger").build());
									}

					 			}, 20000);
							}
						});
					}		 

					@Override
					public void on(final String event, IOAcknowledge ack, Object... args) {
						// Every named server event is forwarded here. The first argument is taken
						// as the payload, and it stays empty when the event has no arguments.
						String p="";
						if(args.length>0)
						{
							p = (String) args[0];
						}
						String[] pesan={event,p};
						final Intent intent = new Intent();
						intent.setAction("newtrigger");
					    intent.putExtra("newtrigger", pesan);
					    // MessageReceiver is called directly rather than through a system
					    // broadcast, and on the UI thread because it changes views.
					    runOnUiThread(new Runnable() {
					    	public void run() {
					    		if(messageReceiver!=null)
					    		{
					    			messageReceiver.onReceive(context, intent);
					    		}
					    	}
					    });
					}
				});
			} catch (MalformedURLException e) {
				e.printStackTrace();
				Log.d("error", e.toString());
			}
			// Reconnect calls Connect again. Removing the old watcher first keeps the watchers
			// from stacking, which would send several "typing" emits per keystroke.
			inputMsg.removeTextChangedListener(typingWatcher);
			inputMsg.addTextChangedListener(typingWatcher = new TextWatcher(){
	            public void afterTextChanged(Editable s) {

	            }
	            public void beforeTextChanged(CharSequence s, int start, int count, int after){
	            }
	            public void onTextChanged(CharSequence s, int start, int before, int count){
	                // Sends a "typing" event on every change while the field is not empty.
	                // Clearing the field after sending emits nothing.
	                if(!inputMsg.getText().toString().equals(""))
	                {
	                	socket.emit("typing", ack, "hello");
	                }
	            }
	        });
	}
	//end connect to server//
	
	//disconnect
	public void Disko()
	{
		// Runs from both onDisconnect and the menu's confirm dialog. The flag makes the second
		// call a no-op.
		if(!isBtShow)
		{
			forceHideSticker();
    		getOnline.removeCallbacksAndMessages(null);
    		lim.removeCallbacksAndMessages(null);
    		slow.removeCallbacksAndMessages(null);
    		inputMsg.setEnabled(false);
       		send.setEnabled(false);
       		btnSticker.setEnabled(false);
    		// A type 0 row marks the end of the conversation. It carries the current input text,
    		// which the adapter does not display for this type.
    		appendMessage(new Message("Saya", inputMsg.getText().toString(), 0));
			getActionBar().setTitle(getResources().getString(R.string.discoonect));
			if(isPaused)
    		{
			showNotification(getResources().getString(R.string.discoonect));
    		}
			playBeep();
			loading.setVisibility(View.GONE);
    		iklan.setVisibility(View.VISIBLE);
    		box.setVisibility(View.GONE);
    		InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // The input is disabled and hidden, so the soft keyboard is closed as well.
            inputManager.hideSoftInputFromWindow(inputMsg.getWindowToken(),
                     InputMethodManager.HIDE_NOT_ALWAYS);
			isBtShow=true;
			
			mTracker.send(new HitBuilders.EventBuilder()
	        .setCategory("Action")
	        .setAction("Disconnect").build());
		}
	}
	//end disconnect//
    
    //kirim pesan
	public void Send(View v)
	{
		// Empty input is ignored. Text that Sticker recognises as a sticker code is also not sent
		// as typed text. Stickers go out only through stickerPick.
		String psn = inputMsg.getText().toString();
		if(!psn.equals("") && !stkr.isSticker(psn))
        {
		socket.emit("msg", ack, psn);
		// The sent text is shown on the right as type 1, and the field is cleared for the next
		// message.
		appendMessage(new Message("Saya", inputMsg.getText().toString(), 1));    
    	inputMsg.setText("");
        }
	}
	//end kirim pesan//
	
	//disconnect dari server
	public void Disconnect(View v)
	{
		socket.disconnect();
	}
	//end disconnect//
	
	@Override
	protected void onDestroy() {
        // The socket is closed when the activity is destroyed, so the session does not outlive the
        // screen.
        super.onDestroy();
        socket.disconnect();
    }
	
	//mulai koneksi ulang
	public void Reconnect(View v)
	{
		// Swaps the ad banner back for the compose box, which Disko had hidden, before a new
		// session starts.
		iklan.setVisibility(View.GONE);
		box.setVisibility(View.VISIBLE);
		isBtShow=false;
		if(listMessages!=null)
		{
			listMessages.clear();
		}
		adapter.notifyDataSetChanged();
		Connect();
	}
	//end mulai koneksi ulang//
	
	
	//bunyi notif
	public void playBeep(){
        // Any failure to get or play the default notification sound is only printed, so a missing
        // ringtone never stops the caller.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	//end bunyi notif//
	
	final private void appendMessage(final Message m) {
				// Callers may run on socket threads. Posting to the UI thread keeps every change
				// to the shared list and adapter on one thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listMessages.add(m);
						adapter.notifyDataSetChanged();
       				}
       			});
		 
	}
	
	//back button

	@Override
	public void onBackPressed() {
	    // While connected, the task moves to the background instead of finishing, so the chat
	    // session stays alive. isPaused then turns on notifications.
	    if(socket.isConnected())
	    {
	    	moveTaskToBack(true);
	    }
	    else
	    {
	    	finish();
	    }
	}
	
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.chat, menu);
	        return super.onCreateOptionsMenu(menu);
	    }

	    
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	// Disconnecting asks for confirmation only while the socket is connected. Otherwise a
	    	// short toast is shown.
	    	if (item.getItemId() == R.id.disconnect) {
	    		if(socket.isConnected()){
		    		new AlertDialog.Builder(this)
				    .setIcon(android.R.drawable.ic_dialog_alert)
				    .setTitle(getResources().getString(R.string.leave_chat))
				    .setMessage(getResources().getString(R.string.exit_confirm))
				    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				            if(socket.isConnected())
		                    {
		                    	socket.disconnect();
		                    }
				            // Called directly as well as through onDisconnect. isBtShow keeps the
				            // teardown from running twice.
				            Disko();
				        }

				    })
				    .setNegativeButton(getResources().getString(R.string.no), null)
				    .show();
	    		}
	    		else
	    		{
	    			Toast.makeText(this, getResources().getString(R.string.leave_chat), Toast.LENGTH_SHORT).show();
	    		}
	    	}
	        // Returns true for every menu item, including ones it does not handle.
	        return true;
	    }
	    
	    public void stickerPick(View v)
	    {
	    	// The view's tag is wrapped in sticker tags before sending. The local row shows it as
	    	// a type 3 sticker, using the tag alone.
	    	socket.emit("msg", ack, "<stckr>"+v.getTag().toString()+"</stckr>");
	    	appendMessage(new Message("Saya", v.getTag().toString() , 3));	
	    }
	    
	    public void stickerBt(View v)
	    {
	    	// Toggles the sticker panel with the button. The keyboard and the panel are not shown
	    	// at the same time.
	    	if(showStickerBox)	
	    	{
	    		forceHideSticker();
	    	}
	    	else
	    	{
		    InputMethodManager imm;
	        View view = this.getCurrentFocus();
	        // The panel is made visible only when some view has focus. The flag is set either way,
	        // so the next press hides it.
	        if (view != null) {
	            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	            stickerBox.setVisibility(View.VISIBLE);
	        }
	        showStickerBox=true;
	    	}
	    }
	    
	    /**
	     * Hides the sticker panel and asks for the soft keyboard on the input field. It is called
	     * on input touch, the sticker button toggle and Disko.
	     */
	    public void forceHideSticker(){
	    	stickerBox.setVisibility(View.GONE);	   	
	    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.showSoftInput(inputMsg, InputMethodManager.SHOW_IMPLICIT);
		    stickerBox.setVisibility(View.GONE);
		    showStickerBox=false;
	    }
	    AdView adView;
	    
	    public void showNotification(String pesan)
	    {
	    	 // Every notification uses id 0, so a new one replaces the last. Auto-cancel removes
	    	 // it when tapped, and tapping opens this activity.
	    	 Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	    	 Intent intent = new Intent(this, Main.class);
			 PendingIntent pIntent = PendingIntent.getActivity(this, 268435456, intent, 0);
			 
			 // build notification
			 Notification mNotification = new Notification.Builder(this)
			     .setContentTitle("Mblo")
			     .setContentText(pesan)
			     .setSmallIcon(R.drawable.icon)
			     .setContentIntent(pIntent)
			     .setSound(soundUri)
			     .build();
			 NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			 mNotification.flags |= Notification.FLAG_AUTO_CANCEL ;
			 notificationManager.notify(0, mNotification);
	    }
	    
	    public void cancelNotification(final int notificationId) {
	        if (Context.NOTIFICATION_SERVICE != null) {
	            String ns = Context.NOTIFICATION_SERVICE;
	            NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
	            nMgr.cancel(notificationId);
	        }
	    }
	    
	    
	    
	    @Override
	    protected void onPause() {
	        super.onPause();
	        // The notification with id 0 is cleared before isPaused is set.
	        cancelNotification(0);
	        isPaused=true;
	    }
	    
	    @Override
	    protected void onResume() {
	        super.onResume();
	        // The unread counter restarts each time the screen returns.
	        newmsg=0;
	        isPaused=false;
	        mTracker.send(new HitBuilders.EventBuilder()
            .setCategory("Action")
            .setAction("Resume").build());
	    }
	    
	    @Override
	    protected void onStart() {
	        super.onStart();
	        isPaused=false;
	    }

	    @Override
	    public void onStop() {
	        super.onStop();
	    }
	    
	    
	   //getonline
	  	public class GetOnline extends AsyncTask<String, String, String> { 
	  		 
	  		@Override
	  		protected void onPreExecute() {
	  			super.onPreExecute();
	  			 // Runs on the UI thread before the background fetch and sends a no-op event over
	  			 // the socket.
	  			 socket.emit("noop", ack, "");
	  		}
	  		
	  		@Override
	  		protected String doInBackground(String... params) {
	  			// Reads the /onlines page and keeps only its last line as the count. On any
	  			// failure, total keeps its previous value, and the returned result is not used.
	  			String stringText="";
	  			try{
	  			    URL textUrl = new URL(IP+":"+PORT+"/onlines");
	  			    BufferedReader bufferReader = new BufferedReader(new InputStreamReader(textUrl.openStream()));
	  			    String line;

	  			    try {
	  			    while ((line = bufferReader.readLine()) != null) {
	  			      stringText = line;
	  			    }
	  			    } finally {
	  			    bufferReader.close();
	  			    }
	  			    total=stringText;
	  			}
	  			catch(Exception e){}
				return null;
	  		}
	  		
	  		@Override
	  		protected void onPostExecute(String result) {
	  			super.onPostExecute(result);
	  		}
	  	}
	  	//end getonline
	  	
}
