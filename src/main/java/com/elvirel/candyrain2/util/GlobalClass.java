/*
 * Application subclass used as process-wide in-memory storage. MainActivity casts the application
 * context to it, fills the settings from a Firebase node and stores the chosen banner, and any
 * screen can read the values back through plain getters and setters. Nothing is persisted, so when
 * the process is recreated every string returns to null and every int to 0.
 */
package com.elvirel.candyrain2.util;

import android.app.Application;

public class GlobalClass extends Application {
    /**
     * Starts at 0 and changes only through setAdscnt.
     */
    private int adscnt=0;
    /**
     * Each show string holds a Firebase value converted with toString(), so a stored boolean true
     * arrives as the text "true".
     */
    private String abshow;
    private String aishow;
    private String gbshow;
    private String gishow;
    private String ubshow;
    private String uishow;
    private String vbshow;
    private String vishow;
    private String ibshow;
    private String iishow;
    /**
     * Position and show flags for the game banner are also kept as the raw Firebase text.
     */
    private String gamebanneradposition;
    private String gamebanneradshow;
    /**
     * Comma-separated list; openStartActivity splits it and keeps one random entry in
     * randombanner.
     */
    private String bannerstr;
    /**
     * Stays null until openStartActivity has run.
     */
    private String randombanner;
    /**
     * Starts at 0 and changes only through setDetails_rate.
     */
    private int Details_rate=0;
    private String firstlayout;
    /**
     * MainActivity does not set these three, so they stay null until their setters are called.
     */
    private String maingbads;
    private String mainuads;
    private String maingiads;
    /**
     * Remote version number compared with the installed version code; 0, the default, makes
     * MainActivity skip the update dialog.
     */
    private int vn=0;
    /**
     * Not filled by MainActivity, so these stay null until set.
     */
    private String c_imageurl;
    private String gadsshow;
    private String gameurl;

    public String getUbshow() {
        return ubshow;
    }
    public void setUbshow(String ubshow) {
        this.ubshow = ubshow;
    }
    public String getUishow() {
        return uishow;
    }
    public void setUishow(String uishow) {
        this.uishow = uishow;
    }
    public String getGbshow() {
        return gbshow;
    }
    public void setGbshow(String gbshow) {
        this.gbshow = gbshow;
    }
    public String getGishow() {
        return gishow;
    }
    public void setGishow(String gishow) {
        this.gishow = gishow;
    }
    public String getVbshow() {
        return vbshow;
    }
    public void setVbshow(String vbshow) {
        this.vbshow = vbshow;
    }
    public String getVishow() {
        return vishow;
    }
    public void setVishow(String vishow) {
        this.vishow = vishow;
    }
    public String getIbshow() {
        return ibshow;
    }
    public void setIbshow(String ibshow) {
        this.ibshow = ibshow;
    }
    public String getIishow() {
        return iishow;
    }
    public void setIishow(String iishow) {
        this.iishow = iishow;
    }
    public String getAbshow() {
        return abshow;
    }
    public void setAbshow(String abshow) {
        this.abshow = abshow;
    }
    public String getAishow() {
        return aishow;
    }
    public void setAishow(String aishow) {
        this.aishow = aishow;
    }

    public String getGameurl() {
        return gameurl;
    }
    public void setGameurl(String gameurl) {
        this.gameurl = gameurl;
    }
    public int getAdscnt() {
        return adscnt;
    }
    public void setAdscnt(int adscnt) {
        this.adscnt = adscnt;
    }
    public String getGamebanneradshow() {return gamebanneradshow;}
    public void setGamebanneradshow(String gamebanneradshow) {this.gamebanneradshow = gamebanneradshow;}
    public String getGamebanneradposition() {return gamebanneradposition;}
    public void setGamebanneradposition(String gamebanneradposition) {this.gamebanneradposition = gamebanneradposition;}

    public String getFirstlayout() {
        return firstlayout;
    }
    public void setFirstlayout(String firstlayout) {
        this.firstlayout = firstlayout;
    }
    public int getDetails_rate(){return this.Details_rate;}

    public void setDetails_rate(int rate){this.Details_rate=rate;}

    public int getVn() {return vn;}

    public void setVn(int vn) {this.vn = vn;}

    public String getC_imageurl() {
        return c_imageurl;
    }

    public void setC_imageurl(String c_imageurl) {
        this.c_imageurl = c_imageurl;
    }

    public String getGadsshow() {
        return gadsshow;
    }

    public void setGadsshow(String gadsshow) {
        this.gadsshow = gadsshow;
    }

    public String getBannerstr() {
        return bannerstr;
    }

    public void setBannerstr(String bannerstr) {
        this.bannerstr = bannerstr;
    }

    public String getRandombanner() {
        return randombanner;
    }

    public void setRandombanner(String randombanner) {
        this.randombanner = randombanner;
    }

    public String getMaingbads() {return maingbads;}

    public void setMaingbads(String maingbads) {this.maingbads = maingbads;}

    public String getMaingiads() {return maingiads;}

    public void setMaingiads(String maingiads) {this.maingiads = maingiads;}

    public String getMainuads() {return mainuads;}

    public void setMainuads(String mainuads) {this.mainuads = mainuads;}
}
