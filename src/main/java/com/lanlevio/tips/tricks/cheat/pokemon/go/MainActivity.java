/*
 * Plays a numbered series of remote MP4 videos in a VideoView and remembers the current number
 * across sessions. onCreate restores the last number from DatabaseHandler row 1, wires the
 * controller and player listeners, then starts Title, which fetches the total count in the
 * background and begins playback in onPostExecute. Prev, Next and video completion step dosyaNo
 * with wraparound in 1..toplamDosyaSayisi, show an interstitial when one is ready, and call
 * PlayVideo, which builds the URL from the language suffix and the number. onPause and onDestroy
 * write the number back to row 1, and onResume reloads it; analytics and ad loading run alongside.
 */
package com.lanlevio.tips.tricks.cheat.pokemon.go;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MainActivity extends AppCompatActivity {
    Context context;
    String videoURL;
    VideoView vidView;
    DatabaseHandler db;
    videos myVideo;
    private FirebaseAnalytics mFirebaseAnalytics;
    Bundle paramsEvent;
    private InterstitialAd interstitialAd;
    private AdRequest adRequestInt;
    private final String AD_INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Total number of videos, set by Title from the listing page; it stays 0 until then, or for
     * good if the fetch fails.
     */
    int toplamDosyaSayisi;
    /**
     * Current 1-based video number; it is 0 on a first run with no saved row, and Title's
     * onPostExecute then moves it to the last video.
     */
    int dosyaNo;

    MediaController mediacontroller;
    ProgressDialog pDialog;
    /**
     * Replaced by the device locale's language code in onCreate; only six codes change the URLs.
     */
    String language = "en";
    String hostAdres = "http://videos.example/app/pokemon";
    String extension = ".mp4";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MultiDex.install(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Exceptions are swallowed so that a failed save cannot interrupt teardown.
        try{
            // Saving the values
            if(myVideo!=null){
                myVideo.setVideo_no(String.valueOf(dosyaNo));
                // Forcing id 1 makes the update target the single row that getVideo(1) reads.
                myVideo.setId(1);
                db.update(myVideo);
            }else {
                // With no saved row yet, a new row is inserted with seek "0"; the insert ignores
                // the id and lets autoincrement assign it.
                myVideo = new videos(1, String.valueOf(dosyaNo), "0");
                db.add(myVideo);
            }
        }catch (Exception ex){

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving here as well as in onDestroy keeps the number stored even if the process ends
        // before onDestroy runs.
        try{
            // Saving the values
            if(myVideo!=null){
                myVideo.setVideo_no(String.valueOf(dosyaNo));
                myVideo.setId(1);
                db.update(myVideo);
            }else {
                // After this insert myVideo is non-null, so later pauses update row 1 instead of
                // inserting again.
                myVideo = new videos(1, String.valueOf(dosyaNo), "0");
                db.add(myVideo);
            }
        }catch (Exception ex){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a first run getVideo throws, and the catch leaves dosyaNo at its current value.
        try{
            //Getting the values
            myVideo = db.getVideo(1);
            dosyaNo = Integer.valueOf(myVideo.getVideo_no());
        }catch (Exception ex){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.activity_main);
        db = new DatabaseHandler(this);

        try {
            // For example, a Portuguese locale gives "pt", which later adds "-pt" to both the
            // listing and the video URLs.
            language = Locale.getDefault().getLanguage();
            //Getting the values
            myVideo = db.getVideo(1);
            dosyaNo = Integer.valueOf(myVideo.getVideo_no());
        } catch (Exception ex) {
        }

        vidView = (VideoView) findViewById(R.id.myVideo);
        // Controller that never hides itself
        mediacontroller = new MediaController(this) {
            @Override
            public void hide() {
            }
        };
        mediacontroller.setAnchorView(vidView);

        // The first listener is for the next button and the second for the previous one, so the
        // next button calls Next and the previous button calls Prev.
        mediacontroller.setPrevNextListeners(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Next();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Prev();
                    }
                });

        // When a video ends, playback moves on through Next, so the series keeps running and wraps
        // at the ends.
        vidView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Next();
            }
        });

        vidView.setMediaController(mediacontroller);
        mediacontroller.requestFocus();

        // Closes the loading dialog that PlayVideo opened, then starts playback and shows the
        // controller.
        vidView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                pDialog.dismiss();
                vidView.start();
                mediacontroller.show();
            }
        });

        // A video that fails to load closes the loading dialog; the player then shows its error
        vidView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false lets VideoView go on with its own error handling.
                pDialog.dismiss();
                return false;
            }
        });

        // Nothing plays until Title has fetched the count, because only its onPostExecute calls
        // PlayVideo.
        new Title().execute();

        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

            paramsEvent = new Bundle();
            paramsEvent.putString("value", getResources().getString(R.string.app_name) + " main screen");
            mFirebaseAnalytics.logEvent("Main_Activity", paramsEvent);

            // Check the device to make sure it has the Google Play Services APK. If
            // it doesn't, display a dialog that allows users to download the APK from
            // the Google Play Store or enable it in the device's system settings.
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            // 0 means Google Play services are available; any other code may have a resolution
            // dialog, which is shown when one exists.
            if (resultCode != 0) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, 0);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Exception ex) {
        }

        NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
        try {
            AdRequest request = new AdRequest.Builder()
                    .build();
            adView.loadAd(request);
        } catch (Exception ex) {
        }


        // The interstitial is loaded once here; displayInterstitial asks for another load whenever
        // none is ready.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_INTERSTITIAL_ID);

        adRequestInt = new AdRequest.Builder()
                .build();

        interstitialAd.loadAd(adRequestInt);
        try {
            AppRater.app_launched(this);
        } catch (Exception ex) {
        }
    }

    /**
     * Called on every step. It shows the ad if it has loaded, and otherwise only asks for a load
     * so a later call can show it.
     */
    public void displayInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            interstitialAd.loadAd(adRequestInt);
        }
    }

    /**
     * Counts upward with wraparound: with 10 videos, 10 becomes 11 and then wraps to 1. If the
     * count is 0, any number wraps to 1.
     */
    private void Prev() {
        dosyaNo++;
        if (dosyaNo > toplamDosyaSayisi) {
            dosyaNo = 1;
        }
        paramsEvent = new Bundle();
        paramsEvent.putString("value", getResources().getString(R.string.app_name) + " clicked prev play");
        mFirebaseAnalytics.logEvent("Main_Activity_Button_Pressed", paramsEvent);
        displayInterstitial();

        PlayVideo();
    }

    /**
     * Counts downward with wraparound: with 10 videos, 1 becomes 0 and then wraps to 10. If the
     * count is 0, it stays 0.
     */
    private void Next() {
        dosyaNo--;
        if (dosyaNo < 1) {
            dosyaNo = toplamDosyaSayisi;
        }
        paramsEvent = new Bundle();
        paramsEvent.putString("value", getResources().getString(R.string.app_name) + " clicked next play");
        mFirebaseAnalytics.logEvent("Main_Activity_Button_Pressed", paramsEvent);
        displayInterstitial();
        PlayVideo();
    }

    /**
     * Only pt, es, it, ko, fr and ja add a suffix. For example, "fr" with dosyaNo 3 gives
     * hostAdres + "-fr/3.mp4", while "en" gives hostAdres + "/3.mp4". The result is also kept in
     * videoURL.
     */
    private String GetUrl() {
        String postfix = "";
        if (language.equals("pt")) {
            postfix = "-" + language;
        } else if (language.equals("es")) {
            postfix = "-" + language;
        } else if (language.equals("it")) {
            postfix = "-" + language;
        } else if (language.equals("ko")) {
            postfix = "-" + language;
        } else if (language.equals("fr")) {
            postfix = "-" + language;
        } else if (language.equals("ja")) {
            postfix = "-" + language;
        }
        videoURL = hostAdres + postfix + "/" + String.valueOf(dosyaNo) + extension;

        return videoURL;
    }

    private void PlayVideo()
    {
        // Each call opens a new non-cancelable dialog, which only the prepared or error listener
        // closes.
        pDialog = new ProgressDialog(this);
        pDialog.setTitle(getResources().getString(R.string.app_name));
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        Uri uri = Uri.parse(GetUrl());
        vidView.setVideoURI(uri);
        vidView.start();
    }



    /**
     * Fetches the video count off the UI thread, using the same language suffix rules as GetUrl
     * for the listing directory.
     */
    private class Title extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String postfix = "";
                if (language.equals("pt")) {
                    postfix = "-" + language;
                } else if (language.equals("es")) {
                    postfix = "-" + language;
                } else if(language.equals("it")){
                    postfix = "-" + language;
                }else if(language.equals("ko")){
                    postfix = "-" + language;
                }else if(language.equals("fr")){
                    postfix = "-" + language;
                }else if(language.equals("ja")){
                    postfix = "-" + language;
                }
                // Fetch the total number of videos from the listing page
                Document doc = Jsoup.connect("http://videos.example/app?dir=pokemon" + postfix).get();

                // Reads the text of the first span with id "count". A missing element, non-numeric
                // text or network failure throws into the catch below and leaves the count at 0.
                toplamDosyaSayisi = Integer.parseInt(doc.select("span#count").first().text());

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread. With no saved number it starts at the last video, so a count
            // of 12 gives video 12.
            if (dosyaNo < 1) {
                dosyaNo = toplamDosyaSayisi;
            }
            PlayVideo();

        }
    }

}
