package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku.feature;

/** The book's feature files: the online database and the offline index and database. */
public class TiKuFeature {
    public TiKuFeatureOnline online;
    public TiKuFeatureOffline offline;

    public TiKuFeatureOnline getOnline() {
        return online;
    }

    public void setOnline(TiKuFeatureOnline online) {
        this.online = online;
    }

    public TiKuFeatureOffline getOffline() {
        return offline;
    }

    public void setOffline(TiKuFeatureOffline offline) {
        this.offline = offline;
    }
}
