package cn.belrilia.framework.sensitive.utils;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import java.lang.reflect.Field;

/** Masks personal data (names, phone and ID numbers) for display. Null and blank values pass unchanged. */
public final class DesensitizationUtils {

    private static final String MASK = "*";

    private DesensitizationUtils() {
    }

    /** Masks the value as the type says; {@link DesensitizationType#CUSTOM_ROLE} needs the annotation's bounds. */
    public static String desensitized(String value, DesensitizationType type) {
        if (StrUtil.isBlank(value) || type == null) {
            return value;
        }
        switch (type) {
            case NAME:
                return name(value);
            case MOBILE_PHONE:
                return desensitized(value, 3, 4, MASK);
            case ID_CARD:
                return desensitized(value, 3, 4, MASK);
            default:
                return value;
        }
    }

    /** A name with all but its first character masked: 张三丰 gives 张**. */
    public static String name(String name) {
        if (StrUtil.isBlank(name)) {
            return name;
        }
        return desensitized(name, 1, 0, MASK);
    }

    /**
     * Keeps the first {@code front} and the last {@code end} characters and writes the symbol for
     * each character between them. A value too short to keep both ends is masked after its first
     * character only.
     */
    public static String desensitized(String value, int front, int end, String symbol) {
        if (StrUtil.isBlank(value)) {
            return value;
        }
        int length = value.length();
        if (front + end >= length) {
            if (length <= 1) {
                return value;
            }
            front = 1;
            end = 0;
        }
        return value.substring(0, front) + StrUtil.repeat(symbol, length - front - end) + value.substring(length - end);
    }

    /**
     * Masks, in place, every String field of the object that carries {@link Desensitization}, and
     * returns the object.
     */
    public static <T> T setDesensitizationFieldFromObject(T object) {
        if (object == null) {
            return null;
        }
        for (Field field : ReflectUtil.getFields(object.getClass())) {
            Desensitization mark = field.getAnnotation(Desensitization.class);
            if (mark == null || field.getType() != String.class) {
                continue;
            }
            String value = (String) ReflectUtil.getFieldValue(object, field);
            ReflectUtil.setFieldValue(object, field, mask(value, mark));
        }
        return object;
    }

    private static String mask(String value, Desensitization mark) {
        if (mark.type() != DesensitizationType.CUSTOM_ROLE) {
            return desensitized(value, mark.type());
        }
        if (StrUtil.isBlank(value)) {
            return value;
        }
        int start = Math.min(Math.max(mark.start(), 0), value.length());
        int end = Math.min(Math.max(mark.end(), start), value.length());
        return value.substring(0, start) + mark.symbol() + value.substring(end);
    }
}
