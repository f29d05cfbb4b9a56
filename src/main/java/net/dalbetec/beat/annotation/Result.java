package net.dalbetec.beat.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Result annotation class
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Beat
@Inherited
public @interface Result
{
	/**
	 * Result name
	 */
	String name();

	/**
	 * redirect URL or dispatch URL
	 */
	String value();

	/**
	 * Forward , redirect, nodispatch
	 */
	String type() default "forward";

	/**
	 * 리다이렉트나 포워딩시에 추가로 넘길 변수
	 */
	String[] params() default {};

	/**
	 * header property
	 */
	String[] headers() default {};

	/**
	 * contentType
	 */
	String contentType() default "text/html";
}
