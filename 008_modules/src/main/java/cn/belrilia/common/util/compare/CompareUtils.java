/*
 * Reports which named properties differ between two objects of one type, reading each property by
 * name through Hutool BeanUtil.
 */
package cn.belrilia.common.util.compare;

import java.util.List;
import java.util.Objects;

import cn.hutool.core.bean.BeanUtil;

/**
 * 对象属性比较
 */
public class CompareUtils<T> {

    /**
     * 比较两个对象的指定属性, 返回变化的描述(属性:旧值->新值;), 无变化时返回空字符串
     */
    public String compareSpecific(T oldObj, T newObj, List<String> fields) {
        StringBuilder sb = new StringBuilder();
        for (String field : fields) {
            // A null object counts as having every field null, so comparing null with an object
            // lists each non-null field, e.g. "name:null->Tom;".
            Object oldValue = oldObj == null ? null : BeanUtil.getFieldValue(oldObj, field);
            Object newValue = newObj == null ? null : BeanUtil.getFieldValue(newObj, field);
            if (!Objects.equals(oldValue, newValue)) {
                sb.append(field).append(":").append(oldValue).append("->").append(newValue).append(";");
            }
        }
        return sb.toString();
    }
}
