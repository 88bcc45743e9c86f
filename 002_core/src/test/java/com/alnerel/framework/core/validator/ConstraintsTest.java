/*
 * Runs the project's constraint annotations through the default Bean Validation validator on one
 * bean whose field defaults are all valid. The tests then check that wrong check characters,
 * malformed numbers, blank values and empty or null lists are refused with their messages.
 */
package com.alnerel.framework.core.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.Test;

public class ConstraintsTest {
	private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

	public static class Applicant {
		@Mobile
		String mobile = "13912345678";
		@IDCard
		String idCard = "11010519491231002X";
		@OrgCode
		String orgCode = "12345678-8";
		@CreditCode
		String creditCode = "91350100M000100Y43";
		@NotListEmpty
		List<String> items = Arrays.asList("a");
	}

	private static Map<String, String> violations(Applicant applicant) {
		// Keyed by property path, so the map holds at most one message per field; the tests rely
		// on each field failing at most once.
		Map<String, String> messages = new HashMap<String, String>();
		Set<ConstraintViolation<Applicant>> violations = VALIDATOR.validate(applicant);
		for (ConstraintViolation<Applicant> violation : violations) {
			messages.put(violation.getPropertyPath().toString(), violation.getMessage());
		}
		return messages;
	}

	@Test
	public void validValuesPass() {
		assertTrue(violations(new Applicant()).isEmpty());
		Applicant applicant = new Applicant();
		// The organization code must pass both in its hyphenated form and as nine plain
		// characters.
		applicant.orgCode = "123456788";
		assertTrue(violations(applicant).isEmpty());
	}

	@Test
	public void wrongCheckCharactersAndMalformedNumbersFail() {
		Applicant applicant = new Applicant();
		// Each bad value is close to a valid one: the mobile's second digit becomes 2, and the ID,
		// organization and credit codes each change only their check character.
		applicant.mobile = "12912345678";
		applicant.idCard = "110105194912310021";
		applicant.orgCode = "12345678-9";
		applicant.creditCode = "91350100M000100Y44";
		applicant.items = Collections.emptyList();
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("mobile", "不是合法的手机号码");
		expected.put("idCard", "不是合法的身份证格式");
		expected.put("orgCode", "不是合法的组织机构代码");
		expected.put("creditCode", "不是合法的统一信用代码");
		expected.put("items", "列表不能为空");
		assertEquals(expected, violations(applicant));
	}

	@Test
	public void blankValuesAndNullListFail() {
		Applicant applicant = new Applicant();
		applicant.mobile = " ";
		applicant.idCard = "";
		applicant.orgCode = null;
		applicant.creditCode = "";
		applicant.items = null;
		// Five entries means every annotated field produced a violation, including the null
		// orgCode and the null list.
		assertEquals(5, violations(applicant).size());
	}
}
