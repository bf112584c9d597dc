/*
 * Models the home menu. Each section holds a title, an icon name and its entries, and each entry
 * names the Activity to open, the extras to pass and a reminder code. The only mutable part is an
 * entry's count, which is set after loading through setCount. CarTotalInfo holds the vehicle
 * totals as strings.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

import java.util.List;
import java.util.Map;

/**
 * One section of a menu asset (menu_main_*.json): a title, an optional icon name and its items.
 */
public class HomeMenuInfo implements INoProguard {

    private String title;
    private String icon;
    private List<HomeItemInfo> items;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public List<HomeItemInfo> getItems() {
        return items;
    }

    /**
     * One menu entry: the Activity it opens (className), the String extras it passes and the
     * reminder code (a bizType of cm/homePage/remind/statistics) whose count shows as its badge.
     */
    public static class HomeItemInfo implements INoProguard {
        private String title;
        private String icon;
        private String className;
        /**
         * Extras are all Strings, so numbers or flags travel as text.
         */
        private Map<String, String> parameters;
        /**
         * code is an int and stays 0 when the asset gives none.
         */
        private int code;
        /**
         * count is text, not a number, and stays null until setCount is called.
         */
        private String count;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getClassName() {
            return className;
        }

        public Map<String, String> getParameters() {
            return parameters;
        }

        public int getCode() {
            return code;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }

    /**
     * The vehicle totals shown above the menu.
     */
    public class CarTotalInfo {
        private String totalCarCount;
        private String smallCarCount;
        private String offRoadVehicle;

        public String getTotalCarCount() {
            return totalCarCount;
        }

        public void setTotalCarCount(String totalCarCount) {
            this.totalCarCount = totalCarCount;
        }

        public String getSmallCarCount() {
            return smallCarCount;
        }

        public void setSmallCarCount(String smallCarCount) {
            this.smallCarCount = smallCarCount;
        }

        public String getOffRoadVehicle() {
            return offRoadVehicle;
        }

        public void setOffRoadVehicle(String offRoadVehicle) {
            this.offRoadVehicle = offRoadVehicle;
        }
    }
}
