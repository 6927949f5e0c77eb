/*
 * Entry screen whose Start button opens the chat activity only when the Internet helper reports an
 * available network; otherwise it shows a long toast and the user stays on this screen.
 */
package com.jalrotra.mblo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jalrotra.mblo.network.Internet;

public class Beginning extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beginning);
	}


	
	public void Start(View v)
	{
		Internet inet=new Internet();
		
		if(inet.isNetworkAvailable(this))
		{
			// Finishing first removes this screen, so pressing back in the chat does not return
			// here.
			finish();
			Intent i=new Intent(this,Main.class);
			startActivity(i);
		}
		else
		{
			Toast.makeText(getApplicationContext(),"Tidak ada koneksi Internet",Toast.LENGTH_LONG).show();
		}
	}


}
