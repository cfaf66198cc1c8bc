/*
 * Maps one row of the Ads table through ActiveAndroid. Each field is the column named in its
 * annotation, and save writes the row. The string queries elsewhere name AdID, Selected and
 * PlayedTimes directly, so renaming one of these columns breaks those queries.
 */
package com.lanravik.crbt2.dbModels;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * An ad from the CRBT server. The server sends its file names; once stored, the paths are the
 * downloaded files in the CRBT. folder.
 */
@Table(name = "Ads")
public class TblAd extends Model {

    /**
     * Has no setter; it gets its value only when Gson deserializes the server's JSON or
     * ActiveAndroid loads the row.
     */
    @Column(name = "AdID")
    private int adID;
    @Column(name = "SongPath")
    private String songPath;
    @Column(name = "ImagePath")
    private String imagePath;
    @Column(name = "VideoPath")
    private String videoPath;
    /**
     * Stored as an int; getSelectedAd matches rows where it equals 1.
     */
    @Column(name = "Selected")
    private int selected;
    /**
     * Sets the order in getAdToShow, where lower counts are tried first.
     */
    @Column(name = "PlayedTimes")
    private int playedTimes;
    /**
     * Raised by one, and saved, on each increamentAdHeard call.
     */
    @Column(name = "HeardTimes")
    private int heardTimes;

    public int getAdID() {
        return adID;
    }

    public String getSongPath() {
        return songPath;
    }

    public void setSongPath(String songPath) {
        this.songPath = songPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getPlayedTimes() {
        return playedTimes;
    }

    public void setPlayedTimes(int playedTimes) {
        this.playedTimes = playedTimes;
    }

    public int getHeardTimes() {
        return heardTimes;
    }

    public void setHeardTimes(int heardTimes) {
        this.heardTimes = heardTimes;
    }
}
