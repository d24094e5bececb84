package cn.belrilia.common.framework.beanvalidator;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.Validator;

import java.util.ArrayList;
import java.util.List;

/** Bean Validation helpers. */
public final class BeanValidators {

    private BeanValidators() {
    }

    /**
     * Validates the object (with the given groups, or the default group) and returns the message of
     * each violated constraint; an empty list when the object is valid.
     */
    public static List<String> validateWithMessage(Validator validator, Object object, Class<?>... groups) {
        List<String> messages = new ArrayList<>();
        for (ConstraintViolation<Object> violation : validator.validate(object, groups)) {
            messages.add(violation.getMessage());
        }
        return messages;
    }
}
