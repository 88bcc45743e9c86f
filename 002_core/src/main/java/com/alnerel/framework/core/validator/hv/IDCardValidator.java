/*
 * Checks an 18-character ID number made of 17 digits plus a digit or X; its last character must
 * equal checkCodes at the weighted digit sum modulo 11.
 */
package com.alnerel.framework.core.validator.hv;

import com.alnerel.framework.core.validator.IDCard;
import com.alnerel.framework.tools.utils.StringUtils;

import java.util.regex.Pattern;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * hibernateValidator Validator for check IDCard is legal or not (GB 11643)
 */
public class IDCardValidator implements ConstraintValidator<IDCard, String> {

	private static final int[] power = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String checkCodes = "10X98765432";
	private Pattern pattern = Pattern.compile("^\\d{17}[0-9X]$");

	@Override
	public void initialize(IDCard idCard) {

	}

	@Override
	public boolean isValid(String idCard, ConstraintValidatorContext constraintValidatorContext) {
		if (StringUtils.isBlank(idCard)) {
			return false;
		}
		if (!pattern.matcher(idCard).matches()) {
			return false;
		}

		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// The pattern has already confirmed the first 17 characters are digits, so subtracting
			// '0' yields 0 to 9.
			sum += (idCard.charAt(i) - '0') * power[i];
		}
		// For 11010519491231002X the weighted sum is 167 and 167 % 11 is 2, which selects X; the
		// same number ending in 1 fails.
		return idCard.charAt(17) == checkCodes.charAt(sum % 11);
	}

}
