/*
 * Keeps a dynamic form's entries in a map keyed by entry name, plus a catalog that maps each row
 * position to a name, so rows can be looked up by order as well as by key. Entries arrive either
 * as a JSON layout, where each group may have a title row followed by fields, or one bean at a
 * time. Values are then filled from maps, single calls or the fields of a data object, and read
 * back as raw values, text, JSON or a new object built through its setters. Validation walks the
 * catalog in position order and checks each entry by the runtime type of its value. A named custom
 * validator takes the place of the built-in checks.
 */
package cn.fenvatro.travel.dform.kernel;

import android.text.TextUtils;
import android.util.Log;

import cn.fenvatro.travel.dform.util.DateUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *<p>
 *动态表单的核心
 *<p>
 *负责对数据的操作，处理，类型转换等。
 *<p>
 * 1. 接收数据对象，可以是特定数据对象，也可以是json的map
 * 2. 提供获取数据对象的方法
 * 3. 提供获取带有格式的JSON字符串的方法
 * 4. 数据校验
 *
 */

class DFormKernel {
    private final static String TAG = "DFormKernel";

    /**
     * Mode stamped on every entry added after this point; setMode also pushes a new value to the
     * entries already stored.
     */
    private int defaultMode = DFormView.MODE_CREATE;

    //所有的表单数据
    private Map<String,SectionBean> data;
    //对应的position
    private Map<Integer,String> catalog;
    //自定义校验器
    private HashMap<String,CustomValidator> customValidators;

    /**
     * All three maps start empty, so positions for the first entries added begin at 0.
     */
    protected DFormKernel(){
        data = new HashMap<>();
        catalog = new HashMap<>();
        customValidators = new HashMap<>();
    }
    //添加表单数据必须是json格式，并且符合DFormBean的格式

    /**
     * 添加表单布局，必须是json格式，并且符合{@link cn.fenvatro.travel.dform.kernel.DFormBean}.json格式
     * @param json
     */
    public void addData(String json){
        Gson gson = new Gson();
        Type type = new TypeToken<List<DFormBean>>(){}.getType();

        List<DFormBean> list = gson.fromJson(json,type);
        if (list == null){
            Log.e(TAG,"设置的布局json为空或解析错误");
            return;
        }
        // Positions continue from the current entry count so that catalog keys stay consecutive
        // across several calls. For example, if the first call stored a title and two fields at
        // positions 0, 1 and 2, the next call starts at 3.
        int valuePosition = data.size();
        for (DFormBean form : list){
            if (form.getTitle()!=null){
                SectionBean sectionBean = new SectionBean();
                sectionBean.setLabel(form.getTitle());
                sectionBean.setType(TextUtils.isEmpty(form.getType())? "title":form.getType());
                sectionBean.setPosition(valuePosition);
                // A title row with no name gets a generated key from its position, such as
                // "title3", so several unnamed titles do not collide.
                sectionBean.setName(TextUtils.isEmpty(form.getName())? "title"+valuePosition :form.getName());
                sectionBean.setTitle(true);
                sectionBean.setLabelImage(form.getIcon());
                sectionBean.setVisible(true);

                // 标题重复时跳过整个分组
                if (data.containsKey(sectionBean.getName())){
                    // This continue belongs to the outer loop, so none of the group's fields are
                    // added either, and the position counter does not advance.
                    continue;
                }
                data.put(sectionBean.getName(),sectionBean);
                catalog.put(valuePosition,sectionBean.getName());
                valuePosition++;
            }

            for (SectionBean sectionBean : form.getFields()){
                // Fields without a type or a name cannot be keyed or rendered, so they are dropped
                // without taking a position.
                if (TextUtils.isEmpty(sectionBean.getType())
                        || TextUtils.isEmpty(sectionBean.getName()))
                    continue;
                sectionBean.setPosition(valuePosition);
                sectionBean.setTitle(false);
                // Each field's current value starts as its declared default.
                sectionBean.setValue(sectionBean.getDefaultValue());
                sectionBean.setMode(defaultMode);
                // A field whose name is already stored is not added and does not advance the
                // counter, so the next field reuses the same position number.
                if (!data.containsKey(sectionBean.getName())){
                    data.put(sectionBean.getName(),sectionBean);
                    catalog.put(valuePosition,sectionBean.getName());
                    valuePosition++;
                }
            }
        }

    }


