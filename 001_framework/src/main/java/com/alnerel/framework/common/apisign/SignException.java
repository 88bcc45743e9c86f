/*
 * Signals a failure while making or checking an API signature. Every constructor passes its
 * arguments straight to GenericException, so callers can add an optional error code and an
 * optional cause.
 */
package com.alnerel.framework.common.apisign;

import com.alnerel.framework.common.exception.GenericException;

/**
 * 签名异常
 *
 */
public class SignException extends GenericException
{
	private static final long serialVersionUID = 2423385108033692706L;

	public SignException(String errorMsg)
	{
		super(errorMsg);
	}
	
	public SignException(String errorCode, String errorMsg)
	{
		super(errorCode, errorMsg);
	}

	public SignException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public SignException(String errorCode, String message, Throwable cause)
	{
		super(errorCode, message, cause);
	}
}
