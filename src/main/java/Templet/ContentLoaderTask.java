package Templet;

import java.util.TimerTask;

final class ContentLoaderTask extends TimerTask {

    private MainCanvas context;
    private int tickCount = 1;

    public ContentLoaderTask(MainCanvas context) {
        this.context = context;
    }

    public final void run() {
        context.refresh();
        // If no ad has been received yet, the house image and link are used so paint code can read
        // the ad sizes.
        if (context.topAd == null) {
            context.topAd = context.defaultAd;
            context.topAdLink = "http://www.studio.example/";
        }
        if (context.bottomAd == null) {
            context.bottomAd = context.defaultAd;
            context.bottomAdLink = "http://www.studio.example/";
        }
        // tickCount starts at 1 and is reset to 0 before the increment, so refreshAds runs once
        // every 25 runs.
        if (tickCount % 25 == 0) {
            context.refreshAds();
            tickCount = 0;
        }
        tickCount++;
    }
}