    /**
     * 添加表单布局，会自动设置该表单数据对应的position
     * @param key 对应该表单的key值
     * @param bean
     */
    public void addData(String key,SectionBean bean){
        if (!TextUtils.isEmpty(key)){
            // The position is the current entry count. The catalog stores the key, under which
            // getValidators and the rows look the entry up.
            bean.setPosition(data.size());
            // The bean takes the current default mode, the same as fields loaded from JSON.
            bean.setMode(defaultMode);
            data.put(key,bean);
            catalog.put(bean.getPosition(),key);
        }
    }

    /**
     * 清除所有表单数据以及catalog
     */
    public void clearAllData(){
        // Custom validators and the current mode are kept; only the entries and their positions
        // are cleared.
        data.clear();
        catalog.clear();
    }

    /**
     * 获取表单数据的bean
     * @param key 值对应的key，在布局json中“name”属性对应的值，或addData(key,bean)中key的值
     * @return
     */
    public SectionBean getData(String key){
        if (!TextUtils.isEmpty(key)){
            return data.get(key);
        }
        return null;
    }

    /**
     * 获取所有的表单数据
     * @return
     */
    public Map<String,SectionBean> getData() {
        return data;
    }

    /**
     * 目录对象
     * @return
     */
    protected Map<Integer, String> getCatalog() {
        return catalog;
    }


    /**
     * 设置对应的值
     * @param value
     */
    public void setValues(HashMap<String,Object> value){
        // Keys that match no stored entry are ignored, and a null value in the map overwrites the
        // entry's value with null.
        for (String key : value.keySet()){
            if (data.containsKey(key)){
                Object object = value.get(key);
                data.get(key).setValue(object);
            }
        }
    }

    /**
     * 设置对应的值
     * @param key
     * @param value
     */
    public void setValue(String key,Object value){
        if (data.containsKey(key)){
                data.get(key).setValue(value);
        }
    }

