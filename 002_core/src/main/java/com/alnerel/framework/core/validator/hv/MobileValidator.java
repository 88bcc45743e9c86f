/*
 * Accepts an 11-digit mobile number that starts with 1 followed by a digit from 3 to 9; blank
 * input fails before the pattern runs.
 */
package com.alnerel.framework.core.validator.hv;

import com.alnerel.framework.core.validator.Mobile;
import com.alnerel.framework.tools.utils.StringUtils;

import java.util.regex.Pattern;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * hibernateValidator Validator for check Mobile is legal or not
 */
public class MobileValidator implements ConstraintValidator<Mobile, String> {

	private Pattern pattern = Pattern.compile("^1[3-9]\\d{9}$");

	@Override
	public void initialize(Mobile mobile) {

	}

	@Override
	public boolean isValid(String mobile, ConstraintValidatorContext constraintValidatorContext) {
		if (StringUtils.isBlank(mobile)) {
			return false;
		}
		// The anchored pattern makes 12912345678 fail on its second digit and refuses any extra
		// characters.
		return pattern.matcher(mobile).matches();
	}

}
