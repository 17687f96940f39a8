package ixlario.dande.data;

/**
 * Plain holder with defaults: first run, alarm and mentions on, sync off, week starting "sun",
 * "monthly" view. Nothing here checks the string values. The Boolean fields are boxed, so a
 * getter returns null after a setter is given null.
 */
public class Settings {
    private Boolean firstRun = true;
    private Boolean alarmEnabled = true;
    private Boolean mentionEnabled = true;
    private String weekStart = "sun";
    private String customText = "";
    private Boolean syncEnabled = false;
    private String viewType = "monthly";

    public Boolean getFirstRun() {
        return firstRun;
    }

    public void setFirstRun(Boolean firstRun) {
        this.firstRun = firstRun;
    }

    public Boolean getAlarmEnabled() {
        return alarmEnabled;
    }

    public void setAlarmEnabled(Boolean alarmEnabled) {
        this.alarmEnabled = alarmEnabled;
    }

    public Boolean getMentionEnabled() {
        return mentionEnabled;
    }

    public void setMentionEnabled(Boolean mentionEnabled) {
        this.mentionEnabled = mentionEnabled;
    }

    public String getWeekStart() {
        return weekStart;
    }

    public void setWeekStart(String weekStart) {
        this.weekStart = weekStart;
    }

    public String getCustomText() {
        return customText;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public Boolean getSyncEnabled() {
        return syncEnabled;
    }

    public void setSyncEnabled(Boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
}
