/*
 * A plain holder for one notification's serial number, type, details and date-time strings, with a
 * getter and a setter for each.
 */
package info.androidhive.materialdesign.model;

/**
 * One stored message of the NOTIFICATION table. Written for this project: the first commit
 * lacked it.
 */
public class Notification {
    private String srno, type, datetime, details;

    /**
     * Leaves all four fields null until they are set.
     */
    public Notification() {
    }

    /**
     * The parameters come in the order srno, type, details, datetime, which is not the field
     * order; MessagingService passes the message title as type.
     */
    public Notification(String srno, String type, String details, String datetime) {
        this.srno = srno;
        this.type = type;
        this.details = details;
        this.datetime = datetime;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
