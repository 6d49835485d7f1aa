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

/**
 * Grid of saved texts; tapping an item opens ShareActivity for it.
 */
public class My_Texts extends Activity implements AdapterView.OnItemClickListener {


    GridView gridView;
    private InterstitialAd intAd;
    InterstitialAd aintAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_texts);
        AdRequest areq = new AdRequest.Builder().build();
        intAd = new InterstitialAd(this);
        intAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        intAd.loadAd(areq);
        // Shows the interstitial as soon as it has loaded, not on a user action.
        intAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                dispintAd();
            }
        });

        gridView = (GridView) findViewById(R.id.my_texts_grid);

        gridView.setAdapter(new MyTextsGrid(this));
        gridView.setOnItemClickListener(this);

        // Loads a second interstitial into aintAd, so intAd stays the one whose listener calls
        // dispintAd.
        loadIntAd();
        adAd();

    }


    private void adAd() {
        AdRequest ar = new AdRequest.Builder().build();
        ((AdView) findViewById(R.id.adView)).loadAd(ar);
    }

    private void loadIntAd() {
        aintAd = new InterstitialAd(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        aintAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        aintAd.loadAd(adRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ShareActivity.class);
        // The grid position is passed unchanged as IMG_ID.
        intent.putExtra("IMG_ID", position);
        startActivity(intent);
    }

    public void dispintAd() {
        if (intAd.isLoaded()) {
            intAd.show();
        }
    }
}
