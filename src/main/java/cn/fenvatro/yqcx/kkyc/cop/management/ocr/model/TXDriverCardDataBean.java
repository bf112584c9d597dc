/*
 * Driver-license recognition result. calculate walks the raw key/value items and fills the named
 * fields by matching Chinese labels. Each date is parsed as yyyy-MM-dd, and a parse failure is
 * logged while the field keeps its prior value. The start date, end date and validity span in
 * years are derived from one another: whichever of the start-date and validity items comes later
 * in the list fills in the missing value. The year arithmetic uses Date's year accessors, so it
 * compares calendar years only.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.ocr.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TXDriverCardDataBean extends TXCardDataBean {

    private String name;
    private String id;
    private String sex;
    private String country;
    private String address;
    private Date birdth;
    private Date take;
    private Date begin;
    private Date end;
    private String vechileType;
    /**
     * Validity span in years, where 0 means unknown. It is taken from a short validity text or
     * computed as the end year minus the begin year.
     */
    private int years;

    /**
     * Starts empty. A null list set through setItems is tolerated by calculate.
     */
    private List<DriverCardItem> items = new ArrayList<>();

    public List<DriverCardItem> getItems() {
        return items;
    }

    public void setItems(List<DriverCardItem> items) {
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getBirdth() {
        return birdth;
    }

    public void setBirdth(Date birdth) {
        this.birdth = birdth;
    }

    public Date getTake() {
        return take;
    }

    public void setTake(Date take) {
        this.take = take;
    }

    public Date getBegin() {
        return begin;
    }

    public void setBegin(Date begin) {
        this.begin = begin;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public String getVechileType() {
        return vechileType;
    }

    public void setVechileType(String vechileType) {
        this.vechileType = vechileType;
    }

    public int getYears() {
        return years;
    }

    public void setYears(int years) {
        this.years = years;
    }

    /**
     * 数据转化，将字段数组转成明确的映射字段
     */
    @Override
    public void calculate() {
        // A null or empty list leaves every field as it was, including any values set earlier.
        if (items != null && items.size() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            for (DriverCardItem item : items) {
                //驾驶证号码
                if ("证号".equals(item.getKey())) {
                    id = item.getValue();
                }
                //驾驶证姓名
                else if ("姓名".equals(item.getKey())) {
                    name = item.getValue();
                }
                //驾驶证性别
                else if ("性别".equals(item.getKey())) {
                    sex = item.getValue();
                }
                //驾驶证国籍
                else if ("国籍".equals(item.getKey())) {
                    country = item.getValue();
                }
                //驾驶证住址
                else if ("住址".equals(item.getKey())) {
                    address = item.getValue();
                }
                //驾驶证出生日期
                else if ("出生日期".equals(item.getKey())) {
                    try {
                        // On failure the stack trace is printed and birdth keeps its previous
                        // value.
                        birdth = sdf.parse(item.getValue());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                //驾驶证领证日期
                else if ("领证日期".equals(item.getKey())) {
                    try {
                        // On failure the stack trace is printed and take keeps its previous value.
                        take = sdf.parse(item.getValue());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                //驾驶证准驾车型
                else if ("准驾车型".equals(item.getKey())) {
                    vechileType = item.getValue();
                }
                //驾驶证开始日期
                else if ("起始日期".equals(item.getKey())) {
                    // If end was already parsed from an earlier item and years is still 0, years
                    // becomes the difference in calendar years; for example, 2015-03-10 to
                    // 2021-03-10 gives 6. If end is unknown but years came from a short validity
                    // text, end is built from begin.
                    try {
                        begin = sdf.parse(item.getValue());
                        if (end != null) {
                            if (years == 0) {
                                years = end.getYear() - begin.getYear();
                            }
                        } else {
                            if (years > 0) {
                                // getYear returns the year minus 1900, and this constructor takes
                                // a year in the same offset form, so adding years keeps the month
                                // and day; for example, 2015-03-10 has year 115, plus 6 gives 121,
                                // which is 2021-03-10.
                                end = new Date(begin.getYear() + years, begin.getMonth(), begin.getDate());
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                //驾驶证结束日期
                else if ("有效日期".equals(item.getKey())) {
                    //yyyy-MM-dd
                    if (item.getValue().length() >= 8) {
                        try {
                            end = sdf.parse(item.getValue());
                            if (begin != null) {
                                // The span is overwritten here whenever begin is known, unlike the
                                // start-date branch, which fills years only while it is 0.
                                years = end.getYear() - begin.getYear();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //y年
                        // A text without digits, such as 长期, leaves years and the end date unset.
                        try {
                            // Strips every non-digit, so "6年" becomes "6", which gives 6.
                            years = Integer.valueOf(item.getValue().replaceAll("[^\\d]+", ""));
                            if (begin != null) {
                                // Only possible if the start-date item came earlier in the list;
                                // otherwise the start-date branch derives end from years later.
                                end = new Date(begin.getYear() + years, begin.getMonth(), begin.getDate());
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
