/*
 * Vehicle-card recognition result. calculate scans the raw key/value items and fills the plate
 * number, identification code, agency, registration date, issue date and license end date by
 * matching Chinese labels. The transit activity calls calculate on the back-side bean before
 * copying its end date, and calls it again on the merged bean before display. A date that fails to
 * parse is logged and leaves that field unchanged.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.ocr.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TXCarCardDataBean extends TXCardDataBean {

    private String vehicleNo;
    private String licenseNumber;
    private String transAgency;
    private Date registerDate;
    private Date licenseEndDate;
    private Date certifyDateB;
    /**
     * Starts empty. setItems can replace it with null, which calculate tolerates.
     */
    private List<CarCardItem> items = new ArrayList<>();

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getTransAgency() {
        return transAgency;
    }

    public void setTransAgency(String transAgency) {
        this.transAgency = transAgency;
    }

    public Date getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(Date registerDate) {
        this.registerDate = registerDate;
    }

    public Date getLicenseEndDate() {
        return licenseEndDate;
    }

    public void setLicenseEndDate(Date licenseEndDate) {
        this.licenseEndDate = licenseEndDate;
    }

    public Date getCertifyDateB() {
        return certifyDateB;
    }

    public void setCertifyDateB(Date certifyDateB) {
        this.certifyDateB = certifyDateB;
    }

    public List<CarCardItem> getItems() {
        return items;
    }

    public void setItems(List<CarCardItem> items) {
        this.items = items;
    }

    /**
     * 数据转化，将字段数组转成明确的映射字段
     */
    @Override
    public void calculate() {
        // A null or empty list leaves every mapped field as it was.
        if (items != null && items.size() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            for (CarCardItem item : items) {
                // If a key appears more than once, the last item wins.
                if ("车牌号码".equals(item.getKey())) {
                    vehicleNo = item.getValue();
                } else if ("识别代码".equals(item.getKey())) {
                    licenseNumber = item.getValue();
                } else if ("红章".equals(item.getKey())) {
                    transAgency = item.getValue();
                } else if ("注册日期".equals(item.getKey())) {
                    // On a parse failure the stack trace is printed and registerDate keeps its
                    // previous value.
                    try {
                        registerDate = sdf.parse(item.getValue());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if ("发证日期".equals(item.getKey())) {
                    try {
                        certifyDateB = sdf.parse(item.getValue());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if ("检验记录".equals(item.getKey())) {
                    try {
                        //匹配年和月，把年月连接起来当成有效期
                        Pattern r = Pattern.compile("\\d{4}年((0([1-9]))|(1(0|1|2)))月");
                        Matcher m = r.matcher(item.getValue());
                        // groupCount counts the pattern's groups and is always positive here, so
                        // the test effectively depends on find.
                        if (m.find() && m.groupCount() > 0) {
                            // For example, "2020年05月" becomes "2020-05-" plus "01", which is
                            // "2020-05-01", the first day of that month.
                            String v = m.group(0).replace("年", "-").replace("月", "-") + "01";
                            licenseEndDate = sdf.parse(v);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
