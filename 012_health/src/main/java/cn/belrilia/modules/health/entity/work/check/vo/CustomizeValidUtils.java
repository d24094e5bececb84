/*
 * Validates an object's fields against their CustomizeValid and CustomizeFormatterValid
 * annotations by reflection and returns one CheckReportTipVo per failure, with each message being
 * the field name followed by text from the annotation. Values are read through public no-argument
 * getters named after the fields, so each annotated field needs one. With mustBegin set, the only
 * check is whether fields flagged mustBegin are null or blank. Otherwise, fields flagged simple
 * are required outright, other fields can be required depending on another property's value, and
 * present values get a regex format check. No state is kept between calls.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.common.util.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomizeValidUtils<T> {
    // Reads each @CustomizeValid field through its getter and collects the validation messages.
    public static <T> List<CheckReportTipVo> getValidMessages(T target, boolean mustBegin) throws Exception {
        List<CheckReportTipVo> results = new ArrayList<>();
        // getDeclaredFields returns only fields declared on the target's own class, so annotated
        // fields inherited from a superclass are not checked.
        Field[] fields = target.getClass().getDeclaredFields();
        for (Field field : fields) {
            CustomizeValid valid = field.getAnnotation(CustomizeValid.class);
            if (valid != null) {
                // The getter name comes from upper-casing the first letter, e.g. checkName gives
                // getCheckName; getMethod finds only public methods, and a missing getter throws
                // NoSuchMethodException out of the whole call.
                String getMethodName = "get" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
                Method getMethod = target.getClass().getMethod(getMethodName);
                Object value = getMethod.invoke(target);
                CheckReportTipVo vo = new CheckReportTipVo();
                // In this pass only presence is checked; the simple, premise and format rules are
                // ignored.
                if (mustBegin) {
                    if (valid.mustBegin()
                            && (value == null
                            || StringUtils.isEmpty(value.toString()))
                    ) {
                        vo.setErrorMsg(field.getName() + valid.errMsg()[0]);
                        results.add(vo);
                    }
                } else {
                    // An empty List counts as missing only when simple is set; a blank field
                    // without simple falls through to the format check instead.
                    if ((value == null
                            || StringUtils.isEmpty(value.toString())
                            || (List.class.isAssignableFrom(value.getClass()) && ((List) value).size() == 0))
                            && valid.simple()
                    ) {
                        vo.setErrorMsg(field.getName() + valid.errMsg()[0]);
                        results.add(vo);
                    } else {
                        CustomizeFormatterValid formatterValid = field.getAnnotation(CustomizeFormatterValid.class);
                        if (formatterValid != null) {
                            String pValueStr = null;
                            // A non-empty value of the formatter's premise property turns the
                            // regex off, e.g. if that property returns "x" the field is not
                            // format-checked.
                            if (StringUtils.isNotEmpty(formatterValid.premiseProperty())) {
                                getMethodName = "get" + formatterValid.premiseProperty().substring(0, 1).toUpperCase() + formatterValid.premiseProperty().substring(1);
                                getMethod = target.getClass().getMethod(getMethodName);
                                Object pValue = getMethod.invoke(target);
                                if (pValue != null) {
                                    pValueStr = pValue.toString();
                                }
                            }
                            if (value != null && (StringUtils.isEmpty(formatterValid.premiseProperty()) || StringUtils.isEmpty(pValueStr))) {
                                // matches() requires the whole string to fit the pattern, not just
                                // a substring; the pattern is compiled again for every field on
                                // every call.
                                Pattern pattern = Pattern.compile(formatterValid.regexExp());
                                Matcher matcher = pattern.matcher(value.toString());
                                if (!matcher.matches()) {
                                    vo.setErrorMsg(field.getName() + formatterValid.errMsg()[0]);
                                    results.add(vo);
                                }
                            }
                        }
                    }

                    // The conditional requirement runs in addition to the checks above and uses a
                    // fresh tip object, so its message is separate.
                    if (!valid.simple() && StringUtils.isNotEmpty(valid.premiseProperty())) {
                        vo = new CheckReportTipVo();
                        getMethodName = "get" + valid.premiseProperty().substring(0, 1).toUpperCase() + valid.premiseProperty().substring(1);
                        getMethod = target.getClass().getMethod(getMethodName);
                        Object pValue = getMethod.invoke(target);
                        // isAssignableFrom is called on the premise value's runtime class, so this
                        // passes when premisePropertyType is that class or a subtype of it; a
                        // value of any other type skips the rule.
                        if (pValue != null && pValue.getClass().isAssignableFrom(valid.premisePropertyType())
                                && valid.premisePropertyVal() != null) {
                            // Values are compared as strings: with premisePropertyVal {"1","2"},
                            // an Integer 1 becomes "1" and makes this field required, while 3
                            // yields errMsg[1] if needSecondMsg is set, which needs errMsg to hold
                            // two entries.
                            if (!Arrays.stream(valid.premisePropertyVal())
                                    .anyMatch(s -> s.equals(pValue.toString()))) {
                                if (valid.needSecondMsg()) {
                                    vo.setErrorMsg(field.getName() + valid.errMsg()[1]);
                                    results.add(vo);
                                }
                            } else {
                                if (value == null
                                        || StringUtils.isEmpty(value.toString())) {
                                    vo.setErrorMsg(field.getName() + valid.errMsg()[0]);
                                    results.add(vo);
                                } else {
                                    // This is the same premise-gated format check as above; here
                                    // value is already known to be non-null and non-blank.
                                    CustomizeFormatterValid formatterValid = field.getAnnotation(CustomizeFormatterValid.class);
                                    if (formatterValid != null) {
                                        String pValueStr = null;
                                        if (StringUtils.isNotEmpty(formatterValid.premiseProperty())) {
                                            getMethodName = "get" + formatterValid.premiseProperty().substring(0, 1).toUpperCase() + formatterValid.premiseProperty().substring(1);
                                            getMethod = target.getClass().getMethod(getMethodName);
                                            Object fpValue = getMethod.invoke(target);
                                            if (fpValue != null) {
                                                pValueStr = fpValue.toString();
                                            }
                                        }
                                        if (StringUtils.isEmpty(formatterValid.premiseProperty()) || StringUtils.isEmpty(pValueStr)) {
                                            Pattern pattern = Pattern.compile(formatterValid.regexExp());
                                            Matcher matcher = pattern.matcher(value.toString());
                                            if (!matcher.matches()) {
                                                vo.setErrorMsg(field.getName() + formatterValid.errMsg()[0]);
                                                results.add(vo);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        // An empty list means every annotated field passed.
        return results;
    }
}
