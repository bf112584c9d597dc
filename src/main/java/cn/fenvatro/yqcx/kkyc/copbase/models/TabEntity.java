/*
 * Immutable tab description: a title and two int icon ids, all final and fixed by the constructor.
 */
package cn.fenvatro.yqcx.kkyc.copbase.models;

/**
 * A tab's title with its selected and unselected icons.
 */
public class TabEntity {

    private final String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }
}
