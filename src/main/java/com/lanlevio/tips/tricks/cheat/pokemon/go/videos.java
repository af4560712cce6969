/*
 * Plain data object for one saved playback record: an id plus the video number and seek position.
 * Both values are strings to match DatabaseHandler's text columns. The three-argument constructor
 * is the one DatabaseHandler.getVideo and MainActivity use.
 */
package com.lanlevio.tips.tricks.cheat.pokemon.go;

public class videos {

    //private variables
    private long id;
    /**
     * Holds the decimal video number as text, which MainActivity parses with Integer.valueOf.
     */
    private String video_no;
    private String video_seek;

    // Empty constructor
    public videos(){

    }
    // constructor
    public videos(String video_no){
        this.video_no = video_no;
    }

    public videos(String video_no, String video_seek) {
        this.video_no = video_no;
        this.video_seek = video_seek;
    }

    /**
     * The int id is widened into the long field. DatabaseHandler passes it through String.valueOf
     * when it matches rows.
     */
    public videos(int id, String video_no, String video_seek) {
        this.id = id;
        this.video_no = video_no;
        this.video_seek = video_seek;
    }

    // getting ID
    public long getId(){
        return this.id;
    }

    // setting id
    public void setId(long id){
        this.id = id;
    }

    // getting video number
    public String getVideo_no(){
        return this.video_no;
    }

    // setting video number
    public void setVideo_no(String video_no){
        this.video_no = video_no;
    }

    // getting seek position
    public String getVideo_seek(){
        return this.video_seek;
    }

    // setting seek position
    public void setVideo_seek(String video_seek){
        this.video_seek = video_seek;
    }

}
