/*
 * Immutable drawer entry built in code; all three values are fixed by the constructor.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.model;

/**
 * One drawer entry: icon, title and the type code NavMenuAdapter switches on.
 */
public class NavMenuBean {

    /**
     * The icon is an int id and the type an int code, both stored as given.
     */
    private int image;
    private String title;
    private int type;

    public NavMenuBean(int image, String title, int type) {
        this.image = image;
        this.title = title;
        this.type = type;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
