/*
 * Validates JavaBean properties by name using Spring's BeanUtils property descriptors. Each check
 * finds the property's getter and calls it by reflection. When a value is missing or not allowed,
 * it throws a checked Exception whose message starts with the property name.
 */
package cn.belrilia.modules.health.service.api;

import java.beans.PropertyDescriptor;

import org.springframework.beans.BeanUtils;

public class FieldCheckUtils {

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private FieldCheckUtils() {
    }

    public static void checkEmptyFields(Object javaBean, String... propertyNames) throws Exception {

        Object result = null;
        PropertyDescriptor propertyDescriptor = null;

        for (String fieldName : propertyNames) {

            propertyDescriptor = BeanUtils.getPropertyDescriptor(javaBean.getClass(), fieldName);
            // A name with no matching bean property is skipped without error, so a misspelled name
            // is never checked.
            if (propertyDescriptor == null) {
                continue;
            }

            try {
                result = propertyDescriptor.getReadMethod().invoke(javaBean);
            } catch (Exception e) {
                // Reflection failures are rethrown as unchecked exceptions, while validation
                // failures use the checked Exception.
                throw new RuntimeException(e);
            }

            if (result == null) {
                throw new Exception(fieldName + "不能为空");
            }

            // Only String values get the length test, so a string of spaces has length above zero
            // and passes.
            if (result instanceof String) {
                String stringValue = (String) result;
                if (stringValue.length() == 0) {
                    throw new Exception(fieldName + "不能为空");
                }
            }

        }

    }

    public static void checkIllegalValue(Object javaBean, String propertyName, Object... legalValues) throws Exception {
        PropertyDescriptor propertyDescriptor = BeanUtils.getPropertyDescriptor(javaBean.getClass(), propertyName);
        // An unknown property name ends the check without error.
        if (propertyDescriptor == null) {
            return;
        }

        Object result = null;

        try {
            result = propertyDescriptor.getReadMethod().invoke(javaBean);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        for (Object legalValue : legalValues) {
            // Matching calls the legal value's equals, so the types must agree: an Integer 1 does
            // not equal a Long 1. If no legal values are given, every call reaches the throw.
            if (legalValue.equals(result)) {
                return;
            }
        }

        throw new Exception(propertyName + "字段值非法");
    }

}