    /**
     * <p>自动通过反射读取数据对象的字段设置数据值，字段名对应表单的name</p>
     *
     * 对option和select类型特殊操作，可以设置value的值,对应select选项中的值
     * @param object
     */
    public void setValueReflex(Object object){
        if (object == null) return;
        Class clz = object.getClass();
        List<Field> fieldList = new ArrayList<>();
        // Collects declared fields of the class and each superclass up to Object, so inherited
        // fields can also fill entries.
        do {
            fieldList.addAll(Arrays.asList(clz.getDeclaredFields()));
            clz = clz.getSuperclass();
        }while (!clz.equals(Object.class));

        String key;
        Object value;

        for (Field field : fieldList){
            try {
                // Needed so that private fields can be read.
                field.setAccessible(true);
                key = field.getName();
                if (data.containsKey(key)){
                    // Null fields are skipped, so they never clear a value that is already set.
                    if ((value = field.get(object)) == null){
                        continue;
                    }
                    // For option and select entries, a raw value is matched against the option
                    // list by equals on each option's value, and the matching OptionsBean is
                    // stored. If no option matches, the entry keeps its old value. If several
                    // match, the last match wins.
                    if ("option".equals(data.get(key).getType()) || "select".equals(data.get(key).getType())){
                        if (value instanceof SectionBean.OptionsBean){
                            data.get(key).setValue(value);
                        }else if (data.get(key).getOptions() == null){
                            data.get(key).setValue(value);
                        }else {
                            for (SectionBean.OptionsBean optionsBean : data.get(key).getOptions()){
                                if (value.equals(optionsBean.getValue())){
                                    data.get(key).setValue(optionsBean);
                                }
                            }
                        }
                    }else
                    data.get(key).setValue(value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 获取表单数据的值
     * @param key
     * @return
     */
    public Object getValue(String key){
        return data.containsKey(key)?data.get(key).getValue():null;
    }

    /**
     * 获取表单数据值对应的text
     * @param key
     * @return
     */
    public  String getValueText(String key){
        // Turns a missing entry or a missing value into an empty string instead of null.
        return getValueText(data.get(key)) == null ?"": getValueText(data.get(key));
    }

    /**
     * 获取所有表单数据组成的json
     *
     * 所有表单数据以Gson解析完成后组成的json对象，如果要通过BEAN对象获取值，建议使用{@link DFormKernel#getValueData(Class)}方法
     * @return
     */
    public String getValueJson(){
        HashMap<String,String> map = new HashMap<>();
        for (SectionBean sectionBean : data.values()) {
            if (sectionBean.isTitle() || TextUtils.isEmpty(sectionBean.getType())){
                continue;
            }
            String value = sectionBean.getValueText();
            map.put(sectionBean.getName(),value);
        }
        Gson gson = new Gson();
        // The JSON is built from getValueMap, so it holds the raw values as Gson serializes them,
        // not the text form.
        return gson.toJson(getValueMap());
    }

    /**
     * 获取所有表单数据值对应的map对象
     * @return
     */
    public HashMap<String,Object> getValueMap() {
        // Title rows and entries without a type are left out. An entry whose value is null still
        // appears, mapped to null.
        HashMap<String,Object> map = new HashMap<>();
        for (SectionBean sectionBean : data.values()) {
            if (sectionBean.isTitle() || TextUtils.isEmpty(sectionBean.getType())){
                continue;
            }
            Object value = sectionBean.getValue();
            map.put(sectionBean.getName(),value);
        }
        return map;
    }

    /**
     * 获得表单数据值对应的text
     * @return
     */
    public HashMap<String,String> getValueTextMap() {
        HashMap<String,String> map = new HashMap<>();
        for (SectionBean sectionBean : data.values()) {
            if (sectionBean.isTitle() || TextUtils.isEmpty(sectionBean.getType())){
                continue;
            }
            // Uses the private text conversion, so values of unsupported types and null values map
            // to null.
            map.put(sectionBean.getName(),getValueText(sectionBean));
        }
        return map;
    }

    /**
     * 由表单数据通过setXXX方法构造数据对象
     * @param clz 需包含与表单name对应的set方法
     * @param <T>
     * @return
     */
    public <T> T getValueData(Class<T> clz){
        T t = null;


        try {
            // Needs an accessible no-argument constructor. If this throws, the exception is
            // printed and null is returned.
            t = clz.newInstance();
            String key,methodName;
            for (SectionBean sectionBean :data.values()){
                if (sectionBean.isTitle() || TextUtils.isEmpty(sectionBean.getType())){
                    continue;
                }

                key = sectionBean.getName();
                // The setter name comes from the entry name with its first letter upper-cased, for
                // example "startTime" becomes "setStartTime".
                methodName = "set" + toUpperCaseFirstOne(key);

                Object value = sectionBean.getValue();
                if (sectionBean.getValue()==null)
                    continue;
                Method method;
                try {
                    // getMethod needs the parameter type to match the value's runtime class
                    // exactly. A setter that takes a supertype or a primitive, such as
                    // setCount(int) for an Integer value, is not found, and the entry is logged
                    // and skipped.
                    method = clz.getMethod(methodName,value.getClass());
                    method.invoke(t,value);
                } catch (NoSuchMethodException e) {
                    Log.e(TAG, clz.getName() + "不包含方法" + methodName);
                }
            }
        } catch (IllegalAccessException e) {
            // If a setter throws, the loop stops and the partly filled object is returned.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return t;
    }

    /**
     * 设置表单数据的模式
     * @param mode
     */
    public void setMode(int mode){
        // Storing the mode first means entries added later pick it up as well.
        this.defaultMode = mode;
        for (SectionBean sectionBean : data.values()){
            sectionBean.setMode(defaultMode);
        }
    }

    /**
     * 添加自定义校验器，如果有相同name的则会覆盖原值
     * @param name
     * @param customValidator
     */
    public void addCustomValidator(String name ,CustomValidator customValidator){
        customValidators.put(name,customValidator);
    }

    /**
     *删除自定义校验器
     * @param name
     * @return
     */
    public CustomValidator removeCustomValidator(String name){
        return customValidators.remove(name);
    }

    /**
     * 对所有数据进行检测，返回结果集合
     * @return
     */
    public List<DValidator> getValidators(){
        List<DValidator> validators = new ArrayList<>();
        // Walks positions 0 up to catalog.size()-1 in order, so the results come out in display
        // order. Each result is tagged with the row position it came from.
        for (int i=0;i< catalog.size();i++){
            DValidator validator = getValidator(data.get(catalog.get(i)));
            if (validator != null) {
                validator.setPosition(i);
                validators.add(validator);
            }
        }
        return validators;
    }

    /**
     * 对单个数据进行检测，返回结果
     * @param sectionBean
     * @return
     */
    public DValidator getValidator(SectionBean sectionBean){
        // Titles, untyped entries and entries without validator settings are never checked.
        if (sectionBean == null || sectionBean.isTitle()
                ||TextUtils.isEmpty(sectionBean.getType())
                || sectionBean.getValidators() == null )
            return null;
        SectionBean.ValidatorsBean validators = sectionBean.getValidators();
        String message = "";
        // A custom validator registered under the entry's name replaces all built-in checks, and
        // its result is returned as given.
        if (customValidators.containsKey(sectionBean.getName())){
            return customValidators.get(sectionBean.getName()).validator(sectionBean);
        }
        // A null value fails only when the entry is required. Length and size limits are not
        // applied to it.
        if (sectionBean.getValue()==null) {
            if (validators.isRequired())
                message = sectionBean.getLabel() + "不能为空";
        } else if (sectionBean.getValue() instanceof String){
            String value = (String) sectionBean.getValue();
            // Image entries only get the required check; length limits are ignored for them.
            if (sectionBean.getType().equals("image")){
                if (validators.isRequired() && TextUtils.isEmpty(value)){
                    message = sectionBean.getLabel() + "不能为空";
                }
            }else if(validators.isRequired() && TextUtils.isEmpty(value)){
                message = sectionBean.getLabel() + "不能为空";
            }else if(value != null &&
                    (validators.getMinLength()!=-1||validators.getMaxLength()!=-1)&& value.length() < validators.getMinLength()){
                message = sectionBean.getLabel() + "长度不能小于"+validators.getMinLength();
            }else if(value != null &&
                    validators.getMaxLength()!=-1 && value.length() > validators.getMaxLength()){
                message = sectionBean.getLabel() + "长度不能大于"+sectionBean.getValidators().getMaxLength();
            }

        }else if (sectionBean.getValue() instanceof List){
            // For lists, the limits apply to the number of items rather than to the length of a
            // string. For example, maxLength 2 with three items fails.
            if (validators.isRequired() && ((List) sectionBean.getValue()).size()==0){
                message = sectionBean.getLabel() + "不能为空";
            }else if (validators.getMinLength() != -1 || validators.getMaxLength()!=-1){
                int size = sectionBean.getValue()==null?0: ((List) sectionBean.getValue()).size();
                if ( size < validators.getMinLength()){
                    message = sectionBean.getLabel() + "数量不能小于"+sectionBean.getValidators().getMinLength();
                }else if (validators.getMaxLength() != -1 && size > validators.getMaxLength()){
                    message = sectionBean.getLabel() + "数量不能大于"+sectionBean.getValidators().getMaxLength();
                }
            }

        }else if (sectionBean.getValue() instanceof Date){
            message =  dateValidator(sectionBean);

        }else if (sectionBean.getValue() instanceof SectionBean.OptionsBean){
            // A selected option counts as empty when its value string is empty.
            String value = ((SectionBean.OptionsBean) sectionBean.getValue()).getValue();
            if (validators.isRequired() && TextUtils.isEmpty(value)){
                message = sectionBean.getLabel() + "不能为空";
            }

        }

        // Values of any other type pass without checks. A failure is reported only when a message
        // was set.
        if (!TextUtils.isEmpty(message)){
            DValidator validator = new DValidator(sectionBean.getName());
            validator.setMessage(message);
            return validator;
        }
        return null;
    }


    /**
     * Returns null for a missing entry, a null value or a value of an unsupported type. Callers
     * either map that to "" or store it as given.
     */
    private String getValueText(SectionBean sectionBean){
        String value = null;
        if (sectionBean == null || sectionBean.getValue()==null)return null;
        if (sectionBean.getValue() instanceof String){
            value = (String) sectionBean.getValue();
        }else if (sectionBean.getValue() instanceof Date){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(((Date) sectionBean.getValue()));
            SimpleDateFormat formatter;
            if (TextUtils.isEmpty(sectionBean.getFormatter())){
                // The default pattern puts a hyphen between hour and minute, the same pattern
                // dateValidator uses to read referenced dates.
                formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm");
            }else {
                formatter = new SimpleDateFormat(sectionBean.getFormatter());
            }
            value = formatter.format(calendar.getTime());

        }else if (sectionBean.getValue() instanceof List){
            if (((List) sectionBean.getValue()).size()==0){
                return "";
            }
            // Strips the brackets from the list's toString output, so [a, b] becomes "a, b".
            value = ((List) sectionBean.getValue()).toString();
            if (value.length()>=2)
                value = value.substring(1,value.length()-1);
        }else if (sectionBean.getValue() instanceof SectionBean.OptionsBean){
            value = ((SectionBean.OptionsBean) sectionBean.getValue()).getValue();
        }
        return value;
    }

    /**
     * Returns null when the date passes. Otherwise it returns a message naming the limit that was
     * broken.
     */
    private String dateValidator(SectionBean sectionBean){
        String message = null;
        Date inputDate = (Date) sectionBean.getValue();
        Date startDate = null;
        Date endDate = null;
        String startLabel = "";
        String endLabel = "";
        // lessThan names another entry whose date is an upper bound for this one, and moreThan
        // names an entry whose date is a lower bound. Only one of them is applied, and lessThan
        // wins when both are set.
        if (!TextUtils.isEmpty(sectionBean.getValidators().getLessThan())){
            for (SectionBean section : data.values()){
                // Only entries that have validator settings can be referenced. Other entries with
                // the same name are passed over.
                if (section.getValidators()==null)
                    continue;
                if (sectionBean.getValidators().getLessThan().equals(section.getName())){
                    if (section.getValue() != null){
                        // The referenced value is converted with DateUtil.parseTime. If the
                        // referenced entry has no value, no upper bound applies.
                        startDate = DateUtil.parseTime(section.getValue(),"yyyy-MM-dd HH-mm");
                        startLabel = section.getLabel();
                    }
                    break;
                }
            }
        }else if (!TextUtils.isEmpty(sectionBean.getValidators().getMoreThan())){
            for (SectionBean section : data.values()){
                if (section.getValidators()==null)
                    continue;
                if (sectionBean.getValidators().getMoreThan().equals(section.getName())){
                    if (section.getValue() != null){
                        endDate = DateUtil.parseTime(section.getValue(),"yyyy-MM-dd HH-mm");
                    }else {
                        // Unlike the upper bound, a missing lower-bound value falls back to the
                        // referenced entry's default value.
                        endDate = DateUtil.parseTime(section.getDefaultValue(),"yyyy-MM-dd HH-mm");
                    }
                    endLabel = section.getLabel();
                    break;
                }
            }
        }

        if (inputDate == null) {
            message = sectionBean.getLabel() + "格式无效";
        } else if (startDate != null && inputDate.getTime() > startDate.getTime()) {
            message = sectionBean.getLabel() + "不能大于" + startLabel;
        } else if (endDate != null && inputDate.getTime() < endDate.getTime()) {
            message = sectionBean.getLabel() + "不能小于" + endLabel;
        }
        return message;
    }
    /**
     * 首字母转大写
     *
     * @param s
     * @return
     */
    private static String toUpperCaseFirstOne(String s) {
        // s must not be empty, because charAt(0) throws on an empty string. A name that already
        // starts with an upper-case letter is returned as it is.
        if (Character.isUpperCase(s.charAt(0))) {
            return s;
        } else {
            return (new StringBuilder()).append(Character.toUpperCase(s.charAt(0))).append(s.substring(1)).toString();
        }
    }
}
