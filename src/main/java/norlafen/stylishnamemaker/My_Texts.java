/*
 * Shows a grid from MyTextsGrid and opens ShareActivity for the tapped item, passing its position.
 * It loads a banner and an interstitial in intAd whose listener shows it as soon as it loads. It
 * also loads a second interstitial into secondIntAd.
 */
package norlafen.stylishnamemaker;

import Adapters.MyTextsGrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class My_Texts extends Activity implements AdapterView.OnItemClickListener {


    GridView gridView;
    private InterstitialAd intAd;
    InterstitialAd secondIntAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_texts);
        intAd = new InterstitialAd(this);
        intAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        intAd.loadAd(new AdRequest.Builder().build());
        // Showing from onAdLoaded puts the ad up as soon as it arrives.
        intAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayIntAd();
            }
        });

        gridView = (GridView) findViewById(R.id.my_texts_grid);

        gridView.setAdapter(new MyTextsGrid(this));
        gridView.setOnItemClickListener(this);

        // Loads a second interstitial into secondIntAd, so intAd stays the one whose listener
        // calls displayIntAd.
        loadIntAd();
        loadBannerAd();

    }


    private void loadBannerAd() {
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    }

    /**
     * Each call replaces secondIntAd with a new ad and starts a new request.
     */
    private void loadIntAd() {
        secondIntAd = new InterstitialAd(this);
        secondIntAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        secondIntAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ShareActivity.class);
        // The grid position is sent as the "IMG_ID" extra.
        intent.putExtra("IMG_ID", position);
        startActivity(intent);
    }

    public void displayIntAd() {
        // Showing before the load completes would fail, so the isLoaded check guards it.
        if (intAd.isLoaded()) {
            intAd.show();
        }
    }
}
