/*
 * Bridges the native game engine and Google Play Games services. One GoogleApiClient handles
 * sign-in, games, Plus and Drive app-folder access; cloud snapshots are saved and loaded on
 * background tasks; static entry points drive leaderboards and achievements; and real-time
 * two-player rooms are run here. Native code reaches Java directly or through the static handler,
 * which moves work onto the thread that created it, and results return to native code through
 * runOnGLThread. Room state lives in mRoomId, mParticipants, mMyId and mMultiplayer. A Timer
 * started with the waiting room launches a dummy battle unless onRoomConnected or leaveRoom sets
 * isDummyVSAICanceled first.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.craport.DragFood.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.plus.Plus;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import whdghks913.tistory.marketversionchecker.MarketVersionChecker;

/**
 * Implements the connection callbacks for mGoogleApiClient and the room, room-status, message and
 * invitation listeners, which the room builders register as this. The inherited mHelper and
 * getGameHelper() belong to a second client. The static leaderboard and achievement methods use
 * that helper client, not mGoogleApiClient.
 */
public class AppActivity extends BaseGameActivity
		implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,  View.OnClickListener,
		RealTimeMessageReceivedListener, RoomStatusUpdateListener,
		RoomUpdateListener, OnInvitationReceivedListener{



	static final String TAG="LWars2TAG";
	/**
	 * Caps conflict handling in processSnapshotOpenResult. With 3, resolveConflict runs at most
	 * three times, but only the results of the first two are examined again. The call with
	 * retryCount 2 increments it to 3, resolves once more, then gives up.
	 */
	private static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;
	public static final int ANDROID_BUILD_GINGERBREAD = Build.VERSION_CODES.GINGERBREAD;
	private static final int RC_SELECT_SNAPSHOT=9002;
	/**
	 * Passed to resolveConnectionFailure. When its result comes back, onActivityResult clears the
	 * sign-in flags and reconnects on RESULT_OK.
	 */
	private static final int RC_SIGN_IN=9001;

	/**
	 * Request code for the snapshot picker opened by showSavedGamesUI. onActivityResult does not
	 * switch on it; it recognizes the picker's result by the returned extras instead.
	 */
	private static final int RC_SAVED_GAMES=9009;
	private static final int APP_STATE_KEY=0;

	static final int RC_SELECT_PLAYERS=10000;
	static final int RC_INVITATION_INBOX = 10001;
	static final int MAX_AMT_RTMMSG_ELEMENT = 16;
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
	static final int RC_WAITING_ROOM = 10002;

	/**
	 * Static, and replaced on each onCreate. Callers that post to it (askBugReward,
	 * showMatchMaker, toJavaSendMsgRealtime) therefore need onCreate to have run first.
	 */
	public static Handler handler;
	/**
	 * Values of Message.what. The handler only logs THREAD_MSG_ORIGIN, and codes 2 and 3 have no
	 * case, so they fall to default and are dropped.
	 */
	public static final int THREAD_MSG_ORIGIN =1;
	public static final int THREAD_MSG_CloseCashShop =2;
	public static final int THREAD_MSG_Advertise = 3;
	public static final int THREAD_MSG_StartRealtimeBattle=4;
	public static final int THREAD_MSG_RealtimeMsg=5;
	public static final int THREAD_MSG_BugReward = 6;


	private GoogleApiClient mGoogleApiClient;

    //Snapshot

	private boolean mResolvingConnectionFailure=false;
	/**
	 * Read by onConnectionFailed. The automatic flow resolves a failure once, after which
	 * mAutoStartSignInFlow stays false. mResolvingConnectionFailure then blocks further resolution
	 * until the RC_SIGN_IN result clears it.
	 */
	private boolean mSignInClicked=false;
	private boolean mAutoStartSignInFlow=true;

	private ProgressDialog mProgressDialog;

	/**
	 * showSavedGamesUI sets this to the bytes to upload, and loadFromSnapshot overwrites it with
	 * downloaded bytes. The UI thread and the AsyncTask worker threads both use the field.
	 */
	private byte[] mSaveGameData;

	//RealTimeMultiplayer
	String mRoomId=null;
	/**
	 * Set true only in onRoomConnected and never reset in this class. It gates both receiving and
	 * broadcasting real-time messages.
	 */
	boolean mMultiplayer=false;
	ArrayList<Participant> mParticipants=null;
	String mMyId=null;
	String mIncomingInvitationId=null;
	
	//Player		
	Player mMyPlayer=null;
	/**
	 * Holds the player's display name from onConnected. isLoggedGooglePlay and sendBugRewardData
	 * treat null as not signed in.
	 */
	String mMyGPGS_UserID=null;



	/**
	 * Replaced by onActivityResult when the snapshot picker returns. Both background tasks read it
	 * when they open a snapshot.
	 */
	private String mCurrentSaveName="snapshotTemp";

    static StorageManager storageManager;
    static OnObbStateChangeListener mEventListener;
    static String zipFilePath;

	/**
	 * Static reference to the most recently created activity. Every static entry point casts it to
	 * AppActivity.
	 */
	static Context currentContext;
	/**
	 * Leaderboard ID stored by openLeaderboard and used by openLeaderboardUI and
	 * submitScoreToLeaderboard. requestScoreFromLeaderboard uses its own argument instead.
	 */
	static String currentID;
	/**
	 * Last raw score fetched by requestScoreFromLeaderboard, narrowed to int. collectScore returns
	 * it and is 0 before any fetch succeeds.
	 */
	static int currentScore;

	/**
	 * Set by the helper's onSignInSucceeded and onSignInFailed, not by mGoogleApiClient's
	 * onConnected. Every static Games call is skipped while it is false.
	 */
	static boolean gpgAvailable;

	static String currentAchievementID;

	public static Random randomSec;
	/**
	 * showWaitingRoom clears it, leaveRoom and onRoomConnected set it, and ScheduledJob reads it
	 * on the Timer thread when it fires.
	 */
	public static boolean isDummyVSAICanceled=false;
	public static Timer dummyVSAICheckTimer;
	public static ScheduledJob dummyVSAICheckJob;



	private native void addResourceDir(String _dir);

	/**
	 * Tells native code a leaderboard score has arrived; the score itself is read back through
	 * collectScore.
	 */
	public static native void callCppCallback();

	/**
	 * Delivers downloaded snapshot bytes to native code. It is called only on the GL thread
	 * through sendCloudDataForLoad.
	 */
	private native void toCppSendCloudSaveData(byte[] _byte);
	private native void toCppCheckBugReward(String _string);
	

	/**
	 * Battle result reports. leaveRoom sends Lose after a local leave, and onDisconnectedFromRoom
	 * sends Win when the service drops the room.
	 */
	private native void viewDisconnectAndGoResultToBattleLayerWin();
	private native void viewDisconnectAndGoResultToBattleLayerLose();

	
	/**
	 * Hands each received real-time message buffer to native code on the GL thread.
	 */
	private native void toCppSendMsgRealtime(byte[] _byte);

	/**
	 * Starts the native battle against a dummy opponent, reached only through
	 * RunDummyVsBattleSafe.
	 */
	private native void natRunDummyVsBattle();
	private native void natRunCancelVsBattle();
	/**
	 * Called once the room connects; its int result is not used here.
	 */
	private native int getVsReadyDataFromBattleReadyLayer();

	@Override
	public void onDestroy() {

		Log.i(TAG, "onDestroy 호출 ");
		super.onDestroy();

	}

	/**
	 * currentContext is assigned before super.onCreate, so it already points at this activity
	 * during the base class's setup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate 실행");
		currentContext = this;
		super.onCreate(savedInstanceState);

		// SCREEN_ORIENTATION_SENSOR_LANDSCAPE exists from API level 9, the Gingerbread value, so
		// older devices keep the default orientation.
		if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) { // Gingerbread
			setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		// The client is only built here. It connects in onStart, after onConnectionSuspended, and
		// after a successful RC_SIGN_IN result, and it reports back to this activity's callbacks.
		mGoogleApiClient=new GoogleApiClient.Builder(this).
		addConnectionCallbacks(this).
		addOnConnectionFailedListener(this).
		addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).
		addApi(Games.API).addScope(Games.SCOPE_GAMES).
		addApi(Drive.API).addScope(Drive.SCOPE_APPFOLDER).
		build();

		// A Handler built without a Looper binds to the thread running onCreate. Messages from
		// native or timer threads therefore run their cases on the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Log.i(TAG, "handleMessage 호출 ");
				switch (msg.what) {
				case THREAD_MSG_ORIGIN:
					Log.d(TAG, "Handler_Buy Call:" + (String) msg.obj);
					break;


				case THREAD_MSG_StartRealtimeBattle:
					startQuickGame();
					break;
					
				case THREAD_MSG_RealtimeMsg:
					broadcastRealtimeMsg((byte[]) msg.obj);
					break;
				case THREAD_MSG_BugReward :
					sendBugRewardData();
					break;

				default:
					break;
				}

			}
		};

		Log.i(TAG, "onCreate 종료.");

	}

	//리퀘스트 열리고 결과까지 끝나는 모든 생애주기
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult 호출 ");
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RC_INVITATION_INBOX) {
			Log.e(TAG,"구글 로그아웃 접속햇김 추가 코드 발동..");
			mHelper.disconnect();
		}
		// mHelper sees every result so its own sign-in flow can complete, whatever the request
		// code.
		mHelper.onActivityResult(requestCode, resultCode, data);

		// Snapshot picker results are detected by extras. Metadata means an existing save was
		// chosen and is loaded; the new-snapshot extra means a fresh save is created and
		// mSaveGameData is uploaded to it.
		if (data != null) {		
			if (data.hasExtra(Snapshots.EXTRA_SNAPSHOT_METADATA)) {
				Log.d(TAG,"온액티비티리절트.0.클라우드 저장데이터 로드를 해야한다..");
				// Load a snapshot.
				SnapshotMetadata snapshotMetadata = data
						.getParcelableExtra(Snapshots.EXTRA_SNAPSHOT_METADATA);
				// The background task reads this name later, so it must be set before
				// loadFromSnapshot starts.
				mCurrentSaveName = snapshotMetadata.getUniqueName();
				Log.d(TAG,"온액티비티리절트.0.mCurrentSaveName : " + mCurrentSaveName);
				// Load the game data from the Snapshot
			loadFromSnapshot();
			} else if (data.hasExtra(Snapshots.EXTRA_SNAPSHOT_NEW)) {
				// Create a new snapshot named with a unique string
				String unique = new BigInteger(281, new Random()).toString(13);
				// The suffix is a random non-negative number below 2^281 written in base 13. That
				// gives up to 76 digits, which keeps new save names from colliding.
				mCurrentSaveName = "snapshotTemp-" + unique;
				Log.d(TAG,"온액티비티리절트.1.새로 클라우드 세이브 만들기 코드 시작 전.."+mCurrentSaveName);
				// Save the data to the currently selected snapshot.
				savedGamesUpdate();
				
				Log.d(TAG,"온액티비티리절트.2.새로 클라우드 세이브 만들기 코드 시작 전..");
			}				
		} 
		System.out.println("requestCode:" + requestCode);
		System.out.println("resultCode:" + resultCode);
		switch (requestCode) {
		case RC_SIGN_IN:
			Log.d(TAG, "onActivityResult - 리퀘스트 코드 : RC_SIGN_IN, 리절트 코드 : "+resultCode+", 인텐트-데이터-:"+data);
			// Clearing both flags lets a later connection failure start resolution again, whether
			// or not sign-in succeeded.
			mSignInClicked = false;
			mResolvingConnectionFailure = false;
			if (resultCode == RESULT_OK) {
				mGoogleApiClient.connect();

			}
			break;
		case RC_SELECT_PLAYERS:
			// we got the result from the "select players" UI
			Log.d(TAG, "onActivityResult - 리퀘스트 코드 : RC_SELECT_PLAYERS ");
			break;
		case RC_INVITATION_INBOX:
			// we got the result from the "invitation inbox" UI
			Log.d(TAG, "onActivityResult - 리퀘스트 코드 : RC_INVITATION_INBOX ");
			break;
		// RESULT_OK only logs. A left-room or cancelled result goes through leaveRoom, which also
		// cancels the dummy battle and reports a loss to native code.
		case RC_WAITING_ROOM:
			// we got the result from the "waiting room" UI.
			Log.d(TAG, "onActivityResult - 리퀘스트 코드 : RC_WAITING_ROOM ");
			if (resultCode == Activity.RESULT_OK) {
				Log.d(TAG, "Starting game (waiting room returned OK).");
			} else if (resultCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
				Log.w(TAG, "onActivityResult - 리절트 코드 : RESULT_LEFT_ROOM ");
				leaveRoom();
			}else if (resultCode == Activity.RESULT_CANCELED) {
				Log.w(TAG, "onActivityResult - 리절트 코드 : RESULT_CANCELED ");
				leaveRoom();
			}
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}


    /******************보상 요청 함수 시작*************************************************************/

	public void askBugReward(){
		Log.i(TAG, "askBugReward 호출.");
		Message msg=new Message();
		msg.what=THREAD_MSG_BugReward;
		handler.sendMessage(msg);
	}
	
	/**
	 * Passes the display name to native code on the GL thread. Before onConnected has run, the
	 * name is null and only a log line results.
	 */
	public void sendBugRewardData(){
		Log.i(TAG, "sendBugRewardData 호출.");
		if(mMyGPGS_UserID!=null){
			//여기가 UserID로 제어하는 부분이다.
			runOnGLThread(new Runnable() {  		    
	  		    @Override  
	  		    public void run() {  
	  		    	toCppCheckBugReward(mMyGPGS_UserID);	  		     
	  		    }
			});

		}else{
			Log.i(TAG, "sendBugRewardData 에서 mMyGPGS_UserID 이 null ");	
		}
	}

	/******************보상 요청 함수 끝*************************************************************/
	
	
	/*******클라우드 세이브 기능 시작**********************************************************************/
	

	
	public void showSavedGamesUI(byte[] _byte){
		Log.d(TAG,"showSavedGamesUI  호출..");
		mSaveGameData=_byte;
		Log.d(TAG,"showSavedGamesUI  내 세이브 데이터 길이 .."+mSaveGameData.length);
		Log.d(TAG,"showSavedGamesUI  내 초반부 바이트 "+mSaveGameData[0]+mSaveGameData[1]+mSaveGameData[2]+mSaveGameData[3]+mSaveGameData[4]+mSaveGameData[5]);
			int maxNumberOfSavedGamesToShow=3;
		Intent savedGamesIntent=Games.Snapshots.getSelectSnapshotIntent(mGoogleApiClient, "See My Saves", true, true, maxNumberOfSavedGamesToShow);
		startActivityForResult(savedGamesIntent,RC_SAVED_GAMES);	
	}
	
	/**
	 * Writes the bytes, then commits with a cover image and description in one metadata change. It
	 * returns the pending commit without waiting, so the caller decides whether to await it.
	 */
	private PendingResult<Snapshots.CommitSnapshotResult> writeSnapshot(Snapshot snapshot, byte[] data,Bitmap coverImage,String desc){
		Log.d(TAG,"writeSnapshot  호출..");
		snapshot.getSnapshotContents().writeBytes(data);
		
		SnapshotMetadataChange metadataChange=new SnapshotMetadataChange.Builder().setCoverImage(coverImage).setDescription(desc).build();
		Log.d(TAG,"writeSnapshot  리턴 전 ..");
		return Games.Snapshots.commitAndClose(mGoogleApiClient, snapshot, metadataChange);
	}

	/**
	 * Runs on an AsyncTask because each await blocks. The snapshot is opened with creation
	 * allowed, conflicts are resolved, and the bytes are read into mSaveGameData and forwarded to
	 * native code. The snapshot is then discarded rather than committed.
	 */
	void loadFromSnapshot(){
		Log.d(TAG,"loadFromSnapshot  호출 ..");
		AsyncTask<Void,Void,Integer> task=new AsyncTask<Void, Void, Integer>(){
			@Override
			protected Integer doInBackground(Void... params){
				Log.d(TAG,"loadFromSnapshot - doInBackground 호출. mCurrentSaveName: "+mCurrentSaveName);
				Snapshots.OpenSnapshotResult open=Games.Snapshots.open(mGoogleApiClient, mCurrentSaveName, true).await();
				// A conflict is resolved first; null means the save could not be opened.
				Snapshot snapshot=processSnapshotOpenResult(open,0);
				if(snapshot!=null){
					Log.d(TAG,"loadFromSnapshot - doInBackground - result.getStatus().isSuccess 호출 ..");
					try{
						//바이트를 불러오고
					mSaveGameData=snapshot.getSnapshotContents().readFully();
						
						Log.d(TAG,"loadFromSnapshot - doInBackground - 바이너리 코드 불러옴. 세이브 데이터 길이 - "+mSaveGameData.length);

					// The GL-thread runnable reads mSaveGameData when it runs, not now. A later
					// overwrite of the field before then would be what native code receives.
					sendCloudDataForLoad();
					
					}catch(IOException e){
						Log.e(TAG,"Error while reading Snapshot.",e);
					}
					// Only read, so the snapshot is closed without a commit.
					Games.Snapshots.discardAndClose(mGoogleApiClient, snapshot);
				}else{
					Log.e(TAG,"Error while loading: "+open.getStatus().getStatusCode());
					
				}
				// Returns the status of the first open, even when a later conflict resolution
				// succeeded; onPostExecute ignores it.
				return open.getStatus().getStatusCode();
			}
			@Override
			protected void onPostExecute(Integer status){
				//optional
			}
		};
		task.execute();
	}

	/**
	 * OK and contents-unavailable both return the snapshot. A conflict keeps the newer snapshot,
	 * resolves, and recurses; any other status returns null. It blocks on await, so it must run
	 * off the UI thread.
	 */
	Snapshot processSnapshotOpenResult(Snapshots.OpenSnapshotResult result,
									   int retryCount) {
		
		retryCount++;
		int status = result.getStatus().getStatusCode();

		Log.i(TAG, "Save Result status: " + status);

		Snapshot snapshot=null;

		if (status == GamesStatusCodes.STATUS_OK) {
			return result.getSnapshot();
		} else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {
			return result.getSnapshot();
		} else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
			Snapshot snapshotA = result.getSnapshot();
			Snapshot snapshotB = result.getConflictingSnapshot();

			snapshot = snapshotA;

			// For example, A modified at 1000 and B at 2000 selects B. Equal timestamps keep A.
			if (snapshotA.getMetadata().getLastModifiedTimestamp()
					< snapshotB.getMetadata().getLastModifiedTimestamp()) {
				snapshot = snapshotB;
			}

			// Resolve between conflicts by selecting the newest of the
			// conflicting snapshots.
			Snapshots.OpenSnapshotResult resolveResult = Games.Snapshots
					.resolveConflict(mGoogleApiClient,
							result.getConflictId(), snapshot).await();

			if (retryCount < MAX_SNAPSHOT_RESOLVE_RETRIES) {
				// Recursively attempt again
				return processSnapshotOpenResult(resolveResult, retryCount);
			} else {
				// Failed, log error and show Toast to the user
				final String message = "Could not resolve snapshot conflicts";
				Log.e(TAG, message);
				// Called after await() on a background thread, so the toast is shown on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
					}
				});
			}
		}

		// Fail, return null.
		return null;
	}
	
	/**
	 * Opens the snapshot named by mCurrentSaveName, allowing creation, with one repeated attempt.
	 * It writes mSaveGameData and commits with EMPTY_CHANGE, so metadata is left as it was. No
	 * conflict resolution runs here; a conflicting open is not a success and ends as false.
	 */
	private void savedGamesUpdate(){
		Log.d(TAG,"savedGamesUpdate  호출 ..");
		AsyncTask<Void,Void,Boolean> updateTask=new AsyncTask<Void, Void, Boolean>(){
			@Override
			protected void onPreExecute(){
				Log.d(TAG,"savedGamesUpdate  AsyncTask 내부 - onPreExecute 호출. ");
			}
			@Override
			protected Boolean doInBackground(Void... params){
				Log.d(TAG,"savedGamesUpdate  AsyncTask 내부 - doInBackground 호출. ");
				
				Snapshots.OpenSnapshotResult open=Games.Snapshots.open(mGoogleApiClient, mCurrentSaveName, true).await();
				if(!open.getStatus().isSuccess()){
					Log.w(TAG,"업데이트를 위한 스냅샷을 열 수가 없다. 새로 하나 만들거다.");
					open=Games.Snapshots.open(mGoogleApiClient, mCurrentSaveName, true).await();	
				}
				if(!open.getStatus().isSuccess()){
					Log.w(TAG,"Failed to open Snapshot.");
					return false;
				}
				Snapshot snapshot=open.getSnapshot();
				// mSaveGameData must already hold the upload bytes. showSavedGamesUI sets them
				// before the picker can return the new-snapshot extra.
				snapshot.getSnapshotContents().writeBytes(mSaveGameData);
				// 바이트 저장하고
				Log.d(TAG,"스냅샷 - 바이트 저장 - 세이브 데이터 길이 - "+mSaveGameData.length);
				
				
				Snapshots.CommitSnapshotResult commit=Games.Snapshots.commitAndClose(mGoogleApiClient, snapshot, SnapshotMetadataChange.EMPTY_CHANGE).await();
				Boolean success=commit.getStatus().isSuccess();
				if(!success){
					Log.w(TAG,"Failed to commit Snapshot.");
				}
				return success;
			}
			@Override
			protected void onPostExecute(Boolean result){
				Log.d(TAG,"savedGamesUpdate  AsyncTask 내부 - onPostExecute 호출. result :  "+result);
				if(result){
				}else{
				}
			}
		};
		updateTask.execute();

	}
	/*******클라우드 세이브 기능 끝**********************************************************************/


	@Override
	public void onSignInFailed() {
		gpgAvailable=false;
	}

	@Override
	public void onSignInSucceeded() {

		gpgAvailable=true;
	}

	public static void openLeaderboard(String leaderboardID){

		currentID=leaderboardID;

	}

	/**
	 * Request code 2 has no case in onActivityResult, so the result falls to default.
	 */
	public static void openLeaderboardUI(){

		if(gpgAvailable){

			((AppActivity)currentContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {

					((AppActivity)currentContext).
							startActivityForResult(Games.Leaderboards.getLeaderboardIntent(((AppActivity)currentContext).getGameHelper().getApiClient(), currentID), 2);

				}

			});

		}

	}

	public static boolean isGPGSupported(){

		return gpgAvailable;

	}

	public static void submitScoreToLeaderboard(int score){

		if(gpgAvailable)
			Games.Leaderboards.submitScore(((AppActivity)currentContext).getGameHelper().getApiClient(), currentID, score);

	}


	/**
	 * A non-OK status gives no callback at all. A raw score above Integer.MAX_VALUE wraps when
	 * cast, for example 3000000000 becomes -1294967296.
	 */
	public static void requestScoreFromLeaderboard(String strID){

		if(gpgAvailable)
			Games.Leaderboards.loadCurrentPlayerLeaderboardScore(((AppActivity) currentContext).getGameHelper()
							.getApiClient(), strID, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
				@Override
				public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {

					if (scoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {

						currentScore = (int) scoreResult.getScore().getRawScore();
						callCppCallback();

					}

				}
			});

	}

    public static int collectScore(){

        return currentScore;

    }

	//업적 관련 페이지

	public static void showAchievements(){

		// Request code 5 has no case in onActivityResult, so the result falls to default.
		if(gpgAvailable){

			((AppActivity)currentContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {

					((AppActivity)currentContext).
							startActivityForResult(Games.Achievements.getAchievementsIntent(((AppActivity)currentContext)
									.getGameHelper().getApiClient()), 5);

				}

			});

		}

	}



	public static void openAchievement(String achievementID){

		currentAchievementID=achievementID;

	}



	/**
	 * Increments the achievement stored by openAchievement, which must be called first.
	 */
	public static void updateAchievement(int increaseAmt){

		if(gpgAvailable){

			Games.Achievements.increment(((AppActivity)currentContext).
					getGameHelper().getApiClient(), currentAchievementID, increaseAmt);

		}

	}



	public static void unlockAchievement(){

		if(gpgAvailable){

			Games.Achievements.unlock(((AppActivity)currentContext).
					getGameHelper().getApiClient(), currentAchievementID);

		}

	}



	/**
	 * Sets the static flag before starting MainActivity, so the flag is already in place when that
	 * activity receives the intent.
	 */
	public static void exitGame(){

		Intent intent=new Intent(currentContext, MainActivity.class);

		MainActivity.exiting=true;

		currentContext.startActivity(intent);

	}

	/**
	 * Falls back to "1" when the store lookup returns null, so callers always get a non-null
	 * version string.
	 */
	public String getVersionOnStore() {
		Log.i(TAG, "getVersionOnStore 호출.");
		MarketVersionChecker checker = new MarketVersionChecker();
		String tVer_OnWeb = checker.getMarketVersionFast("com.craport.DragFood");
		if(tVer_OnWeb != null) {
			Log.d(TAG, "구글 스토어의 앱 버전 tVer_OnWeb:" + tVer_OnWeb);
		}else {
			tVer_OnWeb = "1";
		}
		return tVer_OnWeb;
	}


    public boolean isConnectedToInternet(){

        // True only when a network info exists and reports connected; no network gives false.
        NetworkInfo info = Connectivity.getNetworkInfo(currentContext);

        if (info != null && info.isConnected()) {

            return true;

        } else {

            return false;

        }

    }
    
	public boolean isConnectedToWifi(){
		Log.i(TAG, "isConnectedToWifi 호출 ");
		ConnectivityManager connManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
	    NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    return (mWifi != null && mWifi.isConnected());
	}
	
	public boolean isConnectedMobile(){
		Log.i(TAG, "isConnectedMobile 호출 ");
		ConnectivityManager connManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
	    NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    return (mMobile != null && mMobile.isConnected());
	}
	
	/**
	 * Based on the display name from mGoogleApiClient, while gpgAvailable comes from the helper's
	 * callbacks. The two are set by different callbacks and can disagree.
	 */
	public boolean isLoggedGooglePlay(){

		Log.i(TAG, "isLoggedGooglePlay 호출 ");
		if(mMyGPGS_UserID==null){
			Log.d(TAG,"isLoggedGooglePlay 에서 아이디가 null ");
			return false;
		}else{
			Log.d(TAG,"isLoggedGooglePlay 에서 아이디가"+mMyGPGS_UserID);
			return true;
		}
	}

    @Override
	public void onClick(View v) {
		Log.i(TAG, "onClick 호출 ");
	}

	//핸들러를 통해 UI 스레드에서 QuickGame을 시작한다.
	public void showMatchMaker(){
		Log.i(TAG,"showMatchMaker 호출 ");
		Message msg=new Message();
		msg.what=THREAD_MSG_StartRealtimeBattle;
		handler.sendMessage(msg);
	}
    
	/**
	 * Auto-matches exactly one opponent with variant bitmask 0 and no invitees. The outcome
	 * arrives in onRoomCreated, and the screen stays on until leaveRoom or onStop clears the flag.
	 */
	void startQuickGame(){
		
		Log.i(TAG,"startQuickGame 호출 ");
		final int MIN_OPPONENTS=1, MAX_OPPONENTS=1;
		Bundle autoMatchCriteria=RoomConfig.createAutoMatchCriteria(MIN_OPPONENTS, MAX_OPPONENTS, 0);
		
		// 빠른시작모드, 두명의 사용자를 기다리마
		
		RoomConfig.Builder rtmConfigBuilder=RoomConfig.builder(this);
		rtmConfigBuilder.setMessageReceivedListener(this);
		rtmConfigBuilder.setRoomStatusUpdateListener(this);
		rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);		
		keepScreenOn();
		
		Games.RealTimeMultiplayer.create(mGoogleApiClient, rtmConfigBuilder.build());
		
	}	
	
	/**
	 * Invitees always come from the intent. Auto-match criteria are added only when either extra
	 * is positive: min 1 and max 1 yields criteria, while both 0 creates an invite-only room.
	 */
	private void handleSelectPlayersResult(int response, Intent data) {  
		Log.i(TAG, "handleSelectPlayersResult 호출 ");
        if (response != Activity.RESULT_OK) {  
            Log.w(TAG, "handleSelectPlayersResult 호출 - 리스폰스가 OK 가 아님! ");  

            Log.w(TAG, "*** select players UI cancelled, " + response);  

            return;  

        }  

        Log.d(TAG, "Select players UI succeeded.");  



        // get the invitee list  

        final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);  

        Log.d(TAG, "Invitee count: " + invitees.size());  



        // get the automatch criteria  

        Bundle autoMatchCriteria = null;  

        int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);  

        int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);  



        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) 
        {  
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(  minAutoMatchPlayers, maxAutoMatchPlayers, 0);

            Log.d(TAG, "Automatch criteria: " + autoMatchCriteria);

        }



        // create the room  

        Log.d(TAG, "방 생성중 ...");

        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);  

        rtmConfigBuilder.addPlayersToInvite(invitees);  

        rtmConfigBuilder.setMessageReceivedListener(this);  

        rtmConfigBuilder.setRoomStatusUpdateListener(this);  

        if (autoMatchCriteria != null)
        {  
            rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);  

        }  
    keepScreenOn();  

        Games.RealTimeMultiplayer.create(mGoogleApiClient, rtmConfigBuilder.build());  

        Log.d(TAG, "Room created, waiting for it to be ready...");  

    }
    
    private void handleInvitationInboxResult(int response, Intent data) { 
    	Log.i(TAG, "handleInvitationInboxResult 호출.");
        if (response != Activity.RESULT_OK)
        {  
            Log.w(TAG, "*** invitation inbox UI cancelled, " + response);  

            return;  

        }  

        Log.d(TAG, "Invitation inbox UI succeeded.");  

        // The invitation ID is passed on to acceptInviteToRoom, whose join result arrives in
        // onJoinedRoom.
        Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);  



        // accept invitation  

        acceptInviteToRoom(inv.getInvitationId());  

    }
    
    /**
     * Joining reports back through onJoinedRoom, which opens the same waiting room the creator
     * sees.
     */
    void acceptInviteToRoom(String invId) 
    {  
    	Log.i(TAG, "acceptInviteToRoom 호출.");
        Log.d(TAG, "Accepting invitation: " + invId);  

        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);  

        roomConfigBuilder.setInvitationIdToAccept(invId)  

                .setMessageReceivedListener(this)  

                .setRoomStatusUpdateListener(this);  

        keepScreenOn();  

        Games.RealTimeMultiplayer.join(mGoogleApiClient, roomConfigBuilder.build());  

    }  
    
    @Override
    public void onStop() 
    {  
    	Log.i(TAG, "onStop 호출.");
        // Leaving on every stop means backgrounding during a match ends it. leaveRoom reports a
        // loss to native code whenever a room is held.
        leaveRoom();  

        stopKeepingScreenOn();  



        if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
        {  

        }  

        super.onStop();  

    }
    
    @Override
    public void onStart() 
    {  
    	Log.i(TAG, "onStart 호출.");

        // Connects before super.onStart when not already connected.
        if (mGoogleApiClient==null || !mGoogleApiClient.isConnected())
        {  
            Log.d(TAG, "Connecting client.");

            mGoogleApiClient.connect();
        } else 
        {  

            Log.w(TAG, "GameHelper: client was already connected on onStart()");  

        }  

        super.onStart();
    }
   
    /**
     * The back key is consumed and does nothing here, so it never closes the activity. Other keys
     * get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {  
    	Log.i(TAG, "onKeyDown 함수 호출 ");
         boolean handled = false;  

         switch (keyCode)
         {  
         case KeyEvent.KEYCODE_BACK:
        	 Log.d(TAG, "onKeyDown 함수 호출됨-뒤로 가기 버튼 눌렸음.");
        	 handled = true;

             break;  
         default:
        	 handled = super.onKeyDown(keyCode, e); 	 
             break;  
         }  

         return handled;  

    }

    void leaveRoom() {
	Log.i(TAG, "leaveRoom 호출.");
        // Set before the room check, so the dummy battle is cancelled even when no room is held.
        isDummyVSAICanceled=true;
        if(mRoomId!=null){
			Log.d(TAG,"leaveroom_mRoom이 존재.");

        	stopKeepingScreenOn();
        	
        	if(mGoogleApiClient!=null){
        		Games.RealTimeMultiplayer.leave(mGoogleApiClient, this, mRoomId);
        	}else{
				Log.d(TAG,"leaveroom_에서 mGoogleApiClient 가 null 이래?!");
			}

			Log.w(TAG, "leaveroom_mRoom을 떠남.");
			getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Clearing mRoomId before the native report means a later onDisconnectedFromRoom or
            // broadcastRealtimeMsg sees no room and does nothing.
            mRoomId=null;

			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					viewDisconnectAndGoResultToBattleLayerLose();
				}
			});



    	}else{
			Log.e(TAG,"leaveroom_mRoom이 null 이다.");

    	}
    }
    
    /**
     * Called from both onRoomCreated and onJoinedRoom, so creators and joiners each start their
     * own dummy-battle timer. The waiting room result returns under RC_WAITING_ROOM.
     */
    void showWaitingRoom(Room room) {  
    	Log.i(TAG, "showWaitingRoom 호출 ");
        int MIN_PLAYERS = Integer.MAX_VALUE;  

        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(mGoogleApiClient, room, MIN_PLAYERS);  



        startActivityForResult(i, RC_WAITING_ROOM);
	// The previous room's timer is cancelled, so its job cannot start a dummy battle for this room.
	if(dummyVSAICheckTimer!=null){
		dummyVSAICheckTimer.cancel();
	}
	dummyVSAICheckTimer=new Timer();
	dummyVSAICheckJob = new ScheduledJob();
	randomSec = new Random();
	isDummyVSAICanceled=false;
	// The dummy-battle check fires 23000 to 23005 ms after the waiting room opens, because
	// nextInt(6) adds 0..5 ms. It starts a dummy battle only if nothing has set
	// isDummyVSAICanceled in the meantime. Each call makes a new Timer and job.
	dummyVSAICheckTimer.schedule(dummyVSAICheckJob,randomSec.nextInt(6)+23000);
	}
    
    @Override
    public void onInvitationReceived(Invitation invitation)
    {  
    	Log.i(TAG, "onInvitationReceived 호출 ");
    	// Keeps only the most recent invitation ID, replacing any earlier one.
    	mIncomingInvitationId = invitation.getInvitationId();  

    } 
    
    @Override
    public void onInvitationRemoved(String invitationId) 
    {  
    	Log.i(TAG, "onInvitationRemoved 호출 ");
        // Clears the stored ID only when the removed invitation is the one remembered.
        if (mIncomingInvitationId != null && mIncomingInvitationId.equals(invitationId))
        {  

            mIncomingInvitationId = null;  

        }  

    }  
    
    @Override
    public void onConnected(Bundle connectionHint) 
    {  
    	Log.i(TAG, "onConnected 호출 ");
        // The current player is fetched after reconnectClient, and the display name kept becomes
        // the sign-in marker.
        reconnectClient();
        mMyPlayer=Games.Players.getCurrentPlayer(mGoogleApiClient);
        mMyGPGS_UserID=mMyPlayer.getDisplayName();
        Log.d(TAG,"mMyGPGS_UserID:"+mMyGPGS_UserID);

//////////////////로그인 하면 이 코드를 실행해야한다.
	Games.Invitations.registerInvitationListener(mGoogleApiClient, this);  

        // When the app is opened from an invitation, the hint carries it, and the room is joined
        // without further input.
        if (connectionHint != null) 
        {  
            Log.d(TAG, "onConnected: connection hint provided. Checking for invite.");  

            Invitation inv = connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);  

            if (inv != null && inv.getInvitationId() != null)
            {  
                Log.d(TAG, "onConnected: connection hint has a room invite!");  

                acceptInviteToRoom(inv.getInvitationId()); 
            } 

        }

    }

    @Override
    public void onConnectionSuspended(int cause) 
    {  
    	Log.i(TAG, "onConnectionSuspended 호출 ");
        // 접속이 끊어졌을 때 리커넥트
        Log.d(TAG, "onConnectionSuspended() called. Trying to reconnect.");  
        mGoogleApiClient.connect();
    }

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult)
    {  
    	Log.i(TAG, "onConnectionFailed 호출 , result: "+ connectionResult);
        // While a resolution is under way, further failures are ignored. Otherwise a resolution
        // starts only for a click or the first automatic attempt, and both flags are cleared so
        // the automatic flow runs once. The boolean returned becomes mResolvingConnectionFailure.
        if(mResolvingConnectionFailure)
        {  
            Log.d(TAG,"onConnectionFailed() ignoring connection failure; already resolving.");  
            return;  
        }
        else if (mSignInClicked || mAutoStartSignInFlow) 
        {  
            mAutoStartSignInFlow = false;  

            mSignInClicked = false;  

            mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this,  

                    mGoogleApiClient, connectionResult, RC_SIGN_IN, getString(R.string.signin_other_error));  

        }  
    }



    @Override
    public void onConnectedToRoom(Room room)
    {
    	Log.i(TAG,"!!!------onConnectedToRoom 호출.----!!!");
    	// mParticipants and mMyId set here let broadcastRealtimeMsg skip this player and message
    	// only joined peers.
    	mRoomId=room.getRoomId();
    	mParticipants=room.getParticipants();
    	mMyId=room.getParticipantId(Games.Players.getCurrentPlayerId(mGoogleApiClient));

    	Log.d(TAG,"Room ID: "+ mRoomId);
    	Log.d(TAG,"My ID "+ mMyId);
    	Log.d(TAG,"<< CONNECTED TO ROOM>>");
    }
    
    @Override
    public void onLeftRoom(int statusCode, String roomId)
    {
    	Log.i(TAG,"!!!------onLeftRoom 호출.----!!!");
    	Log.d(TAG,"onLeftRoom, code "+ statusCode);
    	
    }
    
    @Override
	public void onDisconnectedFromRoom(Room room)
	{
    	Log.i(TAG,"!!!------onDisconnectedFromRoom 호출.----!!!");
		// A drop reported by the service counts as a win for this player, while a local leave
		// through leaveRoom counts as a loss. Because leaveRoom clears mRoomId first, a disconnect
		// after a local leave reports nothing.
		if(mRoomId!=null){
			Log.d(TAG,"!!!------onDisconnectedFromRoom_ mRoomId 가 존재함. ");
			Games.RealTimeMultiplayer.leave(mGoogleApiClient, this, mRoomId);
			getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					viewDisconnectAndGoResultToBattleLayerWin();
				}
			});


			mRoomId=null;
			showGameError();
		}else{
			Log.e(TAG,"!!!------onDisconnectedFromRoom_ mRoomId 가 null ");
		}
	}
    
    void showGameError()
    {
    	Log.i(TAG,"!!!------showGameError 호출.----!!!");
    	BaseGameUtils.makeSimpleDialog(this,getString(R.string.game_problem));

    }
    
    @Override
    public void onRoomCreated(int statusCode, Room room)
    {
    	Log.i(TAG,"!!!------onRoomCreated 호출.----!!!");
    	// mRoomId is stored before the status check, so a failed create still leaves it set.
    	mRoomId=room.getRoomId();
    	Log.d(TAG,"onRoomCreated("+ statusCode + ", "+ room + ")");
    	if(statusCode != GamesStatusCodes.STATUS_OK)
    	{
    		Log.e(TAG,"*** Error: onRoomCreated, status "+ statusCode);
    		showGameError();
    		return;
    	}
    	showWaitingRoom(room);
    	
    }
    
    @Override
	public void onRoomConnected(int statusCode, Room room)
	{
		Log.i(TAG,"!!!------onRoomConnected 호출.----!!!");
		Log.d(TAG,"onRoomConnected("+statusCode+", "+room+")");
		if(statusCode != GamesStatusCodes.STATUS_OK){
			Log.e(TAG,"*** Error: onRoomConnected, status "+statusCode);
			showGameError();
			return;
		}
		// Participants are refreshed and the dummy timer is neutralized before messaging is
		// enabled. The native layer is then asked, on the GL thread, for the data it sends to the
		// opponent.
		updateRoom(room);
        isDummyVSAICanceled=true;
        mMultiplayer=true;
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				getVsReadyDataFromBattleReadyLayer();
				Log.d(TAG,"멀티배틀-방이 접속되어 내 스테이지 정보를 상대에게 방송");
			}
		});
	}
    
    @Override
	public void onJoinedRoom(int statusCode, Room room)
	{
		Log.i(TAG,"!!!------onJoinedRoom 호출.----!!!");
		Log.d(TAG,"onJoinedRoom("+statusCode +", "+ room +")");
		if(statusCode != GamesStatusCodes.STATUS_OK){
			Log.e(TAG,"*** Error: onRoomConnected, status "+statusCode);
			showGameError();
			return; 
		}

		showWaitingRoom(room);
	}
    
    @Override
    public void onPeerDeclined(Room room, List<String> peers)
	{
		Log.i(TAG,"!!!------onPeerDeclined 호출.----!!!");
		// Each peer and room-status callback only refreshes mParticipants, so broadcasts see
		// current participant statuses.
		updateRoom(room);
	}
    
    @Override
    public void onPeerInvitedToRoom(Room room, List<String> peers)
	{
		Log.i(TAG,"!!!------onPeerInvitedToRoom 호출.----!!!");
		updateRoom(room);
	}
    
    @Override
    public void onP2PDisconnected(String participant)
	{
		Log.i(TAG,"!!!------onP2PDisconnected 호출.----!!!");
	}
    
    @Override
    public void onP2PConnected(String participant)
	{
		Log.i(TAG,"!!!------onP2PConnected 호출.----!!!");
	}
    
    @Override
    public void onPeerJoined(Room room, List<String> peers)
	{
		Log.i(TAG,"!!!------onPeerJoined 호출.----!!!");
		updateRoom(room);
	}
    
    @Override
    public void onPeerLeft(Room room, List<String> peersWhoLeft)
	{
		Log.i(TAG,"!!!------onPeerLeft 호출.----!!!");
		updateRoom(room);
	}
    
    @Override
    public void onRoomAutoMatching(Room room)
	{
		Log.i(TAG,"!!!------onRoomAutoMatching 호출.----!!!");
		updateRoom(room);
	}
    
    @Override
    public void onRoomConnecting(Room room)
	{	
		Log.i(TAG,"!!!------onRoomConnecting 호출.----!!!");
		updateRoom(room);
	}
    
    @Override
    public void onPeersConnected(Room room, List<String> peers)
	{
		Log.i(TAG,"!!!------onPeersConnected 호출.----!!!");
		updateRoom(room);
	}
    
    @Override
    public void onPeersDisconnected(Room room, List<String> peers) 
	{
		Log.i(TAG,"!!!------onPeersDisconnected 호출.----!!!");
		updateRoom(room); 
	}
    
    
    void updateRoom(Room room)
	{
    	Log.i(TAG, "updateRoom 함수 호출.");
		// A null room leaves the previous participant list in place.
		if(room != null)mParticipants=room.getParticipants();
	}



	@Override
	public void onRealTimeMessageReceived(RealTimeMessage rtm){
    	//여기서 상대방이 보낸 메세지를 본다.
		if(!mMultiplayer)
		{
			Log.d(TAG,"멀티배틀--onRealTimeMessageReceived 함수에서 mMultiplayer 가 false 라 그냥 리턴한다.");
		} else if(rtm != null) 
		{
		final byte[] buf = rtm.getMessageData();
			if(buf!=null){
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						toCppSendMsgRealtime(buf);
					}
				});
			}else{
				Log.e(TAG,"멀티배틀--onRealTimeMessageReceived 함수에서 buf가 null이라서 그냥 리턴한다.");
			}
    	}else{
			Log.e(TAG,"멀티배틀--onRealTimeMessageReceived 함수에서 rtm이 null이라서 그냥 리턴한다.");
    	}    	
	}

	// 방 안의 나를 제외한 참가자에게 메세지를 보낸다.
	void broadcastRealtimeMsg(byte[] _byte)
	{
		Log.i(TAG,"멀티배틀--broadcastRealtimeMsg 함수 호출");
		if(mMultiplayer){
			if(mRoomId==null){
				Log.e(TAG,"멀티배틀--broadcastRealtimeMsg 함수 에서 mRoomId 가 null 이어서 그냥 리턴한다. 150301 추가 코드");
				return;
			}else{
	  			// Sends one reliable message to each joined participant other than this player.
	  			// With two joined participants, only the opponent receives one; a null callback
	  			// means delivery is not confirmed here.
	  			for(Participant p : mParticipants)
	  			{
	  				if(!p.getParticipantId().equals(mMyId))
	  				{
	  					if(p.getStatus()==Participant.STATUS_JOINED){
	  						Log.d(TAG,"멀티배틀--broadcastRealtimeMsg 함수 에서 mParticipants 중 하나에게 메세지를 보냄. 이건 내가 아닐거임.");
		  					Games.RealTimeMultiplayer.sendReliableMessage(mGoogleApiClient, null, _byte, mRoomId, p.getParticipantId());
	  					}
	  				}
	  			}
			}
		}
	}

	void keepScreenOn()
	{
		Log.i(TAG,"keepScreenOn 호출.");
		// Added when a room is created or joined; leaveRoom, onStop and onDisconnectedFromRoom
		// clear it.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	void stopKeepingScreenOn()
	{
		Log.i(TAG,"stopKeepingScreenOn 호출.");
		getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

    /**
     * These JNI test entry points only log their arguments.
     */
    public static void JavaJniTestFuncRe(String _text) {
	    Log.i(TAG, "JavaJniTestFuncRe 호출. 텍스트: "+_text);
    }

    /**
     * Returns currentContext as a plain Object for native callers.
     */
    public static Object getJavaActivity() {
        return   currentContext;
    }

	public static void JavaJniTestFunc(){
	    Log.i(TAG, "JavaJniTestFunc 호출.");
	}
    public void JavaJniTestFuncNormal(int _aint, int _bint){
	    Log.i(TAG, "JavaJniTestFuncNormal 호출 - 두개의 정수 매개변수 : "+_aint+_bint);
	}

	public void sendCloudDataForLoad(){
		Log.i(TAG, "sendCloudDataForLoad 호출.");
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				toCppSendCloudSaveData(mSaveGameData);
			}
		});
	}

	/**
	 * Leaves without the native loss report, the screen-flag reset or dummy cancellation that
	 * leaveRoom performs. Nulling mRoomId also suppresses the later win report in
	 * onDisconnectedFromRoom.
	 */
	public void toJavaDisconnectCurGameRoom(){
		Log.i(TAG, "toJavaDisconnectCurGameRoom 호출:");
			if(mRoomId!=null){
				Games.RealTimeMultiplayer.leave(mGoogleApiClient, this, mRoomId);
				mRoomId=null;
			}
			Log.d(TAG, "toJavaDisconnectCurGameRoom 호출 ");
	}

	/**
	 * The bytes go to the UI thread, where broadcastRealtimeMsg drops them unless mMultiplayer is
	 * true and mRoomId is set.
	 */
	public void toJavaSendMsgRealtime(byte[] _byte){
	    Log.i(TAG, "C++에서 자바로 보낸 메세지 :: 대전상대에게 보내기 위해.. _ toJavaSendMsgRealtime 호출");
        Message msg = new Message();
        msg.what = THREAD_MSG_RealtimeMsg;
        msg.obj = _byte;
        handler.sendMessage(msg);
	}


	// 대기실에서 일정 시간이 지나도 대전이 취소되지 않았으면 더미 배틀을 시작한다.
	class ScheduledJob extends TimerTask{
	/**
	 * Runs on the Timer thread. If nothing set isDummyVSAICanceled, it calls RunDummyVsBattleSafe
	 * on currentContext, which moves the work to the GL thread.
	 */
	@Override
		public void run() {
			Log.i(TAG,"ScheduledJob _ run 호출.");
			if(isDummyVSAICanceled==true){
                Log.i(TAG,"ScheduledJob _ run : 대전이 취소가 된 상황이므로 더이상 더미배틀을 진행하지 않고 리턴한다.");
            }else{
                ((AppActivity)currentContext).RunDummyVsBattleSafe();
            }
	}
	}

	/**
	 * Both steps run inside the GL-thread runnable: MainActivity is started first, then the native
	 * dummy battle begins.
	 */
	public void RunDummyVsBattleSafe(){
		Log.i(TAG,"RunDummyVsBattleSafe 호출.");
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG,"RunDummyVsBattleSafe _ natRunDummyVsBattle 호출 전  .");
						Intent intent=new Intent(currentContext, MainActivity.class);
				currentContext.startActivity(intent);

                natRunDummyVsBattle();
				Log.i(TAG,"RunDummyVsBattleSafe _ natRunDummyVsBattle 호출 후 .");
			}
		});
}
}
