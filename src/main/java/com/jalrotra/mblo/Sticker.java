/*
 * Sticker messages arrive as an ID between <stckr> and </stckr>; this strips the tags to get the
 * ID, checks it against the bundled IDs in idsticker (kept in the same order as the drawables in
 * sticker) and builds the server address for downloading one the app lacks.
 */
package com.jalrotra.mblo;

import java.util.Arrays;

public class Sticker {
	public String[] idsticker = {"0107_mblo", "0115_cemas"};
	public int[] sticker = {R.drawable.sticker_0107_mblo, R.drawable.sticker_0115_cemas};
	String server = "http://chat.example:7777";

	//pesan stiker berbentuk <stckr>ID</stckr>
	public boolean isSticker(String pesan)
	{
		return pesan.startsWith("<stckr>") && pesan.endsWith("</stckr>");
	}

	public String getId(String pesan)
	{
		// Every copy of either tag is removed, so "<stckr>0107_mblo</stckr>" gives "0107_mblo".
		return pesan.replace("<stckr>", "").replace("</stckr>", "");
	}

	public boolean isAvailable(String id)
	{
		return Arrays.asList(idsticker).contains(id);
	}

	public String getURL(String pesan)
	{
		return server+"/sticker/"+getId(pesan)+".png";
	}
}
