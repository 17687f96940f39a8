package ixlario.dande.data;

/**
 * Plain holder with defaults: reminders, sound and vibration on, sync off, week starting "sun",
 * "monthly" reports. Nothing here checks the string values. The Boolean fields are boxed, so a
 * getter returns null after a setter is given null.
 */
public class Settings {
    private Boolean reminderEnabled = true;
    private Boolean soundEnabled = true;
    private Boolean vibrationEnabled = true;
    private String weekStart = "sun";
    private String customText = "";
    private Boolean syncEnabled = false;
    private String reportPeriod = "monthly";

    public Boolean getReminderEnabled() {
        return reminderEnabled;
    }

    public void setReminderEnabled(Boolean reminderEnabled) {
        this.reminderEnabled = reminderEnabled;
    }

    public Boolean getSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(Boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public Boolean getVibrationEnabled() {
        return vibrationEnabled;
    }

    public void setVibrationEnabled(Boolean vibrationEnabled) {
        this.vibrationEnabled = vibrationEnabled;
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

    public String getReportPeriod() {
        return reportPeriod;
    }

    public void setReportPeriod(String reportPeriod) {
        this.reportPeriod = reportPeriod;
    }
}
