/*
 * Drives AppActivity through Robolectric to check its Android side: Play Games sign-in,
 * leaderboards, achievements, saved games, realtime matches with their dummy-battle fallback,
 * invitations, the store version lookup, network checks, exit and keys. Each test starts games
 * with start, which sets the gms.account system property that GoogleApiClient.connect reads, and
 * then idles the main looper so that the posted sign-in callbacks run. What AppActivity sends to
 * native code is read back from the log under ShadowAppActivity.TAG, in call order. stopGames
 * stops every started game and resets the static flags and properties, so the next test begins
 * from a known state.
 */
package org.cocos2dx.cpp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.craport.DragFood.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.lib.ShadowAppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The jobs of the game's Android side, run from AppActivity with the stand-ins of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * Holds each controller that start builds, so that stopGames can stop it; a test that stops a
	 * game itself removes that game from this list first.
	 */
	private final List<ActivityController<AppActivity>> games = new ArrayList<>();

	@After
	public void stopGames() {
		// Stopping leaves every room, so that no room waits for the next test's players.
		for (ActivityController<AppActivity> game : games) {
			// Pause comes before stop to follow the activity lifecycle order.
			game.pause().stop();
		}
		// Runs whatever the stops posted to the main looper while this test is still active.
		idle();
		// The timer is static and so outlives the activities; it is checked for null because it is
		// not set in every test.
		if (AppActivity.dummyVSAICheckTimer != null) {
			AppActivity.dummyVSAICheckTimer.cancel();
		}
		// MainActivity ends the process whenever exiting is true, so the flag is reset for any
		// later MainActivity.
		MainActivity.exiting = false;
		// GoogleApiClient.connect reads this property, so clearing it keeps an account from
		// leaking into a game that a later test starts without one.
		System.clearProperty("gms.account");
	}

	/** Android launches the game with the device's account, or with none when account is null. */
	private AppActivity start(String account) {
		// With no property set, connect posts a SIGN_IN_REQUIRED failure instead of signing in.
		if (account == null) {
			System.clearProperty("gms.account");
		} else {
			System.setProperty("gms.account", account);
		}
		// setup takes the activity through create, start and resume, so BaseGameActivity.onStart
		// makes GameHelper connect the client here.
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
		games.add(game);
		// The client posts onConnected or onConnectionFailed to the main looper, so this idle
		// delivers the sign-in result before the caller looks at it.
		idle();
		return game.get();
	}

	/** Bob waits in a quick match's room, then Alice, the game started last, is matched with him. */
	private AppActivity[] match() {
		AppActivity bob = start("bob");
		// Bob opens the match maker first, so his room is already waiting when Alice looks for a
		// match.
		bob.showMatchMaker();
		idle();
		AppActivity alice = start("alice");
		alice.showMatchMaker();
		idle();
		// Alice is at index 0 and Bob at index 1; the match tests rely on this order.
		return new AppActivity[] {alice, bob};
	}

	/**
	 * The main looper runs nothing that was posted to it until it is idled; this includes the
	 * PendingResult callbacks and the connection callbacks.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms for up to 30000 ms and idles between checks, so that results coming
		// from timers or background work can arrive; a condition that is already true returns at
		// once.
		for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
		}
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** What reached the native game. */
	private static List<String> natives() {
		// These are the native calls that AppActivity made, in the order it made them.
		return logs(ShadowAppActivity.TAG);
	}

	private static String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void startSignsThePlayerIn() {
		AppActivity game = start("alice");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
		assertTrue(game.isLoggedGooglePlay());
		assertTrue(AppActivity.isGPGSupported());
		assertTrue(game.getGameHelper().getApiClient().isConnected());
		assertSame(game, AppActivity.getJavaActivity());
	}

	@Test
	public void withNoAccountTheSignInScreenIsShownAndNothingReachesNative() {
		AppActivity game = start(null);
		assertFalse(game.isLoggedGooglePlay());
		assertFalse(AppActivity.isGPGSupported());
		// Without a signed-in player the bug reward sends nothing to native, unlike
		// bugRewardSendsThePlayersNameToNative.
		game.askBugReward();
		idle();
		assertTrue(natives().isEmpty());

		// SIGN_IN_REQUIRED has a resolution, so the sign-in screen is started under 9001, which is
		// GameHelper.RC_RESOLVE.
		ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(9001, signIn.requestCode);
		// The account is set before the result is returned, so the reconnect that GameHelper makes
		// on RESULT_OK for RC_RESOLVE signs in as alice.
		System.setProperty("gms.account", "alice");
		shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, null);
		idle();
		assertTrue(game.isLoggedGooglePlay());
		assertTrue(AppActivity.isGPGSupported());
	}

	@Test
	public void signingOutFromAGamesScreenSkipsThePlayGamesCalls() {
		AppActivity game = start("alice");
		AppActivity.showAchievements();
		idle();
		// The achievements screen returns result code 10001. After that, GPG support reads false
		// and the next showAchievements starts no screen.
		shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, 10001, null);
		assertFalse(AppActivity.isGPGSupported());
		AppActivity.showAchievements();
		idle();
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}

	@Test
	public void aSubmittedScoreComesBackFromTheLeaderboard() {
		AppActivity game = start("alice");
		// The board is chosen once here; submitScoreToLeaderboard and openLeaderboardUI then work
		// on it without naming it.
		AppActivity.openLeaderboard("best-run");
		AppActivity.submitScoreToLeaderboard(120);
		AppActivity.requestScoreFromLeaderboard("best-run");
		// The loaded score reaches native through a callback posted to the main looper, so nothing
		// is logged until this idle.
		idle();
		assertEquals(List.of("callCppCallback"), natives());
		assertEquals(120, AppActivity.collectScore());
		AppActivity.openLeaderboardUI();
		idle();
		assertEquals(2, shadowOf(game).getNextStartedActivityForResult().requestCode);

		// A board without the player's score does not call native back.
		AppActivity.requestScoreFromLeaderboard("never-played");
		// The board holds no score for this player, so the result has no score and native still
		// has only the one earlier callback.
		idle();
		assertEquals(1, natives().size());
	}

	@Test
	public void achievementsAreIncrementedUnlockedAndShown() {
		AppActivity game = start("alice");
		// The achievement chosen here is the one that updateAchievement and unlockAchievement act
		// on.
		AppActivity.openAchievement("first-win");
		AppActivity.updateAchievement(3);
		AppActivity.unlockAchievement();
		AppActivity.showAchievements();
		idle();
		// The step total is 3 because this is the first increment for alice on first-win.
		assertEquals(List.of("achievement first-win: 3 steps", "achievement first-win: unlocked"), logs("PlayGames"));
		assertEquals(5, shadowOf(game).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void aCloudSaveComesBackToNativeWhenChosen() throws Exception {
		AppActivity game = start("alice");
		// The bytes are kept until the player picks a save in the screen that is started under
		// 9009.
		game.showSavedGamesUI(new byte[] {1, 2, 3, 4, 5, 6});
		ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(9009, screen.requestCode);
		// Choosing a new save makes AppActivity write the bytes in the background; the test then
		// waits for the log line that reports result true.
		shadowOf(game).receiveResult(screen.intent, Activity.RESULT_OK,
				new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_NEW, true));
		waitFor(() -> logs(AppActivity.TAG).contains("savedGamesUpdate  AsyncTask 내부 - onPostExecute 호출. result :  true"));

		// The client and the save name are private fields, so they are read by reflection.
		GoogleApiClient client = ReflectionHelpers.getField(game, "mGoogleApiClient");
		String name = ReflectionHelpers.getField(game, "mCurrentSaveName");
		Snapshot stored = Games.Snapshots.open(client, name, false).await().getSnapshot();
		// The save is opened only to get its metadata and is closed again right away, so this open
		// leaves it free.
		Games.Snapshots.discardAndClose(client, stored);
		// The six bytes saved earlier come back to native in the same order.
		String sent = "toCppSendCloudSaveData [1, 2, 3, 4, 5, 6]";
		chooseSave(game, stored.getMetadata());
		waitFor(() -> natives().contains(sent));
		// The loaded save is closed again, so it opens; this open stays, as on another device.
		waitFor(() -> Games.Snapshots.open(client, name, false).await().isSuccess());
		// Loading the save while it is open elsewhere resolves the conflict and still loads it.
		chooseSave(game, stored.getMetadata());
		// A second delivery of the same bytes shows that the load succeeded despite the open
		// conflict.
		waitFor(() -> natives().stream().filter(sent::equals).count() == 2);

		// Offline, both opens of a new save fail, and the save ends as failed.
		client.disconnect();
		// Its bytes are never stored, because both opens fail while the client is disconnected.
		game.showSavedGamesUI(new byte[] {9, 9, 9, 9, 9, 9});
		shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_NEW, true));
		waitFor(() -> logs(AppActivity.TAG).contains("savedGamesUpdate  AsyncTask 내부 - onPostExecute 호출. result :  false"));
	}

	/** The player picks the save in the saved-games screen. */
	private static void chooseSave(AppActivity game, SnapshotMetadata save) {
		// Picking existing metadata loads that save rather than writing these bytes, so native
		// receives the earlier 1 to 6.
		game.showSavedGamesUI(new byte[] {9, 9, 9, 9, 9, 9});
		shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_METADATA, save));
	}

	@Test
	public void quickMatchedPlayersSendEachOtherTheirBytes() {
		AppActivity[] players = match();
		// Only Alice, who joined the match, is checked for the waiting room; each player's native
		// received the ready data once.
		assertEquals(AppActivity.RC_WAITING_ROOM, shadowOf(players[0]).getNextStartedActivityForResult().requestCode);
		assertEquals(List.of("getVsReadyDataFromBattleReadyLayer", "getVsReadyDataFromBattleReadyLayer"), natives());
		players[0].toJavaSendMsgRealtime(new byte[] {7, 8});
		players[1].broadcastRealtimeMsg(new byte[] {5});
		idle();
		// Both send methods deliver the bytes to the other player's native as
		// toCppSendMsgRealtime.
		assertTrue(natives().containsAll(List.of("toCppSendMsgRealtime [7, 8]", "toCppSendMsgRealtime [5]")));
	}

	@Test
	public void leavingThroughTheWaitingRoomLosesAndTheOpponentWins() {
		AppActivity[] players = match();
		// The logs are cleared so that only what the leave causes is checked.
		ShadowLog.clear();
		Intent waitingRoom = shadowOf(players[0]).getNextStartedActivityForResult().intent;
		shadowOf(players[0]).receiveResult(waitingRoom, GamesActivityResultCodes.RESULT_LEFT_ROOM, null);
		idle();
		// The player who left gets Lose first, then the opponent gets Win, and the opponent also
		// sees the game_problem dialog.
		assertEquals(List.of("viewDisconnectAndGoResultToBattleLayerLose", "viewDisconnectAndGoResultToBattleLayerWin"),
				natives());
		assertEquals(players[1].getString(R.string.game_problem), latestDialogMessage());
	}

	@Test
	public void disconnectingFromNativeLeavesWithoutTellingNative() {
		AppActivity[] players = match();
		ShadowLog.clear();
		players[0].toJavaDisconnectCurGameRoom();
		idle();
		// Native asked for the disconnect, so only the opponent's native is told, with Win.
		assertEquals(List.of("viewDisconnectAndGoResultToBattleLayerWin"), natives());
	}

	@Test
	public void aRoomStatusThatIsNotOkShowsTheGameProblem() {
		AppActivity game = start("alice");
		// A status that is not OK, here with a null room, shows the dialog and calls nothing in
		// native.
		game.onRoomConnected(GamesStatusCodes.STATUS_NETWORK_ERROR_NO_DATA, null);
		assertEquals(game.getString(R.string.game_problem), latestDialogMessage());
		assertTrue(natives().isEmpty());
	}

	@Test
	public void withNoMatchTheWaitingRoomTurnsIntoADummyBattle() throws Exception {
		AppActivity game = start("alice");
		game.showMatchMaker();
		idle();
		ShadowActivity.IntentForResult waitingRoom = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(AppActivity.RC_WAITING_ROOM, waitingRoom.requestCode);
		// Left and opened again: only the second room's wait counts.
		shadowOf(game).receiveResult(waitingRoom.intent, GamesActivityResultCodes.RESULT_LEFT_ROOM, null);
		// The 2000 ms spent in the first room must not count toward the second room's wait.
		Thread.sleep(2000);
		game.showMatchMaker();
		idle();
		long shown = System.currentTimeMillis();
		waitFor(() -> natives().contains("natRunDummyVsBattle"));
		// The dummy battle comes more than 22000 ms after the second showMatchMaker, and waitFor
		// allows up to 30000 ms for it.
		assertTrue(System.currentTimeMillis() - shown > 22000);

		// The intent that the game started last creates MainActivity; exiting is false, so
		// MainActivity brings AppActivity forward with CLEAR_TOP and SINGLE_TOP and then finishes.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(game).getNextStartedActivity())
				.create().get();
		Intent front = shadowOf(main).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), front.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, front.getFlags());
		assertTrue(main.isFinishing());
	}

	@Test
	public void noDummyBattleOnceTheRoomConnectedOrTheGameStopped() {
		match();
		// The static check job is run by hand instead of waiting for its timer; after a connected
		// match it starts no dummy battle.
		AppActivity.dummyVSAICheckJob.run();
		idle();
		assertFalse(natives().contains("natRunDummyVsBattle"));

		AppActivity game = start("carol");
		game.showMatchMaker();
		idle();
		// The game is removed from the list before it is stopped, so stopGames does not stop it a
		// second time.
		games.remove(games.size() - 1).pause().stop();
		AppActivity.dummyVSAICheckJob.run();
		idle();
		assertTrue(natives().contains("viewDisconnectAndGoResultToBattleLayerLose"));
		assertFalse(natives().contains("natRunDummyVsBattle"));
	}

	@Test
	public void invitationsAreTrackedAndOpeningTheGameFromOneJoinsItsRoom() {
		AppActivity alice = start("alice");
		AppActivity bob = start("bob");
		GoogleApiClient bobsClient = bob.getGameHelper().getApiClient();
		ArrayList<String> invitees = new ArrayList<>(
				List.of(Games.Players.getCurrentPlayerId(alice.getGameHelper().getApiClient())));
		// The invitation is sent to alice's player id; the room's listeners are Bob's game.
		RoomConfig invitation = RoomConfig.builder(bob).addPlayersToInvite(invitees)
				.setMessageReceivedListener(bob).setRoomStatusUpdateListener(bob).build();
		Games.RealTimeMultiplayer.create(bobsClient, invitation);
		idle();
		assertNotNull(alice.mIncomingInvitationId);
		// Bob cancels his waiting room, which withdraws the invitation and clears the id that
		// alice tracked.
		shadowOf(bob).receiveResult(shadowOf(bob).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		idle();
		assertNull(alice.mIncomingInvitationId);

		Games.RealTimeMultiplayer.create(bobsClient, invitation);
		idle();
		ShadowLog.clear();
		// A new game for alice gets the waiting invitation in its connection hint, so it goes
		// straight to the waiting room, and both natives receive the ready data.
		AppActivity invited = start("alice");
		assertEquals(AppActivity.RC_WAITING_ROOM, shadowOf(invited).getNextStartedActivityForResult().requestCode);
		assertEquals(List.of("getVsReadyDataFromBattleReadyLayer", "getVsReadyDataFromBattleReadyLayer"), natives());
	}

	@Test
	public void bugRewardSendsThePlayersNameToNative() {
		start("alice").askBugReward();
		idle();
		// The name is the display name of the signed-in player, which here is the account name.
		assertEquals(List.of("toCppCheckBugReward alice"), natives());
	}

	@Test
	public void storeVersionIsReadFromTheStorePageOrIsOne() throws Exception {
		// Port 0 lets the system pick a free port; the market.url property points
		// getVersionOnStore at this server.
		HttpServer store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		store.createContext("/details", exchange -> {
			// The version tag is served only when the query carries the game's package id, so the
			// lookup must send that id.
			boolean ours = "id=com.craport.DragFood".equals(exchange.getRequestURI().getQuery());
			byte[] page = (ours ? "<div itemprop=\"softwareVersion\"> 1.4.2 </div>" : "<div>-</div>").getBytes(UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		store.createContext("/plain", exchange -> {
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("page".getBytes(UTF_8));
			exchange.close();
		});
		store.start();
		String address = "http://127.0.0.1:" + store.getAddress().getPort();
		try {
			AppActivity game = start("alice");
			System.setProperty("market.url", address + "/details");
			// The spaces around the version are trimmed, so " 1.4.2 " becomes "1.4.2".
			assertEquals("1.4.2", game.getVersionOnStore());
			System.setProperty("market.url", address + "/plain");
			assertEquals("1", game.getVersionOnStore());
			// No context matches this path, so the server answers 404; like the page without the
			// tag, this gives "1".
			System.setProperty("market.url", address + "/missing");
			assertEquals("1", game.getVersionOnStore());
		} finally {
			// The server is stopped and the property cleared even when an assertion fails.
			store.stop(0);
			System.clearProperty("market.url");
		}
	}

	@Test
	public void networkChecksFollowTheDevice() {
		AppActivity game = start("alice");
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		network.setActiveNetworkInfo(mobile);
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		// Mobile is the active network and Wi-Fi has none, so only the mobile check is true.
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertTrue(game.isConnectedToInternet());
		assertTrue(game.isConnectedMobile());
		assertFalse(game.isConnectedToWifi());

		// With no active network, Connectivity.getNetworkInfo returns null and the internet check
		// is false.
		network.setActiveNetworkInfo(null);
		assertFalse(game.isConnectedToInternet());
	}

	@Test
	public void exitGameEndsTheGame() {
		AppActivity game = start("alice");
		AppActivity.exitGame();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(game).getNextStartedActivity())
				.create().get();
		assertTrue(main.isFinishing());
		// MainActivity kills its own pid; ShadowProcess records the kill instead of ending the
		// test run.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backIsConsumedAndOtherKeysGoToTheSuperclass() {
		AppActivity game = start("alice");
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The back key is consumed; other keys go to the superclass, which returns false for A.
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

	@Test
	public void jniChecksLogWhatTheyGot() {
		AppActivity game = start("alice");
		ShadowLog.clear();
		AppActivity.JavaJniTestFunc();
		AppActivity.JavaJniTestFuncRe("hello");
		game.JavaJniTestFuncNormal(3, 4);
		List<String> log = logs(AppActivity.TAG);
		assertTrue(log.get(0).startsWith("JavaJniTestFunc "));
		assertTrue(log.get(1).startsWith("JavaJniTestFuncRe ") && log.get(1).endsWith("hello"));
		// The three entries are logged in call order; the last one ends with the two arguments
		// joined, 3 then 4.
		assertTrue(log.get(2).startsWith("JavaJniTestFuncNormal ") && log.get(2).endsWith("34"));
	}
}
