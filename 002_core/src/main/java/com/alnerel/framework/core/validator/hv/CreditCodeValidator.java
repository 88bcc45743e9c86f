/*
 * Checks that an 18-character credit code uses only the allowed alphabet, then that a weighted sum
 * of its first 17 characters modulo 31 selects the final character.
 */
package com.alnerel.framework.core.validator.hv;

import com.alnerel.framework.core.validator.CreditCode;
import com.alnerel.framework.tools.utils.StringUtils;

import java.util.regex.Pattern;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * hibernateValidator Validator for check CreditCode is legal or not (GB 32100)
 */
public class CreditCodeValidator implements ConstraintValidator<CreditCode, String> {

	private static final int[] power = new int[] { 1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28 };
	/**
	 * Holds 31 characters with no I, O, S, V or Z; a character's position is its numeric value, so
	 * A is 10 and Y is 30.
	 */
	private static final String codes = "0123456789ABCDEFGHJKLMNPQRTUWXY";
	private Pattern pattern = Pattern.compile("^[" + codes + "]{18}$");

	@Override
	public void initialize(CreditCode creditCode) {

	}

	@Override
	public boolean isValid(String creditCode, ConstraintValidatorContext constraintValidatorContext) {
		if (StringUtils.isBlank(creditCode)) {
			return false;
		}
		if (!pattern.matcher(creditCode).matches()) {
			return false;
		}

		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// For 91350100M000100Y43 the weighted sum is 1640 and 1640 % 31 is 28, so 31 - 28
			// gives index 3 and the last character must be 3.
			sum += codes.indexOf(creditCode.charAt(i)) * power[i];
		}
		// 31 - sum % 31 gives 31 when the remainder is 0, which counts as 0
		int c18 = (31 - sum % 31) % 31;
		return creditCode.charAt(17) == codes.charAt(c18);
	}

}
