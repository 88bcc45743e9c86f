/*
 * Validator for the NotListEmpty constraint that accepts any list holding at least one element.
 */
package com.alnerel.framework.core.validator.hv;

import com.alnerel.framework.core.validator.NotListEmpty;

import java.util.List;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class NotListEmptyValidator implements ConstraintValidator<NotListEmpty, List> {

    @Override
    public void initialize(NotListEmpty constraintAnnotation) {

    }

    @Override
    public boolean isValid(List value, ConstraintValidatorContext context) {
        // A null list and an empty list both fail, so this constraint also rejects null.
        if (value != null && !value.isEmpty()) {
            return true;
        }
        return false;
    }
}
