/*
 * Validates beans with one shared Jakarta validator, turning a group name into group classes taken
 * from the object's own constraint metadata.
 */
package cn.belrilia.common.util.validation;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.ConstraintViolationException;
import jakarta.validation.Validation;
import jakarta.validation.Validator;
import jakarta.validation.groups.Default;

/**
 * Bean校验: 按分组名(如add、edit)校验对象, 分组为约束上声明的groups中简单类名与分组名相同者, 未声明时按默认分组
 */
public class ValidateUtil {

    /**
     * Built once at class load; a Jakarta Validator can be shared between threads.
     */
    private static final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * 校验不通过时抛出ConstraintViolationException, 消息为各错误信息以逗号拼接
     */
    public static void valid(Object obj, String groupName) {
        if (obj == null) {
            // A null object passes silently.
            return;
        }
        Set<Class<?>> groups = new LinkedHashSet<>();
        // Collects each group class, declared on a property constraint, whose simple name matches
        // groupName ignoring case, so "ADD" finds a class named Add; class-level constraints are
        // not scanned.
        validator.getConstraintsForClass(obj.getClass()).getConstrainedProperties()
                .forEach(p -> p.getConstraintDescriptors().forEach(c -> c.getGroups().stream()
                        .filter(g -> g.getSimpleName().equalsIgnoreCase(groupName)).forEach(groups::add)));
        // With no matching group, only constraints in the Default group run.
        if (groups.isEmpty()) {
            groups.add(Default.class);
        }
        Set<ConstraintViolation<Object>> violations = validator.validate(obj, groups.toArray(new Class<?>[0]));
        if (!violations.isEmpty()) {
            // Messages are joined in the set's iteration order, which is not fixed.
            String msg = violations.stream().map(ConstraintViolation::getMessage).collect(Collectors.joining(","));
            throw new ConstraintViolationException(msg, violations);
        }
    }
}
