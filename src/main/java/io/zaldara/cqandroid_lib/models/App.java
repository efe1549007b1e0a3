/*
 * Gson-mapped description of an app that groups its admins, active and blocked flags, name,
 * operator status text and nested Settings. Each field binds to the JSON key in its SerializedName
 * annotation, and the accessors just read or replace the stored values.
 */
package io.zaldara.cqandroid_lib.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class App {
    @SerializedName("admins")
    private List<Admin> admins;
    @SerializedName("id")
    private String id;
    /**
     * Bound to the "active" key; there is a setter but no getter, so the value can be parsed or
     * written but not read through this class.
     */
    @SerializedName("active")
    private boolean isActive;
    /**
     * As a primitive it stays false when the response has no "blocked" key.
     */
    @SerializedName("blocked")
    private boolean isBlocked;
    @SerializedName("name")
    private String name;
    @SerializedName("settings")
    private Settings settings;
    @SerializedName("status_operators")
    private String statusOperators;

    /**
     * The raw List type loses the element type. Gson fills it with Admin objects from the admins
     * array, but setAdmins accepts any list.
     */
    public List getAdmins() {
        return this.admins;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Settings getSettings() {
        return this.settings;
    }

    public String getStatusOperators() {
        return this.statusOperators;
    }

    public boolean isBlocked() {
        return this.isBlocked;
    }

    public void setActive(boolean active) {
        this.isActive = active;
    }

    public void setAdmins(List admins) {
        this.admins = admins;
    }

    public void setBlocked(boolean blocked) {
        this.isBlocked = blocked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public void setStatusOperators(String statusOperators) {
        this.statusOperators = statusOperators;
    }
}
