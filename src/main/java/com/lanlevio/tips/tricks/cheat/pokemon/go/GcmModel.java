/*
 * Plain holder for one gcminfo row: an int id and three strings for project id, GCM id and
 * description. MySQLiteHelper fills it from a cursor and reads it back when inserting, updating or
 * deleting.
 */
package com.lanlevio.tips.tricks.cheat.pokemon.go;

public class GcmModel {
    private int id;
    private String projectId;
    private String gcmId;
    private String descr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getGcmId() {
        return gcmId;
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    /**
     * The no-argument form is the one MySQLiteHelper uses, filling each field afterwards through
     * the setters.
     */
    public GcmModel() {
    }

    public GcmModel(int id, String projectId, String gcmId, String descr) {
        this.id = id;
        this.projectId = projectId;
        this.gcmId = gcmId;
        this.descr = descr;
    }
}
