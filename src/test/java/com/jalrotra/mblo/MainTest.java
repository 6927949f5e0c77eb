/*
 * Robolectric tests that drive Main activities against the chat server, usually two at once so
 * each is the other's stranger. Helpers build activities through controllers kept in a list so
 * every one is closed after the test, poll the main looper until a title, count or other condition
 * holds, and read the chat list, its rows, notifications and strings. The tests cover pairing,
 * sending and receiving text and stickers, typing notices, server notices for banned words,
 * leaving, reconnecting, timeouts, the online count, and how pause and back behave.
 */
package com.jalrotra.mblo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Two running copies of the app are two users of the stub chat server in stubs/ (started beforehand). */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Title both sides show once the server has paired them.
	 */
	private static final String PAIRED = "Kamu terhubung. Katakan Hai!";
	/**
	 * Every controller made by build, closed in closeAll after each test.
	 */
	private final List<ActivityController<Main>> opened = new ArrayList<>();

	@After
	public void closeAll() {
		for (ActivityController<Main> c : opened) {
			c.close();
		}
	}

	/**
	 * The controller is recorded before any lifecycle step runs, so an activity that is only
	 * partly set up, as in the timeout test where PORT is changed first, is still closed.
	 */
	private ActivityController<Main> build() {
		ActivityController<Main> c = Robolectric.buildActivity(Main.class);
		opened.add(c);
		return c;
	}

	private Main open() {
		return build().setup().get();
	}

	/**
	 * Polls up to 500 times, each round running what is queued on the main looper and then
	 * sleeping 20 ms, so about 10 s of waiting at most; the final assertTrue fails the test if the
	 * condition never held.
	 */
	private static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void waitForTitle(Main m, String title) {
		waitFor(() -> title.equals(title(m)));
	}

	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * String.valueOf turns a null title into "null", so title comparisons never throw.
	 */
	private static String title(Main m) {
		return String.valueOf(m.getActionBar().getTitle());
	}

	/**
	 * a must already be searching before b opens, so a is waiting when b arrives; then both have
	 * to show the paired title.
	 */
	private Main[] pair() {
		Main a = open();
		waitForTitle(a, "Mencari lawan bicara...");
		Main b = open();
		waitForTitle(a, PAIRED);
		waitForTitle(b, PAIRED);
		return new Main[] {a, b};
	}

	private static ListView list(Main m) {
		return (ListView) m.findViewById(R.id.list_view_messages);
	}

	private static int count(Main m) {
		return list(m).getAdapter().getCount();
	}

	private static Message item(Main m, int i) {
		return (Message) list(m).getAdapter().getItem(i);
	}

	/**
	 * Builds the row with no recycled view, so the result reflects the item at i.
	 */
	private static View itemView(Main m, int i) {
		return list(m).getAdapter().getView(i, null, list(m));
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void type(Main m, String text) {
		((EditText) m.findViewById(R.id.inputMsg)).setText(text);
	}

	private static void tap(Main m, int id) {
		m.findViewById(id).performClick();
	}

	/**
	 * Text of the first posted notification, or null when none is posted.
	 */
	private static String notification(Main m) {
		NotificationManager nm = (NotificationManager) m.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		return all.isEmpty() ? null : all.get(0).extras.getString(Notification.EXTRA_TEXT);
	}

	private static String string(Main m, int id) {
		return m.getResources().getString(id);
	}

	/**
	 * The last chat row must have type 0, input is disabled, the ads area is shown and the compose
	 * bar is gone.
	 */
	private static void assertDisconnected(Main m) {
		waitForTitle(m, string(m, R.string.discoonect));
		assertEquals(0, item(m, count(m) - 1).getType());
		assertFalse(m.findViewById(R.id.inputMsg).isEnabled());
		assertEquals(View.VISIBLE, m.findViewById(R.id.ads).getVisibility());
		assertEquals(View.GONE, m.findViewById(R.id.llMsgCompose).getVisibility());
	}

	@Test
	public void connectsLogsInAndIsPairedWithAStranger() {
		ActivityController<Main> first = build().setup();
		Main a = first.get();
		waitForTitle(a, "Mencari lawan bicara...");
		// Login is taken as done once id is no longer empty.
		waitFor(() -> !a.id.isEmpty());
		assertFalse(a.findViewById(R.id.btnSend).isEnabled());
		// Pausing a puts it in the background, so being paired must raise the notification checked
		// at the end.
		first.pause();

		Main b = open();
		waitForTitle(a, PAIRED);
		waitForTitle(b, PAIRED);
		assertTrue(b.findViewById(R.id.inputMsg).isEnabled());
		assertTrue(b.findViewById(R.id.btnSend).isEnabled());
		assertTrue(b.findViewById(R.id.btnSticker).isEnabled());
		assertEquals(string(a, R.string.found_stranger), notification(a));
	}

	@Test
	public void sendsATextButNotAnEmptyOneNorOneInStickerForm() {
		Main[] ab = pair();
		type(ab[0], "");
		tap(ab[0], R.id.btnSend);
		// Text in sticker form is refused just like an empty message; neither adds a row.
		type(ab[0], "<stckr>0107_mblo</stckr>");
		tap(ab[0], R.id.btnSend);
		assertEquals(0, count(ab[0]));

		type(ab[0], "Halo juga");
		tap(ab[0], R.id.btnSend);
		assertEquals(1, count(ab[0]));
		assertEquals(1, item(ab[0], 0).getType());
		assertEquals("Halo juga", text(itemView(ab[0], 0), R.id.txtMsg));
		// Sending clears the input box.
		assertEquals("", ((EditText) ab[0].findViewById(R.id.inputMsg)).getText().toString());
		// The stranger's copy arrives through the server.
		waitFor(() -> count(ab[1]) == 1);
		assertEquals("Halo juga", item(ab[1], 0).getMessage());
	}

	@Test
	public void receivesATextAndNotifiesInTheBackground() {
		Main[] ab = pair();
		// opened.get(1) is b's controller; pausing it makes the incoming message raise a
		// notification.
		opened.get(1).pause();
		type(ab[0], "Hai");
		tap(ab[0], R.id.btnSend);
		waitFor(() -> count(ab[1]) == 1);
		View bubble = itemView(ab[1], 0);
		// Type 2 marks a message from the stranger, type 1 one's own.
		assertEquals(2, item(ab[1], 0).getType());
		assertEquals("Lawan Bicara", text(bubble, R.id.lblMsgFrom));
		assertEquals("Hai", text(bubble, R.id.txtMsg));
		assertEquals("1 pesan baru!", notification(ab[1]));
	}

	@Test
	public void typingShowsOnTheOtherSide() {
		Main[] ab = pair();
		// Typing without sending is enough for the other side to see the typing title.
		type(ab[0], "ket");
		waitForTitle(ab[1], "Sedang mengetik...");
	}

	@Test
	public void sendsAndReceivesStickersDownloadingOnesTheAppLacks() throws InterruptedException {
		Main[] ab = pair();
		shadowOf(ab[0]).setCurrentFocus(ab[0].findViewById(R.id.inputMsg));
		View box = ab[0].findViewById(R.id.stickerBox);
		// btnSticker toggles the sticker box: the first tap shows it, the second hides it.
		tap(ab[0], R.id.btnSticker);
		assertEquals(View.VISIBLE, box.getVisibility());
		tap(ab[0], R.id.btnSticker);
		assertEquals(View.GONE, box.getVisibility());

		((ViewGroup) ((ViewGroup) box).getChildAt(0)).getChildAt(1).performClick();
		// A picked sticker is type 3 on the sender's side and type 4 on the receiver's, and both
		// rows show an image.
		assertEquals(3, item(ab[0], 0).getType());
		assertNotNull(((ImageView) itemView(ab[0], 0).findViewById(R.id.sticker)).getDrawable());
		waitFor(() -> count(ab[1]) == 1);
		assertEquals(4, item(ab[1], 0).getType());
		assertNotNull(((ImageView) itemView(ab[1], 0).findViewById(R.id.sticker)).getDrawable());

		// stickerPick reads the sticker ID from the view's tag; 0120_dadah is not in
		// Sticker.idsticker, so the receiver has to download its image.
		View unknown = new View(ab[0]);
		unknown.setTag("0120_dadah");
		ab[0].stickerPick(unknown);
		waitFor(() -> count(ab[1]) == 2);
		ImageView downloaded = (ImageView) itemView(ab[1], 1).findViewById(R.id.sticker);
		waitFor(() -> downloaded.getDrawable() != null);

		// two downloads finish before either shows: each row keeps its own image
		ab[0].stickerPick(unknown);
		waitFor(() -> count(ab[1]) == 3);
		ImageView first = (ImageView) itemView(ab[1], 1).findViewById(R.id.sticker);
		ImageView second = (ImageView) itemView(ab[1], 2).findViewById(R.id.sticker);
		// A task queued behind the downloads on AsyncTask's serial executor, which runs one task
		// at a time in order, lets both downloads finish before the main looper shows either.
		CountDownLatch bothDownloaded = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(bothDownloaded::countDown);
		bothDownloaded.await();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(first.getDrawable());
		// The two rows must not end up sharing one drawable.
		assertNotSame(first.getDrawable(), second.getDrawable());
	}

	@Test
	public void bannedMessageShowsTheServersNoticesOnBothSides() {
		Main[] ab = pair();
		type(ab[0], "dasar GOBLOK");
		tap(ab[0], R.id.btnSend);
		// The sender gets its own row plus a server notice of type 5, the receiver only a notice
		// of type 6, and both notices render as plain TextViews.
		waitFor(() -> count(ab[0]) == 2 && count(ab[1]) == 1);
		assertEquals(5, item(ab[0], 1).getType());
		assertEquals(6, item(ab[1], 0).getType());
		assertTrue(itemView(ab[0], 1) instanceof TextView);
		assertTrue(itemView(ab[1], 0) instanceof TextView);
	}

	@Test
	public void menuLeavesAfterConfirmingAndToastsWhenNotConnected() {
		Main[] ab = pair();
		// Leaving from the menu asks for confirmation first; accepting disconnects, leaves only
		// the disconnect row, and places an AdView last in the ads area.
		shadowOf(ab[0]).clickMenuItem(R.id.disconnect);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(string(ab[0], R.string.exit_confirm), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertDisconnected(ab[0]);
		assertEquals(1, count(ab[0]));
		ViewGroup ads = (ViewGroup) ab[0].findViewById(R.id.ads);
		assertTrue(ads.getChildAt(ads.getChildCount() - 1) instanceof AdView);

		// Once disconnected, the same menu item only shows a toast.
		shadowOf(ab[0]).clickMenuItem(R.id.disconnect);
		assertEquals(string(ab[0], R.string.leave_chat), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void strangerLeavingDisconnectsTheApp() throws InterruptedException {
		Main[] ab = pair();
		ab[0].Disconnect(null);
		assertDisconnected(ab[0]);
		// The stranger's side is disconnected too, through the server.
		assertDisconnected(ab[1]);

		// a dropped link reports its disconnect on the socket's thread, not the UI thread
		Main c = open();
		waitForTitle(c, "Mencari lawan bicara...");
		// SocketIO.disconnect reports onDisconnect on the calling thread, so this runs it on a
		// plain thread and joins before checking that Main still updates its screen.
		Thread drop = new Thread(c.socket::disconnect);
		drop.start();
		drop.join();
		assertDisconnected(c);
	}

	@Test
	public void reconnectStartsANewChat() {
		Main[] ab = pair();
		ab[0].Disconnect(null);
		assertDisconnected(ab[1]);
		ab[1].Reconnect(null);
		// Reconnect clears the list and restores the compose bar right away, before any reply from
		// the server.
		assertEquals(0, count(ab[1]));
		assertEquals(View.VISIBLE, ab[1].findViewById(R.id.llMsgCompose).getVisibility());
		assertEquals(View.GONE, ab[1].findViewById(R.id.ads).getVisibility());
		waitForTitle(ab[1], "Mencari lawan bicara...");
		// a reconnects while b is already searching, so the two are paired again.
		ab[0].Reconnect(null);
		waitForTitle(ab[0], PAIRED);
		waitForTitle(ab[1], PAIRED);
	}

	@Test
	public void popupsWhenTheServerOrAStrangerTakesTooLong() {
		ActivityController<Main> unreachable = build();
		// PORT is set before setup, so the first connection attempt already goes to port 1, which
		// the test relies on nobody answering.
		unreachable.get().PORT = "1";
		Main slow = unreachable.setup().get();
		assertEquals("Menghubungkan ke server...", title(slow));
		// Advances the main looper's clock by 20 s without waiting in real time, so delayed
		// timeout work runs at once.
		idleFor(20);
		assertEquals(View.VISIBLE, slow.findViewById(R.id.message_popup).getVisibility());
		assertEquals(string(slow, R.string.slow_connection), text(slow.findViewById(R.id.root), R.id.message_notice));
		assertEquals(string(slow, R.string.connection_problem), title(slow));

		// With no second user, this activity waits for a stranger that never arrives, so the
		// not-found popup shows after the same 20 s.
		Main alone = open();
		waitForTitle(alone, "Mencari lawan bicara...");
		idleFor(20);
		assertEquals(View.VISIBLE, alone.findViewById(R.id.message_popup).getVisibility());
		assertEquals(string(alone, R.string.stranger_not_found), text(alone.findViewById(R.id.root), R.id.message_notice));
		assertEquals(string(alone, R.string.try_again), title(alone));
		assertNotNull(((ImageView) alone.findViewById(R.id.message_img)).getDrawable());
	}

	@Test
	public void showsTheOnlineCountEveryFifteenSeconds() {
		Main[] ab = pair();
		// The first 15 s lets the count request go out; the wait lets the reply replace the "-" in
		// total, and the next 15 s puts it in the title, where a and b make 2.
		idleFor(15);
		waitFor(() -> !ab[0].total.equals("-"));
		idleFor(15);
		assertEquals("Total Online: 2", title(ab[0]));
	}

	@Test
	public void pauseCancelsNotificationsAndBackKeepsOnlyAConnectedChat() {
		Main[] ab = pair();
		// While connected, back leaves the activity open.
		ab[0].onBackPressed();
		assertFalse(ab[0].isFinishing());

		opened.get(1).pause();
		ab[0].Disconnect(null);
		waitFor(() -> string(ab[1], R.string.discoonect).equals(notification(ab[1])));
		// With b paused, the stranger leaving posted a notification; resuming and pausing again
		// must cancel it.
		opened.get(1).resume().pause();
		assertEquals(null, notification(ab[1]));
		ab[1].onBackPressed();
		// Once disconnected, back finishes the activity.
		assertTrue(ab[1].isFinishing());
	}
}
