/*
 * A date adapter fixed to the "yyyy-MM-dd HH-mm" pattern, so a click opens the date dialog and
 * then the time dialog.
 */
package cn.fenvatro.travel.dform.base;

public class ADateTimeAdapter extends ADateAdapter {
    public ADateTimeAdapter() {
        super("yyyy-MM-dd HH-mm");
    }
}
