/*
 * Checks an organization code: eight digits or capital letters, an optional hyphen, then a check
 * character that must equal one computed from the first eight characters.
 */
package com.alnerel.framework.core.validator.hv;

import com.alnerel.framework.core.validator.OrgCode;
import com.alnerel.framework.tools.utils.StringUtils;

import java.util.regex.Pattern;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * hibernateValidator Validator for check OrgCode is legal or not
 */
public class OrgCodeValidator implements ConstraintValidator<OrgCode, String> {
	
	private static final int[] power = new int[] { 3, 7, 9, 10, 5, 8, 4, 2 };
    private static final String codes = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private Pattern pattern = Pattern.compile("^([0-9A-Z]){8}-?[0-9|X]$");

	@Override
	public void initialize(OrgCode orgCode) {
		
	}

	@Override
	public boolean isValid(String orgCode, ConstraintValidatorContext constraintValidatorContext) {
		if (StringUtils.isBlank(orgCode)) {
            return false;
        }
        if (!pattern.matcher(orgCode).matches()) {
            return false;
        }
		
        int sum = 0;
        for (int i = 0; i < 8; i++) {
            // Each character's index in codes gives its value ('0' to 0, 'A' to 10), times its
            // weight; for example, 12345678 sums to 201.
            sum += codes.indexOf(orgCode.charAt(i)) * power[i];
        }
        // 201 % 11 is 3, so c9 is 8 and "12345678-8" passes; c9 ranges from 1 to 11, with 10
        // mapped to X and 11 to 0.
        int c9 = 11 - sum % 11;
        String checkCode;
        if (c9 == 10) {
            checkCode = "X";
        } else {
            if (c9 == 11) {
                checkCode = "0";
            } else {
                checkCode = c9 + "";
            }
        }
		return orgCode.endsWith(checkCode);
	}

}
